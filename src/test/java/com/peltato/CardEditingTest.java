/*
 * Drives the card screen under Robolectric and checks the sticker views found under the card's
 * address container. Most tests store six user details, open the first Latest card and wait until
 * six text stickers exist. They then send synthetic touches or click controls, idle the paused
 * main looper so posted work runs, and assert on colours, fonts, positions and visibility. Statics
 * on DetailActivity, SetFontList and Constants are reset before each test so that state from one
 * test cannot carry into the next.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.DetailActivity;
import com.peltato.activity.MainActivity;
import com.peltato.stickerview.StickerAutoResizeTextView;
import com.peltato.stickerview.StickerImageView;
import com.peltato.stickerview.StickerViewAutoResize;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;
import com.peltato.utils.StoreUserData;
import com.valbevan.library.scroll_choice.ScrollChoice;
import com.valbevan.library.scroll_choice.SetFontList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The card screen's stickers and edit mode: the user's details and logo on the card, editing a
 * selected text's colour, font, size and alignment, leaving edit mode, the first-time tour, and
 * the edit-mode rules the sticker views keep.
 */
public class CardEditingTest extends CardScreenTest {

    /**
     * Index order matches the keys in startWithDetails: name, phone, email, job title, address,
     * website. Tests find stickers by these values, for example DETAILS[4] for the address.
     */
    private static final String[] DETAILS = {"Asha Rao", "98450 12345", "asha@example.com", "Designer", "12 Park Road", "asha.example.com"};
    /**
     * The exact toast text expected when a picker is opened in edit mode with no text selected.
     */
    private static final String NO_SELECTION = "Please select text control for edit";

    /**
     * These lists and flags live on classes rather than on an activity, so they keep their values
     * between tests unless they are cleared here.
     */
    @Before
    public void resetStatics() {
        DetailActivity.stickerAutoTextViewList.clear();
        DetailActivity.stickerImageViewList.clear();
        SetFontList.instance = null;
        Constants.IS_PROFILE_CHANGE = false;
    }

    @Test
    public void cardShowsUserDetailsAndLogoAsStickers() {
        DetailActivity detail = openFirstLatestCard(startWithDetails());
        List<String> texts = new ArrayList<>();
        for (StickerAutoResizeTextView text : texts(detail)) {
            texts.add(text.getText());
            // Outside edit mode every text sticker must be disabled and must hide its controls.
            assertFalse(text.isEnabled() || text.getControllVisibility());
        }
        assertTrue(texts.containsAll(List.of(DETAILS)));
        // Together with containsAll, this size check rules out extra or duplicated text stickers.
        assertEquals(DETAILS.length, texts.size());
        StickerImageView logo = logo(detail);
        assertTrue(((ImageView) logo.getMainView()).getDrawable() instanceof BitmapDrawable);
        // On the card's scale, as the texts are: the logo's y is 30 where the name's is 290.
        StickerAutoResizeTextView name = texts(detail).stream().filter(t -> t.getText().equals(DETAILS[0])).findFirst().get();
        // For example, if the name's translationY is 580, the logo's expected translationY is 580
        // * 30 / 290 = 60, within 1 px.
        assertEquals(name.getTranslationY() * 30 / 290, logo.getTranslationY(), 1);
    }

    @Test
    public void cardWhoseLogoFailsToLoadShowsTheTextsWithoutIt() {
        MainActivity main = startWithDetails();
        // Stores a logo path the test expects to fail to load, so the card must still build its
        // texts.
        new StoreUserData(main).setString(Constants.IMAGE_PATH, server.baseUrl() + "img/none.png");
        DetailActivity detail = openFirstLatestCard(main);
        // The loader must be gone even though the logo load failed.
        assertFalse(Loader.isExist(detail));
        List<StickerImageView> logos = new ArrayList<>();
        collect(detail.findViewById(R.id.address), StickerImageView.class, logos);
        assertTrue(logos.isEmpty());
    }

