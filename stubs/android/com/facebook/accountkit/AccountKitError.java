// Stand-in for Facebook AccountKit's com.facebook.accountkit.AccountKitError (account-kit-sdk 5.x):
// AccountKit is a closed service, not rebuilt.
package com.facebook.accountkit;

public final class AccountKitError {
    public enum Type {
        INTERNAL_ERROR("An internal error occurred"),
        LOGIN_INVALIDATED("No user is logged in");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }
}
