package com.norrovex.tube.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Resolves an image Uri to the path of its file: a file Uri gives its path, a content Uri the
 * media store's data column (a media document is looked up by its id). Null when there is no file.
 */
public final class FilePathResolver {
    public static final FilePathResolver INSTANCE = new FilePathResolver();

    private FilePathResolver() {
    }

    public final String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return null;
        }
        Uri table = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.MediaColumns._ID + "=?";
            selectionArgs = new String[]{split[split.length - 1]};
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
