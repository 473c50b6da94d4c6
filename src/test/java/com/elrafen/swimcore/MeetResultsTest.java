/*
 * Robolectric tests of the meet results screens, backed by a MockWebServer whose dispatcher
 * answers canned JSON by path and records the last request per path. Three tests sign in a coach
 * with logInAndStart and drive the main activity from the Meet Results menu item. They cover the
 * meet list and its filters, a meet's events, an event's swims, the touchpad toggle, and the
 * warning on a failed search. Two tests call the member results adapter and the members view model
 * directly on parsed JSON, without the activity. Answers must be registered before the screen that
 * fetches them opens; settle() follows each action that reaches the backend.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.models.MemberPropertyState;
import com.elrafen.core.models.MemberUIModel;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.SelectOptions;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimcore.meet.results.MeetResultsEventListView;
import com.elrafen.swimcore.meet.results.MeetResultsFragment;
import com.elrafen.swimcore.meet.results.MeetResultsSwimmerListViewModel;
import com.elrafen.swimcore.meet.results.MeetSwimmerMeetResultsAdapter;
import com.elrafen.swimcore.meet.results.events.EventResultsFragment;
import com.elrafen.swimcore.meet.results.events.MeetResultsEventSwimmerListView;
import com.elrafen.swimcore.meet.results.listings.MeetsListView;
import com.elrafen.swimcore.meet.results.listings.MeetsResultListingFragment;

import com.google.gson.reflect.TypeToken;
import com.vn.daltenor.widget.SectionListView;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Meet results: the Meet Results menu item lists the meets the backend sent; a meet opens
 * its events, an event opens the swims the backend sent for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetResultsTest {

    /**
     * Started fresh before each test and shut down after it, so no answers or requests carry over.
     */
    private MockWebServer server;
    private String url;
    /**
     * Path without query to canned response; concurrent because the server's dispatch thread reads
     * it while the test writes.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Last request per path; tests read its method and body to check what the screen sent.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query string, e.g. "/rest/ondeck/meet/summary?x=1" becomes
                // "/rest/ondeck/meet/summary".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Unregistered paths answer 404 with a JSON error body.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Base URL without the trailing slash, used in the locator and team JSON.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void meetOpensItsEventsAndAnEventItsSwims() throws Exception {
        // Two meets; the one starting later must be listed first.
        answer("/rest/ondeck/meet/summary", "[{\"id\":5,\"meetName\":\"Spring Open\",\"startDateTime\":\"2026-12-01\",\"endDateTime\":\"2026-12-03\",\"city\":\"Austin\",\"state\":\"TX\",\"courseId\":\"SCY\"},"
                + "{\"id\":6,\"meetName\":\"Winter Dual\",\"startDateTime\":\"2026-12-10\",\"endDateTime\":\"2026-12-10\",\"city\":\"Dallas\",\"state\":\"TX\",\"courseId\":\"LCM\"}]");
        // Meet 5's only event, number 3, distance 100; the swims request must carry these.
        answer("/rest/ondeck/meet/5/events", "[{\"title\":\"Girls 100 Free\",\"eventNumber\":\"3\",\"eventNo\":3,\"distance\":100,\"stroke\":\"1\",\"eventSexCode\":\"F\",\"finished\":true}]");
        answer("/rest/ondeck/meet/5/results/statistics", "{\"numberOfTeams\":4,\"numberOfSwimmers\":2}");
        // An empty swimmer count list, so the Members page has no entries.
        answer("/rest/ondeck/meet/5/results/swimmers/count", "[]");
        // The other team's swim comes first in the body with rank 2; the list must still show our
        // rank-1 swimmer first.
        answer("/rest/ondeck/meet/5/results/event", "[{\"swimmerName\":\"Kim Rival\",\"isMyTeam\":false,\"swimmerOrgId\":\"KIMRIV01\",\"finalRank\":\"2\",\"finalTime\":\"59.90\",\"finalTimeValue\":5990,\"seedTime\":\"NT\",\"course\":\"Y\",\"eventNumber\":\"3\"},"
                + "{\"swimmerName\":\"Sam Swimmer\",\"isMyTeam\":true,\"swimmerOrgId\":\"SAMSWIM01\",\"finalRank\":\"1\",\"finalTime\":\"58.20\",\"finalTimeValue\":5820,\"seedTime\":\"59.10\",\"seedTimeValue\":5910,\"course\":\"Y\",\"eventNumber\":\"3\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();

        // Opens meet results through the activity's menu click handler with the menu item for
        // MEETS_RESULTS.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_RESULTS));
        settle();
        assertSame(MeetsResultListingFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "meet-results-meets");
        // The filters beside the date range say what they do: the course picker, captioned, and the
        // touchpad-meets and my-swimmers toggles, each an image with its name.
        View filters = shown(activity).getView();
        // The visible caption inside the course button.
        TextView course = filters.findViewById(com.elrafen.swimcore.R.id.btnCourse).findViewById(com.elrafen.swimcore.R.id.txtCaption);
        assertEquals("Course", course.getText().toString());
        com.elrafen.sportsmotion.JobTestSupport.assertReads(course);
        assertEquals("Course", filters.findViewById(com.elrafen.swimcore.R.id.btnCourse).getContentDescription().toString());
        assertEquals("Touchpad meets", filters.findViewById(com.elrafen.swimcore.R.id.btnMeetType).getContentDescription().toString());
        assertEquals("My swimmers", filters.findViewById(com.elrafen.swimcore.R.id.btnMySwimmers).getContentDescription().toString());
        // Both toggles must show a laid-out left image (width above zero) that has a background.
        for (int id : new int[] {com.elrafen.swimcore.R.id.btnMeetType, com.elrafen.swimcore.R.id.btnMySwimmers}) {
            View icon = filters.findViewById(id).findViewById(com.elrafen.swimcore.R.id.imgLeft);
            assertTrue("image shown", icon.isShown() && icon.getBackground() != null && icon.getWidth() > 0);
        }
        // The course picker opens its choices under the title Course.
        JobTestSupport.touch(filters.findViewById(com.elrafen.swimcore.R.id.btnCourse), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tap's ripple delay
        // The course choices dialog is the latest one shown after the tap.
        AlertDialog courses = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(courses.isShowing());
        // Found by its text; null if no view in the dialog reads "Course".
        TextView courseTitle = (TextView) JobTestSupport.find(courses.getWindow().getDecorView(), "Course");
        assertTrue("Course titles the course choices", courseTitle != null);
        JobTestSupport.assertReads(courseTitle);
        courses.dismiss();
        // Runs the main looper so the dismissal is done before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The meet list was fetched by a POST whose body names both ends of the date range.
        RecordedRequest summary = received.get("/rest/ondeck/meet/summary");
        assertEquals("POST", summary.getMethod());
        // readUtf8 drains the body buffer, so the body can be read only once.
        String sent = summary.getBody().readUtf8();
        assertTrue(sent, sent.contains("fromDate") && sent.contains("toDate"));

        // The meets, newest first, by the name each row shows.
        StickyListHeadersListView meets = find(find(shown(activity).getView(), MeetsListView.class), StickyListHeadersListView.class);
        ListAdapter meetRows = (ListAdapter) meets.getAdapter();
        // Newest first by start date, so the later Winter Dual leads.
        assertEquals(Arrays.asList("Winter Dual", "Spring Open"), names(meetRows, meets.getWrappedList(), com.elrafen.swimcore.R.id.txtName));

        // Row 1 is Spring Open, meet 5, whose events, statistics and swims are the ones
        // registered.
        meetRows.getView(1, null, meets.getWrappedList()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tap's ripple delay
        settle();
        assertSame(MeetResultsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "meet-results-events");
        // The filters over the events each say what they pick, and no filter button shows without a word.
        ViewGroup eventFilters = find(shown(activity).getView(), MeetResultsEventListView.class).findViewById(com.elrafen.swimcore.R.id.ltFilters);
        // Every caption text under the event filters, collected by JobTestSupport.
        List<String> filterTexts = JobTestSupport.texts(eventFilters);
        assertTrue(filterTexts.toString(), filterTexts.containsAll(Arrays.asList("Gender", "Age group", "Distance", "Stroke")));
        // Takes the first child of the filter layout as the row of filter buttons.
        ViewGroup filterRow = (ViewGroup) eventFilters.getChildAt(0);
        for (int i = 0; i < filterRow.getChildCount(); i++) {
            View button = filterRow.getChildAt(i).findViewById(com.elrafen.swimcore.R.id.txtCaption);
            // Only captioned buttons that are shown are checked; hidden ones may be blank.
            if (button != null && filterRow.getChildAt(i).isShown()) {
                assertTrue("filter " + i + " captioned", button.isShown() && ((TextView) button).getText().length() > 0);
            }
        }
        // The Events tab is the one shown first; the Members page waits for its tab.
        assertEquals(View.VISIBLE, find(shown(activity).getView(), MeetResultsEventListView.class).getVisibility());
        // The Members page stays GONE until its tab is chosen.
        assertEquals(View.GONE, find(shown(activity).getView(), com.elrafen.swimcore.meet.results.MeetResultsSwimmerListView.class).getVisibility());
        StickyListHeadersListView events = find(find(shown(activity).getView(), MeetResultsEventListView.class), StickyListHeadersListView.class);
        ListAdapter eventRows = (ListAdapter) events.getAdapter();
        // One row, the single event meet 5 returned.
        assertEquals(Collections.singletonList("Girls 100 Free"), names(eventRows, events.getWrappedList(), com.elrafen.swimcore.R.id.txtName));

        eventRows.getView(0, null, events.getWrappedList()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        assertSame(EventResultsFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "meet-results-swims");
        // The swims request for meet 5 names the tapped event by number and distance.
        RecordedRequest asked = received.get("/rest/ondeck/meet/5/results/event");
        String event = asked.getBody().readUtf8();
        assertTrue(event, event.contains("\"eventNumber\":\"3\"") && event.contains("\"distance\":100"));
        RecyclerView swims = find(find(shown(activity).getView(), MeetResultsEventSwimmerListView.class), RecyclerView.class);
        // By final place; a swimmer of another team shows no name.
        assertEquals(2, swims.getAdapter().getItemCount());
        List<List<String>> rows = new ArrayList<>();
        // Each row is created and bound by hand through the adapter, so its texts can be read
        // without a layout pass.
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = swims.getAdapter().createViewHolder(swims, swims.getAdapter().getItemViewType(i));
            swims.getAdapter().bindViewHolder(row, i);
            rows.add(texts(row.itemView, new ArrayList<>()));
        }
        // The rank-1 swim from our team comes first, though it came second in the body.
        assertTrue(rows.toString(), rows.get(0).contains("Sam Swimmer") && rows.get(0).contains("F.Place: 1"));
        // The other team's swimmer reads "Athlete Hidden", and the name sent is not shown.
        assertTrue(rows.toString(), rows.get(1).contains("Athlete Hidden") && !rows.get(1).contains("Kim Rival"));
        // The seed time with its course; "NT" (no time) alone.
        assertTrue(rows.toString(), rows.get(0).contains("Seed: 59.10Y") && rows.get(1).contains("Seed: NT"));
    }

    /** The Touchpad toggle lights and keeps only the touchpad meets; tapped again, it goes dark and all are back. */
    @Test
    public void touchpadToggleKeepsOnlyTouchpadMeets() throws Exception {
        // The third meet leaves the touchpad field out: it counts as not touchpad.
        answer("/rest/ondeck/meet/summary", "[{\"id\":5,\"meetName\":\"Spring Open\",\"startDateTime\":\"2026-12-01\",\"city\":\"Austin\",\"state\":\"TX\",\"courseId\":\"SCY\",\"isTouchPadEvent\":true},"
                + "{\"id\":6,\"meetName\":\"Winter Dual\",\"startDateTime\":\"2026-12-10\",\"city\":\"Dallas\",\"state\":\"TX\",\"courseId\":\"LCM\",\"isTouchPadEvent\":false},"
                + "{\"id\":7,\"meetName\":\"Fall Classic\",\"startDateTime\":\"2026-11-20\",\"city\":\"Waco\",\"state\":\"TX\",\"courseId\":\"SCY\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_RESULTS));
        settle();
        // The touchpad toggle, and below it the container whose background colour marks its state.
        View toggle = shown(activity).getView().findViewById(com.elrafen.swimcore.R.id.btnMeetType);
        View face = toggle.findViewById(com.elrafen.swimcore.R.id.container);
        // The unselected colour, kept to compare after the second tap; the cast fails if the
        // background is not a plain colour.
        int dark = ((android.graphics.drawable.ColorDrawable) face.getBackground()).getColor();
        // All three meets by start date, latest first; the third lacks the touchpad field but is
        // still listed.
        assertEquals(Arrays.asList("Winter Dual", "Spring Open", "Fall Classic"), meetNames(activity));

        // A finger's tap: the toggle acts on the touch's lift (it has no click listener for performClick).
        JobTestSupport.touch(toggle, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tap's ripple delay
        // Selected, the container takes the selected background colour.
        assertEquals(activity.getColor(com.elrafen.swimcore.R.color.btn_view_by_selected_bgcolor), ((android.graphics.drawable.ColorDrawable) face.getBackground()).getColor());
        // Only the meet with isTouchPadEvent true remains; the false one and the one without the
        // field are dropped.
        assertEquals(Collections.singletonList("Spring Open"), meetNames(activity));
        StartTest.save(activity.getWindow().getDecorView(), "meet-results-touchpad-on");

        JobTestSupport.touch(toggle, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The second tap restores the colour read before the first tap.
        assertEquals(dark, ((android.graphics.drawable.ColorDrawable) face.getBackground()).getColor());
        // Every meet is back, in the same order.
        assertEquals(Arrays.asList("Winter Dual", "Spring Open", "Fall Classic"), meetNames(activity));
        StartTest.save(activity.getWindow().getDecorView(), "meet-results-touchpad-off");
    }

    /**
     * A swimmer's official results, which come without event numbers, are grouped as the
     * swimmer's meet results tab does: the two swims of one meet are both listed under it.
     */
    @Test
    public void aSwimmersOfficialResultsWithoutEventNumbersAreListedUnderTheirMeet() {
        // Both swims share meetId 5 and carry no eventNumber; only distance and stroke tell them
        // apart.
        List<MemberMeetResult> results = CommonHelper.getGson().fromJson("["
                + "{\"meetId\":5,\"meetName\":\"Spring Open\",\"meetStartDate\":\"2026-12-01\",\"course\":\"Y\",\"distance\":50,\"stroke\":\"1\",\"finalTime\":\"30.10\",\"finalTimeValue\":3010},"
                + "{\"meetId\":5,\"meetName\":\"Spring Open\",\"meetStartDate\":\"2026-12-01\",\"course\":\"Y\",\"distance\":100,\"stroke\":\"1\",\"finalTime\":\"1:05.20\",\"finalTimeValue\":6520}]",
                new TypeToken<List<MemberMeetResult>>() {}.getType());
        // Built with the application context, with no activity or backend.
        MeetSwimmerMeetResultsAdapter adapter = new MeetSwimmerMeetResultsAdapter(RuntimeEnvironment.getApplication());

        // Groups by meet: one group, meet 5, holding both swims.
        adapter.groupMeetResultEvents(results);
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
    }

    /** The meet's members sorted by roster group: a Gold member at the North Pool location is listed under Gold. */
    @Test
    public void membersSortedByRosterGroupAreListedUnderTheirRoster() {
        // selectOptions is static and shared, so the old value is kept and put back in the finally
        // block.
        SelectOptions before = CacheDataManager.selectOptions;
        CacheDataManager.selectOptions = new SelectOptions();
        // The only roster group, id 3, named Gold.
        CacheDataManager.selectOptions.setRosters(new ArrayList<>(Collections.singletonList(new RosterGroup(3, "Gold"))));
        try {
            MeetResultsSwimmerListViewModel members = new MeetResultsSwimmerListViewModel();
            // Member 21 with a location state (4, North Pool) and a roster state (3, Gold);
            // sorting by roster group must use the latter.
            members.setMemberUiStates(Collections.singletonList(new MemberUIModel(21, null, "Sam", "Swimmer", null, null, null, 10,
                    new MemberPropertyState(4, "North Pool"), new MemberPropertyState(3, "Gold"))));
            // One count row for member 21, matched to the UI model above by member id.
            members.setupSwimmers(Collections.singletonList(CommonHelper.getGson().fromJson("{\"memberId\":21,\"totalEvent\":2}", MeetSwimmerCount.class)));
            members.setSortBy(Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP);
            // With roster-group sorting, the member lands in a section titled by the roster's
            // name.
            List<SectionListView.Section<MeetSwimmerCount>> sections = members.filterAndGroupSections();
            assertEquals(1, sections.size());
            assertEquals("Gold", sections.get(0).getTitle());
            // The member in that section is the one counted, member 21.
            assertEquals(21, sections.get(0).getItems().get(0).getMemberId());
        } finally {
            // Restored even when an assertion fails, so the other tests see the old options.
            CacheDataManager.selectOptions = before;
        }
    }

    /** The meet names the meet results list shows, in order. */
    private static List<String> meetNames(SwimmingMotionMainActivity activity) {
        // The same list the meet results screen shows, found inside its MeetsListView.
        StickyListHeadersListView meets = find(find(shown(activity).getView(), MeetsListView.class), StickyListHeadersListView.class);
        return names((ListAdapter) meets.getAdapter(), meets.getWrappedList(), com.elrafen.swimcore.R.id.txtName);
    }

    /** A failed meet search tells the user why, in a warning, and lists no meet. */
    @Test
    public void failedMeetSearchShowsTheBackendReason() throws Exception {
        // A 500 whose reason the warning must show word for word.
        answers.put("/rest/ondeck/meet/summary", json(500, "{\"code\":\"500\",\"reason\":\"Meet search is down\"}"));
        SwimmingMotionMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_RESULTS));
        settle();
        assertSame(MeetsResultListingFragment.class, shown(activity).getClass());
        // After the failed search, the latest dialog is the warning.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("Meet search is down", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        StickyListHeadersListView meets = find(find(shown(activity).getView(), MeetsListView.class), StickyListHeadersListView.class);
        // No adapter is set, so no meet row exists.
        assertNull(meets.getAdapter());
    }

    /** The text of the view with this id in each row. */
    private static List<String> names(ListAdapter rows, ViewGroup parent, int id) {
        // Builds each row anew with getView and no recycled view, passing parent for layout. It
        // throws if a row has no TextView with the id.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // The text each row shows, in adapter order.
            names.add(((TextView) rows.getView(i, null, parent).findViewById(id)).getText().toString());
        }
        return names;
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Adds a node before its children (depth-first preorder), filling out in place and
        // returning it.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves, switches to the swimming team and starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // Points the saved server locator at the mock server so the app's requests reach the
        // canned answers.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // A non-YMCA swimming team, id 7; the same JSON serves the login result and the team
        // profile answer.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // The swim-meet and time-reports features must be enabled before sign-in state is
        // prepared.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"swim-meet\",\"time-reports\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // Parsed with the app's own Gson, as a COACH of team 7.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SwimMeet_MeetResult_ViewManage\"]}}", Account.class));
        // User and account detail are cached before the permission handlers are set up from them.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // Cached data is cleared first, then prepared for the new team.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Waits for the work prepareDataForNewTeam started.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // The team switch starts the main activity; its intent comes from the application's
        // shadow.
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume with that intent.
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Registers a 200 JSON answer for the path; a later call for the same path replaces it.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Hands over to JobTestSupport with this server, after an action, before the asserts.
        JobTestSupport.settle(server);
    }
}
