/*
 * Binds the class attendance header layout, whose root is a LinearLayout, to eight typed
 * child-view fields. The two inflate overloads inflate the layout, attach it to a parent if asked,
 * and then hand the root to bind, which is also the entry point for a view tree inflated by other
 * means. bind looks the ids up one by one and builds the binding only when every view is present.
 * Because the constructor runs only after all checks pass, no field is ever null.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassAttendanceHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnLocation;

  @NonNull
  public final ImageView icAttendanceType;

  @NonNull
  public final ImageView icMoreInstructors;

  @NonNull
  public final LinearLayout ltInstructors;

  @NonNull
  public final GMTextView txtClassDate;

  @NonNull
  public final GMTextView txtClassName;

  @NonNull
  public final GMTextView txtInstructors;

  @NonNull
  public final GMTextView txtProgram;

  /**
   * Reachable only from bind, after each argument has been checked for null.
   */
  private ClassAttendanceHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnLocation, @NonNull ImageView icAttendanceType,
      @NonNull ImageView icMoreInstructors, @NonNull LinearLayout ltInstructors,
      @NonNull GMTextView txtClassDate, @NonNull GMTextView txtClassName,
      @NonNull GMTextView txtInstructors, @NonNull GMTextView txtProgram) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.icAttendanceType = icAttendanceType;
    this.icMoreInstructors = icMoreInstructors;
    this.ltInstructors = ltInstructors;
    this.txtClassDate = txtClassDate;
    this.txtClassName = txtClassName;
    this.txtInstructors = txtInstructors;
    this.txtProgram = txtProgram;
  }

  /**
   * Returns the root with its concrete LinearLayout type rather than plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflating with true returns the parent, not the header root
    // that bind must receive.
    View root = inflater.inflate(R.layout.class_attendance_header_view, parent, false);
    // The root is added to parent only after inflation, keeping the inflated header root as the
    // value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a LinearLayout for the final cast to succeed. Each field's declared type
   * must also match the class of the view with that id.
   */
  @NonNull
  public static ClassAttendanceHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A missing view breaks out of this block with id set to the id that failed, skipping the
    // construction. If btnLocation, icAttendanceType and icMoreInstructors resolve but
    // ltInstructors does not, the exception names ltInstructors and the four text views are never
    // looked up.
    missingId: {
      id = R.id.btnLocation;
      GMButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.icAttendanceType;
      ImageView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      ImageView icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.txtClassDate;
      GMTextView txtClassDate = ViewBindings.findChildViewById(rootView, id);
      if (txtClassDate == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      GMTextView txtClassName = ViewBindings.findChildViewById(rootView, id);
      if (txtClassName == null) {
        break missingId;
      }

      id = R.id.txtInstructors;
      GMTextView txtInstructors = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructors == null) {
        break missingId;
      }

      id = R.id.txtProgram;
      GMTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      // Runs only once all eight views have been found.
      return new ClassAttendanceHeaderViewBinding((LinearLayout) rootView, btnLocation,
          icAttendanceType, icMoreInstructors, ltInstructors, txtClassDate, txtClassName,
          txtInstructors, txtProgram);
    }
    // Resolves the failing id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
