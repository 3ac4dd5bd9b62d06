package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.DetailActivity;
import com.peltato.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads with no ad network, as the app meets them: the third card opened tries an interstitial, a
 * premium card's download asks for a reward video, and native ad slots in a card list fail; each
 * time the app carries on without the ad.
 */
public class AdsTest extends CardScreenTest {

    @Test
    public void thirdCardOpenedReachesCardScreenAfterInterstitialFails() {
        MainActivity main = startApp();
        RecyclerView latest = latestList(main);
        tap(latest, 0);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        tap(latest, 1);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        tap(latest, 2);
        // The third tap starts nothing at once because the app tries an interstitial first.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Once that ad has failed, moving the clock lets the card screen start.
        advanceClock(500);
        DetailActivity detail = startedActivity(main, DetailActivity.class);
        assertEquals("24", text(detail, R.id.download));
    }

    @Test
    public void premiumCardDownloadShowsVideoPopupAndSavesAfterVideoFails() {
        DetailActivity detail = openLatest(9);
        detail.findViewById(R.id.downloadLayout).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.download_card), ((TextView) popup.findViewById(R.id.tv_msg)).getText().toString());
        popup.findViewById(R.id.btn_ok).performClick();
        // Moves the clock so the failed video's callback runs and the save goes ahead.
        advanceClock(500);
        assertEquals(1, savedPictures(detail).length);
        assertEquals("3", text(detail, R.id.download));
    }

    @Test
    public void similarCardsListShowsAllCardsOnceItsAdSlotFails() throws InterruptedException {
        DetailActivity detail = openLatest(2);
        RecyclerView similar = detail.findViewById(R.id.recycler_similar_card);
        waitFor(() -> similar.getAdapter() != null);
        // The other 7 Diwali cards, with an ad slot after the sixth.
        assertEquals(8, similar.getAdapter().getItemCount());
        // AdMob gives up after about a minute (of real time when it reaches for the network), then
        // Facebook's ad fails 500 ms of clock later.
        long deadline = System.currentTimeMillis() + 150_000;
        // Two things end the loop: the slot going away, or the wall-clock deadline. If the slot
        // never fails, the assert below catches it.
        while (similar.getAdapter().getItemCount() == 8 && System.currentTimeMillis() < deadline) {
            advanceClock(500);
            // A real sleep gives the ad libraries' own threads time to reach their timeouts.
            Thread.sleep(50);
        }
        // The failed ad slot has been removed, leaving only the 7 cards.
        assertEquals(7, similar.getAdapter().getItemCount());
    }
}
