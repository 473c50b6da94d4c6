/*
 * Binds the views of the calendar_practice_has_pull_to_refresh layout so callers get typed
 * references instead of repeated lookups. Callers start from either inflate overload, which
 * inflates the layout and hands the root to bind, or they call bind directly on a root that is
 * already inflated. bind finds each required child by ID, throws on the first one that is absent,
 * and passes them all to the private constructor. The navigator child is wrapped in its own
 * SimpleNavigationViewBinding, so this binding nests another one, and all fields are final once
 * constructed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.R;
import com.vn.daltenor.widget.LinearLayout;

public final class CalendarPracticeHasPullToRefreshBinding implements ViewBinding {
  /**
   * Same object as calendarPracticeView, because bind passes the root for both; getRoot returns
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsPracticeCalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  @NonNull
  public final LinearLayout calendarPracticeView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to build an instance, and only after every required view has
   * been found.
   */
  private CalendarPracticeHasPullToRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull MsPracticeCalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPracticeView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPracticeView = calendarPracticeView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards lets the parent supply
    // layout params while the returned view stays this layout's own root. parent must be non-null
    // when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.calendar_practice_has_pull_to_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeHasPullToRefreshBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order and only the first missing ID is reported: if both
    // calendar_bodyView and swipeRefreshLayout are absent, the error names only calendar_bodyView.
    missingId: {
      id = R.id.calendar_bodyView;
      MsPracticeCalendarBodyView calendarBodyView = ViewBindings.findChildViewById(rootView, id);
      if (calendarBodyView == null) {
        break missingId;
      }

      id = R.id.calendar_dayLabelContainer;
      LinearLayout calendarDayLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarDayLabelContainer == null) {
        break missingId;
      }

      id = R.id.calendar_navigator;
      View calendarNavigator = ViewBindings.findChildViewById(rootView, id);
      if (calendarNavigator == null) {
        break missingId;
      }
      // The navigator is kept as a nested binding rather than a raw view, so its own children are
      // resolved here too.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // The root itself serves as calendarPracticeView, with no lookup. This cast runs before the
      // swipeRefreshLayout check, so a root of the wrong type fails with ClassCastException even
      // when that child is also missing.
      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a com.vn.daltenor.widget.LinearLayout, or this cast throws
      // ClassCastException.
      return new CalendarPracticeHasPullToRefreshBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView,
          swipeRefreshLayout);
    }
    // Turns the int ID left by the break into its resource name, of the form package:id/entry, so
    // the message names the view, for example ending in id/calendar_navigator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
