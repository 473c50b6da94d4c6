/*
 * Binds race_review_screen's RelativeLayout root and seven children, among them a WaitingLayer and
 * three GMTextView fields. The inflate overloads turn the layout into a view tree and pass its
 * root to bind. bind looks up each id in the order the fields are declared and throws on the first
 * one absent. Only when all seven are found is the holder built, after which callers reach the
 * views through public final fields and the root through getRoot.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class RaceReviewScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Typed as plain View, so anything beyond View methods needs a cast by the caller.
     */
    public final View buttonBack;
    public final LinearLayout ltContent;
    public final LinearLayout ltNavigationHeader;
    public final GMTextView txtHome;
    public final GMTextView txtNext;
    public final GMTextView txtTitle;
    public final WaitingLayer waitingBackgroundView;
    private RaceReviewScreenBinding(RelativeLayout rootView,  View buttonBack,  LinearLayout ltContent,  LinearLayout ltNavigationHeader,  GMTextView txtHome,  GMTextView txtNext,  GMTextView txtTitle,  WaitingLayer waitingBackgroundView ) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.ltContent = ltContent;
        this.ltNavigationHeader = ltNavigationHeader;
        this.txtHome = txtHome;
        this.txtNext = txtNext;
        this.txtTitle = txtTitle;
        this.waitingBackgroundView = waitingBackgroundView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RaceReviewScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, nothing is attached and the root's XML layout parameters are not
        // applied; the caller must add the root itself.
        return inflate(inflater, null, false);
    }

    public static RaceReviewScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters suited
        // to the parent's type while still returning the screen root, which bind needs.
        View root = inflater.inflate(R.layout.race_review_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RaceReviewScreenBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.buttonBack;
            View buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.ltContent;
            LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
            if (ltContent == null) {
                break missingId;
            }

            id = R.id.ltNavigationHeader;
            LinearLayout ltNavigationHeader = ViewBindings.findChildViewById(rootView, id);
            if (ltNavigationHeader == null) {
                break missingId;
            }

            id = R.id.txtHome;
            GMTextView txtHome = ViewBindings.findChildViewById(rootView, id);
            if (txtHome == null) {
                break missingId;
            }

            id = R.id.txtNext;
            GMTextView txtNext = ViewBindings.findChildViewById(rootView, id);
            if (txtNext == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // This is the last lookup, so a missing waitingBackgroundView is reported only after
            // the six earlier ids have all been found.
            id = R.id.waitingBackgroundView;
            WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (waitingBackgroundView == null) {
                break missingId;
            }

            // The cast to RelativeLayout throws ClassCastException if the root is some other type,
            // even when all seven children are present.
            return new RaceReviewScreenBinding((RelativeLayout) rootView, buttonBack, ltContent,
                    ltNavigationHeader, txtHome, txtNext, txtTitle, waitingBackgroundView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
