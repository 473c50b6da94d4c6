package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

/**
 * A view binding for the reports_testset_sub_item.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class ReportsTestsetSubItemBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final RelativeLayout rootView;

    // Reference to UI components in the layout
    @NonNull
    public final View bottomLine;

    /**
     * Non-null once bind returns, like bottomLine.
     */
    @NonNull
    public final GMTextView txtName;

    // Private constructor to prevent direct instantiation
    private ReportsTestsetSubItemBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomLine, @NonNull GMTextView txtName) {
        // bind calls this only after both lookups succeed.
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.txtName = txtName;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root RelativeLayout of the reports_testset_sub_item.xml layout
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
     * @return A new binding instance
     */
    @NonNull
    public static ReportsTestsetSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root RelativeLayout are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater     The layout inflater
     * @param parent       Optional parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new binding instance
     */
    @NonNull
    public static ReportsTestsetSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the inflated layout rather than the parent.
        View view = inflater.inflate(R.layout.reports_testset_sub_item, parent, false);
        // A true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to this binding.
     * 
     * @param view The root view
     * @return A new binding instance
     */
    @NonNull
    public static ReportsTestsetSubItemBinding bind(@NonNull View view) {
        int id;
        // If both views are missing, bottomLine is the one reported because it is looked up first.
        missingId:
        {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.txtName;
            GMTextView txtName = ViewBindings.findChildViewById(view, id);
            if (txtName == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a RelativeLayout.
            return new ReportsTestsetSubItemBinding((RelativeLayout) view, bottomLine, txtName);
        }
        // The message gives the full resource name of the id that failed.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
