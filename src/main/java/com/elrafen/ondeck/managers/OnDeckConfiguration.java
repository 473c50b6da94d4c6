/*
 * Holds process-wide feature switches and upgrade settings in static fields, filled in by callers
 * through the append and set methods and read by the check methods. Four team lists start with the
 * wildcard "*", which each matching check treats as enabling every team, so while it is present,
 * appending aliases does not change any result. The no-argument checks look up the current team
 * alias from CacheDataManager and pass it to the alias overload. The message-type and BPI lists
 * name what is turned off rather than on, and the credit-card brand list stays null until it is
 * set or first appended to.
 */
package com.elrafen.ondeck.managers;

import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OnDeckConfiguration {

    private static UpgradeVersion forceUpgradeVersion;

    private static UpgradeVersion optionalUpgradeVersion;

    private static List<String> unsupportedCreditCardBrands;

    /**
     * Maps a team to the filters it opts in to; setInstantFiltersExceptionsMap replaces the whole
     * map and may store null.
     */
    private static Map<String, List<String>> instantFiltersExceptionsMap = new HashMap<>();

    private static List<String> declareEnabledTeams = new ArrayList<>();

    private static List<String> runmeetV2EnabledTeams = new ArrayList<>();

    private static List<String> teamFeedEnabledTeams = new ArrayList<>();

	private static List<String> scrapbookEnabledTeams = new ArrayList<>();
	
	/**
	 * Returns the live list itself, as the other list getters do, so a caller that edits it
	 * changes what the matching check reports.
	 */
	public static List<String> getDeclareEnabledTeams() {
        return declareEnabledTeams;
    }
	
	public static List<String> getRunmeetV2EnabledTeams() {
        return runmeetV2EnabledTeams;
    }

	public static List<String> getTeamFeedEnabledTeams() {
        return teamFeedEnabledTeams;
    }

	public static List<String> getScrapbookEnabledTeams() {
        return scrapbookEnabledTeams;
    }

	private static List<String> disabledMessageTypes = new ArrayList<>();

    public static List<String> getDisabledMessageTypes() {
        return disabledMessageTypes;
    }

    static {
        // Seeding "*" turns each of these four features on for every team from class load; the
        // static block runs after the field initializers declared above it.
        declareEnabledTeams.add("*");
        runmeetV2EnabledTeams.add("*");
        teamFeedEnabledTeams.add("*");
        scrapbookEnabledTeams.add("*");
        disabledMessageTypes = new ArrayList<>();
        instantFiltersExceptionsMap = new HashMap<>();
    }

    public static void appendDeclareEnabledTeam(String alias) {
        // Skips aliases already present, so each alias appears at most once.
        if (!declareEnabledTeams.contains(alias)) {
            declareEnabledTeams.add(alias);
        }
    }

    /**
     * The wildcard wins over the alias: with "*" present, any alias, including null, returns true;
     * otherwise only an exact, case-sensitive match does.
     */
    public static boolean teamHasDeclareEnabled(String alias) {
        if (declareEnabledTeams == null) {
            return false;
        }
        if (declareEnabledTeams.contains("*")) {
            return true;
        }
        return declareEnabledTeams.contains(alias);
    }

    public static boolean teamHasDeclareEnabled() {
        return teamHasDeclareEnabled(CacheDataManager.getCurrentLoggedInTeamAlias());
    }

    public static void appendRunmeetV2Enabled(String alias) {
        if (!runmeetV2EnabledTeams.contains(alias)) {
            runmeetV2EnabledTeams.add(alias);
        }
    }

    /**
     * Check if a team has RunMeet v2 enabled
     */
    public static boolean teamHasRunmeetV2Enabled(String alias) {
        if (runmeetV2EnabledTeams == null) {
            return false;
        }
        if (runmeetV2EnabledTeams.contains("*")) {
            return true;
        }
        return runmeetV2EnabledTeams.contains(alias);
    }

    public static boolean teamHasRunmeetV2Enabled() {
        return teamHasRunmeetV2Enabled(CacheDataManager.getCurrentLoggedInTeamAlias());
    }

    public static void appendTeamFeedEnabled(String alias) {
        if (!teamFeedEnabledTeams.contains(alias)) {
            teamFeedEnabledTeams.add(alias);
        }
    }

    /**
     * Check if a team has Team Feed enabled
     */
    public static boolean teamHasTeamFeedEnabled(String alias) {
        if (teamFeedEnabledTeams == null) {
            return false;
        }
        if (teamFeedEnabledTeams.contains("*")) {
            return true;
        }
        return teamFeedEnabledTeams.contains(alias);
    }

    public static boolean teamHasTeamFeedEnabled() {
        // Debug builds report Team Feed as on without reading the current team alias.
        if (CoreAppService.BuildConfig.DEBUG) {
            return true;
        }
        return teamHasTeamFeedEnabled(CacheDataManager.getCurrentLoggedInTeamAlias());
    }

    public static void appendDisabledMessageType(String type) {
        if (!disabledMessageTypes.contains(type)) {
            disabledMessageTypes.add(type);
        }
    }

     /**
      * The list names disabled types, so "*" here disables every message type; it starts empty, so
      * nothing is disabled until types are appended.
      */
     public static boolean isMessageTypeDisabled(String type) {
         if (disabledMessageTypes == null) {
             return false;
         }
         if (disabledMessageTypes.contains("*")) {
             return true;
         }
         return disabledMessageTypes.contains(type);
     }

    public static void appendScrapbookEnabled(String alias) {
        if (!scrapbookEnabledTeams.contains(alias)) {
            scrapbookEnabledTeams.add(alias);
        }
    }

    /**
     * Check if a team has Scrapbook enabled
     */
    public static boolean teamHasScrapbookEnabled(String alias) {
        if (scrapbookEnabledTeams == null) {
            return false;
        }
        if (scrapbookEnabledTeams.contains("*")) {
            return true;
        }
        return scrapbookEnabledTeams.contains(alias);
    }

    public static boolean teamHasScrapbookEnabled() {
        return teamHasScrapbookEnabled(CacheDataManager.getCurrentLoggedInTeamAlias());
    }

    public static UpgradeVersion getForceUpgradeVersion() {
        return forceUpgradeVersion;
    }

    public static void setForceUpgradeVersion(UpgradeVersion version) {
        forceUpgradeVersion = version;
    }

    public static UpgradeVersion getOptionalUpgradeVersion() {
        return optionalUpgradeVersion;
    }

    public static void setOptionalUpgradeVersion(UpgradeVersion version) {
        optionalUpgradeVersion = version;
    }

    /**
     * True only when the team has an entry and that entry's list contains the filter; for example,
     * with {"A": ["x"]}, ("A","x") gives true while ("A","y") and ("B","x") give false.
     */
    public static boolean instantFilterOptInFilterDialog(String team, String filter) {
        if (instantFiltersExceptionsMap != null && instantFiltersExceptionsMap.containsKey(team)) {
            return instantFiltersExceptionsMap.get(team).contains(filter);
        }
        return false;
    }

    public static void setInstantFiltersExceptionsMap(Map<String, List<String>> config) {
        instantFiltersExceptionsMap = config;
    }

    /**
     * A null list, the state before any append or set, means no brand is unsupported.
     */
    public static boolean isUnsupportedCreditCardBrand(String brand) {
        return unsupportedCreditCardBrands != null && unsupportedCreditCardBrands.contains(brand);
    }

    public static void appendUnsupportedCreditCardBrands(String brand) {
        // Creates the list lazily, so appending also works after a set that stored null.
        if (unsupportedCreditCardBrands == null) {
            unsupportedCreditCardBrands = new ArrayList<>();
        }
        if (!unsupportedCreditCardBrands.contains(brand)) {
            unsupportedCreditCardBrands.add(brand);
        }
    }

    public static void setUnsupportedCreditCardBrands(List<String> data) {
        // Stores the given reference, so later appends add to that same list object.
        unsupportedCreditCardBrands = data;
    }

    private static List<String> bpiDisabledTeams = new ArrayList<>();

    public static void appendBPIDisabledTeam(String team) {
        // Adds without a duplicate check; a "*" entry disables BPI for every team until
        // resetTeamBPIDisabledList empties the list.
        bpiDisabledTeams.add(team);
    }

    public static boolean isTeamBPIDisabled(String team) {
        return bpiDisabledTeams.contains("*") || bpiDisabledTeams.contains(team);
    }

    public static void resetTeamBPIDisabledList() {
        bpiDisabledTeams.clear();
    }

    /**
     * Holder for an upgrade rule: a minimum accepted version code plus an alert title and message,
     * with getters only.
     */
    public static class UpgradeVersion {
        private int minimumAcceptedVersionCode;
        private String alertMessage, alertTitle;

        /**
         * Parameters run title then message, the reverse of the field declaration order.
         */
        public UpgradeVersion(int minimumAcceptedVersionCode, String alertTitle, String alertMessage) {
            this.minimumAcceptedVersionCode = minimumAcceptedVersionCode;
            this.alertMessage = alertMessage;
            this.alertTitle = alertTitle;
        }

        public int getMinimumAcceptedVersionCode() {
            return minimumAcceptedVersionCode;
        }

        public String getAlertTitle() {
            return alertTitle;
        }

        public String getAlertMessage() {
            return alertMessage;
        }
    }

}
