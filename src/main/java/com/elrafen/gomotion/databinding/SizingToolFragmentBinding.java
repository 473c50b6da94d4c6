/*
 * Binds a layout rooted in a LinearLayout that holds classes and members buttons, a tab row
 * LinearLayout and a FrameLayout container. Both inflate overloads end in bind, which finds the
 * four children by id in that order and only then constructs the binding, so every public field
 * refers to a view found in the root's subtree. A missing child stops the lookups at once and
 * throws with that view's resource name.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCompoundIconButton;
import com.elrafen.gomotion.R;

public final class SizingToolFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final GMCompoundIconButton btnClasses;

    @NonNull
    public final GMCompoundIconButton btnMembers;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final LinearLayout ltTab;

    private SizingToolFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull GMCompoundIconButton btnClasses, @NonNull GMCompoundIconButton btnMembers,
            @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout ltTab) {
        this.rootView = rootView;
        this.btnClasses = btnClasses;
        this.btnMembers = btnMembers;
        this.fragmentContainer = fragmentContainer;
        this.ltTab = ltTab;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SizingToolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SizingToolFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent, if given, only supplies layout params, and the
        // attach happens below when requested.
        View root = inflater.inflate(R.layout.sizing_tool_fragment, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SizingToolFragmentBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // Order matters only for the error: if both buttons are absent, the message names
            // btnClasses because its lookup runs first.
            id = R.id.btnClasses;
            GMCompoundIconButton btnClasses = ViewBindings.findChildViewById(rootView, id);
            if (btnClasses == null) {
                break missingId;
            }

            id = R.id.btnMembers;
            GMCompoundIconButton btnMembers = ViewBindings.findChildViewById(rootView, id);
            if (btnMembers == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.ltTab;
            LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
            if (ltTab == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; another root type throws ClassCastException.
            return new SizingToolFragmentBinding((LinearLayout) rootView, btnClasses, btnMembers,
                    fragmentContainer, ltTab);
        }
        // getResourceName converts the id left by the failed lookup, such as the
        // fragment_container id, into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
