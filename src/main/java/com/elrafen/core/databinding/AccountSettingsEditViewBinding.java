/*
 * Gives typed, final access to the widgets of the account_settings_edit_view layout, whose root is
 * a ScrollView. Either inflate overload builds the tree with LayoutInflater, attaches it to the
 * parent only when asked, and then calls bind. bind looks up each ID under the root and passes the
 * views to the private constructor. Because the constructor is reached only after every lookup
 * returns non-null, each field of an instance is set. getRoot returns the ScrollView that bind
 * received.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountSettingsEditViewBinding implements ViewBinding {
  public final ODCompoundButton btnAdmin;

  public final ODCompoundButton btnFinancialAdmin;

  public final ODCompoundButton btnLessionAdmin;

  public final ODCompoundButton btnLessonAccountStatus;

  public final ODCompoundButton btnMainsetCoach;

  public final ODCompoundButton btnTUMoneyAdmin;

  public final ODCompoundButton btnTouchPad;

  public final ODCheckBox checkBoxClasInstructor;

  public final ODEditText etInstructorBio;

  public final ODTextView instructorBio;

  public final ODTextView lblCoachAdmin;

  public final ODTextView lblLessonAccountAdmin;

  public final ODTextView lblLessonAdmin;

  public final ODTextView lblMoneyAdmin;

  public final ODTextView lblTouchPad;

  /**
   * This is the only RelativeLayout here, so the lookup in bind and this field must change
   * together if the layout's container type changes.
   */
  public final RelativeLayout llClassInstructor;

  public final LinearLayout ltCoachTypeTitle;

  /**
   * Bound from the snake_case ID se_coach_description, which is converted to camelCase here.
   * seCoachIcon is bound from se_coach_icon in the same way.
   */
  public final ODTextView seCoachDescription;

  public final ImageView seCoachIcon;

  public final ODTextView txtClassInstructor;

  /**
   * Typed ScrollView because bind casts its argument to that class. It is reachable only through
   * getRoot.
   */
  private final ScrollView rootView;

  /**
   * The parameter order must match the argument list in bind. The first seven parameters are all
   * ODCompoundButton, so swapping any two still compiles but wires the wrong button to a field.
   */
  private AccountSettingsEditViewBinding(ScrollView rootView, ODCompoundButton btnAdmin,
      ODCompoundButton btnFinancialAdmin, ODCompoundButton btnLessionAdmin,
      ODCompoundButton btnLessonAccountStatus, ODCompoundButton btnMainsetCoach,
      ODCompoundButton btnTUMoneyAdmin, ODCompoundButton btnTouchPad,
      ODCheckBox checkBoxClasInstructor, ODEditText etInstructorBio,
      ODTextView instructorBio, ODTextView lblCoachAdmin, ODTextView lblLessonAccountAdmin,
      ODTextView lblLessonAdmin, ODTextView lblMoneyAdmin, ODTextView lblTouchPad,
      RelativeLayout llClassInstructor, LinearLayout ltCoachTypeTitle,
      ODTextView seCoachDescription, ImageView seCoachIcon, ODTextView txtClassInstructor) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnFinancialAdmin = btnFinancialAdmin;
    this.btnLessionAdmin = btnLessionAdmin;
    this.btnLessonAccountStatus = btnLessonAccountStatus;
    this.btnMainsetCoach = btnMainsetCoach;
    this.btnTUMoneyAdmin = btnTUMoneyAdmin;
    this.btnTouchPad = btnTouchPad;
    this.checkBoxClasInstructor = checkBoxClasInstructor;
    this.etInstructorBio = etInstructorBio;
    this.instructorBio = instructorBio;
    this.lblCoachAdmin = lblCoachAdmin;
    this.lblLessonAccountAdmin = lblLessonAccountAdmin;
    this.lblLessonAdmin = lblLessonAdmin;
    this.lblMoneyAdmin = lblMoneyAdmin;
    this.lblTouchPad = lblTouchPad;
    this.llClassInstructor = llClassInstructor;
    this.ltCoachTypeTitle = ltCoachTypeTitle;
    this.seCoachDescription = seCoachDescription;
    this.seCoachIcon = seCoachIcon;
    this.txtClassInstructor = txtClassInstructor;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static AccountSettingsEditViewBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Without a parent, the inflater cannot derive
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  public static AccountSettingsEditViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params. Attaching here would make the inflater return
    // the parent instead of the inflated root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.account_settings_edit_view, parent, false);
    // With attachToParent true, the parent must be non-null, because addView is called on it
    // unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ScrollView, or the cast before construction throws
   * ClassCastException. Every listed ID must be present in it or its descendants.
   */
  public static AccountSettingsEditViewBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // Any null lookup breaks out of this block, skipping the return and leaving id set to the ID
    // that was not found. For example, if all seven buttons resolve but
    // R.id.checkBoxClasInstructor does not, id holds that ID at the throw.
    missingId: {
      id = R.id.btnAdmin;
      ODCompoundButton btnAdmin = rootView.findViewById(id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btnFinancialAdmin;
      ODCompoundButton btnFinancialAdmin = rootView.findViewById(id);
      if (btnFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.btnLessionAdmin;
      ODCompoundButton btnLessionAdmin = rootView.findViewById(id);
      if (btnLessionAdmin == null) {
        break missingId;
      }

      id = R.id.btnLessonAccountStatus;
      ODCompoundButton btnLessonAccountStatus = rootView.findViewById(id);
      if (btnLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.btnMainsetCoach;
      ODCompoundButton btnMainsetCoach = rootView.findViewById(id);
      if (btnMainsetCoach == null) {
        break missingId;
      }

      id = R.id.btnTUMoneyAdmin;
      ODCompoundButton btnTUMoneyAdmin = rootView.findViewById(id);
      if (btnTUMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.btnTouchPad;
      ODCompoundButton btnTouchPad = rootView.findViewById(id);
      if (btnTouchPad == null) {
        break missingId;
      }

      id = R.id.checkBoxClasInstructor;
      ODCheckBox checkBoxClasInstructor = rootView.findViewById(id);
      if (checkBoxClasInstructor == null) {
        break missingId;
      }

      id = R.id.etInstructorBio;
      ODEditText etInstructorBio = rootView.findViewById(id);
      if (etInstructorBio == null) {
        break missingId;
      }

      id = R.id.instructorBio;
      ODTextView instructorBio = rootView.findViewById(id);
      if (instructorBio == null) {
        break missingId;
      }

      id = R.id.lblCoachAdmin;
      ODTextView lblCoachAdmin = rootView.findViewById(id);
      if (lblCoachAdmin == null) {
        break missingId;
      }

      id = R.id.lblLessonAccountAdmin;
      ODTextView lblLessonAccountAdmin = rootView.findViewById(id);
      if (lblLessonAccountAdmin == null) {
        break missingId;
      }

      id = R.id.lblLessonAdmin;
      ODTextView lblLessonAdmin = rootView.findViewById(id);
      if (lblLessonAdmin == null) {
        break missingId;
      }

      id = R.id.lblMoneyAdmin;
      ODTextView lblMoneyAdmin = rootView.findViewById(id);
      if (lblMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.lblTouchPad;
      ODTextView lblTouchPad = rootView.findViewById(id);
      if (lblTouchPad == null) {
        break missingId;
      }

      id = R.id.llClassInstructor;
      RelativeLayout llClassInstructor = rootView.findViewById(id);
      if (llClassInstructor == null) {
        break missingId;
      }

      id = R.id.ltCoachTypeTitle;
      LinearLayout ltCoachTypeTitle = rootView.findViewById(id);
      if (ltCoachTypeTitle == null) {
        break missingId;
      }

      // The resource ID is snake_case while the local and the field use camelCase, so renaming the
      // ID in the layout means changing this lookup.
      id = R.id.se_coach_description;
      ODTextView seCoachDescription = rootView.findViewById(id);
      if (seCoachDescription == null) {
        break missingId;
      }

      id = R.id.se_coach_icon;
      ImageView seCoachIcon = rootView.findViewById(id);
      if (seCoachIcon == null) {
        break missingId;
      }

      id = R.id.txtClassInstructor;
      ODTextView txtClassInstructor = rootView.findViewById(id);
      if (txtClassInstructor == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order one for one, so a new view must be
      // inserted at the matching position in both.
      return new AccountSettingsEditViewBinding((ScrollView) rootView, btnAdmin, btnFinancialAdmin,
          btnLessionAdmin, btnLessonAccountStatus, btnMainsetCoach, btnTUMoneyAdmin, btnTouchPad,
          checkBoxClasInstructor, etInstructorBio, instructorBio, lblCoachAdmin,
          lblLessonAccountAdmin, lblLessonAdmin, lblMoneyAdmin, lblTouchPad, llClassInstructor,
          ltCoachTypeTitle, seCoachDescription, seCoachIcon, txtClassInstructor);
    }
    // The resource name is resolved only on this error path, which turns the integer ID into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception instead of a null return keeps callers from ever receiving a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
