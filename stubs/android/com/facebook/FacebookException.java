// Stand-in for the Facebook SDK's com.facebook.FacebookException (facebook-login 5.x): Facebook
// login is a service not rebuilt.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
