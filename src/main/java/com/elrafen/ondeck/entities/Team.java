/*
 * Holds a team's profile as fields, each with one getter and one setter that store and return the
 * value as is, with no checks, defaults or derived values. Related values sit in separate fields,
 * such as id and teamId, currentCoachID and currentCoachIds, or approvedAgreement and
 * finalAgreementVersion. Code that changes one of a pair must change its partner itself. The
 * country code field is also public, so it can be written without its setter.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A team the user belongs to, as the login and the team profile give it: ids, alias, type and
 * sport, the server it lives on, its agreement, currency, region and feature flags.
 */
public class Team implements Serializable {
    /**
     * Separate from teamId: nothing here copies one into the other, and both read 0 until set.
     */
    private int id;
    private int teamId;
    private String name;
    private String alias;
    private String teamType;
    private String sportType;
    /**
     * Null until set; the region fields below are not derived from it.
     */
    private String serverUrl;
    private boolean ssoEnabled;
    private String affiliateKey;
    private String affiliateName;
    /**
     * Returns nothing on its own about the affiliate: affiliateKey and affiliateName are stored
     * apart from this object and are not kept in step with it.
     */
    private TeamAffiliationNetwork affiliationNetwork;
    /**
     * The flag and finalAgreementVersion are set independently, so a stored version does not by
     * itself mark the agreement approved.
     */
    private boolean approvedAgreement;
    private String finalAgreementVersion;
    private Authorization authorization;
    private boolean enableOnDemandPractice;
    private Currency currency;
    /**
     * Kept apart from currentCoachIds: setting the single id does not add it to the list, and the
     * list stays null, not empty, until setCurrentCoachIds is called.
     */
    private int currentCoachID;
    private List<Integer> currentCoachIds;
    /**
     * The two custom field labels are separate strings, each null until set.
     */
    private String memberCustomFieldLabel;
    private String accountCustomFieldLabel;
    private boolean autoInvoiceGeneration;
    private int regionId;
    private String regionName;
    private String teamLogo;
    /**
     * These six flags read false until set, since boolean fields default to false.
     */
    private boolean USASOrg;
    private boolean YMCA;
    private boolean lscEnabled;
    private boolean mainSetEnabled;
    private boolean nonSpecificOrg;
    private boolean nonTU;
    /**
     * ISO 3166 alpha-2 code of the team's country.
     */
    public String iOS3166Alpha2CountryCode;
    /**
     * The team's state or region code inside its country (e.g. "CA").
     */
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTeamType() {
        return teamType;
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public boolean isSsoEnabled() {
        return ssoEnabled;
    }

    public void setSsoEnabled(boolean ssoEnabled) {
        this.ssoEnabled = ssoEnabled;
    }

    public String getAffiliateKey() {
        return affiliateKey;
    }

    public void setAffiliateKey(String affiliateKey) {
        this.affiliateKey = affiliateKey;
    }

    public String getAffiliateName() {
        return affiliateName;
    }

    public void setAffiliateName(String affiliateName) {
        this.affiliateName = affiliateName;
    }

    public TeamAffiliationNetwork getAffiliationNetwork() {
        return affiliationNetwork;
    }

    public void setAffiliationNetwork(TeamAffiliationNetwork affiliationNetwork) {
        this.affiliationNetwork = affiliationNetwork;
    }

    public boolean isApprovedAgreement() {
        return approvedAgreement;
    }

    public void setApprovedAgreement(boolean approvedAgreement) {
        this.approvedAgreement = approvedAgreement;
    }

    public String getFinalAgreementVersion() {
        return finalAgreementVersion;
    }

    public void setFinalAgreementVersion(String finalAgreementVersion) {
        this.finalAgreementVersion = finalAgreementVersion;
    }

    /**
     * Returns the held Authorization object itself, or null until set.
     */
    public Authorization getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Authorization authorization) {
        this.authorization = authorization;
    }

    public boolean isEnableOnDemandPractice() {
        return enableOnDemandPractice;
    }

    public void setEnableOnDemandPractice(boolean enableOnDemandPractice) {
        this.enableOnDemandPractice = enableOnDemandPractice;
    }

    /**
     * Returns the held Currency object itself, or null until set.
     */
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getCurrentCoachID() {
        return currentCoachID;
    }

    public void setCurrentCoachID(int currentCoachID) {
        this.currentCoachID = currentCoachID;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes ids changes this team's list;
     * null when it was never set.
     */
    public List<Integer> getCurrentCoachIds() {
        return currentCoachIds;
    }

    /**
     * Keeps a reference to the given list rather than a copy, so later changes to that list show
     * through getCurrentCoachIds.
     */
    public void setCurrentCoachIds(List<Integer> currentCoachIds) {
        this.currentCoachIds = currentCoachIds;
    }

    public String getMemberCustomFieldLabel() {
        return memberCustomFieldLabel;
    }

    public void setMemberCustomFieldLabel(String memberCustomFieldLabel) {
        this.memberCustomFieldLabel = memberCustomFieldLabel;
    }

    public String getAccountCustomFieldLabel() {
        return accountCustomFieldLabel;
    }

    public void setAccountCustomFieldLabel(String accountCustomFieldLabel) {
        this.accountCustomFieldLabel = accountCustomFieldLabel;
    }

    public boolean isAutoInvoiceGeneration() {
        return autoInvoiceGeneration;
    }

    public void setAutoInvoiceGeneration(boolean autoInvoiceGeneration) {
        this.autoInvoiceGeneration = autoInvoiceGeneration;
    }

    /**
     * 0 until set, and not kept in step with regionName; set both when the region changes.
     */
    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public boolean isUSASOrg() {
        return USASOrg;
    }

    public void setUSASOrg(boolean USASOrg) {
        this.USASOrg = USASOrg;
    }

    public boolean isYMCA() {
        return YMCA;
    }

    public void setYMCA(boolean YMCA) {
        this.YMCA = YMCA;
    }

    public boolean isLscEnabled() {
        return lscEnabled;
    }

    public void setLscEnabled(boolean lscEnabled) {
        this.lscEnabled = lscEnabled;
    }

    public boolean isMainSetEnabled() {
        return mainSetEnabled;
    }

    public void setMainSetEnabled(boolean mainSetEnabled) {
        this.mainSetEnabled = mainSetEnabled;
    }

    public boolean isNonSpecificOrg() {
        return nonSpecificOrg;
    }

    public void setNonSpecificOrg(boolean nonSpecificOrg) {
        this.nonSpecificOrg = nonSpecificOrg;
    }

    public boolean isNonTU() {
        return nonTU;
    }

    public void setNonTU(boolean nonTU) {
        this.nonTU = nonTU;
    }

    /**
     * Because the field is public, code may also read or write it directly, bypassing this getter
     * and the setter below.
     */
    public String getIOS3166Alpha2CountryCode() {
        return iOS3166Alpha2CountryCode;
    }

    /**
     * Stores the code as given, without checking its length or case.
     */
    public void setIOS3166Alpha2CountryCode(String code) {
        this.iOS3166Alpha2CountryCode = code;
    }

    /**
     * Null until set, and stored apart from the country code, so the two are not checked against
     * each other.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
