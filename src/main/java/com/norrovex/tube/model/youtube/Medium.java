package com.norrovex.tube.model.youtube;

/**
 * The "medium" entry of YoutubeThumbnails; YoutubeItem.getImage reads its url.
 */
public final class Medium {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName(value = "url")
    private String url;

    public final String getUrl() {
        return this.url;
    }
}
