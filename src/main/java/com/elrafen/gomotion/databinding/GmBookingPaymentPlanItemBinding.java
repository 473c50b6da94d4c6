/*
 * Wraps the gm_booking_payment_plan_item layout, whose root must be a LinearLayout, and keeps
 * direct references to its llContainer and tvHeader views. Callers either use an inflate overload,
 * which builds the view tree and hands it to bind, or call bind on a view they already have. bind
 * looks both ids up once and stops with an exception if either is absent.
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

public final class GmBookingPaymentPlanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final GMTextView tvHeader;

  private GmBookingPaymentPlanItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull GMTextView tvHeader) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmBookingPaymentPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmBookingPaymentPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is false, so parent only supplies layout params and the view is
    // added by hand below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.gm_booking_payment_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmBookingPaymentPlanItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // Lookups run in this order, so if both views are absent only llContainer is reported; on
    // success rootView is cast to LinearLayout, which throws ClassCastException if the root is
    // another class.
    missingId: {
      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      GMTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      return new GmBookingPaymentPlanItemBinding((LinearLayout) rootView, llContainer, tvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
