// Stand-in for Play Billing's com.android.billingclient.api.SkuDetails: Play Billing is a service
// not rebuilt. Holds the details JSON of one SKU (productId, type) as the store returns it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        new JSONObject(jsonSkuDetails); // rejects malformed JSON, as the store client does
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
