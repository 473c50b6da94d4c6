/*
 * Binds the account_medical_edit_view layout, whose root is a ScrollView, so getRoot returns a
 * ScrollView and bind casts to it. inflate builds the view tree detached, optionally adds it to a
 * parent, and then calls bind. bind resolves eight required children by ID and throws, naming the
 * first one absent. The children are three AppEditTextView fields, three PhoneEditText fields and
 * two GMTextView fields. Fields that share a stem, such as txtInsurancePhone and tvInsurancePhone,
 * are separate views with separate IDs.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppEditTextView;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountMedicalEditViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * tvInsuranceCarrier and tvInsurancePhone are GMTextView fields bound from their own IDs,
   * distinct from the txtInsuranceCarrier and txtInsurancePhone fields below.
   */
  @NonNull
  public final GMTextView tvInsuranceCarrier;

  @NonNull
  public final GMTextView tvInsurancePhone;

  @NonNull
  public final AppEditTextView txtEmergencyContact;

  @NonNull
  public final PhoneEditText txtEmergencyPhone;

  @NonNull
  public final AppEditTextView txtInsuranceCarrier;

  @NonNull
  public final PhoneEditText txtInsurancePhone;

  @NonNull
  public final AppEditTextView txtSecondaryEmergencyContact;

  @NonNull
  public final PhoneEditText txtSecondaryEmergencyPhone;

  /**
   * Reachable only through bind, so every argument has passed a null check; references are stored
   * as given.
   */
  private AccountMedicalEditViewBinding(@NonNull ScrollView rootView,
      @NonNull GMTextView tvInsuranceCarrier, @NonNull GMTextView tvInsurancePhone,
      @NonNull AppEditTextView txtEmergencyContact, @NonNull PhoneEditText txtEmergencyPhone,
      @NonNull AppEditTextView txtInsuranceCarrier, @NonNull PhoneEditText txtInsurancePhone,
      @NonNull AppEditTextView txtSecondaryEmergencyContact,
      @NonNull PhoneEditText txtSecondaryEmergencyPhone) {
    this.rootView = rootView;
    this.tvInsuranceCarrier = tvInsuranceCarrier;
    this.tvInsurancePhone = tvInsurancePhone;
    this.txtEmergencyContact = txtEmergencyContact;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtInsuranceCarrier = txtInsuranceCarrier;
    this.txtInsurancePhone = txtInsurancePhone;
    this.txtSecondaryEmergencyContact = txtSecondaryEmergencyContact;
    this.txtSecondaryEmergencyPhone = txtSecondaryEmergencyPhone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView, before any
   * lookup runs.
   */
  @NonNull
  public static AccountMedicalEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_medical_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountMedicalEditViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each assignment to id comes before its lookup, so after a break id holds the ID whose view
    // was not found. For example, if only txtSecondaryEmergencyPhone is missing, all seven earlier
    // views are found and the message names that last one.
    missingId: {
      id = R.id.tvInsuranceCarrier;
      GMTextView tvInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.tvInsurancePhone;
      GMTextView tvInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurancePhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact;
      AppEditTextView txtEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      PhoneEditText txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtInsuranceCarrier;
      AppEditTextView txtInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.txtInsurancePhone;
      PhoneEditText txtInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInsurancePhone == null) {
        break missingId;
      }

      id = R.id.txtSecondaryEmergencyContact;
      AppEditTextView txtSecondaryEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondaryEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtSecondaryEmergencyPhone;
      PhoneEditText txtSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondaryEmergencyPhone == null) {
        break missingId;
      }

      // Cast to ScrollView to match getRoot's type; a root of another class throws
      // ClassCastException here.
      return new AccountMedicalEditViewBinding((ScrollView) rootView, tvInsuranceCarrier,
          tvInsurancePhone, txtEmergencyContact, txtEmergencyPhone, txtInsuranceCarrier,
          txtInsurancePhone, txtSecondaryEmergencyContact, txtSecondaryEmergencyPhone);
    }
    // Resolving the name uses the root's Resources. The resulting NullPointerException means the
    // layout lacks a view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
