/*
 * Binds a layout with a RelativeLayout root containing a RecyclerView, a ShimmerFrameLayout and a
 * SwipeRefreshLayout found under the ID swip_refresh. inflate builds the tree and passes it to
 * bind. bind checks the three IDs in a fixed order and returns a binding with final references, or
 * throws naming the first missing one.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltato.R;

public final class FragmentFavouriteImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Bound to R.id.swip_refresh, so the layout must use that exact ID. An element with the ID
   * swipe_refresh would not be found, and bind would throw.
   */
  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  private FragmentFavouriteImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull SwipeRefreshLayout swipRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
    this.swipRefresh = swipRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the caller must add getRoot() to its container.
   */
  @NonNull
  public static FragmentFavouriteImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouriteImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourite_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouriteImageBinding bind(@NonNull View rootView) {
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

      id = R.id.swip_refresh;
      SwipeRefreshLayout swipRefresh = rootView.findViewById(id);
      if (swipRefresh == null) {
        break missingId;
      }

      return new FragmentFavouriteImageBinding((RelativeLayout) rootView, recyclerView, shimmerView,
          swipRefresh);
    }
    // If recyclerView is absent, the very first lookup breaks out, so id is R.id.recyclerView and
    // the message ends with id/recyclerView. The other two views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
