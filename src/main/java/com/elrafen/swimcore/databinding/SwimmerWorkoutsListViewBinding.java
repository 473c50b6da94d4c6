/*
 * Binds the swimmer_workouts_list_view layout to its LinearLayout root and six child views: two
 * ODSortButtons, an ODIconButton, a LinearLayout, a SwimmerWorkoutsSortPopupView and an
 * ODSearchView. inflate hands the inflated root to bind, which resolves the six IDs in declaration
 * order. bind builds the binding only when all six exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.elrafen.ondeck.ui.views.SwimmerWorkoutsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;

/**
 * View references for swimmer_workouts_list_view.
 */
public final class SwimmerWorkoutsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnFilter and btnSort share ODSortButton, so swapping them in bind's constructor call would
   * compile and bind each to the other's view.
   */
  @NonNull
  public final ODSortButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  /**
   * Uses the same R.id.btnToggle name as the made-cut list view binding, where it is an ImageView.
   * Each binding searches only its own root, so the two lookups stay separate.
   */
  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final LinearLayout ltAction;

  /**
   * Held as SwimmerWorkoutsSortPopupView; the layout must declare that class or a subclass for
   * this ID.
   */
  @NonNull
  public final SwimmerWorkoutsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  private SwimmerWorkoutsListViewBinding(@NonNull LinearLayout rootView, @NonNull ODSortButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull LinearLayout ltAction, @NonNull SwimmerWorkoutsSortPopupView ltSortAction, @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.ltAction = ltAction;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately keeps attachment explicit;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.swimmer_workouts_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerWorkoutsListViewBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerWorkoutsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; this line is reached only when all
      // six lookups returned non-null.
      return new SwimmerWorkoutsListViewBinding((LinearLayout) rootView, btnFilter, btnSort, btnToggle, ltAction, ltSortAction, searchView);
    }
    // id still holds the failed lookup, converted here to its package:id/name resource string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
