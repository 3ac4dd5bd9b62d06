package com.valbevan.library.scroll_choice;

import android.graphics.Typeface;

/**
 * One entry of the font picker: the name it shows and the typeface it stands for.
 */
public class FontList {

    /**
     * Set only by the constructor, so an entry never changes once made.
     */
    private String fontName;
    private Typeface typeface;

    public FontList(String fontName, Typeface typeface) {
        this.fontName = fontName;
        this.typeface = typeface;
    }

    public String getFontName() {
        return fontName;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
