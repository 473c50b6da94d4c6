/*
 * Holds direct references to the views of the sw_attendance_detail_member_item layout, so callers
 * reach each child without repeated lookups. Both inflate overloads build the view tree from that
 * layout resource and pass its root to bind. bind finds every required child by ID and calls the
 * private constructor only after all of them are found. If any child is absent, bind throws
 * instead of returning a partly filled binding. Every reference is final and set once, so each
 * binding stays tied to one inflated tree.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;
import com.elrafen.swimmotion.R;

/**
 * The constructor is private, so instances come only from bind; both inflate overloads also end in
 * bind.
 */
public final class SwAttendanceDetailMemberItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout so callers get the concrete
   * layout class without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and assigned once in the constructor; pointing at a different
   * view tree needs a new bind call, not a field update.
   */
  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final LinearLayout avatarContainer;

  /**
   * Declared as plain View, so bind accepts any view class under this ID; the narrower-typed
   * fields instead fail with a ClassCastException when the view's class does not match.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final LinearLayout laneInfoContainer;

  @NonNull
  public final TextView laneTextView;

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

  /**
   * The layout must place exactly this custom class under swimmerAvatar's ID; the same holds for
   * chkSelect and for every GMTextView field.
   */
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
   * Several parameters share a type (LinearLayout, TextView, GMTextView), so an argument swapped
   * in bind's call would still compile but wire the wrong view to a field; keep both lists in the
   * same order.
   */
  private SwAttendanceDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull LinearLayout avatarContainer,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect, @NonNull ImageView icNote,
      @NonNull ImageView icnWarning, @NonNull LinearLayout laneInfoContainer,
      @NonNull TextView laneTextView, @NonNull LinearLayout llMemberInfo,
      @NonNull LinearLayout ltSwimmerDetailInfo, @NonNull RelativeLayout memberInfoContainer,
      @NonNull LinearLayout rightStatusContainer, @NonNull RelativeLayout statusContainer,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull TextView txtAge,
      @NonNull TextView txtBirthday, @NonNull TextView txtGender, @NonNull GMTextView txtName,
      @NonNull GMTextView txtPercentages, @NonNull GMTextView txtStatus, @NonNull TextView txtTakenAt,
      @NonNull LinearLayout workoutInfoContainer, @NonNull GMTextView workoutTextView) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.avatarContainer = avatarContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnWarning = icnWarning;
    this.laneInfoContainer = laneInfoContainer;
    this.laneTextView = laneTextView;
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

  /**
   * Returns the same RelativeLayout that bind received, which meets the ViewBinding contract.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and nothing is attached;
    // the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // while leaving attachment to this method; passing true would make inflate return parent
    // rather than the item root.
    View root = inflater.inflate(R.layout.sw_attendance_detail_member_item, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwAttendanceDetailMemberItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block past the return, landing on the
    // exception code while id still holds the ID that just failed. That is why id is reassigned
    // before every lookup.
    missingId: {
      id = R.id.attInfoContainer;
      // findChildViewById searches rootView's descendants and returns null when none has this ID;
      // its generic result takes the local variable's type, so a class mismatch fails here.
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
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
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

      // The layout ID lane_info_container differs from the field name laneInfoContainer; renaming
      // it in the layout means updating this R.id reference.
      id = R.id.lane_info_container;
      LinearLayout laneInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (laneInfoContainer == null) {
        break missingId;
      }

      id = R.id.laneTextView;
      TextView laneTextView = ViewBindings.findChildViewById(rootView, id);
      if (laneTextView == null) {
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

      // The layout ID workout_info_container maps to the field workoutInfoContainer; keep this
      // reference in step with the layout.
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

      // The cast requires the root to be a RelativeLayout, so the layout's top element must stay
      // that class or bind throws a ClassCastException.
      return new SwAttendanceDetailMemberItemBinding((RelativeLayout) rootView, attInfoContainer,
          avatarContainer, bottomLine, chkSelect, icNote, icnWarning, laneInfoContainer,
          laneTextView, llMemberInfo, ltSwimmerDetailInfo, memberInfoContainer,
          rightStatusContainer, statusContainer, swimmerAvatar, txtAge, txtBirthday, txtGender,
          txtName, txtPercentages, txtStatus, txtTakenAt, workoutInfoContainer, workoutTextView);
    }
    // getResourceName returns the qualified form package:type/entry, so the message names the
    // exact layout ID. For example, a missing icNote yields something like
    // com.elrafen.swimmotion:id/icNote.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get an exception rather than a null binding, so bind's result never needs a null
    // check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