    @Test
    public void editModeChangesSelectedTextColourFontSizeAndAlignment() {
        DetailActivity detail = openFirstLatestCard(startWithDetails());
        detail.findViewById(R.id.ll_edit).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit_back).getVisibility());
        List<StickerAutoResizeTextView> texts = texts(detail);
        StickerAutoResizeTextView text = texts.get(0), other = texts.get(1);
        tap(text);
        assertTrue(text.getControllVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_edit_layout).getVisibility());
        // Recorded so the test can show that only the selected text changes colour.
        int otherColour = main(other).getCurrentTextColor();

        detail.findViewById(R.id.ll_color_picker).performClick();
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        collect(colours.getWindow().getDecorView(), SeekBar.class, bars);
        // The seek bars are taken in layout order as alpha, red, green and blue, which is why the
        // expected colour is Color.argb(255, 10, 128, 200).
        int[] argb = {255, 10, 128, 200};
        for (int i = 0; i < 4; i++) bars.get(i).setProgress(argb[i]);
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the colour is read.
        idle();
        assertEquals(Color.argb(255, 10, 128, 200), main(text).getCurrentTextColor());
        assertEquals(otherColour, main(other).getCurrentTextColor());

        detail.findViewById(R.id.ll_font_picker).performClick();
        AlertDialog fonts = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog must open for fonts; the colour dialog must not be reused.
        assertNotSame(colours, fonts);
        // A ScrollChoice's first child is its vertical LinearLayout, which holds one TextView per
        // item.
        ViewGroup fontItems = (ViewGroup) ((ScrollChoice) fonts.findViewById(R.id.chioce_font)).getChildAt(0);
        ViewGroup sizeItems = (ViewGroup) ((ScrollChoice) fonts.findViewById(R.id.chioce_size)).getChildAt(0);
        assertEquals(51, fontItems.getChildCount());
        fontItems.getChildAt(20).performClick();
        // The applied typeface must be the same object that SetFontList holds at index 20, and the
        // sticker must remember index 20.
        assertSame(SetFontList.getInstance().getFontList().get(20).getTypeface(), main(text).getTypeface());
        assertEquals(20, text.getTypefaceIndex());
        // The size item is found by its label "33" rather than by its position.
        for (int i = 0; i < sizeItems.getChildCount(); i++)
            if (((TextView) sizeItems.getChildAt(i)).getText().toString().equals("33")) sizeItems.getChildAt(i).performClick();
        assertEquals(33f, text.getFontSize(), 0f);
        fonts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(fonts.isShowing());

        StickerAutoResizeTextView address = texts.stream().filter(t -> t.getText().equals(DETAILS[4])).findFirst().get();
        tap(address);
        // Saved so the test can show that aligning the address leaves the other text's alignment
        // alone.
        int otherAlignment = main(other).getTextAlignment();
        detail.findViewById(R.id.img_left_align).performClick();
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, main(address).getTextAlignment());
        float left = drawnLeft(address);
        detail.findViewById(R.id.img_right_align).performClick();
        assertEquals(View.TEXT_ALIGNMENT_TEXT_END, main(address).getTextAlignment());
        float right = drawnLeft(address);
        detail.findViewById(R.id.img_center_align).performClick();
        assertEquals(View.TEXT_ALIGNMENT_CENTER, main(address).getTextAlignment());
        float centre = drawnLeft(address);
        // Start alignment draws the line furthest left, end alignment furthest right, and centre
        // between them, so the three positions must rise strictly in that order.
        assertTrue(left + " < " + centre + " < " + right, left < centre && centre < right);
        assertEquals(otherAlignment, main(other).getTextAlignment());
    }

    @Test
    public void premiumCardEntersEditModeAfterTheVideoPopup() {
        DetailActivity detail = openFirstLatestCard(startWithDetails());
        RecyclerView similar = detail.findViewById(R.id.recycler_similar_card);
        // Opening the first similar card reloads the same activity with that card.
        waitFor(() -> similar.getChildCount() > 0);
        similar.getChildAt(0).performClick();
        waitFor(() -> texts(detail).size() == DETAILS.length);
        // A count of 6 rather than 12 shows that the reload replaced the old stickers instead of
        // adding to them.
        assertEquals(DETAILS.length, DetailActivity.stickerAutoTextViewList.size());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_pro).getVisibility());

        detail.findViewById(R.id.ll_edit).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.edit_card), ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
        // Edit mode must not begin until the popup is accepted.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit_back).getVisibility());
        popup.findViewById(R.id.btn_ok).performClick();
        // Advances the clock far enough for the app to go on without the video.
        advanceClock(600);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit_back).getVisibility());
        assertTrue(texts(detail).get(0).isEnabled());
    }

    @Test
    public void backFromEditModeAsksAndConfirmingRestoresMovedResizedAndRemovedStickers() {
        DetailActivity detail = openFirstLatestCard(startWithDetails());
        detail.findViewById(R.id.ll_edit).performClick();
        List<StickerAutoResizeTextView> texts = texts(detail);
        StickerAutoResizeTextView removed = texts.get(0), moved = texts.get(1);
        float x = moved.getX();
        tap(removed);
        removed.getChildAt(2).performClick(); // the delete control
        drag(moved, 30, 40);
        // A drag of (30, 40) must move x by 30, within half a pixel.
        assertEquals(x + 30, moved.getX(), 0.5f);
        int width = moved.getLayoutParams().width;
        View resize = moved.getChildAt(3); // the resize control
        touch(resize, MotionEvent.ACTION_DOWN, 0, 0);
        touch(resize, MotionEvent.ACTION_MOVE, 20, 10);
        // Dragging the resize control 20 px to the right must widen the sticker by exactly 20.
        assertEquals(width + 20, moved.getLayoutParams().width);
        assertEquals(DETAILS.length - 1, texts(detail).size());

        detail.onBackPressed();
        // Back in edit mode must not close the screen; it shows a confirmation popup first.
        assertFalse(detail.isFinishing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing() && ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString().startsWith("Your changes will be lost"));
        popup.findViewById(R.id.btn_ok).performClick();
        idle();

        // The stickers are looked up again because confirming rebuilds them; the removed text
        // comes back first and the moved one returns to its old x and width.
        List<StickerAutoResizeTextView> restored = texts(detail);
        assertEquals(DETAILS.length, restored.size());
        assertEquals(removed.getText(), restored.get(0).getText());
        assertEquals(x, restored.get(1).getX(), 0.5f);
        assertEquals(width, restored.get(1).getLayoutParams().width);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_edit_back).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_edit_layout).getVisibility());
        // After the restore, the stickers are out of edit mode again, so the texts and the logo
        // are disabled.
        assertFalse(restored.get(0).isEnabled() || logo(detail).isEnabled());
    }

    @Test
    public void firstTimeTourStartsAfterFirstLoadOnlyAfterFirstLogin() {
        DetailActivity first = openFirstLatestCard(startWithDetails());
        assertFalse(tourShown(first));
        // The tour waits 2000 ms after the similar cards load, and only on the first login.
        advanceClock(2000);
        assertTrue(tourShown(first));
        assertFalse(new StoreUserData(app).getBoolean(Constants.IS_FIRST_TIME));

        // Logging in a second time within the same test is not a first login, so no tour may
        // appear.
        DetailActivity later = openFirstLatestCard(startApp());
        // The result is ignored here; the call is used only to wait until the similar cards show.
        tourShown(later); // waits for the first load
        advanceClock(2000);
        assertFalse(tourShown(later));
    }

    @Test
    public void stickersIgnoreTouchesOutsideEditModeAndSelectionIsSingle() {
        DetailActivity detail = openFirstLatestCard(startWithDetails());
        List<StickerAutoResizeTextView> texts = texts(detail);
        StickerAutoResizeTextView a = texts.get(0), b = texts.get(1);
        StickerImageView logo = logo(detail);
        float x = a.getX();
        tap(a);
        drag(a, 30, 40);
        tap(logo);
        assertFalse(a.getControllVisibility() || logo.getControllVisibility());
        // Outside edit mode a drag must leave x exactly where it was.
        assertEquals(x, a.getX(), 0f);

        detail.findViewById(R.id.ll_edit).performClick();
        tap(a);
        assertTrue(a.getControllVisibility());
        // Selection is single across texts and the logo: selecting one sticker hides the previous
        // one's controls.
        tap(logo);
        assertTrue(logo.getControllVisibility());
        assertFalse(a.getControllVisibility());
        tap(b);
        assertTrue(b.getControllVisibility());
        assertFalse(logo.getControllVisibility());
        drag(a, 30, 40);
        assertEquals(x + 30, a.getX(), 0.5f);

        // Clicking the card's container clears the selection, so each picker must only toast and
        // must open no new dialog.
        detail.findViewById(R.id.address).performClick();
        int colour = main(b).getCurrentTextColor();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        for (int id : new int[]{R.id.ll_color_picker, R.id.ll_font_picker}) {
            ShadowToast.reset();
            detail.findViewById(id).performClick();
            assertEquals(NO_SELECTION, ShadowToast.getTextOfLatestToast());
        }
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(colour, main(b).getCurrentTextColor());
        assertFalse(a.getControllVisibility() || b.getControllVisibility() || logo.getControllVisibility());
    }

    /** Starts the app and gives the user details, as the profile screen stores them. */
    private MainActivity startWithDetails() {
        MainActivity main = startApp();
        StoreUserData data = new StoreUserData(main);
        String[] keys = {"NAME", "PHONE", "EMAIL", Constants.JOB_TITLE, Constants.ADDRESS, Constants.WEBSITE};
        // Each key takes the DETAILS entry at the same index.
        for (int i = 0; i < keys.length; i++) data.setString(keys[i], DETAILS[i]);
        return main;
    }

    /** Taps the first (free) card of the Latest list and waits for the card's stickers. */
    private DetailActivity openFirstLatestCard(MainActivity main) {
        tap(latestList(main), 0);
        DetailActivity detail = startedActivity(main, DetailActivity.class);
        // Waits until all six text stickers have been built before the test goes on.
        waitFor(() -> texts(detail).size() == DETAILS.length);
        // Lets work posted with a short delay after the stickers appear run before the test
        // continues.
        advanceClock(50);
        return detail;
    }

    /** Waits for the similar cards to load and tells whether the tour's overlay shows. */
    private static boolean tourShown(DetailActivity detail) {
        // Waits until the similar-cards section is visible, since the tour is measured from the
        // first load.
        View similar = detail.findViewById(R.id.ll_similar_card);
        waitFor(() -> similar.getVisibility() == View.VISIBLE);
        List<TextView> views = new ArrayList<>();
        collect(detail.getWindow().getDecorView(), TextView.class, views);
        // The overlay is detected by any TextView in the window that shows "Like Poster".
        return views.stream().anyMatch(v -> v.getText().toString().equals("Like Poster"));
    }

    private static List<StickerAutoResizeTextView> texts(DetailActivity detail) {
        List<StickerAutoResizeTextView> texts = new ArrayList<>();
        // The search is depth-first in child order, so texts.get(0) is the first text sticker in
        // layout order.
        collect(detail.findViewById(R.id.address), StickerAutoResizeTextView.class, texts);
        return texts;
    }

    private static StickerImageView logo(DetailActivity detail) {
        List<StickerImageView> logos = new ArrayList<>();
        collect(detail.findViewById(R.id.address), StickerImageView.class, logos);
        // Fails the test unless the card has exactly one image sticker.
        assertEquals(1, logos.size());
        return logos.get(0);
    }

    private static TextView main(StickerAutoResizeTextView sticker) {
        return (TextView) sticker.getMainView();
    }

    /** Where the text's line starts in its view as it is drawn, once the screen is laid out. */
    private static float drawnLeft(StickerAutoResizeTextView sticker) {
        idle();
        TextView view = main(sticker);
        // Adds the left compound padding to the line's left edge in the text layout and subtracts
        // the horizontal scroll. For example, padding 10, line left 40 and scroll 0 give 50.
        return view.getCompoundPaddingLeft() + view.getLayout().getLineLeft(0) - view.getScrollX();
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        // Pre-order: a matching view is added before any matches nested inside it.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    private static void tap(StickerViewAutoResize sticker) {
        // DOWN and UP at the same point with no move in between, so the sticker sees a tap rather
        // than a drag.
        touch(sticker, MotionEvent.ACTION_DOWN, 0, 0);
        touch(sticker, MotionEvent.ACTION_UP, 0, 0);
        idle();
    }

    private static void drag(StickerViewAutoResize sticker, float dx, float dy) {
        touch(sticker, MotionEvent.ACTION_DOWN, 0, 0);
        // A halfway MOVE comes before the full one, so the sticker tracks the drag in two steps.
        touch(sticker, MotionEvent.ACTION_MOVE, dx / 2, dy / 2);
        touch(sticker, MotionEvent.ACTION_MOVE, dx, dy);
        touch(sticker, MotionEvent.ACTION_UP, dx, dy);
        idle();
    }

    /** A touch at the sticker's middle, moved by (dx, dy). */
    private static void touch(View view, int action, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0; the event is recycled
        // after it is dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f + dx, view.getHeight() / 2f + dy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
