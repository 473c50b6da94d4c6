/*
 * Binds the pie_chart_view layout: a LinearLayout root holding chart and legend containers, an
 * empty-state container, a GMTextView, a SwitchCompat, an MsPieChart and a NestedScrollView.
 * inflate creates the tree and passes it to bind, which resolves seven children by id in a fixed
 * order. If any child is missing, bind throws with that id's resource name, so callers never see a
 * partly filled binding. The fields are fixed view references and the binding keeps no other
 * state.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.charts.MsPieChart;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PieChartViewBinding implements ViewBinding {
  /**
   * Root of the chart view; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several layout ids use underscores, such as chart_container, legend_container and
   * no_chart_available. Their fields use camel case, so renaming an id in the layout means
   * changing both the R.id reference and the field.
   */
  @NonNull
  public final LinearLayout chartContainer;

  /**
   * Declared as a GMTextView, so the layout must use that class for this id even though the field
   * reads like a button.
   */
  @NonNull
  public final GMTextView distanceBtn;

  @NonNull
  public final LinearLayout legendContainer;

  @NonNull
  public final LinearLayout noChartAvailable;

  @NonNull
  public final SwitchCompat percentSwitch;

  /**
   * The chart widget comes from this project's charts package; binding only finds it by id and
   * does not configure it.
   */
  @NonNull
  public final MsPieChart pieChart;

  @NonNull
  public final NestedScrollView pieChartLegend;

  private PieChartViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chartContainer, @NonNull GMTextView distanceBtn,
      @NonNull LinearLayout legendContainer, @NonNull LinearLayout noChartAvailable,
      @NonNull SwitchCompat percentSwitch, @NonNull MsPieChart pieChart,
      @NonNull NestedScrollView pieChartLegend) {
    this.rootView = rootView;
    this.chartContainer = chartContainer;
    this.distanceBtn = distanceBtn;
    this.legendContainer = legendContainer;
    this.noChartAvailable = noChartAvailable;
    this.percentSwitch = percentSwitch;
    this.pieChart = pieChart;
    this.pieChartLegend = pieChartLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PieChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PieChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the return value is the layout root. The root is added to
    // parent afterwards only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pie_chart_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PieChartViewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, and each assigns id first so the break reports the
    // view that failed. If only percentSwitch is missing, the message names percentSwitch after
    // the first four succeed.
    missingId: {
      id = R.id.chart_container;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.distanceBtn;
      GMTextView distanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (distanceBtn == null) {
        break missingId;
      }

      id = R.id.legend_container;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.no_chart_available;
      LinearLayout noChartAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noChartAvailable == null) {
        break missingId;
      }

      id = R.id.percentSwitch;
      SwitchCompat percentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (percentSwitch == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The result is assigned to MsPieChart, so a different view class under pieChart throws
      // ClassCastException here, not a NullPointerException.
      MsPieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartLegend;
      NestedScrollView pieChartLegend = ViewBindings.findChildViewById(rootView, id);
      if (pieChartLegend == null) {
        break missingId;
      }

      // Reached only when all seven children resolved.
      return new PieChartViewBinding((LinearLayout) rootView, chartContainer, distanceBtn,
          legendContainer, noChartAvailable, percentSwitch, pieChart, pieChartLegend);
    }
    // Converts the failing id into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
