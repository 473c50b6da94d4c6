/*
 * Wraps an inflated account settings edit layout whose root is a scroll view, and exposes its
 * switches, checkbox, bio editor, labels and containers as typed, non-null fields. The flow is
 * inflate to bind to the private constructor. Both inflate methods inflate the same layout
 * resource and return whatever bind builds from the new root. bind looks up all twenty-three child
 * views by id in a fixed order. It returns a binding only if every one is found, and otherwise
 * throws naming the first id that failed.
 */
package com.elrafen.gomotion.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds no state beyond the view references set once in the constructor, so one instance stays
 * tied to the single view tree it was bound from.
 */
public final class GmAccountSettingsEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ODCompoundButton btnAdmin;

  @NonNull
  public final ODCompoundButton btnFinancialAdmin;

  @NonNull
  public final ODCompoundButton btnLessionAdmin;

  @NonNull
  public final ODCompoundButton btnLessonAccountStatus;

  @NonNull
  public final ODCompoundButton btnMainsetCoach;

  @NonNull
  public final ODCompoundButton btnPointOfSaleAdmin;

  @NonNull
  public final ODCompoundButton btnPointOfSaleLocation;

  @NonNull
  public final ODCompoundButton btnTUMoneyAdmin;

  @NonNull
  public final ODCompoundButton btnTouchPad;

  @NonNull
  public final ODCheckBox checkBoxClasInstructor;

  @NonNull
  public final ODEditText etInstructorBio;

  @NonNull
  public final ODTextView instructorBio;

  @NonNull
  public final ODTextView lblCoachAdmin;

  @NonNull
  public final ODTextView lblLessonAccountAdmin;

  @NonNull
  public final ODTextView lblLessonAdmin;

  @NonNull
  public final ODTextView lblMoneyAdmin;

  @NonNull
  public final ODTextView lblTouchPad;

  @NonNull
  public final RelativeLayout llClassInstructor;

  @NonNull
  public final LinearLayout ltCoachTypeTitle;

  @NonNull
  public final LinearLayout ltPosContainer;

  @NonNull
  public final ODTextView seCoachDescription;

  @NonNull
  public final ImageView seCoachIcon;

  @NonNull
  public final ODTextView txtClassInstructor;

  /**
   * Only bind calls this, passing the root and then the twenty-three views in the same order as
   * the fields.
   */
  private GmAccountSettingsEditViewBinding(@NonNull ScrollView rootView,
      @NonNull ODCompoundButton btnAdmin, @NonNull ODCompoundButton btnFinancialAdmin,
      @NonNull ODCompoundButton btnLessionAdmin, @NonNull ODCompoundButton btnLessonAccountStatus,
      @NonNull ODCompoundButton btnMainsetCoach, @NonNull ODCompoundButton btnPointOfSaleAdmin,
      @NonNull ODCompoundButton btnPointOfSaleLocation, @NonNull ODCompoundButton btnTUMoneyAdmin,
      @NonNull ODCompoundButton btnTouchPad, @NonNull ODCheckBox checkBoxClasInstructor,
      @NonNull ODEditText etInstructorBio, @NonNull ODTextView instructorBio,
      @NonNull ODTextView lblCoachAdmin, @NonNull ODTextView lblLessonAccountAdmin,
      @NonNull ODTextView lblLessonAdmin, @NonNull ODTextView lblMoneyAdmin,
      @NonNull ODTextView lblTouchPad, @NonNull RelativeLayout llClassInstructor,
      @NonNull LinearLayout ltCoachTypeTitle, @NonNull LinearLayout ltPosContainer,
      @NonNull ODTextView seCoachDescription, @NonNull ImageView seCoachIcon,
      @NonNull ODTextView txtClassInstructor) {
    this.rootView = rootView;
    this.btnAdmin = btnAdmin;
    this.btnFinancialAdmin = btnFinancialAdmin;
    this.btnLessionAdmin = btnLessionAdmin;
    this.btnLessonAccountStatus = btnLessonAccountStatus;
    this.btnMainsetCoach = btnMainsetCoach;
    this.btnPointOfSaleAdmin = btnPointOfSaleAdmin;
    this.btnPointOfSaleLocation = btnPointOfSaleLocation;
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
    this.ltPosContainer = ltPosContainer;
    this.seCoachDescription = seCoachDescription;
    this.seCoachIcon = seCoachIcon;
    this.txtClassInstructor = txtClassInstructor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("InflateParams")
  @NonNull
  public static GmAccountSettingsEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that the returned view is the layout root and not the parent, while
    // the parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.gm_account_settings_edit_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, after the layout has already
      // been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountSettingsEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btnAdmin;
      // Each lookup writes its id into id before searching, so at any break id holds exactly the
      // id that was not found.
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

      id = R.id.btnPointOfSaleAdmin;
      ODCompoundButton btnPointOfSaleAdmin = rootView.findViewById(id);
      if (btnPointOfSaleAdmin == null) {
        break missingId;
      }

      id = R.id.btnPointOfSaleLocation;
      ODCompoundButton btnPointOfSaleLocation = rootView.findViewById(id);
      if (btnPointOfSaleLocation == null) {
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
      // The checkbox is typed as an ODCheckBox, not an ODCompoundButton like the buttons above, so
      // the layout must supply that class under this id.
      ODCheckBox checkBoxClasInstructor = rootView.findViewById(id);
      if (checkBoxClasInstructor == null) {
        break missingId;
      }

      id = R.id.etInstructorBio;
      // The only editable text field in the binding; the labels beside it are ODTextView and
      // cannot be edited through these types.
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
      // The null test catches only an absent id; a view of the wrong class under this id throws
      // ClassCastException when it is assigned here.
      RelativeLayout llClassInstructor = rootView.findViewById(id);
      if (llClassInstructor == null) {
        break missingId;
      }

      id = R.id.ltCoachTypeTitle;
      LinearLayout ltCoachTypeTitle = rootView.findViewById(id);
      if (ltCoachTypeTitle == null) {
        break missingId;
      }

      id = R.id.ltPosContainer;
      LinearLayout ltPosContainer = rootView.findViewById(id);
      if (ltPosContainer == null) {
        break missingId;
      }

      id = R.id.se_coach_description;
      // Ids are matched exactly, so renaming this snake-case id in the layout without changing it
      // here makes bind throw.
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

      // The root is cast only after every child is found, so a root that is not a ScrollView
      // surfaces here as a ClassCastException, not as a missing-view error.
      return new GmAccountSettingsEditViewBinding((ScrollView) rootView, btnAdmin, btnFinancialAdmin,
          btnLessionAdmin, btnLessonAccountStatus, btnMainsetCoach, btnPointOfSaleAdmin,
          btnPointOfSaleLocation, btnTUMoneyAdmin, btnTouchPad, checkBoxClasInstructor, etInstructorBio,
          instructorBio, lblCoachAdmin, lblLessonAccountAdmin, lblLessonAdmin, lblMoneyAdmin,
          lblTouchPad, llClassInstructor, ltCoachTypeTitle, ltPosContainer, seCoachDescription,
          seCoachIcon, txtClassInstructor);
    }
    // For example, if btnAdmin is found but btnFinancialAdmin is not, id still holds
    // R.id.btnFinancialAdmin, and that is the name reported even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a broken layout is reported
    // where it is bound rather than at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
