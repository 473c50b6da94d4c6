/*
 * Holds typed references to the views of the sw_member_profile_edit_view layout, a
 * ScrollView-rooted form made of text fields, labels, buttons and grouping layouts. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or pass
 * an already inflated root straight to bind. bind looks up each required child by its resource ID
 * in a fixed order and builds the binding only once every lookup has succeeded, so every public
 * field is non-null after construction. The first ID that cannot be found stops the lookups and is
 * reported by its resource name in a NullPointerException.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AppTextView;
import com.elrafen.core.widgets.PhoneEditText;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.ODVerifiedStateView;
import com.elrafen.swimmotion.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so instances come only from bind, directly or through inflate.
 */
public final class SwMemberProfileEditViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower ScrollView return type, so callers
   * get the scroll container without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The btn* fields hold the clickable controls. Most are GMLeftRightIconButton, while
   * btnCompetitive and btnGender are GMDropdownButton and btnBuildSwimmerID is a GMButton, so they
   * offer different APIs.
   */
  @NonNull
  public final GMLeftRightIconButton btnAttachDate;

  @NonNull
  public final GMLeftRightIconButton btnBackStartLedge;

  @NonNull
  public final GMLeftRightIconButton btnBackStartNoLedge;

  @NonNull
  public final GMLeftRightIconButton btnBirthday;

  @NonNull
  public final GMButton btnBuildSwimmerID;

  @NonNull
  public final GMLeftRightIconButton btnCarrier;

  @NonNull
  public final GMDropdownButton btnCompetitive;

  @NonNull
  public final GMLeftRightIconButton btnDBSCheckDate;

  @NonNull
  public final GMLeftRightIconButton btnForward;

  @NonNull
  public final GMDropdownButton btnGender;

  @NonNull
  public final GMLeftRightIconButton btnInactiveDate;

  @NonNull
  public final GMLeftRightIconButton btnJoinedDate;

  @NonNull
  public final GMLeftRightIconButton btnRSCDate;

  /**
   * clUSRacingCertifiedGroup is the only ConstraintLayout here. The other grouping fields
   * (container, header1, llRacingStartCertifiedDate, ltCarrierGroup, ltCustomFieldGroup) are
   * LinearLayouts.
   */
  @NonNull
  public final ConstraintLayout clUSRacingCertifiedGroup;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final GMEditText customFieldEditText;

  @NonNull
  public final GMTextView customFieldLabel;

  @NonNull
  public final LinearLayout header1;

  @NonNull
  public final GMTextView lblBackStartLedge;

  @NonNull
  public final GMTextView lblBackStartNoLedge;

  @NonNull
  public final GMTextView lblBirthday;

  /**
   * lblCompetitive is an AppTextView, unlike the GMTextView labels around it. Code that treats all
   * lbl* fields alike must account for this type.
   */
  @NonNull
  public final AppTextView lblCompetitive;

  @NonNull
  public final GMTextView lblDateJoined;

  @NonNull
  public final GMTextView lblForward;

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
  public final GMTextView lblRacing;

  @NonNull
  public final LinearLayout llRacingStartCertifiedDate;

  @NonNull
  public final LinearLayout ltCarrierGroup;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * The lt prefix does not fix the type. These two lt* fields are ODVerifiedStateView, while
   * ltCarrierGroup and ltCustomFieldGroup are LinearLayouts.
   */
  @NonNull
  public final ODVerifiedStateView ltEmailVerifiedState;

  @NonNull
  public final ODVerifiedStateView ltSMSVerifiedState;

  @NonNull
  public final GMTextView tvAttachDate;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView tvNonUSRacingStartCertified;

  @NonNull
  public final GMEditText txtEmail;

  @NonNull
  public final GMEditText txtLegalFirstName;

  @NonNull
  public final GMEditText txtLegalLastName;

  @NonNull
  public final GMEditText txtLegalMiddleName;

  /**
   * txtPhone and txtSMS are PhoneEditText, while every other txt* field is GMEditText.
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
   * vArrow is the only plain ImageView in the binding.
   */
  @NonNull
  public final ImageView vArrow;

  /**
   * Takes one argument per field in declaration order, and bind passes them by position. Adding,
   * removing or reordering a view means changing the fields, this parameter list and the call in
   * bind together. Many parameters share a type, so a swapped pair would still compile and
   * silently bind the wrong views.
   */
  private SwMemberProfileEditViewBinding(@NonNull ScrollView rootView,
      @NonNull GMLeftRightIconButton btnAttachDate, @NonNull GMLeftRightIconButton btnBackStartLedge,
      @NonNull GMLeftRightIconButton btnBackStartNoLedge,
      @NonNull GMLeftRightIconButton btnBirthday, @NonNull GMButton btnBuildSwimmerID,
      @NonNull GMLeftRightIconButton btnCarrier, @NonNull GMDropdownButton btnCompetitive,
      @NonNull GMLeftRightIconButton btnDBSCheckDate, @NonNull GMLeftRightIconButton btnForward,
      @NonNull GMDropdownButton btnGender, @NonNull GMLeftRightIconButton btnInactiveDate,
      @NonNull GMLeftRightIconButton btnJoinedDate, @NonNull GMLeftRightIconButton btnRSCDate,
      @NonNull ConstraintLayout clUSRacingCertifiedGroup, @NonNull LinearLayout container,
      @NonNull GMEditText customFieldEditText, @NonNull GMTextView customFieldLabel,
      @NonNull LinearLayout header1, @NonNull GMTextView lblBackStartLedge,
      @NonNull GMTextView lblBackStartNoLedge, @NonNull GMTextView lblBirthday,
      @NonNull AppTextView lblCompetitive, @NonNull GMTextView lblDateJoined,
      @NonNull GMTextView lblForward, @NonNull GMTextView lblGender,
      @NonNull GMTextView lblLegalFirstName, @NonNull GMTextView lblLegalLastName,
      @NonNull GMTextView lblMemberID, @NonNull GMTextView lblNotes, @NonNull GMTextView lblRacing,
      @NonNull LinearLayout llRacingStartCertifiedDate, @NonNull LinearLayout ltCarrierGroup,
      @NonNull LinearLayout ltCustomFieldGroup, @NonNull ODVerifiedStateView ltEmailVerifiedState,
      @NonNull ODVerifiedStateView ltSMSVerifiedState, @NonNull GMTextView tvAttachDate,
      @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView tvNonUSRacingStartCertified,
      @NonNull GMEditText txtEmail, @NonNull GMEditText txtLegalFirstName,
      @NonNull GMEditText txtLegalLastName, @NonNull GMEditText txtLegalMiddleName,
      @NonNull PhoneEditText txtPhone, @NonNull GMEditText txtPreferredName,
      @NonNull PhoneEditText txtSMS, @NonNull GMEditText txtSwimmerID, @NonNull ImageView vArrow) {
    this.rootView = rootView;
    this.btnAttachDate = btnAttachDate;
    this.btnBackStartLedge = btnBackStartLedge;
    this.btnBackStartNoLedge = btnBackStartNoLedge;
    this.btnBirthday = btnBirthday;
    this.btnBuildSwimmerID = btnBuildSwimmerID;
    this.btnCarrier = btnCarrier;
    this.btnCompetitive = btnCompetitive;
    this.btnDBSCheckDate = btnDBSCheckDate;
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
    this.lblCompetitive = lblCompetitive;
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
    this.tvAttachDate = tvAttachDate;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.tvNonUSRacingStartCertified = tvNonUSRacingStartCertified;
    this.txtEmail = txtEmail;
    this.txtLegalFirstName = txtLegalFirstName;
    this.txtLegalLastName = txtLegalLastName;
    this.txtLegalMiddleName = txtLegalMiddleName;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
    this.vArrow = vArrow;
  }

  /**
   * Returns the same ScrollView instance on every call; it is the view to add to a window or
   * parent when the layout was inflated without attaching.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent. The root's layout_* attributes then have no parent to
   * produce layout params, and the view is not attached anywhere.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it below.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way inflate returns the layout's
    // own root instead of the parent, which is the view bind needs. Passing parent still gives the
    // root layout params built for that parent.
    View root = inflater.inflate(R.layout.sw_member_profile_edit_view, parent, false);
    // Attaching is done by hand after inflation so that root stays the layout's ScrollView. With
    // true and a null parent, this call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated layout surfaces here as an exception from bind, not as a
    // null field.
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout, for example one inflated elsewhere. The root
   * itself must be a ScrollView, or the cast at construction throws ClassCastException after every
   * lookup has already passed.
   */
  @NonNull
  public static SwMemberProfileEditViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives a single exit for every failed lookup. Each null result breaks out
    // to the error path below and skips construction, while the success path returns from inside
    // the block.
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found. For example, if btnAttachDate and btnBackStartLedge are found but
      // btnBackStartNoLedge is not, id equals R.id.btnBackStartNoLedge when control reaches the
      // message.
      id = R.id.btnAttachDate;
      // findChildViewById searches below rootView and returns null when no view carries the ID.
      // Assigning the result to the declared type inserts a cast, so a view of another class
      // throws ClassCastException instead of taking the break.
      GMLeftRightIconButton btnAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachDate == null) {
        break missingId;
      }

      id = R.id.btnBackStartLedge;
      GMLeftRightIconButton btnBackStartLedge = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStartLedge == null) {
        break missingId;
      }

      id = R.id.btnBackStartNoLedge;
      GMLeftRightIconButton btnBackStartNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (btnBackStartNoLedge == null) {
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

      id = R.id.btnCompetitive;
      GMDropdownButton btnCompetitive = ViewBindings.findChildViewById(rootView, id);
      if (btnCompetitive == null) {
        break missingId;
      }

      id = R.id.btnDBSCheckDate;
      GMLeftRightIconButton btnDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.btnForward;
      GMLeftRightIconButton btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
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

      id = R.id.btnRSCDate;
      GMLeftRightIconButton btnRSCDate = ViewBindings.findChildViewById(rootView, id);
      if (btnRSCDate == null) {
        break missingId;
      }

      // Lookups test only whether a view exists, not whether it is shown. A group that is
      // invisible or gone in the layout still counts as found.
      id = R.id.clUSRacingCertifiedGroup;
      ConstraintLayout clUSRacingCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
      if (clUSRacingCertifiedGroup == null) {
        break missingId;
      }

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

      id = R.id.lblBackStartLedge;
      GMTextView lblBackStartLedge = ViewBindings.findChildViewById(rootView, id);
      if (lblBackStartLedge == null) {
        break missingId;
      }

      id = R.id.lblBackStartNoLedge;
      GMTextView lblBackStartNoLedge = ViewBindings.findChildViewById(rootView, id);
      if (lblBackStartNoLedge == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      GMTextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      // The declared AppTextView type must match the class used in the layout; a mismatch fails at
      // this assignment with a ClassCastException.
      id = R.id.lblCompetitive;
      AppTextView lblCompetitive = ViewBindings.findChildViewById(rootView, id);
      if (lblCompetitive == null) {
        break missingId;
      }

      id = R.id.lblDateJoined;
      GMTextView lblDateJoined = ViewBindings.findChildViewById(rootView, id);
      if (lblDateJoined == null) {
        break missingId;
      }

      id = R.id.lblForward;
      GMTextView lblForward = ViewBindings.findChildViewById(rootView, id);
      if (lblForward == null) {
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

      id = R.id.lblRacing;
      GMTextView lblRacing = ViewBindings.findChildViewById(rootView, id);
      if (lblRacing == null) {
        break missingId;
      }

      id = R.id.llRacingStartCertifiedDate;
      LinearLayout llRacingStartCertifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (llRacingStartCertifiedDate == null) {
        break missingId;
      }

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

      // Both verified-state views are required. A layout variant without them fails here even if
      // the email and SMS fields are present.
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

      id = R.id.tvNonUSRacingStartCertified;
      GMTextView tvNonUSRacingStartCertified = ViewBindings.findChildViewById(rootView, id);
      if (tvNonUSRacingStartCertified == null) {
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

      // If the layout switches these fields to another EditText class, the PhoneEditText types
      // here and in the fields must change with it, or the cast fails.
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

      id = R.id.txtSwimmerID;
      GMEditText txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // vArrow is the last required view. Reaching past this check means all 47 child lookups have
      // succeeded.
      id = R.id.vArrow;
      ImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Every argument is non-null at this point, which
      // backs the @NonNull on each field.
      return new SwMemberProfileEditViewBinding((ScrollView) rootView, btnAttachDate,
          btnBackStartLedge, btnBackStartNoLedge, btnBirthday, btnBuildSwimmerID, btnCarrier,
          btnCompetitive, btnDBSCheckDate, btnForward, btnGender, btnInactiveDate, btnJoinedDate,
          btnRSCDate, clUSRacingCertifiedGroup, container, customFieldEditText, customFieldLabel,
          header1, lblBackStartLedge, lblBackStartNoLedge, lblBirthday, lblCompetitive,
          lblDateJoined, lblForward, lblGender, lblLegalFirstName, lblLegalLastName, lblMemberID,
          lblNotes, lblRacing, llRacingStartCertifiedDate, ltCarrierGroup, ltCustomFieldGroup,
          ltEmailVerifiedState, ltSMSVerifiedState, tvAttachDate, tvDBSCheckDate,
          tvNonUSRacingStartCertified, txtEmail, txtLegalFirstName, txtLegalLastName,
          txtLegalMiddleName, txtPhone, txtPreferredName, txtSMS, txtSwimmerID, vArrow);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name so the message names the missing view. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, makes a layout that lacks a required view fail at
    // binding time rather than later at first field access. concat appends the resource name to
    // the fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
