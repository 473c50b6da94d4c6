/*
 * Binds the team_lesson_instructor_item_view layout, whose ConstraintLayout root holds a
 * GMCheckBox, a GMRadioButton, the container ltCheckBoxContainer, an AvatarView and a GMTextView
 * for the name. inflate builds the tree and passes it to bind. bind looks up all five children and
 * builds the binding only when every one is present. Otherwise it throws and names the first one
 * missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class TeamLessonInstructorItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  /**
   * The field imgAvatar is bound from the id img_avatar, and the resource name in any error
   * message uses that underscored form.
   */
  @NonNull
  public final AvatarView imgAvatar;

  @NonNull
  public final LinearLayout ltCheckBoxContainer;

  @NonNull
  public final GMRadioButton radioCheck;

  @NonNull
  public final GMTextView tvName;

  private TeamLessonInstructorItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull AvatarView imgAvatar,
      @NonNull LinearLayout ltCheckBoxContainer, @NonNull GMRadioButton radioCheck,
      @NonNull GMTextView tvName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.imgAvatar = imgAvatar;
    this.ltCheckBoxContainer = ltCheckBoxContainer;
    this.radioCheck = radioCheck;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamLessonInstructorItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for inflating with no parent and no attaching, which leaves the layout params
    // unset by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamLessonInstructorItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater. So a true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.team_lesson_instructor_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamLessonInstructorItemViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the first missing view can be reported by name.
    int id;
    // Any break lands on the throw below, so a binding can only be returned from inside this
    // block.
    missingId: {
      id = R.id.checkBox;
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // If the view with this id is not an AvatarView or a subclass, the assignment throws
      // ClassCastException instead of reporting a missing view.
      id = R.id.img_avatar;
      AvatarView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.ltCheckBoxContainer;
      LinearLayout ltCheckBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltCheckBoxContainer == null) {
        break missingId;
      }

      id = R.id.radioCheck;
      GMRadioButton radioCheck = ViewBindings.findChildViewById(rootView, id);
      if (radioCheck == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type throws ClassCastException,
      // even after every child was found.
      return new TeamLessonInstructorItemViewBinding((ConstraintLayout) rootView, checkBox,
          imgAvatar, ltCheckBoxContainer, radioCheck, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
