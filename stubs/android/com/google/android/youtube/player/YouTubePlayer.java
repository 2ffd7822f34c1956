// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer
// (host program, not rebuilt): the members the app calls; YouTubePlayerStandIn implements it.
package com.google.android.youtube.player;

/**
 * Player interface with its provider and listener callbacks; YouTubePlayerStandIn implements it,
 * YouTubePlayerView provides it.
 */
public interface YouTubePlayer {
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Only NOT_PLAYABLE here, unlike the real ErrorReason, which also has NETWORK_ERROR and
     * others.
     */
    enum ErrorReason {
        NOT_PLAYABLE
    }

    void loadVideo(String videoId);

    void seekToMillis(int milliSeconds);

    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    void setFullscreenControlFlags(int controlFlags);

    void addFullscreenControlFlag(int controlFlag);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);
}
