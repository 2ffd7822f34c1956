// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastState
// (play-services-cast-framework, not served; Cast is a service not rebuilt).
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
