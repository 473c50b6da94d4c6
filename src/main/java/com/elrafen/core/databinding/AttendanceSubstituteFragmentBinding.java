/*
 * Binds the attendance_substitute_fragment layout, holding its root ConstraintLayout and nine
 * child views: buttons, a checkbox, a RecyclerView and several LinearLayouts. Both inflate methods
 * end in bind, which checks each required view in turn and builds the binding only when none is
 * missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class AttendanceSubstituteFragmentBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot; its type depends on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All nine public references are final and checked for null in bind before the constructor runs,
   * so a caller can use them without null checks.
   */
  @NonNull
  public final ImageButton btnAddInstructors;

  @NonNull
  public final GMCheckBox checkOverride;

  @NonNull
  public final RecyclerView listInstructors;

  @NonNull
  public final LinearLayout ltAddInstructors;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final LinearLayout ltForceOverride;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vSave;

  /**
   * Reachable only from bind, which rules out null arguments.
   */
  private AttendanceSubstituteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAddInstructors, @NonNull GMCheckBox checkOverride,
      @NonNull RecyclerView listInstructors, @NonNull LinearLayout ltAddInstructors,
      @NonNull LinearLayout ltBottom, @NonNull LinearLayout ltForceOverride,
      @NonNull LinearLayout ltHeader, @NonNull GMButton vCancel, @NonNull GMButton vSave) {
    this.rootView = rootView;
    this.btnAddInstructors = btnAddInstructors;
    this.checkOverride = checkOverride;
    this.listInstructors = listInstructors;
    this.ltAddInstructors = ltAddInstructors;
    this.ltBottom = ltBottom;
    this.ltForceOverride = ltForceOverride;
    this.ltHeader = ltHeader;
    this.vCancel = vCancel;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSubstituteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSubstituteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching here would make it return the parent instead of the
    // inflated root.
    View root = inflater.inflate(R.layout.attendance_substitute_fragment, parent, false);
    // parent must not be null when this flag is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSubstituteFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path after a break can read the last id tried.
    int id;
    // Each step records its id before looking it up, so a break leaves id on the first absent
    // view. If only vSave is missing, all eight earlier lookups succeed and the error names
    // R.id.vSave.
    missingId: {
      id = R.id.btnAddInstructors;
      ImageButton btnAddInstructors = ViewBindings.findChildViewById(rootView, id);
      if (btnAddInstructors == null) {
        break missingId;
      }

      id = R.id.checkOverride;
      GMCheckBox checkOverride = ViewBindings.findChildViewById(rootView, id);
      if (checkOverride == null) {
        break missingId;
      }

      id = R.id.listInstructors;
      RecyclerView listInstructors = ViewBindings.findChildViewById(rootView, id);
      if (listInstructors == null) {
        break missingId;
      }

      id = R.id.ltAddInstructors;
      LinearLayout ltAddInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltAddInstructors == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.ltForceOverride;
      LinearLayout ltForceOverride = ViewBindings.findChildViewById(rootView, id);
      if (ltForceOverride == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vSave;
      GMButton vSave = ViewBindings.findChildViewById(rootView, id);
      if (vSave == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view error.
      return new AttendanceSubstituteFragmentBinding((ConstraintLayout) rootView,
          btnAddInstructors, checkOverride, listInstructors, ltAddInstructors, ltBottom,
          ltForceOverride, ltHeader, vCancel, vSave);
    }
    // The resource name, not the integer, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
