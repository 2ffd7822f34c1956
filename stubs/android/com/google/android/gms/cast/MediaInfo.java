// Stand-in for the Cast SDK's com.google.android.gms.cast.MediaInfo (+Builder) (play-services-cast,
// not served; Cast is a service not rebuilt): what a cast receiver would be asked to play.
package com.google.android.gms.cast;

/**
 * Only toString reads these fields here; the Cast SDK's getters such as getContentId and
 * getStreamType are not offered.
 */
public final class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private final int streamType;
    private final String contentType;
    private final MediaMetadata metadata;

    private MediaInfo(String contentId, int streamType, String contentType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        return "MediaInfo{" + contentId + ", streamType=" + streamType + ", " + contentType + ", " + metadata + "}";
    }

    public static class Builder {
        private final String contentId;
        private int streamType = -1;
        private String contentType;
        private MediaMetadata metadata;

        public Builder(String contentId) {
            if (contentId == null) {
                throw new IllegalArgumentException("content ID cannot be null");
            }
            this.contentId = contentId;
        }

        public Builder setStreamType(int streamType) {
            this.streamType = streamType;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId, streamType, contentType, metadata);
        }
    }
}
