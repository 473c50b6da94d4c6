/*
 * Robolectric tests that sign a studio member in against a MockWebServer backend, open Settings
 * and privacy from the drawer, and check what is shown and what is saved when the screen is left.
 * The dispatcher answers each request from the answers map by its path without the query string,
 * or with a JSON 404. It also queues every POST to the notification settings path, so a test can
 * wait for the save from the test thread. Each test first fills answers, then calls logInAndStart,
 * then opens the screen and calls settle after every action so queued work and network replies
 * finish.
 */
package com.elrafen.core.ui.settings;

import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;


import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.ui.settings.views.SettingsFragment;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.entities.AppSettingsPrivacyModel;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.StartTest;

import org.json.JSONObject;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Settings and privacy from the drawer of a studio member: the settings shown, and on leaving the
 * screen the changed switches saved (notification settings to the backend, the rest as a preference).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFragmentTest {

    /**
     * Both the GET that loads the notification section and the POST that saves it use this path;
     * the dispatcher tells the two apart by method.
     */
    private static final String NOTIFICATIONS = "/rest/teamfeed/notification/settings";

    private MockWebServer server;
    private String url;
    /**
     * Written by the test thread and read on the server's dispatch thread, hence the concurrent
     * map; keys are paths without a query string.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Only POSTs to NOTIFICATIONS land here, so anything polled from it is a save, never the
     * initial load.
     */
    private final LinkedBlockingQueue<RecordedRequest> saves = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        // A fresh server per test, so answers and recorded saves never leak between tests.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first "?" on, so "/rest/x?a=1" is looked up as
                // "/rest/x" and tests can key answers by plain path.
                String path = request.getPath().replaceAll("\\?.*", "");
                // Recording happens before answering, so the save is queued even when the POST
                // itself gets a 404.
                if (path.equals(NOTIFICATIONS) && request.getMethod().equals("POST")) saves.add(request);
                MockResponse answer = answers.get(path);
                // Any path no test answered gets a JSON 404 instead of blocking, so unrelated
                // startup calls fail fast.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // The base URL ends in a slash; removing it lets code append paths that start with "/"
        // without producing "//".
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Teardown is delegated to JobTestSupport.shutdown.
        JobTestSupport.shutdown(server);
    }

    /**
     * Notifications on at load; turning them off clears and locks the team-feed switches, and
     * leaving the screen posts all three flags as false and stores the flipped preferred-name
     * preference.
     */
    @Test
    public void memberTurnsOffNotificationsAndTogglesPreferredNames() throws Exception {
        // The loaded state: notifications on, entire team off, roster groups and locations on; the
        // last flag is what later has to be sent as false.
        answer(NOTIFICATIONS, "{\"receiveNotifications\":true,\"entireTeam\":false,\"myRosterGroupsAndLocations\":true}");
        GomoMainActivity activity = logInAndStart();

        // Opens the screen the same way a drawer tap does, through the activity's item-click
        // handler with the menu item for this entry.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.SETTINGS_PRIVACY));
        settle();
        assertSame(SettingsFragment.class, shown(activity).getClass());
        View screen = shown(activity).getView();
        // Passes the whole window to StartTest.save under the name "settings".
        StartTest.save(activity.getWindow().getDecorView(), "settings");
        Switch notifications = switchOf(screen, activity.getString(R.string.receive_notification));
        Switch socialFeeds = switchOf(screen, activity.getString(R.string.title_menu_social_feeds));
        Switch preferredName = switchOf(screen, activity.getString(R.string.show_member_preferred_name));
        assertTrue(notifications.isChecked());
        assertTrue(socialFeeds.isChecked());
        // The starting value comes from whatever preference is stored, so the test records it and
        // later expects its negation, which works from either starting state.
        boolean preferredNames = preferredName.isChecked();

        // A click goes through the switch's listeners the way a tap would.
        notifications.performClick();
        settle();
        // Without notifications, the team feed switches are off and cannot be changed.
        socialFeeds = switchOf(shown(activity).getView(), activity.getString(R.string.title_menu_social_feeds));
        // Turning notifications off clears the roster-groups flag too, which is why the sent body
        // has it false.
        assertFalse(socialFeeds.isChecked());
        assertFalse(socialFeeds.isClickable());
        // Looked up again in the fragment's current view after the settle, not taken from the
        // earlier screen reference.
        switchOf(shown(activity).getView(), activity.getString(R.string.show_member_preferred_name)).performClick();
        settle();

        // Leaving the screen is what triggers both saves; nothing is expected to be sent while the
        // switches change.
        activity.onBackPressed();
        settle();
        // The POST arrives on the server thread, so this waits up to five seconds; null means no
        // save was sent.
        RecordedRequest save = saves.poll(5, TimeUnit.SECONDS);
        assertNotNull("notification settings sent", save);
        // The body is read as UTF-8 text and kept so each failing assertion prints it.
        String body = save.getBody().readUtf8();
        JSONObject sent = new JSONObject(body);
        assertFalse(body, sent.getBoolean("receiveNotifications"));
        assertFalse(body, sent.getBoolean("entireTeam"));
        assertFalse(body, sent.getBoolean("myRosterGroupsAndLocations"));
        // The preference is read back under the "AppSettingsPrivacy" key as an
        // AppSettingsPrivacyModel.
        AppSettingsPrivacyModel saved = ApplicationDataManager.restorePreferenceData("AppSettingsPrivacy", AppSettingsPrivacyModel.class);
        assertNotNull(saved);
        // Flipped exactly once, so the stored value is the opposite of the state recorded at load.
        assertEquals(!preferredNames, saved.isMemberPreferredNameDisplayed());
    }

    /**
     * The notification settings cannot be loaded: the screen shows the other settings without the
     * notification section, and leaving it saves the preference but sends no notification settings.
     */
    @Test
    public void unloadedNotificationSettingsAreNotSent() throws Exception {
        // A 500 on the load stands for notification settings that could not be fetched.
        answers.put(NOTIFICATIONS, json(500, "{\"code\":\"500\",\"reason\":\"Server error\"}"));
        GomoMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.SETTINGS_PRIVACY));
        settle();
        View screen = shown(activity).getView();
        // find matches only shown TextViews, so a hidden or absent notification row both give null
        // here.
        assertNull(find(screen, activity.getString(R.string.receive_notification)));
        boolean preferredNames = switchOf(screen, activity.getString(R.string.show_member_preferred_name)).isChecked();
        switchOf(screen, activity.getString(R.string.show_member_preferred_name)).performClick();
        settle();

        activity.onBackPressed();
        settle();
        // A short wait is enough to show that no POST is queued, since a save would follow the
        // back press at once.
        assertNull(saves.poll(500, TimeUnit.MILLISECONDS));
        assertEquals(!preferredNames, ApplicationDataManager.restorePreferenceData("AppSettingsPrivacy", AppSettingsPrivacyModel.class).isMemberPreferredNameDisplayed());
    }

    /** A team with no country code set: Settings opens from the drawer and shows its settings. */
    @Test
    public void teamWithoutCountryCodeOpensSettings() throws Exception {
        answer(NOTIFICATIONS, "{\"receiveNotifications\":true,\"entireTeam\":false,\"myRosterGroupsAndLocations\":true}");
        GomoMainActivity activity = logInAndStart();
        // Cleared on the cached team after start and before the screen opens, so the screen reads
        // a null country code.
        CacheDataManager.getCurrentLoggedTeam().iOS3166Alpha2CountryCode = null;

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.SETTINGS_PRIVACY));
        settle();
        assertSame(SettingsFragment.class, shown(activity).getClass());
        assertNotNull(switchOf(shown(activity).getView(), activity.getString(R.string.show_member_preferred_name)));
    }

    /** The switch of the settings row titled so. */
    private static Switch switchOf(View root, String title) {
        // Starts from the title text of the row, found only among visible views.
        View row = find(root, title);
        // On failure the message lists every text found under root, which shows what the screen
        // did hold.
        assertNotNull(title + " shown in " + texts(root, new ArrayList<>()), row);
        while (((View) row.getParent()).findViewById(R.id.swSetting) == null) row = (View) row.getParent();
        return ((View) row.getParent()).findViewById(R.id.swSetting);
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given one and is shown, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The state sign-in leaves for a member of a dance studio, then the team's main activity. */
    private GomoMainActivity logInAndStart() throws Exception {
        // The server locator points the app at the mock server, so every later request in the test
        // reaches the dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The same team JSON answers the team profile request and fills the login result, so both
        // views of the team agree.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        // Parsed with the app's own Gson so the result has the same shape as a real sign-in; the
        // role here is PARENT.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@studio.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"permissionKeys\":[]}}", Account.class));
        // The user and account detail are set before the permission handlers are initialised, and
        // the cache is cleared before data for the new team is prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Lets the requests made while preparing team data get their answers before the activity
        // starts.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // onSwitchToTeam starts the main activity; the intent it started is taken and used to
        // build that activity under Robolectric.
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup drives the activity through create, start and resume so its fragments are
        // attached.
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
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
