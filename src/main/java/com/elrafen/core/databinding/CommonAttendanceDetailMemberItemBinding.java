/*
 * Gives typed access to the common_attendance_detail_member_item layout: a RelativeLayout root and
 * twenty-two child views, covering containers, text fields, a checkbox, icons, a note button and
 * an avatar group. The inflate overloads load the layout, optionally attach it, and delegate to
 * bind. bind finds each child by ID, one after another, and stops at the first one that is
 * missing, so a partial binding is never built. Instances are immutable holders; all state lives
 * in the referenced views.
 */
package com.elrafen.core.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class CommonAttendanceDetailMemberItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final LinearLayout avatarContainer;

  /**
   * Held as a plain View, so callers get only View methods here without casting.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMButton buttonNote;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final LinearLayout llMemberInfo;

  @NonNull
  public final LinearLayout ltSwimmerDetailInfo;

  @NonNull
  public final RelativeLayout memberInfoContainer;

  @NonNull
  public final LinearLayout rightStatusContainer;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtBirthday;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtPercentages;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final TextView txtTakenAt;

  @NonNull
  public final LinearLayout workoutInfoContainer;

  @NonNull
  public final GMTextView workoutTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private CommonAttendanceDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull LinearLayout avatarContainer,
      @NonNull View bottomLine, @NonNull GMButton buttonNote, @NonNull CheckBox chkSelect,
      @NonNull ImageView icNote, @NonNull ImageView icnWarning, @NonNull LinearLayout llMemberInfo,
      @NonNull LinearLayout ltSwimmerDetailInfo, @NonNull RelativeLayout memberInfoContainer,
      @NonNull LinearLayout rightStatusContainer, @NonNull RelativeLayout statusContainer,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull TextView txtAge,
      @NonNull TextView txtBirthday, @NonNull TextView txtGender, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtStatus,
      @NonNull TextView txtTakenAt, @NonNull LinearLayout workoutInfoContainer,
      @NonNull GMTextView workoutTextView) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.avatarContainer = avatarContainer;
    this.bottomLine = bottomLine;
    this.buttonNote = buttonNote;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnWarning = icnWarning;
    this.llMemberInfo = llMemberInfo;
    this.ltSwimmerDetailInfo = ltSwimmerDetailInfo;
    this.memberInfoContainer = memberInfoContainer;
    this.rightStatusContainer = rightStatusContainer;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root instead of the parent, which is what bind
    // needs. The parent is still used for layout params.
    View root = inflater.inflate(R.layout.common_attendance_detail_member_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, since addView is called without a null
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null jumps past the return to the code after this labeled block,
    // carrying the failing ID in id.
    missingId: {
      // Lookups run in field order, so when several views are absent the message names the
      // earliest one. For example, if txtAge and txtName are both missing, only txtAge is
      // reported.
      id = R.id.attInfoContainer;
      LinearLayout attInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (attInfoContainer == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      LinearLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      // findChildViewById is generic, so a view whose actual class does not match the declared
      // type fails with ClassCastException at the assignment, not with the missing-view exception.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.buttonNote;
      GMButton buttonNote = ViewBindings.findChildViewById(rootView, id);
      if (buttonNote == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icNote;
      ImageView icNote = ViewBindings.findChildViewById(rootView, id);
      if (icNote == null) {
        break missingId;
      }

      id = R.id.icnWarning;
      ImageView icnWarning = ViewBindings.findChildViewById(rootView, id);
      if (icnWarning == null) {
        break missingId;
      }

      id = R.id.llMemberInfo;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.ltSwimmerDetailInfo;
      LinearLayout ltSwimmerDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmerDetailInfo == null) {
        break missingId;
      }

      id = R.id.memberInfoContainer;
      RelativeLayout memberInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberInfoContainer == null) {
        break missingId;
      }

      id = R.id.rightStatusContainer;
      LinearLayout rightStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightStatusContainer == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      TextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPercentages;
      GMTextView txtPercentages = ViewBindings.findChildViewById(rootView, id);
      if (txtPercentages == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTakenAt;
      TextView txtTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (txtTakenAt == null) {
        break missingId;
      }

      // This lookup uses the snake_case ID workout_info_container while the field is camelCase.
      // Renaming the ID in the layout means changing this line, not the field.
      id = R.id.workout_info_container;
      LinearLayout workoutInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoContainer == null) {
        break missingId;
      }

      id = R.id.workoutTextView;
      GMTextView workoutTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTextView == null) {
        break missingId;
      }

      // Every reference has been checked non-null by this point. The cast requires the layout's
      // root to be a RelativeLayout.
      return new CommonAttendanceDetailMemberItemBinding((RelativeLayout) rootView, attInfoContainer,
          avatarContainer, bottomLine, buttonNote, chkSelect, icNote, icnWarning, llMemberInfo,
          ltSwimmerDetailInfo, memberInfoContainer, rightStatusContainer, statusContainer,
          swimmerAvatar, txtAge, txtBirthday, txtGender, txtName, txtPercentages, txtStatus,
          txtTakenAt, workoutInfoContainer, workoutTextView);
    }
    // getResourceName turns the integer ID into its resource name, so the message identifies the
    // view in readable form instead of as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
