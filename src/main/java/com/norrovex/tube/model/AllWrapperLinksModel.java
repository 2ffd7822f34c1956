package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The wrapper pages the backend knows for one video: the anime9 id with the episode number to
 * pick there, the gogo, otaku, animeplus and animepill page links and the anime1 id. Any of them
 * may be missing.
 */
public final class AllWrapperLinksModel {
    @Expose
    @SerializedName(value = "anime9")
    private String anime9;

    /**
     * Boxed, so a missing episode stays null and the anime9 id is then not used.
     */
    @Expose
    @SerializedName(value = "anime9_episode")
    private Integer anime9Episode;

    @Expose
    @SerializedName(value = "gogo")
    private String gogo;

    @Expose
    @SerializedName(value = "otaku")
    private String otaku;

    /** The animeplus episode page. */
    @Expose
    @SerializedName(value = "animeplus")
    private String animeplus;

    /** The anime1 episode id. */
    @Expose
    @SerializedName(value = "anime1")
    private String anime1;

    /** The animepill episode page. */
    @Expose
    @SerializedName(value = "animepill")
    private String animepill;

    public final String getAnime9() {
        return this.anime9;
    }

    public final Integer getAnime9Episode() {
        return this.anime9Episode;
    }

    public final String getGogo() {
        return this.gogo;
    }

    public final String getOtaku() {
        return this.otaku;
    }

    public final String getAnimeplus() {
        return this.animeplus;
    }

    public final String getAnime1() {
        return this.anime1;
    }

    public final String getAnimepill() {
        return this.animepill;
    }
}
