/*
 * Binds the product row layout of an order-detail list to fifteen typed child-view fields plus its
 * LinearLayout root. Inflation runs through the three-argument inflate, which builds the tree and
 * defers to bind. bind looks up the children in a fixed order, stops at the first absent one and
 * reports it by resource name, and otherwise constructs the holder. The fields mix library
 * widgets, project widgets and plain Android views, and each is final, so a binding refers to one
 * view tree for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.pos.widget.ODTwoPartTextView;

public final class PosOrderDetailProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMLeftRightIconButton btnReason;

  @NonNull
  public final ODCheckBox checkBoxReturn;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup. The more
   * specific fields instead throw ClassCastException in bind if the layout's view under their id
   * has a different class.
   */
  @NonNull
  public final View dividerExamp;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final RelativeLayout imgProductContainer;

  @NonNull
  public final GMTextView lblReturn;

  @NonNull
  public final ODTwoPartTextView tvColor;

  @NonNull
  public final GMTextView tvExamp;

  @NonNull
  public final GMTextView tvItemName;

  @NonNull
  public final GMTextView tvPrice;

  @NonNull
  public final GMTextView tvQty;

  @NonNull
  public final GMTextView tvReturnsReason;

  @NonNull
  public final ODTwoPartTextView tvSize;

  @NonNull
  public final ODTwoPartTextView tvSku;

  @NonNull
  public final ImageView vHasReturned;

  private PosOrderDetailProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMLeftRightIconButton btnReason, @NonNull ODCheckBox checkBoxReturn,
      @NonNull View dividerExamp, @NonNull ImageView imgProduct,
      @NonNull RelativeLayout imgProductContainer, @NonNull GMTextView lblReturn,
      @NonNull ODTwoPartTextView tvColor, @NonNull GMTextView tvExamp, @NonNull GMTextView tvItemName,
      @NonNull GMTextView tvPrice, @NonNull GMTextView tvQty, @NonNull GMTextView tvReturnsReason,
      @NonNull ODTwoPartTextView tvSize, @NonNull ODTwoPartTextView tvSku,
      @NonNull ImageView vHasReturned) {
    this.rootView = rootView;
    this.btnReason = btnReason;
    this.checkBoxReturn = checkBoxReturn;
    this.dividerExamp = dividerExamp;
    this.imgProduct = imgProduct;
    this.imgProductContainer = imgProductContainer;
    this.lblReturn = lblReturn;
    this.tvColor = tvColor;
    this.tvExamp = tvExamp;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvQty = tvQty;
    this.tvReturnsReason = tvReturnsReason;
    this.tvSize = tvSize;
    this.tvSku = tvSku;
    this.vHasReturned = vHasReturned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosOrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place getRoot into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosOrderDetailProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens only through the explicit addView below. A
    // true attachToParent with a null parent therefore fails on that call rather than inside the
    // inflater.
    View root = inflater.inflate(R.layout.pos_order_detail_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosOrderDetailProductItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the failing value. For example, if imgProduct is absent, id is R.id.imgProduct, and
    // imgProductContainer through vHasReturned are not looked up. The order of lookups decides
    // which view is reported when several are missing.
    missingId: {
      id = R.id.btnReason;
      GMLeftRightIconButton btnReason = ViewBindings.findChildViewById(rootView, id);
      if (btnReason == null) {
        break missingId;
      }

      id = R.id.checkBoxReturn;
      ODCheckBox checkBoxReturn = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxReturn == null) {
        break missingId;
      }

      id = R.id.dividerExamp;
      View dividerExamp = ViewBindings.findChildViewById(rootView, id);
      if (dividerExamp == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imgProductContainer;
      RelativeLayout imgProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgProductContainer == null) {
        break missingId;
      }

      id = R.id.lblReturn;
      GMTextView lblReturn = ViewBindings.findChildViewById(rootView, id);
      if (lblReturn == null) {
        break missingId;
      }

      id = R.id.tvColor;
      ODTwoPartTextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvExamp;
      GMTextView tvExamp = ViewBindings.findChildViewById(rootView, id);
      if (tvExamp == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      GMTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      GMTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQty;
      GMTextView tvQty = ViewBindings.findChildViewById(rootView, id);
      if (tvQty == null) {
        break missingId;
      }

      id = R.id.tvReturnsReason;
      GMTextView tvReturnsReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnsReason == null) {
        break missingId;
      }

      id = R.id.tvSize;
      ODTwoPartTextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvSku;
      ODTwoPartTextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.vHasReturned;
      ImageView vHasReturned = ViewBindings.findChildViewById(rootView, id);
      if (vHasReturned == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several neighbours share the
      // GMTextView or ODTwoPartTextView type, so swapping two of them would still compile but bind
      // the wrong views. The cast requires the layout root to be a LinearLayout.
      return new PosOrderDetailProductItemBinding((LinearLayout) rootView, btnReason, checkBoxReturn,
          dividerExamp, imgProduct, imgProductContainer, lblReturn, tvColor, tvExamp, tvItemName,
          tvPrice, tvQty, tvReturnsReason, tvSize, tvSku, vHasReturned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, not a resource or lookup exception, so
    // code that catches by type must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
