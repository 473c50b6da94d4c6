package com.elrafen.meet;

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

    private static final String SWIMMERS = "/rest/ondeck/meet/81/swimmers";
    private static final String STATUS = "/rest/ondeck/meet/81/swimmers/status";
    private static final String EVENTS = "/rest/ondeck/meet/81/swimmer/302/events";

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<RecordedRequest> swimmerRequests = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<RecordedRequest> statusRequests = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<RecordedRequest> eventsRequests = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                if (path.equals(SWIMMERS)) swimmerRequests.add(request);
                if (path.equals(STATUS)) statusRequests.add(request);
                if (path.equals(EVENTS)) eventsRequests.add(request);
                MockResponse answer = answers.get(path);
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    @Test
    public void parentOpensAMeetAndItsSignUpAsksForTheSwimmers() throws Exception {
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Winter Champs\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}]");
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        answer("/api/amaService/getAccountById", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}");
        answer("/api/amaService/getMembersByAccountId", "[{\"id\":21,\"first_name\":\"Robin\",\"last_name\":\"Member\","
                + "\"member_status_id\":20,\"roster_group_id\":5}]");
        answer(SWIMMERS, "[]");
        SwimmingMotionMainActivity activity = logInAndStart("PARENT", "");

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        assertSame(MeetEventsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-list");
        // The placeholder list layout leaves the meet list no height, so the row is taken from the list's own adapter.
        ExpandableListView meets = find(shown(activity).getView(), ExpandableListView.class);
        assertEquals(1, meets.getExpandableListAdapter().getGroupCount());
        assertEquals(1, meets.getExpandableListAdapter().getChildrenCount(0));
        View meetRow = meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets);
        assertEquals("Winter Champs", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        assertEquals("City Pool", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtLocation)).getText().toString());

        meetRow.performClick();
        settle();
        assertSame(MeetEntriesMeetDetailFragment.class, shown(activity).getClass());
        List<String> detail = texts(shown(activity).getView());
        assertTrue(detail.toString(), detail.contains("Winter Champs"));
        assertTrue(detail.toString(), detail.contains("City Pool"));
        assertTrue(detail.toString(), detail.contains("SCY"));
        assertTrue(detail.toString(), detail.contains("$25"));
        // Each figure follows its caption, and the detail is titled in the toolbar.
        assertEquals(detail.toString(), "$25", detail.get(detail.indexOf("Cost:") + 1));
        assertEquals(detail.toString(), "SCY", detail.get(detail.indexOf("Course:") + 1));
        assertEquals(detail.toString(), "02/01/2030", detail.get(detail.indexOf("Registration deadline:") + 1));
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Meet info", activity.getSupportActionBar().getTitle().toString());
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-detail");

        View declare = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnDeclare);
        assertTrue("declare offered", declare.isShown());
        declare.performClick();
        settle();
        assertSame(MeetEntriesDeclareFragment.class, shown(activity).getClass());
        List<String> signup = texts(shown(activity).getView());
        assertEquals(signup.toString(), "No", signup.get(signup.indexOf("Enforce qualifying times:") + 1));
        assertEquals(signup.toString(), "Commit By Event", signup.get(signup.indexOf("Declaration:") + 1));
        assertEquals(signup.toString(), "SCY", signup.get(signup.indexOf("Course:") + 1));
        StartTest.save(activity.getWindow().getDecorView(), "meet-entries-declare");

        RecordedRequest swimmers = null;
        for (int i = 0; i < 100 && swimmers == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            swimmers = swimmerRequests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("swimmers of the meet requested", swimmers);
        assertEquals("POST", swimmers.getMethod());
        assertEquals("token-1", swimmers.getHeader("X-Auth-Token"));
        String body = swimmers.getBody().readUtf8();
        JSONObject param = new JSONObject(body);
        assertEquals(body, 81, param.getInt("meetId"));
        assertEquals(body, 5, param.getJSONArray("rosterIds").getInt(0));
    }

    /**
     * A coach who manages the team's commitments opens the meet's entries, finds the undeclared
     * swimmer on the members tab and enters (commits) the swimmer; the new status is sent and the
     * members are asked for again.
     */
    @Test
    public void coachEntersAnUndeclaredSwimmerFromTheMembersTab() throws Exception {
        answer(STATUS, "{\"successful\":true}");
        SwimmingMeetEntryManagementActivity manage = openEntries();
        View commit = undeclaredRobin(manage).findViewById(com.elrafen.core.R.id.icnCommit);
        assertEquals(View.VISIBLE, commit.getVisibility());

        commit.performClick();
        String body = statusSent().getBody().readUtf8();
        JSONObject entry = new JSONArray(body).getJSONObject(0);
        assertEquals(body, 21, entry.getInt("memberId"));
        assertEquals(body, "committed", entry.getString("signupStatus"));
        settle();
        assertNotNull("members asked for again", swimmerRequests.poll(1, TimeUnit.SECONDS));
    }

    /** An entry the backend refuses is reported, and the members are not reloaded. */
    @Test
    public void refusedEntryIsReportedAndTheMembersStay() throws Exception {
        answers.put(STATUS, json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        SwimmingMeetEntryManagementActivity manage = openEntries();

        undeclaredRobin(manage).findViewById(com.elrafen.core.R.id.icnCommit).performClick();
        statusSent();
        settle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("warning shown", warning);
        assertEquals("Can not update swimmer status", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertNull("members not reloaded", swimmerRequests.poll(200, TimeUnit.MILLISECONDS));
    }

    /**
     * A committed swimmer tapped on the members tab opens the swimmer's events screen, which lists
     * the events; an event's status set and saved goes out in the request, and a save the backend
     * refuses shows its message.
     */
    @Test
    public void coachSetsAnEventStatusOnTheSwimmersEventsScreen() throws Exception {
        answer("/rest/ondeck/meet/81/swimmer/22/eligible", "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"committedStatus\":\"committed\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"distance\":50,\"stroke\":\"Freestyle\",\"gender\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,"
                + "\"approvalStatus\":\"Pending\",\"bestTime\":\"32.10Y\",\"entryTimeCourseId\":1},"
                + "{\"eventNumber\":\"5\",\"eventNo\":5,\"distance\":100,\"stroke\":\"Backstroke\",\"gender\":\"M\",\"ageGroup\":\"9-10\",\"day\":1,\"session\":1,\"dayOfWeek\":7,"
                + "\"approvalStatus\":\"Approved\",\"bestTime\":\"NT\",\"entryTimeCourseId\":1}]}");
        answer(EVENTS, "[]");
        SwimmingMeetEntryManagementActivity manage = openEntries();
        MeetEntriesSwimmersFragment members = (MeetEntriesSwimmersFragment) manage.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeetEntriesSwimmersFragment).findFirst().orElse(null);
        ExpandableListView list = find(members.getView().findViewById(com.elrafen.core.R.id.swimmersListView), ExpandableListView.class);
        View alex = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Brook, Alex", ((TextView) alex.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        alex.findViewById(com.elrafen.core.R.id.ltContent).performClick();
        Intent started = shadowOf(manage).getNextStartedActivity();
        assertEquals(MeetEntriesSwimmerSchedulerActivity.class.getName(), started.getComponent().getClassName());

        MeetEntriesSwimmerSchedulerActivity events = Robolectric.buildActivity(MeetEntriesSwimmerSchedulerActivity.class, started).setup().get();
        settle();
        View screen = events.getWindow().getDecorView();
        StartTest.save(screen, "meet-entries-swimmer-events");
        ListView rows = find(screen.findViewById(com.elrafen.core.R.id.lstSchedule), ListView.class);
        ViewGroup session = rows.getChildAt(0).findViewById(com.elrafen.core.R.id.ltContent);
        List<String> labels = texts(session);
        assertTrue(labels.toString(), labels.containsAll(java.util.Arrays.asList("50 FR", "#3", "100 BK", "#5")));
        // Each event's status button is captioned, and the caption reads.
        for (int i = 0; i < 2; i++) {
            JobTestSupport.assertReads((TextView) find(session.getChildAt(i).findViewById(com.elrafen.core.R.id.btnStatus), "Status"));
        }

        // Each state is shown by its own word: event 3 pending, event 5 approved.
        assertEquals(com.elrafen.core.R.drawable.icon_status_none, statusShown(session.getChildAt(0)));
        assertEquals(com.elrafen.core.R.drawable.icon_status_approved, statusShown(session.getChildAt(1)));

        // Event 3 goes from pending to approved, and the save carries it alone.
        session.getChildAt(0).findViewById(com.elrafen.core.R.id.btnStatus).performClick();
        assertEquals(com.elrafen.core.R.drawable.icon_status_approved, statusShown(session.getChildAt(0)));
        screen.findViewById(com.elrafen.core.R.id.btnSaveChanges).performClick();
        JSONArray sent = new JSONArray(sent().getBody().readUtf8());
        assertEquals(sent.toString(), 1, sent.length());
        assertEquals("3", sent.getJSONObject(0).getString("eventNumber"));
        assertEquals("Approved", sent.getJSONObject(0).getString("approvalStatus"));
        settle();

        // Event 5 unapproved, and the backend refuses the save: its reason is shown.
        answers.put(EVENTS, json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        session = rows.getChildAt(0).findViewById(com.elrafen.core.R.id.ltContent);
        session.getChildAt(1).findViewById(com.elrafen.core.R.id.btnStatus).performClick();
        assertEquals(com.elrafen.core.R.drawable.icon_status_unapproved, statusShown(session.getChildAt(1)));
        screen.findViewById(com.elrafen.core.R.id.btnSaveChanges).performClick();
        assertEquals("Rejected", new JSONArray(sent().getBody().readUtf8()).getJSONObject(0).getString("approvalStatus"));
        settle();
        assertEquals("Meet is closed", ShadowToast.getTextOfLatestToast());
    }

    /** The state image an event's status button shows. */
    private static int statusShown(View event) {
        return shadowOf(event.findViewById(com.elrafen.core.R.id.icnStatus).getBackground()).getCreatedFromResId();
    }

    /** The swimmer's event changes the backend received, waited for while the UI runs. */
    private RecordedRequest sent() throws InterruptedException {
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
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Winter Champs\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}]");
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        answer(SWIMMERS, "[{\"id\":301,\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"committedStatus\":\"undeclared\"},"
                + "{\"id\":302,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"committedStatus\":\"committed\"}]");
        SwimmingMotionMainActivity main = logInAndStart("COACH", "\"CalEvent_EventCommitment_ManageAll\",\"CalEvent_EventMemberCommitment_ApproveRejectMeetEvent\"");

        main.onItemClicked(menuItem(main, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        ExpandableListView meets = find(shown(main).getView(), ExpandableListView.class);
        meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets).performClick();
        settle();
        View entries = shown(main).getView().findViewById(com.elrafen.core.R.id.btnEntries);
        assertTrue("entries offered", entries.isShown());
        entries.performClick();
        settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SwimmingMeetEntryManagementActivity.class.getName(), started.getComponent().getClassName());

        swimmerRequests.clear();
        SwimmingMeetEntryManagementActivity manage = Robolectric.buildActivity(SwimmingMeetEntryManagementActivity.class, started).setup().get();
        settle();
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
        assertEquals("token-1", status.getHeader("X-Auth-Token"));
        return status;
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart(String role, String permissions) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"" + role + "\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":[" + permissions + "]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** A finger lifted on a touch button, which is how those buttons report a tap. */
    private static void tap(View view) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
