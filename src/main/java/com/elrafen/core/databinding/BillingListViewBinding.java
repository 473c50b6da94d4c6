/*
 * Wraps the billing_list_view layout and exposes ten required child views as final public fields.
 * The inflate overloads inflate the layout and hand its root to bind. bind either returns a fully
 * populated instance or throws as soon as one child is absent, so every field is non-null once an
 * instance exists. The private constructor is the only place the fields are assigned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.AccountBillingsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class BillingListViewBinding implements ViewBinding {
  /**
   * Reached only through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout lstAccounts;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final AccountBillingsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private BillingListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundButton btnFilter, @NonNull ODActionButtonView btnMessage,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull LinearLayout lstAccounts, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull AccountBillingsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnMessage = btnMessage;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lstAccounts = lstAccounts;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment. The root is left detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always the layout's own root view,
    // which bind needs.
    View root = inflater.inflate(R.layout.billing_list_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingListViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its id.
    int id;
    // The order of the lookups decides which id is reported. For example, if only searchView is
    // absent, the nine earlier lookups succeed, id is left at R.id.searchView, and the thrown
    // message names that view.
    missingId: {
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      LinearLayout lstAccounts = ViewBindings.findChildViewById(rootView, id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      AccountBillingsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new BillingListViewBinding((RelativeLayout) rootView, btnFilter, btnMessage, btnSort,
          btnToggle, chkAll, lstAccounts, ltAction, ltHeader, ltSortAction, searchView);
    }
    // Converts the int id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code catching that type also
    // catches this failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
