/*
 * Gives typed access to the send_pin_in_ama layout: a LinearLayout root holding three ODButtons.
 * inflate builds the tree and passes its root to bind, which finds btn_email, btn_push and btn_sms
 * in that order and throws a NullPointerException naming the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class SendPinInAmaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnEmail;

  @NonNull
  public final ODButton btnPush;

  @NonNull
  public final ODButton btnSms;

  /**
   * Only bind calls this, after all three buttons are found.
   */
  private SendPinInAmaBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnEmail,
      @NonNull ODButton btnPush, @NonNull ODButton btnSms) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnPush = btnPush;
    this.btnSms = btnSms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendPinInAmaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendPinInAmaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is this layout's root, not parent; the optional addView
    // below attaches it instead.
    View root = inflater.inflate(R.layout.send_pin_in_ama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendPinInAmaBinding bind(@NonNull View rootView) {
    // On a missing view, jump out with its id for the error message.
    int id;
    missingId: {
      // Ids use snake_case while fields are camelCase, so btn_email maps to btnEmail, btn_push to
      // btnPush and btn_sms to btnSms.
      id = R.id.btn_email;
      ODButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_push;
      ODButton btnPush = ViewBindings.findChildViewById(rootView, id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      ODButton btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      // The cast accepts only a LinearLayout root; any other root type throws ClassCastException.
      return new SendPinInAmaBinding((LinearLayout) rootView, btnEmail, btnPush, btnSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
