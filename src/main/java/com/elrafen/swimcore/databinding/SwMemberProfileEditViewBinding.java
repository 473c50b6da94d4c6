/*
 * Binds the views of the sw_member_profile_edit_view layout, whose root is a ScrollView, to typed
 * final fields so callers can reach each widget without doing their own lookups. Both inflate
 * overloads inflate that layout and hand its root to bind. bind looks up every required ID under
 * that root and then either builds the binding through the private constructor or throws, naming
 * the first ID it could not find. A caller that already holds an inflated tree of this layout can
 * call bind directly. An instance keeps only the view references set at construction and never
 * changes them afterwards.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.swimcore.R;

/**
 * Implements ViewBinding, so getRoot is the one interface method; the constructor is private, so
 * bind, directly or through inflate, is the only way to get an instance.
 */
public final class SwMemberProfileEditViewBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the root to that class; callers reach
   * it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field below is final and set once by the constructor, so a binding always points
   * at the views of the tree it was bound to; reaching a newly inflated tree needs a new inflate
   * or bind call.
   */
  @NonNull
  public final LinearLayout btnAttachDate;

  @NonNull
  public final LinearLayout btnBackStartLedge;

  @NonNull
  public final LinearLayout btnBackStartNoLedge;

  @NonNull
  public final LinearLayout btnBirthday;

  /**
   * The btn prefix does not fix the type: this one is an ODButton, two others are ODCompoundButton
   * and the rest are LinearLayout, so check the declared type before calling widget-specific
   * methods.
   */
  @NonNull
  public final ODButton btnBuildSwimmerID;

  /**
   * Declared ODCompoundButton; if the view under R.id.btnCarrier were some other class, the
   * assignment in bind would fail with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ODCompoundButton btnCarrier;

  @NonNull
  public final LinearLayout btnForward;

  @NonNull
  public final ODCompoundButton btnGender;

  @NonNull
  public final LinearLayout btnInactiveDate;

  @NonNull
  public final LinearLayout btnJoinedDate;

  @NonNull
  public final LinearLayout btnRSCDate;

  /**
   * The only ConstraintLayout field; all other container fields are LinearLayout.
   */
  @NonNull
  public final ConstraintLayout clUSRacingCertifiedGroup;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ODEditText customFieldEditText;

  @NonNull
  public final ODTextView customFieldLabel;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final ODTextView lblBackStartLedge;

  @NonNull
  public final ODTextView lblBackStartNoLedge;

  @NonNull
  public final ODTextView lblBirthday;

  @NonNull
  public final ODTextView lblDateJoined;

  @NonNull
  public final ODTextView lblForward;

  @NonNull
  public final ODTextView lblGender;

  @NonNull
  public final ODTextView lblLegalFirstName;

  @NonNull
  public final ODTextView lblLegalLastName;

  @NonNull
  public final ODTextView lblMemberID;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblRacing;

  @NonNull
  public final LinearLayout llRacingStartCertifiedDate;

  @NonNull
  public final LinearLayout ltCarrierGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * Two fields share the ODVerifiedStateView type, which makes their constructor arguments
   * interchangeable to the compiler, so their order in the call in bind must match the parameter
   * order.
   */
  @NonNull
  public final ODVerifiedStateView ltEmailVerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMSVerifiedState;

  @NonNull
  public final ODTextView tvNonUSRacingStartCertified;

  @NonNull
  public final ODTextView txtAttachDate;

  @NonNull
  public final ODTextView txtBackStartLedge;

  @NonNull
  public final ODTextView txtBackStartNoLedge;

  @NonNull
  public final ODTextView txtBirthday;

  /**
   * The txt prefix covers two declared types: ODEditText for the fields declared that way (email,
   * legal names, phone, preferred name, SMS, swimmer ID) and ODTextView for the date and other
   * display fields.
   */
  @NonNull
  public final ODEditText txtEmail;

  @NonNull
  public final ODTextView txtForward;

  @NonNull
  public final ODTextView txtInactiveDate;

  @NonNull
  public final ODTextView txtJoinedDate;

  @NonNull
  public final ODEditText txtLegalFirstName;

  @NonNull
  public final ODEditText txtLegalLastName;

  @NonNull
  public final ODEditText txtLegalMiddleName;

  @NonNull
  public final ODEditText txtPhone;

  @NonNull
  public final ODEditText txtPreferredName;

  @NonNull
  public final ODTextView txtRSCDate;

  @NonNull
  public final ODEditText txtSMS;

  @NonNull
  public final ODEditText txtSwimmerID;

  /**
   * Declared as plain View, so bind accepts any view class under R.id.vArrow and no cast can fail
   * for this field.
   */
  @NonNull
  public final View vArrow;

  private SwMemberProfileEditViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnAttachDate, @NonNull LinearLayout btnBackStartLedge,
      @NonNull LinearLayout btnBackStartNoLedge, @NonNull LinearLayout btnBirthday,
      @NonNull ODButton btnBuildSwimmerID, @NonNull ODCompoundButton btnCarrier,
      @NonNull LinearLayout btnForward, @NonNull ODCompoundButton btnGender,
      @NonNull LinearLayout btnInactiveDate, @NonNull LinearLayout btnJoinedDate,
      @NonNull LinearLayout btnRSCDate, @NonNull ConstraintLayout clUSRacingCertifiedGroup,
      @NonNull LinearLayout container, @NonNull ODEditText customFieldEditText,
      @NonNull ODTextView customFieldLabel, @NonNull LinearLayout header1,
      @NonNull ODTextView lblBackStartLedge, @NonNull ODTextView lblBackStartNoLedge,
      @NonNull ODTextView lblBirthday, @NonNull ODTextView lblDateJoined,
      @NonNull ODTextView lblForward, @NonNull ODTextView lblGender,
      @NonNull ODTextView lblLegalFirstName, @NonNull ODTextView lblLegalLastName,
      @NonNull ODTextView lblMemberID, @NonNull ODTextView lblNotes, @NonNull ODTextView lblRacing,
      @NonNull LinearLayout llRacingStartCertifiedDate, @NonNull LinearLayout ltCarrierGroup,
      @NonNull LinearLayout ltCustomFieldGroup, @NonNull ODVerifiedStateView ltEmailVerifiedState,
      @NonNull ODVerifiedStateView ltSMSVerifiedState,
      @NonNull ODTextView tvNonUSRacingStartCertified, @NonNull ODTextView txtAttachDate,
      @NonNull ODTextView txtBackStartLedge, @NonNull ODTextView txtBackStartNoLedge,
      @NonNull ODTextView txtBirthday, @NonNull ODEditText txtEmail, @NonNull ODTextView txtForward,
      @NonNull ODTextView txtInactiveDate, @NonNull ODTextView txtJoinedDate,
      @NonNull ODEditText txtLegalFirstName, @NonNull ODEditText txtLegalLastName,
      @NonNull ODEditText txtLegalMiddleName, @NonNull ODEditText txtPhone,
      @NonNull ODEditText txtPreferredName, @NonNull ODTextView txtRSCDate,
      @NonNull ODEditText txtSMS, @NonNull ODEditText txtSwimmerID, @NonNull View vArrow) {
    // Plain assignments in parameter order; no view is checked, copied or changed here.
    this.rootView = rootView;
    this.btnAttachDate = btnAttachDate;
    this.btnBackStartLedge = btnBackStartLedge;
    this.btnBackStartNoLedge = btnBackStartNoLedge;
    this.btnBirthday = btnBirthday;
    this.btnBuildSwimmerID = btnBuildSwimmerID;
    this.btnCarrier = btnCarrier;
    this.btnForward = btnForward;
    this.btnGender = btnGender;
    this.btnInactiveDate = btnInactiveDate;
    this.btnJoinedDate = btnJoinedDate;
    this.btnRSCDate = btnRSCDate;
    this.clUSRacingCertifiedGroup = clUSRacingCertifiedGroup;
    this.container = container;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.header1 = header1;
    this.lblBackStartLedge = lblBackStartLedge;
    this.lblBackStartNoLedge = lblBackStartNoLedge;
    this.lblBirthday = lblBirthday;
    this.lblDateJoined = lblDateJoined;
    this.lblForward = lblForward;
    this.lblGender = lblGender;
    this.lblLegalFirstName = lblLegalFirstName;
    this.lblLegalLastName = lblLegalLastName;
    this.lblMemberID = lblMemberID;
    this.lblNotes = lblNotes;
    this.lblRacing = lblRacing;
    this.llRacingStartCertifiedDate = llRacingStartCertifiedDate;
    this.ltCarrierGroup = ltCarrierGroup;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltEmailVerifiedState = ltEmailVerifiedState;
    this.ltSMSVerifiedState = ltSMSVerifiedState;
    this.tvNonUSRacingStartCertified = tvNonUSRacingStartCertified;
    this.txtAttachDate = txtAttachDate;
    this.txtBackStartLedge = txtBackStartLedge;
    this.txtBackStartNoLedge = txtBackStartNoLedge;
    this.txtBirthday = txtBirthday;
    this.txtEmail = txtEmail;
    this.txtForward = txtForward;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinedDate = txtJoinedDate;
    this.txtLegalFirstName = txtLegalFirstName;
    this.txtLegalLastName = txtLegalLastName;
    this.txtLegalMiddleName = txtLegalMiddleName;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtRSCDate = txtRSCDate;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
    this.vArrow = vArrow;
  }

  /**
   * Satisfies ViewBinding by returning the ScrollView stored at construction, the same object that
   * was passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    // The same reference on every call; the binding never swaps its root.
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent: the layout is created detached and the caller must
   * add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup from which to generate layout params, so
    // the layout_ attributes on the root element are not applied until the root is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and optionally attaches it; parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // type without attaching; it also makes inflate return the layout root itself and not the
    // parent, which bind needs because it casts that view to ScrollView.
    View root = inflater.inflate(R.layout.sw_member_profile_edit_view, parent, false);
    // Attaching is done by hand after inflation; if attachToParent is true and parent is null,
    // addView is called on null and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookup path as a direct bind call, so a layout missing a required ID fails here
    // with the missing-view exception.
    return bind(root);
  }

  /**
   * Expects rootView to be the ScrollView at the root of this layout; each ID is searched from
   * rootView downward through its descendants, and the first view found with that ID is taken.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the lookup.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code after it, while
    // the success path returns from inside the block and never reaches that code.
    missingId: {
      // id is set before each lookup, so when a lookup breaks out it still holds the ID that
      // failed, and the message names that view.
      id = R.id.btnAttachDate;
      // findViewById is generic, so assigning its result to a typed local casts it; a view of the
      // wrong class under this ID throws a ClassCastException at once and is not reported as
      // missing.
      LinearLayout btnAttachDate = rootView.findViewById(id);
      if (btnAttachDate == null) {
        break missingId;
      }

      id = R.id.btnBackStartLedge;
      LinearLayout btnBackStartLedge = rootView.findViewById(id);
      if (btnBackStartLedge == null) {
        break missingId;
      }

      id = R.id.btnBackStartNoLedge;
      LinearLayout btnBackStartNoLedge = rootView.findViewById(id);
      if (btnBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      LinearLayout btnBirthday = rootView.findViewById(id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btnBuildSwimmerID;
      // The first lookup typed as ODButton; the same cast rule applies to each custom widget type
      // below.
      ODButton btnBuildSwimmerID = rootView.findViewById(id);
      if (btnBuildSwimmerID == null) {
        break missingId;
      }

      id = R.id.btnCarrier;
      ODCompoundButton btnCarrier = rootView.findViewById(id);
      if (btnCarrier == null) {
        break missingId;
      }

      id = R.id.btnForward;
      LinearLayout btnForward = rootView.findViewById(id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnGender;
      ODCompoundButton btnGender = rootView.findViewById(id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnInactiveDate;
      LinearLayout btnInactiveDate = rootView.findViewById(id);
      if (btnInactiveDate == null) {
        break missingId;
      }

      id = R.id.btnJoinedDate;
      LinearLayout btnJoinedDate = rootView.findViewById(id);
      if (btnJoinedDate == null) {
        break missingId;
      }

      id = R.id.btnRSCDate;
      LinearLayout btnRSCDate = rootView.findViewById(id);
      if (btnRSCDate == null) {
        break missingId;
      }

      id = R.id.clUSRacingCertifiedGroup;
      // A ConstraintLayout lookup; replacing this element in the layout with another container
      // class would break this cast at bind time.
      ConstraintLayout clUSRacingCertifiedGroup = rootView.findViewById(id);
      if (clUSRacingCertifiedGroup == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customFieldEditText;
      ODEditText customFieldEditText = rootView.findViewById(id);
      if (customFieldEditText == null) {
        break missingId;
      }

      id = R.id.customFieldLabel;
      ODTextView customFieldLabel = rootView.findViewById(id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = rootView.findViewById(id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.lblBackStartLedge;
      ODTextView lblBackStartLedge = rootView.findViewById(id);
      if (lblBackStartLedge == null) {
        break missingId;
      }

      id = R.id.lblBackStartNoLedge;
      ODTextView lblBackStartNoLedge = rootView.findViewById(id);
      if (lblBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      ODTextView lblBirthday = rootView.findViewById(id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblDateJoined;
      ODTextView lblDateJoined = rootView.findViewById(id);
      if (lblDateJoined == null) {
        break missingId;
      }

      id = R.id.lblForward;
      ODTextView lblForward = rootView.findViewById(id);
      if (lblForward == null) {
        break missingId;
      }

      id = R.id.lblGender;
      ODTextView lblGender = rootView.findViewById(id);
      if (lblGender == null) {
        break missingId;
      }

      id = R.id.lblLegalFirstName;
      ODTextView lblLegalFirstName = rootView.findViewById(id);
      if (lblLegalFirstName == null) {
        break missingId;
      }

      id = R.id.lblLegalLastName;
      ODTextView lblLegalLastName = rootView.findViewById(id);
      if (lblLegalLastName == null) {
        break missingId;
      }

      id = R.id.lblMemberID;
      ODTextView lblMemberID = rootView.findViewById(id);
      if (lblMemberID == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      ODTextView lblNotes = rootView.findViewById(id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblRacing;
      ODTextView lblRacing = rootView.findViewById(id);
      if (lblRacing == null) {
        break missingId;
      }

      id = R.id.llRacingStartCertifiedDate;
      LinearLayout llRacingStartCertifiedDate = rootView.findViewById(id);
      if (llRacingStartCertifiedDate == null) {
        break missingId;
      }

      id = R.id.ltCarrierGroup;
      LinearLayout ltCarrierGroup = rootView.findViewById(id);
      if (ltCarrierGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = rootView.findViewById(id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      id = R.id.ltEmailVerifiedState;
      // Both verified-state views are looked up separately; either one missing ends the lookup at
      // its own ID.
      ODVerifiedStateView ltEmailVerifiedState = rootView.findViewById(id);
      if (ltEmailVerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSMSVerifiedState;
      ODVerifiedStateView ltSMSVerifiedState = rootView.findViewById(id);
      if (ltSMSVerifiedState == null) {
        break missingId;
      }

      id = R.id.tvNonUSRacingStartCertified;
      ODTextView tvNonUSRacingStartCertified = rootView.findViewById(id);
      if (tvNonUSRacingStartCertified == null) {
        break missingId;
      }

      id = R.id.txtAttachDate;
      ODTextView txtAttachDate = rootView.findViewById(id);
      if (txtAttachDate == null) {
        break missingId;
      }

      id = R.id.txtBackStartLedge;
      ODTextView txtBackStartLedge = rootView.findViewById(id);
      if (txtBackStartLedge == null) {
        break missingId;
      }

      id = R.id.txtBackStartNoLedge;
      ODTextView txtBackStartNoLedge = rootView.findViewById(id);
      if (txtBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = rootView.findViewById(id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODEditText txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtForward;
      ODTextView txtForward = rootView.findViewById(id);
      if (txtForward == null) {
        break missingId;
      }

      id = R.id.txtInactiveDate;
      ODTextView txtInactiveDate = rootView.findViewById(id);
      if (txtInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtJoinedDate;
      ODTextView txtJoinedDate = rootView.findViewById(id);
      if (txtJoinedDate == null) {
        break missingId;
      }

      id = R.id.txtLegalFirstName;
      ODEditText txtLegalFirstName = rootView.findViewById(id);
      if (txtLegalFirstName == null) {
        break missingId;
      }

      id = R.id.txtLegalLastName;
      ODEditText txtLegalLastName = rootView.findViewById(id);
      if (txtLegalLastName == null) {
        break missingId;
      }

      id = R.id.txtLegalMiddleName;
      ODEditText txtLegalMiddleName = rootView.findViewById(id);
      if (txtLegalMiddleName == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      ODEditText txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      ODEditText txtPreferredName = rootView.findViewById(id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtRSCDate;
      ODTextView txtRSCDate = rootView.findViewById(id);
      if (txtRSCDate == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      ODEditText txtSMS = rootView.findViewById(id);
      if (txtSMS == null) {
        break missingId;
      }

      id = R.id.txtSwimmerID;
      ODEditText txtSwimmerID = rootView.findViewById(id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Last of the lookups; lookups run in the order the fields are declared. If both txtEmail
      // and txtPhone were absent, the lookup would stop at txtEmail, and only that name would
      // appear in the message.
      id = R.id.vArrow;
      // No cast happens for this lookup, so only absence can end it.
      View vArrow = rootView.findViewById(id);
      if (vArrow == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast to ScrollView throws a
      // ClassCastException if rootView is another class, and the argument order here must match
      // the constructor's parameter order exactly.
      return new SwMemberProfileEditViewBinding((ScrollView) rootView, btnAttachDate,
          btnBackStartLedge, btnBackStartNoLedge, btnBirthday, btnBuildSwimmerID, btnCarrier,
          btnForward, btnGender, btnInactiveDate, btnJoinedDate, btnRSCDate,
          clUSRacingCertifiedGroup, container, customFieldEditText, customFieldLabel, header1,
          lblBackStartLedge, lblBackStartNoLedge, lblBirthday, lblDateJoined, lblForward, lblGender,
          lblLegalFirstName, lblLegalLastName, lblMemberID, lblNotes, lblRacing,
          llRacingStartCertifiedDate, ltCarrierGroup, ltCustomFieldGroup, ltEmailVerifiedState,
          ltSMSVerifiedState, tvNonUSRacingStartCertified, txtAttachDate, txtBackStartLedge,
          txtBackStartNoLedge, txtBirthday, txtEmail, txtForward, txtInactiveDate, txtJoinedDate,
          txtLegalFirstName, txtLegalLastName, txtLegalMiddleName, txtPhone, txtPreferredName,
          txtRSCDate, txtSMS, txtSwimmerID, vArrow);
    }
    // Reached only through a break, so id holds the failing resource ID; getResourceName turns it
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name in package:type/entry form, e.g. "Missing required view with
    // ID: com.elrafen.swimcore:id/btnAttachDate" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
