/*
 * Holds the app's in-memory session state in static fields: the signed-in user and team, the
 * team's option sets, current and past events with their jobs, members, filters, push messages and
 * several small lookup caches. Login code stores results through the setters, and setCurrentTeam
 * also repoints ServiceFactory.URL, so it has to run before remote calls for that team. Many
 * getters scan a cached list and fall back to a default, a new empty object or null when nothing
 * matches. Event and job edits mark the self-assigned state stale, and getEvents recomputes it on
 * the next read. clearCacheData wipes per-session caches here and in the other data managers.
 */
package com.elrafen.ondeck.businesses;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.entities.Country;
import com.elrafen.core.managers.AffFeaturesManager;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.MainSetSelectOptions;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.ServerInfo;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.AdditionalSelectOptions;
import com.elrafen.ondeck.entities.AgeGroup;
import com.elrafen.ondeck.entities.AttendanceType;
import com.elrafen.ondeck.entities.Carrier;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Event;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.FilterOptions;
import com.elrafen.ondeck.entities.GenderType;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.MEMeetCategory;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MeetType;
import com.elrafen.ondeck.entities.NullAttendanceType;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.OnboardMainset;
import com.elrafen.ondeck.entities.PaymentCategory;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.ResponseCode;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.RosterGroupType;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamAffiliationNetwork;
import com.elrafen.ondeck.entities.TeamOptions;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.entities.UserCustomizedFilter;
import com.elrafen.ondeck.entities.Volunteer;
import com.elrafen.ondeck.entities.YMCACoach;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.push.PushMessageEvent;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * All members are static. Only sortEvents and registerColorData take a lock, so code on different
 * threads shares the other fields without any guard.
 */
public class CacheDataManager {
    private static User currentUser;
    private static TeamsLoginResult currentTeam;
    private static TeamOptions teamOptions;
    private static AccountDetail currentUserAccountDetail;
    /**
     * Built when the class is first loaded, from the application context of CoreAppService, so
     * that service must be initialized before anything touches this class. loadFilterOptions
     * rebuilds it only when the field is null.
     */
    private static FilterOptions filterOptions = new FilterOptions(CoreAppService.getInstance().getApplicationContext());
    /**
     * Starts as an empty list. setEvents may replace it with any list, including null, and the
     * readers below check for null before iterating.
     */
    private static List<Event> events = new ArrayList<Event>();
    /**
     * Null until setPastEvents is called. Event and job lookups fall through to this list after
     * the current events.
     */
    private static List<Event> pastEvents;
    /**
     * Public and mutable. setSelectOptions replaces it, but code elsewhere can also assign it
     * directly.
     */
    public static SelectOptions selectOptions = new SelectOptions();

    private static MainSetSelectOptions mainSetSelectOptions;
    private static AdditionalSelectOptions additionalSelectOptions = new AdditionalSelectOptions();
    private static List<Team> swimTeams;
    private static List<AccountBalance> accountBalances;
    /** Team members from the last UserDataManager.getAllMembers call; empty until then. */
    private static List<Member> members = new ArrayList<>();
    /**
     * Best-time lists keyed by "strategy_standardId"; see updateSwimmerBestTimeEvent for how the
     * key is built.
     */
    private static Map<String, List<SwimmerBestTime>> swimmerBestTimeEvents = new HashMap<>();

    /**
     * Selected meet entry category ids, stored as strings and keyed by getTeamUserKey, so each
     * team and user pair keeps its own selection.
     */
    private static Map<String, List<String>> meetCategoryFilters = new HashMap<>();

    /**
     * True once checkSelfAssignedEvents has run over the current events. Every event or job change
     * resets it, so the next getEvents recomputes the flags.
     */
    private static boolean selfAssignedEventsChecked;

    private static UserCustomizedFilter userCustomizedFilter;
    /**
     * Fallback filter for each filter type, keyed by FILTER_TYPE.toString(). getDefaultFilter
     * creates entries on demand.
     */
    private static Map<String, CustomizedFilter> defaultFilterMap = new HashMap<>();
    /**
     * Null until it is first read, appended to or set. The getter and the append method create an
     * empty list lazily.
     */
    private static List<PushMessage> unreadPushMessages;

    private static YMCACoach ymcaCoach;

    /**
     * Color strings keyed by serializeKeyFromData, for example "Team-5". registerColorData fills
     * it and clearCacheData empties it.
     */
    private static SimpleArrayMap<String, String> colorOptionManager = new SimpleArrayMap<>();
    /**
     * Cached result of the first successful getOnboardMainset request. No method in this class
     * resets it.
     */
    private static OnboardMainset onboardMainset;
    public static Country teamCountry;

