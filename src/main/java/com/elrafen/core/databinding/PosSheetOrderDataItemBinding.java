/*
 * Binds the pos_sheet_order_data_item layout. It has two text views for the payment method and a
 * sub-description, plus two nested PosTitleTowSideViewBinding instances for the account and order
 * rows. bind checks the outer children in order and wraps each nested row root with
 * PosTitleTowSideViewBinding.bind before building this object. A failure at either level throws,
 * so a returned instance is complete down to the nested text views.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PosSheetOrderDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvPaymentMethod;

  @NonNull
  public final ODTextView tvSubdescription;

  @NonNull
  public final PosTitleTowSideViewBinding viewAccount;

  @NonNull
  public final PosTitleTowSideViewBinding viewOrder;

  private PosSheetOrderDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvPaymentMethod, @NonNull ODTextView tvSubdescription,
      @NonNull PosTitleTowSideViewBinding viewAccount,
      @NonNull PosTitleTowSideViewBinding viewOrder) {
    this.rootView = rootView;
    this.tvPaymentMethod = tvPaymentMethod;
    this.tvSubdescription = tvSubdescription;
    this.viewAccount = viewAccount;
    this.viewOrder = viewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetOrderDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetOrderDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflation time; the explicit addView below
    // decides attachment.
    View root = inflater.inflate(R.layout.pos_sheet_order_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetOrderDataItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tvPaymentMethod;
      ODTextView tvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvSubdescription;
      ODTextView tvSubdescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubdescription == null) {
        break missingId;
      }

      id = R.id.viewAccount;
      // The nested row is found as a plain View, and its own children are resolved in the next
      // step.
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      // PosTitleTowSideViewBinding.bind searches only inside this subtree and requires it to be a
      // LinearLayout holding tvLeft and tvRight. If one of those is missing, that inner call
      // throws naming tvLeft or tvRight, and the outer id is never reported.
      PosTitleTowSideViewBinding binding_viewAccount = PosTitleTowSideViewBinding.bind(viewAccount);

      id = R.id.viewOrder;
      View viewOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }
      // This binds a second, separate subtree. Its tvLeft and tvRight lookups start from
      // viewOrder, so they find different views from the ones in viewAccount even though the IDs
      // are the same.
      PosTitleTowSideViewBinding binding_viewOrder = PosTitleTowSideViewBinding.bind(viewOrder);

      return new PosSheetOrderDataItemBinding((LinearLayout) rootView, tvPaymentMethod,
          tvSubdescription, binding_viewAccount, binding_viewOrder);
    }
    // This is reached only when an outer child is missing. For example, a layout without viewOrder
    // reports R.id.viewOrder here, after viewAccount was already bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
