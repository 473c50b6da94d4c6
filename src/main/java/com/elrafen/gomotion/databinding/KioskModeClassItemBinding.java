/*
 * Binds eight required child views of the kiosk_mode_class_item layout, under a LinearLayout root,
 * to public final fields. A caller gets a binding from inflate, which inflates unattached,
 * optionally adds the root to a parent and then calls bind. A caller can also call bind directly
 * on an existing root. bind checks each id in a fixed order and throws on the first missing one,
 * so no field is null once a binding exists.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.RippleView;

public final class KioskModeClassItemBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot; its LinearLayout type matches the cast applied to the
     * root in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ODButton btnStatus;

    /**
     * Typed as plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View dividerView;

    /**
     * Typed RelativeLayout; the assignment in bind throws a ClassCastException if the view with
     * this id is of another class.
     */
    @NonNull
    public final RelativeLayout llClassCalendar;

    @NonNull
    public final RippleView rippleView;

    @NonNull
    public final ODTextView txtCanNotEdit;

    @NonNull
    public final ODTextView txtStartTime;

    @NonNull
    public final ODTextView txtState;

    @NonNull
    public final ODTextView txtTitleClass;

    /**
     * Private, so instances come only from bind. The four trailing ODTextView parameters share one
     * type, so their order must match the call in bind or views would be bound to the wrong fields
     * without a compile error.
     */
    private KioskModeClassItemBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnStatus,
            @NonNull View dividerView, @NonNull RelativeLayout llClassCalendar,
            @NonNull RippleView rippleView, @NonNull ODTextView txtCanNotEdit,
            @NonNull ODTextView txtStartTime, @NonNull ODTextView txtState,
            @NonNull ODTextView txtTitleClass) {
        this.rootView = rootView;
        this.btnStatus = btnStatus;
        this.dividerView = dividerView;
        this.llClassCalendar = llClassCalendar;
        this.rippleView = rippleView;
        this.txtCanNotEdit = txtCanNotEdit;
        this.txtStartTime = txtStartTime;
        this.txtState = txtState;
        this.txtTitleClass = txtTitleClass;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KioskModeClassItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached so that bind gets the layout root rather than parent. With
     * attachToParent true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static KioskModeClassItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kiosk_mode_class_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KioskModeClassItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if rippleView is missing, the lookups for btn_status, dividerView and
        // ll_class_calendar succeed and id is left as R.id.rippleView. The four text views are not
        // searched.
        missingId: {
            id = R.id.btn_status;
            ODButton btnStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.ll_class_calendar;
            RelativeLayout llClassCalendar = ViewBindings.findChildViewById(rootView, id);
            if (llClassCalendar == null) {
                break missingId;
            }

            id = R.id.rippleView;
            RippleView rippleView = ViewBindings.findChildViewById(rootView, id);
            if (rippleView == null) {
                break missingId;
            }

            id = R.id.txt_can_not_edit;
            ODTextView txtCanNotEdit = ViewBindings.findChildViewById(rootView, id);
            if (txtCanNotEdit == null) {
                break missingId;
            }

            id = R.id.txt_start_time;
            ODTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
            if (txtStartTime == null) {
                break missingId;
            }

            id = R.id.txt_state;
            ODTextView txtState = ViewBindings.findChildViewById(rootView, id);
            if (txtState == null) {
                break missingId;
            }

            id = R.id.txt_title_class;
            ODTextView txtTitleClass = ViewBindings.findChildViewById(rootView, id);
            if (txtTitleClass == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast requires the layout root to
            // be a LinearLayout.
            return new KioskModeClassItemBinding((LinearLayout) rootView, btnStatus, dividerView,
                    llClassCalendar, rippleView, txtCanNotEdit, txtStartTime, txtState,
                    txtTitleClass);
        }
        // Names the first missing view by its full resource name rather than its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
