/*
 * Maps one subscription record that links a user to an anime by id, with its timestamp kept as an
 * unparsed string.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SubscriberModel {
    @Expose
    @SerializedName(
            value = "subscriber_id"
    )
    private int subscriberId;
    @Expose
    @SerializedName(
            value = "anime_id"
    )
    private int animeId;
    /**
     * Unlike the other keys, this one is camelCase ("userId"); JSON that sends "user_id" would
     * leave the field at 0.
     */
    @Expose
    @SerializedName(
            value = "userId"
    )
    private int userId;
    @Expose
    @SerializedName(
            value = "subscriber_timestamp"
    )
    private String timestamp;

    public final int getSubscriberId() {
        return this.subscriberId;
    }

    public final void setSubscriberId(int subscriberId) {
        this.subscriberId = subscriberId;
    }

    public final int getAnimeId() {
        return this.animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
