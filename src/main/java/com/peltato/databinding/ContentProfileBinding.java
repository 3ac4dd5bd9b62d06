package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.peltato.R;

/**
 * Binds the profile screen's pager of liked images; fragment_profile includes it as ll_content.
 */
public final class ContentProfileBinding implements ViewBinding {
  /**
   * Holds the same ViewPager as viewPager, because bind passes the cast root into both fields.
   */
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager viewPager;

  private ContentProfileBinding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done separately below, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only thing rejecting a null root.
    if (rootView == null) {
      // A Java cast lets null through, so without this check a null root would produce a binding
      // whose @NonNull fields are null.
      throw new NullPointerException("rootView");
    }

    // viewPager is the root itself; fragment_profile's include gives it the id ll_content, so it is
    // cast rather than found by id.
    ViewPager viewPager = (ViewPager) rootView;

    // The root is passed both as rootView and as the viewPager field.
    return new ContentProfileBinding((ViewPager) rootView, viewPager);
  }
}
