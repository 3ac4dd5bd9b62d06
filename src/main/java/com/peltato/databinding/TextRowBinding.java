/*
 * Gives typed access to a single text row: a LinearLayout root holding one TextView. The inflate
 * overloads build the row and pass it to bind. bind finds text_row by id and returns the holder,
 * or throws a NullPointerException naming that id when it is absent.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRow;

  private TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textRow) {
    this.rootView = rootView;
    this.textRow = textRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached row with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching; the addView below attaches on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is stored first so the error path can name it if the lookup fails.
      id = R.id.text_row;
      TextView textRow = rootView.findViewById(id);
      if (textRow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextRowBinding((LinearLayout) rootView, textRow);
    }
    // Entered only after the text_row lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
