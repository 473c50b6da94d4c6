/*
 * Looks up every child view of the member profile edit layout once and hands them back as typed
 * public fields, so callers avoid repeated findViewById calls and casts. The inflate overloads
 * turn the layout resource into a view tree and pass its root to bind. bind looks up each required
 * ID in a fixed order under the root and either builds the binding or throws naming the first ID
 * it could not find. The binding only keeps references to views; the view tree holds all the
 * displayed state, and the fields are set once and never reassigned.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;

/**
 * Holds the root scroll view plus thirty-three child views of the member profile edit screen,
 * covering date buttons, name, email and phone inputs, labels, grouping layouts and verified-state
 * views. Instances come only from bind, so holding one means every field points at a view that
 * existed under the root at bind time.
 */
public final class MemberProfileEditViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to ScrollView, so the
   * layout's top-level element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GMLeftRightIconButton btnAttachDate;

  @NonNull
  public final GMLeftRightIconButton btnBirthday;

  @NonNull
  public final GMButton btnBuildSwimmerID;

  @NonNull
  public final GMLeftRightIconButton btnCarrier;

  @NonNull
  public final GMLeftRightIconButton btnDBSCheckDate;

  /**
   * Unlike the other btn fields, which are left-right icon buttons or a plain button, gender uses
   * a dropdown control.
   */
  @NonNull
  public final GMDropdownButton btnGender;

  @NonNull
  public final GMLeftRightIconButton btnInactiveDate;

  @NonNull
  public final GMLeftRightIconButton btnJoinedDate;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMEditText customFieldEditText;

  @NonNull
  public final GMTextView customFieldLabel;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final GMTextView lblBirthday;

  @NonNull
  public final GMTextView lblDateJoined;

  @NonNull
  public final GMTextView lblGender;

  @NonNull
  public final GMTextView lblLegalFirstName;

  @NonNull
  public final GMTextView lblLegalLastName;

  @NonNull
  public final GMTextView lblMemberID;

  @NonNull
  public final GMTextView lblNotes;

  @NonNull
  public final LinearLayout ltCarrierGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  @NonNull
  public final ODVerifiedStateView ltEmailVerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMSVerifiedState;

  @NonNull
  public final GMTextView tvAttachDate;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final GMEditText txtLegalFirstName;

  @NonNull
  public final GMEditText txtLegalLastName;

  @NonNull
  public final GMEditText txtLegalMiddleName;

  /**
   * txtPhone and txtSMS are the only fields typed as PhoneEditText; the other text inputs are
   * GMEditText.
   */
  @NonNull
  public final PhoneEditText txtPhone;

  @NonNull
  public final GMEditText txtPreferredName;

  @NonNull
  public final PhoneEditText txtSMS;

  @NonNull
  public final GMEditText txtSwimmerID;

  /**
   * Private so that bind is the only way to create a binding, which ensures none of the arguments
   * is null before any field is stored.
   */
  private MemberProfileEditViewBinding(@NonNull ScrollView rootView,
      @NonNull GMLeftRightIconButton btnAttachDate, @NonNull GMLeftRightIconButton btnBirthday,
      @NonNull GMButton btnBuildSwimmerID, @NonNull GMLeftRightIconButton btnCarrier,
      @NonNull GMLeftRightIconButton btnDBSCheckDate, @NonNull GMDropdownButton btnGender,
      @NonNull GMLeftRightIconButton btnInactiveDate, @NonNull GMLeftRightIconButton btnJoinedDate,
      @NonNull LinearLayout container, @NonNull GMEditText customFieldEditText,
      @NonNull GMTextView customFieldLabel, @NonNull LinearLayout header1,
      @NonNull GMTextView lblBirthday, @NonNull GMTextView lblDateJoined,
      @NonNull GMTextView lblGender, @NonNull GMTextView lblLegalFirstName,
      @NonNull GMTextView lblLegalLastName, @NonNull GMTextView lblMemberID,
      @NonNull GMTextView lblNotes, @NonNull LinearLayout ltCarrierGroup,
      @NonNull LinearLayout ltCustomFieldGroup, @NonNull ODVerifiedStateView ltEmailVerifiedState,
      @NonNull ODVerifiedStateView ltSMSVerifiedState, @NonNull GMTextView tvAttachDate,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMEditText txtEmail,
      @NonNull GMEditText txtLegalFirstName, @NonNull GMEditText txtLegalLastName,
      @NonNull GMEditText txtLegalMiddleName, @NonNull PhoneEditText txtPhone,
      @NonNull GMEditText txtPreferredName, @NonNull PhoneEditText txtSMS,
      @NonNull GMEditText txtSwimmerID) {
    this.rootView = rootView;
    this.btnAttachDate = btnAttachDate;
    this.btnBirthday = btnBirthday;
    this.btnBuildSwimmerID = btnBuildSwimmerID;
    this.btnCarrier = btnCarrier;
    this.btnDBSCheckDate = btnDBSCheckDate;
    this.btnGender = btnGender;
    this.btnInactiveDate = btnInactiveDate;
    this.btnJoinedDate = btnJoinedDate;
    this.container = container;
    this.customFieldEditText = customFieldEditText;
    this.customFieldLabel = customFieldLabel;
    this.header1 = header1;
    this.lblBirthday = lblBirthday;
    this.lblDateJoined = lblDateJoined;
    this.lblGender = lblGender;
    this.lblLegalFirstName = lblLegalFirstName;
    this.lblLegalLastName = lblLegalLastName;
    this.lblMemberID = lblMemberID;
    this.lblNotes = lblNotes;
    this.ltCarrierGroup = ltCarrierGroup;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltEmailVerifiedState = ltEmailVerifiedState;
    this.ltSMSVerifiedState = ltSMSVerifiedState;
    this.tvAttachDate = tvAttachDate;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.txtEmail = txtEmail;
    this.txtLegalFirstName = txtLegalFirstName;
    this.txtLegalLastName = txtLegalLastName;
    this.txtLegalMiddleName = txtLegalMiddleName;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
  }

  /**
   * Returns the same ScrollView instance every time; callers pass it to setContentView or add it
   * to a container to show the screen.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a parent;
   * the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static MemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it is dereferenced directly to add
   * the root.
   */
  @NonNull
  public static MemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. Passing true here
    // would make the inflater return the parent instead of the ScrollView, and the cast in bind
    // would then fail. The parent still supplies layout parameters to the root.
    View root = inflater.inflate(R.layout.member_profile_edit_view, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child before binding; if bind then throws, the view
      // stays attached to the parent.
      parent.addView(root);
    }
    // Binds against the inflated root whether or not it was attached, so the returned binding's
    // getRoot() is always the layout's own ScrollView.
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree of this layout, for example a view from a fragment's
   * onCreateView. The root must be a ScrollView, or the cast after all lookups throws
   * ClassCastException. Every ID is required; none of these views may be left out of the layout.
   */
  @NonNull
  public static MemberProfileEditViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // A labeled block instead of a chain of nested ifs; break jumps straight to the error path
    // after the block and skips the return.
    missingId: {
      id = R.id.btnAttachDate;
      // ViewBindings.findChildViewById searches the root's child views, not the root itself; the
      // result is assigned to the declared type without a check, so a view with this ID but a
      // different class fails with ClassCastException rather than a null.
      GMLeftRightIconButton btnAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachDate == null) {
        break missingId;
      }

      id = R.id.btnBirthday;
      GMLeftRightIconButton btnBirthday = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthday == null) {
        break missingId;
      }

      id = R.id.btnBuildSwimmerID;
      GMButton btnBuildSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (btnBuildSwimmerID == null) {
        break missingId;
      }

      id = R.id.btnCarrier;
      GMLeftRightIconButton btnCarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnCarrier == null) {
        break missingId;
      }

      id = R.id.btnDBSCheckDate;
      GMLeftRightIconButton btnDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.btnGender;
      GMDropdownButton btnGender = ViewBindings.findChildViewById(rootView, id);
      if (btnGender == null) {
        break missingId;
      }

      id = R.id.btnInactiveDate;
      GMLeftRightIconButton btnInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (btnInactiveDate == null) {
        break missingId;
      }

      id = R.id.btnJoinedDate;
      GMLeftRightIconButton btnJoinedDate = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinedDate == null) {
        break missingId;
      }

      // container and header1 are plain LinearLayouts, so the generic lookup needs no custom
      // widget class here.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customFieldEditText;
      GMEditText customFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (customFieldEditText == null) {
        break missingId;
      }

      id = R.id.customFieldLabel;
      GMTextView customFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (customFieldLabel == null) {
        break missingId;
      }

      id = R.id.header1;
      LinearLayout header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      GMTextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblDateJoined;
      GMTextView lblDateJoined = ViewBindings.findChildViewById(rootView, id);
      if (lblDateJoined == null) {
        break missingId;
      }

      id = R.id.lblGender;
      GMTextView lblGender = ViewBindings.findChildViewById(rootView, id);
      if (lblGender == null) {
        break missingId;
      }

      id = R.id.lblLegalFirstName;
      GMTextView lblLegalFirstName = ViewBindings.findChildViewById(rootView, id);
      if (lblLegalFirstName == null) {
        break missingId;
      }

      id = R.id.lblLegalLastName;
      GMTextView lblLegalLastName = ViewBindings.findChildViewById(rootView, id);
      if (lblLegalLastName == null) {
        break missingId;
      }

      id = R.id.lblMemberID;
      GMTextView lblMemberID = ViewBindings.findChildViewById(rootView, id);
      if (lblMemberID == null) {
        break missingId;
      }

      id = R.id.lblNotes;
      GMTextView lblNotes = ViewBindings.findChildViewById(rootView, id);
      if (lblNotes == null) {
        break missingId;
      }

      // The two group layouts are bound like any other view; hiding or showing a whole group such
      // as the carrier section is done through these references.
      id = R.id.ltCarrierGroup;
      LinearLayout ltCarrierGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCarrierGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      // The two verified-state views come from a different widget package than the GM controls,
      // but the lookup and null check work the same way.
      id = R.id.ltEmailVerifiedState;
      ODVerifiedStateView ltEmailVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailVerifiedState == null) {
        break missingId;
      }

      id = R.id.ltSMSVerifiedState;
      ODVerifiedStateView ltSMSVerifiedState = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSVerifiedState == null) {
        break missingId;
      }

      id = R.id.tvAttachDate;
      GMTextView tvAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachDate == null) {
        break missingId;
      }

      id = R.id.tvDBSCheckDate;
      GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtLegalFirstName;
      GMEditText txtLegalFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalFirstName == null) {
        break missingId;
      }

      id = R.id.txtLegalLastName;
      GMEditText txtLegalLastName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalLastName == null) {
        break missingId;
      }

      id = R.id.txtLegalMiddleName;
      GMEditText txtLegalMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (txtLegalMiddleName == null) {
        break missingId;
      }

      // PhoneEditText comes from this module's own widgets package; a layout that declares a plain
      // edit text under this ID passes the null check but fails the assignment.
      id = R.id.txtPhone;
      PhoneEditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      GMEditText txtPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      PhoneEditText txtSMS = ViewBindings.findChildViewById(rootView, id);
      if (txtSMS == null) {
        break missingId;
      }

      // Last of the thirty-three lookups; reaching the check below without a break means every
      // earlier lookup returned a non-null view.
      id = R.id.txtSwimmerID;
      GMEditText txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; the constructor arguments follow the same order
      // as the field declarations, not the lookup order.
      return new MemberProfileEditViewBinding((ScrollView) rootView, btnAttachDate, btnBirthday,
          btnBuildSwimmerID, btnCarrier, btnDBSCheckDate, btnGender, btnInactiveDate,
          btnJoinedDate, container, customFieldEditText, customFieldLabel, header1, lblBirthday,
          lblDateJoined, lblGender, lblLegalFirstName, lblLegalLastName, lblMemberID, lblNotes,
          ltCarrierGroup, ltCustomFieldGroup, ltEmailVerifiedState, ltSMSVerifiedState, tvAttachDate,
          tvDBSCheckDate, txtEmail, txtLegalFirstName, txtLegalLastName, txtLegalMiddleName,
          txtPhone, txtPreferredName, txtSMS, txtSwimmerID);
    }
    // Converts the numeric ID that failed into its resource name in package:type/entry form, so a
    // layout missing txtEmail reports a name ending in id/txtEmail instead of an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time instead of returning a binding with null fields, so code using the fields
    // can skip its own null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
