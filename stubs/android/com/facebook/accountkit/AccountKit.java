// Stand-in for Facebook AccountKit's com.facebook.accountkit.AccountKit (account-kit-sdk 5.x):
// AccountKit is a closed service, not rebuilt. After a stand-in login (AccountKitActivity) the
// current account is the "accountkit" account of stubs/data/accounts.json (stubs.signin.*
// overrides); getCurrentAccount answers on the main thread, logOut forgets it.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

import stubs.signin.SignInStandIn;

public final class AccountKit {
    private static volatile AccessToken currentAccessToken;

    private AccountKit() {
    }

    /** Called by the stand-in AccountKitActivity when a login succeeds. */
    public static void onLoggedIn(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final AccessToken token = currentAccessToken;
        final SignInStandIn.Account account = token == null ? null : SignInStandIn.account("accountkit");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null || !account.id.equals(token.getAccountId())) {
                    callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED));
                } else {
                    callback.onSuccess(new Account(account.id, account.email));
                }
            }
        });
    }

    public static void logOut() {
        currentAccessToken = null;
    }
}
