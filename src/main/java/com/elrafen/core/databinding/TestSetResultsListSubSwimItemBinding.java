/*
 * Binds test_set_results_list_sub_swim_item, a LinearLayout root holding a SimpleInputTimeView and
 * a GMTextView. inflate builds the tree and passes it to bind. bind finds both children in order
 * and returns the binding, or throws naming whichever id was missing first.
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
import com.elrafen.ondeck.ui.views.SimpleInputTimeView;

public final class TestSetResultsListSubSwimItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleInputTimeView timeView;

    @NonNull
    public final GMTextView txtValue;

    /**
     * Private, so instances come only from bind, which passes two views already checked for null.
     */
    private TestSetResultsListSubSwimItemBinding(@NonNull LinearLayout rootView,
            @NonNull SimpleInputTimeView timeView, @NonNull GMTextView txtValue) {
        this.rootView = rootView;
        this.timeView = timeView;
        this.txtValue = txtValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestSetResultsListSubSwimItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestSetResultsListSubSwimItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params. Attaching is done below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.test_set_results_list_sub_swim_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestSetResultsListSubSwimItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // If this lookup fails, the exception names timeView and txtValue is never looked up.
            id = R.id.timeView;
            SimpleInputTimeView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.txtValue;
            GMTextView txtValue = ViewBindings.findChildViewById(rootView, id);
            if (txtValue == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout; another root type throws
            // ClassCastException.
            return new TestSetResultsListSubSwimItemBinding((LinearLayout) rootView, timeView,
                    txtValue);
        }
        // id is the value set just before the failing lookup; getResourceName turns it into a
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
