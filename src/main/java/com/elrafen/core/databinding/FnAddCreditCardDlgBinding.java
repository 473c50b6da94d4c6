/*
 * Wraps the inflated add-credit-card dialog layout, keeping a typed reference to each of its
 * eleven required child views next to the LinearLayout root. Both inflate overloads inflate the
 * layout and pass its root to bind. Bind looks up each child by ID in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws an exception naming the first ID
 * that came back null. Every field is final and set once in the private constructor, so a binding
 * keeps pointing at the same view tree for its whole life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.finance.view.CardUsagesListView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FnAddCreditCardDlgBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final ODButton btnDone;

    @NonNull
    public final CardInputWidget cardInputWidget;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ODTextView lblZipCode;

    @NonNull
    public final CardUsagesListView ltCCUsages;

    @NonNull
    public final ODEditText tvCardName;

    @NonNull
    public final ODTextView tvValCardInfo;

    @NonNull
    public final ODTextView tvValCardName;

    @NonNull
    public final ODTextView tvValZipCode;

    @NonNull
    public final ODEditText tvZipCode;

    private FnAddCreditCardDlgBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
            @NonNull ODButton btnDone, @NonNull CardInputWidget cardInputWidget, @NonNull LinearLayout content,
            @NonNull ODTextView lblZipCode, @NonNull CardUsagesListView ltCCUsages, @NonNull ODEditText tvCardName,
            @NonNull ODTextView tvValCardInfo, @NonNull ODTextView tvValCardName, @NonNull ODTextView tvValZipCode,
            @NonNull ODEditText tvZipCode) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDone = btnDone;
        this.cardInputWidget = cardInputWidget;
        this.content = content;
        this.lblZipCode = lblZipCode;
        this.ltCCUsages = ltCCUsages;
        this.tvCardName = tvCardName;
        this.tvValCardInfo = tvValCardInfo;
        this.tvValCardName = tvValCardName;
        this.tvValZipCode = tvValZipCode;
        this.tvZipCode = tvZipCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FnAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no container to build layout params from, so the
        // root's layout_* attributes in the XML are dropped until a caller adds the view somewhere
        // with its own params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FnAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with false so the inflater can build layout params of the parent's
        // type while attaching stays a separate step. When attachToParent is true, parent must be
        // non-null, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fn_add_credit_card_dlg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FnAddCreditCardDlgBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each step stores the ID in id before its findViewById, so after a break id still holds
        // the ID whose lookup returned null. The block ends with a return, so the code after it
        // runs only through a break. If tvZipCode alone were absent, ten lookups would pass, id
        // would become R.id.tvZipCode, and that name would be reported.
        missingId: {
            id = R.id.btnCancel;
            ODButton btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnDone;
            ODButton btnDone = rootView.findViewById(id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.cardInputWidget;
            CardInputWidget cardInputWidget = rootView.findViewById(id);
            if (cardInputWidget == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.lblZipCode;
            ODTextView lblZipCode = rootView.findViewById(id);
            if (lblZipCode == null) {
                break missingId;
            }

            id = R.id.ltCCUsages;
            CardUsagesListView ltCCUsages = rootView.findViewById(id);
            if (ltCCUsages == null) {
                break missingId;
            }

            id = R.id.tvCardName;
            ODEditText tvCardName = rootView.findViewById(id);
            if (tvCardName == null) {
                break missingId;
            }

            id = R.id.tvValCardInfo;
            ODTextView tvValCardInfo = rootView.findViewById(id);
            if (tvValCardInfo == null) {
                break missingId;
            }

            id = R.id.tvValCardName;
            ODTextView tvValCardName = rootView.findViewById(id);
            if (tvValCardName == null) {
                break missingId;
            }

            id = R.id.tvValZipCode;
            ODTextView tvValZipCode = rootView.findViewById(id);
            if (tvValZipCode == null) {
                break missingId;
            }

            id = R.id.tvZipCode;
            ODEditText tvZipCode = rootView.findViewById(id);
            if (tvZipCode == null) {
                break missingId;
            }

            // The root cast happens only after all eleven children are found. A root that is not a
            // LinearLayout throws ClassCastException here, not the missing-view exception.
            return new FnAddCreditCardDlgBinding((LinearLayout) rootView, btnCancel, btnDone, cardInputWidget,
                    content, lblZipCode, ltCCUsages, tvCardName, tvValCardInfo, tvValCardName, tvValZipCode,
                    tvZipCode);
        }
        // The integer ID is turned into its resource name, in the form package:id/entry, so the
        // message shows which view was absent rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
