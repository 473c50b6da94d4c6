/*
 * Gives typed, non-null access to the views of the edit_job_fm layout: a FrameLayout root and
 * sixteen views beneath it. Among them are a ListView, two Switch controls, two GMEditText inputs,
 * and the DatePickerView and AddEditTimePeriodDialog views from this app's dialogs package. Both
 * inflate methods lead into bind, which resolves each ID once and passes the views to the private
 * constructor. After that the fields are fixed references to those same view objects. The binding
 * attaches no listeners, adapters or data, so wiring the views up is left to the code that calls
 * inflate or bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.dialogs.AddEditTimePeriodDialog;
import com.elrafen.core.dialogs.DatePickerView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class EditJobFmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ODIconButton btnBack;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final GMButton btnSave;

  /**
   * dlgDatePicker and dlgTimePeriod are found like any other view in this layout's tree, so both
   * must sit in edit_job_fm under these IDs.
   */
  @NonNull
  public final DatePickerView dlgDatePicker;

  @NonNull
  public final AddEditTimePeriodDialog dlgTimePeriod;

  @NonNull
  public final GMTextView lblNotes;

  /**
   * No adapter is set on lstPeriods here, so it shows no rows until one is attached to it.
   */
  @NonNull
  public final ListView lstPeriods;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final Switch switchAllow;

  @NonNull
  public final Switch switchDisplayTime;

  @NonNull
  public final GMEditText txtName;

  @NonNull
  public final GMEditText txtNotes;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private EditJobFmBinding(@NonNull FrameLayout rootView, @NonNull ODIconButton btnBack,
      @NonNull GMButton btnCancel, @NonNull ODIconButton btnHelp, @NonNull ODIconButton btnMenu,
      @NonNull GMButton btnSave, @NonNull DatePickerView dlgDatePicker,
      @NonNull AddEditTimePeriodDialog dlgTimePeriod, @NonNull GMTextView lblNotes,
      @NonNull ListView lstPeriods, @NonNull LinearLayout ltButtons, @NonNull LinearLayout ltHeader,
      @NonNull Switch switchAllow, @NonNull Switch switchDisplayTime, @NonNull GMEditText txtName,
      @NonNull GMEditText txtNotes, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSave = btnSave;
    this.dlgDatePicker = dlgDatePicker;
    this.dlgTimePeriod = dlgTimePeriod;
    this.lblNotes = lblNotes;
    this.lstPeriods = lstPeriods;
    this.ltButtons = ltButtons;
    this.ltHeader = ltHeader;
    this.switchAllow = switchAllow;
    this.switchDisplayTime = switchDisplayTime;
    this.txtName = txtName;
    this.txtNotes = txtNotes;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditJobFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the FrameLayout root are ignored, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditJobFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left out of inflation; the parent, when given, only turns the root's
    // layout_ attributes into matching LayoutParams.
    View root = inflater.inflate(R.layout.edit_job_fm, parent, false);
    // Manual attach: a true attachToParent with a null parent throws a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static EditJobFmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor call and leaving the
    // failing ID in id for the error path below.
    missingId: {
      // Lookups run in this order and stop at the first null. For example, if switchAllow is
      // missing, the eleven lookups before it succeeded, id is R.id.switchAllow when the block
      // exits, and switchDisplayTime, txtName, txtNotes and txtTitle are never searched.
      id = R.id.btnBack;
      ODIconButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSave;
      GMButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dlgDatePicker;
      // The result is cast to DatePickerView on assignment, so a different view class under this
      // ID throws a ClassCastException instead of the missing-ID error.
      DatePickerView dlgDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dlgDatePicker == null) {
        break missingId;
      }

      id = R.id.dlgTimePeriod;
      AddEditTimePeriodDialog dlgTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (dlgTimePeriod == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lstPeriods;
      ListView lstPeriods = ViewBindings.findChildViewById(rootView, id);
      if (lstPeriods == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.switchAllow;
      Switch switchAllow = ViewBindings.findChildViewById(rootView, id);
      if (switchAllow == null) {
        break missingId;
      }

      id = R.id.switchDisplayTime;
      Switch switchDisplayTime = ViewBindings.findChildViewById(rootView, id);
      if (switchDisplayTime == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      GMEditText txtNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtNotes == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout, and it is reached only when all sixteen
      // views were found.
      return new EditJobFmBinding((FrameLayout) rootView, btnBack, btnCancel, btnHelp, btnMenu,
          btnSave, dlgDatePicker, dlgTimePeriod, lblNotes, lstPeriods, ltButtons, ltHeader,
          switchAllow, switchDisplayTime, txtName, txtNotes, txtTitle);
    }
    // The numeric ID is turned into its full resource name, ending for example in id/switchAllow,
    // so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
