/*
 * Inflates or wraps the account_class_membership_no_payment_plan_view layout and exposes its two
 * required children, a TableView and an ODTextView, beside a FrameLayout root. The inflate
 * overloads delegate to bind, which finds both by ID and either returns the binding or throws a
 * NullPointerException naming the missing ID.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.tableview.TableView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountClassMembershipNoPaymentPlanViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, since bind casts the root view to that type.
   */
  private final FrameLayout rootView;

  public final TableView tableView;

  public final ODTextView tvEmpty;

  private AccountClassMembershipNoPaymentPlanViewBinding(FrameLayout rootView,
      TableView tableView, ODTextView tvEmpty) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AccountClassMembershipNoPaymentPlanViewBinding inflate(
      LayoutInflater inflater) {
    // No parent and no attach: the view comes back detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static AccountClassMembershipNoPaymentPlanViewBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's own root is returned. Attaching is then
    // done separately below.
    View root = inflater.inflate(R.layout.account_class_membership_no_payment_plan_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountClassMembershipNoPaymentPlanViewBinding bind(View rootView) {
    // Tracks the ID under check. With two lookups it names either tableView or tvEmpty when the
    // error is built.
    int id;
    // A break from either lookup skips construction and goes straight to the exception.
    missingId: {
      id = R.id.tableView;
      // Null when the root has no child with this ID. The generic return is cast to TableView, so
      // an element of another type throws ClassCastException here.
      TableView tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout.
      return new AccountClassMembershipNoPaymentPlanViewBinding((FrameLayout) rootView, tableView,
          tvEmpty);
    }
    // Converts the remembered ID into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
