/*
 * Holds one text alignment int in a lazily created shared instance, so a value set in one place
 * can be read elsewhere.
 */
package com.peltato.singleton;

public class SetTextAlignment {

    private int alignment;

    private static SetTextAlignment instance = null;

    public static SetTextAlignment getInstance() {
        if (instance == null) {
            instance = new SetTextAlignment();
        }
        return instance;
    }

    public void setTextViewAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getTextViewAlignment() {
        return alignment;
    }
}
