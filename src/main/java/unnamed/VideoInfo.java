/*
 * Data holder for one video's details, filled from snake_case JSON keys and editable afterwards
 * through setters. Its fields carry @SerializedName but no @Expose, so a Gson instance that
 * requires @Expose would leave every field at its default.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class VideoInfo {

    @SerializedName("video_id")
    private String videoId;
    @SerializedName("title")
    private String title;
    /**
     * views and likes are longs that read 0 when absent; liked reads false when absent.
     */
    @SerializedName("views")
    private long views;
    @SerializedName("likes")
    private long likes;
    /**
     * Kept as the raw string from the reply; no parsing happens here.
     */
    @SerializedName("youtube_video_timestamp")
    private String youtubeVideoTimestamp;
    @SerializedName("youtube_image")
    private String youtubeImage;
    @SerializedName("liked")
    private boolean liked;

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setViews(long views) {
        this.views = views;
    }

    public final long getViews() {
        return this.views;
    }

    public final void setLikes(long likes) {
        this.likes = likes;
    }

    public final long getLikes() {
        return this.likes;
    }

    public final void setYoutubeVideoTimestamp(String youtubeVideoTimestamp) {
        this.youtubeVideoTimestamp = youtubeVideoTimestamp;
    }

    public final String getYoutubeVideoTimestamp() {
        return this.youtubeVideoTimestamp;
    }

    public final void setYoutubeImage(String youtubeImage) {
        this.youtubeImage = youtubeImage;
    }

    public final String getYoutubeImage() {
        return this.youtubeImage;
    }

    public final void setLiked(boolean liked) {
        this.liked = liked;
    }

    public final boolean getLiked() {
        return this.liked;
    }
}
