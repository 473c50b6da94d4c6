/*
 * Binds the financial group tab layout: a LinearLayout root holding a required AppBarLayout,
 * TabLayout and ViewPager. The inflate overloads pass the inflated root to bind. Bind looks the
 * three views up in that order, throws an exception naming the first absent ID, and otherwise
 * casts the root and builds the binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;

public final class GroupFinancialTabFmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout mainAppBarLayout;

    /**
     * Looked up with R.id.tab_layout, not an ID spelled like the field. Changing the layout's ID
     * must keep that spelling, or bind reports tab_layout as missing.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager vPager;

    private GroupFinancialTabFmBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarLayout mainAppBarLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager vPager) {
        this.rootView = rootView;
        this.mainAppBarLayout = mainAppBarLayout;
        this.tabLayout = tabLayout;
        this.vPager = vPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupFinancialTabFmBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout_* attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupFinancialTabFmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done separately so the inflater still builds parent-typed layout params. A
        // true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.group_financial_tab_fm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupFinancialTabFmBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each lookup first stores its ID in id, so a break leaves id naming the view that was
        // null. If only vPager were absent, the first two lookups would pass and R.id.vPager would
        // be reported.
        missingId: {
            id = R.id.mainAppBarLayout;
            AppBarLayout mainAppBarLayout = rootView.findViewById(id);
            if (mainAppBarLayout == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.vPager;
            ViewPager vPager = rootView.findViewById(id);
            if (vPager == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all three
            // children were found.
            return new GroupFinancialTabFmBinding((LinearLayout) rootView, mainAppBarLayout, tabLayout, vPager);
        }
        // The numeric ID becomes its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
