/*
 * Stand-in: a small working replacement for the EasyFonts library (no registry serves it), written
 * from its callers. The library's font files aren't available, so each font maps to the closest
 * family and style the platform has.
 */
package com.vstechlab.easyfonts;

import android.content.Context;
import android.graphics.Typeface;

/**
 * One static method per font the app names; the Context is unused, as platform fonts need none.
 */
public final class EasyFonts {

    private static final String SANS = "sans-serif", THIN = "sans-serif-thin", LIGHT = "sans-serif-light",
            MEDIUM = "sans-serif-medium", BLACK = "sans-serif-black", CONDENSED = "sans-serif-condensed",
            CONDENSED_LIGHT = "sans-serif-condensed-light", CONDENSED_MEDIUM = "sans-serif-condensed-medium",
            SERIF = "serif", MONO = "monospace", CASUAL = "casual", CURSIVE = "cursive";
    private static final int N = Typeface.NORMAL, B = Typeface.BOLD, I = Typeface.ITALIC, BI = Typeface.BOLD_ITALIC;

    private EasyFonts() {
    }

    /**
     * Typeface.create only looks the family name up among the device's system fonts, so fonts that
     * the library ships as separate files come out identical here whenever they map to the same
     * family and style: robotoBold, popoinBold and caviarDreamsBold all give sans-serif bold. The
     * library instead loads each font from its own bundled font file.
     */
    private static Typeface of(String family, int style) {
        return Typeface.create(family, style);
    }

    public static Typeface robotoThin(Context c) { return of(THIN, N); }
    public static Typeface robotoThinItalic(Context c) { return of(THIN, I); }
    public static Typeface robotoLight(Context c) { return of(LIGHT, N); }
    public static Typeface robotoLightItalic(Context c) { return of(LIGHT, I); }
    public static Typeface robotoRegular(Context c) { return of(SANS, N); }
    public static Typeface robotoItalic(Context c) { return of(SANS, I); }
    public static Typeface robotoMedium(Context c) { return of(MEDIUM, N); }
    public static Typeface robotoMediumItalic(Context c) { return of(MEDIUM, I); }
    public static Typeface robotoBold(Context c) { return of(SANS, B); }
    public static Typeface robotoBoldItalic(Context c) { return of(SANS, BI); }
    public static Typeface robotoBlack(Context c) { return of(BLACK, N); }
    public static Typeface robotoBlackItalic(Context c) { return of(BLACK, I); }
    public static Typeface popinExtralight(Context c) { return of(THIN, N); }
    public static Typeface popinLight(Context c) { return of(LIGHT, N); }
    public static Typeface popoinBold(Context c) { return of(SANS, B); }
    public static Typeface recognition(Context c) { return of(MONO, N); }
    public static Typeface androidNation(Context c) { return of(CONDENSED, N); }
    public static Typeface androidNationBold(Context c) { return of(CONDENSED, B); }
    public static Typeface androidNationItalic(Context c) { return of(CONDENSED, I); }
    public static Typeface droidSerifRegular(Context c) { return of(SERIF, N); }
    public static Typeface droidSerifBold(Context c) { return of(SERIF, B); }
    public static Typeface droidSerifItalic(Context c) { return of(SERIF, I); }
    public static Typeface droidSerifBoldItalic(Context c) { return of(SERIF, BI); }
    public static Typeface freedom(Context c) { return of(CASUAL, B); }
    public static Typeface droidRobot(Context c) { return of(MONO, B); }
    public static Typeface funRaiser(Context c) { return of(CASUAL, N); }
    public static Typeface cac_champagne(Context c) { return of(CONDENSED_LIGHT, N); }
    public static Typeface captureIt(Context c) { return of(BLACK, N); }
    public static Typeface captureIt2(Context c) { return of(CONDENSED, B); }
    public static Typeface caviarDreams(Context c) { return of(LIGHT, N); }
    public static Typeface caviarDreamsItalic(Context c) { return of(LIGHT, I); }
    public static Typeface caviarDreamsBold(Context c) { return of(SANS, B); }
    public static Typeface caviarDreamsBoldItalic(Context c) { return of(SANS, BI); }
    public static Typeface greenAvocado(Context c) { return of(CASUAL, I); }
    public static Typeface walkwaySemiBold(Context c) { return of(CONDENSED_MEDIUM, N); }
    public static Typeface walkwayBold(Context c) { return of(CONDENSED, B); }
    public static Typeface walkwayUltraBold(Context c) { return of(BLACK, N); }
    public static Typeface walkwayBlack(Context c) { return of(BLACK, B); }
    public static Typeface walkwayOblique(Context c) { return of(CONDENSED_LIGHT, I); }
    public static Typeface walkwayObliqueSemiBold(Context c) { return of(CONDENSED_MEDIUM, I); }
    public static Typeface walkwayObliqueUltraBold(Context c) { return of(CONDENSED, BI); }
    public static Typeface walkwayObliqueBlack(Context c) { return of(BLACK, BI); }
    public static Typeface windSong(Context c) { return of(CURSIVE, N); }
    public static Typeface tangerineRegular(Context c) { return of(CURSIVE, I); }
    public static Typeface tangerineBold(Context c) { return of(CURSIVE, B); }
    public static Typeface ostrichLight(Context c) { return of(CONDENSED_LIGHT, N); }
    public static Typeface ostrichRegular(Context c) { return of(CONDENSED, N); }
    public static Typeface ostrichRounded(Context c) { return of(CONDENSED_MEDIUM, N); }
    public static Typeface ostrichDashed(Context c) { return of(MONO, I); }
    public static Typeface ostrichBold(Context c) { return of(CONDENSED, B); }
    public static Typeface ostrichBlack(Context c) { return of(BLACK, B); }
}
