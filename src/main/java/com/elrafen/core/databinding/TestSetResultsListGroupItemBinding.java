/*
 * Binds test_set_results_list_group_item: a LinearLayout root with a divider, an arrow ImageView,
 * a GMCheckBox and two GMTextViews. inflate builds the tree and hands it to bind. bind finds the
 * five children in a fixed order. It returns a binding only when all five are present; otherwise
 * it throws, naming the first id that was missing.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TestSetResultsListGroupItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View headerDividerView;

    @NonNull
    public final ImageView menuItemHeaderArrow;

    @NonNull
    public final GMCheckBox workoutListHeaderCheckAll;

    @NonNull
    public final GMTextView workoutListHeaderTitle;

    @NonNull
    public final GMTextView workoutListHeaderTotal;

    /**
     * Private and called only from bind, with views bind has already checked for null. The fields
     * are public final, so callers can read the views but cannot swap them.
     */
    private TestSetResultsListGroupItemBinding(@NonNull LinearLayout rootView,
            @NonNull View headerDividerView, @NonNull ImageView menuItemHeaderArrow,
            @NonNull GMCheckBox workoutListHeaderCheckAll,
            @NonNull GMTextView workoutListHeaderTitle,
            @NonNull GMTextView workoutListHeaderTotal) {
        this.rootView = rootView;
        this.headerDividerView = headerDividerView;
        this.menuItemHeaderArrow = menuItemHeaderArrow;
        this.workoutListHeaderCheckAll = workoutListHeaderCheckAll;
        this.workoutListHeaderTitle = workoutListHeaderTitle;
        this.workoutListHeaderTotal = workoutListHeaderTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSetResultsListGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is created detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSetResultsListGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater make layout params for the root
        // without adding it. Adding happens below when attachToParent is true, and then parent
        // must not be null.
        View root = inflater.inflate(R.layout.test_set_results_list_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSetResultsListGroupItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.headerDividerView;
            // Declared as a plain View, so any view type with this id passes the lookup; the typed
            // lookups that follow fail with ClassCastException if the found view is of another
            // class.
            View headerDividerView = ViewBindings.findChildViewById(rootView, id);
            if (headerDividerView == null) {
                break missingId;
            }

            id = R.id.menu_item_header_arrow;
            ImageView menuItemHeaderArrow = ViewBindings.findChildViewById(rootView, id);
            if (menuItemHeaderArrow == null) {
                break missingId;
            }

            // If the divider and arrow are found but this checkbox is not, id stays
            // R.id.workoutList_header_checkAll and the title and total lookups are skipped.
            id = R.id.workoutList_header_checkAll;
            GMCheckBox workoutListHeaderCheckAll = ViewBindings.findChildViewById(rootView, id);
            if (workoutListHeaderCheckAll == null) {
                break missingId;
            }

            id = R.id.workoutList_header_title;
            GMTextView workoutListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (workoutListHeaderTitle == null) {
                break missingId;
            }

            id = R.id.workoutList_header_total;
            GMTextView workoutListHeaderTotal = ViewBindings.findChildViewById(rootView, id);
            if (workoutListHeaderTotal == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout, or this cast throws ClassCastException.
            return new TestSetResultsListGroupItemBinding((LinearLayout) rootView, headerDividerView,
                    menuItemHeaderArrow, workoutListHeaderCheckAll, workoutListHeaderTitle,
                    workoutListHeaderTotal);
        }
        // id names the lookup that broke out of the block; getResourceName gives its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
