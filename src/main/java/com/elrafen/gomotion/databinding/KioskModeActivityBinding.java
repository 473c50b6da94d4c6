/*
 * Binds the ten required child views of the kiosk_mode_activity layout, whose root is a
 * FrameLayout, to typed public fields. The inflate methods create the view tree and pass its root
 * to bind, and bind can also be called directly on an existing root. Lookups run in a fixed order,
 * and the first id that is not found ends the search with an exception naming it. A binding is
 * therefore built only when every view is present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.KioskClassCalendarView;

public final class KioskModeActivityBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; its FrameLayout type matches the cast applied to the
     * root in bind.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ODButton btnCancel;

    @NonNull
    public final ODButton btnCheckIn;

    @NonNull
    public final ODButton btnDisable;

    @NonNull
    public final ODButton btnTip;

    /**
     * Typed like the other fields, so the view with this id must be a KioskClassCalendarView or a
     * subclass; otherwise bind fails with a ClassCastException at the assignment.
     */
    @NonNull
    public final KioskClassCalendarView kioskClassCalendarView;

    /**
     * A FrameLayout child found by id and separate from the root FrameLayout, since the lookup
     * never matches rootView itself.
     */
    @NonNull
    public final FrameLayout touchOutside;

    @NonNull
    public final ODTextView txtAccName;

    @NonNull
    public final ODTextView txtCheckIn;

    @NonNull
    public final ODTextView txtCurrTime;

    @NonNull
    public final ODTextView txtTeamName;

    /**
     * Private, so instances come only from bind. The order must match the call in bind, where the
     * four ODButton and four ODTextView parameters could be swapped without a compile error.
     */
    private KioskModeActivityBinding(@NonNull FrameLayout rootView, @NonNull ODButton btnCancel,
            @NonNull ODButton btnCheckIn, @NonNull ODButton btnDisable, @NonNull ODButton btnTip,
            @NonNull KioskClassCalendarView kioskClassCalendarView,
            @NonNull FrameLayout touchOutside, @NonNull ODTextView txtAccName,
            @NonNull ODTextView txtCheckIn, @NonNull ODTextView txtCurrTime,
            @NonNull ODTextView txtTeamName) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnCheckIn = btnCheckIn;
        this.btnDisable = btnDisable;
        this.btnTip = btnTip;
        this.kioskClassCalendarView = kioskClassCalendarView;
        this.touchOutside = touchOutside;
        this.txtAccName = txtAccName;
        this.txtCheckIn = txtCheckIn;
        this.txtCurrTime = txtCurrTime;
        this.txtTeamName = txtTeamName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the layout root, not parent, comes back for bind. With
     * attachToParent true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static KioskModeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kiosk_mode_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KioskModeActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if only txt_curr_time is missing, the first eight lookups succeed and id ends
        // as R.id.txt_curr_time. txt_team_name is never searched, and no binding is built.
        missingId: {
            id = R.id.btn_cancel;
            ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_check_in;
            ODButton btnCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckIn == null) {
                break missingId;
            }

            id = R.id.btn_disable;
            ODButton btnDisable = ViewBindings.findChildViewById(rootView, id);
            if (btnDisable == null) {
                break missingId;
            }

            id = R.id.btn_tip;
            ODButton btnTip = ViewBindings.findChildViewById(rootView, id);
            if (btnTip == null) {
                break missingId;
            }

            id = R.id.kioskClassCalendarView;
            KioskClassCalendarView kioskClassCalendarView = ViewBindings.findChildViewById(rootView, id);
            if (kioskClassCalendarView == null) {
                break missingId;
            }

            id = R.id.touch_outside;
            FrameLayout touchOutside = ViewBindings.findChildViewById(rootView, id);
            if (touchOutside == null) {
                break missingId;
            }

            id = R.id.txt_acc_name;
            ODTextView txtAccName = ViewBindings.findChildViewById(rootView, id);
            if (txtAccName == null) {
                break missingId;
            }

            id = R.id.txt_check_in;
            ODTextView txtCheckIn = ViewBindings.findChildViewById(rootView, id);
            if (txtCheckIn == null) {
                break missingId;
            }

            id = R.id.txt_curr_time;
            ODTextView txtCurrTime = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrTime == null) {
                break missingId;
            }

            id = R.id.txt_team_name;
            ODTextView txtTeamName = ViewBindings.findChildViewById(rootView, id);
            if (txtTeamName == null) {
                break missingId;
            }

            // Runs only when all ten lookups succeed; the cast requires the layout root to be a
            // FrameLayout.
            return new KioskModeActivityBinding((FrameLayout) rootView, btnCancel, btnCheckIn,
                    btnDisable, btnTip, kioskClassCalendarView, touchOutside, txtAccName,
                    txtCheckIn, txtCurrTime, txtTeamName);
        }
        // Reached only through a break, with id holding the first view that was not found,
        // reported by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
