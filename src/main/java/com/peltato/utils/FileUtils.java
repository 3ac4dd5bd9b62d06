package com.peltato.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves picked image Uris to file paths.
 */
public class FileUtils {

    /**
     * The path of a file Uri, or the DATA column of a media content Uri; null when neither gives
     * one.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already carries the path, so no query is needed for it.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every return and skips the close when the query
        // gave null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws when the provider's result has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
