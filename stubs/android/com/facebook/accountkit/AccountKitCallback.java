// Stand-in for Facebook AccountKit's com.facebook.accountkit.AccountKitCallback (account-kit-sdk
// 5.x): AccountKit is a closed service, not rebuilt.
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
