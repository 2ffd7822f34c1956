package com.android.billingclient.api

import android.view.View
import com.google.gson.Gson
import com.norrovex.tube.App
import com.norrovex.tube.AppDriver
import com.norrovex.tube.R
import com.norrovex.tube.activities.HomeActivity
import com.norrovex.tube.helper.CryptoHelper
import com.norrovex.tube.model.UserModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/**
 * The pro subscription: the daily prompt, the billing flow (the stand-in answers unpaid; this test
 * package alone can set it to paid) and App.isPurchased. In the billing stand-in's package for its
 * test hook.
 */
@RunWith(RobolectricTestRunner::class)
class ProSubscriptionTest {

    private lateinit var driver: AppDriver

    @Before
    fun signedIn() {
        driver = AppDriver()
        App.instance.myPrefs.user = Gson().fromJson("{\"user_id\":1,\"auth_token\":\"seed-token-mika\"}", UserModel::class.java)
        App.payModel = null
    }

    @After
    fun unpaid() {
        BillingClient.setTestSubscription(null)
    }

    /** The app's second start: the first one ends the first run, which gets no prompt. */
    private fun secondStart() {
        driver.launch(HomeActivity::class.java)
        assertFalse("first run", driver.screen().contains("Subscribe"))
        driver.closeAll()
        driver.launch(HomeActivity::class.java)
    }

    @Test
    fun dailyPromptRunsTheFlowAndStaysUnpaid() {
        secondStart()
        BackendServer.takeApiRequests()
        driver.tap("Subscribe")

        assertFalse(ShadowToast.showedToast("Thanks for purchasing pro version!"))
        assertFalse(BackendServer.takeApiRequests().any { it.contains("user_pro") })
        assertFalse(App.isPurchased)

        driver.launch(HomeActivity::class.java)
        assertFalse("once a day", driver.screen().contains("Subscribe"))
    }

    @Test
    fun paidFlowThanksAndReportsToTheBackend() {
        secondStart()
        BackendServer.takeApiRequests()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.subscribe).performClick()
        // the user buys while the store's flow is open
        BillingClient.setTestSubscription(Purchase("{\"productId\":\"pro_subscription\",\"purchaseTime\":1,\"purchaseToken\":\"t\"}", "sig"))
        driver.settle()

        assertTrue(ShadowToast.showedToast("Thanks for purchasing pro version!"))
        assertTrue(BackendServer.takeApiRequests().any { it.contains("mobile/user/user_pro") })
        assertTrue(App.isPurchased)
    }

    @Test
    fun storedPaymentCountsOnlyWhenActive() {
        driver.launch(HomeActivity::class.java)
        val config = App.appConfig!!
        App.instance.myPrefs.payment = CryptoHelper.encrypt(config.dataEntpnky, config.dataEntpnIv, "{\"purchase_active\":1}")
        assertTrue(App.isPurchased)

        App.payModel = null
        App.instance.myPrefs.payment = "not a payment"
        assertFalse(App.isPurchased)

        App.payModel = null
        HomeActivity.handlePaymentNotification()
        driver.settle()
        // the purchase comes in the answer's data (MessageResponse.message), encrypted as stored
        assertTrue(CryptoHelper.decrypt(config.dataEntpnky, App.instance.myPrefs.payment).contains("\"purchase_active\":0"))
        assertFalse(App.isPurchased)
    }
}
