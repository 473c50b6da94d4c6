/*
 * Binds the class_detail_header_view layout: a LinearLayout root with fourteen named children.
 * These are mostly GMTextViews, plus an ImageView, a LinearLayout, a RelativeLayout, a plain View
 * and a ParentLessonSlotItemListView. Callers get an instance from either inflate overload or by
 * passing an inflated view to bind. bind looks up all fourteen children by id, in declaration
 * order. It builds the binding only if none is missing, and otherwise throws a
 * NullPointerException naming the first missing id. The instance keeps fixed references to those
 * views for its lifetime.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView;

public final class ClassDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a GMTextView, and bind looks it up with that type, so the view behind this id must
   * be a GMTextView whatever its name suggests.
   */
  @NonNull
  public final GMTextView icAttendanceType;

  @NonNull
  public final ImageView icMoreInstructors;

  @NonNull
  public final LinearLayout ltInstructors;

  /**
   * Typed as a plain View, so any view kind with this id satisfies the lookup. Callers only get
   * the View methods without casting.
   */
  @NonNull
  public final View programBg;

  @NonNull
  public final RelativeLayout sendEmail;

  /**
   * A ParentLessonSlotItemListView. bind only looks it up by id and stores it.
   */
  @NonNull
  public final ParentLessonSlotItemListView slotViews;

  @NonNull
  public final GMTextView txtClassDate;

  @NonNull
  public final GMTextView txtClassName;

  @NonNull
  public final GMTextView txtDuration;

  @NonNull
  public final GMTextView txtInstructors;

  @NonNull
  public final GMTextView txtMore;

  @NonNull
  public final GMTextView txtProgram;

  @NonNull
  public final GMTextView txtStartTime;

  @NonNull
  public final GMTextView txtSubProgram;

  /**
   * Private, so the fourteen fields are always views bind has already found and checked for null.
   */
  private ClassDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView icAttendanceType, @NonNull ImageView icMoreInstructors,
      @NonNull LinearLayout ltInstructors, @NonNull View programBg,
      @NonNull RelativeLayout sendEmail, @NonNull ParentLessonSlotItemListView slotViews,
      @NonNull GMTextView txtClassDate, @NonNull GMTextView txtClassName,
      @NonNull GMTextView txtDuration, @NonNull GMTextView txtInstructors,
      @NonNull GMTextView txtMore, @NonNull GMTextView txtProgram, @NonNull GMTextView txtStartTime,
      @NonNull GMTextView txtSubProgram) {
    this.rootView = rootView;
    this.icAttendanceType = icAttendanceType;
    this.icMoreInstructors = icMoreInstructors;
    this.ltInstructors = ltInstructors;
    this.programBg = programBg;
    this.sendEmail = sendEmail;
    this.slotViews = slotViews;
    this.txtClassDate = txtClassDate;
    this.txtClassName = txtClassName;
    this.txtDuration = txtDuration;
    this.txtInstructors = txtInstructors;
    this.txtMore = txtMore;
    this.txtProgram = txtProgram;
    this.txtStartTime = txtStartTime;
    this.txtSubProgram = txtSubProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not resolved against any ViewGroup until
    // the view is added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters for it while still
    // returning the layout root. That root is what bind must search.
    View root = inflater.inflate(R.layout.class_detail_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The fourteen lookups share this single exit. The first null breaks out, so only one missing
    // view is ever reported even when several are absent.
    missingId: {
      id = R.id.icAttendanceType;
      // The lookup is generic, so a view with this id that is not a GMTextView throws
      // ClassCastException at this assignment rather than returning null.
      GMTextView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.programBg;
      // Accepts any View, so unlike the other lookups this one cannot fail on the view's type,
      // only on its absence.
      View programBg = ViewBindings.findChildViewById(rootView, id);
      if (programBg == null) {
        break missingId;
      }

      id = R.id.sendEmail;
      RelativeLayout sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      id = R.id.slotViews;
      // If this view is missing, id is R.id.slotViews when the block exits. The seven text-view
      // lookups after it are skipped.
      ParentLessonSlotItemListView slotViews = ViewBindings.findChildViewById(rootView, id);
      if (slotViews == null) {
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

      id = R.id.txtDuration;
      GMTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtInstructors;
      GMTextView txtInstructors = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructors == null) {
        break missingId;
      }

      id = R.id.txtMore;
      GMTextView txtMore = ViewBindings.findChildViewById(rootView, id);
      if (txtMore == null) {
        break missingId;
      }

      id = R.id.txtProgram;
      GMTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      GMTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.txtSubProgram;
      GMTextView txtSubProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtSubProgram == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all fourteen
      // lookups have passed.
      return new ClassDetailHeaderViewBinding((LinearLayout) rootView, icAttendanceType,
          icMoreInstructors, ltInstructors, programBg, sendEmail, slotViews, txtClassDate,
          txtClassName, txtDuration, txtInstructors, txtMore, txtProgram, txtStartTime,
          txtSubProgram);
    }
    // Converts the failed id to its full resource name for the message. An id the resources do not
    // know would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
