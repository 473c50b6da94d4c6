/*
 * Gives typed access to the views of the attendance_history_chart_view layout, whose root is a
 * NestedScrollView holding a bar chart, a pie chart, a chart option row and a column chart
 * container. Both inflate overloads lead into bind, which looks up each required child by id and
 * either builds the binding or throws, naming the first missing id. The fields are final and are
 * set only after every lookup has succeeded, so a caller never gets a half-filled binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.charts.MyPieChart;
import com.elrafen.reports.charts.SwimmerIntensityBarChart;

public final class AttendanceHistoryChartViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SwimmerIntensityBarChart barChart;

  @NonNull
  public final LinearLayout chartOptionButton;

  @NonNull
  public final LinearLayout columnChartContainer;

  @NonNull
  public final MyPieChart pieChart;

  /**
   * Holds the same object as rootView. bind takes it from the root cast, not from a child lookup,
   * because ViewBindings.findChildViewById searches only below the root.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private AttendanceHistoryChartViewBinding(@NonNull NestedScrollView rootView,
      @NonNull SwimmerIntensityBarChart barChart, @NonNull LinearLayout chartOptionButton,
      @NonNull LinearLayout columnChartContainer, @NonNull MyPieChart pieChart,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartOptionButton = chartOptionButton;
    this.columnChartContainer = columnChartContainer;
    this.pieChart = pieChart;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching happens below, so bind always receives the layout's own root.
    // When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.attendance_history_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryChartViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.barChart;
      SwimmerIntensityBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartOptionButton;
      LinearLayout chartOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (chartOptionButton == null) {
        break missingId;
      }

      id = R.id.column_chart_container;
      LinearLayout columnChartContainer = ViewBindings.findChildViewById(rootView, id);
      if (columnChartContainer == null) {
        break missingId;
      }

      id = R.id.pieChart;
      MyPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a NestedScrollView
      // throws ClassCastException here.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new AttendanceHistoryChartViewBinding((NestedScrollView) rootView, barChart,
          chartOptionButton, columnChartContainer, pieChart, scrollView);
    }
    // getResourceName turns the numeric id from the failed lookup into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
