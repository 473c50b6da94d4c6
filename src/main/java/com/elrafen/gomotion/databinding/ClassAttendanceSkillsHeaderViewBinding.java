/*
 * Binds the class_attendance_skills_header_view layout: a LinearLayout root holding an
 * ImageGroupView and a GMTextView. The inflate overloads inflate the layout and forward it to
 * bind. bind looks up both children by id and either returns a binding holding them or throws a
 * NullPointerException naming the missing one.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.ImageGroupView;

public final class ClassAttendanceSkillsHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageGroupView avatar;

  @NonNull
  public final GMTextView txtName;

  private ClassAttendanceSkillsHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageGroupView avatar, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters here. Attaching is done separately below so
    // that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.class_attendance_skills_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceSkillsHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so if the view with this id is not an ImageGroupView, this
      // assignment throws ClassCastException instead of yielding null.
      ImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The lookups run in a fixed order. If both children are missing, only avatar is reported,
      // because the first failure breaks out.
      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ClassAttendanceSkillsHeaderViewBinding((LinearLayout) rootView, avatar, txtName);
    }
    // The recorded id is turned into its full resource name for the message. An id unknown to the
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
