/*
 * Inflates the time_picker_dlg layout, or binds one already inflated, and holds its RelativeLayout
 * root together with ten required descendants: two buttons, a title, two layouts, four
 * NumberPicker fields and a TimePicker. Callers reach these views through the public final fields
 * once a factory method returns. Every factory ends in bind, which checks the ids in declaration
 * order and stops at the first one that is absent, so a returned binding never holds a null view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class TimePickerDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final NumberPicker pckHours;

  @NonNull
  public final NumberPicker pckMinutes;

  @NonNull
  public final NumberPicker pckPercentages;

  @NonNull
  public final NumberPicker pckSeconds;

  @NonNull
  public final TimePicker timePicker;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found non-null.
   */
  private TimePickerDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content, @NonNull ODTextView lblTitle,
      @NonNull LinearLayout ltHeader, @NonNull NumberPicker pckHours,
      @NonNull NumberPicker pckMinutes, @NonNull NumberPicker pckPercentages,
      @NonNull NumberPicker pckSeconds, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.pckPercentages = pckPercentages;
    this.pckSeconds = pckSeconds;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have nothing to be turned into
    // LayoutParams against, so they stay unapplied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The addView call does the attaching,
    // so passing true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.time_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimePickerDlgBinding bind(@NonNull View rootView) {
    int id;
    // Example: if pckMinutes is missing, id equals R.id.pckMinutes when the break runs. The six
    // views already found are discarded, and the exception message carries that id's resource
    // name.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ODButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      ODTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.pckHours;
      NumberPicker pckHours = ViewBindings.findChildViewById(rootView, id);
      if (pckHours == null) {
        break missingId;
      }

      id = R.id.pckMinutes;
      NumberPicker pckMinutes = ViewBindings.findChildViewById(rootView, id);
      if (pckMinutes == null) {
        break missingId;
      }

      id = R.id.pckPercentages;
      NumberPicker pckPercentages = ViewBindings.findChildViewById(rootView, id);
      if (pckPercentages == null) {
        break missingId;
      }

      id = R.id.pckSeconds;
      NumberPicker pckSeconds = ViewBindings.findChildViewById(rootView, id);
      if (pckSeconds == null) {
        break missingId;
      }

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose root is some other class
      // throws ClassCastException.
      return new TimePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          lblTitle, ltHeader, pckHours, pckMinutes, pckPercentages, pckSeconds, timePicker);
    }
    // getResourceName turns the integer id into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
