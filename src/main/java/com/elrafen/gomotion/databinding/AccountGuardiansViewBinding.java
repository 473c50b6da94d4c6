/*
 * Holds typed references to the views of the account_guardians_view layout, whose fields come in
 * two numbered sets, each with first and last name views and three phone groups. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up every required id in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing resource. The root must be a LinearLayout, since
 * bind casts it.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountGuardiansViewBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot to meet the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollapse;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final LinearLayout header2;

  /**
   * Field digits mirror the underscored ids: R.id.lblPhone_1_2 is bound to lblPhone12, so the
   * first digit picks the numbered set and the second the phone row.
   */
  @NonNull
  public final ODTextView lblPhone11;

  @NonNull
  public final ODTextView lblPhone12;

  @NonNull
  public final ODTextView lblPhone13;

  @NonNull
  public final ODTextView lblPhone21;

  @NonNull
  public final ODTextView lblPhone22;

  @NonNull
  public final ODTextView lblPhone23;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final LinearLayout ltFullName1;

  @NonNull
  public final LinearLayout ltFullName2;

  @NonNull
  public final LinearLayout ltGuardian1;

  @NonNull
  public final LinearLayout ltGuardian2;

  @NonNull
  public final LinearLayout ltPhoneGroup11;

  @NonNull
  public final LinearLayout ltPhoneGroup12;

  @NonNull
  public final LinearLayout ltPhoneGroup13;

  @NonNull
  public final LinearLayout ltPhoneGroup21;

  @NonNull
  public final LinearLayout ltPhoneGroup22;

  @NonNull
  public final LinearLayout ltPhoneGroup23;

  @NonNull
  public final ODTextView tvEmpty;

  @NonNull
  public final ODTextView txtFirstName1;

  @NonNull
  public final ODTextView txtFirstName2;

  @NonNull
  public final ODTextView txtLastName1;

  @NonNull
  public final ODTextView txtLastName2;

  @NonNull
  public final ODTextView txtPhone11;

  @NonNull
  public final ODTextView txtPhone12;

  @NonNull
  public final ODTextView txtPhone13;

  @NonNull
  public final ODTextView txtPhone21;

  @NonNull
  public final ODTextView txtPhone22;

  @NonNull
  public final ODTextView txtPhone23;

  private AccountGuardiansViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull ODTextView lblPhone11, @NonNull ODTextView lblPhone12, @NonNull ODTextView lblPhone13,
      @NonNull ODTextView lblPhone21, @NonNull ODTextView lblPhone22, @NonNull ODTextView lblPhone23,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltFullName1,
      @NonNull LinearLayout ltFullName2, @NonNull LinearLayout ltGuardian1,
      @NonNull LinearLayout ltGuardian2, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull LinearLayout ltPhoneGroup12, @NonNull LinearLayout ltPhoneGroup13,
      @NonNull LinearLayout ltPhoneGroup21, @NonNull LinearLayout ltPhoneGroup22,
      @NonNull LinearLayout ltPhoneGroup23, @NonNull ODTextView tvEmpty,
      @NonNull ODTextView txtFirstName1, @NonNull ODTextView txtFirstName2,
      @NonNull ODTextView txtLastName1, @NonNull ODTextView txtLastName2,
      @NonNull ODTextView txtPhone11, @NonNull ODTextView txtPhone12, @NonNull ODTextView txtPhone13,
      @NonNull ODTextView txtPhone21, @NonNull ODTextView txtPhone22,
      @NonNull ODTextView txtPhone23) {
    this.rootView = rootView;
    this.btnCollapse = btnCollapse;
    this.container = container;
    this.header1 = header1;
    this.header2 = header2;
    this.lblPhone11 = lblPhone11;
    this.lblPhone12 = lblPhone12;
    this.lblPhone13 = lblPhone13;
    this.lblPhone21 = lblPhone21;
    this.lblPhone22 = lblPhone22;
    this.lblPhone23 = lblPhone23;
    this.ltContent = ltContent;
    this.ltFullName1 = ltFullName1;
    this.ltFullName2 = ltFullName2;
    this.ltGuardian1 = ltGuardian1;
    this.ltGuardian2 = ltGuardian2;
    this.ltPhoneGroup11 = ltPhoneGroup11;
    this.ltPhoneGroup12 = ltPhoneGroup12;
    this.ltPhoneGroup13 = ltPhoneGroup13;
    this.ltPhoneGroup21 = ltPhoneGroup21;
    this.ltPhoneGroup22 = ltPhoneGroup22;
    this.ltPhoneGroup23 = ltPhoneGroup23;
    this.tvEmpty = tvEmpty;
    this.txtFirstName1 = txtFirstName1;
    this.txtFirstName2 = txtFirstName2;
    this.txtLastName1 = txtLastName1;
    this.txtLastName2 = txtLastName2;
    this.txtPhone11 = txtPhone11;
    this.txtPhone12 = txtPhone12;
    this.txtPhone13 = txtPhone13;
    this.txtPhone21 = txtPhone21;
    this.txtPhone22 = txtPhone22;
    this.txtPhone23 = txtPhone23;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_guardians_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountGuardiansViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so when several ids are absent only the first in this sequence
    // is reported.
    missingId: {
      id = R.id.btnCollapse;
      ImageView btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = rootView.findViewById(id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = rootView.findViewById(id);
      if (header2 == null) {
        break missingId;
      }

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

      id = R.id.lblPhone_1_3;
      ODTextView lblPhone13 = rootView.findViewById(id);
      if (lblPhone13 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_1;
      ODTextView lblPhone21 = rootView.findViewById(id);
      if (lblPhone21 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_2;
      ODTextView lblPhone22 = rootView.findViewById(id);
      if (lblPhone22 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_3;
      ODTextView lblPhone23 = rootView.findViewById(id);
      if (lblPhone23 == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = rootView.findViewById(id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltFullName1;
      LinearLayout ltFullName1 = rootView.findViewById(id);
      if (ltFullName1 == null) {
        break missingId;
      }

      id = R.id.ltFullName2;
      LinearLayout ltFullName2 = rootView.findViewById(id);
      if (ltFullName2 == null) {
        break missingId;
      }

      id = R.id.ltGuardian1;
      LinearLayout ltGuardian1 = rootView.findViewById(id);
      if (ltGuardian1 == null) {
        break missingId;
      }

      id = R.id.ltGuardian2;
      LinearLayout ltGuardian2 = rootView.findViewById(id);
      if (ltGuardian2 == null) {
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

      id = R.id.ltPhoneGroup_1_3;
      LinearLayout ltPhoneGroup13 = rootView.findViewById(id);
      if (ltPhoneGroup13 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_1;
      LinearLayout ltPhoneGroup21 = rootView.findViewById(id);
      if (ltPhoneGroup21 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_2;
      LinearLayout ltPhoneGroup22 = rootView.findViewById(id);
      if (ltPhoneGroup22 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_3;
      LinearLayout ltPhoneGroup23 = rootView.findViewById(id);
      if (ltPhoneGroup23 == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      ODTextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.txtFirstName1;
      ODTextView txtFirstName1 = rootView.findViewById(id);
      if (txtFirstName1 == null) {
        break missingId;
      }

      id = R.id.txtFirstName2;
      ODTextView txtFirstName2 = rootView.findViewById(id);
      if (txtFirstName2 == null) {
        break missingId;
      }

      id = R.id.txtLastName1;
      ODTextView txtLastName1 = rootView.findViewById(id);
      if (txtLastName1 == null) {
        break missingId;
      }

      id = R.id.txtLastName2;
      ODTextView txtLastName2 = rootView.findViewById(id);
      if (txtLastName2 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_1;
      ODTextView txtPhone11 = rootView.findViewById(id);
      if (txtPhone11 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_2;
      ODTextView txtPhone12 = rootView.findViewById(id);
      if (txtPhone12 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_3;
      ODTextView txtPhone13 = rootView.findViewById(id);
      if (txtPhone13 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_1;
      ODTextView txtPhone21 = rootView.findViewById(id);
      if (txtPhone21 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_2;
      ODTextView txtPhone22 = rootView.findViewById(id);
      if (txtPhone22 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_3;
      ODTextView txtPhone23 = rootView.findViewById(id);
      if (txtPhone23 == null) {
        break missingId;
      }

      // Reached only when all 32 lookups returned views; the cast requires the layout's root
      // element to be a LinearLayout, or a ClassCastException is thrown here.
      return new AccountGuardiansViewBinding((LinearLayout) rootView, btnCollapse, container,
          header1, header2, lblPhone11, lblPhone12, lblPhone13, lblPhone21, lblPhone22, lblPhone23,
          ltContent, ltFullName1, ltFullName2, ltGuardian1, ltGuardian2, ltPhoneGroup11,
          ltPhoneGroup12, ltPhoneGroup13, ltPhoneGroup21, ltPhoneGroup22, ltPhoneGroup23, tvEmpty,
          txtFirstName1, txtFirstName2, txtLastName1, txtLastName2, txtPhone11, txtPhone12,
          txtPhone13, txtPhone21, txtPhone22, txtPhone23);
    }
    // id still holds the lookup that failed. getResourceName turns it into the package:type/entry
    // form, ending in id/tvEmpty when that view is the one missing, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
