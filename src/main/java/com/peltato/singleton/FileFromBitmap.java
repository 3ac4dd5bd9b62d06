/*
 * Writes a bitmap into a new file in the app's private files directory, named by the current time
 * in milliseconds, and returns that File.
 */
package com.peltato.singleton;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileFromBitmap {

    public static File fileFromBitmap(Bitmap bitmap, Context context) {
        File file = null;
        try {

            file = new File(context.getFilesDir() + File.separator + System.currentTimeMillis() + ".jpg");
            file.createNewFile();


            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Scaling to the bitmap's own width and height gives a same-size copy, which is
            // encoded as PNG at quality 100 into memory before being written.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bitmapdata);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Errors are only printed, so once the File object exists it is returned even if creating
        // or writing it failed, and may be empty or partial.
        return file;
    }
}
