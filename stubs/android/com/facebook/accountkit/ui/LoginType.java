// Stand-in for Facebook AccountKit's com.facebook.accountkit.ui.LoginType (account-kit-sdk 5.x):
// AccountKit is a closed service, not rebuilt.
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
