/*
 * Holds typed references to the eight child views of the meet_results_swimmer_list_view layout,
 * among them the sort, toggle and search controls and the swimmer list container. inflate builds
 * the tree and passes its root to bind. Bind looks up each child by id in a fixed order and either
 * constructs the binding or throws, naming the first id it could not find. With the constructor
 * private, every instance comes from bind with all references non-null.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.meet.results.MeetResultsSortPopupView;

public final class MeetResultsSwimmerListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMCheckBox chkAll;

  @NonNull
  public final GMTextView lblNoSwimmers;

  @NonNull
  public final LinearLayout lstSwimmers;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final MeetResultsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Only bind calls this, and only after each argument has been found, so the non-null annotations
   * on the fields hold.
   */
  private MeetResultsSwimmerListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull GMCheckBox chkAll,
      @NonNull GMTextView lblNoSwimmers, @NonNull LinearLayout lstSwimmers,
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
    return rootView;
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view equal to the layout root, which
    // bind must receive. The parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.meet_results_swimmer_list_view, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetResultsSwimmerListViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be named in the exception.
    int id;
    // Lookups run in the order listed, and the first null breaks out with id still holding that
    // view's id. If, for example, chkAll and searchView were both absent, only chkAll would be
    // reported.
    missingId: {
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
      GMCheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lblNoSwimmers;
      GMTextView lblNoSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSwimmers == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      LinearLayout lstSwimmers = ViewBindings.findChildViewById(rootView, id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      MeetResultsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type, even though all eight lookups passed.
      return new MeetResultsSwimmerListViewBinding((RelativeLayout) rootView, btnSort, btnToggle,
          chkAll, lblNoSwimmers, lstSwimmers, ltHeader, ltSortAction, searchView);
    }
    // The id is turned into its resource name so the exception text identifies which layout entry
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
