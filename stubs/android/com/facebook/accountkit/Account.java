// Stand-in for Facebook AccountKit's com.facebook.accountkit.Account (account-kit-sdk 5.x):
// AccountKit is a closed service, not rebuilt.
package com.facebook.accountkit;

public final class Account {
    private final String id;
    private final String email;

    Account(String id, String email) {
        this.id = id;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
