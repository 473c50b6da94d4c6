package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * A signature (or refusal) of an agreement or waiver sent to the waiver service: which agreement
 * and version, who signed it for which member, and whether it was signed.
 */
public class SignedData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int accountId;
    private int agreementId;
    private String agreementKey;
    private int memberSignedAgreementId;
    private int memberId;
    private boolean signed;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(int agreementId) {
        this.agreementId = agreementId;
    }

    public String getAgreementKey() {
        return agreementKey;
    }

    public void setAgreementKey(String agreementKey) {
        this.agreementKey = agreementKey;
    }

    public int getMemberSignedAgreementId() {
        return memberSignedAgreementId;
    }

    public void setMemberSignedAgreementId(int memberSignedAgreementId) {
        this.memberSignedAgreementId = memberSignedAgreementId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
