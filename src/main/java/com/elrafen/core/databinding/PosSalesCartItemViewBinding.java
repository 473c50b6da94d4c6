/*
 * Wraps one inflated cart item row of the sales screen and holds direct references to its root
 * LinearLayout and eighteen named child views, so callers avoid repeated lookups. Both inflate
 * overloads parse the pos_sales_cart_item_view layout and hand the resulting tree to bind. bind
 * finds each child by id in a fixed order and builds the instance only when every one is present.
 * If a child is missing, construction stops with a NullPointerException that names the resource
 * id, so a layout that drops or renames a required view fails at the first bind rather than at a
 * later field access. The instance holds no state beyond these final references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.pos.view.PosChangeQuantityView;

public final class PosSalesCartItemViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout. bind casts the passed
   * view to this type, so a root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and set once by the constructor. bind reaches the constructor
   * only after every lookup returned non-null, which is what the NonNull annotations rely on.
   */
  @NonNull
  public final PosChangeQuantityView changeQuantity;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llColor;

  @NonNull
  public final LinearLayout llQuantity;

  @NonNull
  public final GMTextView quantity;

  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView txtColor;

  @NonNull
  public final GMTextView txtDeletedStock;

  @NonNull
  public final GMTextView txtInvalidStock;

  @NonNull
  public final GMTextView txtLeftStock;

  @NonNull
  public final GMTextView txtPrice;

  @NonNull
  public final GMTextView txtProductsName;

  @NonNull
  public final GMTextView txtQuantity;

  @NonNull
  public final GMTextView txtSKU;

  @NonNull
  public final GMTextView txtSize;

  @NonNull
  public final GMTextView txtTaxExempt;

  @NonNull
  public final GMTextView txtUnpublished;

  /**
   * Private, so instances come only from bind, which ensures every argument was found. The
   * parameter order must match the call in bind argument for argument.
   */
  private PosSalesCartItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull PosChangeQuantityView changeQuantity, @NonNull ImageView imgProduct,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llColor,
      @NonNull LinearLayout llQuantity, @NonNull GMTextView quantity, @NonNull View separator,
      @NonNull GMTextView txtColor, @NonNull GMTextView txtDeletedStock,
      @NonNull GMTextView txtInvalidStock, @NonNull GMTextView txtLeftStock,
      @NonNull GMTextView txtPrice, @NonNull GMTextView txtProductsName,
      @NonNull GMTextView txtQuantity, @NonNull GMTextView txtSKU, @NonNull GMTextView txtSize,
      @NonNull GMTextView txtTaxExempt, @NonNull GMTextView txtUnpublished) {
    this.rootView = rootView;
    this.changeQuantity = changeQuantity;
    this.imgProduct = imgProduct;
    this.llBackground = llBackground;
    this.llColor = llColor;
    this.llQuantity = llQuantity;
    this.quantity = quantity;
    this.separator = separator;
    this.txtColor = txtColor;
    this.txtDeletedStock = txtDeletedStock;
    this.txtInvalidStock = txtInvalidStock;
    this.txtLeftStock = txtLeftStock;
    this.txtPrice = txtPrice;
    this.txtProductsName = txtProductsName;
    this.txtQuantity = txtQuantity;
    this.txtSKU = txtSKU;
    this.txtSize = txtSize;
    this.txtTaxExempt = txtTaxExempt;
    this.txtUnpublished = txtUnpublished;
  }

  /**
   * Returns the same row root that bind received. Callers add or reuse this view, not the binding
   * itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container
   * and the caller decides where to add it.
   */
  @NonNull
  public static PosSalesCartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static PosSalesCartItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that container, while false
    // keeps it from attaching yet, so the returned view is the layout root and not the parent. The
    // explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.pos_sales_cart_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after addView has already run, the row stays in the parent even though
    // no binding is returned.
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches the root's
   * descendants rather than the root itself. The checks run in field order, so when several ids
   * are missing the exception names the first one. For example, if both txtPrice and txtSKU are
   * absent, the message reports txtPrice because it is checked earlier.
   */
  @NonNull
  public static PosSalesCartItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Any failed lookup jumps straight from this labeled block to the error path, with id still
    // holding the value being checked. The label and the later String variable share a name
    // without clashing, because labels have their own namespace.
    missingId: {
      id = R.id.changeQuantity;
      PosChangeQuantityView changeQuantity = ViewBindings.findChildViewById(rootView, id);
      if (changeQuantity == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llColor;
      LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
      if (llColor == null) {
        break missingId;
      }

      id = R.id.llQuantity;
      LinearLayout llQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llQuantity == null) {
        break missingId;
      }

      id = R.id.quantity;
      GMTextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtColor;
      GMTextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      id = R.id.txtDeletedStock;
      GMTextView txtDeletedStock = ViewBindings.findChildViewById(rootView, id);
      if (txtDeletedStock == null) {
        break missingId;
      }

      id = R.id.txtInvalidStock;
      GMTextView txtInvalidStock = ViewBindings.findChildViewById(rootView, id);
      if (txtInvalidStock == null) {
        break missingId;
      }

      id = R.id.txtLeftStock;
      GMTextView txtLeftStock = ViewBindings.findChildViewById(rootView, id);
      if (txtLeftStock == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      GMTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtProductsName;
      GMTextView txtProductsName = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsName == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      GMTextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtSKU;
      GMTextView txtSKU = ViewBindings.findChildViewById(rootView, id);
      if (txtSKU == null) {
        break missingId;
      }

      id = R.id.txtSize;
      GMTextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      GMTextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      id = R.id.txtUnpublished;
      GMTextView txtUnpublished = ViewBindings.findChildViewById(rootView, id);
      if (txtUnpublished == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new PosSalesCartItemViewBinding((LinearLayout) rootView, changeQuantity, imgProduct,
          llBackground, llColor, llQuantity, quantity, separator, txtColor, txtDeletedStock,
          txtInvalidStock, txtLeftStock, txtPrice, txtProductsName, txtQuantity, txtSKU, txtSize,
          txtTaxExempt, txtUnpublished);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable id name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
