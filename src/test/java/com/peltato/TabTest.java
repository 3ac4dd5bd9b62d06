package com.peltato;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peltato.AdsManager.IntrestrialAdsManager;
import com.peltato.activity.MainActivity;
import com.peltato.databinding.ActivityMainBinding;
import com.peltato.model.CardModel;
import com.peltato.utils.Constants;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs as a user switches them, the shown fragments' view bindings, and the
 * cards a list holds.
 */
public abstract class TabTest extends AppTest {

    @Before
    public void resetStatics() {
        // Static fields keep their values between tests in one process, so they are set back
        // before each test.
        IntrestrialAdsManager.counter = 3;
        Constants.IS_PROFILE_CHANGE = false;
    }

    /** Taps the main tab at the position and returns its fragment. */
    static <T extends Fragment> T selectTab(MainActivity activity, int position, Class<T> type) {
        ActivityMainBinding main = binding(activity);
        // The first added fragment of the given type is returned, whichever tab it belongs to.
        main.tabLayout.getTabAt(position).select();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The ids of the cards a list's adapter holds, ad slots and loading rows as null. */
    static List<String> cardIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        // Reads the adapter's private field by name, so every adapter passed here needs an
        // arrayList of DataBean.
        for (CardModel.DataBean card : ReflectionHelpers.<List<CardModel.DataBean>>getField(list.getAdapter(), "arrayList")) {
            ids.add(card == null ? null : card.getId());
        }
        return ids;
    }
}
