/*
 * Binds test_set_results_list_sub_item: a RelativeLayout root with eleven required children. These
 * are an image button, an arrow view, four LinearLayouts, a horizontal scroll view, two
 * GMTextViews and two ODObserverableTextViews. inflate turns the layout into views and passes the
 * root to bind. bind resolves the eleven ids in a fixed order, then either builds the binding or
 * stops at the first missing one and throws a NullPointerException with that id's resource name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODObserverableTextView;

public final class TestSetResultsListSubItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton heartRateIcon;

    @NonNull
    public final View icnUpArrow;

    @NonNull
    public final LinearLayout ltAverage;

    @NonNull
    public final LinearLayout ltHeartRates;

    @NonNull
    public final LinearLayout ltSwimmerInfo;

    @NonNull
    public final LinearLayout ltSwims;

    @NonNull
    public final ODHorizontalScrollView scrollView;

    @NonNull
    public final GMTextView swimmerName;

    @NonNull
    public final GMTextView txtAverageValue;

    @NonNull
    public final ODObserverableTextView txtEndRate;

    @NonNull
    public final ODObserverableTextView txtStartRate;

    /**
     * bind is the only caller. It passes each view in the same order as the parameters, and all
     * eleven have already been checked for null.
     */
    private TestSetResultsListSubItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton heartRateIcon, @NonNull View icnUpArrow,
            @NonNull LinearLayout ltAverage, @NonNull LinearLayout ltHeartRates,
            @NonNull LinearLayout ltSwimmerInfo, @NonNull LinearLayout ltSwims,
            @NonNull ODHorizontalScrollView scrollView, @NonNull GMTextView swimmerName,
            @NonNull GMTextView txtAverageValue, @NonNull ODObserverableTextView txtEndRate,
            @NonNull ODObserverableTextView txtStartRate) {
        this.rootView = rootView;
        this.heartRateIcon = heartRateIcon;
        this.icnUpArrow = icnUpArrow;
        this.ltAverage = ltAverage;
        this.ltHeartRates = ltHeartRates;
        this.ltSwimmerInfo = ltSwimmerInfo;
        this.ltSwims = ltSwims;
        this.scrollView = scrollView;
        this.swimmerName = swimmerName;
        this.txtAverageValue = txtAverageValue;
        this.txtEndRate = txtEndRate;
        this.txtStartRate = txtStartRate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSetResultsListSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and does not attach, so the root comes back detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSetResultsListSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but never attaches. When attachToParent
        // is true, addView below does the attaching, which needs a non-null parent.
        View root = inflater.inflate(R.layout.test_set_results_list_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSetResultsListSubItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.heart_rate_icon;
            // If a view has this id but is not an ImageButton, the assignment throws
            // ClassCastException before the null check.
            ImageButton heartRateIcon = ViewBindings.findChildViewById(rootView, id);
            if (heartRateIcon == null) {
                break missingId;
            }

            id = R.id.icnUpArrow;
            // Typed as View, so this id matches whatever view class the layout uses for it.
            View icnUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (icnUpArrow == null) {
                break missingId;
            }

            id = R.id.ltAverage;
            LinearLayout ltAverage = ViewBindings.findChildViewById(rootView, id);
            if (ltAverage == null) {
                break missingId;
            }

            id = R.id.ltHeartRates;
            LinearLayout ltHeartRates = ViewBindings.findChildViewById(rootView, id);
            if (ltHeartRates == null) {
                break missingId;
            }

            id = R.id.ltSwimmerInfo;
            LinearLayout ltSwimmerInfo = ViewBindings.findChildViewById(rootView, id);
            if (ltSwimmerInfo == null) {
                break missingId;
            }

            id = R.id.ltSwims;
            LinearLayout ltSwims = ViewBindings.findChildViewById(rootView, id);
            if (ltSwims == null) {
                break missingId;
            }

            // A failed lookup ends the block at once. For example, if the first six lookups
            // succeed and this one returns null, id is R.id.scrollView and the four lookups after
            // it never run.
            id = R.id.scrollView;
            ODHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.swimmer_name;
            GMTextView swimmerName = ViewBindings.findChildViewById(rootView, id);
            if (swimmerName == null) {
                break missingId;
            }

            id = R.id.txtAverageValue;
            GMTextView txtAverageValue = ViewBindings.findChildViewById(rootView, id);
            if (txtAverageValue == null) {
                break missingId;
            }

            // Both rate views use ODObserverableTextView, so each must be that class, or a
            // subclass, for the assignment to succeed.
            id = R.id.txtEndRate;
            ODObserverableTextView txtEndRate = ViewBindings.findChildViewById(rootView, id);
            if (txtEndRate == null) {
                break missingId;
            }

            id = R.id.txtStartRate;
            ODObserverableTextView txtStartRate = ViewBindings.findChildViewById(rootView, id);
            if (txtStartRate == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a layout with another root type fails here.
            return new TestSetResultsListSubItemBinding((RelativeLayout) rootView, heartRateIcon,
                    icnUpArrow, ltAverage, ltHeartRates, ltSwimmerInfo, ltSwims, scrollView,
                    swimmerName, txtAverageValue, txtEndRate, txtStartRate);
        }
        // Only a break reaches this line, so id is the lookup that returned null, and
        // getResourceName makes it readable in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
