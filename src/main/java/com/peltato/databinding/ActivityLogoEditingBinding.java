/*
 * Binds the activity_logo_editing layout, which mixes framework widgets with a GestureFrameLayout
 * from the gestures library and the app's own DrawView. inflate builds the tree and passes its
 * root to bind. bind resolves each required ID in a fixed order, returning a binding only when
 * none is missing and otherwise throwing with the first absent ID's name. Views are resolved by
 * type, so the layout must declare each ID on a view of the expected class, custom classes
 * included.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.peltato.R;
import com.peltato.customview.DrawView;

/**
 * A view binding for layout files that specifies a direct mapping between the XML and the
 * [View.]
 *
 * <p>To get an instance of this class, call the [ActivityLogoEditingBinding.inflate] or
 * [ActivityLogoEditingBinding.bind] method.</p>
 */
public final class ActivityLogoEditingBinding implements ViewBinding {
  /**
   * Top of the layout. bind casts its argument to LinearLayout, so this layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button autoClearButton;

  @NonNull
  public final GestureFrameLayout gestureView;

  /**
   * Typed as the app's DrawView, so the view under image_remove_bg must be that class or a
   * subclass of it.
   */
  @NonNull
  public final DrawView imageRemoveBg;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final LinearLayout llEditPhoto;

  @NonNull
  public final Button manualClearButton;

  @NonNull
  public final LinearLayout manualClearSettingsLayout;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final SeekBar strokeBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final Button zoomButton;

  private ActivityLogoEditingBinding(@NonNull LinearLayout rootView,
      @NonNull Button autoClearButton, @NonNull GestureFrameLayout gestureView,
      @NonNull DrawView imageRemoveBg, @NonNull ImageView imgBack, @NonNull ImageView imgDone,
      @NonNull LinearLayout llEditPhoto, @NonNull Button manualClearButton,
      @NonNull LinearLayout manualClearSettingsLayout, @NonNull ImageView redo,
      @NonNull SeekBar strokeBar, @NonNull TextView textView, @NonNull ImageView undo,
      @NonNull Button zoomButton) {
    this.rootView = rootView;
    this.autoClearButton = autoClearButton;
    this.gestureView = gestureView;
    this.imageRemoveBg = imageRemoveBg;
    this.imgBack = imgBack;
    this.imgDone = imgDone;
    this.llEditPhoto = llEditPhoto;
    this.manualClearButton = manualClearButton;
    this.manualClearSettingsLayout = manualClearSettingsLayout;
    this.redo = redo;
    this.strokeBar = strokeBar;
    this.textView = textView;
    this.undo = undo;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoEditingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root is inflated on its own without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to here. The manual addView below then
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_logo_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoEditingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view. The return
    // inside it runs only when every lookup succeeded.
    missingId: {
      // id is assigned before each lookup so a break reports the right view. For example, if
      // auto_clear_button and gesture_view are found but image_remove_bg is not, id holds
      // R.id.image_remove_bg, and no ID after it is searched.
      id = R.id.auto_clear_button;
      Button autoClearButton = rootView.findViewById(id);
      if (autoClearButton == null) {
        break missingId;
      }

      id = R.id.gesture_view;
      GestureFrameLayout gestureView = rootView.findViewById(id);
      if (gestureView == null) {
        break missingId;
      }

      id = R.id.image_remove_bg;
      // The generic findViewById result is cast to DrawView on assignment. A view of another class
      // under this ID throws ClassCastException, not the missing-view exception.
      DrawView imageRemoveBg = rootView.findViewById(id);
      if (imageRemoveBg == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_done;
      ImageView imgDone = rootView.findViewById(id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.ll_edit_photo;
      LinearLayout llEditPhoto = rootView.findViewById(id);
      if (llEditPhoto == null) {
        break missingId;
      }

      id = R.id.manual_clear_button;
      Button manualClearButton = rootView.findViewById(id);
      if (manualClearButton == null) {
        break missingId;
      }

      id = R.id.manual_clear_settings_layout;
      LinearLayout manualClearSettingsLayout = rootView.findViewById(id);
      if (manualClearSettingsLayout == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = rootView.findViewById(id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.strokeBar;
      SeekBar strokeBar = rootView.findViewById(id);
      if (strokeBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.zoom_button;
      Button zoomButton = rootView.findViewById(id);
      if (zoomButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root class;
      // otherwise every looked-up view goes to the constructor.
      return new ActivityLogoEditingBinding((LinearLayout) rootView, autoClearButton, gestureView,
          imageRemoveBg, imgBack, imgDone, llEditPhoto, manualClearButton,
          manualClearSettingsLayout, redo, strokeBar, textView, undo, zoomButton);
    }
    // Turns the numeric id into its package:type/entry resource name so the message names the
    // missing view. The local variable may reuse the label's name because labels and variables are
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps callers from ever holding a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
