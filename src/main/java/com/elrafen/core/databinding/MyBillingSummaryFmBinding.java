/*
 * Binds the my_billing_summary_fm screen layout, whose root is a CoordinatorLayout, to thirteen
 * typed child references. These span the app bar, collapsing toolbar, swipe-refresh container,
 * finance views, avatar group and several text views. Callers either inflate the layout through
 * one of the two inflate overloads or hand an existing root to bind directly. Every path ends in
 * bind, which checks each child in a fixed order before constructing the immutable binding. A
 * missing child aborts the whole bind with an exception, so a partly populated binding never
 * exists.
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

public final class MyBillingSummaryFmBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same view bind received, cast once to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound from the snake_case resource ID app_bar_layout, so searching the layout for the
   * camel-case field name will not find it.
   */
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
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private MyBillingSummaryFmBinding(@NonNull CoordinatorLayout rootView,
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
  public static MyBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the result is detached and the caller must add
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBillingSummaryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. The false flag keeps the inflater
    // from attaching, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.my_billing_summary_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBillingSummaryFmBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value survives the break and
    // identifies the failing lookup.
    int id;
    missingId: {
      // Each step sets id before its lookup so the error path reports exactly this ID. Reordering
      // these blocks changes which ID is reported when several are missing: with both avatar and
      // txtName absent, the message names avatar.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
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

      // All thirteen lookups succeeded. The root cast requires the layout's top element to be a
      // CoordinatorLayout, otherwise a ClassCastException replaces the missing-view error.
      return new MyBillingSummaryFmBinding((CoordinatorLayout) rootView, appBarLayout, avatar,
          financeTotalView, financeView, financialList, latestFailedPayment, llAccountInfo,
          ltDataViewToolbar, mCollapsingToolbar, swipeRefreshLayout, txtName, txtNoItem,
          txtReminder);
    }
    // getResourceName yields the full package:type/entry form, so the message identifies the
    // layout ID itself, such as one ending in id/txtReminder.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
