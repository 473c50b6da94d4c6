/*
 * Wraps one inflated meet_results_event_swimmer_sub_item layout and hands out typed references to
 * thirteen of its child views, so callers do not need their own findViewById calls. Both inflate
 * overloads end in bind. bind looks up each child by id once, in the order the fields are
 * declared, and then either builds the binding or throws, naming the first id it could not find.
 * The binding holds no state besides these final references, which are fixed at construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetResultsEventSwimmerSubItemBinding implements ViewBinding {
    /**
     * The layout's root, cast to LinearLayout in bind and returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * bottomLine and icToggle are typed only as View, so bind accepts any widget class under those
     * ids. The LinearLayout and GMTextView fields throw ClassCastException at lookup if the layout
     * puts another class there.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final View icToggle;

    @NonNull
    public final LinearLayout ltEntryList;

    @NonNull
    public final LinearLayout ltTitle;

    @NonNull
    public final GMTextView txtAge;

    @NonNull
    public final GMTextView txtFinalPlace;

    @NonNull
    public final GMTextView txtFinalTime;

    @NonNull
    public final GMTextView txtHL;

    @NonNull
    public final GMTextView txtName;

    @NonNull
    public final GMTextView txtPTS;

    @NonNull
    public final GMTextView txtPrelimPlace;

    @NonNull
    public final GMTextView txtPrelimTime;

    @NonNull
    public final GMTextView txtSeedTime;

    private MeetResultsEventSwimmerSubItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull View icToggle, @NonNull LinearLayout ltEntryList, @NonNull LinearLayout ltTitle,
            @NonNull GMTextView txtAge, @NonNull GMTextView txtFinalPlace, @NonNull GMTextView txtFinalTime,
            @NonNull GMTextView txtHL, @NonNull GMTextView txtName, @NonNull GMTextView txtPTS,
            @NonNull GMTextView txtPrelimPlace, @NonNull GMTextView txtPrelimTime, @NonNull GMTextView txtSeedTime) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.icToggle = icToggle;
        this.ltEntryList = ltEntryList;
        this.ltTitle = ltTitle;
        this.txtAge = txtAge;
        this.txtFinalPlace = txtFinalPlace;
        this.txtFinalTime = txtFinalTime;
        this.txtHL = txtHL;
        this.txtName = txtName;
        this.txtPTS = txtPTS;
        this.txtPrelimPlace = txtPrelimPlace;
        this.txtPrelimTime = txtPrelimTime;
        this.txtSeedTime = txtSeedTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the returned root is detached and gets no layout
     * params from a container.
     */
    @NonNull
    public static MeetResultsEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetResultsEventSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the inflater returns the new root instead of
        // parent, which is the view bind needs. parent is still passed so the root gets layout
        // params for that container.
        View root = inflater.inflate(R.layout.meet_results_event_swimmer_sub_item, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root passed in must be a LinearLayout; this is checked only by the cast at the final
     * return, after all children are found.
     */
    @NonNull
    public static MeetResultsEventSwimmerSubItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step stores the id before its lookup, so when a check breaks out, id still
            // holds the id that was not found.
            id = R.id.bottomLine;
            // findChildViewById searches the views below rootView and returns null when none
            // carries this id.
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.icToggle;
            View icToggle = ViewBindings.findChildViewById(rootView, id);
            if (icToggle == null) {
                break missingId;
            }

            id = R.id.ltEntryList;
            LinearLayout ltEntryList = ViewBindings.findChildViewById(rootView, id);
            if (ltEntryList == null) {
                break missingId;
            }

            id = R.id.ltTitle;
            LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
            if (ltTitle == null) {
                break missingId;
            }

            id = R.id.txtAge;
            GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
            if (txtAge == null) {
                break missingId;
            }

            id = R.id.txtFinalPlace;
            GMTextView txtFinalPlace = ViewBindings.findChildViewById(rootView, id);
            if (txtFinalPlace == null) {
                break missingId;
            }

            id = R.id.txtFinalTime;
            GMTextView txtFinalTime = ViewBindings.findChildViewById(rootView, id);
            if (txtFinalTime == null) {
                break missingId;
            }

            id = R.id.txtHL;
            GMTextView txtHL = ViewBindings.findChildViewById(rootView, id);
            if (txtHL == null) {
                break missingId;
            }

            id = R.id.txtName;
            GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txtPTS;
            GMTextView txtPTS = ViewBindings.findChildViewById(rootView, id);
            if (txtPTS == null) {
                break missingId;
            }

            id = R.id.txtPrelimPlace;
            GMTextView txtPrelimPlace = ViewBindings.findChildViewById(rootView, id);
            if (txtPrelimPlace == null) {
                break missingId;
            }

            id = R.id.txtPrelimTime;
            GMTextView txtPrelimTime = ViewBindings.findChildViewById(rootView, id);
            if (txtPrelimTime == null) {
                break missingId;
            }

            id = R.id.txtSeedTime;
            GMTextView txtSeedTime = ViewBindings.findChildViewById(rootView, id);
            if (txtSeedTime == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; a root of another class throws
            // ClassCastException here.
            return new MeetResultsEventSwimmerSubItemBinding((LinearLayout) rootView, bottomLine, icToggle,
                    ltEntryList, ltTitle, txtAge, txtFinalPlace, txtFinalTime, txtHL, txtName, txtPTS, txtPrelimPlace,
                    txtPrelimTime, txtSeedTime);
        }
        // Turns the int id into its full resource name, so the message reads "Missing required
        // view with ID: <package>:id/txtAge" rather than a number. If txtAge and txtName are both
        // missing, only txtAge is reported, because the lookups stop at the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
