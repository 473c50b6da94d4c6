/*
 * Exposes the eleven child views of the attendance_fm layout, whose root is a RelativeLayout, as
 * final typed fields. They are ODIconButton and ODCompoundCenterButton controls plus LinearLayout
 * and RelativeLayout views. Both inflate overloads inflate the layout and pass the root to bind,
 * and bind can also be called directly on a root obtained elsewhere. bind resolves every id in a
 * fixed sequence and constructs the binding only after all eleven succeed, so no field is null
 * once an instance exists. The first missing id ends binding with a NullPointerException whose
 * message carries that id's resource name.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class AttendanceFmBinding implements ViewBinding {
  /**
   * Private and final; callers get it through getRoot, typed as RelativeLayout to match the cast
   * in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnAttendanceHistory;

  @NonNull
  public final ODIconButton btnHelp;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODIconButton btnSettings;

  @NonNull
  public final ODCompoundCenterButton btnTakeAttendance;

  @NonNull
  public final LinearLayout ltButtonAttendanceHistory;

  @NonNull
  public final LinearLayout ltButtonTakeAttendance;

  @NonNull
  public final RelativeLayout ltContent;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout ltTab;

  @NonNull
  public final LinearLayout msPracticeContainer;

  /**
   * Only bind calls this, and only with eleven non-null children and the cast root.
   */
  private AttendanceFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnAttendanceHistory, @NonNull ODIconButton btnHelp,
      @NonNull ODIconButton btnMenu, @NonNull ODIconButton btnSettings,
      @NonNull ODCompoundCenterButton btnTakeAttendance,
      @NonNull LinearLayout ltButtonAttendanceHistory, @NonNull LinearLayout ltButtonTakeAttendance,
      @NonNull RelativeLayout ltContent, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout ltTab, @NonNull LinearLayout msPracticeContainer) {
    this.rootView = rootView;
    this.btnAttendanceHistory = btnAttendanceHistory;
    this.btnHelp = btnHelp;
    this.btnMenu = btnMenu;
    this.btnSettings = btnSettings;
    this.btnTakeAttendance = btnTakeAttendance;
    this.ltButtonAttendanceHistory = ltButtonAttendanceHistory;
    this.ltButtonTakeAttendance = ltButtonTakeAttendance;
    this.ltContent = ltContent;
    this.ltHeader = ltHeader;
    this.ltTab = ltTab;
    this.msPracticeContainer = msPracticeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides layout params here. Attaching happens in the next step,
    // so that bind receives the inflated root rather than the parent. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.attendance_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceFmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Lookups run in field order, and each one sets id first. After a break, id therefore names
    // exactly the view that failed, and the views already found are dropped.
    missingId: {
      id = R.id.btnAttendanceHistory;
      // Typed lookup: a view with this id but another class gives ClassCastException at this
      // assignment, not the missing-view error below.
      ODCompoundCenterButton btnAttendanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceHistory == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ODIconButton btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      ODIconButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnTakeAttendance;
      ODCompoundCenterButton btnTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAttendance == null) {
        break missingId;
      }

      id = R.id.ltButtonAttendanceHistory;
      LinearLayout ltButtonAttendanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (ltButtonAttendanceHistory == null) {
        break missingId;
      }

      id = R.id.ltButtonTakeAttendance;
      LinearLayout ltButtonTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltButtonTakeAttendance == null) {
        break missingId;
      }

      id = R.id.ltContent;
      RelativeLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.ltTab;
      LinearLayout ltTab = ViewBindings.findChildViewById(rootView, id);
      if (ltTab == null) {
        break missingId;
      }

      id = R.id.msPracticeContainer;
      LinearLayout msPracticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (msPracticeContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eleven lookups; a root of another type throws
      // ClassCastException here.
      return new AttendanceFmBinding((RelativeLayout) rootView, btnAttendanceHistory, btnHelp,
          btnMenu, btnSettings, btnTakeAttendance, ltButtonAttendanceHistory,
          ltButtonTakeAttendance, ltContent, ltHeader, ltTab, msPracticeContainer);
    }
    // Example: a layout without msPracticeContainer passes the first ten checks and leaves id at
    // R.id.msPracticeContainer, so the message ends with id/msPracticeContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
