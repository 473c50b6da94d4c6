/*
 * Wraps the date_picker_dlg layout so callers get its eleven child views as typed, non-null fields
 * instead of looking each one up themselves. Either inflate overload builds the view tree and
 * hands its top view to bind, which looks up every id in a fixed order, casts each match to its
 * declared widget type and passes them all to the private constructor. If any id is absent, bind
 * throws before an instance exists, so a constructed binding has every field set. The fields are
 * final and assigned once, so the binding stays tied to the one view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker;
import com.elrafen.gomocomponents.widgets.GMDatePicker;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class DatePickerDlgBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed only through getRoot and typed as RelativeLayout because
   * bind casts the view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMDatePicker datePicker;

  @NonNull
  public final ODTextView lblTitle;

  @NonNull
  public final LinearLayout ltHeader;

  /**
   * pckAPM, pckDate, pckHours and pckMinutes use the NumberPicker from the eternallibrary package,
   * not android.widget.NumberPicker, so they are a different type from the same-named fields in
   * DatePickerViewBinding.
   */
  @NonNull
  public final NumberPicker pckAPM;

  @NonNull
  public final NumberPicker pckDate;

  @NonNull
  public final NumberPicker pckHours;

  @NonNull
  public final NumberPicker pckMinutes;

  @NonNull
  public final TimePicker timePicker;

  private DatePickerDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content, @NonNull GMDatePicker datePicker,
      @NonNull ODTextView lblTitle, @NonNull LinearLayout ltHeader, @NonNull NumberPicker pckAPM,
      @NonNull NumberPicker pckDate, @NonNull NumberPicker pckHours, @NonNull NumberPicker pckMinutes,
      @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.datePicker = datePicker;
    this.lblTitle = lblTitle;
    this.ltHeader = ltHeader;
    this.pckAPM = pckAPM;
    this.pckDate = pckDate;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater creates no LayoutParams for the root, so the layout_
   * attributes on its top element are not applied and the caller places the root itself.
   */
  @NonNull
  public static DatePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested: the parent still supplies
    // LayoutParams for the root, and the call returns the layout's own top view rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.date_picker_dlg, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming the first missing
    // view; views are checked in this fixed order and only that first one is reported.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the views below rootView; its generic result is cast to
      // ODButton on assignment, so a view of another type under this id throws ClassCastException
      // rather than yielding null.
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

      id = R.id.datePicker;
      GMDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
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

      id = R.id.pckAPM;
      NumberPicker pckAPM = ViewBindings.findChildViewById(rootView, id);
      if (pckAPM == null) {
        break missingId;
      }

      id = R.id.pckDate;
      NumberPicker pckDate = ViewBindings.findChildViewById(rootView, id);
      if (pckDate == null) {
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

      id = R.id.timePicker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new DatePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          datePicker, lblTitle, ltHeader, pckAPM, pckDate, pckHours, pckMinutes, timePicker);
    }
    // getResourceName turns the numeric id into a package:id/name string, so a missing btnSelect
    // gives a message ending in id/btnSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
