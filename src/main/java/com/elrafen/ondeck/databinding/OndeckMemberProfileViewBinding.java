/*
 * Gives typed access to the views of the member profile layout, whose root is a ScrollView. The
 * inflate overloads create the hierarchy and hand its root to bind, which looks up 31 views by ID
 * and passes them to the private constructor. The fields include eleven lbl/txt pairs with
 * matching suffixes, and Email, Phone and SMS each also have an image and a group layout. Because
 * bind either returns a binding with every field set or throws, code using the fields never needs
 * null checks.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.ondeck.R;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances exist only through bind, so each public field refers to a view that was present when
 * the binding was made.
 */
public final class OndeckMemberProfileViewBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the layout; bind casts the passed root to this type, so it must
   * be the outermost element.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found by ID like the others, so it must be a LinearLayout somewhere under the ScrollView, not
   * necessarily its direct child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgSMS;

  @NonNull
  public final ODTextView lblAccount;

  @NonNull
  public final ODTextView lblAttachDate;

  @NonNull
  public final ODTextView lblBirthday;

  @NonNull
  public final ODTextView lblEmail;

  @NonNull
  public final ODTextView lblInactiveDate;

  @NonNull
  public final ODTextView lblJoinDate;

  @NonNull
  public final ODTextView lblPhone;

  @NonNull
  public final ODTextView lblPreferredName;

  @NonNull
  public final ODTextView lblRacingStart;

  @NonNull
  public final ODTextView lblSMS;

  @NonNull
  public final ODTextView lblSwimmerID;

  @NonNull
  public final LinearLayout ltCustomFieldGroup;

  /**
   * Declared as the app's KeyValuePopupableView, so the element under this ID must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final KeyValuePopupableView ltCustomFieldPopupableView;

  @NonNull
  public final LinearLayout ltEmailGroup;

  @NonNull
  public final LinearLayout ltPhoneGroup;

  @NonNull
  public final LinearLayout ltSMSGroup;

  @NonNull
  public final ODTextView txtAccount;

  @NonNull
  public final ODTextView txtAttachDate;

  @NonNull
  public final ODTextView txtBirthday;

  @NonNull
  public final ODTextView txtEmail;

  @NonNull
  public final ODTextView txtInactiveDate;

  @NonNull
  public final ODTextView txtJoinDate;

  @NonNull
  public final ODTextView txtPhone;

  @NonNull
  public final ODTextView txtPreferredName;

  @NonNull
  public final ODTextView txtRacingStart;

  @NonNull
  public final ODTextView txtSMS;

  @NonNull
  public final ODTextView txtSwimmerID;

  /**
   * Stores the 31 views bind already resolved, with no lookups or checks of its own. Adding a view
   * to the layout means adding a parameter here, a field, and a lookup step in bind, all in the
   * same order as the call in bind.
   */
  private OndeckMemberProfileViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgEmail, @NonNull ImageView imgPhone,
      @NonNull ImageView imgSMS, @NonNull ODTextView lblAccount, @NonNull ODTextView lblAttachDate,
      @NonNull ODTextView lblBirthday, @NonNull ODTextView lblEmail,
      @NonNull ODTextView lblInactiveDate, @NonNull ODTextView lblJoinDate,
      @NonNull ODTextView lblPhone, @NonNull ODTextView lblPreferredName,
      @NonNull ODTextView lblRacingStart, @NonNull ODTextView lblSMS,
      @NonNull ODTextView lblSwimmerID, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSMSGroup, @NonNull ODTextView txtAccount,
      @NonNull ODTextView txtAttachDate, @NonNull ODTextView txtBirthday,
      @NonNull ODTextView txtEmail, @NonNull ODTextView txtInactiveDate,
      @NonNull ODTextView txtJoinDate, @NonNull ODTextView txtPhone,
      @NonNull ODTextView txtPreferredName, @NonNull ODTextView txtRacingStart,
      @NonNull ODTextView txtSMS, @NonNull ODTextView txtSwimmerID) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.imgSMS = imgSMS;
    this.lblAccount = lblAccount;
    this.lblAttachDate = lblAttachDate;
    this.lblBirthday = lblBirthday;
    this.lblEmail = lblEmail;
    this.lblInactiveDate = lblInactiveDate;
    this.lblJoinDate = lblJoinDate;
    this.lblPhone = lblPhone;
    this.lblPreferredName = lblPreferredName;
    this.lblRacingStart = lblRacingStart;
    this.lblSMS = lblSMS;
    this.lblSwimmerID = lblSwimmerID;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.txtAccount = txtAccount;
    this.txtAttachDate = txtAttachDate;
    this.txtBirthday = txtBirthday;
    this.txtEmail = txtEmail;
    this.txtInactiveDate = txtInactiveDate;
    this.txtJoinDate = txtJoinDate;
    this.txtPhone = txtPhone;
    this.txtPreferredName = txtPreferredName;
    this.txtRacingStart = txtRacingStart;
    this.txtSMS = txtSMS;
    this.txtSwimmerID = txtSwimmerID;
  }

  /**
   * Returns the ScrollView itself rather than a plain View, so callers can, for example, scroll it
   * without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root receives no layout params until the caller attaches it.
   */
  @NonNull
  public static OndeckMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false so the returned view is the ScrollView root, while a
   * non-null parent still supplies matching layout params. Attaching is then done by hand, so bind
   * always receives the layout's own root.
   */
  @NonNull
  public static OndeckMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ondeck_member_profile_view, parent, false);
    // A true flag with a null parent fails at addView, so callers pass true only with a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a hierarchy inflated elsewhere, as long as its root is a ScrollView and all 31 IDs
   * resolve beneath it.
   */
  @NonNull
  public static OndeckMemberProfileViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in a fixed order, and a failing one breaks out with id left at that view's ID.
    // If several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.container;
      // If more than one view in the hierarchy carries this ID, findViewById returns the first it
      // meets, and that view is the one bound.
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgEmail;
      ImageView imgEmail = rootView.findViewById(id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = rootView.findViewById(id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.imgSMS;
      ImageView imgSMS = rootView.findViewById(id);
      if (imgSMS == null) {
        break missingId;
      }

      id = R.id.lblAccount;
      ODTextView lblAccount = rootView.findViewById(id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAttachDate;
      ODTextView lblAttachDate = rootView.findViewById(id);
      if (lblAttachDate == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      ODTextView lblBirthday = rootView.findViewById(id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      ODTextView lblEmail = rootView.findViewById(id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblInactiveDate;
      ODTextView lblInactiveDate = rootView.findViewById(id);
      if (lblInactiveDate == null) {
        break missingId;
      }

      id = R.id.lblJoinDate;
      ODTextView lblJoinDate = rootView.findViewById(id);
      if (lblJoinDate == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      ODTextView lblPhone = rootView.findViewById(id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.lblPreferredName;
      ODTextView lblPreferredName = rootView.findViewById(id);
      if (lblPreferredName == null) {
        break missingId;
      }

      id = R.id.lblRacingStart;
      ODTextView lblRacingStart = rootView.findViewById(id);
      if (lblRacingStart == null) {
        break missingId;
      }

      id = R.id.lblSMS;
      ODTextView lblSMS = rootView.findViewById(id);
      if (lblSMS == null) {
        break missingId;
      }

      id = R.id.lblSwimmerID;
      ODTextView lblSwimmerID = rootView.findViewById(id);
      if (lblSwimmerID == null) {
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

      id = R.id.ltEmailGroup;
      LinearLayout ltEmailGroup = rootView.findViewById(id);
      if (ltEmailGroup == null) {
        break missingId;
      }

      id = R.id.ltPhoneGroup;
      LinearLayout ltPhoneGroup = rootView.findViewById(id);
      if (ltPhoneGroup == null) {
        break missingId;
      }

      id = R.id.ltSMSGroup;
      LinearLayout ltSMSGroup = rootView.findViewById(id);
      if (ltSMSGroup == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      ODTextView txtAccount = rootView.findViewById(id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAttachDate;
      ODTextView txtAttachDate = rootView.findViewById(id);
      if (txtAttachDate == null) {
        break missingId;
      }

      id = R.id.txtBirthday;
      ODTextView txtBirthday = rootView.findViewById(id);
      if (txtBirthday == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      ODTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtInactiveDate;
      ODTextView txtInactiveDate = rootView.findViewById(id);
      if (txtInactiveDate == null) {
        break missingId;
      }

      id = R.id.txtJoinDate;
      ODTextView txtJoinDate = rootView.findViewById(id);
      if (txtJoinDate == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      ODTextView txtPhone = rootView.findViewById(id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPreferredName;
      ODTextView txtPreferredName = rootView.findViewById(id);
      if (txtPreferredName == null) {
        break missingId;
      }

      id = R.id.txtRacingStart;
      ODTextView txtRacingStart = rootView.findViewById(id);
      if (txtRacingStart == null) {
        break missingId;
      }

      id = R.id.txtSMS;
      ODTextView txtSMS = rootView.findViewById(id);
      if (txtSMS == null) {
        break missingId;
      }

      id = R.id.txtSwimmerID;
      ODTextView txtSwimmerID = rootView.findViewById(id);
      if (txtSwimmerID == null) {
        break missingId;
      }

      // Reached only when none of the 31 lookups broke out; the ScrollView cast relies on the
      // layout's top element type.
      return new OndeckMemberProfileViewBinding((ScrollView) rootView, container, imgEmail, imgPhone,
          imgSMS, lblAccount, lblAttachDate, lblBirthday, lblEmail, lblInactiveDate, lblJoinDate,
          lblPhone, lblPreferredName, lblRacingStart, lblSMS, lblSwimmerID, ltCustomFieldGroup,
          ltCustomFieldPopupableView, ltEmailGroup, ltPhoneGroup, ltSMSGroup, txtAccount,
          txtAttachDate, txtBirthday, txtEmail, txtInactiveDate, txtJoinDate, txtPhone,
          txtPreferredName, txtRacingStart, txtSMS, txtSwimmerID);
    }
    // Converts the failing numeric id into its resource name, for instance one ending in
    // id/txtSwimmerID if that was the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also leaves both inflate overloads, since they end by calling bind. When
    // attachToParent was true, the root has already been added to parent by then.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
