/*
 * Models a notification parsed from JSON: title, body, an optional link and image, an attached
 * episode under "video", an anime, a user and an integer type. The type codes are public static
 * mutable ints, reachable directly or through the Companion getters and setters. Calling a setter
 * there changes the code for every reader in the process, not for one notification. The JSON
 * mapping fills the instance fields by key; name stays "" when "potential_username" is absent.
 */
package com.norrovex.tube.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class NotificationModel {
    public static final NotificationModel.Companion Companion = new NotificationModel.Companion();
    /**
     * These codes are not final and can be reassigned at runtime through Companion, so a
     * comparison sees whatever value the field holds at that moment. Only 1, 2, 5, 6 and 20 start
     * out with names here.
     */
    public static int TYPE_NEW_EPISODE = 1;
    public static int TYPE_NEW_ANIME = 2;
    public static int TYPE_PUBLIC = 5;
    public static int TYPE_DUB = 6;
    public static int TYPE_PAYMENT_NOTIFICATION = 20;
    @Expose
    @SerializedName(
            value = "title"
    )
    private String title;
    @Expose
    @SerializedName(
            value = "body"
    )
    private String body;
    @Expose
    @SerializedName(
            value = "link"
    )
    private String link;
    @Expose
    @SerializedName(
            value = "image"
    )
    private String image;
    @Expose
    @SerializedName(
            value = "video"
    )
    private EpisodeModel videosModel;
    @Expose
    @SerializedName(
            value = "anime"
    )
    private AnimeModel animeModel;
    /**
     * A type that matches no TYPE_ constant is kept as received; an absent key leaves 0, which
     * none of the starting code values use.
     */
    @Expose
    @SerializedName(
            value = "type"
    )
    private int type;
    /**
     * Starts as "", so getName returns a non-null value unless the field is later set to null.
     */
    @Expose
    @SerializedName(
            value = "potential_username"
    )
    private String name = "";
    @Expose
    @SerializedName(
            value = "user"
    )
    private UserModel userModel;

    public final AnimeModel getAnimeModel() {
        return this.animeModel;
    }

    public final void setAnimeModel(AnimeModel animeModel) {
        this.animeModel = animeModel;
    }

    public final EpisodeModel getVideosModel() {
        return this.videosModel;
    }

    public final void setVideosModel(EpisodeModel videosModel) {
        this.videosModel = videosModel;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String body) {
        this.body = body;
    }

    public final String getLink() {
        return this.link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final UserModel getUserModel() {
        return this.userModel;
    }

    public final void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Static accessors for the type codes; the private constructor makes the Companion field the
     * only instance.
     */
    public static final class Companion {
        public final int getTYPE_NEW_EPISODE() {
            return NotificationModel.TYPE_NEW_EPISODE;
        }

        public final void setTYPE_NEW_EPISODE(int type) {
            NotificationModel.TYPE_NEW_EPISODE = type;
        }

        public final int getTYPE_NEW_ANIME() {
            return NotificationModel.TYPE_NEW_ANIME;
        }

        public final void setTYPE_NEW_ANIME(int type) {
            NotificationModel.TYPE_NEW_ANIME = type;
        }

        public final int getTYPE_PUBLIC() {
            return NotificationModel.TYPE_PUBLIC;
        }

        public final void setTYPE_PUBLIC(int type) {
            NotificationModel.TYPE_PUBLIC = type;
        }

        public final int getTYPE_DUB() {
            return NotificationModel.TYPE_DUB;
        }

        public final void setTYPE_DUB(int type) {
            NotificationModel.TYPE_DUB = type;
        }

        public final int getTYPE_PAYMENT_NOTIFICATION() {
            return NotificationModel.TYPE_PAYMENT_NOTIFICATION;
        }

        public final void setTYPE_PAYMENT_NOTIFICATION(int type) {
            NotificationModel.TYPE_PAYMENT_NOTIFICATION = type;
        }

        private Companion() {
        }
    }
}
