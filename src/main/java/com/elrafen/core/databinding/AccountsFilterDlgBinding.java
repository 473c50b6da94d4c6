/*
 * Holds typed references for the accounts_filter_dlg layout: a RelativeLayout root, three Material
 * FloatingActionButtons, two OD buttons, two LinearLayouts, a ScrollView and an OD title. Inflate
 * creates the tree, and bind gathers the nine children in a fixed order. Bind constructs the
 * binding only when all of them exist; the first missing one ends the search and is reported in a
 * NullPointerException. The fields refer to the views found in the inflated tree, so listeners or
 * text set through them act on those views directly.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountsFilterDlgBinding implements ViewBinding {
    /**
     * Exposed through getRoot, which returns it typed as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FloatingActionButton btnAddFilter;

    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final FloatingActionButton btnDeleteFilter;

    @NonNull
    public final ODButton btnDone;

    @NonNull
    public final FloatingActionButton btnEditFilter;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final LinearLayout ltFilters;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Nine child references plus the root. Bind passes them in this exact order, so this parameter
     * list and the constructor call there must change together.
     */
    private AccountsFilterDlgBinding(@NonNull RelativeLayout rootView,
            @NonNull FloatingActionButton btnAddFilter, @NonNull ODButton btnCancel,
            @NonNull FloatingActionButton btnDeleteFilter, @NonNull ODButton btnDone,
            @NonNull FloatingActionButton btnEditFilter, @NonNull LinearLayout content,
            @NonNull LinearLayout ltFilters, @NonNull ScrollView scrollContent,
            @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.btnAddFilter = btnAddFilter;
        this.btnCancel = btnCancel;
        this.btnDeleteFilter = btnDeleteFilter;
        this.btnDone = btnDone;
        this.btnEditFilter = btnEditFilter;
        this.content = content;
        this.ltFilters = ltFilters;
        this.scrollContent = scrollContent;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsFilterDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root gets no parent-derived layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsFilterDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the root's layout params here. With attachToParent true it must
        // be non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.accounts_filter_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsFilterDlgBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        // Id is overwritten before every lookup, so after a break it holds the id of the lookup
        // that failed and nothing later.
        missingId: {
            id = R.id.btnAddFilter;
            FloatingActionButton btnAddFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnAddFilter == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDeleteFilter;
            FloatingActionButton btnDeleteFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteFilter == null) {
                break missingId;
            }

            id = R.id.btnDone;
            ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btnEditFilter;
            FloatingActionButton btnEditFilter = ViewBindings.findChildViewById(rootView, id);
            if (btnEditFilter == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ltFilters;
            LinearLayout ltFilters = ViewBindings.findChildViewById(rootView, id);
            if (ltFilters == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            // The lookup searches the whole subtree beneath the root, not only its direct
            // children, so this view is found at whatever depth the layout places it.
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed. The cast throws ClassCastException if
            // bind was given a root that is not a RelativeLayout.
            return new AccountsFilterDlgBinding((RelativeLayout) rootView, btnAddFilter, btnCancel,
                    btnDeleteFilter, btnDone, btnEditFilter, content, ltFilters, scrollContent,
                    txtTitle);
        }
        // Example: with btnAddFilter through btnEditFilter found and content absent, id holds
        // R.id.content, the remaining three lookups are skipped, and the message names content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
