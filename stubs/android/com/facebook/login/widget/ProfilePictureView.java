// Stand-in for the Facebook SDK's com.facebook.login.widget.ProfilePictureView (facebook-login
// 5.x): Facebook login is a service not rebuilt. The app only uses its TAG as a log tag.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {
    public static final String TAG = ProfilePictureView.class.getSimpleName();

    public ProfilePictureView(Context context) {
        super(context);
    }
}
