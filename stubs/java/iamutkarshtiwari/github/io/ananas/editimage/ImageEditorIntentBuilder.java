/*
 * Stand-in: a plain replacement for the Ananas photo editor (no registry serves it), written from
 * its caller EditPhotoActivity. Own code, not the library's. A whole editor would outgrow its one
 * caller, so this one shows the picture and saves it unchanged.
 */
package iamutkarshtiwari.github.io.ananas.editimage;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens EditImageActivity on sourcePath, writing to outputPath. The
 * feature choices change nothing in the stand-in.
 */
public class ImageEditorIntentBuilder {

    private final Intent intent;

    public ImageEditorIntentBuilder(Context context, String sourcePath, String outputPath) {
        intent = new Intent(context, EditImageActivity.class)
                .putExtra(EditImageActivity.SOURCE_PATH, sourcePath)
                .putExtra(EditImageActivity.OUTPUT_PATH, outputPath);
    }

    public ImageEditorIntentBuilder withAddText() {
        return this;
    }

    public ImageEditorIntentBuilder withPaintFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withFilterFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withRotateFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withCropFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBrightnessFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withSaturationFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withBeautyFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withStickerFeature() {
        return this;
    }

    public ImageEditorIntentBuilder withEditorTitle(String title) {
        return this;
    }

    public ImageEditorIntentBuilder forcePortrait(boolean forcePortrait) {
        return this;
    }

    public ImageEditorIntentBuilder setSupportActionBarVisibility(boolean visible) {
        return this;
    }

    /**
     * Refuses when no source image is given.
     */
    public Intent build() throws Exception {
        if (intent.getStringExtra(EditImageActivity.SOURCE_PATH) == null) {
            throw new Exception("No source image");
        }
        return intent;
    }
}
