package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * Holds the views of a category grid cell; bind fails unless both image and title exist under the
 * root.
 */
public final class AdapterCategoryBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after image and title have been found.
   */
  private AdapterCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the view is never added to the parent twice; a null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.adapter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    // A missing image or title breaks out here, leaving id set for the error message.
    missingId: {
      // Ids are searched only under this cell's root, so other layouts that use image do not clash
      // with this one.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise the cast throws.
      return new AdapterCategoryBinding((LinearLayout) rootView, image, title);
    }
    // The name is resolved only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
