/*
 * Binds the pos_sheet_order_list_data_item layout: a total text view and two nested two-sided
 * title rows for the account and the order. Inflation feeds into bind. bind resolves tvTotal
 * first, then finds each row root and binds it through PosTitleTowSideViewBinding.bind. An
 * instance exists only when the outer views and both nested pairs were found.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosSheetOrderListDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvTotal;

  @NonNull
  public final PosTitleTowSideViewBinding viewAccount;

  @NonNull
  public final PosTitleTowSideViewBinding viewOrder;

  private PosSheetOrderListDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvTotal, @NonNull PosTitleTowSideViewBinding viewAccount,
      @NonNull PosTitleTowSideViewBinding viewOrder) {
    this.rootView = rootView;
    this.tvTotal = tvTotal;
    this.viewAccount = viewAccount;
    this.viewOrder = viewOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters; attachment is left to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.pos_sheet_order_list_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosSheetOrderListDataItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.tvTotal;
      GMTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.viewAccount;
      // Only the row's root is required at this level. Its inner text views are checked by the
      // nested bind.
      View viewAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewAccount == null) {
        break missingId;
      }
      // The nested bind throws its own missing-view exception for tvLeft or tvRight. It also
      // requires this row root to be a LinearLayout, so failures inside a row never use the id
      // kept here.
      PosTitleTowSideViewBinding binding_viewAccount = PosTitleTowSideViewBinding.bind(viewAccount);

      id = R.id.viewOrder;
      View viewOrder = ViewBindings.findChildViewById(rootView, id);
      if (viewOrder == null) {
        break missingId;
      }
      // Each row gets its own binding over its own subtree, so viewAccount.tvLeft and
      // viewOrder.tvLeft are different views.
      PosTitleTowSideViewBinding binding_viewOrder = PosTitleTowSideViewBinding.bind(viewOrder);

      return new PosSheetOrderListDataItemBinding((LinearLayout) rootView, tvTotal,
          binding_viewAccount, binding_viewOrder);
    }
    // For example, if tvTotal is missing, the first lookup breaks at once and the message names
    // tvTotal without either row being examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
