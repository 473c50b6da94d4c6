/*
 * Drives the certifications screens of the main activity under Robolectric, against a
 * MockWebServer that answers from a path-keyed map and records the latest request per path. Each
 * test answers the data-view and module-data endpoints and signs a coach in through logInAndStart,
 * which keeps the main activity's controller. It then opens the certifications menu entry and taps
 * a registration to open the run-certifications dialog fragment. The tests check the step ticked
 * and the POST body sent, the date picker opened for a certified swimmer, and the sort field in
 * the re-requested list. stopBackend destroys the kept activity before shutting the server down.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.assertHeaderWithHamburger;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.swimcore.certifications.USASCertificationFragment;
import com.elrafen.swimcore.certifications.run.USASRunCertificationsFragment;
import com.elrafen.swimcore.certifications.run.USASStartCertificationListView;
import com.elrafen.swimcore.ui.views.USASCertificationStepView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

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
 * Certifications: the swimmers' registrations listed from the data view; a swimmer tapped
 * opens the run-certifications screen, where the next forward-start step is ticked and the update
 * sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationsTest {

    /**
     * This path is both answered with the update reply and looked up in received to check what was
     * sent.
     */
    private static final String CERTIFICATION = "/rest/ondeck/usas/certification";

    /** The AMA module data with the team's gender types, which the list converts members through. */
    private static final String MODULE_DATA = "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],\"payment_method_types\":[],"
            + "\"sub_billing_group\":[],\"billing_group\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[],"
            + "\"genderTypes\":[{\"id\":1,\"code\":1,\"altCode\":0,\"name\":\"Female\",\"shortName\":\"F\",\"type\":\"Female\"},"
            + "{\"id\":2,\"code\":2,\"altCode\":1,\"name\":\"Male\",\"shortName\":\"M\",\"type\":\"Male\"}]},\"MS_SELECT_OPTIONS\":{}}";

    /**
     * A fresh server per test; its base URL without a trailing slash becomes the saved server
     * address and the team's serverUrl.
     */
    private MockWebServer server;
    private String url;
    /**
     * Concurrent maps, because the dispatcher writes received on the server's threads while the
     * test thread reads it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    /**
     * The controller built by logInAndStart. It stays null if a test never signs in, hence the
     * null check in stopBackend.
     */
    private ActivityController<SwimmingMotionMainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string, so requests are answered and recorded by path alone; a
                // later request to a path replaces the earlier one.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                // Unanswered paths get a 404 with a JSON error body.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Its screens stay subscribed to the app's events until destroyed, and would answer the
        // next test's events.
        if (main != null) main.pause().stop().destroy();
        JobTestSupport.shutdown(server);
    }

    @Test
    public void swimmerTappedOpensItsStepsAndTheNextStepTickedIsSent() throws Exception {
        // A specification with one sortable column, last_name, which is also the default sort.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"ama-member-registration\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
                + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],\"filters\":[],\"disabledColumns\":[]}");
        // No saved views, so the list loads with the specification's defaults.
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        // Sam has done two of the five forward-start steps; Alex is forward-certified already.
        answer("/api/dataViewService/list", "{\"count\":2,\"result\":["
                + "{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\",\"forward_start_completed_step\":2,\"dt_diving_cert\":\"\",\"dt_back_start_cert\":\"\",\"dt_back_start_no_ledge_cert\":\"\"},"
                + "{\"id\":32,\"first_name\":\"Alex\",\"last_name\":\"Diver\",\"forward_start_completed_step\":5,\"dt_diving_cert\":\"2026-05-01\",\"dt_back_start_cert\":\"\",\"dt_back_start_no_ledge_cert\":\"\"}]}");
        // The team's gender types come with the AMA module data.
        answer("/api/gmCoreServices/loadClientModuleData", MODULE_DATA);
        // The reply to the certification POST reports three steps done for member 31, which the
        // redrawn row is expected to show.
        answer(CERTIFICATION, "[{\"memberId\":31,\"forwardStartCompletedStep\":3,\"forwardStartCertDate\":\"\",\"backwardStartCertDate\":\"\",\"backwardStartNoLedgeCertDate\":\"\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();

        // Opens the screen through the drawer row using the shared helper.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.USAS_CERTIFICATION);
        settle();
        assertSame(USASCertificationFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "certifications");
        assertHeaderWithHamburger(activity, "USA Swimming certifications");
        // The search icon opens the members search bar above the list.
        shown(activity).getView().findViewById(R.id.imgSearch).performClick();
        // Lets the search bar open before the screenshot is saved.
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "certifications-search");
        // The registrations list, by the rows its adapter binds; Sam's row tapped runs his certifications.
        RecyclerView list = find(shown(activity).getView(), RecyclerView.class);
        RecyclerView.ViewHolder samRow = null;
        List<String> names = new ArrayList<>();
        // Every item is created and bound straight through the adapter, so items off-screen are
        // checked too and the bound view can be clicked.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            names.addAll(texts(row.itemView, new ArrayList<>()));
            if (texts(row.itemView, new ArrayList<>()).contains("Swimmer, Sam")) samRow = row;
        }
        // Names show as "Last, First"; the failure message lists every text bound.
        assertTrue(names.toString(), names.contains("Diver, Alex"));
        assertNotNull(names.toString(), samRow);
        // Clicking the bound item view runs the click handling the adapter attached to it.
        samRow.itemView.performClick();
        settle();

        USASRunCertificationsFragment run = null;
        // Scans the activity's fragments; if more than one run-certifications fragment were
        // present, the last one found would be kept.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof USASRunCertificationsFragment) run = (USASRunCertificationsFragment) fragment;
        }
        assertNotNull("the run-certifications screen", run);
        // This screen lives in a dialog, so the screenshot is taken from the dialog window's view
        // rather than the activity's.
        StartTest.save(run.getDialog().getWindow().getDecorView(), "certifications-run");
        ExpandableListView rows = find(find(run.getView(), USASStartCertificationListView.class), ExpandableListView.class);
        ExpandableListAdapter adapter = rows.getExpandableListAdapter();
        // Group 0, child 0 is the swimmer whose row was tapped.
        View samSteps = adapter.getChildView(0, 0, true, null, rows);
        assertEquals("Swimmer, Sam", ((TextView) samSteps.findViewById(R.id.member_list_name)).getText().toString());
        ViewGroup steps = samSteps.findViewById(R.id.ltSteps);
        assertEquals(View.VISIBLE, steps.getVisibility());
        // With steps still to do, the step row shows and the certification-date row is hidden.
        assertEquals(View.GONE, samSteps.findViewById(R.id.ltCertDate).getVisibility());
        // One view per forward-start step, five in all.
        assertEquals(5, steps.getChildCount());

        // Step 5 is not the next one: tapping it changes nothing and sends nothing.
        ((USASCertificationStepView) steps.getChildAt(4)).performClick();
        settle();
        // No POST has reached the certification path yet.
        assertNull(received.get(CERTIFICATION));

        // Step 3 is the next one: the update goes out with three steps done and no date yet.
        ((USASCertificationStepView) steps.getChildAt(2)).performClick();
        settle();
        // The step-3 tap is the first request recorded under this path.
        RecordedRequest sent = received.get(CERTIFICATION);
        assertNotNull("the certification update", sent);
        assertEquals("POST", sent.getMethod());
        // Reads the body buffer once; it is consumed by the read.
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"memberId\":31") && body.contains("\"forwardStartCompletedStep\":3"));
        // Only the changed swimmer goes out, not the other listed registration.
        assertFalse(body, body.contains("\"memberId\":32"));

        // The row redrawn after the answer shows step 3 ticked and step 4 as the next one.
        View redrawn = adapter.getChildView(0, 0, true, null, rows);
        ViewGroup stepsAfter = redrawn.findViewById(R.id.ltSteps);
        // Step 3, at index 2, shows its check mark once the reply's completed step of 3 is
        // applied.
        assertEquals(View.VISIBLE, stepsAfter.getChildAt(2).findViewById(R.id.icCheck).getVisibility());
        // Step 4 still shows its number, marking it as the next step.
        assertEquals("4", ((TextView) stepsAfter.getChildAt(3).findViewById(R.id.label)).getText().toString());
    }

    /**
     * A forward-certified swimmer's date tapped opens the Certification Date picker on its month,
     * each day of the month drawn in its cell.
     */
    @Test
    public void certifiedSwimmersDateOpensThePickerOnItsMonth() throws Exception {
        answer("/api/dataViewService/getSpecification", "{\"id\":\"ama-member-registration\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
                + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],\"filters\":[],\"disabledColumns\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        // A single swimmer with all five steps done and a stored certification date.
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":["
                + "{\"id\":32,\"first_name\":\"Alex\",\"last_name\":\"Diver\",\"forward_start_completed_step\":5,\"dt_diving_cert\":\"2026-05-01\",\"dt_back_start_cert\":\"\",\"dt_back_start_no_ledge_cert\":\"\"}]}");
        answer("/api/gmCoreServices/loadClientModuleData", MODULE_DATA);
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.USAS_CERTIFICATION);
        settle();
        RecyclerView list = find(shown(activity).getView(), RecyclerView.class);
        RecyclerView.ViewHolder alexRow = null;
        // The loop stops at the first row whose texts include the wanted name.
        for (int i = 0; i < list.getAdapter().getItemCount() && alexRow == null; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (texts(row.itemView, new ArrayList<>()).contains("Diver, Alex")) alexRow = row;
        }
        assertNotNull("Alex listed", alexRow);
        alexRow.itemView.performClick();
        settle();
        // Found through the shared helper instead of scanning the fragments by hand.
        USASRunCertificationsFragment run = JobTestSupport.fragment(activity, USASRunCertificationsFragment.class);
        assertNotNull("the run-certifications screen", run);
        ExpandableListView rows = find(find(run.getView(), USASStartCertificationListView.class), ExpandableListView.class);
        View alex = rows.getExpandableListAdapter().getChildView(0, 0, true, null, rows);
        // A fully certified swimmer's row shows the certification-date row.
        assertEquals(View.VISIBLE, alex.findViewById(R.id.ltCertDate).getVisibility());

        alex.findViewById(R.id.txtCompletedDate).performClick();
        settle();
        // The picker opens as a dialog, so Robolectric's latest dialog is where its texts are
        // read.
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartTest.save(picker, "certifications-date");
        List<String> days = texts(picker, new ArrayList<>());
        // A "31" means the month drawn has a 31st day, as the stored date's month does; "15"
        // checks a mid-month cell is drawn.
        assertTrue(days.toString(), days.contains("Certification Date") && days.contains("15") && days.contains("31"));
    }

    @Test
    public void sortPickedAsksForTheSwimmersSortedByIt() throws Exception {
        // Two sortable columns; Gender's fieldName "sex" is what the list request should sort by.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"ama-member-registration\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
                + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true},{\"fieldName\":\"sex\",\"title\":\"Gender\",\"sortable\":true}],"
                + "\"filters\":[],\"disabledColumns\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        // sex 1 is the Female gender type in MODULE_DATA.
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":[{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\",\"sex\":1,"
                + "\"forward_start_completed_step\":2,\"dt_diving_cert\":\"\",\"dt_back_start_cert\":\"\",\"dt_back_start_no_ledge_cert\":\"\"}]}");
        answer("/api/gmCoreServices/loadClientModuleData", MODULE_DATA);
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.USAS_CERTIFICATION);
        settle();
        View screen = shown(activity).getView();

        // The sort button itself holds the tap; its choices show after the ripple delay.
        screen.findViewById(R.id.btnSort).performClick();
        // The choices show only after the ripple delay, so this settle also advances the clock.
        JobTestSupport.settleAdvancingClock(server);
        View choices = screen.findViewById(R.id.ltSortAction);
        assertEquals(View.VISIBLE, choices.getVisibility());
        View gender = JobTestSupport.find(choices, "Gender");
        // If Gender is not found, the message lists every choice text.
        assertNotNull(texts(choices, new ArrayList<>()).toString(), gender);
        StartTest.save(activity.getWindow().getDecorView(), "certifications-sort");
        while (!(gender.getTag() instanceof Constants.USAS_MEMBER_SORT_BY)) gender = (View) gender.getParent();
        // Forgets the list request from the first load, so the lookup below sees only the one the
        // sort pick sends.
        received.remove("/api/dataViewService/list");
        gender.performClick();
        // Advances the clock so the delayed pick is handled and the list request sent.
        JobTestSupport.settleAdvancingClock(server);

        RecordedRequest list = received.get("/api/dataViewService/list");
        assertNotNull("the list asked again", list);
        String body = list.getBody().readUtf8();
        // The request body is parsed as JSON, and the first entry of sortedBy must name the sex
        // field.
        assertEquals(body, "sex", new org.json.JSONObject(body).getJSONArray("sortedBy").getJSONObject(0).getString("name"));
        // Picking a sort hides the choices.
        assertEquals(View.GONE, choices.getVisibility());
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Texts are collected depth-first, each parent before its children.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves for a USA Swimming team's coach, then starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        // Points the app's server address at the mock server.
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // No team features are enabled in these tests.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account holds a single permission key.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SWIM_MemberRegistration_ManageAll\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // The caches are cleared after the user and permissions are set, and before the team's
        // data is prepared.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // Keeps the controller, not only the activity, so stopBackend can pause, stop and destroy
        // it.
        this.main = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup();
        SwimmingMotionMainActivity activity = this.main.get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Every answer is a 200 JSON response.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to the shared helper, handing it this test's server.
        JobTestSupport.settle(server);
    }
}
