package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One title users have already asked for, as the backend lists it. Requesting it again sends
 * tmdbId and type back.
 */
public final class AnimeRequestedModel {
    @Expose
    @SerializedName(value = "tmdb_id")
    private int tmdbId;

    /**
     * The TMDB media type of the title, "tv" or "movie".
     */
    @Expose
    @SerializedName(value = "type")
    private String type;

    @Expose
    @SerializedName(value = "title")
    private String title;

    @Expose
    @SerializedName(value = "image")
    private String image;

    /**
     * Shown as the backend sends it.
     */
    @Expose
    @SerializedName(value = "release_date")
    private String releaseDate;

    public final int getTmdbId() {
        return this.tmdbId;
    }

    public final String getType() {
        return this.type;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }
}
