/*
 * Turns the account_status_list_item layout into an object with typed references to its root and
 * four child views. Both inflate overloads build the view tree from that layout and then call
 * bind. Bind looks up each required child beneath the root in a fixed order and passes the views
 * it finds to the private constructor. An instance therefore exists only when every child was
 * found and the root is a LinearLayout; otherwise bind throws and no binding is returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountStatusListItemBinding implements ViewBinding {
    /**
     * Held privately and handed out by getRoot, whose return type is narrowed from View to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View bottomLine;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RadioButton rdoSelect;

    @NonNull
    public final ODTextView txtTitle;

    private AccountStatusListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
                                         @NonNull LinearLayout container, @NonNull RadioButton rdoSelect,
                                         @NonNull ODTextView txtTitle) {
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
    public static AccountStatusListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountStatusListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so it can build layout params for the root.
        // Attaching happens in the next step, so attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.account_status_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountStatusListItemBinding bind(@NonNull View rootView) {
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
            RadioButton rdoSelect = ViewBindings.findChildViewById(rootView, id);
            if (rdoSelect == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // the view given to bind is not a LinearLayout.
            return new AccountStatusListItemBinding((LinearLayout) rootView, bottomLine, container,
                    rdoSelect, txtTitle);
        }
        // Example: with bottomLine and container found but rdoSelect absent, id still holds
        // R.id.rdoSelect at the break, txtTitle is never looked up, and the message ends with
        // rdoSelect's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
