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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * A view binding for the reports_screen.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class ReportsScreenBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final RelativeLayout rootView;

    // App bar layout
    @NonNull
    public final AppBarLayout ltBar;

    // Main app bar layout
    @NonNull
    public final AppBarLayout mainAppBarLayout;

    // Binding of the included main toolbar
    @NonNull
    public final ToolbarBinding mainToolbar;

    // ViewPager
    @NonNull
    public final ViewPager pager;

    // Title text view
    @NonNull
    public final ODTextView txtTitle;

    // Tab layout
    @NonNull
    public final TabLayout tabs;

    // Additional view elements
    @NonNull
    public final View seperator;

    /**
     * Like every field here, non-null once bind returns.
     */
    @NonNull
    public final LinearLayout topTabLayoutContainer;

    @NonNull
    public final WaitingLayer waitingBackgroundView;

    // Private constructor to prevent direct instantiation
    private ReportsScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarLayout ltBar,
            @NonNull AppBarLayout mainAppBarLayout,
            @NonNull ToolbarBinding mainToolbar,
            @NonNull ViewPager pager,
            @NonNull View seperator,
            @NonNull TabLayout tabs,
            @NonNull LinearLayout topTabLayoutContainer,
            @NonNull ODTextView txtTitle,
            @NonNull WaitingLayer waitingBackgroundView) {
        // Parameters are not in field declaration order: seperator comes before tabs. Callers must
        // follow the parameter list.
        this.rootView = rootView;
        this.ltBar = ltBar;
        this.mainAppBarLayout = mainAppBarLayout;
        this.mainToolbar = mainToolbar;
        this.pager = pager;
        this.seperator = seperator;
        this.tabs = tabs;
        this.topTabLayoutContainer = topTabLayoutContainer;
        this.txtTitle = txtTitle;
        this.waitingBackgroundView = waitingBackgroundView;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root RelativeLayout of the reports_screen.xml layout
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
     * @return A new ReportsScreenBinding instance
     */
    @NonNull
    public static ReportsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root of reports_screen are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater with optional parent.
     * 
     * @param inflater     The layout inflater
     * @param parent       Optional parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new ReportsScreenBinding instance
     */
    @NonNull
    public static ReportsScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the inflater returns this layout and not the parent, which bind
        // would search by mistake.
        View view = inflater.inflate(R.layout.reports_screen, parent, false);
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
     * @return A new ReportsScreenBinding instance
     */
    @NonNull
    public static ReportsScreenBinding bind(@NonNull View view) {
        int id;
        // id tracks the current lookup, so the error names the first view found missing, from
        // ltBar through waitingBackgroundView.
        missingId:
        {
            id = R.id.ltBar;
            AppBarLayout ltBar = ViewBindings.findChildViewById(view, id);
            if (ltBar == null) {
                break missingId;
            }

            id = R.id.mainAppBarLayout;
            AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(view, id);
            if (mainAppBarLayout == null) {
                break missingId;
            }

            // main_toolbar is looked up as a plain View, and its subtree is bound separately
            // below.
            id = R.id.main_toolbar;
            View mainToolbarView = ViewBindings.findChildViewById(view, id);
            if (mainToolbarView == null) {
                break missingId;
            }
            // Anything ToolbarBinding.bind throws leaves this method before pager is looked up.
            ToolbarBinding mainToolbar = ToolbarBinding.bind(mainToolbarView);

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) {
                break missingId;
            }

            // Both the id and the field keep the spelling seperator.
            id = R.id.seperator;
            View seperator = ViewBindings.findChildViewById(view, id);
            if (seperator == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(view, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.topTabLayoutContainer;
            LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(view, id);
            if (topTabLayoutContainer == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(view, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.waitingBackgroundView;
            WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(view, id);
            if (waitingBackgroundView == null) {
                break missingId;
            }

            // Argument order follows the constructor, with seperator before tabs, not the field
            // order.
            return new ReportsScreenBinding((RelativeLayout) view, ltBar, mainAppBarLayout, mainToolbar,
                    pager, seperator, tabs, topTabLayoutContainer, txtTitle, waitingBackgroundView);
        }
        // The message names the id that ended the block, for example "...:id/tabs" when only tabs
        // is absent.
        String missingResourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
