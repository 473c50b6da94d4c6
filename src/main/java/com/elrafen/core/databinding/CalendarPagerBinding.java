/*
 * Wraps calendar_pager, whose root holds a CalendarBodyView, a day-label container and a navigator
 * subtree that gets its own SimpleNavigationViewBinding. bind first checks the two direct views,
 * then finds the navigator's root and delegates to SimpleNavigationViewBinding.bind for that
 * subtree. Any exception raised by the nested bind propagates directly rather than through this
 * method's missing-id message. inflate only creates the tree and calls bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.CalendarBodyView;
import com.vn.daltenor.widget.LinearLayout;

/**
 * Binding for calendar_pager. LinearLayout here is com.vn.daltenor.widget.LinearLayout, not the
 * Android one, so the root and calendarDayLabelContainer must be that type in the layout.
 */
public final class CalendarPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  @NonNull
  public final LinearLayout calendarPager;

  private CalendarPagerBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarBodyView calendarBodyView,
      @NonNull LinearLayout calendarDayLabelContainer,
      @NonNull SimpleNavigationViewBinding calendarNavigator,
      @NonNull LinearLayout calendarPager) {
    this.rootView = rootView;
    this.calendarBodyView = calendarBodyView;
    this.calendarDayLabelContainer = calendarDayLabelContainer;
    this.calendarNavigator = calendarNavigator;
    this.calendarPager = calendarPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. When attachToParent is true, addView below does the
    // attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.calendar_bodyView;
      CalendarBodyView calendarBodyView = ViewBindings.findChildViewById(rootView, id);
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
      // The navigator view found above becomes the root of a nested binding, so callers reach the
      // navigator's children through calendarNavigator's own fields.
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // calendarPager is the root itself, not a looked-up child. It is therefore the same object
      // getRoot returns, and it cannot trigger the missing-id path.
      LinearLayout calendarPager = (LinearLayout) rootView;

      return new CalendarPagerBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
