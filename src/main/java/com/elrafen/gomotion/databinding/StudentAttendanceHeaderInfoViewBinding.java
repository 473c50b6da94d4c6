/*
 * Binds a header info layout rooted in a LinearLayout to ten children: four containers (three
 * LinearLayouts and one RelativeLayout), a plain View and five GMTextViews. The inflate overloads
 * end in bind, which looks up all ten by id in declaration order and constructs the binding only
 * when every lookup succeeds. The first missing child stops the sequence and becomes the subject
 * of the thrown NullPointerException, so after construction each public field holds a view from
 * the root's subtree.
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

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class StudentAttendanceHeaderInfoViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnAttendanceDisplaySettings;

    @NonNull
    public final LinearLayout btnClasses;

    @NonNull
    public final RelativeLayout btnDistance;

    @NonNull
    public final LinearLayout btnPractices;

    @NonNull
    public final View icnAttendanceDisplaySettings;

    @NonNull
    public final GMTextView txtAttendancePercentage;

    @NonNull
    public final GMTextView txtClasses;

    @NonNull
    public final GMTextView txtDistance;

    @NonNull
    public final GMTextView txtDistanceUnit;

    @NonNull
    public final GMTextView txtPractices;

    /**
     * Private and reached only from bind, which passes children already confirmed non-null;
     * argument order matches field order.
     */
    private StudentAttendanceHeaderInfoViewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
            @NonNull RelativeLayout btnDistance, @NonNull LinearLayout btnPractices,
            @NonNull View icnAttendanceDisplaySettings,
            @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtClasses,
            @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit,
            @NonNull GMTextView txtPractices) {
        this.rootView = rootView;
        this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
        this.btnClasses = btnClasses;
        this.btnDistance = btnDistance;
        this.btnPractices = btnPractices;
        this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
        this.txtAttendancePercentage = txtAttendancePercentage;
        this.txtClasses = txtClasses;
        this.txtDistance = txtDistance;
        this.txtDistanceUnit = txtDistanceUnit;
        this.txtPractices = txtPractices;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StudentAttendanceHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StudentAttendanceHeaderInfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; a non-null parent only gives the root its layout
        // params here.
        View root = inflater.inflate(R.layout.student_attendance_header_info_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise addView is called
            // on null and throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StudentAttendanceHeaderInfoViewBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // With ten sequential checks, only the first gap is reported: if both txtClasses and
            // txtPractices were missing, the message would name txtClasses alone and txtPractices
            // would never be looked up.
            id = R.id.btnAttendanceDisplaySettings;
            LinearLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
            if (btnAttendanceDisplaySettings == null) {
                break missingId;
            }

            id = R.id.btnClasses;
            LinearLayout btnClasses = ViewBindings.findChildViewById(rootView, id);
            if (btnClasses == null) {
                break missingId;
            }

            id = R.id.btnDistance;
            // btnDistance is typed RelativeLayout, unlike the other three btn views; a layout that
            // gave it another type would fail with ClassCastException at this assignment rather
            // than with the missing-view error.
            RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
            if (btnDistance == null) {
                break missingId;
            }

            id = R.id.btnPractices;
            LinearLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
            if (btnPractices == null) {
                break missingId;
            }

            id = R.id.icnAttendanceDisplaySettings;
            // Typed as plain View, so any view type with this id satisfies the lookup.
            View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
            if (icnAttendanceDisplaySettings == null) {
                break missingId;
            }

            id = R.id.txtAttendancePercentage;
            GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
            if (txtAttendancePercentage == null) {
                break missingId;
            }

            id = R.id.txtClasses;
            GMTextView txtClasses = ViewBindings.findChildViewById(rootView, id);
            if (txtClasses == null) {
                break missingId;
            }

            id = R.id.txtDistance;
            GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
            if (txtDistance == null) {
                break missingId;
            }

            id = R.id.txtDistanceUnit;
            GMTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtDistanceUnit == null) {
                break missingId;
            }

            id = R.id.txtPractices;
            GMTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
            if (txtPractices == null) {
                break missingId;
            }

            // The root and the ten children go to the constructor in field order; the root cast to
            // LinearLayout throws ClassCastException for another root type.
            return new StudentAttendanceHeaderInfoViewBinding((LinearLayout) rootView,
                    btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
                    icnAttendanceDisplaySettings, txtAttendancePercentage, txtClasses, txtDistance,
                    txtDistanceUnit, txtPractices);
        }
        // id still holds the id of the failed lookup, for instance txtDistanceUnit's, and
        // getResourceName renders it as a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
