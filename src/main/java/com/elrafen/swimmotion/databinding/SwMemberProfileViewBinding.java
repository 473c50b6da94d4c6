/*
 * Holds typed references to the views of the sw_member_profile_view layout, whose root is a
 * ScrollView. Callers either use one of the two inflate overloads, which inflate the layout
 * without attaching it and then pass the new root to bind, or pass an existing root straight to
 * bind. bind looks up the thirty-eight child views by ID in a fixed order. Only if every lookup
 * succeeds does it pass them all to the private constructor, which stores them in final fields.
 * The binding keeps no other state, so its references stay tied to the one view tree they were
 * found in.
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
import com.elrafen.gomocomponents.widgets.GMLinearContainer;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.KeyValuePopupableView;
import com.elrafen.swimmotion.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot
 * without knowing this concrete layout type.
 */
public final class SwMemberProfileViewBinding implements ViewBinding {
    /**
     * Private because getRoot exposes it with the narrower ScrollView type. bind casts the passed
     * root to ScrollView, so a root of any other type fails with ClassCastException before this
     * field is set.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found by the first lookup in bind. If it is absent, the error names this ID and no later
     * view is searched.
     */
    @NonNull
    public final ConstraintLayout clUSRacingCertifiedGroup;

    /**
     * Every public field is final and non-null once the constructor returns, because bind calls
     * the constructor only after each lookup has returned a view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imgEmail;

    @NonNull
    public final ImageView imgPhone;

    @NonNull
    public final ImageView imgSMS;

    /**
     * lblCompetitive and txtCompetitive are the only two AppTextView fields. Every other text
     * field is a GMTextView, so the layout must declare a class assignable to AppTextView for
     * these two IDs.
     */
    @NonNull
    public final AppTextView lblCompetitive;

    @NonNull
    public final GMTextView lblDtBackStartCert;

    @NonNull
    public final GMTextView lblDtBackStartNoLedgeCert;

    @NonNull
    public final GMTextView lblDtDivingCert;

    @NonNull
    public final GMTextView lblSwimmerID;

    /**
     * A LinearLayout, while clUSRacingCertifiedGroup is a ConstraintLayout. The two are separate
     * IDs and are looked up independently, so either one alone can be the reported missing view.
     */
    @NonNull
    public final LinearLayout llUSRacingCertifiedGroup;

    @NonNull
    public final LinearLayout ltCustomFieldGroup;

    /**
     * The value from findChildViewById is cast to KeyValuePopupableView on assignment in bind. A
     * view of another class under this ID therefore throws ClassCastException rather than being
     * reported as missing.
     */
    @NonNull
    public final KeyValuePopupableView ltCustomFieldPopupableView;

    @NonNull
    public final LinearLayout ltEmailGroup;

    @NonNull
    public final LinearLayout ltPhoneGroup;

    @NonNull
    public final LinearLayout ltSMSGroup;

    /**
     * One of four GMLinearContainer fields. Whatever view class the layout declares for this ID
     * must be assignable to GMLinearContainer.
     */
    @NonNull
    public final GMLinearContainer rlAttachDate;

    @NonNull
    public final GMLinearContainer rlDBSCheckDate;

    @NonNull
    public final GMLinearContainer rlLastClassDate;

    @NonNull
    public final GMLinearContainer rlNonUSRacingStartCertifiedGroup;

    @NonNull
    public final GMTextView tvDBSCheckDate;

    @NonNull
    public final GMTextView tvDtBackStartCert;

    @NonNull
    public final GMTextView tvDtBackStartNoLedgeCert;

    @NonNull
    public final GMTextView tvDtDivingCert;

    @NonNull
    public final GMTextView tvLastClassDate;

    @NonNull
    public final GMTextView tvRacingStart;

    @NonNull
    public final GMTextView tvUSRacingStart;

    @NonNull
    public final GMTextView txtAccount;

    @NonNull
    public final GMTextView txtAttachDate;

