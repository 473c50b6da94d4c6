/*
 * Robolectric tests that run the swimming module from team switch to screens. Each test first
 * fills answers with JSON keyed by request path. logInAndStart then seeds the cached sign-in
 * state, switches the application to the team and builds the main activity from the intent that
 * the switch started. The MockWebServer dispatcher stores the last request for each path in
 * received, so a test can check headers and query parameters after its screens have called the
 * backend. Menu checks read the drawer adapter through menu. Screen checks tap a drawer row, call
 * settle, and inspect the fragment that is shown. After each test the activity controller and the
 * server are shut down.
 */
package com.elrafen.activity;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrafen.cooltools.pacecalculator.PaceCalculatorFragment;
import com.elrafen.cooltools.stopwatch.StopWatchSelectionFragment;
import com.elrafen.cooltools.timeconverter.TimeConverterFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.fragment.SwimmingVideoProducerFragment;
import com.elrafen.gomotion.util.AffiliationAppService;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.gomotion.util.GomoStringsFilter;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.routing.CoreServiceFactory;
import com.elrafen.staffs.StaffsFragment;
import com.elrafen.swimcore.besttime.BestTimesFragment;
import com.elrafen.swimcore.besttime.event.BestTimeEventsListView;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmerListView;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersActivity;
import com.elrafen.swimcore.certifications.USASCertificationFragment;
import com.elrafen.swimcore.meet.results.listings.MeetsResultListingFragment;
import com.elrafen.swimcore.reports.ReportsFragment;
import com.elrafen.swimcore.workouts.WorkoutFragment;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment;
import com.elrafen.timestandards.TimeStandardFragment;
import com.elrafen.utils.SwimGoAppService;
import com.elrafen.utils.SwimmingResourceUtils;
import com.elrafen.utils.SwimmingStringsFilter;
import com.elrafen.ymca.YMCADeckPassFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The SwimGo module from the team switch after sign-in: CoreServiceFactory starts SwimGoAppService
 * for a swimming team, its main intent opens SwimmingMotionMainActivity with the SwimGo menu, and
 * a tap on each menu item's drawer row opens its screen. The backend is a local MockWebServer, set as
 * the server region (EnvironmentConfig) and the team's server, as sign-in leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwimmingMotionMainActivityMenuTest {

    /**
     * Backend path whose JSON array of feature keys shapes the feature-bound menu items. Every
     * test answers it before signing in.
     */
    private static final String FEATURES = "/api/featureManagementService/getEnabledFeaturesOfMyTeam";
    /**
     * Returned by the mocked safe-sport URL call and expected as the data of the browser intent.
     * Nothing ever contacts this host.
     */
    private static final String SAFE_SPORT_URL = "https://safesport.example/training";

    /**
     * Started fresh before each test. Its base URL, without the trailing slash, is kept in url.
     */
    private MockWebServer server;
    private String url;
    /** Answers by request path (query left off); any other call gets the backend's error JSON. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds the latest request for each bare path. A second call to the same path replaces the
     * first, so checks see the most recent call.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    /**
     * Set only by logInAndStart. It stays null in tests that never start the activity, which is
     * why stopBackend checks it.
     */
    private ActivityController<SwimmingMotionMainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query so that answers and received share keys. For example,
                // "/rest/ondeck/besttime/event/swimmers?distance=100" becomes
                // "/rest/ondeck/besttime/event/swimmers".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Any path without an answer gets a 404 with an error body rather than no
                // response, so a screen calling an unmocked endpoint sees a failed call.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Drops the trailing slash so url can be joined with paths that start with "/" without
        // doubling it. url serves as both the region URL and the team's serverUrl.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Its screens stay subscribed to the app's events until destroyed, and would answer the
        // next test's events.
        if (main != null) main.pause().stop().destroy();
        JobTestSupport.shutdown(server);
    }

    @Test
    public void swimmingTeamOpensSwimGoMenuAndEachItemItsScreen() throws Exception {
        // The staff answer feeds the staffs screen check below. Its id 21 matches currentCoachIds
        // in the team extras passed to logInAndStart.
        answer("/rest/ondeck/staffs", "[{\"id\":21,\"firstName\":\"Pat\",\"lastName\":\"Lee\",\"fullName\":\"Pat Lee\",\"contactType\":\"Coach\",\"email\":\"pat@swim.example\",\"section\":\"Coaches\",\"sectionId\":1}]");
        answer("/rest/ondeck/besttime/swimmers", "[{\"bestTimeNumber\":3,\"competitiveCategory\":1,\"genderId\":1,\"locationId\":1,\"rosterGroupId\":2,\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"memberId\":31,\"isUSAReg\":true,\"sexCode\":\"F\",\"status\":1,\"swimmerOrgId\":\"SAMSWIM01\"}]");
        // Every feature key is switched on, so each feature-bound item in the tables below is
        // expected to appear.
        answer(FEATURES, "[\"swim-meet\",\"time-reports\",\"practices-pro\",\"practices\",\"videos\",\"coaches\",\"safesport\",\"news\",\"class\"]");
        // The first argument is spliced into the team JSON and the second into the account's
        // permissionKeys array. Both therefore need to be valid JSON fragments without surrounding
        // braces or brackets.
        SwimmingMotionMainActivity activity = logInAndStart("\"YMCA\":true,\"currentCoachIds\":[21]",
                "\"AMA_AccountMember_ViewAdminList\",\"SWIM_MemberRegistration_ManageAll\",\"SwimMeet_MeetResult_ViewManage\","
                        + "\"SwimMeet_MemberBestTimeMeetResult_View\",\"Video_Video_Upload\",\"Workout_Workout_Create\"");

        // menu fills this with each child's parent type, so the second column of swimGoItems can
        // be checked.
        Map<Constants.MENU_ITEMS, Constants.MENU_ITEMS> parents = new HashMap<>();
        Map<Constants.MENU_ITEMS, ActionMenuItem> items = menu(activity, parents);
        // Each row is an item and the group it must sit under. null means top level: menu records
        // no parent for top-level items, so get returns null for them.
        Constants.MENU_ITEMS[][] swimGoItems = {
                {Constants.MENU_ITEMS.BEST_TIMES, Constants.MENU_ITEMS.MEMBERSHIP},
                {Constants.MENU_ITEMS.TIME_STANDARD, Constants.MENU_ITEMS.MEMBERSHIP},
                {Constants.MENU_ITEMS.USAS_CERTIFICATION, Constants.MENU_ITEMS.MEMBERSHIP},
                {Constants.MENU_ITEMS.STOPWATCH, Constants.MENU_ITEMS.TOOLS},
                {Constants.MENU_ITEMS.TIME_CONVERTER, Constants.MENU_ITEMS.TOOLS},
                {Constants.MENU_ITEMS.LAPTIME_CALCULATOR, Constants.MENU_ITEMS.TOOLS},
                {Constants.MENU_ITEMS.WORKOUTS, Constants.MENU_ITEMS.WORKOUTS_PRACTICES},
                {Constants.MENU_ITEMS.VIDEO_PRODUCER, Constants.MENU_ITEMS.WORKOUTS_PRACTICES},
                {Constants.MENU_ITEMS.REPORTS, Constants.MENU_ITEMS.WORKOUTS_PRACTICES},
                {Constants.MENU_ITEMS.MEETS_RESULTS, Constants.MENU_ITEMS.EVENTS_JOBS},
                {Constants.MENU_ITEMS.STAFFS, null},
                {Constants.MENU_ITEMS.USAS_SAFE_SPORT, null},
                {Constants.MENU_ITEMS.YMCA, null},
        };
        for (Constants.MENU_ITEMS[] item : swimGoItems) {
            assertTrue(item[0] + " in the menu", items.containsKey(item[0]));
            assertEquals(item[0] + " under", item[1], parents.get(item[0]));
        }

        // Each row pairs a menu item with the exact fragment class its row must show; an optional
        // third value is text that the screen must contain. The safe-sport item is left out
        // because it raises a dialog instead of a screen.
        Object[][] screens = {
                {Constants.MENU_ITEMS.BEST_TIMES, BestTimesFragment.class},
                {Constants.MENU_ITEMS.TIME_STANDARD, TimeStandardFragment.class},
                {Constants.MENU_ITEMS.USAS_CERTIFICATION, USASCertificationFragment.class},
                {Constants.MENU_ITEMS.STOPWATCH, StopWatchSelectionFragment.class},
                {Constants.MENU_ITEMS.TIME_CONVERTER, TimeConverterFragment.class},
                {Constants.MENU_ITEMS.LAPTIME_CALCULATOR, PaceCalculatorFragment.class},
                {Constants.MENU_ITEMS.WORKOUTS, WorkoutFragment.class},
                {Constants.MENU_ITEMS.VIDEO_PRODUCER, SwimmingVideoProducerFragment.class},
                {Constants.MENU_ITEMS.REPORTS, ReportsFragment.class},
                {Constants.MENU_ITEMS.MEETS_RESULTS, MeetsResultListingFragment.class},
                {Constants.MENU_ITEMS.STAFFS, StaffsFragment.class, "Pat Lee"},
                {Constants.MENU_ITEMS.YMCA, YMCADeckPassFragment.class},
                {Constants.MENU_ITEMS.CLASS_CALENDAR, SwimmingGomoClassCalendarFragment.class},
        };
        // The rows are tapped one after another in the same activity, so each assertion sees the
        // fragment that replaced the previous one.
        for (Object[] screen : screens) {
            JobTestSupport.tapMenuRow(activity, (Constants.MENU_ITEMS) screen[0]);
            settle();
            // Comparing Class objects with assertSame requires the exact class; a subclass would
            // fail.
            assertSame(screen[0] + " opens", screen[1], shown(activity).getClass());
            if (screen.length > 2) {
                // Given the fragment's view and an empty list, texts must yield a list containing
                // the staff name from the staffs answer. This shows that the screen rendered the
                // backend data.
                assertTrue(screen[0] + " shows " + screen[2], texts(shown(activity).getView(), new ArrayList<>()).contains(screen[2]));
            }
        }

        // The screens call the team's server as the signed-in user of the team.
        RecordedRequest staffs = received.get("/rest/ondeck/staffs");
        // Both values come from logInAndStart: the login result's token and the team JSON's alias.
        assertEquals("token-1", staffs.getHeader("X-Auth-Token"));
        assertEquals("swimclub", staffs.getHeader("X-TU-Team"));

        // SafeSport leaves the app: after the confirmation the browser opens the team's page.
        Fragment before = shown(activity);
        // Tapping this row raises a confirmation dialog. The assertion further down checks that it
        // does not replace the shown fragment.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.USAS_SAFE_SPORT);
        settle();
        // getLatestDialog returns the last dialog shown anywhere, so the cast relies on the tap
        // having just shown this confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The browser intent is taken from the activity's queue of started intents. The intent
        // started by the team switch was taken from the application's queue earlier.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SAFE_SPORT_URL, browser.getDataString());
        // The very same fragment instance must still be shown, so the external page swapped no
        // screen.
        assertSame(before, shown(activity));

        // A member tapped in a list (AccountsFragment, dashboard) opens the swimming member detail.
        Member member = CommonHelper.getGson().fromJson("{\"id\":31,\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"accountId\":11}", Member.class);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .showMemberDetailView(activity, member, Collections.singletonList(member), Constants.ACCOUNT_TABS.MEMBER_PROFILE);
        settle();
        assertSame(SwimmingMemberDetailFragment.class, shown(activity).getClass());
    }

    /**
     * Best Times: its Events tab lists the events the backend sent; tapping one
     * starts BestTimeEventSwimmersActivity, which asks for that event's swimmers (distance, stroke,
     * course) and lists them.
     */
    @Test
    public void bestTimeEventOpensTheSwimmersOfThatEvent() throws Exception {
        // Only the features Best Times needs are enabled. The swimmers tab gets an empty list so
        // the test can focus on events.
        answer(FEATURES, "[\"swim-meet\",\"time-reports\"]");
        answer("/rest/ondeck/besttime/swimmers", "[]");
        // The event's distance, stroke and course must come back as query parameters of the
        // swimmers request, as checked below.
        answer("/rest/ondeck/besttime/events", "[{\"course\":4,\"distance\":100,\"stroke\":2,\"totalSwimmers\":2,\"eventTitle\":\"100 Back\"}]");
        answer("/rest/ondeck/besttime/event/swimmers", "[{\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"memberId\":31,\"swimmerOrgId\":\"SAMSWIM01\",\"sexCode\":\"F\",\"status\":20},"
                + "{\"firstName\":\"Alex\",\"lastName\":\"Diver\",\"memberId\":32,\"swimmerOrgId\":\"ALEXDIV01\",\"sexCode\":\"M\",\"status\":20}]");
        SwimmingMotionMainActivity activity = logInAndStart("\"YMCA\":false", "\"SwimMeet_MemberBestTimeMeetResult_View\"");

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BEST_TIMES);
        settle();
        ViewPager pager = find(shown(activity).getView(), ViewPager.class);
        // Index 1 is the second page, the Events tab.
        pager.setCurrentItem(1);
        settle();
        ExpandableListView events = find(find(pager, BestTimeEventsListView.class), ExpandableListView.class);
        // The only event is child 0 of group 0. Its row view is built straight from the adapter
        // and clicked, bypassing the list's own click handling.
        events.getExpandableListAdapter().getChildView(0, 0, true, null, events).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tap's ripple delay

        // The event click starts a separate activity instead of swapping a fragment. The test
        // builds that activity from the intent, and setup takes it through creation to resumed.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BestTimeEventSwimmersActivity.class.getName(), open.getComponent().getClassName());
        BestTimeEventSwimmersActivity swimmers = Robolectric.buildActivity(BestTimeEventSwimmersActivity.class, open).setup().get();
        settle();
        // received keeps the full recorded request, so the query stripped from its key can still
        // be read from the request URL.
        RecordedRequest asked = received.get("/rest/ondeck/besttime/event/swimmers");
        // The numbers in the event JSON come back as strings: distance 100, stroke 2 and course 4.
        assertEquals("100", asked.getRequestUrl().queryParameter("distance"));
        assertEquals("2", asked.getRequestUrl().queryParameter("stroke"));
        assertEquals("4", asked.getRequestUrl().queryParameter("course"));
        // The rows the swimmers list builds for the event's group, by the name each row shows.
        ExpandableListView list = find(find(swimmers.getWindow().getDecorView(), BestTimeEventSwimmerListView.class), ExpandableListView.class);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        // Group 0 holds the event's swimmers. Each child view is inflated from the adapter, and
        // the text of its name field is read.
        for (int i = 0; i < rows.getChildrenCount(0); i++) {
            TextView name = rows.getChildView(0, i, false, null, list).findViewById(com.elrafen.swimcore.R.id.txtName);
            names.add(name.getText().toString());
        }
        // Sorting makes the check independent of the order in which the adapter lists swimmers.
        Collections.sort(names);
        assertEquals(Arrays.asList("Diver, Alex", "Swimmer, Sam"), names); // last name first, as lists show names
    }

    /**
     * A backend with no best-time events (an empty list counts as not found) leaves the Events tab
     * on its no-event text, with the list hidden.
     */
    @Test
    public void bestTimeEventsTabWithoutEventsShowsTheNoEventText() throws Exception {
        answer(FEATURES, "[\"swim-meet\",\"time-reports\"]");
        answer("/rest/ondeck/besttime/swimmers", "[]");
        // An empty array is the not-found case, unlike the unanswered 404 path.
        answer("/rest/ondeck/besttime/events", "[]");
        SwimmingMotionMainActivity activity = logInAndStart("\"YMCA\":false", "\"SwimMeet_MemberBestTimeMeetResult_View\"");

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BEST_TIMES);
        settle();
        ViewPager pager = find(shown(activity).getView(), ViewPager.class);
        pager.setCurrentItem(1);
        settle();
        BestTimeEventsListView events = find(pager, BestTimeEventsListView.class);
        assertEquals(View.VISIBLE, events.findViewById(com.elrafen.swimcore.R.id.txtNoEventFound).getVisibility());
        assertEquals(View.GONE, events.findViewById(com.elrafen.swimcore.R.id.ltListView).getVisibility());
        // Confirms that the no-event text follows a real answer from the backend, not a call that
        // never happened.
        assertNotNull(received.get("/rest/ondeck/besttime/events"));
    }

    /**
     * The menu follows the team: a team with none of the features gets no feature-bound SwimGo
     * item and no empty Workouts group; the tools, which need no feature, stay.
     */
    @Test
    public void teamWithoutFeaturesHasNoFeatureBoundSwimGoItems() throws Exception {
        // The team has no features at all.
        answer(FEATURES, "[]");
        SwimmingMotionMainActivity activity = logInAndStart("\"YMCA\":false", "\"SWIM_MemberRegistration_ManageAll\"");

        Map<Constants.MENU_ITEMS, ActionMenuItem> items = menu(activity, new HashMap<>());
        // Every feature-bound item and the Workouts group must be missing. The group itself must
        // not stay behind with no children.
        for (Constants.MENU_ITEMS hidden : Arrays.asList(Constants.MENU_ITEMS.BEST_TIMES, Constants.MENU_ITEMS.TIME_STANDARD,
                Constants.MENU_ITEMS.MEETS_RESULTS, Constants.MENU_ITEMS.WORKOUTS_PRACTICES, Constants.MENU_ITEMS.WORKOUTS,
                Constants.MENU_ITEMS.VIDEO_PRODUCER, Constants.MENU_ITEMS.REPORTS, Constants.MENU_ITEMS.STAFFS,
                Constants.MENU_ITEMS.USAS_SAFE_SPORT, Constants.MENU_ITEMS.YMCA)) {
            assertFalse(hidden + " hidden", items.containsKey(hidden));
        }
        // The tools group keeps its three children, which are the three items placed under it in
        // the first test.
        assertEquals(3, items.get(Constants.MENU_ITEMS.TOOLS).getChildren().size());
        // Certifications stay in the menu with no features at all, given the registration
        // permission granted above.
        assertTrue(items.containsKey(Constants.MENU_ITEMS.USAS_CERTIFICATION));
    }

    /**
     * With videos the only coaching feature, the Workouts group collapses into a plain Videos item
     * that opens the swimming producer; an LSC team gets no Time Standard even with the feature.
     */
    @Test
    public void singleCoachingFeatureCollapsesTheGroupAndLscTeamsHaveNoTimeStandard() throws Exception {
        // Video is the only coaching feature here. The other two keys keep Best Times and Time
        // Standard in play.
        answer(FEATURES, "[\"videos\",\"time-reports\",\"swim-meet\"]");
        // lscEnabled in the team JSON marks the team as LSC. The only permission granted is video
        // upload.
        SwimmingMotionMainActivity activity = logInAndStart("\"lscEnabled\":true", "\"Video_Video_Upload\"");

        Map<Constants.MENU_ITEMS, Constants.MENU_ITEMS> parents = new HashMap<>();
        Map<Constants.MENU_ITEMS, ActionMenuItem> items = menu(activity, parents);
        assertFalse(items.containsKey(Constants.MENU_ITEMS.WORKOUTS_PRACTICES));
        ActionMenuItem videos = items.get(Constants.MENU_ITEMS.VIDEO_PRODUCER);
        // A null parent means the videos item is a top-level row, not a child.
        assertNull(parents.get(Constants.MENU_ITEMS.VIDEO_PRODUCER));
        assertTrue(videos.getChildren().isEmpty());
        assertFalse(items.containsKey(Constants.MENU_ITEMS.TIME_STANDARD));
        assertTrue(items.containsKey(Constants.MENU_ITEMS.BEST_TIMES));
        // Without the USAS certificate permission the certifications stay out of Membership.
        assertFalse(items.containsKey(Constants.MENU_ITEMS.USAS_CERTIFICATION));

        // The collapsed row must still open the swimming video screen, the same fragment it opened
        // from inside the group.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.VIDEO_PRODUCER);
        settle();
        assertSame(SwimmingVideoProducerFragment.class, shown(activity).getClass());
    }

    /** The network key wins over the sport: a swimming team of a network is an affiliation team. */
    @Test
    public void coreServiceFactoryPicksTheModuleByNetworkThenSport() {
        // A non-blank network key selects the affiliation service whatever the sport is.
        assertSame(AffiliationAppService.class, CoreServiceFactory.INSTANCE.initTeamCoreService(team("swimming", "NET-1")));
        // Sport matching ignores letter case, and a network of only spaces counts as no network.
        assertSame(SwimGoAppService.class, CoreServiceFactory.INSTANCE.initTeamCoreService(team("Swimming", " ")));
        assertSame(GoMotionAppService.class, CoreServiceFactory.INSTANCE.initTeamCoreService(team("dance", "")));
        // With no attributes at all, the general service is the fallback.
        assertSame(GoMotionAppService.class, CoreServiceFactory.INSTANCE.initTeamCoreService(new HashMap<>()));
    }

    /**
     * Builds the attribute map that initTeamCoreService reads, using the factory's own key
     * constants.
     */
    private static Map<String, String> team(String sport, String network) {
        Map<String, String> attrs = new HashMap<>();
        attrs.put(CoreServiceFactory.TEAM_SPORT_TYPE, sport);
        attrs.put(CoreServiceFactory.TEAM_NETWORK_TYPE, network);
        return attrs;
    }

    /**
     * Leaves the state sign-in leaves (region, user with its account and permissions, team with
     * token), switches to the team as LoginActivity does, and starts the main intent.
     */
    private SwimmingMotionMainActivity logInAndStart(String teamExtras, String permissionKeys) throws Exception {
        // Points the saved region at the mock server, so region-level calls reach the same
        // dispatcher as team calls.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team JSON is reused in three places: the profile answer, the login result's teams
        // and the team switch. Team 7 and alias swimclub must match across all three.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"," + teamExtras + "}";
        // These answers are registered before the team is prepared, so the calls made during
        // preparation and the switch find them instead of the 404 fallback.
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");
        answer("/api/usasSafeSportService/isSafeSportEnabledForMyTeam", "true");
        answer("/api/usasSafeSportService/getSafeSportUrl", "\"" + SAFE_SPORT_URL + "\"");

        // Token, account 11 and team 7 line up with the account and team JSON. The token is what
        // the staffs request carries in the first test.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        // The cached user and account detail are set before the permission handlers are
        // initialised and the team data is prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Lets any backend calls started by preparing the team finish before the switch.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        assertTrue(CoreAppService.getInstance() instanceof SwimGoAppService);
        assertTrue(CoreResourceUtils.getInstance() instanceof SwimmingResourceUtils);
        assertTrue(CoreAppService.getInstance().getClassInstance(GomoStringsFilter.class) instanceof SwimmingStringsFilter);
        // The switch starts the main activity from the application. Its intent is read from the
        // application's queue and built under Robolectric.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(SwimmingMotionMainActivity.class.getName(), main.getComponent().getClassName());
        // Kept in the field so that stopBackend can tear the activity down.
        this.main = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup();
        SwimmingMotionMainActivity activity = this.main.get();
        settle();
        return activity;
    }

    /** The drawer's items by type, each child with its parent's type in parents. */
    private static Map<Constants.MENU_ITEMS, ActionMenuItem> menu(SwimmingMotionMainActivity activity,
                                                               Map<Constants.MENU_ITEMS, Constants.MENU_ITEMS> parents) {
        // Top-level rows come from the drawer list's adapter. Children are read one level deep
        // from each item.
        ListAdapter menu = ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter();
        Map<Constants.MENU_ITEMS, ActionMenuItem> items = new HashMap<>();
        for (int i = 0; i < menu.getCount(); i++) {
            ActionMenuItem item = (ActionMenuItem) menu.getItem(i);
            // Keyed by type, so if a type appears twice the later item wins.
            items.put(item.getType(), item);
            for (ActionMenuItem child : item.getChildren()) {
                items.put(child.getType(), child);
                parents.put(child.getType(), item.getType());
            }
        }
        return items;
    }

    /**
     * Every answer is a 200 JSON response. A later answer for the same path replaces the earlier
     * one.
     */
    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to JobTestSupport with this test's server, after every step that may call the
        // backend or post work to the main looper.
        JobTestSupport.settle(server);
    }
}
