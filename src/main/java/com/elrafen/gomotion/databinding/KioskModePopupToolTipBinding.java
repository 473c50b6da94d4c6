/*
 * Binds the single required ODButton of the kiosk_mode_popup_tool_tip layout, under a LinearLayout
 * root. inflate creates the tree and calls bind, which throws naming btn_ok if it is absent, so
 * btnOk is never null on a built binding.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class KioskModePopupToolTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODButton btnOk;

    private KioskModePopupToolTipBinding(@NonNull LinearLayout rootView,
            @NonNull ODButton btnOk) {
        this.rootView = rootView;
        this.btnOk = btnOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskModePopupToolTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that bind receives the layout root; parent must be non-null when
     * attachToParent is true.
     */
    @NonNull
    public static KioskModePopupToolTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kiosk_mode_popup_tool_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KioskModePopupToolTipBinding bind(@NonNull View rootView) {
        // With a single view there is no labelled block; the null check and throw sit directly
        // after the one lookup.
        int id = R.id.btn_ok;
        ODButton btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout root to be a LinearLayout, or a ClassCastException is
        // thrown here.
        return new KioskModePopupToolTipBinding((LinearLayout) rootView, btnOk);
    }
}
