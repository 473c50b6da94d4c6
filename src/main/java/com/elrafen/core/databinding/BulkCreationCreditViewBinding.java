/*
 * Turns the bulk_creation_credit_view layout into an object with one typed, non-null field for
 * each of twenty-three child views. inflate builds the view tree, adds it to a parent only when
 * asked, and hands the root to bind. bind looks up every id in a fixed order and calls the private
 * constructor only when all of them are present. A missing id stops the lookups and throws a
 * NullPointerException naming that id, so no half-filled instance can exist.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppCheckBox;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class BulkCreationCreditViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the view it was given, so that view
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor, so callers read views straight off
   * the binding with no further lookups. The declared type is the one bind asks findChildViewById
   * for.
   */
  @NonNull
  public final MsNumberEditText amount;

  @NonNull
  public final AppCheckBox appleCreditToOutstanding;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final AppCheckBox chkRestrict;

  @NonNull
  public final GMEditText description;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llAmount;

  /**
   * Declared as RelativeLayout, like llDescription, llReason and llTitle, while llAction, llAmount
   * and llRestrict are LinearLayout. The view at each id must be of its field's class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llChargeCategory;

  @NonNull
  public final RelativeLayout llDescription;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final LinearLayout llRestrict;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final GMButton postCredit;

  @NonNull
  public final Spinner selectChargeCategory;

  @NonNull
  public final Spinner selectReason;

  @NonNull
  public final GMTextView signCurrency;

  @NonNull
  public final GMEditText titleCredit;

  @NonNull
  public final AppTextView tvBulkApplyDescription;

  @NonNull
  public final AppTextView tvRestrict;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final AppTextView txtOptionItem;

  @NonNull
  public final GMTextView txtReason;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * null-checked there. The constructor checks nothing and only stores the references.
   */
  private BulkCreationCreditViewBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText amount, @NonNull AppCheckBox appleCreditToOutstanding,
      @NonNull GMButton cancel, @NonNull AppCheckBox chkRestrict, @NonNull GMEditText description,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llAmount,
      @NonNull RelativeLayout llChargeCategory, @NonNull RelativeLayout llDescription,
      @NonNull RelativeLayout llReason, @NonNull LinearLayout llRestrict,
      @NonNull RelativeLayout llTitle, @NonNull GMButton postCredit,
      @NonNull Spinner selectChargeCategory, @NonNull Spinner selectReason,
      @NonNull GMTextView signCurrency, @NonNull GMEditText titleCredit,
      @NonNull AppTextView tvBulkApplyDescription, @NonNull AppTextView tvRestrict,
      @NonNull GMTextView txtDescription, @NonNull AppTextView txtOptionItem,
      @NonNull GMTextView txtReason, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.appleCreditToOutstanding = appleCreditToOutstanding;
    this.cancel = cancel;
    this.chkRestrict = chkRestrict;
    this.description = description;
    this.llAction = llAction;
    this.llAmount = llAmount;
    this.llChargeCategory = llChargeCategory;
    this.llDescription = llDescription;
    this.llReason = llReason;
    this.llRestrict = llRestrict;
    this.llTitle = llTitle;
    this.postCredit = postCredit;
    this.selectChargeCategory = selectChargeCategory;
    this.selectReason = selectReason;
    this.signCurrency = signCurrency;
    this.titleCredit = titleCredit;
    this.tvBulkApplyDescription = tvBulkApplyDescription;
    this.tvRestrict = tvRestrict;
    this.txtDescription = txtDescription;
    this.txtOptionItem = txtOptionItem;
    this.txtReason = txtReason;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no ViewGroup to build the root's layout params from, and
   * the root is left unattached.
   */
  @NonNull
  public static BulkCreationCreditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationCreditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, because with true the inflater
    // would return the parent instead of the layout root and bind would search and cast the wrong
    // view. The parent is still passed so the root gets layout params built for it.
    View root = inflater.inflate(R.layout.bulk_creation_credit_view, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing id, the root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationCreditViewBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    // The lookups sit in a labelled block so that each failed check can jump to the shared error
    // code after it with break instead of repeating the throw.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the earliest
      // one. With amount and cancel both absent, id still holds R.id.amount when the block is
      // left.
      id = R.id.amount;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. Its result type is inferred from this variable, so a view of another class at this id
      // fails here with ClassCastException.
      MsNumberEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appleCreditToOutstanding;
      AppCheckBox appleCreditToOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (appleCreditToOutstanding == null) {
        break missingId;
      }

      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.chkRestrict;
      AppCheckBox chkRestrict = ViewBindings.findChildViewById(rootView, id);
      if (chkRestrict == null) {
        break missingId;
      }

      id = R.id.description;
      GMEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llAmount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.llChargeCategory;
      RelativeLayout llChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (llChargeCategory == null) {
        break missingId;
      }

      id = R.id.llDescription;
      RelativeLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llReason;
      RelativeLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.llRestrict;
      LinearLayout llRestrict = ViewBindings.findChildViewById(rootView, id);
      if (llRestrict == null) {
        break missingId;
      }

      id = R.id.llTitle;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.postCredit;
      GMButton postCredit = ViewBindings.findChildViewById(rootView, id);
      if (postCredit == null) {
        break missingId;
      }

      id = R.id.selectChargeCategory;
      Spinner selectChargeCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectChargeCategory == null) {
        break missingId;
      }

      id = R.id.selectReason;
      Spinner selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      GMTextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      id = R.id.titleCredit;
      GMEditText titleCredit = ViewBindings.findChildViewById(rootView, id);
      if (titleCredit == null) {
        break missingId;
      }

      id = R.id.tvBulkApplyDescription;
      AppTextView tvBulkApplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBulkApplyDescription == null) {
        break missingId;
      }

      id = R.id.tvRestrict;
      AppTextView tvRestrict = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrict == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtOptionItem;
      AppTextView txtOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionItem == null) {
        break missingId;
      }

      id = R.id.txtReason;
      GMTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast assumes the layout's root
      // element is a LinearLayout.
      return new BulkCreationCreditViewBinding((LinearLayout) rootView, amount,
          appleCreditToOutstanding, cancel, chkRestrict, description, llAction, llAmount,
          llChargeCategory, llDescription, llReason, llRestrict, llTitle, postCredit,
          selectChargeCategory, selectReason, signCurrency, titleCredit, tvBulkApplyDescription,
          tvRestrict, txtDescription, txtOptionItem, txtReason, txtTitle);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message
    // identifies the view by name. Every break follows an assignment to id, so id always belongs
    // to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
