/*
 * Runs the app's sign-in against a MockWebServer and checks the HELP menu item, which comes from
 * remote config read from a local JSON file. The file is named by the "firebase.remoteconfig.file"
 * system property. Each test sets the property, then signs in through the login screen and opens
 * the main activity that login starts. The dispatcher answers from the shared answers map. After
 * each test the property is cleared, the temp file is deleted and the server is stopped.
 */
package com.elrafen.core.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.elrafen.core.R;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.firebase.FirebaseService;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Remote config from a local file (the stand-in's "firebase.remoteconfig.file" setting): signed in
 * from the login screen, the team's network help link in the file brings HELP to the menu; a
 * setting that names no file gives no values, as the unreachable service does.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigHelpTest {
    /**
     * The same link is written into the config file and expected as the data of the opened intent.
     */
    private static final String HELP_LINK = "https://help.example/studio-members";

    private MockWebServer server;
    /**
     * Concurrent because the dispatcher reads it on the server's threads while the test thread
     * fills it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private File config;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is stripped, so "/api/x?a=1" matches the key "/api/x"; paths
                // never registered get a 404 with a JSON error body.
                MockResponse answer = answers.get(request.getPath().replaceAll("\\?.*", ""));
                return answer != null ? answer : new MockResponse().setResponseCode(404).setBody("{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Only the first test writes this file; the second uses just its directory, to name a file
        // that does not exist.
        config = File.createTempFile("remote-config", ".json");
    }

    @After
    public void stopBackend() throws Exception {
        // A leftover property would make later tests in the same JVM read this config.
        System.clearProperty("firebase.remoteconfig.file");
        config.delete();
        JobTestSupport.shutdown(server);
    }

    @Test
    public void helpLinkFromTheConfigFileShowsHelpInTheMenu() throws Exception {
        // affiliation_help: the team's network, its help list, the link for members without and
        // with roles.
        String helpList = RuntimeEnvironment.getApplication().getString(R.string.remote_help);
        // The same link sits under both no_roles and have_roles, so the result does not depend on
        // which branch the signed-in PARENT falls into.
        JSONObject links = new JSONObject().put("no_roles", new JSONObject().put("link", HELP_LINK))
                .put("have_roles", new JSONObject().put("link", HELP_LINK));
        // The nesting is affiliation_help, then affiliation_motion, then the help-list key, then
        // an array of link objects. That key is taken from the remote_help string resource rather
        // than written here.
        JSONObject help = new JSONObject().put("affiliation_motion", new JSONObject().put(helpList, new JSONArray().put(links)));
        Files.write(config.toPath(), new JSONObject().put("affiliation_help", help).toString().getBytes(StandardCharsets.UTF_8));
        // The property is set before signing in, so it is already in place during the login flow.
        System.setProperty("firebase.remoteconfig.file", config.getPath());

        GomoMainActivity activity = signIn();
        assertEquals(HELP_LINK, FirebaseService.INSTANCE.getRemoteConfigService().getHelpUrl());
        ActionMenuItem helpItem = menuItem(activity, Constants.MENU_ITEMS.HELP);
        assertNotNull("HELP in the menu", helpItem);
        assertEquals(activity.getString(R.string.help), helpItem.getTitle());

        // Tapped, it opens the link.
        activity.onItemClicked(helpItem);
        // Advances the looper clock by two seconds, so tasks posted with a delay after the tap
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the help link opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(HELP_LINK, opened.getDataString());
    }

    @Test
    public void aSettingWithoutItsFileGivesNoValuesAndNoHelp() throws Exception {
        // This file is never created, though its directory exists.
        System.setProperty("firebase.remoteconfig.file", new File(config.getParentFile(), "missing-remote-config.json").getPath());

        GomoMainActivity activity = signIn();
        // The empty string is what the service returns when the file gives no values.
        assertEquals("", FirebaseService.INSTANCE.getRemoteConfigService().getHelpVersionConfig());
        assertEquals(null, menuItem(activity, Constants.MENU_ITEMS.HELP));
        // CONTACT still present shows the menu was built and only HELP is left out.
        assertNotNull("the rest of the menu as before", menuItem(activity, Constants.MENU_ITEMS.CONTACT));
    }

    /** Signs in to a studio from the login screen and starts the main activity that login opens. */
    private GomoMainActivity signIn() throws Exception {
        // Saving this locator sends the app's requests to the mock server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // The same team JSON is returned in the sign-in response and by the team profile endpoint.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"" + url() + "\",\"affiliateKey\":\"\"}";
        answer("/api/credentialsService/signIn", "{\"token\":\"tok-1\",\"statusCode\":\"0\",\"authorization\":{\"status\":\"OK\",\"accountID\":11,"
                + "\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"PARENT\"},\"teams\":[" + team + "]}");
        answer("/api/teamService/getSportType", "\"dance\"");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"news\"]");
        answer("/rest/ondeck/team/7/profile", team);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The condition is already true, so this runs just one 50 ms slice of the looper, letting
        // the login screen's startup posts finish.
        idleUntil(() -> true);
        ((EditText) login.findViewById(com.elrafen.R.id.txtEmail)).setText("pat@studio.example");
        ((EditText) login.findViewById(com.elrafen.R.id.txtPassword)).setText("secret");
        login.findViewById(com.elrafen.R.id.btnLogIn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // peek does not consume the intent, so the get on the next line still returns it.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        // The menu fills only after the main activity's requests return; CONTACT serves as the
        // sign that it is populated.
        idleUntil(() -> menuItem(activity, Constants.MENU_ITEMS.CONTACT) != null);
        return activity;
    }

    private static ActionMenuItem menuItem(GomoMainActivity activity, Constants.MENU_ITEMS type) {
        BaseActionMenuAdapter menu = (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
        for (ActionMenuItem item : menu.getMenuItems()) {
            if (item.getType() == type) return item;
        }
        // Null when no item of that type is in the menu.
        return null;
    }

    private String url() {
        // Drops the trailing slash of the server's root URL, so appended paths such as "/api/..."
        // do not produce a double slash.
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        answers.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
    }

    /** Runs the main looper (its clock too) until the condition holds, at most ten seconds. */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The ten-second deadline is measured in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // The real sleep lets the HTTP client and server threads make progress between looper
            // slices.
            Thread.sleep(25);
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        // Asserting after the loop makes a timeout fail with a message instead of returning
        // quietly.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
