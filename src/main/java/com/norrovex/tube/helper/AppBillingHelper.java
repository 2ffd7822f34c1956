/*
 * Wraps one Google Play BillingClient for a single auto-renewing subscription product and reports
 * the result to the app's backend. The Companion lazily creates the shared instance, whose
 * constructor registers it as the purchase listener and starts connecting. A purchase runs
 * purchasePro, then startPurchaseProcess2 fetches product details asynchronously and
 * launchBillingFlow opens Play's purchase sheet. Play answers through onPurchasesUpdated, which
 * leads through handlePurchase to verifySubscription. Subscription checks read Play's cached
 * purchases of type subs, so they need a connected client, while showProPromptIfDue and
 * showProDialog offer the purchase to unpaid users at most once a day.
 */
package com.norrovex.tube.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.norrovex.tube.App;
import com.norrovex.tube.R;
import com.norrovex.tube.model.UserModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.ApiResponse;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppBillingHelper implements PurchasesUpdatedListener {
    /**
     * Shared instance, set only by Companion.initialize; purchasePro reads this field rather than
     * this, so it relies on the instance having been created first.
     */
    private static AppBillingHelper instance;
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Log tag from the class's simple name, used by every log call here, including those inside
     * the anonymous callbacks.
     */
    private final String tag = AppBillingHelper.class.getSimpleName();
    /**
     * Built once in the constructor and never replaced; every query and purchase goes through it,
     * so calls made before the connection completes find isReady() false.
     */
    private final BillingClient billingClient;
    // 1 = connecting, 2 = setup failed, 3 = ready, 4 = disconnected
    private int billingState = 1;

    public static final class Companion {
        /**
         * Creates the instance only on the first call; later calls ignore their context, so the
         * first context passed is the one the BillingClient keeps.
         */
        public final void initialize(Context context) {
            if (instance == null) {
                instance = new AppBillingHelper(context);
            }
        }

        /**
         * Falls back to the application context when nothing was initialized yet, so callers never
         * have to supply a context.
         */
        public final AppBillingHelper getInstance() {
            if (instance == null) {
                companion.initialize(App.Companion.getInstance().getApplicationContext());
            }
            return instance;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    /**
     * Passing this to setListener routes every purchase result to onPurchasesUpdated;
     * startConnection gets no extra listener, so only billingState records how setup went.
     */
    public AppBillingHelper(Context context) {
        Log.d(this.tag, "AppBillingHelper() called");
        this.billingClient = BillingClient.newBuilder(context).setListener(this).build();
        startConnection(null);
    }

    /**
     * Returns true when Play's cached list of subscription purchases is non-empty; any entry
     * counts, whatever its product or state. It runs synchronously and needs a connected client,
     * which purchasePro checks with isReady before calling it.
     */
    public final boolean isUserPaid2() {
        Log.d(this.tag, "isUserPaid() called");
        BillingClient client = this.billingClient;
        Purchase.PurchasesResult purchases = client.queryPurchases("subs");
        List<Purchase> purchaseList = purchases.getPurchasesList();
        Log.d(this.tag, "userPurchaseList: " + purchaseList);
        boolean z = false;
        // A null list and an empty list both mean unpaid; for example, one cached purchase gives
        // true.
        if (!(purchases.getPurchasesList() == null || purchaseList.size() <= 0)) {
            z = true;
        }
        Log.d(this.tag, "isUserPaid: " + z);
        return z;
    }

    /**
     * Wraps the caller's optional listener so billingState is updated before the caller is told;
     * with a null listener only the state changes.
     */
    private final void startConnection(final BillingClientStateListener listener) {
        BillingClient client = this.billingClient;
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                Log.d(AppBillingHelper.this.tag, "onBillingSetupFinished() called with: billingResponseCode = [" + billingResponseCode + "]");
                // Code 0 is the library's OK response; any other setup result, such as an
                // unavailable billing service, marks setup as failed.
                if (billingResponseCode == 0) {
                    AppBillingHelper.this.billingState = 3;
                } else {
                    AppBillingHelper.this.billingState = 2;
                }
                BillingClientStateListener callback = listener;
                if (callback != null) {
                    callback.onBillingSetupFinished(billingResponseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect only records the state; nothing in this class reconnects, so later
                // calls find isReady() false until a new connection is started.
                AppBillingHelper.this.billingState = 4;
                Log.d(AppBillingHelper.this.tag, "onBillingServiceDisconnected() called");
                BillingClientStateListener callback = listener;
                if (callback != null) {
                    callback.onBillingServiceDisconnected();
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Log.d(this.tag, "onPurchasesUpdated() called with: responseCode = [" + responseCode + "], purchases = [" + purchases + "]");
        if (responseCode == 0 && purchases != null) {
            if (!purchases.isEmpty()) {
                handlePurchase(purchases.get(0));
            }
            Toast.makeText(App.companion.getInstance().getApplicationContext(), "Thanks for purchasing pro version!", 0).show();
        }
    }

    /**
     * The purchase argument is not read, because the backend report re-queries Play's cache
     * instead; passing false allows one delayed retry if the client is not ready.
     */
    private final void handlePurchase(Purchase purchase) {
        verifySubscription(false);
    }

    /**
     * There are three outcomes: a client that is not connected gives an error toast, an existing
     * subscription gives the already-subscribed toast, and otherwise the asynchronous purchase
     * flow starts. Toast length 0 is LENGTH_SHORT.
     */
    public final void purchasePro(Activity activity) {
        AppBillingHelper appBillingHelper = instance;
        BillingClient client = appBillingHelper.billingClient;
        if (client.isReady()) {
            AppBillingHelper appBillingHelper2 = instance;
            // true ^ x negates x, so the flow starts only for users without a cached subscription.
            if (true ^ appBillingHelper2.isUserPaid2()) {
                startPurchaseProcess2(activity);
            } else {
                Toast.makeText(activity, activity.getString(R.string.pro_already_subscribed), 0).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.pro_version_error), 0).show();
        }
    }

    /**
     * Asks Play for the details of the single subs product. The reply arrives on a listener, and
     * only a successful, non-empty reply goes on to the billing flow, using its first entry.
     * Failures are only logged and the user sees nothing.
     */
    private final void startPurchaseProcess2(final Activity activity) {
        Log.d(this.tag, "startPurchaseProcess() called ");
        ArrayList<String> skus = new ArrayList<>();
        skus.add("pro_subscription");
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(skus).setType("subs");
        BillingClient client = this.billingClient;
        client.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
            @Override
            public final void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                Log.d(AppBillingHelper.this.tag, "startPurchaseProcess:querySku() called with: responseCode: " + responseCode + ", skuDetailsList: " + skuDetailsList);
                if (responseCode == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                    AppBillingHelper appBillingHelper = AppBillingHelper.this;
                    Activity target = activity;
                    SkuDetails skuDetails = skuDetailsList.get(0);
                    appBillingHelper.launchBillingFlow(target, skuDetails);
                }
            }
        });
    }

    /**
     * The returned code only reaches the log; the actual purchase outcome arrives later through
     * onPurchasesUpdated.
     */
    private final void launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingClient client = this.billingClient;
        int responseCode = client.launchBillingFlow(activity, params);
        Log.d(this.tag, "purchaseSubscription() called with: responseCode = [" + responseCode + "], skuDetails = [" + skuDetails + "]");
    }

    /**
     * Reports the current subscription through the backend's upgradeUser call. With a cached
     * purchase it sends that purchase's time and token; without one it sends -1 and an empty
     * token. Nothing is sent when preferences hold no user. The call is enqueued, so it runs off
     * the calling thread, and its result is only logged.
     */
    private final void verifySubscription(boolean retry) {
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            this.billingClient.queryPurchases("subs");
            Purchase.PurchasesResult purchases = this.billingClient.queryPurchases("subs");
            List<Purchase> purchaseList = purchases.getPurchasesList();
            UserModel user = App.companion.getInstance().getMyPrefs().getUser();
            if (user != null) {
                Call<ApiResponse> upgradeUser;
                if (purchases.getPurchasesList() == null || purchaseList.size() <= 0) {
                    ApiService createAppApi = App.Companion.getInstance().getRetrofitHelper().getApiService();
                    int userId = user.getUserId();
                    String authToken = user.getAuthToken();
                    // A missing auth token is sent as an empty string rather than null.
                    if (authToken == null) {
                        authToken = "";
                    }
                    upgradeUser = createAppApi.upgradeUser(userId, authToken, -1L, "");
                } else {
                    // Only the first cached purchase is reported, even if Play returns several.
                    Purchase purchase = purchaseList.get(0);
                    ApiService createAppApi2 = App.Companion.getInstance().getRetrofitHelper().getApiService();
                    int userId2 = user.getUserId();
                    String authToken2 = user.getAuthToken();
                    if (authToken2 == null) {
                        authToken2 = "";
                    }
                    long purchaseTime = purchase.getPurchaseTime();
                    String purchaseToken = purchase.getPurchaseToken();
                    upgradeUser = createAppApi2.upgradeUser(userId2, authToken2, purchaseTime, purchaseToken);
                }
                upgradeUser.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        Log.d(AppBillingHelper.this.tag, "onResponse() called with: response = [" + response.body() + "]");
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        Log.d(AppBillingHelper.this.tag, "onFailure() called with:, t = [" + t + "]");
                    }
                });
            }
        } else if (!retry) {
            // Billing client not ready yet: try once more a bit later
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The retry passes true, so at most one delayed attempt follows the first. The
                    // Handler posts to the Looper of the thread that created it, 5000 ms later.
                    AppBillingHelper.this.verifySubscription(true);
                }
            }, 5000L);
        }
    }

    /**
     * Prompts only when three things hold: the user has no cached subscription, it is not the
     * first run, and at least 24 hours have passed since the last prompt. The time is stored
     * before the dialog opens, so dismissing it still starts a new 24-hour wait.
     */
    public final void showProPromptIfDue(Activity activity) {
        if (!isUserPaid2() && !App.companion.getInstance().getMyPrefs().getFirstRun()) {
            // This is epoch milliseconds, and 0 when the user was never prompted, so the first
            // eligible call always prompts. For example, a last prompt at 1,000,000 ms allows the
            // next one from 87,400,000 ms, since 86,400,000 ms is 24 hours.
            long j = App.companion.getInstance().getMyPrefs().getLastProPromptTime();
            // Prompt at most once a day
            if (new Date().getTime() - j >= 86400000) {
                App.companion.getInstance().getMyPrefs().updateProPromptTime();
                showProDialog(activity);
            }
        }
    }

    /**
     * Builds a dialog from a custom layout with no title bar; feature 1 is FEATURE_NO_TITLE, which
     * must be requested before the dialog is shown. The subscribe button closes the dialog and
     * runs purchasePro, and the no button only cancels it. The dialog is returned already showing.
     */
    public final AlertDialog showProDialog(final Activity activity) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_pro_prompt, null);
        AlertDialog create = new AlertDialog.Builder(activity).setView(inflate).create();
        final AlertDialog alertDialog = create;
        alertDialog.requestWindowFeature(1);
        // A tap outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        inflate.findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                alertDialog.cancel();
                AppBillingHelper.this.purchasePro(activity);
            }
        });
        inflate.findViewById(R.id.no).setOnClickListener(new CancelClickListener(alertDialog));
        Window window = create.getWindow();
        if (window != null) {
            // Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, which keeps the keyboard closed while the
            // dialog opens.
            window.setSoftInputMode(3);
        }
        Window window2 = create.getWindow();
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height
            // fitted to the layout.
            window2.setLayout(-1, -2);
        }
        alertDialog.show();
        return create;
    }
}
