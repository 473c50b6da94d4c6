/*
 * Holds typed references to the views of the account_settings_view layout, so callers avoid
 * repeated id lookups. Both inflate overloads inflate that layout and pass its root to bind. Bind
 * finds each required child by id, stops at the first one that is absent, and otherwise hands them
 * all to the private constructor. Because the constructor is reached only after every lookup
 * succeeds, each public field of an instance is non-null. The layout root must be a ScrollView,
 * and that one object is stored both as the root and as the container field.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances are immutable: every field is final and is set once in the constructor.
 */
public final class AccountSettingsViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Refers to the same ScrollView as rootView, because bind passes that single object for both.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final ODTextView lblMainsetCoach;

  @NonNull
  public final ODTextView lblTuMoneyAdmin;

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
   * The separator fields are typed as plain View, so bind accepts any view class under these ids
   * without a cast.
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
  public final ODTextView txtTUMoney;

  @NonNull
  public final ODTextView txtTouchPad;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   * Arguments map one to one onto the fields of the same names.
   */
  private AccountSettingsViewBinding(@NonNull ScrollView rootView, @NonNull ScrollView container,
      @NonNull ODTextView lblMainsetCoach, @NonNull ODTextView lblTuMoneyAdmin,
      @NonNull RelativeLayout llTouchPad, @NonNull RelativeLayout ltClassAccess,
      @NonNull RelativeLayout ltInstructorBio, @NonNull RelativeLayout ltLesson,
      @NonNull RelativeLayout ltLessonAccount, @NonNull RelativeLayout ltMSCoach,
      @NonNull RelativeLayout ltTUM, @NonNull View sepClassAccess, @NonNull View sepInstructorBio,
      @NonNull View sepLesson, @NonNull View sepLessonAccount, @NonNull View sepMSCoach,
      @NonNull View sepTUM, @NonNull ODTextView titleInstructorBio, @NonNull ODTextView txtAdmin,
      @NonNull ODTextView txtClassAccess, @NonNull ODTextView txtFinancialAdmin,
      @NonNull ODTextView txtInstructorBio, @NonNull ODTextView txtLesson,
      @NonNull ODTextView txtLessonAccountStatus, @NonNull ODTextView txtMainsetCoach,
      @NonNull ODTextView txtTUMoney, @NonNull ODTextView txtTouchPad) {
    this.rootView = rootView;
    this.container = container;
    this.lblMainsetCoach = lblMainsetCoach;
    this.lblTuMoneyAdmin = lblTuMoneyAdmin;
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
    this.txtTUMoney = txtTUMoney;
    this.txtTouchPad = txtTouchPad;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact view that bind received, which for inflate is the freshly inflated root.
    return rootView;
  }

  @NonNull
  public static AccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the inflater return the layout's own root rather than parent, so
    // bind receives that root. A non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.account_settings_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that is already inflated, not only on trees from inflate. findViewById
   * searches rootView and its descendants. A root that is not a ScrollView fails with
   * ClassCastException before any child lookup.
   */
  @NonNull
  public static AccountSettingsViewBinding bind(@NonNull View rootView) {
    // The root view itself is the container.
    ScrollView container = (ScrollView) rootView;
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Each failed check breaks out of this labeled block and skips the return, so control reaches
    // the throw with id holding the first missing view's id. Views after that one are not looked
    // up. A view that is found but has the wrong class fails at its cast with ClassCastException
    // instead.
    missingId: {
      id = R.id.lblMainsetCoach;
      ODTextView lblMainsetCoach = (ODTextView) rootView.findViewById(id);
      if (lblMainsetCoach == null) {
        break missingId;
      }

      id = R.id.lblTuMoneyAdmin;
      ODTextView lblTuMoneyAdmin = (ODTextView) rootView.findViewById(id);
      if (lblTuMoneyAdmin == null) {
        break missingId;
      }

      id = R.id.llTouchPad;
      RelativeLayout llTouchPad = (RelativeLayout) rootView.findViewById(id);
      if (llTouchPad == null) {
        break missingId;
      }

      id = R.id.ltClassAccess;
      RelativeLayout ltClassAccess = (RelativeLayout) rootView.findViewById(id);
      if (ltClassAccess == null) {
        break missingId;
      }

      id = R.id.ltInstructorBio;
      RelativeLayout ltInstructorBio = (RelativeLayout) rootView.findViewById(id);
      if (ltInstructorBio == null) {
        break missingId;
      }

      id = R.id.ltLesson;
      RelativeLayout ltLesson = (RelativeLayout) rootView.findViewById(id);
      if (ltLesson == null) {
        break missingId;
      }

      id = R.id.ltLessonAccount;
      RelativeLayout ltLessonAccount = (RelativeLayout) rootView.findViewById(id);
      if (ltLessonAccount == null) {
        break missingId;
      }

      id = R.id.ltMSCoach;
      RelativeLayout ltMSCoach = (RelativeLayout) rootView.findViewById(id);
      if (ltMSCoach == null) {
        break missingId;
      }

      id = R.id.ltTUM;
      RelativeLayout ltTUM = (RelativeLayout) rootView.findViewById(id);
      if (ltTUM == null) {
        break missingId;
      }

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
      ODTextView titleInstructorBio = (ODTextView) rootView.findViewById(id);
      if (titleInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      ODTextView txtAdmin = (ODTextView) rootView.findViewById(id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtClassAccess;
      ODTextView txtClassAccess = (ODTextView) rootView.findViewById(id);
      if (txtClassAccess == null) {
        break missingId;
      }

      id = R.id.txtFinancialAdmin;
      ODTextView txtFinancialAdmin = (ODTextView) rootView.findViewById(id);
      if (txtFinancialAdmin == null) {
        break missingId;
      }

      id = R.id.txtInstructorBio;
      ODTextView txtInstructorBio = (ODTextView) rootView.findViewById(id);
      if (txtInstructorBio == null) {
        break missingId;
      }

      id = R.id.txtLesson;
      ODTextView txtLesson = (ODTextView) rootView.findViewById(id);
      if (txtLesson == null) {
        break missingId;
      }

      id = R.id.txtLessonAccountStatus;
      ODTextView txtLessonAccountStatus = (ODTextView) rootView.findViewById(id);
      if (txtLessonAccountStatus == null) {
        break missingId;
      }

      id = R.id.txtMainsetCoach;
      ODTextView txtMainsetCoach = (ODTextView) rootView.findViewById(id);
      if (txtMainsetCoach == null) {
        break missingId;
      }

      id = R.id.txtTUMoney;
      ODTextView txtTUMoney = (ODTextView) rootView.findViewById(id);
      if (txtTUMoney == null) {
        break missingId;
      }

      id = R.id.txtTouchPad;
      ODTextView txtTouchPad = (ODTextView) rootView.findViewById(id);
      if (txtTouchPad == null) {
        break missingId;
      }

      // The first two arguments are the same ScrollView, filling both rootView and container.
      return new AccountSettingsViewBinding(container, container, lblMainsetCoach,
          lblTuMoneyAdmin, llTouchPad, ltClassAccess, ltInstructorBio, ltLesson, ltLessonAccount,
          ltMSCoach, ltTUM, sepClassAccess, sepInstructorBio, sepLesson, sepLessonAccount,
          sepMSCoach, sepTUM, titleInstructorBio, txtAdmin, txtClassAccess, txtFinancialAdmin,
          txtInstructorBio, txtLesson, txtLessonAccountStatus, txtMainsetCoach, txtTUMoney,
          txtTouchPad);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked exception at bind time, never as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
