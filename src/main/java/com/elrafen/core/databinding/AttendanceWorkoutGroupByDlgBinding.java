/*
 * Binds the attendance_workout_group_by_dlg layout, holding its root RelativeLayout and eleven
 * child views: two ODButtons, four RadioButtons, a content LinearLayout and four ODTextViews. Both
 * inflate methods pass the new view tree to bind, which checks each view in order and returns a
 * binding only when all are present, or throws naming the first absent one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceWorkoutGroupByDlgBinding implements ViewBinding {
  /**
   * The top-level view returned by getRoot, typed as RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The eleven public fields are final and assigned once, each from a lookup that bind has already
   * checked against null.
   */
  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final RadioButton btnLocation;

  @NonNull
  public final RadioButton btnRecent;

  @NonNull
  public final RadioButton btnRoster;

  @NonNull
  public final RadioButton btnSwimmer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView txtLocation;

  @NonNull
  public final ODTextView txtRecent;

  @NonNull
  public final ODTextView txtRoster;

  @NonNull
  public final ODTextView txtSwimmer;

  /**
   * Private, so an instance can only be built through bind with every view present.
   */
  private AttendanceWorkoutGroupByDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull RadioButton btnLocation,
      @NonNull RadioButton btnRecent, @NonNull RadioButton btnRoster,
      @NonNull RadioButton btnSwimmer, @NonNull LinearLayout content,
      @NonNull ODTextView txtLocation, @NonNull ODTextView txtRecent, @NonNull ODTextView txtRoster,
      @NonNull ODTextView txtSwimmer) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnLocation = btnLocation;
    this.btnRecent = btnRecent;
    this.btnRoster = btnRoster;
    this.btnSwimmer = btnSwimmer;
    this.content = content;
    this.txtLocation = txtLocation;
    this.txtRecent = txtRecent;
    this.txtRoster = txtRoster;
    this.txtSwimmer = txtSwimmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent for layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the dialog root and not the parent, which
    // keeps bind working on the right view.
    View root = inflater.inflate(R.layout.attendance_workout_group_by_dlg, parent, false);
    // When attaching, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceWorkoutGroupByDlgBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so its last value survives a break.
    int id;
    // Checks run from btnCancel to txtSwimmer. If the four RadioButtons and content are found but
    // txtLocation is not, id is R.id.txtLocation at the break, and the later text views are never
    // looked up.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      RadioButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnRecent;
      RadioButton btnRecent = ViewBindings.findChildViewById(rootView, id);
      if (btnRecent == null) {
        break missingId;
      }

      id = R.id.btnRoster;
      RadioButton btnRoster = ViewBindings.findChildViewById(rootView, id);
      if (btnRoster == null) {
        break missingId;
      }

      id = R.id.btnSwimmer;
      RadioButton btnSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (btnSwimmer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      ODTextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtRecent;
      ODTextView txtRecent = ViewBindings.findChildViewById(rootView, id);
      if (txtRecent == null) {
        break missingId;
      }

      id = R.id.txtRoster;
      ODTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      id = R.id.txtSwimmer;
      ODTextView txtSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmer == null) {
        break missingId;
      }

      // Only reached with all eleven views non-null; a root of another layout type makes the cast
      // throw.
      return new AttendanceWorkoutGroupByDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          btnLocation, btnRecent, btnRoster, btnSwimmer, content, txtLocation, txtRecent,
          txtRoster, txtSwimmer);
    }
    // The failing id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
