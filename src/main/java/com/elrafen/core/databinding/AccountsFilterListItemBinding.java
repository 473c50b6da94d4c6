/*
 * Binds the accounts_filter_list_item layout: a LinearLayout row with a plain View, an inner
 * LinearLayout, a GM radio button and a GM text view. Inflate produces the row, and bind looks up
 * the four children in order. It builds the binding only when every one is found, and otherwise
 * throws with the first missing id.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountsFilterListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View bottomLine;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final GMRadioButton rdoSelect;

    @NonNull
    public final GMTextView txtTitle;

    private AccountsFilterListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
            @NonNull LinearLayout container, @NonNull GMRadioButton rdoSelect,
            @NonNull GMTextView txtTitle) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.container = container;
        this.rdoSelect = rdoSelect;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsFilterListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsFilterListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params to the inflater. Attaching is done below, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.accounts_filter_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsFilterListItemBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.bottomLine;
            View bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.rdoSelect;
            // The result is cast to GMRadioButton at this assignment. A view of another class
            // under this id throws ClassCastException rather than breaking out.
            GMRadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
            if (rdoSelect == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only once all four lookups succeed. The root cast throws if bind was handed
            // something other than a LinearLayout.
            return new AccountsFilterListItemBinding((LinearLayout) rootView, bottomLine, container,
                    rdoSelect, txtTitle);
        }
        // Example: a row lacking only txtTitle passes three lookups, then id is R.id.txtTitle and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