    @NonNull
    public final GMTextView txtBirthday;

    @NonNull
    public final AppTextView txtCompetitive;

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
    public final GMTextView txtSMS;

    /**
     * Looked up last in bind, so a missing txtSwimmerID is detected only after the other 37
     * lookups have all succeeded.
     */
    @NonNull
    public final GMTextView txtSwimmerID;

    /**
     * Private so that instances come only from bind, which guarantees no argument is null. Many
     * adjacent parameters share a type, so a swapped pair would still compile. The argument order
     * at the return in bind must therefore match this parameter order exactly.
     */
    private SwMemberProfileViewBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout clUSRacingCertifiedGroup, @NonNull LinearLayout container,
            @NonNull ImageView imgEmail, @NonNull ImageView imgPhone, @NonNull ImageView imgSMS,
            @NonNull AppTextView lblCompetitive, @NonNull GMTextView lblDtBackStartCert,
            @NonNull GMTextView lblDtBackStartNoLedgeCert, @NonNull GMTextView lblDtDivingCert,
            @NonNull GMTextView lblSwimmerID, @NonNull LinearLayout llUSRacingCertifiedGroup,
            @NonNull LinearLayout ltCustomFieldGroup,
            @NonNull KeyValuePopupableView ltCustomFieldPopupableView,
            @NonNull LinearLayout ltEmailGroup, @NonNull LinearLayout ltPhoneGroup,
            @NonNull LinearLayout ltSMSGroup, @NonNull GMLinearContainer rlAttachDate,
            @NonNull GMLinearContainer rlDBSCheckDate, @NonNull GMLinearContainer rlLastClassDate,
            @NonNull GMLinearContainer rlNonUSRacingStartCertifiedGroup,
            @NonNull GMTextView tvDBSCheckDate, @NonNull GMTextView tvDtBackStartCert,
            @NonNull GMTextView tvDtBackStartNoLedgeCert, @NonNull GMTextView tvDtDivingCert,
            @NonNull GMTextView tvLastClassDate, @NonNull GMTextView tvRacingStart,
            @NonNull GMTextView tvUSRacingStart, @NonNull GMTextView txtAccount,
            @NonNull GMTextView txtAttachDate, @NonNull GMTextView txtBirthday,
            @NonNull AppTextView txtCompetitive, @NonNull GMTextView txtEmail,
            @NonNull GMTextView txtInactiveDate, @NonNull GMTextView txtJoinDate,
            @NonNull GMTextView txtPhone, @NonNull GMTextView txtPreferredName,
            @NonNull GMTextView txtSMS, @NonNull GMTextView txtSwimmerID) {
        // Assignments only; no view is read or modified here, so constructing the binding has no
        // effect on the view tree.
        this.rootView = rootView;
        this.clUSRacingCertifiedGroup = clUSRacingCertifiedGroup;
        this.container = container;
        this.imgEmail = imgEmail;
        this.imgPhone = imgPhone;
        this.imgSMS = imgSMS;
        this.lblCompetitive = lblCompetitive;
        this.lblDtBackStartCert = lblDtBackStartCert;
        this.lblDtBackStartNoLedgeCert = lblDtBackStartNoLedgeCert;
        this.lblDtDivingCert = lblDtDivingCert;
        this.lblSwimmerID = lblSwimmerID;
        this.llUSRacingCertifiedGroup = llUSRacingCertifiedGroup;
        this.ltCustomFieldGroup = ltCustomFieldGroup;
        this.ltCustomFieldPopupableView = ltCustomFieldPopupableView;
        this.ltEmailGroup = ltEmailGroup;
        this.ltPhoneGroup = ltPhoneGroup;
        this.ltSMSGroup = ltSMSGroup;
        this.rlAttachDate = rlAttachDate;
        this.rlDBSCheckDate = rlDBSCheckDate;
        this.rlLastClassDate = rlLastClassDate;
        this.rlNonUSRacingStartCertifiedGroup = rlNonUSRacingStartCertifiedGroup;
        this.tvDBSCheckDate = tvDBSCheckDate;
        this.tvDtBackStartCert = tvDtBackStartCert;
        this.tvDtBackStartNoLedgeCert = tvDtBackStartNoLedgeCert;
        this.tvDtDivingCert = tvDtDivingCert;
        this.tvLastClassDate = tvLastClassDate;
        this.tvRacingStart = tvRacingStart;
        this.tvUSRacingStart = tvUSRacingStart;
        this.txtAccount = txtAccount;
        this.txtAttachDate = txtAttachDate;
        this.txtBirthday = txtBirthday;
        this.txtCompetitive = txtCompetitive;
        this.txtEmail = txtEmail;
        this.txtInactiveDate = txtInactiveDate;
        this.txtJoinDate = txtJoinDate;
        this.txtPhone = txtPhone;
        this.txtPreferredName = txtPreferredName;
        this.txtSMS = txtSMS;
        this.txtSwimmerID = txtSwimmerID;
    }

    /**
     * The covariant override narrows ViewBinding's View return type to ScrollView, so callers need
     * no cast. It returns the same instance on every call.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Same result as calling the three-argument form with a null parent and false. With no parent,
     * the root's layout parameters from the XML are not resolved against any container.
     */
    @NonNull
    public static SwMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwMemberProfileViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, even when attachToParent is true. That way inflate
        // returns the new layout root itself rather than parent, which is the view bind needs.
        // Attaching is done separately below.
        View root = inflater.inflate(R.layout.sw_member_profile_view, parent, false);
        // When attachToParent is true, the caller must supply a non-null parent for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added to parent before bind runs. If a required view is missing, the root
        // stays attached to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * The final cast requires rootView to be a ScrollView. A different view tree with the same IDs
     * binds only if its root is also a ScrollView.
     */
    @NonNull
    public static SwMemberProfileViewBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first one missing is reported by its resource name.
        int id;
        // id is updated before each lookup, so when a break leaves this labeled block it still
        // holds the ID that failed. The block's only normal exit is the return, so reaching the
        // code after it always means a lookup returned null.
        missingId: {
            // Example: if this first lookup returns null, id stays R.id.clUSRacingCertifiedGroup
            // and the thrown message ends with that ID's resource name.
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

            id = R.id.imgSMS;
            ImageView imgSMS = ViewBindings.findChildViewById(rootView, id);
            if (imgSMS == null) {
                break missingId;
            }

            id = R.id.lblCompetitive;
            AppTextView lblCompetitive = ViewBindings.findChildViewById(rootView, id);
            if (lblCompetitive == null) {
                break missingId;
            }

            id = R.id.lblDtBackStartCert;
            GMTextView lblDtBackStartCert = ViewBindings.findChildViewById(rootView, id);
            if (lblDtBackStartCert == null) {
                break missingId;
            }

            id = R.id.lblDtBackStartNoLedgeCert;
            GMTextView lblDtBackStartNoLedgeCert = ViewBindings.findChildViewById(rootView, id);
            if (lblDtBackStartNoLedgeCert == null) {
                break missingId;
            }

            id = R.id.lblDtDivingCert;
            GMTextView lblDtDivingCert = ViewBindings.findChildViewById(rootView, id);
            if (lblDtDivingCert == null) {
                break missingId;
            }

            id = R.id.lblSwimmerID;
            GMTextView lblSwimmerID = ViewBindings.findChildViewById(rootView, id);
            if (lblSwimmerID == null) {
                break missingId;
            }

            id = R.id.llUSRacingCertifiedGroup;
            LinearLayout llUSRacingCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
            if (llUSRacingCertifiedGroup == null) {
                break missingId;
            }

            id = R.id.ltCustomFieldGroup;
            LinearLayout ltCustomFieldGroup = ViewBindings.findChildViewById(rootView, id);
            if (ltCustomFieldGroup == null) {
                break missingId;
            }

            // The assignment casts the found view to KeyValuePopupableView. A wrong class under
            // this ID throws ClassCastException here instead of breaking to the missing-view
            // message.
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

            id = R.id.rlNonUSRacingStartCertifiedGroup;
            GMLinearContainer rlNonUSRacingStartCertifiedGroup = ViewBindings.findChildViewById(rootView, id);
            if (rlNonUSRacingStartCertifiedGroup == null) {
                break missingId;
            }

            id = R.id.tvDBSCheckDate;
            GMTextView tvDBSCheckDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDBSCheckDate == null) {
                break missingId;
            }

            id = R.id.tvDtBackStartCert;
            GMTextView tvDtBackStartCert = ViewBindings.findChildViewById(rootView, id);
            if (tvDtBackStartCert == null) {
                break missingId;
            }

            id = R.id.tvDtBackStartNoLedgeCert;
            GMTextView tvDtBackStartNoLedgeCert = ViewBindings.findChildViewById(rootView, id);
            if (tvDtBackStartNoLedgeCert == null) {
                break missingId;
            }

            id = R.id.tvDtDivingCert;
            GMTextView tvDtDivingCert = ViewBindings.findChildViewById(rootView, id);
            if (tvDtDivingCert == null) {
                break missingId;
            }

            id = R.id.tvLastClassDate;
            GMTextView tvLastClassDate = ViewBindings.findChildViewById(rootView, id);
            if (tvLastClassDate == null) {
                break missingId;
            }

            id = R.id.tvRacingStart;
            GMTextView tvRacingStart = ViewBindings.findChildViewById(rootView, id);
            if (tvRacingStart == null) {
                break missingId;
            }

            id = R.id.tvUSRacingStart;
            GMTextView tvUSRacingStart = ViewBindings.findChildViewById(rootView, id);
            if (tvUSRacingStart == null) {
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

            id = R.id.txtCompetitive;
            AppTextView txtCompetitive = ViewBindings.findChildViewById(rootView, id);
            if (txtCompetitive == null) {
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

            id = R.id.txtSMS;
            GMTextView txtSMS = ViewBindings.findChildViewById(rootView, id);
            if (txtSMS == null) {
                break missingId;
            }

            // If this last lookup succeeds, every local below is non-null and the constructor call
            // cannot receive null.
            id = R.id.txtSwimmerID;
            GMTextView txtSwimmerID = ViewBindings.findChildViewById(rootView, id);
            if (txtSwimmerID == null) {
                break missingId;
            }

            // rootView is cast only here, after all lookups. A wrong root type with all IDs
            // present throws ClassCastException, while a tree lacking an ID throws the
            // NullPointerException below first.
            return new SwMemberProfileViewBinding((ScrollView) rootView, clUSRacingCertifiedGroup,
                    container, imgEmail, imgPhone, imgSMS, lblCompetitive, lblDtBackStartCert,
                    lblDtBackStartNoLedgeCert, lblDtDivingCert, lblSwimmerID,
                    llUSRacingCertifiedGroup, ltCustomFieldGroup, ltCustomFieldPopupableView,
                    ltEmailGroup, ltPhoneGroup, ltSMSGroup, rlAttachDate, rlDBSCheckDate,
                    rlLastClassDate, rlNonUSRacingStartCertifiedGroup, tvDBSCheckDate,
                    tvDtBackStartCert, tvDtBackStartNoLedgeCert, tvDtDivingCert, tvLastClassDate,
                    tvRacingStart, tvUSRacingStart, txtAccount, txtAttachDate, txtBirthday,
                    txtCompetitive, txtEmail, txtInactiveDate, txtJoinDate, txtPhone,
                    txtPreferredName, txtSMS, txtSwimmerID);
        }
        // getResourceName returns the package:type/entry form. For example, when txtEmail is
        // missing the name ends in id/txtEmail. It throws Resources.NotFoundException if id is not
        // a resource known to rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers of inflate and bind need no try block. The message
        // carries the resource name built above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
