package com.peltato.utils;

import android.content.Context;

import java.io.File;

/**
 * Names the files the photo editor writes its output to.
 */
public class EditImageFileUtils {

    /**
     * A new file name in the app's storage, not yet created; the time stamp keeps it unused.
     */
    public static File genEditFile(Context context) {
        // The name is unique only to the millisecond, so two calls within the same millisecond
        // give the same file.
        return new File(context.getFilesDir(), "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
