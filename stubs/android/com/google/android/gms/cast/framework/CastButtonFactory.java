// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastButtonFactory
// (play-services-cast-framework, not served; Cast is a service not rebuilt). With no cast device
// the route button keeps its empty route selector, so it finds no route.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        if (mediaRouteButton != null) {
            mediaRouteButton.setRouteSelector(MediaRouteSelector.EMPTY);
        }
    }
}
