/*
 * Binds the class attendance member item layout, a LinearLayout root with twenty-three id-bearing
 * child views covering selection, icons, avatar, note and text fields. The single-argument
 * inflate, the three-argument inflate and a direct call to bind all arrive at the same bind logic.
 * bind checks each id in the fixed sequence shown and constructs the binding only when every
 * lookup returned a view. This keeps every public field non-null. The three-argument inflate with
 * attachToParent false suits callers that attach the view themselves, such as list adapters.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AttendanceNoteView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class ClassAttendanceMemberItemBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attInfoContainer;

  @NonNull
  public final AttendanceNoteView attNoteView;

  @NonNull
  public final LinearLayout avatarContainer;

  /**
   * Plain View type, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final ImageView icNote;

  @NonNull
  public final ImageView icnAdd;

  /**
   * Typed as GMTextView although its name starts like the ImageView fields, so the layout's view
   * with this id must be a GMTextView or a subclass. Otherwise bind throws ClassCastException
   * rather than NullPointerException.
   */
  @NonNull
  public final GMTextView icnKiosk;

  @NonNull
  public final GMTextView icnMakeupsMember;

  @NonNull
  public final ImageView icnRecord;

  @NonNull
  public final ImageView icnWarning;

  @NonNull
  public final ImageView ivCustomFeature;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llMemberInfo;

  /**
   * Must be an AvatarIndicatorImageGroupView in the layout, for the same reason as the other typed
   * fields.
   */
  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtBirthday;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtMakeUps;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSkills;

  @NonNull
  public final GMTextView txtStatus;

  @NonNull
  public final GMTextView txtTakenAt;

  /**
   * Private with no checks of its own; it relies on bind having rejected every null before calling
   * it.
   */
  private ClassAttendanceMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attInfoContainer, @NonNull AttendanceNoteView attNoteView,
      @NonNull LinearLayout avatarContainer, @NonNull View bottomLine,
      @NonNull GMCheckBox chkSelect, @NonNull ImageView icNote, @NonNull ImageView icnAdd,
      @NonNull GMTextView icnKiosk, @NonNull GMTextView icnMakeupsMember,
      @NonNull ImageView icnRecord, @NonNull ImageView icnWarning, @NonNull ImageView ivCustomFeature,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llMemberInfo,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtGender, @NonNull GMTextView txtMakeUps,
      @NonNull GMTextView txtName, @NonNull GMTextView txtSkills, @NonNull GMTextView txtStatus,
      @NonNull GMTextView txtTakenAt) {
    this.rootView = rootView;
    this.attInfoContainer = attInfoContainer;
    this.attNoteView = attNoteView;
    this.avatarContainer = avatarContainer;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icNote = icNote;
    this.icnAdd = icnAdd;
    this.icnKiosk = icnKiosk;
    this.icnMakeupsMember = icnMakeupsMember;
    this.icnRecord = icnRecord;
    this.icnWarning = icnWarning;
    this.ivCustomFeature = ivCustomFeature;
    this.llBody = llBody;
    this.llMemberInfo = llMemberInfo;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtBirthday = txtBirthday;
    this.txtGender = txtGender;
    this.txtMakeUps = txtMakeUps;
    this.txtName = txtName;
    this.txtSkills = txtSkills;
    this.txtStatus = txtStatus;
    this.txtTakenAt = txtTakenAt;
  }

  /**
   * Narrows the ViewBinding root type so callers can use LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because inflating with true would return parent instead of the item
    // root; parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.class_attendance_member_item, parent, false);
    // Manual attachment keeps the root passed to bind the item root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated elsewhere. It must be the item's LinearLayout root, and each
   * id must map to a view of its field's declared class.
   */
  @NonNull
  public static ClassAttendanceMemberItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Any null result breaks out of this block before the constructor, leaving id set to the id
    // that failed, and the remaining lookups are skipped. For example, a layout missing only
    // txtTakenAt passes twenty-two lookups and then reports txtTakenAt. A layout missing both
    // icNote and txtName reports icNote, because icNote is checked earlier.
    missingId: {
      id = R.id.attInfoContainer;
      LinearLayout attInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (attInfoContainer == null) {
        break missingId;
      }

      id = R.id.attNoteView;
      AttendanceNoteView attNoteView = ViewBindings.findChildViewById(rootView, id);
      if (attNoteView == null) {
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

      id = R.id.icnAdd;
      ImageView icnAdd = ViewBindings.findChildViewById(rootView, id);
      if (icnAdd == null) {
        break missingId;
      }

      id = R.id.icnKiosk;
      GMTextView icnKiosk = ViewBindings.findChildViewById(rootView, id);
      if (icnKiosk == null) {
        break missingId;
      }

      id = R.id.icnMakeupsMember;
      GMTextView icnMakeupsMember = ViewBindings.findChildViewById(rootView, id);
      if (icnMakeupsMember == null) {
        break missingId;
      }

      id = R.id.icnRecord;
      ImageView icnRecord = ViewBindings.findChildViewById(rootView, id);
      if (icnRecord == null) {
        break missingId;
      }

      id = R.id.icnWarning;
      ImageView icnWarning = ViewBindings.findChildViewById(rootView, id);
      if (icnWarning == null) {
        break missingId;
      }

      id = R.id.ivCustomFeature;
      ImageView ivCustomFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomFeature == null) {
        break missingId;
      }

      id = R.id.llBody;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.llMemberInfo;
      LinearLayout llMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (llMemberInfo == null) {
        break missingId;
      }

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAge;
      GMTextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      GMTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtMakeUps;
      GMTextView txtMakeUps = ViewBindings.findChildViewById(rootView, id);
      if (txtMakeUps == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTakenAt;
      GMTextView txtTakenAt = ViewBindings.findChildViewById(rootView, id);
      if (txtTakenAt == null) {
        break missingId;
      }

      // Reached only after all twenty-three views were found; the cast requires a LinearLayout
      // root.
      return new ClassAttendanceMemberItemBinding((LinearLayout) rootView, attInfoContainer,
          attNoteView, avatarContainer, bottomLine, chkSelect, icNote, icnAdd, icnKiosk,
          icnMakeupsMember, icnRecord, icnWarning, ivCustomFeature, llBody, llMemberInfo,
          swimmerAvatar, txtAge, txtBirthday, txtGender, txtMakeUps, txtName, txtSkills, txtStatus,
          txtTakenAt);
    }
    // Converts the failing integer id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers receive either a fully populated binding or this exception, never a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
