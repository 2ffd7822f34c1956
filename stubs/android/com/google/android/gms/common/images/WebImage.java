// Stand-in for com.google.android.gms.common.images.WebImage (play-services-base, used by the Cast
// framework; not on the class path): an image by URL for cast media metadata.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}
