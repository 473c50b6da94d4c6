/*
 * Wraps one inflated layout whose root is a ScrollView and resolves each required child view by id
 * into a typed, final field, so callers reach views without repeated lookups. Both inflate
 * overloads lead to bind, which looks up every id in a fixed order and then passes the results to
 * the private constructor. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming the resource, so a binding object exists only when every child was
 * found. After construction the fields never change, and the binding only stores references to
 * views that belong to the inflated hierarchy.
 */
package com.elrafen.core.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.SMSMobileNumberView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;

public final class AccountContactViewBinding implements ViewBinding {
    /**
     * Holds the same object passed to bind, cast to ScrollView. Unlike the child fields it is
     * private and exposed only through getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field below is assigned exactly once in the constructor, from the matching local
     * in bind. Reading one never triggers a lookup, and it points at the same view for the
     * binding's whole life.
     */
    @NonNull
    public final GMButton btnLoginEmailInstruction;

    @NonNull
    public final GMButton btnResetPassword;

    @NonNull
    public final ImageView btnStatus;

    @NonNull
    public final LinearLayout container;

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
    public final GMTextView lbEmail;

    @NonNull
    public final GMTextView lblSEConnected;

    @NonNull
    public final GMTextView lblSMS;

    @NonNull
    public final GMTextView lblStatus;

    /**
     * Found under the snake_case id ll_your_pin, so a search for this field's name will not match
     * the layout id.
     */
    @NonNull
    public final RelativeLayout llYourPin;

    /**
     * This and ltCustomFieldPopupableView share the KeyValuePopupableView type but are separate
     * views resolved from different ids.
     */
    @NonNull
    public final KeyValuePopupableView ltAddressPopupableView;

    @NonNull
    public final LinearLayout ltCustomFieldGroup;

    @NonNull
    public final KeyValuePopupableView ltCustomFieldPopupableView;

    @NonNull
    public final LinearLayout ltEmailExpandableContainer;

    @NonNull
    public final LinearLayout ltEmailExpander;

    /**
     * A RelativeLayout, while the other email containers are LinearLayouts. If the layout changes
     * this element's class, the field type here and in bind must change with it.
     */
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

    /**
     * sms1Group and sms2Group are two distinct instances of the same custom view type, each
     * checked separately in bind.
     */
    @NonNull
    public final SMSMobileNumberView sms1Group;

    @NonNull
    public final SMSMobileNumberView sms2Group;

    @NonNull
    public final GMTextView txtEmail;

    /**
     * txtEmail1 to txtEmail3 are three independent text views with their own ids; nothing here
     * ties their count to txtEmailCount.
     */
    @NonNull
    public final GMTextView txtEmail1;

    @NonNull
    public final GMTextView txtEmail2;

    @NonNull
    public final GMTextView txtEmail3;

    @NonNull
    public final GMTextView txtEmailCount;

    @NonNull
    public final GMTextView txtEmergencyPhone;

    @NonNull
    public final GMTextView txtEmergencyPhoneContact;

    @NonNull
    public final GMTextView txtLastIn;

    @NonNull
    public final GMTextView txtPhone;

    @NonNull
    public final GMTextView txtPhoneCount;

    @NonNull
    public final GMTextView txtSEConnected;

    @NonNull
    public final GMTextView txtSMSCount;

    @NonNull
    public final GMTextView txtStatus;

    @NonNull
    public final GMTextView txtWorkPhone;

    @NonNull
    public final GMTextView txtYourPin;

