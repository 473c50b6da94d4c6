/*
 * Binds the meet_results_swimmer_event_result_group_item layout to twenty-one typed child
 * references plus its LinearLayout root. Both inflate overloads end in bind. bind looks up each id
 * in a fixed order, from bottomLine to txtTypeTime, and builds the binding only when all of them
 * were found. On the first miss it jumps out of the labelled block and throws with that id's
 * resource name. Several ids are snake case ending in textView while the fields are camel case, so
 * error messages show the XML id rather than the field name.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetResultsSwimmerEventResultGroupItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; set from the root that bind casts to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * bottomLine, icnTopArrow and sepFinalTime are plain View, so any widget under those ids
     * satisfies bind. Every other field has a concrete type, and a class mismatch throws
     * ClassCastException during its lookup.
     */
    @NonNull
    public final View bottomLine;

    /**
     * Read from R.id.final_prelim_place_textView; the field name is the camel-case form of that
     * id.
     */
    @NonNull
    public final GMTextView finalPrelimPlaceTextView;

    @NonNull
    public final GMTextView finalTextView;

    /**
     * Unlike icnTopArrow, this is typed as ImageView, so the layout must place an ImageView or a
     * subclass under this id.
     */
    @NonNull
    public final ImageView icExpandArrow;

    @NonNull
    public final View icnTopArrow;

    @NonNull
    public final LinearLayout ltBestTime;

    @NonNull
    public final LinearLayout ltHeader;

    /**
     * The only RelativeLayout child; ltBestTime and ltHeader are LinearLayout.
     */
    @NonNull
    public final RelativeLayout ltInfo;

    @NonNull
    public final GMTextView prelimPlTextView;

    @NonNull
    public final GMTextView prelimTextView;

    @NonNull
    public final GMTextView ptsTextView;

    /**
     * A HorizontalScrollView whose field and id share the all-lowercase name scrollview.
     */
    @NonNull
    public final HorizontalScrollView scrollview;

    @NonNull
    public final GMTextView seedTextView;

    @NonNull
    public final View sepFinalTime;

    @NonNull
    public final GMTextView txtDay;

    @NonNull
    public final GMTextView txtFinalTime;

    @NonNull
    public final GMTextView txtIndex;

    @NonNull
    public final GMTextView txtName;

    @NonNull
    public final GMTextView txtSession;

    @NonNull
    public final GMTextView txtStatus;

    @NonNull
    public final GMTextView txtTypeTime;

    /**
     * Takes the views in the same order bind finds them. It is private so that a binding only
     * exists once each reference was found non-null.
     */
    private MeetResultsSwimmerEventResultGroupItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull GMTextView finalPrelimPlaceTextView, @NonNull GMTextView finalTextView,
            @NonNull ImageView icExpandArrow, @NonNull View icnTopArrow, @NonNull LinearLayout ltBestTime,
            @NonNull LinearLayout ltHeader, @NonNull RelativeLayout ltInfo, @NonNull GMTextView prelimPlTextView,
            @NonNull GMTextView prelimTextView, @NonNull GMTextView ptsTextView,
            @NonNull HorizontalScrollView scrollview, @NonNull GMTextView seedTextView, @NonNull View sepFinalTime,
            @NonNull GMTextView txtDay, @NonNull GMTextView txtFinalTime, @NonNull GMTextView txtIndex,
            @NonNull GMTextView txtName, @NonNull GMTextView txtSession, @NonNull GMTextView txtStatus,
            @NonNull GMTextView txtTypeTime) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.finalPrelimPlaceTextView = finalPrelimPlaceTextView;
        this.finalTextView = finalTextView;
        this.icExpandArrow = icExpandArrow;
        this.icnTopArrow = icnTopArrow;
        this.ltBestTime = ltBestTime;
        this.ltHeader = ltHeader;
        this.ltInfo = ltInfo;
        this.prelimPlTextView = prelimPlTextView;
        this.prelimTextView = prelimTextView;
        this.ptsTextView = ptsTextView;
        this.scrollview = scrollview;
        this.seedTextView = seedTextView;
        this.sepFinalTime = sepFinalTime;
        this.txtDay = txtDay;
        this.txtFinalTime = txtFinalTime;
        this.txtIndex = txtIndex;
        this.txtName = txtName;
        this.txtSession = txtSession;
        this.txtStatus = txtStatus;
        this.txtTypeTime = txtTypeTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetResultsSwimmerEventResultGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetResultsSwimmerEventResultGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this item's own root rather than parent;
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.meet_results_swimmer_event_result_group_item, parent, false);
        // Attaching by hand gives the same result. parent must be non-null here, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any root that contains this layout's ids; the root being a LinearLayout is checked
     * only at the final cast.
     */
    @NonNull
    public static MeetResultsSwimmerEventResultGroupItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The order matters only for reporting: lookups run top to bottom and the first null
            // decides the message.
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            // The XML id is final_prelim_place_textView, so a miss here is reported as
            // <package>:id/final_prelim_place_textView, not by the field name.
            id = R.id.final_prelim_place_textView;
            GMTextView finalPrelimPlaceTextView = ViewBindings.findChildViewById(rootView, id);
            if (finalPrelimPlaceTextView == null) {
                break missingId;
            }

            id = R.id.final_textView;
            GMTextView finalTextView = ViewBindings.findChildViewById(rootView, id);
            if (finalTextView == null) {
                break missingId;
            }

            id = R.id.icExpandArrow;
            ImageView icExpandArrow = ViewBindings.findChildViewById(rootView, id);
            if (icExpandArrow == null) {
                break missingId;
            }

            id = R.id.icnTopArrow;
            View icnTopArrow = ViewBindings.findChildViewById(rootView, id);
            if (icnTopArrow == null) {
                break missingId;
            }

            id = R.id.ltBestTime;
            LinearLayout ltBestTime = ViewBindings.findChildViewById(rootView, id);
            if (ltBestTime == null) {
                break missingId;
            }

            id = R.id.ltHeader;
            LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltHeader == null) {
                break missingId;
            }

            id = R.id.ltInfo;
            RelativeLayout ltInfo = ViewBindings.findChildViewById(rootView, id);
            if (ltInfo == null) {
                break missingId;
            }

            id = R.id.prelim_pl_textView;
            GMTextView prelimPlTextView = ViewBindings.findChildViewById(rootView, id);
            if (prelimPlTextView == null) {
                break missingId;
            }

            id = R.id.prelim_textView;
            GMTextView prelimTextView = ViewBindings.findChildViewById(rootView, id);
            if (prelimTextView == null) {
                break missingId;
            }

            id = R.id.pts_textView;
            GMTextView ptsTextView = ViewBindings.findChildViewById(rootView, id);
            if (ptsTextView == null) {
                break missingId;
            }

            // A non-null view of another class here throws ClassCastException on assignment rather
            // than breaking out.
            id = R.id.scrollview;
            HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.seed_textView;
            GMTextView seedTextView = ViewBindings.findChildViewById(rootView, id);
            if (seedTextView == null) {
                break missingId;
            }

            id = R.id.sepFinalTime;
            View sepFinalTime = ViewBindings.findChildViewById(rootView, id);
            if (sepFinalTime == null) {
                break missingId;
            }

            id = R.id.txtDay;
            GMTextView txtDay = ViewBindings.findChildViewById(rootView, id);
            if (txtDay == null) {
                break missingId;
            }

            id = R.id.txtFinalTime;
            GMTextView txtFinalTime = ViewBindings.findChildViewById(rootView, id);
            if (txtFinalTime == null) {
                break missingId;
            }

            id = R.id.txtIndex;
            GMTextView txtIndex = ViewBindings.findChildViewById(rootView, id);
            if (txtIndex == null) {
                break missingId;
            }

            id = R.id.txtName;
            GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtSession;
            GMTextView txtSession = ViewBindings.findChildViewById(rootView, id);
            if (txtSession == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txtTypeTime;
            GMTextView txtTypeTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTypeTime == null) {
                break missingId;
            }

            // Reached only after all twenty-one lookups succeeded; the cast of rootView to
            // LinearLayout can still throw ClassCastException.
            return new MeetResultsSwimmerEventResultGroupItemBinding((LinearLayout) rootView, bottomLine,
                    finalPrelimPlaceTextView, finalTextView, icExpandArrow, icnTopArrow, ltBestTime, ltHeader, ltInfo,
                    prelimPlTextView, prelimTextView, ptsTextView, scrollview, seedTextView, sepFinalTime, txtDay,
                    txtFinalTime, txtIndex, txtName, txtSession, txtStatus, txtTypeTime);
        }
        // Example: if ltHeader and txtDay are both absent, the block is left at ltHeader with id
        // equal to R.id.ltHeader, so only that resource name follows "Missing required view with
        // ID: ", and txtDay is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
