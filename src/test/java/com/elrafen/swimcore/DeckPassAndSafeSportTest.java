/*
 * Robolectric tests of the SafeSport menu link and the coach's YMCA deck pass, run against a
 * MockWebServer that stands in for the backend. Each test registers canned JSON answers by request
 * path, then calls logInAndStart to build the signed-in coach state and launch the main activity.
 * It then taps menu items and checks dialogs, started intents and view texts. The dispatcher
 * records the last request for each path, so tests can check which endpoints the screens called.
 * Answers must be registered before the call that fetches them, and settle() runs after each
 * action so its work has finished before the asserts.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.assertHeaderWithHamburger;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;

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
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ymca.YMCADeckPassFragment;
import com.vn.daltenor.commons.Pref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The SafeSport link (asked to confirm, then the browser on the team's link) and
 * the coach's YMCA deck pass (coach, association, status and the date the pass is valid until,
 * worked out from the credentials the backend sent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeckPassAndSafeSportTest {

    /**
     * Returned by the getSafeSportUrl answer; the browser intent must carry exactly this string.
     */
    private static final String SAFE_SPORT_URL = "https://safesport.example/swimclub";

    private MockWebServer server;
    private String url;
    /**
     * Maps a path without its query string to the response for it; concurrent because the server's
     * dispatch thread reads it while the test thread writes.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds the last request seen per path; a second request to the same path replaces the first.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query so lookups match on the path alone, e.g. "/api/x?team=7" is
                // looked up as "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Any path without a registered answer gets a 404 JSON error body.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in "/"; trimming it gives a base with no trailing slash for the
        // locator and team JSON.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void safeSportLinkOpensTheTeamsPageOnceConfirmed() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        // As on a fresh install: the user has never confirmed leaving for SafeSport.
        Pref.getInstance().set(PersistenceManager.KEY_ONE_TRUST_NAVIGATING_SAFE_SPORT_CONFIRMATION, 0L);
        Fragment before = shown(activity);
        ActionMenuItem safeSport = menuItem(activity, Constants.MENU_ITEMS.USAS_SAFE_SPORT);

        // Cancelled: the browser stays shut, and the next tap asks again.
        activity.onItemClicked(safeSport);
        // Lets the tap's work run so the confirmation dialog is showing before it is read.
        settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        StartTest.save(confirm.getWindow().getDecorView(), "safe-sport-confirm");
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // Cancelling starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onItemClicked(safeSport);
        settle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // A different dialog instance that is showing proves the cancel stored no confirmation.
        assertTrue(again != confirm && again.isShowing());
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SAFE_SPORT_URL, browser.getDataString());
        // Opening the browser leaves the same fragment on screen.
        assertSame(before, shown(activity));

        // Once confirmed, the link opens straight away.
        activity.onItemClicked(safeSport);
        settle();
        // The latest dialog is still the one confirmed before, so this tap showed no new dialog.
        assertSame(again, ShadowDialog.getLatestDialog());
        assertEquals(SAFE_SPORT_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void deckPassShowsTheCoachValidUntilTheEarliestCredential() throws Exception {
        // The backend's format; the pass shows dates as M/d/yyyy, without leading zeros.
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MONTH, 6);
        Calendar lastSpring = Calendar.getInstance();
        // Four months back plus the one-year term gives about eight months ahead, so CPR and child
        // protection stay valid and end after the lifeguard date. The earliest date is then
        // tomorrow.
        lastSpring.add(Calendar.MONTH, -4);
        // The lifeguard certificate runs out tomorrow; CPR and child protection count a year from
        // their date; the principles course has the backend's no-date value (1930).
        answer("/api/commonService/getYMCACoach", "{\"fullName\":\"Pat Lee\",\"ymcaName\":{\"value\":\"Downtown YMCA\"},\"clubNumber\":{\"value\":\"0423\"},"
                + "\"approvalStatus\":{\"value\":1},"
                + "\"lifeguardExpiration\":{\"value\":\"" + day.format(tomorrow.getTime()) + "\"},"
                + "\"onlineSafetyTrainingExpiration\":{\"value\":\"" + day.format(later.getTime()) + "\"},"
                + "\"firstAidExpiration\":{\"value\":\"" + day.format(later.getTime()) + "\"},"
                + "\"cprExpiration\":{\"value\":\"" + day.format(lastSpring.getTime()) + "\"},"
                + "\"childProtectionExpiration\":{\"value\":\"" + day.format(lastSpring.getTime()) + "\"},"
                + "\"principlesExpiration\":{\"value\":\"01/01/1930\"},"
                + "\"lifeguardFileIDVerified\":{\"value\":true},\"onlineSafetyTrainingFileIDVerified\":{\"value\":true},\"firstAidFileIDVerified\":{\"value\":true},"
                + "\"cprFileIDVerified\":{\"value\":true},\"childProtectionFileIDVerified\":{\"value\":true},\"principlesFileIDVerified\":{\"value\":true}}");
        // Started after the coach answer is registered, so the deck pass fetch finds it.
        SwimmingMotionMainActivity activity = logInAndStart();

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.YMCA);
        settle();
        assertSame(YMCADeckPassFragment.class, shown(activity).getClass());
        // Shows that opening the deck pass fetched the coach from the backend.
        assertNotNull(received.get("/api/commonService/getYMCACoach"));
        View pass = shown(activity).getView();
        StartTest.save(activity.getWindow().getDecorView(), "deck-pass");
        assertHeaderWithHamburger(activity, activity.getString(R.string.title_menu_ymca_deck_pass));
        assertTrue(pass.findViewById(R.id.ltRegisteredTeam).isShown());
        assertEquals("Pat Lee", text(pass, R.id.lblName));
        assertEquals("Downtown YMCA", text(pass, R.id.lblTeamName));
        // The club number is shown after the "Association #: " prefix.
        assertEquals("Association #: 0423", text(pass, R.id.lblAssociationNumber));
        // approvalStatus 1 is shown as "Approved".
        assertEquals("Approved", text(pass, R.id.lblStatus));
        // Valid until tomorrow, the earliest of the dated credentials, in M/d/yyyy.
        assertEquals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(tomorrow.getTime()), text(pass, R.id.lblValidUntilValue));
        // With one day left, the warning counts it in days.
        assertEquals("Expires in 1 day!", text(pass, R.id.lblExpiredWarning));
        // Cloned so that lastSpring is not changed.
        Calendar cprUntil = (Calendar) lastSpring.clone();
        cprUntil.add(Calendar.YEAR, 1);
        // The CPR date shown is one year after the date the backend sent.
        assertEquals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(cprUntil.getTime()), text(pass, R.id.lblCPRExpiredDate));
        // The missing principles date shows as a dash, without its icon, and does not void the pass.
        assertEquals("---", text(pass, R.id.lblPrincipleExpiredDate));
        // INVISIBLE, not GONE, so the icon's space stays in the row.
        assertEquals(View.INVISIBLE, pass.findViewById(R.id.icnPrinciplesExpiredDate).getVisibility());
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has the id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Adds a node before its children (depth-first preorder), fills out in place and returns
        // it.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves for the coach of a YMCA swimming team, then starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // Points the saved server locator at the mock server, so the app's requests reach the
        // canned answers.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // YMCA true with coach 21. The same JSON is used in the login result and in the team
        // profile answer, so both agree.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":true,\"currentCoachIds\":[21],\"currentCoachID\":21}";
        // The enabled features and SafeSport answers must be in place before sign-in state is
        // prepared and the activity starts.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"safesport\",\"coaches\"]");
        answer("/api/usasSafeSportService/isSafeSportEnabledForMyTeam", "true");
        answer("/api/usasSafeSportService/getSafeSportUrl", "\"" + SAFE_SPORT_URL + "\"");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // Parsed with the app's own Gson, as a COACH of team 7 with the one team above.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[]}}", Account.class));
        // The current user and account detail are cached before the permission handlers are set
        // up. The empty permissionKeys give this coach no extra keys.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // Cached data is cleared first, then prepared for the new team from the login.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Waits for the work prepareDataForNewTeam started.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // The team switch starts the main activity; its intent is taken from the application's
        // shadow.
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume with the team switch's
        // intent.
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Registers a 200 JSON answer; a later call for the same path replaces it.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Hands over to JobTestSupport with this server, after an action, before the asserts.
        JobTestSupport.settle(server);
    }
}
