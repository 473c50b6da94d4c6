/*
 * Drives the app's GoMotion-family main activity under Robolectric against a local MockWebServer
 * and checks what its drawer menu offers and opens. Each test first fills the routes map through
 * backend() and its own extra puts, then signIn() saves a server locator pointing at the server,
 * builds a user with two team login results and the given permission keys, switches to the first
 * team, and builds the activity from the intent that switch starts. The helpers open() and
 * assertMenuOpens() tap drawer rows and describe what appears: a fragment in the container, a
 * started activity, or a dialog. idle() and idleUntil() pump the main looper so that answers
 * arriving on OkHttp threads reach the UI. The server's thread reads routes and delays and writes
 * asked, while mainIntent, set by signIn(), lets assertMenuOpens() rebuild the activity after a
 * crash.
 */
package com.elrafen.sestudio.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.R;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.ui.view.VerticalHomeDashboardListView;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.utils.SwimGoAppService;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.util.AffiliationAppService;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.utilities.CommonHelper;

import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.SandboxDrawables;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.video.library.VideoLibraryFragment;
import com.vn.daltenor.commons.Pref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The GoMotion and Affiliation app services: after sign-in the team's app service
 * (picked by CoreServiceFactory) starts GomoMainActivity with its menu, and a tap on each item
 * on each item's drawer row opens the item's screen. The backend is a local MockWebServer, reached through
 * the server locator and the team's server URL as the login code sets them; calls it does not
 * know get a 404 error. Native graphics: MsCircleProgressView sizes its text by measuring it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GomoMainActivityMenuTest {
    /** The RBAC keys of a studio owner: every key the permission handlers look for. */
    private static final String ADMIN_KEYS = "AMA_AccountAvailability_Edit AMA_AccountAvailability_View AMA_AccountMember_AnnualFeeKit_EditDelete AMA_AccountMember_CreateEditDelete AMA_AccountMember_EmailSMSPush AMA_AccountMember_MobileSMSVerification AMA_AccountMember_ViewAdminList AMA_AccountMember_ViewAllInfo AMA_AccountMember_ViewBasicList AMA_AccountMember_ViewStandardInfo AMA_Account_EmailPaymentSetup AMA_Account_InstructionVerificationSetup AMA_Account_ResetPassword AMA_CannedMessage_ManageAll AMA_MemberAttendance_ViewHistory AMA_Member_EmailVerification AcctWallet_Account_AddCard AcctWallet_Account_EditDeleteCard AcctWallet_Account_ViewCardList AdminDashboard_DashboardSetting_Customize Bookings_AccountMemberBooking_View Bookings_Booking_ViewAdminList CalEvent_EventCommitment_ManageAll CalEvent_EventCommitment_View CalEvent_EventJobConfirmation_ManageAll CalEvent_EventJobSetup_ManageAll CalEvent_EventJobSignup_ManageAll CalEvent_EventJob_ManageAll CalEvent_RestrictedTeamEvent_View CalEvent_TeamEvent_CreateEdit CalEvent_TeamEvent_CreateEditDelete Class_ClassAccountMember_View Class_ClassAttendance_MessageFromMobile Class_ClassAttendance_TakeAttendanceSkill Class_ClassAttendance_TakeAttendanceSkillFromMobile Class_ClassAttendance_ViewAll Class_ClassCostume_ManageAll Class_ClassMember_View Class_ClassSetting_UpdateGeneralSetting Class_Class_CreateEditDeleteAll Class_MemberSizing_UpdateInfo Class_MemberSizing_UpdateInfoStatus Class_MemberSizing_View Class_MyInstructorClass_TakeAttendance Finance_AccountBillingSimulation_View Finance_AccountBillingSummary_View Finance_BillingItem_CreateEditDelete Finance_BillingOverview_View Finance_ChargePaymentCredit_BulkCreate Finance_Charge_Create Finance_Credit_Create Finance_Payment_Create Finance_Refund_Create OrgTool_Agreement_ManageAccountAgreement OrgTool_News_ManageAll POS_Dashboard_View POS_OrgSetup_Configure POS_POSLocation_AccessAll POS_SaleOrder_ManageAll POS_Sale_SaleProduct Practice_MyPractice_CreateEditDelete Practice_MyPractice_UpdateAttendance Practice_Practice_CreateEditDeleteAll Practice_Practice_UpdateAttendanceAll SEInvoice_Invoice_ManageAll SocialFeed_Feed_EditDeleteAll SocialFeed_Feed_Post TUUpdate_TUUpdate_ViewAll TeamUpdate_TeamUpdate_View Video_MemberVideo_View Video_Video_Upload";

    /**
     * Created and started in startBackend() before every test and shut down in stopBackend() after
     * it, so routes from one test never answer another.
     */
    private MockWebServer server;
    /**
     * Keys are either "path" or "path body", with the path stripped of leading slashes and query.
     * The dispatcher tries the body-specific key first, so one path can answer differently per
     * request body, as loadClientModuleData does for the "pos" and "finance" modules.
     */
    private final Map<String, String> routes = new HashMap<>();
    /** Each call's path and team (X-TU-Team), in order. */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /** Paths whose answer comes late (milliseconds), as a slow backend gives it. */
    private final Map<String, Long> delays = new HashMap<>();

    /**
     * Runs before every test, so backend() and signIn() can rely on a started server when they
     * build URLs from baseUrl().
     */
    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        // One dispatcher answers every call: a route match gives a 200 JSON answer, anything else
        // a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // "/api/x?y=1" becomes "api/x", the form the route keys use; several leading
                // slashes are all removed.
                String path = request.getPath().replaceAll("^/+", "").replaceAll("\\?.*$", "");
                // The body is read once here and used only to build the lookup key; a request with
                // no body gives "path " as the first key, which misses, so the plain path key is
                // used instead.
                String body = request.getBody().readUtf8();
                // A request without the team header is recorded as "path null".
                asked.add(path + " " + request.getHeader("X-TU-Team"));
                String answer = routes.get(path + " " + body);
                // Falls back to the path-only key, so a route registered without a body answers
                // every body sent to that path.
                if (answer == null) answer = routes.get(path);
                // Unrouted calls are printed so the run's output shows which calls the backend did
                // not know, then answered with a JSON error body the client can parse.
                if (answer == null) {
                    System.out.println("BACKEND 404 " + request.getMethod() + " " + path + " " + body);
                    return new MockResponse().setResponseCode(404).setBody("{\"reason\":\"Not found\",\"code\":\"404\"}");
                }
                MockResponse response = new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(answer);
                Long delay = delays.get(path);
                // The delay holds back the response headers, so the client waits that many
                // milliseconds before any of the answer arrives; 4000 outlasts the roughly one
                // second that idle() waits.
                return delay == null ? response : response.setHeadersDelay(delay, TimeUnit.MILLISECONDS);
            }
        });
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        // Called after every test, including failing ones.
        JobTestSupport.shutdown(server);
    }

    private String baseUrl() {
        // server.url("") ends in "/", which is trimmed so that concatenations such as baseUrl() +
        // "/store" carry a single slash.
        return server.url("").toString().replaceAll("/$", "");
    }

    /**
     * Answers every call the main activity makes on start; features is the JSON array of enabled
     * feature keys. Tests put their own routes afterwards, and a later put on the same key
     * replaces the one set here.
     */
    private void backend(String features) {
        routes.put("api/featureManagementService/getEnabledFeaturesOfMyTeam", features);
        routes.put("api/financeStatusService/isActive", "true");
        routes.put("api/usasOMRService/isOMRConnectedForMyTeam", "false");
        routes.put("api/businessReviewService/isBusinessReviewEnabled", "true");
        routes.put("api/waiverService/countRequiredUnsignedAgreements", "0");
        // Team 7 matches the teamId and id in DANCE_TEAM and in the first login result.
        routes.put("rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        routes.put("api/financeCommonService/autoPaySetupRequired", "true");
        // lastStoreLocationId 3 is also the only accessible location in the pos module data below;
        // the point-of-sale test replaces both to leave no location at all.
        routes.put("api/posService/getPosSessionStatus", "{\"accountId\":11,\"lastStoreLocationId\":3}");
        // The body in the key must equal, byte for byte, the JSON the client sends, or the call
        // falls back to the path-only key and gets a 404.
        routes.put("api/coreService/loadClientModuleData {\"clientModuleName\":\"pos\"}",
                "{\"IS_POS_ENABLED\":true,\"ACCOUNT_INFO\":{\"posAdminType\":\"FULL\",\"accessibleLocations\":[3]}}");
        // The store link points back at the mock server, and the teacher store expectation in
        // goMotionMenuOpensEachScreen builds the same URL.
        routes.put("api/discountDanceService/getRequisiteData {\"action\":\"VIEW_LIVE_STORE\",\"params\":{}}",
                "{\"liveStoreLink\":\"" + baseUrl() + "/store\"}");
        // The dashboard answer carries the class and booking registration links with their flags
        // set to true; menuItemsShowWhenTheirDataComes expects the sign-up items to appear only
        // after this answer arrives.
        routes.put("api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},\"videos\":{\"videos\":[]},"
                + "\"myNextClass\":{\"registrationUrl\":\"" + baseUrl() + "/register/classes\",\"isRegistrable\":true,\"memberClassMap\":{}},"
                + "\"upcomingBookingsAppointments\":{\"registrationUrl\":\"" + baseUrl() + "/register/bookings\",\"isAllowedForBookAppointment\":true,\"memberAppointmentsMap\":{}}"
                + "},\"memberDetailMap\":{}}");
    }

    /** The state the login code leaves: the user with its account, the team made current, the team's app service. */
    private GomoMainActivity signIn(String teamJson, String permissionKeys) {
        // The locator's URL sends every call the login code makes to the mock server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(baseUrl());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // Answered for the team profile call; registered here rather than in backend() because its
        // body is the team JSON the test passes in.
        routes.put("rest/ondeck/team/7/profile", teamJson);

        // The current team's login: account 11, team 7, role ADMIN. Its teams array holds exactly
        // teamJson, so getFirstTeam() returns the team being tested.
        TeamsLoginResult result = CommonHelper.getGson().fromJson(
                "{\"token\":\"tok-1\",\"statusCode\":\"1\",\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                        + "\"teams\":[" + teamJson + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(result);
        // A second login for team 8, alias OTHER, also served by the mock server; it is the second
        // row that the switch-team dialog lists.
        user.getTeamsLoginResultList().add(CommonHelper.getGson().fromJson(
                "{\"token\":\"tok-2\",\"statusCode\":\"1\",\"authorization\":{\"status\":\"OK\",\"accountID\":12,\"teamId\":8,\"team\":\"OTHER\",\"role\":\"PARENT\"},"
                        + "\"teams\":[{\"id\":8,\"teamId\":8,\"name\":\"Other Studio\",\"alias\":\"OTHER\",\"teamType\":\"GOMO\",\"serverUrl\":\"" + baseUrl() + "\"}]}", TeamsLoginResult.class));
        CacheDataManager.setCurrentUser(user);
        // The space-separated keys become a JSON array: "A B" turns into ["A","B"], and the single
        // key used by the affiliation test gives a one-element array.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\",\"detailInfo\":{\"permissionKeys\":[\""
                + permissionKeys.replace(" ", "\",\"") + "\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        // Runs after the account detail is cached, so the handlers see these keys.
        PermissionManager.INSTANCE.initPermissionHandlers();

        // Cached data is cleared before the team is picked, so the switch starts from no cached
        // data.
        CacheDataManager.clearCacheData(false);
        UserDataManager.pickupTeam(result);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(result, result.getFirstTeam());
        idle();
        // getNextStartedActivity consumes the intent. It is kept in mainIntent so
        // assertMenuOpens() can build a fresh activity from the same intent.
        mainIntent = shadowOf(app).getNextStartedActivity();
        // setup() runs create, start and resume, so the menu and the first screen exist when it
        // returns.
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, mainIntent).setup().get();
        // Lets the start-up calls answer and their callbacks run before the test looks at the
        // menu.
        idle();
        return activity;
    }

    /**
     * Ten rounds of running due main-looper tasks and sleeping 100 ms: about one second of real
     * time for answers from other threads to arrive and post to the main thread. The last idle
     * runs whatever came in during the final sleep, and an interrupt ends the wait early.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The drawer's ListView carries the action menu adapter; menu items are read from the adapter
     * rather than from the rows on screen.
     */
    private static BaseActionMenuAdapter menu(GomoMainActivity activity) {
        return (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
    }

    /**
     * The %s slot takes the server URL. affiliateKey is left empty here, and the affiliation test
     * swaps that exact text for the network's fields.
     */
    private static final String DANCE_TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"},\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";

    /**
     * Set by signIn() and reused by assertMenuOpens() to rebuild the activity.
     */
    private Intent mainIntent;

    /**
     * A studio owner of a GoMotion team (no network) with every feature on: the menu holds the
     * GoMotion items, and a tap on each opens its screen.
     */
    @Test
    public void goMotionMenuOpensEachScreen() throws Exception {
        // Every feature the GoMotion menu looks for, so each expected item has its feature on.
        backend("[\"news\",\"social-feed\",\"videos\",\"class\",\"practices\",\"practices-pro\",\"bpi\",\"pos\",\"discountdance\",\"costume-management\",\"bookings\",\"coaches\"]");
        // Set before signIn() so the menu built at start sees it; DEBUG is among the items
        // expected below.
        ApplicationDataManager.setAppAllowingDebugOnRef(true);
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        // The team's app service is chosen during signIn(), so the class check proves which
        // service the switch picked.
        assertEquals(GoMotionAppService.class, CoreAppService.getInstance().getClass());
        // As on a fresh install: the user has never confirmed leaving for the store.
        Pref.getInstance().set("TEACHER_STORE_POPUP", 0L);
        // The drawer opened from the toolbar shows its rows; a tap on a header row only opens its submenu.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.MEMBERSHIP);
        StartTest.save(activity.getWindow().getDecorView(), "drawer");
        // Rows are read as the texts in the drawer's list after the header tap, and each child
        // title of the MEMBERSHIP item must be one of them.
        List<String> rows = JobTestSupport.texts(activity.findViewById(R.id.menu));
        for (ActionMenuItem child : find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.MEMBERSHIP).getChildren()) {
            assertTrue(rows.toString(), rows.contains(child.getTitle()));
        }
        // Opening a submenu leaves the current item unchanged: still the dashboard shown at start.
        assertEquals(Constants.MENU_ITEMS.DASHBOARD, activity.getCurrentMenuItem().getType());

        // Insertion order is the order of the taps, and each tap changes the screen the next one
        // starts from.
        Map<Constants.MENU_ITEMS, String> screens = new LinkedHashMap<>();
        screens.put(Constants.MENU_ITEMS.DASHBOARD, "com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment");
        screens.put(Constants.MENU_ITEMS.UPDATES_ANNOUNCEMENT, "com.elrafen.updates.announcement.AnnouncementUpdateFragment");
        screens.put(Constants.MENU_ITEMS.UPDATES_ALERTS, "com.elrafen.updates.alerts.AlertsUpdateFragment");
        screens.put(Constants.MENU_ITEMS.TEAM_FEEDS, "com.elrafen.socialfeed.TeamFeedsFragment");
        screens.put(Constants.MENU_ITEMS.MY_ACCOUNT, "com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment");
        screens.put(Constants.MENU_ITEMS.ACCOUNT, "com.elrafen.ama.managements.AccountsFragment");
        screens.put(Constants.MENU_ITEMS.BILLING_MANAGER, "com.elrafen.finance.fragment.billingmanager.BillingManagerFragment");
        screens.put(Constants.MENU_ITEMS.BIRTHDAY_TRACKER, "com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment");
        screens.put(Constants.MENU_ITEMS.COSTUME_MANAGEMENT, "com.elrafen.gomotion.costume.sizingtool.SizingToolFragment");
        screens.put(Constants.MENU_ITEMS.WALLET, "com.elrafen.finance.fragment.WalletFragment");
        screens.put(Constants.MENU_ITEMS.BILLING_SUMMARY, "com.elrafen.finance.fragment.MyBillingSummaryFragment");
        screens.put(Constants.MENU_ITEMS.ATTENDANCE, "com.elrafen.attendance.home.AttendancesFragment");
        screens.put(Constants.MENU_ITEMS.JOB_MANAGER, "com.elrafen.jobmanager.events.JobManagerFragment");
        screens.put(Constants.MENU_ITEMS.MEETS_ENTRIES, "com.elrafen.meet.events.MeetEventsFragment");
        screens.put(Constants.MENU_ITEMS.MY_CLASS, "com.elrafen.gomotion.classes.myclass.MyClassesFragment");
        // open() reports a started activity as "activity " plus its class, so both sign-up items
        // match on the same cart activity.
        screens.put(Constants.MENU_ITEMS.CLASS_SIGN_UP, "com.elrafen.shoppingcart.ShoppingCartActivity");
        screens.put(Constants.MENU_ITEMS.MY_BOOKINGS, "com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment");
        screens.put(Constants.MENU_ITEMS.REGISTRATION_BOOKINGS, "com.elrafen.shoppingcart.ShoppingCartActivity");
        screens.put(Constants.MENU_ITEMS.POS_HOME, "com.elrafen.pos.fragment.HomeFragment");
        screens.put(Constants.MENU_ITEMS.POS_SALES, "com.elrafen.pos.fragment.SalesFragment");
        screens.put(Constants.MENU_ITEMS.POS_ORDERS, "com.elrafen.pos.fragment.OrdersFragment");
        screens.put(Constants.MENU_ITEMS.NEWS, "com.elrafen.news.NewsFragment");
        // Matches the branch of open() that presses the proceed button; the URL is the
        // liveStoreLink from backend().
        screens.put(Constants.MENU_ITEMS.TEACHER_STORE, "confirmed, then android.intent.action.VIEW " + baseUrl() + "/store");
        screens.put(Constants.MENU_ITEMS.VIDEO_PRODUCER, "com.elrafen.video.producer.VideoProducerFragment");
        screens.put(Constants.MENU_ITEMS.SETTINGS_PRIVACY, "com.elrafen.core.ui.settings.views.SettingsFragment");
        screens.put(Constants.MENU_ITEMS.FEEDBACK, "com.elrafen.ondeck.ui.fragments.FeedbacksFragment");
        screens.put(Constants.MENU_ITEMS.CONTACT, "com.elrafen.ondeck.ui.fragments.HelpRequestFragment");
        screens.put(Constants.MENU_ITEMS.DEBUG, "com.elrafen.ondeck.ui.fragments.DebugFragment");
        // A dialog fragment shows up in the text open() appends after the container's fragment,
        // which is where this name is matched.
        screens.put(Constants.MENU_ITEMS.SWITCH_TEAM, "com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog");
        // Reports every item that is missing or opens the wrong screen together, in one failure.
        assertMenuOpens(activity, screens);
    }

    /**
     * An instructor of a team in an affiliation network, who may read the network's curriculum
     * updates but takes no attendance: the app service is AffiliationAppService, the menu offers
     * the network updates and the class calendar, and each opens its screen.
     */
    @Test
    public void affiliationMenuOpensEachScreen() throws Exception {
        // No videos, POS or finance features here, so only the items expected below need data.
        backend("[\"news\",\"class\",\"practices\",\"bookings\"]");
        routes.put("api/affiliationService/isFeatureEnabled", "true");
        // One enabled session category answers the curriculum updates screen's setup call.
        routes.put("api/teamUpdateService/getRequisiteData", "{\"teamUpdateLabel\":\"Curriculum\",\"subSystemCategories\":[],"
                + "\"sessionCategories\":[{\"id\":1,\"teamId\":7,\"title\":\"Ballet\",\"displayOrder\":1,\"enabled\":true}]}");
        // Turns the team into an affiliation-network member. If DANCE_TEAM no longer held the
        // exact text being replaced, replace would change nothing and the team would stay a plain
        // GoMotion team.
        String team = String.format(DANCE_TEAM, baseUrl()).replace("\"affiliateKey\":\"\"",
                "\"affiliateKey\":\"DANCENET\",\"affiliateName\":\"Dance Network\",\"affiliationNetwork\":{\"key\":\"DANCENET\",\"name\":\"Dance Network\"}");
        // Only the curriculum update permission, so items that need other keys stay out of the
        // menu.
        GomoMainActivity activity = signIn(team, "TeamUpdate_TeamUpdate_View");
        assertEquals(AffiliationAppService.class, CoreAppService.getInstance().getClass());

        Map<Constants.MENU_ITEMS, String> screens = new LinkedHashMap<>();
        screens.put(Constants.MENU_ITEMS.DASHBOARD, "com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment");
        screens.put(Constants.MENU_ITEMS.UPDATES_AFFILIATE, "com.elrafen.updates.affnetwork.AffNetworkUpdatesFragment");
        screens.put(Constants.MENU_ITEMS.UPDATES_ALERTS, "com.elrafen.updates.alerts.AlertsUpdateFragment");
        screens.put(Constants.MENU_ITEMS.MY_ACCOUNT, "com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment");
        screens.put(Constants.MENU_ITEMS.CLASS_CALENDAR, "com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment");
        screens.put(Constants.MENU_ITEMS.MY_CLASS, "com.elrafen.gomotion.classes.myclass.MyClassesFragment");
        screens.put(Constants.MENU_ITEMS.MY_BOOKINGS, "com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment");
        screens.put(Constants.MENU_ITEMS.NEWS, "com.elrafen.news.NewsFragment");
        screens.put(Constants.MENU_ITEMS.SETTINGS_PRIVACY, "com.elrafen.core.ui.settings.views.SettingsFragment");
        assertMenuOpens(activity, screens);
        // Settings, opened from the menu, is the first screen of the stack: its home button opens the drawer over it.
        JobTestSupport.openDrawer(activity);
        StartTest.save(activity.getWindow().getDecorView(), "drawer-settings");
        // The drawer covers Settings without replacing it.
        assertEquals("com.elrafen.core.ui.settings.views.SettingsFragment", JobTestSupport.shown(activity).getClass().getName());
        // The instructor takes no attendance, so the attendance item gives way to the class calendar.
        assertNull(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.ATTENDANCE));
    }

    /**
     * Point of sale when the owner has no store location to sell from (none recorded, none
     * accessible, none offered): the screen shown stays and the menu marks its item again.
     */
    @Test
    public void pointOfSaleWithoutStoreLocationStaysOnTheShownScreen() {
        // Only the POS feature, with no last store location and no accessible locations: nothing
        // the POS screen could open on.
        backend("[\"pos\"]");
        routes.put("api/posService/getPosSessionStatus", "{\"accountId\":11}");
        routes.put("api/coreService/loadClientModuleData {\"clientModuleName\":\"pos\"}",
                "{\"IS_POS_ENABLED\":true,\"ACCOUNT_INFO\":{\"posAdminType\":\"FULL\",\"accessibleLocations\":[]}}");
        // An empty list for the product properties call, so that call gets a 200 answer instead of
        // a 404.
        routes.put("api/posService/getProductPropertyValues", "[]");
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        assertEquals(Constants.MENU_ITEMS.DASHBOARD, activity.getCurrentMenuItem().getType());

        // open() returns the fragment left in the container plus any dialog names.
        String shown = open(activity, find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_HOME));

        // The trailing space ends the class name, so a longer name sharing this prefix would not
        // match, while any dialog names may still follow.
        assertTrue(shown, shown.startsWith("com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment "));
        // The menu marks the dashboard again, not the POS item that was tapped.
        assertEquals(Constants.MENU_ITEMS.DASHBOARD, activity.getCurrentMenuItem().getType());
    }

    /**
     * Switch team: the owner picks the user's other team, a swimming team; its sport comes from
     * the backend, and the app starts that team's main activity with its app service. The video
     * library, opened on the first team, asks for the new team's videos afresh and lists them.
     */
    @Test
    public void switchTeamStartsTheOtherTeamsMainActivity() throws Exception {
        backend("[\"news\",\"videos\"]");
        // A JSON string; the switch reads the new team's sport from this call and picks the
        // swimming main activity and app service.
        routes.put("api/teamService/getSportType", "\"swimming\"");
        // The producer offers its Library once the main set data is in: the client module data, then coaches, rosters and account.
        routes.put("api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{\"visibility\":[],\"stroke\":[]}}");
        // Coaches, rosters and account complete the main set data so the producer offers its
        // Library.
        routes.put("api/commonService/browseCoach", "{\"items\":[]}");
        routes.put("api/commonService/getRosterGroupsAndLocation", "{\"rosters\":[],\"locations\":[]}");
        routes.put("api/commonService/getAccount", "{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"}");
        // Two videos for the first team; the check after the switch makes sure the old title
        // "Turns drill" is gone.
        routes.put("rest/mainset/video/browse", "{\"items\":[" + video(501, "Starts drill") + "," + video(502, "Turns drill") + "]}");
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        // Opens the video library on the dance team first, so the switch must replace what it
        // already listed.
        assertTrue(videoLibraryRows(activity, "dance-video-library").contains("Turns drill"));
        Application app = RuntimeEnvironment.getApplication();
        // Drains every intent started so far, so the next one taken is the one the switch starts.
        while (shadowOf(app).getNextStartedActivity() != null) { /* started before the switch */ }

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.SWITCH_TEAM);
        idle();
        // The dialog is looked up by the tag it was shown with, its class name.
        PickTeamDialog dialog = (PickTeamDialog) activity.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        RecyclerView teams = dialog.requireView().findViewById(com.elrafen.R.id.lstTeam);
        // One row per login result in the user's list: the current team and the other one.
        assertEquals(2, teams.getAdapter().getItemCount());
        // Row 1 is the second login result, the team aliased OTHER.
        Button other = teams.getChildAt(1).findViewById(com.elrafen.R.id.btnTeam);
        assertEquals("Other Studio", other.getText().toString());
        other.performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below to
        // take.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SwimmingMotionMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SwimGoAppService.class, CoreAppService.getInstance().getClass());
        assertEquals("OTHER", CacheDataManager.getCurrentTeam().getFirstTeam().getAlias());
        // The old main activity finishes once the other team's activity is started.
        assertTrue(activity.isFinishing());

        // The swim team's main activity, as the app starts it, lists the swim team's videos, asked for afresh.
        routes.put("rest/mainset/video/browse", "{\"items\":[" + video(601, "Backstroke flags") + "," + video(602, "Relay takeovers") + "]}");
        // Cleared so the check below sees only the calls made by the new activity.
        asked.clear();
        // Built from the intent the switch started, so it starts as the app would start it.
        SwimmingMotionMainActivity swim = Robolectric.buildActivity(SwimmingMotionMainActivity.class, next).setup().get();
        idle();
        List<String> rows = videoLibraryRows(swim, "switch-video-library");
        // The recorded team header proves the browse call went out for the new team OTHER rather
        // than STUDIO.
        assertTrue(asked.toString(), asked.contains("rest/mainset/video/browse OTHER"));
        assertTrue(rows.toString(), rows.contains("Backstroke flags") && rows.contains("Relay takeovers") && !rows.contains("Turns drill"));
    }

    /**
     * Builds one video entry for the browse answer; the wistia id is "w" plus the id, so 501 gives
     * "w501".
     */
    private static String video(int id, String title) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"wistia_id\":\"w" + id + "\",\"owner_type\":0,\"recorded_date\":\"2026-03-02T09:30:00-0600\","
                + "\"created_date\":\"2026-03-02T09:30:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true}";
    }

    /** The drawer's video item, the producer's Library, then General: the video library's rows, laid out at a phone's size. */
    private static List<String> videoLibraryRows(MainActivity activity, String picture) throws Exception {
        // Opens the producer through the drawer, then taps the Library label and then General,
        // each once it is on screen.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.VIDEO_PRODUCER);
        for (String label : new String[]{activity.getString(R.string.label_library), "General"}) {
            idleUntil(() -> JobTestSupport.find(activity.getWindow().getDecorView(), label) != null);
            View tapped = JobTestSupport.find(activity.getWindow().getDecorView(), label);
            while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();
            tapped.performClick();
        }
        // Waits until the library fragment is the shown screen, then idles once more so its list
        // is laid out before the rows are read.
        idleUntil(() -> JobTestSupport.shown(activity) instanceof VideoLibraryFragment);
        idle();
        StartTest.save(activity.getWindow().getDecorView(), picture);
        // Texts are read from the library's current inner fragment, so rows outside that page are
        // not counted.
        return JobTestSupport.texts(((VideoLibraryFragment) JobTestSupport.shown(activity)).getCurrentFragment().getView());
    }

    /**
     * The class and booking sign-up links (the dashboard's answer) and the teacher store's link
     * come after the feature list has built the menu (finance is off, so no finance load rebuilds
     * it): their items show once the data is there.
     */
    @Test
    public void menuItemsShowWhenTheirDataComes() {
        backend("[\"class\",\"bookings\",\"discountdance\"]");
        // With finance off no finance load runs, so nothing other than the late answers below can
        // rebuild the menu.
        routes.put("api/financeStatusService/isActive", "false");
        // Both answers come after four seconds, longer than signIn() waits, so the items they
        // carry are absent when the checks below run.
        delays.put("api/userDashboardService/loadAllDashboardData", 4000L);
        delays.put("api/discountDanceService/getRequisiteData", 4000L);
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        // My classes rests on the class feature alone and shows at once.
        assertNotNull(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.MY_CLASS));
        assertNull(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.CLASS_SIGN_UP));
        assertNull(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.TEACHER_STORE));

        // Each late answer adds its items once it arrives: the dashboard's links give both sign-up
        // items, the store's link the teacher store item.
        idleUntil(() -> find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.CLASS_SIGN_UP) != null
                && find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.REGISTRATION_BOOKINGS) != null
                && find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.TEACHER_STORE) != null);
    }

    /**
     * The feature list comes after the dashboard's data: the dashboard, shown first without the
     * class feature, shows the classes tile once the features are known.
     */
    @Test
    public void classesTileShowsWhenTheFeatureListComesAfterTheDashboard() throws Exception {
        backend("[\"class\",\"bookings\"]");
        // No features known yet, as at the program's start (earlier tests leave theirs).
        Field known = TeamFeaturesManager.class.getDeclaredField("enabledFeatures");
        known.setAccessible(true);
        known.set(TeamFeaturesManager.shareInstance, new ArrayList<String>());
        // The feature list arrives four seconds late, after the dashboard has shown its first
        // tiles.
        delays.put("api/featureManagementService/getEnabledFeaturesOfMyTeam", 4000L);
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        assertEquals(Constants.MENU_ITEMS.DASHBOARD, activity.getCurrentMenuItem().getType());
        // The dashboard is shown and has no classes tile while the features are unknown.
        assertTrue(tiles(activity).toString(), !tiles(activity).contains(HomeDashboardType.CLASSES));

        // The classes tile appears once the late feature list arrives.
        idleUntil(() -> tiles(activity).contains(HomeDashboardType.CLASSES));
    }

    /**
     * Two payments wait for verification: My Finances offers the payment verification, which
     * opens its screen.
     */
    @Test
    public void paymentVerificationShowsWithTwoPendingPayments() throws Exception {
        backend("[\"news\"]");
        // Finance module data with a test Stripe key; only this body-specific key answers, other
        // client modules still get a 404.
        routes.put("api/coreService/loadClientModuleData {\"clientModuleName\":\"finance\"}",
                "{\"TEAM_PAYMENT_INFO\":{\"stripeAPIKey\":\"pk_test_local\",\"country\":\"US\",\"currency\":\"usd\"}}");
        // Two pending payments in one page, count 2, which the menu needs before it offers the
        // verification item.
        routes.put("rest/finance/payment/verification/list", "{\"count\":2,\"startIndex\":0,\"pageSize\":20,\"result\":[{\"id\":1},{\"id\":2}]}");
        GomoMainActivity activity = signIn(String.format(DANCE_TEAM, baseUrl()), ADMIN_KEYS);
        // The item comes only after the verification list answer, so the test waits for it instead
        // of checking at once.
        idleUntil(() -> find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.PAYMENT_VERIFICATION) != null);

        ActionMenuItem finances = find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.MY_FINANCES);
        // The item is a child of My Finances, not a top-level row.
        assertNotNull(find(finances.getChildren(), Constants.MENU_ITEMS.PAYMENT_VERIFICATION));
        // The screen's ProgressBar needs the host's part (SandboxDrawables).
        SandboxDrawables.load();
        String shown = open(activity, find(finances.getChildren(), Constants.MENU_ITEMS.PAYMENT_VERIFICATION));
        assertTrue(shown, shown.startsWith("com.elrafen.finance.ui.verification.PaymentVerificationFragment"));
        // A waiting payment's Reject and Verify read on their buttons.
        idleUntil(() -> activity.findViewById(R.id.btnVerify) != null && activity.findViewById(R.id.btnVerify).isShown());
        StartTest.save(activity.getWindow().getDecorView(), "payment-verification");
        JobTestSupport.assertReads(activity.findViewById(R.id.btnReject));
        JobTestSupport.assertReads(activity.findViewById(R.id.btnVerify));
    }

    /**
     * Tile types on the dashboard list; empty when the list view or its items are absent, so
     * idleUntil keeps polling instead of failing.
     */
    private static List<HomeDashboardType> tiles(GomoMainActivity activity) {
        List<HomeDashboardType> types = new ArrayList<>();
        VerticalHomeDashboardListView list = activity.findViewById(R.id.verticalListView);
        if (list == null || list.getItems() == null) return types;
        // Every item of the list is cast to HomeDashboardObject.
        for (Object tile : list.getItems()) types.add(((HomeDashboardObject) tile).getType());
        return types;
    }

    /**
     * Polls for up to 20 seconds of real time. Each round advances the looper clock by 100 ms and
     * sleeps 50 ms, so both posted delays and answers from other threads get through; the final
     * assert fails if the condition never held.
     */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            // Advances the clock too, so posted delays (the rows' ripple delay) pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Taps each item (as the drawer does) and collects the items whose screen is not the expected one. */
    private void assertMenuOpens(GomoMainActivity activity, Map<Constants.MENU_ITEMS, String> screens) {
        // Faults are collected rather than asserted one by one, so a single run names every item
        // that failed.
        List<String> faults = new ArrayList<>();
        for (Map.Entry<Constants.MENU_ITEMS, String> entry : screens.entrySet()) {
            // Looked up afresh on each round, since a tap can rebuild the menu.
            ActionMenuItem item = find(menu(activity).getMenuItems(), entry.getKey());
            if (item == null) {
                faults.add(entry.getKey() + ": not in the menu");
                continue;
            }
            String shown = open(activity, item);
            System.out.println("OPEN " + entry.getKey() + " -> " + shown);
            // contains rather than equals, because open() prefixes started activities with
            // "activity " and appends dialog names.
            if (!shown.contains(entry.getValue())) faults.add(entry.getKey() + ": " + shown);
            // After a crash the activity is rebuilt from mainIntent, so the next item starts from
            // a fresh activity.
            if (shown.startsWith("CRASH")) {
                activity = Robolectric.buildActivity(GomoMainActivity.class, mainIntent).setup().get();
                idle();
            }
        }
        // The message lists all collected faults, one per line.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /**
     * Depth-first, with a parent checked before its children; returns the first match, or null
     * when no item of the type is in the tree.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            ActionMenuItem child = find(item.getChildren(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** What a tap on the item shows: the fragment in the container, a started activity or a dialog. */
    private static String open(GomoMainActivity activity, ActionMenuItem item) {
        // Reset so getLatestDialog below only sees a dialog shown by this tap.
        ShadowDialog.reset();
        try {
            JobTestSupport.tapMenuRow(activity, item.getType());
            idle();
        } catch (Throwable t) {
            t.printStackTrace();
            return "CRASH " + t;
        }
        // The activity's started intents are checked first, then the application's; both calls
        // consume what they return.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started != null) {
            // An explicit intent is named by its class, an implicit one by action and data, as in
            // "android.intent.action.VIEW" followed by the store URL.
            return "activity " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction() + " " + started.getData());
        }
        StringBuilder dialogs = new StringBuilder();
        // Dialog fragments are named but left in place.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialogs.append(f.getClass().getName()).append(' ');
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing alert whose positive button reads the proceed label is taken to be the
        // leave-the-app confirmation.
        if (d instanceof AlertDialog && d.isShowing() && activity.getString(R.string.label_proceed).equals(((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString())) {
            // Leaving the app is confirmed first; the page then opens in the browser.
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // After confirming, the application's started intents are checked first, then the
            // activity's.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) started = shadowOf(activity).getNextStartedActivity();
            return "confirmed, then " + (started == null ? "nothing" : started.getAction() + " " + started.getData());
        }
        // Any other showing dialog is named and dismissed so it does not cover the next tap.
        if (d != null && d.isShowing()) { dialogs.append("dialog ").append(d.getClass().getName()); d.dismiss(); }
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The container's fragment, or "none" when it is empty, followed by the names of any
        // dialogs found.
        return (shown == null ? "none" : shown.getClass().getName()) + " " + dialogs;
    }
}
