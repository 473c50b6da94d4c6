/*
 * Runs the My Classes screen under Robolectric against a local MockWebServer that answers the
 * app's requests by path. The test puts answers for the members, the classes and the class detail,
 * signs in through logInAndStart, and opens the MY_CLASS menu item. It then checks the listed
 * class, the collapse toggle, the layout of the counts and the detail dialog, and reads the
 * requests kept in received. A path that has no answer gets a 404 from the dispatcher, so every
 * answer is put before the screen asks for it.
 */
package com.elrafen.gomotion.classes;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.left;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.classes.myclass.MyClassDetailFragment;
import com.elrafen.gomotion.classes.myclass.MyClassesFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My classes (MY_CLASS) of a GoMotion studio: a parent opens the menu item, MyClassesFragment
 * lists the account's members with the classes the backend sends for each; a tap on a class opens
 * its detail with the members who take it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone of the picture's size (1080x1920 px), so the picture shows what the phone lays out.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyClassesTest {

    /**
     * A new server is started for each test in startBackend and shut down in stopBackend.
     */
    private MockWebServer server;
    private String url;
    /**
     * Concurrent because the server's dispatcher reads it on its own threads while the test thread
     * puts answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in order of arrival, including those answered with 404.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query, so "/api/x?a=1" is matched as "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.add(request);
                MockResponse answer = answers.get(path);
                // A path with no answer gets a 404 with a JSON reason.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Removes the trailing "/" of the root url before it is handed to the server locator and
        // the team JSON.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /**
     * A parent opens My Classes: the account's member is listed with the class the backend sends
     * for the Active tab; a tap on the class opens MyClassDetailFragment with the class, its
     * instructor and the member's attendance.
     */
    @Test
    public void myClassesListsTheClassesOfEachMemberAndOpensOne() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        // Here the members come from getMembersByAccountId, because the account built in
        // logInAndStart has no memberList; member 51 is the key of the classes answer.
        answer("/api/amaService/getMembersByAccountId", "[{\"id\":51,\"accountId\":11,\"first_name\":\"Mia\",\"last_name\":\"Moss\"}]");
        answer("/api/classAmaService/isInstructorEmailSendable", "true");
        // The class answer holds attendance 2 of 4 and no skill fields; the list is expected to
        // show "2 OF 4" and "0 OF 0".
        answer("/api/classAmaService/getAccountClasses", "{\"51\":[{\"memberId\":51,\"accountId\":11,\"classId\":21,\"slotId\":31,"
                + "\"title\":\"Ballet Basics\",\"slotName\":\"Mon 5:00 PM\",\"programName\":\"Ballet\",\"locationName\":\"Studio A\","
                + "\"classLength\":60,\"instructorNames\":[\"Ivy Instructor\"],\"instructorIds\":[71],\"attendance\":2,\"totalAttendance\":4}]}");
        answer("/api/classAdminService/getClassDetailById", "{\"id\":21,\"title\":\"Ballet Basics\"}");
        GomoMainActivity activity = logInAndStart("");

        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.MY_CLASS));
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof MyClassesFragment);
        // The row joins the class title and slot name with " | ".
        View row = shownText(shown, "Ballet Basics | Mon 5:00 PM");
        assertNotNull("the class of the backend is listed", row);
        assertTrue(texts(shown.getView(), new ArrayList<>()).contains("Moss, Mia"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "my-classes");
        // The mail button beside the instructor shows its word and says it.
        android.widget.ImageView mail = shown.getView().findViewById(com.elrafen.core.R.id.btnSendMail);
        // Besides being visible, the button must have a drawable and a laid-out width.
        assertTrue("mail shown", mail.isShown() && mail.getDrawable() != null && mail.getWidth() > 0);
        assertEquals("Email", String.valueOf(mail.getContentDescription()));
        // Collapse all shows its word while the classes are open; a tap hides them and offers Expand
        // all, a second tap shows them again.
        android.widget.ImageView collapse = shown.getView().findViewById(com.elrafen.core.R.id.btnCollapse);
        assertTrue("collapse all shown", collapse.isShown() && collapse.getDrawable().getCurrent().getIntrinsicWidth() > 0 && collapse.getWidth() > 0);
        // The selected state stands for the Collapse all offer, and it flips with each tap.
        assertTrue("it offers Collapse all", collapse.isSelected());
        collapse.performClick();
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "my-classes-collapsed");
        // view() skips views that are not shown, so the collapsed class gives null while the
        // member heading is still found.
        assertTrue("the class is hidden under its member", view(shown.getView(), "Ballet Basics | Mon 5:00 PM") == null && view(shown.getView(), "Moss, Mia") != null);
        assertTrue("it offers Expand all", !collapse.isSelected());
        collapse.performClick();
        row = shownText(shown, "Ballet Basics | Mon 5:00 PM");
        assertNotNull("the class shows again", row);
        // The class's attendance and skill counts read apart, each after its caption, with room
        // between them; the captions and the tabs read on their background.
        TextView attendance = shown.getView().findViewById(com.elrafen.core.R.id.btnAttendance);
        TextView skills = shown.getView().findViewById(com.elrafen.core.R.id.btnSkillOf);
        List<String> counts = texts((View) attendance.getParent(), new ArrayList<>());
        // Read in layout order from the parent of the attendance count: each caption followed by
        // its count.
        assertEquals(java.util.Arrays.asList("Attendance", "2 OF 4", "Skills", "0 OF 0"), counts);
        TextView skillsCaption = (TextView) view((View) skills.getParent(), "Skills");
        // The x position, in pixels, where the attendance count's first line of text ends: the
        // view's left edge, plus its left padding, plus the drawn width of the line.
        float attendanceEnd = left(attendance) + attendance.getTotalPaddingLeft() + attendance.getLayout().getLineWidth(0);
        // The distance to where the Skills caption's text starts, divided by the density to get
        // dp; at xxhdpi the density is 3, so a gap of 30 px is 10 dp.
        float gap = (left(skillsCaption) + skillsCaption.getTotalPaddingLeft() - attendanceEnd) / attendance.getResources().getDisplayMetrics().density;
        assertTrue("room between the counts: " + gap + "dp", gap >= 8);
        for (TextView text : new TextView[] {(TextView) view((View) attendance.getParent(), "Attendance"), attendance, skillsCaption, skills}) {
            JobTestSupport.assertReads(text);
        }
        ViewGroup tabs = shown.getView().findViewById(com.elrafen.core.R.id.tabs);
        // The tab captions are upper case here, unlike the bookings tabs.
        for (String tab : new String[] {"ACTIVE", "PAST"}) JobTestSupport.assertReads((TextView) view(tabs, tab));
        // The Active tab asks for the logged-in account's current classes.
        assertEquals("{\"accountId\":11,\"classStatus\":1,\"recentMonths\":0}",
                request("/api/classAmaService/getAccountClasses").getBody().readUtf8());
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The text view found is climbed up to the first ancestor that has a click listener, and
        // that row is tapped.
        row.performClick();
        settle();
        // The detail is found by its tag and opens as a dialog fragment, so its picture is taken
        // from the dialog's own window.
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("MyClassDetailFragment");
        assertTrue(String.valueOf(detail), detail instanceof MyClassDetailFragment);
        // The detail shows as a dialog in its own window.
        com.elrafen.sportsmotion.StartTest.save(((MyClassDetailFragment) detail).requireDialog().getWindow().getDecorView(), "my-class-detail");
        // "Mia Moss" is first name first in the detail, whereas the list heading shows "Moss,
        // Mia".
        List<String> detailTexts = texts(detail.getView(), new ArrayList<>());
        assertTrue(detailTexts.toString(), detailTexts.contains("Ballet Basics | Mon 5:00 PM") && detailTexts.contains("Ivy Instructor")
                && detailTexts.contains("Mia Moss") && detailTexts.contains("ATTENDANCE: 2 OF 4"));
        // The members are listed below the class header, not drawn over it.
        View title = view(detail.getView(), "Ballet Basics | Mon 5:00 PM");
        View member = view(detail.getView(), "Mia Moss");
        int[] titleAt = new int[2];
        int[] memberAt = new int[2];
        // Positions are taken in window coordinates; if the title is at y 100 with a height of 40,
        // the member's y must be at least 140.
        title.getLocationInWindow(titleAt);
        member.getLocationInWindow(memberAt);
        assertTrue(memberAt[1] + " below " + titleAt[1], memberAt[1] >= titleAt[1] + title.getHeight());
    }

    /** The shown view with the text, once the backend's answer has been worked in (a few seconds at most). */
    private View shownText(Fragment fragment, String text) throws InterruptedException {
        // Settles up to 20 times until the text is shown, then returns the view or null.
        for (int i = 0; i < 20 && view(fragment.getView(), text) == null; i++) settle();
        return view(fragment.getView(), text);
    }

    private RecordedRequest request(String path) {
        // Matches on the path without its query and returns the earliest matching request.
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given one.
     */
    private static View view(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private GomoMainActivity logInAndStart(String permissionKeys) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        // Points the app's environment at the local server.
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // One team JSON serves both the team profile answer and the login's teams list.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // A login for account 11 as PARENT of team 7, parsed with the app's Gson.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("parent@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // Unlike the bookings test, the account carries no memberList, so the members come only
        // from the getMembersByAccountId answer.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Pat\",\"lastName\":\"Parent\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        // Seeds the cached user and account detail, then the permissions and the team's data,
        // before switching to the team.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // The Intent started by the team switch is captured and used to build and set up the main
        // activity.
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private static List<ActionMenuItem> menu(GomoMainActivity activity) {
        return ((BaseActionMenuAdapter) ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter()).getMenuItems();
    }

    /**
     * Searches only the top-level items and their direct children.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) if (child.getType() == type) return child;
        }
        throw new AssertionError(type + " not in the menu");
    }

    private void answer(String path, String body) {
        // Always answers with status 200.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
