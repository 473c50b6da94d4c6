/*
 * Holds typed references to the views of the gm_account_settings_view layout, whose root is a
 * ScrollView. Callers get an instance from inflate, which inflates the layout and can attach it to
 * a parent, or from bind, which wraps a hierarchy that is already inflated; both inflate overloads
 * end in bind. bind looks up each child by ID in a fixed order and either builds the object
 * through the private constructor or throws, naming the first ID it could not find. Because of
 * this, an instance that gets built never holds a null view reference.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmAccountSettingsViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as container.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind sets this by casting rootView itself, so container and getRoot() return one and the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final ODTextView lblMainsetCoach;

  @NonNull
  public final ODTextView lblTuMoneyAdmin;

  @NonNull
  public final LinearLayout llPos;

  @NonNull
  public final RelativeLayout llTouchPad;

  @NonNull
  public final RelativeLayout ltClassAccess;

  @NonNull
  public final RelativeLayout ltInstructorBio;

  @NonNull
  public final RelativeLayout ltLesson;

  @NonNull
  public final RelativeLayout ltLessonAccount;

  @NonNull
  public final RelativeLayout ltMSCoach;

  @NonNull
  public final RelativeLayout ltTUM;

  /**
   * The sep fields are typed as plain View, so the layout may use any view class for these IDs
   * without making the assignment in bind fail.
   */
  @NonNull
  public final View sepClassAccess;

  @NonNull
  public final View sepInstructorBio;

  @NonNull
  public final View sepLesson;

  @NonNull
  public final View sepLessonAccount;

  @NonNull
  public final View sepMSCoach;

  @NonNull
  public final View sepTUM;

  @NonNull
  public final ODTextView titleInstructorBio;

  @NonNull
  public final ODTextView txtAdmin;

  @NonNull
  public final ODTextView txtClassAccess;

  @NonNull
  public final ODTextView txtFinancialAdmin;

  @NonNull
  public final ODTextView txtInstructorBio;

  @NonNull
  public final ODTextView txtLesson;

  @NonNull
  public final ODTextView txtLessonAccountStatus;

  @NonNull
  public final ODTextView txtMainsetCoach;

  @NonNull
  public final ODTextView txtPosAdmin;

  @NonNull
  public final ODTextView txtPosLocation;

  @NonNull
  public final ODTextView txtTUMoney;

  @NonNull
  public final ODTextView txtTouchPad;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. It stores the
   * references as given, with no checks of its own.
   */
  private GmAccountSettingsViewBinding(@NonNull ScrollView rootView, @NonNull ScrollView container,
      @NonNull ODTextView lblMainsetCoach, @NonNull ODTextView lblTuMoneyAdmin,
      @NonNull LinearLayout llPos, @NonNull RelativeLayout llTouchPad,
      @NonNull RelativeLayout ltClassAccess, @NonNull RelativeLayout ltInstructorBio,
      @NonNull RelativeLayout ltLesson, @NonNull RelativeLayout ltLessonAccount,
      @NonNull RelativeLayout ltMSCoach, @NonNull RelativeLayout ltTUM, @NonNull View sepClassAccess,
      @NonNull View sepInstructorBio, @NonNull View sepLesson, @NonNull View sepLessonAccount,
      @NonNull View sepMSCoach, @NonNull View sepTUM, @NonNull ODTextView titleInstructorBio,
      @NonNull ODTextView txtAdmin, @NonNull ODTextView txtClassAccess,
      @NonNull ODTextView txtFinancialAdmin, @NonNull ODTextView txtInstructorBio,
      @NonNull ODTextView txtLesson, @NonNull ODTextView txtLessonAccountStatus,
      @NonNull ODTextView txtMainsetCoach, @NonNull ODTextView txtPosAdmin,
      @NonNull ODTextView txtPosLocation, @NonNull ODTextView txtTUMoney,
      @NonNull ODTextView txtTouchPad) {
    this.rootView = rootView;
    this.container = container;
    this.lblMainsetCoach = lblMainsetCoach;
    this.lblTuMoneyAdmin = lblTuMoneyAdmin;
    this.llPos = llPos;
    this.llTouchPad = llTouchPad;
    this.ltClassAccess = ltClassAccess;
    this.ltInstructorBio = ltInstructorBio;
    this.ltLesson = ltLesson;
    this.ltLessonAccount = ltLessonAccount;
    this.ltMSCoach = ltMSCoach;
    this.ltTUM = ltTUM;
    this.sepClassAccess = sepClassAccess;
    this.sepInstructorBio = sepInstructorBio;
    this.sepLesson = sepLesson;
    this.sepLessonAccount = sepLessonAccount;
    this.sepMSCoach = sepMSCoach;
    this.sepTUM = sepTUM;
    this.titleInstructorBio = titleInstructorBio;
    this.txtAdmin = txtAdmin;
    this.txtClassAccess = txtClassAccess;
    this.txtFinancialAdmin = txtFinancialAdmin;
    this.txtInstructorBio = txtInstructorBio;
    this.txtLesson = txtLesson;
    this.txtLessonAccountStatus = txtLessonAccountStatus;
    this.txtMainsetCoach = txtMainsetCoach;
    this.txtPosAdmin = txtPosAdmin;
    this.txtPosLocation = txtPosLocation;
    this.txtTUMoney = txtTUMoney;
    this.txtTouchPad = txtTouchPad;
  }

  /**
   * Returns ScrollView rather than View, so callers can use scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, so the
   * root's own layout attributes are not turned into LayoutParams until the view is added
   * somewhere.
   */
  @NonNull
  public static GmAccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but attachToParent false, so the inflater can build LayoutParams suited to the
    // parent while the attaching stays with the next step; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.gm_account_settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, the child lookups are the same.
    return bind(root);
  }

  /**
   * rootView must itself be a ScrollView. The cast at the top of the block runs before any lookup,
   * so a root of another class fails there with a ClassCastException rather than with the
   * missing-ID message.
   */
  @NonNull
  public static GmAccountSettingsViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // A break out of this labelled block skips the return and falls through to the throw, with id
    // still holding the ID that was just tried.
    missingId: {
      ScrollView container = (ScrollView) rootView;

      id = R.id.lblMainsetCoach;
      // findViewById searches rootView and its descendants and returns the first match, typed by
      // the assignment. A view with this ID but of another class would fail with a
      // ClassCastException, not with the missing-view error.
      ODTextView lblMainsetCoach = rootView.findViewById(id);
      if (lblMainsetCoach == null) {
        break missingId;
      }

      id = R.id.lblTuMoneyAdmin;
      ODTextView lblTuMoneyAdmin = rootView.findViewById(id);
      if (lblTuMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.llPos;
      LinearLayout llPos = rootView.findViewById(id);
      if (llPos == null) {
        break missingId;
      }

      id = R.id.llTouchPad;
      RelativeLayout llTouchPad = rootView.findViewById(id);
      if (llTouchPad == null) {
        break missingId;
      }

      id = R.id.ltClassAccess;
      RelativeLayout ltClassAccess = rootView.findViewById(id);
      if (ltClassAccess == null) {
        break missingId;
      }

      id = R.id.ltInstructorBio;
      RelativeLayout ltInstructorBio = rootView.findViewById(id);
      if (ltInstructorBio == null) {
        break missingId;
      }

      id = R.id.ltLesson;
      RelativeLayout ltLesson = rootView.findViewById(id);
      if (ltLesson == null) {
        break missingId;
      }

      id = R.id.ltLessonAccount;
      RelativeLayout ltLessonAccount = rootView.findViewById(id);
      if (ltLessonAccount == null) {
        break missingId;
      }

      id = R.id.ltMSCoach;
      RelativeLayout ltMSCoach = rootView.findViewById(id);
      if (ltMSCoach == null) {
        break missingId;
      }

      id = R.id.ltTUM;
      RelativeLayout ltTUM = rootView.findViewById(id);
      if (ltTUM == null) {
        break missingId;
      }

      // Plain View targets, so no class check happens for the separators; only their presence is
      // tested.
      id = R.id.sepClassAccess;
      View sepClassAccess = rootView.findViewById(id);
      if (sepClassAccess == null) {
        break missingId;
      }

      id = R.id.sepInstructorBio;
      View sepInstructorBio = rootView.findViewById(id);
      if (sepInstructorBio == null) {
        break missingId;
      }

      id = R.id.sepLesson;
      View sepLesson = rootView.findViewById(id);
      if (sepLesson == null) {
        break missingId;
      }

      id = R.id.sepLessonAccount;
      View sepLessonAccount = rootView.findViewById(id);
      if (sepLessonAccount == null) {
        break missingId;
      }

      id = R.id.sepMSCoach;
      View sepMSCoach = rootView.findViewById(id);
      if (sepMSCoach == null) {
        break missingId;
      }

      id = R.id.sepTUM;
      View sepTUM = rootView.findViewById(id);
      if (sepTUM == null) {
        break missingId;
      }

      id = R.id.titleInstructorBio;
      ODTextView titleInstructorBio = rootView.findViewById(id);
      if (titleInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      ODTextView txtAdmin = rootView.findViewById(id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtClassAccess;
      ODTextView txtClassAccess = rootView.findViewById(id);
      if (txtClassAccess == null) {
        break missingId;
      }

      id = R.id.txtFinancialAdmin;
      ODTextView txtFinancialAdmin = rootView.findViewById(id);
      if (txtFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.txtInstructorBio;
      ODTextView txtInstructorBio = rootView.findViewById(id);
      if (txtInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtLesson;
      ODTextView txtLesson = rootView.findViewById(id);
      if (txtLesson == null) {
        break missingId;
      }

      id = R.id.txtLessonAccountStatus;
      ODTextView txtLessonAccountStatus = rootView.findViewById(id);
      if (txtLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtMainsetCoach;
      ODTextView txtMainsetCoach = rootView.findViewById(id);
      if (txtMainsetCoach == null) {
        break missingId;
      }

      id = R.id.txtPosAdmin;
      ODTextView txtPosAdmin = rootView.findViewById(id);
      if (txtPosAdmin == null) {
        break missingId;
      }

      id = R.id.txtPosLocation;
      ODTextView txtPosLocation = rootView.findViewById(id);
      if (txtPosLocation == null) {
        break missingId;
      }

      id = R.id.txtTUMoney;
      ODTextView txtTUMoney = rootView.findViewById(id);
      if (txtTUMoney == null) {
        break missingId;
      }

      id = R.id.txtTouchPad;
      ODTextView txtTouchPad = rootView.findViewById(id);
      if (txtTouchPad == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as container, which is why the
      // two fields match.
      return new GmAccountSettingsViewBinding((ScrollView) rootView, container, lblMainsetCoach,
          lblTuMoneyAdmin, llPos, llTouchPad, ltClassAccess, ltInstructorBio, ltLesson,
          ltLessonAccount, ltMSCoach, ltTUM, sepClassAccess, sepInstructorBio, sepLesson,
          sepLessonAccount, sepMSCoach, sepTUM, titleInstructorBio, txtAdmin, txtClassAccess,
          txtFinancialAdmin, txtInstructorBio, txtLesson, txtLessonAccountStatus, txtMainsetCoach,
          txtPosAdmin, txtPosLocation, txtTUMoney, txtTouchPad);
    }
    // Turns the numeric ID into a readable name of the form package:type/entry. For example, a
    // missing llPos would be reported as com.elrafen.gomotion:id/llPos.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name, so the log shows which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
