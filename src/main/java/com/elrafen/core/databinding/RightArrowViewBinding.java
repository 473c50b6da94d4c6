package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;

/**
 * A view binding for the right_arrow_view.xml layout file.
 * This class provides direct, type-safe access to views in the layout.
 */
public final class RightArrowViewBinding implements ViewBinding {
    // Store the root view of this layout for easy access
    private final LinearLayout rootView;

    // Image view component
    @NonNull
    public final ImageView imageView;

    // Private constructor to prevent direct instantiation
    private RightArrowViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView) {
        // imageView is non-null here because bind throws before calling this otherwise.
        this.rootView = rootView;
        this.imageView = imageView;
    }

    /**
     * Returns the root view of this binding.
     * 
     * @return The root LinearLayout of the right_arrow_view.xml layout
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a new binding from a LayoutInflater.
     * 
     * @param inflater The layout inflater
     * @return A new RightArrowViewBinding instance
     */
    @NonNull
    public static RightArrowViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the root LinearLayout are ignored.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a new binding from a LayoutInflater with optional parent.
     * 
     * @param inflater     The layout inflater
     * @param parent       Optional parent ViewGroup
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new RightArrowViewBinding instance
     */
    @NonNull
    public static RightArrowViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so the returned view is the new layout and not the parent.
        View view = inflater.inflate(R.layout.right_arrow_view, parent, false);
        // A true flag with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds a view to this binding.
     * 
     * @param view The root view
     * @return A new RightArrowViewBinding instance
     */
    @NonNull
    public static RightArrowViewBinding bind(@NonNull View view) {
        // There is only one required view, so the check and throw are inline with no labeled
        // block.
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            // The message gives the full resource name, in "package:id/imageView" form.
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the bound view is not a LinearLayout.
        return new RightArrowViewBinding((LinearLayout) view, imageView);
    }
}
