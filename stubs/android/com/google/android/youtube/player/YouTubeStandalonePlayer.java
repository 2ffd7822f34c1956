// Stand-in for the YouTube Android Player API's
// com.google.android.youtube.player.YouTubeStandalonePlayer (host program, not rebuilt). Reads the
// initialization result a standalone player screen returns; the host program is absent here.
package com.google.android.youtube.player;

import android.content.Intent;

public final class YouTubeStandalonePlayer {
    static final String EXTRA_INITIALIZATION_RESULT = "initialization_result";

    private YouTubeStandalonePlayer() {
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_INITIALIZATION_RESULT);
        if (name == null) {
            return YouTubeInitializationResult.UNKNOWN_ERROR;
        }
        try {
            return YouTubeInitializationResult.valueOf(name);
        } catch (IllegalArgumentException e) {
            return YouTubeInitializationResult.UNKNOWN_ERROR;
        }
    }
}
