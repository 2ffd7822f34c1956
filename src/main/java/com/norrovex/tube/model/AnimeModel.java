/*
 * Holds one anime record as Gson fills it from JSON, with each @SerializedName giving the JSON key
 * for its field. The getters and setters read and write fields with no checks or conversion. When
 * the object comes from the no-argument constructor, a key absent from the JSON leaves its field
 * at the initializer. So image, imageTall, title and alternativeTitles start as empty strings and
 * the two Integer ids as 0, while description, genres, releaseDate and animeTimestamp stay null.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AnimeModel {
    @Expose
    @SerializedName(value = "anime_description")
    private String description;
    @Expose
    @SerializedName(value = "anime_dub")
    private int animeDub;
    @Expose
    @SerializedName(value = "anime_id")
    private int animeId;
    @Expose
    @SerializedName(value = "anime_image")
    private String image = "";
    @Expose
    @SerializedName(value = "anime_image_tall")
    private String imageTall = "";
    /**
     * A long rather than an int, so popularity counts above Integer.MAX_VALUE (2,147,483,647)
     * still fit.
     */
    @Expose
    @SerializedName(value = "anime_popularity")
    private long animePopularity;
    /**
     * Kept as the raw string from JSON; this class never parses it into a date or time.
     */
    @Expose
    @SerializedName(value = "anime_timestamp")
    private String animeTimestamp;
    @Expose
    @SerializedName(value = "anime_title")
    private String title = "";
    @Expose
    @SerializedName(value = "alternative_titles")
    private String alternativeTitles = "";

    /**
     * All genres arrive as one String, not a list, and this class does not split it.
     */
    @Expose
    @SerializedName(value = "genres")
    private String genres;

    @Expose
    @SerializedName(value = "release_date")
    private String releaseDate;
    /**
     * A boxed Integer, unlike the int animeId: it starts at 0, but setTmdbAnimeId(null) stores
     * null, and a caller that then unboxes getTmdbAnimeId() gets a NullPointerException.
     */
    @Expose
    @SerializedName(value = "tmdb_anime_id")
    private Integer tmdbAnimeId = 0;
    /**
     * Follows the same boxed rule as tmdbAnimeId: it starts at 0, but setUserId accepts null.
     */
    @Expose
    @SerializedName(value = "user_id")
    private Integer userId = 0;

    public final int getAnimeId() {
        return this.animeId;
    }

    public final void setAnimeId(int animeId) {
        this.animeId = animeId;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    public final int getAnimeDub() {
        return this.animeDub;
    }

    public final void setAnimeDub(int animeDub) {
        this.animeDub = animeDub;
    }

    public final Integer getTmdbAnimeId() {
        return this.tmdbAnimeId;
    }

    public final void setTmdbAnimeId(Integer tmdbAnimeId) {
        this.tmdbAnimeId = tmdbAnimeId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAlternativeTitles() {
        return this.alternativeTitles;
    }

    public final void setAlternativeTitles(String alternativeTitles) {
        this.alternativeTitles = alternativeTitles;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getImageTall() {
        return this.imageTall;
    }

    public final void setImageTall(String imageTall) {
        this.imageTall = imageTall;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getReleaseDate() {
        return this.releaseDate;
    }

    public final void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public final String getGenres() {
        return this.genres;
    }

    public final void setGenres(String genres) {
        this.genres = genres;
    }

    public final String getAnimeTimestamp() {
        return this.animeTimestamp;
    }

    public final void setAnimeTimestamp(String animeTimestamp) {
        this.animeTimestamp = animeTimestamp;
    }

    public final long getAnimePopularity() {
        return this.animePopularity;
    }

    public final void setAnimePopularity(long animePopularity) {
        this.animePopularity = animePopularity;
    }
}
