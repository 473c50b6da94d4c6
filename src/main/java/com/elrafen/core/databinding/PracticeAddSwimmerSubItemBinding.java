/*
 * Binds the practice_add_swimmer_sub_item layout's child views to typed final fields so callers
 * reach each one without repeated lookups. Both inflate overloads end in bind. bind looks up all
 * twelve child ids in a fixed order and stops at the first one it cannot find; when every id is
 * found, it builds the binding with the root cast to LinearLayout. Instances come only from bind,
 * so every field of a returned binding is non-null. A missing child shows up at once as a
 * NullPointerException naming its resource, not later as a null field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class PracticeAddSwimmerSubItemBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out through getRoot so callers get exactly
   * the view that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is com.vn.daltenor.widget.LinearLayout, written out in full because the root's
   * android.widget.LinearLayout already uses the simple name in this file.
   */
  @NonNull
  public final com.vn.daltenor.widget.LinearLayout ageGroup;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final com.vn.daltenor.widget.LinearLayout dobGroup;

  @NonNull
  public final com.vn.daltenor.widget.LinearLayout genderGroup;

  @NonNull
  public final RelativeLayout llContentMain;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAge;

  @NonNull
  public final GMTextView txtDOB;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final RosterTextView txtRoster;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor only stores references and does no lookup of its own.
   */
  private PracticeAddSwimmerSubItemBinding(@NonNull LinearLayout rootView,
      @NonNull com.vn.daltenor.widget.LinearLayout ageGroup, @NonNull View bottomLine,
      @NonNull GMCheckBox chkSelect, @NonNull com.vn.daltenor.widget.LinearLayout dobGroup,
      @NonNull com.vn.daltenor.widget.LinearLayout genderGroup,
      @NonNull RelativeLayout llContentMain, @NonNull AvatarIndicatorImageGroupView swimmerAvatar,
      @NonNull GMTextView txtAge, @NonNull GMTextView txtDOB, @NonNull GMTextView txtGender,
      @NonNull GMTextView txtName, @NonNull RosterTextView txtRoster) {
    this.rootView = rootView;
    this.ageGroup = ageGroup;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.dobGroup = dobGroup;
    this.genderGroup = genderGroup;
    this.llContentMain = llContentMain;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAge = txtAge;
    this.txtDOB = txtDOB;
    this.txtGender = txtGender;
    this.txtName = txtName;
    this.txtRoster = txtRoster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build LayoutParams from, and the
   * root's XML layout attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static PracticeAddSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeAddSwimmerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root rather than the
    // parent; parent still supplies LayoutParams for the root, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.practice_add_swimmer_sub_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeAddSwimmerSubItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order, so when several views are absent the message names only the
    // first one; with txtAge and txtName both gone, txtAge is the one reported.
    missingId: {
      id = R.id.ageGroup;
      // findChildViewById searches the root's descendants, not the root view itself.
      com.vn.daltenor.widget.LinearLayout ageGroup = ViewBindings.findChildViewById(rootView, id);
      if (ageGroup == null) {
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

      id = R.id.dobGroup;
      com.vn.daltenor.widget.LinearLayout dobGroup = ViewBindings.findChildViewById(rootView, id);
      if (dobGroup == null) {
        break missingId;
      }

      id = R.id.genderGroup;
      com.vn.daltenor.widget.LinearLayout genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.llContentMain;
      RelativeLayout llContentMain = ViewBindings.findChildViewById(rootView, id);
      if (llContentMain == null) {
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

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new PracticeAddSwimmerSubItemBinding((LinearLayout) rootView, ageGroup, bottomLine,
          chkSelect, dobGroup, genderGroup, llContentMain, swimmerAvatar, txtAge, txtDOB, txtGender,
          txtName, txtRoster);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
