package com.norrovex.tube.model.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media fields the video API returns for media.stream_data and media.free_available. The
 * accessors keep the JSON names, as the link helper reads them.
 */
public final class Media {
    @Expose
    @SerializedName(value = "free_available")
    private boolean free_available;

    /**
     * Null when the media has no stream data.
     */
    @Expose
    @SerializedName(value = "stream_data")
    private StreamData stream_data;

    public final boolean getFree_available() {
        return this.free_available;
    }

    public final StreamData getStream_data() {
        return this.stream_data;
    }

    /**
     * The playable streams of the media; the list may be empty.
     */
    public static final class StreamData {
        @Expose
        @SerializedName(value = "streams")
        private List<Stream> streams;

        public final List<Stream> getStreams() {
            return this.streams;
        }
    }

    public static final class Stream {
        @Expose
        @SerializedName(value = "url")
        private String url;

        public final String getUrl() {
            return this.url;
        }
    }
}
