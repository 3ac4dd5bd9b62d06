/*
 * Binds one tab's layout: a LinearLayout root and an ImageView icon. inflate creates the tree and
 * passes it to bind. bind reuses the root itself as tabBackground and looks up only the icon by
 * id, throwing a NullPointerException if tab_icon is absent.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabBackground;

  @NonNull
  public final ImageView tabIcon;

  private TabLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabBackground,
      @NonNull ImageView tabIcon) {
    this.rootView = rootView;
    this.tabBackground = tabBackground;
    this.tabIcon = tabIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below attaches when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root serves as tabBackground, taken by cast rather than by lookup, so tabBackground
      // and getRoot() return the same object; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout tabBackground = (LinearLayout) rootView;

      // tab_icon is the only id that is looked up, so it is the only one the failure path can
      // name.
      id = R.id.tab_icon;
      ImageView tabIcon = rootView.findViewById(id);
      if (tabIcon == null) {
        break missingId;
      }

      return new TabLayoutBinding((LinearLayout) rootView, tabBackground, tabIcon);
    }
    // Reached only if the icon lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
