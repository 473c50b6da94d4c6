/*
 * Wraps the views of the practice_edit_view layout, whose root is a RelativeLayout, in one object
 * with a typed field for each of 11 child views. Either inflate method builds the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and returns a binding
 * only when every lookup succeeds. If any child is missing, bind throws a NullPointerException
 * that names the first missing id, so no instance ever has a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PracticeEditViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnDateTime;

  @NonNull
  public final GMButton btnMeter;

  @NonNull
  public final GMButton btnPracticeType;

  @NonNull
  public final GMButton btnYard;

  @NonNull
  public final GMTextView lbRosterGroup;

  @NonNull
  public final GMTextView timeZoneTextView;

  @NonNull
  public final GMTextView txtDateTime;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtGroup;

  @NonNull
  public final GMTextView txtLocation;

  @NonNull
  public final GMEditText txtNotes;

  /**
   * Private, so bind is the only way to build an instance, and bind passes non-null views only.
   */
  private PracticeEditViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnDateTime, @NonNull GMButton btnMeter,
      @NonNull GMButton btnPracticeType, @NonNull GMButton btnYard,
      @NonNull GMTextView lbRosterGroup, @NonNull GMTextView timeZoneTextView,
      @NonNull GMTextView txtDateTime, @NonNull GMTextView txtDistance, @NonNull GMTextView txtGroup,
      @NonNull GMTextView txtLocation, @NonNull GMEditText txtNotes) {
    this.rootView = rootView;
    this.btnDateTime = btnDateTime;
    this.btnMeter = btnMeter;
    this.btnPracticeType = btnPracticeType;
    this.btnYard = btnYard;
    this.lbRosterGroup = lbRosterGroup;
    this.timeZoneTextView = timeZoneTextView;
    this.txtDateTime = txtDateTime;
    this.txtDistance = txtDistance;
    this.txtGroup = txtGroup;
    this.txtLocation = txtLocation;
    this.txtNotes = txtNotes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the
    // root, while attaching stays a separate step below.
    View root = inflater.inflate(R.layout.practice_edit_view, parent, false);
    // Attaching happens before bind, so a missing child still throws, but only after the root has
    // been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeEditViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id that failed is still readable after a break.
    int id;
    // Each failed lookup breaks out of this block to the throw below, so the first missing id in
    // this order is the one reported.
    missingId: {
      id = R.id.btnDateTime;
      LinearLayout btnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTime == null) {
        break missingId;
      }

      id = R.id.btnMeter;
      GMButton btnMeter = ViewBindings.findChildViewById(rootView, id);
      if (btnMeter == null) {
        break missingId;
      }

      id = R.id.btnPracticeType;
      GMButton btnPracticeType = ViewBindings.findChildViewById(rootView, id);
      if (btnPracticeType == null) {
        break missingId;
      }

      id = R.id.btnYard;
      GMButton btnYard = ViewBindings.findChildViewById(rootView, id);
      if (btnYard == null) {
        break missingId;
      }

      id = R.id.lbRosterGroup;
      GMTextView lbRosterGroup = ViewBindings.findChildViewById(rootView, id);
      if (lbRosterGroup == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      GMTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      GMTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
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

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new PracticeEditViewBinding((RelativeLayout) rootView, btnDateTime, btnMeter,
          btnPracticeType, btnYard, lbRosterGroup, timeZoneTextView, txtDateTime, txtDistance,
          txtGroup, txtLocation, txtNotes);
    }
    // getResourceName gives the full resource name, for example "<package>:id/btnMeter" when
    // btnDateTime was found but btnMeter was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
