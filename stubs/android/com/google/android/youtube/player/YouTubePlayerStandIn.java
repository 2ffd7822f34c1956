// Stand-in player behind the YouTube Android Player API's YouTubePlayer (host program, not
// rebuilt): it plays nothing. It records every video id it is asked to load (loadedVideoIds, for
// tests and logs), answers loadVideo with onLoading/onLoaded (onError(NOT_PLAYABLE) for an empty
// id), keeps the position it is seeked to, and reports fullscreen changes.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class YouTubePlayerStandIn implements YouTubePlayer {
    private static final List<String> LOADED_VIDEO_IDS = Collections.synchronizedList(new ArrayList<String>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlayerStateChangeListener stateListener;
    private OnFullscreenListener fullscreenListener;
    private int positionMillis;
    private int fullscreenControlFlags;
    private boolean fullscreen;

    YouTubePlayerStandIn() {
    }

    /** Every video id any stand-in player was asked to load in this process, oldest first. */
    public static List<String> loadedVideoIds() {
        synchronized (LOADED_VIDEO_IDS) {
            return new ArrayList<>(LOADED_VIDEO_IDS);
        }
    }

    @Override
    public void loadVideo(final String videoId) {
        positionMillis = 0;
        if (!TextUtils.isEmpty(videoId)) {
            LOADED_VIDEO_IDS.add(videoId);
        }
        Log.i("YouTubePlayer", "stand-in asked to play " + videoId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlayerStateChangeListener listener = stateListener;
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(videoId)) {
                    listener.onError(ErrorReason.NOT_PLAYABLE);
                } else {
                    listener.onLoading();
                    listener.onLoaded(videoId);
                }
            }
        });
    }

    @Override
    public void seekToMillis(int milliSeconds) {
        positionMillis = Math.max(0, milliSeconds);
    }

    @Override
    public int getCurrentTimeMillis() {
        return positionMillis;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreen(fullscreen);
        }
    }

    @Override
    public void setFullscreenControlFlags(int controlFlags) {
        fullscreenControlFlags = controlFlags;
    }

    @Override
    public void addFullscreenControlFlag(int controlFlag) {
        fullscreenControlFlags |= controlFlag;
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
        fullscreenListener = listener;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }
}
