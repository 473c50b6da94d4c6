/*
 * Wraps the partial_attendance_detail_header_view layout, exposing its root LinearLayout and
 * eleven required children as typed final fields. The children are an image, a plain view, two
 * nested LinearLayouts and seven GMTextViews. Both inflate overloads end in bind, which resolves
 * every child id under the given root and only then calls the private constructor. If any child is
 * absent, bind builds no binding and throws a NullPointerException whose message carries the
 * resource name of the first missing id. The public fields and getRoot have no setters, so one
 * instance always points at the same view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialAttendanceDetailHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAttendanceType;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup and no cast to a
   * narrower widget is made.
   */
  @NonNull
  public final View icMoreMentors;

  /**
   * A nested container, distinct from the root LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout llTimeSlot;

  @NonNull
  public final LinearLayout ltMentors;

  @NonNull
  public final GMTextView tvAttendanceName;

  @NonNull
  public final GMTextView tvLocation;

  @NonNull
  public final GMTextView tvMentor;

  @NonNull
  public final GMTextView tvProgram;

  @NonNull
  public final GMTextView tvStartDate;

  @NonNull
  public final GMTextView txtDuration;

  @NonNull
  public final GMTextView txtStartTime;

  private PartialAttendanceDetailHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icAttendanceType, @NonNull View icMoreMentors,
      @NonNull LinearLayout llTimeSlot, @NonNull LinearLayout ltMentors,
      @NonNull GMTextView tvAttendanceName, @NonNull GMTextView tvLocation,
      @NonNull GMTextView tvMentor, @NonNull GMTextView tvProgram, @NonNull GMTextView tvStartDate,
      @NonNull GMTextView txtDuration, @NonNull GMTextView txtStartTime) {
    this.rootView = rootView;
    this.icAttendanceType = icAttendanceType;
    this.icMoreMentors = icMoreMentors;
    this.llTimeSlot = llTimeSlot;
    this.ltMentors = ltMentors;
    this.tvAttendanceName = tvAttendanceName;
    this.tvLocation = tvLocation;
    this.tvMentor = tvMentor;
    this.tvProgram = tvProgram;
    this.tvStartDate = tvStartDate;
    this.txtDuration = txtDuration;
    this.txtStartTime = txtStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the returned root
    // has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, not parent, so bind
    // receives the view the layout declares. Attaching is then done by hand. That step needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.partial_attendance_detail_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAttendanceDetailHeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The eleven lookups run in declaration order and stop at the first null. For example, if
      // the first ten are found and txtStartTime is absent, id equals R.id.txtStartTime at the
      // break and only that name is reported.
      id = R.id.icAttendanceType;
      ImageView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreMentors;
      View icMoreMentors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreMentors == null) {
        break missingId;
      }

      id = R.id.llTimeSlot;
      LinearLayout llTimeSlot = ViewBindings.findChildViewById(rootView, id);
      if (llTimeSlot == null) {
        break missingId;
      }

      id = R.id.ltMentors;
      LinearLayout ltMentors = ViewBindings.findChildViewById(rootView, id);
      if (ltMentors == null) {
        break missingId;
      }

      id = R.id.tvAttendanceName;
      GMTextView tvAttendanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      GMTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMentor;
      GMTextView tvMentor = ViewBindings.findChildViewById(rootView, id);
      if (tvMentor == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      GMTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      GMTextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      GMTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      GMTextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new PartialAttendanceDetailHeaderViewBinding((LinearLayout) rootView, icAttendanceType,
          icMoreMentors, llTimeSlot, ltMentors, tvAttendanceName, tvLocation, tvMentor, tvProgram,
          tvStartDate, txtDuration, txtStartTime);
    }
    // Converts the int id left by the break into its full resource name, in package:id/name form,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
