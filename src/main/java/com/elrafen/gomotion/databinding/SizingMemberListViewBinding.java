/*
 * Binds the member list screen layout, rooted in a LinearLayout, to its delete and edit action
 * buttons, the action row, a pull-to-refresh container, the RecyclerView that holds the list and
 * an empty-state text. Both inflate overloads end in bind, which finds each of the six children by
 * id in turn and builds the binding only when none is missing; otherwise it throws with the
 * missing view's resource name. Callers then reach the views through the public final fields and
 * the root through getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class SizingMemberListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODActionButtonView btnDelete;

    @NonNull
    public final ODActionButtonView btnEdit;

    @NonNull
    public final LinearLayout llAction;

    @NonNull
    public final SwipeRefreshLayout ptrLayout;

    @NonNull
    public final RecyclerView rvListItem;

    @NonNull
    public final GMTextView tvEmpty;

    /**
     * Reached only from bind, so the fields it stores have already been checked for null.
     */
    private SizingMemberListViewBinding(@NonNull LinearLayout rootView,
            @NonNull ODActionButtonView btnDelete, @NonNull ODActionButtonView btnEdit,
            @NonNull LinearLayout llAction, @NonNull SwipeRefreshLayout ptrLayout,
            @NonNull RecyclerView rvListItem, @NonNull GMTextView tvEmpty) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnEdit = btnEdit;
        this.llAction = llAction;
        this.ptrLayout = ptrLayout;
        this.rvListItem = rvListItem;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SizingMemberListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates detached and without a parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SizingMemberListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, while parent, when present, still shapes the
        // root's layout params.
        View root = inflater.inflate(R.layout.sizing_member_list_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; a null parent here
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SizingMemberListViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // Each assignment to id comes before its lookup, so when a lookup fails and breaks
            // out, id names exactly that view; with btnEdit absent the message reports btnEdit,
            // not btnDelete.
            id = R.id.btnDelete;
            ODActionButtonView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btnEdit;
            ODActionButtonView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.llAction;
            LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
            if (llAction == null) {
                break missingId;
            }

            id = R.id.ptrLayout;
            SwipeRefreshLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptrLayout == null) {
                break missingId;
            }

            id = R.id.rvListItem;
            RecyclerView rvListItem = ViewBindings.findChildViewById(rootView, id);
            if (rvListItem == null) {
                break missingId;
            }

            id = R.id.tvEmpty;
            GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout root is of
            // another type.
            return new SizingMemberListViewBinding((LinearLayout) rootView, btnDelete, btnEdit,
                    llAction, ptrLayout, rvListItem, tvEmpty);
        }
        // Reached only through a break, so id is always one of the six ids assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
