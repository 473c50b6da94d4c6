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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.ImageGroupView;

/**
 * A view binding for the reports_intensity_sub_item.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class ReportsIntensitySubItemBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final RelativeLayout rootView;

    // Reference to UI components in the layout
    @NonNull
    public final View bottomLine;

    /**
     * This field and the ones below are non-null whenever bind returns; no binding is built with a
     * view missing.
     */
    @NonNull
    public final LinearLayout ltContent;

    @NonNull
    public final GMTextView memberListName;

    @NonNull
    public final ImageGroupView swimmerAvatar;

    @NonNull
    public final GMTextView txtAge;

    @NonNull
    public final GMTextView txtGenderShort;

    // Private constructor to prevent direct instantiation
    private ReportsIntensitySubItemBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomLine, @NonNull LinearLayout ltContent,
            @NonNull GMTextView memberListName, @NonNull ImageGroupView swimmerAvatar,
            @NonNull GMTextView txtAge, @NonNull GMTextView txtGenderShort) {
        // bind supplies these arguments only after every lookup succeeds.
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.ltContent = ltContent;
        this.memberListName = memberListName;
        this.swimmerAvatar = swimmerAvatar;
        this.txtAge = txtAge;
        this.txtGenderShort = txtGenderShort;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root RelativeLayout of the reports_intensity_sub_item.xml layout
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
    public static ReportsIntensitySubItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root RelativeLayout are not applied.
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
    public static ReportsIntensitySubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the new layout rather than the parent. The parent
        // is still used to build layout params.
        View view = inflater.inflate(R.layout.reports_intensity_sub_item, parent, false);
        // attachToParent true needs a non-null parent, or this throws NullPointerException.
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
    public static ReportsIntensitySubItemBinding bind(@NonNull View view) {
        int id;
        // Lookups run from bottomLine to txtGenderShort. When several views are missing, only the
        // first one in that order is reported.
        missingId:
        {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(view, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.ltContent;
            LinearLayout ltContent = ViewBindings.findChildViewById(view, id);
            if (ltContent == null) {
                break missingId;
            }

            // The id is member_list_name while the field is memberListName; rename both together.
            id = R.id.member_list_name;
            GMTextView memberListName = ViewBindings.findChildViewById(view, id);
            if (memberListName == null) {
                break missingId;
            }

            id = R.id.swimmerAvatar;
            ImageGroupView swimmerAvatar = ViewBindings.findChildViewById(view, id);
            if (swimmerAvatar == null) {
                break missingId;
            }

            id = R.id.txtAge;
            GMTextView txtAge = ViewBindings.findChildViewById(view, id);
            if (txtAge == null) {
                break missingId;
            }

            id = R.id.txtGenderShort;
            GMTextView txtGenderShort = ViewBindings.findChildViewById(view, id);
            if (txtGenderShort == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a RelativeLayout.
            return new ReportsIntensitySubItemBinding((RelativeLayout) view, bottomLine, ltContent,
                    memberListName, swimmerAvatar, txtAge, txtGenderShort);
        }
        // id still holds the id whose lookup came back null.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
