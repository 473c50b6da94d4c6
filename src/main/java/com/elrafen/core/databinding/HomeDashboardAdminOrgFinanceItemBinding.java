/*
 * Binds the home_dashboard_admin_org_finance_item layout, whose root is an ODBoundView, to thirty
 * typed public fields: a KHorizontalBarChart, image views, two plain View dividers, linear layouts
 * and many GMTextView children. inflate creates the view tree and hands its root to bind. bind
 * searches for twenty-nine child ids in a fixed order and reuses the root itself as the thirtieth
 * field, vBoundedView. The first id not found aborts binding with a NullPointerException naming
 * it, so a binding object exists only when every field is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarChart;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODBoundView;

/**
 * Public final fields give callers direct access to each bound view; the private constructor means
 * instances come only from bind.
 */
public final class HomeDashboardAdminOrgFinanceItemBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot; it is the same object as vBoundedView.
   */
  @NonNull
  private final ODBoundView rootView;

  @NonNull
  public final KHorizontalBarChart chart;

  @NonNull
  public final ImageView chartToggle;

  /**
   * Both dividers are typed as plain View, so any view class with these ids satisfies the lookup
   * without a type mismatch.
   */
  @NonNull
  public final View dividerBalance1;

  @NonNull
  public final View dividerBalance2;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblBalance1;

  @NonNull
  public final GMTextView lblOverdue1;

  @NonNull
  public final GMTextView lblOverdue2;

  @NonNull
  public final LinearLayout ltBalance1;

  @NonNull
  public final LinearLayout ltBalance2;

  @NonNull
  public final LinearLayout ltChartHeader;

  @NonNull
  public final LinearLayout ltOverdue1;

  @NonNull
  public final LinearLayout ltOverdue2;

  @NonNull
  public final LinearLayout ltSimulationHeader;

  @NonNull
  public final LinearLayout ltSimulationValue;

  @NonNull
  public final LinearLayout ltViewBilling;

  @NonNull
  public final ImageView toggleSimulation;

  @NonNull
  public final GMTextView tvBalance;

  @NonNull
  public final GMTextView tvOverdue;

  @NonNull
  public final GMTextView tvPaymentTime;

  @NonNull
  public final GMTextView tvSimulatedBalance;

  @NonNull
  public final GMTextView tvSimulatedChargeLabel;

  @NonNull
  public final GMTextView tvSimulatedCharges;

  @NonNull
  public final GMTextView tvSimulatedOverdue;

  @NonNull
  public final GMTextView tvSimulatedPayments;

  @NonNull
  public final GMTextView tvTotalCharges;

  @NonNull
  public final GMTextView tvTotalPayments;

  @NonNull
  public final GMTextView txtTimeSimulation;

  /**
   * Not searched for by id: bind assigns the root itself here, so vBoundedView and getRoot() refer
   * to one object for every bound instance.
   */
  @NonNull
  public final ODBoundView vBoundedView;

  /**
   * Takes the root and the vBoundedView argument separately even though bind passes the same
   * object for both; it only stores references.
   */
  private HomeDashboardAdminOrgFinanceItemBinding(@NonNull ODBoundView rootView,
      @NonNull KHorizontalBarChart chart, @NonNull ImageView chartToggle,
      @NonNull View dividerBalance1, @NonNull View dividerBalance2, @NonNull ImageView imgIcon,
      @NonNull GMTextView lblBalance, @NonNull GMTextView lblBalance1,
      @NonNull GMTextView lblOverdue1, @NonNull GMTextView lblOverdue2,
      @NonNull LinearLayout ltBalance1, @NonNull LinearLayout ltBalance2,
      @NonNull LinearLayout ltChartHeader, @NonNull LinearLayout ltOverdue1,
      @NonNull LinearLayout ltOverdue2, @NonNull LinearLayout ltSimulationHeader,
      @NonNull LinearLayout ltSimulationValue, @NonNull LinearLayout ltViewBilling,
      @NonNull ImageView toggleSimulation, @NonNull GMTextView tvBalance,
      @NonNull GMTextView tvOverdue, @NonNull GMTextView tvPaymentTime,
      @NonNull GMTextView tvSimulatedBalance, @NonNull GMTextView tvSimulatedChargeLabel,
      @NonNull GMTextView tvSimulatedCharges, @NonNull GMTextView tvSimulatedOverdue,
      @NonNull GMTextView tvSimulatedPayments, @NonNull GMTextView tvTotalCharges,
      @NonNull GMTextView tvTotalPayments, @NonNull GMTextView txtTimeSimulation,
      @NonNull ODBoundView vBoundedView) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartToggle = chartToggle;
    this.dividerBalance1 = dividerBalance1;
    this.dividerBalance2 = dividerBalance2;
    this.imgIcon = imgIcon;
    this.lblBalance = lblBalance;
    this.lblBalance1 = lblBalance1;
    this.lblOverdue1 = lblOverdue1;
    this.lblOverdue2 = lblOverdue2;
    this.ltBalance1 = ltBalance1;
    this.ltBalance2 = ltBalance2;
    this.ltChartHeader = ltChartHeader;
    this.ltOverdue1 = ltOverdue1;
    this.ltOverdue2 = ltOverdue2;
    this.ltSimulationHeader = ltSimulationHeader;
    this.ltSimulationValue = ltSimulationValue;
    this.ltViewBilling = ltViewBilling;
    this.toggleSimulation = toggleSimulation;
    this.tvBalance = tvBalance;
    this.tvOverdue = tvOverdue;
    this.tvPaymentTime = tvPaymentTime;
    this.tvSimulatedBalance = tvSimulatedBalance;
    this.tvSimulatedChargeLabel = tvSimulatedChargeLabel;
    this.tvSimulatedCharges = tvSimulatedCharges;
    this.tvSimulatedOverdue = tvSimulatedOverdue;
    this.tvSimulatedPayments = tvSimulatedPayments;
    this.tvTotalCharges = tvTotalCharges;
    this.tvTotalPayments = tvTotalPayments;
    this.txtTimeSimulation = txtTimeSimulation;
    this.vBoundedView = vBoundedView;
  }

  /**
   * Returns the root typed as ODBoundView, giving callers that type without a cast of their own.
   */
  @Override
  @NonNull
  public ODBoundView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent-derived layout params; the caller adds it to a
   * container later.
   */
  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it without
    // attaching; attaching is the separate addView step below.
    View root = inflater.inflate(R.layout.home_dashboard_admin_org_finance_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent when bind runs, so a missing id throws after the attach has
    // taken effect.
    return bind(root);
  }

  /**
   * Performs twenty-nine lookups beneath rootView, each storing its id first so a failure can be
   * reported. Example: a layout lacking tvPaymentTime passes the first twenty lookups, sets id to
   * R.id.tvPaymentTime and breaks out, the message names that id, and tvSimulatedBalance and later
   * ids are not checked.
   */
  @NonNull
  public static HomeDashboardAdminOrgFinanceItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used to report a missing view.
    int id;
    // A break from any step below leaves this block with the current id intact; only the return at
    // its end exits normally.
    missingId: {
      id = R.id.chart;
      // The lookup result is cast to the assigned type, so a view with this id that is not a
      // KHorizontalBarChart throws ClassCastException rather than taking the missing-id path.
      KHorizontalBarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.chartToggle;
      ImageView chartToggle = ViewBindings.findChildViewById(rootView, id);
      if (chartToggle == null) {
        break missingId;
      }

      id = R.id.dividerBalance1;
      View dividerBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance1 == null) {
        break missingId;
      }

      id = R.id.dividerBalance2;
      View dividerBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance2 == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblBalance1;
      GMTextView lblBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance1 == null) {
        break missingId;
      }

      id = R.id.lblOverdue1;
      GMTextView lblOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue1 == null) {
        break missingId;
      }

      id = R.id.lblOverdue2;
      GMTextView lblOverdue2 = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue2 == null) {
        break missingId;
      }

      // The four layouts from ltBalance1 through ltOverdue2 are checked one after another, so the
      // first absent one among them is the one reported.
      id = R.id.ltBalance1;
      LinearLayout ltBalance1 = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance1 == null) {
        break missingId;
      }

      id = R.id.ltBalance2;
      LinearLayout ltBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance2 == null) {
        break missingId;
      }

      id = R.id.ltChartHeader;
      LinearLayout ltChartHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltChartHeader == null) {
        break missingId;
      }

      id = R.id.ltOverdue1;
      LinearLayout ltOverdue1 = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue1 == null) {
        break missingId;
      }

      id = R.id.ltOverdue2;
      LinearLayout ltOverdue2 = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue2 == null) {
        break missingId;
      }

      id = R.id.ltSimulationHeader;
      LinearLayout ltSimulationHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationHeader == null) {
        break missingId;
      }

      id = R.id.ltSimulationValue;
      LinearLayout ltSimulationValue = ViewBindings.findChildViewById(rootView, id);
      if (ltSimulationValue == null) {
        break missingId;
      }

      id = R.id.ltViewBilling;
      LinearLayout ltViewBilling = ViewBindings.findChildViewById(rootView, id);
      if (ltViewBilling == null) {
        break missingId;
      }

      id = R.id.toggleSimulation;
      ImageView toggleSimulation = ViewBindings.findChildViewById(rootView, id);
      if (toggleSimulation == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      GMTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      GMTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvPaymentTime;
      GMTextView tvPaymentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentTime == null) {
        break missingId;
      }

      // The five simulated-value text views are looked up consecutively; a missing one stops
      // binding before tvTotalCharges, tvTotalPayments and txtTimeSimulation are checked.
      id = R.id.tvSimulatedBalance;
      GMTextView tvSimulatedBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedBalance == null) {
        break missingId;
      }

      id = R.id.tvSimulatedChargeLabel;
      GMTextView tvSimulatedChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedChargeLabel == null) {
        break missingId;
      }

      id = R.id.tvSimulatedCharges;
      GMTextView tvSimulatedCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedCharges == null) {
        break missingId;
      }

      id = R.id.tvSimulatedOverdue;
      GMTextView tvSimulatedOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedOverdue == null) {
        break missingId;
      }

      id = R.id.tvSimulatedPayments;
      GMTextView tvSimulatedPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvSimulatedPayments == null) {
        break missingId;
      }

      id = R.id.tvTotalCharges;
      GMTextView tvTotalCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharges == null) {
        break missingId;
      }

      id = R.id.tvTotalPayments;
      GMTextView tvTotalPayments = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayments == null) {
        break missingId;
      }

      // Last id lookup; once it succeeds every searched child exists.
      id = R.id.txtTimeSimulation;
      GMTextView txtTimeSimulation = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeSimulation == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks among the
      // root's children, and a root of another type throws ClassCastException here.
      ODBoundView vBoundedView = (ODBoundView) rootView;

      // The same root reference goes into both rootView and vBoundedView, cast again here to match
      // the constructor's parameter type.
      return new HomeDashboardAdminOrgFinanceItemBinding((ODBoundView) rootView, chart, chartToggle,
          dividerBalance1, dividerBalance2, imgIcon, lblBalance, lblBalance1, lblOverdue1,
          lblOverdue2, ltBalance1, ltBalance2, ltChartHeader, ltOverdue1, ltOverdue2,
          ltSimulationHeader, ltSimulationValue, ltViewBilling, toggleSimulation, tvBalance,
          tvOverdue, tvPaymentTime, tvSimulatedBalance, tvSimulatedChargeLabel, tvSimulatedCharges,
          tvSimulatedOverdue, tvSimulatedPayments, tvTotalCharges, tvTotalPayments,
          txtTimeSimulation, vBoundedView);
    }
    // Reached only through a break; id holds the first missing view's id, which getResourceName
    // turns into a readable package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name; no partly filled binding is ever
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
