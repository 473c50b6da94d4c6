/*
 * Gives typed access to the nineteen child views of the sw_practice_attendance_detail_view layout,
 * whose root must be a RelativeLayout. Callers use inflate, or call bind directly on a view
 * inflated elsewhere. inflate creates the hierarchy, and bind resolves every required ID in a
 * fixed order. bind stops at the first ID that finds nothing and throws, so a returned binding
 * always has every field set. After construction the binding only holds references; it keeps no
 * other state and does no further lookups.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

public final class SwPracticeAttendanceDetailViewBinding implements ViewBinding {
  /**
   * getRoot returns this, and bind casts it from the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ODButton btnSave;

  @NonNull
  public final ImageButton btnVoiceNote;

  @NonNull
  public final CheckBox chkSelectAll;

  @NonNull
  public final LinearLayout controlContainer;

  /**
   * This is typed as a plain View, so the layout may use any widget for this ID without breaking
   * bind.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final ODTextView lblMemberCountInfo;

  @NonNull
  public final FrameLayout llSearch;

  @NonNull
  public final RecyclerView lstSwimmers;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final RelativeLayout ltVoiceNote;

  /**
   * Like icnAttendanceDisplaySettings, this is a plain View, so any widget type under this ID is
   * accepted.
   */
  @NonNull
  public final View sepVoiceNote;

  @NonNull
  public final MsToolBar toolBar;

  @NonNull
  public final ODTextView txtAttendancePercentage;

  @NonNull
  public final ODTextView txtCount;

  @NonNull
  public final ODTextView txtDistance;

  @NonNull
  public final ODTextView txtDistanceUnit;

  /**
   * This is private, so instances come only from bind after all nineteen lookups have succeeded.
   */
  private SwPracticeAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAdd, @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull RelativeLayout btnDistance, @NonNull ODButton btnSave,
      @NonNull ImageButton btnVoiceNote, @NonNull CheckBox chkSelectAll,
      @NonNull LinearLayout controlContainer, @NonNull View icnAttendanceDisplaySettings,
      @NonNull ODTextView lblMemberCountInfo, @NonNull FrameLayout llSearch,
      @NonNull RecyclerView lstSwimmers, @NonNull RelativeLayout ltCount,
      @NonNull RelativeLayout ltVoiceNote, @NonNull View sepVoiceNote, @NonNull MsToolBar toolBar,
      @NonNull ODTextView txtAttendancePercentage, @NonNull ODTextView txtCount,
      @NonNull ODTextView txtDistance, @NonNull ODTextView txtDistanceUnit) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDistance = btnDistance;
    this.btnSave = btnSave;
    this.btnVoiceNote = btnVoiceNote;
    this.chkSelectAll = chkSelectAll;
    this.controlContainer = controlContainer;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.lblMemberCountInfo = lblMemberCountInfo;
    this.llSearch = llSearch;
    this.lstSwimmers = lstSwimmers;
    this.ltCount = ltCount;
    this.ltVoiceNote = ltVoiceNote;
    this.sepVoiceNote = sepVoiceNote;
    this.toolBar = toolBar;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtCount = txtCount;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwPracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so its root gets no parent-specific layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwPracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params while attach stays false. Attaching inside the
    // inflater would return the parent, not the layout root that bind expects.
    View root = inflater.inflate(R.layout.sw_practice_attendance_detail_view, parent, false);
    if (attachToParent) {
      // The view is attached here, after inflation, only when the caller asks; true needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwPracticeAttendanceDetailViewBinding bind(@NonNull View rootView) {
        // id is rewritten before each lookup, so on a break it names the view that was not found.
        // Views after that one are never searched.
        int id;
        missingId: {
      // findViewById searches rootView and all its descendants, so a view with this ID anywhere in
      // the subtree satisfies the check.
      id = R.id.btnAdd;
      ImageButton btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = rootView.findViewById(id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = rootView.findViewById(id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ODButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnVoiceNote;
      ImageButton btnVoiceNote = rootView.findViewById(id);
      if (btnVoiceNote == null) {
        break missingId;
      }

      id = R.id.chkSelectAll;
      CheckBox chkSelectAll = rootView.findViewById(id);
      if (chkSelectAll == null) {
        break missingId;
      }

      // The layout ID is control_container while the field is controlContainer. Renaming the ID in
      // XML means changing this R.id reference too.
      id = R.id.control_container;
      LinearLayout controlContainer = rootView.findViewById(id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = rootView.findViewById(id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.lblMemberCountInfo;
      ODTextView lblMemberCountInfo = rootView.findViewById(id);
      if (lblMemberCountInfo == null) {
        break missingId;
      }

      id = R.id.llSearch;
      FrameLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lstSwimmers;
      // The RecyclerView is only located here; no adapter or layout manager is set, so the caller
      // must set both.
      RecyclerView lstSwimmers = rootView.findViewById(id);
      if (lstSwimmers == null) {
        break missingId;
      }

      id = R.id.ltCount;
      RelativeLayout ltCount = rootView.findViewById(id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltVoiceNote;
      RelativeLayout ltVoiceNote = rootView.findViewById(id);
      if (ltVoiceNote == null) {
        break missingId;
      }

      id = R.id.sepVoiceNote;
      View sepVoiceNote = rootView.findViewById(id);
      if (sepVoiceNote == null) {
        break missingId;
      }

      id = R.id.toolBar;
      // The lookup is assigned to the MsToolBar type, so a view of another class under this ID
      // fails with ClassCastException rather than a null.
      MsToolBar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      ODTextView txtAttendancePercentage = rootView.findViewById(id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtCount;
      ODTextView txtCount = rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      ODTextView txtDistance = rootView.findViewById(id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      ODTextView txtDistanceUnit = rootView.findViewById(id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, matching the rootView field
      // type.
      return new SwPracticeAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd,
          btnAttendanceDisplaySettings, btnDistance, btnSave, btnVoiceNote, chkSelectAll,
          controlContainer, icnAttendanceDisplaySettings, lblMemberCountInfo, llSearch, lstSwimmers,
          ltCount, ltVoiceNote, sepVoiceNote, toolBar, txtAttendancePercentage, txtCount,
          txtDistance, txtDistanceUnit);
    }
    // getResourceName gives the full name of the first missing ID. For example, if the layout had
    // no chkSelectAll but every earlier ID was present, the message would end in a name of the
    // form package:id/chkSelectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
