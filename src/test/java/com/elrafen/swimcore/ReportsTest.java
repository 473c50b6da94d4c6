/*
 * Drives the main activity under Robolectric against a local MockWebServer that answers canned
 * JSON by request path, then walks the Reports screens and checks both what they show and what
 * they asked the backend for. Each test first registers replies with answer, then logInAndStart
 * caches a signed-in coach, team and server locator and launches the main activity from the intent
 * the team switch starts. After that the test taps through the views, calling settle after every
 * step that triggers a request or posts UI work, so the screen is up to date before the assertions
 * run. The dispatcher records the latest request per path in received, and any path without a
 * registered reply gets a 404 JSON body.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimcore.reports.ReportsFragment;
import com.elrafen.swimcore.reports.ReportsIntensityListView;
import com.elrafen.swimcore.reports.ReportsTestSetListView;
import com.elrafen.swimcore.reports.intensity.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.reports.testsetresult.TestSetTimesReportFragment;
import com.elrafen.swimcore.reports.testsetresult.TestSetTimesReportListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Reports: a swimmer's intensity report (the week's distance, workouts, attendance and
 * videos from the backend's totals) and the test-set times report (each swimmer's rows with the
 * average of the selected swim and the overall average, both leaving out missed and skipped swims).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest {

    /**
     * A new server is created for each test in startBackend and shut down in stopBackend, so no
     * reply or recorded request carries over between tests.
     */
    private MockWebServer server;
    /**
     * The server's base URL without its trailing slash. logInAndStart gives it to the app as the
     * server locator and as the team's serverUrl.
     */
    private String url;
    /**
     * Replies keyed by path without its query string. A ConcurrentHashMap is used because the
     * dispatcher reads this map on the server's threads while the test thread writes to it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds only the latest request per path, because a later call to the same path replaces the
     * earlier one. Tests check it to prove a call was made and to read what it sent.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first '?', so "/a/b?x=1" and "/a/b" both look up the
                // key "/a/b".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Any unregistered path gets a 404 with an error body, so a screen that calls an
                // endpoint the test did not set up sees a failure rather than a hang.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // A URL ending in "/" loses that slash, so the app can append paths that start with "/"
        // without producing a double slash.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /**
     * Intensity flow: the swimmer list, one swimmer's weekly totals, next and previous buttons at
     * the list's end, the Workouts and Attendance sub-screens, and the back arrow returning to
     * Reports.
     */
    @Test
    public void swimmerTappedShowsTheIntensityTotalsOfTheWeek() throws Exception {
        // The totals carry no video count, which the report shows as none.
        answer("/api/reportsService/getIntensityReport", "{\"overall\":{\"totalDistance\":4520,\"workouts\":3,\"attendance\":75}}");
        // The string is spliced into the account's memberList, giving two swimmers. The one with
        // id 31, whose request the test checks, is listed first.
        SwimmingMotionMainActivity activity = logInAndStart("{\"id\":31,\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"detailInfo\":{\"dt_dob\":\"2012-03-04\"}},"
                + "{\"id\":32,\"firstName\":\"Alex\",\"lastName\":\"Diver\"}");

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.REPORTS);
        settle();
        assertSame(ReportsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "reports-intensity");
        ExpandableListView swimmers = find(find(shown(activity).getView(), ReportsIntensityListView.class), ExpandableListView.class);
        // childTexts flattens every group, so this checks the full row order across groups. The
        // account's second member comes first, which shows the list is not in the account's own
        // order.
        assertEquals(java.util.Arrays.asList("Diver, Alex", "Swimmer, Sam"), childTexts(swimmers, R.id.member_list_name));
        // Group 1, child 0 is the second flattened row. The request check below confirms it is the
        // swimmer with id 31.
        tapChild(swimmers, 1, 0);
        settle();

        assertSame(SwimmerIntensityReportFragment.class, shown(activity).getClass());
        RecordedRequest asked = received.get("/api/reportsService/getIntensityReport");
        assertNotNull("the swimmer's report", asked);
        // Joins the request URL with the body because the swimmer id could travel in either.
        // readUtf8 consumes the recorded body, so it can be read only once.
        String query = asked.getRequestUrl() + " " + asked.getBody().readUtf8();
        assertTrue(query, query.contains("31"));
        View report = shown(activity).getView();
        StartTest.save(activity.getWindow().getDecorView(), "reports-intensity-swimmer");
        // The backend's 4520 is shown with a grouping separator, and attendance 75 gains a percent
        // sign.
        assertEquals("4,520", text(report, R.id.txtDistance));
        assertEquals("3", text(report, R.id.txtWorkouts));
        assertEquals("75%", text(report, R.id.txtAttendancePercentage));
        assertEquals("0", text(report, R.id.txtVideos));
        assertEquals(View.GONE, report.findViewById(R.id.ltNoRecordFound).getVisibility());
        // Sam is the last of the listed swimmers: the report steps back to Alex, not forward.
        assertEquals("Sam Swimmer", text(report, R.id.txtMemberName));
        // Next is disabled because the swimmer shown is last in the list order checked above.
        // Previous stays enabled.
        assertFalse(report.findViewById(R.id.btnNextMember).isEnabled());
        assertTrue(report.findViewById(R.id.btnPreviousMember).isEnabled());
        // Its Workouts opens the swimmer's workouts; back returns to the report.
        JobTestSupport.touchInWindow(report.findViewById(R.id.btnWorkouts));
        settle();
        assertSame(com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsFragment.class, shown(activity).getClass());
        // Its search box, Filter, Sort by and the toggle stand side by side, each drawn whole, none over another.
        View previous = null;
        // Checks each control against the one before it: its left edge must be at or past the
        // previous control's right edge, and its top must be above the previous bottom. For
        // example, with a previous left of 0 and width of 200, the next control must start at 200
        // or more.
        for (int id : new int[] {R.id.searchView, R.id.btnFilter, R.id.btnSort, R.id.btnToggle}) {
            View control = shown(activity).getView().findViewById(id);
            JobTestSupport.assertDrawnWhole(control.getClass().getSimpleName(), control);
            // && binds tighter than ||, so a null previous on the first pass skips both position
            // checks.
            assertTrue("beside the one before", previous == null || JobTestSupport.left(control) >= JobTestSupport.left(previous) + previous.getWidth()
                    && JobTestSupport.top(control) < JobTestSupport.top(previous) + previous.getHeight());
            previous = control;
        }
        assertNotNull("Filter says so", JobTestSupport.find(shown(activity).getView().findViewById(R.id.btnFilter), "Filter"));
        StartTest.save(activity.getWindow().getDecorView(), "reports-swimmer-workouts");
        // Back must land on the intensity report again, because the Attendance step below looks
        // its button up on the shown fragment.
        activity.onBackPressed();
        settle();
        // Its Attendance opens on the swimmer, its detail loaded once.
        answer("/api/amaService/getMemberById", "{\"id\":31,\"account_id\":11,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\"}");
        answer("/rest/ondeck/workout/v2/member/31", "{\"workoutTallies\":[]}");
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(R.id.btnAttendances));
        // Advances the main looper's clock by two seconds so work posted with a delay runs before
        // settle waits on the server.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "reports-swimmer-attendance");
        assertNotNull("the swimmer shown", JobTestSupport.find(shown(activity).getView(), "Sam Swimmer"));
        activity.onBackPressed();
        settle();
        // The report shows the bar with its title and the back arrow, whose tap goes back to the reports.
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.title_header_member_intensity), String.valueOf(activity.getSupportActionBar().getTitle()));
        // Simulates the action bar's Up item, android.R.id.home, which the test expects to pop
        // back to the Reports fragment.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertSame(ReportsFragment.class, shown(activity).getClass());
    }

    /**
     * Test-set flow: the test-set tab lists the one set, and its detail shows each take of the
     * swim, per-take averages and an overall average on the last row.
     */
    @Test
    public void testSetTappedShowsEachSwimmersAveragesWithoutMissedOrSkippedSwims() throws Exception {
        answer("/api/reportsService/getAllTestSetReport", "[{\"id\":71,\"name\":\"Broken 400\",\"created_by\":11,\"test_set\":true}]");
        // Swim 901 taken twice: the first time one of its swims was missed, the second time one skipped.
        answer("/api/reportsService/getTestSetReportDetail", "{\"setSwimsInfo\":{\"id\":71,\"name\":\"Broken 400\",\"total_swim\":1,\"total_stress\":12,"
                + "\"activeSwims\":[{\"id\":901,\"reps\":4,\"distance\":100,\"interval\":90}]},"
                + "\"swimmersResult\":[{\"id\":31,\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"gender\":2,\"swimsResult\":["
                + "{\"id\":1,\"dt_taken\":\"03/02/2026\",\"result\":[{\"swim_id\":901,\"duration\":62.5,\"status\":0},{\"swim_id\":901,\"duration\":0,\"status\":1}]},"
                + "{\"id\":2,\"dt_taken\":\"03/09/2026\",\"result\":[{\"swim_id\":901,\"duration\":61.0,\"status\":0},{\"swim_id\":901,\"duration\":63.0,\"status\":0},"
                + "{\"swim_id\":901,\"duration\":70.0,\"status\":2}]}]}]}");
        // An empty member list is enough, because the test-set report gets its swimmers from the
        // detail payload.
        SwimmingMotionMainActivity activity = logInAndStart("");

        // Opens Reports through the activity's menu callback directly, not through a tapped drawer
        // row as the intensity test does.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.REPORTS));
        settle();
        // Page 1 of the Reports pager is the test-set list. Switching to it triggers
        // getAllTestSetReport.
        find(shown(activity).getView(), ViewPager.class).setCurrentItem(1);
        settle();
        assertNotNull(received.get("/api/reportsService/getAllTestSetReport"));
        ExpandableListView sets = find(find(shown(activity).getView(), ReportsTestSetListView.class), ExpandableListView.class);
        assertEquals(Collections.singletonList("Broken 400"), childTexts(sets, R.id.txtName));
        StartTest.save(activity.getWindow().getDecorView(), "reports-test-sets");
        tapChild(sets, 0, 0);
        settle();

        assertSame(TestSetTimesReportFragment.class, shown(activity).getClass());
        assertNotNull(received.get("/api/reportsService/getTestSetReportDetail"));
        View screen = shown(activity).getView();
        StartTest.save(activity.getWindow().getDecorView(), "reports-test-set-times");
        assertEquals("Broken 400", text(screen, R.id.txtName));
        ExpandableListView rows = find(find(screen, TestSetTimesReportListView.class), ExpandableListView.class);
        ExpandableListAdapter adapter = rows.getExpandableListAdapter();
        // Two children under the swimmer's group, one per take of the set.
        assertEquals(2, adapter.getChildrenCount(0));
        View first = adapter.getChildView(0, 0, false, null, rows);
        // Passing true as isLastChild builds the second take as the group's last row, which is the
        // row that carries the overall average.
        View second = adapter.getChildView(0, 1, true, null, rows);
        List<String> firstTexts = texts(first.findViewById(R.id.ltSwims), new ArrayList<>());
        // Durations read as minutes:seconds.hundredths, so 62.5 s shows as "01:02.50". The missed
        // swim keeps its place as "Swim 2" but shows MISSED instead of a time.
        assertTrue(firstTexts.toString(), firstTexts.containsAll(java.util.Arrays.asList("Swim 1", "01:02.50", "Swim 2", "MISSED")));
        assertTrue(texts(second.findViewById(R.id.ltSwims), new ArrayList<>()).contains("SKIPPED"));
        // Each row averages its own swims but the missed or skipped one: 62.50, then (61 + 63) / 2.
        assertEquals("01:02.50", text(first, R.id.txtAverageValue));
        assertEquals("01:02.00", text(second, R.id.txtAverageValue));
        // The last row closes with the average over all three timed swims: (62.5 + 61 + 63) / 3.
        assertEquals(View.VISIBLE, second.findViewById(R.id.txtOverall).getVisibility());
        // 186.5 / 3 = 62.1667 s, rounded to hundredths, is 01:02.17.
        assertEquals("Overall Average: 01:02.17", text(second, R.id.txtOverall));
    }

    /** A team with no test set: the backend's empty list shows the test-set list's empty state. */
    @Test
    public void noTestSetShowsTheEmptyList() throws Exception {
        // An empty JSON array stands for a team with no test sets.
        answer("/api/reportsService/getAllTestSetReport", "[]");
        SwimmingMotionMainActivity activity = logInAndStart("");

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.REPORTS));
        settle();
        find(shown(activity).getView(), ViewPager.class).setCurrentItem(1);
        settle();
        assertNotNull(received.get("/api/reportsService/getAllTestSetReport"));
        ReportsTestSetListView sets = find(shown(activity).getView(), ReportsTestSetListView.class);
        StartTest.save(activity.getWindow().getDecorView(), "reports-test-sets-none");
        assertTrue(texts(sets, new ArrayList<>()).contains("No test set found"));
        // The list view itself is hidden, and the empty message is found among the texts of the
        // list's tree.
        assertEquals(View.GONE, find(sets, ExpandableListView.class).getVisibility());
    }

    /** Alphabetical turned to descending, then Alphabetical picked again: the sets read from A, as the order button says. */
    @Test
    public void alphabeticalPickedAgainListsTheTestSetsFromA() throws Exception {
        // Two sets whose name order and taken order disagree, so an alphabetical sort gives a
        // different result from a sort by date.
        answer("/api/reportsService/getAllTestSetReport", "[{\"id\":71,\"name\":\"Broken 400\",\"created_by\":11,\"test_set\":true,\"dt_taken\":\"03/09/2026\"},"
                + "{\"id\":72,\"name\":\"Aerobic 200\",\"created_by\":11,\"test_set\":true,\"dt_taken\":\"03/02/2026\"}]");
        SwimmingMotionMainActivity activity = logInAndStart("");

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.REPORTS));
        settle();
        find(shown(activity).getView(), ViewPager.class).setCurrentItem(1);
        settle();
        ReportsTestSetListView sets = find(shown(activity).getView(), ReportsTestSetListView.class);
        // Picking Alphabetically on a fresh list sorts ascending, which puts "Aerobic 200" first.
        pickSort(sets, Constants.REPORT_TEST_SET_SORT_BY.ALPHABETICALLY);
        assertEquals(java.util.Arrays.asList("Aerobic 200", "Broken 400"), childTexts(find(sets, ExpandableListView.class), R.id.txtName));
        // The arrow image inside the sort button flips the direction without reopening the
        // options.
        sets.findViewById(R.id.btnSort).findViewById(R.id.imgRight).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        settle();
        assertEquals(java.util.Arrays.asList("Broken 400", "Aerobic 200"), childTexts(find(sets, ExpandableListView.class), R.id.txtName));

        // Picking the same option again must reset the direction. The button's isDescendingOrder
        // flag and the row order are both checked, so they cannot disagree.
        pickSort(sets, Constants.REPORT_TEST_SET_SORT_BY.ALPHABETICALLY);
        assertFalse(((com.elrafen.ondeck.ui.widgets.ODSortButton) sets.findViewById(R.id.btnSort)).isDescendingOrder());
        assertEquals(java.util.Arrays.asList("Aerobic 200", "Broken 400"), childTexts(find(sets, ExpandableListView.class), R.id.txtName));
    }

    /** Opens the list's Sort by and taps the option, as a user does. */
    private void pickSort(View listView, Constants.REPORT_TEST_SET_SORT_BY option) throws InterruptedException {
        // Opens the sort options. The 150 ms idle lets the popup finish appearing before an option
        // is looked up.
        listView.findViewById(R.id.btnSort).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        // Each option view is found by a tag equal to its enum constant, so the option views must
        // carry those tags for this lookup to succeed.
        listView.findViewById(R.id.ltSortAction).findViewWithTag(option).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        settle();
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is absent from the view's tree.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the given view of each row of the list, as its adapter builds them. */
    private static List<String> childTexts(ExpandableListView list, int id) {
        // Each row is built fresh with a null convertView, so the texts come from the adapter's
        // binding, not from rows currently on screen. Groups are walked in order and their
        // children appended, giving one flat list.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) out.add(text(adapter.getChildView(g, c, false, null, list), id));
        }
        return out;
    }

    /** Taps a row of the list as a user does: an item click at the row's place in the list. */
    private static void tapChild(ExpandableListView list, int group, int child) {
        // Converts (group, child) into the flat index that item clicks use. That index also counts
        // group header rows, so it differs from the child index.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        // The row is a freshly built view, not the one on screen. The click listener receives the
        // flat position and the adapter's child id, which is what the list's own tap handling
        // passes.
        list.performItemClick(row, flat, list.getExpandableListAdapter().getChildId(group, child));
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Walks the tree depth-first, each parent before its children, collecting the text of
        // every TextView whether or not it is visible.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves for a swimming team's coach with the given swimmers on the account, then starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart(String members) throws Exception {
        // Points the app at the mock server, so every backend call in the test goes through the
        // dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The same team JSON serves as the team-profile reply and as the login's team entry, so
        // both sources agree on id 7 and the server URL.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // Enabled feature keys for the team. The screens only ever see this list, not any other
        // feature set.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices-pro\",\"practices\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // Built through the app's own Gson, so the login parses exactly as a real sign-in response
        // would. The coach role and account 11 come from its authorization block.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account carries the given members and an empty permission list.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"memberList\":[" + members + "],\"detailInfo\":{\"permissionKeys\":[]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // Clears cached data before preparing the team, so the team's data is loaded on top of the
        // user just set.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // before the test taps them.
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Always replies with status 200. A later call for the same path replaces the earlier
        // reply.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to the shared helper with this test's server. Every step that triggers a
        // request or posts UI work is followed by it before the test asserts.
        JobTestSupport.settle(server);
    }
}
