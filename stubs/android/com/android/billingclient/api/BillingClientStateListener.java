// Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener (the int
// response-code API of billing 1.x that the callers use): Play Billing is a service not rebuilt.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
