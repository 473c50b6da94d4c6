/*
 * Gives typed handles to the accounts_members_list_view layout: three OD action buttons and two
 * LinearLayouts under a LinearLayout root. Inflation ends in bind, which resolves the five
 * children one after another. It constructs the binding only once all five are present. A child
 * missing from the layout stops the search at its id and becomes a NullPointerException naming it,
 * so code holding a binding can use every field without null checks.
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
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;

public final class AccountsMembersListViewBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, whose return type is narrowed to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODActionButtonView btnMessage;

    @NonNull
    public final ODActionButtonView btnMultiEdit;

    @NonNull
    public final ODActionButtonView btnRemove;

    @NonNull
    public final LinearLayout ltAction;

    @NonNull
    public final LinearLayout ltPersonListView;

    /**
     * Private, so bind is the single entry point; it only stores the references, in the order bind
     * passes them.
     */
    private AccountsMembersListViewBinding(@NonNull LinearLayout rootView,
                                           @NonNull ODActionButtonView btnMessage,
                                           @NonNull ODActionButtonView btnMultiEdit,
                                           @NonNull ODActionButtonView btnRemove,
                                           @NonNull LinearLayout ltAction,
                                           @NonNull LinearLayout ltPersonListView) {
        this.rootView = rootView;
        this.btnMessage = btnMessage;
        this.btnMultiEdit = btnMultiEdit;
        this.btnRemove = btnRemove;
        this.ltAction = ltAction;
        this.ltPersonListView = ltPersonListView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsMembersListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and without parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsMembersListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params, while attaching is left to
        // addView. A null parent therefore requires attachToParent false.
        View root = inflater.inflate(R.layout.accounts_members_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsMembersListViewBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        // Every step writes its id before searching, so the value seen after a break always
        // belongs to the lookup that failed.
        missingId: {
            id = R.id.btnMessage;
            ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnMessage == null) {
                break missingId;
            }

            id = R.id.btnMultiEdit;
            ODActionButtonView btnMultiEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnMultiEdit == null) {
                break missingId;
            }

            id = R.id.btnRemove;
            ODActionButtonView btnRemove = ViewBindings.findChildViewById(rootView, id);
            if (btnRemove == null) {
                break missingId;
            }

            id = R.id.ltAction;
            LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
            if (ltAction == null) {
                break missingId;
            }

            id = R.id.ltPersonListView;
            LinearLayout ltPersonListView = ViewBindings.findChildViewById(rootView, id);
            if (ltPersonListView == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new AccountsMembersListViewBinding((LinearLayout) rootView, btnMessage,
                    btnMultiEdit, btnRemove, ltAction, ltPersonListView);
        }
        // Example: if btnMessage and btnMultiEdit are found but btnRemove is not, id is
        // R.id.btnRemove at the break, ltAction and ltPersonListView are never searched, and
        // getResourceName turns that id into the text appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
