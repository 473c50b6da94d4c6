/*
 * Wraps the swimmer list panel, exposing the sort and toggle buttons, a select-all checkbox, the
 * empty-list label, the swimmer container, header, sort popup and search view as typed final
 * fields. The inflate overloads create the tree and pass it to bind. bind resolves all eight ids
 * in order and builds the instance only when each one is found. Callers then work through these
 * fields, for example filling lstSwimmers or showing lblNoSwimmers, without further lookups.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.MeetResultsSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final ODTextView lblNoSwimmers;

  @NonNull
  public final LinearLayout lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetResultsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  private MeetResultsSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull CheckBox chkAll,
      @NonNull ODTextView lblNoSwimmers, @NonNull LinearLayout lstSwimmers,
      @NonNull LinearLayout ltHeader, @NonNull MeetResultsSortPopupView ltSortAction,
      @NonNull ODSearchView searchView) {
    this.rootView = rootView;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.chkAll = chkAll;
    this.lblNoSwimmers = lblNoSwimmers;
    this.lstSwimmers = lstSwimmers;
    this.ltHeader = ltHeader;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root held since bind; the eight public fields are descendants
    // found from it.
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached panel with no parent layout parameters; the caller must add getRoot()
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned view is the panel root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.meet_results_swimmer_list_view, parent, false);
    if (attachToParent) {
      // Reached only for attachToParent true; a null parent here throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnSort, btnToggle, chkAll, lblNoSwimmers, lstSwimmers, ltHeader, ltSortAction,
    // searchView. On the first null, control leaves the block with id naming that view.
    missingId: {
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

      id = R.id.lblNoSwimmers;
      ODTextView lblNoSwimmers = rootView.findViewById(id);
      if (lblNoSwimmers == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      LinearLayout lstSwimmers = rootView.findViewById(id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      // The view under this id must be a MeetResultsSortPopupView or a subclass of it, since
      // assigning to this typed local inserts a cast that fails otherwise.
      MeetResultsSortPopupView ltSortAction = rootView.findViewById(id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // All eight locals are non-null here, which is what lets the fields carry NonNull. The root
      // must be a RelativeLayout.
      return new MeetResultsSwimmerListViewBinding((RelativeLayout) rootView, btnSort, btnToggle,
          chkAll, lblNoSwimmers, lstSwimmers, ltHeader, ltSortAction, searchView);
    }
    // Resolves the id to its resource name for the exception message, so a missing searchView, for
    // example, is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
