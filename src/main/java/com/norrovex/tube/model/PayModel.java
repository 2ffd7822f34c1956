package com.norrovex.tube.model;

import unnamed.bkn;
import unnamed.bkp;

public final class PayModel {
    @bkn
    @bkp(
            a = "user_id"
    )
    private int userId;
    /**
     * Stored as an int rather than a boolean, and it stays 0 until set.
     */
    @bkn
    @bkp(
            a = "purchase_active"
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
