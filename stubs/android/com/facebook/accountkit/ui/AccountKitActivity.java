// Stand-in for Facebook AccountKit's login screen com.facebook.accountkit.ui.AccountKitActivity
// (account-kit-sdk 5.x): AccountKit is a closed service, not rebuilt. It shows nothing and
// finishes at once with an AccountKitLoginResult under AccountKitLoginResult.RESULT_KEY: for the
// "accountkit" account of stubs/data/accounts.json (stubs.signin.* overrides) RESULT_OK with an
// access token (response type TOKEN; CODE gives none); when system property stubs.signin is
// "cancel", RESULT_CANCELED with a cancelled result; when it is "error", or no account (or no
// email for an EMAIL login) is set, RESULT_OK with an error. Must be in the app's manifest.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

import stubs.signin.SignInStandIn;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountKitConfiguration configuration = getIntent().getParcelableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        String mode = SignInStandIn.mode();
        SignInStandIn.Account account = SignInStandIn.account("accountkit");
        AccountKitLoginResult result;
        int resultCode = RESULT_OK;
        if (SignInStandIn.MODE_CANCEL.equals(mode)) {
            result = new AccountKitLoginResult(null, null, true);
            resultCode = RESULT_CANCELED;
        } else if (configuration == null || SignInStandIn.MODE_ERROR.equals(mode) || account == null
                || (configuration.getLoginType() == LoginType.EMAIL && account.email == null)) {
            result = new AccountKitLoginResult(null, new AccountKitError(AccountKitError.Type.INTERNAL_ERROR), false);
        } else {
            AccessToken token = new AccessToken(account.token, account.id);
            AccountKit.onLoggedIn(token);
            result = new AccountKitLoginResult(
                    configuration.getResponseType() == ResponseType.TOKEN ? token : null, null, false);
        }
        setResult(resultCode, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
        finish();
    }
}
