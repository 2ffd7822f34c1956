package com.norrovex.tube.model;

import java.util.List;

import unnamed.bkn;
import unnamed.bkp;
import unnamed.clk;

/**
 * Season data with its episode list. The id fields default to 0 when not set.
 */
public final class SeasonModel {
    @bkn
    @bkp(
            a = "season_id"
    )
    private int seasonId;
    @bkn
    @bkp(
            a = "anime_id"
    )
    private int animeId;
    @bkn
    @bkp(
            a = "season_dub"
    )
    private int seasonDub;
    @bkn
    @bkp(
            a = "season_title"
    )
    private String title;
    @bkn
    @bkp(
            a = "season_number"
    )
    private int seasonNumber;
    /**
     * A boxed Integer that starts at 0. Because setType accepts null, getType() can return null,
     * and callers that unbox it must handle that case.
     */
    @bkn
    @bkp(
            a = "season_type"
    )
    private Integer type = Integer.valueOf(0);
    @bkn
    @bkp(
            a = "season_image"
    )
    private String image;
    @bkn
    @bkp(
            a = "season_description"
    )
    private String description;
    /**
     * The release date and timestamp are kept as raw strings. Any parsing or ordering is left to
     * callers.
     */
    @bkn
    @bkp(
            a = "season_release_date"
    )
    private String seasonReleaseDate;
    @bkn
    @bkp(
            a = "season_timestamp"
    )
    private String seasonTimestamp;
    /**
     * Starts from clk.a(). setEpisodeModelList stores whatever list it is given, null included.
     */
    @bkn
    @bkp(
            a = "episodes"
    )
    private List<EpisodeModel> episodeModelList = clk.a();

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

    public final List<EpisodeModel> getEpisodeModelList() {
        return this.episodeModelList;
    }

    public final void setEpisodeModelList(List<EpisodeModel> episodeModelList) {
        this.episodeModelList = episodeModelList;
    }
}
