// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastStateListener
// (play-services-cast-framework, not served; Cast is a service not rebuilt).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
