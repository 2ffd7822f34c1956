/*
 * Extends the episode record with the anime's image and title for wall-style listings, plus a type
 * code that is set in code and never read from JSON.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeWallModel extends EpisodeBaseModel {

    @SerializedName(value = "anime_image")
    @Expose
    private String animeImage;

    @SerializedName(value = "anime_title")
    @Expose
    private String animeTitle;

    /**
     * Has no serialized name and defaults to 0 until setType is called.
     */
    private int type = 0;

    public String getAnimeImage() {
        return animeImage;
    }

    public void setAnimeImage(String animeImage) {
        this.animeImage = animeImage;
    }

    public String getAnimeTitle() {
        return animeTitle;
    }

    public void setAnimeTitle(String animeTitle) {
        this.animeTitle = animeTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
