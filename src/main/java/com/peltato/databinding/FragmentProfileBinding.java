/*
 * Gives typed access to fragment_profile's text fields, image and Edit profile button, plus the
 * included pager layout as a nested ContentProfileBinding. bind finds each view by id in
 * alphabetical order; for ll_content it hands the found view to ContentProfileBinding.bind, which
 * casts it to a ViewPager, so the included layout must keep a ViewPager root. The first missing id
 * ends bind with a NullPointerException naming it.
 */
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
 * Binds the Setting tab: the stored user details, the logo, the Edit profile button and the
 * included pager of liked images.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView editProfile;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView image;

  /**
   * Holds the nested binding, not the view; the pager itself is llContent.viewPager, which is also
   * llContent.getRoot().
   */
  @NonNull
  public final ContentProfileBinding llContent;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  /**
   * Takes views in the same order as bind finds them; five arguments are TextViews, so swapping
   * two of them would still compile.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView editProfile, @NonNull TextView email, @NonNull ImageView image,
      @NonNull ContentProfileBinding llContent, @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.address = address;
    this.editProfile = editProfile;
    this.email = email;
    this.image = image;
    this.llContent = llContent;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView then attaches it only on request, and throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.editProfile;
      TextView editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The include's id ll_content replaces the included root's own id, so the pager is found
      // under ll_content rather than under its own id.
      id = R.id.ll_content;
      View llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }
      // Runs before name and phone are checked, so an ll_content view that is not a ViewPager
      // throws ClassCastException even when name or phone is also missing.
      ContentProfileBinding binding_llContent = ContentProfileBinding.bind(llContent);

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      // Casts to LinearLayout without checking; a different root type throws ClassCastException.
      return new FragmentProfileBinding((LinearLayout) rootView, address, editProfile, email, image,
          binding_llContent, name, phone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
