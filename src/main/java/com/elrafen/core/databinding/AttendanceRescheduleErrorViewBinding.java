/*
 * Binds the attendance_reschedule_error_view layout, whose ConstraintLayout root holds a checkbox,
 * two radio buttons, three text views and three LinearLayout containers. inflate builds the tree
 * from the resource and passes its root to bind. bind resolves all nine children in a fixed order
 * and throws on the first one it cannot find. The private constructor runs only after every lookup
 * has succeeded, so all public fields of a returned instance are non-null. The binding only stores
 * references; it sets no text, checked state or listener.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceRescheduleErrorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as GMCheckBox. If a view with this id has an unrelated type, the assignment in bind
   * fails with ClassCastException rather than producing a null.
   */
  @NonNull
  public final GMCheckBox cbUnassigned;

  @NonNull
  public final LinearLayout ltConfigResolving;

  @NonNull
  public final LinearLayout ltForceOverride;

  @NonNull
  public final LinearLayout ltRadioGroup;

  /**
   * rdOverride and rdUnassigned are held in separate fields and this class does not link them; any
   * exclusive selection between them is handled outside it.
   */
  @NonNull
  public final GMRadioButton rdOverride;

  @NonNull
  public final GMRadioButton rdUnassigned;

  @NonNull
  public final GMTextView tvErrorMessage;

  @NonNull
  public final GMTextView tvErrorOverride;

  @NonNull
  public final GMTextView tvInstructors;

  private AttendanceRescheduleErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMCheckBox cbUnassigned, @NonNull LinearLayout ltConfigResolving,
      @NonNull LinearLayout ltForceOverride, @NonNull LinearLayout ltRadioGroup,
      @NonNull GMRadioButton rdOverride, @NonNull GMRadioButton rdUnassigned,
      @NonNull GMTextView tvErrorMessage, @NonNull GMTextView tvErrorOverride,
      @NonNull GMTextView tvInstructors) {
    this.rootView = rootView;
    this.cbUnassigned = cbUnassigned;
    this.ltConfigResolving = ltConfigResolving;
    this.ltForceOverride = ltForceOverride;
    this.ltRadioGroup = ltRadioGroup;
    this.rdOverride = rdOverride;
    this.rdUnassigned = rdUnassigned;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorOverride = tvErrorOverride;
    this.tvInstructors = tvInstructors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceRescheduleErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view whose root layout attributes are ignored, because there is no
    // parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceRescheduleErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so the returned root is the inflated view whether or
    // not it is added to the parent below.
    View root = inflater.inflate(R.layout.attendance_reschedule_error_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceRescheduleErrorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow field order, so with cbUnassigned and tvInstructors both missing, the error
    // names cbUnassigned.
    missingId: {
      id = R.id.cbUnassigned;
      GMCheckBox cbUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (cbUnassigned == null) {
        break missingId;
      }

      id = R.id.ltConfigResolving;
      LinearLayout ltConfigResolving = ViewBindings.findChildViewById(rootView, id);
      if (ltConfigResolving == null) {
        break missingId;
      }

      id = R.id.ltForceOverride;
      LinearLayout ltForceOverride = ViewBindings.findChildViewById(rootView, id);
      if (ltForceOverride == null) {
        break missingId;
      }

      id = R.id.ltRadioGroup;
      LinearLayout ltRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltRadioGroup == null) {
        break missingId;
      }

      id = R.id.rdOverride;
      GMRadioButton rdOverride = ViewBindings.findChildViewById(rootView, id);
      if (rdOverride == null) {
        break missingId;
      }

      id = R.id.rdUnassigned;
      GMRadioButton rdUnassigned = ViewBindings.findChildViewById(rootView, id);
      if (rdUnassigned == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      GMTextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorOverride;
      GMTextView tvErrorOverride = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorOverride == null) {
        break missingId;
      }

      id = R.id.tvInstructors;
      GMTextView tvInstructors = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructors == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a ConstraintLayout.
      return new AttendanceRescheduleErrorViewBinding((ConstraintLayout) rootView, cbUnassigned,
          ltConfigResolving, ltForceOverride, ltRadioGroup, rdOverride, rdUnassigned,
          tvErrorMessage, tvErrorOverride, tvInstructors);
    }
    // getResourceName turns the stored id into a readable name, such as one ending in
    // id/rdOverride. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
