/*
 * Robolectric tests that drive the birthday tracker screen against a local MockWebServer. Each
 * test registers canned JSON answers by path in a shared map, signs an admin in by filling the
 * app's caches directly, starts the main activity and opens the tracker from its menu item. The
 * dispatcher also queues every birthday request, so a test can wait for the screen's fetch and
 * check its POST body. Dates of birth are built from the current clock, so the assertions do not
 * depend on the day the tests run.
 */
package com.elrafen.birthdaytracker;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;


import com.elrafen.birthdaytracker.ui.BirthdayTrackerFragment;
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
import com.elrafen.sestudio.ui.activities.GomoMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Birthday tracker from the Membership menu of a studio's admin: the members with upcoming
 * birthdays that the backend sends, of which the tracker lists those born in the current month.
 * The tracker reads today's date from the clock, so the data is built around today.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BirthdayTrackerFragmentTest {

    private static final String BIRTHDAYS = "/api/amaService/getMembersWithUpcomingBirthday";

    private MockWebServer server;
    private String url;
    /**
     * Keyed by path without its query string. A concurrent map is used because MockWebServer
     * dispatches on its own threads while the test thread writes answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Filled on the server's threads and drained by the test with a timed poll, which blocks until
     * a request arrives or the time runs out.
     */
    private final LinkedBlockingQueue<RecordedRequest> birthdayRequests = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string, so a request for the path plus "?a=1" still matches the
                // registered path.
                String path = request.getPath().replaceAll("\\?.*", "");
                if (path.equals(BIRTHDAYS)) birthdayRequests.add(request);
                MockResponse answer = answers.get(path);
                // Any unregistered path gets a 404 with a JSON body, so the app receives an error
                // response instead of a missing one.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Removes the trailing slash so that joining the base with a path that starts with "/"
        // leaves a single slash.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void adminSeesTheMembersWithBirthdaysThisMonth() throws Exception {
        Calendar today = Calendar.getInstance();
        Calendar later = Calendar.getInstance();
        // Six months on always falls in a different month of the year, whatever today is, so Ben
        // is outside the current month.
        later.add(Calendar.MONTH, 6);
        // Ava's date of birth has today's month and day, ten years earlier, which gives the "turns
        // 10 today" text. Ben's is six months from today, twelve years earlier.
        answer(BIRTHDAYS, "{\"result\":["
                + "{\"id\":31,\"firstName\":\"Ava\",\"lastName\":\"Stone\",\"dob\":\"" + born(today, 10) + "\"},"
                + "{\"id\":32,\"firstName\":\"Ben\",\"lastName\":\"Marsh\",\"dob\":\"" + born(later, 12) + "\"}]}");
        GomoMainActivity activity = openTracker();

        // Returns null if no birthday request arrives within five seconds; the next assertion
        // reports that case.
        RecordedRequest request = birthdayRequests.poll(5, TimeUnit.SECONDS);
        assertNotNull("birthdays asked for", request);
        assertEquals("POST", request.getMethod());
        // The body buffer is consumed when read, so it is read once and reused as the failure
        // message.
        String body = request.getBody().readUtf8();
        JSONObject criteria = new JSONObject(body).getJSONObject("criteria");
        // The request asks for a 30-day window of upcoming birthdays.
        assertEquals(body, 30, criteria.getInt("upcomingBirthdayRangeDays"));
        // Active members only: the active status of the team's select options.
        assertEquals(body, "[1]", criteria.getJSONArray("memberStatusIds").toString());

        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "birthdays");
        // Gathers the texts under the shown fragment's view into a fresh list.
        List<String> texts = texts(shown(activity).getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Stone, Ava"));
        assertTrue(texts.toString(), texts.contains("turns 10 today"));
        // The "Today" group header comes before Ava's row.
        assertTrue(texts.toString(), texts.indexOf("Today") < texts.indexOf("Stone, Ava"));
        // Ben's birthday is in another month: the tracker leaves him out.
        assertFalse(texts.toString(), texts.contains("Marsh, Ben"));
        // With at least one member listed, the empty text stays hidden.
        assertFalse(shown(activity).getView().findViewById(com.elrafen.core.R.id.tvEmpty).isShown());

        // The expand/collapse toggle is drawn whole, and one touch folds the groups: the member's row goes, its day stays.
        View toggle = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnToggleAll);
        toggle.requestLayout(); // laid out in the window again, after the picture's 1080-pixel pass
        settle();
        JobTestSupport.assertDrawnWhole("toggle", toggle);
        // Touches the toggle's centre, so the tap lands on the drawn button.
        JobTestSupport.touch(toggle, toggle.getWidth() / 2f, toggle.getHeight() / 2f);
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "birthdays-folded");
        texts = texts(shown(activity).getView(), new ArrayList<>());
        // Once folded, the day header remains but the member rows under it are gone.
        assertTrue(texts.toString(), texts.contains("Today") && !texts.contains("Stone, Ava"));
    }

    /** No member has a birthday in the coming days: the tracker shows its empty text instead of the list. */
    @Test
    public void noUpcomingBirthdaysShowsTheEmptyText() throws Exception {
        // An empty result array means no member has a birthday in range.
        answer(BIRTHDAYS, "{\"result\":[]}");
        GomoMainActivity activity = openTracker();

        // Confirms that the screen asked for birthdays before its empty state is checked.
        assertNotNull("birthdays asked for", birthdayRequests.poll(5, TimeUnit.SECONDS));
        View screen = shown(activity).getView();
        assertTrue(screen.findViewById(com.elrafen.core.R.id.tvEmpty).isShown());
        // The list container is GONE and takes no space, not just invisible.
        assertEquals(View.GONE, screen.findViewById(com.elrafen.core.R.id.ltContent).getVisibility());
        // With no members there is no day group, so no "Today" header.
        assertFalse(texts(screen, new ArrayList<>()).contains("Today"));
    }

    /** Birthday tracker from the Membership menu, the AMA members' data view answered. */
    private GomoMainActivity openTracker() throws Exception {
        // Answers are registered before sign-in, so any request made while the activity starts or
        // the tracker opens finds them. The member_status option with id 1 is the value the
        // birthday request is expected to send.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"ama-members\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
                + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],\"filters\":[],\"disabledColumns\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        // The AMA client module: the team's select options (member statuses).
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"member_status\":[{\"id\":1,\"name\":\"Active\"}],"
                + "\"account_status\":[],\"admin_types\":[],\"locations\":[],\"payment_method_types\":[],\"billing_group\":[],\"sub_billing_group\":[],"
                + "\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{},\"MEMBER_GROUP_FIELD_VISIBILITY\":{}}");
        GomoMainActivity activity = logInAndStart();

        // Opens the tracker the way a tap on its menu row would.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BIRTHDAY_TRACKER));
        settle();
        // assertSame on the class requires exactly this fragment type, not a subclass.
        assertSame(BirthdayTrackerFragment.class, shown(activity).getClass());
        return activity;
    }

    private static String born(Calendar birthday, int yearsAgo) {
        // Works on a clone so the caller's calendar is left unchanged.
        Calendar date = (Calendar) birthday.clone();
        date.add(Calendar.YEAR, -yearsAgo);
        // The US locale keeps the yyyy-MM-dd digits ASCII whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.getTime());
    }

    /** The state sign-in leaves for the admin of a dance studio, then the team's main activity. */
    private GomoMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        // Points the app's server at the mock server, so every backend call reaches the
        // dispatcher.
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The same team JSON serves as the team profile answer and as the login result's only
        // team.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        // Gson parses the login result as it would parse a backend reply. The role here is ADMIN.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@studio.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account carries the AMA admin-list permission key, which the handlers set up below
        // read from the cached account detail.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"AMA_AccountMember_ViewAdminList\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // The steps follow the order of sign-in: user and permissions first, then the cache is
        // cleared and the new team's data is prepared.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Lets the team's profile and feature requests reach the mock server and complete.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // onSwitchToTeam starts the main activity by intent. The shadow hands that intent back so
        // the test can build the activity from it.
        Intent main = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume.
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Every registered answer is a 200 with a JSON body.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Advances the clock while settling, so delayed work runs as well as pending requests.
        JobTestSupport.settleAdvancingClock(server);
    }
}
