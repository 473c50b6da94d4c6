/*
 * Robolectric tests that drive an affiliated studio's Updates and Alerts screens against a local
 * MockWebServer and then check both the requests sent and the views shown. Each test first puts
 * canned responses into a map keyed by request path. The dispatcher logs every request and answers
 * from that map. openUpdates stores the server locator, builds a signed-in owner, switches to the
 * team, starts the main activity from the intent that switch produces and taps a drawer row.
 * Responses must be registered before openUpdates, because the team switch and the screen's first
 * load send requests during that call.
 */
package com.elrafen.updates;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.util.AffiliationAppService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.updates.affnetwork.AffNetworkUpdatesFragment;
import com.elrafen.updates.alerts.AlertsUpdateFragment;
import com.elrafen.updates.detail.UpdateDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Updates of an affiliated studio (menu UPDATES, the affiliate network's item): the updates the
 * backend sends, and a tap that opens the update's detail screen, which shows that update; the
 * alerts (Updates > Alerts) the backend refuses. The backend is a local MockWebServer, set as the
 * server region and the team's server, as sign-in leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AffNetworkUpdatesFragmentTest {
    /**
     * Format template whose %s is filled with url() in openUpdates, so the team's serverUrl points
     * at the mock server; its affiliationNetwork name is the title the detail intent is expected
     * to carry.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"DANCENET\",\"affiliateName\":\"Dance Network\","
            + "\"affiliationNetwork\":{\"key\":\"DANCENET\",\"name\":\"Dance Network\"}}";
    /**
     * Two updates, newest first: the first test taps id 81 by its title and finds id 80 by its
     * summary.
     */
    private static final String UPDATES = "{\"count\":2,\"result\":["
            + "{\"id\":81,\"title\":\"Spring syllabus\",\"summary\":\"New routines for level 2\",\"dtCreated\":\"2026-03-01T10:00:00.000Z\",\"subsystem\":\"Ballet\",\"subsystemValue\":3},"
            + "{\"id\":80,\"title\":\"Exam dates\",\"summary\":\"Grade exams in May\",\"dtCreated\":\"2026-02-10T10:00:00.000Z\",\"subsystem\":\"Ballet\",\"subsystemValue\":3}]}";

    /**
     * A fresh server for each test, started in startBackend and shut down in stopBackend.
     */
    private MockWebServer server;
    /**
     * Path without query string mapped to its response; a concurrent map because the server's
     * threads read it while the test thread writes it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order; plain ArrayList, so both the dispatcher and request() lock
     * on it.
     */
    private final List<RecordedRequest> received = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query so "/api/x?a=1" matches the key "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                synchronized (received) {
                    received.add(request);
                }
                MockResponse answer = answers.get(path);
                // An unregistered path gets a 404 JSON error, so a missing answer shows as a
                // backend failure rather than an empty body.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void listShowsBackendUpdatesAndTapOpensTheUpdate() throws Exception {
        answer("/api/teamUpdateService/getUpdates", UPDATES);
        // The link href is relative ("files/syllabus.pdf"); the assertion further down expects the
        // detail screen to join it to the server URL.
        answer("/api/tuUpdateService/getUpdateById", "{\"id\":81,\"title\":\"Spring syllabus\",\"summary\":\"New routines for level 2\","
                + "\"forTeamUpdate\":false,\"dtCreated\":\"2026-03-01T10:00:00.000Z\",\"published\":true,\"copy\":\"<p>Learn the new barre routine.</p>\","
                + "\"links\":[{\"label\":\"Syllabus PDF\",\"href\":\"files/syllabus.pdf\"}]}");
        GomoMainActivity activity = openUpdates();

        // The list shows the updates the backend sent for the first page.
        String load = request("/api/teamUpdateService/getUpdates").getBody().readUtf8();
        // The first page is requested with offset 0 and page size 10.
        assertTrue(load, load.startsWith("{\"start\":0,\"count\":10,"));
        RecyclerView list = shown(activity).getView().findViewById(R.id.rcvList);
        // Checks the first update's title and the second update's summary, so both rows reached
        // the list.
        List<String> texts = texts(list, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Spring syllabus"));
        assertTrue(texts.toString(), texts.contains("Grade exams in May"));
        // Saves a picture of the whole window under this name.
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "network-updates");
        // The filter button beside the search shows its word and says it.
        android.widget.ImageButton filter = shown(activity).getView().findViewById(R.id.btnFilter);
        assertTrue("filter shown", filter.isShown() && filter.getDrawable() != null);
        assertEquals("Filter", filter.getContentDescription().toString());

        // A tap on an update opens its detail screen for that update, titled by the network.
        row(list, "Spring syllabus").performClick();
        // The intent the row tap started; it is not launched on its own, so it is built below.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Default 0 makes a missing extra fail against 81.
        assertEquals(81, detail.getIntExtra(UpdateDetailActivity.KEY_UPDATE_ID, 0));
        assertEquals("Dance Network", detail.getStringExtra(UpdateDetailActivity.KEY_UPDATE_SCREEN_TITLE));

        // The detail screen asks the backend for that update and shows its title, text and link.
        UpdateDetailActivity screen = Robolectric.buildActivity(UpdateDetailActivity.class, detail).setup().get();
        // Waits for the detail request and its response to be handled before the assertions.
        settle();
        assertEquals("{\"updateId\":81}", request("/api/tuUpdateService/getUpdateById").getBody().readUtf8());
        // The HTML most recently passed to loadDataWithBaseURL on the detail WebView.
        String html = shadowOf((WebView) screen.findViewById(R.id.webContent)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Spring syllabus"));
        assertTrue(html, html.contains("<p>Learn the new barre routine.</p>"));
        assertTrue(html, html.contains("<a href=\"" + url() + "/files/syllabus.pdf\">Syllabus PDF</a>"));
        com.elrafen.sportsmotion.StartTest.save(screen.getWindow().getDecorView(), "network-update-detail");
    }

    /** The backend failing an update's detail: the detail screen says the load failed. */
    @Test
    public void failedDetailSaysSo() throws Exception {
        answer("/api/teamUpdateService/getUpdates", UPDATES);
        // Put directly because answer() always replies 200.
        answers.put("/api/tuUpdateService/getUpdateById", json(500, "{\"code\":\"500\",\"reason\":\"Update unavailable\"}"));
        GomoMainActivity activity = openUpdates();

        // A hand-made intent carrying only the update id, with no screen title extra.
        Intent detail = new Intent(activity, UpdateDetailActivity.class).putExtra(UpdateDetailActivity.KEY_UPDATE_ID, 81);
        Robolectric.buildActivity(UpdateDetailActivity.class, detail).setup();
        settle();
        // Only asserts that the call was made; the returned request is not needed.
        request("/api/tuUpdateService/getUpdateById");
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("an error is shown", error);
        assertTrue(texts(error.getWindow().getDecorView(), new ArrayList<>()).toString(),
                texts(error.getWindow().getDecorView(), new ArrayList<>()).contains("Load data failed!"));
    }

    /** With no updates for the team, the screen says so instead of showing a list. */
    @Test
    public void noUpdatesShowsTheEmptyMessage() throws Exception {
        // An empty first page.
        answer("/api/teamUpdateService/getUpdates", "{\"count\":0,\"result\":[]}");
        GomoMainActivity activity = openUpdates();
        View page = shown(activity).getView();
        // The list is hidden rather than left empty, and the empty message takes its place.
        assertEquals(View.GONE, page.findViewById(R.id.rcvList).getVisibility());
        TextView empty = page.findViewById(R.id.viewEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.message_update_empty_updates), empty.getText().toString());
    }

    /**
     * The backend refusing the alerts (Updates > Alerts): no throw, the error dialog shows the
     * backend's reason, and the list is empty.
     */
    @Test
    public void refusedAlertsShowTheReasonAndAnEmptyList() throws Exception {
        // The only alerts response is a 500 whose reason the dialog must show.
        answers.put("/api/tuAlertService/getAlerts", json(500, "{\"code\":\"500\",\"reason\":\"Alerts are unavailable\"}"));
        GomoMainActivity activity = openUpdates(Constants.MENU_ITEMS.UPDATES_ALERTS, AlertsUpdateFragment.class);

        // Confirms the alerts call happened before looking for its dialog.
        request("/api/tuAlertService/getAlerts");
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("an error is shown", error);
        List<String> message = texts(error.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(message.toString(), message.contains("Alerts are unavailable"));
        com.elrafen.sportsmotion.StartTest.save(error.getWindow().getDecorView(), "alerts-refused-error");
        RecyclerView list = shown(activity).getView().findViewById(R.id.rcvList);
        // Failure leaves the adapter with zero items instead of throwing.
        assertEquals(0, list.getAdapter().getItemCount());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "alerts-refused");
    }

    private GomoMainActivity openUpdates() throws Exception {
        // Default target: the affiliate network's Updates row and its fragment.
        return openUpdates(Constants.MENU_ITEMS.UPDATES_AFFILIATE, AffNetworkUpdatesFragment.class);
    }

    /** Signs in to the affiliated studio as an owner allowed to see its updates and taps that Updates row in the drawer. */
    private GomoMainActivity openUpdates(Constants.MENU_ITEMS row, Class<? extends Fragment> screen) throws Exception {
        // The region-level server is the mock server too, so calls made before the team's own
        // server is known also reach it.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        String team = String.format(TEAM, url());
        // Responses for the calls made while switching to the team and opening the screens; they
        // must be in place before onSwitchToTeam.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/api/affiliationService/isFeatureEnabled", "true");
        answer("/api/teamUpdateService/getRequisiteData", "{\"teamUpdateLabel\":\"Curriculum\",\"subSystemCategories\":[{\"id\":3,\"title\":\"Ballet\",\"teamId\":7}],"
                + "\"sessionCategories\":[{\"id\":1,\"teamId\":7,\"title\":\"2026\",\"displayOrder\":1,\"enabled\":true}]}");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // Parsed with the app's own Gson so the login result has the same shape sign-in would
        // give: an ADMIN of team 7 whose team list holds TEAM.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(login);
        CacheDataManager.setCurrentUser(user);
        // The single permission key lets this account see team updates.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"TeamUpdate_TeamUpdate_View\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        // Permission handlers are set up after the account detail is cached.
        PermissionManager.INSTANCE.initPermissionHandlers();
        // The cache is cleared, then filled for the new team, before the switch runs.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        settle();
        // The switch starts the main activity; its intent is taken from the application shadow and
        // built here.
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        // The running app service must be the affiliation one, proving the affiliated-studio path
        // was taken.
        assertSame(AffiliationAppService.class, CoreAppService.getInstance().getClass());

        JobTestSupport.tapMenuRow(activity, row);
        settle();
        // The tapped row must have put the expected fragment class into the container.
        assertSame(screen, shown(activity).getClass());
        return activity;
    }

    private String url() {
        // server.url("") ends in "/"; removing it keeps joined paths to a single slash.
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /** The last request to the path. */
    private RecordedRequest request(String path) {
        // Keeps overwriting found while scanning, so the last matching request wins.
        RecordedRequest found = null;
        synchronized (received) {
            for (RecordedRequest request : received) {
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) found = request;
            }
        }
        // Fails the test when the path was never requested.
        assertNotNull(path + " called", found);
        return found;
    }

    private static Fragment shown(GomoMainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The main activity's content fragment lives in fragment_container.
        assertNotNull(fragment);
        return fragment;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Scans only the rows currently attached to the RecyclerView; a row not laid out is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, new ArrayList<>()).contains(text)) return row;
        }
        throw new AssertionError(text + " not in the list");
    }

    /** The texts the view holds, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Checks only the view's own visibility flag, not its parents'; Button extends TextView,
        // so dialog button labels are collected too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            // Depth-first recursion gives the texts in tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private void settle() throws InterruptedException {
        // Delegates to the shared helper with this test's server.
        JobTestSupport.settle(server);
    }
}
