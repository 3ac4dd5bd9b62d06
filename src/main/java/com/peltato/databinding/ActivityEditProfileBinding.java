/*
 * Binds the activity_edit_profile layout, a form made mostly of EditText fields plus a few image
 * and text views. Inflating hands the new root to bind. bind resolves each required ID in order,
 * then either constructs the binding with every reference non-null or throws naming the first ID
 * it could not find. The fields are public and final, so callers work with the views directly
 * through one binding instance.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * A view binding for layout files that specifies a direct mapping between the XML and the
 * [View.]
 *
 * <p>To get an instance of this class, call the [ActivityEditProfileBinding.inflate] or
 * [ActivityEditProfileBinding.bind] method.</p>
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts its argument to LinearLayout, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText address;

  @NonNull
  public final ImageView backPress;

  @NonNull
  public final EditText cmpnyTagLine;

  @NonNull
  public final EditText companyName;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText jobTitle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final ImageView save;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView upload;

  @NonNull
  public final EditText website;

  /**
   * Only bind calls this, after each argument has been found. The constructor stores references
   * without checking them.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText address,
      @NonNull ImageView backPress, @NonNull EditText cmpnyTagLine, @NonNull EditText companyName,
      @NonNull EditText email, @NonNull EditText jobTitle, @NonNull ImageView logo,
      @NonNull EditText name, @NonNull EditText phone, @NonNull ImageView save,
      @NonNull RelativeLayout toolbar, @NonNull TextView upload, @NonNull EditText website) {
    this.rootView = rootView;
    this.address = address;
    this.backPress = backPress;
    this.cmpnyTagLine = cmpnyTagLine;
    this.companyName = companyName;
    this.email = email;
    this.jobTitle = jobTitle;
    this.logo = logo;
    this.name = name;
    this.phone = phone;
    this.save = save;
    this.toolbar = toolbar;
    this.upload = upload;
    this.website = website;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Hands back the root that was given to bind; no new view is created.
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params, while false keeps it
    // detached until the addView below. If attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the end of this block with id naming the view that was absent;
    // the return inside is reached only when none failed.
    missingId: {
      // id is set before each lookup so a break reports it. For example, if address is missing,
      // the very first check breaks, no other ID is searched, and the message names address.
      id = R.id.address;
      // The generic findViewById result is cast to EditText on assignment. A view of another class
      // under this ID throws ClassCastException, not the missing-view exception.
      EditText address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.backPress;
      ImageView backPress = rootView.findViewById(id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.cmpnyTagLine;
      EditText cmpnyTagLine = rootView.findViewById(id);
      if (cmpnyTagLine == null) {
        break missingId;
      }

      id = R.id.companyName;
      EditText companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.jobTitle;
      EditText jobTitle = rootView.findViewById(id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.save;
      ImageView save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = rootView.findViewById(id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.website;
      EditText website = rootView.findViewById(id);
      if (website == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree with a different root class throws
      // ClassCastException here.
      return new ActivityEditProfileBinding((LinearLayout) rootView, address, backPress,
          cmpnyTagLine, companyName, email, jobTitle, logo, name, phone, save, toolbar, upload,
          website);
    }
    // getResourceName yields the ID's full package:type/entry name for the message. The local
    // variable shares the label's name legally, since labels and variables are separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
