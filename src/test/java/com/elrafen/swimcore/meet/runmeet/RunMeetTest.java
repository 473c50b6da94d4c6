/*
 * Drives the coach's run-meet flow end to end under Robolectric, against an OkHttp MockWebServer
 * whose dispatcher answers each request path from the answers map and records every method and
 * path in asked. Each test registers its backend answers first, then walks the screens through
 * helper chains: openRunMeet calls logInAndStart, openEventHeats builds on openRunMeet, and
 * timeTheFirstHeat and startTiming build on openEventHeats. Activities are never launched for
 * real: each step reads the Intent the previous screen started and builds the next activity from
 * it. Requests the app sent are taken back out of the server's queue in order, and each body is
 * then checked field by field.
 */
package com.elrafen.swimcore.meet.runmeet;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.dialogs.AdjustEntryTimeDialog;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.meet.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmerListView;
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetSwimmerEventAssignmentsView;
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity;
import com.elrafen.swimcore.meet.swimmers.timerace.racereview.RaceReviewActivity;
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog;
import com.elrafen.core.dialogs.PickTimeStandardRegionDialog;
import com.google.android.material.tabs.TabLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Running a meet from the drawer of a signed-in coach: meet entries, the meet's detail, its run-meet
 * button, the run-meet screen listing the events the backend sends, one event opened for its
 * heat and lane assignments, the heat timed and saved, and its review: a swim deleted, another's
 * time corrected and saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunMeetTest {

    /**
     * Path of the individual-results POST for meet 81, event 1. Both the dispatcher and
     * request(String) match paths exactly, so this must equal the path the app calls, with no
     * query string.
     */
    private static final String RESULTS = "/rest/ondeck/meet/81/event/1/results";
    /**
     * Relay results go to their own path under event 3, the relay event in openRunMeet's event
     * list.
     */
    private static final String RELAY_RESULTS = "/rest/ondeck/meet/81/event/3/relay/results";
    private static final String DELETE = "/rest/ondeck/meet/81/results/delete";
    /**
     * Only the tests that need the meet's swimmers answer this path. In every other test it falls
     * through to the dispatcher's 404, so the heats take their swimmers from the event
     * assignments.
     */
    private static final String SWIMMERS = "/rest/ondeck/meet/81/swimmers";

    /**
     * Created fresh for each test in startBackend and shut down in stopBackend, so no recorded
     * requests or answers carry over between tests.
     */
    private MockWebServer server;
    private String url;
    /**
     * Keyed by path without its query. A ConcurrentHashMap, because the test thread writes answers
     * while the server's dispatcher thread reads them. A later put for the same path replaces the
     * earlier answer, which is how a test swaps a response partway through.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Each entry is "METHOD /path" with the query removed, e.g. "POST
     * /rest/ondeck/meet/81/swimmers". It is appended on the server thread and read on the test
     * thread, hence the copy-on-write list. Tests clear it just before the action whose requests
     * they want to check.
     */
    private final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        // The dispatcher replaces MockWebServer's default queue of responses, so one answer serves
        // any number of calls to its path, and the order of calls doesn't matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query is stripped with a regex so that paths called with parameters still
                // match the bare keys used in answers and in the asked checks.
                asked.add(request.getMethod() + " " + request.getPath().replaceAll("\\?.*", ""));
                MockResponse answer = answers.get(request.getPath().replaceAll("\\?.*", ""));
                // An unanswered path gets a 404 with a JSON body rather than an error, so the app
                // sees a normal backend failure for calls a test did not set up.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in "/"; dropping it lets the app join this base with paths that
        // start with "/" without producing "//".
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void coachRunsAMeetTimesAHeatAndSavesTheResults() throws Exception {
        // An empty array as a 200 answer lets the save succeed. The test then inspects what was
        // sent, not what came back.
        answer(RESULTS, "[]");
        RaceTimingActivity timer = timeTheFirstHeat();

        timer.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        // results() discards every earlier request (sign-in, event loads) until it reaches the
        // results POST, and waits up to a second per request.
        RecordedRequest results = results();
        assertNotNull("results sent", results);
        assertEquals("POST", results.getMethod());
        // "token-1" is the token in the TeamsLoginResult that logInAndStart builds, so the save
        // carries the signed-in coach's token.
        assertEquals("token-1", results.getHeader("X-Auth-Token"));
        // The recorded body is a buffer that reading drains, so it is read once and the same
        // string is reused in every assertion message.
        String body = results.getBody().readUtf8();
        JSONArray sent = new JSONArray(body);
        // Two entries, one per swimmer in heat 1 of the event 1 assignments that openRunMeet
        // registers.
        assertEquals(body, 2, sent.length());
        Map<Integer, Integer> lanes = new HashMap<>();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject race = sent.getJSONObject(i).getJSONArray("races").getJSONObject(0);
            lanes.put(sent.getJSONObject(i).getInt("memberId"), race.getInt("lane"));
            assertEquals(body, 1, race.getInt("heat"));
            // A 50 timed over two laps gives two splits (timeAllLanes was called with 2). The
            // total must be their sum and above zero, which depends on the real sleep before each
            // lap tap.
            JSONArray splits = race.getJSONArray("splits");
            assertEquals(body, 2, splits.length());
            assertEquals(body, splits.getInt(0) + splits.getInt(1), race.getInt("total"));
            assertTrue(body, race.getInt("total") > 0);
        }
        // Member 21 sits in lane 3 and member 22 in lane 4 in the event 1 assignments fixture. The
        // lanes sent must match those assignments.
        assertEquals(Integer.valueOf(3), lanes.get(21));
        assertEquals(Integer.valueOf(4), lanes.get(22));
        reviewDeletesRobinsSwimAndCorrectsAlexs(timer, "run-meet-review");
    }

    /**
     * Once the run-meet screen has loaded the meet's swimmers (their ids apart from their member
     * ids), the heats list those swimmers in their lanes, Save sends each one's time, and the race
     * result screen lists (at 360dp each name whole on its row), deletes and corrects their swims.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void heatsListTheMeetsLoadedSwimmersAndSaveSendsThem() throws Exception {
        answer(RESULTS, "[]");
        // The swimmers' own ids (501, 502) differ from their member ids (21, 22). This lets the
        // lane map below show which of the two the save keys its entries by.
        answer(SWIMMERS, "[{\"id\":501,\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"committedStatus\":\"committed\"},"
                + "{\"id\":502,\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"committedStatus\":\"committed\"}]");
        RaceTimingActivity timer = timeTheFirstHeat();
        // The swimmers list is fetched with POST. The check proves this test's answer was actually
        // loaded before the heats were read.
        assertTrue(asked.toString(), asked.contains("POST " + SWIMMERS));

        timer.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        String body = results().getBody().readUtf8();
        JSONArray sent = new JSONArray(body);
        Map<Integer, Integer> lanes = new HashMap<>();
        for (int i = 0; i < sent.length(); i++) {
            lanes.put(sent.getJSONObject(i).getInt("memberId"), sent.getJSONObject(i).getJSONArray("races").getJSONObject(0).getInt("lane"));
        }
        // Map.of equality also rules out extra or missing entries. Keys 501 or 502 in place of 21
        // and 22 would fail here.
        assertEquals(body, Map.of(21, 3, 22, 4), lanes);
        // The race result screen finds both swims by member id; delete and time edit send member ids.
        reviewDeletesRobinsSwimAndCorrectsAlexs(timer, "run-meet-review-loaded");
    }

    @Test
    public void refusedResultsStayUnsavedAndLeavingAsksToSave() throws Exception {
        // A 500 whose reason text the app is expected to show word for word.
        answers.put(RESULTS, json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed for results\"}"));
        RaceTimingActivity timer = timeTheFirstHeat();

        timer.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        assertNotNull("results sent", results());
        // The server's reason reaches the user in a dialog.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Meet is closed for results"));
        // A failed save must not open RaceReviewActivity, so no further activity is started.
        assertEquals("no review of unsaved results", null, shadowOf(timer).getNextStartedActivity());

        // The error dialog is dismissed first, so that the latest dialog afterwards is the one
        // raised by leaving the screen.
        ShadowDialog.getLatestDialog().dismiss();
        timer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Because the results are still unsaved, leaving asks to save instead of closing the
        // screen.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Do you want to save these results?"));
        assertTrue("screen stays open", !timer.isFinishing());
    }

    /**
     * Heats > Robin's lane (heat 1, lane 3) > the number pad: 2, Next, 5 and Done move her to heat 2,
     * lane 5; the lane digit replaces her lane as the heat digit replaced her heat.
     */
    @Test
    public void padMovesASwimmerToTheHeatAndLaneTyped() throws Exception {
        RunmeetEventAssignmentsActivity heats = openEventHeats(0, "Girls 10 & Under 50 Free", "1");
        // The heats list is the first StickyListHeadersListView in the window. Its rows are
        // inflated straight from the adapter rather than read from the screen.
        StickyListHeadersListView lanes = find(heats.getWindow().getDecorView(), StickyListHeadersListView.class);
        StickyListHeadersAdapter swimmers = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) lanes).getAdapter();
        // Row 0 is the first swimmer in heat 1, lane 3. Tapping the heat/lane text opens the
        // number pad.
        swimmers.getView(0, null, lanes.getWrappedList()).findViewById(com.elrafen.core.R.id.txtHeatLane).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the text's ripple delay
        View pad = heats.findViewById(com.elrafen.core.R.id.numpadView);
        assertTrue("number pad shown", pad.isShown());
        // Typing 2 replaces the heat, Next moves to the lane, and 5 replaces the lane. The pad
        // label then reads heat/lane as "2/5".
        for (int key : new int[] {com.elrafen.core.R.id.lbl2, com.elrafen.core.R.id.lblNext, com.elrafen.core.R.id.lbl5}) {
            pad.findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the keys' ripple delay
        }
        assertEquals("2/5", ((TextView) pad.findViewById(com.elrafen.core.R.id.lblHeatLane)).getText().toString());
        pad.findViewById(com.elrafen.core.R.id.lblDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The adapter is fetched again after Done, since the list may have been rebuilt with the
        // moved swimmer.
        swimmers = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) lanes).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < swimmers.getCount(); i++) {
            View row = swimmers.getView(i, null, lanes.getWrappedList());
            // Each row is paired with the header of its section. The header gives the heat, the
            // row the name and lane.
            shown.add(swimmers.getHeaderView(i, null, lanes.getWrappedList()).<TextView>findViewById(com.elrafen.core.R.id.txtTitle).getText()
                    + ": " + ((TextView) row.findViewById(com.elrafen.core.R.id.txtSwimmerName)).getText()
                    + " " + ((TextView) row.findViewById(com.elrafen.core.R.id.txtHeatLane)).getText());
        }
        // The swimmer now appears under Heat 2 in lane 5.
        assertTrue(shown.toString(), shown.contains("Heat 2: Swift, Robin 5"));
    }

    @Test
    public void coachTimesARelayHeatAndSendsEachTeamsTimeAndSplits() throws Exception {
        // The relay results path is answered so that Save succeeds, just as RESULTS is for
        // individual events.
        answer(RELAY_RESULTS, "[]");
        // Two relay teams of four, each in its lane of heat 1.
        answer("/rest/ondeck/meet/81/relayteams", "[" + relayTeam("A", 7000, 21) + "," + relayTeam("B", 0, 31) + "]");
        // The heat 1 lanes: A in lane 3 with entry text "1:10.00", B in lane 4 with no entry text.
        answer("/rest/ondeck/meet/81/event/3/relays/assignments", "[" + relayLane("A", 3, "1:10.00", 7000, 21) + "," + relayLane("B", 4, "", 0, 31) + "]");
        // Row 2 is the third event in openRunMeet's list, the relay with event number "3".
        RunmeetEventAssignmentsActivity heats = openEventHeats(2, "Mixed 10 & Under 100 Free Relay", "3");
        List<String> heatTexts = texts(heats.getWindow().getDecorView(), new ArrayList<>());
        // The relay heat lists its teams in their lanes, with their entry times.
        assertTrue(heatTexts.toString(), heatTexts.containsAll(List.of("Heat 1", "RELAY A", "RELAY B", "1:10.00")));

        // Each relay lane shows its lane, team and entry time, and has its lap button.
        RaceTimingActivity timer = startTiming(heats, "3");
        List<String> timerTexts = texts(timer.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(timerTexts.toString(), timerTexts.contains("RELAY A"));
        assertTrue(timerTexts.toString(), timerTexts.contains("RELAY B"));
        assertTrue(timerTexts.toString(), timerTexts.contains("LANE 3"));
        assertTrue(timerTexts.toString(), timerTexts.contains("1:10.00"));
        // Four laps of a 100, one per 25, give each team four splits.
        timeAllLanes(timer, 4);
        StartTest.save(timer.getWindow().getDecorView(), "run-meet-relay-timed");

        timer.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        // request() takes the relay results POST by its path. The heats and timing requests before
        // it are discarded.
        RecordedRequest results = request(RELAY_RESULTS);
        assertNotNull("relay results sent", results);
        String body = results.getBody().readUtf8();
        JSONArray sent = new JSONArray(body);
        assertEquals(body, 2, sent.length());
        Map<String, Integer> lanes = new HashMap<>();
        for (int i = 0; i < sent.length(); i++) {
            JSONObject race = sent.getJSONObject(i).getJSONArray("races").getJSONObject(0);
            // Relay entries are keyed by teamName, since a relay has no single member id.
            lanes.put(sent.getJSONObject(i).getString("teamName"), race.getInt("lane"));
            assertEquals(body, 1, race.getInt("heat"));
            JSONArray splits = race.getJSONArray("splits");
            // Each split must be positive and the splits must add up to the total. This makes sure
            // every lap tap registered for every lane.
            assertEquals(body, 4, splits.length());
            int sum = 0;
            for (int s = 0; s < splits.length(); s++) {
                assertTrue(body, splits.getInt(s) > 0);
                sum += splits.getInt(s);
            }
            assertEquals(body, sum, race.getInt("total"));
        }
        // The lanes sent match relayLane's fixture: A in lane 3, B in lane 4.
        assertEquals(Integer.valueOf(3), lanes.get("A"));
        assertEquals(Integer.valueOf(4), lanes.get("B"));
    }

    /**
     * The review the timer opens after Save lists both swims by name; the coach deletes Robin's
     * (member 21) and corrects Alex's time (member 22) to 0:41.25, then saves.
     */
    /** Run a meet > Events > an event > a swimmer with a recorded swim: the race results open. */
    @Test
    public void aSwimmerWithASwimOpensTheirRaceResults() throws Exception {
        SwimmerRaceResultsActivity screen = openRobinsRaceResults();
        StartTest.save(screen.getWindow().getDecorView(), "run-meet-race-results");
        // The action bar title must equal the string resource for the swimmer race results header,
        // read from the screen's own resources.
        assertEquals(screen.getString(com.elrafen.core.R.string.title_header_swimmer_race_results), String.valueOf(screen.getSupportActionBar().getTitle()));
        List<String> shown = texts(screen.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Robin Swift"));
    }

    /**
     * Race results > Select a time standard: the picker draws the coach's region with its standards
     * (one sent without a description); Pacific picked in the region picker adds its standard, which
     * is picked by touch, and Done asks the backend for its cut times for the race's event: the race
     * is charted against it.
     */
    @Test
    public void aStandardPickedForASwimChartsTheRaceAgainstIt() throws Exception {
        // Standards are sent with the current calendar year, so the picker treats them as current
        // whenever the test runs.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // Two regions. Region 12 matches the regionId in logInAndStart's team, which is why the
        // picker opens on "My Region (South Texas)".
        answer("/api/commonService/getAllLSC", "[{\"id\":12,\"name\":\"South Texas\",\"lscCode\":\"ST\"},{\"id\":14,\"name\":\"Pacific\",\"lscCode\":\"PC\"}]");
        // Two of the three standards belong to region 12, one of them sent without a description.
        // The third, id 7, belongs to region 14 and only appears once that region is added.
        answer("/api/commonService/getAllTimeStandard", "[{\"id\":3,\"name\":\"Winter Age Group\",\"description\":\"South Texas winter cuts\",\"year\":" + year + ",\"lsc\":\"ST\",\"lscId\":12},"
                + "{\"id\":5,\"name\":\"Spring Champs\",\"year\":" + year + ",\"lsc\":\"ST\",\"lscId\":12},"
                + "{\"id\":7,\"name\":\"Pacific Age Group\",\"description\":\"Pacific age group cuts\",\"year\":" + year + ",\"lsc\":\"PC\",\"lscId\":14}]");
        answer("/api/commonService/getAllRecordStandards", "[]");
        // An empty detail answer for now. It is replaced just before Done, so the cut times the
        // chart draws come from the request that Done sends.
        answer("/api/commonService/getTimeStandardDetail", "[]");
        // Robin's assignments, which the race results screen reloads, hold her swim of event 1 as the coach timed it.
        answer("/rest/ondeck/meet/81/member/21/assignments", "[{\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"eventNumber\":\"1\","
                + "\"eventTitle\":\"Girls 10 & Under 50 Free\",\"heat\":1,\"lane\":3,\"entryTime\":\"35.20\",\"entryTimeValue\":3520,\"hasResultCollectedByAdmin\":true,"
                + "\"races\":[{\"eventNumber\":\"1\",\"raceNumber\":1,\"heat\":1,\"lane\":3,\"total\":3412,\"splits\":[1700,1712],\"isCollectedByAdmin\":true}]}]");
        SwimmerRaceResultsActivity screen = openRobinsRaceResults();
        View select = screen.findViewById(com.elrafen.core.R.id.btnSelectTimeStandards);
        assertTrue("select a time standard offered", select.isShown());
        // touchInWindow delivers a real touch rather than performClick, and settle then lets the
        // standards load.
        JobTestSupport.touchInWindow(select);
        settle();

        TimeStandardsSelectDialog picker = JobTestSupport.fragment(screen, TimeStandardsSelectDialog.class);
        View pickerView = JobTestSupport.dialogView(picker);
        assertTrue(texts(pickerView).toString(), texts(pickerView).containsAll(List.of("My Region (South Texas)", "Winter Age Group", "Spring Champs")));
        // Pacific added in the region picker (a row and Done, each touched) lists its standard.
        JobTestSupport.touchInWindow(pickerView.findViewById(com.elrafen.core.R.id.btnRegion));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the button's ripple delay
        settle();
        // The region picker is a separate dialog fragment, found on the same activity.
        View regions = JobTestSupport.dialogView(JobTestSupport.fragment(screen, PickTimeStandardRegionDialog.class));
        StartTest.save(regions, "run-meet-time-standard-regions");
        JobTestSupport.touchInWindow(find(regions, "Pacific"));
        JobTestSupport.touchInWindow(find(regions, "Done"));
        settle();
        // The picker's view is fetched again after the region dialog closes, because its contents
        // changed.
        pickerView = JobTestSupport.dialogView(picker);
        StartTest.save(pickerView, "run-meet-select-time-standard");
        assertTrue(texts(pickerView).toString(), texts(pickerView).containsAll(List.of("Pacific", "Pacific Age Group")));

        JobTestSupport.touchInWindow(find(pickerView, "Pacific Age Group"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row's ripple delay
        // Two cuts of the picked standard, for the same course, stroke, distance 50, gender and
        // age range 0–10.
        answer("/api/commonService/getTimeStandardDetail", "[{\"id\":71,\"standardName\":\"Pacific Age Group\",\"designator\":\"A\",\"ageLow\":0,\"ageHigh\":10,"
                + "\"course\":1,\"stroke\":1,\"distance\":50,\"gender\":2,\"time\":3350},"
                + "{\"id\":72,\"standardName\":\"Pacific Age Group\",\"designator\":\"B\",\"ageLow\":0,\"ageHigh\":10,"
                + "\"course\":1,\"stroke\":1,\"distance\":50,\"gender\":2,\"time\":3590}]");
        JobTestSupport.touchInWindow(find(pickerView, "Done"));
        settle();
        // Id 7 is the Pacific Age Group standard picked above. Bodies of earlier detail requests
        // without it are read and discarded.
        String asked = request("/api/commonService/getTimeStandardDetail", "\"timeStandardIds\":\"7\"");
        assertNotNull("the picked standard's cut times asked for", asked);
        // The request names the race's distance, 50, from event 1.
        assertTrue(asked, asked.contains("\"distance\":50"));
        StartTest.save(screen.getWindow().getDecorView(), "run-meet-race-charted");
        // Charting shows the cut-times view.
        assertTrue("race charted", screen.findViewById(com.elrafen.core.R.id.bestTimeCutsView).isShown());
    }

    /** Run a meet > Events > Girls 10 & Under 50 Free > Robin Swift, who has a recorded swim: her race results. */
    private SwimmerRaceResultsActivity openRobinsRaceResults() throws Exception {
        // Replaces openRunMeet's putIfAbsent default. Here event 1 has a single swimmer, member
        // 21, with one recorded race, which is what makes her row open her race results.
        answer("/rest/ondeck/meet/81/event/1/assignments", "[{\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"heat\":1,\"lane\":3,"
                + "\"entryTime\":\"35.20\",\"entryTimeValue\":3520,\"races\":[{\"eventNumber\":\"1\",\"raceNumber\":1,\"heat\":1,\"lane\":3,\"total\":3412,\"splits\":[1700,1712]}]}]");
        RunmeetEventAssignmentsActivity heats = openEventHeats(0, "Girls 10 & Under 50 Free", "1");
        // Here a touch is needed on the name text, not a click on the row.
        JobTestSupport.touchInWindow(find(heats.getWindow().getDecorView(), "Swift, Robin"));
        settle();
        // The Intent comes from the heats screen. Building the activity from it passes along
        // whatever extras the heats screen put in.
        Intent results = shadowOf(heats).getNextStartedActivity();
        assertEquals(SwimmerRaceResultsActivity.class.getName(), results.getComponent().getClassName());
        SwimmerRaceResultsActivity screen = Robolectric.buildActivity(SwimmerRaceResultsActivity.class, results).setup().get();
        settle();
        return screen;
    }

    /**
     * On the Swimmers tab a swimmer's own event, once opened for timing, is scratched and saved:
     * Save sends it as the swimmer's assignment, not as a relay team's under the swimmer's name.
     */
    @Test
    public void aSwimmersTimedEventScratchedOnTheSwimmersTabSavesAsTheirOwn() throws Exception {
        // One approved event, so the Swimmers tab lists just this swimmer with her event 1.
        answer(SWIMMERS, "[{\"id\":501,\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"approvedEventsCount\":1,\"committedStatus\":\"committed\"}]");
        // Her single assignment is her own event 1, with no relay team name.
        answer("/rest/ondeck/meet/81/member/21/assignments", "[{\"memberId\":21,\"name\":\"Robin Swift\",\"eventNumber\":\"1\",\"eventNo\":1,"
                + "\"eventTitle\":\"Girls 10 & Under 50 Free\",\"heat\":1,\"lane\":3,\"entryTime\":\"35.20\",\"entryTimeValue\":3520}]");
        RunMeetV2Activity runMeet = openRunMeet();
        RunmeetSwimmerEventAssignmentsView events = openFirstSwimmersEvents(runMeet);
        StickyListHeadersListView list = find(events, StickyListHeadersListView.class);
        // Row 0 of the swimmer's events is event 1.
        View event = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) list).getAdapter().getView(0, null, list.getWrappedList());
        event.performClick();
        settle();
        // Tapping the event row starts RaceTimingActivity. The test only checks the started Intent
        // and stays on the run-meet screen to edit.
        assertEquals(RaceTimingActivity.class.getName(), shadowOf(runMeet).getNextStartedActivity().getComponent().getClassName());
        // Tapping the heat/lane text puts the row into editing, where the pad's Scratch key is
        // offered on the run-meet screen.
        event.findViewById(com.elrafen.core.R.id.txtHeatLane).performClick();
        settle();
        runMeet.findViewById(com.elrafen.core.R.id.lblScratch).performClick();
        settle();
        // Only requests sent by the save below are checked.
        asked.clear();
        events.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        assertTrue(asked.toString(), asked.contains("POST /rest/ondeck/meet/81/member/21/assignments"));
        // The relay assignments endpoint must not be used for an event that has no relay team.
        assertTrue(asked.toString(), !asked.contains("POST /rest/ondeck/meet/81/event/1/relays/assignments"));
    }

    /**
     * On the Swimmers tab a swimmer with an own event and a relay team's event edits a lane and
     * saves; the backend refuses the relay's save: the refusal shows, not the saved message, and
     * editing stays open.
     */
    @Test
    public void aRefusedRelaySaveOnTheSwimmersTabIsReported() throws Exception {
        // Two approved events for member 21: her own event 1 and a relay, event 3.
        answer(SWIMMERS, "[{\"id\":501,\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"approvedEventsCount\":2,\"committedStatus\":\"committed\"}]");
        answer("/rest/ondeck/meet/81/member/21/assignments", "[{\"memberId\":21,\"name\":\"Robin Swift\",\"eventNumber\":\"1\",\"eventNo\":1,"
                + "\"eventTitle\":\"Girls 10 & Under 50 Free\",\"heat\":1,\"lane\":3,\"entryTime\":\"35.20\",\"entryTimeValue\":3520},"
                + "{\"memberId\":21,\"name\":\"Robin Swift\",\"eventNumber\":\"3\",\"eventNo\":3,\"eventTitle\":\"Mixed 10 & Under 100 Free Relay\",\"relayTeamName\":\"A\",\"heat\":1,\"lane\":3}]");
        // Only the relay save is refused. The member's own assignments answer still succeeds.
        answers.put("/rest/ondeck/meet/81/event/3/relays/assignments", json(500, "{\"code\":\"500\",\"reason\":\"Meet is closed\"}"));
        RunMeetV2Activity runMeet = openRunMeet();
        RunmeetSwimmerEventAssignmentsView events = openFirstSwimmersEvents(runMeet);
        StickyListHeadersListView list = find(events, StickyListHeadersListView.class);
        ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) list).getAdapter().getView(0, null, list.getWrappedList())
                .findViewById(com.elrafen.core.R.id.txtHeatLane).performClick();
        settle();
        runMeet.findViewById(com.elrafen.core.R.id.lblScratch).performClick();
        settle();
        events.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        // The relay save was attempted.
        assertTrue(asked.toString(), asked.contains("POST /rest/ondeck/meet/81/event/3/relays/assignments"));
        // The dialog shows the app's own "Can not assign heat/lane" message, matched as a prefix,
        // rather than a success message.
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.startsWith("Can not assign heat/lane")));
        // Save stays shown after the refusal, so editing was not closed.
        assertTrue("still editing", events.findViewById(com.elrafen.core.R.id.btnSave).isShown());
    }

    /** The run-meet navigator moved on to the next meet loads that meet's relay teams, not the first meet's. */
    @Test
    public void theNextMeetNavigatedToLoadsItsOwnRelayTeams() throws Exception {
        // Answered before openRunMeet, whose putIfAbsent keeps this two-meet list instead of its
        // default single meet.
        answer("/rest/ondeck/meet/upcoming", "[" + meet(81, "Winter Champs", "2030-02-10") + "," + meet(82, "Spring Champs", "2030-03-10") + "]");
        RunMeetV2Activity runMeet = openRunMeet();
        // Only requests after the navigator moves count. Meet 81's own loads are cleared first.
        asked.clear();
        runMeet.findViewById(com.elrafen.core.R.id.nextButton).performClick();
        settle();
        // The relay teams of meet 82 are requested with GET.
        assertTrue(asked.toString(), asked.contains("GET /rest/ondeck/meet/82/relayteams"));
    }

    private void reviewDeletesRobinsSwimAndCorrectsAlexs(RaceTimingActivity timer, String shot) throws Exception {
        // The timer's Save started RaceReviewActivity with this Intent. The review screen is built
        // from it below.
        Intent review = shadowOf(timer).getNextStartedActivity();
        assertEquals(RaceReviewActivity.class.getName(), review.getComponent().getClassName());

        // The review lists both swims; the coach checks Robin's and deletes it.
        answer(DELETE, "[]");
        RaceReviewActivity reviewScreen = Robolectric.buildActivity(RaceReviewActivity.class, review).setup().get();
        settle();
        StartTest.save(reviewScreen.getWindow().getDecorView(), shot);
        StickyListHeadersListView swims = find(reviewScreen.getWindow().getDecorView(), StickyListHeadersListView.class);
        StickyListHeadersAdapter swimRows = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) swims).getAdapter();
        View robin = null;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < swimRows.getCount(); i++) {
            View row = swimRows.getView(i, null, swims.getWrappedList());
            // Each row is measured at the list's width (EXACTLY) with an unconstrained height (a
            // spec of 0), then laid out. This gives txtName real line breaks for the one-line
            // check.
            row.measure(View.MeasureSpec.makeMeasureSpec(swims.getWidth(), View.MeasureSpec.EXACTLY), 0);
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            // At the screen size set on a test (360dp in
            // heatsListTheMeetsLoadedSwimmersAndSaveSendsThem), each name must fit on a single
            // line.
            JobTestSupport.assertOnOneLine(row.findViewById(com.elrafen.core.R.id.txtName));
            String name = ((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString();
            names.add(name);
            if (name.contains("Robin")) robin = row;
        }
        // Both swims, one per lane timed, are listed.
        assertEquals(names.toString(), 2, names.size());
        assertNotNull(names.toString(), robin);
        // Checking a row's box is what makes Delete appear.
        robin.findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = reviewScreen.findViewById(com.elrafen.core.R.id.btnDelete);
        assertTrue("delete offered", delete.isShown());
        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Are you sure you want to delete selected result(s)?"));
        // button1 is the framework id of an AlertDialog's positive button.
        confirm.findViewById(android.R.id.button1).performClick(); // the confirmation's positive button
        settle();
        // request(DELETE) discards any requests before the delete. A requests check placed earlier
        // would lose them.
        RecordedRequest deleted = request(DELETE);
        assertNotNull("delete sent", deleted);
        // The local asked hides the asked field here. It holds the delete body text.
        String asked = deleted.getBody().readUtf8();
        JSONObject gone = new JSONArray(asked).getJSONObject(0);
        assertEquals(asked, 21, gone.getInt("memberId"));
        assertEquals(asked, "1", gone.getString("eventNumber"));
        // The delete names member 21's event "1" with exactly one race number, the swim just
        // timed.
        assertEquals(asked, 1, gone.getJSONArray("raceNumbers").length());
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Delete race results successfully!"));
        ShadowDialog.getLatestDialog().dismiss();

        // Alex's recorded time is corrected to 0:41.25 in the time editor, then saved.
        View alex = null;
        // Alex's row is found again from the same adapter, now that the delete has run. The loop
        // stops at the first match.
        for (int i = 0; i < swimRows.getCount() && alex == null; i++) {
            View row = swimRows.getView(i, null, swims.getWrappedList());
            if (((TextView) row.findViewById(com.elrafen.core.R.id.txtName)).getText().toString().contains("Alex")) alex = row;
        }
        assertNotNull("Alex's swim stays", alex);
        alex.findViewById(com.elrafen.core.R.id.txtRecorded).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment editor = reviewScreen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AdjustEntryTimeDialog).findFirst().orElse(null);
        assertNotNull("time editor shown", editor);
        // The keys type 0, Next, 4 1, Next, 2 5, which fills the editor's fields as 0:41.25. It is
        // checked below as a total of 4125, in hundredths as entry "35.20" is 3520.
        int[] keys = {com.elrafen.core.R.id.lbl0, com.elrafen.core.R.id.lblNext, com.elrafen.core.R.id.lbl4, com.elrafen.core.R.id.lbl1,
                com.elrafen.core.R.id.lblNext, com.elrafen.core.R.id.lbl2, com.elrafen.core.R.id.lbl5};
        for (int key : keys) {
            editor.getView().findViewById(key).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the keys' ripple delay
        }
        // OK closes the editor and leaves the change pending until Save is pressed.
        editor.getView().findViewById(com.elrafen.core.R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StartTest.save(reviewScreen.getWindow().getDecorView(), shot + "-edited");
        View saveChanges = reviewScreen.findViewById(com.elrafen.core.R.id.btnSave);
        assertTrue("save offered", saveChanges.isShown());
        saveChanges.performClick();
        settle();
        // results() consumes everything up to the next POST to the results path. That is the
        // correction, since the earlier save was already taken.
        RecordedRequest saved = results();
        assertNotNull("corrected result sent", saved);
        String savedBody = saved.getBody().readUtf8();
        JSONArray savedRaces = new JSONArray(savedBody);
        assertEquals(savedBody, 1, savedRaces.length());
        assertEquals(savedBody, 22, savedRaces.getJSONObject(0).getInt("memberId"));
        JSONArray alexRaces = savedRaces.getJSONObject(0).getJSONArray("races");
        // Only the last race in the entry is checked. Its total must be the corrected 4125.
        assertEquals(savedBody, 4125, alexRaces.getJSONObject(alexRaces.length() - 1).getInt("total"));
    }

    /**
     * From the drawer to the timing screen: meet entries, the meet's run-meet button, the meet's
     * events, the first event's heats, time race for the selected heat; then both lanes timed over
     * their two laps.
     */
    private RaceTimingActivity timeTheFirstHeat() throws Exception {
        RunmeetEventAssignmentsActivity heats = openEventHeats(0, "Girls 10 & Under 50 Free", "1");
        StickyListHeadersListView lanes = find(heats.getWindow().getDecorView(), StickyListHeadersListView.class);
        StickyListHeadersAdapter swimmers = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) lanes).getAdapter();
        assertNotNull("heats shown", swimmers);
        List<String> shown = new ArrayList<>();
        // Rows are read straight from the adapter in order, each with its section header, the same
        // way as in padMovesASwimmerToTheHeatAndLaneTyped.
        for (int i = 0; i < swimmers.getCount(); i++) {
            View row = swimmers.getView(i, null, lanes.getWrappedList());
            String name = ((TextView) row.findViewById(com.elrafen.core.R.id.txtSwimmerName)).getText().toString();
            if (name.isEmpty()) continue; // the empty Scratched section keeps a placeholder row
            shown.add(swimmers.getHeaderView(i, null, lanes.getWrappedList()).<TextView>findViewById(com.elrafen.core.R.id.txtTitle).getText()
                    + ": " + name + " " + ((TextView) row.findViewById(com.elrafen.core.R.id.txtHeatLane)).getText() + " "
                    + ((TextView) row.findViewById(com.elrafen.core.R.id.txtEntryTime)).getText());
        }
        // Member 22 has an empty entry time and entryTimeValue 0, shown as "NT". The exact string
        // also fixes the order: lane 3 before lane 4.
        assertEquals("[Heat 1: Swift, Robin 3 35.20, Heat 1: Brook, Alex 4 NT]", shown.toString());

        RaceTimingActivity timer = startTiming(heats, "1");
        List<String> timerTexts = texts(timer.getWindow().getDecorView(), new ArrayList<>());
        // The timer title joins "#", the event number, and the event title.
        assertTrue(timerTexts.toString(), timerTexts.contains("#1 Girls 10 & Under 50 Free"));
        assertTrue(timerTexts.toString(), timerTexts.contains("HEAT 1"));
        assertTrue(timerTexts.toString(), timerTexts.contains("Robin Swift"));
        assertTrue(timerTexts.toString(), timerTexts.contains("Alex Brook"));
        timeAllLanes(timer, 2);
        return timer;
    }

    /** An upcoming meet with entries, on the day given. */
    private static String meet(int id, String title, String day) {
        // A meet JSON for the upcoming list. The day given becomes start and end times on that
        // same day, and every other field is fixed. The registration deadline is always the same
        // whatever day is passed.
        return "{\"id\":" + id + ",\"eventTitle\":\"" + title + "\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"" + day + "T08:00:00.000Z\",\"endDateTime\":\"" + day + "T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,"
                + "\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}";
    }

    /** The coach opens the meet from Meet Entries and runs it: the run-meet screen lists its events. */
    private RunMeetV2Activity openRunMeet() throws Exception {
        // Categories are fetched for team 7, the team id that logInAndStart signs in with.
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        // putIfAbsent lets a test that answered the upcoming meets beforehand keep its own list.
        // Otherwise only meet 81 is offered.
        answers.putIfAbsent("/rest/ondeck/meet/upcoming", json(200, "[" + meet(81, "Winter Champs", "2030-02-10") + "]"));
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        // Three events: two individual 50s (raceType I) and a relay 100 (raceType R).
        // numberIndSwimmers 3 on event 1 is the swimmer count that openEventHeats checks.
        answer("/rest/ondeck/meet/81/meetevents", "["
                + "{\"id\":501,\"eventNo\":1,\"eventNumber\":\"1\",\"eventTitle\":\"Girls 10 & Under 50 Free\",\"distance\":50,"
                + "\"stroke\":\"FR\",\"raceType\":\"I\",\"gender\":\"F\",\"ageLow\":0,\"ageHigh\":10,\"session\":1,\"day\":1,\"numberIndSwimmers\":3},"
                + "{\"id\":502,\"eventNo\":2,\"eventNumber\":\"2\",\"eventTitle\":\"Boys 10 & Under 50 Free\",\"distance\":50,"
                + "\"stroke\":\"FR\",\"raceType\":\"I\",\"gender\":\"M\",\"ageLow\":0,\"ageHigh\":10,\"session\":1,\"day\":1,\"numberIndSwimmers\":2},"
                + "{\"id\":503,\"eventNo\":3,\"eventNumber\":\"3\",\"eventTitle\":\"Mixed 10 & Under 100 Free Relay\",\"distance\":100,"
                + "\"stroke\":\"FR\",\"raceType\":\"R\",\"gender\":\"X\",\"ageLow\":0,\"ageHigh\":10,\"session\":1,\"day\":1,\"numberIndSwimmers\":0}]");
        // The default event 1 heat: member 21 in lane 3 with 35.20, member 22 in lane 4 with no
        // time. putIfAbsent keeps any assignments a test answered first, as openRobinsRaceResults
        // does.
        answers.putIfAbsent("/rest/ondeck/meet/81/event/1/assignments", json(200, "["
                + "{\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"heat\":1,\"lane\":3,\"entryTime\":\"35.20\",\"entryTimeValue\":3520},"
                + "{\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"heat\":1,\"lane\":4,\"entryTime\":\"\",\"entryTimeValue\":0}]"));
        // The pool courses, which the time editor of the review offers, come with the AMA module data.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],\"payment_method_types\":[],"
                + "\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},"
                + "\"MS_SELECT_OPTIONS\":{\"course\":[{\"id\":1,\"name\":\"Y\",\"code\":\"SCY\"},{\"id\":2,\"name\":\"S\",\"code\":\"SCM\"},{\"id\":4,\"name\":\"L\",\"code\":\"LCM\"}]}}");
        SwimmingMotionMainActivity main = logInAndStart();

        main.onItemClicked(menuItem(main, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        ExpandableListView meets = find(shown(main).getView(), ExpandableListView.class);
        // Group 0, child 0 of the meet entries list is the first upcoming meet, and clicking it
        // shows the meet detail fragment.
        meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets).performClick();
        settle();
        assertSame(MeetEntriesMeetDetailFragment.class, shown(main).getClass());

        View runMeet = shown(main).getView().findViewById(com.elrafen.core.R.id.btnRunMeet);
        assertTrue("run meet offered", runMeet.isShown());
        runMeet.performClick();
        settle();
        // The run meet button starts RunMeetV2Activity, which is built from that Intent so it
        // receives the meet's extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RunMeetV2Activity.class.getName(), started.getComponent().getClassName());

        RunMeetV2Activity runMeetScreen = Robolectric.buildActivity(RunMeetV2Activity.class, started).setup().get();
        settle();
        StartTest.save(runMeetScreen.getWindow().getDecorView(), "run-meet-events");
        return runMeetScreen;
    }

    /** The run-meet screen's Swimmers tab, the first swimmer opened: the events view that lists their events. */
    private RunmeetSwimmerEventAssignmentsView openFirstSwimmersEvents(RunMeetV2Activity runMeet) throws Exception {
        // Tab index 1 is the Swimmers tab. Selecting it loads the meet's swimmers, which settle
        // waits for.
        find(runMeet.getWindow().getDecorView(), TabLayout.class).getTabAt(1).select();
        settle();
        // The expandable list is searched inside RunmeetMeetSwimmerListView so that no other
        // expandable list in the window is picked.
        ExpandableListView swimmers = find(find(runMeet.getWindow().getDecorView(), RunmeetMeetSwimmerListView.class), ExpandableListView.class);
        swimmers.getExpandableListAdapter().getChildView(0, 0, true, null, swimmers).performClick();
        settle();
        // The swimmer's events view is looked up only after the child click, once it has been
        // added to the window.
        return find(runMeet.getWindow().getDecorView(), RunmeetSwimmerEventAssignmentsView.class);
    }

    /**
     * From the drawer to an event's heats: meet entries, the meet's run-meet button, the meet's
     * events, the event at the row given opened for its heat and lane assignments.
     */
    private RunmeetEventAssignmentsActivity openEventHeats(int eventRow, String title, String number) throws Exception {
        RunMeetV2Activity runMeetScreen = openRunMeet();
        StickyListHeadersListView events = find(runMeetScreen.getWindow().getDecorView(), StickyListHeadersListView.class);
        assertNotNull(events);
        StickyListHeadersAdapter rows = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) events).getAdapter();
        // These checks apply whichever row is opened. They pin the three-event list and the first
        // row's title, number and swimmer count.
        assertEquals(3, rows.getCount());
        View firstEvent = rows.getView(0, null, events.getWrappedList());
        assertEquals("Girls 10 & Under 50 Free", ((TextView) firstEvent.findViewById(com.elrafen.core.R.id.txtTitle)).getText().toString());
        assertEquals("1", ((TextView) firstEvent.findViewById(com.elrafen.core.R.id.txtNumber)).getText().toString());
        assertEquals("3", ((TextView) firstEvent.findViewById(com.elrafen.core.R.id.txtSwimmers)).getText().toString());

        View event = rows.getView(eventRow, null, events.getWrappedList());
        assertEquals(title, ((TextView) event.findViewById(com.elrafen.core.R.id.txtTitle)).getText().toString());
        event.performClick();
        settle();
        // The started Intent only names the activity. The event info is read from CoreAppService's
        // bundle stored under "RunmeetEventAssignmentsActivity".
        Intent assignments = shadowOf(runMeetScreen).getNextStartedActivity();
        assertEquals(RunmeetEventAssignmentsActivity.class.getName(), assignments.getComponent().getClassName());
        UIRunMeetMeetEventsInfo info = (UIRunMeetMeetEventsInfo) CoreAppService.getInstance()
                .getBundle("RunmeetEventAssignmentsActivity").getSerializable("UIRunMeetMeetEventsInfo");
        assertEquals(81, info.getMeet().getId());
        assertEquals(number, info.getMeetEvent().getEventNumber());
        // The activity also receives the full list of three events, besides the one opened.
        assertEquals(3, info.getMeetEvents().size());

        RunmeetEventAssignmentsActivity heats = Robolectric.buildActivity(RunmeetEventAssignmentsActivity.class, assignments).setup().get();
        settle();
        // The screenshot name includes the event number, so individual and relay heats are kept
        // apart.
        StartTest.save(heats.getWindow().getDecorView(), "run-meet-heats-" + number);
        return heats;
    }

    /** The coach selects the heat's lanes and starts timing the race. */
    private RaceTimingActivity startTiming(RunmeetEventAssignmentsActivity heats, String number) throws Exception {
        // findViewById returns the first chkSelect in the tree. Checking it selects the heat whose
        // lanes are timed.
        heats.findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        View timeRace = heats.findViewById(com.elrafen.core.R.id.btnTimeRace);
        assertTrue("time race offered", timeRace.isShown());
        timeRace.performClick();
        settle();
        Intent timing = shadowOf(heats).getNextStartedActivity();
        assertEquals(RaceTimingActivity.class.getName(), timing.getComponent().getClassName());
        // The race to time travels in the Intent's bundle extra under ACTIVITY_BUNDLE_PARAMETERS,
        // unlike the event info in openEventHeats.
        UITimeRaceAssignmentsInfo race = (UITimeRaceAssignmentsInfo) timing.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
                .getSerializable("UITimeRaceAssignmentsInfo");
        assertEquals(number, race.getMeetEvent().getEventNumber());
        // Both tests that time a race have two lanes in heat 1, whether swimmers or relay teams.
        assertEquals(2, race.getAssignments().size());

        RaceTimingActivity timer = Robolectric.buildActivity(RaceTimingActivity.class, timing).setup().get();
        settle();
        StartTest.save(timer.getWindow().getDecorView(), "run-meet-timing-" + number);
        return timer;
    }

    /** Starts the race and taps each lane's lap button at every 25 yards until the race is done and Save shows. */
    private void timeAllLanes(RaceTimingActivity timer, int laps) throws Exception {
        // The race is started with a plain click. Only the lap buttons need a touch event.
        timer.findViewById(com.elrafen.core.R.id.btnStartRace).performClick();
        List<View> lapButtons = new ArrayList<>();
        // Lap buttons are gathered from the whole lanes page, one per lane, in view-tree order.
        collect(timer.findViewById(com.elrafen.core.R.id.pageLanes), com.elrafen.core.R.id.btnLap, lapButtons);
        assertEquals(2, lapButtons.size());
        // The lap count equals the number of splits per lane: 2 for a 50 and 4 for a 100 here.
        for (int lap = 0; lap < laps; lap++) {
            Thread.sleep(300); // the race clock reads the wall clock
            // After the real sleep, the main looper is advanced a second so that the clock display
            // and lap buttons update before the taps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (View lapButton : lapButtons) {
                // the lap button is on screen, large enough to be tapped
                assertTrue("lap button shown", lapButton.isShown() && lapButton.getWidth() > 0 && lapButton.getHeight() > 0);
                tap(lapButton);
            }
            settle();
            // Only the first lap is saved as a screenshot, named by the lap count so both races
            // are kept.
            if (lap == 0) StartTest.save(timer.getWindow().getDecorView(), "run-meet-lap-" + laps);
        }
        // Save shows only once every lane has tapped its last lap.
        assertTrue("save offered", timer.findViewById(com.elrafen.core.R.id.btnSave).isShown());
    }

    /** The state sign-in leaves for a coach of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // The server locator is pointed at the mock server, so the app's backend calls reach the
        // dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team JSON names the same server URL and region 12. It is reused below as the login
        // result's team, so both carry the same values.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"regionId\":12,\"regionName\":\"South Texas\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        // The login result is parsed with the app's own Gson. The token "token-1" is what the
        // results save must send as X-Auth-Token.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account carries a single permission key, which PermissionManager reads when its
        // handlers are initialised below.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"permissionKeys\":[\"CalEvent_MeetEvent_Edit\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        // Handlers are initialised after the current user and account detail are set, since those
        // hold the permission keys.
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        // A meet's swimmers loaded by an earlier test (meet entries, run meet's members tab) stay in
        // MeetDataManager, and sign-in does not clear them; as on a fresh install none are loaded, so
        // the heats take their swimmers from the assignments.
        MeetDataManager.setCurrentMeetSwimmers(null);
        // The new team's data is prepared with login in place, and settle then lets its team
        // profile requests answer.
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** A relay team of the meet's event 3 with four swimmers, ids from the first given. */
    private static String relayTeam(String name, int entryTime, int firstId) {
        // Members get ids firstId to firstId + 3 with legOrder 1 to 4. For example, firstId 21
        // gives 21, 22, 23 and 24.
        StringBuilder members = new StringBuilder();
        for (int leg = 1; leg <= 4; leg++) {
            if (leg > 1) members.append(',');
            members.append("{\"memberId\":").append(firstId + leg - 1).append(",\"name\":\"Swimmer ").append(firstId + leg - 1)
                    .append("\",\"legOrder\":").append(leg).append('}');
        }
        // Here entryTime is a number, unlike relayLane, where it is a string with a separate
        // numeric value.
        return "{\"eventNumber\":\"3\",\"teamName\":\"" + name + "\",\"entryTime\":" + entryTime + ",\"members\":[" + members + "]}";
    }

    /** The heat 1 lane of a relay team, with its four swimmers. */
    private static String relayLane(String name, int lane, String entryTime, int entryTimeValue, int firstId) {
        // The same four ids as relayTeam, but keyed "id" and "leg", with the id number also used
        // as the last name.
        StringBuilder members = new StringBuilder();
        for (int leg = 1; leg <= 4; leg++) {
            if (leg > 1) members.append(',');
            members.append("{\"id\":").append(firstId + leg - 1).append(",\"firstName\":\"Swimmer\",\"lastName\":\"")
                    .append(firstId + leg - 1).append("\",\"leg\":").append(leg).append('}');
        }
        // Each lane is always heat 1. An empty entryTime string, as team B has, gives the lane no
        // entry text.
        return "{\"teamName\":\"" + name + "\",\"heat\":1,\"lane\":" + lane + ",\"entryTime\":\"" + entryTime
                + "\",\"entryTimeValue\":" + entryTimeValue + ",\"members\":[" + members + "]}";
    }

    /**
     * Depth-first search that includes the starting view itself. Matches are added in view-tree
     * order.
     */
    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    /** A finger lifted on a touch button, which is how those buttons report a tap. */
    private static void tap(View view) {
        // Only ACTION_UP at (1, 1) is sent, with no ACTION_DOWN before it. The event comes from
        // the shared pool, so it is recycled once dispatched.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /**
     * Takes the next request to RESULTS, discarding any to other paths before it.
     */
    private RecordedRequest results() throws InterruptedException {
        return request(RESULTS);
    }

    private RecordedRequest request(String path) throws InterruptedException {
        RecordedRequest request;
        // Each wait is at most one second. The first second with no new request ends the search
        // with null. Every request taken is gone from the queue, matched or not.
        while ((request = server.takeRequest(1, TimeUnit.SECONDS)) != null) {
            // getPath keeps any query, so a path called with parameters never matches here, unlike
            // in the dispatcher.
            if (request.getPath().equals(path)) return request;
        }
        return null;
    }

    /** The body of the first request to the path that holds the text, or null. */
    private String request(String path, String holding) throws InterruptedException {
        RecordedRequest request;
        // Each matching request's body is read once. Bodies without the text are consumed and
        // dropped, so a later search cannot see them.
        while ((request = request(path)) != null) {
            String body = request.getBody().readUtf8();
            if (body.contains(holding)) return body;
        }
        return null;
    }

    private static List<String> dialogTexts() {
        // ShadowDialog remembers the most recently shown dialog, even after it has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        return texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Every answer is JSON with status 200. Failing answers are put into the answers map directly.
     */
    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /**
     * Called after each action that sends a request or posts UI work, before the next assertion
     * reads the screen or the recorded requests.
     */
    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
