/*
 * Holds typed references to the views of the home_dashboard_booking_mng_item layout, so callers
 * can reach them without doing their own id lookups. Both inflate overloads end in bind. bind
 * resolves each required child by id in a fixed order and either returns a fully populated
 * instance or throws a NullPointerException that names the first id it could not find. The
 * switchCtrl child is wrapped in its own DashboardSwitchControlBinding, and the root view must be
 * a LinearLayout because bind casts it.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardBookingMngItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KHorizontalBarChart barChart;

  @NonNull
  public final LinearLayout chartContainer;

  @NonNull
  public final ImageView chartToggle;

  @NonNull
  public final LinearLayout llChartHeader;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final GMButton ltNavigateCalendar;

  /**
   * Holds a nested binding rather than the raw view, so the controls inside the switch are reached
   * through that binding's own fields.
   */
  @NonNull
  public final DashboardSwitchControlBinding switchCtrl;

  @NonNull
  public final GMTextView tvActiveBooking;

  @NonNull
  public final GMTextView tvAppointmentHeader;

  @NonNull
  public final GMTextView tvAppointmentsToday;

  @NonNull
  public final GMTextView tvBookingHeader;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed a
   * null check there.
   */
  private HomeDashboardBookingMngItemBinding(@NonNull LinearLayout rootView,
      @NonNull KHorizontalBarChart barChart, @NonNull LinearLayout chartContainer,
      @NonNull ImageView chartToggle, @NonNull LinearLayout llChartHeader,
      @NonNull LinearLayout ltContent, @NonNull GMButton ltNavigateCalendar,
      @NonNull DashboardSwitchControlBinding switchCtrl, @NonNull GMTextView tvActiveBooking,
      @NonNull GMTextView tvAppointmentHeader, @NonNull GMTextView tvAppointmentsToday,
      @NonNull GMTextView tvBookingHeader) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.chartContainer = chartContainer;
    this.chartToggle = chartToggle;
    this.llChartHeader = llChartHeader;
    this.ltContent = ltContent;
    this.ltNavigateCalendar = ltNavigateCalendar;
    this.switchCtrl = switchCtrl;
    this.tvActiveBooking = tvActiveBooking;
    this.tvAppointmentHeader = tvAppointmentHeader;
    this.tvAppointmentsToday = tvAppointmentsToday;
    this.tvBookingHeader = tvBookingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.home_dashboard_booking_mng_item, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardBookingMngItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up. When a lookup returns null and breaks out, id
    // still holds the failing id for the message below. Only a pass that finds every view reaches
    // the return inside the block.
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

      id = R.id.llChartHeader;
      LinearLayout llChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (llChartHeader == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltNavigateCalendar;
      GMButton ltNavigateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigateCalendar == null) {
        break missingId;
      }

      id = R.id.switchCtrl;
      View switchCtrl = ViewBindings.findChildViewById(rootView, id);
      if (switchCtrl == null) {
        break missingId;
      }
      // Runs only after the switchCtrl view was found, and hands the lookup of the switch's inner
      // views to the nested binding.
      DashboardSwitchControlBinding binding_switchCtrl = DashboardSwitchControlBinding.bind(switchCtrl);

      id = R.id.tvActiveBooking;
      GMTextView tvActiveBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveBooking == null) {
        break missingId;
      }

      id = R.id.tvAppointmentHeader;
      GMTextView tvAppointmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentHeader == null) {
        break missingId;
      }

      id = R.id.tvAppointmentsToday;
      GMTextView tvAppointmentsToday = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentsToday == null) {
        break missingId;
      }

      id = R.id.tvBookingHeader;
      GMTextView tvBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingHeader == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new HomeDashboardBookingMngItemBinding((LinearLayout) rootView, barChart,
          chartContainer, chartToggle, llChartHeader, ltContent, ltNavigateCalendar,
          binding_switchCtrl, tvActiveBooking, tvAppointmentHeader, tvAppointmentsToday,
          tvBookingHeader);
    }
    // Example: if barChart is found but chartContainer is not, id holds R.id.chartContainer here,
    // and getResourceName returns a name of the form package:id/chartContainer, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
