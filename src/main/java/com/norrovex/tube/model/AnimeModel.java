package com.norrovex.tube.model;

import unnamed.bkn;
import unnamed.bkp;

/**
 * Fields that start as "" can be read without a null check until a setter stores null. The others
 * start as null or 0.
 */
public final class AnimeModel {
    @bkn
    @bkp(a = "anime_description")
    private String description;
    @bkn
    @bkp(a = "anime_dub")
    private int animeDub;
    @bkn
    @bkp(a = "anime_id")
    private int animeId;
    /**
     * image and imageTall both default to "", so an unset image reads as empty rather than null.
     */
    @bkn
    @bkp(a = "anime_image")
    private String image = "";
    @bkn
    @bkp(a = "anime_image_tall")
    private String imageTall = "";
    @bkn
    @bkp(a = "anime_popularity")
    private long animePopularity;
    /**
     * animeTimestamp, description, genres and releaseDate have no default and are null until
     * assigned.
     */
    @bkn
    @bkp(a = "anime_timestamp")
    private String animeTimestamp;
    @bkn
    @bkp(a = "anime_title")
    private String title = "";
    @bkn
    @bkp(a = "alternative_titles")
    private String alternativeTitles = "";

    @bkn
    @bkp(a = "genres")
    private String genres;

    @bkn
    @bkp(a = "release_date")
    private String releaseDate;
    /**
     * tmdbAnimeId and userId are boxed Integer values that start at 0. Their setters accept null,
     * so unbox them only after a null check.
     */
    @bkn
    @bkp(a = "tmdb_anime_id")
    private Integer tmdbAnimeId = 0;
    @bkn
    @bkp(a = "user_id")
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

    /**
     * Returns the boxed value as stored, which can be null if setTmdbAnimeId(null) was called.
     */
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
