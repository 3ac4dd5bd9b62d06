package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * Holds the views of a card row: the card image, the overlay the user's details are placed on, and
 * the premium badge.
 */
public final class AdapterLatestCategoryBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The overlay is a RelativeLayout, so a view of another type with the address id throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout address;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgPro;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private AdapterLatestCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout address, @NonNull ImageView image, @NonNull ImageView imgPro) {
    this.rootView = rootView;
    this.address = address;
    this.image = image;
    this.imgPro = imgPro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLatestCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLatestCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view is never added to the parent twice; a null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.adapter_latest_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLatestCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // Missing views are reported one at a time, in the order of the lookups below.
    missingId: {
      // The overlay that the adapters fill with the user's details; it and image are siblings under
      // the root, since both are given RelativeLayout.LayoutParams.
      id = R.id.address;
      RelativeLayout address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The same img_pro id as the grid cell; each binding searches only its own root.
      id = R.id.img_pro;
      ImageView imgPro = rootView.findViewById(id);
      if (imgPro == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, otherwise the cast throws.
      return new AdapterLatestCategoryBinding((RelativeLayout) rootView, address, image, imgPro);
    }
    // The name is resolved only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
