/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/**
 * The picture handed to an analyzer.
 */
public class MLFrame {

    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Creator {
        private Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(bitmap);
        }
    }
}
