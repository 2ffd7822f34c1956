// Stand-in for the Facebook SDK's login screen (com.facebook.FacebookActivity, facebook-login
// 5.x): Facebook login is a service not rebuilt. It shows nothing and finishes at once: RESULT_OK
// with the access token and user id of the "facebook" account of stubs/data/accounts.json
// (stubs.signin.* overrides), or RESULT_CANCELED when system property stubs.signin is "cancel",
// and RESULT_CANCELED with an error message when it is "error" or no account is set. Must be in
// the app's manifest.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.signin.SignInStandIn;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "stubs.facebook.token";
    public static final String EXTRA_USER_ID = "stubs.facebook.userId";
    public static final String EXTRA_ERROR = "stubs.facebook.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = SignInStandIn.mode();
        SignInStandIn.Account account = SignInStandIn.account("facebook");
        if (SignInStandIn.MODE_CANCEL.equals(mode)) {
            setResult(RESULT_CANCELED);
        } else if (SignInStandIn.MODE_ERROR.equals(mode) || account == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "Facebook login failed"));
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRA_TOKEN, account.token);
            result.putExtra(EXTRA_USER_ID, account.id);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
