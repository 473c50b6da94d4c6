package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.dialogs.ReportTestSetSortPopupView;
import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

/**
 * A view binding for the reports_testset_list_view.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class ReportsTestsetListViewBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final RelativeLayout rootView;

    // Filter button
    @NonNull
    public final ODCompoundButton btnFilter;

    // Sort button
    @NonNull
    public final ODSortButton btnSort;

    // Toggle button
    @NonNull
    public final ODIconButton btnToggle;

    // Button for unsaved test set results
    @NonNull
    public final GMCompoundIconButton btnUnsavedTestSetResults;

    // Layout container for filter header elements
    @NonNull
    public final LinearLayout ltFilterHeader;

    // Layout container for the test set search
    @NonNull
    public final LinearLayout ltSearchTestSet;

    // Sort action popup view
    @NonNull
    public final ReportTestSetSortPopupView ltSortAction;

    // Layout container for swim sets
    @NonNull
    public final LinearLayout ltSwimSets;

    // Search view
    @NonNull
    public final ODSearchView searchView;

    // Private constructor to prevent direct instantiation
    private ReportsTestsetListViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ODCompoundButton btnFilter,
            @NonNull ODSortButton btnSort,
            @NonNull ODIconButton btnToggle,
            @NonNull GMCompoundIconButton btnUnsavedTestSetResults,
            @NonNull LinearLayout ltFilterHeader,
            @NonNull LinearLayout ltSearchTestSet,
            @NonNull ReportTestSetSortPopupView ltSortAction,
            @NonNull LinearLayout ltSwimSets,
            @NonNull ODSearchView searchView) {
        // All nine views arrive non-null, and bind passes them in this exact order.
        this.rootView = rootView;
        this.btnFilter = btnFilter;
        this.btnSort = btnSort;
        this.btnToggle = btnToggle;
        this.btnUnsavedTestSetResults = btnUnsavedTestSetResults;
        this.ltFilterHeader = ltFilterHeader;
        this.ltSearchTestSet = ltSearchTestSet;
        this.ltSortAction = ltSortAction;
        this.ltSwimSets = ltSwimSets;
        this.searchView = searchView;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root RelativeLayout of the reports_testset_list_view.xml layout
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater The layout inflater
     * @return A new ReportsTestsetListViewBinding instance
     */
    @NonNull
    public static ReportsTestsetListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root RelativeLayout are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater with optional parent.
     * 
     * @param inflater     The layout inflater
     * @param parent       Optional parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new ReportsTestsetListViewBinding instance
     */
    @NonNull
    public static ReportsTestsetListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here, so the returned view is the inflated layout that bind
        // expects. The parent only supplies layout params.
        View view = inflater.inflate(R.layout.reports_testset_list_view, parent, false);
        // attachToParent true requires a non-null parent, otherwise NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to this binding.
     * 
     * @param view The root view
     * @return A new ReportsTestsetListViewBinding instance
     */
    @NonNull
    public static ReportsTestsetListViewBinding bind(@NonNull View view) {
        int id;
        // There are nine lookups, from btnFilter to searchView. The first one that returns null
        // ends the block, and later views are not looked up.
        missingId:
        {
            id = R.id.btnFilter;
            ODCompoundButton btnFilter = ViewBindings.findChildViewById(view, id);
            if (btnFilter == null) {
                break missingId;
            }

            id = R.id.btnSort;
            ODSortButton btnSort = ViewBindings.findChildViewById(view, id);
            if (btnSort == null) {
                break missingId;
            }

            id = R.id.btnToggle;
            ODIconButton btnToggle = ViewBindings.findChildViewById(view, id);
            if (btnToggle == null) {
                break missingId;
            }

            id = R.id.btnUnsavedTestSetResults;
            // The layout must declare a GMCompoundIconButton under this id, or the assignment
            // throws ClassCastException.
            GMCompoundIconButton btnUnsavedTestSetResults = ViewBindings.findChildViewById(view, id);
            if (btnUnsavedTestSetResults == null) {
                break missingId;
            }

            id = R.id.ltFilterHeader;
            LinearLayout ltFilterHeader = ViewBindings.findChildViewById(view, id);
            if (ltFilterHeader == null) {
                break missingId;
            }

            id = R.id.ltSearchTestSet;
            LinearLayout ltSearchTestSet = ViewBindings.findChildViewById(view, id);
            if (ltSearchTestSet == null) {
                break missingId;
            }

            // The view under ltSortAction must be a ReportTestSetSortPopupView. Any other class
            // makes this assignment throw ClassCastException, not the missing-view error.
            id = R.id.ltSortAction;
            ReportTestSetSortPopupView ltSortAction = ViewBindings.findChildViewById(view, id);
            if (ltSortAction == null) {
                break missingId;
            }

            id = R.id.ltSwimSets;
            LinearLayout ltSwimSets = ViewBindings.findChildViewById(view, id);
            if (ltSwimSets == null) {
                break missingId;
            }

            id = R.id.searchView;
            ODSearchView searchView = ViewBindings.findChildViewById(view, id);
            if (searchView == null) {
                break missingId;
            }

            // Arguments map one to one onto the constructor parameters; swapping two of the same
            // type, such as the LinearLayouts, would compile but bind the wrong views.
            return new ReportsTestsetListViewBinding((RelativeLayout) view, btnFilter, btnSort, btnToggle,
                    btnUnsavedTestSetResults, ltFilterHeader, ltSearchTestSet, ltSortAction,
                    ltSwimSets, searchView);
        }
        // Reached only through a break, so id is always the id of a view that was not found.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
