// Stand-in for the Cast SDK's com.google.android.gms.cast.MediaQueueItem (+Builder)
// (play-services-cast, not served; Cast is a service not rebuilt): one entry of a cast queue.
package com.google.android.gms.cast;

public class MediaQueueItem {
    private final MediaInfo media;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    @Override
    public String toString() {
        return "MediaQueueItem{" + media + "}";
    }

    public static class Builder {
        private final MediaInfo media;

        public Builder(MediaInfo media) {
            if (media == null) {
                throw new IllegalArgumentException("media cannot be null.");
            }
            this.media = media;
        }

        public MediaQueueItem build() {
            return new MediaQueueItem(media);
        }
    }
}
