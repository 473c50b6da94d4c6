/*
 * Gives typed access to the home_dashboard_finance_item layout: a LinearLayout root containing a
 * FinanceAccountLedgerView with id vLedgerInfo. Both inflate overloads end in bind, so every
 * instance has passed the same lookup.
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
import com.elrafen.finance.view.FinanceAccountLedgerView;

public final class HomeDashboardFinanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FinanceAccountLedgerView vLedgerInfo;

  private HomeDashboardFinanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull FinanceAccountLedgerView vLedgerInfo) {
    this.rootView = rootView;
    this.vLedgerInfo = vLedgerInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent and no layout params
    // taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_dashboard_finance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardFinanceItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vLedgerInfo;
      // Searches the descendants of rootView. A null result sends control to the throw below with
      // id still set to vLedgerInfo.
      FinanceAccountLedgerView vLedgerInfo = ViewBindings.findChildViewById(rootView, id);
      if (vLedgerInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise this throws
      // ClassCastException after the child lookup has already succeeded.
      return new HomeDashboardFinanceItemBinding((LinearLayout) rootView, vLedgerInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
