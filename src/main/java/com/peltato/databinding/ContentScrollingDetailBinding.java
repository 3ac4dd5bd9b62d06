package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltato.R;

/**
 * Binds the scrolling part of the card screen, the similar-card list with its shimmer placeholder;
 * activity_detail includes it as ll_content.
 */
public final class ContentScrollingDetailBinding implements ViewBinding {
  /**
   * Same object as swipRefresh, because bind casts the one root into both fields.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout llSimilarCard;

  @NonNull
  public final RecyclerView recyclerSimilarCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final SwipeRefreshLayout swipRefresh;

  /**
   * Private, so instances come only from bind, which has already found every view.
   */
  private ContentScrollingDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout llSimilarCard, @NonNull RecyclerView recyclerSimilarCard,
      @NonNull NestedScrollView scrollView, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull SwipeRefreshLayout swipRefresh) {
    this.rootView = rootView;
    this.llSimilarCard = llSimilarCard;
    this.recyclerSimilarCard = recyclerSimilarCard;
    this.scrollView = scrollView;
    this.shimmerView = shimmerView;
    this.swipRefresh = swipRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentScrollingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentScrollingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the view is never added to the parent twice; a null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.content_scrolling_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollingDetailBinding bind(@NonNull View rootView) {
    // Called with the included root from ActivityDetailBinding.bind, so every lookup searches only
    // this layout's own subtree.
    int id;
    // A missing view breaks out here, leaving id set for the error message.
    missingId: {
      // The lookup order decides which id is reported when several are absent; only the first
      // missing one is named.
      id = R.id.ll_similar_card;
      LinearLayout llSimilarCard = rootView.findViewById(id);
      if (llSimilarCard == null) {
        break missingId;
      }

      id = R.id.recycler_similar_card;
      RecyclerView recyclerSimilarCard = rootView.findViewById(id);
      if (recyclerSimilarCard == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = rootView.findViewById(id);
      if (shimmerView == null) {
        break missingId;
      }

      // swipRefresh is the root itself and is cast, not looked up: where activity_detail includes
      // this layout, the include's id ll_content replaces the root's own id.
      SwipeRefreshLayout swipRefresh = (SwipeRefreshLayout) rootView;

      // The root must be a SwipeRefreshLayout or the cast throws ClassCastException.
      return new ContentScrollingDetailBinding((SwipeRefreshLayout) rootView, llSimilarCard,
          recyclerSimilarCard, scrollView, shimmerView, swipRefresh);
    }
    // id is always one of the R.id constants set above, so this resolves to a name such as
    // "com.peltato:id/scroll_view".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, the same type a null rootView raises at the
    // first findViewById.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
