// Stand-in for the Cast framework's com.google.android.gms.cast.framework.CastContext
// (play-services-cast-framework, not served; Cast is a service not rebuilt). getSharedInstance
// looks up the app's OptionsProvider as the framework does (manifest meta-data
// OPTIONS_PROVIDER_CLASS_NAME_KEY; missing or unusable: IllegalStateException) and keeps its
// CastOptions. No cast device is ever present: the state stays NO_DEVICES_AVAILABLE, there is no
// session, and volume keys are not taken.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();
    private final List<CastStateListener> castStateListeners = new ArrayList<>();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            Context app = context.getApplicationContext();
            sharedInstance = new CastContext(lookUpOptionsProvider(app).getCastOptions(app));
        }
        return sharedInstance;
    }

    private static OptionsProvider lookUpOptionsProvider(Context context) {
        String className;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            className = metaData == null ? null : metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Failed to read the application's meta-data", e);
        }
        if (className == null) {
            throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be"
                    + " provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + ".");
        }
        try {
            return (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Failed to initialize CastContext.", e);
        }
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    /** The state never changes without a device, so the listener is only kept. */
    public void addCastStateListener(CastStateListener listener) {
        if (listener == null) {
            throw new NullPointerException("castStateListener can't be null.");
        }
        castStateListeners.add(listener);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public boolean onDispatchVolumeKeyEventBeforeJellyBean(KeyEvent event) {
        return false;
    }
}
