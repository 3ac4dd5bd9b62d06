package com.peltato.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers for the photo screens: EXIF rotation and a plain coloured border.
 */
public class BitmapUtility {

    /**
     * Returns the bitmap turned clockwise by angle degrees; null and a zero angle pass through.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // The same instance comes back, so callers cannot count on a new bitmap to recycle.
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the rotated pixels. At 90 or 270 degrees, width and height swap:
        // 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The photo's EXIF orientation in degrees, 0 when it has none or cannot be read.
     */
    public static int getRotationAngle(String path) {
        try {
            // getRotationDegrees returns 0, 90, 180 or 270.
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            // Only an IOException gives 0; other exceptions still propagate.
            return 0;
        }
    }

    /**
     * A copy of the bitmap on a background of the given colour, borderSize wider on every side.
     */
    public static Bitmap getBorderedBitmap(Bitmap bitmap, int color, int borderSize) {
        // For example, 100x80 with borderSize 10 gives 120x100.
        Bitmap bordered = Bitmap.createBitmap(bitmap.getWidth() + 2 * borderSize,
                bitmap.getHeight() + 2 * borderSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bordered);
        // Fills the whole canvas, so the colour shows only where the bitmap does not cover it.
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, borderSize, borderSize, null);
        return bordered;
    }
}
