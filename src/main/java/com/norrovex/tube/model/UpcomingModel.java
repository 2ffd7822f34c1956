/*
 * Holds one upcoming-video entry as read from JSON by Gson, pairing each snake_case key with a
 * field and offering plain getters and setters. Besides the JSON-mapped data it carries three
 * fields with no Gson annotations (a highlight flag, header text and a header index) that callers
 * set themselves. No method checks or derives anything: each getter returns exactly what Gson or a
 * setter last stored.
 */
package com.norrovex.tube.model;

/**
 * The implicit no-argument constructor leaves int fields at 0 and references at null, so any key
 * missing from the JSON reads back as 0 or null.
 */
public final class UpcomingModel {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_id")
    private int upcomingVideoId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "anime_id")
    private int animeId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_title")
    private String upcomingVideoTitle;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_description")
    private String upcomingVideoDescription;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "episode_number")
    private int episodeNumber;
    /**
     * Each image key maps to its own string, and no getter falls back from one image field to
     * another when a value is null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "anime_image_tall")
    private String animeImageTall;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_type")
    private int upcomingVideoType;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "season_number")
    private int seasonNumber;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "season_type")
    private int seasonType;
    /**
     * The Java name drops the "upcoming_video_" prefix, so the JSON key comes only from this
     * annotation. Like the timestamp below it stays a raw string, and nothing here parses or
     * validates its format.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_release_date")
    private String releaseDate;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_timestamp")
    private String upcomingVideoTimestamp;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "anime_image")
    private String animeImage;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_image")
    private String upcomingVideoImage;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "upcoming_video_link")
    private String upcomingVideoLink;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "anime_title")
    private String animeTitle;
    private boolean isHighlight;

    private String headerText;
    /**
     * Starts at 0 like any unset int; nothing here ties it to headerText or checks its range.
     */
    private int currentHeaderItem;

    public final int getUpcomingVideoId() {
        return upcomingVideoId;
    }

    public final void setUpcomingVideoId(int upcomingVideoId) {
        this.upcomingVideoId = upcomingVideoId;
    }

    /**
     * The pair isHighlight and setHighlight gives bean-style tools a boolean property named
     * "highlight".
     */
    public final boolean isHighlight() {
        return this.isHighlight;
    }

    public final void setHighlight(boolean highlight) {
        this.isHighlight = highlight;
    }

    public final int getAnimeId() {
        return animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final String getUpcomingVideoTitle() {
        return upcomingVideoTitle;
    }

    public final void setUpcomingVideoTitle(String upcomingVideoTitle) {
        this.upcomingVideoTitle = upcomingVideoTitle;
    }

    public final String getUpcomingVideoDescription() {
        return upcomingVideoDescription;
    }

    public final void setUpcomingVideoDescription(String upcomingVideoDescription) {
        this.upcomingVideoDescription = upcomingVideoDescription;
    }

    public final int getEpisodeNumber() {
        return episodeNumber;
    }

    public final void setEpisodeNumber(int episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public final String getAnimeImageTall() {
        return animeImageTall;
    }

    public final void setAnimeImageTall(String animeImageTall) {
        this.animeImageTall = animeImageTall;
    }

    public final int getUpcomingVideoType() {
        return upcomingVideoType;
    }

    public final void setUpcomingVideoType(int upcomingVideoType) {
        this.upcomingVideoType = upcomingVideoType;
    }

    public final int getSeasonNumber() {
        return seasonNumber;
    }

    public final void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public final int getSeasonType() {
        return seasonType;
    }

    public final void setSeasonType(int seasonType) {
        this.seasonType = seasonType;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final String getUpcomingVideoTimestamp() {
        return upcomingVideoTimestamp;
    }

    public final void setUpcomingVideoTimestamp(String upcomingVideoTimestamp) {
        this.upcomingVideoTimestamp = upcomingVideoTimestamp;
    }

    public final String getUpcomingVideoImage() {
        return upcomingVideoImage;
    }

    public final void setUpcomingVideoImage(String upcomingVideoImage) {
        this.upcomingVideoImage = upcomingVideoImage;
    }

    public final String getUpcomingVideoLink() {
        return upcomingVideoLink;
    }

    public final void setUpcomingVideoLink(String upcomingVideoLink) {
        this.upcomingVideoLink = upcomingVideoLink;
    }

    public final String getAnimeTitle() {
        return animeTitle;
    }

    public final void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public final String getAnimeImage() {
        return animeImage;
    }

    public final void setAnimeImage(String animeImage) {
        this.animeImage = animeImage;
    }

    public final String getHeaderText() {
        return headerText;
    }

    public final void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public final int getCurrentHeaderItem() {
        return currentHeaderItem;
    }

    public final void setCurrentHeaderItem(int currentHeaderItem) {
        this.currentHeaderItem = currentHeaderItem;
    }
}
