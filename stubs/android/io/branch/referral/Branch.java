// Stand-in for Branch's io.branch.referral.Branch (io.branch.sdk.android:library): the Branch link
// service is not rebuilt. getAutoInstance only marks Branch as set up; links are built locally by
// BranchUniversalObject.generateShortUrl.
package io.branch.referral;

import android.content.Context;

public class Branch {
    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    private static volatile Branch instance;

    private Branch() {
    }

    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** The instance getAutoInstance set up, or null before that. */
    public static Branch getInstance() {
        return instance;
    }
}
