package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.peltato.activity.MainActivity;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.databinding.FragmentCategoryBinding;
import com.peltato.databinding.FragmentDayBinding;
import com.peltato.databinding.FragmentFestivalBinding;
import com.peltato.databinding.FragmentHomeBinding;
import com.peltato.databinding.FragmentLatestBinding;
import com.peltato.databinding.FragmentTopListBinding;
import com.peltato.network.RetrofitUtils;
import com.peltato.utils.Constants;
import com.peltato.utils.StoreUserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * The lists: a Home tab's paged cards with the user's details and logo on each, their paging
 * rule, and a category tab's grid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeListTest extends AppTest {

    /** The first page of a fragment that its parent's pager holds at the given position. */
    private static Fragment page(Fragment parent, int position) {
        // Relies on the child manager listing the pager's pages in the order of their positions.
        return parent.getChildFragmentManager().getFragments().get(position);
    }

    @Test
    public void latestListsPagedCardsWithTheUsersDetailsAndLogo_aShortPageEndsThePaging() throws Exception {
        startApp();
        StoreUserData storeUserData = new StoreUserData(app);
        List<String> details = Arrays.asList("Ann Example", "Baker", "555 0101", "ann@mail.example", "1 Main Street", "ann.example");
        List<String> keys = Arrays.asList("NAME", Constants.JOB_TITLE, "PHONE", "EMAIL", Constants.ADDRESS, Constants.WEBSITE);
        for (int i = 0; i < keys.size(); i++) {
            storeUserData.setString(keys.get(i), details.get(i));
        }
        // A later start lists the cards with the details now stored.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Fragment 0 of the main screen is the Home tab.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = ((FragmentLatestBinding) binding(page(home, 0))).recyclerView;
        // 30 cards and an ad slot after every 6.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        // 30 cards plus 5 ad slots, after cards 6, 12, 18, 24 and 30; the last slot sits at 34.
        assertEquals(35, list.getAdapter().getItemCount());
        ViewGroup overlay = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address);
        // Seven children: the six detail texts and the logo, added after the row is bound.
        waitFor(() -> overlay.getChildCount() == 7);
        List<String> texts = new ArrayList<>();
        ImageView logo = null;
        // Every child that is not a text is taken as the logo; any other view type fails the cast.
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) overlay.getChildAt(i)).getText().toString());
            } else {
                logo = (ImageView) overlay.getChildAt(i);
            }
        }
        // Order is not checked, only that each detail is shown.
        assertTrue(texts.containsAll(details));
        // Real pixels to read need the native graphics mode set on the class.
        Bitmap bitmap = ((BitmapDrawable) logo.getDrawable()).getBitmap();
        assertEquals(0xFFFFD600, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // The layouts put the logo at y 30 of 500, scaled like the texts to the card's height.
        assertEquals(overlay.getLayoutParams().height * 30 / 500f, logo.getY(), 1);

        // Reaching the ad slot that ends page 1 loads page 2.
        list.scrollToPosition(34);
        // 35 + 10 cards + the ad slot after the sixth of them = 46.
        waitFor(() -> list.getAdapter().getItemCount() == 46);
        // Page 2 had 10 cards: no further call, which the stopped server would leave loading.
        server.stop();
        list.scrollToPosition(45);
        waitFor(() -> list.findViewHolderForAdapterPosition(45) != null);
        // A further call would have added a loader row, making 47.
        assertEquals(46, list.getAdapter().getItemCount());
    }

    /** While the next page loads, the ad slot ending a page stays an ad; a tap while the list changes does nothing. */
    @Test
    public void adSlotStaysAnAdWhileTheNextPageLoadsAndATapDuringAChangeDoesNothing() {
        MainActivity activity = startApp();
        RecyclerView list = CardScreenTest.latestList(activity);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tapDuringChange(list, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the server gone the loader stays after the ad slot at 34 (after the 30th card).
        server.stop();
        list.scrollToPosition(34);
        // 35 rows plus the loader row.
        waitFor(() -> list.getAdapter().getItemCount() == 36);
        list.scrollToPosition(35);
        waitFor(() -> list.findViewHolderForAdapterPosition(35) != null);
        // No address view means the row at 34 is still the ad slot, not a card.
        assertNull(list.findViewHolderForAdapterPosition(34).itemView.findViewById(R.id.address));
    }

    /** Runs the main looper until no call to the server is left and each answer is handled. */
    private static void awaitCalls() {
        // Reads RetrofitUtils' private static field by name; renaming that field breaks this
        // helper.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getStaticField(RetrofitUtils.class, "client").dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // An answer's callback is posted to the main looper, so it still has to run after the call
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A category tab shown again before its first answer still lists each category once. */
    @Test
    public void theFestivalTabListsItsCategoriesInAGrid() throws Exception {
        MainActivity activity = startApp();
        ViewPager tabs = ((ActivityMainBinding) binding(activity)).viewPager;
        // Switching away and back before the first answer could ask for the list twice; exactly 3
        // rows shows each category listed once.
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        tabs.setCurrentItem(1);
        Fragment category = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView grid = ((FragmentFestivalBinding) binding(page(category, 0))).recyclerView;
        // Waiting for all calls first lets a second answer arrive before the count is checked.
        awaitCalls();
        assertEquals(3, grid.getAdapter().getItemCount());
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("Diwali", "Holi", "New Year"), names);

        ViewPager pages = ((FragmentCategoryBinding) binding(category)).viewPager;
        // The same for the inner pager's second page; false switches at once, without a scroll
        // animation.
        pages.setCurrentItem(1, false);
        pages.setCurrentItem(0, false);
        pages.setCurrentItem(1, false);
        awaitCalls();
        assertEquals(3, ((FragmentDayBinding) binding(page(category, 1))).recyclerView.getAdapter().getItemCount());
    }

    /** Home pages whose views are rebuilt while the fragments stay list their cards again. */
    @Test
    public void rebuiltHomePagesListTheirCardsAgain() {
        Fragment home = startApp().getSupportFragmentManager().getFragments().get(0);
        ViewPager pages = ((FragmentHomeBinding) binding(home)).viewPager;
        pages.setCurrentItem(1, false);
        RecyclerView latest = ((FragmentLatestBinding) binding(page(home, 0))).recyclerView;
        waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getItemCount() == 35);
        latest.scrollToPosition(34);
        // Latest's second page brings 35 rows to 46.
        waitFor(() -> latest.getAdapter().getItemCount() == 46);
        awaitCalls();

        // After a profile edit, as well.
        Constants.IS_PROFILE_CHANGE = true;
        Fragment latestPage = page(home, 0), topPage = page(home, 1);
        FragmentManager manager = home.getChildFragmentManager();
        // commitNow runs each step at once; detach destroys the views while the fragment instances
        // stay, and attach builds new views.
        manager.beginTransaction().detach(latestPage).detach(topPage).commitNow();
        manager.beginTransaction().attach(latestPage).attach(topPage).commitNow();
        pages.setCurrentItem(0, false);
        pages.setCurrentItem(1, false);
        // Latest's new list keeps its place at the end, so its second page follows the first again.
        RecyclerView rebuilt = ((FragmentLatestBinding) binding(latestPage)).recyclerView;
        waitFor(() -> rebuilt.getAdapter() != null && rebuilt.getAdapter().getItemCount() == 46);
        awaitCalls();
        // The Top page lists its first page again: 35 rows.
        assertEquals(35, ((FragmentTopListBinding) binding(topPage)).recyclerView.getAdapter().getItemCount());
    }
}
