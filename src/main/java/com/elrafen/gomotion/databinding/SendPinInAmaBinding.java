/*
 * Binds the three ODButton views with ids btn_email, btn_push and btn_sms in
 * R.layout.send_pin_in_ama to final fields over a LinearLayout root. inflate produces the tree,
 * and bind resolves the ids in that order. bind constructs the binding only when all three are
 * found; otherwise it throws a NullPointerException that names the first absent id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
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
    // attachToRoot stays false so the returned view is the layout root bind expects; attaching,
    // when requested, happens on the next line and then needs a non-null parent.
    View root = inflater.inflate(R.layout.send_pin_in_ama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendPinInAmaBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each field name is the camel-case form of its id, so btn_email becomes btnEmail.
      id = R.id.btn_email;
      ODButton btnEmail = rootView.findViewById(id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_push;
      ODButton btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      ODButton btnSms = rootView.findViewById(id);
      if (btnSms == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout; reached only after all
      // three buttons are found.
      return new SendPinInAmaBinding((LinearLayout) rootView, btnEmail, btnPush, btnSms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
