/*
 * Holds the home dashboard payload: a raw dataMap of sections keyed by name, plus member details
 * keyed by id string. Each section getter turns its dataMap entry into a typed HomeDashboardObject
 * by serialising the entry back to JSON with JSONHelper and parsing it with Gson. Finance, jobs,
 * social, events and videos are cached in fields after the first non-null parse, while org finance
 * and membership are parsed again on every call. isTileVisible and getTile dispatch on
 * HomeDashboardType to these getters, so calling either one can trigger parsing.
 */
package com.elrafen.dashboard.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.JSONHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardData extends ODObject {
    private boolean isRegistrable;
    public HomeDashboardFeedback dashboardFeedback;
    private HomeDashboardSocial socialFeed;
    private HomeDashboardVideo videos;
    private HomeDashboardEvent upcomingEvents;
    private HomeDashboardFinance myFinance;
    private HomeDashboardJob myJobs;
    /** The collection data */
    protected Map<String, Object> dataMap;
    public HomeDashboardVerifiedAccountInfo accountVerifyRequest;
    /**
     * Keys are member ids written as decimal strings, so id 42 is looked up under "42".
     */
    private Map<String, MemberDetail> memberDetailMap;

    /**
     * Creates an empty map when none was loaded, so a lookup made before member data exists
     * returns null instead of failing.
     */
    public MemberDetail getMemberDetailById(int mId)
    {
        if (memberDetailMap == null ) {
            memberDetailMap = new HashMap<>();
        }
        return memberDetailMap.get(String.valueOf(mId));
    }

    /**
     * A missing id yields a Member built from a blank MemberDetail rather than a null lookup
     * result.
     */
    public Member getMemberById(int mId)
    {
        MemberDetail memberDetail = getMemberDetailById(mId);
        if (memberDetail == null)
            memberDetail = new MemberDetail();
        return Member.create(memberDetail);
    }

    /**
     * Keeps only entries whose detail reports active, then orders them by first name through
     * SortUtil.compareString. With no member map the result is an empty list.
     */
    public List<Member> getAllActiveMembers() {
        List<Member> lstMember = new ArrayList<>();
        if (memberDetailMap != null) {
            for(Map.Entry<String, MemberDetail> entry: memberDetailMap.entrySet()){
                if (entry.getValue().isActive()) {
                    lstMember.add(Member.create(entry.getValue()));
                }
            }
        }

        Collections.sort(lstMember, (left, right) -> SortUtil.compareString(left.getFirstName(), right.getFirstName()));
        return lstMember;
    }

    /**
     * Parsed once and then cached. The auto-payment flag is not read from the section JSON; it is
     * filled in from FinanceDataManager after a non-null parse. If the section is absent or parses
     * to null, the field stays null and the next call parses again.
     */
    public HomeDashboardFinance getMyFinance()
    {
        if (myFinance == null)
        {
            Gson gson = CommonHelper.getGson();
            Type listTypeFinance = new TypeToken<HomeDashboardFinance>() {}.getType();
            myFinance = getDashboardData(dataMap.get("myFinance"), gson, listTypeFinance);
            if(myFinance != null) {
                myFinance.setAutoSetupPaymentRequired(FinanceDataManager.isAutoPaymentSetupRequired());
            }
        }
        return myFinance;
    }
    public HomeDashboardJob getMyJobs()
    {
        if (myJobs == null)
        {
            Gson gson = CommonHelper.getGson();
            Type listTypeJob = new TypeToken<HomeDashboardJob>() {}.getType();
            myJobs = getDashboardData(dataMap.get("myJobs"), gson, listTypeJob);
        }
        return myJobs;
    }
    public HomeDashboardSocial getSocialFeed()
    {
        if (socialFeed == null)
        {
            // The social feed is parsed with the Gson built by ApplicationDataManager, not with
            // CommonHelper's like the other sections.
            Gson gson = ApplicationDataManager.createGson();
            Type listTypeSocialFeed = new TypeToken<HomeDashboardSocial>() {}.getType();
            socialFeed = getDashboardData(dataMap.get("socialFeed"), gson, listTypeSocialFeed);
        }
        return socialFeed;
    }

    public HomeDashboardEvent getUpcomingEvents()
    {
        if (upcomingEvents == null)
        {
            Gson gson = CommonHelper.getGson();
            Type listTypeEvent = new TypeToken<HomeDashboardEvent>() {}.getType();
            upcomingEvents = getDashboardData(dataMap.get("upcomingEvents"), gson, listTypeEvent);
        }
        return upcomingEvents;
    }

    public HomeDashboardVideo getVideos()
    {
        if (videos == null)
        {
            Gson gson = CommonHelper.getGson();
            Type listTypeVideo = new TypeToken<HomeDashboardVideo>() {}.getType();
            videos = getDashboardData(dataMap.get("videos"), gson, listTypeVideo);
        }
        return videos;
    }

    /**
     * Not cached: each call serialises and parses the organizationFinance entry again and returns
     * a new object.
     */
    public HomeDashboardOrgFinance getOrgFinance()
    {
        Gson gson = CommonHelper.getGson();
        Type listTypeEvent = new TypeToken<HomeDashboardOrgFinance>() {}.getType();
        return getDashboardData(dataMap.get("organizationFinance"), gson, listTypeEvent);
    }

    /**
     * Parsed afresh on every call, like getOrgFinance.
     */
    public HomeDashboardMembership getMembership()
    {
        Gson gson = CommonHelper.getGson();
        Type listTypeEvent = new TypeToken<HomeDashboardMembership>() {}.getType();
        return getDashboardData(dataMap.get("membership"), gson, listTypeEvent);
    }

    @SuppressWarnings("unchecked")
    public <T extends HomeDashboardObject> T getDashboardData(Object dataItem, Gson gson, Type typeofT) {
        String jsonInput = JSONHelper.serializeObject(dataItem);
        if (TextUtils.isEmpty(jsonInput)) return null;

        return gson.fromJson(jsonInput, typeofT);
    }

    @SuppressWarnings("unchecked")
    public <T extends HomeDashboardObject> T getDashboardData(Object dataItem, Type typeofT) {
        Gson gson =  CommonHelper.getGson();
        String jsonInput = JSONHelper.serializeObject(dataItem);
        if (TextUtils.isEmpty(jsonInput)) return null;

        return gson.fromJson(jsonInput, typeofT);
    }

    public boolean isRegistrable()
    {
        return isRegistrable;
    }

    /**
     * Configurable tiles also need the privacy setting to allow them. VIDEOS shows when the user
     * may upload videos or the section holds at least one video. EVENT shows only with at least
     * one event, JOBS only with at least one job having slots, and ALERT_PROMPT only when an
     * account verification request is set. Types without a case are always shown. Checking
     * visibility may parse and cache the sections it inspects.
     */
    public boolean isTileVisible(HomeDashboardType type) {
        switch (type) {
            case SOCIAL:
                return OnDeckConfiguration.teamHasTeamFeedEnabled() && ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
            case VIDEOS:
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && (PermissionHelper.Companion.isAllow("Video_Video_Upload") || (getVideos() != null && getVideos().getVideos().size() > 0));
            case EVENT:
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && getUpcomingEvents() != null && getUpcomingEvents().getEvents().size() > 0;
            case JOBS:
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type) && getMyJobs() != null && getMyJobs().getJobHavingSlots().size() > 0;
            case MEMBERSHIP:
                return ApplicationDataManager.AppSettingsPrivacyModel.isTileVisible(type);
            case ALERT_PROMPT:
                return accountVerifyRequest != null;
            default:
                return true;
        }
    }

    /**
     * Types without a case, such as FINANCE and ORG_FINANCE, return null here. FEEDBACK returns
     * the public dashboardFeedback field as it is.
     */
    public HomeDashboardObject getTile(HomeDashboardType type) {
        switch (type) {
            case SOCIAL:
                return getSocialFeed();
            case VIDEOS:
                return getVideos();
            case EVENT:
                return getUpcomingEvents();
            case JOBS:
                return getMyJobs();
            case MEMBERSHIP:
                return getMembership();
            case FEEDBACK:
                return this.dashboardFeedback;
            default:
                return null;
        }
    }

    /**
     * Returns null, not an empty map, when no member details were loaded and getMemberDetailById
     * has not yet run.
     */
    public Map<String, MemberDetail> getMemberDetailMap() {
        return this.memberDetailMap;
    }
}
