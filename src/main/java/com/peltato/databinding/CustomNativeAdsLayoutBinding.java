/*
 * Binds a layout with a RelativeLayout root holding six containers: two com.facebook.ads
 * NativeAdLayouts, two CardViews and two LinearLayouts. inflate builds the tree and hands it to
 * bind. bind resolves all six by ID in a fixed order and constructs the binding, or throws naming
 * the first ID it could not find. The binding only exposes these containers; filling them is left
 * to whoever holds it.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;
import com.peltato.R;

public final class CustomNativeAdsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final NativeAdLayout fbNativeAdContainerGrid;

  @NonNull
  public final CardView llCard;

  @NonNull
  public final CardView llGrid;

  @NonNull
  public final LinearLayout llNative;

  @NonNull
  public final LinearLayout llNativeGrid;

  /**
   * Private, so only bind creates instances, and it does so only after every view has been
   * confirmed non-null.
   */
  private CustomNativeAdsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NativeAdLayout fbNativeAdContainer,
      @NonNull NativeAdLayout fbNativeAdContainerGrid, @NonNull CardView llCard,
      @NonNull CardView llGrid, @NonNull LinearLayout llNative,
      @NonNull LinearLayout llNativeGrid) {
    this.rootView = rootView;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.fbNativeAdContainerGrid = fbNativeAdContainerGrid;
    this.llCard = llCard;
    this.llGrid = llGrid;
    this.llNative = llNative;
    this.llNativeGrid = llNativeGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomNativeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params for the root from the parent's type
   * even when it is not attached. Attachment happens through addView only when requested.
   */
  @NonNull
  public static CustomNativeAdsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_native_ads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomNativeAdsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below with id
    // still set. Control never falls off the block's end, because the block ends in a return.
    missingId: {
      id = R.id.fb_native_ad_container;
      NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.fb_native_ad_container_grid;
      NativeAdLayout fbNativeAdContainerGrid = rootView.findViewById(id);
      if (fbNativeAdContainerGrid == null) {
        break missingId;
      }

      id = R.id.ll_card;
      CardView llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_grid;
      CardView llGrid = rootView.findViewById(id);
      if (llGrid == null) {
        break missingId;
      }

      id = R.id.ll_native;
      LinearLayout llNative = rootView.findViewById(id);
      if (llNative == null) {
        break missingId;
      }

      id = R.id.ll_native_grid;
      LinearLayout llNativeGrid = rootView.findViewById(id);
      if (llNativeGrid == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout; this is checked
      // only after all six lookups succeed.
      return new CustomNativeAdsLayoutBinding((RelativeLayout) rootView, fbNativeAdContainer,
          fbNativeAdContainerGrid, llCard, llGrid, llNative, llNativeGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
