/*
 * Gives typed access to the counter text and cart button inside the pos_product_view_cart_counter
 * layout, whose root is a FrameLayout. Both inflate paths end in bind, which resolves the two
 * children by id and throws a NullPointerException naming the first one not found.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PosProductViewCartCounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final ImageButton viewCart;

  private PosProductViewCartCounterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView txtCounter, @NonNull ImageButton viewCart) {
    this.rootView = rootView;
    this.txtCounter = txtCounter;
    this.viewCart = viewCart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosProductViewCartCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosProductViewCartCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pos_product_view_cart_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosProductViewCartCounterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txtCounter;
      // txtCounter is checked first; if both views are missing, the error names txtCounter.
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.viewCart;
      ImageButton viewCart = ViewBindings.findChildViewById(rootView, id);
      if (viewCart == null) {
        break missingId;
      }

      // The FrameLayout cast is the last check, so it fails only for a root of another type that
      // still holds both children.
      return new PosProductViewCartCounterBinding((FrameLayout) rootView, txtCounter, viewCart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
