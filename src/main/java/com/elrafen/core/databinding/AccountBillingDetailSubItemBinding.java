/*
 * Binds the views of the account_billing_detail_sub_item layout resource to typed final fields.
 * inflate builds the view tree and passes its root to bind, which looks up seven children by id
 * under a LinearLayout root and hands them to the private constructor. Any absent child stops bind
 * with a NullPointerException naming its id, so a returned binding has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailSubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODButton btnRefund;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtDescription;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so only bind creates instances, after every argument has been found.
   */
  private AccountBillingDetailSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODButton btnRefund, @NonNull CheckBox chkSelect,
      @NonNull ODTextView txtAmount, @NonNull ODTextView txtDate, @NonNull ODTextView txtDescription,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnRefund = btnRefund;
    this.chkSelect = chkSelect;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root and not the parent.
    // When a parent is given, it only supplies layout parameters until the addView below.
    View root = inflater.inflate(R.layout.account_billing_detail_sub_item, parent, false);
    // A null parent together with attachToParent true fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailSubItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // For example, with bottomLine and btnRefund present but chkSelect absent, bind leaves with id
    // set to R.id.chkSelect, and the four later lookups never run.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnRefund;
      // A view under this id that is not an ODButton throws ClassCastException here rather than
      // being reported as missing.
      ODButton btnRefund = ViewBindings.findChildViewById(rootView, id);
      if (btnRefund == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      ODTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, and only after all seven
      // children were found.
      return new AccountBillingDetailSubItemBinding((LinearLayout) rootView, bottomLine, btnRefund,
          chkSelect, txtAmount, txtDate, txtDescription, txtName);
    }
    // The resource name has the form package:id/entry, so the message shows, for example,
    // id/chkSelect rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
