/*
 * Seeds the server with a profile and some liked cards through the app's own Retrofit API before
 * the app starts. It then checks that the Setting tab shows the profile fields and logo and that
 * its button opens Edit profile. It also checks that the liked-cards list comes back newest first
 * and reloads without repeats when the tab is shown again.
 */
package com.peltato;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.peltato.activity.EditProfileActivity;
import com.peltato.activity.MainActivity;
import com.peltato.databinding.FragmentFavouriteImageBinding;
import com.peltato.databinding.FragmentProfileBinding;
import com.peltato.fragment.HomeFragment;
import com.peltato.fragment.ProfileFragment;
import com.peltato.interfaces.Api_Interface;
import com.peltato.network.RetrofitUtils;
import com.peltato.utils.StoreUserData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The Setting tab shows the stored profile and its logo, opens Edit profile, and lists the liked cards. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTabTest extends TabTest {

    /** Likes the cards as the device's user (logging the device in if the app has not), through the API the card screen uses; returns the token. */
    private String like(String... cardIds) throws Exception {
        Api_Interface api = RetrofitUtils.callAPI();
        // An empty stored token means the app has not logged this device in yet; the login's token
        // is then used for the likes and returned for further calls.
        String token = new StoreUserData(app).getString("TOKEN");
        if (token.isEmpty()) {
            token = new JSONObject(api.login("test-device", "test").execute().body().string()).getJSONObject("data").getString("token");
        }
        for (String id : cardIds) {
            // Each like is posted as a small JSON body naming the card; closing the response body
            // frees the connection, since the answer is not read.
            api.getDataAPI("post_card_like.php", token, "{\"card_id\":\"" + id + "\"}").execute().body().close();
        }
        return token;
    }

    @Test
    public void settingTabShowsProfileLogoEditButtonAndLikedCards() throws Exception {
        // The token returned by like also authorises the profile edit, whose fields go as one JSON
        // text part with null as the third argument.
        RetrofitUtils.callAPI().editProfile(like("5", "12", "20"), RequestBody.create(MediaType.parse("text/plain"),
                "{\"name\":\"Asha Rao\",\"phone_no\":\"555 0101\",\"email\":\"asha@mail.example\",\"address\":\"1 Lake Road\"}"), null).execute().body().close();
        MainActivity activity = startApp();
        ProfileFragment profile = selectTab(activity, 2, ProfileFragment.class);
        FragmentProfileBinding b = binding(profile);
        assertEquals("Asha Rao", b.name.getText().toString());
        assertEquals("555 0101", b.phone.getText().toString());
        assertEquals("asha@mail.example", b.email.getText().toString());
        assertEquals("1 Lake Road", b.address.getText().toString());
        // The logo loads asynchronously, so the wait ends only when its top-left pixel has the
        // colour #FFD600.
        waitFor(() -> b.image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) b.image.getDrawable()).getBitmap().getPixel(0, 0) == Color.parseColor("#FFD600"));

        // The liked cards sit in the Setting tab's first child fragment.
        FragmentFavouriteImageBinding liked = binding(profile.getChildFragmentManager().getFragments().get(0));
        waitFor(() -> liked.recyclerView.getAdapter() != null);
        // Liked in the order 5, 12, 20, the cards come back with the newest like first.
        assertEquals(Arrays.asList("20", "12", "5"), cardIds(liked.recyclerView));

        b.editProfile.performClick();
        startedActivity(activity, EditProfileActivity.class);
    }

    /** Showing the tab again reloads the liked cards from the first page, so a later like appears once and nothing repeats. */
    @Test
    public void likedCardsReloadWhenTheTabIsShownAgain() throws Exception {
        like("9");
        MainActivity activity = startApp();
        FragmentFavouriteImageBinding liked = binding(selectTab(activity, 2, ProfileFragment.class).getChildFragmentManager().getFragments().get(0));
        waitFor(() -> liked.recyclerView.getAdapter() != null);
        assertEquals(Arrays.asList("9"), cardIds(liked.recyclerView));
        // This like happens after the list has loaded, so only a reload can show it.
        like("27");
        selectTab(activity, 0, HomeFragment.class);
        selectTab(activity, 2, ProfileFragment.class);
        waitFor(() -> liked.recyclerView.getAdapter().getItemCount() == 2);
        // 27 comes first and 9 appears once, so the reload starts over at the first page instead
        // of adding to the old list.
        assertEquals(Arrays.asList("27", "9"), cardIds(liked.recyclerView));
    }
}
