/*
 * Binds the views of the add_edit_payment_dlg layout resource, a RelativeLayout root with
 * twenty-seven required children, to typed final fields. inflate builds the view tree and passes
 * its root to bind. bind looks up each child by id in a fixed order and breaks out of a labelled
 * block at the first absent one, which turns into a NullPointerException naming that id. When all
 * are present, the root and the twenty-seven views go positionally to the private constructor, so
 * every field of a returned binding is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

public final class AddEditPaymentDlgBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot, whose RelativeLayout type relies on the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final ODCompoundButton btnMethod;

  @NonNull
  public final CheckBox chkUSCreditCard;

  @NonNull
  public final LinearLayout content;

  /**
   * icnCreditCard, icnCreditCardInfo and tooltips are typed as plain View, so bind accepts any
   * view class under those ids.
   */
  @NonNull
  public final View icnCreditCard;

  @NonNull
  public final View icnCreditCardInfo;

  /**
   * Label fields are ODTextView and the matching input fields are ODEditText. Each field's type is
   * the one bind casts the found view to, so changing a view's class in the layout requires
   * changing the field here too.
   */
  @NonNull
  public final ODTextView lblAmount;

  @NonNull
  public final ODTextView lblAmountRefund;

  @NonNull
  public final ODTextView lblCreditCardDigits;

  @NonNull
  public final ODTextView lblMethod;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final LinearLayout ltCreditCardDigits;

  @NonNull
  public final LinearLayout ltPaymentType;

  @NonNull
  public final LinearLayout ltReceive;

  @NonNull
  public final LinearLayout ltRefund;

  /**
   * rdoReceive and rdoRefund are bound as separate toggles; nothing in this class links their
   * checked states.
   */
  @NonNull
  public final ODToggleButton rdoReceive;

  @NonNull
  public final ODToggleButton rdoRefund;

  @NonNull
  public final View tooltips;

  @NonNull
  public final ODEditText txtAmount;

  @NonNull
  public final ODEditText txtAmountRefund;

  @NonNull
  public final ODEditText txtMemo;

  @NonNull
  public final ODTextView txtReceive;

  @NonNull
  public final ODEditText txtReference;

  @NonNull
  public final ODTextView txtRefund;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * The twenty-eight parameters are positional and many share a type, such as the eleven
   * ODTextView fields. Reordering them without updating the call in bind still compiles but swaps
   * views.
   */
  private AddEditPaymentDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnDone, @NonNull ODCompoundButton btnMethod,
      @NonNull CheckBox chkUSCreditCard, @NonNull LinearLayout content,
      @NonNull View icnCreditCard, @NonNull View icnCreditCardInfo, @NonNull ODTextView lblAmount,
      @NonNull ODTextView lblAmountRefund, @NonNull ODTextView lblCreditCardDigits,
      @NonNull ODTextView lblMethod, @NonNull ODTextView lblNotes,
      @NonNull LinearLayout ltCreditCard, @NonNull LinearLayout ltCreditCardDigits,
      @NonNull LinearLayout ltPaymentType, @NonNull LinearLayout ltReceive,
      @NonNull LinearLayout ltRefund, @NonNull ODToggleButton rdoReceive,
      @NonNull ODToggleButton rdoRefund, @NonNull View tooltips, @NonNull ODEditText txtAmount,
      @NonNull ODEditText txtAmountRefund, @NonNull ODEditText txtMemo,
      @NonNull ODTextView txtReceive, @NonNull ODEditText txtReference,
      @NonNull ODTextView txtRefund, @NonNull ODTextView txtTitle) {
    // Plain assignments with no null checks; bind has already rejected every absent view before
    // calling.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnMethod = btnMethod;
    this.chkUSCreditCard = chkUSCreditCard;
    this.content = content;
    this.icnCreditCard = icnCreditCard;
    this.icnCreditCardInfo = icnCreditCardInfo;
    this.lblAmount = lblAmount;
    this.lblAmountRefund = lblAmountRefund;
    this.lblCreditCardDigits = lblCreditCardDigits;
    this.lblMethod = lblMethod;
    this.lblNotes = lblNotes;
    this.ltCreditCard = ltCreditCard;
    this.ltCreditCardDigits = ltCreditCardDigits;
    this.ltPaymentType = ltPaymentType;
    this.ltReceive = ltReceive;
    this.ltRefund = ltRefund;
    this.rdoReceive = rdoReceive;
    this.rdoRefund = rdoRefund;
    this.tooltips = tooltips;
    this.txtAmount = txtAmount;
    this.txtAmountRefund = txtAmountRefund;
    this.txtMemo = txtMemo;
    this.txtReceive = txtReceive;
    this.txtReference = txtReference;
    this.txtRefund = txtRefund;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout parameters from the resource are not resolved against any
   * container.
   */
  @NonNull
  public static AddEditPaymentDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditPaymentDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root instead of the
    // parent. bind needs that root to find the children and to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.add_edit_payment_dlg, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditPaymentDlgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // The ids are checked in field order, and only the first absent one is reported. For example,
    // with btnCancel, btnDone and btnMethod found but chkUSCreditCard absent, the block exits with
    // id equal to R.id.chkUSCreditCard and the twenty-three later lookups are skipped.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // rootView is not a ViewGroup. In that case the first lookup already fails and btnCancel is
      // reported missing.
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnMethod;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      ODCompoundButton btnMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnMethod == null) {
        break missingId;
      }

      id = R.id.chkUSCreditCard;
      CheckBox chkUSCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (chkUSCreditCard == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icnCreditCard;
      View icnCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCard == null) {
        break missingId;
      }

      id = R.id.icnCreditCardInfo;
      View icnCreditCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (icnCreditCardInfo == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      ODTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblAmountRefund;
      ODTextView lblAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (lblAmountRefund == null) {
        break missingId;
      }

      id = R.id.lblCreditCardDigits;
      ODTextView lblCreditCardDigits = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditCardDigits == null) {
        break missingId;
      }

      id = R.id.lblMethod;
      ODTextView lblMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblMethod == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltCreditCardDigits;
      LinearLayout ltCreditCardDigits = ViewBindings.findChildViewById(rootView, id);
      if (ltCreditCardDigits == null) {
        break missingId;
      }

      id = R.id.ltPaymentType;
      LinearLayout ltPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (ltPaymentType == null) {
        break missingId;
      }

      id = R.id.ltReceive;
      LinearLayout ltReceive = ViewBindings.findChildViewById(rootView, id);
      if (ltReceive == null) {
        break missingId;
      }

      id = R.id.ltRefund;
      LinearLayout ltRefund = ViewBindings.findChildViewById(rootView, id);
      if (ltRefund == null) {
        break missingId;
      }

      id = R.id.rdoReceive;
      ODToggleButton rdoReceive = ViewBindings.findChildViewById(rootView, id);
      if (rdoReceive == null) {
        break missingId;
      }

      id = R.id.rdoRefund;
      ODToggleButton rdoRefund = ViewBindings.findChildViewById(rootView, id);
      if (rdoRefund == null) {
        break missingId;
      }

      id = R.id.tooltips;
      View tooltips = ViewBindings.findChildViewById(rootView, id);
      if (tooltips == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      // txtAmount and txtAmountRefund must be ODEditText. An ODTextView under either id passes the
      // lookup but throws ClassCastException here.
      ODEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAmountRefund;
      ODEditText txtAmountRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountRefund == null) {
        break missingId;
      }

      id = R.id.txtMemo;
      ODEditText txtMemo = ViewBindings.findChildViewById(rootView, id);
      if (txtMemo == null) {
        break missingId;
      }

      id = R.id.txtReceive;
      ODTextView txtReceive = ViewBindings.findChildViewById(rootView, id);
      if (txtReceive == null) {
        break missingId;
      }

      id = R.id.txtReference;
      ODEditText txtReference = ViewBindings.findChildViewById(rootView, id);
      if (txtReference == null) {
        break missingId;
      }

      id = R.id.txtRefund;
      ODTextView txtRefund = ViewBindings.findChildViewById(rootView, id);
      if (txtRefund == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all twenty-seven lookups succeed, so a missing
      // child is reported before a wrong root class would be.
      return new AddEditPaymentDlgBinding((RelativeLayout) rootView, btnCancel, btnDone, btnMethod,
          chkUSCreditCard, content, icnCreditCard, icnCreditCardInfo, lblAmount, lblAmountRefund,
          lblCreditCardDigits, lblMethod, lblNotes, ltCreditCard, ltCreditCardDigits,
          ltPaymentType, ltReceive, ltRefund, rdoReceive, rdoRefund, tooltips, txtAmount,
          txtAmountRefund, txtMemo, txtReceive, txtReference, txtRefund, txtTitle);
    }
    // getResourceName returns the full name in the form package:id/entry, such as one ending in
    // id/txtTitle, so the message names the view rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
