/*
 * Binds the class_attendance_skills_fm layout to typed references: a RelativeLayout root and nine
 * named descendants (layouts, text views, a RecyclerView and a HorizontalScrollView). Callers
 * either inflate the layout through one of the two inflate overloads or pass an already inflated
 * view to bind. Both paths end in bind, which finds each child by id and builds the object only
 * when all nine are found. Otherwise it throws a NullPointerException that names the first missing
 * id. The fields are final and set once, so an instance always holds the same view objects for its
 * lifetime.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class ClassAttendanceSkillsFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is non-null by construction, because bind reaches the constructor only
   * after all nine lookups returned a view.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final LinearLayout headerNavigation;

  @NonNull
  public final GMTextView lblSkills;

  @NonNull
  public final LinearLayout lstAvatar;

  @NonNull
  public final RecyclerView lstSkills;

  @NonNull
  public final RelativeLayout ltNavigation;

  @NonNull
  public final HorizontalScrollView scrollview;

  @NonNull
  public final GMTextView txtNoSkill;

  @NonNull
  public final GMTextView txtSkillsCount;

  /**
   * Private, so bind is the only way to get an instance, and it supplies views it has already
   * checked.
   */
  private ClassAttendanceSkillsFmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout header, @NonNull LinearLayout headerNavigation,
      @NonNull GMTextView lblSkills, @NonNull LinearLayout lstAvatar,
      @NonNull RecyclerView lstSkills, @NonNull RelativeLayout ltNavigation,
      @NonNull HorizontalScrollView scrollview, @NonNull GMTextView txtNoSkill,
      @NonNull GMTextView txtSkillsCount) {
    this.rootView = rootView;
    this.header = header;
    this.headerNavigation = headerNavigation;
    this.lblSkills = lblSkills;
    this.lstAvatar = lstAvatar;
    this.lstSkills = lstSkills;
    this.ltNavigation = ltNavigation;
    this.scrollview = scrollview;
    this.txtNoSkill = txtNoSkill;
    this.txtSkillsCount = txtSkillsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceSkillsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout parameters from, so
    // the XML layout_ attributes on the root are not resolved until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceSkillsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater create layout parameters for that parent
    // without attaching. This call therefore returns the layout root itself rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.class_attendance_skills_fm, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so callers
      // must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceSkillsFmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup leaves the block through break, with id still holding the id that was not
    // found. The only normal exit is the return at the end.
    missingId: {
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_navigation;
      LinearLayout headerNavigation = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigation == null) {
        break missingId;
      }

      id = R.id.lblSkills;
      GMTextView lblSkills = ViewBindings.findChildViewById(rootView, id);
      if (lblSkills == null) {
        break missingId;
      }

      id = R.id.lstAvatar;
      LinearLayout lstAvatar = ViewBindings.findChildViewById(rootView, id);
      if (lstAvatar == null) {
        break missingId;
      }

      id = R.id.lstSkills;
      RecyclerView lstSkills = ViewBindings.findChildViewById(rootView, id);
      if (lstSkills == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      RelativeLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.txtNoSkill;
      GMTextView txtNoSkill = ViewBindings.findChildViewById(rootView, id);
      if (txtNoSkill == null) {
        break missingId;
      }

      id = R.id.txtSkillsCount;
      GMTextView txtSkillsCount = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillsCount == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Any other root type makes this cast throw
      // ClassCastException, even when all children were found.
      return new ClassAttendanceSkillsFmBinding((RelativeLayout) rootView, header,
          headerNavigation, lblSkills, lstAvatar, lstSkills, ltNavigation, scrollview, txtNoSkill,
          txtSkillsCount);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/name. For
    // example, a missing txtNoSkill is reported with a name ending in id/txtNoSkill.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
