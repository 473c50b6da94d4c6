/*
 * Binds the gm_calendar_practice layout: a custom LinearLayout root holding a practice calendar
 * body, a day label container and an included navigation layout. inflate builds the view tree and
 * hands it to bind, which resolves each child by id in a fixed order. bind wraps the included
 * navigator in its own SimpleNavigationViewBinding and exposes the root a second time as
 * calendarPracticeView. A missing child stops bind with an exception that names that id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.databinding.SimpleNavigationViewBinding;
import com.elrafen.gomotion.R;
import com.vn.daltenor.widget.LinearLayout;

/**
 * LinearLayout here is com.vn.daltenor.widget.LinearLayout, not android.widget.LinearLayout. The
 * root and the day label container in the layout must be that class.
 */
public final class GmCalendarPracticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsPracticeCalendarBodyView calendarBodyView;

  @NonNull
  public final LinearLayout calendarDayLabelContainer;

  /**
   * Holds the binding of the included navigation layout rather than a view; the root of that
   * binding is the view found under calendar_navigator.
   */
  @NonNull
  public final SimpleNavigationViewBinding calendarNavigator;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final LinearLayout calendarPracticeView;

  private GmCalendarPracticeBinding(@NonNull LinearLayout rootView,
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
  public static GmCalendarPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmCalendarPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added below only on request, so with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.gm_calendar_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmCalendarPracticeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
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
      // Looked up as a plain View first, so the null check can report calendar_navigator by id
      // before the nested binding resolves its own children.
      View calendarNavigator = ViewBindings.findChildViewById(rootView, id);
      if (calendarNavigator == null) {
        break missingId;
      }
      SimpleNavigationViewBinding binding_calendarNavigator = SimpleNavigationViewBinding.bind(calendarNavigator);

      // The root itself carries this id, so no lookup is needed; the cast throws
      // ClassCastException if the root is some other class.
      LinearLayout calendarPracticeView = (LinearLayout) rootView;

      return new GmCalendarPracticeBinding((LinearLayout) rootView, calendarBodyView,
          calendarDayLabelContainer, binding_calendarNavigator, calendarPracticeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
