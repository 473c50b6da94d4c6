/*
 * Binds the organisation finance dashboard item layout, whose root is an ODBoundView holding
 * twenty-seven required child views: a chart, two ImageViews, two plain Views, and many
 * LinearLayouts and ODTextViews. Both inflate overloads inflate the layout and pass its root to
 * bind. Bind looks up every child by ID in a fixed order and stops at the first null, throwing an
 * exception that names that ID. Once all are found, bind casts the root to ODBoundView and passes
 * it twice to the private constructor, as rootView and as vBoundedView. All fields are final, so a
 * binding's references never change.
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

import com.elrafen.core.R;
import com.elrafen.dashboard.ui.widgets.OrgFinanceBarChart;
import com.elrafen.ondeck.ui.widgets.ODBoundView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class HomeDashboardOrgFinanceItemBinding implements ViewBinding {
    /**
     * Holds the same object as vBoundedView, because bind passes the cast root for both.
     */
    @NonNull
    private final ODBoundView rootView;

    /**
     * Must be an OrgFinanceBarChart in the layout; findViewById's generic result is cast on
     * assignment, so any other class throws ClassCastException in bind.
     */
    @NonNull
    public final OrgFinanceBarChart chart;

    @NonNull
    public final ImageView chartToggle;

    /**
     * Typed as plain View, so whatever class the layout uses for this ID is accepted without a
     * ClassCastException, as with dividerBalance1.
     */
    @NonNull
    public final View dividerBalance;

    @NonNull
    public final View dividerBalance1;

    @NonNull
    public final ODTextView lblBalance1;

    @NonNull
    public final ODTextView lblBalance2;

    @NonNull
    public final ODTextView lblOverdue;

    @NonNull
    public final ODTextView lblOverdue1;

    @NonNull
    public final LinearLayout ltBalance1;

    @NonNull
    public final LinearLayout ltBalance2;

    @NonNull
    public final LinearLayout ltChartHeader;

    @NonNull
    public final LinearLayout ltOverdue;

    @NonNull
    public final LinearLayout ltOverdue1;

    @NonNull
    public final LinearLayout ltSimulationHeader;

    @NonNull
    public final LinearLayout ltSimulationValue;

    @NonNull
    public final LinearLayout ltViewBilling;

    @NonNull
    public final ImageView toggleSimulation;

    @NonNull
    public final ODTextView tvBalance;

    @NonNull
    public final ODTextView tvOverdue;

    @NonNull
    public final ODTextView tvPaymentTime;

    @NonNull
    public final ODTextView tvSimulatedBalance;

    @NonNull
    public final ODTextView tvSimulatedCharges;

    @NonNull
    public final ODTextView tvSimulatedOverdue;

    @NonNull
    public final ODTextView tvSimulatedPayments;

    @NonNull
    public final ODTextView tvTotalCharges;

    @NonNull
    public final ODTextView tvTotalPayments;

    @NonNull
    public final ODTextView txtTimeSimulation;

    /**
     * Not found by ID: bind fills it with the root view itself, so it is the same reference
     * getRoot returns.
     */
    @NonNull
    public final ODBoundView vBoundedView;

    /**
     * Private and called only from bind. Many parameters share a type, such as ODTextView and
     * LinearLayout, so the argument order in bind must match this list exactly. Swapping two
     * same-typed arguments still compiles but binds each field to the other view.
     */
    private HomeDashboardOrgFinanceItemBinding(@NonNull ODBoundView rootView,
            @NonNull OrgFinanceBarChart chart, @NonNull ImageView chartToggle, @NonNull View dividerBalance,
            @NonNull View dividerBalance1, @NonNull ODTextView lblBalance1, @NonNull ODTextView lblBalance2,
            @NonNull ODTextView lblOverdue, @NonNull ODTextView lblOverdue1, @NonNull LinearLayout ltBalance1,
            @NonNull LinearLayout ltBalance2, @NonNull LinearLayout ltChartHeader, @NonNull LinearLayout ltOverdue,
            @NonNull LinearLayout ltOverdue1, @NonNull LinearLayout ltSimulationHeader,
            @NonNull LinearLayout ltSimulationValue, @NonNull LinearLayout ltViewBilling,
            @NonNull ImageView toggleSimulation, @NonNull ODTextView tvBalance, @NonNull ODTextView tvOverdue,
            @NonNull ODTextView tvPaymentTime, @NonNull ODTextView tvSimulatedBalance,
            @NonNull ODTextView tvSimulatedCharges, @NonNull ODTextView tvSimulatedOverdue,
            @NonNull ODTextView tvSimulatedPayments, @NonNull ODTextView tvTotalCharges,
            @NonNull ODTextView tvTotalPayments, @NonNull ODTextView txtTimeSimulation,
            @NonNull ODBoundView vBoundedView) {
        this.rootView = rootView;
        this.chart = chart;
        this.chartToggle = chartToggle;
        this.dividerBalance = dividerBalance;
        this.dividerBalance1 = dividerBalance1;
        this.lblBalance1 = lblBalance1;
        this.lblBalance2 = lblBalance2;
        this.lblOverdue = lblOverdue;
        this.lblOverdue1 = lblOverdue1;
        this.ltBalance1 = ltBalance1;
        this.ltBalance2 = ltBalance2;
        this.ltChartHeader = ltChartHeader;
        this.ltOverdue = ltOverdue;
        this.ltOverdue1 = ltOverdue1;
        this.ltSimulationHeader = ltSimulationHeader;
        this.ltSimulationValue = ltSimulationValue;
        this.ltViewBilling = ltViewBilling;
        this.toggleSimulation = toggleSimulation;
        this.tvBalance = tvBalance;
        this.tvOverdue = tvOverdue;
        this.tvPaymentTime = tvPaymentTime;
        this.tvSimulatedBalance = tvSimulatedBalance;
        this.tvSimulatedCharges = tvSimulatedCharges;
        this.tvSimulatedOverdue = tvSimulatedOverdue;
        this.tvSimulatedPayments = tvSimulatedPayments;
        this.tvTotalCharges = tvTotalCharges;
        this.tvTotalPayments = tvTotalPayments;
        this.txtTimeSimulation = txtTimeSimulation;
        this.vBoundedView = vBoundedView;
    }

    /**
     * Returns the ODBoundView root, which is also exposed as vBoundedView.
     */
    @Override
    @NonNull
    public ODBoundView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeDashboardOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout_* attributes are dropped, since no layout
        // params can be built for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomeDashboardOrgFinanceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with false so layout params match its type while adding stays a
        // separate step. attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.home_dashboard_org_finance_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeDashboardOrgFinanceItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Twenty-seven lookups run in the order below, each setting id before searching. The first
        // null breaks out with id still naming that view, and later lookups are skipped. For
        // example, if only tvOverdue were absent, eighteen lookups would pass, id would become
        // R.id.tvOverdue, and the remaining eight would never run.
        missingId: {
            id = R.id.chart;
            OrgFinanceBarChart chart = rootView.findViewById(id);
            if (chart == null) {
                break missingId;
            }

            // chartToggle and toggleSimulation are ImageViews, so any ImageView subclass satisfies
            // them.
            id = R.id.chartToggle;
            ImageView chartToggle = rootView.findViewById(id);
            if (chartToggle == null) {
                break missingId;
            }

            id = R.id.dividerBalance;
            View dividerBalance = rootView.findViewById(id);
            if (dividerBalance == null) {
                break missingId;
            }

            id = R.id.dividerBalance1;
            View dividerBalance1 = rootView.findViewById(id);
            if (dividerBalance1 == null) {
                break missingId;
            }

            id = R.id.lblBalance1;
            ODTextView lblBalance1 = rootView.findViewById(id);
            if (lblBalance1 == null) {
                break missingId;
            }

            id = R.id.lblBalance2;
            ODTextView lblBalance2 = rootView.findViewById(id);
            if (lblBalance2 == null) {
                break missingId;
            }

            id = R.id.lblOverdue;
            ODTextView lblOverdue = rootView.findViewById(id);
            if (lblOverdue == null) {
                break missingId;
            }

            id = R.id.lblOverdue1;
            ODTextView lblOverdue1 = rootView.findViewById(id);
            if (lblOverdue1 == null) {
                break missingId;
            }

            // The six lt LinearLayouts from here to ltViewBilling must each be a LinearLayout or
            // subclass in the layout, or the assignment throws ClassCastException.
            id = R.id.ltBalance1;
            LinearLayout ltBalance1 = rootView.findViewById(id);
            if (ltBalance1 == null) {
                break missingId;
            }

            id = R.id.ltBalance2;
            LinearLayout ltBalance2 = rootView.findViewById(id);
            if (ltBalance2 == null) {
                break missingId;
            }

            id = R.id.ltChartHeader;
            LinearLayout ltChartHeader = rootView.findViewById(id);
            if (ltChartHeader == null) {
                break missingId;
            }

            id = R.id.ltOverdue;
            LinearLayout ltOverdue = rootView.findViewById(id);
            if (ltOverdue == null) {
                break missingId;
            }

            id = R.id.ltOverdue1;
            LinearLayout ltOverdue1 = rootView.findViewById(id);
            if (ltOverdue1 == null) {
                break missingId;
            }

            id = R.id.ltSimulationHeader;
            LinearLayout ltSimulationHeader = rootView.findViewById(id);
            if (ltSimulationHeader == null) {
                break missingId;
            }

            id = R.id.ltSimulationValue;
            LinearLayout ltSimulationValue = rootView.findViewById(id);
            if (ltSimulationValue == null) {
                break missingId;
            }

            id = R.id.ltViewBilling;
            LinearLayout ltViewBilling = rootView.findViewById(id);
            if (ltViewBilling == null) {
                break missingId;
            }

            id = R.id.toggleSimulation;
            ImageView toggleSimulation = rootView.findViewById(id);
            if (toggleSimulation == null) {
                break missingId;
            }

            // The ten ODTextView lookups from here to txtTimeSimulation need exactly that class or
            // a subclass for their IDs.
            id = R.id.tvBalance;
            ODTextView tvBalance = rootView.findViewById(id);
            if (tvBalance == null) {
                break missingId;
            }

            id = R.id.tvOverdue;
            ODTextView tvOverdue = rootView.findViewById(id);
            if (tvOverdue == null) {
                break missingId;
            }

            id = R.id.tvPaymentTime;
            ODTextView tvPaymentTime = rootView.findViewById(id);
            if (tvPaymentTime == null) {
                break missingId;
            }

            id = R.id.tvSimulatedBalance;
            ODTextView tvSimulatedBalance = rootView.findViewById(id);
            if (tvSimulatedBalance == null) {
                break missingId;
            }

            id = R.id.tvSimulatedCharges;
            ODTextView tvSimulatedCharges = rootView.findViewById(id);
            if (tvSimulatedCharges == null) {
                break missingId;
            }

            id = R.id.tvSimulatedOverdue;
            ODTextView tvSimulatedOverdue = rootView.findViewById(id);
            if (tvSimulatedOverdue == null) {
                break missingId;
            }

            id = R.id.tvSimulatedPayments;
            ODTextView tvSimulatedPayments = rootView.findViewById(id);
            if (tvSimulatedPayments == null) {
                break missingId;
            }

            id = R.id.tvTotalCharges;
            ODTextView tvTotalCharges = rootView.findViewById(id);
            if (tvTotalCharges == null) {
                break missingId;
            }

            id = R.id.tvTotalPayments;
            ODTextView tvTotalPayments = rootView.findViewById(id);
            if (tvTotalPayments == null) {
                break missingId;
            }

            // The last lookup: getting past this check means every required child exists.
            id = R.id.txtTimeSimulation;
            ODTextView txtTimeSimulation = rootView.findViewById(id);
            if (txtTimeSimulation == null) {
                break missingId;
            }

            // Not a lookup, so it cannot break out. A root that is not an ODBoundView throws
            // ClassCastException here, before the constructor runs.
            ODBoundView vBoundedView = (ODBoundView) rootView;

            // The cast root is passed twice, as rootView and as the final vBoundedView argument.
            return new HomeDashboardOrgFinanceItemBinding((ODBoundView) rootView, chart, chartToggle,
                    dividerBalance, dividerBalance1, lblBalance1, lblBalance2, lblOverdue, lblOverdue1,
                    ltBalance1, ltBalance2, ltChartHeader, ltOverdue, ltOverdue1, ltSimulationHeader,
                    ltSimulationValue, ltViewBilling, toggleSimulation, tvBalance, tvOverdue,
                    tvPaymentTime, tvSimulatedBalance, tvSimulatedCharges, tvSimulatedOverdue,
                    tvSimulatedPayments, tvTotalCharges, tvTotalPayments, txtTimeSimulation, vBoundedView);
        }
        // Turns the numeric ID left by the break into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
