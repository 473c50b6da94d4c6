/*
 * Wraps the view tree inflated from R.layout.ptr_header and exposes its six child views as typed
 * public fields, so callers need no lookups of their own. Both inflate overloads build the tree
 * and pass its root to bind. bind finds each child by id in a fixed order and fails on the first
 * one absent, and only when all six are found does it build the holder. Its references are fixed
 * once constructed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

public final class PtrHeaderBinding implements ViewBinding {
    /**
     * Kept private and typed as LinearLayout to match the cast in bind; callers reach it through
     * getRoot.
     */
    private final LinearLayout rootView;
    public final ImageView icnLogo;
    public final RelativeLayout ptrIdHeader;
    public final ImageView ptrIdImage;
    public final TextView ptrIdLastUpdated;
    public final ProgressBar ptrIdSpinner;
    public final TextView ptrIdText;
    private PtrHeaderBinding(LinearLayout rootView,  ImageView icnLogo,  RelativeLayout ptrIdHeader,  ImageView ptrIdImage,  TextView ptrIdLastUpdated,  ProgressBar ptrIdSpinner,  TextView ptrIdText ) {
        this.rootView = rootView;
        this.icnLogo = icnLogo;
        this.ptrIdHeader = ptrIdHeader;
        this.ptrIdImage = ptrIdImage;
        this.ptrIdLastUpdated = ptrIdLastUpdated;
        this.ptrIdSpinner = ptrIdSpinner;
        this.ptrIdText = ptrIdText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's XML layout parameters are not applied, so
     * the caller must add the returned root itself.
     */
    public static PtrHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PtrHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent,
        // which is what bind needs; attaching is then done by hand. parent must be non-null when
        // attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.ptr_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PtrHeaderBinding bind(View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.icnLogo;
            // findChildViewById searches the views beneath rootView, so a root that carries one of
            // these ids does not satisfy the lookup.
            ImageView icnLogo = ViewBindings.findChildViewById(rootView, id);
            if (icnLogo == null) {
                break missingId;
            }

            id = R.id.ptr_id_header;
            RelativeLayout ptrIdHeader = ViewBindings.findChildViewById(rootView, id);
            if (ptrIdHeader == null) {
                break missingId;
            }

            id = R.id.ptr_id_image;
            ImageView ptrIdImage = ViewBindings.findChildViewById(rootView, id);
            if (ptrIdImage == null) {
                break missingId;
            }

            id = R.id.ptr_id_last_updated;
            TextView ptrIdLastUpdated = ViewBindings.findChildViewById(rootView, id);
            if (ptrIdLastUpdated == null) {
                break missingId;
            }

            id = R.id.ptr_id_spinner;
            ProgressBar ptrIdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ptrIdSpinner == null) {
                break missingId;
            }

            id = R.id.ptr_id_text;
            TextView ptrIdText = ViewBindings.findChildViewById(rootView, id);
            if (ptrIdText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here, even after all six lookups succeed.
            return new PtrHeaderBinding((LinearLayout) rootView, icnLogo, ptrIdHeader, ptrIdImage,
                    ptrIdLastUpdated, ptrIdSpinner, ptrIdText);
        }
        // Reached only through a break. For example, if ptr_id_image is absent, id still holds
        // R.id.ptr_id_image, and the message ends with its "package:id/ptr_id_image" name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
