/*
 * Holds one member row of a registration data view, extending the inherited member data. It adds
 * registration status and dates mapped by Gson from snake_case keys, ASA registration values,
 * account contact fields and grouping names. Flag-like ints are turned into display text:
 * "YES"/"NO" for the yes/no flags, an empty string for a zero graduation year, and joined titles
 * for the ethnic and disability bitmasks. The bitmask titles come from getTitleByBit, which reads
 * an "enumConstants" map out of currentExtra. currentExtra must therefore be filled before the
 * ethnic or disability text is asked for.
 */
package com.elrafen.ondeck.entities;

import android.text.Html;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.utilities.BitUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataViewMemberRegistration extends USASMember {
    public List<String> visibleFields;//field name, not display name
    /**
     * Texts returned by the yes/no getters below.
     */
    private static final String NO = "NO";
    private static final String YES = "YES";

    /**
     * Gson reads this from the "usas_connected" key, and the other annotated fields from the keys
     * shown on them, rather than from the Java field names.
     */
    @SerializedName("usas_connected")
    private Integer memberRegistrationConnected;

    @SerializedName("dt_last_reg_gen")
    private Date memberRegistrationLastGenerated;

    @SerializedName("dt_last_registered")
    private Date memberRegistrationLastRegister;

    @SerializedName("reg_status")
    private Integer memberRegistrationStatus;

    private String account_first_name;
    private String account_last_name;
    private String accountEmergencyContact;
    private String accountEmergencyPhone;
    private String orgSwimmerId;

    private String rosterGroupName;
    private String locationName;
    private String billingGroupName;
    private String subBillingGroupName;

    //ASA field
    private double asaAmountCharged;
    private Date asaInvGenDate;
    private int asaLevel;
    private boolean asaAmateur;
    private int asaDisciplines;
    private String asaDualClubCode;
    private Date asaDtDualJoined;
    private boolean asaRankDual;
    private boolean asaDualRec;
    private Date asaDtPaid;

    private String account_email;

    /**
     * Flag stored as an int; getBfinaOtherText turns it into "YES" or "NO".
     */
    @SerializedName("bfina_other")
    private int bfinaOther;
    private int bdonation;

    @SerializedName("hs_graduation")
    private int hsGraduation;
    private String citizen;
    private int bnewsletter;
    private int ethnic;
    private int disability;
    /**
     * Starts as an empty map, so getCurrentExtra is non-null unless a null is passed to
     * setCurrentExtra. getTitleByBit looks up its "enumConstants" entry.
     */
    private Map<String, Object> currentExtra = new HashMap<>();

    /**
     * Kept as a String as delivered under "year_last_reg_gen", with no parsing to a number.
     */
    @SerializedName("year_last_reg_gen")
    private String yearLastRegGen;

    public Integer getMemberRegistrationConnected() {
        return memberRegistrationConnected;
    }

    public void setMemberRegistrationConnected(Integer memberRegistrationConnected) {
        this.memberRegistrationConnected = memberRegistrationConnected;
    }

    public Date getMemberRegistrationLastGenerated() {
        return memberRegistrationLastGenerated;
    }

    public void setMemberRegistrationLastGenerated(Date memberRegistrationLastGenerated) {
        this.memberRegistrationLastGenerated = memberRegistrationLastGenerated;
    }

    public Date getMemberRegistrationLastRegister() {
        return memberRegistrationLastRegister;
    }

    public void setMemberRegistrationLastRegister(Date memberRegistrationLastRegister) {
        this.memberRegistrationLastRegister = memberRegistrationLastRegister;
    }

    public Integer getMemberRegistrationStatus() {
        return memberRegistrationStatus;
    }

    public void setMemberRegistrationStatus(Integer memberRegistrationStatus) {
        this.memberRegistrationStatus = memberRegistrationStatus;
    }

    public String getAccountFirstName() {
        return account_first_name;
    }

    public void setAccountFirstName(String account_first_name) {
        this.account_first_name = account_first_name;
    }

    public String getAccountLastName() {
        return account_last_name;
    }

    public void setAccountLastName(String account_last_name) {
        this.account_last_name = account_last_name;
    }

    public String getAccountEmergencyContact() {
        return accountEmergencyContact;
    }

    public void setAccountEmergencyContact(String accountEmergencyContact) {
        this.accountEmergencyContact = accountEmergencyContact;
    }

    public String getAccountEmergencyPhone() {
        return accountEmergencyPhone;
    }

    public void setAccountEmergencyPhone(String accountEmergencyPhone) {
        this.accountEmergencyPhone = accountEmergencyPhone;
    }

    public String getOrgSwimmerId() {
        return orgSwimmerId;
    }

    public void setOrgSwimmerId(String orgSwimmerId) {
        this.orgSwimmerId = orgSwimmerId;
    }

    public String getRosterGroupName() {
        return rosterGroupName;
    }

    public void setRosterGroupName(String rosterGroupName) {
        this.rosterGroupName = rosterGroupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getBillingGroupName() {
        return billingGroupName;
    }

    public void setBillingGroupName(String billingGroupName) {
        this.billingGroupName = billingGroupName;
    }

    public String getSubBillingGroupName() {
        return subBillingGroupName;
    }

    public void setSubBillingGroupName(String subBillingGroupName) {
        this.subBillingGroupName = subBillingGroupName;
    }

    public double getAsaAmountCharged() {
        return asaAmountCharged;
    }

    public void setAsaAmountCharged(double asaAmountCharged) {
        this.asaAmountCharged = asaAmountCharged;
    }

    public Date getAsaInvGenDate() {
        return asaInvGenDate;
    }

    public void setAsaInvGenDate(Date asaInvGenDate) {
        this.asaInvGenDate = asaInvGenDate;
    }

    public int getAsaLevel() {
        return asaLevel;
    }

    public void setAsaLevel(int asaLevel) {
        this.asaLevel = asaLevel;
    }

    public boolean isAsaAmateur() {
        return asaAmateur;
    }

    public void setAsaAmateur(boolean asaAmateur) {
        this.asaAmateur = asaAmateur;
    }

    public int getAsaDisciplines() {
        return asaDisciplines;
    }

    public void setAsaDisciplines(int asaDisciplines) {
        this.asaDisciplines = asaDisciplines;
    }

    public String getAsaDualClubCode() {
        return asaDualClubCode;
    }

    public void setAsaDualClubCode(String asaDualClubCode) {
        this.asaDualClubCode = asaDualClubCode;
    }

    public Date getAsaDtDualJoined() {
        return asaDtDualJoined;
    }

    public void setAsaDtDualJoined(Date asaDtDualJoined) {
        this.asaDtDualJoined = asaDtDualJoined;
    }

    public boolean isAsaRankDual() {
        return asaRankDual;
    }

    public void setAsaRankDual(boolean asaRankDual) {
        this.asaRankDual = asaRankDual;
    }

    public boolean isAsaDualRec() {
        return asaDualRec;
    }

    public void setAsaDualRec(boolean asaDualRec) {
        this.asaDualRec = asaDualRec;
    }

    public Date getAsaDtPaid() {
        return asaDtPaid;
    }

    public void setAsaDtPaid(Date asaDtPaid) {
        this.asaDtPaid = asaDtPaid;
    }

    public String getAccountEmail() {
        return account_email;
    }

    public void setAccountEmail(String account_email) {
        this.account_email = account_email;
    }

    @Override
    public String getFullNameInList() {
        // Uses the plain first name, with no preferred name: "Smith" and "Joanna" give "Smith,
        // Joanna".
        return getLastName() + ", " + getFirstName();
    }

    @Override
    public boolean isHiddenField(String fieldName) {
        // A null or empty visibleFields shows every field. Otherwise only listed field names show,
        // with no bypass set and no swimmer-info exceptions.
        return visibleFields != null && visibleFields.size() > 0 && !visibleFields.contains(fieldName);
    }

    public int getHsGraduation() {
        return hsGraduation;
    }

    public void setHsGraduation(int hsGraduation) {
        this.hsGraduation = hsGraduation;
    }

    public String getCitizen() {
        return citizen;
    }

    public void setCitizen(String citizen) {
        this.citizen = citizen;
    }

    public int getBnewsletter() {
        return bnewsletter;
    }

    public void setBnewsletter(int bnewsletter) {
        this.bnewsletter = bnewsletter;
    }

    public int getDisability() {
        return disability;
    }

    public void setDisability(int disability) {
        this.disability = disability;
    }

    public int getEthnic() {
        return ethnic;
    }

    public void setEthnic(int ethnic) {
        this.ethnic = ethnic;
    }

    public Map<String, Object> getCurrentExtra() {
        return currentExtra;
    }

    public void setCurrentExtra(Map<String, Object> currentExtra) {
        this.currentExtra = currentExtra;
    }

    @Override
    public String getGenderText() {
        // Prints the inherited gender value as it is, so a null value gives the text "null".
        return String.valueOf(gender);
    }
    
    public String getHsGraduationText() {
        // Zero means no year was set and gives "", while 2024 gives "2024".
        return hsGraduation == 0 ? "" : String.valueOf(hsGraduation);
    }

    public String getBnewsletterText() {
        // Any non-zero value, negatives included, gives "YES".
        return bnewsletter == 0 ? NO : YES;
    }

    public String getEthnicString() {
        // Decodes the ethnic bitmask through the enum constants held in currentExtra.
        return getTitleByBit(ethnic);
    }

    public String getDisabilityString() {
        return getTitleByBit(disability);
    }

    public String getYearLastRegGen() {
        return yearLastRegGen;
    }

    public void setYearLastRegGen(String yearLastRegGen) {
        this.yearLastRegGen = yearLastRegGen;
    }

    public int getBfinaOther() {
        return bfinaOther;
    }

    public String getBfinaOtherText() {
        return bfinaOther == 0 ? NO : YES;
    }

    public void setBfinaOther(int bfinaOther) {
        this.bfinaOther = bfinaOther;
    }

    public int getBdonation() {
        return bdonation;
    }

    public String getBdonationText() {
        return bdonation == 0 ? NO : YES;
    }

    public void setBdonation(int bdonation) {
        this.bdonation = bdonation;
    }

    // Joins the display names of the enum constants whose bit matches a set bit of the value
    public String getTitleByBit(int bit) {
        // BitUtils splits the value into the ints that are matched below against each constant's
        // "bit".
        int[] indexes = BitUtils.convertToBit(bit);
        // Returns before currentExtra is read, so a value with nothing to match never needs
        // "enumConstants".
        if (indexes.length == 0) {
            return "";
        }
        Map<String, Object> reportFilterInfo = currentExtra;
        // Each entry maps a constant name to a map that needs "bit" and "displayName" entries. The
        // map must be present whenever there are indexes to match.
        Map<String, Map<String, Object>> enumConstants = (Map<String, Map<String, Object>>) reportFilterInfo.get("enumConstants");
        StringBuilder builder = new StringBuilder();
        // Walks the indexes from last to first, so titles appear in the reverse of the order
        // BitUtils returns them. The separator goes between matched titles.
        for (int i = indexes.length - 1; i >= 0; i--) {
            for (Map.Entry<String, Map<String, Object>> entry : enumConstants.entrySet()) {
                // Goes through the bit's text, so a number Gson read as 4.0 and a string "4" both
                // give 4.0.
                double displayBit = Double.parseDouble(String.valueOf(entry.getValue().get("bit")));
                // Constants whose bit is 0 never match. For example, indexes [2, 8] with constants
                // A at bit 2 and B at bit 8 give "B, A".
                if (displayBit != 0 && indexes[i] == (int) displayBit) {
                    if (builder.length() > 0) {
                        builder.append(", ");
                    }
                    // Html.fromHtml turns markup and entities in the display name into plain text,
                    // so "A &amp; B" is appended as "A & B".
                    builder.append(Html.fromHtml(entry.getValue().get("displayName").toString()));
                    // Takes only the first constant found for an index, so duplicate bits add one
                    // title per index.
                    break;
                }
            }
        }
        return builder.toString();
    }



    public Integer getGenderType() {
        // Returns the inherited getSex() value unchanged.
        return getSex();
    }
}
