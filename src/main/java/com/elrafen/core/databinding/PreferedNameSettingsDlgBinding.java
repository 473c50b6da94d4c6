/*
 * Gives typed access to the views of the prefered_name_settings_dlg layout, whose root is a
 * RelativeLayout. Either inflate overload creates that root and passes it to bind, which looks up
 * six children by id and stops at the first that is absent, throwing with that id's resource name.
 * Otherwise the private constructor stores the views in final fields.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PreferedNameSettingsDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODButton btnDone;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ODTextView title;

  @NonNull
  public final ODTextView txtLabel;

  /**
   * The argument order must match the call in bind. btnCancel and btnDone share the type ODButton,
   * and title and txtLabel share ODTextView, so swapping either pair would still compile.
   */
  private PreferedNameSettingsDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull ODButton btnCancel, @NonNull ODButton btnDone, @NonNull CheckBox chkSelect,
      @NonNull LinearLayout content, @NonNull ODTextView title, @NonNull ODTextView txtLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.chkSelect = chkSelect;
    this.content = content;
    this.title = title;
    this.txtLabel = txtLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferedNameSettingsDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferedNameSettingsDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here, because attaching would make inflate return parent instead of
    // the dialog's root, which bind requires. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.prefered_name_settings_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferedNameSettingsDlgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out of this block with id still set. For example, if btnDone is
    // missing, the exception names R.id.btnDone even though btnCancel was found.
    missingId: {
      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      ODButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      ODTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      ODTextView txtLabel = rootView.findViewById(id);
      if (txtLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view exception.
      return new PreferedNameSettingsDlgBinding((RelativeLayout) rootView, btnCancel, btnDone,
          chkSelect, content, title, txtLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
