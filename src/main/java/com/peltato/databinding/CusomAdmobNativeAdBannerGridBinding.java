/*
 * Wraps an inflated layout whose root is a UnifiedNativeAdView and exposes four of its child views
 * as typed fields: the app icon, the call-to-action button, the headline and the media view.
 * Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * child by ID once and creates the instance through the private constructor, so callers never call
 * findViewById themselves. Instances hold no state beyond these final references.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.peltato.R;

public final class CusomAdmobNativeAdBannerGridBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, kept under its concrete type so getRoot can return it
   * without a cast.
   */
  @NonNull
  private final UnifiedNativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  private CusomAdmobNativeAdBannerGridBinding(@NonNull UnifiedNativeAdView rootView,
      @NonNull ImageView adAppIcon, @NonNull Button adCallToAction, @NonNull TextView adHeadline,
      @NonNull MediaView adMedia) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static CusomAdmobNativeAdBannerGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToParent false, so it only supplies layout params
   * for the root. Attaching happens here through addView, which means a true flag needs a non-null
   * parent.
   */
  @NonNull
  public static CusomAdmobNativeAdBannerGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cusom_admob_native_ad_banner_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CusomAdmobNativeAdBannerGridBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a UnifiedNativeAdView; any other root type
      // makes bind fail with ClassCastException, after all four lookups have succeeded.
      return new CusomAdmobNativeAdBannerGridBinding((UnifiedNativeAdView) rootView, adAppIcon,
          adCallToAction, adHeadline, adMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
