/*
 * Holds typed references to the views of the dialog_charge_item layout, so callers reach them
 * through fields instead of repeated id lookups. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass its root to bind, or calls bind directly on an
 * already inflated view; the private constructor leaves these as the only entry points. bind looks
 * up twenty-five child views by id in a fixed order and either returns a fully populated binding
 * or throws, naming the first id it could not find. Every field is final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

/**
 * Implementing ViewBinding lets generic code ask for the root through getRoot without knowing
 * which layout it holds.
 */
public final class DialogChargeItemBinding implements ViewBinding {
  /**
   * The inflated layout's top view, kept private and exposed through getRoot, whose return type
   * narrows ViewBinding's View to LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null by construction, because bind calls the constructor only
   * after every lookup has succeeded, so callers need no null checks.
   */
  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMButton delete;

  @NonNull
  public final GMTextView discount;

  @NonNull
  public final RelativeLayout llAction;

  @NonNull
  public final RelativeLayout llCategory;

  @NonNull
  public final GMEditText note;

  @NonNull
  public final GMTextView redStar;

  @NonNull
  public final TextView redStar2;

  @NonNull
  public final GMButton save;

  @NonNull
  public final Spinner selectCategory;

  @NonNull
  public final LinearLayout selectTypeCharge;

  @NonNull
  public final GMRadioButton selectedCharge;

  @NonNull
  public final GMRadioButton selectedCoupon;

  @NonNull
  public final GMRadioButton selectedDiscount;

  @NonNull
  public final GMTextView signChange;

  @NonNull
  public final GMTextView signDollar;

  @NonNull
  public final GMEditText titleCharge;

  @NonNull
  public final AppTextView titleDlg;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final GMTextView txtNote;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtType;

  @NonNull
  public final GMTextView typeCharge;

  @NonNull
  public final MsNumberEditText value;

  /**
   * Only bind calls this. Arguments follow field declaration order, so adding a view means
   * changing the parameter list, the assignments and the call in bind together.
   */
  private DialogChargeItemBinding(@NonNull LinearLayout rootView, @NonNull GMButton cancel,
      @NonNull GMButton delete, @NonNull GMTextView discount, @NonNull RelativeLayout llAction,
      @NonNull RelativeLayout llCategory, @NonNull GMEditText note, @NonNull GMTextView redStar,
      @NonNull TextView redStar2, @NonNull GMButton save, @NonNull Spinner selectCategory,
      @NonNull LinearLayout selectTypeCharge, @NonNull GMRadioButton selectedCharge,
      @NonNull GMRadioButton selectedCoupon, @NonNull GMRadioButton selectedDiscount,
      @NonNull GMTextView signChange, @NonNull GMTextView signDollar, @NonNull GMEditText titleCharge,
      @NonNull AppTextView titleDlg, @NonNull TextView txtAmount, @NonNull TextView txtCategory,
      @NonNull GMTextView txtNote, @NonNull GMTextView txtTitle, @NonNull GMTextView txtType,
      @NonNull GMTextView typeCharge, @NonNull MsNumberEditText value) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.delete = delete;
    this.discount = discount;
    this.llAction = llAction;
    this.llCategory = llCategory;
    this.note = note;
    this.redStar = redStar;
    this.redStar2 = redStar2;
    this.save = save;
    this.selectCategory = selectCategory;
    this.selectTypeCharge = selectTypeCharge;
    this.selectedCharge = selectedCharge;
    this.selectedCoupon = selectedCoupon;
    this.selectedDiscount = selectedDiscount;
    this.signChange = signChange;
    this.signDollar = signDollar;
    this.titleCharge = titleCharge;
    this.titleDlg = titleDlg;
    this.txtAmount = txtAmount;
    this.txtCategory = txtCategory;
    this.txtNote = txtNote;
    this.txtTitle = txtTitle;
    this.txtType = txtType;
    this.typeCharge = typeCharge;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the inflater has no container from which to build layout params for
   * the root, so the root's width and height attributes are not applied until the view is added
   * somewhere.
   */
  @NonNull
  public static DialogChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout's own root rather than
    // parent. parent is still passed so the inflater can build matching layout params for the
    // root.
    View root = inflater.inflate(R.layout.dialog_charge_item, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. Adding
    // the view manually keeps the layout params computed during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast at the end to succeed, and each id must resolve
   * to a view assignable to the declared local type.
   */
  @NonNull
  public static DialogChargeItemBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup fails and control leaves the block it
    // still holds the id of the view that was missing.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path. Control cannot reach the block's end normally, because the block ends in a
    // return.
    missingId: {
      // Lookups stop at the first miss. If both note and save were absent, the error would name
      // only note, since note is looked up first.
      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      GMButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.discount;
      GMTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.llAction;
      RelativeLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llCategory;
      RelativeLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.note;
      GMEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.redStar;
      GMTextView redStar = ViewBindings.findChildViewById(rootView, id);
      if (redStar == null) {
        break missingId;
      }

      id = R.id.redStar2;
      TextView redStar2 = ViewBindings.findChildViewById(rootView, id);
      if (redStar2 == null) {
        break missingId;
      }

      id = R.id.save;
      GMButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.selectCategory;
      Spinner selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.selectTypeCharge;
      LinearLayout selectTypeCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeCharge == null) {
        break missingId;
      }

      id = R.id.selectedCharge;
      GMRadioButton selectedCharge = ViewBindings.findChildViewById(rootView, id);
      if (selectedCharge == null) {
        break missingId;
      }

      id = R.id.selectedCoupon;
      GMRadioButton selectedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (selectedCoupon == null) {
        break missingId;
      }

      id = R.id.selectedDiscount;
      GMRadioButton selectedDiscount = ViewBindings.findChildViewById(rootView, id);
      if (selectedDiscount == null) {
        break missingId;
      }

      id = R.id.signChange;
      GMTextView signChange = ViewBindings.findChildViewById(rootView, id);
      if (signChange == null) {
        break missingId;
      }

      id = R.id.signDollar;
      GMTextView signDollar = ViewBindings.findChildViewById(rootView, id);
      if (signDollar == null) {
        break missingId;
      }

      id = R.id.titleCharge;
      GMEditText titleCharge = ViewBindings.findChildViewById(rootView, id);
      if (titleCharge == null) {
        break missingId;
      }

      id = R.id.titleDlg;
      AppTextView titleDlg = ViewBindings.findChildViewById(rootView, id);
      if (titleDlg == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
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

      id = R.id.txtType;
      GMTextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.typeCharge;
      GMTextView typeCharge = ViewBindings.findChildViewById(rootView, id);
      if (typeCharge == null) {
        break missingId;
      }

      id = R.id.value;
      MsNumberEditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails here with a
      // ClassCastException rather than the missing-view error.
      return new DialogChargeItemBinding((LinearLayout) rootView, cancel, delete, discount,
          llAction, llCategory, note, redStar, redStar2, save, selectCategory, selectTypeCharge,
          selectedCharge, selectedCoupon, selectedDiscount, signChange, signDollar, titleCharge,
          titleDlg, txtAmount, txtCategory, txtNote, txtTitle, txtType, typeCharge, value);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable. It throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate and bind never receive a partly
    // bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
