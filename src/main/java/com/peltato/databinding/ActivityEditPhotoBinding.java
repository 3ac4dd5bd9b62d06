/*
 * Binds the activity_edit_photo layout. inflate creates the view tree and hands its root to bind.
 * bind finds each required view by ID in a fixed order, then either builds the binding or throws
 * with the name of the first ID it could not find.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * A view binding for layout files that specifies a direct mapping between the XML and the
 * [View.]
 *
 * <p>To get an instance of this class, call the [ActivityEditPhotoBinding.inflate] or
 * [ActivityEditPhotoBinding.bind] method.</p>
 */
public final class ActivityEditPhotoBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts its argument to LinearLayout, so the layout must have a
   * LinearLayout at the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backPress;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnRemoveBg;

  @NonNull
  public final ImageView imgSelected;

  @NonNull
  public final ImageView save;

  @NonNull
  public final RelativeLayout toolbar;

  private ActivityEditPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backPress,
      @NonNull ImageView btnEdit, @NonNull ImageView btnRemoveBg, @NonNull ImageView imgSelected,
      @NonNull ImageView save, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.btnEdit = btnEdit;
    this.btnRemoveBg = btnRemoveBg;
    this.imgSelected = imgSelected;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, while parent still supplies the root's layout
    // params. When attachToParent is true, parent must not be null, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id set to the lookup that failed. For example, a missing save
    // view leaves id at R.id.save, and toolbar is never searched.
    missingId: {
      id = R.id.backPress;
      ImageView backPress = rootView.findViewById(id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageView btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_remove_bg;
      ImageView btnRemoveBg = rootView.findViewById(id);
      if (btnRemoveBg == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = rootView.findViewById(id);
      if (imgSelected == null) {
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

      // Runs only once all lookups have returned non-null views. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityEditPhotoBinding((LinearLayout) rootView, backPress, btnEdit, btnRemoveBg,
          imgSelected, save, toolbar);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
