package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltato.activity.MainActivity;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.databinding.FragmentFestivalBinding;
import com.peltato.databinding.FragmentLatestBinding;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists: a Home tab's paged cards with the user's details and logo on each (job 2, and the
 * paging rule of issue 4), and a category tab's grid (job 4).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest extends AppTest {

    /** The first page of a fragment that its parent's pager holds at the given position. */
    private static Fragment page(Fragment parent, int position) {
        return parent.getChildFragmentManager().getFragments().get(position);
    }

    @Test
    public void job2_latestListsPagedCardsWithTheUsersDetailsAndLogo_aShortPageEndsThePaging() throws Exception {
        startApp();
        StoreUserData storeUserData = new StoreUserData(app);
        List<String> details = Arrays.asList("Ann Example", "Baker", "555 0101", "ann@mail.example", "1 Main Street", "ann.example");
        List<String> keys = Arrays.asList("NAME", Constants.JOB_TITLE, "PHONE", "EMAIL", Constants.ADDRESS, Constants.WEBSITE);
        for (int i = 0; i < keys.size(); i++) {
            storeUserData.setString(keys.get(i), details.get(i));
        }
        // A later start lists the cards with the details now stored.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((FragmentLatestBinding) binding(page(home, 0))).recyclerView;
        // 30 cards and an ad slot after every 6.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(35, list.getAdapter().getItemCount());
        ViewGroup overlay = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address);
        waitFor(() -> overlay.getChildCount() == 7);
        List<String> texts = new ArrayList<>();
        ImageView logo = null;
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) overlay.getChildAt(i)).getText().toString());
            } else {
                logo = (ImageView) overlay.getChildAt(i);
            }
        }
        assertTrue(texts.containsAll(details));
        Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        assertEquals(0xFFFFD600, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // The layouts put the logo at y 30 of 500, scaled like the texts to the card's height.
        assertEquals(overlay.getLayoutParams().height * 30 / 500f, logo.getY(), 1);

        list.scrollToPosition(34);
        waitFor(() -> list.getAdapter().getItemCount() == 46);
        // Page 2 had 10 cards: no further call, which the stopped server would leave loading.
        server.stop();
        list.scrollToPosition(45);
        waitFor(() -> list.findViewHolderForAdapterPosition(45) != null);
        assertEquals(46, list.getAdapter().getItemCount());
    }

    /** While the next page loads, the ad slot ending a page stays an ad; a tap while the list changes does nothing. */
    @Test
    public void job2_adSlotStaysAnAdWhileTheNextPageLoadsAndATapDuringAChangeDoesNothing() {
        MainActivity activity = startApp();
        RecyclerView list = CardScreenTest.latestList(activity);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tapDuringChange(list, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the server gone the loader stays after the ad slot at 34 (after the 30th card).
        server.stop();
        list.scrollToPosition(34);
        waitFor(() -> list.getAdapter().getItemCount() == 36);
        list.scrollToPosition(35);
        waitFor(() -> list.findViewHolderForAdapterPosition(35) != null);
        assertNull(list.findViewHolderForAdapterPosition(34).itemView.findViewById(R.id.address));
    }

    @Test
    public void job4_theFestivalTabListsItsCategoriesInAGrid() throws Exception {
        MainActivity activity = startApp();
        ((ActivityMainBinding) binding(activity)).viewPager.setCurrentItem(1);
        Fragment category = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView grid = ((FragmentFestivalBinding) binding(page(category, 0))).recyclerView;
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("Diwali", "Holi", "New Year"), names);
    }
}
