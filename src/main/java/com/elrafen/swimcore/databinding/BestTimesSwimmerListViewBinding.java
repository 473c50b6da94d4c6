/*
 * Holds the six required controls of the best times swimmer list layout in final fields. inflate()
 * builds the layout detached, adds it to parent only on request, and calls bind(). bind() looks
 * each id up in constructor order and throws at the first one that is absent.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.SimpleSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.swimcore.R;

/**
 * View references for best_times_swimmer_list_view.
 */
public final class BestTimesSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final HorizontalScrollView ltFilters;

  @NonNull
  public final SimpleSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * The parameter order matches the lookup order in bind(), which passes the views by position, so
   * this list and that call must be changed together.
   */
  private BestTimesSwimmerListViewBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull HorizontalScrollView ltFilters, @NonNull SimpleSortPopupView ltSortAction, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltFilters = ltFilters;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimesSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimesSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated layout itself because attach is false here; the addView below does the
    // attaching, so bind() can still cast root.
    View root = inflater.inflate(R.layout.best_times_swimmer_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimesSwimmerListViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that the error below names the failing id.
    int id;
    missingId: {
      // Lookups stop at the first null. If btnSort and searchView are both missing, only btnSort
      // is reported.
      id = R.id.btnFilter;
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ltFilters;
      // A HorizontalScrollView is expected here; a different view class under this id throws
      // ClassCastException when the result is assigned.
      HorizontalScrollView ltFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltFilters == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SimpleSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout to match getRoot(); any other root type throws here.
      return new BestTimesSwimmerListViewBinding((LinearLayout) rootView, btnFilter, btnSort, btnToggle, ltFilters, ltSortAction, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so the binding is never built
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
