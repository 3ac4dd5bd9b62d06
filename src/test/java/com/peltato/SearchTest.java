/*
 * Types into the search boxes of the Home and Category tabs and checks what the result lists hold.
 * That covers matching card ids, a card layout scaled to the card's height, empty lists on a
 * cleared or unmatched query, paging past the first 30 results, and answers to erased queries
 * being dropped. Tabs are chosen through selectTab and lists read with cardIds, which gives ad
 * slots and loading rows as null.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltato.activity.MainActivity;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.databinding.FragmentCategoryBinding;
import com.peltato.databinding.FragmentHomeBinding;
import com.peltato.fragment.CategoryFragment;
import com.peltato.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

/** The Home tab's card search and the Category tab's category search. */
public class SearchTest extends TabTest {

    @Test
    public void homeSearchFindsCardsByTitleClearsSaysNoDataAndCancels() {
        MainActivity activity = startApp();
        ActivityMainBinding main = binding(activity);
        FragmentHomeBinding b = binding(selectTab(activity, 0, HomeFragment.class));
        // Opening search hides the tab's pager and the main screen's menu; cancel at the end must
        // bring them back along with the tab strip.
        b.imgSearch.performClick();
        assertEquals(View.VISIBLE, b.searchView.getVisibility());
        assertEquals(View.GONE, b.viewPager.getVisibility());
        assertEquals(View.GONE, main.menu.getVisibility());

        b.searchCard.setText("new year");
        // Results come back from the network, so the test waits until the adapter exists and holds
        // the four new-year cards.
        waitFor(() -> b.recyclerSearch.getAdapter() != null && b.recyclerSearch.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("13", "14", "15", "16"), cardIds(b.recyclerSearch));
        // The logo, laid first, sits at y 30 of the layouts' 500, scaled to the card's height.
        ViewGroup card = b.recyclerSearch.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address);
        // The card fills its layout after it is bound, so the test waits for all seven children
        // before measuring.
        waitFor(() -> card.getChildCount() == 7);
        // With a card 250 pixels high, the first child is expected at y 15, give or take one
        // pixel.
        assertEquals(card.getLayoutParams().height * 30 / 500f, card.getChildAt(0).getY(), 1);
        tapDuringChange(b.recyclerSearch, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        b.searchCard.setText("");
        // Checked with no wait, so clearing the box must empty the list immediately.
        assertEquals(0, b.recyclerSearch.getAdapter().getItemCount());

        b.searchCard.setText("no such card");
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, b.recyclerSearch.getAdapter().getItemCount());

        b.btnCancle.performClick();
        assertEquals(View.GONE, b.searchView.getVisibility());
        assertEquals(View.VISIBLE, b.viewPager.getVisibility());
        assertEquals(View.VISIBLE, b.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, main.menu.getVisibility());
    }

    /** A search past 30 cards loads its next page at the list's end; an answer, first page or next, for a query erased meanwhile shows nothing. */
    @Test
    public void homeSearchPagesPastThirtyAndDropsTheAnswerToAnErasedQuery() {
        FragmentHomeBinding b = binding(selectTab(startApp(), 0, HomeFragment.class));
        b.imgSearch.performClick();
        b.searchCard.setText("a");
        waitFor(() -> b.recyclerSearch.getAdapter() != null && b.recyclerSearch.getAdapter().getItemCount() == 30);
        b.recyclerSearch.scrollToPosition(29);
        // Showing row 29, the last of the first page, loads the next page; the wait ends once 32
        // cards are in and the loading row, a null id, is gone.
        waitFor(() -> b.recyclerSearch.getAdapter().getItemCount() == 32 && !cardIds(b.recyclerSearch).contains(null));
        // All 32 ids are distinct, so the second page repeats none of the first.
        assertEquals(32, new HashSet<>(cardIds(b.recyclerSearch)).size());

        int toasts = ShadowToast.shownToastCount();
        b.searchCard.setText("holi");
        b.searchCard.setText("");
        // The query is typed and erased at once; the new toast marks the moment its answer has
        // come back, and the list must still be empty then.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(0, b.recyclerSearch.getAdapter().getItemCount());

        b.searchCard.setText("a");
        waitFor(() -> b.recyclerSearch.getAdapter() != null && b.recyclerSearch.getAdapter().getItemCount() == 30);
        // Scrolled to the end in one step, the next page is asked for and the query erased before it answers.
        b.recyclerSearch.scrollBy(0, 100_000);
        // Index 30 holds the loading row that is added when the next page is requested.
        assertNull(cardIds(b.recyclerSearch).get(30));
        int shown = ShadowToast.shownToastCount();
        b.searchCard.setText("");
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // The late page's answer must not refill the list for the erased query.
        assertEquals(0, b.recyclerSearch.getAdapter().getItemCount());
    }

    @Test
    public void categorySearchShowsMatchingCategoriesInTheGrid() {
        FragmentCategoryBinding b = binding(selectTab(startApp(), 1, CategoryFragment.class));
        b.imgSearch.performClick();
        // The mixed-case query dI still finds Diwali, and only it.
        b.searchCard.setText("dI");
        waitFor(() -> b.recyclerSearch.getAdapter() != null && b.recyclerSearch.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, b.recyclerSearch.getAdapter().getItemCount());
        TextView title = b.recyclerSearch.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Diwali", title.getText().toString());
        assertEquals(View.GONE, b.viewPager.getVisibility());
    }
}
