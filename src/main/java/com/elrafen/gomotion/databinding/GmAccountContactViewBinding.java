/*
 * Wraps the views of the gm_account_contact_view layout, whose root is a ScrollView, in one object
 * with a typed field for each view. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root straight to bind.
 * bind looks up each required id in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException that names that resource. Only when every lookup succeeds does
 * it call the private constructor, so an instance never holds a null view. The instance keeps only
 * final references and has no other state.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances are created only by bind, so callers cannot build one from views they collected
 * themselves.
 */
public final class GmAccountContactViewBinding implements ViewBinding {
  /**
   * The same ScrollView object that bind received, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The public fields are final and set once in the constructor, so replacing a view in the
   * hierarchy later leaves these references pointing at the old objects.
   */
  @NonNull
  public final ODButton btnLoginEmailInstruction;

  @NonNull
  public final ODButton btnResetPassword;

  @NonNull
  public final ImageView btnStatus;

  @NonNull
  public final LinearLayout container;

  /**
   * Field name is the camel-case form of the resource id img_arrow, so a search for the field name
   * will not find the id in the layout.
   */
  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgEmergencyPhone;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS1;

  @NonNull
  public final ImageView imgSMS2;

  /**
   * Declared as plain View, so any widget class placed under this id in the layout is accepted.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final LinearLayout infoSms1;

  @NonNull
  public final ODTextView lbEmail;

  @NonNull
  public final ODTextView lblBalance;

  @NonNull
  public final ODTextView lblCurrency;

  @NonNull
  public final ODTextView lblSEConnected;

  @NonNull
  public final ODTextView lblStatus;

  /**
   * Field name is derived from the resource id ll_your_pin rather than matching it.
   */
  @NonNull
  public final RelativeLayout llYourPin;

  @NonNull
  public final KeyValuePopupableView ltAddressPopupableView;

  @NonNull
  public final RelativeLayout ltBalance;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  @NonNull
  public final LinearLayout ltEmailExpandableContainer;

  @NonNull
  public final LinearLayout ltEmailExpander;

  @NonNull
  public final RelativeLayout ltEmailGroup;

  @NonNull
  public final LinearLayout ltEmergencyPhoneGroup;

  @NonNull
  public final LinearLayout ltOtherPersonView;

  @NonNull
  public final LinearLayout ltPhoneExpandableContainer;

  @NonNull
  public final LinearLayout ltPhoneExpander;

  @NonNull
  public final LinearLayout ltPhoneGroup;

  @NonNull
  public final LinearLayout ltSEConnectedGroup;

  @NonNull
  public final LinearLayout ltSMSExpandableContainer;

  @NonNull
  public final LinearLayout ltSMSExpander;

  @NonNull
  public final LinearLayout ltSMSGroup;

  @NonNull
  public final LinearLayout ltStatusGroup;

  @NonNull
  public final ODTextView txtBalance;

  @NonNull
  public final ODTextView txtBilling;

  @NonNull
  public final ODTextView txtEmail;

  @NonNull
  public final ODTextView txtEmail1;

  @NonNull
  public final ODTextView txtEmail2;

  @NonNull
  public final ODTextView txtEmail3;

  @NonNull
  public final ODTextView txtEmailCount;

  @NonNull
  public final ODTextView txtEmergencyPhone;

  @NonNull
  public final ODTextView txtEmergencyPhoneContact;

  @NonNull
  public final ODTextView txtLastIn;

  @NonNull
  public final ODTextView txtPhone;

  @NonNull
  public final ODTextView txtPhoneCount;

  @NonNull
  public final ODTextView txtSEConnected;

  @NonNull
  public final ODTextView txtSMS1;

  @NonNull
  public final ODTextView txtSMS2;

  @NonNull
  public final ODTextView txtSMSCount;

  @NonNull
  public final ODTextView txtStatus;

  @NonNull
  public final ODTextView txtWorkPhone;

  /**
   * Field name is derived from the resource id txt_your_pin rather than matching it.
   */
  @NonNull
  public final ODTextView txtYourPin;

