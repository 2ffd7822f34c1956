// Stand-in for Google Sign-In's sign-in screen
// (com.google.android.gms.auth.api.signin.internal.SignInHubActivity, play-services-auth 17):
// Google Sign-In is a service not rebuilt. It shows nothing and finishes at once: RESULT_OK with
// the "google" account of stubs/data/accounts.json (stubs.signin.* overrides), or, when system
// property stubs.signin is "cancel" / "error" (or no account is set), RESULT_CANCELED with status
// 12501 (cancelled) / 12500 (failed), as the service returns them. Must be in the app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import stubs.signin.SignInStandIn;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_REQUEST_EMAIL = "stubs.google.requestEmail";
    public static final String EXTRA_ID = "stubs.google.id";
    public static final String EXTRA_EMAIL = "stubs.google.email";
    public static final String EXTRA_DISPLAY_NAME = "stubs.google.displayName";
    public static final String EXTRA_PHOTO_URL = "stubs.google.photoUrl";
    public static final String EXTRA_STATUS = "stubs.google.status";

    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String mode = SignInStandIn.mode();
        SignInStandIn.Account account = SignInStandIn.account("google");
        Intent result = new Intent();
        if (SignInStandIn.MODE_CANCEL.equals(mode)) {
            result.putExtra(EXTRA_STATUS, SIGN_IN_CANCELLED);
            setResult(RESULT_CANCELED, result);
        } else if (SignInStandIn.MODE_ERROR.equals(mode) || account == null) {
            result.putExtra(EXTRA_STATUS, SIGN_IN_FAILED);
            setResult(RESULT_CANCELED, result);
        } else {
            result.putExtra(EXTRA_ID, account.id);
            if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
                result.putExtra(EXTRA_EMAIL, account.email);
            }
            result.putExtra(EXTRA_DISPLAY_NAME, account.name);
            result.putExtra(EXTRA_PHOTO_URL, account.photoUrl);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
