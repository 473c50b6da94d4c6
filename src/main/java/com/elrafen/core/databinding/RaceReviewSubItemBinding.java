/*
 * Binds race_review_sub_item's LinearLayout root and twenty child views: four plain View fields,
 * six LinearLayout and one RelativeLayout group, one GMCheckBox and eight GMTextView fields.
 * inflate builds the tree, optionally attaches it, and defers to bind. bind looks up the twenty
 * ids in field order, leaving id set to the lookup in progress. The first null ends the search and
 * raises an exception naming that id, and only a complete set reaches the constructor, whose
 * references are then fixed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RaceReviewSubItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout to match the cast in bind; getRoot is the only accessor.
     */
    private final LinearLayout rootView;
    /**
     * This field, icnDelta, icnSplit and icnTopArrow are kept as plain View, so only View methods
     * apply to them without a cast.
     */
    public final View bottomLine;
    /**
     * btnRemove is a LinearLayout and btnSplit a RelativeLayout rather than button types; both are
     * set only from the lookups in bind.
     */
    public final LinearLayout btnRemove;
    public final RelativeLayout btnSplit;
    public final GMCheckBox chkSelect;
    public final View icnDelta;
    public final View icnSplit;
    public final View icnTopArrow;
    public final LinearLayout ltRaceDelta;
    public final LinearLayout ltRaceEntry;
    public final LinearLayout ltRaceSplits;
    public final LinearLayout ltSplits;
    public final LinearLayout ltTitle;
    public final GMTextView txtDelta;
    public final GMTextView txtDeltaTitle;
    public final GMTextView txtHanded;
    public final GMTextView txtLane;
    public final GMTextView txtName;
    public final GMTextView txtRecorded;
    public final GMTextView txtSeedTime;
    public final GMTextView txtSeedTitle;
    /**
     * Arguments arrive in the order bind passes them. Several share a type (eight GMTextView and
     * six LinearLayout), so swapping two of the same type would still compile but store the wrong
     * view in a field.
     */
    private RaceReviewSubItemBinding(LinearLayout rootView,  View bottomLine,  LinearLayout btnRemove,  RelativeLayout btnSplit,  GMCheckBox chkSelect,  View icnDelta,  View icnSplit,  View icnTopArrow,  LinearLayout ltRaceDelta,  LinearLayout ltRaceEntry,  LinearLayout ltRaceSplits,  LinearLayout ltSplits,  LinearLayout ltTitle,  GMTextView txtDelta,  GMTextView txtDeltaTitle,  GMTextView txtHanded,  GMTextView txtLane,  GMTextView txtName,  GMTextView txtRecorded,  GMTextView txtSeedTime,  GMTextView txtSeedTitle ) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.btnRemove = btnRemove;
        this.btnSplit = btnSplit;
        this.chkSelect = chkSelect;
        this.icnDelta = icnDelta;
        this.icnSplit = icnSplit;
        this.icnTopArrow = icnTopArrow;
        this.ltRaceDelta = ltRaceDelta;
        this.ltRaceEntry = ltRaceEntry;
        this.ltRaceSplits = ltRaceSplits;
        this.ltSplits = ltSplits;
        this.ltTitle = ltTitle;
        this.txtDelta = txtDelta;
        this.txtDeltaTitle = txtDeltaTitle;
        this.txtHanded = txtHanded;
        this.txtLane = txtLane;
        this.txtName = txtName;
        this.txtRecorded = txtRecorded;
        this.txtSeedTime = txtSeedTime;
        this.txtSeedTitle = txtSeedTitle;
    }

    /**
     * Returns the same LinearLayout that bind received and cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RaceReviewSubItemBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's XML layout parameters are not
        // applied; the caller adds the returned root itself.
        return inflate(inflater, null, false);
    }

    public static RaceReviewSubItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the item root, which is what bind needs. A
        // null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.race_review_sub_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RaceReviewSubItemBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups follow field order, and the first null ends the block with id still set to
            // that view's id.
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.btnRemove;
            LinearLayout btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.btnSplit;
            RelativeLayout btnSplit = ViewBindings.findChildViewById(rootView, id);
            if (btnSplit == null) {
                break missingId;
            }

            id = R.id.chkSelect;
            GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
            if (chkSelect == null) {
                break missingId;
            }

            id = R.id.icnDelta;
            View icnDelta = ViewBindings.findChildViewById(rootView, id);
            if (icnDelta == null) {
                break missingId;
            }

            id = R.id.icnSplit;
            View icnSplit = ViewBindings.findChildViewById(rootView, id);
            if (icnSplit == null) {
                break missingId;
            }

            id = R.id.icnTopArrow;
            View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
            if (icnTopArrow == null) {
                break missingId;
            }

            id = R.id.ltRaceDelta;
            LinearLayout ltRaceDelta = ViewBindings.findChildViewById(rootView, id);
            if (ltRaceDelta == null) {
                break missingId;
            }

            id = R.id.ltRaceEntry;
            LinearLayout ltRaceEntry = ViewBindings.findChildViewById(rootView, id);
            if (ltRaceEntry == null) {
                break missingId;
            }

            id = R.id.ltRaceSplits;
            LinearLayout ltRaceSplits = ViewBindings.findChildViewById(rootView, id);
            if (ltRaceSplits == null) {
                break missingId;
            }

            id = R.id.ltSplits;
            LinearLayout ltSplits = ViewBindings.findChildViewById(rootView, id);
            if (ltSplits == null) {
                break missingId;
            }

            id = R.id.ltTitle;
            LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
            if (ltTitle == null) {
                break missingId;
            }

            id = R.id.txtDelta;
            GMTextView txtDelta = ViewBindings.findChildViewById(rootView, id);
            if (txtDelta == null) {
                break missingId;
            }

            id = R.id.txtDeltaTitle;
            GMTextView txtDeltaTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDeltaTitle == null) {
                break missingId;
            }

            id = R.id.txtHanded;
            GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
            if (txtHanded == null) {
                break missingId;
            }

            // For example, if txtLane is the only view absent, the fifteen lookups before it
            // succeed, the block breaks with id equal to R.id.txtLane, and the four lookups after
            // it never run.
            id = R.id.txtLane;
            GMTextView txtLane = ViewBindings.findChildViewById(rootView, id);
            if (txtLane == null) {
                break missingId;
            }

            id = R.id.txtName;
            GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtRecorded;
            GMTextView txtRecorded = ViewBindings.findChildViewById(rootView, id);
            if (txtRecorded == null) {
                break missingId;
            }

            id = R.id.txtSeedTime;
            GMTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
            if (txtSeedTime == null) {
                break missingId;
            }

            id = R.id.txtSeedTitle;
            GMTextView txtSeedTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtSeedTitle == null) {
                break missingId;
            }

            // Reached only when all twenty lookups return non-null; the cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new RaceReviewSubItemBinding((LinearLayout) rootView, bottomLine, btnRemove, btnSplit,
                    chkSelect, icnDelta, icnSplit, icnTopArrow, ltRaceDelta, ltRaceEntry, ltRaceSplits,
                    ltSplits, ltTitle, txtDelta, txtDeltaTitle, txtHanded, txtLane, txtName, txtRecorded,
                    txtSeedTime, txtSeedTitle);
        }
        // getResourceName turns the saved int into "package:id/name" form, so the message names
        // the view instead of showing a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
