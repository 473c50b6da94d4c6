/*
 * Binds the sw_video_library_fragment layout, whose root is a LinearLayout, and exposes only that
 * root because no child views are looked up. inflate inflates without attaching, adds the root to
 * parent when asked, then calls bind to wrap it.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.swimmotion.R;

public final class SwVideoLibraryFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private SwVideoLibraryFragmentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwVideoLibraryFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sw_video_library_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwVideoLibraryFragmentBinding bind(@NonNull View rootView) {
        // Checked explicitly because @NonNull is not enforced at run time. Casting null would
        // succeed and leave the binding holding a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new SwVideoLibraryFragmentBinding((LinearLayout) rootView);
    }
}