    /**
     * The argument order must match the call at the end of bind. Many parameters share a type,
     * such as seventeen LinearLayout and GMTextView slots, so swapping two of them still compiles
     * but silently wires the wrong views.
     */
    private AccountContactViewBinding(@NonNull ScrollView rootView,
            @NonNull GMButton btnLoginEmailInstruction, @NonNull GMButton btnResetPassword,
            @NonNull ImageView btnStatus, @NonNull LinearLayout container,
            @NonNull ImageView imgArrow, @NonNull ImageView imgEmail,
            @NonNull ImageView imgEmergencyPhone, @NonNull ImageView imgInfo,
            @NonNull ImageView imgPhone, @NonNull GMTextView lbEmail,
            @NonNull GMTextView lblSEConnected, @NonNull GMTextView lblSMS,
            @NonNull GMTextView lblStatus, @NonNull RelativeLayout llYourPin,
            @NonNull KeyValuePopupableView ltAddressPopupableView,
            @NonNull LinearLayout ltCustomFieldGroup,
            @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
            @NonNull LinearLayout ltEmailExpandableContainer,
            @NonNull LinearLayout ltEmailExpander, @NonNull RelativeLayout ltEmailGroup,
            @NonNull LinearLayout ltEmergencyPhoneGroup,
            @NonNull LinearLayout ltOtherPersonView,
            @NonNull LinearLayout ltPhoneExpandableContainer,
            @NonNull LinearLayout ltPhoneExpander, @NonNull LinearLayout ltPhoneGroup,
            @NonNull LinearLayout ltSEConnectedGroup,
            @NonNull LinearLayout ltSMSExpandableContainer,
            @NonNull LinearLayout ltSMSExpander, @NonNull LinearLayout ltSMSGroup,
            @NonNull LinearLayout ltStatusGroup, @NonNull SMSMobileNumberView sms1Group,
            @NonNull SMSMobileNumberView sms2Group, @NonNull GMTextView txtEmail,
            @NonNull GMTextView txtEmail1, @NonNull GMTextView txtEmail2,
            @NonNull GMTextView txtEmail3, @NonNull GMTextView txtEmailCount,
            @NonNull GMTextView txtEmergencyPhone,
            @NonNull GMTextView txtEmergencyPhoneContact, @NonNull GMTextView txtLastIn,
            @NonNull GMTextView txtPhone, @NonNull GMTextView txtPhoneCount,
            @NonNull GMTextView txtSEConnected, @NonNull GMTextView txtSMSCount,
            @NonNull GMTextView txtStatus, @NonNull GMTextView txtWorkPhone,
            @NonNull GMTextView txtYourPin) {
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
        this.lbEmail = lbEmail;
        this.lblSEConnected = lblSEConnected;
        this.lblSMS = lblSMS;
        this.lblStatus = lblStatus;
        this.llYourPin = llYourPin;
        this.ltAddressPopupableView = ltAddressPopupableView;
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
        this.sms1Group = sms1Group;
        this.sms2Group = sms2Group;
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
        this.txtSMSCount = txtSMSCount;
        this.txtStatus = txtStatus;
        this.txtWorkPhone = txtWorkPhone;
        this.txtYourPin = txtYourPin;
    }

    /**
     * Returns the root ScrollView, which is the view a caller installs as content or adds to a
     * hierarchy. The child fields live inside it.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching. With no parent, LayoutInflater does not build
     * layout params from the root element's layout attributes, so the caller must supply them when
     * adding the view later.
     */
    @NonNull
    public static AccountContactViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The returned binding always wraps the inflated root, never the parent. When attachToParent
     * is true, parent must be non-null, because the parent.addView line dereferences it directly.
     */
    @NonNull
    public static AccountContactViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when the caller asked to attach. Passing parent
        // still lets the inflater build layout params of the parent's type, and inflate returns
        // the new root instead of the parent, which bind needs.
        View root = inflater.inflate(R.layout.account_contact_view, parent, false);
        if (attachToParent) {
            // Attaching manually after inflation adds the root as the last child of parent, with
            // the layout params computed on the previous line.
            parent.addView(root);
        }
        // Lookups run against the freshly inflated root, so they search only this layout's subtree
        // and not the parent's other children.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree contains all the required ids. The first id that cannot be
     * found aborts the whole bind, and none of the views found so far are returned.
     */
    @NonNull
    public static AccountContactViewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it stays in scope after a break. It always holds
        // the id of the last lookup attempted, which is the one that failed.
        int id;
        // A labeled block that works as a single exit: every failed check breaks here, skipping
        // the return and falling through to the error path below.
        missingId: {
            id = R.id.btnLoginEmailInstruction;
            // findChildViewById is generic, so the cast to GMButton happens at this assignment. A
            // view with the right id but an incompatible class raises ClassCastException here, not
            // the missing-id error.
            GMButton btnLoginEmailInstruction = ViewBindings.findChildViewById(rootView, id);
            if (btnLoginEmailInstruction == null) {
                break missingId;
            }

            id = R.id.btnResetPassword;
            GMButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.btnStatus;
            ImageView btnStatus = ViewBindings.findChildViewById(rootView, id);
            if (btnStatus == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Resource id img_arrow maps to the camel-case field imgArrow, the same naming shift
            // seen with ll_your_pin and txt_your_pin.
            id = R.id.img_arrow;
            ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) {
                break missingId;
            }

            id = R.id.imgEmail;
            ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
            if (imgEmail == null) {
                break missingId;
            }

            id = R.id.imgEmergencyPhone;
            ImageView imgEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
            if (imgEmergencyPhone == null) {
                break missingId;
            }

            id = R.id.imgInfo;
            ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgInfo == null) {
                break missingId;
            }

