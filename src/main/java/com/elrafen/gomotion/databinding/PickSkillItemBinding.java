/*
 * Binds one row of a skill picker: a RelativeLayout root with a check group container, a checkbox,
 * a record icon, a status image and a skill name text view. bind fetches these five children by id
 * and constructs the binding only when all are present. inflate with a parent lets that container
 * supply layout parameters while leaving attachment to the attachToParent flag.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class PickSkillItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout checkGroup;

  @NonNull
  public final GMCheckBox checkbox;

  @NonNull
  public final ImageView icnRecord;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final GMTextView txtSkillName;

  private PickSkillItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout checkGroup, @NonNull GMCheckBox checkbox,
      @NonNull ImageView icnRecord, @NonNull ImageView imgStatus,
      @NonNull GMTextView txtSkillName) {
    this.rootView = rootView;
    this.checkGroup = checkGroup;
    this.checkbox = checkbox;
    this.icnRecord = icnRecord;
    this.imgStatus = imgStatus;
    this.txtSkillName = txtSkillName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickSkillItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickSkillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the inflated root layout params fitted to that parent
    // without adding it; only when attachToParent is true does addView below place it in the tree.
    View root = inflater.inflate(R.layout.pick_skill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickSkillItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkGroup, checkbox, icnRecord, imgStatus, then txtSkillName; a break from any
    // of them skips the constructor and falls through with id set to that view's id.
    missingId: {
      id = R.id.checkGroup;
      RelativeLayout checkGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkGroup == null) {
        break missingId;
      }

      id = R.id.checkbox;
      GMCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icnRecord;
      ImageView icnRecord = ViewBindings.findChildViewById(rootView, id);
      if (icnRecord == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.txtSkillName;
      GMTextView txtSkillName = ViewBindings.findChildViewById(rootView, id);
      if (txtSkillName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so no field of a returned binding is null.
      return new PickSkillItemBinding((RelativeLayout) rootView, checkGroup, checkbox, icnRecord,
          imgStatus, txtSkillName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
