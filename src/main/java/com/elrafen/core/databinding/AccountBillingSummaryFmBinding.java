/*
 * Binds the account_billing_summary_fm layout to typed fields: a CoordinatorLayout root plus
 * thirteen child views for the app bar, collapsing toolbar, swipe-to-refresh container, finance
 * views, avatar and text labels. inflate builds the layout and hands its root to bind. bind finds
 * each child by id in a fixed order and either returns the full binding or throws a
 * NullPointerException naming the first id it could not find. Every field is final and set once
 * bind succeeds, so callers can use them without null checks.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elrafen.core.R;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.finance.view.FinanceTotalView;
import com.elrafen.finance.view.FinancialListView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class AccountBillingSummaryFmBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  @NonNull
  public final FinanceTotalView financeTotalView;

  @NonNull
  public final FinanceAccountLedgerView financeView;

  @NonNull
  public final FinancialListView financialList;

  @NonNull
  public final GMTextView latestFailedPayment;

  @NonNull
  public final LinearLayout llAccountInfo;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNoItem;

  @NonNull
  public final GMTextView txtReminder;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private AccountBillingSummaryFmBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull FinanceTotalView financeTotalView, @NonNull FinanceAccountLedgerView financeView,
      @NonNull FinancialListView financialList, @NonNull GMTextView latestFailedPayment,
      @NonNull LinearLayout llAccountInfo, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull CollapsingToolbarLayout mCollapsingToolbar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull GMTextView txtName,
      @NonNull GMTextView txtNoItem, @NonNull GMTextView txtReminder) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.financeTotalView = financeTotalView;
    this.financeView = financeView;
    this.financialList = financialList;
    this.latestFailedPayment = latestFailedPayment;
    this.llAccountInfo = llAccountInfo;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.mCollapsingToolbar = mCollapsingToolbar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtName = txtName;
    this.txtNoItem = txtNoItem;
    this.txtReminder = txtReminder;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps root as the inflated layout rather than the
    // parent, which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.account_billing_summary_fm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingSummaryFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failing view. For instance,
    // if mCollapsingToolbar is absent, eight lookups succeed, the ninth breaks, and the message
    // names that id.
    missingId: {
      // The resource id uses the layout's snake_case name even though the field is camel case.
      id = R.id.app_bar_layout;
      // findChildViewById returns null when no view under rootView has the id, and the check below
      // turns that into a break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The result type is taken from the variable, so a view of another class under this id fails
      // with ClassCastException rather than with the missing-id error.
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.financeTotalView;
      FinanceTotalView financeTotalView = ViewBindings.findChildViewById(rootView, id);
      if (financeTotalView == null) {
        break missingId;
      }

      id = R.id.financeView;
      FinanceAccountLedgerView financeView = ViewBindings.findChildViewById(rootView, id);
      if (financeView == null) {
        break missingId;
      }

      id = R.id.financialList;
      FinancialListView financialList = ViewBindings.findChildViewById(rootView, id);
      if (financialList == null) {
        break missingId;
      }

      id = R.id.latestFailedPayment;
      GMTextView latestFailedPayment = ViewBindings.findChildViewById(rootView, id);
      if (latestFailedPayment == null) {
        break missingId;
      }

      id = R.id.llAccountInfo;
      LinearLayout llAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAccountInfo == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.mCollapsingToolbar;
      CollapsingToolbarLayout mCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNoItem;
      GMTextView txtNoItem = ViewBindings.findChildViewById(rootView, id);
      if (txtNoItem == null) {
        break missingId;
      }

      id = R.id.txtReminder;
      GMTextView txtReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtReminder == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout.
      return new AccountBillingSummaryFmBinding((CoordinatorLayout) rootView, appBarLayout, avatar,
          financeTotalView, financeView, financialList, latestFailedPayment, llAccountInfo,
          ltDataViewToolbar, mCollapsingToolbar, swipeRefreshLayout, txtName, txtNoItem,
          txtReminder);
    }
    // Reached only through a break. getResourceName converts the int id to its package:type/name
    // form for the message, and itself throws if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
