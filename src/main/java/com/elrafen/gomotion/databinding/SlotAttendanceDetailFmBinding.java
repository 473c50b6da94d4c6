/*
 * Binds a layout rooted in a RelativeLayout to three children: a ClassAttendanceView, a header
 * navigation LinearLayout and a SimpleSortPopupView. The inflate overloads end in bind, which
 * looks the children up by id one by one and builds the binding only when all three are present;
 * the first absent one aborts the lookups and is named in the thrown NullPointerException. getRoot
 * returns the RelativeLayout cast in bind.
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
import com.elrafen.ondeck.ui.views.SimpleSortPopupView;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.ClassAttendanceView;

public final class SlotAttendanceDetailFmBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ClassAttendanceView classAttendanceView;

    @NonNull
    public final LinearLayout headerNavigation;

    @NonNull
    public final SimpleSortPopupView ltSortAction;

    /**
     * Private; instances exist only after bind has found all three children.
     */
    private SlotAttendanceDetailFmBinding(@NonNull RelativeLayout rootView,
            @NonNull ClassAttendanceView classAttendanceView,
            @NonNull LinearLayout headerNavigation, @NonNull SimpleSortPopupView ltSortAction) {
        this.rootView = rootView;
        this.classAttendanceView = classAttendanceView;
        this.headerNavigation = headerNavigation;
        this.ltSortAction = ltSortAction;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlotAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlotAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; parent, when non-null, only provides layout
        // params here, and the attach follows below.
        View root = inflater.inflate(R.layout.slot_attendance_detail_fm, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlotAttendanceDetailFmBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.classAttendanceView;
            ClassAttendanceView classAttendanceView = ViewBindings.findChildViewById(rootView, id);
            if (classAttendanceView == null) {
                break missingId;
            }

            // The id is header_navigation while the field is headerNavigation; a missing view is
            // reported by the id's resource name, not the field name.
            id = R.id.header_navigation;
            LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
            if (headerNavigation == null) {
                break missingId;
            }

            id = R.id.ltSortAction;
            SimpleSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
            if (ltSortAction == null) {
                break missingId;
            }

            // Here the root is cast to RelativeLayout, unlike the LinearLayout roots of the other
            // bindings; any other root type throws ClassCastException.
            return new SlotAttendanceDetailFmBinding((RelativeLayout) rootView,
                    classAttendanceView, headerNavigation, ltSortAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
