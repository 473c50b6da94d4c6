/*
 * Wraps the view tree built from the account_guardian_gm_view layout in typed, final references,
 * so callers reach each widget without doing their own lookups. Control runs from either inflate
 * overload through LayoutInflater, then an optional addView on the parent, then bind. bind
 * resolves each ID under the root and passes the results to the private constructor. bind is the
 * only caller of that constructor, and it calls it only after every lookup has returned non-null,
 * so each field of an instance is set and non-null. getRoot hands back the same LinearLayout that
 * bind received.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountGuardianGmViewBinding implements ViewBinding {
  public final ImageView btnCollapse;

  public final LinearLayout container;

  public final LinearLayout header1;

  public final LinearLayout header2;

  /**
   * The two digits follow the _1_1 to _2_3 suffixes of the layout IDs with the underscores
   * dropped: lblPhone11 holds the view found under R.id.lblPhone_1_1, and lblPhone23 holds the one
   * under R.id.lblPhone_2_3. The same mapping applies to the ltPhoneGroup and txtPhone fields.
   */
  public final ODTextView lblPhone11;

  public final ODTextView lblPhone12;

  public final ODTextView lblPhone13;

  public final ODTextView lblPhone21;

  public final ODTextView lblPhone22;

  public final ODTextView lblPhone23;

  public final LinearLayout ltContent;

  public final LinearLayout ltFullName1;

  public final LinearLayout ltFullName2;

  public final LinearLayout ltGuardian1;

  public final LinearLayout ltGuardian2;

  public final LinearLayout ltPhoneGroup11;

  public final LinearLayout ltPhoneGroup12;

  public final LinearLayout ltPhoneGroup13;

  public final LinearLayout ltPhoneGroup21;

  public final LinearLayout ltPhoneGroup22;

  public final LinearLayout ltPhoneGroup23;

  public final ODTextView tvEmpty;

  public final ODTextView txtFirstName1;

  public final ODTextView txtFirstName2;

  public final ODTextView txtLastName1;

  public final ODTextView txtLastName2;

  public final ODTextView txtPhone11;

  public final ODTextView txtPhone12;

  public final ODTextView txtPhone13;

  public final ODTextView txtPhone21;

  public final ODTextView txtPhone22;

  public final ODTextView txtPhone23;

  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts the
   * root it receives to that class.
   */
  private final LinearLayout rootView;

  /**
   * The parameter order must match the argument list in bind exactly. Many neighbouring parameters
   * share a type, such as the six ODTextView phone labels, so swapping two of them still compiles
   * but silently binds the wrong widget to a field.
   */
  private AccountGuardianGmViewBinding(LinearLayout rootView, ImageView btnCollapse,
      LinearLayout container, LinearLayout header1, LinearLayout header2,
      ODTextView lblPhone11, ODTextView lblPhone12, ODTextView lblPhone13,
      ODTextView lblPhone21, ODTextView lblPhone22, ODTextView lblPhone23,
      LinearLayout ltContent, LinearLayout ltFullName1, LinearLayout ltFullName2,
      LinearLayout ltGuardian1, LinearLayout ltGuardian2, LinearLayout ltPhoneGroup11,
      LinearLayout ltPhoneGroup12, LinearLayout ltPhoneGroup13, LinearLayout ltPhoneGroup21,
      LinearLayout ltPhoneGroup22, LinearLayout ltPhoneGroup23, ODTextView tvEmpty,
      ODTextView txtFirstName1, ODTextView txtFirstName2, ODTextView txtLastName1,
      ODTextView txtLastName2, ODTextView txtPhone11, ODTextView txtPhone12,
      ODTextView txtPhone13, ODTextView txtPhone21, ODTextView txtPhone22,
      ODTextView txtPhone23) {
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
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AccountGuardianGmViewBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. With a null parent, the inflater
    // has no container from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  public static AccountGuardianGmViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that suit it. Attaching
    // is left to the next step, because inflating with attachToRoot true would return the parent
    // rather than the inflated root that bind needs.
    View root = inflater.inflate(R.layout.account_guardian_gm_view, parent, false);
    // When attachToParent is true, the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or the call fails. Each ID is searched for in
   * rootView and its descendants. rootView itself must be a LinearLayout, or the cast made just
   * before construction throws ClassCastException.
   */
  public static AccountGuardianGmViewBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing ID is reported.
    int id;
    // A break leaves this labelled block and skips the return, so execution reaches the error path
    // with id still holding the ID that failed. For example, if btnCollapse and container are
    // found but header1 is missing, id is R.id.header1 when the break happens.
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

      // The resource IDs and these locals keep their underscores, while the constructor's
      // parameters and fields use the names without them.
      id = R.id.lblPhone_1_1;
      ODTextView lblPhone_1_1 = rootView.findViewById(id);
      if (lblPhone_1_1 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_2;
      ODTextView lblPhone_1_2 = rootView.findViewById(id);
      if (lblPhone_1_2 == null) {
        break missingId;
      }

      id = R.id.lblPhone_1_3;
      ODTextView lblPhone_1_3 = rootView.findViewById(id);
      if (lblPhone_1_3 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_1;
      ODTextView lblPhone_2_1 = rootView.findViewById(id);
      if (lblPhone_2_1 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_2;
      ODTextView lblPhone_2_2 = rootView.findViewById(id);
      if (lblPhone_2_2 == null) {
        break missingId;
      }

      id = R.id.lblPhone_2_3;
      ODTextView lblPhone_2_3 = rootView.findViewById(id);
      if (lblPhone_2_3 == null) {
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
      LinearLayout ltPhoneGroup_1_1 = rootView.findViewById(id);
      if (ltPhoneGroup_1_1 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_2;
      LinearLayout ltPhoneGroup_1_2 = rootView.findViewById(id);
      if (ltPhoneGroup_1_2 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_1_3;
      LinearLayout ltPhoneGroup_1_3 = rootView.findViewById(id);
      if (ltPhoneGroup_1_3 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_1;
      LinearLayout ltPhoneGroup_2_1 = rootView.findViewById(id);
      if (ltPhoneGroup_2_1 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_2;
      LinearLayout ltPhoneGroup_2_2 = rootView.findViewById(id);
      if (ltPhoneGroup_2_2 == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup_2_3;
      LinearLayout ltPhoneGroup_2_3 = rootView.findViewById(id);
      if (ltPhoneGroup_2_3 == null) {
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
      ODTextView txtPhone_1_1 = rootView.findViewById(id);
      if (txtPhone_1_1 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_2;
      ODTextView txtPhone_1_2 = rootView.findViewById(id);
      if (txtPhone_1_2 == null) {
        break missingId;
      }

      id = R.id.txtPhone_1_3;
      ODTextView txtPhone_1_3 = rootView.findViewById(id);
      if (txtPhone_1_3 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_1;
      ODTextView txtPhone_2_1 = rootView.findViewById(id);
      if (txtPhone_2_1 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_2;
      ODTextView txtPhone_2_2 = rootView.findViewById(id);
      if (txtPhone_2_2 == null) {
        break missingId;
      }

      id = R.id.txtPhone_2_3;
      ODTextView txtPhone_2_3 = rootView.findViewById(id);
      if (txtPhone_2_3 == null) {
        break missingId;
      }

      // The arguments are listed in the constructor's exact parameter order, so a new view must be
      // added at the same position in both places.
      return new AccountGuardianGmViewBinding((LinearLayout) rootView, btnCollapse, container,
          header1, header2, lblPhone_1_1, lblPhone_1_2, lblPhone_1_3, lblPhone_2_1, lblPhone_2_2,
          lblPhone_2_3, ltContent, ltFullName1, ltFullName2, ltGuardian1, ltGuardian2,
          ltPhoneGroup_1_1, ltPhoneGroup_1_2, ltPhoneGroup_1_3, ltPhoneGroup_2_1, ltPhoneGroup_2_2,
          ltPhoneGroup_2_3, tvEmpty, txtFirstName1, txtFirstName2, txtLastName1, txtLastName2,
          txtPhone_1_1, txtPhone_1_2, txtPhone_1_3, txtPhone_2_1, txtPhone_2_2, txtPhone_2_3);
    }
    // getResourceName returns the full package:type/entry form, so the message names the failing
    // view even though only its integer ID was kept.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
