package com.peltato.model;

/**
 * One side-drawer entry: its title and a drawable id for its icon.
 */
public class DrawerModel {

    private String title;
    private int image;

    /**
     * Set once here; there are no setters.
     */
    public DrawerModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
