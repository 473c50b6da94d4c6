/*
 * Binds the practice_fm layout: a LinearLayout root with twenty required descendants, including
 * date-range and on-demand buttons, a row of chooser text views, a calendar pager, a practice list
 * view, filter containers and a toolbar. Each inflate overload builds the tree and hands it to
 * bind. bind looks the children up in field order and calls the private constructor only after
 * every lookup succeeds, so all public fields are non-null once an instance exists. An instance
 * holds only these view references and reads or changes nothing else.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.takeattendance.view.PracticeCalendarViewPager;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Each public field is final and assigned once in the constructor. The root is private and is read
 * through getRoot, which returns it as a LinearLayout rather than a plain View.
 */
public final class PracticeFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final GMCompoundIconButton btnOnDemand;

  @NonNull
  public final PracticeCalendarViewPager calendarViewPager;

  @NonNull
  public final LinearLayout chooserContainer;

  @NonNull
  public final MsTextView chooserDayView;

  @NonNull
  public final MsTextView chooserInstructor;

  @NonNull
  public final MsTextView chooserListView;

  @NonNull
  public final MsTextView chooserMonthView;

  @NonNull
  public final MsTextView chooserToday;

  @NonNull
  public final MsTextView chooserWeekView;

  @NonNull
  public final FrameLayout flSummaryFilterContainer;

  @NonNull
  public final LinearLayout headingContainer;

  @NonNull
  public final FrameLayout layoutGomoFilter;

  @NonNull
  public final MsTextView lblSelectedCalendarTitle;

  @NonNull
  public final LinearLayout llAddContainer;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final ImageButton navCmdFilter;

  @NonNull
  public final PracticeListView practiceListView;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * The constructor is private, so bind is the only way an instance is created. Adding a view
   * means extending this parameter list, the assignments, the lookup in bind and the constructor
   * call there together, in the same order.
   */
  private PracticeFmBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnAdd,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull GMCompoundIconButton btnOnDemand,
      @NonNull PracticeCalendarViewPager calendarViewPager,
      @NonNull LinearLayout chooserContainer, @NonNull MsTextView chooserDayView,
      @NonNull MsTextView chooserInstructor, @NonNull MsTextView chooserListView,
      @NonNull MsTextView chooserMonthView, @NonNull MsTextView chooserToday,
      @NonNull MsTextView chooserWeekView, @NonNull FrameLayout flSummaryFilterContainer,
      @NonNull LinearLayout headingContainer, @NonNull FrameLayout layoutGomoFilter,
      @NonNull MsTextView lblSelectedCalendarTitle, @NonNull LinearLayout llAddContainer,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull ImageButton navCmdFilter,
      @NonNull PracticeListView practiceListView, @NonNull LinearLayout viewModeContainer) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDateRange = btnDateRange;
    this.btnOnDemand = btnOnDemand;
    this.calendarViewPager = calendarViewPager;
    this.chooserContainer = chooserContainer;
    this.chooserDayView = chooserDayView;
    this.chooserInstructor = chooserInstructor;
    this.chooserListView = chooserListView;
    this.chooserMonthView = chooserMonthView;
    this.chooserToday = chooserToday;
    this.chooserWeekView = chooserWeekView;
    this.flSummaryFilterContainer = flSummaryFilterContainer;
    this.headingContainer = headingContainer;
    this.layoutGomoFilter = layoutGomoFilter;
    this.lblSelectedCalendarTitle = lblSelectedCalendarTitle;
    this.llAddContainer = llAddContainer;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.navCmdFilter = navCmdFilter;
    this.practiceListView = practiceListView;
    this.viewModeContainer = viewModeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached, and the caller decides where
    // to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, whatever the caller passes. The flag is handled below
    // instead, so bind always receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.practice_fm, parent, false);
    // The root is attached before bind runs, and the bound views are the same objects that now sit
    // in parent. Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeFmBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order, and the first absent id decides the message. For example, if
      // btnAdd and viewModeContainer are both missing, the exception names btnAdd only.
      id = R.id.btnAdd;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnOnDemand;
      GMCompoundIconButton btnOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (btnOnDemand == null) {
        break missingId;
      }

      id = R.id.calendarViewPager;
      // The lookup is generic, so the result is cast to PracticeCalendarViewPager on assignment.
      // If the layout puts another view class under this id, a ClassCastException is thrown rather
      // than the missing-view error.
      PracticeCalendarViewPager calendarViewPager = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewPager == null) {
        break missingId;
      }

      id = R.id.chooserContainer;
      LinearLayout chooserContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooserContainer == null) {
        break missingId;
      }

      // Resource ids written with underscores map to camel-case field names: chooser_dayView
      // becomes chooserDayView here, and nav_cmdFilter further down becomes navCmdFilter. Search
      // the layout by the underscore form.
      id = R.id.chooser_dayView;
      MsTextView chooserDayView = ViewBindings.findChildViewById(rootView, id);
      if (chooserDayView == null) {
        break missingId;
      }

      id = R.id.chooser_instructor;
      MsTextView chooserInstructor = ViewBindings.findChildViewById(rootView, id);
      if (chooserInstructor == null) {
        break missingId;
      }

      id = R.id.chooser_listView;
      MsTextView chooserListView = ViewBindings.findChildViewById(rootView, id);
      if (chooserListView == null) {
        break missingId;
      }

      id = R.id.chooser_monthView;
      MsTextView chooserMonthView = ViewBindings.findChildViewById(rootView, id);
      if (chooserMonthView == null) {
        break missingId;
      }

      id = R.id.chooser_today;
      MsTextView chooserToday = ViewBindings.findChildViewById(rootView, id);
      if (chooserToday == null) {
        break missingId;
      }

      id = R.id.chooser_weekView;
      MsTextView chooserWeekView = ViewBindings.findChildViewById(rootView, id);
      if (chooserWeekView == null) {
        break missingId;
      }

      // flSummaryFilterContainer and layoutGomoFilter are both FrameLayouts but are matched by id
      // alone, so swapping their ids in the layout would bind each field to the other view without
      // any error.
      id = R.id.flSummaryFilterContainer;
      FrameLayout flSummaryFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (flSummaryFilterContainer == null) {
        break missingId;
      }

      id = R.id.headingContainer;
      LinearLayout headingContainer = ViewBindings.findChildViewById(rootView, id);
      if (headingContainer == null) {
        break missingId;
      }

      id = R.id.layoutGomoFilter;
      FrameLayout layoutGomoFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutGomoFilter == null) {
        break missingId;
      }

      id = R.id.lblSelectedCalendarTitle;
      MsTextView lblSelectedCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblSelectedCalendarTitle == null) {
        break missingId;
      }

      id = R.id.llAddContainer;
      LinearLayout llAddContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAddContainer == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.nav_cmdFilter;
      ImageButton navCmdFilter = ViewBindings.findChildViewById(rootView, id);
      if (navCmdFilter == null) {
        break missingId;
      }

      id = R.id.practiceListView;
      // Like calendarViewPager, this lookup casts to an app-specific class, PracticeListView, so
      // the layout must declare exactly that class, or a subclass of it, under this id.
      PracticeListView practiceListView = ViewBindings.findChildViewById(rootView, id);
      if (practiceListView == null) {
        break missingId;
      }

      id = R.id.viewModeContainer;
      LinearLayout viewModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewModeContainer == null) {
        break missingId;
      }

      // This is reached only after all twenty lookups have returned non-null. The arguments follow
      // the constructor's parameter order, and each field matches its same-named local one to one.
      return new PracticeFmBinding((LinearLayout) rootView, btnAdd, btnDateRange, btnOnDemand,
          calendarViewPager, chooserContainer, chooserDayView, chooserInstructor, chooserListView,
          chooserMonthView, chooserToday, chooserWeekView, flSummaryFilterContainer,
          headingContainer, layoutGomoFilter, lblSelectedCalendarTitle, llAddContainer,
          ltDataViewToolbar, navCmdFilter, practiceListView, viewModeContainer);
    }
    // After a break, id still holds the lookup that failed, and getResourceName renders it by name
    // so the message identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception, rather than returning a partial binding, keeps the rule that
    // every public field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
