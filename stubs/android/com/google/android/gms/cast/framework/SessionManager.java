// Stand-in for the Cast framework's com.google.android.gms.cast.framework.SessionManager
// (play-services-cast-framework, not served; Cast is a service not rebuilt). No cast device is
// present, so there is never a current session.
package com.google.android.gms.cast.framework;

public class SessionManager {
    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return null;
    }
}
