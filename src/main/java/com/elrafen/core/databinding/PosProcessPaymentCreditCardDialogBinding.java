/*
 * Gives typed access to the cancel button and image of the pos_process_payment_credit_card_dialog
 * layout. The inflate overloads inflate the layout and hand its root to bind, which finds both
 * children by id in a fixed order before calling the private constructor. getRoot returns the
 * RelativeLayout root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class PosProcessPaymentCreditCardDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ImageView image;

  private PosProcessPaymentCreditCardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that root stays the inflated layout;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pos_process_payment_credit_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProcessPaymentCreditCardDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when both lookups return views; the cast then requires rootView to be a
      // RelativeLayout, or it fails with ClassCastException.
      return new PosProcessPaymentCreditCardDialogBinding((RelativeLayout) rootView, btnCancel,
          image);
    }
    // If btnCancel is missing, image is never looked up and the message names btnCancel's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
