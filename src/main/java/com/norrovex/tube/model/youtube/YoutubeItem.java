/*
 * Maps one video entry from JSON, with an id object and a snippet, and turns it into a VideoInfo
 * for use elsewhere. getImage picks a thumbnail URL from the snippet's thumbnails, and
 * toYoutubeModel copies counts, the liked flag, title, id, publish time and that URL across, using
 * null wherever the snippet or id is absent.
 */
package com.norrovex.tube.model.youtube;

import unnamed.ListItem;
import unnamed.VideoInfo;

public final class YoutubeItem extends ListItem {

    @com.google.gson.annotations.SerializedName(value = "id")
    private IdModel id;
    @com.google.gson.annotations.SerializedName(value = "likes")
    private long likes;
    @com.google.gson.annotations.SerializedName(value = "views")
    private long views;
    @com.google.gson.annotations.SerializedName(value = "is_liked")
    private boolean isLiked;
    @com.google.gson.annotations.SerializedName(value = "duration")
    private long duration;
    @com.google.gson.annotations.SerializedName(value = "snippet")
    private YoutubeSnippet snippet;

    public final IdModel getId() {
        return id;
    }

    public final void setId(IdModel id) {
        this.id = id;
    }

    public final long getLikes() {
        return likes;
    }

    public final void setLikes(long likes) {
        this.likes = likes;
    }

    public final long getViews() {
        return views;
    }

    public final void setViews(long views) {
        this.views = views;
    }

    public final boolean isLiked() {
        return isLiked;
    }

    public final void setLiked(boolean liked) {
        this.isLiked = liked;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final YoutubeSnippet getSnippet() {
        return snippet;
    }

    public final void setSnippet(YoutubeSnippet snippet) {
        this.snippet = snippet;
    }

    // Prefers the medium thumbnail, then standard, then high.
    public final String getImage() {
        String image;
        High high;
        Standard standard;
        // A null at any step along snippet, thumbnails and size object yields null instead of
        // throwing, and a size object present with a null URL also falls through to the next size.
        YoutubeThumbnails mediumThumbnails = this.snippet != null ? this.snippet.getThumbnails() : null;
        Medium medium = mediumThumbnails != null ? mediumThumbnails.getMedium() : null;
        if (medium != null) {
            image = medium.getUrl();
        } else {
            image = null;
        }

        if (image == null) {
            if (this.snippet != null) {
                YoutubeThumbnails youtubeThumbnails = this.snippet.getThumbnails();
                standard = youtubeThumbnails != null ? youtubeThumbnails.getStandard() : null;
            } else {
                standard = null;
            }

            image = standard != null ? standard.getUrl() : null;
        }

        // Example: with medium missing and standard holding URL "s", the method returns "s"
        // without reading high; if all three are absent it returns null. The default and maxres
        // sizes are never read.
        if (image == null) {
            YoutubeThumbnails highThumbnails = this.snippet != null ? this.snippet.getThumbnails() : null;
            high = highThumbnails != null ? highThumbnails.getHigh() : null;
            image = high != null ? high.getUrl() : null;
        }

        return image;
    }

    /**
     * Builds a new VideoInfo on each call, so later changes to the result do not flow back into
     * this item.
     */
    public final VideoInfo toYoutubeModel() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setTitle((this.snippet != null) ? this.snippet.getTitle() : null);
        videoInfo.setVideoId((this.id != null) ? this.id.getVideoId() : null);
        videoInfo.setViews(this.views);
        videoInfo.setLikes(this.likes);
        videoInfo.setLiked(this.isLiked);
        videoInfo.setYoutubeVideoTimestamp(this.snippet != null ? this.snippet.getPublishedAt() : null);
        videoInfo.setYoutubeImage(this.getImage());
        return videoInfo;
    }
}
