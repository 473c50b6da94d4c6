/*
 * Holds typed references to the views of the account_guardians_view layout so callers reach them
 * without repeated ID lookups. Either inflate overload inflates that layout and hands the
 * resulting root to bind. bind looks up every required child by ID, stops at the first one that is
 * absent, and otherwise passes all of them, with the root, to the private constructor. Every field
 * is final, so an instance keeps the same view objects for its whole life. A layout lacking any
 * listed ID fails with an exception instead of yielding a partly filled binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountGuardiansViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayout so callers need no cast.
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
   * The two-digit suffixes mirror the underscored resource IDs: lblPhone11 is bound from
   * R.id.lblPhone_1_1 and lblPhone23 from R.id.lblPhone_2_3, so the first digit is 1 or 2 and the
   * second runs from 1 to 3.
   */
  @NonNull
  public final GMTextView lblPhone11;

  @NonNull
  public final GMTextView lblPhone12;

  @NonNull
  public final GMTextView lblPhone13;

  @NonNull
  public final GMTextView lblPhone21;

  @NonNull
  public final GMTextView lblPhone22;

  @NonNull
  public final GMTextView lblPhone23;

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

  /**
   * Each ltPhoneGroup field shares its two-digit suffix with one lblPhone and one txtPhone field,
   * giving six such triples in all.
   */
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
  public final GMTextView tvEmpty;

  @NonNull
  public final GMTextView txtFirstName1;

  @NonNull
  public final GMTextView txtFirstName2;

  @NonNull
  public final GMTextView txtLastName1;

  @NonNull
  public final GMTextView txtLastName2;

  /**
   * txtPhone11 to txtPhone23 follow the same digit scheme as the lblPhone fields and are bound
   * from R.id.txtPhone_1_1 through R.id.txtPhone_2_3.
   */
  @NonNull
  public final GMTextView txtPhone11;

  @NonNull
  public final GMTextView txtPhone12;

  @NonNull
  public final GMTextView txtPhone13;

  @NonNull
  public final GMTextView txtPhone21;

  @NonNull
  public final GMTextView txtPhone22;

  @NonNull
  public final GMTextView txtPhone23;

  /**
   * Private, so instances come only from bind, which has already rejected any null lookup; the
   * constructor stores each reference as given and does no checks of its own.
   */
  private AccountGuardiansViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCollapse,
      @NonNull LinearLayout container, @NonNull LinearLayout header1, @NonNull LinearLayout header2,
      @NonNull GMTextView lblPhone11, @NonNull GMTextView lblPhone12, @NonNull GMTextView lblPhone13,
      @NonNull GMTextView lblPhone21, @NonNull GMTextView lblPhone22, @NonNull GMTextView lblPhone23,
      @NonNull LinearLayout ltContent, @NonNull LinearLayout ltFullName1,
      @NonNull LinearLayout ltFullName2, @NonNull LinearLayout ltGuardian1,
      @NonNull LinearLayout ltGuardian2, @NonNull LinearLayout ltPhoneGroup11,
      @NonNull LinearLayout ltPhoneGroup12, @NonNull LinearLayout ltPhoneGroup13,
      @NonNull LinearLayout ltPhoneGroup21, @NonNull LinearLayout ltPhoneGroup22,
      @NonNull LinearLayout ltPhoneGroup23, @NonNull GMTextView tvEmpty,
      @NonNull GMTextView txtFirstName1, @NonNull GMTextView txtFirstName2,
      @NonNull GMTextView txtLastName1, @NonNull GMTextView txtLastName2,
      @NonNull GMTextView txtPhone11, @NonNull GMTextView txtPhone12,
      @NonNull GMTextView txtPhone13, @NonNull GMTextView txtPhone21,
      @NonNull GMTextView txtPhone22, @NonNull GMTextView txtPhone23) {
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

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the root's
   * layout_ attributes get no params and the root is not attached anywhere.
   */
  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params from it while keeping the root
   * detached; attaching, if requested, is a separate addView step. With attachToParent true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static AccountGuardiansViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_guardians_view, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws for a missing ID, the root has already been added
      // to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never returns null.
   */
  @NonNull
  public static AccountGuardiansViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so when a lookup returns null and breaks out of the
    // block, id still holds the ID of the missing view. Reaching the return statement means every
    // lookup succeeded.
    missingId: {
      id = R.id.btnCollapse;
      // findChildViewById infers its result type from the assignment, so a view with this ID but
      // of another class fails here with ClassCastException rather than producing null.
      ImageView btnCollapse = ViewBindings.findChildViewById(rootView, id);
      if (btnCollapse == null) {
        // Leaves the block at once and skips every later lookup, so only the first absent view in
        // this order is reported. For example, with btnCollapse found and container missing, id
        // holds R.id.container at the throw.
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      LinearLayout header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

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

      id = R.id.lblPhone_1_3;
      GMTextView lblPhone13 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone13 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_1;
      GMTextView lblPhone21 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone21 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_2;
      GMTextView lblPhone22 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone22 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_3;
      GMTextView lblPhone23 = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone23 == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltFullName1;
      LinearLayout ltFullName1 = ViewBindings.findChildViewById(rootView, id);
      if (ltFullName1 == null) {
        break missingId;
      }

      id = R.id.ltFullName2;
      LinearLayout ltFullName2 = ViewBindings.findChildViewById(rootView, id);
      if (ltFullName2 == null) {
        break missingId;
      }

      id = R.id.ltGuardian1;
      LinearLayout ltGuardian1 = ViewBindings.findChildViewById(rootView, id);
      if (ltGuardian1 == null) {
        break missingId;
      }

      id = R.id.ltGuardian2;
      LinearLayout ltGuardian2 = ViewBindings.findChildViewById(rootView, id);
      if (ltGuardian2 == null) {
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

      id = R.id.ltPhoneGroup_1_3;
      LinearLayout ltPhoneGroup13 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup13 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_1;
      LinearLayout ltPhoneGroup21 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup21 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_2;
      LinearLayout ltPhoneGroup22 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup22 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_3;
      LinearLayout ltPhoneGroup23 = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup23 == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      GMTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.txtFirstName1;
      GMTextView txtFirstName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName1 == null) {
        break missingId;
      }

      id = R.id.txtFirstName2;
      GMTextView txtFirstName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName2 == null) {
        break missingId;
      }

      id = R.id.txtLastName1;
      GMTextView txtLastName1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName1 == null) {
        break missingId;
      }

      id = R.id.txtLastName2;
      GMTextView txtLastName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName2 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_1;
      GMTextView txtPhone11 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone11 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_2;
      GMTextView txtPhone12 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone12 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_3;
      GMTextView txtPhone13 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone13 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_1;
      GMTextView txtPhone21 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone21 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_2;
      GMTextView txtPhone22 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone22 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_3;
      GMTextView txtPhone23 = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone23 == null) {
        break missingId;
      }

      // The root is not looked up, only cast, so a root that is not a LinearLayout throws
      // ClassCastException here, after all 32 children were found.
      return new AccountGuardiansViewBinding((LinearLayout) rootView, btnCollapse, container,
          header1, header2, lblPhone11, lblPhone12, lblPhone13, lblPhone21, lblPhone22, lblPhone23,
          ltContent, ltFullName1, ltFullName2, ltGuardian1, ltGuardian2, ltPhoneGroup11,
          ltPhoneGroup12, ltPhoneGroup13, ltPhoneGroup21, ltPhoneGroup22, ltPhoneGroup23, tvEmpty,
          txtFirstName1, txtFirstName2, txtLastName1, txtLastName2, txtPhone11, txtPhone12,
          txtPhone13, txtPhone21, txtPhone22, txtPhone23);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports a layout that lacks a view this class requires; callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
