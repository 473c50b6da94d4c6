/*
 * Wraps the add_new_invoice_dlg layout and holds final, typed references to its twelve child
 * views, so callers use fields instead of looking each view up. Both inflate overloads inflate the
 * layout and pass its root to bind, and callers that already have the root can call bind directly.
 * bind returns an instance only when every child is found and throws otherwise, so no field is
 * ever null. The references are set once in the constructor and never change.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AddNewInvoiceDlgBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODCompoundButton btnChartOfAccount;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblAmount;

  @NonNull
  public final ODTextView lblChargeName;

  @NonNull
  public final ODTextView lblChartOfAccount;

  @NonNull
  public final RadioButton rdoCharge;

  @NonNull
  public final RadioButton rdoCredit;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final ODEditText txtInvoiceName;

  /**
   * Private, so bind is the only way to create an instance, and by then every argument has already
   * been checked for null.
   */
  private AddNewInvoiceDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODCompoundButton btnChartOfAccount, @NonNull ODButton btnDone,
      @NonNull LinearLayout content, @NonNull ODTextView lblAmount,
      @NonNull ODTextView lblChargeName, @NonNull ODTextView lblChartOfAccount,
      @NonNull RadioButton rdoCharge, @NonNull RadioButton rdoCredit,
      @NonNull ScrollView scrollview, @NonNull ODEditText txtAmount,
      @NonNull ODEditText txtInvoiceName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChartOfAccount = btnChartOfAccount;
    this.btnDone = btnDone;
    this.content = content;
    this.lblAmount = lblAmount;
    this.lblChargeName = lblChargeName;
    this.lblChartOfAccount = lblChartOfAccount;
    this.rdoCharge = rdoCharge;
    this.rdoCredit = rdoCredit;
    this.scrollview = scrollview;
    this.txtAmount = txtAmount;
    this.txtInvoiceName = txtInvoiceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a parent and is not attached anywhere,
   * so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static AddNewInvoiceDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewInvoiceDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent only supplies layout params for the
    // root. Attaching is done separately below so that bind receives the layout root and not the
    // parent.
    View root = inflater.inflate(R.layout.add_new_invoice_dlg, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewInvoiceDlgBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    // Each step stores the id before its lookup, so after a break the id variable still holds the
    // view that was missing. The lookups run in a fixed order and stop at the first failure: if
    // btnDone and txtAmount were both absent, only btnDone is reported.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChartOfAccount;
      ODCompoundButton btnChartOfAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnChartOfAccount == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      ODTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblChargeName;
      ODTextView lblChargeName = ViewBindings.findChildViewById(rootView, id);
      if (lblChargeName == null) {
        break missingId;
      }

      id = R.id.lblChartOfAccount;
      ODTextView lblChartOfAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblChartOfAccount == null) {
        break missingId;
      }

      id = R.id.rdoCharge;
      RadioButton rdoCharge = ViewBindings.findChildViewById(rootView, id);
      if (rdoCharge == null) {
        break missingId;
      }

      id = R.id.rdoCredit;
      RadioButton rdoCredit = ViewBindings.findChildViewById(rootView, id);
      if (rdoCredit == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtInvoiceName;
      ODEditText txtInvoiceName = ViewBindings.findChildViewById(rootView, id);
      if (txtInvoiceName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AddNewInvoiceDlgBinding((RelativeLayout) rootView, btnCancel, btnChartOfAccount,
          btnDone, content, lblAmount, lblChargeName, lblChartOfAccount, rdoCharge, rdoCredit,
          scrollview, txtAmount, txtInvoiceName);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
