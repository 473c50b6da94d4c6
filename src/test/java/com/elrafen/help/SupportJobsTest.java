/*
 * Robolectric tests that sign in to a dance studio and then open the support items of the
 * GomoMainActivity menu: contact, feedback, debug and teacher store. A MockWebServer stands in for
 * the backend. Its dispatcher answers each call from the answers map, keyed by the path without
 * its query; paths with no entry get a 404 JSON body, and every request is logged in received.
 * Each test must register its answers before the action that calls them. start() saves the server
 * region, fills the user and team caches and starts the main activity. After each action, settle()
 * lets the looper and worker threads run until the server stops receiving requests.
 */
package com.elrafen.help;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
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
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.fragments.DebugFragment;
import com.elrafen.ondeck.ui.fragments.FeedbacksFragment;
import com.elrafen.ondeck.ui.fragments.HelpRequestFragment;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The menu's support jobs of a GoMotion studio: contact (the help request), feedback, debug and
 * the teacher store, each from sign-in through the menu item, against a local MockWebServer set as
 * the server region and the team's server, as sign-in leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportJobsTest {
    /**
     * Team JSON template; the %s is filled with url() by String.format in start(), so the team's
     * serverUrl points at the mock server.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";

    /**
     * A fresh server for each test, made and started in startBackend and shut down in stopBackend.
     */
    private MockWebServer server;
    /**
     * Concurrent map, because the test thread puts answers while the dispatcher reads them on the
     * server's own thread.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Plain list, so every access to it, both in the dispatcher and in request(), is wrapped in
     * synchronized(received).
     */
    private final List<RecordedRequest> received = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is dropped so that calls match the map keys; for example
                // "/rest/x?a=1" becomes "/rest/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                synchronized (received) {
                    received.add(request);
                }
                MockResponse answer = answers.get(path);
                // An unregistered path gets a 404 with a JSON error body, so a call the test did
                // not expect reaches the app as a server error.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        // Started here, before any test calls url(), which needs the server's port.
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        // Clears the spinner property that the feedback test sets, so later tests in the same JVM
        // get the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        JobTestSupport.shutdown(server);
    }

    /**
     * A parent's help request: Send stays off while the message is empty, and the typed text is
     * what goes to the backend; the screen closes once it is sent, and on Cancel, leaving the app open.
     */
    @Test
    public void contactSendsTheTypedRequestAndSendWaitsForText() throws Exception {
        // Registered before start(), so the answer is in place when Send is tapped.
        answer("/rest/contactus/submit", "{\"successful\":true}");
        // No enabled features and no permission keys.
        GomoMainActivity activity = start("[]", "[]");

        // Drives the menu item directly through onItemClicked, without touching the drawer.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.CONTACT));
        settle();
        HelpRequestFragment contact = (HelpRequestFragment) shown(activity);
        View page = contact.getView();
        View send = page.findViewById(R.id.btnSendEmail);
        EditText message = page.findViewById(R.id.txtMessage);
        assertFalse("Send off while the message is empty", send.isEnabled());
        message.setText("Please call me about the recital");
        assertTrue(send.isEnabled());
        // Clearing the text again shows that Send follows the field in both directions, not just
        // the first time text is typed.
        message.setText("");
        assertFalse(send.isEnabled());
        message.setText("Please call me about the recital");
        StartTest.save(activity.getWindow().getDecorView(), "contact");

        send.performClick();
        settle();
        // request() returns the last logged call to the path; its body is parsed as JSON.
        JSONObject body = new JSONObject(request("/rest/contactus/submit").getBody().readUtf8());
        assertEquals("Please call me about the recital", body.getString("message"));
        assertEquals("pat@studio.example", body.getString("email"));
        assertEquals("Pat Parent", body.getString("name"));
        assertEquals("Request Sent!", ShadowToast.getTextOfLatestToast());
        // Sent, the screen closes onto the app's start screen; Cancel does the same.
        assertFalse("the app stays open after Send", activity.isFinishing());
        assertFalse(shown(activity) instanceof HelpRequestFragment);
        // Opens the screen a second time to check Cancel.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.CONTACT));
        settle();
        shown(activity).getView().findViewById(R.id.btnCancelEmail).performClick();
        settle();
        assertFalse("the app stays open after Cancel", activity.isFinishing());
        assertFalse(shown(activity) instanceof HelpRequestFragment);
    }

    /**
     * Feedback: the location last prompted for is picked, "not so great" rates it, and the typed
     * feedback is sent for the review the backend made; Send stays off while the text is empty.
     */
    @Test
    public void feedbackRatesTheLocationThenSendsTheTypedFeedback() throws Exception {
        answer("/api/businessReviewService/isBusinessReviewEnabled", "true");
        answer("/api/businessReviewService/isPromptingForFeedback", "false");
        // Two locations, ids 4 and 9; the last prompting item below names 9 (Riverside).
        answer("/api/businessReviewService/getAssociatedContacts", "[{\"id\":4,\"locationName\":\"Downtown\",\"address\":\"1 Main St\",\"city\":\"Springfield\"},"
                + "{\"id\":9,\"locationName\":\"Riverside\",\"address\":\"8 River Rd\",\"city\":\"Springfield\"}]");
        answer("/api/businessReviewService/getLastPromptingItem", "{\"contactId\":9}");
        // Review id 55 in this answer is the reviewId that sendFeedback must carry later.
        answer("/api/businessReviewService/makeSatisfiedReview", "{\"id\":55,\"contactId\":9}");
        // sendFeedback gets a 200 with no body.
        answers.put("/api/businessReviewService/sendFeedback", new MockResponse().setResponseCode(200));
        // The spinner reports a selection as Android does, once it changes, not on every call.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Feature key "bpi" and a news permission key, taken as they stand.
        GomoMainActivity activity = start("[\"bpi\"]", "[\"OrgTool_News_ManageAll\"]");

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.FEEDBACK));
        settle();
        View page = ((FeedbacksFragment) shown(activity)).getView();
        // Riverside among the page's texts is the location with contactId 9, from
        // getLastPromptingItem.
        assertTrue(texts(page, new ArrayList<>()).contains("Riverside"));
        StartTest.save(activity.getWindow().getDecorView(), "feedback");

        page.findViewById(R.id.btnNotSoGreat).performClick();
        settle();
        // The body must be exactly contactInfoId 9, the prompted location.
        assertEquals("{\"contactInfoId\":9}", request("/api/businessReviewService/makeSatisfiedReview").getBody().readUtf8());
        // getLatestDialog returns the most recently shown dialog, here the feedback form.
        Dialog form = ShadowDialog.getLatestDialog();
        View sendFeedback = form.findViewById(R.id.btnSendFeedback);
        assertFalse("Send off while the feedback is empty", sendFeedback.isEnabled());
        // The form asks what went wrong, and its field says what to write.
        TextView prompt = (TextView) JobTestSupport.find(form.getWindow().getDecorView(), activity.getString(R.string.feedback_not_so_great_prompt));
        assertNotNull("the form's prompt", prompt);
        JobTestSupport.assertReads(prompt);
        assertEquals("What could we do better?", String.valueOf(((EditText) form.findViewById(R.id.txtMessage)).getHint()));
        ((EditText) form.findViewById(R.id.txtMessage)).setText("The music was too loud");
        assertTrue(sendFeedback.isEnabled());
        StartTest.save(form.getWindow().getDecorView(), "feedback-form");
        sendFeedback.performClick();
        settle();

        JSONObject body = new JSONObject(request("/api/businessReviewService/sendFeedback").getBody().readUtf8());
        // 55 is the id that the makeSatisfiedReview answer returned.
        assertEquals(55, body.getLong("reviewId"));
        assertEquals("The music was too loud", body.getString("content"));
        // dialogTexts() reads the latest dialog, the thank-you notice shown after sending.
        assertTrue(dialogTexts().contains("Thank you for your feedback!"));
    }

    /**
     * Debug, switched on from the login screen: it shows the team role and the server region; a
     * value it does not know is not taken.
     */
    @Test
    public void debugShowsRoleAndServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) login.findViewById(com.elrafen.R.id.txtEmail)).setText("@debugon");
        login.findViewById(com.elrafen.R.id.btnLogIn).performClick();
        // Moves the main looper's clock on by one second, so the work the login click posted can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("Debug Mode is ON", ShadowToast.getTextOfLatestToast());
        GomoMainActivity activity = start("[]", "[\"OrgTool_News_ManageAll\"]");

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.DEBUG));
        settle();
        View page = ((DebugFragment) shown(activity)).getView();
        // "North America" and url() are the name and URL of the ServerLocator that start() saved.
        assertEquals("North America - URL:" + url(), ((TextView) page.findViewById(R.id.lblServer)).getText().toString());
        // ADMIN is the role in the login result's authorization.
        assertEquals("ADMIN", ((TextView) page.findViewById(R.id.lblFirebaseAdminLevel)).getText().toString());
        assertTrue(page.findViewById(R.id.lblServer).isShown() && page.findViewById(R.id.lblFirebaseAdminLevel).isShown());
        StartTest.save(activity.getWindow().getDecorView(), "debug");

        EditText value = page.findViewById(R.id.etValue);
        value.setText("unknown-setting");
        page.findViewById(R.id.btnSave).performClick();
        // The unknown value stays in the field after Save.
        assertEquals("unknown-setting", value.getText().toString());
    }

    /**
     * Teacher store: the item comes once the store link has loaded and the menu is built again
     * (here by the costume check that answers later); cancel leaves the app, proceed opens the
     * store link in the browser.
     */
    @Test
    public void teacherStoreConfirmsThenOpensTheStoreLink() throws Exception {
        // Store link returned for the requisite-data call whose body is checked below.
        answer("/api/discountDanceService/getRequisiteData", "{\"liveStoreLink\":\"https://store.example/studio\"}");
        // Held back by 1500 ms, so the costume check answers after the store link has loaded and
        // rebuilds the menu later.
        answers.put("/api/costumeManagementService/isParentsSizingToolEnabled",
                json(200, "false").setBodyDelay(1500, TimeUnit.MILLISECONDS));
        GomoMainActivity activity = start("[\"discountdance\",\"costume-management\"]", "[\"OrgTool_News_ManageAll\"]");
        // As on a fresh install: the user has never confirmed leaving for the store (an earlier test may have).
        com.vn.daltenor.commons.Pref.getInstance().set("TEACHER_STORE_POPUP", 0L);
        // Polls the looper for up to ten seconds until the rebuilt menu holds the teacher store
        // item.
        idleUntil(() -> hasMenuItem(activity, Constants.MENU_ITEMS.TEACHER_STORE));
        assertEquals("{\"action\":\"VIEW_LIVE_STORE\",\"params\":{}}",
                request("/api/discountDanceService/getRequisiteData").getBody().readUtf8());
        ActionMenuItem store = menuItem(activity, Constants.MENU_ITEMS.TEACHER_STORE);

        activity.onItemClicked(store);
        settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        StartTest.save(confirm.getWindow().getDecorView(), "teacher-store");
        // android.R.id.button2 is the negative button of an AlertDialog, here cancel.
        confirm.findViewById(android.R.id.button2).performClick();
        settle();
        assertNull("cancel opens nothing", shadowOf(activity).getNextStartedActivity());

        activity.onItemClicked(store);
        settle();
        // android.R.id.button1 is the positive button, here proceed.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        settle();
        // The next activity the main activity started, expected to be a VIEW intent for the store
        // link.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/studio", browser.getDataString());
    }

    /** Signs in to the studio as sign-in leaves it (the given features and permissions) and starts the main activity. */
    private GomoMainActivity start(String features, String permissions) throws Exception {
        // The saved region points at the mock server, so region-level calls reach it too.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        String team = String.format(TEAM, url());
        // Answers for the calls that the team switch and the main screen make; any test-specific
        // answers are registered before start().
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", features);
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // Login result as parsed JSON: token "tok-1", account 11, team 7, role ADMIN, and the
        // studio team.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("pat@studio.example", "secret");
        user.getTeamsLoginResultList().add(login);
        CacheDataManager.setCurrentUser(user);
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Pat\",\"lastName\":\"Parent\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Pat\",\"lastName\":\"Parent\",\"permissionKeys\":" + permissions + "}}", Account.class);
        user.setAccount(account);
        // The account detail carrying the permission keys is cached before the permission handlers
        // are set up and the cache is cleared for the new team.
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume with the captured intent.
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /**
     * True once the menu adapter holds an item of the type; it returns false until then, which
     * lets idleUntil poll it.
     */
    private static boolean hasMenuItem(GomoMainActivity activity, Constants.MENU_ITEMS type) {
        BaseActionMenuAdapter menu = (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
        for (ActionMenuItem item : menu.getMenuItems()) {
            if (item.getType() == type) return true;
        }
        return false;
    }

    /**
     * Same scan as hasMenuItem, but it fails the test with the type's name when the item is
     * missing.
     */
    private static ActionMenuItem menuItem(GomoMainActivity activity, Constants.MENU_ITEMS type) {
        BaseActionMenuAdapter menu = (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
        for (ActionMenuItem item : menu.getMenuItems()) {
            if (item.getType() == type) return item;
        }
        throw new AssertionError(type + " not in the menu");
    }

    private String url() {
        // Drops a trailing "/", so paths such as "/rest/..." can be appended without a double
        // slash.
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /** The last request to the path. */
    private RecordedRequest request(String path) {
        RecordedRequest found = null;
        synchronized (received) {
            for (RecordedRequest request : received) {
                // Each match overwrites found, so the last call to the path wins; no call at all
                // fails the assertion below.
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) found = request;
            }
        }
        assertNotNull(path + " called", found);
        return found;
    }

    private static Fragment shown(GomoMainActivity activity) {
        // The fragment currently in fragment_container; the test fails if none is there.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        return texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    /** Runs the main looper until the condition holds (at most ten seconds). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time; each round idles the main looper, then sleeps 25 ms so
        // background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checked once more after the loop, so a timeout fails with this message.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets the app's worker threads call the backend and their UI parts run. */
    private void settle() throws InterruptedException {
        // quiet counts consecutive rounds with no new server request; seen starts at -1, so the
        // first round always resets quiet to 0.
        int quiet = 0;
        int seen = -1;
        // At most 160 rounds of 25 ms (about four seconds); it stops early after 8 quiet rounds,
        // roughly 200 ms with no new request.
        for (int i = 0; i < 160 && quiet < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            int count = server.getRequestCount();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
        // One more idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
