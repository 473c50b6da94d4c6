/*
 * Binds the practice_listview_month layout, a CoordinatorLayout root with a calendar container, a
 * content panel, a NestedScrollView, a SwipeRefreshLayout and an MsToolBar, all required. Both
 * inflate overloads end in bind. bind looks up the five children in field order and constructs the
 * object only once all are found. Otherwise it throws NullPointerException naming the first
 * missing id, so a returned binding never has a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class PracticeListviewMonthBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout calendarViewContainer;

  @NonNull
  public final LinearLayout listViewContentPanel;

  @NonNull
  public final NestedScrollView monthModeNestedScrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MsToolBar toolBar;

  private PracticeListviewMonthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout calendarViewContainer, @NonNull LinearLayout listViewContentPanel,
      @NonNull NestedScrollView monthModeNestedScrollView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MsToolBar toolBar) {
    this.rootView = rootView;
    this.calendarViewContainer = calendarViewContainer;
    this.listViewContentPanel = listViewContentPanel;
    this.monthModeNestedScrollView = monthModeNestedScrollView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeListviewMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeListviewMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching to parent is done by hand afterwards, so
    // bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.practice_listview_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeListviewMonthBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The first missing id in this order is the one reported. For example, if
      // calendarViewContainer and toolBar are both absent, the message names
      // calendarViewContainer.
      id = R.id.calendarViewContainer;
      LinearLayout calendarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewContainer == null) {
        break missingId;
      }

      // listViewContentPanel is a LinearLayout in this layout but a FrameLayout in
      // practice_listview. The same id name can carry different types per layout, and the cast on
      // assignment checks against this layout's type.
      id = R.id.listViewContentPanel;
      LinearLayout listViewContentPanel = ViewBindings.findChildViewById(rootView, id);
      if (listViewContentPanel == null) {
        break missingId;
      }

      id = R.id.monthModeNestedScrollView;
      NestedScrollView monthModeNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (monthModeNestedScrollView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      // SwipeRefreshLayout and monthModeNestedScrollView are found only by id. Their nesting in
      // the layout is not checked, and nothing here wires them together.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null. The root must be a CoordinatorLayout,
      // or the cast throws ClassCastException.
      return new PracticeListviewMonthBinding((CoordinatorLayout) rootView,
          calendarViewContainer, listViewContentPanel, monthModeNestedScrollView,
          swipeRefreshLayout, toolBar);
    }
    // id holds the failed lookup, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
