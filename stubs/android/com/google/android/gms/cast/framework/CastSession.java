// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastSession
// (play-services-cast-framework, not served; Cast is a service not rebuilt). With no cast device
// present no session is ever created; the type exists for the callers' volume calls.
package com.google.android.gms.cast.framework;

import java.io.IOException;

public class CastSession {
    private double volume;

    private CastSession() {
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        this.volume = volume;
    }
}
