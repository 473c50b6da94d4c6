/*
 * Wraps an inflated account medical layout and exposes its views as typed, non-null fields, so
 * callers do not look views up by id themselves. Either inflate method inflates the layout and
 * hands the root to bind. bind finds each required view under that root and builds the binding
 * only when all of them are present. Otherwise it throws before any binding exists, so a caller
 * never holds a partly filled binding.
 */
package com.elrafen.gomotion.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class GmAccountMedicalViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODTextView lblPhone11;

  @NonNull
  public final ODTextView lblPhone12;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final LinearLayout ltPhoneGroup12;

  @NonNull
  public final ODTextView txtEmergencyContact;

  @NonNull
  public final ODTextView txtEmergencyPhone;

  @NonNull
  public final ODTextView txtInsuranceCarrier;

  @NonNull
  public final ODTextView txtInsurancePhone;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private GmAccountMedicalViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCollapse, @NonNull LinearLayout container,
      @NonNull ODTextView lblPhone11, @NonNull ODTextView lblPhone12,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull LinearLayout ltPhoneGroup12, @NonNull ODTextView txtEmergencyContact,
      @NonNull ODTextView txtEmergencyPhone, @NonNull ODTextView txtInsuranceCarrier,
      @NonNull ODTextView txtInsurancePhone) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.container = container;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.ltContent = ltContent;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.txtEmergencyContact = txtEmergencyContact;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtInsuranceCarrier = txtInsuranceCarrier;
    this.txtInsurancePhone = txtInsurancePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GmAccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("InflateParams")
  @NonNull
  public static GmAccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater,
      @SuppressLint("UnknownNullness") ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that inflate returns the layout's own root rather than
    // the parent; the parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.gm_account_medical_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmAccountMedicalViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the missing one.
    int id;
    missingId: {
      id = R.id.btnCollapse;
      // findViewById checks the root and all its descendants, and its generic result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // rather than reaching the null check.
      ImageView btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      // Done after the first lookup, so a root that is not a LinearLayout throws
      // ClassCastException here, but only once btnCollapse has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblPhone_1_1;
      ODTextView lblPhone11 = rootView.findViewById(id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_2;
      ODTextView lblPhone12 = rootView.findViewById(id);
      if (lblPhone12 == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = rootView.findViewById(id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_2;
      LinearLayout ltPhoneGroup12 = rootView.findViewById(id);
      if (ltPhoneGroup12 == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact;
      ODTextView txtEmergencyContact = rootView.findViewById(id);
      if (txtEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      ODTextView txtEmergencyPhone = rootView.findViewById(id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtInsuranceCarrier;
      ODTextView txtInsuranceCarrier = rootView.findViewById(id);
      if (txtInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.txtInsurancePhone;
      ODTextView txtInsurancePhone = rootView.findViewById(id);
      if (txtInsurancePhone == null) {
        break missingId;
      }

      // All ten looked-up views are non-null here, so the binding is complete.
      return new GmAccountMedicalViewBinding((LinearLayout) rootView, btnCollapse, container,
          lblPhone11, lblPhone12, ltContent, ltPhoneGroup11, ltPhoneGroup12, txtEmergencyContact,
          txtEmergencyPhone, txtInsuranceCarrier, txtInsurancePhone);
    }
    // Turns the id left by the failed lookup into its full resource name, in the
    // package:type/entry form, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
