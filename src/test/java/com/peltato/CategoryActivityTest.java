/*
 * Checks that tapping the first entry of the Category tab's first page grid starts
 * CategoryActivity, and that the new screen shows the category name and its card ids in order.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.peltato.activity.CategoryActivity;
import com.peltato.activity.MainActivity;
import com.peltato.databinding.ActivityCategoryBinding;
import com.peltato.databinding.FragmentFestivalBinding;
import com.peltato.fragment.CategoryFragment;

import org.junit.Test;

import java.util.Arrays;

/** A category tapped in the Category tab's grid opens its own card list. */
public class CategoryActivityTest extends TabTest {

    @Test
    public void tappingACategoryOpensItsNameAndCards() {
        MainActivity activity = startApp();
        Fragment festivals = selectTab(activity, 1, CategoryFragment.class).getChildFragmentManager().getFragments().get(0);
        FragmentFestivalBinding grid = binding(festivals);
        // The first view holder exists only once the grid has laid out items, so the click has to
        // wait for it.
        waitFor(() -> grid.recyclerView.findViewHolderForAdapterPosition(0) != null);
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        ActivityCategoryBinding b = binding(startedActivity(activity, CategoryActivity.class));
        assertEquals("Diwali", b.categoryName.getText().toString());
        waitFor(() -> b.recyclerView.getAdapter() != null);
        // cardIds gives null for the seventh row, a row with no card id, so the eight cards read 1
        // to 6, then that row, then 7 and 8.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", null, "7", "8"), cardIds(b.recyclerView));
    }
}
