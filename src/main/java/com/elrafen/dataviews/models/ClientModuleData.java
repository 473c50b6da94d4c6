/*
 * Holds client and team configuration that Gson deserializes from a JSON payload, with each
 * annotated field bound to one JSON key. Besides plain getters it offers lookups: card types by
 * code or by name, the POS admin level parsed from the account info, store-location access checks,
 * and the visibility group that lists a given field. In the visibility lookups, a static alias
 * table lets a column name also match the name used in the field lists. Nested static classes
 * model the sub-objects of the payload.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.models.AnnualFeeKitSetting;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.GenderType;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.pos.model.TeamStoreLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientModuleData extends ODObject {
    @SerializedName("orgBrandName")
    private String orgBrandName;
    @SerializedName("ACCOUNT_INFO")
    private AccountInfo accountInfo;
    @SerializedName("CARD_TYPE")
    private Map<String, CardType> cardTypeMap;
    private String electronicProcessingFeeLabel;
    @SerializedName("FINANCE_TYPE")
    private Map<String, SimpleValueObject> financeTypes;
    @SerializedName("IS_POS_ENABLED")
    private boolean posEnabled;
    @SerializedName("TEAM_PAYMENT_INFO")
    private PaymentInfo teamPaymentInfo;
    @SerializedName("TEAM_LOCATIONS")
    private List<SimpleValueObject> teamLocations;
    @SerializedName("OD_SELECT_OPTIONS")
    private AdditionalSelectOptions additionalSelectOptions;
    @SerializedName("classOfsubProgMap")
    private Map<String, List<SimpleValueObject>> classOfSubProgramMap;
    @SerializedName("MEMBER_GROUP_FIELD_VISIBILITY")
    private Map<String, GroupFieldVisibility> memberGroupFieldVisibilityMap;
    @SerializedName("ANNUAL_FEE_KIT_SETTING")
    private AnnualFeeKitSetting annualFeeKitSetting;

    // Maps column names to the field names used in the group field visibility lists
    private static Map<String, String> mismatchedColumns = new HashMap<>();

    @SerializedName("teamLimitGenderInfos")
    private List<GenderType> teamLimitGenderInfos;
    static {
        mismatchedColumns.put("dt_lastsignedon", "mobileLastSignedOn");
        mismatchedColumns.put("mobile_lastsignedon_date", "mobileLastSignedOn");
        mismatchedColumns.put("ondeckLastIn", "hasOndeck");
        mismatchedColumns.put("ondeckInstalled", "hasOndeck");
        mismatchedColumns.put("location_id", "locationName");
        mismatchedColumns.put("roster_group_id", "rosterGroupName");
    }

    public Map<String, CardType> getCardTypeMap() {
        return cardTypeMap;
    }
    /**
     * Linear scan over the map values that returns the first whose code matches, or null. If two
     * entries share a code, the winner depends on the map's iteration order.
     */
    public CardType getCardTypeByCode(int code) {
        // Expects the CARD_TYPE key to have been present in the payload, since the map is iterated
        // without a null check.
        for (Map.Entry<String, CardType> e : cardTypeMap.entrySet()) {
            if (e.getValue().getCode() == code) {
                return e.getValue();
            }
        }
        return null;
    }
    /**
     * Each entry is tested in turn: a case-insensitive name match, then two substring aliases that
     * pair a wording in the query with a shorter or differently spelled wording in the stored
     * name. All three checks run per entry, so the first entry in iteration order that passes any
     * of them is returned, even if a later entry matches exactly; null when none match. The name
     * must be non-null, because the alias checks call contains on it.
     */
    public CardType getCardTypeByName(String name) {
        for (Map.Entry<String, CardType> e : cardTypeMap.entrySet()) {
            if (e.getValue().getName().equalsIgnoreCase(name)) {
                return e.getValue();
            }
            if (name.contains("American") && e.getValue().getName().contains("Amex")) {
                return e.getValue();
            }
            if (name.contains("Diners") && e.getValue().getName().contains("Dinner")) {
                return e.getValue();
            }
        }
        return null;
    }
    public PaymentInfo getTeamPaymentInfo() {
        return teamPaymentInfo;
    }

    public boolean isPosEnabled() {
        return posEnabled;
    }
    /**
     * Maps the account's admin-type string by exact, case-sensitive comparison: "Sales" gives
     * Sales, "ItemInventory" gives Inventory and "FullAccess" gives FullAccess. Any other string,
     * a null string or a missing account yields None.
     */
    public POS_ADMIN getPOSAdminType() {
        if (this.accountInfo != null) {
            if ("Sales".equals(this.accountInfo.getPosAdminType())) return POS_ADMIN.Sales;
            else if ("ItemInventory".equals(this.accountInfo.getPosAdminType())) return POS_ADMIN.Inventory;
            else if ("FullAccess".equals(this.accountInfo.getPosAdminType())) return POS_ADMIN.FullAccess;
            else return POS_ADMIN.None;
        } else {
            return POS_ADMIN.None;
        }
    }
    public boolean hasAccessToStoreLocation(long locationId) {
        // A missing location list does not throw, because getAccessibleLocations creates an empty
        // one. The long is boxed to Long, so contains compares by value; for example, 42 matches a
        // stored 42L.
        return (this.accountInfo != null && this.accountInfo.getAccessibleLocations().contains(locationId));
    }

    /**
     * One card type entry: code is what getCardTypeByCode compares, and name is what
     * getCardTypeByName compares.
     */
    public static class CardType extends ODObject {
        private int code;
        private String name;
        private String image;
        public int getCode() {
            return code;
        }
        public String getName() {
            return name;
        }
        public String getImage() {
            return image;
        }
    }
    public static class PaymentInfo extends ODObject {
        private String stripeAPIKey;
        private String country;
        private String currency;
        public String getStripeAPIKey() {
            return stripeAPIKey;
        }
        public String getCountry() {
            return country;
        }
        public String getCurrency() {
            return currency;
        }
    }
    public static class AccountInfo extends ODObject {
        private String posAdminType;
        private List<Long> accessibleLocations;
        public String getPosAdminType() {
            return posAdminType;
        }
        public List<Long> getAccessibleLocations() {
            // Replaces a missing list with an empty one and keeps it in the field, so callers such
            // as hasAccessToStoreLocation can call contains without a null check.
            if (accessibleLocations == null) accessibleLocations = new ArrayList<>();
            return accessibleLocations;
        }
    }
    /**
     * None is the fallback that getPOSAdminType returns for unknown or absent admin types.
     */
    public enum POS_ADMIN {
        None, Sales, Inventory, FullAccess
    }

    /**
     * A visibility group; fields lists the field names it covers and is what the two visibility
     * lookups search.
     */
    public static class GroupFieldVisibility extends ODObject {
        private int code;
        private String description;
        private List<String> fields;

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getFields() {
            return fields;
        }
    }

    /**
     * Returns the alias registered for a column name, or null when there is none; the same static
     * table backs the visibility lookups.
     */
    public static String getMissMatchColumn(String fieldName) {
        return mismatchedColumns.get(fieldName);
    }

    /**
     * Attendance state read from the payload: value serves as the id, abbr as the short name, and
     * getNameOnPopup reuses the title.
     */
    public static class AttendanceState implements IAttendanceState {
        private String code;
        private String abbr;
        private String title;
        private String color;
        private float rate;
        private int count;
        private int value;
        @Override
        public int getId() {
            return value;
        }
        @Override
        public String getCode() {
            return code;
        }
        @Override
        public String getShortName() {
            return abbr;
        }
        @Override
        public String getTitle() {
            return title;
        }
        @Override
        public String getNameOnPopup() {
            return getTitle();
        }
        @Override
        public int nextStateId() {
            return 0;
        }
        @Override
        public String getColor() {
            return color;
        }
        @Override
        public float getAttPercent() {
            return rate;
        }
        @Override
        public int getAttCount() {
            return count;
        }
        @Override
        public boolean isAttendance() {
            // Counts as attendance only when the color equals green, ignoring case; color must be
            // present, since equalsIgnoreCase is called on it.
            return color.equalsIgnoreCase("green");
        }
        @Override
        public boolean isExcusedType() {
            return false;
        }
        @Override
        public boolean isInType() {
            return false;
        }
        @Override
        public boolean isOutType() {
            return false;
        }
    }

    @SerializedName("ATTENDANCE_STATES")
    private List<AttendanceState> attendanceStates;

    /**
     * Null when the ATTENDANCE_STATES key was absent from the payload, as no default list is
     * created.
     */
    public List<AttendanceState> getAttendanceStates() {
        return attendanceStates;
    }

    @SerializedName("CHARGE_ITEM_TYPES")
    private List<ChargeItemType> chargeItemTypes;

    @SerializedName("MOTIVATION_TYPE")
    private Map<String, SimpleValueObject> motivationTypes;

    @SerializedName("PAYMENT_METHOD")
    private Map<String, SimpleValueObject> paymentMethods;

    @SerializedName("MULTI_BUCKET_ENABLE")
    private boolean multiBucketEnabled;

    private boolean isFinancialAdmin;
    private boolean isFullFinancialAdmin;
    private boolean isFinancialLimitedAccess;
    @SerializedName("CC_PAYMENT_ENABLE")
    private boolean creditCardPaymentEnabled;
    private boolean processingFeeVisible;

    @SerializedName("ACH_PAYMENT_ENABLE")
    private boolean achPaymentEnabled;
    private boolean isCheckSupported;

    private boolean overpaymentSettingVisible;
    private boolean processingFeeSettingVisible;

    @SerializedName("BPI_TEAM_ACTIVE")
    private Boolean bpiTeamActive;
    private Map<String, Map<String, String>> USASSwimmingConnectStatus;

    @SerializedName("TEAM_INITIALIZATION_STATUS")
    private String teamInitializationStatus;

    @SerializedName("SUB_BILLING_ENABLED")
    private boolean subBillingEnabled;

    @SerializedName("BUILD_SWIMMER_ID_ENABLED")
    private boolean buildSwimmerIdEnabled;

    @SerializedName("MAINSET_ENABLED")
    private boolean mainsetEnabled;

    @SerializedName("USAS_CONNECT_ENABLED")
    private boolean usasConnectEnabled;

    @SerializedName("USA_SWIMMING_MEMBERS")
    private boolean usaSwimmingMembers;

    @SerializedName("YMCA_BOTTOM_LEVEL_TEAM")
    private boolean ymcaBottomLevelTeam;

    @SerializedName("NCSA_ENABLED")
    private boolean ncsaEnabled;

    @SerializedName("GROUP_ATT_NOTE_ENABLED")
    private boolean isGroupAttNoteEnabled = false;

    @SerializedName("CLASSROOM_ATT_NOTE_ENABLED")
    private boolean isClassRoomAttNoteEnabled = false;

    @SerializedName("CLASSROOM_ATT_NOTE_LABEL")
    private String classRoomAttNoteLabel = null;

    @SerializedName("AUS_SWIMMING")
    private boolean ausSwimming;


    @SerializedName("USA_SWIMMING")
    private boolean usaSwimming;

    @SerializedName("MS_SELECT_OPTIONS")
    private MainSetSelectOptions mainsetSelectOptions;

    @SerializedName("ACCOUNT_SMS_CARRIER_REQUIRED")
    private boolean smsCarrierRequired;

    @SerializedName("ORGAN_COUNTRY_CODE")
    private String organizationCountryCode;

    @SerializedName("TEAM_PAYMENT_LOCATION")
    private TeamStoreLocation teamStoreLocation;
    @SerializedName("ACCOUNT_GROUP_FIELD_VISIBILITY")
    private Map<String, GroupFieldVisibility> accountGroupFieldVisibilityMap;

    public  TeamStoreLocation getTeamStoreLocation() { return teamStoreLocation; }

    @SerializedName("USAS_OMR_ENUM")
    private Map<String, String> usasEnumValues;

    public Map<String, String> getUsasEnumValues() { return usasEnumValues; }

    @SerializedName("COMPETITIVE_CATEGORY_ENABLED")
    private boolean competitiveCategoryEnabled;

    public String getElectronicProcessingFeeLabel() {
        // Null and empty labels both come back as an empty string, so callers can display or
        // concatenate the result without a null check.
        if (TextUtils.isEmpty(electronicProcessingFeeLabel)) {
            return "";
        }
        return electronicProcessingFeeLabel;
    }

    public boolean getCompetitiveCategoryEnabled() {
        return competitiveCategoryEnabled;
    }

    public boolean isGroupAttNoteEnabled() {
        return isGroupAttNoteEnabled;
    }

    public boolean isClassRoomAttNoteEnabled() {
        return isClassRoomAttNoteEnabled;
    }

    public String getClassRoomAttNoteLabel() {
        return classRoomAttNoteLabel;
    }

    public List<GenderType> getTeamLimitGenderInfos() {
        return teamLimitGenderInfos;
    }

    public SelectOptions getSelectOptions() {
        return null;
    }

    public boolean isBPIEnabled() {
        // bpiTeamActive is a boxed Boolean, so it stays null when its key is absent from the
        // payload; null is read as disabled.
        return bpiTeamActive != null && bpiTeamActive;
    }

    public Map<String, List<SimpleValueObject>> getSubProgramOfProgramMap() {
        return this.subProgramOfProgramMap;
    }
    @SerializedName("subProgOfProgMap")
    private Map<String, List<SimpleValueObject>> subProgramOfProgramMap;

    /**
     * Resolves the column's alias first, falling back to an empty string when there is none. It
     * then returns the first group, in map iteration order, whose fields list holds either the
     * name or its alias; null when no group matches. Example: location_id is searched as
     * location_id and as locationName, so a group listing locationName is returned. Both the map
     * and each group's field list are used without null checks.
     */
    public GroupFieldVisibility getAccountGroupFieldVisibilityByFieldName(String fieldName) {
        String correspondingFieldName = mismatchedColumns.containsKey(fieldName) ? mismatchedColumns.get(fieldName) : "";
        for (GroupFieldVisibility tempGroupFieldVisibility : this.accountGroupFieldVisibilityMap.values()) {
            if (tempGroupFieldVisibility.getFields().contains(fieldName) || tempGroupFieldVisibility.getFields().contains(correspondingFieldName)) {
                return tempGroupFieldVisibility;
            }
        }
        return null;
    }
    /**
     * Same search as the account variant, run against the member visibility groups instead.
     */
    public GroupFieldVisibility getMemberGroupFieldVisibilityByFieldName(String fieldName) {
        String correspondingFieldName = mismatchedColumns.containsKey(fieldName) ? mismatchedColumns.get(fieldName) : "";

        for (GroupFieldVisibility tempGroupFieldVisibility : this.memberGroupFieldVisibilityMap.values()) {
            if (tempGroupFieldVisibility.getFields().contains(fieldName) || tempGroupFieldVisibility.getFields().contains(correspondingFieldName)) {
                return tempGroupFieldVisibility;
            }
        }
        return null;
    }

    /**
     * General key, title, name and value record, reused for finance types, team locations,
     * motivation types, payment methods and both program maps.
     */
    public static class SimpleValueObject extends ODObject {
        private int key;
        private String title;
        private String name;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Implements Serializable directly instead of extending ODObject; only name and id have
     * getters.
     */
    public static class ChargeItemType implements Serializable {
        private String name;
        private String m_strName;
        private String id;
        private String m_id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public AdditionalSelectOptions getAdditionalSelectOptions() {
        return additionalSelectOptions;
    }

    public void setAdditionalSelectOptions(AdditionalSelectOptions additionalSelectOptions) {
        this.additionalSelectOptions = additionalSelectOptions;
    }

    public Map<String, List<SimpleValueObject>> getClassOfSubProgramMap() {
        return classOfSubProgramMap;
    }

    public boolean isCreditCardPaymentEnabled() {
        return creditCardPaymentEnabled;
    }

    public boolean isAchPaymentEnabled() {
        return achPaymentEnabled;
    }

    public boolean isCheckSupported() {
        return isCheckSupported;
    }

    public boolean isProcessingFeeVisible() {
        return processingFeeVisible;
    }

    public Map<String, SimpleValueObject> getMotivationTypes() {
        return motivationTypes;
    }

    public Map<String, SimpleValueObject> getPaymentMethods() {
        return paymentMethods;
    }

    public boolean isMultiBucketEnabled() {
        return multiBucketEnabled;
    }

    public boolean isFinancialAdmin() {
        return isFinancialAdmin;
    }

    public boolean isFullFinancialAdmin() {
        return isFullFinancialAdmin;
    }

    public boolean isFinancialLimitedAccess() {
        return isFinancialLimitedAccess;
    }

    public AnnualFeeKitSetting getAnnualFeeKitSetting() {
        return annualFeeKitSetting;
    }

    public boolean isSmsCarrierRequired() {
        return smsCarrierRequired;
    }

    public MainSetSelectOptions getMainsetSelectOptions() {
        return mainsetSelectOptions;
    }

    public String getOrganizationCountryCode() {
        return organizationCountryCode;
    }

    public boolean isMainsetEnabled() {
        return mainsetEnabled;
    }

    public boolean isUsaSwimming() {
        return usaSwimming;
    }

    public boolean isUsasConnectEnabled() {
        return usasConnectEnabled;
    }

    public boolean isBuildSwimmerIdEnabled() {
        return buildSwimmerIdEnabled;
    }

    public boolean isUsaSwimmingMembers() {
        return usaSwimmingMembers;
    }
}
