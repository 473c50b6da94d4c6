/*
 * Binds the views of the billing_sub_item layout to typed final fields: a RelativeLayout root, a
 * checkbox, two ODTextView labels, a credit-card icon view and a bottom line. Both inflate
 * overloads end in bind. bind looks up each child by id and stops at the first one that is absent.
 * It calls the private constructor only after all five are found, so a returned binding never
 * holds a null field.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class BillingSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtName;

  private BillingSubItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull View icnCreditCard, @NonNull ODTextView txtAmount,
      @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnCreditCard = icnCreditCard;
    this.txtAmount = txtAmount;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching by hand lets the inflater build layout params from it, but
    // keeps the inflated view as the return value. Inflating with attach set to true would return
    // parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.billing_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingSubItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      View icnCreditCard = rootView.findViewById(id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new BillingSubItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
          icnCreditCard, txtAmount, txtName);
    }
    // Reached only through a break, with id still holding the lookup that failed. A missing
    // txtAmount, for example, gives a message ending in a resource name of the form
    // package:id/txtAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
