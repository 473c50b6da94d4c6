/*
 * Wraps the inflated timing-results layout, whose root must be a LinearLayout, and holds typed
 * references to sixteen of its descendant views so callers can reach them without their own
 * lookups. Either inflate method creates the view tree and passes its root to bind. bind looks up
 * each required view by id in a fixed order and builds the instance through the private
 * constructor only when every lookup succeeds. If any view is absent, bind throws instead of
 * returning a partly filled binding, so every public field of a returned instance is non-null. The
 * object keeps no state beyond these final references.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.views.BestTimeCutsView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.TestSetTimingResultsView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding implementation for the layout file xml/test_set_timing_results_fm.
 */
public final class TestSetTimingResultsFmBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;
    @NotNull
    public final BestTimeCutsView bestTimeCutsView;
    @NotNull
    public final ODIconButton btnBack;
    @NotNull
    public final ODButton btnCancel;
    @NotNull
    public final LinearLayout btnCollapse;
    @NotNull
    public final ODIconButton btnHelp;
    @NotNull
    public final ODIconButton btnMenu;
    @NotNull
    public final ODButton btnSave;
    @NotNull
    public final ODButton btnSelectTimeStandards;
    @NotNull
    public final View icnCollapse;
    @NotNull
    public final ODTextView lblNoTimeStandards;
    @NotNull
    public final LinearLayout ltBestTimeCutsView;
    @NotNull
    public final LinearLayout ltHeader;
    @NotNull
    public final LinearLayout ltSaveChanges;
    @NotNull
    public final TestSetTimingResultsView resultsListView;
    @NotNull
    public final ODTextView txtEventName;
    @NotNull
    public final ODTextView txtTitle;

    private TestSetTimingResultsFmBinding(@NotNull LinearLayout rootView,
            @NotNull BestTimeCutsView bestTimeCutsView, @NotNull ODIconButton btnBack,
            @NotNull ODButton btnCancel, @NotNull LinearLayout btnCollapse,
            @NotNull ODIconButton btnHelp, @NotNull ODIconButton btnMenu, @NotNull ODButton btnSave,
            @NotNull ODButton btnSelectTimeStandards, @NotNull View icnCollapse,
            @NotNull ODTextView lblNoTimeStandards, @NotNull LinearLayout ltBestTimeCutsView,
            @NotNull LinearLayout ltHeader, @NotNull LinearLayout ltSaveChanges,
            @NotNull TestSetTimingResultsView resultsListView, @NotNull ODTextView txtEventName,
            @NotNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.bestTimeCutsView = bestTimeCutsView;
        this.btnBack = btnBack;
        this.btnCancel = btnCancel;
        this.btnCollapse = btnCollapse;
        this.btnHelp = btnHelp;
        this.btnMenu = btnMenu;
        this.btnSave = btnSave;
        this.btnSelectTimeStandards = btnSelectTimeStandards;
        this.icnCollapse = icnCollapse;
        this.lblNoTimeStandards = lblNoTimeStandards;
        this.ltBestTimeCutsView = ltBestTimeCutsView;
        this.ltHeader = ltHeader;
        this.ltSaveChanges = ltSaveChanges;
        this.resultsListView = resultsListView;
        this.txtEventName = txtEventName;
        this.txtTitle = txtTitle;
    }

    /**
     * Returns the same view tree that bind received, typed as LinearLayout because bind casts it
     * to that type before calling the constructor.
     */
    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NotNull
    public static TestSetTimingResultsFmBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the inflated root rather than the
     * parent; parent still supplies layout parameters, and attaching is done by hand below.
     * Passing attachToParent as true with a null parent ends in a NullPointerException at addView.
     */
    @NotNull
    public static TestSetTimingResultsFmBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.test_set_timing_results_fm, parent, false);
        // Adding the view here instead of through the inflater keeps root pointing at the inflated
        // layout, which bind needs in order to search it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static TestSetTimingResultsFmBinding bind(@NotNull View rootView) {
        // Written before each lookup, so when a lookup fails and the labeled block is left early,
        // id still holds the failing view's id for the error message below.
        int id;
        missingId: {
            id = R.id.bestTimeCutsView;
            // findViewById searches this view and all its descendants; the generic return is cast
            // to the declared type, so a view with this id but another class throws
            // ClassCastException instead of returning null.
            BestTimeCutsView bestTimeCutsView = rootView.findViewById(id);
            if (bestTimeCutsView == null) {
                // Leaving the block skips every later lookup. For example, if bestTimeCutsView is
                // found but btnBack is not, id equals R.id.btnBack here and the error names
                // btnBack, even if other views are missing as well.
                break missingId;
            }

            id = R.id.btnBack;
            ODIconButton btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            ODButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnCollapse;
            LinearLayout btnCollapse = rootView.findViewById(id);
            if (btnCollapse == null) {
                break missingId;
            }

            id = R.id.btnHelp;
            ODIconButton btnHelp = rootView.findViewById(id);
            if (btnHelp == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            ODIconButton btnMenu = rootView.findViewById(id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.btnSave;
            ODButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.btnSelectTimeStandards;
            ODButton btnSelectTimeStandards = rootView.findViewById(id);
            if (btnSelectTimeStandards == null) {
                break missingId;
            }

            id = R.id.icnCollapse;
            View icnCollapse = rootView.findViewById(id);
            if (icnCollapse == null) {
                break missingId;
            }

            id = R.id.lblNoTimeStandards;
            ODTextView lblNoTimeStandards = rootView.findViewById(id);
            if (lblNoTimeStandards == null) {
                break missingId;
            }

            id = R.id.ltBestTimeCutsView;
            LinearLayout ltBestTimeCutsView = rootView.findViewById(id);
            if (ltBestTimeCutsView == null) {
                break missingId;
            }

            id = R.id.ltHeader;
            LinearLayout ltHeader = rootView.findViewById(id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.ltSaveChanges;
            LinearLayout ltSaveChanges = rootView.findViewById(id);
            if (ltSaveChanges == null) {
                break missingId;
            }

            id = R.id.resultsListView;
            TestSetTimingResultsView resultsListView = rootView.findViewById(id);
            if (resultsListView == null) {
                break missingId;
            }

            id = R.id.txtEventName;
            ODTextView txtEventName = rootView.findViewById(id);
            if (txtEventName == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = rootView.findViewById(id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when none of the checks broke out of the block. The cast requires the
            // bound view itself to be a LinearLayout, and it fails with ClassCastException if it
            // is not.
            return new TestSetTimingResultsFmBinding((LinearLayout) rootView, bestTimeCutsView,
                    btnBack, btnCancel, btnCollapse, btnHelp, btnMenu, btnSave,
                    btnSelectTimeStandards, icnCollapse, lblNoTimeStandards, ltBestTimeCutsView,
                    ltHeader, ltSaveChanges, resultsListView, txtEventName, txtTitle);
        }
        // Turns the numeric id into its full resource name so the exception message names the
        // missing view; control reaches this line only through one of the breaks above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
