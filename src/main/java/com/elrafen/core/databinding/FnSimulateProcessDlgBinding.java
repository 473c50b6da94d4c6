/*
 * Binds the views of a dialog layout, so callers read them as typed fields instead of looking them
 * up: Cancel and Done buttons, a date picker, a radio list container and a specific-day radio
 * button. inflate builds the view tree from the layout and passes its root to bind. bind resolves
 * the five children by id in a fixed order and returns a binding only when all exist. The first
 * missing id is turned into its resource name and thrown.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;

public final class FnSimulateProcessDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout listRadio;

  @NonNull
  public final RadioButton radioSpecificDay;

  /**
   * Only bind calls this, after checking each view, so the public final fields are never null.
   */
  private FnSimulateProcessDlgBinding(@NonNull LinearLayout rootView, @NonNull GMButton btnCancel,
      @NonNull GMButton btnDone, @NonNull DatePicker datePicker, @NonNull LinearLayout listRadio,
      @NonNull RadioButton radioSpecificDay) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.datePicker = datePicker;
    this.listRadio = listRadio;
    this.radioSpecificDay = radioSpecificDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FnSimulateProcessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout params from the XML are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FnSimulateProcessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the add can be done separately below; a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fn_simulate_process_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FnSimulateProcessDlgBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // If datePicker is absent, id is left at R.id.datePicker when the break runs, and the message
    // below names that resource; the views after it are not looked up.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.listRadio;
      LinearLayout listRadio = ViewBindings.findChildViewById(rootView, id);
      if (listRadio == null) {
        break missingId;
      }

      id = R.id.radioSpecificDay;
      RadioButton radioSpecificDay = ViewBindings.findChildViewById(rootView, id);
      if (radioSpecificDay == null) {
        break missingId;
      }

      return new FnSimulateProcessDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          datePicker, listRadio, radioSpecificDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
