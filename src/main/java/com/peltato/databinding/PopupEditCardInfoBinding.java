/*
 * Binds the edit-card-info popup: a CardView root with a cancel Button, an OK Button and a message
 * TextView. The inflate overloads create the tree and pass it to bind. bind looks the three
 * children up in a fixed order, btn_cancle, btn_ok, then tv_msg, and either returns the holder or
 * throws a NullPointerException naming the first id not found.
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

public final class PopupEditCardInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvMsg;

  private PopupEditCardInfoBinding(@NonNull CardView rootView, @NonNull Button btnCancle,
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
  public static PopupEditCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller places the root itself, for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEditCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below when asked, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_edit_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEditCardInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id tracks the lookup in progress so the failure path can name it.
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

      // tv_msg is checked last, so it is only reached once both buttons have been found.
      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new PopupEditCardInfoBinding((CardView) rootView, btnCancle, btnOk, tvMsg);
    }
    // Runs after a break, turning the stored id into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
