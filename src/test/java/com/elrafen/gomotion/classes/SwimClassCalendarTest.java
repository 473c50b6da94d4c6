/*
 * Checks, under Robolectric and against a MockWebServer, that for a swim team with on-demand
 * practice turned on, a coach's Attendance item shows SwimmingGomoClassCalendarFragment, and that
 * its on-demand button opens OnDemandPracticeEditorActivity with its editor dialog. startBackend
 * routes each request by its path, with the query removed, to a canned response in answers and
 * records it in received. It also loads SandboxDrawables and turns on real spinner selection,
 * which stopBackend clears. logInAndStart caches a coach holding the KEYS permissions, switches to
 * the team and builds SwimmingMotionMainActivity. The test answers features, groups, calendar and
 * module data first, then walks from the menu to the calendar, the editor, its folded basic info
 * and Cancel, calling settle after each step.
 */
package com.elrafen.gomotion.classes;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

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
import com.elrafen.sportsmotion.SandboxDrawables;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimmotion.ui.attendance.takeattendance.OnDemandPracticeEditorActivity;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
 * The class calendar of a swimming team that takes on-demand practices: for a coach who takes
 * attendance, the Attendance menu item shows SwimmingGomoClassCalendarFragment (the swim teams'
 * practice calendar), whose on-demand button opens
 * OnDemandPracticeEditorActivity with the practice editor (pool courses from the team's module
 * data).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class SwimClassCalendarTest {

    /**
     * Two quoted, comma-separated JSON strings that logInAndStart places inside the account's
     * permissionKeys array, covering attendance updates and practice create/edit/delete.
     */
    private static final String KEYS = "\"Practice_Practice_UpdateAttendanceAll\",\"Practice_Practice_CreateEditDeleteAll\"";

    private MockWebServer server;
    private String url;
    /**
     * Keyed by request path without its query, and written by the test while the server's threads
     * read it, hence the concurrent map.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Filled from the server's threads and read by request() on the test thread.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A request with query parameters still matches the answer stored under its bare
                // path.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.add(request);
                MockResponse answer = answers.get(path);
                // Paths with no answer get a 404 whose JSON body has a code and a reason.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in "/", which is trimmed so url + "/api/..." has no double slash.
        url = server.url("").toString().replaceAll("/$", "");
        SandboxDrawables.load();
        // Robolectric's own Spinner.setSelection calls the selection listener at once, before the
        // spinner has laid out its selected view; the course spinner's listener reads that view
        // (android.R.id.text1), as a device gives it after layout. The real selection does that.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
        // The system property lasts for the whole JVM, so it is cleared to keep the real spinner
        // selection from reaching other test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * The coach opens Attendance and taps the on-demand button: OnDemandPracticeEditorActivity shows
     * the practice editor (which sets up its course spinner from the team's pool courses) asking
     * for the location and group; Cancel leaves it.
     */
    @Test
    public void onDemandButtonOpensThePracticeEditorAndGoesOnToAttendance() throws Exception {
        // Both practices and class features are enabled for the team.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\",\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"myPracticeInstances\":[]}");
        // Module data with one workout type and three pool courses, each with an id, a short name
        // and a code, from which the editor fills its course spinner.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],"
                + "\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],"
                + "\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{\"workoutType\":[{\"id\":1,\"name\":\"Practice\"}],"
                + "\"course\":[{\"id\":1,\"name\":\"Y\",\"code\":\"SCY\"},{\"id\":2,\"name\":\"S\",\"code\":\"SCM\"},{\"id\":4,\"name\":\"L\",\"code\":\"LCM\"}]}}");
        SwimmingMotionMainActivity activity = logInAndStart(KEYS);

        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.ATTENDANCE));
        settle();
        // The fragment container holds the attendance screen, and the calendar sits in that
        // screen's child fragment manager under the tag TakeAttendance.
        Fragment attendances = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        Fragment shown = attendances.getChildFragmentManager().findFragmentByTag("TakeAttendance");
        assertNotNull(shown);
        // assertSame on the class demands exactly the swim calendar fragment and rejects any
        // subclass.
        assertSame(SwimmingGomoClassCalendarFragment.class, shown.getClass());
        StartTest.save(activity.getWindow().getDecorView(), "swim-class-calendar");
        View onDemand = shown.getView().findViewById(com.elrafen.core.R.id.btnOnDemand);
        assertTrue("the on-demand button is shown", onDemand.isShown());
        // The button must have been laid out at least 200 by 40 pixels; the message reports the
        // measured size when it falls short.
        assertTrue("the on-demand button is " + onDemand.getWidth() + "x" + onDemand.getHeight(), onDemand.getWidth() >= 200 && onDemand.getHeight() >= 40);

        onDemand.performClick();
        settle();
        // Robolectric only records the start, so the editor activity is built from the recorded
        // intent below.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnDemandPracticeEditorActivity.class.getName(), open.getComponent().getClassName());
        OnDemandPracticeEditorActivity editorActivity = Robolectric.buildActivity(OnDemandPracticeEditorActivity.class, open).setup().get();
        settle();
        // The editor appears as a dialog shown by the activity, so the latest dialog is the one
        // checked.
        Dialog editor = ShadowDialog.getLatestDialog();
        assertNotNull("the practice editor is shown", editor);
        assertTrue(editor.isShowing());
        StartTest.save(editor.getWindow().getDecorView(), "on-demand-editor");
        List<String> said = texts(editor.getWindow().getDecorView(), new ArrayList<>());
        // The title is read through the activity's string resource, so the check follows whatever
        // that resource holds.
        assertTrue(said.toString(), said.contains(editorActivity.getString(com.elrafen.core.R.string.label_on_demand_create_practice_title))
                && said.contains("Select a Location") && said.contains("Select a Group"));
        View title = editor.findViewById(com.elrafen.core.R.id.titleEditView);
        // The title field stays hidden until basicInfoHeader is clicked.
        assertFalse("the basic info starts folded", title.isShown());
        editor.findViewById(com.elrafen.core.R.id.basicInfoHeader).performClick();
        settle();
        assertTrue("the header unfolds the basic info", title.isShown());
        StartTest.save(editor.getWindow().getDecorView(), "on-demand-editor-details");

        ((AlertDialog) editor).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel is the dialog's negative button; settling lets its handler finish the activity
        // before the check.
        settle();
        assertTrue("Cancel leaves the on-demand editor", editorActivity.isFinishing());
    }

    /**
     * Returns the first recorded request whose path, without its query, equals the given one, and
     * fails the test if there is none.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    /** The shown view whose text is the given one. */
    private static View view(View view, String text) {
        // Depth-first, the first shown TextView whose text equals the given one wins;
        // contentEquals also matches styled text.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A SWIM team whose serverUrl is the mock, with on-demand practice switched on in its profile;
     * the login authorizes the account as COACH.
     */
    private SwimmingMotionMainActivity logInAndStart(String permissionKeys) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"mainSetEnabled\":true}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":true}");
        answer("/rest/ondeck/team/7/profile", team);

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        // The user and the account detail carrying the permission keys are cached before
        // permissions are initialised and the team's data is prepared.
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

    private static List<ActionMenuItem> menu(SwimmingMotionMainActivity activity) {
        // Copies the adapter's items one by one by position, so the list holds whatever the
        // adapter shows at top level.
        ListAdapter menu = ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter();
        List<ActionMenuItem> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) items.add((ActionMenuItem) menu.getItem(i));
        return items;
    }

    /**
     * Searches depth-first through children to any depth and returns null when the type is nowhere
     * in the menu.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            ActionMenuItem child = find(item.getChildren(), type);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * A 200 JSON answer; a later call for the same path replaces it.
     */
    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /**
     * Called after every step that sends requests or posts UI work, so assertions see the finished
     * state.
     */
    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
