/*
 * Describes one season parsed from JSON. It holds the season and anime ids, a season_dub value,
 * title, number, type, image, description, release date, timestamp and the season's episode list.
 * The release date and timestamp stay as the raw strings received, with no parsing here. Two
 * fields start non-null through initializers, and the JSON mapping keeps those values when the
 * matching key is absent.
 */
package com.norrovex.tube.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class SeasonModel {
    @Expose
    @SerializedName(
            value = "season_id"
    )
    private int seasonId;
    @Expose
    @SerializedName(
            value = "anime_id"
    )
    private int animeId;
    @Expose
    @SerializedName(
            value = "season_dub"
    )
    private int seasonDub;
    @Expose
    @SerializedName(
            value = "season_title"
    )
    private String title;
    @Expose
    @SerializedName(
            value = "season_number"
    )
    private int seasonNumber;
    /**
     * Boxed, so it can be null: it starts at 0, but setType accepts null, so callers that unbox
     * getType must check for null first.
     */
    @Expose
    @SerializedName(
            value = "season_type"
    )
    private Integer type = Integer.valueOf(0);
    @Expose
    @SerializedName(
            value = "season_image"
    )
    private String image;
    @Expose
    @SerializedName(
            value = "season_description"
    )
    private String description;
    /**
     * Kept as a raw string; this class neither checks nor parses any date format.
     */
    @Expose
    @SerializedName(
            value = "season_release_date"
    )
    private String seasonReleaseDate;
    @Expose
    @SerializedName(
            value = "season_timestamp"
    )
    private String seasonTimestamp;
    /**
     * Starts from CollectionsKt.emptyList(). setEpisodeModelList stores whatever list it is given,
     * null included.
     */
    @Expose
    @SerializedName(
            value = "episodes"
    )
    private List<EpisodeModel> episodeModelList = CollectionsKt.emptyList();

    public final int getSeasonId() {
        return this.seasonId;
    }

    public final void setSeasonId(int seasonId) {
        this.seasonId = seasonId;
    }

    public final int getAnimeId() {
        return this.animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final int getSeasonDub() {
        return this.seasonDub;
    }

    public final void setSeasonDub(int seasonDub) {
        this.seasonDub = seasonDub;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getSeasonNumber() {
        return this.seasonNumber;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final Integer getType() {
        return this.type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getSeasonTimestamp() {
        return this.seasonTimestamp;
    }

    public final void setSeasonTimestamp(String seasonTimestamp) {
        this.seasonTimestamp = seasonTimestamp;
    }

    public final String getSeasonReleaseDate() {
        return this.seasonReleaseDate;
    }

    public final void setSeasonReleaseDate(String seasonReleaseDate) {
        this.seasonReleaseDate = seasonReleaseDate;
    }

    /**
     * The starting CollectionsKt.emptyList() is read-only, so adding to the returned list throws
     * UnsupportedOperationException unless a mutable list was set first.
     */
    public final List<EpisodeModel> getEpisodeModelList() {
        return this.episodeModelList;
    }

    public final void setEpisodeModelList(List<EpisodeModel> episodeModelList) {
        this.episodeModelList = episodeModelList;
    }
}
