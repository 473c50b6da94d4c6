/*
 * Holds one member's agreement together with its signing record, and turns that state into values
 * the UI can bind. The UI values are a status label and colour, a button title, visibility flags
 * for the warning, checkbox and signed panel, and formatted signed dates. The member's display
 * name follows the global preferred-name setting, falling back to this agreement's own
 * memberFirstName. Every derived value is computed on each call from the current fields.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Date;

public class Agreement extends Member {

    /**
     * Each constant carries the display label returned by getValue.
     */
    public enum Status {
        SIGNED("Signed"),
        NOT_SIGNED("Not Signed"),
        REQUIRED_NOT_SIGNED("Required"),
        OPTIONAL_NOT_SIGNED("Optional");

        private String value;
        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    private boolean agreementCurrentVersion;

    private String agreementDescription;

    private boolean agreementEnabled;

    private String agreementKey;

    private String agreementTitle;

    private boolean signed;

    private int currentAgreementId;

    private String currentAgreementType;

    private String memberFirstName;

    private String memberLastName;

    private int signedAgreementId;

    /**
     * Read only by getCheckedVisibility, where it is compared with accountIdByMember.
     */
    private int signedByAccountId;

    private String signedByFirstName;

    private String signedByLastName;

    private Date signedDate;

    private int signedMemberId;

    private Status signedStatus;

    private boolean updatableSigning;

    private boolean signedLatestVerion;

    private boolean signedLatestVersion;

    private int memberSignedAgreementId;

    public boolean isAgreementCurrentVersion() {
        return agreementCurrentVersion;
    }

    public void setAgreementCurrentVersion(boolean agreementCurrentVersion) {
        this.agreementCurrentVersion = agreementCurrentVersion;
    }

    public String getAgreementDescription() {
        return agreementDescription;
    }

    public void setAgreementDescription(String agreementDescription) {
        this.agreementDescription = agreementDescription;
    }

    public boolean isAgreementEnabled() {
        return agreementEnabled;
    }

    public void setAgreementEnabled(boolean agreementEnabled) {
        this.agreementEnabled = agreementEnabled;
    }

    public String getAgreementKey() {
        return agreementKey;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public void setAgreementTitle(String agreement) {
        this.agreementTitle = agreement;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getCurrentAgreementId() {
        return currentAgreementId;
    }

    public void setCurrentAgreementId(int currentAgreementId) {
        this.currentAgreementId = currentAgreementId;
    }

    public String getCurrentAgreementType() {
        return currentAgreementType;
    }

    public void setCurrentAgreementType(String currentAgreementType) {
        this.currentAgreementType = currentAgreementType;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public void setMemberFirstName(String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public void setMemberLastName(String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public int getSignedAgreementId() {
        return signedAgreementId;
    }

    public void setSignedAgreementId(int signedAgreementId) {
        this.signedAgreementId = signedAgreementId;
    }

    public String getSignedByFirstName() {
        return signedByFirstName;
    }

    public void setSignedByFirstName(String signedByFirstName) {
        this.signedByFirstName = signedByFirstName;
    }

    public String getSignedByLastName() {
        return signedByLastName;
    }

    public void setSignedByLastName(String signedByLastName) {
        this.signedByLastName = signedByLastName;
    }

    public Date getSignedDate() {
        return signedDate;
    }

    public void setSignedDate(Date signedDate) {
        this.signedDate = signedDate;
    }

    public int getSignedMemberId() {
        return signedMemberId;
    }

    public void setSignedMemberId(int signedMemberId) {
        this.signedMemberId = signedMemberId;
    }

    public Status getSignedStatus() {
        return signedStatus;
    }

    public void setSignedStatus(Status signedStatus) {
        this.signedStatus = signedStatus;
    }

    public boolean isUpdatableSigning() {
        return updatableSigning;
    }

    public void setUpdatableSigning(boolean updatableSigning) {
        this.updatableSigning = updatableSigning;
    }

    public boolean isSignedLatestVersion() {
        return signedLatestVersion;
    }

    public int getMemberSignedAgreementId() {
        return memberSignedAgreementId;
    }

    public void setMemberSignedAgreementId(int memberSignedAgreementId) {
        this.memberSignedAgreementId = memberSignedAgreementId;
    }

    /**
     * Uses the preferred name only when the global setting is on and a preferred name exists;
     * otherwise it uses memberFirstName, not the first name held by Member.
     */
    @Override
    protected String getPreferredNameOrFirstName(){
        return (ApplicationDataManager.isUsePreferredNameGlobal()
                && !TextUtils.isEmpty(getPreferredName()))
                ?  getPreferredName() : memberFirstName;
    }

    public String getMemberFullName() {
        return String.format("%s %s", getPreferredNameOrFirstName(), memberLastName);
    }

    /**
     * Returns an empty string when there is no signed date; the variant below adds time and time
     * zone in the same way.
     */
    public String getSignedDateString() {

        return signedDate != null
                ? DateFormatUtils.Companion.dateToString(signedDate, "MM/dd/yyyy")
                : "";
    }

    public String getSignedDateStringWithFormat() {
        return signedDate != null
                ? DateFormatUtils.Companion.dateToString(signedDate, "MMM d, yyyy hh:mm a z")
                : "";
    }

    /**
     * Returns a Close title for a signed agreement and a Cancel title for every other status.
     */
    public int getBtnTitle(){
        return signedStatus.equals(Status.SIGNED)
                ? R.string.label_close : R.string.label_cancel;
    }

    /**
     * The ternary binds after ||, so the warning is hidden when the latest version is signed or
     * when no signed record exists (id 0). It shows only when an older version was signed.
     */
    public int getWarningVisibility() {
        return signedLatestVersion || (memberSignedAgreementId == 0) ? View.GONE : View.VISIBLE;
    }

    /**
     * && binds before ?:, so the checkbox shows only for an agreement that can be re-signed, and
     * only when the latest version is unsigned or was signed by an account other than
     * accountIdByMember.
     */
    public int getCheckedVisibility() {
        return updatableSigning && (!signedLatestVersion || signedByAccountId != accountIdByMember) ? View.VISIBLE : View.GONE;
    }

    /**
     * A member-signed id of 0 means there is no signed record to show.
     */
    public int getSignedPanelVisibility() {
        return memberSignedAgreementId == 0 ? View.GONE : View.VISIBLE;
    }

    /**
     * Gray is used for unsigned and optional statuses, red for required, and green for signed and
     * for any other value through the default branch.
     */
    public int getSignedStatusColor(){
        switch (signedStatus){
            case NOT_SIGNED:
            case OPTIONAL_NOT_SIGNED:
                return UIHelper.getResourceColor(R.color.gray);
            case REQUIRED_NOT_SIGNED:
                return UIHelper.getResourceColor(R.color.primary_red);
            case SIGNED:
            default:
                return UIHelper.getResourceColor(R.color.primary_green);
        }
    }
}
