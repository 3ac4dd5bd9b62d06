/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

/**
 * Not a model: the background is taken to be the average colour of the picture's border, and every
 * pixel close to it becomes transparent.
 */
public class MLImageSegmentationAnalyzer {

    /**
     * Largest per-channel difference from the border colour that still counts as background.
     */
    private static final int TOLERANCE = 40;

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap original = frame.getBitmap();
        return new Task<>(() -> new MLImageSegmentation(original, foreground(original)));
    }

    /**
     * Does nothing in this stub; in ML Kit, stop releases the analyzer's resources.
     */
    public void stop() throws IOException {
    }

    private static Bitmap foreground(Bitmap original) {
        int width = original.getWidth(), height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width, y = i / width;
            if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                red += Color.red(pixels[i]);
                green += Color.green(pixels[i]);
                blue += Color.blue(pixels[i]);
                count++;
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            if (Math.abs(Color.red(c) - red / count) <= TOLERANCE && Math.abs(Color.green(c) - green / count) <= TOLERANCE
                    && Math.abs(Color.blue(c) - blue / count) <= TOLERANCE) {
                pixels[i] = Color.TRANSPARENT;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
