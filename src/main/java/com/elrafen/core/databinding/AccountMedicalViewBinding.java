/*
 * Wraps the account_medical_view layout and exposes seventeen child views found by id, plus the
 * root itself under the name container, as final typed fields. Callers either use inflate, which
 * builds the tree and hands it to bind, or call bind on a tree they already hold. bind is the only
 * path to the private constructor. It returns a binding with every field set, or throws as soon as
 * any required view is absent, so no field is ever null. getRoot gives back the top LinearLayout
 * for adding to a screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountMedicalViewBinding implements ViewBinding {
  /**
   * Same object as the public container field, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it stays valid only while the
   * layout's root is a LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMTextView lblPhone11;

  @NonNull
  public final GMTextView lblPhone12;

  @NonNull
  public final GMTextView lblSecondaryEmergencyPhone;

  @NonNull
  public final LinearLayout llSecondaryEmergencyPhone;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final LinearLayout ltPhoneGroup12;

  @NonNull
  public final RelativeLayout rltInsuranceCarrier;

  @NonNull
  public final RelativeLayout rltInsurancePhone;

  @NonNull
  public final GMTextView tvSecondaryEmergencyContact;

  @NonNull
  public final GMTextView tvSecondaryEmergencyPhone;

  @NonNull
  public final GMTextView txtEmergencyContact;

  @NonNull
  public final GMTextView txtEmergencyContact2;

  @NonNull
  public final GMTextView txtEmergencyPhone;

  @NonNull
  public final GMTextView txtInsuranceCarrier;

  @NonNull
  public final GMTextView txtInsurancePhone;

  /**
   * Private so that bind is the only way in; by the time it runs, bind has checked every argument
   * against null.
   */
  private AccountMedicalViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout container, @NonNull GMTextView lblPhone11,
      @NonNull GMTextView lblPhone12, @NonNull GMTextView lblSecondaryEmergencyPhone,
      @NonNull LinearLayout llSecondaryEmergencyPhone, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltPhoneGroup11, @NonNull LinearLayout ltPhoneGroup12,
      @NonNull RelativeLayout rltInsuranceCarrier, @NonNull RelativeLayout rltInsurancePhone,
      @NonNull GMTextView tvSecondaryEmergencyContact,
      @NonNull GMTextView tvSecondaryEmergencyPhone, @NonNull GMTextView txtEmergencyContact,
      @NonNull GMTextView txtEmergencyContact2, @NonNull GMTextView txtEmergencyPhone,
      @NonNull GMTextView txtInsuranceCarrier, @NonNull GMTextView txtInsurancePhone) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.container = container;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.lblSecondaryEmergencyPhone = lblSecondaryEmergencyPhone;
    this.llSecondaryEmergencyPhone = llSecondaryEmergencyPhone;
    this.ltContent = ltContent;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.rltInsuranceCarrier = rltInsuranceCarrier;
    this.rltInsurancePhone = rltInsurancePhone;
    this.tvSecondaryEmergencyContact = tvSecondaryEmergencyContact;
    this.tvSecondaryEmergencyPhone = tvSecondaryEmergencyPhone;
    this.txtEmergencyContact = txtEmergencyContact;
    this.txtEmergencyContact2 = txtEmergencyContact2;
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
  public static AccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root carries no layout params from a
    // parent and the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountMedicalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, and attaching is done below by hand, so the same root reaches bind either way.
    View root = inflater.inflate(R.layout.account_medical_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree one id at a time in a fixed order and stops at the first id with no matching
   * descendant. The order only decides which id is named in the error, not whether binding
   * succeeds.
   */
  @NonNull
  public static AccountMedicalViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched for; after a break out of the block it still names the view that
    // was missing.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw below.
    missingId: {
      id = R.id.btnCollapse;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // A view that has this id but is of another class fails with ClassCastException at this
      // assignment instead of giving null.
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        break missingId;
      }

      // Taken by cast instead of by id, so a root that is not a LinearLayout throws
      // ClassCastException here, after btnCollapse has already been found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lblPhone_1_1;
      GMTextView lblPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone11 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_2;
      GMTextView lblPhone12 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone12 == null) {
        break missingId;
      }

      id = R.id.lblSecondaryEmergencyPhone;
      GMTextView lblSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.llSecondaryEmergencyPhone;
      LinearLayout llSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (llSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_1;
      LinearLayout ltPhoneGroup11 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup11 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_2;
      LinearLayout ltPhoneGroup12 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup12 == null) {
        break missingId;
      }

      id = R.id.rltInsuranceCarrier;
      RelativeLayout rltInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (rltInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.rltInsurancePhone;
      RelativeLayout rltInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (rltInsurancePhone == null) {
        break missingId;
      }

      id = R.id.tvSecondaryEmergencyContact;
      GMTextView tvSecondaryEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmergencyContact == null) {
        break missingId;
      }

      id = R.id.tvSecondaryEmergencyPhone;
      GMTextView tvSecondaryEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact;
      GMTextView txtEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact == null) {
        break missingId;
      }

      id = R.id.txtEmergencyContact2;
      GMTextView txtEmergencyContact2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyContact2 == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      GMTextView txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtInsuranceCarrier;
      GMTextView txtInsuranceCarrier = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceCarrier == null) {
        break missingId;
      }

      id = R.id.txtInsurancePhone;
      GMTextView txtInsurancePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtInsurancePhone == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new AccountMedicalViewBinding((LinearLayout) rootView, btnCollapse, container, lblPhone11, lblPhone12, lblSecondaryEmergencyPhone, llSecondaryEmergencyPhone, ltContent, ltPhoneGroup11, ltPhoneGroup12, rltInsuranceCarrier, rltInsurancePhone, tvSecondaryEmergencyContact, tvSecondaryEmergencyPhone, txtEmergencyContact, txtEmergencyContact2, txtEmergencyPhone, txtInsuranceCarrier, txtInsurancePhone);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name. For example,
    // if txtEmergencyContact2 is absent while every earlier view exists, the message ends in
    // id/txtEmergencyContact2.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a caller that wants to survive an incomplete layout has
    // to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
