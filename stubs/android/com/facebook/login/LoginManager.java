// Stand-in for the Facebook SDK's com.facebook.login.LoginManager (facebook-login 5.x): Facebook
// login is a service not rebuilt. Login opens the stand-in FacebookActivity for a result under
// the SDK's login request code; its answer, passed in through CallbackManager.onActivityResult,
// becomes onSuccess / onCancel / onError of the registered callback.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    /** The SDK's login request code (0xface). */
    static final int LOGIN_REQUEST_CODE = 0xface;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in keeps no session between logins, so there is nothing to clear. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                deliver(resultCode, data, callback);
                return true;
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private static void deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String userId = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_USER_ID);
        if (resultCode == Activity.RESULT_OK && userId != null) {
            String token = data.getStringExtra(FacebookActivity.EXTRA_TOKEN);
            callback.onSuccess(new LoginResult(new AccessToken(token, userId)));
        } else if (data != null && data.getStringExtra(FacebookActivity.EXTRA_ERROR) != null) {
            callback.onError(new FacebookException(data.getStringExtra(FacebookActivity.EXTRA_ERROR)));
        } else {
            callback.onCancel();
        }
    }
}
