/*
 * Extends the episode record with the anime title, a watched value, an impression type and the
 * time watch history was last updated, all read by Gson from the listed JSON keys.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeModel extends EpisodeBaseModel {
    @SerializedName(value = "impression_type")
    @Expose
    private int impression;

    @SerializedName(value = "anime_title")
    @Expose
    private String animeTitle = "";

    @SerializedName(value = "watched")
    @Expose
    private int watched;

    /**
     * Defaults to "" like animeTitle, so a response missing this key gives an empty string rather
     * than null.
     */
    @SerializedName(value = "video_watch_history_last_updated")
    @Expose
    private String watchHistoryTime = "";

    public int getImpression() {
        return impression;
    }

    public void setImpression(int impression) {
        this.impression = impression;
    }

    public String getAnimeTitle() {
        return animeTitle;
    }

    public void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public String getWatchHistoryTime() {
        return watchHistoryTime;
    }

    public void setWatchHistoryTime(String watchHistoryTime) {
        this.watchHistoryTime = watchHistoryTime;
    }
}
