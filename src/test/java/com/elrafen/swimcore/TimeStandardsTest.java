/*
 * Drives the Time Standard screens of the main activity under Robolectric against a MockWebServer
 * that answers canned JSON by request path. Each test registers replies, starts the activity as a
 * signed-in coach through logInAndStart, and in most cases loads the stroke options and sets the
 * selected standards directly in the app's caches. The tests then pick an event or press SELECT,
 * and check the request bodies the screens sent and the views they show. The dispatcher keeps the
 * latest request per path so the tests can read those bodies, and paths without a reply get a 404.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.timestandards.TimeStandardFragment;
import com.elrafen.timestandards.detail.TimeStandardSwimmersFragment;
import com.elrafen.timestandards.regions.TimeStandardSelectFragment;
import android.widget.ListAdapter;
import android.widget.ListView;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Time standards: for the event the coach picks, the Time Standard screen lists the cut
 * times of the chosen standards as the backend sent them; a standard opens the swimmers who made it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeStandardsTest {

    /**
     * A fresh server per test, stopped in stopBackend after each one.
     */
    private MockWebServer server;
    /**
     * Base URL with no trailing slash. It is given to the app as the server locator and as the
     * team's serverUrl.
     */
    private String url;
    /**
     * Replies keyed by path without its query. A ConcurrentHashMap is used because the server's
     * threads read it while tests change replies, as the failed-load test does midway.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Latest request per path. A test can remove an entry to prove that a later request really
     * happened.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query string, so requests to one path with different queries share a
                // single reply and a single recorded entry.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Unregistered paths fail with a 404 JSON body rather than leaving the app
                // waiting.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Removes the final "/", so appended paths starting with "/" do not double it.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /**
     * Full flow: an event's standards, one standard's swimmers, back to the standards, then SELECT
     * with its Available and Selected tabs.
     */
    @Test
    public void standardsOfAnEventOpenTheSwimmersOfAStandard() throws Exception {
        // The detail holds one standard with id 41 for a 100 event. The swimmers request below
        // must carry that 41, not the selected standard's id 3.
        answer("/api/commonService/getAllLSC", "[{\"id\":12,\"name\":\"South Texas\",\"lscCode\":\"ST\"}]");
        answer("/api/commonService/getTimeStandardDetail", "[{\"id\":41,\"standardName\":\"2026 Motivational\",\"designator\":\"BB\",\"ageLow\":11,\"ageHigh\":12,"
                + "\"course\":1,\"stroke\":1,\"distance\":100,\"gender\":1,\"time\":6599,\"swimmerCount\":1}]");
        answer("/api/commonService/getAllTimeStandard", "[{\"id\":3,\"name\":\"2026 Motivational\",\"year\":2026,\"lsc\":\"USA\"},"
                + "{\"id\":5,\"name\":\"2026 Sectionals\",\"year\":2026,\"lsc\":\"ST\"}]");
        answer("/api/commonService/getAllRecordStandards", "[]");
        answer("/api/commonService/getTimeStandardSwimmers", "[{\"swimmerName\":\"Swimmer, Sam\",\"firstName\":\"Sam\",\"lastName\":\"Swimmer\",\"swimmerOrgId\":\"SAMSWIM01\","
                + "\"age\":12,\"ageLow\":11,\"ageHigh\":12,\"gender\":1,\"designator\":\"BB\",\"bestTime\":6420}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        // What the app holds once the team has started: the stroke options (the app's own list when
        // the server sends none) and the standards the coach picked on the select screen.
        CacheDataManager.getAdditionalSelectOptions().loadDataFromResource();
        TimeStandardDataManager.setSelectedTimeStandardList(Collections.singletonList(
                CommonHelper.getGson().fromJson("{\"id\":3,\"name\":\"2026 Motivational\",\"year\":2026,\"lsc\":\"USA\"}", TimeStandard.class)));

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_STANDARD);
        settle();
        assertSame(TimeStandardFragment.class, shown(activity).getClass());
        View screen = shown(activity).getView();
        // The coach picks the event: 100, Free, short course yards.
        screen.findViewById(com.elrafen.core.R.id.btn100).performClick();
        screen.findViewById(com.elrafen.core.R.id.btnFree).performClick();
        screen.findViewById(com.elrafen.core.R.id.btnSCY).performClick();
        settle();
        // The selected standard's id travels as a string and the event fields as numbers. Here SCY
        // gives courseId 1 and Free gives strokeId 1, matching the course and stroke of the reply.
        String asked = received.get("/api/commonService/getTimeStandardDetail").getBody().readUtf8();
        assertTrue(asked, asked.contains("\"timeStandardIds\":\"3\"") && asked.contains("\"courseId\":1")
                && asked.contains("\"strokeId\":1") && asked.contains("\"distance\":100"));
        ExpandableListView standards = screen.findViewById(com.elrafen.core.R.id.lstTSDetails);
        ExpandableListAdapter rows = standards.getExpandableListAdapter();
        StartTest.save(activity.getWindow().getDecorView(), "time-standards");
        // Builds group 0, child 0 as a last child through the adapter. Clicking this detached row
        // works only if the adapter sets its click handling on the row view itself.
        View row = rows.getChildView(0, 0, true, null, standards);
        assertTrue(texts(row, new ArrayList<>()).toString(), texts(row, new ArrayList<>()).contains("2026 Motivational"));

        row.performClick();
        settle();
        assertSame(TimeStandardSwimmersFragment.class, shown(activity).getClass());
        String swimmersAsked = received.get("/api/commonService/getTimeStandardSwimmers").getBody().readUtf8();
        // The request names the detail row's id 41 together with team 7 from the login.
        assertTrue(swimmersAsked, swimmersAsked.contains("\"timeStandardIds\":\"41\"") && swimmersAsked.contains("\"teamId\":7"));
        ExpandableListView swimmers = find(shown(activity).getView(), ExpandableListView.class);
        View swimmer = swimmers.getExpandableListAdapter().getChildView(0, 0, true, null, swimmers);
        StartTest.save(activity.getWindow().getDecorView(), "time-standard-swimmers");
        assertTrue(texts(swimmer, new ArrayList<>()).toString(), texts(swimmer, new ArrayList<>()).contains("Swimmer, Sam"));
        // The swimmers show the bar with the menu item's title and the back arrow.
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(com.elrafen.core.R.string.title_menu_time_standard), String.valueOf(activity.getSupportActionBar().getTitle()));

        // Back on the standards (the back arrow tapped), SELECT opens the standards the coach can choose from.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertSame(TimeStandardFragment.class, shown(activity).getClass());
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnSelect).performClick();
        settle();
        assertSame(TimeStandardSelectFragment.class, shown(activity).getClass());
        // Opening SELECT fetches every standard the coach can choose from.
        assertNotNull(received.get("/api/commonService/getAllTimeStandard"));
        StartTest.save(activity.getWindow().getDecorView(), "time-standard-select");
        // It opens on the Available tab, drawn unlike the Selected tab; both captions read.
        View select = shown(activity).getView();
        TextView available = find(select.findViewById(com.elrafen.core.R.id.btnAvailable), TextView.class);
        TextView selected = find(select.findViewById(com.elrafen.core.R.id.btnSelection), TextView.class);
        assertEquals(activity.getString(com.elrafen.core.R.string.label_select_standard_available_items), available.getText().toString());
        // Only the colours are compared: the two tabs must differ, whichever way round they are
        // drawn.
        assertNotEquals(available.getCurrentTextColor(), selected.getCurrentTextColor());
        JobTestSupport.assertReads(available);
        JobTestSupport.assertReads(selected);
        // The second standard from getAllTimeStandard is not in the selection, so finding it shows
        // that the Available list comes from the backend rather than from the selection.
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>()).toString(),
                texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("2026 Sectionals"));

        // The Selected tab (tapped as a finger lifts) offers to clear the selection, in a word that reads.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        select.findViewById(com.elrafen.core.R.id.btnSelection).dispatchTouchEvent(up);
        // Returns the event to the pool, so it must not be touched after this line.
        up.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the tab's ripple delay
        TextView clear = select.findViewById(com.elrafen.core.R.id.btnClearSelection);
        assertTrue("clear offered", clear.isShown());
        assertEquals("Clear", clear.getText().toString());
        JobTestSupport.assertReads(clear);
    }

    /** An event whose standards fail to load shows none, not the standards of the event picked before. */
    @Test
    public void aFailedLoadDropsTheStandardsOfTheEventBefore() throws Exception {
        answer("/api/commonService/getAllLSC", "[{\"id\":12,\"name\":\"South Texas\",\"lscCode\":\"ST\"}]");
        answer("/api/commonService/getTimeStandardDetail", "[{\"id\":41,\"standardName\":\"2026 Motivational\",\"designator\":\"BB\",\"ageLow\":11,\"ageHigh\":12,"
                + "\"course\":1,\"stroke\":1,\"distance\":100,\"gender\":1,\"time\":6599,\"swimmerCount\":1}]");
        answer("/api/commonService/getAllTimeStandard", "[{\"id\":3,\"name\":\"2026 Motivational\",\"year\":2026,\"lsc\":\"USA\"}]");
        answer("/api/commonService/getAllRecordStandards", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        CacheDataManager.getAdditionalSelectOptions().loadDataFromResource();
        TimeStandardDataManager.setSelectedTimeStandardList(Collections.singletonList(
                CommonHelper.getGson().fromJson("{\"id\":3,\"name\":\"2026 Motivational\",\"year\":2026,\"lsc\":\"USA\"}", TimeStandard.class)));
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_STANDARD);
        settle();
        View screen = shown(activity).getView();
        screen.findViewById(com.elrafen.core.R.id.btn100).performClick();
        screen.findViewById(com.elrafen.core.R.id.btnFree).performClick();
        screen.findViewById(com.elrafen.core.R.id.btnSCY).performClick();
        settle();
        ExpandableListView standards = screen.findViewById(com.elrafen.core.R.id.lstTSDetails);
        assertEquals(View.VISIBLE, standards.getVisibility());

        // The coach picks long course next, and the backend fails to send its standards.
        answers.put("/api/commonService/getTimeStandardDetail", json(500, "{\"code\":\"500\",\"reason\":\"Server error\"}"));
        // Removing the recorded request means the assertNotNull below proves that a new request
        // was made after the course changed.
        received.remove("/api/commonService/getTimeStandardDetail");
        // Changing the course alone to long course meters triggers a new detail request, with
        // distance and stroke kept.
        screen.findViewById(com.elrafen.core.R.id.btnLCM).performClick();
        settle();
        assertNotNull(received.get("/api/commonService/getTimeStandardDetail"));
        // The same list view object is checked, now GONE, so the earlier event's rows are not left
        // visible.
        assertEquals(View.GONE, standards.getVisibility());
    }

    /** A team with a single standard finds it among the standards SELECT offers. */
    @Test
    public void selectOffersTheOnlyStandard() throws Exception {
        // No selection is set and no detail reply is registered, so SELECT must reach the
        // standards through getAllTimeStandard alone.
        answer("/api/commonService/getAllLSC", "[{\"id\":12,\"name\":\"South Texas\",\"lscCode\":\"ST\"}]");
        answer("/api/commonService/getAllTimeStandard", "[{\"id\":5,\"name\":\"2026 Sectionals\",\"year\":2026,\"lsc\":\"ST\"}]");
        answer("/api/commonService/getAllRecordStandards", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        CacheDataManager.getAdditionalSelectOptions().loadDataFromResource();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_STANDARD);
        settle();
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnSelect).performClick();
        settle();
        assertSame(TimeStandardSelectFragment.class, shown(activity).getClass());
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>()).toString(),
                texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("2026 Sectionals"));
    }

    /** The time standards screen offers Settings, which opens the years setting. */
    @Test
    public void settingsActionOpensTheYearsSetting() throws Exception {
        // Empty standards are enough, because only the Settings action is exercised.
        answer("/api/commonService/getAllLSC", "[{\"id\":12,\"name\":\"South Texas\",\"lscCode\":\"ST\"}]");
        answer("/api/commonService/getAllTimeStandard", "[]");
        answer("/api/commonService/getAllRecordStandards", "[]");
        SwimmingMotionMainActivity activity = logInAndStart();
        CacheDataManager.getAdditionalSelectOptions().loadDataFromResource();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_STANDARD);
        settle();
        assertSame(TimeStandardFragment.class, shown(activity).getClass());
        // Fires the options item directly through the activity shadow, with no menu opened first.
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.actionSettings);
        settle();
        // The dialog is found by a tag equal to its class name, so it must be shown with that tag
        // for this check to pass.
        assertNotNull("the years setting shown", activity.getSupportFragmentManager()
                .findFragmentByTag(com.elrafen.timestandards.TimeStandardSettingsDialog.class.getName()));
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Visits the tree depth-first, each parent before its children, collecting text from every
        // TextView, hidden ones included.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves, switches to the swimming team and starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // Every backend call in the test goes to the mock server through this locator.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // One team JSON is shared by the team-profile reply and the login's team list, keeping id
        // 7 and the server URL consistent.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // Feature keys that differ from the reports tests: this team has swim-meet and
        // time-reports.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"swim-meet\",\"time-reports\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // Parsed with the app's Gson as a sign-in response with a coach role for account 11 on
        // team 7.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // Unlike the reports setup, the account has no members but does hold one permission key.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SwimMeet_MeetResult_ViewManage\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // The cache is cleared only after the user and account detail are stored, and the team's
        // data is prepared after that.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through to visible, so its menu and views exist before the
        // test uses them.
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Status 200 with the given body. A second call for the same path overwrites the first
        // reply.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Waits through the shared helper on this test's server before the test reads any view or
        // recorded request.
        JobTestSupport.settle(server);
    }
}
