/*
 * Binds the meet_results_no_swimmers_dlg layout, whose root is a RelativeLayout, to typed fields
 * for its two buttons, a content container, a scroll view and two text views. Callers either
 * inflate through one of the two overloads or call bind on an existing root. bind resolves the six
 * ids in field order and returns the binding only if each one was found; otherwise it throws with
 * the resource name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetResultsNoSwimmersDlgBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to RelativeLayout, so a root of another class
     * throws ClassCastException there.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ODButton; a view of another class under this id throws ClassCastException at the
     * lookup instead of the missing-view error.
     */
    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final ODButton btnOK;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ODTextView txtContent;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Private, so callers get instances only from bind, after all six views were found.
     */
    private MeetResultsNoSwimmersDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
            @NonNull ODButton btnOK, @NonNull LinearLayout content, @NonNull ScrollView scrollView,
            @NonNull ODTextView txtContent, @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOK = btnOK;
        this.content = content;
        this.scrollView = scrollView;
        this.txtContent = txtContent;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MeetResultsNoSwimmersDlgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MeetResultsNoSwimmersDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the inflated root itself, which bind expects;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.meet_results_no_swimmers_dlg, parent, false);
        // Needs a non-null parent when attachToParent is true, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MeetResultsNoSwimmersDlgBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // With btnCancel present but btnOK absent, the block is left with id equal to
            // R.id.btnOK, and content, scrollView and both text views are never looked up.
            id = R.id.btnCancel;
            ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOK;
            ODButton btnOK = ViewBindings.findChildViewById(rootView, id);
            if (btnOK == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.txtContent;
            ODTextView txtContent = ViewBindings.findChildViewById(rootView, id);
            if (txtContent == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new MeetResultsNoSwimmersDlgBinding((RelativeLayout) rootView, btnCancel, btnOK, content,
                    scrollView, txtContent, txtTitle);
        }
        // Reached only through a break; resolves id to a name of the form <package>:id/btnOK for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
