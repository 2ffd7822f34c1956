package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One result of the TMDB multi search. Movies carry title and release_date, series carry name and
 * first_air_date; the getters below answer with whichever the result has.
 */
public final class NewAnimeRequestModel {
    @Expose
    @SerializedName(value = "id")
    private int id;

    /**
     * "tv", "movie" or "person"; sent with the request as the title's type.
     */
    @Expose
    @SerializedName(value = "media_type")
    private String mediaType;

    /**
     * Starts empty, so a result without genre ids (a person) is filtered out rather than failing.
     */
    @Expose
    @SerializedName(value = "genre_ids")
    private List<Integer> ids = new ArrayList<>();

    @Expose
    @SerializedName(value = "title")
    private String title;

    @Expose
    @SerializedName(value = "name")
    private String name;

    /**
     * A path relative to the TMDB image host, not a full URL.
     */
    @Expose
    @SerializedName(value = "poster_path")
    private String posterPath;

    @Expose
    @SerializedName(value = "release_date")
    private String releaseDate;

    @Expose
    @SerializedName(value = "first_air_date")
    private String firstAirDate;

    public final int getId() {
        return this.id;
    }

    public final String getMediaType() {
        return this.mediaType;
    }

    public final List<Integer> getIds() {
        return this.ids;
    }

    public final String getTitle() {
        return this.title != null ? this.title : this.name;
    }

    public final String getPosterPath() {
        return this.posterPath;
    }

    public final String getReleaseDate() {
        return this.releaseDate != null ? this.releaseDate : this.firstAirDate;
    }
}
