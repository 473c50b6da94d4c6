/*
 * Binds the term_condition_dlg layout: a RelativeLayout root holding two ODButtons and four
 * ODTextViews. Both inflate overloads build the view tree and pass it to bind. bind resolves the
 * six children by id, one after another. If all are found, it builds the binding through the
 * private constructor; if one is missing, it stops at that view and throws a NullPointerException
 * naming its resource id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TermConditionDlgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ODButton dialogTermConditionButtonAccept;

    @NonNull
    public final ODButton dialogTermConditionButtonCancel;

    @NonNull
    public final ODTextView dialogTermConditionContent;

    @NonNull
    public final ODTextView dialogTermConditionLink;

    @NonNull
    public final ODTextView dialogTermConditionLinkPolicy;

    @NonNull
    public final ODTextView dialogTermConditionTitle;

    /**
     * Reachable only from bind, which passes six non-null views it has already looked up. The
     * fields are final, so a binding never points at a different view later.
     */
    private TermConditionDlgBinding(@NonNull RelativeLayout rootView,
            @NonNull ODButton dialogTermConditionButtonAccept,
            @NonNull ODButton dialogTermConditionButtonCancel,
            @NonNull ODTextView dialogTermConditionContent,
            @NonNull ODTextView dialogTermConditionLink,
            @NonNull ODTextView dialogTermConditionLinkPolicy,
            @NonNull ODTextView dialogTermConditionTitle) {
        this.rootView = rootView;
        this.dialogTermConditionButtonAccept = dialogTermConditionButtonAccept;
        this.dialogTermConditionButtonCancel = dialogTermConditionButtonCancel;
        this.dialogTermConditionContent = dialogTermConditionContent;
        this.dialogTermConditionLink = dialogTermConditionLink;
        this.dialogTermConditionLinkPolicy = dialogTermConditionLinkPolicy;
        this.dialogTermConditionTitle = dialogTermConditionTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TermConditionDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching, so the returned
        // root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermConditionDlgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here; when attachToParent is true the root is added by hand
        // below, so parent must then be non-null. The parent still matters when false, since the
        // inflater uses it to make layout params for the root.
        View root = inflater.inflate(R.layout.term_condition_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TermConditionDlgBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.dialog_term_condition_button_accept;
            // If a view with this id exists but is not an ODButton, assigning it fails with
            // ClassCastException rather than the NullPointerException thrown below.
            ODButton dialogTermConditionButtonAccept = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionButtonAccept == null) {
                break missingId;
            }

            id = R.id.dialog_term_condition_button_cancel;
            ODButton dialogTermConditionButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionButtonCancel == null) {
                break missingId;
            }

            id = R.id.dialog_term_condition_content;
            // Lookups run in a fixed order and the first null ends the block. For example, if the
            // accept and cancel buttons are found but the content view is not, the exception names
            // the content id, and the three remaining lookups never run.
            ODTextView dialogTermConditionContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionContent == null) {
                break missingId;
            }

            id = R.id.dialog_term_condition_link;
            ODTextView dialogTermConditionLink = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionLink == null) {
                break missingId;
            }

            id = R.id.dialog_term_condition_link_policy;
            ODTextView dialogTermConditionLinkPolicy = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionLinkPolicy == null) {
                break missingId;
            }

            id = R.id.dialog_term_condition_title;
            ODTextView dialogTermConditionTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTermConditionTitle == null) {
                break missingId;
            }

            // Casting rootView assumes the layout root is a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new TermConditionDlgBinding((RelativeLayout) rootView,
                    dialogTermConditionButtonAccept, dialogTermConditionButtonCancel,
                    dialogTermConditionContent, dialogTermConditionLink, dialogTermConditionLinkPolicy,
                    dialogTermConditionTitle);
        }
        // id still holds the value set just before the failed lookup, and getResourceName turns it
        // into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
