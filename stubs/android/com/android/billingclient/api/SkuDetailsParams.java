// Stand-in for Play Billing's com.android.billingclient.api.SkuDetailsParams: Play Billing is a
// service not rebuilt. Carries the SKU ids and type of a details query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play Billing, whose getSkuType and getSkusList are public, this stub makes both getters
 * package-private.
 */
public class SkuDetailsParams {
    private final String skuType;
    private final List<String> skus;

    private SkuDetailsParams(String skuType, List<String> skus) {
        this.skuType = skuType;
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSkuType() {
        return skuType;
    }

    List<String> getSkusList() {
        return skus;
    }

    public static class Builder {
        private String skuType;
        private List<String> skus = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skus = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skuType, skus);
        }
    }
}