  /**
   * Parameter order must match the argument list at the end of bind exactly; many neighbours share
   * the ODTextView or LinearLayout type, so swapping two of them would still compile and silently
   * wire a field to the wrong view.
   */
  private GmAccountContactViewBinding(@NonNull ScrollView rootView,
      @NonNull ODButton btnLoginEmailInstruction, @NonNull ODButton btnResetPassword,
      @NonNull ImageView btnStatus, @NonNull LinearLayout container, @NonNull ImageView imgArrow,
      @NonNull ImageView imgEmail, @NonNull ImageView imgEmergencyPhone,
      @NonNull ImageView imgInfo, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS1,
      @NonNull ImageView imgSMS2, @NonNull View indicator, @NonNull LinearLayout infoSms1,
      @NonNull ODTextView lbEmail, @NonNull ODTextView lblBalance, @NonNull ODTextView lblCurrency,
      @NonNull ODTextView lblSEConnected, @NonNull ODTextView lblStatus,
      @NonNull RelativeLayout llYourPin, @NonNull KeyValuePopupableView ltAddressPopupableView,
      @NonNull RelativeLayout ltBalance, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailExpandableContainer, @NonNull LinearLayout ltEmailExpander,
      @NonNull RelativeLayout ltEmailGroup, @NonNull LinearLayout ltEmergencyPhoneGroup,
      @NonNull LinearLayout ltOtherPersonView, @NonNull LinearLayout ltPhoneExpandableContainer,
      @NonNull LinearLayout ltPhoneExpander, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSEConnectedGroup, @NonNull LinearLayout ltSMSExpandableContainer,
      @NonNull LinearLayout ltSMSExpander, @NonNull LinearLayout ltSMSGroup,
      @NonNull LinearLayout ltStatusGroup, @NonNull ODTextView txtBalance,
      @NonNull ODTextView txtBilling, @NonNull ODTextView txtEmail, @NonNull ODTextView txtEmail1,
      @NonNull ODTextView txtEmail2, @NonNull ODTextView txtEmail3,
      @NonNull ODTextView txtEmailCount, @NonNull ODTextView txtEmergencyPhone,
      @NonNull ODTextView txtEmergencyPhoneContact, @NonNull ODTextView txtLastIn,
      @NonNull ODTextView txtPhone, @NonNull ODTextView txtPhoneCount,
      @NonNull ODTextView txtSEConnected, @NonNull ODTextView txtSMS1,
      @NonNull ODTextView txtSMS2, @NonNull ODTextView txtSMSCount, @NonNull ODTextView txtStatus,
      @NonNull ODTextView txtWorkPhone, @NonNull ODTextView txtYourPin) {
    // Only stores references; no view is created, copied or checked here, since bind has already
    // rejected nulls.
    this.rootView = rootView;
    this.btnLoginEmailInstruction = btnLoginEmailInstruction;
    this.btnResetPassword = btnResetPassword;
    this.btnStatus = btnStatus;
    this.container = container;
    this.imgArrow = imgArrow;
    this.imgEmail = imgEmail;
    this.imgEmergencyPhone = imgEmergencyPhone;
    this.imgInfo = imgInfo;
    this.imgPhone = imgPhone;
    this.imgSMS1 = imgSMS1;
    this.imgSMS2 = imgSMS2;
    this.indicator = indicator;
    this.infoSms1 = infoSms1;
    this.lbEmail = lbEmail;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblSEConnected = lblSEConnected;
    this.lblStatus = lblStatus;
    this.llYourPin = llYourPin;
    this.ltAddressPopupableView = ltAddressPopupableView;
    this.ltBalance = ltBalance;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailExpandableContainer = ltEmailExpandableContainer;
    this.ltEmailExpander = ltEmailExpander;
    this.ltEmailGroup = ltEmailGroup;
    this.ltEmergencyPhoneGroup = ltEmergencyPhoneGroup;
    this.ltOtherPersonView = ltOtherPersonView;
    this.ltPhoneExpandableContainer = ltPhoneExpandableContainer;
    this.ltPhoneExpander = ltPhoneExpander;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSEConnectedGroup = ltSEConnectedGroup;
    this.ltSMSExpandableContainer = ltSMSExpandableContainer;
    this.ltSMSExpander = ltSMSExpander;
    this.ltSMSGroup = ltSMSGroup;
    this.ltStatusGroup = ltStatusGroup;
    this.txtBalance = txtBalance;
    this.txtBilling = txtBilling;
    this.txtEmail = txtEmail;
    this.txtEmail1 = txtEmail1;
    this.txtEmail2 = txtEmail2;
    this.txtEmail3 = txtEmail3;
    this.txtEmailCount = txtEmailCount;
    this.txtEmergencyPhone = txtEmergencyPhone;
    this.txtEmergencyPhoneContact = txtEmergencyPhoneContact;
    this.txtLastIn = txtLastIn;
    this.txtPhone = txtPhone;
    this.txtPhoneCount = txtPhoneCount;
    this.txtSEConnected = txtSEConnected;
    this.txtSMS1 = txtSMS1;
    this.txtSMS2 = txtSMS2;
    this.txtSMSCount = txtSMSCount;
    this.txtStatus = txtStatus;
    this.txtWorkPhone = txtWorkPhone;
    this.txtYourPin = txtYourPin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact root passed to bind, which for the inflate paths is the inflated layout
    // root and never the parent.
    return rootView;
  }

