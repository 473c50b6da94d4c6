/*
 * Drives the best-times screens of the main activity under Robolectric, against a MockWebServer
 * that answers from a map keyed by request path. Each test fills that map through answer and then
 * calls logInAndStart. That call queues the startup answers, leaves a signed-in coach in the app's
 * caches and launches the main activity. The test then opens Best Times and checks the lists,
 * navigation, outgoing requests and layout that result. The dispatcher keeps the latest request
 * per path in received, so a test can read the query parameters that a touch sent. One test
 * instead builds the cuts chart alone in a plain activity.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.left;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.top;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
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
import com.elrafen.swimcore.besttime.BestTimesFragment;
import com.elrafen.swimcore.besttime.event.BestTimeEventsListView;
import com.elrafen.swimcore.besttime.event.detail.BestTimeEventSwimmersActivity;
import com.google.android.material.tabs.TabLayout;
import com.elrafen.swimcore.besttime.member.BestTimesSwimmerListView;
import com.elrafen.swimcore.besttime.member.detail.SwimmerBestTimesFragment;
import com.elrafen.ondeck.ui.views.SimpleSortPopupView;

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
 * Best times: the Swimmers tab lists each swimmer with the number of events they hold a
 * best time in, by letter; a swimmer tapped opens their best times.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BestTimesTest {

    /**
     * A new server is started before each test and shut down after it, so no answer or recorded
     * request carries over to the next test.
     */
    private MockWebServer server;
    private String url;
    /**
     * Canned replies keyed by path without the query string. Concurrent maps are used because the
     * dispatcher runs on the server's threads while the test thread writes answers and reads
     * requests.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds one request per path: a later request to the same path replaces the earlier one.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Cuts everything from the first '?', so
                // "/rest/ondeck/besttime/swimmer/ORG31/toptimes?distance=400&stroke=5" is looked
                // up and recorded under ".../ORG31/toptimes".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // A path no test answered gets a 404 with a JSON error body instead of an empty
                // reply.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Drops the base URL's trailing slash, so that joining it with paths that begin with '/'
        // gives a single slash. logInAndStart saves this value as the server address and as the
        // team's serverUrl.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void swimmersTabListsEachSwimmersEventCountAndOpensTheirBestTimes() throws Exception {
        // Sent out of display order, with counts 3, 2 and 5. Two of the three last names share an
        // initial, so one letter section holds two rows.
        answer("/rest/ondeck/besttime/swimmers", "[{\"bestTimeNumber\":3,\"memberId\":31,\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"sexCode\":\"F\",\"status\":20},"
                + "{\"bestTimeNumber\":2,\"memberId\":33,\"firstName\":\"Kai\",\"lastName\":\"Swift\",\"sexCode\":\"M\",\"status\":20},"
                + "{\"bestTimeNumber\":5,\"memberId\":32,\"firstName\":\"Alex\",\"lastName\":\"Diver\",\"sexCode\":\"M\",\"status\":20}]");
        // A single event, whose totalSwimmers of 2 is the count checked on the Events tab.
        answer("/rest/ondeck/besttime/events", "[{\"id\":5,\"courseId\":1,\"distance\":50,\"stroke\":1,\"totalSwimmers\":2,\"eventTitle\":\"50 Free\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();

        // Opens Best Times by calling the activity's menu handler directly with the menu entry,
        // where other tests tap the drawer row.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BEST_TIMES));
        settle();
        assertSame(BestTimesFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "best-times");
        // The swimmer list is reached by class: first the custom list view inside the fragment,
        // then the ExpandableListView inside that.
        ExpandableListView swimmers = find(find(shown(activity).getView(), BestTimesSwimmerListView.class), ExpandableListView.class);
        ExpandableListAdapter rows = swimmers.getExpandableListAdapter();
        // One section a letter; only a section's first row says what its number counts.
        List<String> shownRows = new ArrayList<>();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                // Each child row is built from the adapter rather than read from laid-out
                // children, so rows outside the visible area are checked too.
                View row = rows.getChildView(g, c, false, null, swimmers);
                shownRows.add(text(row, R.id.txtName) + " " + text(row, R.id.txtCount));
            }
        }
        // The D section holds the count 5; the S section holds 3, then 2. Only the first row of
        // each section prefixes its count with "Events:", so the second S row reads just its name
        // and "2".
        assertEquals(java.util.Arrays.asList("Diver, Alex Events: 5", "Swimmer, Sam Events: 3", "Swift, Kai 2"), shownRows);

        // The Events tab lists each event with the number of swimmers holding a best time in it.
        find(shown(activity).getView(), TabLayout.class).getTabAt(1).select();
        settle();
        ExpandableListView events = find(find(shown(activity).getView(), BestTimeEventsListView.class), ExpandableListView.class);
        // Group 0, child 0: the only event answered.
        View event = events.getExpandableListAdapter().getChildView(0, 0, true, null, events);
        assertEquals("50 Free", text(event, R.id.txtTitle));
        // The text itself is the failure message, so a failure shows what the row read. Only the
        // trailing count is fixed; the words before it are not checked.
        assertTrue(text(event, R.id.txtSwimmers), text(event, R.id.txtSwimmers).endsWith(" 2"));
        StartTest.save(activity.getWindow().getDecorView(), "best-times-events");
        find(shown(activity).getView(), TabLayout.class).getTabAt(0).select();
        // Returns to the Swimmers tab so that the swimmer list captured above is the one showing
        // when it is clicked.
        settle();

        // performItemClick takes a flat position, which counts the group headers and any expanded
        // children above the row. Group 1, child 0 is the first swimmer of the second letter
        // section, and its packed position is converted to that flat index.
        int flat = swimmers.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // Passes the row view, the flat position and the child id, as a real tap on the list
        // would.
        swimmers.performItemClick(rows.getChildView(1, 0, false, null, swimmers), flat, rows.getChildId(1, 0));
        settle();
        assertSame(SwimmerBestTimesFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "best-times-swimmer");
        View page = shown(activity).getView();
        // The filter, sort and toggle row and the standard row stand above the best times, apart.
        View filter = page.findViewById(R.id.btnFilter);
        View sort = page.findViewById(R.id.btnSort);
        View standard = page.findViewById(R.id.btnSelectTimeStandard);
        View none = page.findViewById(R.id.noDataView);
        // No top-times path is answered in this test, so the page's empty view is expected to show
        // beneath the controls.
        assertTrue(none.isShown());
        // Checks vertical order using window tops. Each view's bottom (top plus height) must not
        // pass the next view's top, so filter, standard and empty view stack without overlap.
        assertTrue(top(filter) + filter.getHeight() <= top(standard) && top(standard) + standard.getHeight() <= top(none));
        // The filter's right edge must not pass the sort button's left edge, so the two sit side
        // by side.
        assertTrue(left(filter) + filter.getWidth() <= left(sort));
    }

    /** A swimmer the backend sends with a first name only is listed by that name alone. */
    @Test
    public void aSwimmerWithoutALastNameIsListedByTheFirstName() throws Exception {
        // The lastName field is missing altogether, not merely empty.
        answer("/rest/ondeck/besttime/swimmers", "[{\"bestTimeNumber\":3,\"memberId\":31,\"firstName\":\"Sam\",\"sexCode\":\"F\",\"status\":20}]");
        answer("/rest/ondeck/besttime/events", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        // This test opens the screen through the drawer row using the shared helper, not through
        // the activity's handler.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BEST_TIMES);
        settle();
        ExpandableListView swimmers = find(find(shown(activity).getView(), BestTimesSwimmerListView.class), ExpandableListView.class);
        View row = swimmers.getExpandableListAdapter().getChildView(0, 0, false, null, swimmers);
        // The expected name has no comma and no trailing space.
        assertEquals("Sam", text(row, R.id.txtName));
    }

    @Test
    public void sortByAgeGroupShowsTheSwimmersUnderTheirAgeGroupsInOrder() throws Exception {
        // Zoe is 17, Alex and Sam 12 and Kai 8, sent in no age order.
        answer("/rest/ondeck/besttime/swimmers", "[" + swimmer(34, "Zoe", "Waters", 17) + "," + swimmer(32, "Alex", "Diver", 12) + ","
                + swimmer(33, "Kai", "Swift", 8) + "," + swimmer(31, "Sam", "Swimmer", 12) + "]");
        answer("/rest/ondeck/besttime/events", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BEST_TIMES));
        settle();
        // The sort button and its choices live inside this custom list view, so the lookups below
        // start from it.
        BestTimesSwimmerListView list = find(shown(activity).getView(), BestTimesSwimmerListView.class);
        ExpandableListView swimmers = find(list, ExpandableListView.class);
        // The swimmers come in first (their arrival closes the sort choices), however slow the machine.
        for (int i = 0; i < 100 && (swimmers.getExpandableListAdapter() == null || swimmers.getExpandableListAdapter().getGroupCount() == 0); i++) settle();
        // The search box's query, delayed after the swimmers restore its text, closes the choices too; the user taps Sort after it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Constants.SEARCH_ACTION_DELAY_TIME));
        settle();

        // Sort opens its choices; Age group picked closes them.
        list.findViewById(R.id.btnSort).performClick();
        // The choices appear after a delay, so this settle also advances the clock before
        // visibility is checked.
        JobTestSupport.settleAdvancingClock(server);
        View choices = list.findViewById(R.id.ltSortAction);
        assertEquals(View.VISIBLE, choices.getVisibility());
        // The search finds the label text. The loop below climbs from it to the nearest ancestor
        // tagged with a SortValue, the item that takes the click.
        View ageGroup = find(choices, "Age group");
        while (!(ageGroup.getTag() instanceof SimpleSortPopupView.SortValue)) ageGroup = (View) ageGroup.getParent();
        ageGroup.performClick();
        JobTestSupport.settleAdvancingClock(server);
        // Picking a choice hides the choices again.
        assertEquals(View.GONE, choices.getVisibility());
        StartTest.save(activity.getWindow().getDecorView(), "best-times-age-groups");

        // Each swimmer under their age group, the groups youngest first.
        ExpandableListAdapter rows = swimmers.getExpandableListAdapter();
        List<String> shownRows = new ArrayList<>();
        for (int g = 0; g < rows.getGroupCount(); g++) {
            // Group views carry the age-group title and child views carry the names, so the
            // flattened list gives each heading followed by its swimmers.
            shownRows.add(text(rows.getGroupView(g, true, null, swimmers), R.id.tvTitle));
            for (int c = 0; c < rows.getChildrenCount(g); c++) {
                shownRows.add(text(rows.getChildView(g, c, false, null, swimmers), R.id.txtName));
            }
        }
        // Ages 17, 12, 8 and 12 fall into "8 & Under", "11-12" (two swimmers) and "17-18". No
        // group appears for an age band nobody is in, and the groups run youngest first.
        assertEquals(java.util.Arrays.asList("8 & Under", "Swift, Kai", "11-12", "Diver, Alex", "Swimmer, Sam", "17-18", "Waters, Zoe"), shownRows);
    }

    /** Best Times > Events > an event > a swimmer, by touches: the top times asked for that event, their rows readable. */
    @Test
    public void anEventsSwimmerAsksTheTopTimesOfThatEventAndTheirRowsRead() throws Exception {
        answer("/rest/ondeck/besttime/swimmers", "[]");
        // Distance 400 and stroke 5 are the values later expected as query parameters of the
        // top-times request.
        answer("/rest/ondeck/besttime/events", "[{\"id\":5,\"courseId\":1,\"distance\":400,\"stroke\":5,\"totalSwimmers\":1,\"eventTitle\":\"400 IM\"}]");
        // swimmerOrgId ORG31 is the path segment under which the top-times request is answered and
        // looked up.
        answer("/rest/ondeck/besttime/event/swimmers", "[{\"memberId\":31,\"swimmerOrgId\":\"ORG31\",\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"sexCode\":\"F\",\"status\":20}]");
        answer("/rest/ondeck/besttime/swimmer/ORG31/toptimes", "[{\"meetId\":3,\"meetName\":\"Winter Championships\",\"course\":1,\"bestTimeValue\":30123,\"isFinal\":true}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BEST_TIMES);
        // The shared settle that also waits for drawing runs before touching, because touches are
        // dispatched at on-screen positions.
        JobTestSupport.settleDrawn(server, activity);
        JobTestSupport.touchInWindow(find(shown(activity).getView(), TabLayout.class).getTabAt(1).view);
        JobTestSupport.settleAdvancingClock(server);
        StartTest.save(activity.getWindow().getDecorView(), "best-times-events-tab");
        JobTestSupport.touchInWindow(find(find(shown(activity).getView(), BestTimeEventsListView.class), "400 IM"));
        JobTestSupport.settleAdvancingClock(server);
        // The event tap starts another activity. Robolectric only records the intent, so the test
        // builds that activity from the intent itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BestTimeEventSwimmersActivity event = Robolectric.buildActivity(BestTimeEventSwimmersActivity.class, started).setup().get();
        JobTestSupport.settleAdvancingClock(server);
        StartTest.save(event.getWindow().getDecorView(), "best-times-event-swimmers");
        View sam = find(event.getWindow().getDecorView(), "Swimmer, Sam");
        // On failure, the message lists every text in the window.
        assertTrue(JobTestSupport.texts(event.getWindow().getDecorView()).toString(), sam != null);
        JobTestSupport.touchInWindow(sam);
        JobTestSupport.settleAdvancingClock(server);
        // The key has no query string; the parameters are read off the recorded URL instead.
        RecordedRequest asked = received.get("/rest/ondeck/besttime/swimmer/ORG31/toptimes");
        // On failure, the message lists every path the app asked for.
        assertTrue(String.valueOf(received.keySet()), asked != null);
        assertEquals("400", asked.getRequestUrl().queryParameter("distance"));
        assertEquals("5", asked.getRequestUrl().queryParameter("stroke"));
        // The top time's row: the meet's name has its room, the time stands inside the window.
        View row = find(event.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class).getChildAt(0);
        View meet = row.findViewById(R.id.txtMeet);
        View time = row.findViewById(R.id.txtTime);
        assertEquals("Winter Championships", ((TextView) meet).getText().toString());
        JobTestSupport.assertOnOneLine((TextView) meet);
        // The time's right edge must stay within the window's width.
        assertTrue(left(time) + time.getWidth() <= event.getWindow().getDecorView().getWidth());
        StartTest.save(event.getWindow().getDecorView(), "best-times-event-swimmer-top-times");
    }

    /** A finger drawn from a swimmer's row up to the letter's header floating at the list's top and lifted there leaves the letter open. */
    @Test
    public void aDragLiftedOverTheFloatingHeaderLeavesItsLetterOpen() throws Exception {
        StringBuilder many = new StringBuilder();
        // Thirty swimmers, all aged 12 with the same last name, form one S section long enough to
        // scroll, so its header floats at the list's top.
        for (int i = 0; i < 30; i++) many.append(i == 0 ? "" : ",").append(swimmer(100 + i, "Sam" + i, "Swimmer", 12));
        answer("/rest/ondeck/besttime/swimmers", "[" + many + "]");
        answer("/rest/ondeck/besttime/events", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BEST_TIMES);
        JobTestSupport.settleDrawn(server, activity);
        ExpandableListView swimmers = find(find(shown(activity).getView(), BestTimesSwimmerListView.class), ExpandableListView.class);
        // Group 0 starts expanded; the drag must leave it that way.
        assertTrue(swimmers.isGroupExpanded(0));

        View window = activity.getWindow().getDecorView();
        // An offscreen bitmap the size of the window, used only as a target to draw into.
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        float x = left(swimmers) + swimmers.getWidth() / 2f;
        // The drag starts at the list's horizontal middle, 80% of the way down.
        float from = top(swimmers) + swimmers.getHeight() * 0.8f;
        long now = android.os.SystemClock.uptimeMillis();
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; every event in
        // the gesture shares this down time.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        float y = from;
        for (int i = 1; i <= 10; i++) {
            // Each step aims at the list's top as it now stands, the window drawn between steps as its frames are.
            y = from + (top(swimmers) + 3 - from) * i / 10;
            // Move events are spaced 100 ms apart.
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            // Runs the messages posted by the move before the frame is drawn.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            window.draw(frame);
        }
        // The finger lifts where the last move ended, 100 ms after it.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        JobTestSupport.settleDrawn(server, activity);
        StartTest.save(window, "best-times-dragged-to-floating-header");

        assertTrue("the letter's section toggled", swimmers.isGroupExpanded(0));
    }

    /**
     * The cuts chart swiped a little along, then its first cut picked: the chart scrolls back until that cut stands at
     * its start. The window is drawn as a device draws its frames: each frame, when something asked for one.
     */
    @Test
    public void theCutsChartScrollsBackToTheFirstCutPicked() {
        // A plain FragmentActivity, so the chart needs no sign-in and no server.
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.elrafen.core.charts.BestTimeChart chart = new com.elrafen.core.charts.BestTimeChart(activity);
        android.widget.FrameLayout screen = new android.widget.FrameLayout(activity);
        // The chart gets a fixed 300 by 200 size.
        screen.addView(chart, new android.widget.FrameLayout.LayoutParams(300, 200));
        activity.setContentView(screen);
        List<com.elrafen.ondeck.entities.TimeStandardDetail> cuts = new ArrayList<>();
        // Ten cuts named A0 to A9, with times 4000, 3900 and so on down to 3100. The best time of
        // 3500 falls between A5 and A6.
        for (int i = 0; i < 10; i++) {
            com.elrafen.ondeck.entities.TimeStandardDetail cut = new com.elrafen.ondeck.entities.TimeStandardDetail();
            cut.setStandardName("Cut");
            cut.setDesignator("A" + i);
            cut.setTime(4000 - i * 100);
            cuts.add(cut);
        }
        com.elrafen.ondeck.entities.SwimmerTopTime best = new com.elrafen.ondeck.entities.SwimmerTopTime();
        best.setBestTimeValue(3500);
        chart.showData(cuts, best);
        // Lets the chart process the data it was given before it is scrolled.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        chart.scrollTo(20, 0);
        chart.setTimeStandardDetailSelected(cuts.get(0));
        View window = activity.getWindow().getDecorView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Sixty 16 ms frames, about 960 ms in all. The window is drawn only on frames where the
        // chart has been invalidated.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (chart.isDirty()) window.draw(frame);
        }
        // The first cut stands at the start only once the scroll offset has gone from 20 back to
        // 0.
        assertEquals(0, chart.getScrollX());
    }

    /** A swimmer of the best times list, born the given number of years and a month ago. */
    private static String swimmer(int id, String first, String last, int age) {
        // Measured from the current time, so the birth date moves with the run date. Age 12 gives
        // a birth date 12 years and one month back, a month past the birthday rather than on it.
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.add(java.util.Calendar.YEAR, -age);
        born.add(java.util.Calendar.MONTH, -1);
        return "{\"bestTimeNumber\":1,\"memberId\":" + id + ",\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\",\"sexCode\":\"F\",\"status\":20,"
                + "\"dob\":\"" + new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(born.getTime()) + "\"}";
    }

    private static String text(View view, int id) {
        // Casts the found view; the id must name a TextView within the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves for a swimming team's coach, then starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // The saved locator points the app's server address at the mock server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team's serverUrl is also the mock server, so team-scoped calls reach the same
        // dispatcher.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // Answers for the calls made while preparing the team and starting the main screen. The
        // feature list here enables two features.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"swim-meet\",\"time-reports\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // The login result is parsed with the app's own Gson, so field names must match what the
        // app reads.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account holds a single permission key.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SwimMeet_MemberBestTimeMeetResult_View\"]}}", Account.class));
        // Fills the caches in the order sign-in leaves them: user, account detail, permission
        // handlers, then cache cleared and the team's data prepared.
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

    private void answer(String path, String body) {
        // Every answer is a 200 JSON response; missing paths fall back to the dispatcher's 404.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to the shared helper, handing it this test's server.
        JobTestSupport.settle(server);
    }
}
