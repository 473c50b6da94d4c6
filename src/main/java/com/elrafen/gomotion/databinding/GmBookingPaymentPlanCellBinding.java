/*
 * Binds the two text views of the gm_booking_payment_plan_cell layout to fields under a
 * LinearLayout root. inflate creates the tree and hands it to bind, which looks up tvSubText and
 * then tvText and builds the binding only if both exist.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class GmBookingPaymentPlanCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvSubText;

  @NonNull
  public final GMTextView tvText;

  private GmBookingPaymentPlanCellBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvSubText, @NonNull GMTextView tvText) {
    this.rootView = rootView;
    this.tvSubText = tvSubText;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmBookingPaymentPlanCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmBookingPaymentPlanCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for LayoutParams. When attachToParent is true, parent must not be null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.gm_booking_payment_plan_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmBookingPaymentPlanCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If tvSubText is missing, id still holds its id when the break happens. The message therefore
    // names tvSubText, even when tvText is also absent.
    missingId: {
      id = R.id.tvSubText;
      GMTextView tvSubText = ViewBindings.findChildViewById(rootView, id);
      if (tvSubText == null) {
        break missingId;
      }

      id = R.id.tvText;
      GMTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after both text views resolve, so a root of another
      // type throws ClassCastException here.
      return new GmBookingPaymentPlanCellBinding((LinearLayout) rootView, tvSubText, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