    /**
     * Builds "teamName-username" and writes "NULL" for a missing team or user, for example
     * "Sharks-coach1", or "NULL-NULL" before login. It is the map key for meet category filters,
     * so changing the format makes saved selections unreachable in memory.
     */
    public static String getTeamUserKey() {
        return String.format("%s-%s", getCurrentTeam() == null ? "NULL" : getCurrentTeam().getFirstTeam().getName(), getCurrentUser() != null ? getCurrentUser().getUsername() : "NULL");
    }
    /**
     * Same shape built from ids: the first team's id and getCurrentLoggedInAccountId, which is 0
     * when no account is known. Examples are "42-1001", or "NULL-0" when nothing is set.
     */
    public static String getTeamUserIdKey() {
        return String.format("%s-%s", getCurrentTeam() == null ? "NULL" : getCurrentTeam().getFirstTeam().getTeamId(), getCurrentLoggedInAccountId());
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    /**
     * Returns "unknown_user" rather than null when no user is set.
     */
    public static String getCurrentLoggedInUsername() {
        return currentUser != null ? currentUser.getUsername() : "unknown_user";
    }

    public static void setCurrentUser(User currentUser) {
        CacheDataManager.currentUser = currentUser;
    }

    /**
     * Returns an empty string rather than null when there is no team or no first team.
     */
    public static String getTeamName() {
        return currentTeam == null || currentTeam.getFirstTeam() == null ? "" : currentTeam.getFirstTeam().getName();
    }

    public static String getCurrentLoggedInTeamAlias() {
        return currentTeam == null || currentTeam.getFirstTeam() == null ? "" : currentTeam.getFirstTeam().getAlias();
    }

    /**
     * Joins team type and sport as "type_sport". A null or empty sport becomes "generic", and
     * "unknown_sport" is returned when no team is loaded. For example, type T with no sport gives
     * "T_generic".
     */
    public static String getLoggedTeamSportIndentifier() {
        if (currentTeam == null || currentTeam.getFirstTeam() == null) {
            return "unknown_sport";
        }
        String teamType = currentTeam.getFirstTeam().getTeamType();
        String sportType = currentTeam.getFirstTeam().getSportType();

        return String.format("%s_%s", teamType, sportType == null || sportType.equalsIgnoreCase("") ? "generic" : sportType);
    }

    /**
     * Delegates to the permission helper with a fixed key, so the result depends only on the
     * permission set held there.
     */
    public static boolean isAllowedGettingAdminInfo() {
        return PermissionHelper.Companion.isAllow("ama_Can_Load_All_Account_Member");
    }

    /**
     * An account counts as a parent when its detail info exists and its permission keys are null
     * or empty. A missing user, account or detail gives false.
     */
    public static boolean isLoggedUserParent() {
        return currentUser != null && currentUser.getAccount() != null && currentUser.getAccount().getDetailInfo() != null
                && CollectionUtils.isEmpty(currentUser.getAccount().getDetailInfo().getPermissionKeys());
    }

    /**
     * True for team types that SportsTypeUtils treats as Gomo, whatever the flag says. Otherwise
     * true only when the first team has main set enabled.
     */
    public static boolean isMainSetEnabledTeam() {
        return SportsTypeUtils.Companion.isGomoTeam(getCurrentLoggedTeamType()) || (currentTeam != null && currentTeam.getFirstTeam().isMainSetEnabled());
    }

    public static TeamsLoginResult getCurrentTeam() {
        return currentTeam;
    }

    /**
     * Returns "" instead of null at every missing level, so callers can compare the result without
     * null checks; getLoggedSporttype below follows the same rule.
     */
    public static String getCurrentLoggedTeamType() {
        return currentTeam != null && currentTeam.getFirstTeam() != null && currentTeam.getFirstTeam().getTeamType() != null
                ? currentTeam.getFirstTeam().getTeamType() : "";
    }
    public static String getLoggedSporttype() {
        return currentTeam != null && currentTeam.getFirstTeam() != null && currentTeam.getFirstTeam().getSportType() != null
                ? currentTeam.getFirstTeam().getSportType() : "";
    }

    /**
     * Returns a fresh empty Team when nothing is loaded, so chained calls such as
     * getCurrentLoggedTeam().getAffiliationNetwork() need no null check. Changes made to that
     * returned object are not kept anywhere.
     */
    public static Team getCurrentLoggedTeam() {
        return currentTeam != null && currentTeam.getFirstTeam() != null ? currentTeam.getFirstTeam() : new Team();
    }

    /**
     * Takes the account id from the first source that is set: the team login's authorization, then
     * the user's account, then the cached account detail. Returns 0 when none is set, so isMe(0)
     * is true before login.
     */
    public static int getCurrentLoggedInAccountId() {
        TeamsLoginResult currentTeam = getCurrentTeam();
        if (currentTeam != null && currentTeam.getAuthorization() != null) {
            return currentTeam.getAuthorization().getAccountID();
        }

        User currentUser = getCurrentUser();
        if (currentUser != null && currentUser.getAccount() != null) {
            return currentUser.getAccount().getId();
        }
        AccountDetail currentUserAccountDetail = getCurrentUserAccountDetail();
        if (currentUserAccountDetail != null) {
            return currentUserAccountDetail.getAccountId();
        }
        return 0;
    }

    /**
     * Compares against the id resolved by getCurrentLoggedInAccountId, including its fallback
     * order and its 0 result when nothing is known.
     */
    public static boolean isMe(int accId) {
        return getCurrentLoggedInAccountId() == accId;
    }

    /**
     * Stores the team and points ServiceFactory.URL at the team's server, so later service calls
     * go there. A null team, or one without a server URL, leaves the previous URL in place.
     */
    public static void setCurrentTeam(TeamsLoginResult currentTeam) {
        CacheDataManager.currentTeam = currentTeam;
        if (currentTeam != null && currentTeam.getFirstTeam() != null && currentTeam.getFirstTeam().getServerUrl() != null) {
            ServiceFactory.URL = currentTeam.getFirstTeam().getServerUrl();
        }
    }

    /**
     * Returns an empty string when there is no team or its token is null or empty.
     */
    public static String getToken() {
        return (currentTeam == null || TextUtils.isEmpty(currentTeam.getToken())) ? "" : currentTeam.getToken();
    }

    public static String getTeamAlias() {
        return currentTeam == null || currentTeam.getFirstTeam() == null ? "" : currentTeam.getFirstTeam().getAlias();
    }

    public static boolean teamHasSSOEnabled() {
        // When a team is set, reads the flag from its first team; with no team it returns false.
        return currentTeam != null ? currentTeam.getFirstTeam().isSsoEnabled() : false;
    }

    /**
     * Relies on getCurrentLoggedTeam never returning null. True only when the affiliation network
     * exists and has a non-empty key.
     */
    public static boolean teamIsAffiliationNetwork() {
        TeamAffiliationNetwork aff = getCurrentLoggedTeam().getAffiliationNetwork();
        return aff != null && !TextUtils.isEmpty(aff.getKey());
    }

    /**
     * Recomputes each event's derived data and, if they are stale, the self-assigned flags. It
     * then returns the live cached list itself, so edits to the result change the cache.
     */
    public static List<Event> getEvents() {
        calculateEventData();
        checkSelfAssignedEvents();
        return events;
    }

    public static List<Event> getPastEvents() {
        return pastEvents;
    }

    /**
     * Sorts the list in place with getEventComparator, locking on the list instance. Lists of zero
     * or one event are left alone.
     */
    private static void sortEvents() {
        if (events != null && events.size() > 1) {
            synchronized (events) {
                Collections.sort(events, getEventComparator());
            }
        }
    }

    /**
     * The resulting order puts upcoming events first, soonest first, then past events, most recent
     * first, and events without a start date last. "Today" is fixed when the comparator is
     * created, so a comparator kept for a long time judges upcoming and past against that moment.
     */
    public static Comparator getEventComparator() {
        // today
        Date today = new Date();
        return (Comparator<Event>) (o1, o2) -> {
            // if o1 and o2 with null startDate
            Date o1Date = o2 == null ? null : o2.getStartDate();
            Date o2Date = o1 == null ? null : o1.getStartDate();
            // Two missing dates compare equal. When only one date is missing, the event without a
            // date sorts after the one that has a date.
            if (o1Date == null && o2Date == null) {
                return 0;
            }
            if (o1Date != null && o2Date == null) {
                return 1;
            } else if (o1Date == null && o2Date != null) {
                return -1;
            }

            // Worked example with today at noon: A at 14:00 and B at 17:00 are both upcoming.
            // Comparing (A, B) gives o1DiffTime = 5h and o2DiffTime = 2h, so it returns -1 and A
            // sorts first.
            long o1DiffTime = o1Date.getTime() - today.getTime();
            long o2DiffTime = o2Date.getTime() - today.getTime();

            if (o1DiffTime >= 0 && o2DiffTime >= 0) {
                // 2 remain dates
                if (o1DiffTime == o2DiffTime) {
                    return 0;
                }

                return o1DiffTime > o2DiffTime ? -1 : 1;
            } else if (o1DiffTime >= 0 && o2DiffTime < 0) {
                // o1 is remain
                return 1;
            } else if (o2DiffTime >= 0 && o1DiffTime < 0) {
                // o2 is remain
                return -1;
            } else {
                // 2 passed dates
                if (o1DiffTime == o2DiffTime) {
                    return 0;
                }

                // Past pair: the less negative difference belongs to the more recent event, which
                // sorts first. For example, events 1h ago and 3h ago come out as 1h first, then
                // 3h.
                return o1DiffTime > o2DiffTime ? 1 : -1;
            }
        };
    }

    /**
     * Stores the given list itself, without copying it, then sorts it and marks the self-assigned
     * flags stale. A null argument is stored as null.
     */
    public static void setEvents(List<Event> theEvents) {
        events = theEvents;
        sortEvents();
        uncheckSelfAssignedEvents();
    }

    public static void setPastEvents(List<Event> thePastEvents) {
        pastEvents = thePastEvents;
    }

    /**
     * Runs at most once per change. It marks each event self-assigned when any of its jobs is
     * self-assigned and refreshes its sign-up job count. Events with no jobs are skipped and keep
     * whatever flags they had. The loop works on a local copy of the reference, so a setEvents
     * during the loop does not switch lists under it.
     */
    public static void checkSelfAssignedEvents() {
        if (selfAssignedEventsChecked) return;
        List<Event> theEvents = events;
        if (theEvents == null) return;
        for (Event event : theEvents) {
            List<Job> jobList = event.getJobs();
            if (CollectionUtils.isEmpty(jobList)) continue;
            boolean eventContainsSelfAssignedJobs = false;
            for (Job job : jobList) {
                if (job.isSelfAssigned()) {
                    eventContainsSelfAssignedJobs = true;
                }
            }
            event.setSelfAssigned(eventContainsSelfAssignedJobs);
            event.countSignUpJobs();
        }
        selfAssignedEventsChecked = true;
    }

    public static void uncheckSelfAssignedEvents() {
        selfAssignedEventsChecked = false;
    }

    /**
     * Looks in the current events first and in the past events only when the id is not found
     * there. An unknown id does nothing.
     */
    public static void countSignUpJobs(int eventId) {
        Event event = CollectionUtils.isEmpty(events) ? null : getEventById(eventId);
        if (event == null && !CollectionUtils.isEmpty(pastEvents)) {
            event = getPastEventById(eventId);
        }
        if (event != null) {
            event.countSignUpJobs();
        }
    }

    /**
     * Scans the carriers in selectOptions one by one and returns null when none has the id.
     */
    public static Carrier getCarrierById(int id) {
        for (Carrier carrier : selectOptions.getCarriers()) {
            if (carrier.getId() == id)
                return carrier;
        }
        return null;
    }

    public static List<Carrier> getCarriers() {
        return selectOptions.getCarriers();
    }

    public static List<Member> getMembers() {
        return members;
    }

    public static void setMembers(List<Member> members) {
        // A null argument is stored as an empty list, so the member lookups below can iterate
        // without checks.
        CacheDataManager.members = members != null ? members : new ArrayList<>();
    }

    public static Member getMemberById(int memberId) {
        return getMemberById(memberId, false);
    }

    /**
     * Looks the member up in the cached team members; with includeAccountMembers, the members
     * attached to the logged account are searched too. Null when not found.
     */
    public static Member getMemberById(int memberId, boolean includeAccountMembers) {
        for (Member member : members) {
            if (member != null && member.getId() == memberId) {
                return member;
            }
        }
        return includeAccountMembers ? UserDataManager.getMembersOfLoggedAccount(memberId) : null;
    }

    /**
     * Looks the member up in the cached team members by swimmer org id, ignoring case. Null when
     * not found.
     */
    public static Member getMemberBySwimmerOrdId(String swimmerOrgId) {
        for (Member member : members) {
            if (member != null && member.getSwimmerOrgId() != null && member.getSwimmerOrgId().equalsIgnoreCase(swimmerOrgId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * The account with this id among the team's cached accounts, else the logged account when the
     * id is its own. Null when neither.
     */
    public static Account getAccountById(int accountId) {
        return getAccountById(accountId, true);
    }

    /**
     * As getAccountById(int); with includeLoggedAccount false only the team's cached accounts are
     * searched.
     */
    public static Account getAccountById(int accountId, boolean includeLoggedAccount) {
        Account account = UserDataManager.getCachedAccountById(accountId);
        if (account != null || !includeLoggedAccount) return account;
        // The logged account is consulted only once a team login with an authorization exists;
        // before that an uncached id gives null.
        if (getCurrentTeam() == null || getCurrentTeam().getAuthorization() == null) return null;
        return UserDataManager.getLoggedAccountById(accountId);
    }

    public static FilterOptions getFilterOptions() {
        return filterOptions;
    }

    public static SelectOptions getSelectOptions() {
        return selectOptions;
    }

    public static MainSetSelectOptions getMainSetSelectOptions() {
        return mainSetSelectOptions;
    }

    public static AdditionalSelectOptions getAdditionalSelectOptions() {
        return additionalSelectOptions;
    }

    /**
     * Stores all three option sets, sorts the filter lists of the main options and pushes the
     * team's locations into LocalDataManager, converting each entry with toLocation (null entries
     * stay null). When there are no locations, an empty list is pushed so the local store does not
     * keep another team's locations. The last call assumes the additional options argument is not
     * null.
     */
    public static void setSelectOptions(SelectOptions options, AdditionalSelectOptions additionalSelectOptions, MainSetSelectOptions mainSetSelectOptions) {
        CacheDataManager.mainSetSelectOptions = mainSetSelectOptions;
        CacheDataManager.additionalSelectOptions = additionalSelectOptions;
        CacheDataManager.selectOptions = options;
        CacheDataManager.selectOptions.sortFilterOptions();
        if (options != null && options.getLocations() != null) {
            LocalDataManager.getInstance().setLocationsForTeam(com.elrafen.mainset.util.Collections.transfer(CacheDataManager.selectOptions.getLocations(), o -> {
                if (o == null) return null;
                return o.toLocation();
            }));
        } else {
            LocalDataManager.getInstance().setLocationsForTeam(new ArrayList<>());
        }

        CacheDataManager.additionalSelectOptions.setupCompetitiveCategory();
    }

    /**
     * Empties the current list in place, so anyone holding that list also sees it empty, and marks
     * the flags stale. Past events are untouched.
     */
    public static void clearEvents() {
        if (events != null)
            events.clear();
        uncheckSelfAssignedEvents();
    }

    /**
     * Matches the code ignoring case. Returns null when the sex codes are not loaded or none
     * match.
     */
    public static SexCode getSexCodeById(String id) {
        if (additionalSelectOptions.getSexCodes() != null) {
            for (SexCode sexCode : additionalSelectOptions.getSexCodes()) {
                if (sexCode.getCode().equalsIgnoreCase(id))
                    return sexCode;
            }
        }

        return null;
    }

    /**
     * Never returns null. A missing account gets a new empty balance from
     * AccountBalance.createEmptyBalance, and that balance is not added to the cache.
     */
    public static AccountBalance getAccountBalanceByAccountId(int accountId) {
        if (accountBalances != null) {
            for (AccountBalance balance : accountBalances) {
                if (balance.getAccountID() == accountId)
                    return balance;
            }
        }

        return AccountBalance.createEmptyBalance(accountId);
    }

    /**
     * Creates and keeps an empty list on first read, so items a caller adds to the returned list
     * stay in the cache.
     */
    public static List<AccountBalance> getAccountBalances() {
        if (accountBalances == null) {
            accountBalances = new ArrayList<AccountBalance>();
        }
        return accountBalances;
    }

    public static void setAccountBalances(List<AccountBalance> balances) {
        accountBalances = balances;
    }

    /**
     * Searches the current events, then the past events. Returns null when neither list has the
     * id.
     */
    public static Event getEventById(int eventId) {
        Event event = null;
        if (events != null) {
            for (Event evt : events) {
                if (eventId == evt.getId()) {
                    event = evt;
                    break;
                }
            }
        }
        if (event == null) {
            event = getPastEventById(eventId);
        }
        return event;
    }
    public static Event getPastEventById(int eventId) {
        if (pastEvents != null) {
            for (Event evt : pastEvents) {
                if (eventId == evt.getId()) {
                    return evt;
                }
            }
        }
        return null;
    }

    /**
     * True only when the event exists, its job list is marked loaded and every job in it is
     * loaded. An event whose job list is loaded but empty counts as fully loaded.
     */
    public static boolean isEventFullyLoaded(int eventId) {
        Event event = getEventById(eventId);
        if (event != null && event.isJobListLoaded()) {
            List<Job> jobList = event.getJobs();
            for (Job job : jobList) {
                if (!job.isLoaded())
                    return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Returns the job list of the first event with this id, current events first. When no event
     * matches, a new empty list is returned, and it is not attached to any event.
     */
    public static List<Job> getJobsByEventId(int eventId) {
        List<Job> jobs = null;

        if (events != null) {
            for (Event evt : events) {
                if (evt.getId() == eventId) {
                    jobs = evt.getJobs();
                    break;
                }
            }
        }
        if (jobs == null && pastEvents != null) {
            for (Event evt : pastEvents) {
                if (evt.getId() == eventId) {
                    jobs = evt.getJobs();
                    break;
                }
            }
        }
        if (jobs == null) {
            jobs = new ArrayList<Job>();
        }

        return jobs;
    }

    /**
     * Scans the jobs of all current events, then the jobs of past events only if nothing matched.
     * Returns null when the id is absent. Each past job visited is written to the debug log.
     */
    public static Job getJobById(int id) {
        Job j = null;
        if (events != null) {
            for (Event evt : events) {
                for (Job job : evt.getJobs()) {
                    if (job.getId() == id) {
                        j = job;
                        break;
                    }
                }
            }
        }

        if (j == null && pastEvents != null) {
            for (Event evt : pastEvents) {
                for (Job job : evt.getJobs()) {
                    LogUtils.d("LOOKING IN PAST JOB >>>>: " + job.getId());
                    if (job.getId() == id) {
                        j = job;
                        break;
                    }
                }
            }
        }

        return j;
    }

    /**
     * Copies the incoming job's fields onto the cached instance instead of replacing it, so lists
     * and screens holding that instance see the changes. Returns the cached job, or null when no
     * job has this id. The flags are marked stale in both cases.
     */
    public static Job updateJob(Job job) {
        Job j = getJobById(job.getId());
        if (j != null) {
            j.setEnabled(job.isEnabled());
            j.setHideTime(job.getHideTime());
            j.setName(job.getName());
            j.setNotes(job.getNotes());
            j.setPeriods(job.getPeriods());
            j.setSelfAssigned(job.isSelfAssigned());
            j.setSelfSignUpTimes(job.getSelfSignUpTimes());
            j.setLoaded(job.isLoaded());
            j.setEventId(job.getEventId());
        }

        uncheckSelfAssignedEvents();

        return j;
    }

    /**
     * Applies the job to both the current and the past events, so an event in either list gets the
     * update.
     */
    public static void setJobIntoEventJobCache(int eventId, Job job) {
        setJobIntoEventJobCache(eventId, job, false);
        setJobIntoEventJobCache(eventId, job, true);
    }

    /**
     * Updates the cached job first. Then, in each event of the chosen list with this id, it
     * replaces the job that has the same id or appends the job. The object stored is the passed-in
     * job, not the cached instance.
     */
    public static void setJobIntoEventJobCache(int eventId, Job job, boolean findInPastEvents) {
        updateJob(job);
        List<Event> eventsCollection = findInPastEvents ? pastEvents : events;
        if (eventsCollection != null) {
            for (Event evt : eventsCollection) {
                if (evt.getId() == eventId) {
                    int index = -1;
                    for (int i = 0; i < evt.getJobs().size(); i++) {
                        if (evt.getJobs().get(i).getId() == job.getId()) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        evt.getJobs().set(index, job);
                    } else
                        evt.getJobs().add(job);
                }
            }
        }

        uncheckSelfAssignedEvents();
    }

    /**
     * Only current events are searched. The match uses indexOf with a probe job that carries only
     * the id, so whether the job is found depends on how Job equality is defined.
     */
    public static void deleteJob(int jobId, int eventId) {
        if (events == null)
            return;

        for (Event evt : events) {
            if (evt.getId() == eventId) {
                Job j = new Job();
                j.setId(jobId);
                int index = evt.getJobs().indexOf(j);
                if (index >= 0)
                    evt.getJobs().remove(index);
            }
        }
        uncheckSelfAssignedEvents();
    }

    /**
     * Removes the period from the job found by getJobById, then recalculates the job's owning
     * event so its derived data reflects the removal. Nothing happens when the job or the period
     * is unknown.
     */
    public static void deleteJobTimePeriod(int jobId, int timePeriodId) {
        Job j = getJobById(jobId);
        if (j != null) {
            Period timePeriod = j.getPeriod(timePeriodId);
            if (timePeriod != null) {
                j.getPeriods().remove(timePeriod);
                Event evt = getEventById(j.getEventId());
                if (evt != null)
                    evt.calculate();
            }
        }
    }

    /**
     * Calls calculate on every current event; past events are not recalculated here.
     */
    public static void calculateEventData() {
        if (events == null)
            return;

        for (Event evt : events) {
            evt.calculate();
        }
    }

    public static void calculateEventData(int eventId) {
        Event event = getEventById(eventId);
        if (event == null) {
            event = getPastEventById(eventId);
        }

        if (event != null)
            event.calculate();
    }

    /**
     * True when the current event list is non-empty, whether or not any job lists were loaded.
     */
    public static boolean isEventJobsLoaded() {
        return events != null && events.size() > 0;
    }

    /**
     * For every volunteer account, collects the distinct periods it holds across the enabled jobs
     * of current events. getEvents recalculates the events and flags before this. The map is used
     * only to set the logged account's job-assigned count, and only when that account cannot
     * manage AMA. For example, account 12 listed in periods P1 and P2 gets a count of 2.
     */
    public static void initPeopleData() {
        List<Event> retrievedEvents = CacheDataManager.getEvents();

        if (CollectionUtils.isEmpty(retrievedEvents)) {
            return;
        }

        Map<Integer, List<Period>> peopleJobMap = new HashMap<>();

        for (Event e : events) {
            for (Job job : e.getJobs()) {
                if (!job.isEnabled()) continue;

                for (Period timePeriod : job.getPeriods()) {
                    for (Volunteer v : timePeriod.getVolunteers()) {
                        List<Period> volunteerJobs;
                        // The contains check keeps a period from being counted twice for the same
                        // account.
                        if (peopleJobMap.containsKey(v.getAccountID())) {
                            volunteerJobs = peopleJobMap.get(v.getAccountID());
                            if (!volunteerJobs.contains(timePeriod)) {
                                volunteerJobs.add(timePeriod);
                            }
                        } else {
                            volunteerJobs = new ArrayList<>();
                            volunteerJobs.add(timePeriod);
                        }
                        peopleJobMap.put(v.getAccountID(), volunteerJobs);
                    }
                }
            }
        }

        if (!UserDataManager.isLoggedAccountCanManageAma()) {
            Account loggedInAccount = getCurrentLoggedInAccount();
            if (loggedInAccount != null) {
                loggedInAccount.setJobAssigned(peopleJobMap.get(loggedInAccount.getId()) == null ? 0 : peopleJobMap.get(loggedInAccount.getId()).size());
            }
        }
    }

    /**
     * Looks up the id in the payment categories of filterOptions and returns null when it is
     * absent.
     */
    public static PaymentCategory getPaymentCategoryById(int id) {
        for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
            if (pc.getId() == id)
                return pc;
        }

        return null;
    }

    /**
     * The refund entry is found by its name, ignoring case, not by its id.
     */
    public static PaymentCategory getRefundPaymentMethod() {
        for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
            if (pc.getName().equalsIgnoreCase("Refund"))
                return pc;
        }

        return null;
    }

    /**
     * Also matched by name ignoring case; returns null when no category is named "Offline Credit
     * Card".
     */
    public static PaymentCategory getOfflineCreditCardPaymentMethod() {
        for (PaymentCategory pc : filterOptions.getPaymentCategories()) {
            if (pc.getName().equalsIgnoreCase("Offline Credit Card"))
                return pc;
        }

        return null;

    }

    public static List<PaymentCategory> getPaymentCategories() {
        return filterOptions.getPaymentCategories();
    }

    /**
     * Searches the payment methods, a different list from the payment categories used above.
     */
    public static PaymentCategory getPaymentMethodById(int id) {
        for (PaymentCategory payment : filterOptions.getPaymentMethods()) {
            if (payment.getId() == id)
                return payment;
        }
        return null;
    }

    public static List<PaymentCategory> getPaymentMethods() {
        return filterOptions.getPaymentMethods();
    }

    /**
     * Rebuilds the filter options only when the field is null; an existing instance is kept as it
     * is.
     */
    public static void loadFilterOptions() {
        if (filterOptions == null) {
            filterOptions = new FilterOptions(CoreAppService.getInstance().getApplicationContext());
        }
    }

    /**
     * Main-set names are resolved by the main set options, with a NullAttendanceType when those
     * options are not loaded. Other names are resolved by the old select options.
     */
    public static IAttendanceState getAttendanceStateByName(String name, boolean isMainSet) {
        if (isMainSet) {
            return mainSetSelectOptions != null ? mainSetSelectOptions.getSwimmerStateByName(name) : new NullAttendanceType();
        }
        return selectOptions.getAttendanceTypeByName(name);
    }

    /**
     * Picks the source by id the same way: the main set when the API flag is set, the old options
     * otherwise.
     */
    public static IAttendanceState getAttendanceState(int attendanceId, boolean isMainSetAttendanceAPI) {
        if (isMainSetAttendanceAPI) {
            return getMSAttendanceState(attendanceId);
        }
        return getOldOnDeckAttendanceState(attendanceId);
    }

    /**
     * An id of 0 is looked up as id 2. Without main set options, a NullAttendanceType is returned
     * instead of null.
     */
    public static IAttendanceState getMSAttendanceState(int attendanceId) {
        if (attendanceId == 0) {
            attendanceId = 2;
        }
        return mainSetSelectOptions != null ? mainSetSelectOptions.getSwimmerState(attendanceId) : new NullAttendanceType();
    }

    public static IAttendanceState getOldOnDeckAttendanceState(int attendanceId) {
        return selectOptions.getAttendanceTypeById(attendanceId);
    }

    /**
     * Returns the first attendance type of this kind, or the first type in the list when none
     * matches, so the list must hold at least one entry.
     */
    public static AttendanceType getAttendanceTypeByType(AttendanceType.ATTENDANCE_TYPE type) {
        for (AttendanceType att : getSelectOptions().getAttendanceTypes()) {
            if (att.getType() == type)
                return att;
        }

        return getSelectOptions().getAttendanceTypes().get(0);
    }

    public static PracticeType getPracticeTypeById(int id) {
        return getPracticeTypeById(id, false);
    }

    /**
     * When the id is unknown or the main set options are missing, the result is null only if
     * returnNullIfNotFound is set; otherwise it is the default from getDefaultPracticeType.
     */
    public static PracticeType getPracticeTypeById(int id, boolean returnNullIfNotFound) {
        if (mainSetSelectOptions != null) {
            for (PracticeType pt : mainSetSelectOptions.getPracticeTypes()) {
                if (pt.getId() == id)
                    return pt;
            }
        }
        if (returnNullIfNotFound) {
            return null;
        }
        return getDefaultPracticeType();
    }

    /**
     * Prefers the practice type with id 3, then the first one in the list. When no types are
     * loaded, it builds PracticeType(3, "In-Pool"), which is not cached.
     */
    public static PracticeType getDefaultPracticeType() {

        if (mainSetSelectOptions != null && mainSetSelectOptions.getPracticeTypes() != null && mainSetSelectOptions.getPracticeTypes().size() > 0) {
            for (PracticeType pt : mainSetSelectOptions.getPracticeTypes()) {
                if (pt.getId() == 3)
                    return pt;
            }
            return mainSetSelectOptions.getPracticeTypes().get(0);
        }

        return new PracticeType(3, "In-Pool");
    }

    /**
     * Returns the list index of the practice type and treats id 0 as 3. For example, types [1, 3,
     * 5] with id 0 give index 1. An unknown id or missing options give 0.
     */
    public static int getDefaultPositionPracticeType(int practiceTypeId) {
        if (practiceTypeId == 0)
            practiceTypeId = 3;
        if (mainSetSelectOptions != null && mainSetSelectOptions.getPracticeTypes() != null) {
            for (PracticeType pt : mainSetSelectOptions.getPracticeTypes()) {
                if (pt.getId() == practiceTypeId)
                    return mainSetSelectOptions.getPracticeTypes().indexOf(pt);
            }
        }

        return 0;
    }

    /**
     * Returns the course's index in the main set list. Id 0, an unknown id or missing options all
     * give 0, the first position.
     */
    public static int getPositionOfCourse(int courseId) {
        if (courseId == 0) return 0;
        if (mainSetSelectOptions != null && mainSetSelectOptions.getCourses() != null) {
            for (Course c : mainSetSelectOptions.getCourses()) {
                if (c.getId() == courseId)
                    return mainSetSelectOptions.getCourses().indexOf(c);
            }
        }

        return 0;
    }

    /**
     * Returns null when the roster group types are not loaded or none has the id.
     */
    public static RosterGroupType getRosterGroupTypeById(int id) {
        if (filterOptions.getRosterGroupTypes() != null) {
            for (RosterGroupType rgt : filterOptions.getRosterGroupTypes()) {
                if (rgt.getId() == id)
                    return rgt;
            }
        }
        return null;
    }

    public static List<RosterGroupType> getRosterGroupTypes() {
        return filterOptions.getRosterGroupTypes();
    }

    /**
     * Never returns null: falls back to the unspecified roster group built by
     * ApplicationDataManager.
     */
    public static RosterGroup getNonnullRosterGroupById(int rosterGroupId) {
        RosterGroup rosterGroup = getSelectOptions().getRosterGroupById(rosterGroupId);
        return rosterGroup != null ? rosterGroup : ApplicationDataManager.createUnSpecifiedRosterGroup();
    }

    public static String getRosterName(int rosterGroupId) {
        return getRosterName(getSelectOptions().getRosterGroupById(rosterGroupId));
    }

    /**
     * A missing group, or one with an empty name, shows the localized "unassigned" label.
     */
    public static String getRosterName(RosterGroup rosterGroup) {
        return rosterGroup == null || TextUtils.isEmpty(rosterGroup.getName()) ? UIHelper.getResourceString(R.string.label_unassigned) :
                rosterGroup.getName();
    }

    /**
     * Without select options, returns the unspecified location. Otherwise it delegates with false
     * as the second argument, while getLocationName passes true.
     */
    public static Location getLocationById(int id) {
        return getSelectOptions() == null ? ApplicationDataManager.createUnSpecifiedLocation()
                : getSelectOptions().getLocationById(id, false);

    }

    public static String getLocationName(int locationId) {
        return getLocationName(getSelectOptions().getLocationById(locationId, true));
    }

    /**
     * A location with id 0 also shows the unassigned label, not its own name.
     */
    public static String getLocationName(Location location) {
        return location == null || location.getId() == 0 ? UIHelper.getResourceString(R.string.label_unassigned) :
                location.getName();
    }

    public static List<Stroke> getStrokes() {
        return additionalSelectOptions.getStrokes();
    }

    public static Stroke getStrokeByName(String strokeName) {
        return additionalSelectOptions.getStrokeByName(strokeName);
    }

    public static Stroke getStrokeById(int id) {
        return additionalSelectOptions.getStrokeById(id);
    }

    public static String getStrokeCodeById(int id) {
        return getNonNullStrokeById(id).getCode();
    }

    public static Stroke getNonNullStrokeById(int id) {
        Stroke stroke = additionalSelectOptions != null && additionalSelectOptions.getStrokes() != null ?
                additionalSelectOptions.getStrokeById(id) : null;
        return stroke == null ? getStrokeById(id) : stroke;
    }

    public static Stroke getMeetResultsStrokeById(int id) {
        return additionalSelectOptions.getMeetResultStrokeById(id);
    }

    /**
     * Picks a resource array of stroke names by distance. Above 400 uses strokes_lt_400; 400, 50
     * and 25 each have their own array; any other value, such as 100 or 200, uses strokes_all.
     * Each name is resolved through getStrokeByName. The result is empty when no strokes are
     * loaded.
     */
    public static List<Stroke> getStrokesByDistance(Context context, int distanceCode) {
        List<Stroke> strokes = new ArrayList<>();
        String[] allStrokes = null;


        if (distanceCode > 400) {
            allStrokes = context.getResources().getStringArray(R.array.strokes_lt_400);
        } else if (distanceCode == 400) {
            allStrokes = context.getResources().getStringArray(R.array.strokes_400);
        } else if (distanceCode == 50) {
            allStrokes = context.getResources().getStringArray(R.array.strokes_50);
        } else if (distanceCode == 25) {
            allStrokes = context.getResources().getStringArray(R.array.strokes_25);
        } else {
            allStrokes = context.getResources().getStringArray(R.array.strokes_all);
        }

        if (CollectionUtils.isNotEmpty(additionalSelectOptions.getStrokes())) {
            for (int i = 0; i < allStrokes.length; i++) {
                strokes.add(getStrokeByName(allStrokes[i]));
            }
        }
        return strokes;
    }

    /**
     * Returns the names in the order of the loaded strokes list, so that list must be loaded.
     */
    public static List<String> getStrokeNames() {
        List<String> strokeNames = new ArrayList<String>();

        for (int i = 0; i < additionalSelectOptions.getStrokes().size(); i++)
            strokeNames.add(additionalSelectOptions.getStrokes().get(i).getName());

        return strokeNames;
    }

    /**
     * The codes come from the main set course list returned by getCourses, in list order. The
     * result is empty when the main set options are missing.
     */
    public static List<String> getLegacyCourseCode() {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < getCourses().size(); i++) {
            codes.add(getCourses().get(i).getCode());
        }
        return codes;
    }

    /**
     * Searches the filterOptions courses by code, ignoring case, and falls back to the first
     * course, so that list must not be empty.
     */
    public static Course getLegacyCourseByCode(String code) {
        for (Course course : getFilterOptions().getCourses())
            if (course.getCode().equalsIgnoreCase(code))
                return course;

        return getFilterOptions().getCourses().get(0);
    }

    public static Course getLegacyCourseById(int courseId) {
        return getLegacyCourseById(courseId, true);
    }

    /**
     * Searches the filterOptions courses by id. When nothing matches, it returns a new Course(1,
     * "Y", "SCY") or null, depending on the flag.
     */
    public static Course getLegacyCourseById(int courseId, boolean returnDefaultIfNotFound) {
        if (getFilterOptions().getCourses() != null) {
            for (Course course : getFilterOptions().getCourses()) {
                if (course.getId() == courseId)
                    return course;
            }
        }
        return returnDefaultIfNotFound ? new Course(1, "Y", "SCY") : null;
    }

    /**
     * Same as the id lookup, but matches the course name ignoring case.
     */
    public static Course getLegacyCourseByName(String name, boolean returnDefaultIfNotFound) {
        if (getFilterOptions().getCourses() != null) {
            for (Course course : getFilterOptions().getCourses()) {
                if (course.getName().equalsIgnoreCase(name))
                    return course;
            }
        }
        return returnDefaultIfNotFound ? new Course(1, "Y", "SCY") : null;
    }

    /**
     * Returns the main set courses, or a new empty list when those options or their courses are
     * missing, so it never returns null.
     */
    public static List<Course> getCourses() {
        return getMainSetSelectOptions() == null || getMainSetSelectOptions().getCourses() == null ? new ArrayList<>() : getMainSetSelectOptions().getCourses();
    }

    /**
     * Falls back to the first main set course, so at least one course must be loaded.
     */
    public static Course getCourseByCode(String code) {
        for (Course course : getCourses())
            if (course.getCode().equalsIgnoreCase(code))
                return course;

        return getCourses().get(0);
    }

    public static Course getCourseById(int courseId) {
        return getCourseById(courseId, true);
    }

    /**
     * When nothing matches and the flag is set, returns a new Course(3, "Y", "SCY"), whose first
     * argument differs from the legacy lookup's default.
     */
    public static Course getCourseById(int courseId, boolean returnDefaultIfNotFound) {
        if (getCourses() != null) {
            for (Course course : getCourses()) {
                if (course.getId() == courseId)
                    return course;
            }
        }

        if (returnDefaultIfNotFound) {
            return new Course(3, "Y", "SCY");
        }
        return null;
    }

    /**
     * Looks up with the default enabled, so an unknown id is judged by the default course's code.
     */
    public static boolean isCourseInYardUnit(int courseId) {
        Course course = getCourseById(courseId, true);
        return course.getCode().equalsIgnoreCase("SCY");
    }

    public static ResponseCode getResponseCodeByCode(String code) {
        return additionalSelectOptions.getResponseCodeByCode(code);
    }

    /**
     * Returns the categories for the type from the map keyed by FILTER_TYPE.toString(), or null
     * when that type has no entry.
     */
    public static List<FilterCategory> getFilterCategories(Constants.FILTER_TYPE filterType) {
        return filterOptions.getFilterCategoriesMap().get(filterType.toString());
    }

    /**
     * Created empty on first access, so the filter methods below always have an object to iterate.
     */
    public static UserCustomizedFilter getUserCustomizedFilter() {
        if (userCustomizedFilter == null) {
            userCustomizedFilter = new UserCustomizedFilter();
        }
        return userCustomizedFilter;
    }

    /**
     * Runs the gender-limit validation on each incoming filter before storing the object. The
     * argument must not be null.
     */
    public static void setUserCustomizedFilter(UserCustomizedFilter customizedFilter) {
        for (CustomizedFilter filter : customizedFilter.getFilters()) {
            AMAUtilities.Companion.validateLimitGender(filter);
        }
        CacheDataManager.userCustomizedFilter = customizedFilter;
    }

    /**
     * The filter is chosen in this order: the first selected user filter with a positive id, then
     * the first default one with a positive id, which is marked selected as a side effect, then
     * the per-type default from getDefaultFilter. The user filters pass through
     * validateLimitGender; the per-type default is returned as it is.
     */
    @SuppressWarnings("ConstantConditions")
    public static CustomizedFilter getUserCustomizedSelectedFilter(Constants.FILTER_TYPE filterType) {
        CustomizedFilter filter = null;
        for (CustomizedFilter f : getUserCustomizedFilter().getFilters()) {
            if (f.getId() > 0 && f.isKindOfFilter(filterType) && f.isSelected()) {
                filter = f;
                return AMAUtilities.Companion.validateLimitGender(f);
            }
        }

        for (CustomizedFilter f : getUserCustomizedFilter().getFilters()) {
            if (f.getId() > 0 && f.isKindOfFilter(filterType) && f.isDefault()) {
                filter = f;
                filter.setSelected(true);
                return AMAUtilities.Companion.validateLimitGender(f);
            }
        }

        return getDefaultFilter(filterType);
    }

    /**
     * Replaces an equal filter in place, keeping its position, or appends the filter when none is
     * equal.
     */
    public static void appendUserCustomizedFilter(CustomizedFilter filter) {
        int index = getUserCustomizedFilter().getFilters().indexOf(filter);
        if (index < 0)
            getUserCustomizedFilter().getFilters().add(filter);
        else
            getUserCustomizedFilter().getFilters().set(index, filter);
    }

    /**
     * Returns a new list of the user's filters of that kind; changing that list does not change
     * the stored filters.
     */
    public static List<CustomizedFilter> getUserCustomizedFilters(Constants.FILTER_TYPE filterType) {
        List<CustomizedFilter> filters = new ArrayList<CustomizedFilter>();
        for (CustomizedFilter f : getUserCustomizedFilter().getFilters()) {
            if (f.isKindOfFilter(filterType))
                filters.add(f);
        }
        return filters;
    }

    /**
     * Selects the default filter only when it equals the given filter. Then the matching user
     * filter is marked selected and the other filters of that type are unselected.
     */
    public static void setUserCustomizedFilters(Constants.FILTER_TYPE filterType, CustomizedFilter filter) {
        CustomizedFilter defaultFilter = getDefaultFilter(filterType);

        defaultFilter.setSelected(defaultFilter.equals(filter));

        setUserSelectedFilter(filterType, filter);
    }

    /**
     * Creates and caches one default filter per type on first request, with a random id. Later
     * calls return the same instance. Every call writes the type to the log.
     */
    public static CustomizedFilter getDefaultFilter(Constants.FILTER_TYPE filterType) {
        CustomizedFilter defaultFilter = defaultFilterMap.get(filterType.toString());
        LogUtils.i("OnDeck Default Filter filterType=" + filterType.toString());

        if (defaultFilter == null) {
            LogUtils.i("OnDeck Default Filter filter not found filterType=" + filterType.toString());
            defaultFilter = new CustomizedFilter();
            defaultFilter.setName("Default Filter");
            defaultFilter.setId(Utils.getRandomInt());
            defaultFilter.setDefault(true);
            defaultFilter.setFilterType(filterType);
            defaultFilterMap.put(filterType.toString(), defaultFilter);
        }

        return defaultFilterMap.get(filterType.toString());
    }

    /**
     * Overrides the cached default for this type. Storing null makes getDefaultFilter create a new
     * filter on the next request.
     */
    public static void setDefaultFilter(Constants.FILTER_TYPE filterType, CustomizedFilter filter) {
        defaultFilterMap.put(filterType.toString(), filter);
    }

    /**
     * Validates the filter, then marks the filters of this kind that equal it as selected and
     * clears the rest. Filters of other kinds are untouched.
     */
    public static void setUserSelectedFilter(Constants.FILTER_TYPE filterType, CustomizedFilter filter) {
        AMAUtilities.Companion.validateLimitGender(filter);
        for (CustomizedFilter f : getUserCustomizedFilter().getFilters()) {
            if (f.isKindOfFilter(filterType)) {
                f.setSelected(f.equals(filter));
            }
        }
    }

    /**
     * THIS_MONTH is looked up as ONE_MONTH. A new empty DateRange is returned when no range
     * matches or none are loaded.
     */
    public static DateRange getPracticeDateRangeByType(Constants.DATE_RANGE dateRange) {
        if (dateRange == Constants.DATE_RANGE.THIS_MONTH)
            dateRange = Constants.DATE_RANGE.ONE_MONTH;

        if (filterOptions.getPracticeDateRanges() != null) {
            for (DateRange range : filterOptions.getPracticeDateRanges()) {
                if (range.getDateRange() == dateRange)
                    return range;
            }
        }
        return new DateRange();
    }

    public static List<DateRange> getPracticeDateRanges() {
        return filterOptions.getPracticeDateRanges();
    }

    /**
     * Returns null when the age groups are not loaded or none has the id.
     */
    public static AgeGroup getAgeGroupById(int id) {
        if (filterOptions.getAgeGroups() != null) {
            for (AgeGroup ageGroup : filterOptions.getAgeGroups()) {
                if (ageGroup.getId() == id)
                    return ageGroup;
            }
        }
        return null;
    }

    /**
     * Ignores spaces and case on both sides, so "10 & Under" matches "10&under". The name must not
     * be null.
     */
    public static AgeGroup getAgeGroupByName(String name) {
        if (filterOptions.getAgeGroups() != null) {
            for (AgeGroup ageGroup : filterOptions.getAgeGroups()) {
                if (ageGroup.getAgeRangeName().replace(" ", "").equalsIgnoreCase(name.replace(" ", "")))
                    return ageGroup;
            }
        }
        return null;
    }

    public static List<AgeGroup> getBestTimeAgeGroups() {
        return filterOptions.getBestTimeAgeGroups();
    }

    public static List<AgeGroup> getAgeGroups() {
        return filterOptions.getAgeGroups();
    }

    /**
     * Skips groups with id 1 or lower and returns the first remaining group whose range includes
     * the age, or null if there is none.
     */
    public static AgeGroup getAgeGroupByAge(int age) {
        if (filterOptions.getAgeGroups() != null) {
            for (AgeGroup ageGroup : filterOptions.getAgeGroups()) {
                if (ageGroup.getId() > 1 && ageGroup.isInAgeRange(age))
                    return ageGroup;
            }
        }
        return null;
    }

    /**
     * Returns the names in list order, so the age group list must be loaded.
     */
    public static List<String> getAgeGroupNames() {
        List<String> ageGroupNames = new ArrayList<String>();

        for (int i = 0; i < filterOptions.getAgeGroups().size(); i++)
            ageGroupNames.add(filterOptions.getAgeGroups().get(i).getAgeRangeName());

        return ageGroupNames;
    }

    public static MeetType getMeetTypeById(int id) {
        if (filterOptions.getMeetTypes() != null) {
            for (MeetType meetType : filterOptions.getMeetTypes()) {
                if (meetType.getId() == id)
                    return meetType;
            }
        }
        return null;
    }

    /**
     * Matches the meet type name ignoring case and returns null when none matches or the types are
     * not loaded.
     */
    public static MeetType getMeetTypeByName(String name) {
        if (filterOptions.getMeetTypes() != null) {
            for (MeetType meetType : filterOptions.getMeetTypes()) {
                if (meetType.getName().equalsIgnoreCase(name))
                    return meetType;
            }
        }

        return null;
    }

    public static List<MeetType> getMeetTypes() {
        return filterOptions.getMeetTypes();
    }

    /**
     * Returns the names in list order, so the meet type list must be loaded.
     */
    public static List<String> getMeetTypeNames() {
        List<String> meetTypeNames = new ArrayList<String>();

        for (int i = 0; i < filterOptions.getMeetTypes().size(); i++)
            meetTypeNames.add(filterOptions.getMeetTypes().get(i).getName());

        return meetTypeNames;
    }

    /**
     * The key joins the strategy and the current best-time standard id, or 0 when no standard is
     * set; strategy "S" with standard 7 gives "S_7". A read uses the standard current at that
     * moment, so a list stored under an earlier standard is not returned after it changes.
     */
    public static void updateSwimmerBestTimeEvent(String strategy, List<SwimmerBestTime> bestTimeEvents) {
        String key = String.format("%s_%d", strategy, TimeStandardDataManager.getMemberBestTimeStandard() == null ? 0 : TimeStandardDataManager.getMemberBestTimeStandard().getId());
        swimmerBestTimeEvents.put(key, bestTimeEvents);
    }

    public static List<SwimmerBestTime> getSwimmerBestTimeEvent(String strategy) {
        String key = String.format("%s_%d", strategy, TimeStandardDataManager.getMemberBestTimeStandard() == null ? 0 : TimeStandardDataManager.getMemberBestTimeStandard().getId());
        return swimmerBestTimeEvents.get(key);
    }

    /**
     * Returns the first category whose alias matches ignoring case, or null. The type must have an
     * entry in the map.
     */
    public static FilterCategory getFilterCategory(Constants.FILTER_TYPE filterType, String alias) {
        List<FilterCategory> filterList = filterOptions.getFilterCategoriesMap().get(filterType.toString());

        FilterCategory filterCategory = null;
        for (FilterCategory category : filterList) {
            if (category.getAlias().equalsIgnoreCase(alias)) {
                filterCategory = category;
                break;
            }
        }

        return filterCategory;
    }

    public static FilterCategory getAccountFilterCategory(String alias) {
        return getFilterCategory(Constants.FILTER_TYPE.ACCOUNT_FILTER, alias);
    }

    //FOR MEET ENTRY CATEGORY
    public static void loadUserSelectedMeetCategory() {
        List<String> categories = new ArrayList<>();
        // The saved value is a comma-separated id list, so "0,14,22" becomes ["0","14","22"]; an
        // empty or null value stores an empty list. It is stored under the current team-user key,
        // so the team and user must be set first.
        String selected = ApplicationDataManager.getMeetsCategoryFiltersOnRef();
        setMeetCategoryFilters(!TextUtils.isEmpty(selected) ? new ArrayList<>(Arrays.asList(selected.split(","))) : categories);
    }

    /**
     * Turns the saved ids into categories in saved order. "0" becomes a new Uncategorized
     * category, other ids take the matching entry from MeetDataManager, and ids missing from that
     * list are dropped.
     */
    public static List<MEMeetCategory> getUserSelectMeetCategories() {
        List<String> categories = meetCategoryFilters.get(getTeamUserKey());
        if (categories == null || categories.size() == 0) {
            return new ArrayList<>();
        }

        List<MEMeetCategory> meetCategoryList = new ArrayList<>();
        List<MEMeetCategory> entryCategoryList = MeetDataManager.getMeetEntryCategoryList();
        for (String s : categories) {
            if ("0".equals(s)) {
                meetCategoryList.add(new MEMeetCategory(0, "Uncategorized"));
            } else {
                for (MEMeetCategory me : entryCategoryList) {
                    if (String.valueOf(me.getId()).equals(s)) {
                        meetCategoryList.add(me);
                        break;
                    }
                }
            }
        }
        return meetCategoryList;
    }

    /**
     * The id is compared as a string, the same form in which ids are saved.
     */
    public static boolean isMeetCategoryFilterSelected(int meetCategoreyId) {
        List<String> categories = meetCategoryFilters.get(getTeamUserKey());
        return categories != null && categories.contains(String.valueOf(meetCategoreyId));
    }

    public static Map<String, List<String>> getMeetCategoryFilters() {
        return meetCategoryFilters;
    }

    /**
     * Stores the list object itself under the current team-user key, replacing any earlier
     * selection for that pair.
     */
    public static void setMeetCategoryFilters(List<String> categories) {
        if (meetCategoryFilters == null) {
            meetCategoryFilters = new HashMap<>();
        }

        meetCategoryFilters.put(getTeamUserKey(), categories);
    }

    /**
     * Creates the list for the key on first use and ignores an id that is already selected.
     */
    public static void selectMeetCategoryFilter(int meetCategoreyId) {
        List<String> categories = meetCategoryFilters.get(getTeamUserKey());
        if (categories == null) {
            categories = new ArrayList<>();
            meetCategoryFilters.put(getTeamUserKey(), categories);
        }
        if (!categories.contains(String.valueOf(meetCategoreyId)))
            categories.add(String.valueOf(meetCategoreyId));
    }

    /**
     * Removes the string form of the id. List.remove(Object) is used because the argument is a
     * String, not an index.
     */
    public static void deselectMeetCategoryFilter(int meetCategoreyId) {
        List<String> categories = meetCategoryFilters.get(getTeamUserKey());
        if (categories != null && categories.contains(String.valueOf(meetCategoreyId))) {
            categories.remove(String.valueOf(meetCategoreyId));
        }
    }

    public static List<Team> getSwimTeams() {
        return swimTeams;
    }

    public static void setSwimTeams(List<Team> swimTeams) {
        CacheDataManager.swimTeams = swimTeams;
    }

    /**
     * Searches the swim teams one by one, so the list must have been set first.
     */
    public static Team getTeamById(int id) {
        for (Team t : swimTeams) {
            if (t.getId() == id)
                return t;
        }
        return null;
    }

    public static boolean hasDisplayedBulkEntryHelp() {
        return ApplicationDataManager.hasDisplayedBulkEntryHelp();
    }

    public static void didDisplayedBulkEntryHelp() {
        ApplicationDataManager.didDisplayedBulkEntryHelp();
    }

    /**
     * False when no account detail is cached; otherwise the detail decides whether any member is
     * active.
     */
    public static boolean hasActiveMembers() {
        return getCurrentUserAccountDetail() != null && getCurrentUserAccountDetail().hasActiveMember();
    }

    /**
     * True only when the cached account detail lists this member as attached.
     */
    public static boolean isCurrentAccountKids(int memberId) {
        return currentUserAccountDetail != null && currentUserAccountDetail.isAttachedMember(memberId);
    }

    public static boolean isCurrentLoggedOndeckAccount() {
        return getCurrentUserAccountDetail() != null && getCurrentUserAccountDetail().isHasOndeck();
    }

    public static AccountDetail getCurrentUserAccountDetail() {
        return currentUserAccountDetail;
    }

    /**
     * Returns 0 when there is no user or no account.
     */
    public static long getCurrentAccountMemberCount() {
        return currentUser == null || currentUser.getAccount() == null ? 0 : currentUser.getAccount().getMemberCount();
    }

    public static void setCurrentUserAccountDetail(AccountDetail accountDetail) {
        currentUserAccountDetail = accountDetail;
    }

    private static ServerInfo serverInfo;
    private static boolean ukRegion;
    private static boolean silentLogin;

    /**
     * The server region chosen at login; null until one is chosen.
     */
    public static ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static void setServerInfo(ServerInfo serverInfo) {
        CacheDataManager.serverInfo = serverInfo;
    }

    public static boolean isUKRegion() {
        return ukRegion;
    }

    public static void setUKRegion(boolean ukRegion) {
        CacheDataManager.ukRegion = ukRegion;
    }

    public static boolean isSilentLogin() {
        return silentLogin;
    }

    public static void setSilentLogin(boolean silentLogin) {
        CacheDataManager.silentLogin = silentLogin;
    }

    /**
     * The admin type id of the signed-in account (see mainset AdminType): from the cached account
     * detail, else from the user's account. -1 while neither is known.
     */
    private static int getCurrentAdminTypeId() {
        AccountDetail detail = getCurrentUserAccountDetail();
        if (detail == null && currentUser != null && currentUser.getAccount() != null) {
            detail = currentUser.getAccount().getDetailInfo();
        }
        return detail != null ? detail.getAdminType() : -1;
    }

    /**
     * Each of these four checks compares the id from getCurrentAdminTypeId with a single AdminType
     * value.
     */
    public static boolean isSuperUser() {
        return getCurrentAdminTypeId() == com.elrafen.mainset.model.AdminType.SUPER.getId();
    }

    public static boolean isWebMasterUser() {
        return getCurrentAdminTypeId() == com.elrafen.mainset.model.AdminType.WEB.getId();
    }

    public static boolean isEmailPrintUser() {
        return getCurrentAdminTypeId() == com.elrafen.mainset.model.AdminType.EPC.getId();
    }

    public static boolean isNAAUser() {
        return getCurrentAdminTypeId() == com.elrafen.mainset.model.AdminType.NAA.getId();
    }

    /**
     * The coach and instructor checks read only the cached account detail and are false while it
     * is null.
     */
    public static boolean isCoach() {
        return getCurrentUserAccountDetail() != null && getCurrentUserAccountDetail().isCoachSelected();
    }

    public static boolean isCurrentAccountInClassInstructor() {
        return getCurrentUserAccountDetail() != null && getCurrentUserAccountDetail().isClassInstructor();
    }

    /**
     * Returns the stored user's account, or null. Unlike getCurrentLoggedInAccountId, it does not
     * look at the team login or the account detail.
     */
    public static Account getCurrentLoggedInAccount() {
        return currentUser != null ? currentUser.getAccount() : null;
    }

    public static String getCurrentLoggedInFullName() {
        return currentUser != null && currentUser.getAccount() != null ? currentUser.getAccount().getFullName() : "N/A";
    }

    /**
     * Clears per-session caches here and in the other managers: the YMCA coach, current events,
     * balances, best times and colors, plus the data held by the time standard, user, meet, news,
     * attendance, test set, POS, finance, data view, calendar and local managers. The business
     * review flags are reset to fixed values. This method does not itself reset currentUser,
     * currentTeam, the option sets, pastEvents, the filters or the push messages.
     */
    public static void clearCacheData(boolean onLogOut) {
        ymcaCoach = null;
        clearEvents();
        accountBalances = null;
        swimmerBestTimeEvents.clear();
        colorOptionManager.clear();
        TimeStandardDataManager.clearData();
        UserDataManager.cleanAccountsMembers();
        MeetDataManager.clearMeetEntryCategoryList();
        MeetDataManager.clearMeetList();
        MeetDataManager.clearAllCachedRaces();
        NewsDataManager.clearNewsList();
        UserDataManager.clearListCannedMessage();
        UserDataManager.clearConfigs();
        BusinessReviewDataManager.Companion.setBusinessReviewEnabled(false);
        BusinessReviewDataManager.Companion.setPromptingForFeedback(false);
        BusinessReviewDataManager.Companion.setHasSocialNetworkConnection(true);
        AttendanceDataManager.clearData();
        TestSetDataManager.clearData();
        POSDataManager.clearData();
        FinanceDataManager.clearData();
        DataViewManager.clearCachedData();
        UserDataManager.setClientModuleData(null);
        CoreAppService.getInstance().getTUViewHelper().getClassInstance(CalendarDataManger.class).reset();
        LocalDataManager.getInstance().clearClassVideoInfos();
        CoreAppService.getInstance().removeAllDynamicShortcuts();
        AffFeaturesManager.INSTANCE.clear();
    }

    /**
     * These team option flags all read false until setTeamOptions supplies options.
     */
    public static boolean isMemberRegistration() {
        return teamOptions != null && teamOptions.isMemberRegistration();
    }

    public static boolean isTUMoney() {
        return teamOptions != null && teamOptions.isTUMoney();
    }
    public static boolean isLessons() {
        return teamOptions != null && teamOptions.isLessons();
    }

    public static boolean isUSSRegistration() {
        return teamOptions != null && teamOptions.isUSSRegistration();
    }

    public static boolean isUSASOMRConnected() {
        return teamOptions != null && teamOptions.isConnectedOMR();
    }

    public static boolean isCCACHSetup() {
        return teamOptions != null && teamOptions.isCCACHSetup();
    }

    public static boolean isAllowBillingOnlineProcessing() {
        return teamOptions != null && teamOptions.isCCSetup();
    }

    public static boolean isSubBillingGroupEnabled() {
        return teamOptions != null && teamOptions.isSubBillingGroupEnabled();
    }

    public static TeamOptions getTeamOptions() {
        return teamOptions;
    }

    public static void setTeamOptions(TeamOptions teamOptions) {
        CacheDataManager.teamOptions = teamOptions;
    }

    /**
     * Requires a US org region and USS registration. Gomo teams qualify only when their sport is
     * swimming.
     */
    public static boolean allowDisplayingUSASMemberInfo() {
        boolean isSwimming = SportsTypeUtils.Companion.isSportSwimming(getCurrentLoggedTeam().getSportType());
        boolean isGomoTeam = SportsTypeUtils.Companion.isGomoTeam(getCurrentLoggedTeamType());
        return OrgContextManager.Companion.isUSOrgRegion() && isUSSRegistration() && (!isGomoTeam || isSwimming);
    }

    /**
     * Removes the message by equality and saves the remaining unread list through
     * ApplicationDataManager. Does nothing before the list exists.
     */
    public static void markPushNotificationMessageAsRead(PushMessage pushMessage) {
        if (unreadPushMessages != null) {
            unreadPushMessages.remove(pushMessage);
            ApplicationDataManager.saveUnreadPushNotificationMessagesToRef();
        }
    }

    public static List<PushMessage> getUnreadPushNotificationMessages() {
        if (unreadPushMessages == null) {
            unreadPushMessages = new ArrayList<>();
        }
        return unreadPushMessages;
    }

    /**
     * Adds the message only when no equal message is present, and only then posts a
     * PushMessageEvent on the default EventBus, so a repeated message does not notify twice.
     */
    public static void appendUnreadPushNotificationMessage(PushMessage message) {
        if (unreadPushMessages == null) {
            unreadPushMessages = new ArrayList<>();
        }
        if (!unreadPushMessages.contains(message)) {
            unreadPushMessages.add(message);
            PushMessageEvent event = new PushMessageEvent(message);
            event.setPushMessage(message);
            EventBus.getDefault().post(event);
        }
    }

    public static void setUnreadPushNotificationMessages(List<PushMessage> ptotifications) {
        unreadPushMessages = ptotifications;
    }

    public static YMCACoach getYmcaCoach() {
        return ymcaCoach;
    }

    public static void setYmcaCoach(YMCACoach ymcaCoach) {
        CacheDataManager.ymcaCoach = ymcaCoach;
    }

    /**
     * Reads the first team of the current team login, so a team login must be set.
     */
    public static boolean isNonTUTeam() {
        Team team = getCurrentTeam().getFirstTeam();
        return team != null ? team.isNonTU() : false;
    }

    /**
     * The key is the runtime class's simple name plus the id, so a Team with id 5 gives "Team-5".
     * Objects of different classes with equal ids get separate keys.
     */
    protected static <T extends ODObject> String serializeKeyFromData(T data) {
        return String.format("%s-%s",
                data.getClass().getSimpleName(),
                data.getId());
    }

    /**
     * Ignores null data and empty colors, so this method cannot erase a color already stored for
     * the same key.
     */
    public static synchronized <T extends ODObject> void registerColorData(T data, String color) {
        if (StringUtils.isEmpty(color) || data == null) return;
        String key = serializeKeyFromData(data);
        colorOptionManager.put(key, color);
    }

    /**
     * Parses the stored color string through CommonUtil; for a key that was never registered, null
     * is passed to it.
     */
    public static <T extends ODObject> Integer getColorFromData(T data) {
        String key = serializeKeyFromData(data);
        return CommonUtil.getColorFromString(colorOptionManager.get(key));
    }

    /**
     * Returns the cached value to the listener right away when one exists. Otherwise it fetches in
     * the background with Invoker and, on the UI side, caches the result and calls the listener.
     * Each call made before the first fetch finishes starts its own request.
     */
    public static void getOnboardMainset(final BaseDataManager.DataManagerListener<OnboardMainset> listener) {
        if (onboardMainset != null) {
            listener.onResponse(onboardMainset);
            return;
        }

        Invoker.invoke(new Task<Void, OnboardMainset>() {
            @Override
            public OnboardMainset operate(Void... voids) throws Exception {
                return ServiceFactory.get(IUserService.class).getOnboardMainset();
            }

            @Override
            public void updateUI(OnboardMainset onboardMainset) {
                CacheDataManager.onboardMainset = onboardMainset;
                listener.onResponse(CacheDataManager.onboardMainset);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // Passes the error message to the listener, then lets the default error handling
                // run.
                listener.onError(error.getMessage());
                return super.handleErrorInUI(error);
            }
        }, (IProgressWatcher) null);
    }
    /**
     * Counts as a full financial admin when the account's financial admin type resolves to an
     * option whose name contains "full", ignoring case.
     */
    public static boolean isCurrentAccountFinancialAdmin() {
        AccountDetail acd = getCurrentUserAccountDetail();
        if(acd != null){
            FilterOption finAdmin = getSelectOptions().getFinancialAdminTypeById(acd.getFinancialAdmin());
            if(finAdmin != null) {
                return finAdmin.getName().toLowerCase().contains("full");
            }

        }
        return false;

    }
    /**
     * Joins the server URL, "/" and the alias. With no team loaded, the alias is empty and the URL
     * is read from a new Team.
     */
    public static String getWebPageTeamUrl() {
        return getCurrentLoggedTeam().getServerUrl() + "/" + CacheDataManager.getCurrentLoggedInTeamAlias();
    }

    /**
     * Returns null, not an empty list, when no gender types are loaded.
     */
    public static List<GenderType> getGenderTypes(){
        if (CollectionUtils.isEmpty(selectOptions.getGenderTypes())){
            return null;
        }
        return selectOptions.getGenderTypes();
    }


    public static Country getTeamCountry() {
        return teamCountry;
    }

    public static void setTeamCountry(Country teamCountry) {
        CacheDataManager.teamCountry = teamCountry;
    }
}
