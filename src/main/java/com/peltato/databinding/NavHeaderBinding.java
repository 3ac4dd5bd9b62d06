/*
 * Binds the navigation header layout: a RelativeLayout root with an ImageView and a TextView under
 * it. The inflate overloads create the view tree and hand it to bind. bind finds each child by id
 * in a fixed order and returns the holder, or throws a NullPointerException naming the first id it
 * could not find, so every public field is non-null once an instance exists.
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

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView userName;

  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.image = image;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the view is attached below when the flag says so,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // image is looked up before userName; id records the current one so a failure can be
      // reported by name.
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for any other root type.
      return new NavHeaderBinding((RelativeLayout) rootView, image, userName);
    }
    // Only reached by a break, when one of the lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
