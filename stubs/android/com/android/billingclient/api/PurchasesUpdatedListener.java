// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener (billing 1.x
// int response codes, as the callers use): Play Billing is a service not rebuilt.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
