// Stand-in for the Facebook SDK's com.facebook.AccessToken (facebook-login 5.x): Facebook login is
// a service not rebuilt. The token and user id the stand-in login hands over.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String accessToken, String userId) {
        this.token = accessToken;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
