/*
 * Holds typed references to the reward-video popup: a CardView root with a cancel Button, an OK
 * Button and a message TextView. Both inflate overloads end in bind, which also works on a view
 * tree the caller already holds. bind finds btn_cancle, btn_ok and tv_msg in that order and throws
 * a NullPointerException naming the first absent id, so every public field is non-null once an
 * instance exists.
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

public final class PopupWatchRewardVideoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvMsg;

  private PopupWatchRewardVideoBinding(@NonNull CardView rootView, @NonNull Button btnCancle,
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
  public static PopupWatchRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWatchRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below and follows the flag; parent still shapes the layout
    // params, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.popup_watch_reward_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWatchRewardVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id holds the lookup in progress so the message after a break names the right view.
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

      // Throws ClassCastException unless the root is a CardView.
      return new PopupWatchRewardVideoBinding((CardView) rootView, btnCancle, btnOk, tvMsg);
    }
    // Runs only after a break, converting the stored id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
