package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

/**
 * Binding for adapter_loading, the lists' loading row, which exposes no child views, only the
 * root.
 */
public final class AdapterLoadingBinding implements ViewBinding {
  /**
   * The ProgressBar is the whole layout and is returned by getRoot.
   */
  @NonNull
  private final ProgressBar rootView;

  /**
   * Private, so instances come only from bind.
   */
  private AdapterLoadingBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have nothing to resolve against, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done separately below, and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only thing rejecting a null root.
    if (rootView == null) {
      // The message is just the parameter name, unlike the other bindings, which name a resource.
      throw new NullPointerException("rootView");
    }

    // Assumes the layout root is a ProgressBar; any other type throws ClassCastException.
    return new AdapterLoadingBinding((ProgressBar) rootView);
  }
}
