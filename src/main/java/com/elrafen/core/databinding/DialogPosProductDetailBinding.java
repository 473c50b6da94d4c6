/*
 * Binds the dialog_pos_product_detail layout, a LinearLayout root with sixteen required children,
 * to typed final fields, so callers reach those views without doing their own lookups. Both
 * inflate overloads end in bind, which is also the entry point for a view tree that was inflated
 * elsewhere. bind looks up each child by id in a fixed order and builds the object only once all
 * sixteen are found. The first missing child ends the lookup with a NullPointerException that
 * names its id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosChangeQuantityView;
import com.elrafen.pos.view.PosProductVariantListView;

public final class DialogPosProductDetailBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose LinearLayout type matches the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a required child of the root, and bind never passes null for any of
   * them, so callers need no null checks.
   */
  @NonNull
  public final LinearLayout btnAddToCart;

  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final GMLeftRightIconButton btnColor;

  @NonNull
  public final GMLeftRightIconButton btnDisplayName;

  @NonNull
  public final GMLeftRightIconButton btnSize;

  @NonNull
  public final PosChangeQuantityView changeQuantity;

  @NonNull
  public final ViewPager imageViewPager;

  @NonNull
  public final PosProductVariantListView listProductVariant;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final GMTextView txtCountImage;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtProductsName;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtSaleStock;

  @NonNull
  public final GMTextView txtTaxExempt;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogPosProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAddToCart, @NonNull LinearLayout btnChargeNow,
      @NonNull GMLeftRightIconButton btnColor, @NonNull GMLeftRightIconButton btnDisplayName,
      @NonNull GMLeftRightIconButton btnSize, @NonNull PosChangeQuantityView changeQuantity,
      @NonNull ViewPager imageViewPager, @NonNull PosProductVariantListView listProductVariant,
      @NonNull LinearLayout llColor, @NonNull GMTextView tvChargeNow,
      @NonNull GMTextView txtCountImage, @NonNull GMTextView txtDescription,
      @NonNull GMTextView txtProductsName, @NonNull GMTextView txtProductsPrice,
      @NonNull GMTextView txtSaleStock, @NonNull GMTextView txtTaxExempt) {
    this.rootView = rootView;
    this.btnAddToCart = btnAddToCart;
    this.btnChargeNow = btnChargeNow;
    this.btnColor = btnColor;
    this.btnDisplayName = btnDisplayName;
    this.btnSize = btnSize;
    this.changeQuantity = changeQuantity;
    this.imageViewPager = imageViewPager;
    this.listProductVariant = listProductVariant;
    this.llColor = llColor;
    this.tvChargeNow = tvChargeNow;
    this.txtCountImage = txtCountImage;
    this.txtDescription = txtDescription;
    this.txtProductsName = txtProductsName;
    this.txtProductsPrice = txtProductsPrice;
    this.txtSaleStock = txtSaleStock;
    this.txtTaxExempt = txtTaxExempt;
  }

  /**
   * Returns the same root that bind received; attaching it to a parent is the caller's job unless
   * inflate was asked to do it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static DialogPosProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root from it; attachToParent true
   * with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static DialogPosProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // the view bind must receive; the attach is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_pos_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. Lookups search only below rootView, and the
   * order of the checks decides which id is reported when several are absent.
   */
  @NonNull
  public static DialogPosProductDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A break from this block skips the return and lands on the error path, with id still naming
    // the view that was just looked up.
    missingId: {
      id = R.id.btnAddToCart;
      // ViewBindings.findChildViewById returns null rather than throwing when no child has the id,
      // which is what these null checks rely on.
      LinearLayout btnAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.btnChargeNow;
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnColor;
      GMLeftRightIconButton btnColor = ViewBindings.findChildViewById(rootView, id);
      if (btnColor == null) {
        break missingId;
      }

      id = R.id.btnDisplayName;
      GMLeftRightIconButton btnDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayName == null) {
        break missingId;
      }

      id = R.id.btnSize;
      GMLeftRightIconButton btnSize = ViewBindings.findChildViewById(rootView, id);
      if (btnSize == null) {
        break missingId;
      }

      id = R.id.changeQuantity;
      PosChangeQuantityView changeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (changeQuantity == null) {
        break missingId;
      }

      id = R.id.imageViewPager;
      ViewPager imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.listProductVariant;
      PosProductVariantListView listProductVariant = ViewBindings.findChildViewById(rootView, id);
      if (listProductVariant == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtCountImage;
      GMTextView txtCountImage = ViewBindings.findChildViewById(rootView, id);
      if (txtCountImage == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtProductsName;
      GMTextView txtProductsName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsName == null) {
        break missingId;
      }

      id = R.id.txtProductsPrice;
      GMTextView txtProductsPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsPrice == null) {
        break missingId;
      }

      id = R.id.txtSaleStock;
      GMTextView txtSaleStock = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleStock == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      GMTextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have succeeded; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new DialogPosProductDetailBinding((LinearLayout) rootView, btnAddToCart, btnChargeNow,
          btnColor, btnDisplayName, btnSize, changeQuantity, imageViewPager, listProductVariant,
          llColor, tvChargeNow, txtCountImage, txtDescription, txtProductsName, txtProductsPrice,
          txtSaleStock, txtTaxExempt);
    }
    // Example: if only btnColor is missing, the first two checks pass, id is R.id.btnColor when
    // the break fires, and the message ends with its name in package:id/btnColor form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
