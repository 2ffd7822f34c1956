// Stand-in for the esafirm image picker's com.esafirm.imagepicker.features.ImagePicker (imagepicker
// 2.x, not served): a small replacement of the result side, the only side the app calls (the app
// starts the system picker through CropImage.startPickImageActivity). shouldHandle recognises the
// picker's request code (553) with RESULT_OK and data; getFirstImageOrNull reads the picked image
// from the result's data Uri when it names a file.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.esafirm.imagepicker.model.Image;

import java.io.File;

public abstract class ImagePicker {
    /** The request code the picker's screen is started with. */
    static final int RC_IMAGE_PICKER = 553;

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && requestCode == RC_IMAGE_PICKER && data != null;
    }

    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null || !ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getPath() == null) {
            return null;
        }
        File file = new File(uri.getPath());
        return new Image(file.getName(), file.getAbsolutePath());
    }
}
