/*
 * Wraps the views of the activity_detail layout so callers reach them through typed, non-null
 * fields instead of their own findViewById calls. A caller either inflates the layout, which hands
 * the new root to bind, or passes an existing root straight to bind. bind looks up each required
 * view in a fixed order and stops at the first one that is absent, then throws with that view's
 * resource name. Only when every lookup succeeds does it call the private constructor. The view
 * under ll_content is not stored as a view but handed to ContentScrollingDetailBinding, so this
 * binding nests that one.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.peltato.R;

/**
 * A view binding for layout files that specifies a direct mapping between the XML and the
 * [View.]
 *
 * <p>To get an instance of this class, call the [ActivityDetailBinding.inflate] or
 * [ActivityDetailBinding.bind] method.</p>
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it receives to LinearLayout, so the root
   * of activity_detail must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout address;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backPress;

  @NonNull
  public final TextView btnEditBack;

  @NonNull
  public final TextView download;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView editProfile;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout imgCenterAlign;

  @NonNull
  public final LinearLayout imgLeftAlign;

  @NonNull
  public final ImageView imgPro;

  @NonNull
  public final LinearLayout imgRightAlign;

  @NonNull
  public final TextView like;

  @NonNull
  public final ImageView likeImage;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final RelativeLayout llCard;

  @NonNull
  public final LinearLayout llColorPicker;

  /**
   * Holds the binding for the content section, not the raw view found under ll_content, so that
   * section's children are reached through this object.
   */
  @NonNull
  public final ContentScrollingDetailBinding llContent;

  @NonNull
  public final CoordinatorLayout llCoordinate;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llEditLayout;

  @NonNull
  public final LinearLayout llFontPicker;

  @NonNull
  public final LinearLayout llTopView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout sharelayout;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final CardView topLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found. The constructor itself only stores references and checks nothing.
   */
  private ActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout address,
      @NonNull AppBarLayout appBar, @NonNull ImageView backPress, @NonNull TextView btnEditBack,
      @NonNull TextView download, @NonNull LinearLayout downloadLayout, @NonNull ImageView edit,
      @NonNull ImageView editProfile, @NonNull ImageView image,
      @NonNull LinearLayout imgCenterAlign, @NonNull LinearLayout imgLeftAlign,
      @NonNull ImageView imgPro, @NonNull LinearLayout imgRightAlign, @NonNull TextView like,
      @NonNull ImageView likeImage, @NonNull LinearLayout likeLayout,
      @NonNull RelativeLayout llCard, @NonNull LinearLayout llColorPicker,
      @NonNull ContentScrollingDetailBinding llContent, @NonNull CoordinatorLayout llCoordinate,
      @NonNull LinearLayout llEdit, @NonNull LinearLayout llEditLayout,
      @NonNull LinearLayout llFontPicker, @NonNull LinearLayout llTopView, @NonNull ImageView share,
      @NonNull LinearLayout sharelayout, @NonNull RelativeLayout toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull CardView topLayout) {
    this.rootView = rootView;
    this.address = address;
    this.appBar = appBar;
    this.backPress = backPress;
    this.btnEditBack = btnEditBack;
    this.download = download;
    this.downloadLayout = downloadLayout;
    this.edit = edit;
    this.editProfile = editProfile;
    this.image = image;
    this.imgCenterAlign = imgCenterAlign;
    this.imgLeftAlign = imgLeftAlign;
    this.imgPro = imgPro;
    this.imgRightAlign = imgRightAlign;
    this.like = like;
    this.likeImage = likeImage;
    this.likeLayout = likeLayout;
    this.llCard = llCard;
    this.llColorPicker = llColorPicker;
    this.llContent = llContent;
    this.llCoordinate = llCoordinate;
    this.llEdit = llEdit;
    this.llEditLayout = llEditLayout;
    this.llFontPicker = llFontPicker;
    this.llTopView = llTopView;
    this.share = share;
    this.sharelayout = sharelayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topLayout = topLayout;
  }

  /**
   * Returns the same root object that bind received, not a copy or a fresh inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with a null parent and attachToParent false, so the root
   * is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true, addView is called on parent,
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is switched off here and done by hand below. Either way, bind receives the
    // layout's own root view rather than the parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains every required ID.
   * findViewById searches the root and all its descendants.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was not
    // found, and leaving the block this way leads only to the throw at its end. Reaching the
    // return inside the block means every lookup succeeded.
    missingId: {
      // id is assigned before each lookup so that a break reports the right view. For example, if
      // address is found but app_bar is not, id equals R.id.app_bar at the break, the message
      // names app_bar, and no view after it is looked up.
      id = R.id.address;
      // findViewById is generic, so this assignment casts to RelativeLayout. A view of another
      // class under this ID throws ClassCastException rather than breaking out of the block.
      RelativeLayout address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.backPress;
      ImageView backPress = rootView.findViewById(id);
      if (backPress == null) {
        break missingId;
      }

      id = R.id.btn_edit_back;
      TextView btnEditBack = rootView.findViewById(id);
      if (btnEditBack == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.editProfile;
      ImageView editProfile = rootView.findViewById(id);
      if (editProfile == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_center_align;
      LinearLayout imgCenterAlign = rootView.findViewById(id);
      if (imgCenterAlign == null) {
        break missingId;
      }

      id = R.id.img_left_align;
      LinearLayout imgLeftAlign = rootView.findViewById(id);
      if (imgLeftAlign == null) {
        break missingId;
      }

      id = R.id.img_pro;
      ImageView imgPro = rootView.findViewById(id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.img_right_align;
      LinearLayout imgRightAlign = rootView.findViewById(id);
      if (imgRightAlign == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likeImage;
      ImageView likeImage = rootView.findViewById(id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.likeLayout;
      LinearLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.ll_card;
      RelativeLayout llCard = rootView.findViewById(id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_color_picker;
      LinearLayout llColorPicker = rootView.findViewById(id);
      if (llColorPicker == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here; its typed children
      // are resolved by the nested binding.
      id = R.id.ll_content;
      View llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as ll_content is found, before the remaining lookups.
      // If a later ID is missing, the throw still happens and this nested object is simply
      // dropped.
      ContentScrollingDetailBinding binding_llContent = ContentScrollingDetailBinding.bind(llContent);

      id = R.id.ll_coordinate;
      CoordinatorLayout llCoordinate = rootView.findViewById(id);
      if (llCoordinate == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = rootView.findViewById(id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_edit_layout;
      LinearLayout llEditLayout = rootView.findViewById(id);
      if (llEditLayout == null) {
        break missingId;
      }

      id = R.id.ll_font_picker;
      LinearLayout llFontPicker = rootView.findViewById(id);
      if (llFontPicker == null) {
        break missingId;
      }

      id = R.id.ll_top_view;
      LinearLayout llTopView = rootView.findViewById(id);
      if (llTopView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sharelayout;
      LinearLayout sharelayout = rootView.findViewById(id);
      if (sharelayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      CardView topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view class makes
      // this line throw ClassCastException.
      return new ActivityDetailBinding((LinearLayout) rootView, address, appBar, backPress,
          btnEditBack, download, downloadLayout, edit, editProfile, image, imgCenterAlign,
          imgLeftAlign, imgPro, imgRightAlign, like, likeImage, likeLayout, llCard, llColorPicker,
          binding_llContent, llCoordinate, llEdit, llEditLayout, llFontPicker, llTopView, share,
          sharelayout, toolbar, toolbarLayout, topLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // says which ID was absent. The local variable may share the label's name because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
