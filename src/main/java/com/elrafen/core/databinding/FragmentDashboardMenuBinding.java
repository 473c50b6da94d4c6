/*
 * Binds the dashboard menu fragment layout, a ConstraintLayout root holding one required
 * NavigationView. Both inflate overloads end in bind, which finds the NavigationView by ID, throws
 * an exception naming that ID if it is absent, and then casts the root.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.elrafen.core.R;

public final class FragmentDashboardMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found with findViewById, which searches the whole tree under the root, so the NavigationView
     * need not be a direct child.
     */
    @NonNull
    public final NavigationView navigationView;

    private FragmentDashboardMenuBinding(@NonNull ConstraintLayout rootView, @NonNull NavigationView navigationView) {
        this.rootView = rootView;
        this.navigationView = navigationView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDashboardMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDashboardMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_dashboard_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDashboardMenuBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // With a single lookup, the only ID this block can ever report as missing is
        // R.id.navigationView.
        missingId: {
            id = R.id.navigationView;
            NavigationView navigationView = rootView.findViewById(id);
            if (navigationView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after the
            // NavigationView was found.
            return new FragmentDashboardMenuBinding((ConstraintLayout) rootView, navigationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
