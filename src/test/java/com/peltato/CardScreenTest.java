package com.peltato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.activity.DetailActivity;
import com.peltato.activity.MainActivity;
import com.peltato.fragment.HomeFragment;
import com.peltato.fragment.home.LatestFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the card screen tests share: the interstitial countdown reset, opening a card from the
 * Latest list as the user does, and reading the screen, the saved pictures and the server's lists.
 */
public abstract class CardScreenTest extends AppTest {

    /**
     * The counter is static and outlives each test, so every test starts from the same count;
     * without this an interstitial could show or not depending on which tests ran before.
     */
    @Before
    public void resetInterstitialCountdown() {
        IntrestrialAdsManager.counter = 3;
    }

    /** The Latest tab's list once its first page is in. */
    static RecyclerView latestList(MainActivity main) {
        // A one-element array, since the lambda can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment home : main.getSupportFragmentManager().getFragments()) {
                if (home instanceof HomeFragment) {
                    for (Fragment page : home.getChildFragmentManager().getFragments()) {
                        if (page instanceof LatestFragment) {
                            list[0] = page.getView().findViewById(R.id.recyclerView);
                        }
                    }
                }
            }
            // A null adapter means the first page has not been listed yet, so the wait goes on.
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    /** Taps the list's item at the position, scrolling it into view first. */
    static void tap(RecyclerView list, int position) {
        // Only rows in view have holders, so without the scroll an off-screen position would never
        // be found.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Starts the app and opens the card at the position of the Latest list. */
    protected DetailActivity openLatest(int position) {
        MainActivity main = startApp();
        tap(latestList(main), position);
        return startedActivity(main, DetailActivity.class);
    }

    static void advanceClock(long millis) {
        // Runs the paused main looper's tasks that fall due within that time, so delayed posts
        // fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the saved-image toast and returns the files in the app's pictures folder. */
    static File[] savedPictures(Activity activity) {
        // The picture is written before this toast, so listing earlier could miss it. listFiles
        // gives null if the folder does not exist.
        waitFor(() -> "Image saved to the gallery!".equals(ShadowToast.getTextOfLatestToast()));
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name)).listFiles();
    }

    /** One field of each card of a list, as the server's API gives it. */
    protected List<String> serverCards(String api, String params, String field) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "card/" + api).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The form carries the JSON as one url-encoded field, e.g. "{}" is sent as
                // data=%7B%7D.
                out.write(("data=" + URLEncoder.encode(params, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            List<String> values = new ArrayList<>();
            // A card without the field, or an answer without "data", throws here and fails the
            // test.
            for (JsonElement card : new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class).getAsJsonArray("data")) {
                values.add(card.getAsJsonObject().get(field).getAsString());
            }
            return values;
        } catch (IOException e) {
            // Turns a network failure into a test failure, so callers need not declare
            // IOException.
            throw new AssertionError(e);
        }
    }
}
