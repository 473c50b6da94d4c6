/*
 * Robolectric tests of the team's start screen, a RecyclerView of tiles filled from one dashboard
 * answer served by a MockWebServer. The dispatcher remembers the last request for each path and
 * answers from the answers map or with a JSON 404. While financeCheckHeld is set, it holds the
 * finance check's reply on the server thread until the latch opens. Each test fills answers (and,
 * for the owner, accountDetail and permissions), then logInAndStart signs in as the team owner and
 * launches the main activity the app picks for the team type. tile scrolls the list until the
 * wanted view holder is bound, tapOnTile clicks a view in it, and backToDashboard returns through
 * the drawer; teardown releases any held reply and destroys the activity.
 */
package com.elrafen.dashboard;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.left;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static com.elrafen.sportsmotion.JobTestSupport.top;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.cooltools.pacecalculator.PaceCalculatorFragment;
import com.elrafen.cooltools.stopwatch.StopWatchSelectionFragment;
import com.elrafen.cooltools.timeconverter.TimeConverterFragment;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.SandboxDrawables;
import com.elrafen.sportsmotion.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home dashboard, the start screen of a GoMotion team: the dashboard data the backend
 * sends fills its tiles, here the upcoming events with several events (one without a location),
 * the members' upcoming classes and bookings (one class for a member not on the account) and the
 * jobs with open slots; on a swim team, the USA Swimming tile with its members and the cool-tools
 * tile, whose tools open titled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDashboardTest {

    /**
     * Replaced in each test's startBackend and shut down in stopBackend.
     */
    private MockWebServer server;
    private String url;
    /**
     * Shared between the test thread that writes and the dispatch thread that reads, hence
     * concurrent.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * The last request seen for each path without its query; a later request to the same path
     * replaces the earlier one.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();
    /**
     * The controller of the launched activity, kept so teardown can take it through pause, stop
     * and destroy.
     */
    private ActivityController<?> started;
    /** Other account details sign-in gives, before the permission keys. */
    private String accountDetail = "";
    /** The owner's permission keys sign-in gives. */
    private String permissions = "\"CalEvent_TeamEvent_CreateEditDelete\",\"CalEvent_EventCommitment_View\"";
    /** While set, the finance check's answer waits for it, so that it comes after the dashboard has loaded. */
    private volatile CountDownLatch financeCheckHeld;

    /**
     * A fresh server per test, so no answer or held reply carries over.
     */
    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string so answers and received are keyed by plain path.
                String path = request.getPath().replaceAll("\\?.*", "");
                // Recorded before any hold, so a held finance check already counts as received.
                received.put(path, request);
                // Blocks this dispatch thread in awaitFinanceCheck until the test counts the latch
                // down or the wait times out.
                if (path.equals("/api/financeStatusService/isActive")) awaitFinanceCheck();
                MockResponse answer = answers.get(path);
                // Paths no test answered get a JSON 404 at once rather than hanging.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Strips the trailing slash so appended paths starting with "/" don't double it.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Its screens stay subscribed to the app's events until destroyed.
        if (financeCheckHeld != null) financeCheckHeld.countDown();
        // Destroying the activity in lifecycle order keeps its screens from receiving app events
        // after the test ends.
        if (started != null) started.pause().stop().destroy();
        JobTestSupport.shutdown(server);
    }

    /**
     * Events, sessions and jobs from one dashboard answer: the items' texts, the blank-location
     * case, dropping a class of a member outside the account, the slot arithmetic and where each
     * part sits in its row.
     */
    @Test
    public void dashboardShowsItsTilesWithTheirItems() throws Exception {
        // memberDetailMap holds only members 31 and 32, so class 502 under member 99 has no member
        // to be listed under, while member 32 has a booking but no class.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":["
                + "{\"event_id\":41,\"title\":\"Spring Showcase\",\"locationName\":\"Main Stage\",\"event_start\":\"2030-04-10T18:00:00.000Z\",\"event_end\":\"2030-04-10T20:00:00.000Z\"},"
                + "{\"event_id\":42,\"title\":\"Summer Camp\",\"locationName\":\" \",\"event_start\":\"2030-06-01T09:00:00.000Z\",\"event_end\":\"2030-06-05T15:00:00.000Z\"}]},"
                + "\"myJobs\":{\"jobHavingSlots\":["
                + "{\"id\":71,\"name\":\"Concession Stand\",\"availableSlots\":10,\"slotsFilled\":4,\"startDate\":\"2030-04-12T15:00:00.000Z\",\"endDate\":\"2030-04-12T19:00:00.000Z\"},"
                + "{\"id\":72,\"name\":\"Ticket Desk\",\"availableSlots\":3,\"slotsFilled\":2,\"startDate\":\"2030-04-29T15:00:00.000Z\",\"endDate\":\"2030-05-02T19:00:00.000Z\"}]},"
                + "\"myNextClass\":{\"registrationUrl\":\"" + url + "/register/classes\",\"isRegistrable\":true,\"memberClassMap\":{"
                + "\"31\":[{\"id\":501,\"title\":\"Ballet I\",\"startDate\":\"2030-04-08T16:00:00.000Z\",\"endDate\":\"2030-04-08T17:00:00.000Z\"}],"
                + "\"99\":[{\"id\":502,\"title\":\"Tap II\",\"startDate\":\"2030-04-09T16:00:00.000Z\",\"endDate\":\"2030-04-09T17:00:00.000Z\"}]}},"
                + "\"upcomingBookingsAppointments\":{\"registrationUrl\":\"" + url + "/register/bookings\",\"isAllowedForBookAppointment\":true,\"memberAppointmentsMap\":{"
                + "\"31\":[{\"id\":601,\"title\":\"Private Lesson\",\"startDate\":\"2030-04-11T16:00:00.000Z\",\"endDate\":\"2030-04-11T17:00:00.000Z\"}],"
                + "\"32\":[{\"id\":602,\"title\":\"Stretch Session\",\"startDate\":\"2030-04-15T16:00:00.000Z\",\"endDate\":\"2030-04-15T17:00:00.000Z\"}]}},"
                + "\"videos\":{\"videos\":[]}},\"memberDetailMap\":{"
                + "\"31\":{\"id\":31,\"first_name\":\"Mia\",\"last_name\":\"Owner\",\"member_status_id\":20},"
                + "\"32\":{\"id\":32,\"first_name\":\"Noah\",\"last_name\":\"Owner\",\"member_status_id\":20}}}");
        // A GOMO team with the class, bookings and videos features, which must be routed to
        // GomoMainActivity.
        GomoMainActivity activity = logInAndStart(GOMO_TEAM, "[\"class\",\"bookings\",\"videos\"]", GomoMainActivity.class);

        // The dashboard fragment must be in the main container right after start, with no
        // navigation.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertNotNull(shown);
        assertSame(GomoHomeDashboardFragment.class, shown.getClass());
        assertNotNull("dashboard asked for", received.get("/api/userDashboardService/loadAllDashboardData"));
        StartTest.save(activity.getWindow().getDecorView(), "dashboard");
        List<String> texts = texts(shown.getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Spring Showcase"));
        assertTrue(texts.toString(), texts.contains("Main Stage"));
        assertTrue(texts.toString(), texts.contains("Summer Camp"));
        // Expected as the day range of the multi-day event, shown as its start and end day.
        assertTrue(texts.toString(), texts.contains("1 - 5"));
        // A blank location leaves its place empty.
        View camp = rowOf(shown.getView(), "Summer Camp");
        // INVISIBLE rather than GONE, so the empty location still holds its space in the row.
        assertEquals(View.INVISIBLE, camp.findViewById(com.elrafen.core.R.id.txtLocation).getVisibility());

        // Upcoming sessions: each member's classes and bookings under the member, the date under
        // the title; a member without a class is told so, a class of no member of the account is left out.
        for (String text : new String[] {"Mia Owner", "Noah Owner", "Ballet I", "Private Lesson", "Stretch Session", "No upcoming classes."}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The class of member 99, who is not in memberDetailMap, must not appear.
        assertFalse(texts.contains("Tap II"));
        for (String button : new String[] {"Skip", "Verify", "Register for a class", "Book an appointment"}) {
            // Each button's text is checked by JobTestSupport.assertReads.
            JobTestSupport.assertReads((TextView) find(shown.getView(), button));
        }
        View ballet = find(shown.getView(), "Ballet I");
        // The date is looked up among the title's siblings, so both must share a parent.
        View balletDate = ((View) ballet.getParent()).findViewById(com.elrafen.gomotion.R.id.tvDate);
        // The date's top must be at or below the title's bottom edge.
        assertTrue("date under the title", top(balletDate) >= top(ballet) + ballet.getHeight());
        assertTrue("title right of the icon", left(ballet) > left(((View) ballet.getParent()).findViewById(com.elrafen.gomotion.R.id.ivIcon)));

        // Jobs: each job's dates beside its name and slot counts.
        assertTrue(texts.toString(), texts.contains("Ticket Desk"));
        // Concession Stand has 10 available and 4 filled, so 10 - 4 = 6 slots are unfilled.
        assertTrue(texts.toString(), texts.contains("Unfilled Slots: 6"));
        // Ticket Desk is 2 filled of 3; 2/3 is 66.67%, and the expected "66%" means the percentage
        // is cut off, not rounded.
        assertTrue(texts.toString(), texts.contains("Total Slots: 3  Slots Filled: 2 | 66%"));
        View stand = find(shown.getView(), "Concession Stand");
        View job = stand;
        while (job.findViewById(com.elrafen.core.R.id.txtYear) == null) job = (View) job.getParent();
        // The name must start at or past the right edge of the year view.
        assertTrue("name right of the dates", left(stand) >= left(job.findViewById(com.elrafen.core.R.id.txtYear)) + job.findViewById(com.elrafen.core.R.id.txtYear).getWidth());
        View unfilled = job.findViewById(com.elrafen.core.R.id.txtUnfilledSlots);
        // The unfilled-slot count must start at or below the name's bottom edge.
        assertTrue("counts under the name", top(unfilled) >= top(stand) + stand.getHeight());
    }

    /** An answer without the events, jobs and videos sections still shows the dashboard's other tiles. */
    @Test
    public void dashboardWithoutEventsJobsAndVideosShowsItsOtherTiles() throws Exception {
        // The answer has no upcomingEvents, myJobs or videos keys at all, not even empty ones.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"myNextClass\":{\"registrationUrl\":\"" + url + "/register/classes\",\"isRegistrable\":true,\"memberClassMap\":{"
                + "\"31\":[{\"id\":501,\"title\":\"Ballet I\",\"startDate\":\"2030-04-08T16:00:00.000Z\",\"endDate\":\"2030-04-08T17:00:00.000Z\"}]}},"
                + "\"upcomingBookingsAppointments\":{\"registrationUrl\":\"" + url + "/register/bookings\",\"isAllowedForBookAppointment\":true,\"memberAppointmentsMap\":{}}},"
                + "\"memberDetailMap\":{\"31\":{\"id\":31,\"first_name\":\"Mia\",\"last_name\":\"Owner\",\"member_status_id\":20}}}");
        GomoMainActivity activity = logInAndStart(GOMO_TEAM, "[\"class\",\"bookings\",\"videos\"]", GomoMainActivity.class);

        // Reaching these texts means the missing sections did not stop the remaining tiles from
        // being bound.
        List<String> texts = texts(JobTestSupport.shown(activity).getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Ballet I"));
    }

    @Test
    public void swimTeamDashboardShowsUSASwimmingTileWithItsMembers() throws Exception {
        // The team options answer turns the "USS Reg" option on.
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");
        // Three swimmers in the membership item: registered with both dates, expired with an
        // expiry date only, and one never registered who has no entry in memberDetailMap.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},\"videos\":{\"videos\":[]},"
                + "\"usaSwimming\":{\"registrationURL\":\"https://usaswimming.example/register\",\"items\":["
                + "{\"type\":\"Membership\",\"title\":\"USA Swimming Membership\",\"notificationVisible\":false,\"contentNavigationVisible\":false,\"members\":["
                + "{\"id\":31,\"name\":\"Sam Swimmer\",\"regStatus\":\"Registered\",\"registrationDate\":\"2026-01-05T12:00:00.000Z\",\"expirationDate\":\"2026-12-31T12:00:00.000Z\"},"
                + "{\"id\":32,\"name\":\"Tia Swimmer\",\"regStatus\":\"Expired\",\"expirationDate\":\"2025-12-31T12:00:00.000Z\"},"
                + "{\"id\":33,\"name\":\"Leo Swimmer\",\"regStatus\":\"NotRegistered\"}]},"
                + "{\"type\":\"SafeSport\",\"title\":\"SafeSport Training\",\"url\":\"https://safesport.example/training\",\"notificationVisible\":false,\"contentNavigationVisible\":true}]}},"
                // Leo is not among the account's members: his row falls back to the tile's name.
                + "\"memberDetailMap\":{\"31\":{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\",\"member_status_id\":20},"
                + "\"32\":{\"id\":32,\"first_name\":\"Tia\",\"last_name\":\"Swimmer\",\"member_status_id\":20}}}");
        // A SWIM team must be routed to SwimmingMotionMainActivity instead of the studio activity.
        SwimmingMotionMainActivity activity = logInAndStart(SWIM_TEAM, "[\"swim-meet\",\"class\"]", SwimmingMotionMainActivity.class);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertSame(GomoHomeDashboardFragment.class, shown.getClass());
        StartTest.save(activity.getWindow().getDecorView(), "dashboard-usa-swimming");
        List<String> texts = texts(shown.getView(), new ArrayList<>());
        // Account members appear as "last, first"; the member outside the account keeps the name
        // as the tile sends it.
        for (String text : new String[] {"USA Swimming Membership", "Swimmer, Sam", "Swimmer, Tia", "Leo Swimmer",
                "Registered: Jan 5, 2026 - Exp.: Dec 31, 2026", "Expired - Dec 31, 2025", "Not registered", "SafeSport Training",
                "Register with USA Swimming"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The hint above the register button, each member's status under the member's name.
        View button = find(shown.getView(), "Register with USA Swimming");
        View tile = button;
        while (tile.findViewById(com.elrafen.gomotion.R.id.tvRegistration) == null) tile = (View) tile.getParent();
        View registration = tile.findViewById(com.elrafen.gomotion.R.id.tvRegistration);
        // A zero height would mean the hint takes no room, so its position check below would prove
        // nothing.
        assertTrue(registration.getHeight() > 0);
        assertTrue("hint above the button", top(registration) + registration.getHeight() <= top(button));
        JobTestSupport.assertReads((TextView) button);
        // The swim team's dashboard background keeps the tiles' captions readable.
        JobTestSupport.assertReads((TextView) find(shown.getView(), "USA Swimming"));
        JobTestSupport.assertReads((TextView) find(shown.getView(), "USA Swimming Membership"));
        View leo = find(shown.getView(), "Leo Swimmer");
        View status = find(shown.getView(), "Not registered");
        assertTrue("status under the name", top(status) >= top(leo) + leo.getHeight());
        // Register with USA Swimming and the SafeSport row open their addresses.
        JobTestSupport.touch(button, button.getWidth() / 2f, button.getHeight() / 2f);
        // The started activity's data must be the registration URL from the answer.
        assertEquals("https://usaswimming.example/register", String.valueOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData()));
        View safeSport = find(shown.getView(), "SafeSport Training");
        while (!safeSport.isClickable()) safeSport = (View) safeSport.getParent();
        JobTestSupport.touch(safeSport, safeSport.getWidth() / 2f, safeSport.getHeight() / 2f);
        assertEquals("https://safesport.example/training", String.valueOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData()));

        // The cool-tools tile opens each tool over the dashboard under the tool's menu title; its
        // home button, the up arrow the tile asks for, goes back to the dashboard at the first tap
        // (no keypad is open to close first), and there the drawer opens.
        Object[][] tools = {
                {com.elrafen.gomotion.R.id.llStopWatch, StopWatchSelectionFragment.class, com.elrafen.core.R.string.title_menu_stop_watch},
                {com.elrafen.gomotion.R.id.llTimeConverter, TimeConverterFragment.class, com.elrafen.core.R.string.title_menu_time_converter},
                {com.elrafen.gomotion.R.id.llCalculator, PaceCalculatorFragment.class, com.elrafen.core.R.string.title_menu_pace_calculator},
        };
        // Each entry pairs the button id on the tile, the fragment it must open and the menu title
        // string it must show.
        for (Object[] tool : tools) {
            // The list is looked up again on every pass, because the dashboard's view is rebuilt
            // after returning from a tool.
            RecyclerView tiles = JobTestSupport.find(JobTestSupport.shown(activity).getView(), RecyclerView.class);
            tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1); // the tile is the last one
            settle();
            // Looked up within the list, so the tile has to be bound at that point.
            View toolButton = tiles.findViewById((int) tool[0]);
            assertNotNull(tool[1] + " on the tile", toolButton);
            // A zero height would mean the tool row is collapsed and could not be tapped.
            assertTrue(tool[1] + " has a row to tap", toolButton.getHeight() > 0);
            assertNotNull("the row names its tool", find(toolButton, activity.getString((int) tool[2])));
            toolButton.performClick();
            settle();
            // Exact class match, not isInstance.
            assertSame(tool[1], JobTestSupport.shown(activity).getClass());
            assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
            // The action bar title must equal the tool's menu title.
            assertEquals(activity.getString((int) tool[2]), String.valueOf(activity.getSupportActionBar().getTitle()));
            // A screenshot is saved for the time converter only.
            if (tool[1] == TimeConverterFragment.class) StartTest.save(activity.getWindow().getDecorView(), "dashboard-time-converter");
            // After this call the dashboard must be shown again, which checks that the tool was
            // left at the first tap.
            JobTestSupport.openDrawer(activity);
            assertSame(GomoHomeDashboardFragment.class, JobTestSupport.shown(activity).getClass());
            ((DrawerLayout) activity.findViewById(com.elrafen.core.R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
            settle();
        }
    }

    /** The team's finance check answering only after the dashboard has loaded still brings the My Finances tile. */
    @Test
    public void financeCheckAnsweredAfterTheDashboardBringsMyFinances() throws Exception {
        // The dashboard answer includes a myFinance section, but the tile must not appear until
        // the finance check says finance is active.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},"
                + "\"myFinance\":{\"balanceDue\":120.5,\"overDue\":20.0,\"cardList\":[]}},"
                + "\"memberDetailMap\":{\"31\":{\"id\":31,\"first_name\":\"Mia\",\"last_name\":\"Owner\",\"member_status_id\":20}}}");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "false");
        // Set before start so the finance check made while the activity starts blocks on the
        // server thread.
        financeCheckHeld = new CountDownLatch(1);
        GomoMainActivity activity = logInAndStart(GOMO_TEAM, "[\"class\"]", GomoMainActivity.class);
        // The dashboard answer got through while the finance reply was still held, so the order is
        // dashboard first, then finance.
        assertNotNull("the dashboard loaded first", received.get("/api/userDashboardService/loadAllDashboardData"));

        // Counting down lets the held reply out; settle then gives the app time to add the tile.
        financeCheckHeld.countDown();
        settle();
        List<String> figures = texts(tile(activity, com.elrafen.dashboard.ui.view.HomeDashboardMyFinanceViewHolder.class), new ArrayList<>());
        // A balanceDue of 120.5 is shown with the team's currency sign and two decimals.
        assertTrue(figures.toString(), figures.contains("$120.50"));
    }

    /**
     * The owner's dashboard with every section: each tile shows its figures, and its buttons open
     * their screens (My Finances' View billing the billing summary, the organisation's View billing
     * the billing manager, membership's Accounts the accounts list, the video tile's Record video
     * the video producer, the POS tile's Details, View More and cart the orders and the sales under
     * their titles); the bookings tile writes its figures into its headers, the membership tile
     * lists the upcoming birthday, the POS tile's words read.
     */
    @Test
    public void ownerDashboardShowsEveryTilesFiguresAndItsButtonsOpenTheirScreens() throws Exception {
        // Today at noon UTC, formatted at run time, so the bookings summary entry below always
        // falls on the day the test runs.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd'T'12:00:00.000'Z'", java.util.Locale.US).format(new java.util.Date());
        // Every owner section is filled, with one card on file for the finance wallet page.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},"
                + "\"myFinance\":{\"balanceDue\":120.5,\"overDue\":20.0,\"cardList\":[{\"id\":5,\"cardType\":1,\"last4\":\"4242\",\"expMonth\":12,\"expYear\":2031}]},"
                + "\"organizationFinance\":{\"totalBalanceDue\":5400.0,\"totalOverDue\":700.0,\"totalPaymentLast30Days\":3100.0,\"totalChargeLast30Days\":4200.0,"
                + "\"totalPaymentNext30Days\":2500.0,\"totalChargeNext30Days\":2600.0,\"totalPaymentPreviousMonthToDate\":900.0,\"totalPaymentCurrentMonthToDate\":1100.0},"
                + "\"membership\":{\"totalAccounts\":40,\"newAccountsOnLastMonth\":2,\"newAccountsOnLast30Days\":3,\"totalMembers\":55,"
                + "\"newMembersOnLastMonth\":4,\"newMembersOnLast30Days\":5,\"totalUpcomingBirthdays\":1,"
                + "\"upcomingBirthdays\":[{\"id\":31,\"accountId\":11,\"firstName\":\"Mia\",\"lastName\":\"Owner\",\"dob\":\"2016-12-30\"}]},"
                + "\"classManagement\":{\"totalActiveEnrollments\":88,\"activeEnrollmentsOn30Days\":6,\"activeEnrollmentsOnLastMonth\":7,\"totalEnrolledMembers\":30,"
                + "\"totalActiveMembers\":60,\"totalActiveClasses\":12,\"activeClassesOnToday\":4},"
                + "\"bookingsManagement\":{\"activedBookings\":9,\"appointmentsToday\":2,\"appointmentsSummaryMap\":{\"1\":"
                + "{\"date\":\"" + today + "\",\"totalActivedMembers\":60,\"totalBookedMembers\":15,\"totalReservedBookingSlots\":6,\"totalBookingSlots\":8}}},"
                + "\"videos\":{\"videos\":[{\"id\":901,\"title\":\"Recital Warmup\",\"duration\":95,\"size\":2048,\"plays\":3,\"owner_type\":0,"
                + "\"created_date\":\"2030-04-01T10:00:00.000Z\"}]},"
                + "\"pointOfSale\":{\"isPOSFullySetup\":true,\"productItemCount\":3,\"defaultLocationId\":3}},"
                + "\"memberDetailMap\":{\"31\":{\"id\":31,\"first_name\":\"Mia\",\"last_name\":\"Owner\",\"member_status_id\":20}}}");
        // Card type 1 is described here, so the card on file can be shown.
        answer("/api/coreService/loadClientModuleData", "{\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"}},"
                + "\"processingFeeVisible\":true,\"TEAM_PAYMENT_INFO\":{\"country\":\"US\",\"currency\":\"usd\"}}");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "false");
        // POS session and sales answers, so the POS tile can load its pages with empty sales.
        answer("/api/posService/getPosSessionStatus", "{\"accountId\":11,\"lastStoreLocationId\":3}");
        answer("/api/posService/getDashboardGrossSales", "{\"count\":0,\"result\":[]}");
        answer("/api/posService/getDashboardRecentSales", "{\"count\":0,\"result\":[]}");
        // Must end with a comma when not empty, since logInAndStart places it right before
        // "permissionKeys".
        accountDetail = "\"isAbleTakeAttendanceOnClass\":true,";
        // Both fields are read by logInAndStart, so they must be set before it runs.
        permissions = "\"Finance_BillingOverview_View\",\"Finance_AccountBillingSummary_View\",\"AMA_AccountMember_ViewAdminList\",\"Video_Video_Upload\",\"POS_Sale_SaleProduct\",\"POS_Dashboard_View\",\"POS_SaleOrder_ManageAll\"";
        GomoMainActivity activity = logInAndStart(GOMO_TEAM, "[\"class\",\"bookings\",\"videos\",\"social-feed\",\"pos\"]", GomoMainActivity.class);
        StartTest.save(activity.getWindow().getDecorView(), "dashboard-owner");

        // My Finances: the balance and the overdue amount; its wallet page lists the card.
        View finance = tile(activity, com.elrafen.dashboard.ui.view.HomeDashboardMyFinanceViewHolder.class);
        List<String> figures = texts(finance, new ArrayList<>());
        // The balance 120.5 and the overdue 20.0, each shown with the dollar sign and two
        // decimals.
        assertTrue(figures.toString(), figures.contains("$120.50") && figures.contains("$20.00"));
        StartTest.save(finance, "dashboard-my-finances");
        // The summary card is captioned apart from the wallet card; View billing says so.
        assertTrue(figures.toString(), figures.contains("My finances"));
        JobTestSupport.assertReads((TextView) find(finance, "View billing"));
        View viewBilling = finance.findViewById(com.elrafen.core.R.id.ltViewBilling);
        assertTrue("View billing can be tapped", viewBilling.isShown() && viewBilling.getWidth() > 0);
        RecyclerView pages = finance.findViewById(com.elrafen.core.R.id.horizontalListView);
        // Two pages: the summary card and the wallet card.
        assertEquals(2, pages.getAdapter().getItemCount());
        // The wallet page has to be scrolled in and laid out before its holder can be fetched by
        // position.
        pages.scrollToPosition(1);
        settle();
        View wallet = pages.findViewHolderForAdapterPosition(1).itemView;
        StartTest.save(wallet, "dashboard-wallet");
        // The empty-wallet message stays hidden because cardList has one card.
        assertFalse("a card on file", wallet.findViewById(com.elrafen.core.R.id.tvEmpty).isShown());
        assertTrue("the card listed", wallet.findViewById(com.elrafen.core.R.id.listCardViews).isShown()
                && texts(wallet, new ArrayList<>()).stream().anyMatch(text -> text.contains("4242")));

        // The organisation's figures, each under its caption.
        View org = tile(activity, com.elrafen.dashboard.ui.view.HomeDashboardOrgFinanceViewHolder.class);
        StartTest.save(org, "dashboard-org-finance");
        figures = texts(org, new ArrayList<>());
        // Payments over the last 30 days are expected with a leading minus, "-$3,100.00", while
        // charges are not.
        assertTrue(figures.toString(), figures.containsAll(List.of("Balance due", "$5,400.00", "Overdue", "$700.00",
                "Charges, last 30 days", "$4,200.00", "Payments, last 30 days", "-$3,100.00")));
        // The balance must start at or below its caption's bottom edge.
        assertTrue("figures under their captions", top(org.findViewById(com.elrafen.core.R.id.tvBalance))
                >= top(org.findViewById(com.elrafen.core.R.id.lblBalance)) + org.findViewById(com.elrafen.core.R.id.lblBalance).getHeight());

        // Membership: accounts and members, new ones, and the upcoming birthday.
        View membership = tile(activity, com.elrafen.dashboard.ui.view.HomeDashboardMemberShipViewHolder.class);
        StartTest.save(membership, "dashboard-membership");
        figures = texts(membership, new ArrayList<>());
        // "3 OF 40" is 3 new accounts in the last 30 days out of 40 in total; "5 OF 55" is 5 new
        // members out of 55.
        assertTrue(figures.toString(), figures.containsAll(List.of("40", "55", "3 OF 40 LAST 30 DAYS", "5 OF 55 LAST 30 DAYS", "Upcoming birthdays")));
        View accounts = membership.findViewById(com.elrafen.core.R.id.btnAccount);
        assertTrue("Accounts can be tapped", accounts.getWidth() > 0 && accounts.getHeight() > 0);

        // Class management: enrollments, classes, and classes today.
        View classes = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardClassAttendanceViewHolder.class);
        figures = texts(classes, new ArrayList<>());
        // Each figure is paired with its caption: enrollments 88, active classes 12, classes today
        // 4.
        assertTrue(figures.toString(), figures.containsAll(List.of("Active enrollments", "88", "Active classes", "12", "Classes today", "4")));

        // Bookings: today's appointments and members booked, with their figures.
        View bookings = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardBookingManagementViewHolder.class);
        figures = texts(bookings, new ArrayList<>());
        // 6 reserved of 8 slots is 75.0% and 15 booked of 60 active members is 25.0%, both from
        // today's summary entry.
        assertTrue(figures.toString(), figures.containsAll(List.of("9", "2", "Appointments booked today: 75.0% (6 of 8 slots)",
                "Members booked: 25.0% (15 of 60 active members)")));

        // Videos: the latest video with its length, and Record video.
        View videos = tile(activity, com.elrafen.dashboard.ui.view.HomeDashboardVideoViewHolder.class);
        StartTest.save(videos, "dashboard-videos");
        figures = texts(videos, new ArrayList<>());
        // A duration of 95 seconds is shown as 01:35, one minute and 35 seconds.
        assertTrue(figures.toString(), figures.containsAll(List.of("Recital Warmup", "01:35", "Record video", "Upload video")));

        // The POS tile's cart "+": its picture leaves the tap to the cart; its pages' words read.
        View pos = tile(activity, com.elrafen.sestudio.dashboard.ui.view.KHomeDashboardPOSViewHolder.class);
        StartTest.save(pos, "dashboard-pos");
        // With the cart picture not clickable, tapOnTile gives the tap to the frame around it.
        assertFalse("the cart's picture leaves the tap to the cart", pos.findViewById(com.elrafen.core.R.id.viewCart).isClickable());
        for (String word : new String[] {"GROSS SALES", "Details", "RECENT SALES", "View More"}) JobTestSupport.assertReads((TextView) find(pos, word));
        // The time dropdown is checked by id rather than by text.
        JobTestSupport.assertReads(pos.findViewById(com.elrafen.core.R.id.btnTimeDropdown));
        // View More opens the orders under their title.
        find(pos, "View More").performClick();
        settle();
        assertSame(com.elrafen.pos.fragment.OrdersFragment.class, JobTestSupport.shown(activity).getClass());
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals("Orders", String.valueOf(activity.getSupportActionBar().getTitle()));
        // Returning before the table below, so every tap starts from the dashboard.
        backToDashboard(activity);

        // Each tile's button opens its screen; the drawer's Dashboard row brings the dashboard back.
        Object[][] buttons = {
                {com.elrafen.dashboard.ui.view.HomeDashboardOrgFinanceViewHolder.class, com.elrafen.core.R.id.ltViewBilling, com.elrafen.finance.fragment.billingmanager.BillingManagerFragment.class},
                {com.elrafen.dashboard.ui.view.HomeDashboardMemberShipViewHolder.class, com.elrafen.core.R.id.btnAccount, com.elrafen.ama.managements.AccountsFragment.class},
                {com.elrafen.sestudio.dashboard.ui.view.HomeDashboardClassAttendanceViewHolder.class, com.elrafen.gomotion.R.id.ltTakeAttendance, com.elrafen.attendance.home.AttendancesFragment.class},
                {com.elrafen.sestudio.dashboard.ui.view.HomeDashboardBookingManagementViewHolder.class, com.elrafen.gomotion.R.id.ltNavigateCalendar, com.elrafen.attendance.home.AttendancesFragment.class},
                {com.elrafen.dashboard.ui.view.HomeDashboardVideoViewHolder.class, com.elrafen.core.R.id.btnRecordVideo, com.elrafen.video.producer.VideoProducerFragment.class},
                {com.elrafen.dashboard.ui.view.HomeDashboardMyFinanceViewHolder.class, com.elrafen.core.R.id.ltViewBilling, com.elrafen.finance.fragment.BillingSummaryFragment.class},
                {com.elrafen.sestudio.dashboard.ui.view.KHomeDashboardPOSViewHolder.class, com.elrafen.core.R.id.btnBottomDetail, com.elrafen.pos.fragment.OrdersFragment.class, "Orders"},
                {com.elrafen.sestudio.dashboard.ui.view.KHomeDashboardPOSViewHolder.class, com.elrafen.core.R.id.viewCart, com.elrafen.pos.fragment.SalesFragment.class, "Sales"}};
        // Each entry is a holder class, a button id, the fragment type expected, and optionally
        // the action bar title; isInstance also accepts subclasses.
        for (Object[] button : buttons) {
            tapOnTile(activity, (Class<?>) button[0], (int) button[1]);
            Fragment screen = JobTestSupport.shown(activity);
            assertTrue(((Class<?>) button[0]).getSimpleName() + " opens " + screen, ((Class<?>) button[2]).isInstance(screen));
            // When the action bar is hidden, the comparison is made against "no action bar", so
            // the failure says so.
            if (button.length > 3) assertEquals(button[3], activity.getSupportActionBar().isShowing() ? String.valueOf(activity.getSupportActionBar().getTitle()) : "no action bar");
            backToDashboard(activity);
            // Saved under the same name on every pass, after each return.
            StartTest.save(activity.getWindow().getDecorView(), "dashboard-owner-return");
        }
    }

    /**
     * The owner's dashboard with the four tiles the test above leaves out: upcoming sessions (the
     * member's class, Register and Book open the cart), attendance (the member's class and figures,
     * Register opens the cart), the social feed (the latest post; its header opens the feed) and the
     * business publisher (its location's Google and Facebook figures and latest review under tabs
     * with their words; View more opens the reviews page).
     */
    @Test
    public void ownerDashboardShowsSessionsAttendanceSocialAndPublisherTilesAndTheirButtonsOpenTheirScreens() throws Exception {
        // The tabs' icons need the host's drawables (SandboxDrawables).
        SandboxDrawables.load();
        // Today at noon UTC, so the latest review carries today's date.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd'T'12:00:00.000'Z'", java.util.Locale.US).format(new java.util.Date());
        // Sections for upcoming sessions, attendance with statistics, one social post and a
        // connected business publisher with one location.
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},"
                + "\"myNextClass\":{\"registrationUrl\":\"" + url + "/register/classes\",\"isRegistrable\":true,\"memberClassMap\":{"
                + "\"31\":[{\"id\":501,\"title\":\"Ballet I\",\"startDate\":\"2030-04-08T16:00:00.000Z\",\"endDate\":\"2030-04-08T17:00:00.000Z\"}]}},"
                + "\"upcomingBookingsAppointments\":{\"registrationUrl\":\"" + url + "/register/bookings\",\"isAllowedForBookAppointment\":true,\"memberAppointmentsMap\":{}},"
                + "\"myAttendance\":{\"registrationUrl\":\"" + url + "/register/classes\",\"isRegistrable\":true,\"practiceCalendarMap\":{"
                + "\"31\":[{\"classId\":501,\"title\":\"Jazz II\",\"slotDate\":\"2026-03-02T16:00:00.000Z\"}]}},"
                + "\"myAttendanceStatistic\":{\"memberStatisticMap\":{\"31\":{\"classCount\":8,\"attendanceCount\":6,\"attendancePercentage\":75.0}}},"
                + "\"socialFeed\":{\"feedPosts\":[{\"id\":701,\"description\":\"Great rehearsal tonight\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":[]}]},"
                + "\"businessPublisherIntegration\":{\"connected\":true,\"locations\":[{\"id\":61,\"locationName\":\"Main Studio\"}]}},"
                + "\"memberDetailMap\":{\"31\":{\"id\":31,\"first_name\":\"Mia\",\"last_name\":\"Owner\",\"member_status_id\":20}}}");
        // Two contact targets for the location, one FACEBOOK and one GOOGLE, which the publisher
        // tile requests.
        answer("/api/bpiService/getAssociatedContactTargets", "{\"count\":2,\"result\":[{\"id\":81,\"name\":\"Studio Page\",\"serviceType\":\"FACEBOOK\"},"
                + "{\"id\":82,\"name\":\"Studio Listing\",\"serviceType\":\"GOOGLE\"}]}");
        // Performance figures for each service; the tile shows the GOOGLE figures first.
        answer("/api/bpiService/getContactBusinessPerformances", "[{\"socialServiceType\":\"FACEBOOK\",\"performances\":{\"page_views_total\":340.0,\"page_fan_adds_unique\":25.0}},"
                + "{\"socialServiceType\":\"GOOGLE\",\"performances\":{\"VIEW_MAPS\":120.0,\"VIEW_SEARCH\":80.0,\"TOTAL_VIEWS_CHANGE_AS_PERCENT\":12.5}}]");
        answer("/api/bpiService/getContactBusinessReview", "{\"ratingInfo\":{\"averageRating\":4.5,\"totalReviewCount\":12,\"totalRatingCount\":14},"
                + "\"reviews\":[{\"reviewId\":\"r1\",\"reviewer\":{\"displayName\":\"Ann Parent\"},\"starRating\":\"FIVE\",\"reviewText\":\"Lovely classes\","
                + "\"createdTime\":\"" + today + "\",\"updatedTime\":\"" + today + "\"}]}");
        // The bpi and social-feed features are switched on, so those tiles are present.
        GomoMainActivity activity = logInAndStart(GOMO_TEAM, "[\"class\",\"bookings\",\"social-feed\",\"bpi\"]", GomoMainActivity.class);
        StartTest.save(activity.getWindow().getDecorView(), "dashboard-four-tiles");

        // Upcoming sessions: the member's class; Register and Book open the cart for a class, a booking.
        View sessions = tile(activity, com.elrafen.sestudio.dashboard.ui.view.upcomingsession.HomeDashboardMyUpcomingSessionsViewHolder.class);
        StartTest.save(sessions, "dashboard-upcoming-sessions");
        List<String> figures = texts(sessions, new ArrayList<>());
        assertTrue(figures.toString(), figures.containsAll(List.of("Mia Owner", "Ballet I", "Register for a class", "Book an appointment")));
        // Each entry pairs a button with the shopping-cart type its tap must start with.
        Object[][] carts = {{com.elrafen.gomotion.R.id.btnRegister, com.elrafen.core.utilities.SCType.SC_CLASS},
                {com.elrafen.gomotion.R.id.btnBookAppointment, com.elrafen.core.utilities.SCType.SC_BOOKING}};
        for (Object[] cart : carts) {
            tapOnTile(activity, com.elrafen.sestudio.dashboard.ui.view.upcomingsession.HomeDashboardMyUpcomingSessionsViewHolder.class, (int) cart[0]);
            // Checks the activity the tap started, so each tap is checked right after it is made.
            assertCartOpened(cart[1]);
        }

        // Attendance: the member's attended class and figures; Register opens the cart for a class.
        View attendance = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardAttendanceViewHolder.class);
        StartTest.save(attendance, "dashboard-attendance");
        figures = texts(attendance, new ArrayList<>());
        assertTrue(figures.toString(), figures.containsAll(List.of("Mia Owner", "Jazz II")));
        // The attendance percentage of 75.0 may be shown in a longer text, so only containment is
        // checked.
        assertTrue(figures.toString(), figures.stream().anyMatch(text -> text.contains("75")));
        tapOnTile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardAttendanceViewHolder.class, com.elrafen.gomotion.R.id.btnRegister);
        assertCartOpened(com.elrafen.core.utilities.SCType.SC_CLASS);

        // Business publisher: the Google tab first (views, rating, the latest review), then Facebook's.
        View publisher = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardBusinessPublisherViewHolder.class);
        StartTest.save(publisher, "dashboard-publisher");
        // Reaching the tile means the locations were requested on the way.
        assertNotNull("locations asked for", received.get("/api/bpiService/getAssociatedContactTargets"));
        figures = texts(publisher, new ArrayList<>());
        // "200" is the GOOGLE map views plus search views, 120 + 80; "12.5%" is its total-views
        // change.
        assertTrue(figures.toString(), figures.containsAll(List.of("Facebook", "Google", "200", "12.5%", "4.5", "12 Reviews", "Ann Parent", "Lovely classes")));
        // Both tabs read their words, the chosen one as well.
        for (String tab : new String[] {"Facebook", "Google"}) JobTestSupport.assertReads((TextView) find(publisher, tab));
        // Switches the tile to the FACEBOOK figures.
        publisher.findViewById(com.elrafen.gomotion.R.id.tabFacebook).performClick();
        settle();
        // Looked up again after the tab change and settle.
        publisher = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardBusinessPublisherViewHolder.class);
        StartTest.save(publisher, "dashboard-publisher-facebook");
        figures = texts(publisher, new ArrayList<>());
        // 340 is page_views_total and 25 is page_fan_adds_unique; the rating and latest review
        // stay the same on this tab.
        assertTrue(figures.toString(), figures.containsAll(List.of("340", "25", "4.5", "Ann Parent", "Lovely classes")));
        for (String tab : new String[] {"Facebook", "Google"}) JobTestSupport.assertReads((TextView) find(publisher, tab));
        tapOnTile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardBusinessPublisherViewHolder.class, com.elrafen.gomotion.R.id.btnViewMore);
        // The reviews page opens as a view intent in another activity, not as a fragment.
        Intent reviews = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("View more opens the reviews page", reviews);
        assertEquals(Intent.ACTION_VIEW, reviews.getAction());
        // The expected address comes from URLConfiguration for the team alias "STUDIO".
        assertEquals(com.elrafen.core.configs.URLConfiguration.Companion.getBusinessPublisherReviews("STUDIO"), String.valueOf(reviews.getData()));

        // Social feed: the latest post and who posted it; the header's arrow opens the feed.
        View social = tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardSocialViewHolder.class);
        StartTest.save(social, "dashboard-social");
        figures = texts(social, new ArrayList<>());
        assertTrue(figures.toString(), figures.containsAll(List.of("Olive Owner", "Great rehearsal tonight")));
        // The navigation arrow in the tile header is the button that opens the feed.
        tapOnTile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardSocialViewHolder.class, com.elrafen.core.R.id.navigation);
        assertSame(com.elrafen.socialfeed.TeamFeedsFragment.class, JobTestSupport.shown(activity).getClass());
        backToDashboard(activity);
        // The social tile must be found again after returning through the drawer.
        assertNotNull(tile(activity, com.elrafen.sestudio.dashboard.ui.view.HomeDashboardSocialViewHolder.class));
    }

    /** The cart the tap started, for classes or bookings. */
    private static void assertCartOpened(Object type) {
        // Takes the most recent activity the application started; null means the tap started
        // nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen opened", next);
        assertEquals(com.elrafen.shoppingcart.ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
        // The cart type travels as a serializable extra under ShoppingCartActivity.KEY_SC_TYPE.
        assertEquals(type, next.getSerializableExtra(com.elrafen.shoppingcart.ShoppingCartActivity.KEY_SC_TYPE));
    }

    /** The dashboard tile drawn by the holder of that class, scrolled into view. */
    private View tile(Activity activity, Class<?> holder) throws Exception {
        // The first RecyclerView under the shown fragment's view, which is the dashboard's tile
        // list.
        RecyclerView list = JobTestSupport.find(JobTestSupport.shown((androidx.fragment.app.FragmentActivity) activity).getView(), RecyclerView.class);
        // Holder class names seen by position, used only in the failure message.
        List<String> seen = new ArrayList<>();
        // On a slow machine a tile's data may come in during the first look: the list is looked through again.
        for (int look = 0; look < 3; look++) {
            // Cleared on each pass, so the failure lists only the last pass.
            seen.clear();
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                // A swipe scrolls away the focus that the finance tile's cards take; scrollToPosition
                // keeps it, and the list's next layout would go back to it.
                if (list.getFocusedChild() != null) list.getFocusedChild().clearFocus();
                // Scrolls one position at a time and settles, so each tile is bound before its
                // holder is checked.
                list.scrollToPosition(position);
                settle();
                RecyclerView.ViewHolder found = list.findViewHolderForAdapterPosition(position);
                if (found != null && holder.isInstance(found)) {
                    // A bound holder that takes no height counts as a failure, not as a tile that
                    // wasn't found.
                    assertTrue(holder.getSimpleName() + " drawn", found.itemView.getHeight() > 0);
                    return found.itemView;
                }
                seen.add(found == null ? "null" : found.getClass().getSimpleName());
            }
        }
        // After three passes with no match, fails with the holder classes seen, "null" where no
        // holder was bound.
        throw new AssertionError(holder.getSimpleName() + " not on the dashboard: " + seen);
    }

    private void tapOnTile(Activity activity, Class<?> holder, int button) throws Exception {
        // The tile is found again on every tap, since an earlier tap may have rebuilt the list.
        View view = tile(activity, holder).findViewById(button);
        assertNotNull(view);
        if (view instanceof android.widget.ImageView && !view.isClickable()) view = (View) view.getParent(); // a picture leaves the tap to its frame
        // The view must be visible, sized and clickable, so a tap that does nothing fails here
        // instead of later.
        assertTrue(holder.getSimpleName() + " button can be tapped", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.isClickable());
        // Settling afterwards lets the new screen or started activity appear before the caller
        // checks it.
        view.performClick();
        settle();
    }

    /** The drawer's Dashboard row, tapped as a touch does, shows the dashboard again. */
    private void backToDashboard(GomoMainActivity activity) throws Exception {
        // JobTestSupport.tapMenuRow taps the drawer row for the DASHBOARD menu item.
        JobTestSupport.tapMenuRow(activity, com.elrafen.ondeck.entities.Constants.MENU_ITEMS.DASHBOARD);
        settle();
        assertSame(GomoHomeDashboardFragment.class, JobTestSupport.shown(activity).getClass());
    }

    /** The row of the event list that holds the text. */
    private static View rowOf(View root, String text) {
        // Fails with the text when the text isn't found anywhere.
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (view.findViewById(com.elrafen.core.R.id.txtLocation) == null) view = (View) view.getParent();
        return view;
    }

    /**
     * Depth-first, first exact text match; unlike the settings test's find, it matches hidden
     * views too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The opening of a team JSON object with a USD currency and "$" sign, left unclosed;
     * logInAndStart adds the country code, serverUrl, affiliateKey and the closing brace.
     */
    private static final String GOMO_TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"},";
    /**
     * The same team id and alias as GOMO_TEAM, but a SWIM type and no currency.
     */
    private static final String SWIM_TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"STUDIO\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\",";

    /** The state sign-in leaves for the owner of the team, then the team's main activity (the dashboard is its start item). */
    private <T extends Activity> T logInAndStart(String teamStart, String features, Class<T> main) throws Exception {
        // The server locator points every request at the mock server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // For example, GOMO_TEAM plus this tail gives one complete team object with the mock
        // server's URL.
        String team = teamStart + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\"}";
        // The feature list decides which tiles the dashboard offers, so it is answered before
        // sign-in.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", features);
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // The ADMIN role makes this login the team owner's.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // accountDetail and permissions are spliced into the account JSON, so tests that change
        // them must do so before calling this.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{" + accountDetail + "\"permissionKeys\":[" + permissions + "]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        // Permission handlers are initialised after the account detail holding the permission keys
        // is set.
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        // Team data is prepared from the login before the app switches to the team.
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // The intent onSwitchToTeam started shows which main activity the app picked for the team
        // type.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails fast when the team type routes to another activity than the test expects.
        assertEquals(main.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume; the controller is kept for
        // teardown.
        started = Robolectric.buildActivity(main, next).setup();
        T activity = main.cast(started.get());
        settle();
        return activity;
    }

    private void awaitFinanceCheck() {
        // The volatile field is read once, so a latch set or cleared during the wait doesn't
        // change this dispatch.
        CountDownLatch held = financeCheckHeld;
        try {
            // Waits at most 30 seconds, then answers anyway.
            if (held != null) held.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns, so the reply still goes out.
            Thread.currentThread().interrupt();
        }
    }

    private void answer(String path, String body) {
        // All answers are 200 JSON responses built by JobTestSupport.json.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Runs pending work and advances the clock through JobTestSupport, using this server.
        JobTestSupport.settleAdvancingClock(server);
    }
}
