/*
 * Gives typed, non-null references to the views of the gm_member_profile_view layout, whose
 * top-level view is a ScrollView. The inflate overloads create that layout and pass its root to
 * bind. bind looks up 24 child views by ID in a fixed order. It either hands them all to the
 * private constructor or throws a NullPointerException naming the first one it could not find.
 * Because the constructor is private, bind is the only way to build an instance, and the fields
 * are set once there.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.SMSMobileNumberView;
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

/**
 * Implements ViewBinding, exposing the ScrollView through getRoot.
 */
public final class GmMemberProfileViewBinding implements ViewBinding {
  /**
   * Scrolling root of the layout. Unlike in the attendance binding, container below is a separate
   * child LinearLayout, not this view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by its own ID inside the ScrollView. It is the first lookup bind performs, so it is the
   * view reported if the layout lacks it and everything else too.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final GMTextView lblSwimmerID;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  @NonNull
  public final LinearLayout ltEmailGroup;

  @NonNull
  public final LinearLayout ltPhoneGroup;

  @NonNull
  public final LinearLayout ltSMSGroup;

  @NonNull
  public final GMLinearContainer rlAttachDate;

  @NonNull
  public final GMLinearContainer rlDBSCheckDate;

  @NonNull
  public final GMLinearContainer rlLastClassDate;

  @NonNull
  public final SMSMobileNumberView smsGroup;

  @NonNull
  public final GMTextView tvDBSCheckDate;

  @NonNull
  public final GMTextView tvLastClassDate;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAttachDate;

  @NonNull
  public final GMTextView txtBirthday;

  @NonNull
  public final GMTextView txtEmail;

  @NonNull
  public final GMTextView txtInactiveDate;

  @NonNull
  public final GMTextView txtJoinDate;

  @NonNull
  public final GMTextView txtPhone;

  @NonNull
  public final GMTextView txtPreferredName;

  @NonNull
  public final GMTextView txtSwimmerID;

  /**
   * Private and called only from bind after all 24 lookups succeeded; it stores each reference
   * without further checks.
   */
  private GmMemberProfileViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgEmail, @NonNull ImageView imgPhone,
      @NonNull GMTextView lblSwimmerID, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSMSGroup, @NonNull GMLinearContainer rlAttachDate,
      @NonNull GMLinearContainer rlDBSCheckDate, @NonNull GMLinearContainer rlLastClassDate,
      @NonNull SMSMobileNumberView smsGroup, @NonNull GMTextView tvDBSCheckDate,
      @NonNull GMTextView tvLastClassDate, @NonNull GMTextView txtAccount,
      @NonNull GMTextView txtAttachDate, @NonNull GMTextView txtBirthday,
      @NonNull GMTextView txtEmail, @NonNull GMTextView txtInactiveDate,
      @NonNull GMTextView txtJoinDate, @NonNull GMTextView txtPhone,
      @NonNull GMTextView txtPreferredName, @NonNull GMTextView txtSwimmerID) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.lblSwimmerID = lblSwimmerID;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.rlAttachDate = rlAttachDate;
    this.rlDBSCheckDate = rlDBSCheckDate;
    this.rlLastClassDate = rlLastClassDate;
    this.smsGroup = smsGroup;
    this.tvDBSCheckDate = tvDBSCheckDate;
    this.tvLastClassDate = tvLastClassDate;
    this.txtAccount = txtAccount;
    this.txtAttachDate = txtAttachDate;
    this.txtBirthday = txtBirthday;
    this.txtEmail = txtEmail;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinDate = txtJoinDate;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtSwimmerID = txtSwimmerID;
  }

  /**
   * Returns the root typed as ScrollView, so callers can scroll it without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Parentless form: the root is inflated without a container, so no layout parameters come from a
   * parent.
   */
  @NonNull
  public static GmMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters and never lets it attach, so the
   * inflated ScrollView, not the parent, reaches bind. Attachment is done afterwards with addView.
   * A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static GmMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_member_profile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView, because it is cast for the constructor. Any other type
   * throws ClassCastException, but only after every child lookup has succeeded; a missing child is
   * detected before that cast.
   */
  @NonNull
  public static GmMemberProfileViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    // Each step writes id before looking up the view, so when a lookup returns null and breaks
    // out, id names exactly that view. Example: with txtPhone and txtSwimmerID both absent, the
    // message names txtPhone, the earlier of the two.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.lblSwimmerID;
      GMTextView lblSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (lblSwimmerID == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldGroup;
      LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldGroup == null) {
        break missingId;
      }

      id = R.id.ltCustomFieldPopupableView;
      KeyValuePopupableView ltCustomFieldPopupableView = ViewBindings.findChildViewById(rootView, id);
      if (ltCustomFieldPopupableView == null) {
        break missingId;
      }

      id = R.id.ltEmailGroup;
      LinearLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup;
      LinearLayout ltPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSGroup;
      LinearLayout ltSMSGroup = ViewBindings.findChildViewById(rootView, id);
      if (ltSMSGroup == null) {
        break missingId;
      }

      id = R.id.rlAttachDate;
      GMLinearContainer rlAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (rlAttachDate == null) {
        break missingId;
      }

      id = R.id.rlDBSCheckDate;
      GMLinearContainer rlDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.rlLastClassDate;
      GMLinearContainer rlLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (rlLastClassDate == null) {
        break missingId;
      }

      id = R.id.smsGroup;
      SMSMobileNumberView smsGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsGroup == null) {
        break missingId;
      }

      id = R.id.tvDBSCheckDate;
      GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDBSCheckDate == null) {
        break missingId;
      }

      id = R.id.tvLastClassDate;
      GMTextView tvLastClassDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastClassDate == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      GMTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAttachDate;
      GMTextView txtAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachDate == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      GMTextView txtBirthday = ViewBindings.findChildViewById(rootView, id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      GMTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtInactiveDate;
      GMTextView txtInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (txtInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtJoinDate;
      GMTextView txtJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (txtJoinDate == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      GMTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      GMTextView txtPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtSwimmerID;
      GMTextView txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Reached only when every lookup returned a non-null view, so every public field of the new
      // binding is non-null.
      return new GmMemberProfileViewBinding((ScrollView) rootView, container, imgEmail, imgPhone,
          lblSwimmerID, ltCustomFieldGroup, ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup,
          ltSMSGroup, rlAttachDate, rlDBSCheckDate, rlLastClassDate, smsGroup, tvDBSCheckDate,
          tvLastClassDate, txtAccount, txtAttachDate, txtBirthday, txtEmail, txtInactiveDate,
          txtJoinDate, txtPhone, txtPreferredName, txtSwimmerID);
    }
    // Converts the int ID left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name, so a layout that drops any of these views
    // fails immediately at bind time rather than on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
