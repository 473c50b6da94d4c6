/*
 * Binds short_date_picker_dlg: a RelativeLayout root with cancel and select buttons, a content
 * LinearLayout, and day, month and year number pickers. inflate creates the tree and passes it to
 * bind, which requires all six children and throws on the first absent one with its resource name.
 * The pickers are the NumberPicker class from the eternallibrary package, not
 * android.widget.NumberPicker as in ShortDatePickerViewBinding, so the picker fields of the two
 * bindings are not interchangeable.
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
import com.elrafen.eternallibrary.simonvt.numberpicker.NumberPicker;
import com.elrafen.ondeck.ui.widgets.ODButton;

public final class ShortDatePickerDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final NumberPicker pckDay;

  @NonNull
  public final NumberPicker pckMonth;

  @NonNull
  public final NumberPicker pckYear;

  private ShortDatePickerDlgBinding(@NonNull RelativeLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODButton btnSelect, @NonNull LinearLayout content, @NonNull NumberPicker pckDay,
      @NonNull NumberPicker pckMonth, @NonNull NumberPicker pckYear) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.content = content;
    this.pckDay = pckDay;
    this.pckMonth = pckMonth;
    this.pckYear = pckYear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDatePickerDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. With
   * false, parent only shapes the root's layout params.
   */
  @NonNull
  public static ShortDatePickerDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_date_picker_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDatePickerDlgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order btnCancel, btnSelect, content, pckDay, pckMonth, pckYear. If both
    // pckMonth and pckYear are absent, only pckMonth is reported, because the first break ends the
    // block.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ShortDatePickerDlgBinding((RelativeLayout) rootView, btnCancel, btnSelect, content,
          pckDay, pckMonth, pckYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
