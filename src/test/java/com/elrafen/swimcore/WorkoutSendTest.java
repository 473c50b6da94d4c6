/*
 * Drives the workout send flow through a Robolectric-built main activity against a MockWebServer
 * backend whose answers are chosen by request path. Each test first calls openSendDialog, which
 * stubs the workout and member lists, signs a coach in through logInAndStart and ticks a workout
 * so that Send opens the dialog. The tests then work the dialog and the members picker and read
 * what the backend received. The answers and received maps are shared between the test thread and
 * the server's dispatcher thread. Each UI step is followed by settle, so backend calls and
 * main-looper work finish before the next assertion.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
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
import android.widget.EditText;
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
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimcore.workouts.WorkoutFragment;
import com.elrafen.video.MemberPicker;
import com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment;

import org.json.JSONObject;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Sending a workout (Workouts from the drawer, My Workouts): a workout ticked, Send opens the send
 * dialog with its captions, a wide message field and a named add button, which opens the members
 * picker (it threw "wrapperView must not be null"); two members picked there and Send: the request
 * carries the workout, both members and the message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WorkoutSendTest {

    /**
     * Started fresh before each test and shut down after it. Its base URL, without the trailing
     * slash, is kept in url so that stubbed paths can be appended directly.
     */
    private MockWebServer server;
    private String url;
    /**
     * Response for each request path, filled by answer before the screen asks for it; a concurrent
     * map because the dispatcher reads it off the test thread.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Last request seen for each path, with the query string dropped. A later request to the same
     * path replaces the earlier one, so a test always reads the most recent call.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips everything from the first "?" on, so a request to
                // "/rest/mainset/swimmers?page=1" is recorded and answered as
                // "/rest/mainset/swimmers".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // A path with no stubbed answer gets a 404 with a JSON error body, so unexpected
                // calls fail inside the app rather than waiting on the server.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in "/"; stripping it gives a base to which "/rest/..." paths join
        // with a single slash.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /** Signs in, opens Workouts, ticks the workout Sprint Tuesday and taps Send: the send dialog shows. */
    private SwimmingMotionMainActivity openSendDialog() throws Exception {
        // One editable workout with id 81; the send request must later carry this id in
        // workoutIds.
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"distance\":3000,\"duration\":3600,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        // Three members with member_status_id 20, the id the module data names Active. Mia and Ona
        // have sex 0 and Noah has sex 1, which the gender filter test relies on.
        answer("/rest/mainset/swimmers", "{\"items\":[{\"id\":701,\"first_name\":\"Mia\",\"last_name\":\"Moss\",\"member_status_id\":20,\"sex\":0},"
                + "{\"id\":702,\"first_name\":\"Noah\",\"last_name\":\"Nash\",\"member_status_id\":20,\"sex\":1},"
                + "{\"id\":703,\"first_name\":\"Ona\",\"last_name\":\"Orr\",\"member_status_id\":20,\"sex\":0}]}");
        // The send endpoint just answers true; the tests only check what was posted to it.
        answer("/rest/mainset/workout/sendEmail", "true");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
        settle();
        assertSame(WorkoutFragment.class, shown(activity).getClass());
        // Runs main-looper tasks posted up to one second ahead, so the workouts screen's delayed
        // setup has finished before its rows are searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Gives the views real sizes before find and the clicks reach the rows.
        layOut(activity);

        // The workout's row is ticked; the selection bar offers Send.
        View row = find(shown(activity).getView(), "Sprint Tuesday");
        assertNotNull("the workout's row", row);
        // find returns the title's own view. The loop climbs one ancestor at a time until one
        // contains the row's tick box, which locates the row without depending on the list's
        // layout.
        View box = null;
        while (box == null && row.getParent() instanceof ViewGroup) {
            row = (View) row.getParent();
            box = row.findViewById(com.elrafen.core.R.id.workoutList_item_checkbox);
        }
        assertNotNull("the row's tick box", box);
        // Ticking the box brings up the selection bar. Settle and layOut run again so the bar's
        // Send is laid out before it is looked up.
        box.performClick();
        settle();
        layOut(activity);
        View send = find(shown(activity).getView(), "Send");
        assertNotNull("Send in the selection bar: " + texts(shown(activity).getView()), send);
        while (!send.hasOnClickListeners()) send = (View) send.getParent();
        send.performClick();
        settle();
        return activity;
    }

    @Test
    public void sendOpensTheDialogAndItsRecipientsPicker() throws Exception {
        SwimmingMotionMainActivity activity = openSendDialog();

        // The send dialog captions its message, recipients and workouts and names its add button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog window's whole decor view, so captions, fields and buttons anywhere in the
        // window are searched.
        View content = dialog.getWindow().getDecorView();
        List<String> shownTexts = texts(content);
        assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Message", "Recipients", "Workouts", "Sprint Tuesday")));
        EditText message = content.findViewById(com.elrafen.core.R.id.txtMessage);
        // The message field must take more than half the window's width: in a 1080 px window it
        // needs at least 541 px.
        assertTrue("message field wide: " + message.getWidth(), message.getWidth() > content.getWidth() / 2);
        View add = content.findViewById(com.elrafen.core.R.id.add_recipient_btn);
        // The add button must be visible and have a non-empty content description, which gives it
        // a spoken name.
        assertTrue(add.isShown() && add.getContentDescription() != null && add.getContentDescription().length() > 0);
        StartTest.save(content, "workout-send");
        // Typed before the picker opens, so the later check on the body also shows that the
        // message survives the picker round trip.
        message.setText("Race pace this week");
        add.performClick();
        settle();
        // Opening the picker must request the member list from the backend.
        assertNotNull("members asked for", received.get("/rest/mainset/swimmers"));
        MemberPicker.assertShown(activity, "workout-send-recipients");

        // Two recipients picked, then Send: the request names the workout, both members and the message.
        MemberPicker.pick(activity, "Moss, Mia", "Nash, Noah");
        settle();
        // button1 is the dialog's positive button, Send.
        content.findViewById(android.R.id.button1).performClick();
        settle();
        RecordedRequest sent = received.get("/rest/mainset/workout/sendEmail");
        assertNotNull("workout sent", sent);
        // The body is parsed as UTF-8 JSON. workoutIds must hold 81 alone, and the two member ids
        // may come in either order, since the test does not fix the picker's order.
        JSONObject body = new JSONObject(sent.getBody().readUtf8());
        assertEquals("[81]", body.getJSONArray("workoutIds").toString());
        String members = body.getJSONArray("memberIds").toString();
        assertTrue(members, members.equals("[701,702]") || members.equals("[702,701]"));
        assertEquals("Race pace this week", body.getString("message"));
    }

    /**
     * The recipients picker's Filter, a new filter with Gender Female: the picker lists the two
     * girls (sex 0, gender 1 as the backend sends them) and not the boy.
     */
    @Test
    public void recipientsFilterOfGenderFemaleListsTheGirls() throws Exception {
        SwimmingMotionMainActivity activity = openSendDialog();
        ShadowDialog.getLatestDialog().findViewById(com.elrafen.core.R.id.add_recipient_btn).performClick();
        settle();
        // pickerWindow returns the members picker's dialog view. The Filter label is found there
        // and then climbed to its clickable ancestor.
        View filter = find(pickerWindow(activity), "Filter");
        assertNotNull("the picker's Filter", filter);
        while (!filter.hasOnClickListeners()) filter = (View) filter.getParent();
        filter.performClick();
        settle();
        // SelectFilterDialog lists the filters; its add button opens
        // AddEditCustomizedFilterDialog, where the new filter is defined.
        JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.core.dialogs.SelectFilterDialog.class)).findViewById(com.elrafen.core.R.id.btnAddFilter).performClick();
        settle();

        // A new filter named Girls, its Gender Female.
        com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog edit = JobTestSupport.fragment(activity, com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterDialog.class);
        ((EditText) JobTestSupport.dialogView(edit).findViewById(com.elrafen.core.R.id.txtName)).setText("Girls");
        // The Gender row in the filter's category list; tapping it opens the pick dialog of gender
        // options.
        View gender = find(JobTestSupport.dialogView(edit).findViewById(com.elrafen.core.R.id.ltFilterCategories), "Gender");
        assertNotNull("Gender offered: " + texts(JobTestSupport.dialogView(edit)), gender);
        while (!gender.hasOnClickListeners()) gender = (View) gender.getParent();
        gender.performClick();
        settle();
        View options = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.ondeck.ui.dialogs.AddEditCustomizedFilterPickAvailableDialog.class));
        // Female comes from the genderTypes in the module data that logInAndStart stubs, where
        // Female has code 1 and altCode 0.
        View female = find(options, "Female");
        assertNotNull("Female offered: " + texts(options), female);
        while (!female.hasOnClickListeners()) female = (View) female.getParent();
        female.performClick();
        settle();
        // The dialogs close innermost first: the options, then the filter editor, then the filter
        // list. Each Done hands its choice to the dialog below it.
        options.findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();
        JobTestSupport.dialogView(edit).findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();
        JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.core.dialogs.SelectFilterDialog.class)).findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();

        // The picker lists the girls and not the boy.
        View picker = pickerWindow(activity);
        // The picker is measured and laid out at the full 1080 by 1920 px window before the
        // snapshot and the text search, so its list has room to show its rows.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 1920);
        StartTest.save(picker, "workout-send-recipients-female");
        List<String> listed = texts(picker);
        // Mia and Ona (sex 0) must be listed and Noah (sex 1) must not.
        assertTrue(listed.toString(), listed.contains("Moss, Mia") && listed.contains("Orr, Ona") && !listed.contains("Nash, Noah"));
    }

    /** The window of the recipients picker (Select members). */
    private static View pickerWindow(SwimmingMotionMainActivity activity) {
        // The picker is a dialog fragment; the view of its dialog is returned.
        return JobTestSupport.dialogView(JobTestSupport.fragment(activity, VideoProducerSwimmersFragment.class));
    }

    /** Lays the activity's window out at the phone's size, as a frame does. */
    private static void layOut(SwimmingMotionMainActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // 1080 by 1920 px is the configured 360 by 640 dp at xxhdpi's factor of 3.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Runs the main-looper tasks that measuring and layout posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Leaves the state the start (the splash screen's loading of each filter's categories) and
     * sign-in leave for a coach who may send workouts, switches to the swimming team and starts the
     * main intent.
     */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // Loads the filter categories and default filters that the recipients filter dialog
        // offers.
        com.elrafen.ondeck.businesses.ApplicationDataManager.loadFilterCategoriesFromResource();
        com.elrafen.ondeck.businesses.ApplicationDataManager.loadDefaultFilters();
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        // Points the client at the mock server.
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team's serverUrl is also the mock server, so team-scoped calls reach it too.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // Stubs the feature, profile, option and module data calls made on switching to the team.
        // The module data carries the member status, gender types, workout types and courses that
        // the screens read.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices-pro\",\"practices\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[{\"id\":20,\"name\":\"Active\"}],\"locations\":[],\"payment_method_types\":[],"
                + "\"sub_billing_group\":[],\"billing_group\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[],"
                + "\"genderTypes\":[{\"id\":1,\"code\":1,\"altCode\":0,\"name\":\"Female\",\"shortName\":\"F\",\"type\":\"Female\"},"
                + "{\"id\":2,\"code\":2,\"altCode\":1,\"name\":\"Male\",\"shortName\":\"M\",\"type\":\"Male\"}]},"
                + "\"MS_SELECT_OPTIONS\":{\"workoutType\":[{\"id\":1,\"name\":\"Practice\"}],\"course\":[{\"id\":1,\"name\":\"Y\",\"code\":\"SCY\"}]}}");

        // A login result for a coach on team 7, parsed with the app's own Gson so that field names
        // map as the app expects.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account's permission keys include Workout_Workout_Send, and the send flow runs under
        // exactly the keys listed here.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"Workout_Workout_ViewAll\",\"Workout_Workout_Create\",\"Workout_MyWorkout_CreateEditDelete\",\"Workout_Workout_Send\","
                + "\"AMA_AccountMember_ViewStandardInfo\"]}}", Account.class));
        // The user and account detail are cached before the permission handlers are initialised
        // and the team's data is prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        // Prepares the team's data from the login; settle lets the backend calls this makes
        // complete.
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
        // Each answer is a 200 JSON response and replaces any earlier answer for the same path.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Waits through the shared helper until pending backend calls and looper work are done.
        JobTestSupport.settle(server);
    }
}
