/*
 * Binds short_date_picker_view, a LinearLayout with cancel and select buttons and day, month and
 * year pickers of type android.widget.NumberPicker. Unlike the dialog binding, it has no content
 * container field and its root is a LinearLayout. bind checks the five children in order and
 * throws a NullPointerException naming the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class ShortDatePickerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final NumberPicker pckDay;

  @NonNull
  public final NumberPicker pckMonth;

  @NonNull
  public final NumberPicker pckYear;

  private ShortDatePickerViewBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull NumberPicker pckDay, @NonNull NumberPicker pckMonth,
      @NonNull NumberPicker pckYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.pckDay = pckDay;
    this.pckMonth = pckMonth;
    this.pckYear = pckYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent without attaching lets the inflater build layout params for the root. When
   * attachToParent is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static ShortDatePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_date_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDatePickerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so after a break it identifies the first missing
    // child. With all five present, the return inside the block runs and the throw is never
    // reached.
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

      id = R.id.pckDay;
      NumberPicker pckDay = ViewBindings.findChildViewById(rootView, id);
      if (pckDay == null) {
        break missingId;
      }

      id = R.id.pckMonth;
      NumberPicker pckMonth = ViewBindings.findChildViewById(rootView, id);
      if (pckMonth == null) {
        break missingId;
      }

      id = R.id.pckYear;
      NumberPicker pckYear = ViewBindings.findChildViewById(rootView, id);
      if (pckYear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException.
      return new ShortDatePickerViewBinding((LinearLayout) rootView, btnCancel, btnSelect, pckDay,
          pckMonth, pckYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
