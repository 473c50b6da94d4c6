/*
 * Gives typed access to the twelve child views of the attendance_history_swimmer_item layout under
 * its LinearLayout root. The two inflate overloads create the layout and pass the root to bind.
 * bind finds each child by ID in a fixed order and calls the private constructor only when all
 * twelve are present. A missing child stops binding with a NullPointerException that names its ID.
 * As a result, a layout change that drops or renames one of these IDs fails when bind runs, not
 * later when the field is used.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AttendanceNoteView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class AttendanceHistorySwimmerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttendanceNoteView attNoteView;

  /**
   * A plain View, so this lookup checks only that the ID exists, not the view's class.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Also a plain View; any widget type may carry this ID in the layout.
   */
  @NonNull
  public final View sepLocation;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtDOB;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtGroup;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final GMTextView txtYrs;

  /**
   * Reachable only from bind after every lookup has returned non-null. The public fields are
   * final, so each instance stays tied to the one view tree it was bound from.
   */
  private AttendanceHistorySwimmerItemBinding(@NonNull LinearLayout rootView,
      @NonNull AttendanceNoteView attNoteView, @NonNull View bottomLine,
      @NonNull View sepLocation, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtDOB, @NonNull GMTextView txtGender,
      @NonNull GMTextView txtGroup, @NonNull GMTextView txtLocation, @NonNull GMTextView txtName,
      @NonNull GMTextView txtStatus, @NonNull GMTextView txtYrs) {
    this.rootView = rootView;
    this.attNoteView = attNoteView;
    this.bottomLine = bottomLine;
    this.sepLocation = sepLocation;
    this.swimmerAvatar = swimmerAvatar;
    this.txtCount = txtCount;
    this.txtDOB = txtDOB;
    this.txtGender = txtGender;
    this.txtGroup = txtGroup;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
    this.txtStatus = txtStatus;
    this.txtYrs = txtYrs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistorySwimmerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no container-specific
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistorySwimmerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the item root itself. The parent, when
    // given, supplies the LayoutParams type.
    View root = inflater.inflate(R.layout.attendance_history_swimmer_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; calling with a null parent and attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistorySwimmerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing. For
      // example, if both txtDOB and txtYrs are absent, id is R.id.txtDOB at the break, because
      // txtDOB is checked first.
      id = R.id.attNoteView;
      // findChildViewById is generic, so its result is cast to AttendanceNoteView at this
      // assignment. A view of an unrelated class under this ID throws ClassCastException instead
      // of breaking out of the block.
      AttendanceNoteView attNoteView = ViewBindings.findChildViewById(rootView, id);
      if (attNoteView == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.sepLocation;
      View sepLocation = ViewBindings.findChildViewById(rootView, id);
      if (sepLocation == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDOB;
      GMTextView txtDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtDOB == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtGroup;
      GMTextView txtGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtGroup == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      GMTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtYrs;
      GMTextView txtYrs = ViewBindings.findChildViewById(rootView, id);
      if (txtYrs == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if bind was given a root of
      // another type.
      return new AttendanceHistorySwimmerItemBinding((LinearLayout) rootView, attNoteView,
          bottomLine, sepLocation, swimmerAvatar, txtCount, txtDOB, txtGender, txtGroup,
          txtLocation, txtName, txtStatus, txtYrs);
    }
    // The numeric ID is turned into its resource name so the message shows which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
