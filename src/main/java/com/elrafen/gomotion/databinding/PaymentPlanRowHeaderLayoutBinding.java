/*
 * Binds the payment plan row header layout, whose ConstraintLayout root is exposed both as the
 * private root and as ctlMain. It also exposes three icon image views, a LinearLayout container, a
 * header text view and a plain view named view4. bind resolves the six children in declaration
 * order and stops at the first one missing, so the returned object never has a null field. Both
 * inflate overloads reach bind only after inflation.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PaymentPlanRowHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final ImageView ivRatePlan;

  @NonNull
  public final ImageView ivRecurring;

  @NonNull
  public final LinearLayout llIcons;

  @NonNull
  public final GMTextView tvHeader;

  /**
   * Typed as a plain View, so callers get no widget-specific methods from it without casting.
   */
  @NonNull
  public final View view4;

  private PaymentPlanRowHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivDiscount,
      @NonNull ImageView ivRatePlan, @NonNull ImageView ivRecurring,
      @NonNull LinearLayout llIcons, @NonNull GMTextView tvHeader, @NonNull View view4) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivDiscount = ivDiscount;
    this.ivRatePlan = ivRatePlan;
    this.ivRecurring = ivRecurring;
    this.llIcons = llIcons;
    this.tvHeader = tvHeader;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_plan_row_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanRowHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ctlMain is the root itself and is cast before id is ever assigned, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than producing the missing-view message.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      id = R.id.ivDiscount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.ivRatePlan;
      ImageView ivRatePlan = ViewBindings.findChildViewById(rootView, id);
      if (ivRatePlan == null) {
        break missingId;
      }

      id = R.id.ivRecurring;
      ImageView ivRecurring = ViewBindings.findChildViewById(rootView, id);
      if (ivRecurring == null) {
        break missingId;
      }

      // Each lookup searches the tree beneath the root by id, so nesting depth does not change
      // whether a view is found; the order of lookups only decides which missing id is reported
      // first.
      id = R.id.llIcons;
      LinearLayout llIcons = ViewBindings.findChildViewById(rootView, id);
      if (llIcons == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      GMTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as ctlMain, so both fields
      // refer to the same ConstraintLayout object.
      return new PaymentPlanRowHeaderLayoutBinding((ConstraintLayout) rootView, ctlMain, ivDiscount,
          ivRatePlan, ivRecurring, llIcons, tvHeader, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
