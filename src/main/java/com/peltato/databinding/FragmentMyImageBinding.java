package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * Binding for fragment_my_image, whose only view is its root, the image grid.
 */
public final class FragmentMyImageBinding implements ViewBinding {
  /**
   * Same object as recyclerView, because bind passes the cast root into both fields.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMyImageBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done separately below, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyImageBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only thing rejecting a null root.
    if (rootView == null) {
      // A Java cast lets null through, so without this check a null root would produce a binding
      // whose @NonNull fields are null.
      throw new NullPointerException("rootView");
    }

    // recyclerView is not looked up; it is the root itself, and the cast throws if the root is not
    // a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    // The root is passed both as rootView and as the recyclerView field.
    return new FragmentMyImageBinding((RecyclerView) rootView, recyclerView);
  }
}
