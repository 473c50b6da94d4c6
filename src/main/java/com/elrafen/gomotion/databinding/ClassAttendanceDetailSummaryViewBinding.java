/*
 * Holds typed references to the attendance detail summary layout: clickable containers for display
 * settings and distance, a voice note button with its container, several separator views and the
 * attendance and distance text views. inflate produces the tree and passes its root to bind, which
 * can also be used on an existing tree. bind looks up ten child ids in a fixed order and returns
 * an instance only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The root is a LinearLayout, exposed by getRoot.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Built only by bind via the private constructor; every public field is final and non-null once an
 * instance exists.
 */
public final class ClassAttendanceDetailSummaryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, not a button class; bind requires only that the view under this id is
   * a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ImageButton btnVoiceNote;

  /**
   * Typed as plain View, so any view class under this id passes the assignment in bind.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout ltVoiceNote;

  /**
   * Plain View like the other separator, so bind checks only that it exists, not its class.
   */
  @NonNull
  public final View sepVoiceNote;

  @NonNull
  public final View separateDistanceLine;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtDistanceUnit;

  /**
   * Private; each argument has already passed the null check in bind.
   */
  private ClassAttendanceDetailSummaryViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings, @NonNull RelativeLayout btnDistance,
      @NonNull ImageButton btnVoiceNote, @NonNull View icnAttendanceDisplaySettings,
      @NonNull RelativeLayout ltVoiceNote, @NonNull View sepVoiceNote,
      @NonNull View separateDistanceLine, @NonNull GMTextView txtAttendancePercentage,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDistance = btnDistance;
    this.btnVoiceNote = btnVoiceNote;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.ltVoiceNote = ltVoiceNote;
    this.sepVoiceNote = sepVoiceNote;
    this.separateDistanceLine = separateDistanceLine;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
  }

  /**
   * Returns the LinearLayout root exactly as given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the returned root must be added to a container by
   * the caller.
   */
  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, and attachment happens here only for attachToParent true,
   * which then needs a non-null parent. Either way the root goes through bind.
   */
  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_detail_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written before its lookup, so a null result breaks out with id on the missing view.
   * Example: if sepVoiceNote is absent, the five lookups above it succeed, id holds
   * R.id.sepVoiceNote, and the exception carries its resource name.
   */
  @NonNull
  public static ClassAttendanceDetailSummaryViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnVoiceNote;
      ImageButton btnVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceNote == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.ltVoiceNote;
      RelativeLayout ltVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (ltVoiceNote == null) {
        break missingId;
      }

      id = R.id.sepVoiceNote;
      View sepVoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (sepVoiceNote == null) {
        break missingId;
      }

      id = R.id.separateDistanceLine;
      View separateDistanceLine = ViewBindings.findChildViewById(rootView, id);
      if (separateDistanceLine == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      GMTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ClassAttendanceDetailSummaryViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnDistance, btnVoiceNote, icnAttendanceDisplaySettings,
          ltVoiceNote, sepVoiceNote, separateDistanceLine, txtAttendancePercentage, txtDistance,
          txtDistanceUnit);
    }
    // Reached only through a break; getResourceName maps the recorded id to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
