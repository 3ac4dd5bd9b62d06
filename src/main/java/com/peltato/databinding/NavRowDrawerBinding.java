/*
 * Gives typed access to one navigation drawer row: a RelativeLayout root holding an ImageView and
 * a TextView title. Callers inflate the row, or bind a row view they already hold. bind resolves
 * both children by id and builds the holder, or throws with the name of the first id that is
 * absent.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

public final class NavRowDrawerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private NavRowDrawerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavRowDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavRowDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params; the flag alone
    // decides the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_row_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavRowDrawerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so the failure path below knows which child was absent;
      // image is checked first, then title.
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

      // Any root that is not a RelativeLayout causes a ClassCastException here.
      return new NavRowDrawerBinding((RelativeLayout) rootView, image, title);
    }
    // Entered only via break; getResourceName turns the numeric id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
