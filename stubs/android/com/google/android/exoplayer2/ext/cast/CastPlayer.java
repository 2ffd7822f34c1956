// Stand-in for ExoPlayer's cast extension com.google.android.exoplayer2.ext.cast.CastPlayer
// (extension-cast, not served; Cast is a service not rebuilt). A real ExoPlayer 2.19 Player (built
// on SimpleBasePlayer) that stays idle with an empty playlist and offers no commands: no cast
// device is present, so a cast session never becomes available and the availability listener is
// never called. loadItems (the extension's 2.12-2.13 queue call) is refused without a session.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CastPlayer extends SimpleBasePlayer {
    private final CastContext castContext;
    private SessionAvailabilityListener sessionAvailabilityListener;

    public CastPlayer(CastContext castContext) {
        super(Looper.getMainLooper());
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return castContext.getSessionManager().getCurrentCastSession() != null;
    }

    /** Does nothing, as the extension does when no cast session is available. */
    public void loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
    }

    @Override
    protected State getState() {
        return new State.Builder()
                .setAvailableCommands(Player.Commands.EMPTY)
                .setPlaybackState(Player.STATE_IDLE)
                .build();
    }

    @Override
    protected ListenableFuture<?> handleStop() {
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleRelease() {
        return Futures.immediateVoidFuture();
    }
}
