// Stand-in for the Facebook SDK's com.facebook.login.LoginResult (facebook-login 5.x): Facebook
// login is a service not rebuilt.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
