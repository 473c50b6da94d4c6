/*
 * Binds the ama_classship_change_time_dlg layout's five child views to typed fields over a
 * LinearLayout root: two buttons, a content container, a DatePicker and a title text. The inflate
 * overloads build the view tree and hand it to bind. bind resolves the ids in the order btnCancel,
 * btnDone, content, datePicker, tvTitleName, and returns an instance only when all five resolve;
 * otherwise it throws, naming the first one missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AmaClassshipChangeTimeDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final GMTextView tvTitleName;

  private AmaClassshipChangeTimeDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout content,
      @NonNull DatePicker datePicker, @NonNull GMTextView tvTitleName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.content = content;
    this.datePicker = datePicker;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is left to addView, so that bind
    // wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.ama_classship_change_time_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmaClassshipChangeTimeDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so on any break it names the view that was not found.
    // For instance, a missing datePicker leaves id as R.id.datePicker, and tvTitleName is never
    // searched.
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      GMTextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top view is
      // of another class.
      return new AmaClassshipChangeTimeDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          content, datePicker, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first absent view only; later ids are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
