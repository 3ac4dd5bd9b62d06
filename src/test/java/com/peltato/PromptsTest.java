/*
 * Checks that the first launch shows the edit-card-info prompt and then the rate-us prompt, and
 * that their OK buttons open Edit profile and the store page. A second launch in the same test
 * must show only the rate-us prompt.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peltato.activity.EditProfileActivity;
import com.peltato.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The prompts of LatestFragment: the edit-card-info popup right after the first login, and the
 * rate-us popup.
 */
public class PromptsTest extends AppTest {

    private static final String EDIT_CARD_INFO = "Fill in your details to show them on your cards.";
    private static final String RATE_US = "Enjoying the app? Please rate us.";

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void firstLoginOffersEditProfile_rateUsGoesToTheStore_laterStartsOnlyAskToRate() {
        MainActivity activity = startApp();
        // Advances the paused main looper by 2.5 seconds, so prompts posted with a delay up to
        // that long get shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Both prompts are open at once, the edit-card-info one first.
        assertEquals(2, dialogs.size());
        assertEquals(EDIT_CARD_INFO, message(dialogs.get(0)));
        dialogs.get(0).findViewById(R.id.btn_ok).performClick();
        startedActivity(activity, EditProfileActivity.class);
        assertEquals(RATE_US, message(dialogs.get(1)));
        dialogs.get(1).findViewById(R.id.btn_ok).performClick();
        // The store link names the app's package.
        assertEquals("market://details?id=com.peltato", shadowOf(activity).getNextStartedActivity().getDataString());

        int shown = ShadowDialog.getShownDialogs().size();
        // A second MainActivity launch in the same test; the shown dialogs keep accumulating, so
        // only those past the count taken above are new.
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        List<Dialog> later = ShadowDialog.getShownDialogs();
        assertEquals(shown + 1, later.size());
        assertEquals(RATE_US, message(later.get(shown)));
    }
}
