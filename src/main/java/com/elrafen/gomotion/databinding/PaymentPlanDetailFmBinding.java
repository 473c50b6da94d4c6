/*
 * Binds the payment plan detail layout: a LinearLayout root holding cancel and select buttons, a
 * select container, a table view and a plan name text view. The inflate overloads inflate that
 * layout and hand the root to bind. bind looks up each child by id in a fixed order, then either
 * builds the binding with all five views or throws naming the first id not found.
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

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;

public final class PaymentPlanDetailFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final TableView tableView;

  @NonNull
  public final GMTextView txtPaymentPlanName;

  private PaymentPlanDetailFmBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnSelect, @NonNull LinearLayout llSelect, @NonNull TableView tableView,
      @NonNull GMTextView txtPaymentPlanName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.llSelect = llSelect;
    this.tableView = tableView;
    this.txtPaymentPlanName = txtPaymentPlanName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPlanDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentPlanDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here without receiving the view; the view is added only
    // when attachToParent is true, through addView below.
    View root = inflater.inflate(R.layout.payment_plan_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPlanDetailFmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump straight to the error path, skipping the
    // constructor; id is reassigned before each lookup, so at the break it always names the view
    // that was being searched for.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      GMButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.tableView;
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.txtPaymentPlanName;
      GMTextView txtPaymentPlanName = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentPlanName == null) {
        break missingId;
      }

      return new PaymentPlanDetailFmBinding((LinearLayout) rootView, btnCancel, btnSelect, llSelect,
          tableView, txtPaymentPlanName);
    }
    // Example: if btnCancel and btnSelect resolve but llSelect does not, id still holds
    // R.id.llSelect, so the message carries llSelect's full resource name and the tableView and
    // txtPaymentPlanName lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
