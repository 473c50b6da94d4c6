/*
 * Binds calendar_practice by checking calendar_bodyView, calendar_dayLabelContainer and
 * calendar_navigator in that order, then wrapping the navigator subtree in its own
 * SimpleNavigationViewBinding. Exceptions from that nested bind propagate unchanged. The root is
 * stored twice, as rootView and as calendarPracticeView. inflate creates the tree and calls bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.R;
import com.vn.daltenor.widget.LinearLayout;

/**
 * Binding for calendar_practice. It is shaped like CalendarPagerBinding but has a
 * MsPracticeCalendarBodyView body, and its root and day-label container use
 * com.vn.daltenor.widget.LinearLayout.
 */
public final class CalendarPracticeBinding implements ViewBinding {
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

  private CalendarPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull MsPracticeCalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPracticeView) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPracticeView = calendarPracticeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater; addView below does that when asked, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPracticeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.calendar_bodyView;
      // The found view is assigned to MsPracticeCalendarBodyView, so a calendar_bodyView of
      // another class, such as the CalendarBodyView used in calendar_pager, fails here with
      // ClassCastException rather than reaching the missing-id path.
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
      // This runs only after calendar_navigator was found, so the nested bind never receives null
      // from this method.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // calendarPracticeView and rootView refer to the same object. It is never searched for, so
      // it cannot cause the missing-id error.
      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      return new CalendarPracticeBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
