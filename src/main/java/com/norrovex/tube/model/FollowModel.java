/*
 * Represents one user entry in a following or follower list, read by Gson from the server's JSON
 * keys. The entry holds the user's name, images, type and status, and the ids that link follower
 * to followed. It has plain getters and setters for each value.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowModel {

    /**
     * Codes 1 and 2 tell the following and follower lists apart. No field in this class holds
     * either value, so the list kind is kept outside these objects.
     */
    public static final int TYPE_FOLLOWING = 1;
    public static final int TYPE_FOLLOWER = 2;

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

    @SerializedName(value = "user_type")
    @Expose
    private int userType;

    @SerializedName(value = "user_status")
    @Expose
    private int userStatus;

    /**
     * The id of this follow relation, separate from followerUserId and followingUserId, which are
     * the ids of the two users involved.
     */
    @SerializedName(value = "follower_id")
    @Expose
    private int followerId;

    @SerializedName(value = "follower_user_id")
    @Expose
    private int followerUserId;

    @SerializedName(value = "follower_timestamp")
    @Expose
    private String followerTimestamp;

    @SerializedName(value = "following_user_id")
    @Expose
    private int followingUserId;

    /**
     * Kept as the server's int rather than a boolean, so callers compare its value to decide
     * whether the follow is mutual.
     */
    @SerializedName(value = "following_back")
    @Expose
    private int followBack;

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

    public String getUserTimestamp() {
        return userTimestamp;
    }

    public void setUserTimestamp(String userTimestamp) {
        this.userTimestamp = userTimestamp;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getFollowerId() {
        return followerId;
    }

    public void setFollowerId(int followerId) {
        this.followerId = followerId;
    }

    public int getFollowerUserId() {
        return followerUserId;
    }

    public void setFollowerUserId(int followerUserId) {
        this.followerUserId = followerUserId;
    }

    public int getFollowingUserId() {
        return followingUserId;
    }

    public void setFollowingUserId(int followingUserId) {
        this.followingUserId = followingUserId;
    }

    public int getFollowBack() {
        return followBack;
    }

    public void setFollowBack(int followBack) {
        this.followBack = followBack;
    }
}
