/*
 * Binds fragment_politics the same way as the featured screen: inflate creates the layout, and
 * bind finds the list, the shimmer placeholder and the swip_refresh SwipeRefreshLayout by id under
 * a LinearLayout root and stores them in final fields. Any missing id stops bind with a
 * NullPointerException that names it, so a returned binding never holds a null view.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltato.R;

public final class FragmentPoliticsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  private FragmentPoliticsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull SwipeRefreshLayout swipRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
    this.swipRefresh = swipRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoliticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes yield no layout
    // params; callers get an unattached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoliticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_politics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoliticsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }

      // Uses swip_refresh; pointing this class at a layout that spells it swipe_refresh, as the
      // festival and quotes layouts do, fails here.
      id = R.id.swip_refresh;
      SwipeRefreshLayout swipRefresh = rootView.findViewById(id);
      if (swipRefresh == null) {
        break missingId;
      }

      return new FragmentPoliticsBinding((LinearLayout) rootView, recyclerView, shimmerView,
          swipRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
