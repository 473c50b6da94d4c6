/*
 * Binds the ondeck_attendance_detail_member_item layout, a row for one member that carries a
 * selection checkbox, an avatar, name, age, birthday and gender texts, attendance status views,
 * lane and workout info, and a divider. inflate builds the row and passes the root to bind, which
 * checks all twenty ids in a fixed order and stops at the first absent one. Only bind calls the
 * private constructor, so every instance holds twenty non-null views plus its LinearLayout root.
 * Code that fills the row reads these public final fields directly and never repeats a lookup.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class OndeckAttendanceDetailMemberItemBinding implements ViewBinding {
  /**
   * Private and returned through getRoot typed as LinearLayout, the layout's actual root class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final ImageView ivAttendanceStatus;

  @NonNull
  public final LinearLayout laneInfoContainer;

  @NonNull
  public final TextView laneTextView;

  @NonNull
  public final LinearLayout ltSwimmerDetailInfo;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final ODTextView txtAge;

  @NonNull
  public final ODTextView txtBirthday;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtPercentages;

  @NonNull
  public final ODTextView txtStatus;

  /**
   * txtTakenAt, laneTextView and workoutTextView are plain TextView fields while the other texts
   * are ODTextView, so a view's class in the layout must match its field here.
   */
  @NonNull
  public final TextView txtTakenAt;

  @NonNull
  public final LinearLayout workoutInfoContainer;

  @NonNull
  public final TextView workoutTextView;

  /**
   * Performs no checks of its own; the guarantee that no argument is null comes entirely from
   * bind.
   */
  private OndeckAttendanceDetailMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull ImageView icNote, @NonNull ImageView icnWarning,
      @NonNull ImageView ivAttendanceStatus, @NonNull LinearLayout laneInfoContainer,
      @NonNull TextView laneTextView, @NonNull LinearLayout ltSwimmerDetailInfo,
      @NonNull RelativeLayout statusContainer, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull ODTextView txtAge, @NonNull ODTextView txtBirthday, @NonNull ODTextView txtGender,
      @NonNull ODTextView txtName, @NonNull ODTextView txtPercentages,
      @NonNull ODTextView txtStatus, @NonNull TextView txtTakenAt,
      @NonNull LinearLayout workoutInfoContainer, @NonNull TextView workoutTextView) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnWarning = icnWarning;
    this.ivAttendanceStatus = ivAttendanceStatus;
    this.laneInfoContainer = laneInfoContainer;
    this.laneTextView = laneTextView;
    this.ltSwimmerDetailInfo = ltSwimmerDetailInfo;
    this.statusContainer = statusContainer;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtPercentages = txtPercentages;
    this.txtStatus = txtStatus;
    this.txtTakenAt = txtTakenAt;
    this.workoutInfoContainer = workoutInfoContainer;
    this.workoutTextView = workoutTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens through
    // addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.ondeck_attendance_detail_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndeckAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single error exit: any null lookup breaks here with id still set
    // to the id that failed, so only the first missing view in the order below is reported.
    missingId: {
      id = R.id.attInfoContainer;
      LinearLayout attInfoContainer = rootView.findViewById(id);
      if (attInfoContainer == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      // findViewById infers the requested type from the assignment, so a view with this id whose
      // class is not CheckBox throws ClassCastException here rather than giving null.
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = rootView.findViewById(id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnWarning;
      ImageView icnWarning = rootView.findViewById(id);
      if (icnWarning == null) {
        break missingId;
      }

      id = R.id.ivAttendanceStatus;
      ImageView ivAttendanceStatus = rootView.findViewById(id);
      if (ivAttendanceStatus == null) {
        break missingId;
      }

      // The id is lane_info_container while the field is laneInfoContainer; workout_info_container
      // follows the same pattern.
      id = R.id.lane_info_container;
      LinearLayout laneInfoContainer = rootView.findViewById(id);
      if (laneInfoContainer == null) {
        break missingId;
      }

      id = R.id.laneTextView;
      TextView laneTextView = rootView.findViewById(id);
      if (laneTextView == null) {
        break missingId;
      }

      id = R.id.ltSwimmerDetailInfo;
      LinearLayout ltSwimmerDetailInfo = rootView.findViewById(id);
      if (ltSwimmerDetailInfo == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = rootView.findViewById(id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      // The avatar is a custom group view, so the layout must declare exactly
      // AvatarIndicatorImageGroupView or a subclass under this id.
      AvatarIndicatorImageGroupView swimmerAvatar = rootView.findViewById(id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      ODTextView txtAge = rootView.findViewById(id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = rootView.findViewById(id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      ODTextView txtPercentages = rootView.findViewById(id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTakenAt;
      TextView txtTakenAt = rootView.findViewById(id);
      if (txtTakenAt == null) {
        break missingId;
      }

      id = R.id.workout_info_container;
      LinearLayout workoutInfoContainer = rootView.findViewById(id);
      if (workoutInfoContainer == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      TextView workoutTextView = rootView.findViewById(id);
      if (workoutTextView == null) {
        break missingId;
      }

      // The constructor arguments follow the field declaration order; rootView must be a
      // LinearLayout or this cast throws ClassCastException.
      return new OndeckAttendanceDetailMemberItemBinding((LinearLayout) rootView, attInfoContainer,
          bottomLine, chkSelect, icNote, icnWarning, ivAttendanceStatus, laneInfoContainer,
          laneTextView, ltSwimmerDetailInfo, statusContainer, swimmerAvatar, txtAge, txtBirthday,
          txtGender, txtName, txtPercentages, txtStatus, txtTakenAt, workoutInfoContainer,
          workoutTextView);
    }
    // getResourceName turns the numeric id stored by the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
