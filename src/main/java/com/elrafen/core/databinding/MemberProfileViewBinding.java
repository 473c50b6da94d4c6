/*
 * Binds the member profile layout, a ScrollView root holding 28 required child views, to typed
 * final fields so callers reach each view without their own id lookups. Both inflate overloads
 * load the layout and pass the resulting root to bind. bind finds every child by id in a fixed
 * order and calls the private constructor only when all were found, so no field of a returned
 * binding is null. If a child is absent, bind throws a NullPointerException naming the first
 * missing id and no binding is created. The instance keeps only these view references, which are
 * fixed after construction.
 */
package com.elrafen.core.databinding;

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

import com.elrafen.core.R;
import com.elrafen.core.views.SMSMobileNumberView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

public final class MemberProfileViewBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. bind fills it by casting the view it was given, so a
   * layout whose root is not a ScrollView fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found through a child lookup in bind, so it is a view inside the ScrollView and not the root
   * itself, unlike the item bindings, where container is the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAttachDate;

  @NonNull
  public final GMTextView lblBirthday;

  @NonNull
  public final GMTextView lblEmail;

  @NonNull
  public final GMTextView lblInactiveDate;

  @NonNull
  public final GMTextView lblJoinDate;

  @NonNull
  public final GMTextView lblPhone;

  @NonNull
  public final GMTextView lblPreferredName;

  @NonNull
  public final GMTextView lblSMS;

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
  public final SMSMobileNumberView smsGroup;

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
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * returned a view; it just stores the references and searches nothing.
   */
  private MemberProfileViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull ImageView imgEmail, @NonNull ImageView imgPhone, @NonNull GMTextView lblAccount,
      @NonNull GMTextView lblAttachDate, @NonNull GMTextView lblBirthday,
      @NonNull GMTextView lblEmail, @NonNull GMTextView lblInactiveDate,
      @NonNull GMTextView lblJoinDate, @NonNull GMTextView lblPhone,
      @NonNull GMTextView lblPreferredName, @NonNull GMTextView lblSMS,
      @NonNull GMTextView lblSwimmerID, @NonNull LinearLayout ltCustomFieldGroup,
      @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
      @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
      @NonNull LinearLayout ltSMSGroup, @NonNull SMSMobileNumberView smsGroup,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAttachDate,
      @NonNull GMTextView txtBirthday, @NonNull GMTextView txtEmail,
      @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinDate,
      @NonNull GMTextView txtPhone, @NonNull GMTextView txtPreferredName,
      @NonNull GMTextView txtSwimmerID) {
    this.rootView = rootView;
    this.container = container;
    this.imgEmail = imgEmail;
    this.imgPhone = imgPhone;
    this.lblAccount = lblAccount;
    this.lblAttachDate = lblAttachDate;
    this.lblBirthday = lblBirthday;
    this.lblEmail = lblEmail;
    this.lblInactiveDate = lblInactiveDate;
    this.lblJoinDate = lblJoinDate;
    this.lblPhone = lblPhone;
    this.lblPreferredName = lblPreferredName;
    this.lblSMS = lblSMS;
    this.lblSwimmerID = lblSwimmerID;
    this.ltCustomFieldGroup = ltCustomFieldGroup;
    this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
    this.ltEmailGroup = ltEmailGroup;
    this.ltPhoneGroup = ltPhoneGroup;
    this.ltSMSGroup = ltSMSGroup;
    this.smsGroup = smsGroup;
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

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container; use the
    // three-argument form when the view is going into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when asked, because LayoutInflater would then return the
    // parent instead of the layout root; passing parent still lets it supply LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.member_profile_view, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView is called on null
    // and throws NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberProfileViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup fails and control breaks out, it still holds the id
    // of the view that was missing.
    int id;
    // Labeled block: any null lookup breaks to the error path after it, skipping construction; the
    // only normal exit is the return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if imgEmail and lblBirthday
      // were both absent, the error would name imgEmail only.
      id = R.id.container;
      // findChildViewById searches the views inside the root rather than matching the root, and
      // returns null when nothing has the id. Assigning to the typed local casts the match, so a
      // view of a different class under this id throws ClassCastException instead.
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

      id = R.id.lblAccount;
      GMTextView lblAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAttachDate;
      GMTextView lblAttachDate = ViewBindings.findChildViewById(rootView, id);
      if (lblAttachDate == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      GMTextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblEmail;
      GMTextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblInactiveDate;
      GMTextView lblInactiveDate = ViewBindings.findChildViewById(rootView, id);
      if (lblInactiveDate == null) {
        break missingId;
      }

      id = R.id.lblJoinDate;
      GMTextView lblJoinDate = ViewBindings.findChildViewById(rootView, id);
      if (lblJoinDate == null) {
        break missingId;
      }

      id = R.id.lblPhone;
      GMTextView lblPhone = ViewBindings.findChildViewById(rootView, id);
      if (lblPhone == null) {
        break missingId;
      }

      id = R.id.lblPreferredName;
      GMTextView lblPreferredName = ViewBindings.findChildViewById(rootView, id);
      if (lblPreferredName == null) {
        break missingId;
      }

      id = R.id.lblSMS;
      GMTextView lblSMS = ViewBindings.findChildViewById(rootView, id);
      if (lblSMS == null) {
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
      // The same cast applies to this view type and to SMSMobileNumberView below, so the layout
      // must declare these ids with exactly these classes or their subclasses.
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

      id = R.id.smsGroup;
      SMSMobileNumberView smsGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsGroup == null) {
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

      // Reached only after all 28 lookups succeeded; the root cast is the last check before the
      // binding exists.
      return new MemberProfileViewBinding((ScrollView) rootView, container, imgEmail, imgPhone,
          lblAccount, lblAttachDate, lblBirthday, lblEmail, lblInactiveDate, lblJoinDate, lblPhone,
          lblPreferredName, lblSMS, lblSwimmerID, ltCustomFieldGroup, ltCustomFieldPopupableView,
          ltEmailGroup, ltPhoneGroup, ltSMSGroup, smsGroup, txtAccount, txtAttachDate, txtBirthday,
          txtEmail, txtInactiveDate, txtJoinDate, txtPhone, txtPreferredName, txtSwimmerID);
    }
    // Turns the numeric id into its resource name for the message; the local can share the label's
    // name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edited to drop or rename one of these ids therefore fails here, at bind time, with
    // a readable id rather than later at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
