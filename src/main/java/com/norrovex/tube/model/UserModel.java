/*
 * Holds a user profile that Gson reads from or writes to JSON: identity, contact, image links,
 * login details, tokens, status, and follower and post counts. Each field maps to one JSON key and
 * has a getter and a setter that store and return the value unchanged.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UserModel{

    @Expose
    @SerializedName(value = "user_id")
    private int userId;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "email")
    private String email;
    @Expose
    @SerializedName(value = "image")
    private String image;
    @Expose
    @SerializedName(value = "cover_image")
    private String coverImage;
    /**
     * Gson serializes this like any other exposed field, so writing the whole object to JSON
     * includes it unless it is null, which Gson omits by default.
     */
    @Expose
    @SerializedName(value = "auth_token")
    private String authToken;
    /**
     * Kept as the server's string; no parsing or time zone handling happens here.
     */
    @Expose
    @SerializedName(value = "user_timestamp")
    private String userTimestamp;
    @Expose
    @SerializedName(value = "user_status")
    private int userStatus;
    /**
     * The initializer runs in the implicit no-argument constructor, which Gson uses, so a response
     * without "user_type" leaves 1 here while the other ints default to 0.
     */
    @Expose
    @SerializedName(value = "user_type")
    private int userType = 1;
    /**
     * This key and "socialId" are camelCase while the rest are snake_case; the annotation value
     * must match the JSON key exactly, so renaming either side breaks the mapping.
     */
    @Expose
    @SerializedName(value = "loginType")
    private String loginType;
    @Expose
    @SerializedName(value = "fcm_token")
    private String fcmToken;
    @Expose
    @SerializedName(value = "socialId")
    private String socialId;
    /**
     * The counts are plain ints with no lower bound checked; a missing key gives 0, the same as a
     * real count of zero.
     */
    @Expose
    @SerializedName(value = "total_followers")
    private int totalFollowers;
    @Expose
    @SerializedName(value = "total_following")
    private int totalFollowing;
    @Expose
    @SerializedName(value = "total_posts")
    private int totalPosts;

    public final int getUserId() {
        return userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getSocialId() {
        return socialId;
    }

    public final void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public final String getImage() {
        return image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getCoverImage() {
        return coverImage;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public final String getUserTimestamp() {
        return userTimestamp;
    }

    public final void setUserTimestamp(String userTimestamp) {
        this.userTimestamp = userTimestamp;
    }

    public final String getLoginType() {
        return loginType;
    }

    public final void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public final String getFcmToken() {
        return fcmToken;
    }

    public final void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public final int getUserType() {
        return userType;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final int getTotalFollowers() {
        return totalFollowers;
    }

    public final void setTotalFollowers(int totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public final int getTotalFollowing() {
        return totalFollowing;
    }

    public final void setTotalFollowing(int totalFollowing) {
        this.totalFollowing = totalFollowing;
    }

    public final int getTotalPosts() {
        return totalPosts;
    }

    public final void setTotalPosts(int totalPosts) {
        this.totalPosts = totalPosts;
    }

    public final int getUserStatus() {
        return this.userStatus;
    }

    public final void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
