package com.elrafen.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.meet.declares.MeetEntriesDeclareFragment;
import com.elrafen.meet.detail.MeetEntriesMeetDetailFragment;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.utilities.CommonHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Meet entries from the drawer of a signed-in parent: the upcoming meets the backend lists, a meet's
 * detail, and its sign-up (declare) screen asking the backend for the family's swimmers in the meet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetEventsFragmentTest {

    private static final String SWIMMERS = "/rest/ondeck/meet/81/swimmers";

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final LinkedBlockingQueue<RecordedRequest> swimmerRequests = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                if (path.equals(SWIMMERS)) swimmerRequests.add(request);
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
    public void parentOpensAMeetAndItsSignUpAsksForTheSwimmers() throws Exception {
        answer("/rest/ondeck/meet/categories/7", "[{\"id\":1,\"name\":\"Championship\"}]");
        answer("/rest/ondeck/meet/upcoming", "[{\"id\":81,\"eventTitle\":\"Winter Champs\",\"location\":\"City Pool\","
                + "\"startDateTime\":\"2030-02-10T08:00:00.000Z\",\"endDateTime\":\"2030-02-11T18:00:00.000Z\","
                + "\"categoryId\":1,\"categoryName\":\"Championship\",\"categoryIds\":[1],\"hasMeetEntries\":true,\"registrationDeadline\":\"2030-02-01T23:59:00.000Z\",\"fees\":{\"meetCost\":\"25\"},\"courseOrder\":\"SCY\"}]");
        answer("/rest/ondeck/meet/description", "[{\"id\":81,\"description\":\"\"}]");
        answer("/rest/ondeck/meet/81/eventtypes", "[]");
        answer("/api/amaService/getAccountById", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}");
        answer("/api/amaService/getMembersByAccountId", "[{\"id\":21,\"first_name\":\"Robin\",\"last_name\":\"Member\","
                + "\"member_status_id\":20,\"roster_group_id\":5}]");
        answer(SWIMMERS, "[]");
        SwimmingMotionMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.MEETS_ENTRIES));
        settle();
        assertSame(MeetEventsFragment.class, shown(activity).getClass());
        // The placeholder list layout leaves the meet list no height, so the row is taken from the list's own adapter.
        ExpandableListView meets = find(shown(activity).getView(), ExpandableListView.class);
        assertEquals(1, meets.getExpandableListAdapter().getGroupCount());
        assertEquals(1, meets.getExpandableListAdapter().getChildrenCount(0));
        View meetRow = meets.getExpandableListAdapter().getChildView(0, 0, true, null, meets);
        assertEquals("Winter Champs", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        assertEquals("City Pool", ((TextView) meetRow.findViewById(com.elrafen.core.R.id.txtLocation)).getText().toString());

        meetRow.performClick();
        settle();
        assertSame(MeetEntriesMeetDetailFragment.class, shown(activity).getClass());
        List<String> detail = texts(shown(activity).getView());
        assertTrue(detail.toString(), detail.contains("Winter Champs"));
        assertTrue(detail.toString(), detail.contains("City Pool"));
        assertTrue(detail.toString(), detail.contains("SCY"));
        assertTrue(detail.toString(), detail.contains("$25"));

        View declare = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnDeclare);
        assertTrue("declare offered", declare.isShown());
        declare.performClick();
        settle();
        assertSame(MeetEntriesDeclareFragment.class, shown(activity).getClass());

        RecordedRequest swimmers = null;
        for (int i = 0; i < 100 && swimmers == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            swimmers = swimmerRequests.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull("swimmers of the meet requested", swimmers);
        assertEquals("POST", swimmers.getMethod());
        assertEquals("token-1", swimmers.getHeader("X-Auth-Token"));
        String body = swimmers.getBody().readUtf8();
        JSONObject param = new JSONObject(body);
        assertEquals(body, 81, param.getInt("meetId"));
        assertEquals(body, 5, param.getJSONArray("rosterIds").getInt(0));
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":[]}}", Account.class));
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

    private static ActionMenuItem menuItem(SwimmingMotionMainActivity activity, Constants.MENU_ITEMS type) {
        ListAdapter menu = ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter();
        for (int i = 0; i < menu.getCount(); i++) {
            ActionMenuItem item = (ActionMenuItem) menu.getItem(i);
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) {
                if (child.getType() == type) return child;
            }
        }
        throw new AssertionError(type + " not in the menu");
    }

    private static Fragment shown(SwimmingMotionMainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Runs the UI, including the short delays of ripple clicks, until the backend has been quiet a while. */
    private void settle() throws InterruptedException {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 120 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            int count = server.getRequestCount();
            quiet = count == seen ? quiet + 1 : 0;
            seen = count;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
