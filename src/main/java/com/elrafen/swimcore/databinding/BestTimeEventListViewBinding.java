/*
 * Collects the ten required child views of the best time event list layout into final fields.
 * inflate() builds the layout and passes its root to bind(). bind() looks each view up by id in a
 * fixed order and throws, naming the first missing id, as soon as one lookup returns null.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import android.widget.ExpandableListView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.dialogs.BestTimeEventsSortPopupView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.R;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * View references for best_time_event_list_view.
 */
public final class BestTimeEventListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final ODCompoundButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ExpandableListView lstEvents;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltListView;

  @NonNull
  public final BestTimeEventsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final View txtNoEventFound;

  /**
   * The parameters come in a different order from the fields, with btnToggle and
   * swipeRefreshLayout last. bind() passes them by position, so the parameter list and that call
   * must be changed together.
   */
  private BestTimeEventListViewBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ExpandableListView lstEvents, @NonNull LinearLayout ltAction, @NonNull LinearLayout ltListView, @NonNull BestTimeEventsSortPopupView ltSortAction, @NonNull ODSearchView searchView, @NonNull View txtNoEventFound, @NonNull ODIconButton btnToggle, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.btnToggle = btnToggle;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.lstEvents = lstEvents;
    this.ltAction = ltAction;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.txtNoEventFound = txtNoEventFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestTimeEventListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BestTimeEventListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so root is the
    // layout's own root rather than the parent, which bind() needs. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.best_time_event_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestTimeEventListViewBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so the throw after the block names exactly the view that was
    // missing.
    int id;
    // Each break skips the constructor call and lands on the throw below the block.
    missingId: {
      id = R.id.btnFilter;
      // Searches the views below rootView; the root itself is never matched.
      ODCompoundButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.lstEvents;
      ExpandableListView lstEvents = ViewBindings.findChildViewById(rootView, id);
      if (lstEvents == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltListView;
      LinearLayout ltListView = ViewBindings.findChildViewById(rootView, id);
      if (ltListView == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      BestTimeEventsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.txtNoEventFound;
      View txtNoEventFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoEventFound == null) {
        break missingId;
      }

      // btnToggle is checked late, so when several views are missing the earlier one is reported.
      // For example, with both btnFilter and btnToggle absent, the message names btnFilter.
      id = R.id.btnToggle;

      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);

      if (btnToggle == null) {

        break missingId;

      }


      id = R.id.swipeRefreshLayout;


      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);


      if (swipeRefreshLayout == null) {


        break missingId;


      }



      // The cast needs the layout's root to be a LinearLayout, as getRoot() promises; any other
      // root type throws ClassCastException here.
      return new BestTimeEventListViewBinding((LinearLayout) rootView, btnFilter, btnSort, lstEvents, ltAction, ltListView, ltSortAction, searchView, txtNoEventFound, btnToggle, swipeRefreshLayout);
    }
    // getResourceName gives the package:type/entry form, such as a name ending in :id/btnSort for
    // a missing sort button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
