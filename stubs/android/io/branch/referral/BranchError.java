// Stand-in for Branch's io.branch.referral.BranchError (io.branch.sdk.android:library): the Branch
// link service is not rebuilt.
package io.branch.referral;

public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
