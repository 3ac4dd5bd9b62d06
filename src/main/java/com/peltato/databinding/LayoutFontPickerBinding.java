/*
 * Holds typed references to the font picker layout: a LinearLayout root and two ScrollChoice
 * children. Both inflate overloads end in bind, and a caller can also call bind directly on a view
 * tree it already has. bind looks up each child by id and builds the holder, or throws if a child
 * is absent, so every public field is non-null once an instance exists.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;
import com.valbevan.library.scroll_choice.ScrollChoice;

public final class LayoutFontPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollChoice chioceFont;

  @NonNull
  public final ScrollChoice chioceSize;

  private LayoutFontPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollChoice chioceFont, @NonNull ScrollChoice chioceSize) {
    this.rootView = rootView;
    this.chioceFont = chioceFont;
    this.chioceSize = chioceSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFontPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but false for attaching, and the view is added by
    // hand below, so attachment follows the caller's flag; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_font_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always holds the id being looked up, so the code after the block can name whichever one
      // was missing; chioce_font is checked before chioce_size.
      id = R.id.chioce_font;
      ScrollChoice chioceFont = rootView.findViewById(id);
      if (chioceFont == null) {
        break missingId;
      }

      id = R.id.chioce_size;
      ScrollChoice chioceSize = rootView.findViewById(id);
      if (chioceSize == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a LinearLayout.
      return new LayoutFontPickerBinding((LinearLayout) rootView, chioceFont, chioceSize);
    }
    // Reached only through a break; turns the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
