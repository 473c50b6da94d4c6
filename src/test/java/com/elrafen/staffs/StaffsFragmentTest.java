package com.elrafen.staffs;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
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
import android.widget.ImageView;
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
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Staff from the drawer of a swimming team: the staff the backend lists, by section, and a staff member's detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffsFragmentTest {

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath().replaceAll("\\?.*", ""));
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void memberListsTheStaffBySectionAndOpensOne() throws Exception {
        answer("/rest/ondeck/staffs", "["
                + "{\"id\":22,\"firstName\":\"Sam\",\"lastName\":\"Rivera\",\"fullName\":\"Sam Rivera\",\"contactType\":\"Head Coach\","
                + "\"email\":\"sam@swim.example\",\"bio\":\"Coaching since 2010.\",\"section\":\"Coaches\",\"sectionId\":1},"
                + "{\"id\":21,\"firstName\":\"Pat\",\"lastName\":\"Lee\",\"fullName\":\"Pat Lee\",\"contactType\":\"Registrar\","
                + "\"email\":\"pat@swim.example\",\"bio\":\"\",\"section\":\"Office\",\"sectionId\":3}]");
        SwimmingMotionMainActivity activity = logInAndStart();

        com.elrafen.sportsmotion.JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.STAFFS);
        settle();
        assertSame(StaffsFragment.class, shown(activity).getClass());
        // Sections follow the staff sorted by name: Pat Lee's Office, then Sam Rivera's Coaches.
        List<String> list = texts(shown(activity).getView(), new ArrayList<>());
        assertTrue(list.toString(), list.indexOf("Office") >= 0 && list.indexOf("Office") < list.indexOf("Pat Lee"));
        assertTrue(list.toString(), list.indexOf("Pat Lee") < list.indexOf("Coaches") && list.indexOf("Coaches") < list.indexOf("Sam Rivera"));
        assertTrue(list.toString(), list.contains("Head Coach"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "staffs");

        rowOf(shown(activity).getView(), "Sam Rivera").performClick();
        settle();
        assertSame(StaffDetailFragment.class, shown(activity).getClass());
        View detail = shown(activity).getView();
        List<String> shownTexts = texts(detail, new ArrayList<>());
        assertTrue(shownTexts.toString(), shownTexts.contains("Sam Rivera"));
        assertTrue(shownTexts.toString(), shownTexts.contains("Head Coach"));
        assertEquals(View.VISIBLE, detail.findViewById(com.elrafen.core.R.id.noteWebView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(com.elrafen.core.R.id.noData).getVisibility());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "staff-detail");
        // Next and previous show their images and names; Sam Rivera comes first, so Next goes to
        // Pat Lee and Previous back to Sam Rivera.
        ImageView previous = detail.findViewById(com.elrafen.core.R.id.prevButton);
        ImageView next = detail.findViewById(com.elrafen.core.R.id.nextButton);
        assertEquals("Previous", String.valueOf(previous.getContentDescription()));
        assertEquals("Next", String.valueOf(next.getContentDescription()));
        assertTrue("next offered", next.isShown() && next.isEnabled() && next.getDrawable() != null);
        next.performClick();
        settle();
        assertTrue(texts(detail, new ArrayList<>()).toString(), texts(detail, new ArrayList<>()).contains("Pat Lee"));
        assertTrue("previous offered", previous.isShown() && previous.isEnabled() && previous.getDrawable() != null);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "staff-detail-next");
        previous.performClick();
        settle();
        assertTrue(texts(detail, new ArrayList<>()).toString(), texts(detail, new ArrayList<>()).contains("Sam Rivera"));
        // The detail opened over the list shows the bar with the menu item's title and the back
        // arrow, whose tap goes back to the list.
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(com.elrafen.core.R.string.title_menu_staffs), String.valueOf(activity.getSupportActionBar().getTitle()));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle();
        assertSame(StaffsFragment.class, shown(activity).getClass());
    }

    /** The backend refusing the staff list: the member is shown its reason. */
    @Test
    public void refusedStaffListShowsTheReason() throws Exception {
        answers.put("/rest/ondeck/staffs", json(500, "{\"code\":\"500\",\"reason\":\"Staff directory unavailable\"}"));
        SwimmingMotionMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.STAFFS));
        settle();
        assertSame(StaffsFragment.class, shown(activity).getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("error shown", dialog);
        List<String> message = texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(message.toString(), message.contains("Staff directory unavailable"));
    }

    /** The row (the clickable view) that shows the given text. */
    private static View rowOf(View root, String text) {
        View view = find(root, text);
        assertNotNull(text + " shown", view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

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

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"coaches\"]");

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

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
