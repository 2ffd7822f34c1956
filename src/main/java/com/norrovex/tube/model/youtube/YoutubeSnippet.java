/*
 * Holds the descriptive part of a YouTube video item as parsed by Gson: publish time, channel,
 * title, description, thumbnails, tags, category and language details. It has only getters, so its
 * values come from JSON binding or stay at their defaults; YoutubeItem reads the title, the
 * publish time and the thumbnails from it.
 */
package com.norrovex.tube.model.youtube;

public final class YoutubeSnippet {
    /**
     * Kept as the raw string from the response; YoutubeItem passes it to VideoInfo unparsed.
     */
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "publishedAt") private String publishedAt;
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "channelId") private String channelId;
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "title") private String title;
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "description") private String description;
    /**
     * Holds the size variants that YoutubeItem.getImage searches; it is null when the response has
     * no "thumbnails" key.
     */
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "thumbnails") private YoutubeThumbnails thumbnails;
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "channelTitle") private String channelTitle;
    /**
     * Starts as an empty ArrayList when the implicit constructor runs, so a response without
     * "tags" gives an empty list rather than null. getTags returns this same list, so changes made
     * by callers show up here.
     */
    @com.google.gson.annotations.Expose @com.google.gson.annotations.SerializedName(value = "tags") private final java.util.List<String> tags = (java.util.List<String>)(new java.util.ArrayList());
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "categoryId")
    private String categoryId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "liveBroadcastContent")
    private String liveBroadcastContent;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "localized")
    private Localized localized;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "defaultAudioLanguage")
    private String defaultAudioLanguage;

    public final String getPublishedAt() {
        return this.publishedAt;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDescription() {
        return this.description;
    }

    public final YoutubeThumbnails getThumbnails() {
        return this.thumbnails;
    }

    public final String getChannelTitle() {
        return this.channelTitle;
    }

    public final java.util.List<String> getTags() {
        return this.tags;
    }

    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getLiveBroadcastContent() {
        return this.liveBroadcastContent;
    }

    public final Localized getLocalized() {
        return this.localized;
    }

    public final String getDefaultAudioLanguage() {
        return this.defaultAudioLanguage;
    }
}
