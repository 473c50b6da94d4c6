/*
 * Gives typed access to the pos_products_variant_item layout: a FrameLayout root holding
 * imgProduct and imgSelect. bind looks up the two images by id and reuses the root itself as
 * llBackground, so that field and getRoot return the same object. Both inflate overloads go
 * through bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosProductsVariantItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Not a looked-up child: bind sets it to rootView, so it is always the same FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout llBackground;

  private PosProductsVariantItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgProduct, @NonNull ImageView imgSelect,
      @NonNull FrameLayout llBackground) {
    this.rootView = rootView;
    this.imgProduct = imgProduct;
    this.imgSelect = imgSelect;
    this.llBackground = llBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductsVariantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves attaching to the caller; with no parent the root gets no layout params built from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductsVariantItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_products_variant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductsVariantItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root cannot be missing; only the cast can
      // fail, with ClassCastException.
      FrameLayout llBackground = (FrameLayout) rootView;

      return new PosProductsVariantItemBinding((FrameLayout) rootView, imgProduct, imgSelect,
          llBackground);
    }
    // Only imgProduct or imgSelect can be named here, whichever is found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