            id = R.id.imgPhone;
            ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
            if (imgPhone == null) {
                break missingId;
            }

            id = R.id.lbEmail;
            GMTextView lbEmail = ViewBindings.findChildViewById(rootView, id);
            if (lbEmail == null) {
                break missingId;
            }

            id = R.id.lblSEConnected;
            GMTextView lblSEConnected = ViewBindings.findChildViewById(rootView, id);
            if (lblSEConnected == null) {
                break missingId;
            }

            id = R.id.lblSMS;
            GMTextView lblSMS = ViewBindings.findChildViewById(rootView, id);
            if (lblSMS == null) {
                break missingId;
            }

            id = R.id.lblStatus;
            GMTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
            if (lblStatus == null) {
                break missingId;
            }

            // Resolved as a RelativeLayout. The txtYourPin text view checked last is a separate
            // lookup and may or may not sit inside this container in the layout.
            id = R.id.ll_your_pin;
            RelativeLayout llYourPin = ViewBindings.findChildViewById(rootView, id);
            if (llYourPin == null) {
                break missingId;
            }

            id = R.id.ltAddressPopupableView;
            KeyValuePopupableView ltAddressPopupableView = ViewBindings.findChildViewById(rootView, id);
            if (ltAddressPopupableView == null) {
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

            id = R.id.ltEmailExpandableContainer;
            LinearLayout ltEmailExpandableContainer = ViewBindings.findChildViewById(rootView, id);
            if (ltEmailExpandableContainer == null) {
                break missingId;
            }

            id = R.id.ltEmailExpander;
            LinearLayout ltEmailExpander = ViewBindings.findChildViewById(rootView, id);
            if (ltEmailExpander == null) {
                break missingId;
            }

            id = R.id.ltEmailGroup;
            RelativeLayout ltEmailGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltEmailGroup == null) {
                break missingId;
            }

