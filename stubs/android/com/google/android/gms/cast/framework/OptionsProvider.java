// Stand-in for the Cast framework's com.google.android.gms.cast.framework.OptionsProvider
// (play-services-cast-framework, not served; Cast is a service not rebuilt). The app names its
// implementation in the manifest under meta-data CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY.
package com.google.android.gms.cast.framework;

import android.content.Context;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);
}