  @NonNull
  public static GmAccountContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAccountContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot even when the caller wants attaching, because with true
    // LayoutInflater returns the parent instead of the layout root, and bind needs the ScrollView
    // root. Passing the parent here still lets the root's layout params be built for that parent.
    View root = inflater.inflate(R.layout.gm_account_contact_view, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same end result as attachToRoot true while
      // keeping root as the returned view.
      parent.addView(root);
    }
    // Lookups run after attaching; findViewById searches root and its descendants, so the parent
    // does not affect which views are found.
    return bind(root);
  }

  @NonNull
  public static GmAccountContactViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, which is how the error message knows what to report.
    int id;
    // Labeled block used as an early exit: any break skips the return and lands on the throw
    // below, and the block's last statement is a return, so control reaches the throw only through
    // a break.
    missingId: {
      // The id is stored before the lookup so that a failure on this very line is reported under
      // the right name.
      id = R.id.btnLoginEmailInstruction;
      // findViewById is generic, so the result is cast to ODButton where it is assigned; a view of
      // another class under this id throws ClassCastException here rather than returning null.
      ODButton btnLoginEmailInstruction = rootView.findViewById(id);
      if (btnLoginEmailInstruction == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      ODButton btnResetPassword = rootView.findViewById(id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      ImageView btnStatus = rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = rootView.findViewById(id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = rootView.findViewById(id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgEmergencyPhone;
      ImageView imgEmergencyPhone = rootView.findViewById(id);
      if (imgEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = rootView.findViewById(id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = rootView.findViewById(id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgSMS1;
      ImageView imgSMS1 = rootView.findViewById(id);
      if (imgSMS1 == null) {
        break missingId;
      }

      id = R.id.imgSMS2;
      ImageView imgSMS2 = rootView.findViewById(id);
      if (imgSMS2 == null) {
        break missingId;
      }

      // Because the local is plain View, no class check beyond View happens for this id.
      id = R.id.indicator;
      View indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.infoSms1;
      LinearLayout infoSms1 = rootView.findViewById(id);
      if (infoSms1 == null) {
        break missingId;
      }

      id = R.id.lbEmail;
      ODTextView lbEmail = rootView.findViewById(id);
      if (lbEmail == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      ODTextView lblBalance = rootView.findViewById(id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblCurrency;
      ODTextView lblCurrency = rootView.findViewById(id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lblSEConnected;
      ODTextView lblSEConnected = rootView.findViewById(id);
      if (lblSEConnected == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      ODTextView lblStatus = rootView.findViewById(id);
      if (lblStatus == null) {
        break missingId;
      }

      // Lookup uses the snake-case id ll_your_pin while the local and field use llYourPin.
      id = R.id.ll_your_pin;
      RelativeLayout llYourPin = rootView.findViewById(id);
      if (llYourPin == null) {
        break missingId;
      }

      // KeyValuePopupableView lookups follow the same rule as the rest: found under the id and
      // cast to that class, or the whole bind fails.
      id = R.id.ltAddressPopupableView;
      KeyValuePopupableView ltAddressPopupableView = rootView.findViewById(id);
      if (ltAddressPopupableView == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      RelativeLayout ltBalance = rootView.findViewById(id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = rootView.findViewById(id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldPopupableView;
      KeyValuePopupableView ltCustomFieldPopupableView = rootView.findViewById(id);
      if (ltCustomFieldPopupableView == null) {
        break missingId;
      }

      id = R.id.ltEmailExpandableContainer;
      LinearLayout ltEmailExpandableContainer = rootView.findViewById(id);
      if (ltEmailExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltEmailExpander;
      LinearLayout ltEmailExpander = rootView.findViewById(id);
      if (ltEmailExpander == null) {
        break missingId;
      }

      id = R.id.ltEmailGroup;
      RelativeLayout ltEmailGroup = rootView.findViewById(id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltEmergencyPhoneGroup;
      LinearLayout ltEmergencyPhoneGroup = rootView.findViewById(id);
      if (ltEmergencyPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltOtherPersonView;
      LinearLayout ltOtherPersonView = rootView.findViewById(id);
      if (ltOtherPersonView == null) {
        break missingId;
      }

      id = R.id.ltPhoneExpandableContainer;
      LinearLayout ltPhoneExpandableContainer = rootView.findViewById(id);
      if (ltPhoneExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltPhoneExpander;
      LinearLayout ltPhoneExpander = rootView.findViewById(id);
      if (ltPhoneExpander == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup;
      LinearLayout ltPhoneGroup = rootView.findViewById(id);
      if (ltPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltSEConnectedGroup;
      LinearLayout ltSEConnectedGroup = rootView.findViewById(id);
      if (ltSEConnectedGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSExpandableContainer;
      LinearLayout ltSMSExpandableContainer = rootView.findViewById(id);
      if (ltSMSExpandableContainer == null) {
        break missingId;
      }

      id = R.id.ltSMSExpander;
      LinearLayout ltSMSExpander = rootView.findViewById(id);
      if (ltSMSExpander == null) {
        break missingId;
      }

      id = R.id.ltSMSGroup;
      LinearLayout ltSMSGroup = rootView.findViewById(id);
      if (ltSMSGroup == null) {
        break missingId;
      }

      id = R.id.ltStatusGroup;
      LinearLayout ltStatusGroup = rootView.findViewById(id);
      if (ltStatusGroup == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      ODTextView txtBalance = rootView.findViewById(id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtBilling;
      ODTextView txtBilling = rootView.findViewById(id);
      if (txtBilling == null) {
        break missingId;
      }

      // The email lookups run in the order txtEmail, txtEmail1, txtEmail2, txtEmail3,
      // txtEmailCount; if several are absent, only the first one in this order is reported.
      id = R.id.txtEmail;
      ODTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmail1;
      ODTextView txtEmail1 = rootView.findViewById(id);
      if (txtEmail1 == null) {
        break missingId;
      }

      id = R.id.txtEmail2;
      ODTextView txtEmail2 = rootView.findViewById(id);
      if (txtEmail2 == null) {
        break missingId;
      }

      id = R.id.txtEmail3;
      ODTextView txtEmail3 = rootView.findViewById(id);
      if (txtEmail3 == null) {
        break missingId;
      }

      id = R.id.txtEmailCount;
      ODTextView txtEmailCount = rootView.findViewById(id);
      if (txtEmailCount == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhone;
      ODTextView txtEmergencyPhone = rootView.findViewById(id);
      if (txtEmergencyPhone == null) {
        break missingId;
      }

      id = R.id.txtEmergencyPhoneContact;
      ODTextView txtEmergencyPhoneContact = rootView.findViewById(id);
      if (txtEmergencyPhoneContact == null) {
        break missingId;
      }

      id = R.id.txtLastIn;
      ODTextView txtLastIn = rootView.findViewById(id);
      if (txtLastIn == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      ODTextView txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneCount;
      ODTextView txtPhoneCount = rootView.findViewById(id);
      if (txtPhoneCount == null) {
        break missingId;
      }

      id = R.id.txtSEConnected;
      ODTextView txtSEConnected = rootView.findViewById(id);
      if (txtSEConnected == null) {
        break missingId;
      }

      id = R.id.txtSMS1;
      ODTextView txtSMS1 = rootView.findViewById(id);
      if (txtSMS1 == null) {
        break missingId;
      }

      id = R.id.txtSMS2;
      ODTextView txtSMS2 = rootView.findViewById(id);
      if (txtSMS2 == null) {
        break missingId;
      }

      id = R.id.txtSMSCount;
      ODTextView txtSMSCount = rootView.findViewById(id);
      if (txtSMSCount == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      ODTextView txtStatus = rootView.findViewById(id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtWorkPhone;
      ODTextView txtWorkPhone = rootView.findViewById(id);
      if (txtWorkPhone == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all required views were found and cast
      // without error.
      id = R.id.txt_your_pin;
      ODTextView txtYourPin = rootView.findViewById(id);
      if (txtYourPin == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView is deferred until here, and the argument list mirrors
      // the constructor's parameter order one for one.
      return new GmAccountContactViewBinding((ScrollView) rootView, btnLoginEmailInstruction,
          btnResetPassword, btnStatus, container, imgArrow, imgEmail, imgEmergencyPhone, imgInfo,
          imgPhone, imgSMS1, imgSMS2, indicator, infoSms1, lbEmail, lblBalance, lblCurrency,
          lblSEConnected, lblStatus, llYourPin, ltAddressPopupableView, ltBalance,
          ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailExpandableContainer,
          ltEmailExpander, ltEmailGroup, ltEmergencyPhoneGroup, ltOtherPersonView,
          ltPhoneExpandableContainer, ltPhoneExpander, ltPhoneGroup, ltSEConnectedGroup,
          ltSMSExpandableContainer, ltSMSExpander, ltSMSGroup, ltStatusGroup, txtBalance,
          txtBilling, txtEmail, txtEmail1, txtEmail2, txtEmail3, txtEmailCount, txtEmergencyPhone,
          txtEmergencyPhoneContact, txtLastIn, txtPhone, txtPhoneCount, txtSEConnected, txtSMS1,
          txtSMS2, txtSMSCount, txtStatus, txtWorkPhone, txtYourPin);
    }
    // getResourceName turns the integer id into its full name of the form package:id/entry. For
    // example, if txtSMS2 were absent, id would equal R.id.txtSMS2 at the break, and the message
    // would end in a name ending with id/txtSMS2.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException rather than returning null, so callers never receive a
    // half-bound object; only the first missing id is named, and any later missing ones appear one
    // at a time as each earlier one is resolved.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
