// Stand-in for Facebook AccountKit's com.facebook.accountkit.AccessToken (account-kit-sdk 5.x):
// AccountKit is a closed service, not rebuilt. The token of one AccountKit login.
package com.facebook.accountkit;

public final class AccessToken {
    private final String token;
    private final String accountId;

    public AccessToken(String token, String accountId) {
        this.token = token;
        this.accountId = accountId;
    }

    public String getToken() {
        return token;
    }

    public String getAccountId() {
        return accountId;
    }
}
