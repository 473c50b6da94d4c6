/*
 * Binds the billing dashboard fragment layout, whose root is a ConstraintLayout and which exposes
 * no child views. Both inflate overloads pass the inflated root to bind, which only checks it for
 * null and casts it.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class FragmentDashboardBillingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentDashboardBillingBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardBillingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardBillingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params that match
        // the parent; adding it is left to the next step.
        View root = inflater.inflate(R.layout.fragment_dashboard_billing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardBillingBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null rootView would yield a
        // binding whose getRoot returns null. Bind has no child lookups, so this is its only
        // validation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentDashboardBillingBinding((ConstraintLayout) rootView);
    }
}
