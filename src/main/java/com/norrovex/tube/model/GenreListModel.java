/*
 * Pairs a genre id with its display title, both read by Gson from "genre_id" and "genre_title".
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenreListModel {

    @SerializedName(value = "genre_id")
    @Expose
    private int genreId;

    @SerializedName(value = "genre_title")
    @Expose
    private String genreTitle;

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getGenreTitle() {
        return genreTitle;
    }

    public void setGenreTitle(String genreTitle) {
        this.genreTitle = genreTitle;
    }
}
