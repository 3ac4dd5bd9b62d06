/*
 * Gives typed access to the save-edited-card popup: a CardView root, a cancel Button, an OK Button
 * and a message TextView. The inflate overloads build the tree and pass it to bind, which can also
 * be used on a tree the caller already holds. bind looks up btn_cancle, btn_ok and tv_msg in turn
 * and throws on the first one missing.
 */
package com.peltato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peltato.R;

public final class PopupSaveEditCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvMsg;

  private PopupSaveEditCardBinding(@NonNull CardView rootView, @NonNull Button btnCancle,
      @NonNull Button btnOk, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnOk = btnOk;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSaveEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSaveEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params without attaching; the view is added below only on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_save_edit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSaveEditCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id always names the lookup in progress, so a failure can be reported by resource name.
      id = R.id.btn_cancle;
      Button btnCancle = rootView.findViewById(id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new PopupSaveEditCardBinding((CardView) rootView, btnCancle, btnOk, tvMsg);
    }
    // Entered only after a lookup returned null and broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
