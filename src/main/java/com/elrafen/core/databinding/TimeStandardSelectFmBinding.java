/*
 * Holds typed references to the time_standard_select_fm layout's children: two GMButtons, a menu
 * ODIconButton, action and header LinearLayouts and a TimeStandardSelectView, all under a
 * RelativeLayout root. Unlike TimeStandardSelectDialogBinding, ltAction here is a plain
 * LinearLayout, and the cancel and done buttons are bound directly as fields of this class.
 * Callers get an instance through inflate, which delegates to bind, or by calling bind on an
 * already inflated view. bind fails fast with a NullPointerException naming the first absent id.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.timestandards.regions.TimeStandardSelectView;

public final class TimeStandardSelectFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final TimeStandardSelectView timeStandardSelectView;

  /**
   * Private; bind is the only caller and passes it only views it has found.
   */
  private TimeStandardSelectFmBinding(@NonNull RelativeLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull ODIconButton btnMenu,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltHeader,
      @NonNull TimeStandardSelectView timeStandardSelectView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.btnMenu = btnMenu;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.timeStandardSelectView = timeStandardSelectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStandardSelectFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeStandardSelectFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.time_standard_select_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeStandardSelectFmBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error message.
    int id;
    missingId: {
      // The search covers every depth below the root, so the buttons are found wherever they sit
      // in the tree, including inside the containers looked up later.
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

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.timeStandardSelectView;
      TimeStandardSelectView timeStandardSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeStandardSelectView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all six children were found.
      return new TimeStandardSelectFmBinding((RelativeLayout) rootView, btnCancel, btnDone, btnMenu,
          ltAction, ltHeader, timeStandardSelectView);
    }
    // id holds the value assigned just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
