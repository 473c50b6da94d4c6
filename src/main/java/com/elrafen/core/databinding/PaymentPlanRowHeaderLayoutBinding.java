/*
 * Binds the payment_plan_row_header_layout to typed fields for its header, discount and recurring
 * text views. bind looks up the three text views in order and throws naming the first that is
 * missing; rowContainer needs no lookup because it is the RelativeLayout root itself, the same
 * object getRoot returns.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class PaymentPlanRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView recurring;

  /**
   * Aliases the root; this field and rootView reference one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rowContainer;

  private PaymentPlanRowHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discount, @NonNull TextView header, @NonNull TextView recurring,
      @NonNull RelativeLayout rowContainer) {
    this.rootView = rootView;
    this.discount = discount;
    this.header = header;
    this.recurring = recurring;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the row root; a given parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.payment_plan_row_header_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A missing text view breaks out past the return with id set to it: if header is absent, id is
    // R.id.header.
    missingId: {
      id = R.id.discount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recurring;
      TextView recurring = rootView.findViewById(id);
      if (recurring == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is left unchanged; a root that is not a
      // RelativeLayout throws ClassCastException here, after all three text views were found.
      RelativeLayout rowContainer = (RelativeLayout) rootView;

      return new PaymentPlanRowHeaderLayoutBinding((RelativeLayout) rootView, discount, header,
          recurring, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
