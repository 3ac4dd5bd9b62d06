/*
 * Binds a layout with a LinearLayout root containing two RelativeLayouts, two LinearLayouts, two
 * ImageViews, two TextViews, an EditText, a RecyclerView, a TabLayout and a ViewPager. inflate
 * builds the tree and passes its root to bind. bind resolves all twelve child views in a fixed
 * order and hands them to the private constructor, or throws naming the first missing ID. Fields
 * are final, so a view swapped into the tree after bind is not reflected in the binding.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltato.R;

public final class FragmentCategoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, and getRoot returns it with that type, so callers can use LinearLayout
   * methods without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final ImageView iconSearchGray;

  /**
   * bind assigns the findViewById result straight to this LinearLayout type. The element with this
   * ID must therefore be a LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout imgSearch;

  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final TextView search;

  @NonNull
  public final EditText searchCard;

  @NonNull
  public final LinearLayout searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ViewPager viewPager;

  private FragmentCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancle,
      @NonNull ImageView iconSearch, @NonNull ImageView iconSearchGray,
      @NonNull LinearLayout imgSearch, @NonNull RelativeLayout llToolbar,
      @NonNull RecyclerView recyclerSearch, @NonNull TextView search,
      @NonNull EditText searchCard, @NonNull LinearLayout searchView,
      @NonNull TabLayout tabLayout, @NonNull RelativeLayout toolbar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.iconSearch = iconSearch;
    this.iconSearchGray = iconSearchGray;
    this.imgSearch = imgSearch;
    this.llToolbar = llToolbar;
    this.recyclerSearch = recyclerSearch;
    this.search = search;
    this.searchCard = searchCard;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The checks stop at the first null lookup, so each call reports at most one missing view even
    // if several are absent.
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

      id = R.id.ll_toolbar;
      RelativeLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_search;
      RecyclerView recyclerSearch = rootView.findViewById(id);
      if (recyclerSearch == null) {
        break missingId;
      }

      id = R.id.search;
      // findViewById searches the root and all its descendants and returns the first match. An ID
      // reused elsewhere in the tree would bind whichever element is found first.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((LinearLayout) rootView, btnCancle, iconSearch,
          iconSearchGray, imgSearch, llToolbar, recyclerSearch, search, searchCard, searchView,
          tabLayout, toolbar, viewPager);
    }
    // For example, if ll_toolbar is the first missing ID, the four lookups before it succeed. id
    // still equals R.id.ll_toolbar, and the exception message ends with id/ll_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
