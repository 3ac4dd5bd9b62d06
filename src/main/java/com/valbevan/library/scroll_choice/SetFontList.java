/*
 * Holds one shared, lazily created catalogue of labelled EasyFonts typefaces, plus an edit-mode
 * flag, for callers in the scroll-choice package. Callers get the object through getInstance and
 * must call saveFontList with a Context before reading the list; until then getFontList returns an
 * empty list. The entries are then read in insertion order. The edit flag is independent of the
 * font list and only carries a boolean between callers through the same shared object.
 */
package com.valbevan.library.scroll_choice;

import android.content.Context;

import com.vstechlab.easyfonts.EasyFonts;

import java.util.ArrayList;
import java.util.List;

public class SetFontList {

    /**
     * Starts as an empty list so getFontList never returns null before loading; each saveFontList
     * call replaces it with a new list.
     */
    private List<FontList> fontList = new ArrayList<>();
    // setting up the singleton instance
    public static SetFontList instance;
    /**
     * Defaults to false until setEditCard is called, and saveFontList does not reset it.
     */
    private boolean isEdit = false;

    /**
     * Creates the object on the first call and returns that same object afterwards; because
     * instance is public, an assignment from outside changes what later calls return.
     */
    public static SetFontList getInstance() {
        if (instance == null) {
            instance = new SetFontList();
        }
        return instance;
    }

    /**
     * Builds a fresh list instead of clearing the old one, so a list obtained earlier from
     * getFontList keeps its previous contents. Entries are added in a fixed order, 51 in all, so
     * index 0 is robotoThin and index 50 is ostrichRounded; callers that pick a font by position
     * depend on this order. The Context is passed to every EasyFonts call so each typeface can be
     * loaded.
     */
    public void saveFontList(Context mContext) {
        fontList = new ArrayList<>();
        fontList.add(new FontList("robotoThin", EasyFonts.robotoThin(mContext)));
        fontList.add(new FontList("robotoBlack", EasyFonts.robotoBlack(mContext)));
        fontList.add(new FontList("robotoBlackItalic", EasyFonts.robotoBlackItalic(mContext)));
        fontList.add(new FontList("robotoBold", EasyFonts.robotoBold(mContext)));
        fontList.add(new FontList("robotoBoldItalic", EasyFonts.robotoBoldItalic(mContext)));
        fontList.add(new FontList("robotoItalic", EasyFonts.robotoItalic(mContext)));
        fontList.add(new FontList("popinLight", EasyFonts.popinLight(mContext)));
        fontList.add(new FontList("popinExtraLight", EasyFonts.popinExtralight(mContext)));
        fontList.add(new FontList("popinBold", EasyFonts.popoinBold(mContext)));
        fontList.add(new FontList("robotoLight", EasyFonts.robotoLight(mContext)));
        fontList.add(new FontList("robotoLightItalic", EasyFonts.robotoLightItalic(mContext)));
        fontList.add(new FontList("robotoMedium", EasyFonts.robotoMedium(mContext)));
        fontList.add(new FontList("robotoMediumItalic", EasyFonts.robotoMediumItalic(mContext)));
        fontList.add(new FontList("robotoRegular", EasyFonts.robotoRegular(mContext)));
        fontList.add(new FontList("robotoThinItalic", EasyFonts.robotoThinItalic(mContext)));
        fontList.add(new FontList("recognition", EasyFonts.recognition(mContext)));
        // The stored label is the first argument and need not match the EasyFonts method name, as
        // "nation" here comes from androidNation.
        fontList.add(new FontList("nation", EasyFonts.androidNation(mContext)));
        fontList.add(new FontList("nationBold", EasyFonts.androidNationBold(mContext)));
        fontList.add(new FontList("nationItalic", EasyFonts.androidNationItalic(mContext)));
        fontList.add(new FontList("serifRegular", EasyFonts.droidSerifRegular(mContext)));
        fontList.add(new FontList("serifBold", EasyFonts.droidSerifBold(mContext)));
        fontList.add(new FontList("serifBoldItalic", EasyFonts.droidSerifBoldItalic(mContext)));
        fontList.add(new FontList("serifItalic", EasyFonts.droidSerifItalic(mContext)));
        fontList.add(new FontList("freedom", EasyFonts.freedom(mContext)));
        fontList.add(new FontList("droidRobot", EasyFonts.droidRobot(mContext)));
        fontList.add(new FontList("funRaiser", EasyFonts.funRaiser(mContext)));
        fontList.add(new FontList("cac_champagne", EasyFonts.cac_champagne(mContext)));
        fontList.add(new FontList("captureIt2", EasyFonts.captureIt2(mContext)));
        fontList.add(new FontList("captureIt", EasyFonts.captureIt(mContext)));
        fontList.add(new FontList("dreamsItalic", EasyFonts.caviarDreamsItalic(mContext)));
        fontList.add(new FontList("dreamsBoldItalic", EasyFonts.caviarDreamsBoldItalic(mContext)));
        fontList.add(new FontList("dreams", EasyFonts.caviarDreams(mContext)));
        fontList.add(new FontList("dreamsBold", EasyFonts.caviarDreamsBold(mContext)));
        fontList.add(new FontList("greenAvocado", EasyFonts.greenAvocado(mContext)));
        fontList.add(new FontList("walkwayBlack", EasyFonts.walkwayBlack(mContext)));
        fontList.add(new FontList("walkwayBold", EasyFonts.walkwayBold(mContext)));
        fontList.add(new FontList("oblique", EasyFonts.walkwayOblique(mContext)));
        fontList.add(new FontList("obliqueBlack", EasyFonts.walkwayObliqueBlack(mContext)));
        fontList.add(new FontList("obliqueSemiBold", EasyFonts.walkwayObliqueSemiBold(mContext)));
        fontList.add(new FontList("obliqueUltraBold", EasyFonts.walkwayObliqueUltraBold(mContext)));
        fontList.add(new FontList("walkwaySemiBold", EasyFonts.walkwaySemiBold(mContext)));
        fontList.add(new FontList("walkwayUltraBold", EasyFonts.walkwayUltraBold(mContext)));
        fontList.add(new FontList("windSong", EasyFonts.windSong(mContext)));
        fontList.add(new FontList("tangerineRegular", EasyFonts.tangerineRegular(mContext)));
        fontList.add(new FontList("tangerineBold", EasyFonts.tangerineBold(mContext)));
        fontList.add(new FontList("ostrichBlack", EasyFonts.ostrichBlack(mContext)));
        fontList.add(new FontList("ostrichBold", EasyFonts.ostrichBold(mContext)));
        fontList.add(new FontList("ostrichDashed", EasyFonts.ostrichDashed(mContext)));
        fontList.add(new FontList("ostrichLight", EasyFonts.ostrichLight(mContext)));
        fontList.add(new FontList("ostrichRegular", EasyFonts.ostrichRegular(mContext)));
        fontList.add(new FontList("ostrichRounded", EasyFonts.ostrichRounded(mContext)));
    }

    // getter
    public List<FontList> getFontList() {
        // Returns the live list rather than a copy, so a change made by one caller is seen by
        // every other user of the singleton.
        return fontList;
    }

    public void setEditCard(Boolean editCard) {
        // The boxed Boolean is unboxed on this assignment, so passing null throws a
        // NullPointerException.
        isEdit = editCard;
    }

    public boolean isEditCard() {
        return isEdit;
    }
}
