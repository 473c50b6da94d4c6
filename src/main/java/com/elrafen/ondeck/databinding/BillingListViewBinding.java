/*
 * Binds the billing_list_view layout to typed fields for its buttons, checkbox, layouts, sort
 * popup view and search view. inflate inflates the layout, optionally attaches it to a parent and
 * passes the root to bind, and bind can also be called on a root inflated elsewhere. bind finds
 * the ten required children by ID in a fixed order and builds the binding, or throws
 * NullPointerException naming the first ID not found. The root must be a RelativeLayout because
 * bind casts it.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.AccountBillingsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

public final class BillingListViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout.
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
   * Called only from bind after every lookup succeeded, so each field is non-null and fixed for
   * the binding's lifetime.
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

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so container layout parameters are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does. So a null parent with attachToParent
    // true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.billing_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingListViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and leaves id at the failed lookup. For
    // example, if btnSort and searchView are both missing, btnSort is reported.
    missingId: {
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = rootView.findViewById(id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.chkAll;
      CheckBox chkAll = rootView.findViewById(id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lstAccounts;
      LinearLayout lstAccounts = rootView.findViewById(id);
      if (lstAccounts == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      AccountBillingsSortPopupView ltSortAction = rootView.findViewById(id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new BillingListViewBinding((RelativeLayout) rootView, btnFilter, btnMessage, btnSort,
          btnToggle, chkAll, lstAccounts, ltAction, ltHeader, ltSortAction, searchView);
    }
    // getResourceName yields the full package:type/entry name for id, which is appended to the
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
