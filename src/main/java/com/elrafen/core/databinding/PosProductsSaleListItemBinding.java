/*
 * Gives typed access to the product image and four text views of the pos_products_sale_list_item
 * layout, rooted in a LinearLayout. Callers get an instance from inflate or bind; inflate inflates
 * unattached, adds the root to parent only on request, and delegates to bind, which checks the
 * five children in field order and stops at the first missing one. The returned object keeps those
 * views in final fields for direct use.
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

public final class PosProductsSaleListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final GMTextView txtProductsName;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtProductsSize;

  @NonNull
  public final GMTextView txtSaleStock;

  private PosProductsSaleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgProduct, @NonNull GMTextView txtProductsName,
      @NonNull GMTextView txtProductsPrice, @NonNull GMTextView txtProductsSize,
      @NonNull GMTextView txtSaleStock) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.txtProductsName = txtProductsName;
    this.txtProductsPrice = txtProductsPrice;
    this.txtProductsSize = txtProductsSize;
    this.txtSaleStock = txtSaleStock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductsSaleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductsSaleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a non-null parent while not attaching lets the inflater build the root's layout
    // params from parent without adding it; the addView below then attaches that same view.
    View root = inflater.inflate(R.layout.pos_products_sale_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductsSaleListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgProduct;
      // Lookups run in the same order as the constructor parameters: imgProduct, then name, price,
      // size and stock.
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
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

      id = R.id.txtProductsSize;
      GMTextView txtProductsSize = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsSize == null) {
        break missingId;
      }

      id = R.id.txtSaleStock;
      GMTextView txtSaleStock = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleStock == null) {
        break missingId;
      }

      // Every lookup has returned a non-null view by this point, matching the @NonNull fields; the
      // LinearLayout cast still needs that root type.
      return new PosProductsSaleListItemBinding((LinearLayout) rootView, imgProduct,
          txtProductsName, txtProductsPrice, txtProductsSize, txtSaleStock);
    }
    // If txtProductsPrice and txtSaleStock are both absent, the exception names only
    // txtProductsPrice, since the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
