/*
 * Builds MainActivity under different conditions. On the first start it checks the device login,
 * what that login stores, and the tabs and drawer it builds. A later start keeps the stored token.
 * Failed logins are tested with no device id and no network, then with an error status and with an
 * empty body. The remaining tests cover the intent each drawer row starts, Back's two-press exit
 * and how it closes an open search first, the tabs after re-creation, and SearchActivity's
 * background. Tests that need the server gone stop it or point RetrofitUtils.BASE_URL elsewhere
 * before building the activity.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peltato.activity.MainActivity;
import com.peltato.activity.SearchActivity;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.databinding.FragmentCategoryBinding;
import com.peltato.databinding.FragmentHomeBinding;
import com.peltato.fragment.CategoryFragment;
import com.peltato.fragment.HomeFragment;
import com.peltato.fragment.ProfileFragment;
import com.peltato.network.RetrofitUtils;
import com.peltato.utils.Constants;
import com.peltato.utils.Loader;
import com.peltato.utils.StoreUserData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen: the device login on first start and its failures, the drawer's rows, Back,
 * and SearchActivity's layout.
 */
public class MainActivityTest extends AppTest {

    /**
     * Used for both the first and the later start. It checks three tabs in Home, Category and
     * Setting order, the Home, Category and Profile fragments at positions 0 to 2, and a drawer of
     * seven items.
     */
    private static void assertTabsAndDrawerBuilt(MainActivity activity) throws ReflectiveOperationException {
        ActivityMainBinding binding = binding(activity);
        TabLayout tabs = binding.tabLayout;
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Home", "Category", "Setting"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.get(0) instanceof HomeFragment && fragments.get(1) instanceof CategoryFragment && fragments.get(2) instanceof ProfileFragment);
        assertEquals(7, binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void firstStartLogsInAndBuildsTabsAndDrawer_laterStartSkipsTheLogin() throws Exception {
        MainActivity first = startApp();
        StoreUserData storeUserData = new StoreUserData(app);
        String token = storeUserData.getString("TOKEN");
        // IMAGE_PATH is the test server's base URL plus img/logo.png, so the stored value is built
        // from the same base URL the server reports.
        assertEquals(server.baseUrl() + "img/logo.png", storeUserData.getString(Constants.IMAGE_PATH));
        assertEquals("1", storeUserData.getString("SOCIAL_ID"));
        assertEquals("test-device", storeUserData.getString("USER_ID"));
        assertTabsAndDrawerBuilt(first);

        // With the server gone, a login call could not succeed: the tabs show that none was made.
        server.stop();
        MainActivity second = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertTabsAndDrawerBuilt(second);
        // The token from the first start is unchanged, so the second start stored no new one.
        assertEquals(token, storeUserData.getString("TOKEN"));
    }

    @Test
    public void failedLoginShowsTheServersMessage_noNetworkShowsThePopup() {
        // Clearing ANDROID_ID and the active network sets up both failures in one start. The
        // no-network dialog appears, and the login is refused with the server's device-id message
        // as a toast.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        assertEquals("No internet connection. Please check your network.", message.getText().toString());
        waitFor(() -> "Device id is missing".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no fragment was added, no token was stored, and Loader.isExist is
        // false, so the loader was hidden.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(new StoreUserData(app).getString("TOKEN").isEmpty());
        assertFalse(Loader.isExist(activity));
    }

    @Test
    public void loginErrorStatusOrBlankBodyHidesTheLoader_backStillAsksToExit() throws Exception {
        // A local server on a free port (port 0). Its handler answers 200 with a length of -1,
        // which sendResponseHeaders takes as no body.
        HttpServer blank = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        blank.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        blank.start();
        // Two failing endpoints, one after the other: the test server's none/ path for an error
        // status, then the blank server's root for an empty 200 body.
        for (String url : new String[]{server.baseUrl() + "none/", "http://127.0.0.1:" + blank.getAddress().getPort() + "/"}) {
            RetrofitUtils.BASE_URL = url;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // In each case the loader must end up hidden, and Back then gives the first-press exit
            // toast instead of finishing.
            waitFor(() -> !Loader.isExist(activity));
            activity.onBackPressed();
            assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        }
        // stop(0) shuts the blank server down without waiting for open exchanges.
        blank.stop(0);
    }

    @Test
    public void eachDrawerRowStartsItsIntent() throws Exception {
        MainActivity activity = startApp();
        // No media store runs here: the share's image goes to a stream the test keeps.
        ByteArrayOutputStream logo = new ByteArrayOutputStream();
        Uri image = Uri.parse("content://media/external/images/media/1");
        // The shadow resolver routes writes for this Uri into the stream, so the bytes the share
        // row writes for its image can be counted at the end.
        shadowOf(app.getContentResolver()).registerOutputStream(image, logo);
        RecyclerView drawer = ((ActivityMainBinding) binding(activity)).recyclerView;
        List<String> started = new ArrayList<>();
        Intent share = null;
        // Rows 1 to 6 are tapped in order. Each is scrolled into view and laid out by idling the
        // main looper before its view holder is read.
        for (int row = 1; row <= 6; row++) {
            drawer.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            drawer.findViewHolderForAdapterPosition(row).itemView.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The share row starts a chooser, so its wrapped send intent is taken out and recorded
            // like the other rows' intents.
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // Of the six intents only the send intent has no data Uri, so share ends up holding it
            // and the other rows leave share unchanged.
            share = intent.getData() == null ? intent : share;
            // Each entry is the action plus either the data Uri or, for the send intent, its
            // EXTRA_STREAM. The mailto address shows @ percent-encoded as %40.
            started.add(intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM)));
        }
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO + " mailto:feedback%40mail.example",
                Intent.ACTION_VIEW + " market://details?id=com.peltato",
                Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Example+Developer",
                Intent.ACTION_SEND + " " + image,
                Intent.ACTION_VIEW + " https://appsite.example/greeting_card/extra/android/terms_and_conditions.html",
                Intent.ACTION_VIEW + " https://appsite.example/greeting_card/extra/android/privacy_policy.html"), started);
        // The share text ends with the store link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.peltato"));
        // A non-empty stream shows the logo image was actually written for the share.
        assertTrue(logo.size() > 0);
    }

    @Test
    public void backWarnsThenExitsWithinTwoSeconds_openSearchClosesFirst() throws Exception {
        MainActivity activity = startApp();
        FragmentHomeBinding home = binding(activity.getSupportFragmentManager().getFragments().get(0));
        // With search open, the first Back only hides the search view and shows no toast.
        home.imgSearch.performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, home.searchView.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Advancing the clock 2000 ms lets the exit window lapse. The next Back therefore warns
        // again (the second toast) instead of finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // This Back comes inside the window after the last warning, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Turning the device re-creates the screen and its tabs; Back still closes an open search first. */
    @Test
    public void theRecreatedScreenKeepsItsTabsAndBack() {
        startApp();
        // recreate() tears down the activity and builds it again as a configuration change would,
        // so the checks below run on the new instance.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().recreate().get();
        ActivityMainBinding main = binding(activity);
        main.tabLayout.getTabAt(1).select();
        FragmentCategoryBinding category = binding(activity.getSupportFragmentManager().getFragments().get(1));
        // Opening search from the Category tab hides the main menu. Back then closes the search
        // and shows the menu again.
        category.imgSearch.performClick();
        assertEquals(View.GONE, main.menu.getVisibility());
        activity.onBackPressed();
        assertEquals(View.GONE, category.searchView.getVisibility());
        assertEquals(View.VISIBLE, main.menu.getVisibility());
    }

    @Test
    public void searchActivityShowsItsLayout() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The content view's background must be a ColorDrawable, or the cast fails, and its colour
        // must equal the background colour resource.
        assertEquals(activity.getColor(R.color.background), ((ColorDrawable) content.getBackground()).getColor());
    }
}
