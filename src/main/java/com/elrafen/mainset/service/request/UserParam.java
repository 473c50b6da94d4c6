/*
 * Holds the key names for user-related request parameters and pairs each key with a value class
 * through BaseParam.appendSupportKey. The string values of the constants are what get passed, so
 * the constant name and the key can differ, as MEMBER_STATUS with "statusId" and ACCOUNT_STATUS
 * with "accountStatusID". The pairing runs once, in the static block, when the class is first
 * initialized. Some keys are paired with more than one class, and two keys appear only as literals
 * inside that block.
 */
package com.elrafen.mainset.service.request;

import org.json.JSONObject;

/**
 * Declared final, so the key set can be extended only by editing this class.
 */
public final class UserParam extends BaseParam
{
    /**
     * Keys are matched as exact strings, so "memberID" here and "memberIds" below are separate
     * keys that differ in more than a plural.
     */
    public final static transient String JSON_BODY = "jsonBody";
    public final static transient String NEW_ID = "newId";
    public final static transient String OLD_ID = "oldId";
    public final static transient String LOGIN_EMAIL = "loginEmail";
    public final static transient String MEMBER_ID = "memberID";
    public final static transient String MEMBER_IDS = "memberIds";
    public final static transient String LIST_ID = "ids";
    public final static transient String ACCOUNT_ID = "accountID";
    public final static transient String ACCOUNT_IDS = "accountIds";
    public final static transient String NEW_PASSWORD = "newpassword";
    public final static transient String TARGET_ID = "targetId";
    public final static transient String TARGET_VALUE = "targetValue";
    public final static transient String ADMIN_TYPE_ID = "adminTypeID";
    public final static transient String ACCOUNT_STATUS = "accountStatusID";
    public final static transient String HIDE_FROM_MEMBER_SEARCH = "isHideFromMemberSearch";
    public final static transient String MEMBER_STATUS = "statusId";

    /**
     * From here on the key values are all lower case with no separators, unlike the camel-case
     * keys above, so spelling must be copied exactly.
     */
    public final static transient String REG_STATUS = "regstatus";
    public final static transient String HS_GRADUATION = "hsgrad";
    public final static transient String SEASON = "season";
    public final static transient String DONATION = "donation";
    public final static transient String NEWSLETTER = "newsletter";
    public final static transient String OTHER_FINA = "otherfina";
    public final static transient String REP_FINA = "repfina";
    public final static transient String US_CITIZEN = "uscitizen";
    public final static transient String LAST_CONFIRMED_DATE = "lastconfirmeddate";
    public final static transient String DISABILITIES = "disabilities";
    public final static transient String ETHNICITIES = "ethnicities";
    public final static transient String TEAMS = "teams";
    public final static transient String MESSAGE = "message";
    public final static transient String SUBJECT = "subject";

    public final static transient String MESSAGE_TYPES = "messageTypes";

    public final static transient String PRACTICE_SCHEDULED_IDS = "practiceScheduleIds";
    public final static transient String SLOT_INSTANCE_IDS = "slotInstanceIds";

    /**
     * Runs once on class initialization, so every pairing below is in place before any instance is
     * used.
     */
    static
    {
        // LIST_ID is paired twice, once with String[] and once with Integer[], so either array
        // type is passed for "ids".
        appendSupportKey(LIST_ID, String[].class);
        appendSupportKey(LIST_ID, Integer[].class);
        appendSupportKey(ACCOUNT_IDS, String[].class);
        appendSupportKey(MEMBER_IDS, String[].class);
        // TARGET_ID and TARGET_VALUE are each paired with several scalar classes, Boolean and
        // Integer, plus String for TARGET_VALUE.
        appendSupportKey(TARGET_ID, Boolean.class);
        appendSupportKey(TARGET_ID, Integer.class);

        appendSupportKey(TARGET_VALUE, Integer.class);
        appendSupportKey(TARGET_VALUE, Boolean.class);
        appendSupportKey(TARGET_VALUE, String.class);

        // JSON_BODY is the only key paired with a JSONObject.
        appendSupportKey(JSON_BODY, JSONObject.class);
        // TEAMS is the only key paired with an array of PostEntities.AcceptanceTeam.
        appendSupportKey(TEAMS, PostEntities.AcceptanceTeam[].class);

        appendSupportKey(NEW_PASSWORD, String.class);
        appendSupportKey(ACCOUNT_ID, String.class);
        appendSupportKey(ACCOUNT_ID, Integer.class);

        appendSupportKey(MEMBER_ID, String.class);
        appendSupportKey(MEMBER_ID, Integer.class);

        appendSupportKey(OLD_ID, String.class);
        appendSupportKey(NEW_ID, String.class);
        appendSupportKey(LOGIN_EMAIL, String.class);
        appendSupportKey(ADMIN_TYPE_ID, Integer.class);
        appendSupportKey(ACCOUNT_STATUS, Integer.class);
        appendSupportKey(HIDE_FROM_MEMBER_SEARCH, Boolean.class);
        appendSupportKey(MEMBER_STATUS, Integer.class);
        appendSupportKey(REG_STATUS, Integer.class);
        appendSupportKey(HS_GRADUATION, Integer.class);
        appendSupportKey(SEASON, Integer.class);

        appendSupportKey(DONATION, Boolean.class);
        appendSupportKey(NEWSLETTER, Boolean.class);
        appendSupportKey(OTHER_FINA, Boolean.class);
        appendSupportKey(REP_FINA, Boolean.class);
        appendSupportKey(US_CITIZEN, Boolean.class);
        appendSupportKey(LAST_CONFIRMED_DATE, String.class);
        appendSupportKey(DISABILITIES, Integer.class);
        appendSupportKey(ETHNICITIES, Integer.class);

        // These two keys have no constant in this class, so callers must repeat the literal text
        // exactly.
        appendSupportKey("rosterGroupId", Integer.class);
        appendSupportKey("locationId", Integer.class);

        appendSupportKey(MESSAGE, String.class);
        appendSupportKey(SUBJECT, String.class);

        // MESSAGE_TYPES and PRACTICE_SCHEDULED_IDS take String arrays, while SLOT_INSTANCE_IDS
        // takes an Integer array.
        appendSupportKey(MESSAGE_TYPES, String[].class);
        appendSupportKey(PRACTICE_SCHEDULED_IDS, String[].class);
        appendSupportKey(SLOT_INSTANCE_IDS, Integer[].class);
    }
}
