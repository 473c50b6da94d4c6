/*
 * Wraps the date_picker_view layout, exposing its pickers as typed fields and its bottomButtons
 * area as a nested PartialDlgActionButtons2Binding. The inflate overloads build the tree and pass
 * its top view to bind, which resolves each id in order, binds the nested layout from the
 * container view found under bottomButtons, and only then constructs the instance. A missing id
 * makes bind throw NullPointerException naming that id, so no partly filled binding is returned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMDatePicker;

public final class DatePickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding of the included button layout rather than the container view found under
   * bottomButtons.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final GMDatePicker datePicker;

  /**
   * These pickers are android.widget.NumberPicker, a different type from the same-named fields in
   * DatePickerDlgBinding.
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

  private DatePickerViewBinding(@NonNull LinearLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull GMDatePicker datePicker,
      @NonNull NumberPicker pckAPM, @NonNull NumberPicker pckDate, @NonNull NumberPicker pckHours,
      @NonNull NumberPicker pckMinutes, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.datePicker = datePicker;
    this.pckAPM = pckAPM;
    this.pckDate = pckDate;
    this.pckHours = pckHours;
    this.pckMinutes = pckMinutes;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so the inflater returns the layout's top view, not the
    // parent; attaching is done by addView below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the first absent view in this
    // order.
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The nested binding is built from the view found under bottomButtons, before the remaining
      // views here are checked.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.datePicker;
      GMDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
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

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DatePickerViewBinding((LinearLayout) rootView, binding_bottomButtons, datePicker,
          pckAPM, pckDate, pckHours, pckMinutes, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
