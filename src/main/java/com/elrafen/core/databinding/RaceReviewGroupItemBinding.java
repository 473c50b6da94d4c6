/*
 * Binds the race_review_group_item layout under a RelativeLayout root. Seven children are stored
 * as found, while the eighth, ltCount, is handed to PartialSectionCountBinding.bind and kept as
 * that nested binding. inflate builds the tree and defers to bind. bind checks ids in a fixed
 * order and stops at the first one absent, so later ids are never looked up.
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

public final class RaceReviewGroupItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * bottomLine and icnArrow are typed as plain View, so anything beyond View methods needs a
     * cast by the caller.
     */
    public final View bottomLine;
    public final GMCheckBox chkSelect;
    public final View icnArrow;
    /**
     * Stores the nested binding built from the ltCount view, not the view itself.
     */
    public final PartialSectionCountBinding ltCount;
    public final LinearLayout ltHeader;
    public final LinearLayout ltTitle;
    public final GMTextView tvLabelMember;
    public final GMTextView txtTitle;
    private RaceReviewGroupItemBinding(RelativeLayout rootView,  View bottomLine,  GMCheckBox chkSelect,  View icnArrow,  PartialSectionCountBinding ltCount,  LinearLayout ltHeader,  LinearLayout ltTitle,  GMTextView tvLabelMember,  GMTextView txtTitle ) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.chkSelect = chkSelect;
        this.icnArrow = icnArrow;
        this.ltCount = ltCount;
        this.ltHeader = ltHeader;
        this.ltTitle = ltTitle;
        this.tvLabelMember = tvLabelMember;
        this.txtTitle = txtTitle;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RaceReviewGroupItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RaceReviewGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the row root itself. A null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.race_review_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RaceReviewGroupItemBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.chkSelect;
            GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
            if (chkSelect == null) {
                break missingId;
            }

            id = R.id.icnArrow;
            View icnArrow = ViewBindings.findChildViewById(rootView, id);
            if (icnArrow == null) {
                break missingId;
            }

            id = R.id.ltCount;
            View ltCount = ViewBindings.findChildViewById(rootView, id);
            if (ltCount == null) {
                break missingId;
            }
            // The nested bind runs before ltHeader and the later ids are checked. Any exception it
            // throws propagates as is, because it does not pass through the break path that builds
            // this method's message.
            PartialSectionCountBinding binding_ltCount = PartialSectionCountBinding.bind(ltCount);

            id = R.id.ltHeader;
            LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.ltTitle;
            LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
            if (ltTitle == null) {
                break missingId;
            }

            id = R.id.tvLabelMember;
            GMTextView tvLabelMember = ViewBindings.findChildViewById(rootView, id);
            if (tvLabelMember == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeds; the cast throws ClassCastException if the
            // layout root is not a RelativeLayout.
            return new RaceReviewGroupItemBinding((RelativeLayout) rootView, bottomLine, chkSelect,
                    icnArrow, binding_ltCount, ltHeader, ltTitle, tvLabelMember, txtTitle);
        }
        // For example, with chkSelect absent the block breaks while id is R.id.chkSelect, so
        // icnArrow and the ids after it are never searched and the message ends with
        // "id/chkSelect".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
