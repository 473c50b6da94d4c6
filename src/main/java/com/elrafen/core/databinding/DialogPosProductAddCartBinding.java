/*
 * Binds the dialog_pos_product_add_cart layout to typed view fields so callers can read and update
 * its views directly. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on a view inflated elsewhere. bind resolves thirteen child views by id in a
 * fixed order and returns a binding only when every one is present. Otherwise it throws with the
 * resource name of the first missing id. The root must be a LinearLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class DialogPosProductAddCartBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as LinearLayout so callers can use it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnChargeNow and btnViewCart are bound as LinearLayout and btnContinueShopping as GMTextView,
   * so bind checks only those types, whatever their names suggest.
   */
  @NonNull
  public final LinearLayout btnChargeNow;

  @NonNull
  public final GMTextView btnContinueShopping;

  @NonNull
  public final LinearLayout btnViewCart;

  @NonNull
  public final FrameLayout frameImage;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final GMTextView tvChargeNow;

  @NonNull
  public final GMTextView txtAddCart;

  @NonNull
  public final GMTextView txtNameProduct;

  @NonNull
  public final GMTextView txtProductsPrice;

  @NonNull
  public final GMTextView txtQuantity;

  @NonNull
  public final GMTextView txtTaxExempt;

  @NonNull
  public final GMTextView txtTotalCount;

  @NonNull
  public final GMTextView txtTotalPrice;

  /**
   * Reached only from bind after all thirteen lookups succeed, which is what makes every public
   * field non-null.
   */
  private DialogPosProductAddCartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChargeNow, @NonNull GMTextView btnContinueShopping,
      @NonNull LinearLayout btnViewCart, @NonNull FrameLayout frameImage,
      @NonNull ImageView imgProduct, @NonNull GMTextView tvChargeNow,
      @NonNull GMTextView txtAddCart, @NonNull GMTextView txtNameProduct,
      @NonNull GMTextView txtProductsPrice, @NonNull GMTextView txtQuantity,
      @NonNull GMTextView txtTaxExempt, @NonNull GMTextView txtTotalCount,
      @NonNull GMTextView txtTotalPrice) {
    this.rootView = rootView;
    this.btnChargeNow = btnChargeNow;
    this.btnContinueShopping = btnContinueShopping;
    this.btnViewCart = btnViewCart;
    this.frameImage = frameImage;
    this.imgProduct = imgProduct;
    this.tvChargeNow = tvChargeNow;
    this.txtAddCart = txtAddCart;
    this.txtNameProduct = txtNameProduct;
    this.txtProductsPrice = txtProductsPrice;
    this.txtQuantity = txtQuantity;
    this.txtTaxExempt = txtTaxExempt;
    this.txtTotalCount = txtTotalCount;
    this.txtTotalPrice = txtTotalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPosProductAddCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPosProductAddCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the method gets back the layout's own root, and parent is still
    // used for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_pos_product_add_cart, parent, false);
    // Requires a non-null parent when attachToParent is true, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPosProductAddCartBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so the error path can name whichever one failed.
    int id;
    // Leaving this labelled block early is the only way to reach the throw below, because the
    // block otherwise ends in a return.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. With imgProduct and txtTotalPrice
      // both absent, only imgProduct would be reported.
      id = R.id.btnChargeNow;
      LinearLayout btnChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnChargeNow == null) {
        break missingId;
      }

      id = R.id.btnContinueShopping;
      GMTextView btnContinueShopping = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueShopping == null) {
        break missingId;
      }

      id = R.id.btnViewCart;
      LinearLayout btnViewCart = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCart == null) {
        break missingId;
      }

      id = R.id.frameImage;
      FrameLayout frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.tvChargeNow;
      GMTextView tvChargeNow = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNow == null) {
        break missingId;
      }

      id = R.id.txtAddCart;
      GMTextView txtAddCart = ViewBindings.findChildViewById(rootView, id);
      if (txtAddCart == null) {
        break missingId;
      }

      id = R.id.txtNameProduct;
      GMTextView txtNameProduct = ViewBindings.findChildViewById(rootView, id);
      if (txtNameProduct == null) {
        break missingId;
      }

      id = R.id.txtProductsPrice;
      GMTextView txtProductsPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtProductsPrice == null) {
        break missingId;
      }

      id = R.id.txtQuantity;
      GMTextView txtQuantity = ViewBindings.findChildViewById(rootView, id);
      if (txtQuantity == null) {
        break missingId;
      }

      id = R.id.txtTaxExempt;
      GMTextView txtTaxExempt = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxExempt == null) {
        break missingId;
      }

      id = R.id.txtTotalCount;
      GMTextView txtTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCount == null) {
        break missingId;
      }

      id = R.id.txtTotalPrice;
      GMTextView txtTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPrice == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Another root type fails here with a
      // ClassCastException, not the missing-view error.
      return new DialogPosProductAddCartBinding((LinearLayout) rootView, btnChargeNow,
          btnContinueShopping, btnViewCart, frameImage, imgProduct, tvChargeNow, txtAddCart,
          txtNameProduct, txtProductsPrice, txtQuantity, txtTaxExempt, txtTotalCount,
          txtTotalPrice);
    }
    // getResourceName gives the readable name of the missing id for the message, and itself throws
    // if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps callers from ever receiving a binding with unset
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
