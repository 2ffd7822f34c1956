/*
 * Groups the thumbnail sizes of a video, one nested object per JSON key from "default" to
 * "maxres", each with its own getter and setter. YoutubeItem.getImage reads only medium, standard
 * and high, in that order.
 */
package com.norrovex.tube.model.youtube;

public final class YoutubeThumbnails {
    /**
     * "default" is a Java keyword, so the field is named _default and the annotation binds it to
     * the JSON key. The accessors keep the underscore, as get_default and set_default.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "default")
    private Default _default;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "medium")
    private Medium medium;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "high")
    private High high;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "standard")
    private Standard standard;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "maxres")
    private Maxres maxres;

    public final Default get_default() {
        return this._default;
    }

    public final void set_default(Default defaultThumbnail) {
        this._default = defaultThumbnail;
    }

    public final Medium getMedium() {
        return this.medium;
    }

    public final void setMedium(Medium medium) {
        this.medium = medium;
    }

    public final High getHigh() {
        return this.high;
    }

    public final void setHigh(High high) {
        this.high = high;
    }

    public final Standard getStandard() {
        return this.standard;
    }

    public final void setStandard(Standard standard) {
        this.standard = standard;
    }

    public final Maxres getMaxres() {
        return this.maxres;
    }

    public final void setMaxres(Maxres maxres) {
        this.maxres = maxres;
    }
}
