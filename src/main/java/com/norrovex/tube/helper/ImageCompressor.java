/*
 * Shrinks a picked image and writes it as a JPEG copy into the app's external Pictures folder,
 * then returns the new file's path. compressImage loads the bitmap from the Uri and resolves the
 * image's file path to reuse its name. scaleBitmap then re-encodes the image in memory, measures
 * it and decodes a subsampled version sized by calculateInSampleSize. Any failure shows a toast on
 * the UI thread through ShowToastRunnable.
 */
package com.norrovex.tube.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public final class ImageCompressor {
    public static final ImageCompressor INSTANCE = new ImageCompressor();
    private static final String TAG = ImageCompressor.class.getSimpleName();

    private ImageCompressor() {
    }

    /**
     * Decoding and file writes run on the calling thread, so the error toast is posted to the UI
     * thread. When the Uri has no resolvable file path, the Uri's own path is returned and nothing
     * is written.
     */
    public final String compressImage(Activity activity, Uri imageFilePath, int maxHeight, int maxWidth) {
        File compressedImage = new File("");
        try {
            Bitmap decodeBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageFilePath);
            Bitmap img = decodeBitmap;
            String filePath = FilePathResolver.INSTANCE.getFilePath(activity, imageFilePath);
            if (TextUtils.isEmpty(filePath)) {
                return imageFilePath.getPath();
            }
            Log.d(TAG, "compressImage: before compress:" + new File(filePath).length());
            String filename = new File(filePath).getName();
            // An existing file with the same name is deleted first, so compressing the same image
            // again overwrites the earlier copy.
            compressedImage = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename);
            if (compressedImage.exists()) {
                compressedImage.delete();
            }
            FileOutputStream out = new FileOutputStream(compressedImage);
            // Quality 70 is the final JPEG quality, applied after the image has been scaled down.
            scaleBitmap(img, maxWidth, maxHeight).compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            Log.d(TAG, "compressImage: after compress:" + compressedImage.length());
            out.close();
        } catch (Exception e) {
            activity.runOnUiThread(new ShowToastRunnable(activity));
        }
        return compressedImage.getAbsolutePath();
    }

    private final Bitmap scaleBitmap(Bitmap original, int maxWidth, int maxHeight) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The quality-95 encode only produces bytes that BitmapFactory can measure and
            // subsample. If encoding throws, the unscaled bitmap is returned.
            original.compress(Bitmap.CompressFormat.JPEG, 95, byteArrayOutputStream);
        } catch (Exception e) {
            return original;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
        return decodeByteArray;
    }

    /**
     * Divides the shorter side by its limit. For 4000x3000 with a 1000x1000 limit, width is
     * larger, so round(3000/1000) gives 3; for 1200x1100 it gives round(1100/1000) = 1, so there
     * is no reduction. The decoder rounds values that are not powers of two down, so 3 decodes at
     * half size.
     */
    private final int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int reqHeight = maxHeight;
        int reqWidth = maxWidth;
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            } else {
                inSampleSize = Math.round(((float) width) / ((float) reqWidth));
            }
        }
        return inSampleSize;
    }
}
