/*
 * Binds the race_pace layout's six child views, which include a MsBaseOptionSpinner and a
 * MsNumberEditText alongside text and group views. inflate puts the children straight into the
 * caller's parent, so the binding has no root of its own: getRoot returns that parent, and
 * rootView is typed as plain View. bind checks pace, pace_label, paceSign, paceTolerance,
 * second_group and second_label in that order and throws on the first one absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class RacePaceBinding implements ViewBinding {
    private final View rootView;
    public final MsBaseOptionSpinner pace;
    public final TextView paceLabel;
    public final TextView paceSign;
    public final MsNumberEditText paceTolerance;
    public final RelativeLayout secondGroup;
    public final TextView secondLabel;
    private RacePaceBinding(View rootView,  MsBaseOptionSpinner pace,  TextView paceLabel,  TextView paceSign,  MsNumberEditText paceTolerance,  RelativeLayout secondGroup,  TextView secondLabel ) {
        this.rootView = rootView;
        this.pace = pace;
        this.paceLabel = paceLabel;
        this.paceSign = paceSign;
        this.paceTolerance = paceTolerance;
        this.secondGroup = secondGroup;
        this.secondLabel = secondLabel;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the layout's children go directly into it; this check fails early
     * with a message that names the argument.
     */
    public static RacePaceBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the views are already added when bind
        // runs, and bind searches the parent rather than a separate layout root. Children are
        // searched in index order, so an earlier child of parent that carries one of these ids is
        // found before the new views.
        inflater.inflate(R.layout.race_pace, parent);
        return bind(parent);
    }

    public static RacePaceBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.pace;
            MsBaseOptionSpinner pace = ViewBindings.findChildViewById(rootView, id);
            if (pace == null) {
                break missingId;
            }

            id = R.id.pace_label;
            TextView paceLabel = ViewBindings.findChildViewById(rootView, id);
            if (paceLabel == null) {
                break missingId;
            }

            id = R.id.paceSign;
            TextView paceSign = ViewBindings.findChildViewById(rootView, id);
            if (paceSign == null) {
                break missingId;
            }

            id = R.id.paceTolerance;
            MsNumberEditText paceTolerance = ViewBindings.findChildViewById(rootView, id);
            if (paceTolerance == null) {
                break missingId;
            }

            id = R.id.second_group;
            RelativeLayout secondGroup = ViewBindings.findChildViewById(rootView, id);
            if (secondGroup == null) {
                break missingId;
            }

            id = R.id.second_label;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            // No cast is made here, so any View can serve as the root, including the parent passed
            // in by inflate.
            return new RacePaceBinding(rootView, pace, paceLabel, paceSign, paceTolerance, secondGroup,
                    secondLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
