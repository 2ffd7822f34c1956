/*
 * Carries the ids that video sources need: a nested Anime9 group of per-host ids, plus flat ids
 * for vidstreaming, anime1, animeplus and three rapid sources. Each rapid source pairs an id with
 * a list of quality labels. The ByQuality lookups return that id only when the requested height,
 * written as the number followed by "p", is in the list; otherwise they return null, so a caller
 * can try another source. toString renders the whole object as JSON with a fresh Gson.
 */
package com.norrovex.tube.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LinksWrapperModel {
    /**
     * All fields start null, and they stay null when the matching key is absent from the JSON.
     */
    @Expose
    @SerializedName(
            value = "anime9"
    )
    private LinksWrapperModel.Anime9 anime9Ids;
    @Expose
    @SerializedName(
            value = "vidstreaming_id"
    )
    private String vidStreamingId;
    @Expose
    @SerializedName(
            value = "anime1_id"
    )
    private String anime1Id;
    @Expose
    @SerializedName(
            value = "animeplus_id"
    )
    private String animeplusId;
    @Expose
    @SerializedName(
            value = "anime9_rapid_id"
    )
    private String anime9RapidId;
    @Expose
    @SerializedName(
            value = "gogo_rapid_id"
    )
    private String gogoRapidId;
    /**
     * The ByQuality methods match labels by exact string equality, so entries must look like
     * "720p"; "720P" or "720" will not match.
     */
    @Expose
    @SerializedName(
            value = "anime9_rapid_qualities"
    )
    private List<String> anime9RapidQualities;
    @Expose
    @SerializedName(
            value = "gogo_rapid_qualities"
    )
    private List<String> gogoRapidQualities;
    @Expose
    @SerializedName(
            value = "otaku_rapid_id"
    )
    private String otakuRapidId;
    @Expose
    @SerializedName(
            value = "otaku_rapid_qualities"
    )
    private List<String> otakuRapidQualities;

    public final LinksWrapperModel.Anime9 getAnime9Ids() {
        return this.anime9Ids;
    }

    public final void setAnime9Ids(LinksWrapperModel.Anime9 anime9Ids) {
        this.anime9Ids = anime9Ids;
    }

    public final String getAnime9RapidId() {
        return this.anime9RapidId;
    }

    public final void setAnime9RapidId(String anime9RapidId) {
        this.anime9RapidId = anime9RapidId;
    }

    public final String getOtakuRapidId() {
        return this.otakuRapidId;
    }

    public final void setOtakuRapidId(String otakuRapidId) {
        this.otakuRapidId = otakuRapidId;
    }

    public final List<String> getOtakuRapidQualities() {
        return this.otakuRapidQualities;
    }

    public final void setOtakuRapidQualities(List<String> otakuRapidQualities) {
        this.otakuRapidQualities = otakuRapidQualities;
    }

    public final List<String> getAnime9RapidQualities() {
        return this.anime9RapidQualities;
    }

    public final void setAnime9RapidQualities(List<String> anime9RapidQualities) {
        this.anime9RapidQualities = anime9RapidQualities;
    }

    public final String getGogoRapidId() {
        return this.gogoRapidId;
    }

    public final void setGogoRapidId(String gogoRapidId) {
        this.gogoRapidId = gogoRapidId;
    }

    public final String getVidStreamingId() {
        return this.vidStreamingId;
    }

    public final void setVidStreamingId(String vidStreamingId) {
        this.vidStreamingId = vidStreamingId;
    }

    public final List<String> getGogoRapidQualities() {
        return this.gogoRapidQualities;
    }

    public final void setGogoRapidQualities(List<String> gogoRapidQualities) {
        this.gogoRapidQualities = gogoRapidQualities;
    }

    public final String getAnimeplusId() {
        return this.animeplusId;
    }

    public final void setAnimeplusId(String animeplusId) {
        this.animeplusId = animeplusId;
    }

    public final String getAnime1Id() {
        return this.anime1Id;
    }

    public final void setAnime1Id(String anime1Id) {
        this.anime1Id = anime1Id;
    }

    // Returns the id only when the requested quality (e.g. 720 -> "720p") is listed.
    public final String getAnime9RapidIdByQuality(int quality) {
        // TextUtils.isEmpty rejects both null and an empty id, so an id with no value never
        // reaches the quality check.
        if (!TextUtils.isEmpty(this.anime9RapidId)) {
            List<String> qualities = this.anime9RapidQualities;
            // A null quality list means that no quality matches, not that every quality does.
            if (qualities != null && qualities.contains((new StringBuilder(String.valueOf(quality))).append("p").toString())) {
                return this.anime9RapidId;
            }
        }

        return null;
    }

    /**
     * Same rule for the gogo source: with gogoRapidId "x" and qualities ["360p", "1080p"], 1080
     * returns "x" and 720 returns null.
     */
    public final String getGogoRapidIdByQuality(int quality) {
        if (!TextUtils.isEmpty(this.gogoRapidId)) {
            List<String> qualities = this.gogoRapidQualities;
            if (qualities != null && qualities.contains((new StringBuilder(String.valueOf(quality))).append("p").toString())) {
                return this.gogoRapidId;
            }
        }

        return null;
    }

    /**
     * Same rule for the otaku source; a non-empty id with an empty quality list still returns null
     * for every quality.
     */
    public final String getOtakuRapidIdByQuality(int quality) {
        if (!TextUtils.isEmpty(this.otakuRapidId)) {
            List<String> qualities = this.otakuRapidQualities;
            if (qualities != null && qualities.contains((new StringBuilder(String.valueOf(quality))).append("p").toString())) {
                return this.otakuRapidId;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        // A plain new Gson() writes every non-transient field whether or not it has @Expose, uses
        // the @SerializedName keys and, by default, leaves out null fields.
        String json = (new Gson()).toJson(this);
        return json;
    }

    /**
     * Per-host ids read from the "anime9" object; it is a static nested class, so it needs no
     * enclosing instance to be created.
     */
    public static final class Anime9 {
        @Expose
        @SerializedName(
                value = "rapid"
        )
        private String rapid;
        @Expose
        @SerializedName(
                value = "mp4upload"
        )
        private String mp4upload;
        @Expose
        @SerializedName(
                value = "streammango"
        )
        private String streammango;
        /**
         * The JSON key is "f5", not the field name: renaming the field keeps parsing intact, but
         * changing the annotation does not.
         */
        @Expose
        @SerializedName(
                value = "f5"
        )
        private String f5Beta;

        public final String getRapid() {
            return this.rapid;
        }

        public final void setRapid(String rapid) {
            this.rapid = rapid;
        }

        public final String getMp4upload() {
            return this.mp4upload;
        }

        public final void setMp4upload(String mp4upload) {
            this.mp4upload = mp4upload;
        }

        public final String getStreammango() {
            return this.streammango;
        }

        public final void setStreammango(String streammango) {
            this.streammango = streammango;
        }

        public final String getF5Beta() {
            return this.f5Beta;
        }

        public final void setF5Beta(String f5Beta) {
            this.f5Beta = f5Beta;
        }
    }
}
