/*
 * Drives a parent's event declaration under Robolectric against a local OkHttp MockWebServer that
 * returns canned JSON for each backend path the app calls. Each test puts answers into the answers
 * map, keyed by path, before the screen that requests them opens. The dispatcher keeps the latest
 * request for each path in received and returns a JSON 404 for any path without an answer.
 * signInAsParent points the saved server locator at the server, types into the real login screen
 * and builds the main activity from the intent that sign-in starts. After every action the tests
 * call settle, so background calls and posted work finish before any view or recorded request is
 * read.
 */
package com.elrafen.meet;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.meet.declares.MeetEntriesDeclareFragment;
import com.elrafen.meet.declares.approval.MeetEntriesSwimmerApprovedEventsFragment;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;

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

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Events as a parent of a dance team (signed in through the login screen; the account has two
 * active children and may update their commitments): the upcoming event offers Declare, which
 * opens the sign-up screen listing both children; a child chosen, No and Save send that child's
 * declaration with its note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentDeclareTest {

    /**
     * A new server is started before each test and shut down after it; its base URL goes into the
     * server locator and into the team's serverUrl.
     */
    private MockWebServer server;
    private String url;
    /**
     * Canned responses keyed by path without its query string. The map is concurrent because the
     * dispatcher reads it on the server's threads while the test thread writes it, and a second
     * answer() for the same path replaces the first.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Latest request for each path. A repeated call to the same path overwrites the earlier one,
     * so assertions only ever see the most recent body.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the question mark on, so a call to
                // /rest/ondeck/meet/upcoming?x=1 matches the key /rest/ondeck/meet/upcoming.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // A path with no answer gets a JSON 404 body rather than an empty reply.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Removes the trailing slash from the server URL so app paths that begin with a slash can
        // be appended without doubling it.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Runs after every test, whether it passed or failed, so no server is left listening when
        // the next test starts.
        JobTestSupport.shutdown(server);
    }

    @Test
    public void aParentWithActiveChildrenIsOfferedDeclare() throws Exception {
        // The categories path uses team id 7, the id that the sign-in answer gives the team.
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Showcase\"}]");
        // A single upcoming event, id 81, with hasMeetEntries true and a registration deadline
        // before its start. This is the event whose row should offer Declare.
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Spring Showcase\",\"location\":\"City Hall\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Showcase\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\"}]");
        // These two answers reuse id 81 from the upcoming answer. Without them the events screen
        // would receive the dispatcher's 404 for these paths.
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        // The event answers are set before sign-in and before the menu tap, because the events
        // screen requests them as soon as it opens.
        GomoMainActivity activity = signInAsParent();

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.MEETS_ENTRIES);
        // Lets the events screen's requests complete and their results reach the views before the
        // shown fragment is checked.
        settle();
        assertSame(MeetEventsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "parent-events");
        ExpandableListView meets = JobTestSupport.find(shown(activity).getView(), ExpandableListView.class);
        // The meet list is expandable, and child 0 of group 0 is the only upcoming event. The row
        // is built straight from the adapter, so the test does not depend on the list having drawn
        // or expanded it.
        View meetRow = meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets);
        assertEquals("Spring Showcase", ((TextView) meetRow.findViewById(R.id.txtName)).getText().toString());
        TextView declare = meetRow.findViewById(R.id.btnDeclare);
        // Declare must be visible to a parent whose account carries the commitment keys set up in
        // signInAsParent.
        assertEquals("Declare offered", View.VISIBLE, declare.getVisibility());
        assertEquals(activity.getString(R.string.label_button_declare), declare.getText().toString());

        // Declare opens the sign-up screen, which asks for the children's commitments and lists
        // them; Ben chosen, his events for the event are asked for.
        answer("/rest/ondeck/meet/81/swimmers", "[{\"id\":401,\"memberId\":21,\"firstName\":\"Ava\",\"lastName\":\"Parent\",\"age\":9,\"committedStatus\":\"undeclared\"},"
                + "{\"id\":402,\"memberId\":22,\"firstName\":\"Ben\",\"lastName\":\"Parent\",\"age\":7,\"committedStatus\":\"undeclared\"}]");
        // The swimmers answer is registered before the click, because the sign-up screen requests
        // it while it opens.
        declare.performClick();
        settle();
        assertSame(MeetEntriesDeclareFragment.class, shown(activity).getClass());
        // An entry exists in received only once the dispatcher has seen that path, so a non-null
        // value proves the request was made.
        assertNotNull("the children's commitments asked for", received.get("/rest/ondeck/meet/81/swimmers"));
        // Children appear as last name, comma, first name, built from the swimmers answer.
        View ben = JobTestSupport.find(shown(activity).getView(), "Parent, Ben");
        // The failure message lists every text on the screen, which shows what was listed instead.
        assertNotNull("Ben listed: " + JobTestSupport.texts(shown(activity).getView()), ben);
        assertNotNull("Ava listed", JobTestSupport.find(shown(activity).getView(), "Parent, Ava"));
        StartTest.save(activity.getWindow().getDecorView(), "parent-declare");
        // The answers for the child's events and for the status save are set before the taps that
        // reach them. The events path uses memberId 22, not the swimmer id 402.
        answer("/rest/ondeck/meet/81/swimmer/22/events", "{\"id\":402,\"memberId\":22,\"firstName\":\"Ben\",\"lastName\":\"Parent\",\"committedStatus\":\"undeclared\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"eventTitle\":\"Solo\",\"gender\":\"M\",\"ageGroup\":\"7-8\",\"day\":1,\"session\":1,\"dayOfWeek\":7,\"approvalStatus\":\"Pending\"}]}");
        answer("/rest/ondeck/meet/81/swimmers/status", "{\"successful\":true}");
        while (!ben.hasOnClickListeners()) ben = (View) ben.getParent();
        // The text view that was found is the name itself. The loop above climbs to the first
        // ancestor with a click listener, which is the row that reacts to a tap.
        ben.performClick();
        settle();
        assertNotNull("Ben's events asked for", received.get("/rest/ondeck/meet/81/swimmer/22/events"));

        // Ben's declaration: No, with a note, then Save; the request names Ben and his answer.
        View commitment = shown(activity).getView();
        StartTest.save(activity.getWindow().getDecorView(), "parent-declare-child");
        // Yes, No and Save are compared against the app's own string resources, not fixed English.
        assertEquals(activity.getString(R.string.label_yes), ((TextView) commitment.findViewById(R.id.rdoYes)).getText().toString());
        assertEquals(activity.getString(R.string.label_no), ((TextView) commitment.findViewById(R.id.rdoNo)).getText().toString());
        assertEquals(activity.getString(R.string.label_button_save_changes), ((TextView) commitment.findViewById(R.id.btnSaveChanges)).getText().toString());
        View no = commitment.findViewById(R.id.rdoNo);
        // isShown requires the view and all of its ancestors to be visible, so a hidden section
        // fails here before the click.
        assertTrue("No offered", no.isShown());
        no.performClick();
        ((EditText) commitment.findViewById(R.id.txtMessage)).setText("Away that weekend");
        StartTest.save(activity.getWindow().getDecorView(), "parent-declare-child-no");
        View save = commitment.findViewById(R.id.btnSaveChanges);
        assertTrue("Save offered", save.isShown());
        save.performClick();
        settle();
        // Only the latest status request is kept, so this reads the body of the save the click
        // just made.
        RecordedRequest status = received.get("/rest/ondeck/meet/81/swimmers/status");
        assertNotNull("the declaration sent", status);
        // The status body is a JSON array. Its first entry must carry memberId 22, signupStatus
        // declined (from choosing No) and the note that was typed.
        JSONObject declared = new JSONArray(status.getBody().readUtf8()).getJSONObject(0);
        assertEquals(22, declared.getInt("memberId"));
        assertEquals("declined", declared.getString("signupStatus"));
        assertEquals("Away that weekend", declared.getString("notes"));
    }

    /** Events > Declare > a child's "Coach Approved 2 events", by touches: the child's approved events open. */
    @Test
    public void aChildsCoachApprovedEventsOpenFromDeclare() throws Exception {
        // The categories list is empty, and the event below carries no category fields at all.
        answer("/rest/ondeck/meet/categories/7", "[]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Spring Showcase\",\"location\":\"City Hall\",\"startDateTime\":\"2030-02-10T08:00:00.000Z\","
                + "\"endDateTime\":\"2030-02-11T18:00:00.000Z\",\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\"}]");
        // The child is already committed, with 2 selected and 2 approved events; these counts feed
        // the Coach Approved text that the test touches.
        answer("/rest/ondeck/meet/81/swimmers", "[{\"id\":402,\"memberId\":22,\"firstName\":\"Ben\",\"lastName\":\"Parent\",\"age\":7,"
                + "\"committedStatus\":\"committed\",\"selectedEventsCount\":2,\"approvedEventsCount\":2}]");
        // The events answer is set before sign-in, ahead of the approved-events screen that
        // requests it.
        answer("/rest/ondeck/meet/81/swimmer/22/events", "{\"id\":402,\"memberId\":22,\"firstName\":\"Ben\",\"lastName\":\"Parent\",\"committedStatus\":\"committed\",\"detailsForEvents\":["
                + "{\"eventNumber\":\"3\",\"eventNo\":3,\"eventTitle\":\"Solo\",\"gender\":\"M\",\"ageGroup\":\"7-8\",\"day\":1,\"session\":1,\"dayOfWeek\":7,\"entryTime\":\"1:05.20Y\",\"entryTimeValue\":6520,\"approvalStatus\":\"Approved\"}]}");
        GomoMainActivity activity = signInAsParent();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.MEETS_ENTRIES);
        // This test reaches Declare with a touch inside the window rather than performClick, so it
        // settles with settleDrawn before touching.
        JobTestSupport.settleDrawn(server, activity);
        // Declare is located by its string resource, not by its view id.
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), activity.getString(R.string.label_button_declare)));
        settle();
        assertSame(MeetEntriesDeclareFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "parent-declare-approved");
        // Ben's "Coach Approved 2 events" touched opens his approved events, which asks for them.
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), "Coach Approved"));
        // Lets the approved-events screen open and its request for the child's events complete.
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "parent-declare-approved-events");
        assertSame(MeetEntriesSwimmerApprovedEventsFragment.class, shown(activity).getClass());
        assertNotNull("Ben's events asked for", received.get("/rest/ondeck/meet/81/swimmer/22/events"));
        java.util.List<String> shownTexts = JobTestSupport.texts(shown(activity).getView());
        // The approved-events screen must show first name then last name, the event number with a
        // leading #, and the word approved, all taken from the events answer.
        assertTrue(shownTexts.toString(), shownTexts.contains("Ben Parent") && shownTexts.contains("#3") && shownTexts.contains("approved"));
    }

    /** Signs in through the login screen as a parent of the dance team, then starts the team's main activity. */
    private GomoMainActivity signInAsParent() throws Exception {
        // The locator is saved to EnvironmentConfig before login, so the sign-in request goes to
        // this test's server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setCurrency("$");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // The team JSON names this server as serverUrl and is reused both for the sign-in answer's
        // teams and for the team profile.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\"}";
        // Sign-in answers with role PARENT, account 11 and team 7. The later answer paths use
        // these same ids.
        answer("/api/credentialsService/signIn", "{\"token\":\"tok-1\",\"statusCode\":\"0\",\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"PARENT\"},\"teams\":[" + team + "]}");
        answer("/api/teamService/getSportType", "\"dance\"");
        // Account 11 carries the commitment permission keys. Members 21 and 22 below both belong
        // to account 11 and are the two children.
        answer("/api/amaService/getAccountById", "{\"id\":11,\"firstName\":\"Pat\",\"lastName\":\"Parent\",\"accountStatusId\":20,"
                + "\"permissionKeys\":[\"CalEvent_EventMemberCommitment_UpdateInfo\",\"CalEvent_EventCommitment_View\"]}");
        answer("/api/amaService/getMembersByAccountId", "[{\"id\":21,\"accountId\":11,\"first_name\":\"Ava\",\"last_name\":\"Parent\",\"member_status_id\":20,\"roster_group_id\":5,\"location_id\":3},"
                + "{\"id\":22,\"accountId\":11,\"first_name\":\"Ben\",\"last_name\":\"Parent\",\"member_status_id\":20,\"roster_group_id\":5,\"location_id\":3}]");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/commonService/getAllSavedViews", "[]");
        // Client module data answers every select-option list as empty, so the lookups that
        // sign-in loads come back without values.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{}}");

        // setup runs create, start and resume; idling the main looper then runs whatever the login
        // screen posted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("pat@studio.example");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogIn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Sign-in work crosses threads, so this polls for up to 20 seconds of real time. Each pass
        // advances the main looper 10 ms and sleeps 10 ms so network threads can answer.
        // peekNextStartedActivity does not consume the intent.
        long end = System.currentTimeMillis() + 20_000;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // getNextStartedActivity consumes the intent. It is null if the wait ran out before
        // sign-in started the main screen.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull("the main screen started", main);
        // Builds the main activity from the intent sign-in produced, so it gets whatever extras
        // that intent carries.
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /**
     * Registers a 200 JSON answer for the path and replaces any earlier answer for it.
     */
    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /**
     * Called after every action that can start requests or post work, before any assertion reads
     * the screen.
     */
    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
