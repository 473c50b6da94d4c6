/*
 * Binds the attendance_substitute_instructor_item_view layout, holding its root ConstraintLayout
 * and eight child views, among them an AvatarView, two ImageButtons and three GMTextViews.
 * Inflation flows into bind, which returns a binding only when every required view is present and
 * otherwise throws.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceSubstituteInstructorItemViewBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are camel case even where the resource id is not: editAction, imgAvatar and
   * removeAction come from edit_action, img_avatar and remove_action.
   */
  @NonNull
  public final ImageButton editAction;

  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltRightInfo;

  @NonNull
  public final ImageButton removeAction;

  @NonNull
  public final GMTextView tvChecking;

  @NonNull
  public final GMTextView tvErrorOverride;

  @NonNull
  public final GMTextView tvName;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private AttendanceSubstituteInstructorItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton editAction, @NonNull AvatarView imgAvatar,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltRightInfo,
      @NonNull ImageButton removeAction, @NonNull GMTextView tvChecking,
      @NonNull GMTextView tvErrorOverride, @NonNull GMTextView tvName) {
    this.rootView = rootView;
    this.editAction = editAction;
    this.imgAvatar = imgAvatar;
    this.ltAction = ltAction;
    this.ltRightInfo = ltRightInfo;
    this.removeAction = removeAction;
    this.tvChecking = tvChecking;
    this.tvErrorOverride = tvErrorOverride;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSubstituteInstructorItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSubstituteInstructorItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the step below, so the value returned is the inflated item and
    // not the parent.
    View root = inflater.inflate(R.layout.attendance_substitute_instructor_item_view, parent, false);
    // Requires a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSubstituteInstructorItemViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can report it.
    int id;
    missingId: {
      // Error messages use resource names, so a missing edit button is reported as edit_action,
      // not editAction.
      id = R.id.edit_action;
      ImageButton editAction = ViewBindings.findChildViewById(rootView, id);
      if (editAction == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltRightInfo;
      LinearLayout ltRightInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltRightInfo == null) {
        break missingId;
      }

      id = R.id.remove_action;
      ImageButton removeAction = ViewBindings.findChildViewById(rootView, id);
      if (removeAction == null) {
        break missingId;
      }

      id = R.id.tvChecking;
      GMTextView tvChecking = ViewBindings.findChildViewById(rootView, id);
      if (tvChecking == null) {
        break missingId;
      }

      id = R.id.tvErrorOverride;
      GMTextView tvErrorOverride = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorOverride == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only if all eight views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new AttendanceSubstituteInstructorItemViewBinding((ConstraintLayout) rootView,
          editAction, imgAvatar, ltAction, ltRightInfo, removeAction, tvChecking, tvErrorOverride,
          tvName);
    }
    // Only reached by a break; getResourceName gives a name such as the package, then id/, then
    // img_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
