package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;

/**
 * A view binding for the reports_fm.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class ReportsFmBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final LinearLayout rootView;

    // Reference to the app bar layout
    @NonNull
    public final AppBarLayout ltBar;

    // Reference to the ViewPager
    @NonNull
    public final ViewPager pager;

    // Reference to the tab layout
    @NonNull
    public final TabLayout tabLayout;

    // Private constructor to prevent direct instantiation
    private ReportsFmBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ltBar,
            @NonNull ViewPager pager, @NonNull TabLayout tabLayout) {
        // Each field is set once here, and bind has already checked every argument for null before
        // this constructor runs.
        this.rootView = rootView;
        this.ltBar = ltBar;
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root LinearLayout of the reports_fm.xml layout
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater The layout inflater
     * @return A new binding instance
     */
    @NonNull
    public static ReportsFmBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater cannot build layout params, so layout_* attributes on the
        // root of reports_fm are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater   The layout inflater
     * @param root       Optional parent ViewGroup
     * @param attachToRoot Whether to attach the inflated layout to the root
     * @return A new binding instance
     */
    @NonNull
    public static ReportsFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Always inflates with attach false, because with true the inflater returns the parent
        // instead of the new layout and bind would search the wrong tree. The parent is still
        // passed so its layout params apply to the root.
        View view = inflater.inflate(R.layout.reports_fm, root, false);
        // attachToRoot true needs a non-null root, or addView throws NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to this binding.
     * 
     * @param rootView The root view
     * @return A new binding instance
     */
    @NonNull
    public static ReportsFmBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so a break leaves the first missing view's id for
        // the message.
        missingId:
        {
            id = R.id.ltBar;
            AppBarLayout ltBar = ViewBindings.findChildViewById(rootView, id);
            if (ltBar == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound view is not a LinearLayout.
            return new ReportsFmBinding((LinearLayout) rootView, ltBar, pager, tabLayout);
        }
        // The message carries the full resource name in "package:type/entry" form.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
