/*
 * Wraps the shimmer grid layout, whose only bound view is its NestedScrollView root. The inflate
 * overloads end in bind, which checks for null and casts, with no child lookups.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

public final class LayoutShimmerGridBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private LayoutShimmerGridBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShimmerGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShimmerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_shimmer_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShimmerGridBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at run time, so it is checked here and reported
    // by parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the view is a NestedScrollView.
    return new LayoutShimmerGridBinding((NestedScrollView) rootView);
  }
}
