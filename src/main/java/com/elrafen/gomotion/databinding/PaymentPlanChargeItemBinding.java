/*
 * Binds payment_plan_charge_item, whose LinearLayout root carries two GMTextView children, price
 * and time. The root is exposed twice, once through getRoot and once as the public container
 * field, and both point to the same LinearLayout. bind takes container by casting rootView instead
 * of searching for it, then looks up the two text children and throws if either is missing.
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

public final class PaymentPlanChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, set from a cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView price;

  @NonNull
  public final GMTextView time;

  private PaymentPlanChargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull GMTextView price, @NonNull GMTextView time) {
    this.rootView = rootView;
    this.container = container;
    this.price = price;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_plan_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanChargeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.price;
      GMTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // If price is present but time is missing, id was reassigned to R.id.time first, so the
      // message names time.
      id = R.id.time;
      GMTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView and container are the same reference, passed twice.
      return new PaymentPlanChargeItemBinding((LinearLayout) rootView, container, price, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
