// Stand-in for ExoPlayer's cast extension com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
// (extension-cast, not served): Cast is a service not rebuilt.
package com.google.android.exoplayer2.ext.cast;

public interface SessionAvailabilityListener {
    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
