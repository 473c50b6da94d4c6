/*
 * Binds the gm_booking_payment_plan_dlg layout, which holds a TableView and a GMTextView for the
 * plan name under a LinearLayout root. Instances come from bind, directly or through inflate, and
 * are created only when both ids resolve. Otherwise bind throws a NullPointerException naming the
 * first missing one.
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
import com.elrafen.ondeck.ui.tableview.TableView;

public final class GmBookingPaymentPlanDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be the TableView class from the ondeck tableview package, or a subclass of it, since the
   * lookup in bind casts to this type.
   */
  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView tvPaymentPlanName;

  private GmBookingPaymentPlanDlgBinding(@NonNull LinearLayout rootView,
      @NonNull TableView tableView, @NonNull GMTextView tvPaymentPlanName) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.tvPaymentPlanName = tvPaymentPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmBookingPaymentPlanDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmBookingPaymentPlanDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: parent supplies LayoutParams for the root, and the optional
    // addView below does the attaching. That call needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.gm_booking_payment_plan_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmBookingPaymentPlanDlgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // tableView is checked before tvPaymentPlanName, so when both are absent the exception names
    // tableView.
    missingId: {
      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvPaymentPlanName;
      GMTextView tvPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentPlanName == null) {
        break missingId;
      }

      return new GmBookingPaymentPlanDlgBinding((LinearLayout) rootView, tableView,
          tvPaymentPlanName);
    }
    // The failing id is turned into its package:type/entry resource name before it goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
