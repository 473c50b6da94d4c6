/*
 * Binds the home_dashboard_class_attendance_mng_item layout to typed fields covering twenty-one
 * views. Inflation goes through inflate, which always inflates unattached, optionally adds the
 * result to the parent itself, then calls bind. bind checks each id in a fixed sequence, wraps the
 * switchCtrl view in a DashboardSwitchControlBinding, and constructs the instance only after every
 * lookup has succeeded. The first absent id aborts the sequence and is reported by resource name
 * in a NullPointerException. The root view must be a LinearLayout for the final cast to succeed.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardClassAttendanceMngItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KHorizontalBarChart barChart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final ImageView chartToggle;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblOverdue;

  @NonNull
  public final LinearLayout llChartHeader;

  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltSimulationValue;

  @NonNull
  public final LinearLayout ltTakeAttendance;

  /**
   * Wraps the switchCtrl subtree in its own binding; the views inside it are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final DashboardSwitchControlBinding switchCtrl;

  @NonNull
  public final GMTextView tvActiveClass;

  @NonNull
  public final GMTextView tvActiveClassToday;

  @NonNull
  public final GMTextView tvActiveEnrolls;

  @NonNull
  public final GMTextView tvChartHeader;

  @NonNull
  public final GMTextView tvEnrollInThirty;

  @NonNull
  public final GMTextView tvLastMonth;

  @NonNull
  public final GMTextView tvSimulatedBalance;

  @NonNull
  public final GMTextView tvSimulatedOverdue;

  /**
   * Private, so only bind can call it. Its parameter order must line up with the argument order in
   * bind's return statement, because many parameters share a type and a swap would compile without
   * error.
   */
  private HomeDashboardClassAttendanceMngItemBinding(@NonNull LinearLayout rootView,
      @NonNull KHorizontalBarChart barChart, @NonNull LinearLayout chartContainer,
      @NonNull ImageView chartToggle, @NonNull View dividerBalance, @NonNull GMTextView lblBalance,
      @NonNull GMTextView lblOverdue, @NonNull LinearLayout llChartHeader,
      @NonNull LinearLayout ltBalance, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltOverdue, @NonNull LinearLayout ltSimulationValue,
      @NonNull LinearLayout ltTakeAttendance, @NonNull DashboardSwitchControlBinding switchCtrl,
      @NonNull GMTextView tvActiveClass, @NonNull GMTextView tvActiveClassToday,
      @NonNull GMTextView tvActiveEnrolls, @NonNull GMTextView tvChartHeader,
      @NonNull GMTextView tvEnrollInThirty, @NonNull GMTextView tvLastMonth,
      @NonNull GMTextView tvSimulatedBalance, @NonNull GMTextView tvSimulatedOverdue) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.chartToggle = chartToggle;
    this.dividerBalance = dividerBalance;
    this.lblBalance = lblBalance;
    this.lblOverdue = lblOverdue;
    this.llChartHeader = llChartHeader;
    this.ltBalance = ltBalance;
    this.ltContent = ltContent;
    this.ltOverdue = ltOverdue;
    this.ltSimulationValue = ltSimulationValue;
    this.ltTakeAttendance = ltTakeAttendance;
    this.switchCtrl = switchCtrl;
    this.tvActiveClass = tvActiveClass;
    this.tvActiveClassToday = tvActiveClassToday;
    this.tvActiveEnrolls = tvActiveEnrolls;
    this.tvChartHeader = tvChartHeader;
    this.tvEnrollInThirty = tvEnrollInThirty;
    this.tvLastMonth = tvLastMonth;
    this.tvSimulatedBalance = tvSimulatedBalance;
    this.tvSimulatedOverdue = tvSimulatedOverdue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attach, so the returned root has no parent and its
    // layout_ attributes are not yet applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params from the
    // parent while still returning the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.home_dashboard_class_attendance_mng_item, parent, false);
    // Requires a non-null parent when true, because addView is called on it. Adding happens before
    // bind, so a bind failure leaves the view already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardClassAttendanceMngItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten just before each lookup, so at any break it names the view that was not
    // found. Lookups run in a fixed order, so a layout lacking several views reports only the
    // earliest one in this sequence.
    missingId: {
      id = R.id.barChart;
      KHorizontalBarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.chartContainer;
      LinearLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = R.id.chartToggle;
      ImageView chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      // Even this bare divider counts as required, so its absence aborts the whole bind.
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      GMTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.llChartHeader;
      LinearLayout llChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChartHeader == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltSimulationValue;
      LinearLayout ltSimulationValue = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationValue == null) {
        break missingId;
      }

      id = R.id.ltTakeAttendance;
      LinearLayout ltTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltTakeAttendance == null) {
        break missingId;
      }

      id = R.id.switchCtrl;
      // Only the presence of the switchCtrl view is checked here; its inner views are resolved by
      // the nested bind call that follows.
      View switchCtrl = ViewBindings.findChildViewById(rootView, id);
      if (switchCtrl == null) {
        break missingId;
      }
      // The nested binding is created in the middle of the sequence, so a failure in any later
      // lookup discards it along with the views found so far.
      DashboardSwitchControlBinding binding_switchCtrl = DashboardSwitchControlBinding.bind(switchCtrl);

      id = R.id.tvActiveClass;
      GMTextView tvActiveClass = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveClass == null) {
        break missingId;
      }

      id = R.id.tvActiveClassToday;
      GMTextView tvActiveClassToday = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveClassToday == null) {
        break missingId;
      }

      id = R.id.tvActiveEnrolls;
      GMTextView tvActiveEnrolls = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveEnrolls == null) {
        break missingId;
      }

      id = R.id.tvChartHeader;
      GMTextView tvChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvChartHeader == null) {
        break missingId;
      }

      id = R.id.tvEnrollInThirty;
      GMTextView tvEnrollInThirty = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollInThirty == null) {
        break missingId;
      }

      id = R.id.tvLastMonth;
      GMTextView tvLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonth == null) {
        break missingId;
      }

      id = R.id.tvSimulatedBalance;
      GMTextView tvSimulatedBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedBalance == null) {
        break missingId;
      }

      id = R.id.tvSimulatedOverdue;
      GMTextView tvSimulatedOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedOverdue == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups returned non-null; a root that is not a
      // LinearLayout fails at this cast with ClassCastException.
      return new HomeDashboardClassAttendanceMngItemBinding((LinearLayout) rootView, barChart,
          chartContainer, chartToggle, dividerBalance, lblBalance, lblOverdue, llChartHeader,
          ltBalance, ltContent, ltOverdue, ltSimulationValue, ltTakeAttendance, binding_switchCtrl,
          tvActiveClass, tvActiveClassToday, tvActiveEnrolls, tvChartHeader, tvEnrollInThirty,
          tvLastMonth, tvSimulatedBalance, tvSimulatedOverdue);
    }
    // Example: if every view up to tvActiveClass is found but tvActiveClassToday is not, id equals
    // R.id.tvActiveClassToday, and the thrown message ends with package:id/tvActiveClassToday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
