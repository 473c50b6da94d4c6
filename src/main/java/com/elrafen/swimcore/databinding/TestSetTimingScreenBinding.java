/*
 * Wraps the timing screen layout, whose root must be a RelativeLayout, and holds references to its
 * app bar, content and navigation containers, tab strip and waiting layer. Both inflate methods
 * build the tree and pass its root to bind. bind finds the five views in a fixed order. It returns
 * a binding only if all five exist and otherwise throws a NullPointerException naming the first
 * missing id, so a returned instance never holds a null field.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.RunMeetTimeRaceSavingLayer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view binding implementation for the layout file xml/test_set_timing_screen.
 */
public final class TestSetTimingScreenBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout rootView;
    @NotNull
    public final AppBarLayout ltBar;
    @NotNull
    public final LinearLayout ltContent;
    @NotNull
    public final LinearLayout ltNavigation;
    @NotNull
    public final TabLayout tabs;
    @NotNull
    public final RunMeetTimeRaceSavingLayer waitingBackgroundView;

    /**
     * Private constructor; bind calls it only after all five lookups succeeded.
     */
    private TestSetTimingScreenBinding(@NotNull RelativeLayout rootView, @NotNull AppBarLayout ltBar,
            @NotNull LinearLayout ltContent, @NotNull LinearLayout ltNavigation,
            @NotNull TabLayout tabs, @NotNull RunMeetTimeRaceSavingLayer waitingBackgroundView) {
        this.rootView = rootView;
        this.ltBar = ltBar;
        this.ltContent = ltContent;
        this.ltNavigation = ltNavigation;
        this.tabs = tabs;
        this.waitingBackgroundView = waitingBackgroundView;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static TestSetTimingScreenBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static TestSetTimingScreenBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is this layout's root and not the
        // parent; the parent only supplies layout parameters until addView below runs.
        View root = inflater.inflate(R.layout.test_set_timing_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NotNull
    public static TestSetTimingScreenBinding bind(@NotNull View rootView) {
        // Always holds the id of the lookup in progress, so a break leaves it naming the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.ltBar;
            AppBarLayout ltBar = rootView.findViewById(id);
            if (ltBar == null) {
                break missingId;
            }

            id = R.id.ltContent;
            LinearLayout ltContent = rootView.findViewById(id);
            if (ltContent == null) {
                break missingId;
            }

            id = R.id.ltNavigation;
            LinearLayout ltNavigation = rootView.findViewById(id);
            if (ltNavigation == null) {
                break missingId;
            }

            // A view with this id but not of the TabLayout class fails with ClassCastException
            // here instead of producing a null.
            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.waitingBackgroundView;
            RunMeetTimeRaceSavingLayer waitingBackgroundView = rootView.findViewById(id);
            if (waitingBackgroundView == null) {
                break missingId;
            }

            // Needs the bound root itself to be a RelativeLayout; the cast throws if it is any
            // other view type.
            return new TestSetTimingScreenBinding((RelativeLayout) rootView, ltBar, ltContent,
                    ltNavigation, tabs, waitingBackgroundView);
        }
        // Runs only when a break skipped the return. For example, if ltBar and ltContent exist but
        // ltNavigation does not, the message names ltNavigation and tabs is never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
