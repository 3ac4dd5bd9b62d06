/*
 * Holds a picked image file, its cut-out and edited bitmaps and an editing type in one lazily
 * created instance, so screens share them by calling getInastance instead of passing them along.
 * Values stay until they are overwritten.
 */
package com.peltato.utils;

import android.graphics.Bitmap;

import java.io.File;

public class PickedImageInstance {
    private static PickedImageInstance imageInstance;

    private File pickedImagePath;
    private Bitmap cutCutImageBitmap;
    private Bitmap finalEditImage;

    /**
     * Starts as an empty string, so getEditingType returns "" before any set call.
     */
    private String editingType = "";

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PickedImageInstance getInastance() {
        if (imageInstance == null)
            imageInstance = new PickedImageInstance();
        return imageInstance;
    }

    public void setPickedImagePath(File pickedImagePath) {
        this.pickedImagePath = pickedImagePath;
    }

    public void setCutCutImageBitmap(Bitmap cutCutImageBitmap) {
        this.cutCutImageBitmap = cutCutImageBitmap;
    }

    public File getPickedImagePath() {
        return pickedImagePath;
    }

    public Bitmap getCutCutImageBitmap() {
        return cutCutImageBitmap;
    }

    public void setEditingType(String editingType) {
        this.editingType = editingType;
    }

    public String getEditingType() {
        return editingType;
    }

    public void setEditImageBitmap(Bitmap finalEditImage) {
        this.finalEditImage = finalEditImage;
    }

    public Bitmap getEditImageBitmap() {
        return finalEditImage;
    }
}