            id = R.id.ltEmergencyPhoneGroup;
            LinearLayout ltEmergencyPhoneGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltEmergencyPhoneGroup == null) {
                break missingId;
            }

            id = R.id.ltOtherPersonView;
            LinearLayout ltOtherPersonView = ViewBindings.findChildViewById(rootView, id);
            if (ltOtherPersonView == null) {
                break missingId;
            }

            id = R.id.ltPhoneExpandableContainer;
            LinearLayout ltPhoneExpandableContainer = ViewBindings.findChildViewById(rootView, id);
            if (ltPhoneExpandableContainer == null) {
                break missingId;
            }

            id = R.id.ltPhoneExpander;
            LinearLayout ltPhoneExpander = ViewBindings.findChildViewById(rootView, id);
            if (ltPhoneExpander == null) {
                break missingId;
            }

            id = R.id.ltPhoneGroup;
            LinearLayout ltPhoneGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltPhoneGroup == null) {
                break missingId;
            }

            id = R.id.ltSEConnectedGroup;
            LinearLayout ltSEConnectedGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltSEConnectedGroup == null) {
                break missingId;
            }

            id = R.id.ltSMSExpandableContainer;
            LinearLayout ltSMSExpandableContainer = ViewBindings.findChildViewById(rootView, id);
            if (ltSMSExpandableContainer == null) {
                break missingId;
            }

            id = R.id.ltSMSExpander;
            LinearLayout ltSMSExpander = ViewBindings.findChildViewById(rootView, id);
            if (ltSMSExpander == null) {
                break missingId;
            }

            id = R.id.ltSMSGroup;
            LinearLayout ltSMSGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltSMSGroup == null) {
                break missingId;
            }

            id = R.id.ltStatusGroup;
            LinearLayout ltStatusGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltStatusGroup == null) {
                break missingId;
            }

            // Both SMS views must be present. A layout that drops the second one fails here even
            // if the first was found.
            id = R.id.sms1Group;
            SMSMobileNumberView sms1Group = ViewBindings.findChildViewById(rootView, id);
            if (sms1Group == null) {
                break missingId;
            }

            id = R.id.sms2Group;
            SMSMobileNumberView sms2Group = ViewBindings.findChildViewById(rootView, id);
            if (sms2Group == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            GMTextView txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtEmail1;
            GMTextView txtEmail1 = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail1 == null) {
                break missingId;
            }

            id = R.id.txtEmail2;
            GMTextView txtEmail2 = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail2 == null) {
                break missingId;
            }

            id = R.id.txtEmail3;
            GMTextView txtEmail3 = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail3 == null) {
                break missingId;
            }

            id = R.id.txtEmailCount;
            GMTextView txtEmailCount = ViewBindings.findChildViewById(rootView, id);
            if (txtEmailCount == null) {
                break missingId;
            }

            id = R.id.txtEmergencyPhone;
            GMTextView txtEmergencyPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtEmergencyPhone == null) {
                break missingId;
            }

            id = R.id.txtEmergencyPhoneContact;
            GMTextView txtEmergencyPhoneContact = ViewBindings.findChildViewById(rootView, id);
            if (txtEmergencyPhoneContact == null) {
                break missingId;
            }

            id = R.id.txtLastIn;
            GMTextView txtLastIn = ViewBindings.findChildViewById(rootView, id);
            if (txtLastIn == null) {
                break missingId;
            }

            id = R.id.txtPhone;
            GMTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtPhone == null) {
                break missingId;
            }

            id = R.id.txtPhoneCount;
            GMTextView txtPhoneCount = ViewBindings.findChildViewById(rootView, id);
            if (txtPhoneCount == null) {
                break missingId;
            }

            id = R.id.txtSEConnected;
            GMTextView txtSEConnected = ViewBindings.findChildViewById(rootView, id);
            if (txtSEConnected == null) {
                break missingId;
            }

            id = R.id.txtSMSCount;
            GMTextView txtSMSCount = ViewBindings.findChildViewById(rootView, id);
            if (txtSMSCount == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            id = R.id.txtWorkPhone;
            GMTextView txtWorkPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtWorkPhone == null) {
                break missingId;
            }

            // The last check. Because checks run in declaration order, a layout missing both
            // txtEmail2 and txtStatus reports txtEmail2, since it is looked up earlier.
            id = R.id.txt_your_pin;
            GMTextView txtYourPin = ViewBindings.findChildViewById(rootView, id);
            if (txtYourPin == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast of rootView happens here, so a
            // non-ScrollView root throws ClassCastException only after every child id has been
            // found.
            return new AccountContactViewBinding((ScrollView) rootView, btnLoginEmailInstruction,
                    btnResetPassword, btnStatus, container, imgArrow, imgEmail, imgEmergencyPhone,
                    imgInfo, imgPhone, lbEmail, lblSEConnected, lblSMS, lblStatus, llYourPin,
                    ltAddressPopupableView, ltCustomFieldGroup, ltCustomFieldPopupableView,
                    ltEmailExpandableContainer, ltEmailExpander, ltEmailGroup,
                    ltEmergencyPhoneGroup, ltOtherPersonView, ltPhoneExpandableContainer,
                    ltPhoneExpander, ltPhoneGroup, ltSEConnectedGroup, ltSMSExpandableContainer,
                    ltSMSExpander, ltSMSGroup, ltStatusGroup, sms1Group, sms2Group, txtEmail,
                    txtEmail1, txtEmail2, txtEmail3, txtEmailCount, txtEmergencyPhone,
                    txtEmergencyPhoneContact, txtLastIn, txtPhone, txtPhoneCount, txtSEConnected,
                    txtSMSCount, txtStatus, txtWorkPhone, txtYourPin);
        }
        // getResourceName yields the full package:type/entry form. For example, a missing
        // txtLastIn produces a name ending in id/txtLastIn. An id unknown to the resources would
        // throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure surfaces as a NullPointerException carrying the resource name, matching the
        // non-null contract that the fields would otherwise break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
