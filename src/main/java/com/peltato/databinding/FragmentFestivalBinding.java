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

/**
 * Same three list views as the day screen, with the same ids, under a LinearLayout root.
 */
public final class FragmentFestivalBinding implements ViewBinding {
  /**
   * The type is fixed by the cast in bind, so a layout whose root is a different element fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Named after the id swipe_refresh, so this field's name differs from the swipRefresh field of
   * the swip_refresh lists.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so bind is the only way in and every field is non-null once constructed.
   */
  private FragmentFestivalBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shimmerView = shimmerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFestivalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_ attributes are not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the addView below attaches only when asked, and needs parent
    // non-null then.
    View root = inflater.inflate(R.layout.fragment_festival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFestivalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // On the first null lookup control leaves the block with id set to that view's id for the error
    // message.
    missingId: {
      // Other list layouts use the same id name, but the search covers only this root's subtree,
      // so they never clash.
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

      // This layout uses the id swipe_refresh, like the day screen, while the home card lists use
      // swip_refresh for the same role.
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentFestivalBinding((LinearLayout) rootView, recyclerView, shimmerView,
          swipeRefresh);
    }
    // For a missing recyclerView this reads "Missing required view with ID:
    // com.peltato:id/recyclerView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
