package com.elrafen.dashboard;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 5, the home dashboard, the start screen of a GoMotion team: the dashboard data the backend
 * sends fills its tiles, here the upcoming events with several events (one without a location).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDashboardTest {

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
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
    public void dashboardShowsItsTilesWithTheirItems() throws Exception {
        answer("/api/userDashboardService/loadAllDashboardData", "{\"dataMap\":{"
                + "\"upcomingEvents\":{\"events\":["
                + "{\"event_id\":41,\"title\":\"Spring Showcase\",\"locationName\":\"Main Stage\",\"event_start\":\"2030-04-10T18:00:00.000Z\",\"event_end\":\"2030-04-10T20:00:00.000Z\"},"
                + "{\"event_id\":42,\"title\":\"Summer Camp\",\"locationName\":\" \",\"event_start\":\"2030-06-01T09:00:00.000Z\",\"event_end\":\"2030-06-05T15:00:00.000Z\"}]},"
                + "\"myJobs\":{},\"videos\":{\"videos\":[]}},\"memberDetailMap\":{}}");
        GomoMainActivity activity = logInAndStart();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertNotNull(shown);
        assertSame(GomoHomeDashboardFragment.class, shown.getClass());
        assertNotNull("dashboard asked for", received.get("/api/userDashboardService/loadAllDashboardData"));
        StartTest.save(activity.getWindow().getDecorView(), "dashboard");
        List<String> texts = texts(shown.getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Spring Showcase"));
        assertTrue(texts.toString(), texts.contains("Main Stage"));
        assertTrue(texts.toString(), texts.contains("Summer Camp"));
        assertTrue(texts.toString(), texts.contains("1 - 5"));
        // A blank location leaves its place empty.
        View camp = rowOf(shown.getView(), "Summer Camp");
        assertEquals(View.INVISIBLE, camp.findViewById(com.elrafen.core.R.id.txtLocation).getVisibility());
    }

    /** The row of the event list that holds the text. */
    private static View rowOf(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (view.findViewById(com.elrafen.core.R.id.txtLocation) == null) view = (View) view.getParent();
        return view;
    }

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

    /** The state sign-in leaves for the owner of a dance studio, then the team's main activity (the dashboard is its start item). */
    private GomoMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"},"
                + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\"}";
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\",\"videos\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"CalEvent_TeamEvent_CreateEditDelete\",\"CalEvent_EventCommitment_View\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
