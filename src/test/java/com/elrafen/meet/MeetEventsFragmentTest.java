/*
 * Drives the meet entry screens end to end under Robolectric, backed by a MockWebServer whose
 * dispatcher answers each path from the answers map and returns a 404 JSON error for any path with
 * no answer. logInAndStart stores a signed-in user and a team that point at the server, then opens
 * the main activity. openEntries and openEventDetail walk from the drawer to the entry management
 * screen and to an event's detail, setting the answers those screens fetch. The dispatcher also
 * files the swimmers, status and events requests, and every non-GET request, into queues. Tests
 * poll these queues while idling the main looper, and call settle after each tap before checking a
 * screen.
 */
package com.elrafen.meet;

import static com.elrafen.sportsmotion.JobTestSupport.dialogView;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.meet.declares.MeetEntriesDeclareFragment;
import com.elrafen.meet.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.core.dialogs.BulkEntryHelpDialog;
import com.elrafen.core.dialogs.SelectFilterDialog;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog;
import com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterPickAvailableDialog;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.ui.activity.SplashActivity;
import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog;
import com.elrafen.core.widgets.EntryVerticalBar;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerAssignedEventsDialog;
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity;
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment;
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.relays.selectswimmer.RelaySelectSwimmersFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity;
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Meet entries from the drawer of a signed-in parent: the upcoming meets the backend lists, a meet's
 * detail, and its sign-up (declare) screen asking the backend for the family's swimmers in the meet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetEventsFragmentTest {

    /**
     * The three paths whose requests the dispatcher also puts in their own queues. They are
     * compared with the query string cut off.
     */
    private static final String SWIMMERS = "/rest/ondeck/meet/81/swimmers";
    private static final String STATUS = "/rest/ondeck/meet/81/swimmers/status";
    private static final String EVENTS = "/rest/ondeck/meet/81/swimmer/302/events";

    private MockWebServer server;
    private String url;
    /**
     * Written by the test thread and read by the dispatcher on MockWebServer's threads, hence a
     * concurrent map. An answer put here takes effect for the next request to its path.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Each queue receives a request as it arrives. Tests clear a queue before the step they check,
     * so a request from an earlier step is not taken for the one awaited.
     */
    private final LinkedBlockingQueue<RecordedRequest> swimmerRequests = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<RecordedRequest> statusRequests = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<RecordedRequest> eventsRequests = new LinkedBlockingQueue<>();
    /**
     * Every request that is not a GET, whatever its path, for posted() to search.
     */
    private final LinkedBlockingQueue<RecordedRequest> posts = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is cut off so a request with parameters still matches its
                // answer and its queue.
                String path = request.getPath().replaceAll("\\?.*", "");
                if (path.equals(SWIMMERS)) swimmerRequests.add(request);
                if (path.equals(STATUS)) statusRequests.add(request);
                if (path.equals(EVENTS)) eventsRequests.add(request);
                // A request can land in two queues: a POST to the swimmers path goes into both
                // swimmerRequests and posts.
                if (!"GET".equals(request.getMethod())) posts.add(request);
                MockResponse answer = answers.get(path);
                // A path with no answer gets a 404 whose JSON carries a code and a reason.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // The trailing slash is removed. logInAndStart saves this base as the server locator's URL
        // and as the team's serverUrl.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void parentOpensAMeetAndItsSignUpAsksForTheSwimmers() throws Exception {
        // Answers for meet 81: one upcoming meet with entries, course SCY and a meet cost of 25,
        // which the detail checks below read back as SCY and $25.
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Winter Champs\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}]");
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        answer("/api/amaService/getAccountById", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}");
        // The member's roster_group_id 5 is the value the sign-up request is expected to send in
        // rosterIds.
        answer("/api/amaService/getMembersByAccountId", "[{\"id\":21,\"first_name\":\"Robin\",\"last_name\":\"Member\","
                + "\"member_status_id\":20,\"roster_group_id\":5}]");
        answer(SWIMMERS, "[]");
        // A parent with no permission keys.
        SwimmingMotionMainActivity activity = logInAndStart("PARENT", "");

        // menuItem looks up the drawer entry for meet entries, and the click is handed straight to
        // the activity instead of tapping the drawer.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        assertSame(MeetEventsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-list");
        // The placeholder list layout leaves the meet list no height, so the row is taken from the list's own adapter.
        ExpandableListView meets = find(shown(activity).getView(), ExpandableListView.class);
        assertEquals(1, meets.getExpandableListAdapter().getGroupCount());
        assertEquals(1, meets.getExpandableListAdapter().getChildrenCount(0));
        // getChildView with a null convertView builds a fresh row for group 0, child 0, as the
        // list itself would.
        View meetRow = meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets);
        assertEquals("Winter Champs", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        assertEquals("City Pool", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtLocation)).getText().toString());

        // The test expects a click on this adapter-built row to open the meet's detail.
        meetRow.performClick();
        settle();
        assertSame(MeetEntriesMeetDetailFragment.class, shown(activity).getClass());
        // texts lists the detail's texts in view order. The caption checks below depend on that
        // order, not only on which texts are present.
        List<String> detail = texts(shown(activity).getView());
        assertTrue(detail.toString(), detail.contains("Winter Champs"));
        assertTrue(detail.toString(), detail.contains("City Pool"));
        assertTrue(detail.toString(), detail.contains("SCY"));
        assertTrue(detail.toString(), detail.contains("$25"));
        // Each figure follows its caption, and the detail is titled in the toolbar.
        assertEquals(detail.toString(), "$25", detail.get(detail.indexOf("Cost:") + 1));
        assertEquals(detail.toString(), "SCY", detail.get(detail.indexOf("Course:") + 1));
        assertEquals(detail.toString(), "02/01/2030", detail.get(detail.indexOf("Registration deadline:") + 1));
        // The detail is expected to show the toolbar, titled Meet info.
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Meet info", activity.getSupportActionBar().getTitle().toString());
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-detail");

        // performClick fires even on a hidden view, so the button's visibility is asserted first.
        View declare = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnDeclare);
        assertTrue("declare offered", declare.isShown());
        declare.performClick();
        settle();
        assertSame(MeetEntriesDeclareFragment.class, shown(activity).getClass());
        List<String> signup = texts(shown(activity).getView());
        // The sign-up screen's values for a meet whose reply sets no qualifying-time or
        // declaration fields: No, Commit By Event, and the meet's course.
        assertEquals(signup.toString(), "No", signup.get(signup.indexOf("Enforce qualifying times:") + 1));
        assertEquals(signup.toString(), "Commit By Event", signup.get(signup.indexOf("Declaration:") + 1));
        assertEquals(signup.toString(), "SCY", signup.get(signup.indexOf("Course:") + 1));
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-declare");

        // Up to 100 rounds. Each round idles the main looper, then waits up to 50 ms for the
        // swimmers request, so the wait lasts about five seconds at most.
        RecordedRequest swimmers = null;
        for (int i = 0; i < 100 && swimmers == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            swimmers = swimmerRequests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("swimmers of the meet requested", swimmers);
        assertEquals("POST", swimmers.getMethod());
        assertEquals("token-1", swimmers.getHeader("X-Auth-Token"));
        String body = swimmers.getBody().readUtf8();
        // The body is a JSON object naming meet 81 and, in rosterIds, the roster group 5 of the
        // parent's member.
        JSONObject param = new JSONObject(body);
        assertEquals(body, 81, param.getInt("meetId"));
        assertEquals(body, 5, param.getJSONArray("rosterIds").getInt(0));

        // View entry limits lists the meet's limits, then each session's, every figure captioned.
        answer("/rest/ondeck/meet/81/maxentry", "{\"maxInd\":4,\"maxRelay\":2,\"maxCombo\":5,\"items\":[{\"dayNo\":1,\"sessionNo\":2,\"maxInd\":3,\"maxRelay\":1,\"maxCombo\":0}]}");
        // The answer for the limits path is set only now, which still works because the dispatcher
        // reads the map at request time. The text found is the label; the click goes to its
        // parent, the view expected to open the limits.
        View limitsButton = JobTestSupport.find(shown(activity).getView(), "View entry limits");
        assertNotNull(limitsButton);
        ((View) limitsButton.getParent()).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-limits");
        StickyListHeadersListView limits = find(shown(activity).getView(), StickyListHeadersListView.class);
        List<String> limitTexts = texts(limits);
        // containsAll checks only that each text appears somewhere in the list, not their order or
        // how many times.
        assertTrue(limitTexts.toString(), limitTexts.containsAll(java.util.Arrays.asList("Max entries for this meet per member",
                "Max individual event entries per member", "4", "Max entries for session per member", "DAY. 1", "SESS. 2", "Individual", "3", "Relays", "Combined", "...")));
    }

    /**
     * A coach who manages the team's commitments opens the meet's entries, finds the undeclared
     * swimmer on the members tab and enters (commits) the swimmer; the new status is sent and the
     * members are asked for again.
     */
    @Test
    public void coachEntersAnUndeclaredSwimmerFromTheMembersTab() throws Exception {
        // The status path answers success, so the commit below is expected to go through.
        answer(STATUS, "{\"successful\":true}");
        // With openEntries' default swimmers, member 21 is undeclared and member 22 is committed.
        SwimmingMeetEntryManagementActivity manage = openEntries();
        View commit = undeclaredRobin(manage).findViewById(com.elrafen.core.R.id.icnCommit);
        // The commit icon must be visible on the undeclared row before it is tapped.
        assertEquals(View.VISIBLE, commit.getVisibility());

        commit.performClick();
        // statusSent waits for the POST to the status path. Its body is a JSON array, and the
        // first element holds member 21 with signupStatus committed.
        String body = statusSent().getBody().readUtf8();
        JSONObject entry = new JSONArray(body).getJSONObject(0);
        assertEquals(body, 21, entry.getInt("memberId"));
        assertEquals(body, "committed", entry.getString("signupStatus"));
        settle();
        // After a successful change the members are expected to be requested again. openEntries
        // cleared the swimmers queue, so any request found here came after the commit.
        assertNotNull("members asked for again", swimmerRequests.poll(1, TimeUnit.SECONDS));
    }

    /**
     * The members tab's Sort opens a popup listing every option on its own row, each row as high
     * as its name with the line under it and named by what it sorts by; a tap on the second option (Age group) regroups the
     * swimmers by age group and moves the check mark to it. The Events tab's Sort names each of
     * its options too.
     */
    @Test
    public void coachSortsTheMembersByTheSecondOptionOfTheSortPopup() throws Exception {
        SwimmingMeetEntryManagementActivity manage = openEntries();
        View tab = fragment(manage, MeetEntriesSwimmersFragment.class).getView();
        ExpandableListView list = find(tab.findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        // Under the first sort option, the members list starts with one section, titled B.
        assertEquals(java.util.Arrays.asList("B"), headers(list));

        tab.findViewById(com.elrafen.core.R.id.btnSort).performClick();
        settle();
        // The popup is looked up among the tab's own views, since it is a view inside the tab and
        // not a dialog.
        View popup = tab.findViewById(com.elrafen.core.R.id.ltSortAction);
        assertTrue("sort popup shown", popup.isShown());
        StartTest.save(manage.getWindow().getDecorView(), "meet-entries-sort-popup");
        ViewGroup options = popup.findViewById(com.elrafen.core.R.id.container);
        // The loop below starts at child 1 and leaves child 0 unchecked. More than two children
        // therefore means at least two option rows.
        assertTrue("options listed: " + options.getChildCount(), options.getChildCount() > 2);
        for (int i = 1; i < options.getChildCount(); i++) {
            View row = options.getChildAt(i);
            String name = ((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString();
            assertTrue("option " + i + " named: " + name, !name.isEmpty() && !"None".equals(name));
            // Each option row must have height and be less than a quarter of the container's
            // height, so a row stretched to fill the popup fails. Its bottom line must sit at or
            // below the name.
            assertTrue(name + " row " + row.getHeight() + " of " + options.getHeight(), row.getHeight() > 0 && row.getHeight() * 4 < options.getHeight());
            assertTrue(name + " line under it", row.findViewById(com.elrafen.core.R.id.bottomLine).getTop() >= row.findViewById(com.elrafen.core.R.id.txtName).getBottom());
        }
        View first = options.getChildAt(1);
        View second = options.getChildAt(2);
        assertEquals("Age group", ((TextView) second.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        // Before any choice, the check mark is on the first option.
        assertEquals(View.VISIBLE, first.findViewById(com.elrafen.core.R.id.chkSelect).getVisibility());

        second.performClick();
        settle();
        assertTrue("popup closed", !popup.isShown());
        // The two members are aged 9 and 10, so sorting by age group gives one section, titled
        // 9-10.
        assertEquals(java.util.Arrays.asList("9-10"), headers(list));
        // The popup is opened again to read the check marks. The same row views first and second
        // are read, so the popup is expected to keep its rows rather than rebuild them.
        tab.findViewById(com.elrafen.core.R.id.btnSort).performClick();
        settle();
        assertEquals(View.VISIBLE, second.findViewById(com.elrafen.core.R.id.chkSelect).getVisibility());
        assertEquals(View.GONE, first.findViewById(com.elrafen.core.R.id.chkSelect).getVisibility());

        // Tab 1 is the Events tab. A click on the tab's view selects it.
        find(manage.getWindow().getDecorView(), TabLayout.class).getTabAt(1).view.performClick();
        settle();
        View events = fragment(manage, MeetEntriesEventMeetListFragment.class).getView();
        events.findViewById(com.elrafen.core.R.id.btnSort).performClick();
        settle();
        ViewGroup eventOptions = events.findViewById(com.elrafen.core.R.id.ltSortAction).findViewById(com.elrafen.core.R.id.container);
        StartTest.save(manage.getWindow().getDecorView(), "meet-entries-events-sort-popup");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < eventOptions.getChildCount(); i++) {
            View row = eventOptions.getChildAt(i);
            // Only rows that carry a tag and are shown are taken as options.
            if (row.getTag() != null && row.isShown()) names.add(((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        }
        assertTrue(names.toString(), names.size() > 2 && names.contains("Event requests") && !names.contains("None"));
    }

    /** An entry the backend refuses is reported, and the members are not reloaded. */
    @Test
    public void refusedEntryIsReportedAndTheMembersStay() throws Exception {
        // put is used instead of answer() because answer() always replies with status 200.
        answers.put(STATUS, json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        SwimmingMeetEntryManagementActivity manage = openEntries();

        undeclaredRobin(manage).findViewById(com.elrafen.core.R.id.icnCommit).performClick();
        statusSent();
        settle();
        // The latest dialog Robolectric recorded is expected to be the app's warning.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("warning shown", warning);
        assertEquals("Can not update swimmer status", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // Waits 200 ms; a swimmers request within that time would mean the members were reloaded
        // after the failure.
        assertNull("members not reloaded", swimmerRequests.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * A committed swimmer tapped on the members tab opens the swimmer's events screen, which lists
     * the events; an event's status set and saved goes out in the request, and a save the backend
     * refuses shows its message.
     */
    @Test
    public void coachSetsAnEventStatusOnTheSwimmersEventsScreen() throws Exception {
        // Member 22's eligible events: event 3 is pending with a best time, event 5 is approved
        // with NT. Both are on day 1, session 1, so they share one session row.
        answer("/rest/ondeck/meet/81/swimmer/22/eligible", "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"committedStatus\":\"committed\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"distance\":50,\"stroke\":\"Freestyle\",\"gender\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,"
                + "\"approvalStatus\":\"Pending\",\"bestTime\":\"32.10Y\",\"entryTimeCourseId\":1},"
                + "{\"eventNumber\":\"5\",\"eventNo\":5,\"distance\":100,\"stroke\":\"Backstroke\",\"gender\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,"
                + "\"approvalStatus\":\"Approved\",\"bestTime\":\"NT\",\"entryTimeCourseId\":1}]}");
        // An empty array answers the first save. It is replaced by a 500 before the second save.
        answer(EVENTS, "[]");
        SwimmingMeetEntryManagementActivity manage = openEntries();
        // The same lookup as fragment(), written out as a stream.
        MeetEntriesSwimmersFragment members = (MeetEntriesSwimmersFragment) manage.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetEntriesSwimmersFragment).findFirst().orElse(null);
        ExpandableListView list = find(members.getView().findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        // Group 0, child 0 is the committed member 22.
        View alex = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Brook, Alex", ((TextView) alex.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        alex.findViewById(com.elrafen.core.R.id.ltContent).performClick();
        // Robolectric only records the started intent and does not launch the activity. The test
        // builds that activity itself from the intent.
        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(MeetEntriesSwimmerSchedulerActivity.class.getName(), started.getComponent().getClassName());

        MeetEntriesSwimmerSchedulerActivity events = Robolectric.buildActivity(MeetEntriesSwimmerSchedulerActivity.class, started).setup().get();
        settle();
        View screen = events.getWindow().getDecorView();
        StartTest.save(screen, "meet-entries-swimmer-events");
        ListView rows = find(screen.findViewById(com.elrafen.core.R.id.lstSchedule), ListView.class);
        // The first list row is the single session. Its ltContent holds one child per event, in
        // event order.
        ViewGroup session = rows.getChildAt(0).findViewById(com.elrafen.core.R.id.ltContent);
        List<String> labels = texts(session);
        // Distance and stroke are shortened: 50 Freestyle reads 50 FR, and 100 Backstroke reads
        // 100 BK.
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("50 FR", "#3", "100 BK", "#5")));
        // Each event's status button is captioned, and the caption reads.
        for (int i = 0; i < 2; i++) {
            // find by text looks for the Status caption inside each event's status button.
            JobTestSupport.assertReads((TextView) find(session.getChildAt(i).findViewById(com.elrafen.core.R.id.btnStatus), "Status"));
        }

        // Each state is shown by its own word: event 3 pending, event 5 approved.
        assertEquals(com.elrafen.core.R.drawable.icon_status_none, statusShown(session.getChildAt(0)));
        assertEquals(com.elrafen.core.R.drawable.icon_status_approved, statusShown(session.getChildAt(1)));

        // Event 3 goes from pending to approved, and the save carries it alone.
        session.getChildAt(0).findViewById(com.elrafen.core.R.id.btnStatus).performClick();
        // One tap moves a pending event to the approved image.
        assertEquals(com.elrafen.core.R.drawable.icon_status_approved, statusShown(session.getChildAt(0)));
        screen.findViewById(com.elrafen.core.R.id.btnSaveChanges).performClick();
        // sent() waits for the next request on the events path and checks that it is a POST.
        JSONArray sent = new JSONArray(sent().getBody().readUtf8());
        assertEquals(sent.toString(), 1, sent.length());
        assertEquals("3", sent.getJSONObject(0).getString("eventNumber"));
        assertEquals("Approved", sent.getJSONObject(0).getString("approvalStatus"));
        settle();

        // Event 5 unapproved, and the backend refuses the save: its reason is shown.
        answers.put(EVENTS, json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        // The session row is looked up again instead of reusing the one read before the save.
        session = rows.getChildAt(0).findViewById(com.elrafen.core.R.id.ltContent);
        // A tap on an approved event moves it to unapproved, which the save is expected to send as
        // Rejected.
        session.getChildAt(1).findViewById(com.elrafen.core.R.id.btnStatus).performClick();
        assertEquals(com.elrafen.core.R.drawable.icon_status_unapproved, statusShown(session.getChildAt(1)));
        screen.findViewById(com.elrafen.core.R.id.btnSaveChanges).performClick();
        assertEquals("Rejected", new JSONArray(sent().getBody().readUtf8()).getJSONObject(0).getString("approvalStatus"));
        settle();
        // The reason text of the 500 reply is what the toast shows.
        assertEquals("Meet is closed", ShadowToast.getTextOfLatestToast());
    }

    /** An event whose entry time came from the backend, not typed by hand, shows no hand mark and its status save sends it as not hand entered. */
    @Test
    public void anEventsEntryTimeLoadedIsNotHandEntered() throws Exception {
        // The event comes with entryTime and entryTimeValue 3210 from the backend and carries no
        // hand-entry flag.
        answer("/rest/ondeck/meet/81/swimmer/22/eligible", "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"committedStatus\":\"committed\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"distance\":50,\"stroke\":\"Freestyle\",\"gender\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,"
                + "\"approvalStatus\":\"Pending\",\"entryTime\":\"32.10Y\",\"entryTimeValue\":3210,\"entryTimeCourseId\":1}]}");
        answer(EVENTS, "[]");
        SwimmingMeetEntryManagementActivity manage = openEntries();
        MeetEntriesSwimmersFragment members = fragment(manage, MeetEntriesSwimmersFragment.class);
        ExpandableListView list = find(members.getView().findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(com.elrafen.core.R.id.ltContent).performClick();
        MeetEntriesSwimmerSchedulerActivity events = Robolectric.buildActivity(MeetEntriesSwimmerSchedulerActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        settle();
        View screen = events.getWindow().getDecorView();
        View event = ((ViewGroup) find(screen.findViewById(com.elrafen.core.R.id.lstSchedule), ListView.class).getChildAt(0).findViewById(com.elrafen.core.R.id.ltContent)).getChildAt(0);
        // INVISIBLE rather than GONE, so the mark keeps its place in the row while hidden.
        assertEquals("no hand mark", View.INVISIBLE, event.findViewById(com.elrafen.core.R.id.txtHanded).getVisibility());
        // The status is changed only so there is something to save. What the test checks is the
        // isHandEntered value in that save.
        event.findViewById(com.elrafen.core.R.id.btnStatus).performClick();
        screen.findViewById(com.elrafen.core.R.id.btnSaveChanges).performClick();
        JSONObject sent = new JSONArray(sent().getBody().readUtf8()).getJSONObject(0);
        assertEquals(sent.toString(), false, sent.getBoolean("isHandEntered"));
        settle();
    }

    /**
     * A coach builds a relay team from the Relays tab: the relay event opens the relay builder,
     * Add team gives four empty legs, each leg is filled by picking a swimmer on the select
     * screen, and Save sends the team with its four swimmers in leg order.
     */
    @Test
    public void coachBuildsARelayTeamOfFourAndSavesIt() throws Exception {
        // Called before the answers are set, so the relay swimmers of meet 81, event "7", are
        // expected to come from the answers below.
        MeetDataManager.deleteCachedRelayEventSwimmers(81, "7");
        answer("/rest/ondeck/meet/81/relayteams", "[]");
        answer("/rest/ondeck/meet/81/meetevents", "[" + RELAY_EVENT + "]");
        answer("/rest/ondeck/meet/81/event/7/relayteams", "[]");
        // Four boys, members 31 to 34, in the order the legs will pick them.
        answer("/rest/ondeck/meet/81/event/7/relayswimmers", "["
                + relaySwimmer(31, "Avery", "Reed") + "," + relaySwimmer(32, "Blake", "Stone") + ","
                + relaySwimmer(33, "Casey", "Wells") + "," + relaySwimmer(34, "Drew", "Young") + "]");
        SwimmingMeetEntryManagementActivity manage = openEntries();

        MeetEntriesRelayEventMeetListFragment relays = fragment(manage, MeetEntriesRelayEventMeetListFragment.class);
        StickyListHeadersListView events = find(relays.getView(), StickyListHeadersListView.class);
        // Row 0 is the only relay event, event 7.
        row(events, 0).performClick();
        settle();
        Intent started = shadowOf(manage).getNextStartedActivity();
        // As with other starts, only the intent is recorded; the builder activity is built from it
        // below.
        assertEquals(MeetEntriesRelayEventTeamsActivity.class.getName(), started.getComponent().getClassName());

        MeetEntriesRelayEventTeamsActivity builder = Robolectric.buildActivity(MeetEntriesRelayEventTeamsActivity.class, started).setup().get();
        settle();
        View screen = builder.getWindow().getDecorView();
        assertEquals("Relay builder", builder.getSupportActionBar().getTitle().toString());
        assertTrue(texts(screen).toString(), texts(screen).contains("#7 Boys 10 & Under 200 Free Relay"));
        JobTestSupport.assertReads((TextView) screen.findViewById(com.elrafen.core.R.id.btnAddTeam));
        // After Add team, adapter positions 1 to 4 are expected to hold the four empty legs of
        // team A.
        screen.findViewById(com.elrafen.core.R.id.btnAddTeam).performClick();
        settle();

        String[] names = {"Reed, Avery", "Stone, Blake", "Wells, Casey", "Young, Drew"};
        RecyclerView teams = find(screen.findViewById(com.elrafen.core.R.id.ltTeams), RecyclerView.class);
        // For each leg: tap the empty name, pick the swimmer by name on the select screen, tap
        // Done, then read the leg row again.
        for (int leg = 1; leg <= 4; leg++) {
            View row = teams.findViewHolderForAdapterPosition(leg).itemView;
            assertEquals("LEG " + leg, ((TextView) row.findViewById(com.elrafen.core.R.id.txtLeg)).getText().toString());
            assertEquals("Tap to add swimmer", ((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
            row.findViewById(com.elrafen.core.R.id.ltSwimmerName).performClick();
            settle();
            RelaySelectSwimmersFragment pick = fragment(builder, RelaySelectSwimmersFragment.class);
            View picker = pick.getView();
            // The select screen's subtitle names the team and leg being filled.
            assertEquals("RELAY A - LEG " + leg, ((TextView) picker.findViewById(com.elrafen.core.R.id.txtSubTitle)).getText().toString());
            if (leg == 1) StartTest.save(dialogView(pick), "relay-select-swimmers");
            ExpandableListView list = find(picker, ExpandableListView.class);
            // childReading searches every group, so the swimmer is found whichever group the
            // picker puts them in.
            childReading(list, names[leg - 1]).performClick();
            picker.findViewById(com.elrafen.core.R.id.btnDone).performClick();
            settle();
            // The row is fetched again after Done instead of reusing the view read before the
            // pick.
            row = teams.findViewHolderForAdapterPosition(leg).itemView;
            assertEquals(names[leg - 1], ((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        }
        StartTest.save(screen, "relay-builder-team");

        // Earlier non-GET requests are dropped, so posted() finds the save.
        posts.clear();
        View save = screen.findViewById(com.elrafen.core.R.id.btnSaveChanges);
        assertTrue("save offered", save.isShown());
        save.performClick();
        // posted() discards non-GET requests to other paths while it waits.
        RecordedRequest saved = posted("/rest/ondeck/meet/81/event/7/relayteams");
        String body = saved.getBody().readUtf8();
        JSONArray sent = new JSONArray(body);
        assertEquals(body, 1, sent.length());
        assertEquals(body, "A", sent.getJSONObject(0).getString("teamName"));
        JSONArray members = sent.getJSONObject(0).getJSONArray("members");
        assertEquals(body, 4, members.length());
        for (int i = 0; i < 4; i++) {
            // Leg i+1 holds member 31+i because the legs were filled in the order of the names
            // array, for example leg 1 with 31 and leg 4 with 34.
            assertEquals(body, 31 + i, members.getJSONObject(i).getInt("memberId"));
            assertEquals(body, i + 1, members.getJSONObject(i).getInt("leg"));
        }
        settle();
    }

    /** A relay event whose SCY qualifying time holds only a lower bound ("2:10.00,") opens the relay builder showing that bound. */
    @Test
    public void relayBuilderShowsAQualifyingTimeWithOnlyALowerBound() throws Exception {
        MeetDataManager.deleteCachedRelayEventSwimmers(81, "7");
        answer("/rest/ondeck/meet/81/relayteams", "[]");
        // Only the SCY qualifying time differs from RELAY_EVENT. "2:10.00," has a value before the
        // comma and none after it.
        answer("/rest/ondeck/meet/81/meetevents", "[" + RELAY_EVENT.replace("\"qualTimesSCY\":\"\"", "\"qualTimesSCY\":\"2:10.00,\"") + "]");
        answer("/rest/ondeck/meet/81/event/7/relayteams", "[]");
        answer("/rest/ondeck/meet/81/event/7/relayswimmers", "[" + relaySwimmer(31, "Avery", "Reed") + "]");
        SwimmingMeetEntryManagementActivity manage = openEntries();

        MeetEntriesRelayEventMeetListFragment relays = fragment(manage, MeetEntriesRelayEventMeetListFragment.class);
        row(find(relays.getView(), StickyListHeadersListView.class), 0).performClick();
        settle();
        Intent started = shadowOf(manage).getNextStartedActivity();
        MeetEntriesRelayEventTeamsActivity builder = Robolectric.buildActivity(MeetEntriesRelayEventTeamsActivity.class, started).setup().get();
        settle();
        View screen = builder.getWindow().getDecorView();
        // The lower bound is shown followed by " <= " with nothing after it.
        assertTrue(texts(screen).toString(), texts(screen).contains("2:10.00 <= "));
    }

    /**
     * An event's detail: the coach ticks a swimmer, taps Time adjust, adds two seconds to the
     * event's entry time and Done sends the adjustment for the ticked swimmer.
     */
    @Test
    public void coachSendsABulkEntryTimeAdjust() throws Exception {
        // openEventDetail's default swimmer is member 22, approved, with entry time value 3210.
        MeetEntriesEventDetailSwimmersActivity detail = openEventDetail();
        View screen = detail.getWindow().getDecorView();
        // The check box in row 0 ticks member 22. Time adjust is expected to be shown after that
        // tick.
        row(find(screen.findViewById(com.elrafen.core.R.id.lstSwimmers), StickyListHeadersListView.class), 0).findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        settle();
        View adjust = screen.findViewById(com.elrafen.core.R.id.btnDeclareTimeAdjust);
        assertTrue("time adjust offered", adjust.isShown());
        assertTrue(texts(adjust).toString(), texts(adjust).contains("Time adjust"));
        StartTest.save(screen, "meet-entries-event-detail-ticked");
        adjust.performClick();
        settle();
        // A help dialog may come up first. It is dismissed with its Got button when present, so
        // the test proceeds either way.
        BulkEntryHelpDialog help = fragmentOrNull(detail, BulkEntryHelpDialog.class);
        if (help != null) {
            help.getView().findViewById(com.elrafen.core.R.id.btnGot).performClick();
            settle();
        }

        BulkEntryTimeAdjustDialog dialog = fragment(detail, BulkEntryTimeAdjustDialog.class);
        GridView grid = dialog.getView().findViewById(com.elrafen.core.R.id.gridTime);
        // The grid's first cell is built straight from the adapter. A new cell is built after each
        // tap so the value read is current.
        View adjuster = grid.getAdapter().getView(0, null, grid);
        assertEquals("50 Free", ((TextView) adjuster.findViewById(com.elrafen.core.R.id.txtTitle)).getText().toString());
        assertEquals("+", ((TextView) adjuster.findViewById(com.elrafen.core.R.id.icnAdd)).getText().toString());
        adjuster.findViewById(com.elrafen.core.R.id.icnAdd).performClick();
        adjuster = grid.getAdapter().getView(0, null, grid);
        adjuster.findViewById(com.elrafen.core.R.id.icnAdd).performClick();
        adjuster = grid.getAdapter().getView(0, null, grid);
        // Two taps on + read 2.
        assertEquals("2", ((TextView) adjuster.findViewById(com.elrafen.core.R.id.txtTime)).getText().toString());
        StartTest.save(dialogView(dialog), "meet-entries-bulk-adjust");
        // Older posts are cleared so posted() finds the adjust request.
        posts.clear();
        dialog.getView().findViewById(com.elrafen.core.R.id.btnDone).performClick();

        String body = posted("/rest/ondeck/meet/81/entrytime/adjust").getBody().readUtf8();
        JSONObject entry = new JSONArray(body).getJSONObject(0);
        assertEquals(body, 22, entry.getInt("memberId"));
        // Two seconds are sent as 200, in hundredths of a second, the same unit in which
        // entryTimeValue 3210 matches the entry time 32.10.
        assertEquals(body, 200, entry.getInt("adjustedTime"));
        assertEquals(body, "Free", entry.getString("stroke"));
        assertEquals(body, 50, entry.getInt("distance"));
        settle();
    }

    /**
     * An event's detail: a swimmer with no entry time and an empty best time, the time tapped, opens
     * the entry time editor.
     */
    @Test
    public void coachEditsTheEntryTimeOfASwimmerWithoutTimes() throws Exception {
        // The swimmer has entry time NT with value 0 and an empty best time.
        MeetEntriesEventDetailSwimmersActivity detail = openEventDetail("[{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,"
                + "\"memberStatus\":20,\"committedStatus\":\"committed\",\"approvalStatus\":\"Approved\",\"entryTimeValue\":0,\"entryTime\":\"NT\",\"bestTime\":\"\"}]");
        View time = row(find(detail.getWindow().getDecorView().findViewById(com.elrafen.core.R.id.lstSwimmers), StickyListHeadersListView.class), 0)
                .findViewById(com.elrafen.core.R.id.txtEntryTime);
        assertEquals("NT", ((TextView) time).getText().toString());
        time.performClick();
        settle();
        // fragment() fails the test if the entry time editor is not among the activity's
        // fragments.
        fragment(detail, com.elrafen.core.meetmanagement.dialogs.MeetAdjustEntryTimeDialog.class);
    }

    /**
     * An event's detail: a swimmer's entry bars open the swimmer's assigned events, each event on
     * its own row with its number, course and time; the bars read their captions, and the dialog
     * stays shown after the zoomed bars are tapped away.
     */
    @Test
    public void coachOpensASwimmersAssignedEvents() throws Exception {
        // Event 3 is approved with value 3210; event 5 is pending with value 0 and is expected to
        // read NT.
        answer("/rest/ondeck/meet/81/swimmer/22/eligible", "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"committedStatus\":\"committed\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"distance\":50,\"stroke\":\"Free\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,"
                + "\"approvalStatus\":\"Approved\",\"entryTimeValue\":3210,\"entryTimeCourseId\":1},"
                + "{\"eventNumber\":\"5\",\"eventNo\":5,\"distance\":100,\"stroke\":\"Back\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,"
                + "\"approvalStatus\":\"Pending\",\"entryTimeValue\":0,\"entryTimeCourseId\":1}]}");
        MeetEntriesEventDetailSwimmersActivity detail = openEventDetail();
        View screen = detail.getWindow().getDecorView();
        StickyListHeadersListView swimmers = find(screen.findViewById(com.elrafen.core.R.id.lstSwimmers), StickyListHeadersListView.class);
        // The entry bars in the swimmer's row are expected to open the assigned events dialog.
        row(swimmers, 0).findViewById(com.elrafen.core.R.id.entryBars).performClick();
        settle();

        MeetEntriesSwimmerAssignedEventsDialog dialog = fragment(detail, MeetEntriesSwimmerAssignedEventsDialog.class);
        View box = dialogView(dialog);
        RecyclerView events = box.findViewById(com.elrafen.core.R.id.lstEvents);
        assertEquals(2, events.getAdapter().getItemCount());
        View first = events.findViewHolderForAdapterPosition(0).itemView;
        // Each row may be at most half the list's height, so one row cannot take up the whole
        // list.
        assertTrue("first row leaves room: " + first.getHeight() + " of " + events.getHeight(), first.getHeight() * 2 <= events.getHeight());
        List<String> row = texts(first);
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList("#3", "50 Free", "9-10")));
        assertTrue(texts(events.findViewHolderForAdapterPosition(1).itemView).toString(),
                texts(events.findViewHolderForAdapterPosition(1).itemView).containsAll(java.util.Arrays.asList("#5", "100 Back", "NT")));
        View bars = box.findViewById(com.elrafen.core.R.id.entryBars);
        assertTrue(texts(bars).toString(), texts(bars).containsAll(java.util.Arrays.asList("IND", "RELAY", "COMBO")));
        // The 40 dp floor is converted to pixels with the display density.
        assertTrue("bars tall enough: " + bars.getHeight(), bars.getHeight() >= 40 * box.getResources().getDisplayMetrics().density);
        StartTest.save(box, "meet-entries-assigned-events");

        // A tap on the bars shows the zoomed view. A tap on the zoomed view is expected to hide
        // the zoom layer and show the events again.
        bars.performClick();
        settle();
        View zoomed = box.findViewById(com.elrafen.core.R.id.entryBarZoomView);
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        zoomed.performClick();
        settle();
        assertEquals(View.VISIBLE, box.findViewById(com.elrafen.core.R.id.content).getVisibility());
        assertTrue("zoom layer gone", !box.findViewById(com.elrafen.core.R.id.ltZoomedEntries).isShown());
        assertTrue("events shown again", events.isShown());
    }

    /**
     * An event's detail: a swimmer's entry bars open the assigned events, whose load fails; Done
     * then sends nothing and the dialog stays shown.
     */
    @Test
    public void doneAfterTheAssignedEventsFailedToLoadSendsNothing() throws Exception {
        // The eligible events reply fails, so the dialog opens with no events loaded.
        answers.put("/rest/ondeck/meet/81/swimmer/22/eligible", json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        MeetEntriesEventDetailSwimmersActivity detail = openEventDetail();
        StickyListHeadersListView swimmers = find(detail.getWindow().getDecorView().findViewById(com.elrafen.core.R.id.lstSwimmers), StickyListHeadersListView.class);
        row(swimmers, 0).findViewById(com.elrafen.core.R.id.entryBars).performClick();
        settle();
        MeetEntriesSwimmerAssignedEventsDialog dialog = fragment(detail, MeetEntriesSwimmerAssignedEventsDialog.class);
        // Cleared so that only a request made after Done would show up.
        eventsRequests.clear();

        dialogView(dialog).findViewById(com.elrafen.core.R.id.vDone).performClick();
        settle();

        assertNull(eventsRequests.poll(200, TimeUnit.MILLISECONDS));
        // assertSame checks that the dialog fragment is the same instance, neither dismissed nor
        // replaced.
        assertSame(dialog, fragmentOrNull(detail, MeetEntriesSwimmerAssignedEventsDialog.class));
    }

    /**
     * The app's own start (the splash screen's loading, then the login screen) leaves each filter
     * its categories: an event's detail, Filter, "+" lists the event's swimmers' categories by name.
     */
    @Test
    public void eventDetailsFilterOffersItsCategoriesAfterTheAppsStart() throws Exception {
        // Runs the app's real start so its loading fills in the data the filter categories come
        // from.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The sleep gives real time to work that the looper clock does not drive. idleFor then
        // runs what the main looper has scheduled over the next three seconds.
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the start's loading finished", ApplicationDataManager.hasLoadApplicationData);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MeetEntriesEventDetailSwimmersActivity detail = openEventDetail();
        // The filter button is a touch button, so it gets tap() instead of performClick.
        tap(detail.findViewById(com.elrafen.core.R.id.btnFilter));
        settle();
        dialogView(fragment(detail, SelectFilterDialog.class)).findViewById(com.elrafen.core.R.id.btnAddFilter).performClick();
        settle();
        AddEditCustomizedFilterDialog edit = fragment(detail, AddEditCustomizedFilterDialog.class);
        ViewGroup categories = edit.getView().findViewById(com.elrafen.core.R.id.ltFilterCategories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView title = categories.getChildAt(i).findViewById(com.elrafen.core.R.id.txtTitle);
            // Every category title must pass assertReads before its name is collected.
            JobTestSupport.assertReads(title);
            names.add(title.getText().toString());
        }
        // Six categories, in this exact order.
        assertEquals(java.util.Arrays.asList("Member status", "Include deleted", "Gender", "Age group", "Roster groups", "Locations"), names);
        StartTest.save(dialogView(edit), "meet-entries-event-filter-categories");
    }

    /**
     * Members > Filter > "+": a new filter whose Gender is Male, named and picked, keeps the two
     * boys of the four committed swimmers and leaves the girls out.
     */
    @Test
    public void membersFilterWithGenderMaleKeepsOnlyTheBoys() throws Exception {
        // Reset so the loop below waits for this start's own loading, not for a flag left set by
        // an earlier test.
        ApplicationDataManager.hasLoadApplicationData = false;
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Up to 200 rounds of 50 ms sleep plus a looper idle, about ten seconds.
        for (int i = 0; i < 200 && !ApplicationDataManager.hasLoadApplicationData; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the start's loading finished", ApplicationDataManager.hasLoadApplicationData);
        // The gender options give Female id 1 and Male id 2, the same ids that committed() puts in
        // genderId.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[{\"id\":20,\"name\":\"Active\"}],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[],"
                + "\"genderTypes\":[{\"id\":1,\"code\":1,\"altCode\":0,\"name\":\"Female\",\"shortName\":\"F\",\"type\":\"Female\"},"
                + "{\"id\":2,\"code\":2,\"altCode\":1,\"name\":\"Male\",\"shortName\":\"M\",\"type\":\"Male\"}]},"
                + "\"MS_SELECT_OPTIONS\":{\"course\":[{\"id\":1,\"name\":\"Y\",\"code\":\"SCY\"}]}}");
        // Four committed swimmers whose genders are 1, 2, 1 and 2.
        SwimmingMeetEntryManagementActivity manage = openEntries("[" + committed(301, 21, "Nina", "Hart", 1) + "," + committed(302, 22, "Alex", "Brook", 2) + ","
                + committed(303, 23, "Ida", "Lund", 1) + "," + committed(304, 24, "Theo", "Park", 2) + "]");
        View tab = fragment(manage, MeetEntriesSwimmersFragment.class).getView();
        ExpandableListView list = find(tab.findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        // Before filtering, all four are listed as surname, first name in alphabetical order.
        assertEquals(java.util.Arrays.asList("Brook, Alex", "Hart, Nina", "Lund, Ida", "Park, Theo"), names(list));

        tap(tab.findViewById(com.elrafen.core.R.id.btnFilter));
        settle();
        SelectFilterDialog select = fragment(manage, SelectFilterDialog.class);
        dialogView(select).findViewById(com.elrafen.core.R.id.btnAddFilter).performClick();
        settle();
        AddEditCustomizedFilterDialog edit = fragment(manage, AddEditCustomizedFilterDialog.class);
        // The Gender title is found by its text. The loop below then climbs to the first ancestor
        // with a click listener, which is the view that takes the tap; the same is done for Male.
        View gender = JobTestSupport.find(edit.getView().findViewById(com.elrafen.core.R.id.ltFilterCategories), "Gender");
        while (!gender.hasOnClickListeners()) gender = (View) gender.getParent();
        gender.performClick();
        settle();
        View genders = dialogView(fragment(manage, AddEditCustomizedFilterPickAvailableDialog.class));
        StartTest.save(genders.getRootView(), "meet-entries-members-filter-gender");
        // Male is looked up in the picker dialog's view.
        View male = JobTestSupport.find(genders, "Male");
        while (!male.hasOnClickListeners()) male = (View) male.getParent();
        male.performClick();
        // button1 is the dialog's positive button. tapShown fails if it is not on screen.
        tapShown(genders.getRootView().findViewById(android.R.id.button1));
        ((TextView) edit.getView().findViewById(com.elrafen.core.R.id.txtName)).setText("Boys");
        StartTest.save(dialogView(edit).getRootView(), "meet-entries-members-filter-new");
        // The new filter, named Boys, is saved, then picked in the select dialog with its positive
        // button.
        tapShown(dialogView(edit).getRootView().findViewById(android.R.id.button1));
        StartTest.save(dialogView(select).getRootView(), "meet-entries-members-filter-pick");
        tapShown(dialogView(select).getRootView().findViewById(android.R.id.button1));
        StartTest.save(manage.getWindow().getDecorView(), "meet-entries-members-boys");
        // Only the two genderId 2 swimmers remain, still in surname order.
        assertEquals(java.util.Arrays.asList("Brook, Alex", "Park, Theo"), names(list));
    }

    /** A tap on a button the user sees. */
    private void tapShown(View button) throws InterruptedException {
        // performClick would fire on a hidden button too, so the button's visibility is asserted
        // first.
        assertTrue(button + " shown", button.isShown());
        button.performClick();
        settle();
    }

    /** A committed swimmer of the meet, of the gender given (1 Female, 2 Male). */
    private static String committed(int id, int memberId, String first, String last, int genderId) {
        // sexCode follows genderId: 2 gives M, and any other value gives F.
        return "{\"id\":" + id + ",\"memberId\":" + memberId + ",\"firstName\":\"" + first + "\",\"lastName\":\"" + last
                + "\",\"age\":10,\"genderId\":" + genderId + ",\"sexCode\":\"" + (genderId == 2 ? "M" : "F") + "\",\"committedStatus\":\"committed\"}";
    }

    /** The names of the rows the expandable list's own adapter draws. */
    private static List<String> names(ExpandableListView list) {
        // Walks every group and child and builds each child row from the adapter. Rows in
        // collapsed groups are counted as well, since the counts come from the adapter and not
        // from the visible list.
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                names.add(((TextView) adapter.getChildView(g, c, false, null, list).findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
            }
        }
        return names;
    }

    /**
     * One boys' relay, event 7 with id 907, SCY, with empty qualifying times. A test can swap in a
     * SCY time by replacing the exact "qualTimesSCY":"" text.
     */
    private static final String RELAY_EVENT = "{\"id\":907,\"meetId\":81,\"eventNumber\":\"7\",\"eventNo\":7,\"eventTitle\":\"Boys 10 & Under 200 Free Relay\","
            + "\"distance\":200,\"stroke\":\"Free\",\"raceType\":\"R\",\"sexCode\":\"M\",\"ageGroup\":\"10 & Under\",\"day\":1,\"session\":1,\"dayOfWeek\":7,\"course\":\"SCY\",\"qualTimesSCY\":\"\",\"qualTimeSCM\":\"\",\"qualTimeLCM\":\"\"}";

    /**
     * id and memberId are given the same number.
     */
    private static String relaySwimmer(int memberId, String first, String last) {
        return "{\"id\":" + memberId + ",\"memberId\":" + memberId + ",\"firstName\":\"" + first + "\",\"lastName\":\"" + last
                + "\",\"age\":10,\"sexCode\":\"M\",\"gender\":\"M\",\"committedStatus\":\"committed\"}";
    }

    /** From the entry management's Events tab to the detail of event 3, whose swimmers are listed. */
    private MeetEntriesEventDetailSwimmersActivity openEventDetail() throws Exception {
        // One committed, approved swimmer, member 22, with entry time 32.10 and value 3210.
        return openEventDetail("[{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"memberStatus\":20,\"committedStatus\":\"committed\","
                + "\"approvalStatus\":\"Approved\",\"entryTimeValue\":3210,\"entryTimeCourseId\":1,\"entryTime\":\"32.10\"}]");
    }

    /** The same, with the event's swimmers the backend sends. */
    private MeetEntriesEventDetailSwimmersActivity openEventDetail(String swimmers) throws Exception {
        // Meet 81's event types are set to null here and again after openEntries, around the
        // answer that replaces the empty list set there.
        MeetDataManager.setEventTypes(81, null);
        answer("/rest/ondeck/meet/81/meetevents", "[{\"id\":903,\"meetId\":81,\"eventNumber\":\"3\",\"eventNo\":3,\"eventTitle\":\"Boys 9-10 50 Free\","
                + "\"distance\":50,\"stroke\":\"Free\",\"raceType\":\"I\",\"sexCode\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,\"course\":\"SCY\",\"numberSwimmers\":1}]");
        // An empty array answers any time adjust sent from the detail.
        answer("/rest/ondeck/meet/81/entrytime/adjust", "[]");
        // Entry limits for the detail: 3 individual, 2 relay, 4 combined.
        answer("/rest/ondeck/meet/81/maxentry", "{\"maxInd\":3,\"maxRelay\":2,\"maxCombo\":4,\"items\":[]}");
        SwimmingMeetEntryManagementActivity manage = openEntries();
        // The meet's event types, which the meet's detail kept from the earlier answer, come again.
        answer("/rest/ondeck/meet/81/eventtypes", "[{\"distance\":50,\"stroke\":\"Free\",\"name\":\"50 Free\"}]");
        // Set to null only after the new event types answer is in place.
        MeetDataManager.setEventTypes(81, null);
        // The swimmers path now gets the event's swimmers, replacing openEntries' members only
        // after the members tab has loaded its own list.
        answer(SWIMMERS, swimmers);

        MeetEntriesEventMeetListFragment list = fragment(manage, MeetEntriesEventMeetListFragment.class);
        StickyListHeadersListView events = find(list.getView(), StickyListHeadersListView.class);
        // Row 0 is event 3, the only event answered.
        row(events, 0).performClick();
        settle();
        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(MeetEntriesEventDetailSwimmersActivity.class.getName(), started.getComponent().getClassName());
        MeetEntriesEventDetailSwimmersActivity detail = Robolectric.buildActivity(MeetEntriesEventDetailSwimmersActivity.class, started).setup().get();
        settle();
        View screen = detail.getWindow().getDecorView();
        // The wait overlay must be hidden once the detail has settled.
        assertTrue("no dim layer over the detail", !screen.findViewById(com.elrafen.core.R.id.waitingBackgroundView).isShown());
        StartTest.save(screen, "meet-entries-event-detail");
        return detail;
    }

    /** The section titles the expandable list's own adapter draws. */
    private static List<String> headers(ExpandableListView list) {
        // Each group view is built as expanded, and its txtTitle is read.
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) titles.add(((TextView) adapter.getGroupView(g, true, null, list).findViewById(com.elrafen.core.R.id.txtTitle)).getText().toString());
        return titles;
    }

    /** The row the sticky list's own adapter draws at the position. */
    private static View row(StickyListHeadersListView list, int position) {
        // The sticky list's adapter is used as a ListAdapter, and the row is built with the
        // wrapped inner list as its parent.
        Object adapter = list.getAdapter();
        return ((ListAdapter) adapter).getView(position, null, list.getWrappedList());
    }

    /** The child row of the expandable list whose name reads the text. */
    private static View childReading(ExpandableListView list, String name) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // The last child of each group is built with the isLastChild flag, as the list
                // itself would pass it.
                View row = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list);
                TextView text = row.findViewById(com.elrafen.core.R.id.txtName);
                if (text != null && name.equals(text.getText().toString())) return row;
            }
        }
        // Fails with the missing name instead of returning null.
        throw new AssertionError("no row " + name);
    }

    /** The activity's fragment of this type, dialogs included. */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Asserts that a fragment of the type was found, naming the type in the failure message.
        T found = fragmentOrNull(activity, type);
        assertNotNull(type.getSimpleName() + " shown", found);
        return found;
    }

    private static <T extends Fragment> T fragmentOrNull(FragmentActivity activity, Class<T> type) {
        // Only the activity's own fragment manager is searched, and the first match in its list
        // wins. A fragment held in another fragment's child manager is not found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The request sent (not a GET) to the path, waited for while the UI runs. */
    private RecordedRequest posted(String path) throws InterruptedException {
        // Up to 100 rounds of an idle plus a 50 ms wait. Each non-GET request taken from the queue
        // that is for another path is dropped.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = posts.poll(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().replaceAll("\\?.*", "").equals(path)) return request;
        }
        throw new AssertionError("nothing sent to " + path);
    }

    /** The state image an event's status button shows. */
    private static int statusShown(View event) {
        // Reads the drawable resource the status icon's background was created from, as
        // Robolectric's drawable shadow records it.
        return shadowOf(event.findViewById(com.elrafen.core.R.id.icnStatus).getBackground()).getCreatedFromResId();
    }

    /** The swimmer's event changes the backend received, waited for while the UI runs. */
    private RecordedRequest sent() throws InterruptedException {
        // The same wait as posted(), on the events queue. The first request found is taken
        // whatever its method, and only then checked to be a POST.
        RecordedRequest sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sent = eventsRequests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("events sent", sent);
        assertEquals("POST", sent.getMethod());
        return sent;
    }

    /** From the drawer to the entry management of the meet, whose members tab asks for the swimmers. */
    private SwimmingMeetEntryManagementActivity openEntries() throws Exception {
        // Member 21 is undeclared, age 9; member 22 is committed, age 10.
        return openEntries("[{\"id\":301,\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"committedStatus\":\"undeclared\"},"
                + "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"committedStatus\":\"committed\"}]");
    }

    /** The same, with the meet's swimmers the backend answers. */
    private SwimmingMeetEntryManagementActivity openEntries(String swimmers) throws Exception {
        // The same meet 81 answers as the parent test, with the meet's swimmers taken from the
        // argument.
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Winter Champs\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}]");
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        answer(SWIMMERS, swimmers);
        // A coach holding two permission keys, for managing commitments and for approving or
        // rejecting meet events. The string is placed inside the JSON array as is.
        SwimmingMotionMainActivity main = logInAndStart("COACH", "\"CalEvent_EventCommitment_ManageAll\",\"CalEvent_EventMemberCommitment_ApproveRejectMeetEvent\"");

        main.onItemClicked(menuItem(main, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        ExpandableListView meets = find(shown(main).getView(), ExpandableListView.class);
        // The first meet row is opened from an adapter-built row, as in the parent test.
        meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets).performClick();
        settle();
        View entries = shown(main).getView().findViewById(com.elrafen.core.R.id.btnEntries);
        assertTrue("entries offered", entries.isShown());
        entries.performClick();
        settle();
        // The entries button's intent is recorded and not launched, so the activity is built from
        // it below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SwimmingMeetEntryManagementActivity.class.getName(), started.getComponent().getClassName());

        // Requests from earlier steps are dropped, so the poll below sees only the management
        // screen's own request.
        swimmerRequests.clear();
        SwimmingMeetEntryManagementActivity manage = Robolectric.buildActivity(SwimmingMeetEntryManagementActivity.class, started).setup().get();
        settle();
        // Waits up to one second for that request.
        assertNotNull("members of the meet requested", swimmerRequests.poll(1, TimeUnit.SECONDS));
        StartTest.save(manage.getWindow().getDecorView(), "meet-entries-members");
        swimmerRequests.clear(); // the meet navigator asks once more for the meet it shows
        return manage;
    }

    /** The members tab switched to the undeclared swimmers: Robin's row (Alex is declared). */
    private View undeclaredRobin(SwimmingMeetEntryManagementActivity manage) throws Exception {
        MeetEntriesSwimmersFragment members = (MeetEntriesSwimmersFragment) manage.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetEntriesSwimmersFragment).findFirst().orElse(null);
        assertNotNull("members tab", members);
        tap(members.getView().findViewById(com.elrafen.core.R.id.btnUndeclare));
        settle();
        ExpandableListView list = find(members.getView().findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        // Once switched to undeclared, the list holds one section containing only member 21.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Swift, Robin", ((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        StartTest.save(manage.getWindow().getDecorView(), "meet-entries-undeclared");
        return row;
    }

    /** The status change the backend received, waited for while the UI runs. */
    private RecordedRequest statusSent() throws InterruptedException {
        RecordedRequest status = null;
        for (int i = 0; i < 100 && status == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            status = statusRequests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("entry sent", status);
        assertEquals("POST", status.getMethod());
        // The token from logInAndStart's login result must be sent with the change.
        assertEquals("token-1", status.getHeader("X-Auth-Token"));
        return status;
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart(String role, String permissions) throws Exception {
        // The server locator's URL is set to the mock server's base.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // Team 7 with its serverUrl set to the mock server. The same JSON answers the team profile
        // and goes into the login result.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        // The login result carries token-1, which requests are checked for, and the role passed
        // in.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"" + role + "\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The permission keys go into the account detail's permissionKeys array.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":[" + permissions + "]}}", Account.class));
        // The user and the account detail holding the permission keys are stored before the
        // permission handlers are set up and before the cache is cleared and the team's data
        // prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        // Switching to the team records the main activity's intent on the application; the
        // activity is then built from that intent.
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** A finger lifted on a touch button, which is how those buttons report a tap. */
    private static void tap(View view) {
        // A lone ACTION_UP at (1,1), with no ACTION_DOWN before it.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    private void answer(String path, String body) {
        // Always status 200. Tests that need an error status put a json() reply in answers
        // directly.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every wait for the UI in this class goes through JobTestSupport, given the server.
        JobTestSupport.settleAdvancingClock(server);
    }

    /**
     * Meet home's Filter (Meet categories) shows a row for each category the backend lists, then
     * Uncategorized: each row its whole switch, named and readable, above the line under it.
     */
    @Test
    public void meetHomeFilterShowsEachCategoryWithItsSwitch() throws Exception {
        // Two categories and no upcoming meets; only the filter is checked.
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"},{\"id\":2,\"name\":\"Time trial\"}]");
        answer("/rest/ondeck/meet/upcoming", "[]");
        SwimmingMotionMainActivity activity = logInAndStart("PARENT", "");
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        View filter = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnFilter);
        assertTrue("Filter offered", filter.isShown());
        filter.performClick();
        settle();
        // The filter opens as a dialog and is read from that dialog's window.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartTest.save(window, "meet-home-filter");
        ViewGroup rows = window.findViewById(com.elrafen.core.R.id.ltCategories);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(com.elrafen.core.R.id.switchSelect);
            // Each switch must have height and end within its row, so a clipped switch fails.
            assertTrue(row.getText() + " whole", row.getHeight() > 0 && row.getBottom() <= rows.getChildAt(i).getHeight());
            JobTestSupport.assertReads(row);
            names.add(row.getText().toString());
        }
        // The backend's two categories in their order, then Uncategorized last.
        assertEquals(java.util.Arrays.asList("Championship", "Time trial", "Uncategorized"), names);
    }
}
