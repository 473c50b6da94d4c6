/*
 * Binds the accounts_filter_category_item layout: a LinearLayout root holding a RelativeLayout and
 * three OD text views. Both inflate overloads finish in bind, which looks up ltCount, txtCount,
 * txtOptions and txtTitle in that order. It constructs the binding only when all four are present.
 * Because the lookups stop at the first gap, the exception names exactly one id even if several
 * are missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountsFilterCategoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout ltCount;

    @NonNull
    public final ODTextView txtCount;

    @NonNull
    public final ODTextView txtOptions;

    @NonNull
    public final ODTextView txtTitle;

    /**
     * Private, so bind is the only way to build an instance; the references are stored as given,
     * with no checks here.
     */
    private AccountsFilterCategoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout ltCount, @NonNull ODTextView txtCount,
            @NonNull ODTextView txtOptions, @NonNull ODTextView txtTitle) {
        this.rootView = rootView;
        this.ltCount = ltCount;
        this.txtCount = txtCount;
        this.txtOptions = txtOptions;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsFilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountsFilterCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params. Attaching is done by hand below,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.accounts_filter_category_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountsFilterCategoryItemBinding bind(@NonNull View rootView) {
        // The first child that cannot be found breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.ltCount;
            RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
            if (ltCount == null) {
                break missingId;
            }

            id = R.id.txtCount;
            ODTextView txtCount = ViewBindings.findChildViewById(rootView, id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.txtOptions;
            ODTextView txtOptions = ViewBindings.findChildViewById(rootView, id);
            if (txtOptions == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new AccountsFilterCategoryItemBinding((LinearLayout) rootView, ltCount, txtCount,
                    txtOptions, txtTitle);
        }
        // Example: if ltCount is found but txtCount is not, id is R.id.txtCount at the break,
        // txtOptions and txtTitle are never searched, and the message names txtCount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
