/*
 * Maps a user id and a purchase_active integer from JSON; absent keys leave 0, and this class does
 * not interpret either value.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PayModel {
    @Expose
    @SerializedName(
            value = "user_id"
    )
    private int userId;
    @Expose
    @SerializedName(
            value = "purchase_active"
    )
    private int purchaseActive;

    public final int getPurchaseActive() {
        return this.purchaseActive;
    }

    public final void setPurchaseActive(int purchaseActive) {
        this.purchaseActive = purchaseActive;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
