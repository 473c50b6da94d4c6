/*
 * Binds the meet_results_split_time_item layout, a LinearLayout root with two GMTextView children,
 * to final fields. inflate builds the view and passes it to bind, which looks up txtTime and then
 * txtTotal and throws, naming the first one that is absent.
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

public final class MeetResultsSplitTimeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GMTextView txtTime;

    @NonNull
    public final GMTextView txtTotal;

    private MeetResultsSplitTimeItemBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtTime,
            @NonNull GMTextView txtTotal) {
        this.rootView = rootView;
        this.txtTime = txtTime;
        this.txtTotal = txtTotal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetResultsSplitTimeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the inflater returns this item's root, then attaches it by hand if
        // asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.meet_results_split_time_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetResultsSplitTimeItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // If txtTime is missing, the block is left with id still R.id.txtTime, and txtTotal is
            // never looked up.
            id = R.id.txtTime;
            GMTextView txtTime = ViewBindings.findChildViewById(rootView, id);
            if (txtTime == null) {
                break missingId;
            }

            id = R.id.txtTotal;
            GMTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after both children were found, so a missing child
            // is reported before a wrong root class.
            return new MeetResultsSplitTimeItemBinding((LinearLayout) rootView, txtTime, txtTotal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
