/*
 * Gives typed access to the reports_intensity_list_view layout: filter and sort buttons, a toggle
 * button, a ReportsIntensitySortPopupView and an ODSearchView. Inflation and binding follow one
 * path, inflate to bind to the private constructor. bind returns only when all five children are
 * found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.dialogs.ReportsIntensitySortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

/**
 * View references for reports_intensity_list_view.
 */
public final class ReportsIntensityListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODSortButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  /**
   * Held as a ReportsIntensitySortPopupView despite its lt prefix; the type, not the name, is what
   * bind requires of the layout element.
   */
  @NonNull
  public final ReportsIntensitySortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  private ReportsIntensityListViewBinding(@NonNull LinearLayout rootView, @NonNull ODSortButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull ReportsIntensitySortPopupView ltSortAction, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportsIntensityListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportsIntensityListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root, which is what bind expects; attaching
    // happens below if requested.
    View root = inflater.inflate(R.layout.reports_intensity_list_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportsIntensityListViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btnFilter, btnSort, btnToggle, ltSortAction, searchView; if
    // ltSortAction is absent, id equals R.id.ltSortAction at the break and searchView is never
    // looked up.
    missingId: {
      id = R.id.btnFilter;
      ODSortButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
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

      id = R.id.ltSortAction;
      ReportsIntensitySortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise a ClassCastException is thrown.
      return new ReportsIntensityListViewBinding((LinearLayout) rootView, btnFilter, btnSort, btnToggle, ltSortAction, searchView);
    }
    // Only reached through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
