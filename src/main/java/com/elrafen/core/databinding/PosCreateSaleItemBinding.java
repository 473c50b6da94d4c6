/*
 * Wraps the pos_create_sale_item layout, which has no child views with ids, so the binding holds
 * only its LinearLayout root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class PosCreateSaleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PosCreateSaleItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosCreateSaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosCreateSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView so the inflater returns the item root, not
    // parent. A non-null parent is therefore required when attachToParent is true.
    View root = inflater.inflate(R.layout.pos_create_sale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosCreateSaleItemBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is bind's only explicit validation. A root of another
    // type still fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PosCreateSaleItemBinding((LinearLayout) rootView);
  }
}
