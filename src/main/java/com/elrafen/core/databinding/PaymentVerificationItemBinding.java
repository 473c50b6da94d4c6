/*
 * Binds the payment_verification_item layout, a ConstraintLayout root with two GMButtons and three
 * GMTextViews exposed as final fields. Both inflate overloads route through bind. bind requires
 * all five children, checks them in a fixed order and throws with the resource name of the first
 * one missing. Only the private constructor builds instances, and only bind calls it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PaymentVerificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnReject;

  @NonNull
  public final GMButton btnVerify;

  @NonNull
  public final GMTextView tvPrice;

  @NonNull
  public final GMTextView tvTime;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private: every instance comes from bind, so no field can be null.
   */
  private PaymentVerificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnReject, @NonNull GMButton btnVerify, @NonNull GMTextView tvPrice,
      @NonNull GMTextView tvTime, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.btnVerify = btnVerify;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentVerificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params; the caller adds getRoot() to its
    // container, as a list holder would.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentVerificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned root is the item view itself and not
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.payment_verification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentVerificationItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    // Only the first missing id reaches the error: a layout lacking both btnVerify and tvTitle
    // reports btnVerify, because tvTitle is never checked.
    missingId: {
      id = R.id.btnReject;
      GMButton btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      GMButton btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      GMTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTime;
      GMTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast last, after every child is found; a non-ConstraintLayout root throws
      // ClassCastException only if all five lookups passed.
      return new PaymentVerificationItemBinding((ConstraintLayout) rootView, btnReject, btnVerify,
          tvPrice, tvTime, tvTitle);
    }
    // getResourceName converts the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
