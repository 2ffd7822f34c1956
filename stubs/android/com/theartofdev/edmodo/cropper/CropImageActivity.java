// Stand-in for android-image-cropper's crop screen com.theartofdev.edmodo.cropper.CropImageActivity
// (2.8, not served): a small working replacement with no UI. It loads the source image Uri,
// centre-crops it to the requested aspect ratio (the whole image when none was set), writes it as
// a JPEG into the cache directory, and finishes with RESULT_OK and a CropImage.ActivityResult
// whose uri is that file; an unreadable source ends with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
// Must be in the app's manifest.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        int aspectX = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
        int aspectY = getIntent().getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
        Uri output = null;
        try {
            Bitmap bitmap = load(source);
            Bitmap cropped = centreCrop(bitmap, aspectX, aspectY);
            output = write(cropped);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not crop " + source, e);
        }
        Intent result = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(output));
        setResult(output != null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }

    private Bitmap load(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("no source image");
        }
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /** The largest centred rectangle of ratio aspectX:aspectY; the whole bitmap without a ratio. */
    static Bitmap centreCrop(Bitmap bitmap, int aspectX, int aspectY) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return bitmap;
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectY / aspectX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectX / aspectY);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private Uri write(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
