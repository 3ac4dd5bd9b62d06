/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

/**
 * A segmentation result: the original picture and its foreground on a transparent background.
 */
public class MLImageSegmentation {

    private final Bitmap original;
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap original, Bitmap foreground) {
        this.original = original;
        this.foreground = foreground;
    }

    public Bitmap getOriginal() {
        return original;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}
