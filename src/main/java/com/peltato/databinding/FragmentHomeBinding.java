/*
 * Gives typed access to eleven views of fragment_home: inflate builds the layout and passes the
 * root to bind, which looks each view up by id in a fixed order and hands all of them to the
 * private constructor. Nothing is optional; the first id that cannot be found ends bind with a
 * NullPointerException naming it, so a layout change that drops or renames any of these ids fails
 * at bind time, not at first use. The root must be a LinearLayout.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.peltato.R;

/**
 * Binds the Home tab: the same search bar as the category screen, the card pages with their tabs,
 * and the search results with their shimmer placeholder.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the id btn_cancle; field and id share that spelling, so a rename has to change the
   * layout id and every caller together.
   */
  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconSearchGray;

  @NonNull
  public final LinearLayout imgSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final TextView search;

  /**
   * The text field of the search bar, an EditText, while search and btnCancle are plain TextViews.
   */
  @NonNull
  public final EditText searchCard;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments arrive in the same alphabetical order as the ids bind checks; with several views of
   * one type, such as two ImageViews, two TextViews and three LinearLayouts counting the root, a
   * swapped argument would still compile.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull ImageView iconSearch, @NonNull ImageView iconSearchGray,
      @NonNull LinearLayout imgSearch, @NonNull RecyclerView recyclerSearch,
      @NonNull TextView search, @NonNull EditText searchCard, @NonNull LinearLayout searchView,
      @NonNull ShimmerFrameLayout shimmerView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.iconSearch = iconSearch;
    this.iconSearchGray = iconSearchGray;
    this.imgSearch = imgSearch;
    this.recyclerSearch = recyclerSearch;
    this.search = search;
    this.searchCard = searchCard;
    this.searchView = searchView;
    this.shimmerView = shimmerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params; with the one-argument inflate it
    // is null, so layout_ attributes on the root are not turned into params.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_cancle;
      TextView btnCancle = rootView.findViewById(id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.icon_search;
      ImageView iconSearch = rootView.findViewById(id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.icon_search_gray;
      ImageView iconSearchGray = rootView.findViewById(id);
      if (iconSearchGray == null) {
        break missingId;
      }

      id = R.id.img_search;
      LinearLayout imgSearch = rootView.findViewById(id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = rootView.findViewById(id);
      if (recyclerSearch == null) {
        break missingId;
      }

      // search is the label of the search bar; the query itself is typed into search_card.
      id = R.id.search;
      TextView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_card;
      EditText searchCard = rootView.findViewById(id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.search_view;
      LinearLayout searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }

      // bind only finds the tabs and the pager; it does not connect them to each other.
      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast then requires fragment_home's
      // root to be a LinearLayout, or ClassCastException is thrown even though every id check
      // passed.
      return new FragmentHomeBinding((LinearLayout) rootView, btnCancle, iconSearch, iconSearchGray,
          imgSearch, recyclerSearch, search, searchCard, searchView, shimmerView, tabLayout,
          viewPager);
    }
    // Example: if recycler_search is absent but every id before it exists, id still holds
    // R.id.recycler_search here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
