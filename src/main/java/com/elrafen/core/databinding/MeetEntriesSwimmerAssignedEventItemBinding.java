/*
 * Binds one assigned-event row for a swimmer under a LinearLayout root. It holds status and
 * swim-up image icons, text fields for number, age group, course, handedness and entry time, and a
 * bottom line. inflate builds the row and passes it to bind. bind checks the eight children in
 * alphabetical order and throws for the first absent one, so a returned binding never holds null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerAssignedEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Typed as ImageView, whereas the approved-events row holds its icons as plain View. The element
   * with this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView icnStatus;

  @NonNull
  public final ImageView icnSwimup;

  @NonNull
  public final GMTextView txtAgeGroup;

  @NonNull
  public final GMTextView txtCourse;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtNumber;

  /**
   * Private: bind is the only caller, and it supplies every view only after its lookup succeeded.
   */
  private MeetEntriesSwimmerAssignedEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView icnStatus, @NonNull ImageView icnSwimup,
      @NonNull GMTextView txtAgeGroup, @NonNull GMTextView txtCourse,
      @NonNull GMTextView txtEntryTime, @NonNull GMTextView txtHanded,
      @NonNull GMTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.txtAgeGroup = txtAgeGroup;
    this.txtCourse = txtCourse;
    this.txtEntryTime = txtEntryTime;
    this.txtHanded = txtHanded;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand with a null parent, so the row is returned detached and the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the row itself; passing parent still
    // lets the row's layout params be built for it.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_assigned_event_item, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerAssignedEventItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // The search covers descendants of rootView but not rootView itself. If rootView is not a
      // ViewGroup, this returns null and bind fails on bottomLine.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      ImageView icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      ImageView icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      GMTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtCourse;
      GMTextView txtCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtCourse == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new MeetEntriesSwimmerAssignedEventItemBinding((LinearLayout) rootView, bottomLine,
          icnStatus, icnSwimup, txtAgeGroup, txtCourse, txtEntryTime, txtHanded, txtNumber);
    }
    // Reached only by a break. For example, if txtCourse is absent, id still equals R.id.txtCourse
    // and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
