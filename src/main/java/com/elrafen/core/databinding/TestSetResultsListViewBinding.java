/*
 * Binds test_set_results_list_view: a LinearLayout root holding three ODActionButtonViews, an
 * ODIconButton, four LinearLayouts and an ODHorizontalScrollView. Both inflate overloads create
 * the tree and pass the root to bind. bind resolves the nine ids in a fixed order. It either
 * builds the binding or throws a NullPointerException naming the first id it could not find,
 * leaving later lookups unrun.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class TestSetResultsListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODActionButtonView btnDeleteResults;

    @NonNull
    public final ODActionButtonView btnRerun;

    @NonNull
    public final ODActionButtonView btnSaveResults;

    @NonNull
    public final ODIconButton btnToggle;

    @NonNull
    public final LinearLayout ltAction;

    @NonNull
    public final LinearLayout ltFilterHeader;

    @NonNull
    public final LinearLayout ltSwimLabels;

    @NonNull
    public final LinearLayout ltSwimmers;

    @NonNull
    public final ODHorizontalScrollView scrollHeaderView;

    /**
     * Called only from bind, after all nine views have been found. Every field is final and
     * public, so callers share these exact view references for the life of the binding.
     */
    private TestSetResultsListViewBinding(@NonNull LinearLayout rootView,
            @NonNull ODActionButtonView btnDeleteResults, @NonNull ODActionButtonView btnRerun,
            @NonNull ODActionButtonView btnSaveResults, @NonNull ODIconButton btnToggle,
            @NonNull LinearLayout ltAction, @NonNull LinearLayout ltFilterHeader,
            @NonNull LinearLayout ltSwimLabels, @NonNull LinearLayout ltSwimmers,
            @NonNull ODHorizontalScrollView scrollHeaderView) {
        this.rootView = rootView;
        this.btnDeleteResults = btnDeleteResults;
        this.btnRerun = btnRerun;
        this.btnSaveResults = btnSaveResults;
        this.btnToggle = btnToggle;
        this.ltAction = ltAction;
        this.ltFilterHeader = ltFilterHeader;
        this.ltSwimLabels = ltSwimLabels;
        this.ltSwimmers = ltSwimmers;
        this.scrollHeaderView = scrollHeaderView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSetResultsListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with attach false, so the root is detached and gets no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSetResultsListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. If attachToParent is true, addView adds it
        // to parent below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.test_set_results_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSetResultsListViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btnDeleteResults;
            // A view with this id that is not an ODActionButtonView makes the assignment throw
            // ClassCastException rather than reach the null check.
            ODActionButtonView btnDeleteResults = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteResults == null) {
                break missingId;
            }

            id = R.id.btnRerun;
            ODActionButtonView btnRerun = ViewBindings.findChildViewById(rootView, id);
            if (btnRerun == null) {
                break missingId;
            }

            id = R.id.btnSaveResults;
            ODActionButtonView btnSaveResults = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveResults == null) {
                break missingId;
            }

            id = R.id.btnToggle;
            ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
            if (btnToggle == null) {
                break missingId;
            }

            // The order matters for the error message. For example, if the three action buttons
            // and the toggle are found but this layout is missing, id is R.id.ltAction, and
            // ltFilterHeader through scrollHeaderView are never looked up.
            id = R.id.ltAction;
            LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
            if (ltAction == null) {
                break missingId;
            }

            id = R.id.ltFilterHeader;
            LinearLayout ltFilterHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltFilterHeader == null) {
                break missingId;
            }

            id = R.id.ltSwimLabels;
            LinearLayout ltSwimLabels = ViewBindings.findChildViewById(rootView, id);
            if (ltSwimLabels == null) {
                break missingId;
            }

            id = R.id.ltSwimmers;
            LinearLayout ltSwimmers = ViewBindings.findChildViewById(rootView, id);
            if (ltSwimmers == null) {
                break missingId;
            }

            id = R.id.scrollHeaderView;
            // The last lookup; getting past its null check means all nine views exist and can go
            // to the constructor.
            ODHorizontalScrollView scrollHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (scrollHeaderView == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; a layout whose root is another type fails
            // here.
            return new TestSetResultsListViewBinding((LinearLayout) rootView, btnDeleteResults,
                    btnRerun, btnSaveResults, btnToggle, ltAction, ltFilterHeader, ltSwimLabels,
                    ltSwimmers, scrollHeaderView);
        }
        // id holds the lookup that broke out of the block, and getResourceName makes it readable
        // as package:type/entry in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
