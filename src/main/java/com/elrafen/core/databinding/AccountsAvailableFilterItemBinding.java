/*
 * Wraps the accounts_available_filter_item layout. Inflate builds it, and bind fetches the two
 * required children, check and txtTitle, beneath its LinearLayout root. A binding is returned only
 * when both are found; otherwise bind throws, naming the first absent id.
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

public final class AccountsAvailableFilterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View check;

    @NonNull
    public final GMTextView txtTitle;

    private AccountsAvailableFilterItemBinding(@NonNull LinearLayout rootView, @NonNull View check,
            @NonNull GMTextView txtTitle) {
        this.rootView = rootView;
        this.check = check;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsAvailableFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsAvailableFilterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is handled by addView below, not by the inflater, so a null parent must come
        // with attachToParent false.
        View root = inflater.inflate(R.layout.accounts_available_filter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsAvailableFilterItemBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.check;
            View check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Throws ClassCastException instead if the root handed to bind is not a LinearLayout.
            return new AccountsAvailableFilterItemBinding((LinearLayout) rootView, check, txtTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
