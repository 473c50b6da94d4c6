/*
 * Gives typed access to the views of the add_edit_time_period_dlg layout. Both inflate overloads
 * build the view tree from that layout and hand its root to bind. bind looks up twelve child views
 * by ID in a fixed order and passes them to the private constructor. If any child is absent, bind
 * throws a NullPointerException naming it, so an instance never holds a null view. The root must
 * be a RelativeLayout, and the same object is also stored as viewEscape.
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
import com.elrafen.ondeck.ui.widgets.ODTwoUnitTimeInputView;

public final class AddEditTimePeriodDlgBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind stores the same root object in viewEscape, so both refer to
   * one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnClone;

  @NonNull
  public final GMButton btnClose;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout ltTimeZone;

  @NonNull
  public final GMTextView timeZoneTextView;

  @NonNull
  public final ODTwoUnitTimeInputView txtDuration;

  @NonNull
  public final GMTextView txtEndDate;

  @NonNull
  public final GMTextView txtJobName;

  @NonNull
  public final GMEditText txtPoints;

  @NonNull
  public final GMEditText txtSlots;

  @NonNull
  public final GMTextView txtStartDate;

  @NonNull
  public final GMTextView txtSubTitle;

  /**
   * Not found by ID: bind fills it with the root view itself, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout viewEscape;

  private AddEditTimePeriodDlgBinding(@NonNull RelativeLayout rootView, @NonNull GMButton btnClone,
      @NonNull GMButton btnClose, @NonNull GMButton btnDone, @NonNull LinearLayout ltTimeZone,
      @NonNull GMTextView timeZoneTextView, @NonNull ODTwoUnitTimeInputView txtDuration,
      @NonNull GMTextView txtEndDate, @NonNull GMTextView txtJobName, @NonNull GMEditText txtPoints,
      @NonNull GMEditText txtSlots, @NonNull GMTextView txtStartDate, @NonNull GMTextView txtSubTitle,
      @NonNull RelativeLayout viewEscape) {
    this.rootView = rootView;
    this.btnClone = btnClone;
    this.btnClose = btnClose;
    this.btnDone = btnDone;
    this.ltTimeZone = ltTimeZone;
    this.timeZoneTextView = timeZoneTextView;
    this.txtDuration = txtDuration;
    this.txtEndDate = txtEndDate;
    this.txtJobName = txtJobName;
    this.txtPoints = txtPoints;
    this.txtSlots = txtSlots;
    this.txtStartDate = txtStartDate;
    this.txtSubTitle = txtSubTitle;
    this.viewEscape = viewEscape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true the inflater would return parent rather than the
    // layout's own root, and bind would then run on the wrong view. parent still supplies matching
    // layout parameters.
    View root = inflater.inflate(R.layout.add_edit_time_period_dlg, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEditTimePeriodDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the first view that was not
    // found. For example, if btnClone and btnClose are found but btnDone is not, the exception
    // reports btnDone and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.btnClone;
      // findChildViewById searches beneath rootView, so each of these IDs must belong to a
      // descendant and not to the root.
      GMButton btnClone = ViewBindings.findChildViewById(rootView, id);
      if (btnClone == null) {
        break missingId;
      }

      id = R.id.btnClose;
      GMButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ltTimeZone;
      LinearLayout ltTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (ltTimeZone == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      GMTextView timeZoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      ODTwoUnitTimeInputView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtEndDate;
      GMTextView txtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (txtEndDate == null) {
        break missingId;
      }

      id = R.id.txtJobName;
      GMTextView txtJobName = ViewBindings.findChildViewById(rootView, id);
      if (txtJobName == null) {
        break missingId;
      }

      id = R.id.txtPoints;
      GMEditText txtPoints = ViewBindings.findChildViewById(rootView, id);
      if (txtPoints == null) {
        break missingId;
      }

      id = R.id.txtSlots;
      GMEditText txtSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtSlots == null) {
        break missingId;
      }

      id = R.id.txtStartDate;
      GMTextView txtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartDate == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      GMTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a RelativeLayout fails here
      // with a ClassCastException.
      RelativeLayout viewEscape = (RelativeLayout) rootView;

      return new AddEditTimePeriodDlgBinding((RelativeLayout) rootView, btnClone, btnClose, btnDone,
          ltTimeZone, timeZoneTextView, txtDuration, txtEndDate, txtJobName, txtPoints, txtSlots,
          txtStartDate, txtSubTitle, viewEscape);
    }
    // Reached only through a break; getResourceName turns the numeric ID left in id into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
