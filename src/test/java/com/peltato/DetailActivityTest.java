/*
 * Opens a card from position 4 or 0 of the Latest list and checks each action twice: on the screen
 * and in the server's lists read through serverCards. Opening a card posts a view that changes its
 * place in the top list. A second Like is refused without counting. Download saves a picture and
 * raises both counts. Share starts a chooser that wraps a send intent.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.DetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The card screen's actions, each on a card opened from the Latest list: its counts, the view
 * posted and the similar cards, Like, Download of a free card and Share.
 */
public class DetailActivityTest extends CardScreenTest {

    /**
     * Request body naming category 4. The like and download tests compare the first card of this
     * list with the card opened at Latest position 0.
     */
    private static final String MOTHERS_DAY = "{\"cat_id\":\"4\"}";

    /** Whether the first card is ahead of the second in the server's top list (likes + downloads + views). */
    private boolean aheadInTop(String first, String second) {
        List<String> top = serverCards("get_top_card_list.php", "{}", "id");
        // indexOf gives -1 for an id that is not in the list, and -1 counts as ahead of any
        // present id, so both ids must be in the top list for the answer to mean anything.
        return top.indexOf(first) < top.indexOf(second);
    }

    @Test
    public void cardScreenShowsCountsPostsViewAndShowsTappedSimilarCardInPlace() {
        // Cards 10 and 11 each have one view fewer than 38 and 39; one more view puts each ahead.
        assertFalse(aheadInTop("10", "38"));
        assertFalse(aheadInTop("11", "39"));
        DetailActivity detail = openLatest(4);
        assertEquals("1", text(detail, R.id.like));
        assertEquals("17", text(detail, R.id.download));
        // The view is counted by the server after the screen opens, so the top list is queried
        // again through waitFor until card 10 ranks ahead of 38.
        waitFor(() -> aheadInTop("10", "38"));

        RecyclerView similar = detail.findViewById(R.id.recycler_similar_card);
        waitFor(() -> similar.getAdapter() != null);
        assertEquals(3, similar.getAdapter().getItemCount());
        waitFor(() -> similar.findViewHolderForAdapterPosition(1) != null);
        // A tap on a similar card while the list is changing must leave the current card showing,
        // so likes stay at 1. The plain tap after it swaps the card in place, showing 8 likes and
        // 28 downloads.
        tapDuringChange(similar, 1);
        assertEquals("1", text(detail, R.id.like));
        tap(similar, 1);
        assertEquals("8", text(detail, R.id.like));
        assertEquals("28", text(detail, R.id.download));
        waitFor(() -> aheadInTop("11", "39"));
    }

    @Test
    public void likeFillsHeartAndCountsOnceThenShowsServerRefusal() {
        DetailActivity detail = openLatest(0);
        ImageView heart = detail.findViewById(R.id.likeImage);
        // The heart is checked by the resource its drawable was created from: un_like before the
        // tap and like after it.
        assertEquals(R.drawable.un_like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.likeLayout).performClick();
        waitFor(() -> "Card liked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.like, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("5", text(detail, R.id.like));

        // The second tap is refused. Both the screen and the server's liked_count for the same
        // card stay at 5, so the like was counted only once.
        detail.findViewById(R.id.likeLayout).performClick();
        waitFor(() -> "You already liked this card".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", text(detail, R.id.like));
        assertEquals("5", serverCards("get_card_list_by_category.php", MOTHERS_DAY, "liked_count").get(0));
    }

    @Test
    public void downloadOfFreeCardSavesPictureAndCountsOnScreenAndServer() {
        DetailActivity detail = openLatest(0);
        detail.findViewById(R.id.downloadLayout).performClick();
        File[] files = savedPictures(detail);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("Mothers Day Love") && files[0].length() > 0);
        assertEquals("2", text(detail, R.id.download));
        // The server's download_count can lag behind the on-screen 2, so it is read again until it
        // matches.
        waitFor(() -> serverCards("get_card_list_by_category.php", MOTHERS_DAY, "download_count").get(0).equals("2"));
    }

    @Test
    public void shareStartsChooserWithCardImageAndText() {
        DetailActivity detail = openLatest(0);
        detail.findViewById(R.id.share).performClick();
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity takes each intent off the queue, so the assignment inside the
        // condition keeps the first one that shows up.
        waitFor(() -> (chooser[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mothers Day Love"));
    }
}
