/*
 * Ties the views of the account_contact_edit_view layout to typed, ready-to-use fields whose root
 * is a ScrollView. Callers either inflate the layout through one of the inflate overloads or hand
 * an already inflated tree to bind. Both paths end in bind, which looks up each child id in a
 * fixed order and builds the binding only when every lookup succeeds. When a lookup fails, it
 * throws a NullPointerException naming the first id that was not found. After construction no
 * field changes, so a binding instance stays tied to the one view tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppEditTextView;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;

/**
 * Instances come only from bind, since the constructor is private, so every instance was built
 * from a tree where each listed view was found.
 */
public final class AccountContactEditViewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object passed to bind, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and assigned once in the constructor. Callers change the referenced
   * view's state (text, visibility, listeners) rather than the reference itself.
   */
  @NonNull
  public final AvatarImageGroupView accountAvatarView;

  @NonNull
  public final GMLeftRightIconButton btnCarrier1;

  @NonNull
  public final GMLeftRightIconButton btnCarrier2;

  @NonNull
  public final GMButton btnSMS2Verify;

  @NonNull
  public final GMCheckBox chkSkipSmsRequired;

  @NonNull
  public final AppEditTextView customFieldEditText;

  @NonNull
  public final GMTextView customFieldLabel;

  @NonNull
  public final GMTextView lbAccountConnected;

  @NonNull
  public final GMTextView lbEmail1;

  @NonNull
  public final GMTextView lbEmail2;

  @NonNull
  public final GMTextView lbEmail3;

  @NonNull
  public final GMTextView lbSms1;

  @NonNull
  public final GMTextView lbSms2;

  @NonNull
  public final GMTextView lblAddress;

  @NonNull
  public final GMTextView lblAddress2;

  @NonNull
  public final GMTextView lblCity;

  @NonNull
  public final GMTextView lblFirstname;

  /**
   * Unlike the other lbl fields, this label is typed as AppTextView. The element with this id in
   * the layout must be that class, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final AppTextView lblHomePhone;

  @NonNull
  public final GMTextView lblLastname;

  @NonNull
  public final GMTextView lblLoginEmail;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final GMTextView lblState;

  @NonNull
  public final GMTextView lblZip;

  @NonNull
  public final GMTextView ltCarrier1;

  /**
   * Container views such as this LinearLayout are held so callers can show, hide or fill a whole
   * group at once rather than each child.
   */
  @NonNull
  public final LinearLayout ltCarrierGroup1;

  @NonNull
  public final LinearLayout ltCarrierGroup2;

  @NonNull
  public final ODVerifiedStateView ltEmail1VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltEmail2VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltEmail3VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltLoginEmailVerifiedState;

  @NonNull
  public final LinearLayout ltSEConnectedGroup;

  @NonNull
  public final ODVerifiedStateView ltSMS1VerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMS2VerifiedState;

  @NonNull
  public final RelativeLayout rlSMS1Container;

  @NonNull
  public final GMTextView tvAccountConnected;

  @NonNull
  public final AppEditTextView txtAddress;

  @NonNull
  public final AppEditTextView txtAddress2;

  @NonNull
  public final AppEditTextView txtCity;

  @NonNull
  public final AppEditTextView txtEmail1;

  @NonNull
  public final AppEditTextView txtEmail2;

  @NonNull
  public final AppEditTextView txtEmail3;

  @NonNull
  public final AppEditTextView txtFirstname;

  /**
   * The phone fields use PhoneEditText while the other inputs use AppEditTextView, so each id's
   * layout element must match the type declared here.
   */
  @NonNull
  public final PhoneEditText txtHomePhone;

  @NonNull
  public final AppEditTextView txtLastname;

  @NonNull
  public final AppEditTextView txtLoginEmail;

  @NonNull
  public final PhoneEditText txtSMS1;

  @NonNull
  public final PhoneEditText txtSMS2;

  @NonNull
  public final AppEditTextView txtState;

  @NonNull
  public final PhoneEditText txtWorkPhone;

  @NonNull
  public final AppEditTextView txtZip;

  /**
   * Takes arguments in the same order as the single call at the end of bind. Adding a view to this
   * binding needs a field, a parameter here, an assignment below, and a lookup plus argument in
   * bind, all kept in the same order.
   */
  private AccountContactEditViewBinding(@NonNull ScrollView rootView,
      @NonNull AvatarImageGroupView accountAvatarView, @NonNull GMLeftRightIconButton btnCarrier1,
      @NonNull GMLeftRightIconButton btnCarrier2, @NonNull GMButton btnSMS2Verify,
      @NonNull GMCheckBox chkSkipSmsRequired, @NonNull AppEditTextView customFieldEditText,
      @NonNull GMTextView customFieldLabel, @NonNull GMTextView lbAccountConnected,
      @NonNull GMTextView lbEmail1, @NonNull GMTextView lbEmail2, @NonNull GMTextView lbEmail3,
      @NonNull GMTextView lbSms1, @NonNull GMTextView lbSms2, @NonNull GMTextView lblAddress,
      @NonNull GMTextView lblAddress2, @NonNull GMTextView lblCity, @NonNull GMTextView lblFirstname,
      @NonNull AppTextView lblHomePhone, @NonNull GMTextView lblLastname,
      @NonNull GMTextView lblLoginEmail, @NonNull GMTextView lblNotes, @NonNull GMTextView lblState,
      @NonNull GMTextView lblZip, @NonNull GMTextView ltCarrier1,
      @NonNull LinearLayout ltCarrierGroup1, @NonNull LinearLayout ltCarrierGroup2,
      @NonNull ODVerifiedStateView ltEmail1VerifiedState,
      @NonNull ODVerifiedStateView ltEmail2VerifiedState,
      @NonNull ODVerifiedStateView ltEmail3VerifiedState,
      @NonNull ODVerifiedStateView ltLoginEmailVerifiedState,
      @NonNull LinearLayout ltSEConnectedGroup, @NonNull ODVerifiedStateView ltSMS1VerifiedState,
      @NonNull ODVerifiedStateView ltSMS2VerifiedState, @NonNull RelativeLayout rlSMS1Container,
      @NonNull GMTextView tvAccountConnected, @NonNull AppEditTextView txtAddress,
      @NonNull AppEditTextView txtAddress2, @NonNull AppEditTextView txtCity,
      @NonNull AppEditTextView txtEmail1, @NonNull AppEditTextView txtEmail2,
      @NonNull AppEditTextView txtEmail3, @NonNull AppEditTextView txtFirstname,
      @NonNull PhoneEditText txtHomePhone, @NonNull AppEditTextView txtLastname,
      @NonNull AppEditTextView txtLoginEmail, @NonNull PhoneEditText txtSMS1,
      @NonNull PhoneEditText txtSMS2, @NonNull AppEditTextView txtState,
      @NonNull PhoneEditText txtWorkPhone, @NonNull AppEditTextView txtZip) {
    // Plain reference copies; no view is checked, inflated or modified here, because bind already
    // rejected any null before calling.
    this.rootView = rootView;
    this.accountAvatarView = accountAvatarView;
    this.btnCarrier1 = btnCarrier1;
    this.btnCarrier2 = btnCarrier2;
    this.btnSMS2Verify = btnSMS2Verify;
    this.chkSkipSmsRequired = chkSkipSmsRequired;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.lbAccountConnected = lbAccountConnected;
    this.lbEmail1 = lbEmail1;
    this.lbEmail2 = lbEmail2;
    this.lbEmail3 = lbEmail3;
    this.lbSms1 = lbSms1;
    this.lbSms2 = lbSms2;
    this.lblAddress = lblAddress;
    this.lblAddress2 = lblAddress2;
    this.lblCity = lblCity;
    this.lblFirstname = lblFirstname;
    this.lblHomePhone = lblHomePhone;
    this.lblLastname = lblLastname;
    this.lblLoginEmail = lblLoginEmail;
    this.lblNotes = lblNotes;
    this.lblState = lblState;
    this.lblZip = lblZip;
    this.ltCarrier1 = ltCarrier1;
    this.ltCarrierGroup1 = ltCarrierGroup1;
    this.ltCarrierGroup2 = ltCarrierGroup2;
    this.ltEmail1VerifiedState = ltEmail1VerifiedState;
    this.ltEmail2VerifiedState = ltEmail2VerifiedState;
    this.ltEmail3VerifiedState = ltEmail3VerifiedState;
    this.ltLoginEmailVerifiedState = ltLoginEmailVerifiedState;
    this.ltSEConnectedGroup = ltSEConnectedGroup;
    this.ltSMS1VerifiedState = ltSMS1VerifiedState;
    this.ltSMS2VerifiedState = ltSMS2VerifiedState;
    this.rlSMS1Container = rlSMS1Container;
    this.tvAccountConnected = tvAccountConnected;
    this.txtAddress = txtAddress;
    this.txtAddress2 = txtAddress2;
    this.txtCity = txtCity;
    this.txtEmail1 = txtEmail1;
    this.txtEmail2 = txtEmail2;
    this.txtEmail3 = txtEmail3;
    this.txtFirstname = txtFirstname;
    this.txtHomePhone = txtHomePhone;
    this.txtLastname = txtLastname;
    this.txtLoginEmail = txtLoginEmail;
    this.txtSMS1 = txtSMS1;
    this.txtSMS2 = txtSMS2;
    this.txtState = txtState;
    this.txtWorkPhone = txtWorkPhone;
    this.txtZip = txtZip;
  }

  /**
   * Returns the ScrollView that bind received. That view is the object to attach to a window or
   * parent when this binding did the inflating.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root's layout_ attributes then get no
   * parent to resolve against, so the caller must add the root somewhere itself.
   */
  @NonNull
  public static AccountContactEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
   * at the next step throws a NullPointerException.
   */
  @NonNull
  public static AccountContactEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater even when attaching is requested. The parent still lets
    // the inflater build matching layout params for the root, and the attach step happens
    // explicitly below.
    View root = inflater.inflate(R.layout.account_contact_edit_view, parent, false);
    // Adding here rather than through the inflater keeps root equal to the inflated ScrollView
    // itself. Inflating with attach set to true would return the parent instead, and bind would
    // then fail its root cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs on both paths, attached or not, so the missing-view check is the same either way.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the ScrollView from this layout, or an equivalent tree, because
   * the final step casts it. A wrong root type fails only after every child lookup has passed.
   */
  @NonNull
  public static AccountContactEditViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets each failed check jump straight past the constructor call to the
    // throw below. The success path returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      // Worked case: if accountAvatarView is found but btnCarrier1 is not, id holds
      // R.id.btnCarrier1 at the break, and the exception message names that resource even when
      // later views are also absent.
      id = R.id.accountAvatarView;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. A
      // view that exists under this id but has a different class throws ClassCastException here,
      // not the missing-view exception.
      AvatarImageGroupView accountAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (accountAvatarView == null) {
        break missingId;
      }

      id = R.id.btnCarrier1;
      GMLeftRightIconButton btnCarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier1 == null) {
        break missingId;
      }

      id = R.id.btnCarrier2;
      GMLeftRightIconButton btnCarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier2 == null) {
        break missingId;
      }

      id = R.id.btnSMS2Verify;
      GMButton btnSMS2Verify = ViewBindings.findChildViewById(rootView, id);
      if (btnSMS2Verify == null) {
        break missingId;
      }

      id = R.id.chkSkipSmsRequired;
      GMCheckBox chkSkipSmsRequired = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipSmsRequired == null) {
        break missingId;
      }

      id = R.id.customFieldEditText;
      AppEditTextView customFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldEditText == null) {
        break missingId;
      }

      id = R.id.customFieldLabel;
      GMTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.lbAccountConnected;
      GMTextView lbAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (lbAccountConnected == null) {
        break missingId;
      }

      // The email labels, inputs and verified-state views are looked up as separate ids, so
      // removing one email row from the layout makes bind fail unless its lookup and field are
      // removed too.
      id = R.id.lbEmail1;
      GMTextView lbEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail1 == null) {
        break missingId;
      }

      id = R.id.lbEmail2;
      GMTextView lbEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail2 == null) {
        break missingId;
      }

      id = R.id.lbEmail3;
      GMTextView lbEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (lbEmail3 == null) {
        break missingId;
      }

      id = R.id.lbSms1;
      GMTextView lbSms1 = ViewBindings.findChildViewById(rootView, id);
      if (lbSms1 == null) {
        break missingId;
      }

      id = R.id.lbSms2;
      GMTextView lbSms2 = ViewBindings.findChildViewById(rootView, id);
      if (lbSms2 == null) {
        break missingId;
      }

      id = R.id.lblAddress;
      GMTextView lblAddress = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress == null) {
        break missingId;
      }

      id = R.id.lblAddress2;
      GMTextView lblAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (lblAddress2 == null) {
        break missingId;
      }

      id = R.id.lblCity;
      GMTextView lblCity = ViewBindings.findChildViewById(rootView, id);
      if (lblCity == null) {
        break missingId;
      }

      id = R.id.lblFirstname;
      GMTextView lblFirstname = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstname == null) {
        break missingId;
      }

      // The one label lookup with a different type: the layout must declare an AppTextView under
      // this id.
      id = R.id.lblHomePhone;
      AppTextView lblHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (lblHomePhone == null) {
        break missingId;
      }

      id = R.id.lblLastname;
      GMTextView lblLastname = ViewBindings.findChildViewById(rootView, id);
      if (lblLastname == null) {
        break missingId;
      }

      id = R.id.lblLoginEmail;
      GMTextView lblLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblLoginEmail == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblState;
      GMTextView lblState = ViewBindings.findChildViewById(rootView, id);
      if (lblState == null) {
        break missingId;
      }

      id = R.id.lblZip;
      GMTextView lblZip = ViewBindings.findChildViewById(rootView, id);
      if (lblZip == null) {
        break missingId;
      }

      // ltCarrier1 is looked up as a GMTextView while the two ltCarrierGroup ids below are
      // LinearLayouts. Each declared type has to match its layout element, whatever the prefix
      // suggests.
      id = R.id.ltCarrier1;
      GMTextView ltCarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrier1 == null) {
        break missingId;
      }

      id = R.id.ltCarrierGroup1;
      LinearLayout ltCarrierGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup1 == null) {
        break missingId;
      }

      id = R.id.ltCarrierGroup2;
      LinearLayout ltCarrierGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup2 == null) {
        break missingId;
      }

      id = R.id.ltEmail1VerifiedState;
      ODVerifiedStateView ltEmail1VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail1VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltEmail2VerifiedState;
      ODVerifiedStateView ltEmail2VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail2VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltEmail3VerifiedState;
      ODVerifiedStateView ltEmail3VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmail3VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltLoginEmailVerifiedState;
      ODVerifiedStateView ltLoginEmailVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltLoginEmailVerifiedState == null) {
        break missingId;
      }

      // This group is required like every other view here. A layout that omits it, for example to
      // hide the section, makes bind throw rather than leave the field empty.
      id = R.id.ltSEConnectedGroup;
      LinearLayout ltSEConnectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSEConnectedGroup == null) {
        break missingId;
      }

      id = R.id.ltSMS1VerifiedState;
      ODVerifiedStateView ltSMS1VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMS1VerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSMS2VerifiedState;
      ODVerifiedStateView ltSMS2VerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMS2VerifiedState == null) {
        break missingId;
      }

      // A RelativeLayout container, so its class in the layout must stay RelativeLayout or a
      // subclass for the assignment to succeed.
      id = R.id.rlSMS1Container;
      RelativeLayout rlSMS1Container = ViewBindings.findChildViewById(rootView, id);
      if (rlSMS1Container == null) {
        break missingId;
      }

      id = R.id.tvAccountConnected;
      GMTextView tvAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountConnected == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      AppEditTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtAddress2;
      AppEditTextView txtAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress2 == null) {
        break missingId;
      }

      id = R.id.txtCity;
      AppEditTextView txtCity = ViewBindings.findChildViewById(rootView, id);
      if (txtCity == null) {
        break missingId;
      }

      id = R.id.txtEmail1;
      AppEditTextView txtEmail1 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail1 == null) {
        break missingId;
      }

      id = R.id.txtEmail2;
      AppEditTextView txtEmail2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail2 == null) {
        break missingId;
      }

      id = R.id.txtEmail3;
      AppEditTextView txtEmail3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail3 == null) {
        break missingId;
      }

      id = R.id.txtFirstname;
      AppEditTextView txtFirstname = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstname == null) {
        break missingId;
      }

      // Phone inputs are required PhoneEditText views. Changing one to a plain edit text in the
      // layout breaks this assignment with a cast error.
      id = R.id.txtHomePhone;
      PhoneEditText txtHomePhone = ViewBindings.findChildViewById(rootView, id);
      if (txtHomePhone == null) {
        break missingId;
      }

      id = R.id.txtLastname;
      AppEditTextView txtLastname = ViewBindings.findChildViewById(rootView, id);
      if (txtLastname == null) {
        break missingId;
      }

      id = R.id.txtLoginEmail;
      AppEditTextView txtLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginEmail == null) {
        break missingId;
      }

      id = R.id.txtSMS1;
      PhoneEditText txtSMS1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS1 == null) {
        break missingId;
      }

      id = R.id.txtSMS2;
      PhoneEditText txtSMS2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS2 == null) {
        break missingId;
      }

      id = R.id.txtState;
      AppEditTextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone;
      PhoneEditText txtWorkPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkPhone == null) {
        break missingId;
      }

      // The last required lookup; when it passes, control falls through to build the binding with
      // all views in constructor order.
      id = R.id.txtZip;
      AppEditTextView txtZip = ViewBindings.findChildViewById(rootView, id);
      if (txtZip == null) {
        break missingId;
      }

      // The ScrollView cast happens only here, after every lookup. A root of another type
      // therefore reaches this line and throws ClassCastException instead of the missing-view
      // error.
      return new AccountContactEditViewBinding((ScrollView) rootView, accountAvatarView,
          btnCarrier1, btnCarrier2, btnSMS2Verify, chkSkipSmsRequired, customFieldEditText,
          customFieldLabel, lbAccountConnected, lbEmail1, lbEmail2, lbEmail3, lbSms1, lbSms2,
          lblAddress, lblAddress2, lblCity, lblFirstname, lblHomePhone, lblLastname, lblLoginEmail,
          lblNotes, lblState, lblZip, ltCarrier1, ltCarrierGroup1, ltCarrierGroup2,
          ltEmail1VerifiedState, ltEmail2VerifiedState, ltEmail3VerifiedState,
          ltLoginEmailVerifiedState, ltSEConnectedGroup, ltSMS1VerifiedState, ltSMS2VerifiedState,
          rlSMS1Container, tvAccountConnected, txtAddress, txtAddress2, txtCity, txtEmail1,
          txtEmail2, txtEmail3, txtFirstname, txtHomePhone, txtLastname, txtLoginEmail, txtSMS1,
          txtSMS2, txtState, txtWorkPhone, txtZip);
    }
    // Reached only through a break, with id set to the first missing view. getResourceName turns
    // the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException, not a checked exception, so callers that want
    // to recover from an incomplete layout must catch that type explicitly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
