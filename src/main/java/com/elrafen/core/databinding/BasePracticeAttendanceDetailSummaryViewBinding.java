/*
 * Holds typed references to the ten required child views of the
 * base_practice_attendance_detail_summary_view layout, whose root is a LinearLayout. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves each child by id, in the
 * order the fields are declared. It either returns a holder with every field set or throws, naming
 * the first id it could not find. Several children are typed only as RelativeLayout or plain View,
 * so callers get containers or bare views rather than specific widgets.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class BasePracticeAttendanceDetailSummaryViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns exactly this object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, not a button class. The lookup casts to the declared type, so the
   * element with this id must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final ImageButton btnVoiceNote;

  /**
   * Held as plain View, so any view class with this id passes bind, but only View methods are
   * usable without a further cast.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout ltVoiceNote;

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

  private BasePracticeAttendanceDetailSummaryViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull RelativeLayout btnDistance, @NonNull ImageButton btnVoiceNote,
      @NonNull View icnAttendanceDisplaySettings, @NonNull RelativeLayout ltVoiceNote,
      @NonNull View sepVoiceNote, @NonNull View separateDistanceLine,
      @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtDistance,
      @NonNull GMTextView txtDistanceUnit) {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasePracticeAttendanceDetailSummaryViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-generated layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasePracticeAttendanceDetailSummaryViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, which bind requires. The parent,
    // if any, only supplies layout params; attaching happens separately below.
    View root = inflater.inflate(R.layout.base_practice_attendance_detail_summary_view, parent, false);
    // A true attachToParent requires a non-null parent, because addView is invoked on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasePracticeAttendanceDetailSummaryViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each step records its id before searching, so after a break id still names the view that was
    // not found. For example, if the first three children exist but icnAttendanceDisplaySettings
    // does not, the message names icnAttendanceDisplaySettings and no later id is checked.
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      // The generic result is cast to RelativeLayout on assignment. A view with this id of an
      // unrelated class throws ClassCastException instead of the missing-view error.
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

      // Reached only once all ten children are found. The root cast throws ClassCastException if
      // the view given to bind is not a LinearLayout.
      return new BasePracticeAttendanceDetailSummaryViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnDistance, btnVoiceNote, icnAttendanceDisplaySettings,
          ltVoiceNote, sepVoiceNote, separateDistanceLine, txtAttendancePercentage, txtDistance,
          txtDistanceUnit);
    }
    // getResourceName expands the recorded id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
