/*
 * Holds typed references to the views of the ondeck_practice_attendance_detail_view layout, so
 * callers can reach them without repeated lookups. A caller either inflates the layout through one
 * of the two inflate methods or hands an already inflated root to bind. Both paths end in bind,
 * which looks up each required id once and passes the results to the private constructor. The
 * resulting object points into the same view tree as its root, so it is useful only while that
 * tree is in use. If any required id is absent, no binding is made and an exception names the
 * first missing id.
 */
package com.elrafen.ondeck.databinding;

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
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckPracticeAttendanceDetailViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the given view to RelativeLayout, so the layout's top
   * element must be a RelativeLayout or a subclass; otherwise a ClassCastException is thrown
   * before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and is set once by the constructor to a view found under
   * rootView. None can be replaced later, so a new binding is needed after the layout is inflated
   * again.
   */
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
   * Typed as plain View, so only View members are reachable through this field; a narrower type
   * needs an explicit cast by the caller.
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
   * Also typed as plain View, like icnAttendanceDisplaySettings.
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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. It only stores references and does no lookups of its own.
   */
  private OndeckPracticeAttendanceDetailViewBinding(@NonNull RelativeLayout rootView,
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
    // Returns the same object that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static OndeckPracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and nothing is
    // attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckPracticeAttendanceDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so LayoutInflater uses parent only to build
    // the root's layout params. Attaching is done separately below, so the returned view is the
    // layout root rather than parent.
    View root = inflater.inflate(R.layout.ondeck_practice_attendance_detail_view, parent, false);
    // When attachToParent is true, the caller must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run the same way whether or not the view was attached above.
    return bind(root);
  }

  @NonNull
  public static OndeckPracticeAttendanceDetailViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // while id still holds that lookup's id. Lookups run in a fixed order, so if several views are
    // absent only the first is reported. Each findViewById searches rootView and its descendants.
    missingId: {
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

      // Reached only when all nineteen lookups returned a view.
      return new OndeckPracticeAttendanceDetailViewBinding((RelativeLayout) rootView, btnAdd,
          btnAttendanceDisplaySettings, btnDistance, btnSave, btnVoiceNote, chkSelectAll,
          controlContainer, icnAttendanceDisplaySettings, lblMemberCountInfo, llSearch, lstSwimmers,
          ltCount, ltVoiceNote, sepVoiceNote, toolBar, txtAttendancePercentage, txtCount, txtDistance,
          txtDistanceUnit);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, if btnAdd
    // were absent, the message would end with id/btnAdd, preceded by the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller never receives a binding with a null field.
    // Nothing in this class catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
