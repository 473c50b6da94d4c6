/*
 * Binds run_meet_meet_events_list_view: the LinearLayout root and eleven child views, including
 * the list, search view, swipe-refresh container and sort popup. Either inflate overload inflates
 * the layout, attaches it to parent when asked, and calls bind. bind looks up each id in turn
 * among the root's descendants and throws a NullPointerException naming the first one it cannot
 * find. Otherwise it passes all eleven views to the private constructor, which stores them in
 * final fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.core.R;
import com.elrafen.core.dialogs.EventMeetsSortPopupView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsListView;

/**
 * View references for run_meet_meet_events_list_view.
 */
public final class RunMeetMeetEventsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnCombine;

  /**
   * Typed ODSortButton, the same class as btnSort, so both ids must hold that class or a subclass.
   */
  @NonNull
  public final ODSortButton btnFilter;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final StickyListHeadersListView lstMeets;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltListView;

  /**
   * Typed EventMeetsSortPopupView, so the view with this id must be of that class for bind's cast
   * to pass.
   */
  @NonNull
  public final EventMeetsSortPopupView ltSortAction;

  @NonNull
  public final ODSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final GMTextView txtNoMeetFound;

  /**
   * Reachable only from bind, which supplies views it has already checked for null.
   */
  private RunMeetMeetEventsListViewBinding(@NonNull LinearLayout rootView, @NonNull ODActionButtonView btnCombine, @NonNull ODSortButton btnFilter, @NonNull ODSortButton btnSort, @NonNull ODIconButton btnToggle, @NonNull StickyListHeadersListView lstMeets, @NonNull LinearLayout ltAction, @NonNull LinearLayout ltListView, @NonNull EventMeetsSortPopupView ltSortAction, @NonNull ODSearchView searchView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull GMTextView txtNoMeetFound) {
    this.rootView = rootView;
    this.btnCombine = btnCombine;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.btnToggle = btnToggle;
    this.lstMeets = lstMeets;
    this.ltAction = ltAction;
    this.ltListView = ltListView;
    this.ltSortAction = ltSortAction;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.txtNoMeetFound = txtNoMeetFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetMeetEventsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the returned root has no LayoutParams taken from the
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetMeetEventsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout root as the return value that bind receives, while
    // parent, if given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.run_meet_meet_events_list_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetMeetEventsListViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose every break carries the current id to the throw below.
    missingId: {
      id = R.id.btnCombine;
      ODActionButtonView btnCombine = ViewBindings.findChildViewById(rootView, id);
      if (btnCombine == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      // The generic lookup is cast to ODSortButton, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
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

      id = R.id.lstMeets;
      StickyListHeadersListView lstMeets = ViewBindings.findChildViewById(rootView, id);
      if (lstMeets == null) {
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
      EventMeetsSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // A missing swipeRefreshLayout is reported only if all earlier lookups succeeded.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.txtNoMeetFound;
      GMTextView txtNoMeetFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoMeetFound == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the root cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new RunMeetMeetEventsListViewBinding((LinearLayout) rootView, btnCombine, btnFilter, btnSort, btnToggle, lstMeets, ltAction, ltListView, ltSortAction, searchView, swipeRefreshLayout, txtNoMeetFound);
    }
    // getResourceName converts the failed id into its package:id/entry name; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
