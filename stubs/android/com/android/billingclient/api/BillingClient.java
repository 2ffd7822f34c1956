// Stand-in for Play Billing's com.android.billingclient.api.BillingClient, with the int
// response-code API (billing 1.x) that the callers use: Play Billing is a service not rebuilt.
// It ALWAYS answers unpaid: no purchases, and every purchase flow ends as cancelled by the user.
// Only test code can make it report a subscription, through the package-private
// setTestSubscription (reachable from a test class in package com.android.billingclient.api; the
// app's packages cannot call it). Answers arrive on the main thread, as the store's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Response codes of billing 1.x. */
    public @interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    private static final String SKU_TYPE_SUBS = "subs";

    // Test-only: the subscription the store reports; null (the default) means unpaid.
    private static volatile Purchase testSubscription;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * TEST ONLY: makes queryPurchases("subs") report this purchase (null: unpaid again). Package
     * private on purpose, so that no app code can set the client to paid.
     */
    static void setTestSubscription(Purchase purchase) {
        testSubscription = purchase;
    }

    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> purchases = new ArrayList<>();
        Purchase subscription = testSubscription;
        if (SKU_TYPE_SUBS.equals(skuType) && subscription != null) {
            purchases.add(subscription);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /** Details for each asked SKU, built from the SKU id and type of the query. */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
                    return;
                }
                List<SkuDetails> details = new ArrayList<>();
                try {
                    for (String sku : params.getSkusList()) {
                        JSONObject json = new JSONObject();
                        json.put("productId", sku);
                        json.put("type", params.getSkuType());
                        details.add(new SkuDetails(json.toString()));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    /**
     * The flow "opens" (OK) and then ends as cancelled by the user: nothing is bought. Only a test
     * subscription (setTestSubscription) makes it end as a purchase of that subscription.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (testSubscription != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(testSubscription));
                } else {
                    purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
                }
            }
        });
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
