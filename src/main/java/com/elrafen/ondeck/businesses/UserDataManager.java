/*
 * Wraps the app's account, member, team and login services behind static methods that callers use
 * for each of these operations. Most public operations run one Invoker Task: operate makes the
 * remote call through ServiceFactory, updateUI adjusts shared caches and forwards the result to a
 * DataManagerListener, and handleErrorInUI forwards a failure message. The sign-in methods fill
 * CacheDataManager with the current user and team. pickupTeam or prepareDataForNewTeam then points
 * ServiceFactory at the chosen team's server, so team-scoped calls made afterwards go to that
 * server. Static caches for canned messages, accounts, USAS members, registration rows, staff and
 * client module data are shared by later lookups that do not go back to the server. Saved
 * credentials are serialized with the password taken out and stored separately in encrypted form.
 */
package com.elrafen.ondeck.businesses;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.elrafen.ama.AMAConfigs;
import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.crashlytics.Crashlytics;
import com.elrafen.core.helpers.ConfigFilterOptionHelper;
import com.elrafen.core.managers.AmaCommonManager;
import com.elrafen.core.models.QuestionAnswerItem;
import com.elrafen.core.models.TeamDetail;
import com.elrafen.core.services.param.MemberEditProperty;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.ISwimmerService;
import com.elrafen.mainset.service.request.FilterParam;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.SwimmerBrowseParam;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager;
import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.videoupload.MediaManager;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.MemberEditResponse;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.dataservices.responses.SwimmerRebuildResponse;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AppCredentials;
import com.elrafen.ondeck.entities.Authorization;
import com.elrafen.ondeck.entities.CannedMessage;
import com.elrafen.ondeck.entities.CannedMessageDelete;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ContactUs;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.DataViewMemberInfo;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.IGender;
import com.elrafen.ondeck.entities.IntegerRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.entities.MemberStatus;
import com.elrafen.ondeck.entities.NotificationSetting;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.ResponseContactUs;
import com.elrafen.ondeck.entities.Staff;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamInfo;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.USASMember;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.entities.YesNo;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IAuthInfoService;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.services.IEmailService;
import com.elrafen.ondeck.services.INonAuthenticatedService;
import com.elrafen.ondeck.services.IOptionService;
import com.elrafen.ondeck.services.ITeamService;
import com.elrafen.ondeck.services.IUSASOMRService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.model.CardInfo;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager {
    /**
     * Specification ids handed to DataViewManager to choose a server-side data table: the accounts
     * id is used by getAMASpecification, getAllSavedViews and getDataViewAccounts, the members id
     * by getDataViewMembers, and AMA_USAS_SPECID by getDataViewMemberRegistrations.
     */
    public static final String AMA_MEMBERS_SPECID = "ama-members";
    public static final String AMA_ACCOUNTS_SPECID = "ama-accounts";
    public static final String AMA_OMR_REGISTRATION = "usas-omr-registration";
    public static final String AMA_USAS_SPECID = "ama-member-registration";

    private static final String[] DEFAULT_MEMBER_COLUMNS = new String[]{
            "id",
            "first_name",
            "last_name",
            "orgSwimmerId",
            "sex",
            "age",
            "dt_dob",
            "mi",
            "prefer",
            "member_status_id",
            "rosterGroupName",
            "locationName"
    };
    private static final String[] DEFAULT_ACCOUNT_COLUMNS = new String[]{
            "id",
            "first_name",
            "last_name",
            "account_status_id",
            "pay_method",
            "dt_lastsignedon",
            "memberCount",
            "account_balance",
            "admin_type",
            "coachType",
            "ondeckLastIn",
            "ondeckInstalled",
            "accountPin",
            "tum_admin",
    };

    /**
     * Client module data installed by onClientModuleDataLoaded or setClientModuleData; it stays
     * null until one of them runs.
     */
    private static ClientModuleData clientModuleData = null;

    /**
     * Registration rows gathered from every page that the getDataViewMemberRegistrations overloads
     * fetch. Rows are matched by equals, so a reloaded row replaces its older copy.
     * getUSASMemberByMemberId searches this list before cachedUSASMembers. Nothing in this class
     * empties it, so rows pile up across saved views and pages.
     */
    private static List<DataViewMemberRegistration> memberRegistrationList = new ArrayList<>();

    /**
     * Built from the client module data in onClientModuleDataLoaded and reset to null by
     * clearConfigs; readers must allow for null before the first load.
     */
    public static AMAConfigs amaConfigs = null;
    /**
     * Set to false when getTeamProfile starts, and set to true only after its updateUI has merged
     * the server profile into the current team. Readers can therefore tell whether
     * CacheDataManager's first team already holds the profile fields.
     */
    public static boolean TEAM_PROFILE_LOADED = false;
    /**
     * Read by isUserFirstLoginSSO. Once callers set it to true, the SSO first-login state is no
     * longer reported, even though the user's own flag stays on.
     */
    public static boolean ssoFirstLoginShown = false;

    /**
     * Checks the token from BaseHttpClientService.provideToken with the credentials service. The
     * listener gets the Authorization on success. A null result and any thrown error both produce
     * the same "Invalid Token" message, so the listener cannot tell a rejected token from a failed
     * request.
     */
    public static void verifyToken(final BaseDataManager.DataManagerListener<Authorization> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Authorization>() {
            @Override
            public Authorization operate(Void... params) throws Exception {
                ICredentialsService credentialsService = ServiceFactory.get(ICredentialsService.class);
                Authorization authorization = credentialsService.verifyToken(BaseHttpClientService.provideToken());
                return authorization;
            }

            @Override
            public void updateUI(Authorization authorization) {
                // Without a listener the result is dropped; nothing is cached here.
                if (listener == null) return;
                if (authorization != null) {
                    listener.onResponse(authorization);
                } else {
                    listener.onError("Invalid Token");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Invalid Token");
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * First login step: asks the credentials service for every team entry that matches this
     * username and password. Each entry is normalised, and a new User built from the typed
     * credentials is stored as CacheDataManager's current user before the listener is called. With
     * refreshToken true, onPrepare leaves ServiceFactory alone, so a token refresh keeps using the
     * team server already configured.
     */
    public static void signIn(final String username, final String password, final boolean refreshToken, final BaseDataManager.DataManagerListener<User> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SignInResponse>() {
            @Override
            public SignInResponse operate(Void... params) throws Exception {
                ICredentialsService credentialsService = ServiceFactory.get(ICredentialsService.class);
                SignInResponse signInResponse = credentialsService.signIn(username, password);
                return signInResponse;
            }

            @Override
            public void updateUI(SignInResponse signInResponse) {
                // A null response ends the update here, and neither onResponse nor onError is
                // called.
                if(signInResponse == null){
                    return;
                }
                try{
                    // The User keeps the typed password so later per-team authentication can reuse
                    // it. saveAppCredentialsToRef keeps it out of the serialized JSON.
                    User user = new User(username, password);
                    List<TeamsLoginResult> teamsLoginResultList = signInResponse.getTeamsLoginResult();
                    if(teamsLoginResultList.size()> 0){
                        // Entries are ordered by their first team's name using String's natural
                        // order, which is case-sensitive: "Alpha" sorts before "Zeta", but "Zeta"
                        // also sorts before "alpha".
                        Collections.sort(teamsLoginResultList, Comparator.comparing(o->o.getFirstTeam().getName()));
                    }
                    LogUtil.d("Authentication size --> " + (teamsLoginResultList == null? "NULL": teamsLoginResultList.size()));
                    for (TeamsLoginResult loginResult : teamsLoginResultList){
                        // An entry without a server URL is treated as a swim team hosted on the
                        // server that ServiceFactory currently points to. An entry that has a URL
                        // only gets sportType filled when its teamType is SWIM in any case, so
                        // other team types keep the sportType the server sent.
                        if (TextUtils.isEmpty(loginResult.getFirstTeam().getServerUrl())){
                            loginResult.getFirstTeam().setTeamType("SWIM");
                            loginResult.getFirstTeam().setSportType("swimming");
                            loginResult.getFirstTeam().setServerUrl(ServiceFactory.getUri().toString());
                        } else {
                            if (loginResult.getFirstTeam().getTeamType().equalsIgnoreCase("SWIM")){
                                loginResult.getFirstTeam().setSportType("swimming");
                            }
                        }
                    }
                    user.setTeamsLoginResultList(teamsLoginResultList);
                    String statusCode = signInResponse.getStatusCode();
                    // Status code "-1" gives the whole user id -1, and isInvalidUser then reports
                    // that user as invalid.
                    if (statusCode.equalsIgnoreCase("-1"))
                        user.setId(-1);
                    String accountPIN = signInResponse.getAccountPIN();
                    user.setAccountPIN(accountPIN);
                    user.setSsoFirstLogin(signInResponse.isSsoFirstLogin());
                    // The current user is replaced before the listener runs, so the listener can
                    // already read the new user from CacheDataManager.
                    CacheDataManager.setCurrentUser(user);
                    if (listener != null) listener.onResponse(user);
                }
                catch (Exception e){
                    if (listener != null) listener.onError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null){
                    listener.onError(e.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                // Except for a token refresh, ServiceFactory is reset to the environment's
                // server-locator URL while the task prepares, so the sign-in request goes to that
                // central server and not to a team server chosen earlier.
                if (!refreshToken) {
                    // init server when login
                    ServiceFactory.init(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                }
                if (listener != null){
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Authenticates against one chosen team, identified by its first team's alias. Team entries
     * that the cached user does not know yet are not added to it.
     */
    public static void authentication(final String username, final String password, final TeamsLoginResult teamsLoginResult, final BaseDataManager.DataManagerListener<List<TeamsLoginResult>> listener, IProgressWatcher progressWatcher) {
        authentication(username, password, teamsLoginResult, false, listener, progressWatcher);
    }

    /**
     * The listener receives the response entries whose first-team alias equals the requested
     * alias. If none match, it gets a one-element list holding the response's last entry. With
     * cachedIfNotExisted, entries unknown to the current user are appended to it as new copies.
     */
    private static void authentication(final String username, final String password, final TeamsLoginResult teamsLoginResult, boolean cachedIfNotExisted, final BaseDataManager.DataManagerListener<List<TeamsLoginResult>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SignInResponse>() {
            @Override
            public SignInResponse operate(Void... params) throws Exception {
                return ServiceFactory.get(ICredentialsService.class).authentication(username, password, teamsLoginResult.getFirstTeam().getAlias());
            }

            @Override
            public void updateUI(SignInResponse authenticationResponse) {
                // The requested alias is read once, before the loop compares each returned entry
                // with it.
                String teamAlias = teamsLoginResult.getFirstTeam().getAlias();
                List<TeamsLoginResult> teamsLoginResultList = new ArrayList<>();
                // A null response and an empty team list both report the same "Cannot find your
                // account" text.
                if(authenticationResponse == null){
                    if(listener != null){
                        listener.onError("Cannot find your account");
                    }
                    return;
                }
                List<TeamsLoginResult> authenticationList = authenticationResponse.getTeamsLoginResult();
                for (TeamsLoginResult loginResult : authenticationList) {
                    // This uses the same normalisation as signIn, except that a missing server URL
                    // falls back to the environment's locator URL instead of ServiceFactory's
                    // current URI.
                    if (TextUtils.isEmpty(loginResult.getFirstTeam().getServerUrl())){
                        loginResult.getFirstTeam().setTeamType("SWIM");
                        loginResult.getFirstTeam().setSportType("swimming");
                        loginResult.getFirstTeam().setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                    } else {
                        if (loginResult.getFirstTeam().getTeamType().equalsIgnoreCase("SWIM")){
                            loginResult.getFirstTeam().setSportType("swimming");
                        }
                    }
                    // When a cached user exists, the matching cached entry gives its teams list to
                    // the fresh entry. The cached entry's updateLoginResult is then called with
                    // the fresh entry, so code holding the cached entry sees the new result.
                    if (CacheDataManager.getCurrentUser() != null) {
                        TeamsLoginResult cachedAuthentication = CacheDataManager.getCurrentUser().getTeamLoginResult(loginResult);
                        if (cachedAuthentication != null) {
                            loginResult.setTeams(cachedAuthentication.getTeams());
                            cachedAuthentication.updateLoginResult(loginResult);
                        } else if (cachedIfNotExisted) {
                            TeamsLoginResult newLoginResult = new TeamsLoginResult();
                            newLoginResult.updateLoginResult(loginResult);
                            CacheDataManager.getCurrentUser().appendAuthentication(newLoginResult);
                        }
                    }
                    if (loginResult.getFirstTeam().getAlias().equals(teamAlias)) {
                        teamsLoginResultList.add(loginResult);
                    }
                }
                // The empty check comes after the loop, which does nothing on an empty list, so
                // this error path has no cache side effects.
                if (authenticationList.isEmpty()) {
                    if (listener != null) listener.onError("Cannot find your account");
                    return;
                }
                if (teamsLoginResultList.isEmpty()) {
                    // Example: requesting alias "b" from a response with entries for "a" and "c"
                    // gives a list holding only the "c" entry.
                    teamsLoginResultList.add(authenticationList.get(authenticationList.size() - 1));
                }
                if (listener != null) listener.onResponse(teamsLoginResultList);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }
        }, progressWatcher);
    }

    /**
     * Returns true only when every team entry reports status code "-2". A null user, or one with
     * no entries, also returns true. Any other code, including null, returns false at the first
     * such entry. Example: codes ["-2","-2"] give true, while ["-2","0"] give false.
     */
    public static boolean isIncorrectPasswordInAllTeam(User user) {
        if(user != null && user.getTeamsLoginResultList().size() > 0){
            for(TeamsLoginResult loginResult : user.getTeamsLoginResultList()){
                String statusCode = loginResult.getStatusCode();
                if(!"-2".equals(statusCode)){
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Invalid when CacheDataManager lacks either the current user or the current team; having both
     * is all that is checked.
     */
    public static boolean isInvalidLoggedInUser(){
        User loggedInUser = CacheDataManager.getCurrentUser();
        TeamsLoginResult team = CacheDataManager.getCurrentTeam();
        if(loggedInUser == null || team == null){
            return true;
        }
        return false;
    }
    /**
     * Invalid means null, no team entries, or a negative id, such as the -1 that signIn assigns
     * for status code "-1".
     */
    public static boolean isInvalidUser(User user) {
        if(user == null){
            return true;
        }
        return (user.getTeamsLoginResultList().size() == 0
                || (user.getId() < 0));
    }

    /**
     * Requires exactly one team entry whose authorization status is "OK" in any case. Two entries
     * that are both OK still return false.
     */
    public static boolean isValidSingleTeamUser(User user) {
        return user != null
                && user.getTeamsLoginResultList().size() == 1
                && user.getTeamsLoginResultList().get(0).getAuthorization().getStatus().equalsIgnoreCase("OK");
    }

    /**
     * Restores the user's saved filters from ApplicationDataManager into CacheDataManager. When no
     * JSON is stored, a fresh empty UserCustomizedFilter is installed. Stored JSON that
     * deserializes to null leaves the previously cached filter in place. Errors go to Crashlytics
     * and are otherwise ignored.
     */
    public static void loadCustomizedFiltersFromRef() {
        try {
            String userCustomizedFilterOnRefJson = ApplicationDataManager.getUserCustomizedFilterOnRef();
            if (!TextUtils.isEmpty(userCustomizedFilterOnRefJson)) {
                UserCustomizedFilter userCustomizedFilter = (UserCustomizedFilter) Utils.deserializeObject(userCustomizedFilterOnRefJson);
                if (userCustomizedFilter != null)
                    CacheDataManager.setUserCustomizedFilter(userCustomizedFilter);
            } else {
                CacheDataManager.setUserCustomizedFilter(new UserCustomizedFilter());
            }
        } catch (Exception e) {
            Crashlytics.INSTANCE.handleException(e);
            e.printStackTrace();
        }
    }

    /**
     * Switches to the team, then posts "current_team_changed" on the default EventBus. Subscribers
     * get the event after the switch steps have started, but the profile and options loads those
     * steps start may still be running.
     */
    public static void pickupTeam(TeamsLoginResult teamsLoginResult) {
        prepareDataForNewTeam(teamsLoginResult);
        EventBus.getDefault().post(new MessageEvent("current_team_changed"));
    }

    /**
     * Order matters. ServiceFactory is pointed at the team's server first, so the credentials
     * save, the filter load and both asynchronous loads target that team. The current team is set
     * before getTeamProfile, whose updateUI merges into CacheDataManager.getCurrentTeam().
     */
    public static void prepareDataForNewTeam(TeamsLoginResult teamLogin) {
        ServiceFactory.init(teamLogin.getFirstTeam().getServerUrl());
        AnalyticsService.INSTANCE.onEnvironmentChange(teamLogin.getFirstTeam().getServerUrl());
        AppCredentials appCredentials = new AppCredentials(teamLogin, CacheDataManager.getCurrentUser());
        // Saves this team together with the current user, with the password encrypted separately,
        // so loadAppCredentialsFromRef can later restore this team as current.
        saveAppCredentialsToRef(appCredentials);
        CacheDataManager.setCurrentTeam(teamLogin);
        UserDataManager.loadCustomizedFiltersFromRef();
        getTeamProfile(teamLogin.getFirstTeam().getTeamId());
        // Called with no listener, so the loaded options reach the app only through
        // CacheDataManager and the EBSignal event.
        getTeamOptions(null, null);
    }

    /**
     * A lighter switch that only re-points ServiceFactory and makes the team current. It does not
     * save credentials, load filters, or load the team profile or options.
     */
    public static void prepareDataForGettingSportType(TeamsLoginResult teamLogin) {
        ServiceFactory.init(teamLogin.getFirstTeam().getServerUrl());
        CacheDataManager.setCurrentTeam(teamLogin);
    }

    /**
     * Builds the team profile from two services. ITeamService supplies only the on-demand-practice
     * flag, and IUserService supplies the Team object that is kept. No listener is involved:
     * completion shows as TEAM_PROFILE_LOADED and the "207" broadcast.
     */
    public static void getTeamProfile(final int teamId){
        TEAM_PROFILE_LOADED = false;
        Invoker.invoke(new Task<Void, Team>() {
            @Override
            public Team operate(Void... params) throws Exception {
                ITeamService teamService = ServiceFactory.get(ITeamService.class);
                TeamDetail teamDetail = teamService.getTeamProfile(teamId);
                IUserService iUserService =  ServiceFactory.get(IUserService.class);
                Team team = iUserService.getTeamProfile(teamId);
                if(team != null){
                    // The flag is false whenever the ITeamService profile is missing. For example,
                    // a null teamDetail gives false whatever the Team object holds.
                    team.setEnableOnDemandPractice(teamDetail != null && teamDetail.getEnableOnDemandPractice());
                }
                return team;
            }

            @Override
            public void updateUI(Team team) {
                // A null profile leaves TEAM_PROFILE_LOADED false and sends no broadcast.
                if (team == null) return;
                // The profile response becomes the new first team, so the login-derived fields are
                // copied over from the cached first team first: alias, id, agreement state, team
                // and sport type, server URL, SSO flag and affiliation network. Without this copy
                // they would be lost.
                Team firstTeam = CacheDataManager.getCurrentTeam().getFirstTeam();
                team.setAlias(firstTeam.getAlias());
                team.setId(firstTeam.getTeamId());
                team.setFinalAgreementVersion(firstTeam.getFinalAgreementVersion());
                team.setApprovedAgreement(firstTeam.isApprovedAgreement());
                team.setTeamType(firstTeam.getTeamType());
                team.setSportType(firstTeam.getSportType());
                team.setServerUrl(firstTeam.getServerUrl());
                team.setSsoEnabled(firstTeam.isSsoEnabled());
                team.setAffiliationNetwork(firstTeam.getAffiliationNetwork());
                // If the cached team had no server URL either, the environment's locator URL is
                // filled in, so the current team always carries a URL after this merge.
                if (TextUtils.isEmpty(team.getServerUrl()))
                    team.setServerUrl(EnvironmentConfig.INSTANCE.getServerLocator().getUrl());
                CacheDataManager.getCurrentTeam().setFirstTeam(team);
                UserDataManager.TEAM_PROFILE_LOADED = true;
                UserDataManager.sendBroadcast("207", "Team Profile Loaded");
            }

            // Failures are swallowed: there is no listener, and TEAM_PROFILE_LOADED stays false.
            @Override
            public boolean handleErrorInUI(Throwable e) {
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Saves account details through IAMAService. When the response carries errors, only the first
     * one is reported, using its value. The "duplicateemail" key, in any case, is replaced by a
     * fixed text.
     */
    public static void saveAccount(final int accountId, final AccountDetail accountDetail, final BaseDataManager.DataManagerListener<AccountDetail> listener, IProgressWatcher progressWatcher) {
        // onPrepare is called here directly, before the task is queued, rather than from the
        // Task's own onPrepare.
        if (listener != null)
            listener.onPrepare();
        Invoker.invoke(new Task<Void, AccountDetail>() {
            @Override
            public AccountDetail operate(Void... params) throws Exception {
                AccountDetail accountRequest = accountDetail;
                IAMAService service = ServiceFactory.get(IAMAService.class);
                AccountDetail account = service.saveAccount(accountId, accountRequest);
                return account;
            }

            @Override
            public void updateUI(AccountDetail accountDetailResponse) {
                if (listener != null) {
                    // Success means the errors object is missing, its items list is missing, or
                    // that list is empty. For example, items [] and an absent errors object both
                    // count as success.
                    if(accountDetailResponse.getErrors() == null || accountDetailResponse.getErrors().getItems() == null || accountDetailResponse.getErrors().getItems().size() == 0) {
                        listener.onResponse(accountDetailResponse);
                    } else {
                        // show first error
                        String errorKey = accountDetailResponse.getErrors().getItems().get(0).getName();
                        String message = accountDetailResponse.getErrors().getItems().get(0).getValue();
                        if(errorKey.equalsIgnoreCase("duplicateemail")){
                            message = "Duplicate Email address!";
                        }
                        // an empty message is not reported
                        if (!TextUtils.isEmpty(message)){
                            listener.onError(message);
                        }
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Creates a member by calling updateMember with id -1. A returned id of 0 is treated as
     * rejection; any other id is taken as the new member's id.
     */
    public static void addNewMember(Member newMember, final BaseDataManager.DataManagerListener<Member> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();
        Invoker.invoke(new Task<Void, MemberEditResponse>() {
            @Override
            public MemberEditResponse operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                MemberDetail memberRequest = newMember.getDataViewAMAInfo();
                return service.updateMember(-1L, memberRequest);
            }

            @Override
            public void updateUI(MemberEditResponse memberEditResponse) {
                LogUtils.i("OnDeck-addNewMember successful");
                // On id 0 the message is the first key of the first error object. For example,
                // errors [{"duplicateemail":...}] gives "Duplicate Email address!" and
                // [{"dob":...}] gives "dob". When errors is absent, not an array, or empty, the
                // listener gets an empty message.
                if (memberEditResponse.getId() == 0) {
                    if (listener != null) {
                        String msg = "";
                        if(memberEditResponse.getErrors() != null && memberEditResponse.getErrors().isJsonArray()) {
                            if (((JsonArray) memberEditResponse.getErrors()).size() > 0) {
                                try {
                                    JSONObject element = new JSONObject(((JsonArray) memberEditResponse.getErrors()).get(0).toString());
                                    Iterator<String> iter = element.keys();
                                    if (iter.hasNext()) {
                                        String key = iter.next();
                                        msg = key.equalsIgnoreCase("duplicateemail") ? "Duplicate Email address!" : key;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        listener.onError(msg);
                    }
                    return;
                }
                // The analytics action is recorded only for a created member, after the rejection
                // path has already returned.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Members", "create");
                // The server's id is written into the caller's Member object before the listener
                // runs, so the caller's reference now identifies the saved member.
                newMember.setId(memberEditResponse.getId());
                if(listener != null){
                    listener.onResponse(memberEditResponse);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Updates an existing member. Errors can arrive as a JSON array or as an object holding an
     * "items" array, and only the first entry of either form becomes the message.
     */
    public static void editMember(Member member, final BaseDataManager.DataManagerListener<Member> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();
        Invoker.invoke(new Task<Void, MemberEditResponse>() {
            @Override
            public MemberEditResponse operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                MemberDetail memberRequest = member.getDataViewAMAInfo();
                return service.updateMember(member.getId(), memberRequest);
            }

            @Override
            public void updateUI(MemberEditResponse memberEditResponse) {
                LogUtils.i("OnDeck-editMember successful");
                if (listener != null) {
                    String errorMessage = null;
                    if(memberEditResponse.getErrors() != null && memberEditResponse.getErrors().isJsonArray() &&  ((JsonArray) memberEditResponse.getErrors()).size() > 0){
                            errorMessage = ((JsonArray) memberEditResponse.getErrors()).get(0).toString();
                    } else if(memberEditResponse.getErrors() != null && memberEditResponse.getErrors().isJsonObject()) {
                        JsonElement errorJsonObject = memberEditResponse.getErrors().getAsJsonObject().get("items");
                        if(errorJsonObject != null && errorJsonObject.isJsonArray()){
                            JsonArray errorArray = (JsonArray) errorJsonObject;
                            if(errorArray.size() > 0){
                                errorMessage = errorArray.get(0).toString();
                            }
                        }
                    }

                    // The first error entry is parsed again with org.json. A "value" field is used
                    // if present; otherwise the first key is used, mapped to the duplicate-email
                    // text or to that key's own string. Example: {"name":"dob","value":"Invalid
                    // date"} gives "Invalid date", and {"phone":"Too long"} gives "Too long". An
                    // empty result becomes "Unknown reason".
                    if(!TextUtils.isEmpty(errorMessage)){
                        try {
                            JSONObject jsonError = new JSONObject(errorMessage);
                            String msg = "";
                            if(jsonError.has("value")){
                                msg = jsonError.getString("value");
                            } else {
                                Iterator<String> iter = jsonError.keys();
                                if (iter.hasNext()) {
                                    String key = iter.next();
                                    msg = key.equalsIgnoreCase("duplicateemail") ? "Duplicate Email address!" : jsonError.getString(key);
                                }
                            }
                            if (TextUtils.isEmpty(msg)) {
                                msg = "Unknown reason";
                            }
                            listener.onError(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onError(e.getMessage());
                        }
                    } else {
                        listener.onResponse(memberEditResponse);
                    }
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes accounts by id string in one request. The analytics action with the id count is
     * recorded before success is checked and even without a listener. No local account cache is
     * changed.
     */
    public static void deleteAccounts(final List<String> ids, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("ids", ids.toArray(new String[0]));
                IUserService service = ServiceFactory.get(IUserService.class);
                Response response = service.deleteAccounts(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {
                LogUtils.i("OnDeck-deleteAccount successful");
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Accounts", "delete", "", ids.size());
                if(listener == null){
                    return;
                }
                if (response.getSuccessful()) {
                    listener.onResponse("");
                } else {
                    listener.onError(response.getErrorMessage());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * List.remove drops the first cached element that equals a USASMember carrying only this id,
     * so whether anything matches depends on how USASMember.equals is defined. An empty or null
     * cache is left alone.
     */
    private static void deleteMemberById(int memberId) {
        DataViewMemberInfo mockMember = new DataViewMemberInfo();
        mockMember.setId(memberId);
        List<USASMember> cachedUSASMembers = UserDataManager.cachedUSASMembers;
        if(cachedUSASMembers != null && cachedUSASMembers.size() > 0){
            USASMember mockUsasMember = new USASMember();
            mockUsasMember.setId(memberId);
            cachedUSASMembers.remove(mockUsasMember);
        }
    }

    /**
     * Deletes members on the server. Only after reported success is each id removed from
     * cachedUSASMembers, so ids must be numeric strings because they are parsed with
     * Integer.parseInt.
     */
    public static void deleteMembers(final List<String> ids, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("ids", ids.toArray(new String[0]));
                IUserService service = ServiceFactory.get(IUserService.class);
                Response response = service.deleteMembers(param);
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {

                LogUtils.i("OnDeck-deleteMember successful");
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Members", "delete", "", ids.size());
                // The cache cleanup below is skipped when no listener is given, because this
                // return comes first.
                if(listener == null){
                    return;
                }
                if (response.getSuccessful()) {
                    for(String memberId : ids){
                        deleteMemberById(Integer.parseInt(memberId));
                    }
                    listener.onResponse("");
                } else {
                    listener.onError(response.getErrorMessage());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * A member with id 0 returns at once without any listener call, not even onPrepare, and
     * nothing is requested.
     */
    public static void getMemberDetail(final Member member, final BaseDataManager.DataManagerListener<MemberDetail> listener, IProgressWatcher progressWatcher) {
        if (member.getId() == 0)
            return;
        if (listener != null)
            listener.onPrepare();
        Invoker.invoke(new Task<Void, MemberDetail>() {
            @Override
            public MemberDetail operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                MemberDetail memberInfo = service.getMemberById(member.getId());
                return memberInfo;
            }

            @Override
            public void updateUI(MemberDetail memberInfo) {
                // updateJoinedIDList is applied to the server result before the listener sees it.
                memberInfo.updateJoinedIDList();
                if (listener != null)
                    listener.onResponse(memberInfo);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends accountID and newpassword to the user service. Any Response that comes back,
     * successful or not, goes to onResponse, so callers must check its fields themselves.
     */
    public static void resetPassword(final int accountId, final String password, final BaseDataManager.DataManagerListener<com.elrafen.ondeck.dataservices.responses.Response> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, com.elrafen.ondeck.dataservices.responses.Response>() {
            @Override
            public com.elrafen.ondeck.dataservices.responses.Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("accountID", accountId);
                param.put("newpassword", password);
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.resetPassword(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(com.elrafen.ondeck.dataservices.responses.Response response) {
                if (listener == null) return;
                listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Builds a fixed-width piece of a swimmer id. Spaces are removed, then the text is cut to
     * length and padded with pad. Example: ("Al Li", 4, '*') gives "AlLi" and ("Bo", 3, '*') gives
     * "Bo*". A null or empty part gives only pad characters.
     */
    private static String getSwimmerIDToken(String part, int length, char pad) {
        String value = TextUtils.isEmpty(part) ? "" : part;
        value = value.replace(" ", "");
        StringBuilder sb = new StringBuilder(length);
        int firstNameLen = Math.min(length, value.length());
        for (int i = 0; i < firstNameLen; i++) {
            sb.append(value.charAt(i));
        }
        for (int i = firstNameLen; i < length; i++) {
            sb.append(pad);
        }
        return sb.toString();
    }

    /**
     * Builds a 14-character id: six digits of date of birth as MMddyy, 3 characters of first name,
     * 1 of middle name and 4 of last name, all upper-cased. For first name "Ann", no middle name
     * and last name "Lee", the date digits are followed by "ANN*LEE*". A null member or null
     * detail info gives "".
     */
    public static String genSwimmerID(Member member) {
        MemberDetail memberDetail = member == null ? null : member.getMemberDetailInfo();
        if (memberDetail == null)
            return "";
        StringBuilder builder = new StringBuilder();
        builder.append(FastDateFormat.getInstance("MMddyy").format(member.getDateOfBirth()));
        builder.append(getSwimmerIDToken(member.getFirstName(), 3, '*'));
        builder.append(getSwimmerIDToken(memberDetail.getMiddleName(), 1, '*'));
        builder.append(getSwimmerIDToken(member.getLastName(), 4, '*'));
        return builder.toString().toUpperCase();
    }

    /**
     * Asks the server to rebuild ids for these members and turns the returned map's string keys
     * into Integers. Keys that fail to parse are dropped: {"12":"A","x":"B"} gives {12:"A"}. A
     * null response or null member map gives onResponse(null). A non-empty errors list reports
     * only its first entry.
     */
    public static void buildSwimmerId(List<String> physicalIds, final BaseDataManager.DataManagerListener<Map<Integer, String>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, SwimmerRebuildResponse>() {
            @Override
            public SwimmerRebuildResponse operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("ids", physicalIds.toArray(new String[0]));
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.rebuildMemberId(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(SwimmerRebuildResponse response) {
                if (listener != null) {
                    if(response != null && response.getErrors() != null && response.getErrors().size() > 0){
                        listener.onError(response.getErrors().get(0));
                        return;
                    }
                    Map<String, String> physicalRemaps = response == null ? null : response.getMembers();
                    Map<Integer, String> data = null;
                    if (physicalRemaps != null) {
                        data = new HashMap<>(physicalRemaps.size());
                        Integer id = null;
                        for (Map.Entry<String, String> remap : physicalRemaps.entrySet()) {
                            id = null;
                            try {
                                id = Integer.parseInt(remap.getKey());
                            } catch (Exception e) {
                            }
                            if (id != null)
                                data.put(id, remap.getValue());
                        }
                    }
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Asks the server to merge oldId into newId. The Response goes to onResponse as is, and every
     * failure gets the same fixed message instead of the exception's text.
     */
    public static void mergeMemberSwimmerId(String oldId, String newId, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("oldId", oldId);
                param.put("newId", newId);
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.mergeMemberIds(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError("Merge swimmer ID has failed!");
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Deletes the member's avatar and passes the server Response through unchanged.
     */
    public static void deleteMemberAvatar(final int memberId, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.deleteMemberAvatar(memberId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Requests the registration package for the chosen members and year. The requested year is set
     * on the returned package before the listener gets it, and every failure reports one fixed
     * message.
     */
    public static void generateUSASMemberPackage(final int year,
                                                 List<String> physicalIds, final BaseDataManager.DataManagerListener<USASRegPackage> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, USASRegPackage>() {
            @Override
            public USASRegPackage operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                param.put("ids", physicalIds.toArray(new String[0]));

                IUserService service = ServiceFactory.get(IUserService.class);
                return service.generateRegistrationPackage(year, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(USASRegPackage pkg) {
                pkg.setYear(year);
                if (listener != null) listener.onResponse(pkg);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError("Generate USA Swimming Member Package has failed!");
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the form wrapped as a JSON string entity. The request's member ids, year, fees and
     * mailing fields are then copied onto the returned form, so the result holds both the server
     * output and the caller's choices.
     */
    public static void generateUSASMemberForm(final USASRegForm regForm, final BaseDataManager.DataManagerListener<USASRegForm> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, USASRegForm>() {
            @Override
            public USASRegForm operate(Void... params) throws Exception {
                JSONStringParam param = new JSONStringParam(new PostEntities.USASRegForm(regForm));
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.generateUSASMemberForm(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(USASRegForm form) {
                form.setMemberIds(regForm.getMemberIds());
                form.setYear(regForm.getYear());
                form.setLscFee(regForm.getLscFee());
                form.setMailAndSendTo(regForm.getMailAndSendTo());
                form.setPayableTo(regForm.getPayableTo());
                form.setUsaFee(regForm.getUsaFee());

                if (listener != null)
                    listener.onResponse(form);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError("Generate USA Swimming Form has failed!");
                return true;
            }
        }, progressWatcher);
    }

    public static void USASwimmerMultipleEdit(final List<String> physicalIds, final MemberMultiEditInfo detailInfo, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher progressWatcher) {
        // Before the task starts, the registration fee date on detailInfo is converted in place
        // from the "MMM dd, yyyy" pattern to "yyyy-MM-dd". The caller's object is mutated, and an
        // empty date is written back unchanged.
        String regFeeDate = detailInfo.getRegFeeDate();
        if (!TextUtils.isEmpty(regFeeDate)) {
            Date date = Utils.stringToDate(regFeeDate, new String[]{"MMM dd, yyyy"});
            regFeeDate = DateFormatUtils.Companion.dateToStringWithoutRegion(date, "yyyy-MM-dd");
        }
        detailInfo.setRegFeeDate(regFeeDate);
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                // Only the fields that are non-null are put into the request, so a null field is
                // left out entirely, not sent as null.
                param.put("memberIds", physicalIds.toArray(new String[0]));
                if (detailInfo.getDonation() != null)
                    param.put("donation", detailInfo.getDonation());
                if (detailInfo.getNewsletter() != null)
                    param.put("newsletter", detailInfo.getNewsletter());
                if (detailInfo.getFinaOther() != null)
                    param.put("otherfina", detailInfo.getFinaOther());
                if (detailInfo.getFinaRepresented() != null)
                    param.put("repfina", detailInfo.getFinaRepresented());
                if (detailInfo.getCitizen() != null)
                    param.put("uscitizen", detailInfo.getCitizen());
                if (detailInfo.getYearOfGraduation() != null)
                    param.put("hsgrad", detailInfo.getYearOfGraduation());
                if (detailInfo.getRegStatusId() != null)
                    param.put("regstatus", detailInfo.getRegStatusId());
                if (detailInfo.getSeason() != null)
                    param.put("season", detailInfo.getSeason());
                if (detailInfo.getRegFeeDate() != null)
                    param.put("lastconfirmeddate", detailInfo.getRegFeeDate());
                if (detailInfo.getDisability() != null)
                    param.put("disabilities", detailInfo.getDisability());
                if (detailInfo.getEthnicity() != null)
                    param.put("ethnicities", detailInfo.getEthnicity());
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.usasMemberMultipleEdit(param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {
                // After the call returns, the same values are copied onto matching cached USAS
                // members, so the cached list reflects the edit without a reload. The ids are
                // parsed as integers here.
                for(String memberId : physicalIds){
                    setUSASMemberDetailInfo(Integer.parseInt(memberId), detailInfo);
                }
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Applies one MemberEditProperty to many members through IAMAService. The call returns Void,
     * so onResponse always receives null.
     */
    public static void membersMultipleEdit(final List<Long> memberIDs, final MemberEditProperty param, final BaseDataManager.DataManagerListener<Void> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {

                IAMAService service = ServiceFactory.get(IAMAService.class);
                return service.multiEditMembers(memberIDs, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Void response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Only non-null properties go into the request. For example, a null adminTypeID with
     * accountStatusID set sends just accountStatusID, plus the account ids passed separately.
     */
    public static void accountsMultipleEdit(final List<String> accountIDs, final Integer accountStatusID, final Integer adminTypeID, final Boolean isHideFromMemberSearch, final BaseDataManager.DataManagerListener<Response> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                UserParam param = new UserParam();
                if (adminTypeID != null)
                    param.put("adminTypeID", adminTypeID);
                if (accountStatusID != null)
                    param.put("accountStatusID", accountStatusID);
                if (isHideFromMemberSearch != null)
                    param.put("isHideFromMemberSearch", isHideFromMemberSearch);
                IAMAService service = ServiceFactory.get(IAMAService.class);
                return service.multiEditAccounts(accountIDs, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(Response response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads every swim team. The list is stored in CacheDataManager only when a listener is given,
     * because updateUI returns before the cache step without one.
     */
    public static void getAllSwimTeams(final BaseDataManager.DataManagerListener<List<Team>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<Team>>() {
            @Override
            public List<Team> operate(Void... params) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.getAllSwimTeams();
            }

            @Override
            public void updateUI(List<Team> teams) {
                if (listener == null) return;
                if (teams != null) {
                    CacheDataManager.setSwimTeams(teams);
                    listener.onResponse(teams);
                } else {
                    listener.onError("No swim team found!");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }
        }, progressWatcher);
    }

    /**
     * Sorts in place by list full name, lower-cased in the default locale so letter case does not
     * affect the order. descending swaps the two operands.
     */
    public static void sortMembersByName(List<Member> members, boolean descending) {
        Collections.sort(members, (o1, o2) -> {
            if (descending) {
                return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
            } else {
                return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
            }
        });
    }

    /**
     * Same case-insensitive in-place sort as sortMembersByName, applied to accounts.
     */
    public static void sortAccountsByName(List<Account> accounts, boolean descending) {
        Collections.sort(accounts, (o1, o2) -> {
            if (descending) {
                return o2.getFullNameInList().toLowerCase().compareTo(o1.getFullNameInList().toLowerCase());
            } else {
                return o1.getFullNameInList().toLowerCase().compareTo(o2.getFullNameInList().toLowerCase());
            }
        });
    }

    /**
     * The server answers with a status string. Only "1" counts as sent; any other value, including
     * null, reports "Failed".
     */
    public static void sendEmailLoginInstruction(final int accountId, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();

        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                List<Integer> ids = new ArrayList<>();
                ids.add(accountId);
                IUserService service = ServiceFactory.get(IUserService.class);
                UserParam param = new UserParam();
                param.put("ids", ids.toArray(new Integer[0]));
                return service.sendEmailLoginInstruction(param);
            }

            @Override
            public void updateUI(String status) {
                if (listener == null) return;
                if ("1".equals(status)) {
                    listener.onResponse("Email sent");
                } else {
                    listener.onError("Failed");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Runs two chained tasks: the OMR connection check, then the options load, which receives the
     * check's answer. The loaded options go to CacheDataManager and an EBSignal event, not to
     * onResponse; the listener gets only onPrepare and errors.
     */
    public static void getTeamOptions(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();
        checkIsOMRConnectedForMyTeam(listener, progressWatcher);
    }

    private static void checkIsOMRConnectedForMyTeam(final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher){
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public Boolean operate(Void... params) throws Exception {
                IUSASOMRService iusasommrService = ServiceFactory.get(IUSASOMRService.class);
                return iusasommrService.isOMRConnectedForMyTeam();
            }

            @Override
            public void updateUI(Boolean isConnected) {
                // The check's Boolean, which may be null, is passed on to the options load.
                getTeamOptions(isConnected, listener, progressWatcher);
            }

            // A failed check still loads the options, passing null for the connection state, which
            // the options load then stores as false.
            @Override
            public boolean handleErrorInUI(Throwable e) {
                getTeamOptions(null, listener, progressWatcher);
                return false;
            }
        }, progressWatcher);
    }

    private static void getTeamOptions(final Boolean isOMRConnectedForMyTeam, final BaseDataManager.DataManagerListener<TeamOptions> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, TeamOptions>() {
            @Override
            public TeamOptions operate(Void... params) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.getTeamOptions();
            }

            @Override
            public void updateUI(TeamOptions options) {
                // A null connection state becomes false. For example, a failed check leads to
                // setConnectedOMR(false).
                options.setConnectedOMR(isOMRConnectedForMyTeam != null ? isOMRConnectedForMyTeam : false);
                CacheDataManager.setTeamOptions(options);
                CoreAppService.getInstance().postEvent(new EBSignal());
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The endpoint is chosen with instanceof Account. Accounts use the account endpoint with the
     * signature, and any other Person is treated as a member, whose request carries only memberID.
     */
    public static void sendSMSVerificationCode(final Person person, final String signature, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                String response = null;
                UserParam param = new UserParam();
                IUserService userService = ServiceFactory.get(IUserService.class);
                if (person instanceof Account) {
                    param.put("accountID", person.getId());
                    response = userService.sendAccountSMSVerificationCode(signature, param);
                } else {
                    // member
                    param.put("memberID", person.getId());
                    response = userService.sendMemberSMSVerificationCode(param);
                }
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            // Errors are mapped to key strings. HTTP 403 from a BaseException gives
            // "per_access_denied", and everything else gives "failed_to_edit"; the exception's own
            // text is not passed on.
            @Override
            public boolean handleErrorInUI(Throwable e) {
                String message = "failed_to_edit";
                if(e instanceof BaseException && ((BaseException) e).getHttpCode() == 403){
                    message = "per_access_denied";
                }
                if (listener != null) listener.onError(message);
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Uses the same account/member split as sendSMSVerificationCode, passing the person id and the
     * code. The server's string answer is forwarded unchanged.
     */
    public static void verifySMSCode(final Person person, final String signature, final String verifiedCode, final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public String operate(Void... params) throws Exception {
                String response = null;
                IUserService userService = ServiceFactory.get(IUserService.class);
                if (person instanceof Account) {
                    response = userService.verifyAccountSMSCode(person.getId(), verifiedCode);
                } else {
                    response = userService.verifyMemberSMSCode(person.getId(), verifiedCode);
                }
                return response;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }

            @Override
            public void updateUI(String response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Asks the credentials service to reset the password of loginEmail on the team with this
     * alias, and passes the ForgotPasswordResponse through.
     */
    public static void resetTeamPassword(final String teamAlias, final String loginEmail, final BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ForgotPasswordResponse>() {
            @Override
            public ForgotPasswordResponse operate(Void... params) throws Exception {
                ICredentialsService credentialsService = ServiceFactory.get(ICredentialsService.class);
                UserParam param = new UserParam();
                param.put("loginEmail", loginEmail);

                return credentialsService.resetTeamPassword(teamAlias, param);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(ForgotPasswordResponse response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Records the current login with the user service. Success is reported as "Success", and
     * failure with the response's error message.
     */
    public static void logLastIn(final BaseDataManager.DataManagerListener<String> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();

        Invoker.invoke(new Task<Void, Response>() {
            @Override
            public Response operate(Void... params) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                Response response = service.logLastLogin();
                return response;
            }

            @Override
            public void updateUI(Response response) {
                if (listener == null) return;
                if (response.getSuccessful()) {
                    listener.onResponse("Success");
                } else {
                    listener.onError(response.getErrorMessage());
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Has three exits. Without admin-info permission the listener gets an empty list and nothing
     * is requested. A load-more for an unsaved filter (id <= 0) answers from the cached USAS
     * members. Otherwise the filter, or the default USAS filter when it is null, is converted to
     * JSON and sent.
     */
    public static void filterUSASMembers(final CustomizedFilter customizedFilter, final boolean isLoadingMore, final BaseDataManager.DataManagerListener<List<USASMember>> listener, IProgressWatcher progressWatcher) {
        if (listener != null)
            listener.onPrepare();
        if (!CacheDataManager.isAllowedGettingAdminInfo()) {
            if (listener != null) listener.onResponse(new ArrayList<>());
            return;
        }

        // The cached answer needs a listener; with none, the request below is still made.
        if (isLoadingMore && customizedFilter != null && customizedFilter.getId() <= 0 && listener != null) {
            listener.onResponse(getCachedUSASMembers());
            return;
        }

        // The JSON is built before the task is queued, so edits to the filter object after this
        // call do not change the request.
        final JSONObject params = customizedFilter != null ? buildFilterJSONValue(customizedFilter) : buildFilterJSONValue(CacheDataManager.getDefaultFilter(Constants.FILTER_TYPE.USAS_FILTER));
        Invoker.invoke(new Task<Void, List<USASMember>>() {
            @Override
            public List<USASMember> operate(Void... taskParams) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.filterUSASMembers(new FilterParam(params));
            }

            @Override
            public void updateUI(List<USASMember> result) {

                // Orders by last name, then first name, both compared in reverse (Z to A). The
                // first-name tie-break applies when last names are equal, case aside, as the
                // last-name order compares them.
                Collections.sort(result, (u1, u2) -> {
                    if (u2.getLastName().equalsIgnoreCase(u1.getLastName())) {
                        return u2.getFirstName().compareToIgnoreCase(u1.getFirstName());
                    } else {
                        return u2.getLastName().compareToIgnoreCase(u1.getLastName());
                    }
                });
                // Only a null or unsaved filter (id <= 0) refreshes cachedUSASMembers, so a saved
                // filter's result never replaces what load-more reads.
                if (customizedFilter == null || customizedFilter.getId() <= 0)
                    cachedUSASMembers = result;

                if (listener != null)
                    listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

        }, progressWatcher);
    }

    /**
     * Lets callers set or reset the flag that getAllMembers sets after its load.
     */
    public static void setIsFinishLoadedMembers(boolean isFinishLoadedMembers) {
        UserDataManager.isFinishLoadedMembers = isFinishLoadedMembers;
    }

    /**
     * A USA Swimming registration counts as active for one year from the day it was last generated
     * (dt_last_reg_gen, a date or an ISO date-time). No or an unreadable date: not active.
     */
    public static boolean isUSASActiveMember(String lastRegGeneratedDate) {
        Date generated = Utils.stringBirthdayToDate(lastRegGeneratedDate);
        if (generated == null) return false;
        // The boundary is Utils.getBeginOfDay of the moment one year back, and !before means a
        // date equal to that boundary still counts as active.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        return !generated.before(Utils.getBeginOfDay(yearAgo.getTime()));
    }

    /**
     * Turns each non-empty filter category into one JSON entry keyed by the category alias.
     * Integer ranges become {"from","to"}, the inactiveDate category becomes
     * {"fromDate","toDate"}, and other categories become arrays of option values. includeDeleted
     * [0] is added unless a category supplied it, and an otherwise empty result also gets
     * accountStatus [20].
     */
    public static JSONObject buildFilterJSONValue(CustomizedFilter customizedFilter) {
        JSONObject jsonObject = new JSONObject();
        if (customizedFilter != null) {
            try {
                for (Map.Entry<FilterCategory, List<FilterOption>> items : customizedFilter.getFilters().entrySet()) {
                    if (items.getValue().size() == 0) {
                        continue;
                    }
                    if (items.getKey().isIntegerRangeFilterCategory()) {
                        List<FilterOption> supportOpts = items.getValue();
                        JSONObject rangeObj = new JSONObject();
                        // Only the first option of a range category is read, and it must be an
                        // IntegerRange for this cast to hold.
                        IntegerRange range = (IntegerRange) supportOpts.get(0);
                        // Negative bounds are treated as unset and left out, and to is capped at
                        // 150. Example: from 8 and to 200 give {"from":8,"to":150}; from -1 and to
                        // 12 give {"to":12}.
                        if (range.getFrom() >= 0) {
                            rangeObj.put("from", range.getFrom());
                        }
                        if (range.getTo() >= 0) {
                            int to = range.getTo() > 150 ? 150 : range.getTo();
                            rangeObj.put("to", to);
                        }
                        jsonObject.put(items.getKey().getAlias(), rangeObj);
                        continue;

                    } else if (items.getKey().getAlias().equalsIgnoreCase("inactiveDate")) {
                        List<FilterOption> supportOpts = items.getValue();
                        JSONObject rangeObj = new JSONObject();
                        // The date category's first option must be a DateRange. A null bound is
                        // left out, so an open-ended range sends only one key.
                        DateRange range = (DateRange) supportOpts.get(0);
                        if (range.getFrom() != null)
                            rangeObj.put("fromDate", Utils.dateToShortDateSlashString(range.getFrom(), false));
                        if (range.getTo() != null)
                            rangeObj.put("toDate", Utils.dateToShortDateSlashString(range.getTo(), false));
                        jsonObject.put(items.getKey().getAlias(), rangeObj);
                        continue;
                    } else if (items.getValue().size() == 2 && (items.getValue().get(0) instanceof YesNo || items.getValue().get(0) instanceof IGender)) {
                        // both yes/no or gender options selected: no filtering
                        continue;
                    }

                    // Example: a category holding three options gives a three-element array of
                    // their getOptionValue results, in list order.
                    JSONArray array = new JSONArray();
                    for (int optionIndex = 0; optionIndex < items.getValue().size(); optionIndex++) {
                        array.put(items.getValue().get(optionIndex).getOptionValue());
                    }
                    jsonObject.put(items.getKey().getAlias(), array);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Example: a null filter, or one whose categories are all empty, gives
        // {"includeDeleted":[0],"accountStatus":[20]}. A filter with any entry but no
        // includeDeleted category gets only includeDeleted [0] added.
        if (jsonObject.length() == 0) { // empty customized filter or all data
            JSONArray array = new JSONArray();
            array.put(0);
            try {
                jsonObject.put("includeDeleted", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray activeArray = new JSONArray();
            activeArray.put(20);
            try {
                jsonObject.put("accountStatus", activeArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!jsonObject.has("includeDeleted")) {
            JSONArray array = new JSONArray();
            array.put(0);
            try {
                jsonObject.put("includeDeleted", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    /**
     * Sends an Android broadcast restricted to this app's package, with action
     * "com.ondeck.dataLoadingAction" and extras code and message. It also posts an EventBus
     * MessageEvent with the same code, so receivers of either kind hear it.
     */
    private static void sendBroadcast(String action, String message) {
        Intent intent = new Intent();
        intent.putExtra("code", action);
        intent.putExtra("message", message);
        intent.setAction("com.ondeck.dataLoadingAction");
        intent.setPackage(CoreAppService.getInstance().getPackageName());
        CoreAppService.getInstance().getApplicationContext().sendBroadcast(intent);
        EventBus.getDefault().post(new MessageEvent(action));
    }

    /**
     * Cached canned messages. It is null until the first successful load, then kept in step by
     * addCannedMessage, editCannedMessage and removeCannedMessage.
     */
    private static List<CannedMessage> cannedMessageList;
    public static void getListCannedMessage(final BaseDataManager.DataManagerListener<List<CannedMessage>> listener, IProgressWatcher watcher){
        // A non-empty cache answers at once, without onPrepare or a request. An empty cached list
        // causes a reload, so a team with no messages asks the server on every call.
        if (cannedMessageList != null && cannedMessageList.size() != 0) {
            if (listener != null) listener.onResponse(cannedMessageList);
            return;
        }
        Invoker.invoke(new Task<Void, List<CannedMessage>>() {
            @Override
            public List<CannedMessage> operate(Void... params) throws Exception {
                IUserService iUserService = ServiceFactory.get(IUserService.class);
                return iUserService.getListCannedMessage();
            }

            @Override
            public void updateUI(List<CannedMessage> cannedMessages) {
                // The cache is a new list, so adding to or removing from the list the listener
                // received does not change the cache, although the message objects are shared.
                cannedMessageList = new ArrayList<>(cannedMessages);
                if (listener != null) listener.onResponse(cannedMessages);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    public static void createCannedMessage(final String message, final BaseDataManager.DataManagerListener<CannedMessage> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, CannedMessage>() {
            @Override
            public CannedMessage operate(Void... params) throws Exception {
                CannedMessage cannedMessage = new CannedMessage();
                cannedMessage.setMessage(message);
                IUserService iUserService = ServiceFactory.get(IUserService.class);
                return iUserService.createCannedMessage(cannedMessage);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                // A null result goes through handleErrorInUI, so the listener sees onError with
                // "CannedMessage null" and the cache is not touched.
                if(cannedMessages != null){
                    addCannedMessage(cannedMessages);
                    if (listener != null) listener.onResponse(cannedMessages);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    public static void updateCannedMessage(final int id, final String message, final BaseDataManager.DataManagerListener<CannedMessage> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, CannedMessage>() {
            @Override
            public CannedMessage operate(Void... params) throws Exception {
                CannedMessage cannedMessage = new CannedMessage();
                cannedMessage.setId(id);
                cannedMessage.setMessage(message);
                IUserService iUserService = ServiceFactory.get(IUserService.class);
                // The id is sent both in the path argument and on the body object. The server's
                // returned message is what updates the cache.
                return iUserService.updateCannedMessage(id, cannedMessage);
            }

            @Override
            public void updateUI(CannedMessage cannedMessages) {
                if(cannedMessages != null){
                    editCannedMessage(cannedMessages);
                    if (listener != null) listener.onResponse(cannedMessages);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * The ids come as varargs. The server returns the ids it actually deleted, and only those are
     * removed from the cache. An empty deleted list is reported as "CannedMessage delete error".
     */
    public static void deleteCannedMessage(final BaseDataManager.DataManagerListener<CannedMessageDelete> listener, IProgressWatcher watcher, int... ids){
        Invoker.invoke(new Task<Void, CannedMessageDelete>() {
            @Override
            public CannedMessageDelete operate(Void... params) throws Exception {
                ArrayList<Integer> listIds = new ArrayList<>();
                for(int idDelete: ids){
                    listIds.add(idDelete);
                }
                IUserService iUserService = ServiceFactory.get(IUserService.class);
                return iUserService.deleteCannedMessage(listIds);
            }

            @Override
            public void updateUI(CannedMessageDelete cannedMessages) {
                if(cannedMessages != null){
                    if(cannedMessages.getListDelete() != null && cannedMessages.getListDelete().size()>0){
                        removeCannedMessage(cannedMessages.getListDelete());
                        if (listener != null) listener.onResponse(cannedMessages);
                    } else {
                        handleErrorInUI(new Throwable("CannedMessage delete error"));
                    }
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Appends only when the cache exists; before the first load, the new message is not cached
     * here.
     */
    public static void addCannedMessage(CannedMessage cannedMessage){
        if(cannedMessageList != null){
            cannedMessageList.add(cannedMessage);
        }
    }

    /**
     * Matches by id, copies only the message text onto the cached object, and stops at the first
     * match.
     */
    public static void editCannedMessage(CannedMessage cannedMessage){
        if(cannedMessageList != null){
            for(CannedMessage cannedMessageCan : cannedMessageList){
                if(cannedMessage.getId() == cannedMessageCan.getId()){
                    cannedMessageCan.setMessage(cannedMessage.getMessage());
                    break;
                }
            }
        }
    }

    /**
     * For each id, the first cached message with that id is removed. The break right after remove
     * stops the for-each before its iterator is used on the changed list, which would otherwise
     * throw ConcurrentModificationException.
     */
    public static void removeCannedMessage(ArrayList<Integer> id){
        if(cannedMessageList != null){
            for(int idDelete : id){
                for(CannedMessage cannedMessageCan : cannedMessageList){
                    if(idDelete == cannedMessageCan.getId()){
                        cannedMessageList.remove(cannedMessageCan);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Empties the cache but keeps the list object, so getListCannedMessage sees it as empty and
     * reloads.
     */
    public static void clearListCannedMessage(){
        if(cannedMessageList != null){
            cannedMessageList.clear();
        }
    }

    /**
     * amaConfigs stays null until the next onClientModuleDataLoaded builds it again.
     */
    public static void clearConfigs() {
        amaConfigs = null;
    }

    /**
     * Unlike most operations here, the listener is required: it is called without a null check on
     * success, on error and on cancellation. A null result becomes the "Response Error." error,
     * and a cancelled task reports "Request Canceled".
     */
    public static void getNotificationSettings(final BaseDataManager.DataManagerListener<NotificationSetting> dataManagerListener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NotificationSetting>() {
            @Override
            public NotificationSetting operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                return service.getNotificationSettings();
            }

            @Override
            public void updateUI(NotificationSetting notificationSetting) {
                if(notificationSetting != null){
                    dataManagerListener.onResponse(notificationSetting);
                } else {
                    handleErrorInUI(new Throwable("Response Error."));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                dataManagerListener.onError(e.getMessage());
                // The return value is left to the Task base class instead of a fixed value.
                return super.handleErrorInUI(e);
            }

            @Override
            protected void onTaskCanceled() {
                dataManagerListener.onError("Request Canceled");
            }

        }, progressWatcher);
    }

    /**
     * Sends the settings and passes on the object the server returns. The listener rules are the
     * same as in getNotificationSettings.
     */
    public static void setNotificationSettings(NotificationSetting notificationSetting, final BaseDataManager.DataManagerListener<NotificationSetting> dataManagerListener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NotificationSetting>() {
            @Override
            public NotificationSetting operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                return service.setNotificationSettings(notificationSetting);
            }

            @Override
            public void updateUI(NotificationSetting notificationSetting) {
                if(notificationSetting != null){
                    dataManagerListener.onResponse(notificationSetting);
                } else {
                    handleErrorInUI(new Throwable("Response Error."));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                dataManagerListener.onError(e.getMessage());
                return super.handleErrorInUI(e);
            }

            @Override
            protected void onTaskCanceled() {
                dataManagerListener.onError("Request Canceled");
            }

        }, progressWatcher);
    }

    /**
     * The listener is required here as well. Success, with its isSuccessful value, and failure are
     * both logged under the "contactus/submit/" tag before the listener is called.
     */
    public static void submitContactUs(ContactUs contactUs, final BaseDataManager.DataManagerListener<ResponseContactUs> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ResponseContactUs>() {
            @Override
            public ResponseContactUs operate(Void... params) throws Exception {
                IOptionService service = ServiceFactory.get(IOptionService.class);
                return service.submitContactUs(contactUs);
            }

            @Override
            public void updateUI(ResponseContactUs response) {
                if(response != null){
                    LogUtils.i("contactus/submit/ : " + response.isSuccessful());
                    listener.onResponse(response);
                } else {
                    handleErrorInUI(new Throwable("contactus/submit/ error"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                LogUtils.i("contactus/submit/ : " + e.getMessage());
                listener.onError(e.getMessage());
                return super.handleErrorInUI(e);
            }
        }, progressWatcher);
    }

    /**
     * Fire-and-forget: there is no listener and the result is ignored. The progress watcher is the
     * current activity's default one, so a current activity must exist when this is called.
     * Accounts send pos as a string with the id; members send only the id.
     */
    public static void sendEmailVerificationCode(String personId, int pos, boolean isMember) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                IUserService userService = ServiceFactory.get(IUserService.class);
                if (isMember) {
                    userService.sendMemberEmailVerificationCode(personId);
                } else {
                    userService.sendAccountEmailVerificationCode(personId, String.valueOf(pos));
                }
                return null;
            }

            @Override
            public void updateUI(Void response) {
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher());
    }


    /**
     * Sends one certification entity per member and copies the four returned certification fields
     * onto the matching member in the logged-in account's member list. The listener receives the
     * caller's members list, not the server entries.
     */
    public static void updateUSASMemberCertifications(List<Member> members, final BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<PostEntities.USASMemberCertification>>() {
            @Override
            public List<PostEntities.USASMemberCertification> operate(Void... params) throws Exception {
                PostEntities.USASMemberCertification[] usasMemberCertifications = new PostEntities.USASMemberCertification[members.size()];
                for (int i = 0; i < members.size(); i++) {
                    usasMemberCertifications[i] = new PostEntities.USASMemberCertification(members.get(i));
                }
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.updateUSASCertification(usasMemberCertifications);
            }

            @Override
            public void updateUI(List<PostEntities.USASMemberCertification> response) {
                if (response != null) {
                    for (PostEntities.USASMemberCertification item : response) {
                        // Returned entries for members not attached to the logged-in account find
                        // no member and are skipped.
                        Member member = getMembersOfLoggedAccount(item.getMemberId());
                        if (member != null) {
                            member.setForwardStartCertDate(item.getForwardStartCertDate());
                            member.setForwardStartCompletedStep(item.getForwardStartCompletedStep());
                            member.setBackwardStartCertDate(item.getBackwardStartCertDate());
                            member.setBackwardStartNoLedgeCertDate(item.getBackwardStartNoLedgeCertDate());
                        }
                    }
                    if (listener != null) listener.onResponse(members);
                } else {
                    handleErrorInUI(new Throwable("CannedMessage null"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /////////////////////////// DATA VIEWS //////////////////////

    public static void getAMASpecification(BaseDataManager.DataManagerListener<DataTableViewSpecification> listener, IProgressWatcher progressWatcher) {
        // Loads the data-table specification of the accounts view through DataViewManager.
        DataViewManager.getSpecification(AMA_ACCOUNTS_SPECID, listener, progressWatcher);
    }

    /**
     * Loads the saved views of the accounts specification only.
     */
    public static void getAllSavedViews(BaseDataManager.DataManagerListener<List<SavedView>> listener, IProgressWatcher progressWatcher) {
        DataViewManager.getAllSavedViewsBySpecification(AMA_ACCOUNTS_SPECID, listener, progressWatcher);
    }

    public static void getDataViewAccounts(SavedView savedView, int pageIndex, int pageSize
            , final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewAccountInfo>> listener
            , IProgressWatcher progressWatcher) {
        // The two ondeck columns are added to the caller's own saved view, so it keeps them after
        // the call. Adding them only when missing prevents duplicate columns on repeated calls.
        if (!savedView.getColumns().contains("ondeckLastIn")) {
            savedView.getColumns().add("ondeckLastIn");
        }
        if (!savedView.getColumns().contains("ondeckInstalled")) {
            savedView.getColumns().add("ondeckInstalled");
        }

        // The wrapper only forwards calls. The extra-result page is handed on as the plain
        // paginated type the caller asked for.
        DataViewManager.getDataList(AMA_ACCOUNTS_SPECID, savedView, pageIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> data) {
                if (listener != null)
                    listener.onResponse(data);
            }

            @Override
            public void onError(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        }, progressWatcher);
    }

    public static PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> getDataViewAccounts(SavedView savedView, int pageIndex, int pageSize) {
        // Synchronous counterpart that calls IDataViewService.list directly on the calling thread.
        // It uses the saved view's own spec id, not AMA_ACCOUNTS_SPECID, and does not add the
        // ondeck columns.
        PaginatedResponse.PaginatedExtraResponse<DataViewAccountInfo, ExtraResult> result = ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(), pageIndex, pageSize, Arrays.asList(savedView.getSortedBy())
                , savedView.getExcludedFieldNames()
        );
        return result;
    }

    /**
     * Loads one account's detail. A null result becomes "Loading account failed!" through
     * handleErrorInUI.
     */
    public static void getDataViewAccountById(int id, final BaseDataManager.DataManagerListener<AccountDetail> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AccountDetail>() {
            @Override
            public AccountDetail operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                AccountDetail detailInfo = service.getAccountById(id);
                return detailInfo;
            }

            @Override
            public void updateUI(AccountDetail response) {
                if (response != null) {
                    if (listener != null)
                        listener.onResponse(response);
                } else {
                    handleErrorInUI(new Throwable("Loading account failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }
        }, progressWatcher);
    }

    public static void listAllIds(SavedView savedView, final BaseDataManager.DataManagerListener<List<Long>> listener, IProgressWatcher progressWatcher) {
        // Delegates to DataViewManager to fetch every id that matches the saved view's filters.
        DataViewManager.listAllIds(savedView, listener, progressWatcher);
    }

    /**
     * Failures are prefixed with "Cannot get previous cards", and a null list gives that text
     * alone, so both kinds of failure read alike to the listener.
     */
    public static void getSavedCreditCards(final int accountId, final BaseDataManager.DataManagerListener<List<CardInfo>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<CardInfo>>() {
            @Override
            public List<CardInfo> operate(Void... params) throws Exception {
                IUserService service = ServiceFactory.get(IUserService.class);
                return service.getSavedCreditCards(accountId);
            }

            @Override
            public void updateUI(List<CardInfo> cards) {
                if (listener == null)
                    return;

                if (cards != null) {
                    listener.onResponse(cards);
                } else {
                    listener.onError("Cannot get previous cards");
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError("Cannot get previous cards: " + e.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    ////////////// Dataview members
    public static void getDataViewMembers(SavedView savedView, int pageIndex, int pageSize
            , final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberInfo>> listener
            , IProgressWatcher progressWatcher) {
        // The same pass-through as for accounts, using the members specification and leaving the
        // saved view's columns unchanged.
        DataViewManager.getDataList(AMA_MEMBERS_SPECID, savedView, pageIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> data) {
                if (listener != null)
                    listener.onResponse(data);
            }

            @Override
            public void onError(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        }, progressWatcher);
    }

    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> getDataViewMembers(SavedView savedView, int pageIndex, int pageSize) {
        // Synchronous member page from IDataViewService.list, run on the calling thread with the
        // saved view's own spec id.
        PaginatedResponse.PaginatedExtraResponse<DataViewMemberInfo, ExtraResult> data = ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(), pageIndex, pageSize, Arrays.asList(savedView.getSortedBy())
                , savedView.getExcludedFieldNames()
        );
        return data;
    }

    /**
     * Loads the member details of one account. A null result becomes "Loading members failed!"
     * through handleErrorInUI.
     */
    public static void getDataViewMembersByAccountId(int accountId, final BaseDataManager.DataManagerListener<List<MemberDetail>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<MemberDetail>>() {
            @Override
            public List<MemberDetail> operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                return service.getMembersByAccountId(accountId);
            }

            @Override
            public void updateUI(List<MemberDetail> response) {
                if (response != null) {
                    if (listener != null)
                        listener.onResponse(response);
                } else {
                    handleErrorInUI(new Throwable("Loading members failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null)
                    listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }
        }, progressWatcher);
    }

    ////////////// Dataview members-registration
    public static void getDataViewMemberRegistrations(SavedView savedView, int pageIndex, int pageSize
            , final BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>> listener
            , IProgressWatcher progressWatcher) {
        DataViewManager.getDataList(AMA_USAS_SPECID, savedView, pageIndex, pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public void onResponse(PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> data) {
                // Each page's items are decoded with Gson into registration rows and merged into
                // memberRegistrationList before the listener gets the raw page, so
                // getUSASMemberByMemberId can find them.
                List<DataViewMemberRegistration> memberRegistrations = data.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>() {
                }.getType());
                appendCachedDataViewMemberRegistrations(memberRegistrations);
                if (listener != null)
                    listener.onResponse(data);
            }

            @Override
            public void onError(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        }, progressWatcher);
    }

    public static PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> getDataViewMemberRegistrations(SavedView savedView, int pageIndex, int pageSize) {
        PaginatedResponse.PaginatedExtraResponse<DataViewMemberRegistration, ExtraResult> data = ServiceFactory.get(IDataViewService.class).list(savedView.getSpecId(), savedView.getOptimizedFilterMap(), pageIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
        // The synchronous variant merges the decoded rows into the same registration cache before
        // returning, just as the listener variant does.
        List<DataViewMemberRegistration> memberRegistrations = data.getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>() {
        }.getType());
        appendCachedDataViewMemberRegistrations(memberRegistrations);

        return data;
    }

    /**
     * Merges by equals: an equal row is replaced in place, keeping its position, and a new row is
     * appended. Example: a cache of [A1, B] plus the page [A2, C], where A1 equals A2, gives [A2,
     * B, C].
     */
    private static void appendCachedDataViewMemberRegistrations(List<DataViewMemberRegistration> newRegistrations) {
        for (DataViewMemberRegistration item : newRegistrations) {
            int index = memberRegistrationList.indexOf(item);
            if (index >= 0) {
                memberRegistrationList.set(index, item);
            } else {
                memberRegistrationList.add(item);
            }
        }
    }

    /**
     * Linear search by id through the registration rows; returns null when the member has not
     * appeared in any fetched page.
     */
    private static DataViewMemberRegistration getDataViewMemberRegistrationById(int memberId) {
        for (DataViewMemberRegistration memberRegistration : memberRegistrationList) {
            if (memberRegistration.getId() == memberId) {
                return memberRegistration;
            }
        }

        return null;
    }


    /////////////////////////// CLIENTMODULE DATA //////////////////////

    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData clientModuleData) {
        UserDataManager.clientModuleData = clientModuleData;
    }


    /**
     * Data counts as failed when it is null or lacks select options or additional select options,
     * so only complete data is installed. The outcome is posted on EventBus as
     * AMA2_CLIENT_MODULE_DATA_LOADED or AMA2_CLIENT_MODULE_DATA_LOAD_FAILED. The callbacks return
     * null to satisfy the Kotlin function types they implement.
     */
    public static void loadClientModuleData() {
        KApplicationDataManager.Companion.loadAMAClientModuleData(data->{
                    if (data == null || data.getSelectOptions() == null || data.getAdditionalSelectOptions() == null) {
                        EventBus.getDefault().post(new MessageEvent("AMA2_CLIENT_MODULE_DATA_LOAD_FAILED"));
                    } else {
                        UserDataManager.onClientModuleDataLoaded(data);
                        EventBus.getDefault().post(new MessageEvent("AMA2_CLIENT_MODULE_DATA_LOADED"));
                    }
                    return null;
                },
                error -> {
                    EventBus.getDefault().post(new MessageEvent("AMA2_CLIENT_MODULE_DATA_LOAD_FAILED"));
                    return null;
                });
    }

    /**
     * First the data is stored and amaConfigs built. Then the mainset select options are
     * initialised before being handed to CacheDataManager, and the combined options are sorted.
     * Only after that do the three loaded broadcasts go out, so receivers read ready options.
     * Last, the social source and uploader are reset and the loaded filter is overridden for the
     * current activity.
     */
    public static void onClientModuleDataLoaded(ClientModuleData clientModuleData) {
        UserDataManager.clientModuleData = clientModuleData;
        amaConfigs = new AMAConfigs(CoreAppService.getInstance().getApplicationContext(), clientModuleData);
        clientModuleData.getMainsetSelectOptions().init();
        CacheDataManager.setSelectOptions(clientModuleData.getSelectOptions(), clientModuleData.getAdditionalSelectOptions(), clientModuleData.getMainsetSelectOptions());
        CacheDataManager.getSelectOptions().sortFilterOptions();
        ApplicationDataManager.sendAllLocationsLoadedBroadcast();
        ApplicationDataManager.sendAllRostersLoadedBroadcast();
        ApplicationDataManager.sendAllSelectOptionsLoadedBroadcast();

        SocialSourceManager.initialize(null);
        MediaManager.getInstance().invalidateUploader();

        new ConfigFilterOptionHelper(clientModuleData)
                .overrideLoadedFilter(CoreAppService.getInstance().getCurrentActivity());
    }

    /**
     * Makes three service calls in sequence, for the account detail, its members and its
     * custom-field answers, and joins them into one Account. getLoggedAccountById provides the
     * Account for the logged-in account; for any other id an empty one is created. In both cases
     * the Account's detail is then replaced by the one just loaded.
     */
    public static void loadFullAccountDetail(final int accountId, final BaseDataManager.DataManagerListener<Account> listener, @Nullable IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Account>() {
            @Override
            public Account operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                AccountDetail accountDetail = service.getAccountById(accountId);

                Account account2 = getLoggedAccountById(accountId);
                if (account2 == null) {
                    account2 = AMAUtilities.Companion.createEmptyAccount(accountId);
                }
                accountDetail.fullLoaded();
                account2.setDetailInfo(accountDetail);

                List<MemberDetail> memberDetails = service.getMembersByAccountId(accountId);
                // Each MemberDetail is wrapped through Member::create, and the same list is then
                // set on both the Account and its detail, so both hold the same Member objects.
                List<Member> members = com.elrafen.mainset.util.Collections.transfer(memberDetails, Member::create);
                account2.setMemberList(members);
                accountDetail.setMemberList(members);

                List<QuestionAnswerItem> questionGroupItemsOfAccount = AmaCommonManager.INSTANCE.getAccountQuestionsAnswers(accountId);
                accountDetail.setAccountAnswers(questionGroupItemsOfAccount);
                return account2;
            }

            @Override
            public void updateUI(Account accountDetailResponse) {
                if (listener != null) {
                    listener.onResponse(accountDetailResponse);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.onError(e.getLocalizedMessage());
                }
                return false;
            }
        }, progressWatcher);
    }


    /**
     * Reads the account's question answers through AmaCommonManager and passes them through.
     * getDescription supplies the task's loading-message text.
     */
    public static void loadAccountCustomFields(Long accountID, BaseDataManager.DataManagerListener<List<QuestionAnswerItem>> listener, IProgressWatcher watcher){
        Invoker.invoke(new Task<Void, List<QuestionAnswerItem>>() {

            @Override
            public void onPrepare() {
                if (listener != null) listener.onPrepare();
            }

            @Override
            public List<QuestionAnswerItem> operate(Void... params) throws Exception {
                return AmaCommonManager.INSTANCE.getAccountQuestionsAnswers(accountID);
            }

            @Override
            public void updateUI(List<QuestionAnswerItem> detailInfo) {
                if (listener != null) {
                    listener.onResponse(detailInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null){
                    listener.onError(e.getMessage());
                }
                return true;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.message_loading_data);
            }
        }, watcher);
    }

    /**
     * A null member detail is replaced with an empty member from AMAUtilities carrying the id, so
     * a successful call always gives the listener a Member.
     */
    public static void loadMemberDetailInfo(final int memberId, final BaseDataManager.DataManagerListener<Member> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Member>() {
            @Override
            public Member operate(Void... params) throws Exception {
                IAMAService service = ServiceFactory.get(IAMAService.class);
                MemberDetail memberDetail = service.getMemberById(memberId);
                return memberDetail != null ? Member.create(memberDetail) : AMAUtilities.Companion.createEmptyMember(memberId);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Member detailInfo) {
                if(listener != null){
                    listener.onResponse(detailInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if(listener != null){
                    listener.onError(e.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }
    /**
     * Convenience overload without a listener; the load still runs, but its result reaches no one.
     */
    public static void loadMemberDetail(final int memberId, IProgressWatcher watcher) {
        loadMemberDetail(memberId, null, watcher);
    }
    /**
     * Reads a swimmer's detail through the mainset ISwimmerService. Without the standard-info
     * permission, the logged-in account may load only members attached to it; that check is
     * skipped when no current account detail is cached. A refused request reports "Can not get
     * other child info" and makes no call.
     */
    public static void loadMemberDetail(final int memberId, final ApplicationDataManager.ApplicationDataManagerListener<MemberDetail> listener, IProgressWatcher watcher) {
        if (listener != null)
            listener.loadDataOnPrepare();

        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        if (!PermissionHelper.Companion.isAllow("ama_View_Standard_Info")
                && accountDetail != null
                && !accountDetail.isAttachedMember(memberId)) {
            if (listener != null) {
                listener.loadDataOnError("Can not get other child info", "Can not get other child info");
            }
            return;
        }
        Invoker.invoke(new Task<Void, MemberDetail>() {

            @Override
            public MemberDetail operate(Void... params) throws Exception {
                ISwimmerService service = ServiceFactory.get(ISwimmerService.class);
                MemberDetail detailInfo = service.getSwimmerById(memberId);
                return detailInfo;
            }

            @Override
            public void updateUI(MemberDetail result) {
                if (listener != null) {
                    listener.loadDataOnFinish(result);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) {
                    listener.loadDataOnError(e.getLocalizedMessage(), e.getMessage());
                }
                return true;
            }

            @Override
            public String getDescription() {
                return UIHelper.getResourceString(R.string.loading);
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) {
                    listener.loadDataOnPrepare();
                }
            }
        }, watcher);
    }

    /**
     * Set to true by getAllMembers once its load has completed, and also settable through
     * setIsFinishLoadedMembers.
     */
    private static boolean isFinishLoadedMembers = false;
    /**
     * Null means not loaded. It is filled by filterUSASMembers for unsaved filters, by
     * setUSASMembers, or by getCachedUSASMembers as an empty list, and cleanAccountsMembers sets
     * it back to null.
     */
    private static List<USASMember> cachedUSASMembers = null;

    public static void setUSASMembers(List<USASMember> usasMembers) {
        cachedUSASMembers = usasMembers;
    }

    /**
     * Applies multi-edit values to every cached USAS member with this id: to the member itself and
     * to its detail info. A member without detail info is given the MemberDetail built up front
     * from the same values, and that one object is shared if several cached entries have this id.
     */
    public static void setUSASMemberDetailInfo(int physicalId, MemberMultiEditInfo detailInfo) {
        MemberDetail memberDetail = new MemberDetail();
        memberDetail.update(detailInfo);

        if (cachedUSASMembers != null) {
            for (int index = 0; index < cachedUSASMembers.size(); index++) {
                if (cachedUSASMembers.get(index).getId() == physicalId) {
                    cachedUSASMembers.get(index).update(detailInfo);
                    if (cachedUSASMembers.get(index).getMemberDetailInfo() != null) {
                        cachedUSASMembers.get(index).getMemberDetailInfo().update(detailInfo);
                    } else {
                        cachedUSASMembers.get(index).setMemberDetailInfo(memberDetail);
                    }
                }
            }
        }
    }

    /**
     * Registration rows come before cachedUSASMembers, and a DataViewMemberRegistration is
     * returned directly as the USASMember it is assigned to. Returns null when neither source has
     * the id.
     */
    public static USASMember getUSASMemberByMemberId(int memberID) {
        USASMember registration = getDataViewMemberRegistrationById(memberID);
        if (registration != null) {
            return registration;
        }

        if (cachedUSASMembers != null) {
            for (USASMember usasMember : cachedUSASMembers) {
                if (usasMember.getId() == memberID) {
                    return usasMember;
                }
            }
        }

        return null;
    }

    /**
     * Drops the USAS member cache; the next filterUSASMembers or getCachedUSASMembers call starts
     * it again.
     */
    public static void cleanAccountsMembers() {
        cachedUSASMembers = null;
    }

    /**
     * Last result of getAssociatedTeamsOfEmail. It is set to an empty list on failure, so it holds
     * either the latest list or nothing.
     */
    private static List<TeamInfo> ssoTeamList;
    /**
     * Looks up, without authentication, the teams linked to the current logged-in username, taking
     * the TeamInfo out of each response entry.
     */
    public static void getAssociatedTeamsOfEmail(final BaseDataManager.DataManagerListener<List<TeamInfo>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<TeamInfo>>() {
            @Override
            public List<TeamInfo> operate(Void... params) throws Exception {
                INonAuthenticatedService service = ServiceFactory.get(INonAuthenticatedService.class);
                List<TeamInfoListResponse> responses = service.getAssociatedTeamsOfEmail(CacheDataManager.getCurrentLoggedInUsername());
                List<TeamInfo> teamInfoList = new ArrayList<>();
                for (TeamInfoListResponse response : responses) {
                    teamInfoList.add(response.getTeamInfo());
                }
                return teamInfoList;
            }

            @Override
            public void updateUI(List<TeamInfo> teamInfoList) {
                ssoTeamList = new ArrayList<>(teamInfoList);
                if (listener != null) listener.onResponse(teamInfoList);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                ssoTeamList = new ArrayList<>();
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }
        }, watcher);
    }

    public static void sendPasswordResetEmailToAccounts(List<Long> accountIds, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        // Runs as a job request through JobRequestUtils, which gets the service call as a lambda
        // along with the listener and watcher. The ids are sent as a Long array.
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> {
                    IAuthInfoService service = ServiceFactory.get(IAuthInfoService.class);
                    return service.sendPasswordResetEmailToAccounts(accountIds.toArray(new Long[0]));
                },
                listener,
                watcher,
                false
        );
    }

    /**
     * Requests a forgot-password email for this address and team alias, and passes the
     * ForgotPasswordResponse through.
     */
    public static void forgotPassword(final String email, final String teamAlias,
                                      final BaseDataManager.DataManagerListener<ForgotPasswordResponse> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ForgotPasswordResponse>() {
            @Override
            public ForgotPasswordResponse operate(Void... params) throws Exception {
                INonAuthenticatedService service = ServiceFactory.get(INonAuthenticatedService.class);
                return service.forgotPassword(email, teamAlias, teamAlias);
            }

            @Override
            public void updateUI(ForgotPasswordResponse response) {
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                super.onPrepare();
                if (listener != null) listener.onPrepare();
            }
        }, progressWatcher);
    }

    public static void sendEmailLoginInstructionsV2(Long accountId, BaseDataManager.DataManagerListener<String> listener, IProgressWatcher watcher) {
        // A job-request variant of sending login instructions; the single id is wrapped in a
        // one-element Long array for the email service.
        JobRequestUtils.sendJobRequestReceiveStatus(
                () -> {
                    IEmailService service = ServiceFactory.get(IEmailService.class);
                    Long[] accountIds = Arrays.asList(accountId).toArray(new Long[0]);
                    return service.sendLoginInstructionsToAccounts(accountIds);
                },
                listener,
                watcher,
                false
        );
    }

    /**
     * Never null: it starts empty, and getAllAccounts stores an empty list in place of a null
     * response.
     */
    private static List<Account> cachedAccounts = new ArrayList<>();

    /**
     * The team's accounts from the last getAllAccounts call; never null, empty until then.
     */
    @Nonnull
    public static List<Account> getCachedAccounts() {
        return cachedAccounts;
    }

    /**
     * The account with this id among getCachedAccounts (whose entries are the DataViewAccountInfo
     * rows the server listed), or null when it is not cached.
     */
    public static DataViewAccountInfo getCachedAccountById(int accountId) {
        for (Account account : cachedAccounts) {
            if (account instanceof DataViewAccountInfo && account.getId() == accountId) {
                return (DataViewAccountInfo) account;
            }
        }
        return null;
    }

    /**
     * Puts a saved account into the cached accounts, as a list row: it replaces the row with the
     * same id, or is appended. Nothing is done while the cache is not loaded (empty), so that an
     * empty cache still reads as "not loaded" to getAllAccounts' callers.
     */
    public static void updateCachedAccountIfNeed(Account account) {
        if (account == null || cachedAccounts.isEmpty()) return;
        // Accounts that are not list rows are converted, so the cache keeps holding
        // DataViewAccountInfo entries, which getCachedAccountById relies on.
        DataViewAccountInfo row = account instanceof DataViewAccountInfo ? (DataViewAccountInfo) account
                : AMAUtilities.Companion.convertAccountToDataViewAccountInfo(account);
        for (int i = 0; i < cachedAccounts.size(); i++) {
            if (cachedAccounts.get(i).getId() == account.getId()) {
                cachedAccounts.set(i, row);
                return;
            }
        }
        cachedAccounts.add(row);
    }

    /**
     * The cached accounts (getCachedAccounts) that match every non-empty category of the filter;
     * all of them for a null filter.
     */
    public static void filterAccounts(final CustomizedFilter customizedFilter, final BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<Account>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public List<Account> operate(Void... params) throws Exception {
                List<Account> result = new ArrayList<>();
                // A copy is iterated, so changes made to cachedAccounts while this runs do not
                // affect the loop.
                for (Account account : new ArrayList<>(cachedAccounts)) {
                    if (ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, account)) {
                        result.add(account);
                    }
                }
                return result;
            }

            @Override
            public void updateUI(List<Account> result) {
                if (listener != null) listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Loads the simple list of all accounts of the team and caches it for getCachedAccounts. A
     * null response is cached as an empty list, but the listener still receives null.
     */
    public static void getAllAccounts(BaseDataManager.DataManagerListener<List<Account>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<Account>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public List<Account> operate(Void... params) throws Exception {
                PaginatedList<DataViewAccountInfo> result = ServiceFactory.get(IAMAService.class).getSimpleListAllAccountsOfMyTeam();
                // The server rows are copied into a new List<Account>. A null page, or a page with
                // a null result list, gives null.
                return result != null && result.getResult() != null ? new ArrayList<Account>(result.getResult()) : null;
            }

            @Override
            public void updateUI(List<Account> response) {
                cachedAccounts = response != null ? response : new ArrayList<>();
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, watcher);
    }

    /**
     * The team's members cached by the last getAllMembers call; never null.
     */
    @Nonnull
    public static List<Member> getCachedMembers() {
        return CacheDataManager.getMembers();
    }

    public static boolean isFinishLoadedMembers() {
        return isFinishLoadedMembers;
    }

    /**
     * Loads the simple list of all members of the team into CacheDataManager's member cache and
     * marks the members as loaded.
     */
    public static void getAllMembers(BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<Member>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public List<Member> operate(Void... params) throws Exception {
                PaginatedList<DataViewMemberInfo> result = ServiceFactory.get(IAMAService.class).getSimpleListAllMembersOfMyTeam();
                // The rows are copied into a new List<Member>, or null when the page or its result
                // list is missing.
                return result != null && result.getResult() != null ? new ArrayList<Member>(result.getResult()) : null;
            }

            @Override
            public void updateUI(List<Member> response) {
                CacheDataManager.setMembers(response);
                // The loaded flag is set even when the response is null, so it marks a completed
                // load, not a non-empty one.
                isFinishLoadedMembers = true;
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, watcher);
    }

    /**
     * getAllMembers, with the list rows as the server sent them (DataViewMemberInfo).
     */
    @SuppressWarnings("unchecked")
    public static void getMembersForCachingUsage(BaseDataManager.DataManagerListener<List<DataViewMemberInfo>> listener, IProgressWatcher watcher) {
        // A null listener passes null down, so getAllMembers still loads and caches. The unchecked
        // double cast holds because getAllMembers builds the list only from DataViewMemberInfo
        // rows.
        getAllMembers(listener == null ? null : new BaseDataManager.DataManagerListener<List<Member>>() {
            @Override
            public void onPrepare() {
                listener.onPrepare();
            }

            @Override
            public void onResponse(List<Member> members) {
                listener.onResponse((List<DataViewMemberInfo>) (List<?>) members);
            }

            @Override
            public void onError(String message) {
                listener.onError(message);
            }
        }, watcher);
    }

    /**
     * The last staff list loaded by getStaffs; it is empty until a successful load and reset to
     * empty on failure.
     */
    private static List<Staff> staffList = new ArrayList<>();

    public static void getStaffs(BaseDataManager.DataManagerListener<List<Staff>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<Staff>>() {
            @Override
            public void onPrepare() {
                if (listener != null)
                    listener.onPrepare();
            }

            @Override
            public List<Staff> operate(Void... params) throws Exception {
                return ServiceFactory.get(IUserService.class).getStaffs();
            }

            @Override
            public void updateUI(List<Staff> response) {
                staffList = response != null ? response : new ArrayList<>();
                if (listener != null) listener.onResponse(response);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                staffList = new ArrayList<>();
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }
        }, watcher);
    }

    /**
     * Linear search by id over the last staff list loaded; returns null before a successful
     * getStaffs or when the id is absent.
     */
    public static Staff getStaffById(int staffId) {
        for(Staff staff : staffList) {
            if(staff.getId() == staffId) {
                return staff;
            }
        }
        return null;
    }

    /**
     * Clears saved credentials first, which are kept if biometric login is on, then the cached
     * account detail, team and user. The in-memory user is cleared here whatever the biometric
     * setting.
     */
    public static void clearAllCredentials() {
        UserDataManager.saveAppCredentialsToRef(null);
        CacheDataManager.setCurrentUserAccountDetail(null);
        CacheDataManager.setCurrentTeam(null);
        CacheDataManager.setCurrentUser(null);
    }

    /**
     * Persists the credentials for later automatic login. The plain password is moved out of the
     * serialized JSON and stored separately, in encrypted form under its own key. It is then put
     * back on the User object so the caller's in-memory user still holds it. With null, the stored
     * JSON and the in-memory current user are cleared unless biometric login is on; in that case
     * the stored credentials are kept as they are. Any exception is printed and swallowed, so a failed save does not reach the
     * caller.
     */
    public static void saveAppCredentialsToRef(AppCredentials appCredentials) {
        try {
            if(appCredentials != null) {
                final String rawPassword = appCredentials.getUser().getPassword();
                // encrypt user's password
                String encrypted = encryptPassword(rawPassword, appCredentials.getUser().getUsername());
                // encryptPassword returns "" when encryption throws, so a failed encryption stores
                // an empty password, and the next restore then yields an empty password.
                UserDataManager.setPasswordEncrypted(encrypted);
                appCredentials.getUser().setPassword("");
                String credentialsJson = Utils.serializeObject(appCredentials);
                UserDataManager.setAppCredentialsOnRef(credentialsJson);
                appCredentials.getUser().setPassword(rawPassword);
            } else {
                // With biometric login on, both the stored JSON and the in-memory current user are
                // left unchanged.
                if(ApplicationDataManager.isBiometricEnabled()) {
                    // don't change credentials
                    return;
                }
                UserDataManager.setAppCredentialsOnRef("");
                CacheDataManager.setCurrentUser(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the reverse of saveAppCredentialsToRef: restores the user, puts the decrypted password
     * back, and makes the saved team current. Returns true only when stored JSON deserialized to
     * non-null credentials. Empty storage also turns biometric login off.
     */
    public static boolean loadAppCredentialsFromRef() {
        try {
            String credentialsJson = UserDataManager.getAppCredentialsOnRef();
            if (!TextUtils.isEmpty(credentialsJson)) {
                AppCredentials appCredentials = (AppCredentials) Utils.deserializeObject(credentialsJson);
                if (appCredentials != null) {
                    String encrypted = UserDataManager.getPasswordEncrypted();
                    // When no key exists for this username, decryptPassword gives "", so the
                    // restored user has an empty password instead of an exception.
                    String decrypted = decryptPassword(encrypted, appCredentials.getUser().getUsername());
                    appCredentials.getUser().setPassword(decrypted);
                    // update app data
                    CacheDataManager.setCurrentTeam(appCredentials.getAuthentication());
                    CacheDataManager.setCurrentUser(appCredentials.getUser());
                    return true;
                }
            } else {
                // no stored credentials: disable biometric login
                ApplicationDataManager.setBiometricEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Nonnull
    private static String encryptPassword(String rawPassword, String alias) {
        // The key alias is "sports_" followed by the username, so each username gets its own key,
        // created on first use. A different username can never decrypt another's stored password.
        String key = "sports_" + alias;
        if (!CoreAppService.getInstance().hasKeyInKeyStore(key)) {
            CoreAppService.getInstance().createNewKeyInKeyStore(key);
        }

        try {
            return CoreAppService.getInstance().encryptString(key, rawPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nonnull
    private static String decryptPassword(String encryptedPassword, String alias) {
        // Without a key for this username it returns "" rather than failing; the key's presence is
        // checked before decryption.
        String key = "sports_" + alias;
        if (CoreAppService.getInstance().hasKeyInKeyStore(key)) {
            return CoreAppService.getInstance().decryptString(key, encryptedPassword);
        }
        return "";
    }

    private static String getAppCredentialsOnRef() {
        // Serialized credentials live under "KEY_APP_CREDENTIALS", and the encrypted password
        // under the separate "RememberPassword" key.
        return PersistenceManager.getString("KEY_APP_CREDENTIALS");
    }

    private static void setAppCredentialsOnRef(String credentials) {
        PersistenceManager.putString("KEY_APP_CREDENTIALS", credentials);
    }

    private static String getPasswordEncrypted() {
        return PersistenceManager.getString("RememberPassword");
    }

    private static void setPasswordEncrypted(String encryptedPassword) {
        PersistenceManager.putString("RememberPassword", encryptedPassword);
    }

    public static boolean isCurrentAccountInClassInstructor() {
        // False when no current account detail is cached.
        AccountDetail accountDetail = CacheDataManager.getCurrentUserAccountDetail();
        return accountDetail != null && accountDetail.isClassInstructor();
    }

    /**
     * Falls back to a MemberStatus whose id is Integer.MIN_VALUE and whose name is the
     * label_member_status_invalid text, so callers always get a non-null status.
     */
    public static MemberStatus getDefaultMemberStatus() {
        if (CacheDataManager.getSelectOptions() != null
                && CacheDataManager.getSelectOptions().getActiveMemberStatus() != null) {
            return CacheDataManager.getSelectOptions().getActiveMemberStatus();
        }
        String errMsg = UIHelper.getResourceString(R.string.label_member_status_invalid);
        return new MemberStatus(Integer.MIN_VALUE, errMsg);
    }

    /**
     * Requests swimmers from the mainset swimmer service with amount -1 and offset 0 and turns
     * each into a Member with sex and gender id filled. When a filter is given, only the members
     * that match it are kept.
     */
    public static void getMainSetMembers(CustomizedFilter customizedFilter, BaseDataManager.DataManagerListener<List<Member>> listener, IProgressWatcher watcher) {
        Invoker.invoke(new Task<Void, List<Member>>() {
            @Override
            public List<Member> operate(Void... params) {
                ISwimmerService swimmerService = ServiceFactory.get(ISwimmerService.class);
                SwimmerBrowseParam param = new SwimmerBrowseParam();
                param.setAmount(-1);
                param.setOffset(0);
                com.elrafen.mainset.service.response.Response<Swimmer> swimmerResponse = swimmerService.list(param);
                List<Swimmer> swimmers = swimmerResponse == null ? null : swimmerResponse.getItems();
                List<Member> members = new ArrayList<>();

                if (CollectionUtils.isNotEmpty(swimmers)) {
                    swimmers.forEach(swimmer -> {
                        Member member = AMAUtilities.Companion.iniMemberFromSwimmer(swimmer);
                        member.setSex(swimmer.getSex());
                        member.setGender(PersonDisplayUtils.Companion.genderBySexCode(swimmer.getSex()).getObId());
                        if (customizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, member)) {
                            // This return inside forEach skips only the current swimmer; the loop
                            // goes on.
                            return;
                        }
                        members.add(member);
                    });
                }
                return members;
            }

            @Override
            public void updateUI(List<Member> members) {
                if (listener != null) listener.onResponse(members);
            }

            @Override
            public boolean handleErrorInUI(Throwable e) {
                if (listener != null) listener.onError(e.getMessage());
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) listener.onPrepare();
            }
        }, watcher);
    }

    public static String getLoggedUserRoleIdentifier() {
        TeamsLoginResult currentTeam = CacheDataManager.getCurrentTeam();
        // Empty string when there is no current team or it has no authorization.
        String role = currentTeam != null && currentTeam.getAuthorization() != null ? CacheDataManager.getCurrentTeam().getAuthorization().getRole() : "";
        return role;
    }

    public static void filterNonStandardMemberInfo(List<DataViewMemberInfo> memberInfoList) {
        // With the standard-info permission, or for an empty or null list, nothing changes;
        // otherwise the date fields are nulled in place on each row.
        if (PermissionHelper.Companion.isAllow("ama_View_Standard_Info") || !CollectionUtils.isNotEmpty(memberInfoList))
            return;

        for (DataViewMemberInfo info : memberInfoList) {
            info.setDob(null);
            info.setBirthday(null);
        }
    }

    public static boolean isUserFirstLoginSSO() {
        // All four must hold: the team has SSO enabled, a current user exists, that user is
        // flagged as an SSO first login, and the state has not yet been marked shown.
        if (CacheDataManager.teamHasSSOEnabled()
                && CacheDataManager.getCurrentUser() != null
                && CacheDataManager.getCurrentUser().isSsoFirstLogin()
                && !ssoFirstLoginShown)
            return true;
        return false;
    }

    public static void putAccountVerifySmsState(long state) {
        ApplicationDataManager.setLoggedAccountVerifySmsState(state);
    }

    public static boolean isLoggedHasSms1PostalValid() {
        // False when no current account detail is cached.
        return CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail().isSms1Valid();
    }

    public static String getOneTrustJWTToken() {
        // Null when no team is current.
        if (CacheDataManager.getCurrentTeam() != null) {
            return CacheDataManager.getCurrentTeam().getOneTrustJwt();
        }

        return null;
    }

    public static void deleteUsasMembers(List<Integer> ids) {
        // Removes each id from the USAS member cache only; nothing is sent to the server.
        for(Integer memberId : ids) {
            deleteMemberById(memberId);
        }
    }

    public static boolean isLoggedAccountCanManageAma() {
        return PermissionHelper.Companion.isAllow("ama_CAN_Manage_Accounts_Members");
    }

    public static Account getLoggedAccountById(int accountId) {
        // Returns a new Account wrapping the cached account detail only when the id equals the
        // current team authorization's account id; a current team must exist.
        if (accountId == CacheDataManager.getCurrentTeam().getAuthorization().getAccountID()) {
            Account account = new Account();
            account.setId(accountId);
            account.setDetailInfo(CacheDataManager.getCurrentUserAccountDetail());
            return account;
        }
        return null;
    }

    public static void updateMemberInLoggedAccount(Member member) {
        // Only for accounts without the manage permission, and only when the member belongs to the
        // logged-in account: the equal member in the cached member list is replaced. An accountId
        // of 0 is treated as no account and is skipped.
        int accountId = member.getAccountId();
        if (isLoggedAccountCanManageAma()) { //Manage account
            return;
        }
        if (accountId != 0 && accountId == CacheDataManager.getCurrentUserAccountDetail().getAccountId()) {
            int idx = CacheDataManager.getCurrentUserAccountDetail().getMemberList().indexOf(member);
            if (idx >= 0) {
                CacheDataManager.getCurrentUserAccountDetail().getMemberList().set(idx, member);
            }
        }
    }

    public static String getLocalMemberPreferredName(int memberId) {
        // Returns the local swimmer's preferred name, or "" when the swimmer is unknown or has
        // none.
        com.elrafen.mainset.model.Swimmer swimmer = LocalDataManager.getInstance().getSwimmerById(memberId);
        if (swimmer != null && !TextUtils.isEmpty(swimmer.getPreferredName()))
            return swimmer.getPreferredName();
        return "";
    }

    /**
     * A placeholder member that carries only its id, for a member the server did not return.
     */
    public static Member getEmptyMember(int memberId) {
        // The returned member has only its id set and every other field at its defaults.
        Member member = new Member();
        member.setId(memberId);
        return member;
    }

    public static Member getMembersOfLoggedAccount(int memberId) {
        // Searches the logged-in account's cached member list by id; null when there is no account
        // detail or no match.
        if (CacheDataManager.getCurrentUserAccountDetail() != null) {
            List<Member> members = CacheDataManager.getCurrentUserAccountDetail().getMemberList();
            for (Member member : members) {
                if (member.getId() == memberId) {
                    return member;
                }
            }
        }

        return null;
    }

    @Nonnull
    public static List<USASMember> getCachedUSASMembers() {
        // Creates and stores an empty list when none is cached, so the list returned is the live
        // cache that later deletes and edits change.
        if (cachedUSASMembers == null) {
            cachedUSASMembers = new ArrayList<>();
        }
        return cachedUSASMembers;
    }

    /**
     * True when any team entry that has teams has a first-team alias equal, ignoring case, to the
     * sys_godmod_alias resource string. Entries with no teams are skipped before getFirstTeam is
     * read. A null user returns false.
     */
    public static boolean isGodModUser(User user){
        if(user == null){
            return false;
        }
        List<TeamsLoginResult> teamsLoginResultList = user.getTeamsLoginResultList();
        String sys_god_mod = UIHelper.getResourceString(R.string.sys_godmod_alias);
        for(TeamsLoginResult loginResult : teamsLoginResultList){
            if(CollectionUtils.isEmpty(loginResult.getTeams())){
                continue;
            }
            if(sys_god_mod.equalsIgnoreCase(loginResult.getFirstTeam().getAlias())){
                return true;
            }
        }
        return false;
    }
}
