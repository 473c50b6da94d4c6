/*
 * Binds the views of the charge_view layout into one typed holder, so callers reach 36 child views
 * and the root through final fields instead of repeated lookups. inflate builds the layout from
 * R.layout.charge_view, optionally adds it to a parent, and hands the root to bind; bind can also
 * be called directly on a root inflated elsewhere. bind looks up 36 child ids in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when all are
 * found does it call the private constructor. The holder keeps no other state, and each field
 * stays bound to the same view for the holder's lifetime.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.core.widgets.AppEditTextView;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class ChargeViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts it to LinearLayout, so a layout whose root is another
   * type fails there with ClassCastException rather than at a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor. It is only ever filled from
   * a lookup that bind has already checked for null, so callers may use these fields without null
   * checks.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMTextView countChargeItem;

  @NonNull
  public final GMButton create;

  @NonNull
  public final GMButton createAndPay;

  @NonNull
  public final ODButton createItemCharge;

  @NonNull
  public final ConstraintLayout ctlTax;

  @NonNull
  public final RelativeLayout dueDate;

  @NonNull
  public final ImageView editDueDate;

  @NonNull
  public final LinearLayout frameBulkCreation;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView ivEditTax;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final RelativeLayout llDueDate;

  @NonNull
  public final FrameLayout llListView;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbar;

  @NonNull
  public final AppEditTextView noteCharge;

  @NonNull
  public final GMCheckBox payCreatedCharges;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final GMCheckBox skipProcessingFee;

  @NonNull
  public final GMTextView title;

  @NonNull
  public final AppTextView titleAmount;

  @NonNull
  public final GMEditText titleCharge;

  @NonNull
  public final RelativeLayout titleDueDate;

  @NonNull
  public final GMTextView totalAmount;

  @NonNull
  public final GMTextView tvCategory;

  @NonNull
  public final AppTextView tvTax;

  @NonNull
  public final GMTextView tvTaxApplied;

  @NonNull
  public final GMTextView tvTaxCategory;

  @NonNull
  public final GMTextView tvTaxPrice;

  @NonNull
  public final AppTextView txtChargeDetail;

  @NonNull
  public final AppTextView txtNoItem;

  @NonNull
  public final GMTextView txtNote;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtdueDate;

  /**
   * Declared as plain View, so whatever class the layout puts under this id is accepted. The
   * narrower field types above are enforced by the implicit cast at each lookup in bind, which
   * throws ClassCastException if the layout holds a different class.
   */
  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, directly or through inflate. The argument order
   * must match the call at the end of bind; many arguments share a type such as GMTextView, so
   * swapping two of them would still compile.
   */
  private ChargeViewBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull GMButton cancel, @NonNull GMTextView countChargeItem, @NonNull GMButton create,
      @NonNull GMButton createAndPay, @NonNull ODButton createItemCharge,
      @NonNull ConstraintLayout ctlTax, @NonNull RelativeLayout dueDate,
      @NonNull ImageView editDueDate, @NonNull LinearLayout frameBulkCreation,
      @NonNull ImageView imageView2, @NonNull ImageView ivEditTax, @NonNull LinearLayout llAction,
      @NonNull RelativeLayout llDueDate, @NonNull FrameLayout llListView,
      @NonNull CollapsingToolbarLayout mCollapsingToolbar, @NonNull AppEditTextView noteCharge,
      @NonNull GMCheckBox payCreatedCharges, @NonNull ImageView showToolTip,
      @NonNull GMCheckBox skipProcessingFee, @NonNull GMTextView title,
      @NonNull AppTextView titleAmount, @NonNull GMEditText titleCharge,
      @NonNull RelativeLayout titleDueDate, @NonNull GMTextView totalAmount,
      @NonNull GMTextView tvCategory, @NonNull AppTextView tvTax, @NonNull GMTextView tvTaxApplied,
      @NonNull GMTextView tvTaxCategory, @NonNull GMTextView tvTaxPrice,
      @NonNull AppTextView txtChargeDetail, @NonNull AppTextView txtNoItem,
      @NonNull GMTextView txtNote, @NonNull GMTextView txtTitle, @NonNull GMTextView txtdueDate,
      @NonNull View vDivider) {
    // Only plain assignments happen here; no view is altered, so binding never changes what the
    // layout shows.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.countChargeItem = countChargeItem;
    this.create = create;
    this.createAndPay = createAndPay;
    this.createItemCharge = createItemCharge;
    this.ctlTax = ctlTax;
    this.dueDate = dueDate;
    this.editDueDate = editDueDate;
    this.frameBulkCreation = frameBulkCreation;
    this.imageView2 = imageView2;
    this.ivEditTax = ivEditTax;
    this.llAction = llAction;
    this.llDueDate = llDueDate;
    this.llListView = llListView;
    this.mCollapsingToolbar = mCollapsingToolbar;
    this.noteCharge = noteCharge;
    this.payCreatedCharges = payCreatedCharges;
    this.showToolTip = showToolTip;
    this.skipProcessingFee = skipProcessingFee;
    this.title = title;
    this.titleAmount = titleAmount;
    this.titleCharge = titleCharge;
    this.titleDueDate = titleDueDate;
    this.totalAmount = totalAmount;
    this.tvCategory = tvCategory;
    this.tvTax = tvTax;
    this.tvTaxApplied = tvTaxApplied;
    this.tvTaxCategory = tvTaxCategory;
    this.tvTaxPrice = tvTaxPrice;
    this.txtChargeDetail = txtChargeDetail;
    this.txtNoItem = txtNoItem;
    this.txtNote = txtNote;
    this.txtTitle = txtTitle;
    this.txtdueDate = txtdueDate;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same root passed in at construction, which is the view a caller attaches or sets
   * as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, the root's layout_ attributes have
   * no LayoutParams to go into, so the container the caller later adds it to decides its size.
   */
  @NonNull
  public static ChargeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, the inflater still uses
    // it to build LayoutParams from the root's layout attributes, and attaching is then done
    // explicitly below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.charge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the freshly inflated root, so every lookup sees the layout exactly as
    // charge_view defines it.
    return bind(root);
  }

  @NonNull
  public static ChargeViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is set before each lookup so that, after a break,
    // it names the view that was not found.
    int id;
    // Labeled block used as an early exit. Each failed lookup breaks to the throw after the block,
    // and only the path where all 36 lookups succeed returns from inside it.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is ever
      // reported. For example, if both cancel and title were absent, the message would name cancel
      // because it is checked second.
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the root's children, not the root itself, and
      // returns null when no descendant has the id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.countChargeItem;
      GMTextView countChargeItem = ViewBindings.findChildViewById(rootView, id);
      if (countChargeItem == null) {
        break missingId;
      }

      id = R.id.create;
      GMButton create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.createAndPay;
      GMButton createAndPay = ViewBindings.findChildViewById(rootView, id);
      if (createAndPay == null) {
        break missingId;
      }

      id = R.id.createItemCharge;
      ODButton createItemCharge = ViewBindings.findChildViewById(rootView, id);
      if (createItemCharge == null) {
        break missingId;
      }

      id = R.id.ctlTax;
      ConstraintLayout ctlTax = ViewBindings.findChildViewById(rootView, id);
      if (ctlTax == null) {
        break missingId;
      }

      id = R.id.dueDate;
      RelativeLayout dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.editDueDate;
      ImageView editDueDate = ViewBindings.findChildViewById(rootView, id);
      if (editDueDate == null) {
        break missingId;
      }

      id = R.id.frameBulkCreation;
      LinearLayout frameBulkCreation = ViewBindings.findChildViewById(rootView, id);
      if (frameBulkCreation == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.ivEditTax;
      ImageView ivEditTax = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTax == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llDueDate;
      RelativeLayout llDueDate = ViewBindings.findChildViewById(rootView, id);
      if (llDueDate == null) {
        break missingId;
      }

      id = R.id.llListView;
      FrameLayout llListView = ViewBindings.findChildViewById(rootView, id);
      if (llListView == null) {
        break missingId;
      }

      id = R.id.mCollapsingToolbar;
      CollapsingToolbarLayout mCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.noteCharge;
      AppEditTextView noteCharge = ViewBindings.findChildViewById(rootView, id);
      if (noteCharge == null) {
        break missingId;
      }

      id = R.id.payCreatedCharges;
      GMCheckBox payCreatedCharges = ViewBindings.findChildViewById(rootView, id);
      if (payCreatedCharges == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.skipProcessingFee;
      GMCheckBox skipProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (skipProcessingFee == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAmount;
      AppTextView titleAmount = ViewBindings.findChildViewById(rootView, id);
      if (titleAmount == null) {
        break missingId;
      }

      id = R.id.titleCharge;
      GMEditText titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.titleDueDate;
      RelativeLayout titleDueDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDueDate == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      GMTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      GMTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvTax;
      AppTextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTaxApplied;
      GMTextView tvTaxApplied = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxApplied == null) {
        break missingId;
      }

      id = R.id.tvTaxCategory;
      GMTextView tvTaxCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxCategory == null) {
        break missingId;
      }

      id = R.id.tvTaxPrice;
      GMTextView tvTaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxPrice == null) {
        break missingId;
      }

      id = R.id.txtChargeDetail;
      AppTextView txtChargeDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeDetail == null) {
        break missingId;
      }

      id = R.id.txtNoItem;
      AppTextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      id = R.id.txtNote;
      GMTextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtdueDate;
      GMTextView txtdueDate = ViewBindings.findChildViewById(rootView, id);
      if (txtdueDate == null) {
        break missingId;
      }

      id = R.id.vDivider;
      // This is the last lookup; getting past it means all 36 required views exist.
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Only reached when no lookup broke out, so every argument here is non-null and matches the
      // constructor's @NonNull contract.
      return new ChargeViewBinding((LinearLayout) rootView, appBarLayout, cancel, countChargeItem,
          create, createAndPay, createItemCharge, ctlTax, dueDate, editDueDate, frameBulkCreation,
          imageView2, ivEditTax, llAction, llDueDate, llListView, mCollapsingToolbar, noteCharge,
          payCreatedCharges, showToolTip, skipProcessingFee, title, titleAmount, titleCharge,
          titleDueDate, totalAmount, tvCategory, tvTax, tvTaxApplied, tvTaxCategory, tvTaxPrice,
          txtChargeDetail, txtNoItem, txtNote, txtTitle, txtdueDate, vDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, the id
    // named cancel comes back ending in id/cancel, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resource name, so the
    // failure points at the absent id rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
