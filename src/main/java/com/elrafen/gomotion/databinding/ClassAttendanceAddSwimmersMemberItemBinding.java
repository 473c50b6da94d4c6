/*
 * Holds typed references to the views of one member row layout (a divider, a checkbox, an avatar
 * group and six text views) so callers can reach them without repeated lookups. Callers get an
 * instance from inflate, which inflates the row layout and passes its root to bind. They can also
 * call bind directly on a row that is already inflated. bind resolves every child id in a fixed
 * order and either builds the instance with all ten references filled or throws, naming the first
 * id it could not find.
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

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

/**
 * Instances come only from bind through the private constructor, so every public field is assigned
 * once and is never null afterwards.
 */
public final class ClassAttendanceAddSwimmersMemberItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root
   * view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Fully qualified because this LinearLayout class differs from the android.widget.LinearLayout
   * imported for the root. If the view under dobGroup is of another class, the assignment in bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout dobGroup;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtDOB;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtMakeUps;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final RosterTextView txtRoster;

  /**
   * Private, so arguments arrive only after bind has found each of them in the tree.
   */
  private ClassAttendanceAddSwimmersMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull GMCheckBox chkSelect,
      @NonNull com.vn.daltenor.widget.LinearLayout dobGroup,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtAge,
      @NonNull GMTextView txtDOB, @NonNull GMTextView txtGender, @NonNull GMTextView txtMakeUps,
      @NonNull GMTextView txtName, @NonNull RosterTextView txtRoster) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.dobGroup = dobGroup;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtDOB = txtDOB;
    this.txtGender = txtGender;
    this.txtMakeUps = txtMakeUps;
    this.txtName = txtName;
    this.txtRoster = txtRoster;
  }

  /**
   * Returns the same object that was passed to bind, already cast; this is the view to add to a
   * parent or hand to a list holder.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so root layout
   * attributes that need a parent are not applied and the row stays detached.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, so the parent only supplies layout parameters. The
   * view is then added by hand when attachToParent is true, and bind runs in both cases. Passing
   * true with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores each id in id before its lookup, so a null result breaks out with id still naming the
   * missing view. Example: if txtAge is absent, the four earlier lookups succeed and the exception
   * names R.id.txtAge. A root that is not a LinearLayout throws ClassCastException at the cast
   * below.
   */
  @NonNull
  public static ClassAttendanceAddSwimmersMemberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.dobGroup;
      com.vn.daltenor.widget.LinearLayout dobGroup = ViewBindings.findChildViewById(rootView, id);
      if (dobGroup == null) {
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

      id = R.id.txtDOB;
      GMTextView txtDOB = ViewBindings.findChildViewById(rootView, id);
      if (txtDOB == null) {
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

      id = R.id.txtRoster;
      RosterTextView txtRoster = ViewBindings.findChildViewById(rootView, id);
      if (txtRoster == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ClassAttendanceAddSwimmersMemberItemBinding((LinearLayout) rootView, bottomLine,
          chkSelect, dobGroup, swimmerAvatar, txtAge, txtDOB, txtGender, txtMakeUps, txtName,
          txtRoster);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
