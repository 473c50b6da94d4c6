/*
 * Wraps the dialog_pos_sale_cart layout, a LinearLayout root with sixteen required children held
 * in final public fields. Those children include buttons, a cart list view, two RelativeLayout
 * containers, a number edit field and text views. inflate builds the tree from the layout and
 * hands it to bind, and bind can also be called directly on a tree inflated elsewhere. bind finds
 * every child by id in declaration order and constructs the object only when none is absent.
 * Otherwise it throws a NullPointerException carrying the resource name of the first id that
 * failed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.pos.view.PosSalesCartListView;

public final class DialogPosSaleCartBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, whose LinearLayout return type matches the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field here, set once from a lookup that bind has already checked for null.
   */
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final GMButton btnContinue;

  @NonNull
  public final AppCompatButton btnSaveCart;

  @NonNull
  public final PosSalesCartListView listItem;

  @NonNull
  public final RelativeLayout llAction;

  @NonNull
  public final RelativeLayout llRefresh;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final AppCompatTextView txtCountProducts;

  @NonNull
  public final GMTextView txtNoResult;

  @NonNull
  public final MsNumberEditText txtPercentDiscount;

  @NonNull
  public final GMTextView txtSubTotalItem;

  @NonNull
  public final GMTextView txtSubTotalPrice;

  @NonNull
  public final GMTextView txtTax;

  @NonNull
  public final GMTextView txtTaxAmount;

  @NonNull
  public final GMTextView txtTotalPrice;

  /**
   * Only bind calls this, after every reference has been found, so no argument is ever null.
   */
  private DialogPosSaleCartBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull LinearLayout btnChargeNow, @NonNull GMButton btnContinue,
      @NonNull AppCompatButton btnSaveCart, @NonNull PosSalesCartListView listItem,
      @NonNull RelativeLayout llAction, @NonNull RelativeLayout llRefresh,
      @NonNull GMTextView tvChargeNow, @NonNull AppCompatTextView txtCountProducts,
      @NonNull GMTextView txtNoResult, @NonNull MsNumberEditText txtPercentDiscount,
      @NonNull GMTextView txtSubTotalItem, @NonNull GMTextView txtSubTotalPrice,
      @NonNull GMTextView txtTax, @NonNull GMTextView txtTaxAmount,
      @NonNull GMTextView txtTotalPrice) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChargeNow = btnChargeNow;
    this.btnContinue = btnContinue;
    this.btnSaveCart = btnSaveCart;
    this.listItem = listItem;
    this.llAction = llAction;
    this.llRefresh = llRefresh;
    this.tvChargeNow = tvChargeNow;
    this.txtCountProducts = txtCountProducts;
    this.txtNoResult = txtNoResult;
    this.txtPercentDiscount = txtPercentDiscount;
    this.txtSubTotalItem = txtSubTotalItem;
    this.txtSubTotalPrice = txtSubTotalPrice;
    this.txtTax = txtTax;
    this.txtTaxAmount = txtTaxAmount;
    this.txtTotalPrice = txtTotalPrice;
  }

  /**
   * Returns the root view itself, which is attached to a parent only if inflate was asked to
   * attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static DialogPosSaleCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static DialogPosSaleCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than parent; the
    // optional attach follows as a separate step.
    View root = inflater.inflate(R.layout.dialog_pos_sale_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order below, so when several ids are absent only the earliest one is
   * reported.
   */
  @NonNull
  public static DialogPosSaleCartBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Breaking out jumps past the return to the error lines, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChargeNow;
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      GMButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSaveCart;
      AppCompatButton btnSaveCart = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveCart == null) {
        break missingId;
      }

      id = R.id.listItem;
      PosSalesCartListView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.llAction;
      RelativeLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llRefresh;
      RelativeLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
      if (llRefresh == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtCountProducts;
      AppCompatTextView txtCountProducts = ViewBindings.findChildViewById(rootView, id);
      if (txtCountProducts == null) {
        break missingId;
      }

      id = R.id.txtNoResult;
      GMTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      id = R.id.txtPercentDiscount;
      // Looked up like the text views; a view of another type under this id would fail the
      // assignment with ClassCastException.
      MsNumberEditText txtPercentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentDiscount == null) {
        break missingId;
      }

      id = R.id.txtSubTotalItem;
      GMTextView txtSubTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalItem == null) {
        break missingId;
      }

      id = R.id.txtSubTotalPrice;
      GMTextView txtSubTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotalPrice == null) {
        break missingId;
      }

      id = R.id.txtTax;
      GMTextView txtTax = ViewBindings.findChildViewById(rootView, id);
      if (txtTax == null) {
        break missingId;
      }

      id = R.id.txtTaxAmount;
      GMTextView txtTaxAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxAmount == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      GMTextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      // All sixteen references are non-null here; a root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new DialogPosSaleCartBinding((LinearLayout) rootView, btnCancel, btnChargeNow,
          btnContinue, btnSaveCart, listItem, llAction, llRefresh, tvChargeNow, txtCountProducts,
          txtNoResult, txtPercentDiscount, txtSubTotalItem, txtSubTotalPrice, txtTax, txtTaxAmount,
          txtTotalPrice);
    }
    // Example: if btnCancel and btnChargeNow are present but btnContinue is absent, the third
    // check breaks out and id equals R.id.btnContinue. The message is then the fixed prefix
    // followed by its package:id/btnContinue name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
