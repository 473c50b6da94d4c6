/*
 * Binds the number_picker_with_selector_wheel merge layout, whose children go directly into a
 * parent the caller supplies. The layout has no root of its own, so the parent itself serves as
 * the binding root. bind resolves the single required CustomEditText from that parent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker.CustomEditText;

/**
 * View binding for the number_picker_with_selector_wheel.xml merge layout.
 */

public final class NumberPickerWithSelectorWheelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomEditText npNumberpickerInput;

  private NumberPickerWithSelectorWheelBinding(@NonNull View rootView,
      @NonNull CustomEditText npNumberpickerInput) {
    this.rootView = rootView;
    this.npNumberpickerInput = npNumberpickerInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into an existing parent, so a null parent is rejected
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. The returned view is ignored and bind is called
    // on parent, so the search covers the merged children as well as anything parent already held.
    inflater.inflate(R.layout.number_picker_with_selector_wheel, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberPickerWithSelectorWheelBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports the id that failed.
    int id;
    missingId: {
      id = R.id.np__numberpicker_input;
      CustomEditText npNumberpickerInput = ViewBindings.findChildViewById(rootView, id);
      if (npNumberpickerInput == null) {
        break missingId;
      }

      return new NumberPickerWithSelectorWheelBinding(rootView, npNumberpickerInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
