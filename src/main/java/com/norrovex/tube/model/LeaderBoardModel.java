/*
 * Holds one leaderboard row read by Gson: the user's id, name, images and type, and their total
 * watched videos and seconds. The totals arrive as strings, so callers must parse them before
 * doing any arithmetic or sorting by number.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderBoardModel {

    @SerializedName(value = "user_id")
    @Expose
    private int userId;

    @SerializedName(value = "name")
    @Expose
    private String name;

    @SerializedName(value = "image")
    @Expose
    private String image;

    @SerializedName(value = "cover_image")
    @Expose
    private String coverImage;

    @SerializedName(value = "user_timestamp")
    @Expose
    private String userTimestamp;

    /**
     * Defaults to 1, so a response without "user_type" still gives type 1; an explicit value in
     * the JSON replaces it.
     */
    @SerializedName(value = "user_type")
    @Expose
    private int userType = 1;

    @SerializedName(value = "total_videos")
    @Expose
    private String totalVideos;

    /**
     * Kept as the server's string. A value such as "3600" must be parsed before it can be
     * converted into hours or minutes.
     */
    @SerializedName(value = "total_secs")
    @Expose
    private String totalSeconds;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(String totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public String getTotalVideos() {
        return totalVideos;
    }

    public void setTotalVideos(String totalVideos) {
        this.totalVideos = totalVideos;
    }

    public String getUserTimestamp() {
        return userTimestamp;
    }

    public void setUserTimestamp(String userTimestamp) {
        this.userTimestamp = userTimestamp;
    }
}
