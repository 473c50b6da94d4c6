/*
 * Runs the app's registrations screens end to end under Robolectric, against a MockWebServer
 * backend whose dispatcher answers from a map of canned JSON. Each test first registers bodies
 * with answer. It then calls openUSASRegistrations, which runs logInAndStart to seed the cached
 * user, team and server locator and launch the main activity. That method then taps through
 * Accounts to the registrations view and checks that the right data-view list was requested. The
 * dispatcher records every list request's kind and body, so sortAskedAfterTapOn can read the
 * requested sort column from the newest body. settle follows each UI step so that queued work and
 * server replies are delivered.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.ama.managements.AccountsFragment;
import com.elrafen.ama.usasregistration.view.USASBaseRegistrationsView;
import com.elrafen.ama.usasregistration.view.USASOMRRegistrationsView;
import com.elrafen.ama.usasregistration.view.USASRegistrationView2;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.dataviews.widgets.DataViewDisplayColumnsDialog;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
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
 * A swim team's USA Swimming registrations (Accounts from the drawer, its USA Swimming tab) without
 * the online registration connection: the team's registration list opens over the accounts list and
 * lists the team's members; with it, the online list lists them with their registration's cells.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class USASRegistrationsTest {

    /**
     * Specification served for the list used without the online connection. Its id is the text the
     * dispatcher looks for in request bodies to route calls to the "#legacy" answers. First Name
     * is marked removable, which is the column the Columns dialog check unticks.
     */
    private static final String LEGACY_SPEC = "{\"id\":\"ama-member-registration\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
            + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true},{\"fieldName\":\"first_name\",\"title\":\"First Name\",\"sortable\":true,\"removable\":true},"
            + "{\"fieldName\":\"reg_status\",\"title\":\"Status\",\"sortable\":true}],"
            + "\"filters\":[],\"disabledColumns\":[]}";
    /**
     * Specification for the accounts list shown before the tab is tapped. Its id contains neither
     * of the two ids the dispatcher tests for, so its calls fall through to the "accounts" kind.
     */
    private static final String ACCOUNTS_SPEC = "{\"id\":\"ama-accounts\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
            + "\"columns\":[{\"fieldName\":\"first_name\",\"title\":\"First Name\",\"sortable\":true},{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],"
            + "\"filters\":[],\"disabledColumns\":[]}";

    /**
     * Specification for the online list. Its Registered, Expires, Fee and Invitation columns are
     * the cells the second test scrolls across to find.
     */
    private static final String OMR_SPEC = "{\"id\":\"usas-omr-registration\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
            + "\"columns\":[{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true},{\"fieldName\":\"first_name\",\"title\":\"First Name\",\"sortable\":true},"
            + "{\"fieldName\":\"registrationDate\",\"title\":\"Registered\"},{\"fieldName\":\"expirationDate\",\"title\":\"Expires\"},"
            + "{\"fieldName\":\"usasFee\",\"title\":\"Fee\"},{\"fieldName\":\"invitationSent\",\"title\":\"Invitation\"}],"
            + "\"filters\":[],\"disabledColumns\":[]}";

    private MockWebServer server;
    private String url;
    /**
     * Keyed by bare path, or for data-view calls by path plus "#" plus the kind, e.g.
     * "/api/dataViewService/list#omr". It is a concurrent map because MockWebServer dispatches on
     * its own threads while the test thread keeps adding answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Kind of each list request, in arrival order. It is written from the server's thread, hence
     * the synchronized wrapper.
     */
    private final List<String> listed = Collections.synchronizedList(new ArrayList<>());
    /**
     * Raw body of each list request, parallel to listed. Its size serves as a request counter in
     * sortAskedAfterTapOn, and its last entry is parsed for the sort.
     */
    private final List<String> listBodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null until logInAndStart builds the activity, so stopBackend only tears down an
     * activity that was started.
     */
    private ActivityController<SwimmingMotionMainActivity> main;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops any query string so map keys match whatever parameters are sent, e.g.
                // "/api/x?a=1" becomes "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                // Reads a clone of the body buffer, so the recorded request keeps its own body
                // unread.
                String body = request.getBody().clone().readUtf8();
                // The data-view calls carry the list's specification id in their body.
                String spec = body.contains("usas-omr-registration") ? "omr" : body.contains("ama-member-registration") ? "legacy" : "accounts";
                // Only list calls are recorded; specification, saved-view and id calls are not
                // counted.
                if (path.equals("/api/dataViewService/list")) {
                    listed.add(spec);
                    listBodies.add(body);
                }
                // A data-view path first tries its kind-qualified key, then falls back to the bare
                // path. This lets calls such as getAllSavedViews share one answer for every kind.
                MockResponse answer = answers.get(path.startsWith("/api/dataViewService/") ? path + "#" + spec : path);
                if (answer == null) answer = answers.get(path);
                // A path with no answer gets a 404 with a JSON reason, so the app sees a failed
                // call rather than an empty success.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Trailing slash removed so that url plus an absolute path has no double slash. The value
        // is used for the server locator and the team's serverUrl.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Runs the activity's remaining lifecycle steps in order, and only when a test got far
        // enough to start it.
        if (main != null) main.pause().stop().destroy();
        JobTestSupport.shutdown(server);
    }

    /** On a 320dp window, with a long name among the members. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xxhdpi")
    public void withoutTheOnlineConnectionTheTeamsRegistrationsListTheirMembers() throws Exception {
        // No answer is set for the connection check here, so that call gets the 404 and the team
        // should count as not connected.
        answer("/api/dataViewService/getSpecification#legacy", LEGACY_SPEC);
        answer("/api/dataViewService/list#legacy", "{\"count\":3,\"result\":["
                + "{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\",\"reg_status\":1},"
                + "{\"id\":33,\"first_name\":\"Alexandrina\",\"last_name\":\"Montgomery-Whitfield\",\"reg_status\":1},"
                + "{\"id\":32,\"first_name\":\"Alex\",\"last_name\":\"Diver\",\"reg_status\":0}]}");
        // With the connection off, the plain registrations view class is expected, not the online
        // one.
        USASBaseRegistrationsView registrations = openUSASRegistrations(false, "usas-registrations");
        assertSame(USASRegistrationView2.class, registrations.getClass());
        List<String> rows = texts(registrations);
        // Rows read "Last, First"; containsAll ignores row order and any extra texts, such as the
        // long third name.
        assertTrue(rows.toString(), rows.containsAll(List.of("Swimmer, Sam", "Diver, Alex")));
        // Each name stands whole beside its box.
        for (String name : List.of("Swimmer, Sam", "Diver, Alex")) {
            TextView shownName = (TextView) JobTestSupport.find(registrations, name);
            // Usable width is the view width minus total left and right padding; the name fits
            // when its measured text width is no larger.
            int room = shownName.getWidth() - shownName.getTotalPaddingLeft() - shownName.getTotalPaddingRight();
            assertTrue(name + " whole in " + room, room >= shownName.getPaint().measureText(name));
            JobTestSupport.assertOnOneLine(shownName);
        }
        // The long name leaves the Status header whole in the window, and a tap on it asks the list again in Status order.
        View status = JobTestSupport.find(registrations, "Status");
        Rect seen = new Rect();
        // getGlobalVisibleRect is false when the header is entirely off screen; an equal visible
        // width means no part of it is clipped sideways.
        assertTrue("Status header seen whole", status != null && status.getGlobalVisibleRect(seen) && seen.width() == status.getWidth());
        // The request after the tap must sort by reg_status, the field behind the Status column.
        assertEquals("reg_status", sortAskedAfterTapOn(registrations, "Status"));
        StartTest.save(registrations.getRootView(), "usas-registrations-by-status");

        // The toolbar's Columns lists the list's columns, each with its box; unticking one leaves it out.
        SwimmingMotionMainActivity activity = main.get();
        // The Columns button is looked up in the currently shown fragment's view, not in the
        // registrations view.
        View columns = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnDisplayColumns);
        assertTrue("Columns offered", columns.isShown());
        columns.performClick();
        settle();
        // The dialog is found by the tag equal to its class name.
        DataViewDisplayColumnsDialog dialog = (DataViewDisplayColumnsDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(DataViewDisplayColumnsDialog.class.getName());
        assertNotNull("Columns dialog shown", dialog);
        View window = JobTestSupport.dialogView(dialog);
        StartTest.save(window, "usas-registrations-columns");
        assertTrue(texts(window).toString(), texts(window).containsAll(List.of("Last Name", "First Name")));
        CompoundButton firstName = (CompoundButton) JobTestSupport.find(window, "First Name");
        assertTrue("First Name shown ticked", firstName.isChecked());
        firstName.performClick();
        // Unticking is expected to drop first_name from the checked columns at once, with no
        // confirm step.
        assertTrue(!firstName.isChecked() && !dialog.getAllCheckedColumns().contains("first_name"));
    }

    /**
     * With the online registration connection: the online list lists the member with the cells
     * of its Registered, Expires, Fee and Invitation columns; a ticked member offers Message, readable.
     */
    @Test
    public void withTheOnlineConnectionTheRegistrationsListTheirMembersAndTheirCells() throws Exception {
        // A body of true makes the team count as connected to online registration; the module data
        // answer carries an empty enum map.
        answer("/api/usasOMRService/isOMRConnectedForMyTeam", "true");
        answer("/api/coreService/loadClientModuleData", "{\"USAS_OMR_ENUM\":{}}");
        answer("/api/dataViewService/getSpecification#omr", OMR_SPEC);
        // Registration dates and fee sit nested under usasMemberDetail.registrations while the
        // specification names them as flat fields. The test expects the view to show them as
        // month/day/year dates and a fee ending in 72.00, and shows invitationSent true as "Sent".
        answer("/api/dataViewService/list#omr", "{\"count\":1,\"result\":[{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\",\"invitationSent\":true,"
                + "\"usasMemberDetail\":{\"registrations\":[{\"registrationDate\":\"2026-01-15T10:00:00.000Z\",\"expirationDate\":\"2026-12-31T10:00:00.000Z\",\"usasFee\":72.0}]}}]}");
        USASBaseRegistrationsView registrations = openUSASRegistrations(true, "usas-registrations-omr");
        assertSame(USASOMRRegistrationsView.class, registrations.getClass());
        // The online list comes through the view model's coroutine, a main-thread step later.
        for (int i = 0; i < 5 && JobTestSupport.find(registrations, "Swimmer") == null; i++) settle();
        StartTest.save(registrations.getRootView(), "usas-registrations-omr-listed");
        // The table is wider than the screen: each of its rows is scrolled across, as a swipe does.
        List<RecyclerView> rows = new ArrayList<>();
        // Rows are gathered depth first, so the header list, which precedes the member rows, lands
        // at index 0 and the first member row at index 1.
        acrossRows(registrations, rows);
        // Each column the headers show has its cell in the row, under its header and as wide; the last name reads whole.
        RecyclerView headers = rows.get(0), firstRow = rows.get(1);
        // Each header child currently laid out must have a cell at the same left edge and with the
        // same width.
        assertEquals("cells under the headers", headers.getChildCount(), firstRow.getChildCount());
        for (int i = 0; i < headers.getChildCount(); i++) {
            assertEquals("column " + i + " lined up", JobTestSupport.left(headers.getChildAt(i)), JobTestSupport.left(firstRow.getChildAt(i)));
            assertEquals("column " + i + " as wide as its header", headers.getChildAt(i).getWidth(), firstRow.getChildAt(i).getWidth());
        }
        TextView lastName = (TextView) JobTestSupport.find(registrations, "Swimmer");
        int room = lastName.getWidth() - lastName.getTotalPaddingLeft() - lastName.getTotalPaddingRight();
        assertTrue("Swimmer whole in " + room, room >= lastName.getPaint().measureText("Swimmer"));
        JobTestSupport.assertOnOneLine(lastName);
        List<String> cells = texts(registrations);
        // A RecyclerView only holds the cells in view, so every row is scrolled 300 px right ten
        // times and the texts are collected at each step. Duplicates pile up in cells, which
        // containsAll tolerates.
        for (int step = 0; step < 10; step++) {
            for (RecyclerView row : rows) row.scrollBy(300, 0);
            cells.addAll(texts(registrations));
        }
        assertTrue(cells.toString(), cells.containsAll(List.of("Last Name", "Registered", "Expires", "Fee", "Invitation",
                "Swimmer", "Sam", "01/15/2026", "12/31/2026", "Sent")));
        assertTrue(cells.toString(), cells.stream().anyMatch(t -> t.endsWith("72.00")));
        // First Name, the second column, at the left of the table
        for (RecyclerView row : rows) row.scrollToPosition(1);
        settle();
        assertEquals("first_name", sortAskedAfterTapOn(registrations, "First Name"));

        // Takes the first shown CompoundButton in depth-first order and ticks it.
        CompoundButton tick = find(registrations, CompoundButton.class);
        tick.performClick();
        settle();
        StartTest.save(registrations.getRootView(), "usas-registrations-omr-ticked");
        View message = registrations.findViewById(com.elrafen.core.R.id.btnMessage);
        // A width over 100 px rules out a button that is shown but collapsed.
        assertTrue("Message offered", message.isShown() && message.getWidth() > 100);
        JobTestSupport.assertReads((TextView) JobTestSupport.find(message, "Message"));
    }

    /**
     * Every member of the online list ticked and an action asked for them; the list is taken off the
     * screen before their ids come back: the action still runs, with each member's id.
     */
    @Test
    public void anActionOnEveryMemberRunsWhenTheOnlineListIsTakenOffBeforeTheIdsCome() throws Exception {
        answer("/api/usasOMRService/isOMRConnectedForMyTeam", "true");
        answer("/api/coreService/loadClientModuleData", "{\"USAS_OMR_ENUM\":{}}");
        answer("/api/dataViewService/getSpecification#omr", OMR_SPEC);
        answer("/api/dataViewService/list#omr", "{\"count\":1,\"result\":[{\"id\":31,\"first_name\":\"Sam\",\"last_name\":\"Swimmer\"}]}");
        // Two ids come back while the list shows only one row, so the ids the action gets must
        // come from this call and not from the visible rows.
        answer("/api/dataViewService/listAllIds#omr", "{\"count\":2,\"result\":[31,32]}");
        USASOMRRegistrationsView registrations = (USASOMRRegistrationsView) openUSASRegistrations(true, "usas-registrations-omr");
        for (int i = 0; i < 5 && JobTestSupport.find(registrations, "Swimmer") == null; i++) settle();
        // Select-all ticks every member, so the action needs all ids, which are fetched from the
        // server.
        registrations.findViewById(com.elrafen.core.R.id.selectAll).performClick();
        List<String> ids = new ArrayList<>();
        // The action copies the id list it is handed into ids when it runs.
        registrations.handleAction(new ThreadRunSelectedAll<String>("Message") {
            @Override
            public void run() {
                ids.addAll(getList());
            }
        });
        ((ViewGroup) registrations.getParent()).removeView(registrations);
        settle();
        // Ids arrive as strings, in the order the server listed them.
        assertEquals(List.of("31", "32"), ids);
    }

    /**
     * Accounts from the drawer, then its USA Swimming tab: the registrations view, over the
     * accounts list, after its list was asked for.
     */
    private USASBaseRegistrationsView openUSASRegistrations(boolean omr, String picture) throws Exception {
        // Accounts answers are registered on every open, because the accounts list loads before
        // the tab is reached.
        answer("/api/dataViewService/getSpecification#accounts", ACCOUNTS_SPEC);
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        answer("/api/dataViewService/list#accounts", "{\"count\":1,\"result\":["
                + "{\"id\":21,\"first_name\":\"Jordan\",\"last_name\":\"Parent\",\"email\":\"jordan@swim.example\",\"account_status_id\":20}]}");
        SwimmingMotionMainActivity activity = logInAndStart();
        // The connection state cached during start-up must match the branch the caller expects.
        assertEquals(omr, CacheDataManager.isUSASOMRConnected());

        // Opens Accounts from the drawer's menu row.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        assertSame(AccountsFragment.class, shown(activity).getClass());
        View register = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnRegister);
        assertTrue("USA Swimming tab offered", register.isShown());
        // The tab reports a tap when the finger is lifted.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        register.dispatchTouchEvent(up);
        up.recycle();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), picture);
        // Finds the first shown registrations view of either class inside the shown fragment.
        USASBaseRegistrationsView registrations = find(shown(activity).getView(), USASBaseRegistrationsView.class);
        assertNotNull("registrations shown", registrations);
        assertTrue("registrations shown", registrations.isShown());
        // Confirms the view actually asked for its list of the expected kind, not only that it
        // appeared.
        assertTrue(listed.toString(), listed.contains(omr ? "omr" : "legacy"));
        return registrations;
    }

    /** Taps the column header that reads the text, as a finger does; the sort of the list asked for next. */
    private String sortAskedAfterTapOn(View table, String header) throws Exception {
        View title = JobTestSupport.find(table, header);
        assertNotNull(header + " header shown", title);
        // The body count is taken before the tap; up to five settles then wait for a new list
        // request.
        int asked = listBodies.size();
        JobTestSupport.touchInWindow(title);
        for (int i = 0; i < 5 && listBodies.size() == asked; i++) settle();
        assertTrue(header + " asked the list again", listBodies.size() > asked);
        // Reads the first sort entry's name from the newest body, e.g.
        // {"sortedBy":[{"name":"reg_status"}]} gives "reg_status". A body without sortedBy throws
        // JSONException and fails the test.
        return new JSONObject(listBodies.get(listBodies.size() - 1)).getJSONArray("sortedBy").getJSONObject(0).getString("name");
    }

    /** The table's lists that scroll sideways: its column headers and each row's cells. */
    private static void acrossRows(View view, List<RecyclerView> out) {
        // Only RecyclerViews whose layout manager scrolls horizontally count. Children are still
        // searched after a match, in pre-order, so a parent always precedes the lists inside it.
        if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollHorizontally()) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) acrossRows(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Pre-order search that returns the first instance of the type that is shown, or null when
     * there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The state sign-in leaves for a coach of a USA Swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // Points the app's server locator at the mock server, so API calls made after start-up
        // reach the dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team JSON is reused both as the team profile answer and inside the login result, so
        // both describe the same team id 7.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false,"
                + "\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        // Team options mark registration as enabled for this team.
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[{\"id\":20,\"name\":\"Active\"}],\"admin_types\":[],\"member_status\":[],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{}}");

        // Builds the login result through the app's own Gson, with a coach role on team 7.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account's permission keys grant managing member registrations and viewing, editing
        // and messaging account members, which the tabs and Message action rely on.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\",\"permissionKeys\":[\"SWIM_MemberRegistration_ManageAll\","
                + "\"AMA_AccountMember_CreateEditDelete\",\"AMA_AccountMember_ViewAdminList\",\"AMA_AccountMember_ViewAllInfo\",\"AMA_AccountMember_EmailSMSPush\"]}}", Account.class));
        // The user and the account detail are cached before permission handlers are initialised
        // and the team's data is prepared, and this order is kept.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // onSwitchToTeam is expected to start the main activity. Its Intent is taken from the
        // shadow application and handed to buildActivity, whose setup drives it through create,
        // start and resume.
        Intent start = shadowOf(app).getNextStartedActivity();
        main = Robolectric.buildActivity(SwimmingMotionMainActivity.class, start).setup();
        SwimmingMotionMainActivity activity = main.get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Every canned answer is a 200 JSON response; putting the same key again replaces the
        // earlier answer.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every wait in the tests goes through this helper, which is handed the server so its
        // replies can be delivered while the clock advances.
        JobTestSupport.settleAdvancingClock(server);
    }
}
