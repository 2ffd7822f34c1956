/*
 * Holds one comment as Gson reads it from JSON, with ids for the comment, its video and its user.
 * Comment text and author name are stored raw but read back through
 * AppHelper.INSTANCE.unescapeJavaString, while image and timestamp are returned as stored.
 */
package com.norrovex.tube.model;

import com.norrovex.tube.helper.AppHelper;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CommentModel {
    @Expose
    @SerializedName(value = "comment")
    private String comment;
    @Expose
    @SerializedName(value = "comment_id")
    private int commentId;
    @Expose
    @SerializedName(value = "comment_timestamp")
    private String commentTimestamp;
    @Expose
    @SerializedName(value = "image")
    private String image;
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "user_id")
    private int userId;
    @Expose
    @SerializedName(value = "video_id")
    private int videoId;

    public final int getCommentId() {
        return this.commentId;
    }

    public final void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final int getUserId() {
        return this.userId;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Stores the text as given; AppHelper runs only on read, once for every getComment call.
     */
    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * requireNonNull throws NullPointerException when no comment was set or the JSON lacked the
     * key, so this getter fails instead of returning null. The caller receives the helper's
     * result, not the stored field.
     */
    public final String getComment() {
        AppHelper appHelper = AppHelper.INSTANCE;
        String comment = this.comment;
        Objects.requireNonNull(comment);
        return appHelper.unescapeJavaString(comment);
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Follows the same pattern as getComment: a null name throws here before it reaches the
     * helper.
     */
    public final String getName() {
        AppHelper appHelper = AppHelper.INSTANCE;
        String name = this.name;
        Objects.requireNonNull(name);
        return appHelper.unescapeJavaString(name);
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getCommentTimestamp() {
        return this.commentTimestamp;
    }

    public final void setCommentTimestamp(String commentTimestamp) {
        this.commentTimestamp = commentTimestamp;
    }
}
