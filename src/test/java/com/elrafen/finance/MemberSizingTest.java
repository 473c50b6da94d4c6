/*
 * Robolectric tests that sign in a studio admin and drive the member sizing tool against a
 * MockWebServer backend. Each test registers canned JSON answers by request path, then calls
 * logInAndStart, which points the server locator at the mock server and starts the main activity
 * from the intent the team switch records. The test then clicks through the UI, calling settle
 * after each step. The dispatcher looks answers up on every request, so a later answer call for
 * the same path changes what the next load receives. It also keeps the last request per path in
 * sent, which the tests read to check the bodies the app posted.
 */
package com.elrafen.finance;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.costume.sizingtool.SizingToolFragment;
import com.elrafen.gomotion.costume.sizingwizard.CostumeConfirmationDialog;
import com.elrafen.gomotion.costume.sizingwizard.MemberSizingWizardActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;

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
 * Member sizing of a studio admin, opened from its drawer row: the members' sizing list, then the
 * sizing wizard opened for a member, a measurement typed and saved; sizes removed; the classes
 * tab. On either tab the bar shows the tool's title and the hamburger that opens the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberSizingTest {

    /**
     * Backend paths the sizing tool calls; they are keys of both answers and sent, matched against
     * request paths with the query string removed.
     */
    private static final String SPEC = "/api/dataViewService/getSpecification";
    private static final String LIST = "/api/dataViewService/list";
    private static final String SETTINGS = "/api/costumeManagementService/getOrInitializeMemberSizingSettings";
    private static final String SIZING = "/api/costumeManagementService/getMemberSizing";
    private static final String UPDATE = "/api/costumeManagementService/updateMemberSizing";
    private static final String CLEAR = "/api/costumeManagementService/clearMemberSizings";

    /**
     * A new server is created and started in startBackend for each test, and url is its base
     * address with no trailing slash.
     */
    private MockWebServer server;
    private String url;
    /**
     * Path to canned response. It is a concurrent map because MockWebServer dispatches on its own
     * threads while the test thread keeps replacing entries.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds only the latest request per path, so a later call overwrites an earlier one. Its body
     * buffer is consumed by readUtf8, so each body can be read once.
     */
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first "?" on, so "/api/x?page=1" finds the entry
                // stored under "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                // Recorded before the lookup, so requests that end in a 404 still show up in sent.
                sent.put(path, request);
                MockResponse answer = answers.get(path);
                // An unscripted path gets a 404 JSON error rather than no response, so the app
                // sees a failed call instead of waiting.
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
    public void adminSizesAMember() throws Exception {
        // A page size of 20 and a default sort column. The first listed row carries memberSizingId
        // 5 and a bust of 30.5, the second has no sizing.
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":2,\"result\":["
                + "{\"id\":31,\"memberId\":31,\"memberSizingId\":5,\"fullname\":\"Ann Lee\",\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"bust\":30.5},"
                + "{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        // shown returns the fragment the activity currently displays; it must be the sizing tool
        // itself, not one of its tabs.
        Fragment tool = shown(activity);
        assertEquals(SizingToolFragment.class, tool.getClass());
        StartTest.save(activity.getWindow().getDecorView(), "member-sizing");
        // The toolbar's columns and filter buttons show their words and say them.
        for (int id : new int[] {com.elrafen.core.R.id.btnDisplayColumns, com.elrafen.core.R.id.btnFilter}) {
            android.widget.ImageButton button = tool.getView().findViewById(id);
            assertTrue("toolbar button shown", button.isShown() && button.getDrawable() != null);
        }
        assertEquals("Columns", tool.getView().findViewById(com.elrafen.core.R.id.btnDisplayColumns).getContentDescription().toString());
        // The saved view's name reads on its button.
        JobTestSupport.assertReads((android.widget.TextView) JobTestSupport.find(tool.getView(), "Default View"));
        assertEquals("Filter", tool.getView().findViewById(com.elrafen.core.R.id.btnFilter).getContentDescription().toString());
        // The tool, not its members tab, is the screen: its bar with its title and the hamburger.
        assertBarOpensDrawer(activity, "member-sizing-drawer");
        // The first shown RecyclerView in depth-first order. Its item count of 2 matches the count
        // and rows of the LIST answer.
        RecyclerView list = findList(tool.getView());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("Ann Lee"));
        // The tabs tell which is chosen: Members, selected, is drawn unlike Classes, both readable.
        View membersTab = tool.getView().findViewById(com.elrafen.gomotion.R.id.btnMembers);
        TextView members = JobTestSupport.find(membersTab, TextView.class);
        TextView classesTab = JobTestSupport.find(tool.getView().findViewById(com.elrafen.gomotion.R.id.btnClasses), TextView.class);
        assertTrue("Members tab selected", membersTab.isSelected());
        // Selection is checked by colour: the selected Members label must draw in a different text
        // colour from the Classes label.
        assertNotEquals(members.getCurrentTextColor(), classesTab.getCurrentTextColor());
        JobTestSupport.assertReads(members);
        JobTestSupport.assertReads(classesTab);

        // Ann picked and edited: the wizard opens on her first measurement.
        answer(SETTINGS, "{\"count\":1,\"result\":[{\"id\":1,\"name\":\"bust\",\"displayName\":\"Bust\",\"displayOrder\":1,"
                + "\"enabledInMobileSizingTool\":true,\"requiredToCompleteSizing\":true,\"teamId\":7,\"inputType\":\"Number\","
                + "\"createdAt\":\"2030-01-01T12:00:00.000Z\",\"updatedAt\":\"2030-01-01T12:00:00.000Z\"}]}");
        answer(SIZING, "{\"id\":5,\"memberId\":31,\"bust\":30.5,\"status\":1}");
        answer(UPDATE, "null");
        // Ticking the row's box picks the member. Edit then starts the wizard as a separate
        // activity, which Robolectric only records, so the test builds it from that intent.
        row(list, 0).findViewById(com.elrafen.gomotion.R.id.checkBox).performClick();
        settle();
        tool.getView().findViewById(com.elrafen.gomotion.R.id.btnEdit).performClick();
        settle();
        // getNextStartedActivity takes the recorded intent off the queue; null here means Edit
        // started nothing.
        Intent wizardIntent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("wizard started", wizardIntent);
        MemberSizingWizardActivity wizard = Robolectric.buildActivity(MemberSizingWizardActivity.class, wizardIntent).setup().get();
        settle();
        StartTest.save(wizard.getWindow().getDecorView(), "member-sizing-wizard");
        // The wizard asked for the picked member's sizing by id alone; the exact string also fixes
        // the JSON formatting.
        assertEquals("{\"memberId\":31}", sent.get(SIZING).getBody().readUtf8());
        EditText size = wizard.findViewById(com.elrafen.gomotion.R.id.etSize);
        // The field is filled from the SIZING answer, so 30.5 must show as "30.5".
        assertEquals("30.5", size.getText().toString());
        size.setText("32");
        View save = wizard.findViewById(com.elrafen.gomotion.R.id.btnSave);
        // Save is enabled once the value differs from the stored one, then opens a confirmation
        // instead of sending at once.
        assertTrue("a changed size can be saved", save.isEnabled());
        save.performClick();
        settle();
        // find searches nested child fragment managers, since the confirmation may be attached
        // below the wizard's top-level fragments.
        Fragment confirm = find(wizard.getSupportFragmentManager().getFragments(), CostumeConfirmationDialog.class);
        assertNotNull("confirmation shown", confirm);
        // If the dialog fragment has no Dialog window, its plain view is saved instead.
        StartTest.save(((androidx.fragment.app.DialogFragment) confirm).getDialog() != null
                ? ((androidx.fragment.app.DialogFragment) confirm).getDialog().getWindow().getDecorView() : confirm.getView(), "member-sizing-confirm");
        confirm.getView().findViewById(com.elrafen.gomotion.R.id.saveButton).performClick();
        settle();
        // The update wraps the sizing in "memberSizing". Comparing bust through toString accepts
        // either the number 32 or the string "32", but not 32.0.
        JSONObject saved = new JSONObject(sent.get(UPDATE).getBody().readUtf8()).getJSONObject("memberSizing");
        assertEquals(31, saved.getInt("memberId"));
        assertEquals("32", saved.get("bust").toString());

        // The classes tab lists the team's classes with their member counts.
        answer(SPEC, "{\"id\":\"costume-member-sizing-classes\",\"fixedPageSize\":20,\"defaultSortColumn\":\"title\","
                + "\"filters\":[{\"fieldName\":\"status\",\"filterType\":\"List\",\"extra\":{\"allIndicationValue\":\"all\"}}]}");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":9,\"title\":\"Ballet I\",\"clzname\":\"Ballet I\",\"memberCount\":12,\"prog_title_bkgcolor\":\"#3366CC\"}]}");
        // The tab click makes the tool load the specification and list again, which now return the
        // class answers.
        tool.getView().findViewById(com.elrafen.gomotion.R.id.btnClasses).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "member-sizing-classes");
        assertBarOpensDrawer(activity, "member-sizing-classes-drawer");
        // Looked up again because the shown list is now the classes list; the members list is no
        // longer shown and is skipped by findList.
        RecyclerView classes = findList(tool.getView());
        assertEquals(1, classes.getAdapter().getItemCount());
        assertTrue(texts(row(classes, 0)).toString(), texts(row(classes, 0)).contains("Ballet I"));

        // A tapped class opens the sizing of its members.
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":31,\"memberId\":31,\"fullname\":\"Ann Lee\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"}]}");
        row(classes, 0).performClick();
        settle();
        // The member dialog is a child fragment of the tool, so it is searched for in the tool's
        // child fragment manager, not the activity's.
        androidx.fragment.app.DialogFragment classMembers = (androidx.fragment.app.DialogFragment) find(tool.getChildFragmentManager().getFragments(),
                com.elrafen.gomotion.costume.sizingtool.SizingMemberClassDialog.class);
        assertNotNull("class members shown", classMembers);
        StartTest.save(JobTestSupport.dialogView(classMembers), "member-sizing-class-members");
        assertTrue(texts(classMembers.getView()).toString(), texts(classMembers.getView()).contains("Ann Lee"));
    }

    /**
     * All members checked with the check-all box, then one unchecked: the others stay picked, and
     * Edit opens the wizard for them.
     */
    @Test
    public void uncheckingOneOfAllMembersKeepsTheOthers() throws Exception {
        // Neither row carries a sizing id here.
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":2,\"result\":["
                + "{\"id\":31,\"memberId\":31,\"fullname\":\"Ann Lee\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"},"
                + "{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        Fragment tool = shown(activity);
        RecyclerView list = findList(tool.getView());

        // The check-all box picks both rows, then ticking the second row's box again unpicks only
        // that one.
        tool.getView().findViewById(com.elrafen.gomotion.R.id.chkAll).performClick();
        settle();
        row(list, 1).findViewById(com.elrafen.gomotion.R.id.checkBox).performClick();
        settle();
        assertTrue("Ann stays picked", ((android.widget.CompoundButton) row(list, 0).findViewById(com.elrafen.gomotion.R.id.checkBox)).isChecked());
        tool.getView().findViewById(com.elrafen.gomotion.R.id.btnEdit).performClick();
        settle();
        Intent wizardIntent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("wizard started", wizardIntent);
        // The wizard's extra is a UIObjectList of member ids. Only 31 must remain: 32 dropped
        // after unchecking, 31 still picked after check-all.
        assertEquals(Collections.singletonList(31), ((com.elrafen.ondeck.ui.entities.UIObjectList<?>)
                wizardIntent.getSerializableExtra("KEY_OBJECT_LIST_MEMBER_IDS")).getObjects());
    }

    /** Ann's sizes removed: once the backend has cleared them, the list is loaded again without her. */
    @Test
    public void removedSizesLeaveTheList() throws Exception {
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        answer(LIST, "{\"count\":2,\"result\":["
                + "{\"id\":31,\"memberId\":31,\"memberSizingId\":5,\"fullname\":\"Ann Lee\",\"firstName\":\"Ann\",\"lastName\":\"Lee\"},"
                + "{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        answer(SETTINGS, "{\"count\":1,\"result\":[{\"id\":1,\"name\":\"bust\",\"displayName\":\"Bust\",\"displayOrder\":1,"
                + "\"enabledInMobileSizingTool\":true,\"requiredToCompleteSizing\":true,\"teamId\":7,\"inputType\":\"Number\"}]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        Fragment tool = shown(activity);
        assertEquals(SizingToolFragment.class, tool.getClass());
        RecyclerView list = findList(tool.getView());
        assertEquals(2, list.getAdapter().getItemCount());

        // The first member is picked, and Delete asks for confirmation in an AlertDialog before
        // anything is sent.
        row(list, 0).findViewById(com.elrafen.gomotion.R.id.checkBox).performClick();
        settle();
        tool.getView().findViewById(com.elrafen.gomotion.R.id.btnDelete).performClick();
        settle();
        // CLEAR and the one-row LIST are registered before the positive button is clicked, so the
        // reload that follows the clear gets the shorter list; the earlier load already used the
        // two-row answer.
        answer(CLEAR, "null");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":32,\"memberId\":32,\"fullname\":\"Ben Moss\",\"firstName\":\"Ben\",\"lastName\":\"Moss\"}]}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The clear request names only the picked member, in exactly this JSON form.
        assertEquals("{\"memberIds\":[31]}", sent.get(CLEAR).getBody().readUtf8());
        // The list is looked up again rather than reusing the old reference, so the count is read
        // from the list shown after the reload.
        list = findList(tool.getView());
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("Ben Moss"));
    }

    /** A classes specification without a status filter still lists the classes. */
    @Test
    public void classesWithoutAStatusFilterAreListed() throws Exception {
        answer(SPEC, "{\"id\":\"costume-member-sizing\",\"fixedPageSize\":20,\"defaultSortColumn\":\"memberFullName\"}");
        // The member list starts empty, with a count of 0; only the classes tab is checked in this
        // test.
        answer(LIST, "{\"count\":0,\"result\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
        settle();
        Fragment tool = shown(activity);

        // This classes specification has no filters key at all, unlike the one in the first test.
        answer(SPEC, "{\"id\":\"costume-member-sizing-classes\",\"fixedPageSize\":20,\"defaultSortColumn\":\"title\"}");
        answer(LIST, "{\"count\":1,\"result\":[{\"id\":9,\"title\":\"Ballet I\",\"clzname\":\"Ballet I\",\"memberCount\":12,\"prog_title_bkgcolor\":\"#3366CC\"}]}");
        tool.getView().findViewById(com.elrafen.gomotion.R.id.btnClasses).performClick();
        settle();
        RecyclerView classes = findList(tool.getView());
        assertEquals(1, classes.getAdapter().getItemCount());
        assertTrue(texts(row(classes, 0)).toString(), texts(row(classes, 0)).contains("Ballet I"));
    }

    /** The bar shows the tool's title and the hamburger, whose tap opens the drawer (closed again after). */
    private static void assertBarOpensDrawer(GomoMainActivity activity, String picture) throws Exception {
        // The shared bar is the activity's main toolbar, and its title must be the sizing tool's
        // screen title string.
        Toolbar toolbar = activity.findViewById(com.elrafen.core.R.id.main_toolbar);
        assertTrue("bar shown", activity.getSupportActionBar().isShowing() && toolbar.isShown());
        assertEquals(activity.getString(com.elrafen.gomotion.R.string.screen_title_member_sizing_tool), toolbar.getTitle().toString());
        // The toolbar's relatedTag must equal Boolean.FALSE, the state this test reads as a
        // hamburger rather than a back arrow; a missing tag fails too.
        assertEquals("hamburger, not a back arrow", Boolean.FALSE, toolbar.getTag(com.elrafen.core.R.id.relatedTag));
        assertNotNull("hamburger shown", toolbar.getNavigationIcon());
        JobTestSupport.openDrawer(activity);
        StartTest.save(activity.getWindow().getDecorView(), picture);
        ((DrawerLayout) activity.findViewById(com.elrafen.core.R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth first: each fragment is checked before its children, and the first match is returned.
     * Null means no fragment of that type is attached anywhere in the tree.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) return fragment;
            Fragment inner = find(fragment.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        // Only shown lists count, so a list on a hidden tab is skipped. The first shown one in
        // depth-first order wins, and null comes back if there is none.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling alone does not bind rows outside a frame. Measuring at the list's current size
        // and laying it out forces the holder for the position to be created now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message includes the list's size, so a failure on a 0x0 list is recognisable.
        assertNotNull("row " + position + " shown (" + list.getWidth() + "x" + list.getHeight() + ")", holder);
        return holder.itemView;
    }

    /** The state sign-in leaves for a team admin of a swimming team, then the team's main activity. */
    private GomoMainActivity logInAndStart() throws Exception {
        // The locator's URL is the mock server, so app requests built from it reach the
        // dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // A GOMO-type dance team whose serverUrl is also the mock server. The same JSON serves as
        // the team profile answer and as the login's team entry.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        // The enabled features must include "costume-management".
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"costume-management\"]");
        answer("/api/financeStatusService/isActive", "true");
        // Finance is reported active, and auto-pay set-up is reported as not required.
        answer("/api/financeCommonService/autoPaySetupRequired", "false");

        // The login authorises account 11 as ADMIN of team 7.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"studio\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("dana@studio.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account detail carries the member sizing update and standard account-member view
        // permission keys.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\",\"permissionKeys\":["
                + "\"Class_MemberSizing_UpdateInfo\",\"AMA_AccountMember_ViewStandardInfo\"]}}", Account.class));
        // The current user and account detail are set before initPermissionHandlers runs; the
        // cache is then cleared and the team's data prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Each call replaces any earlier answer for the path with a 200 JSON response carrying the
        // body.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every UI step is followed by this shared settle against the mock server, so its requests
        // are answered before the test asserts.
        JobTestSupport.settleAdvancingClock(server);
    }
}
