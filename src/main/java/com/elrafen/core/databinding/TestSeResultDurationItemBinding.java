/*
 * Binds test_se_result_duration_item, a LinearLayout root whose one required child is an
 * MsTextView. Inflating and binding follow the same path as the other bindings: inflate, then
 * bind, which either wraps the root or throws naming the missing id.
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
import com.elrafen.mainset.ui.widget.MsTextView;

public final class TestSeResultDurationItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MsTextView durationTextView;

    private TestSeResultDurationItemBinding(@NonNull LinearLayout rootView,
            @NonNull MsTextView durationTextView) {
        this.rootView = rootView;
        this.durationTextView = durationTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static TestSeResultDurationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSeResultDurationItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does that when asked, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.test_se_result_duration_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSeResultDurationItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // This is the one lookup, so a failure message can name only this id.
            id = R.id.durationTextView;
            MsTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
            if (durationTextView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new TestSeResultDurationItemBinding((LinearLayout) rootView, durationTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
