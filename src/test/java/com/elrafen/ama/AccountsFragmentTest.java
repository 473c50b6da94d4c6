/*
 * Drives the accounts and members screens of the app end to end under Robolectric, against an
 * in-process MockWebServer that answers the app's HTTP calls. Each test registers canned JSON
 * answers by request path, and data-view specifications or lists by specId. It then signs a coach
 * in by writing the sign-in state straight into the app's caches and switching to the team, and
 * works the screens through clicks, touches and menu items. After each step, settle() runs the
 * main looper until the server's request count stops changing, and the test checks both the texts
 * and layout on screen and the JSON bodies of the recorded requests. The mutable fixture fields
 * are read while the answers and the sign-in state are built, so a test sets them before calling
 * logInAndStart or openJordansAccount.
 */
package com.elrafen.ama;

import static com.elrafen.sportsmotion.JobTestSupport.assertReads;
import static com.elrafen.sportsmotion.JobTestSupport.dialogView;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.tapMenuRow;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static com.elrafen.sportsmotion.JobTestSupport.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.ama.account.edit.EditAccountFragment;
import com.elrafen.ama.managements.AccountsFragment;
import com.elrafen.ama.smsverification.SMSVerificationDialogBottomSheet;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.SandboxDrawables;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The team's accounts from the drawer of a signed-in coach: the list the backend sends, an
 * account's detail with its address row, a new account sent from the account editor and refused
 * for an email in use; and My account, the signed-in account's detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountsFragmentTest {

    /** The data-view specification of the accounts list, which the list and the account detail render with. */
    private static final String ACCOUNTS_SPEC = "{\"id\":\"ama-accounts\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
            + "\"columns\":[{\"fieldName\":\"first_name\",\"title\":\"First Name\",\"sortable\":true},{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],"
            + "\"filters\":[],\"disabledColumns\":[]}";

    /** Jordan Parent's account, as the backend sends its detail. */
    private String jordan = "{\"id\":21,\"firstName\":\"Jordan\",\"lastName\":\"Parent\",\"email\":\"jordan@swim.example\",\"accountStatusId\":20,"
            + "\"notes\":\"Call after 5pm\"}";
    /** Permission keys the signed-in coach holds besides the account managing ones, each quoted with a leading comma. */
    private String extraKeys = "";
    /** The team's enabled features, as the backend sends them. */
    private String features = "[]";

    /**
     * A new server for each test; its request count is what settle() watches to decide when the
     * app has gone quiet.
     */
    private MockWebServer server;
    /**
     * The server's base URL without its trailing slash. logInAndStart writes it into the
     * ServerLocator and into the team's serverUrl, so the app's backend calls are sent here.
     */
    private String url;
    /**
     * Canned answers keyed by path with the query string removed. It is a ConcurrentHashMap
     * because the dispatcher reads it on the server's threads while the test thread writes to it.
     * A later put on the same path replaces the earlier answer, which tests use to change what a
     * path returns between two steps, for example the list answered once a filter is applied.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, added by the dispatcher before it answers, so requests
     * answered with 404 are kept too. sent() returns the first match, which is why tests clear
     * this just before an action whose request they want to inspect rather than an earlier one on
     * the same path.
     */
    private final LinkedBlockingQueue<RecordedRequest> seen = new LinkedBlockingQueue<>();
    /** Data-view specifications by id, answered before the path's own answer. */
    private final Map<String, String> specs = new ConcurrentHashMap<>();
    /** Data-view lists by specification id, answered before the path's own answer. */
    private final Map<String, String> lists = new ConcurrentHashMap<>();

    /**
     * Runs before each test. JUnit builds a new instance of this class per test, so the maps and
     * fixture fields start from their declared values.
     */
    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        // Picks each response in a fixed order: the instructor-hours save, then requests
        // JobTestSupport treats as polling another backend's job, then data-view specifications
        // and lists registered by specId, then the path's own answer, and finally a 404 body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first '?' on, so "/api/x?a=1" is matched as "/api/x".
                // sent() strips paths the same way, so the two agree.
                String path = request.getPath().replaceAll("\\?.*", "");
                // Added before any branch, so the count handed on by the next line includes this
                // request: for a test's first request it is 1, unless the queue has been cleared.
                seen.add(request);
                // Tested before any registered answer, so an answer put under SAVE_HOURS would
                // never be served; the response comes from JobTestSupport.jobStarted instead.
                if (path.equals(SAVE_HOURS)) return JobTestSupport.jobStarted(server, seen.size());
                if (JobTestSupport.pollsAnotherBackendsJob(server, request)) return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
                // Only the two data-view paths consult the maps, and only when the body's specId
                // has an entry. Any other specId, or a body that is not a JSON object, falls
                // through to the path's own answer. This lets one screen's list be registered by
                // specId while other list calls keep the shared /list answer.
                String spec = path.equals("/api/dataViewService/getSpecification") ? specs.get(specIdOf(request))
                        : path.equals("/api/dataViewService/list") ? lists.get(specIdOf(request)) : null;
                if (spec != null) return json(200, spec);
                MockResponse answer = answers.get(path);
                // An unregistered path gets a 404 carrying a code and reason object, not an empty
                // reply.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Runs after every test, whether it passed or failed, handing the server to JobTestSupport
        // to shut down.
        JobTestSupport.shutdown(server);
    }

    @Test
    public void coachListsAccountsOpensOneAndAddsOne() throws Exception {
        // Registers the accounts spec, an empty saved-views answer and a two-row list. The /list
        // answer serves any list request whose specId has no entry in the lists map.
        answerAccountsList();
        // A successful save with a new id and no errors object, unlike the refused save in
        // newAccountWithAnEmailInUseIsRefused.
        answer("/api/amaService/saveAccount", "{\"id\":31,\"accountId\":31,\"firstName\":\"Sam\",\"lastName\":\"Newcomer\",\"email\":\"sam@swim.example\",\"accountStatusId\":20}");
        // Unlike the list row, the detail answer carries street, city, state and zip, which the
        // detail joins into the one address row checked below.
        answer("/api/amaService/getAccountById", "{\"id\":21,\"firstName\":\"Jordan\",\"lastName\":\"Parent\",\"email\":\"jordan@swim.example\",\"accountStatusId\":20,"
                + "\"address\":\"2201 Broadway\",\"city\":\"Oakland\",\"state\":\"CA\",\"zip\":\"94607\"}");
        // A team whose sportType is "swimming" gets SwimmingMotionMainActivity, as the next line
        // checks; openMyAccount's "dance" gets GomoMainActivity.
        MainActivity activity = logInAndStart("swimming");
        assertSame(SwimmingMotionMainActivity.class, activity.getClass());

        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        assertSame(AccountsFragment.class, shown(activity).getClass());
        // Saves a picture of the whole window under the name "accounts"; no assertion in this
        // class reads the pictures back.
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "accounts");
        // The selected tab's caption reads on its fill.
        assertReads((TextView) find(
                shown(activity).getView().findViewById(com.elrafen.core.R.id.btnAccount), "Accounts"));
        // Row names read as last name, comma, first name. "Active" is the name
        // loadClientModuleData's account_status options give status 20, which both rows carry as
        // account_status_id.
        List<String> rows = texts(shown(activity).getView());
        assertTrue(rows.toString(), rows.contains("Parent, Jordan"));
        assertTrue(rows.toString(), rows.contains("Guardian, Riley"));
        assertTrue(rows.toString(), rows.contains("Active"));
        // No row may show the text of Constants.NULLABLE_VALUE, whatever that constant holds.
        assertFalse(rows.toString(), rows.contains(Constants.NULLABLE_VALUE));

        // withText finds the shown text view with that exact text; tap then climbs to its list row
        // and clicks it.
        tap(withText(shown(activity).getView(), "Parent, Jordan"));
        settle();
        assertSame(GMAccountDetailFragment.class, shown(activity).getClass());
        // The detail is fetched by id: the request body carries the row's id, 21, from the list
        // answer.
        RecordedRequest detail = sent("/api/amaService/getAccountById");
        assertNotNull(detail);
        assertEquals(21, new JSONObject(detail.getBody().readUtf8()).getInt("id"));
        List<String> shownDetail = texts(shown(activity).getView());
        assertTrue(shownDetail.toString(), shownDetail.contains("jordan@swim.example"));
        // The address row: street, city, state and zip, once.
        assertTrue(shownDetail.toString(), shownDetail.contains("2201 Broadway, Oakland, CA, 94607"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-detail");

        // addAccount returns to the accounts list through the drawer, opens the editor, fills it
        // and saves. Nothing clears seen first, so sent() returns the first saveAccount request,
        // which is the only one here.
        addAccount(activity);
        RecordedRequest save = sent("/api/amaService/saveAccount");
        assertNotNull("account sent", save);
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        // A new account is sent with a top-level id of -1 and its fields nested under "account";
        // the id 31 in the answer plays no part in these checks.
        assertEquals(body.toString(), -1, body.getInt("id"));
        JSONObject created = body.getJSONObject("account");
        assertEquals("Sam", created.getString("firstName"));
        assertEquals("sam@swim.example", created.getString("email"));
        // addAccount types no status, so the 20 sent here is the editor's own starting value for a
        // new account.
        assertEquals(20, created.getInt("accountStatusId"));
    }

    /**
     * Sort on the Accounts tab, then on the Members tab, at the first tap: the popup lists the orders, and the one picked is sent with the list;
     * on each tab the expand/collapse toggle stands whole in the window and folds the list.
     */
    @Test
    public void accountsAndMembersSortAtTheFirstTap() throws Exception {
        answerAccountsList();
        // Registered by specId, so getSpecification for ama-accounts and for ama-members returns
        // these, ahead of the path answer that answerAccountsList set.
        specs.put("ama-accounts", ACCOUNTS_SPEC);
        specs.put("ama-members", MEMBERS_SPEC);
        MainActivity activity = logInAndStart("swimming");
        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        // Each pair holds a tab's picture prefix and the caption of the sort order picked on that
        // tab. Both picks are expected to go out as last_name ascending.
        String[][] tabs = {{"accounts", "Alphabetically (A-Z)"}, {"members", "Name (A-Z)"}};
        for (String[] tab : tabs) {
            // The Accounts tab shows on opening, so only Members needs switching to.
            if (tab[0].equals("members")) {
                // Hands a bare ACTION_UP at (0,0), with no ACTION_DOWN before it, straight to the
                // button's onTouchEvent. The tab must switch on that single event.
                shown(activity).getView().findViewById(com.elrafen.core.R.id.btnMember).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
                settle();
                // The Members list comes through the same /list path, whose answer still holds the
                // two account rows, so the first row's text shows here too.
                assertTrue(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Parent, Jordan"));
            }
            // openSort checks the button is shown, clicks it, waits for the popup's rows to fade
            // in and saves a picture named after the tab.
            android.widget.PopupWindow popup = openSort(shown(activity).getView().findViewById(com.elrafen.core.R.id.btnSort), tab[0] + "-sort");
            // Cleared after the popup opens and before the pick, so the list request found next is
            // the one the pick sent.
            seen.clear();
            sortRow(popup, tab[1]).performClick();
            settle();
            // Picking an order must also close the popup.
            assertFalse("sort choices closed", popup.isShowing());
            RecordedRequest list = sent("/api/dataViewService/list");
            assertNotNull(tab[0] + " asked again", list);
            // The order picked is the first entry of sortedBy in the list request body, an object
            // with name and asc.
            JSONObject order = new JSONObject(list.getBody().readUtf8()).getJSONArray("sortedBy").getJSONObject(0);
            assertEquals(order.toString(), "last_name", order.getString("name"));
            assertTrue(order.toString(), order.getBoolean("asc"));
            com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), tab[0] + "-sorted");
            // foldsAtOneTouch lays the toggle out again, checks it fits in the window, and checks
            // one touch hides the second account's row.
            foldsAtOneTouch(activity, tab[0] + "-folded");
        }
    }

    /**
     * On a phone, Accounts sorted, then sorted again: Sort and Filter stay whole beside the view's name, which shows its first word and gains " (modified)";
     * then a saved view that searches, picked from the views: its "Search for:" line under the toolbar reads whole.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void accountsSortTwiceOnAPhone() throws Exception {
        answerAccountsList();
        // Gives the spec one visible text filter on "name", which the saved view below fills in,
        // so the "Search for:" line has a value to show.
        specs.put("ama-accounts", ACCOUNTS_SPEC.replace("\"filters\":[]",
                "\"filters\":[{\"fieldName\":\"name\",\"title\":\"Name\",\"description\":\"Search for accounts\",\"filterType\":\"Text\",\"visible\":true}]"));
        // One saved view, id 7, whose valueMap sets that name filter; the check at the end expects
        // its value after "Search for: ".
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[{\"id\":7,\"specId\":\"ama-accounts\",\"name\":\"Sam's accounts\",\"valueMap\":{\"name\":\"Sam\"}}]}");
        MainActivity activity = logInAndStart("swimming");
        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        // The fragment's root view holds the toolbar's buttons as well as the list, so every
        // toolbar lookup starts from it.
        View toolbar = shown(activity).getView();
        // txtCaption inside btnViewLong is the name of the view in force.
        TextView name = toolbar.findViewById(com.elrafen.core.R.id.btnViewLong).findViewById(com.elrafen.core.R.id.txtCaption);
        String[] orders = {"Alphabetically (A-Z)", "Alphabetically (Z-A)"};
        for (int i = 0; i < orders.length; i++) {
            // Round 0 reads the name before any sort. Round 1 reads it after the first sort, when
            // " (modified)" has been appended.
            assertEquals(i == 0 ? "Default View" : "Default View (modified)", name.getText().toString());
            assertEquals("the name on one line", 1, name.getLineCount());
            assertTrue("the name's first word drawn", name.getText().length() - name.getLayout().getEllipsisCount(0) >= "Default".length());
            // Both word buttons are checked on every round, since the name beside them grows after
            // the first sort.
            assertWhole(activity, toolbar.findViewById(com.elrafen.core.R.id.btnFilter));
            assertWhole(activity, toolbar.findViewById(com.elrafen.core.R.id.btnSort));
            // Picture names are numbered from 1, one per round.
            android.widget.PopupWindow popup = openSort(toolbar.findViewById(com.elrafen.core.R.id.btnSort), "accounts-phone-sort-" + (i + 1));
            seen.clear();
            sortRow(popup, orders[i]).performClick();
            settle();
            JSONObject order = new JSONObject(sent("/api/dataViewService/list").getBody().readUtf8()).getJSONArray("sortedBy").getJSONObject(0);
            assertEquals(order.toString(), "last_name", order.getString("name"));
            // Round 0 picks A-Z and expects asc true; round 1 picks Z-A and expects asc false,
            // both on the same last_name column.
            assertEquals(order.toString(), i == 0, order.getBoolean("asc"));
            com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "accounts-phone-sorted-" + (i + 1));
        }
        // btnView opens the saved views as a PopupWindow, not a dialog, so it is read from the
        // shadow application's latest popup.
        toolbar.findViewById(com.elrafen.core.R.id.btnView).performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the rows fade in
        View views = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the saved view by its name; the loop below climbs to the ancestor that carries the
        // click listener.
        View searching = find(views, "Sam's accounts");
        assertNotNull(texts(views).toString(), searching);
        while (!searching.hasOnClickListeners()) searching = (View) searching.getParent();
        searching.performClick();
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "accounts-phone-searching-view");
        TextView searchFor = toolbar.findViewById(com.elrafen.core.R.id.txtSearchFor);
        assertEquals("Search for: Sam", searchFor.getText().toString());
        android.graphics.Rect drawn = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible. An equal height
        // means no part of the line is clipped.
        assertTrue("the search line drawn whole", searchFor.getGlobalVisibleRect(drawn) && drawn.height() == searchFor.getHeight());
    }

    /**
     * Signed in again (as a team switch does) after leaving the Members tab open, then Accounts & Members, Filter,
     * City = Oakland and Apply, each by touch: the list asks for Oakland's accounts and shows them, none other.
     */
    @Test
    public void accountsFilteredByCityShowOnlyOakland() throws Exception {
        answerAccountsList();
        // Gives the spec a List filter on city with two values whose keys equal their shown names,
        // so the condition sent carries the key itself.
        specs.put("ama-accounts", ACCOUNTS_SPEC.replace("\"filters\":[]",
                "\"filters\":[{\"fieldName\":\"city\",\"title\":\"City\",\"filterType\":\"List\",\"visible\":true,"
                        + "\"values\":[{\"key\":\"Oakland\",\"value\":\"Oakland\"},{\"key\":\"Berkeley\",\"value\":\"Berkeley\"}]}]"));
        // Needed because the first session switches to the Members tab before signing in again.
        specs.put("ama-members", MEMBERS_SPEC);
        // The first session leaves its Members tab selected; the second sign-in below must still
        // open on Accounts with the unfiltered list.
        MainActivity before = logInAndStart("swimming");
        tapMenuRow(before, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        // look() saves a picture, then lays the window out again at its own size, so the touches
        // that follow land on the window's real layout.
        look(before.getWindow().getDecorView(), "accounts-before-sign-in");
        // touch() brings the view into sight and sends a finger to its window, which performClick
        // would skip.
        touch(shown(before).getView().findViewById(com.elrafen.core.R.id.btnMember));
        // Signs in again while the first activity still exists; the activity returned is the newly
        // started one.
        MainActivity activity = logInAndStart("swimming");
        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        look(activity.getWindow().getDecorView(), "accounts-before-filter");
        // The second account shows before filtering, so its absence at the end comes from the
        // filter.
        assertTrue(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Guardian, Riley"));
        touch(shown(activity).getView().findViewById(com.elrafen.core.R.id.btnFilter));
        // The Filter dialog; the reference is kept so its own Apply can be tapped once the city is
        // chosen.
        View filters = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(find(filters, "City"));
        // Tapping City opens a second dialog, now the latest one, listing the city values.
        View cities = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        touch(find(cities, "Oakland"));
        look(cities, "accounts-filter-city");
        // This Apply belongs to the city dialog; the Filter dialog's Apply is tapped separately
        // below.
        touch(find(cities, "Apply"));
        // The backend answers the filter with Oakland's accounts; Sam's has no email.
        answer("/api/dataViewService/list", "{\"count\":2,\"result\":["
                + "{\"id\":21,\"first_name\":\"Jordan\",\"last_name\":\"Parent\",\"email\":\"jordan@swim.example\",\"city\":\"Oakland\",\"account_status_id\":20},"
                + "{\"id\":23,\"first_name\":\"Sam\",\"last_name\":\"Oakes\",\"city\":\"Oakland\",\"account_status_id\":20}]}");
        // Cleared so the list request read below is the one the Filter dialog's Apply sends, not
        // either session's earlier loads.
        seen.clear();
        touch(find(filters, "Apply"));
        JSONObject asked = new JSONObject(sent("/api/dataViewService/list").getBody().readUtf8());
        assertEquals(asked.toString(), "ama-accounts", asked.getString("specId"));
        // The condition maps the filter's fieldName to an array of the picked keys.
        assertEquals(asked.toString(), "[\"Oakland\"]", asked.getJSONObject("condition").getJSONArray("city").toString());
        look(activity.getWindow().getDecorView(), "accounts-filtered");
        List<String> rows = texts(shown(activity).getView());
        assertTrue(rows.toString(), rows.contains("Parent, Jordan") && rows.contains("Oakes, Sam"));
        // Only the rows of the filtered answer remain; the missing one came only in the earlier
        // answer.
        assertFalse(rows.toString(), rows.contains("Guardian, Riley"));
    }

    /** Saves the window's picture, then lays the window out again at its own size, after the picture's 1080-pixel pass. */
    private void look(View root, String picture) throws Exception {
        com.elrafen.sportsmotion.StartTest.save(root, picture);
        // Marks the tree for layout, so settle's idling runs a fresh pass at the window's size.
        root.requestLayout();
        settle();
    }

    /** The toolbar's expand/collapse toggle is drawn whole inside the window, and one touch given to the window folds the list: Riley's row goes. */
    private void foldsAtOneTouch(MainActivity activity, String picture) throws Exception {
        View toggle = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnToggle);
        toggle.requestLayout(); // laid out in the window again, after the picture's 1080-pixel pass
        settle();
        JobTestSupport.assertDrawnWhole("toggle", toggle);
        // The toggle's right edge, left plus width, must not pass the root's width. For example,
        // left 1000 with width 96 in a 1080-pixel root ends at 1096 and fails.
        assertTrue("toggle at " + JobTestSupport.left(toggle), JobTestSupport.left(toggle) + toggle.getWidth() <= toggle.getRootView().getWidth());
        // The second row shows before the touch, so its absence afterwards proves the fold.
        assertTrue(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Guardian, Riley"));
        // The touch goes through the window rather than performClick, so a view lying over the
        // toggle would take it instead.
        JobTestSupport.touchInWindow(toggle);
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), picture);
        assertFalse(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Guardian, Riley"));
    }

    /** The toolbar's word button is shown inside the window, its word at its whole width. */
    private static void assertWhole(MainActivity activity, View button) {
        // The cast makes the check fail with a ClassCastException for any button that is not an
        // ImageButton; its content description names it in the failure messages.
        android.widget.ImageButton word = (android.widget.ImageButton) button;
        assertTrue(word.getContentDescription() + " shown", word.isShown());
        JobTestSupport.assertRoomForItsWord(word);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // The x from getLocationInWindow must be at least 0, and x plus the width at most the
        // decor view's width.
        assertTrue(word.getContentDescription() + " at " + at[0], at[0] >= 0 && at[0] + word.getWidth() <= activity.getWindow().getDecorView().getWidth());
    }

    /** Taps the Sort button; the popup of orders it opens, saved as the picture. */
    private android.widget.PopupWindow openSort(View sort, String picture) throws Exception {
        assertTrue("sort shown", sort.isShown());
        sort.performClick();
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the rows fade in
        // Robolectric's shadow application keeps the latest PopupWindow shown; null means none
        // opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("sort choices shown", popup != null && popup.isShowing());
        // The picture is taken from the root of the popup's content, so it shows the popup's own
        // window.
        com.elrafen.sportsmotion.StartTest.save(popup.getContentView().getRootView(), picture);
        return popup;
    }

    /** The sort popup's row that reads the order. */
    private static View sortRow(android.widget.PopupWindow popup, String order) {
        View row = find(popup.getContentView(), order);
        // On a miss, the failure message lists every text in the popup.
        assertNotNull(texts(popup.getContentView()).toString(), row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    @Test
    public void myAccountShowsTheSignedInAccountFromTheBackend() throws Exception {
        // openMyAccount answers the detail of the signed-in account, id 11, and opens My account
        // from the drawer.
        MainActivity activity = openMyAccount();
        List<String> shownAccount = texts(shown(activity).getView());
        assertTrue(shownAccount.toString(), shownAccount.contains("casey@studio.example"));
        assertTrue(shownAccount.toString(), shownAccount.contains("(217) 555-0100"));
        // The address row: no street or state, so city and zip only, once, and no "null".
        assertTrue(shownAccount.toString(), shownAccount.contains("Springfield, 62701"));
        // No shown text may contain "null", even inside a longer string, so a missing street and
        // state must not be printed as that word.
        for (String text : shownAccount) assertFalse(shownAccount.toString(), text.contains("null"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "my-account");
        // Reset password and the SMS number's Verify say what they do, readably.
        View contact = shown(activity).getView();
        TextView reset = contact.findViewById(com.elrafen.core.R.id.btnResetPassword);
        // btnVerify is looked up inside sms1Group, the group of the first SMS number, so a same-id
        // view in another group cannot be picked up.
        TextView verify = contact.findViewById(com.elrafen.core.R.id.sms1Group).findViewById(com.elrafen.core.R.id.btnVerify);
        assertEquals("Reset password", reset.getText().toString());
        assertEquals("Verify", verify.getText().toString());
        // assertReads, as elsewhere in this class, checks that each button's text is readable
        // where it is drawn.
        assertReads(reset);
        assertReads(verify);
        // My account fetches the signed-in account: the request's id is the accountID 11 written
        // into the sign-in state.
        assertEquals(11, new JSONObject(sent("/api/amaService/getAccountById").getBody().readUtf8()).getInt("id"));
    }

    @Test
    public void newAccountWithAnEmailInUseIsRefused() throws Exception {
        answerAccountsList();
        // A refused save: id 0, plus an errors item named "duplicateemail" holding the email that
        // was given.
        answer("/api/amaService/saveAccount", "{\"id\":0,\"errors\":{\"items\":[{\"name\":\"duplicateemail\",\"value\":\"sam@swim.example\"}]}}");
        MainActivity activity = logInAndStart("swimming");

        // addAccount fills in and saves the same form as in the first test.
        addAccount(activity);
        assertNotNull("account sent", sent("/api/amaService/saveAccount"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        List<String> message = texts(dialog.getWindow().getDecorView());
        // The dialog's texts are joined with spaces, so the message is found even when it is split
        // across several views.
        assertTrue(message.toString(), String.join(" ", message).contains("Duplicate Email address!"));
        // After the refusal, the editor is still the shown fragment; the app has not gone back to
        // the list.
        assertSame(EditAccountFragment.class, shown(activity).getClass());
    }

    @Test
    public void myAccountResetsThePasswordOnlyWhenBothMatch() throws Exception {
        // The reset endpoint answers with an empty object; only what is sent to it is checked.
        answer("/rest/ondeck/account/resetpassword", "{}");
        MainActivity activity = openMyAccount();
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnResetPassword).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's decor view; its button2 and button1 are the AlertDialog's negative and
        // positive buttons.
        View form = dialog.getWindow().getDecorView();
        // Both fields shown, each under its caption; Cancel and Done in the dialog's bar, readable.
        TextView password = form.findViewById(com.elrafen.core.R.id.txtPassword);
        TextView retype = form.findViewById(com.elrafen.core.R.id.txtRetypePassword);
        TextView passwordCaption = (TextView) find(form, "New password *");
        TextView retypeCaption = (TextView) find(form, "Retype new password *");
        assertReads(passwordCaption);
        assertReads(retypeCaption);
        assertTrue(password.isShown() && retype.isShown());
        // top() is the shared helper's vertical position. Each view must start at or below the
        // bottom of the one above it, in the order caption, field, caption, field.
        assertTrue(top(password) >= top(passwordCaption) + passwordCaption.getHeight());
        assertTrue(top(retypeCaption) >= top(password) + password.getHeight());
        assertTrue(top(retype) >= top(retypeCaption) + retypeCaption.getHeight());
        TextView cancel = form.findViewById(android.R.id.button2);
        TextView done = form.findViewById(android.R.id.button1);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("Done", done.getText().toString());
        assertReads(cancel);
        assertReads(done);

        // Two different passwords on the first try.
        password.setText("swim-2024");
        retype.setText("swim-2025");
        done.performClick();
        settle();
        Dialog warning = ShadowDialog.getLatestDialog();
        List<String> refusal = texts(warning.getWindow().getDecorView());
        assertTrue(refusal.toString(), String.join(" ", refusal).contains("The passwords do not match."));
        // The mismatch must stop the request, so nothing has reached the reset path yet.
        assertNull(sent("/rest/ondeck/account/resetpassword"));
        // Dismissing the warning leaves the reset form open, so the second try reuses the same
        // field references.
        warning.dismiss();

        // Now both fields match, so Done sends the request.
        retype.setText("swim-2024");
        done.performClick();
        settle();
        RecordedRequest reset = sent("/rest/ondeck/account/resetpassword");
        // On failure, the message lists every request the server saw.
        assertNotNull(seen.toString(), reset);
        JSONObject body = new JSONObject(reset.getBody().readUtf8());
        // The body uses the keys accountID and newpassword, carrying the signed-in id 11 and the
        // password typed.
        assertEquals(11, body.getInt("accountID"));
        assertEquals("swim-2024", body.getString("newpassword"));
    }

    @Test
    public void myAccountSendsTheSmsVerification() throws Exception {
        answer("/api/smsService/sendVerificationToAccount", "{}");
        SandboxDrawables.load();
        MainActivity activity = openMyAccount();
        shown(activity).getView().findViewById(com.elrafen.core.R.id.sms1Group).findViewById(com.elrafen.core.R.id.btnVerify).performClick();
        settle();
        SMSVerificationDialogBottomSheet sheet = null;
        // The sheet is a fragment found among the activity's fragments; if there were several, the
        // last one would win.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SMSVerificationDialogBottomSheet) sheet = (SMSVerificationDialogBottomSheet) fragment;
        }
        assertNotNull(sheet);
        View view = sheet.getView();
        // The number, the agree text and the buttons one under the other, readable.
        TextView number = view.findViewById(com.elrafen.core.R.id.etMobileNumber);
        TextView agree = view.findViewById(com.elrafen.core.R.id.chkAgree);
        TextView cancel = view.findViewById(com.elrafen.core.R.id.btnCancel);
        TextView confirm = view.findViewById(com.elrafen.core.R.id.btnDone);
        assertEquals("Mobile number", number.getHint().toString());
        assertEquals("I agree to get SMS messages from Swim Club.", agree.getText().toString());
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("Confirm", confirm.getText().toString());
        assertTrue(top(agree) >= top(number) + number.getHeight());
        // Cancel and Confirm each sit below the agree text, which places them under it but not
        // necessarily one under the other.
        assertTrue(top(cancel) >= top(agree) + agree.getHeight());
        assertTrue(top(confirm) >= top(agree) + agree.getHeight());
        for (TextView text : new TextView[] {agree, cancel, confirm}) assertReads(text);

        number.setText("(217) 555-0199");
        // Checking agree must leave Confirm enabled before it is clicked.
        agree.performClick();
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        settle();
        RecordedRequest verify = sent("/api/smsService/sendVerificationToAccount");
        assertNotNull(seen.toString(), verify);
        JSONObject body = new JSONObject(verify.getBody().readUtf8());
        // The body carries the signed-in accountId 11, the smsFieldType "sms1" naming the group
        // the Verify was in, and the number exactly as typed, punctuation included.
        assertEquals(11, body.getInt("accountId"));
        assertEquals("sms1", body.getString("smsFieldType"));
        assertEquals("(217) 555-0199", body.getString("mobileNumber"));
    }

    /** The members' data-view specification: the status, roster group and location each named by its list. */
    private static final String MEMBERS_SPEC = "{\"id\":\"ama-members\",\"defaultSortColumn\":\"last_name\",\"defaultSortDirection\":true,"
            + "\"columns\":[{\"fieldName\":\"first_name\",\"title\":\"First Name\",\"sortable\":true},{\"fieldName\":\"last_name\",\"title\":\"Last Name\",\"sortable\":true}],"
            + "\"filters\":[{\"fieldName\":\"member_status_id\",\"title\":\"Status\",\"filterType\":\"List\",\"values\":[{\"key\":\"1\",\"value\":\"Active\"}]},"
            + "{\"fieldName\":\"roster_group_id\",\"title\":\"Roster group\",\"filterType\":\"List\",\"values\":[{\"key\":\"3\",\"value\":\"Silver squad\"}]},"
            + "{\"fieldName\":\"location_id\",\"title\":\"Location\",\"filterType\":\"List\",\"values\":[{\"key\":\"4\",\"value\":\"North pool\"}]}],"
            + "\"disabledColumns\":[]}";

    /** Jordan Parent's one member, as the backend sends a member's detail. */
    private static final String MEMBER = "{\"id\":41,\"account_id\":21,\"first_name\":\"Alex\",\"last_name\":\"Parent\",\"prefer\":\"Lex\",\"sex\":0,"
            + "\"dt_dob\":\"2014-05-02\",\"dt_joined\":\"2020-09-01\",\"member_status_id\":1,\"roster_group_id\":3,\"location_id\":4,"
            + "\"swimmer_identity\":\"ALEXPARENT01\",\"email\":\"alex@swim.example\",\"med_dr_name\":\"Dr. Rivera\",\"med_dr_phone\":\"2175550142\","
            + "\"med_notes\":\"Inhaler in the swim bag\",\"medication\":\"Albuterol\",\"bio\":\"Loves backstroke\",\"notes\":\"Moving up in spring\","
            + "\"shirt_size\":\"YM\",\"swimsuit_size\":\"26\",\"competitiveCategory\":2}";

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void accountDetailTabsShowTheAccountsMembersNotesAndSettings() throws Exception {
        // Turns the bookings feature on; the next line adds its view permission. Both are set
        // before sign-in reads them, so the detail can offer a Bookings tab.
        features = "[\"bookings\"]";
        // extraKeys is spliced in after the last built-in key, which is why it starts with a
        // comma.
        extraKeys = ",\"Bookings_AccountMemberBooking_View\"";
        // openJordansAccount answers the list, detail, members, member and role endpoints before
        // signing in, then opens the account with id 21.
        MainActivity activity = openJordansAccount("dance");
        // Put after the account opens and before Settings is tapped, replacing the one-role answer
        // openJordansAccount set, so the Settings tab shows two roles.
        answer("/api/permissionManagementService/getAccountRoleDetail", "{\"roles\":[" + role(5, "Head coach") + "," + role(6, "Front desk") + "]}");
        View detail = shown(activity).getView();
        // Each tab the app offers has its caption, readable; the others stay hidden.
        for (String caption : new String[] {"Contact info", "Bookings", "Members", "Notes", "Settings"}) {
            // Each caption is looked up only inside ltRightPanel, the detail's tab panel.
            assertReads((TextView) find(detail.findViewById(com.elrafen.core.R.id.ltRightPanel), caption));
        }
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-detail-tabs");

        tapTab(activity, "Members");
        // The Members tab asks for the account's members by accountId 21.
        assertEquals(21, new JSONObject(sent("/api/amaService/getMembersByAccountId").getBody().readUtf8()).getInt("accountId"));
        View members = shown(activity).getView();
        List<String> rows = texts(members);
        // The status and group texts are the names that MEMBERS_SPEC's list filters give the
        // member's member_status_id 1 and roster_group_id 3.
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("Parent, Alex", "Active", "Silver squad")));
        // The answer holds one member, so the count reads "1".
        assertEquals("1", ((TextView) members.findViewById(com.elrafen.core.R.id.txtMemberCount)).getText().toString());
        View add = members.findViewById(com.elrafen.core.R.id.icnAddMember);
        // The add icon must be shown, laid out with a width, and have a drawable.
        assertTrue("add member offered", add.isShown() && add.getWidth() > 0 && ((android.widget.ImageView) add).getDrawable() != null);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-members");

        tapTab(activity, "Notes");
        // The Notes tab shows the notes field of the account's detail answer.
        assertTrue(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Call after 5pm"));

        // Bookings: the counts, and under them the list of the account's bookings.
        String lesson = "{\"id\":91,\"bookingName\":\"Private Lesson\",\"memberName\":\"Parent, Alex\",\"displayStatus\":\"Booked\",\"startTime\":\"2026-12-20T10:00:00.000-06:00\",\"bookedAt\":\"2026-12-01T10:00:00.000-06:00\"}";
        String workshop = "{\"id\":92,\"bookingName\":\"Tap Workshop\",\"memberName\":\"Parent, Alex\",\"displayStatus\":\"Completed\",\"startTime\":\"2026-12-06T10:00:00.000-06:00\",\"bookedAt\":\"2026-11-20T10:00:00.000-06:00\"}";
        String summary = "{\"count\":2,\"extra\":{\"summary\":{\"totalBooked\":2,\"totalCanceled\":0,\"totalAppointment\":1}},\"result\":[";
        // From here the /list path answers with bookings and their summary counts; the summary's
        // totalBooked of 2 is what tvBooked must read.
        answer("/api/dataViewService/list", summary + lesson + "," + workshop + "]}");
        // The bookings' specification names no default order; its first sortable column is the appointment date.
        specs.put("bookings-account-appointments", "{\"id\":\"bookings-account-appointments\",\"columns\":[{\"fieldName\":\"startTime\",\"title\":\"Appointment Date\",\"sortable\":true}],\"filters\":[],\"disabledColumns\":[]}");
        // Cleared so the list request read below is the bookings load.
        seen.clear();
        tapTab(activity, "Bookings");
        RecyclerView bookings = shown(activity).getView().findViewById(com.elrafen.core.R.id.rcvList);
        assertTrue("list " + bookings.getHeight() + " px high", bookings.isShown() && bookings.getHeight() > 0);
        assertTrue(texts(bookings).toString(), texts(bookings).containsAll(java.util.Arrays.asList("Private Lesson", "Tap Workshop")));
        // The first row is the booking with the later startTime, because the load asked for newest
        // first.
        assertEquals("Private Lesson", texts(bookings).get(0));
        assertEquals("2", ((TextView) shown(activity).getView().findViewById(com.elrafen.core.R.id.tvBooked)).getText().toString());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-bookings");
        // Sort ticks the order the list was asked in, newest first; Oldest - Newest asks again and shows that order.
        JSONObject loaded = new JSONObject(sent("/api/dataViewService/list").getBody().readUtf8()).getJSONArray("sortedBy").getJSONObject(0);
        assertEquals(loaded.toString(), "startTime", loaded.getString("name"));
        // The spec has no defaultSortColumn, so the load sorts by its first sortable column,
        // startTime, descending.
        assertFalse(loaded.toString(), loaded.getBoolean("asc"));
        View bookingsView = bookings;
        while (!(bookingsView instanceof com.elrafen.gomotion.booking.accountbookings.GMAccountBookingView)) bookingsView = (View) bookingsView.getParent();
        android.widget.PopupWindow sorts = openSort(bookingsView.findViewById(com.elrafen.core.R.id.btnSort), "account-bookings-sort");
        // ivCheck marks the order in force: Newest - Oldest is ticked, Oldest - Newest is not.
        assertTrue("the list's order ticked", sortRow(sorts, "Appointment Date (Newest - Oldest)").findViewById(com.elrafen.core.R.id.ivCheck).isShown());
        assertFalse(sortRow(sorts, "Appointment Date (Oldest - Newest)").findViewById(com.elrafen.core.R.id.ivCheck).isShown());
        // The re-sorted answer lists the older booking first; the check below expects the rows in
        // this returned order.
        answer("/api/dataViewService/list", summary + workshop + "," + lesson + "]}");
        seen.clear();
        sortRow(sorts, "Appointment Date (Oldest - Newest)").performClick();
        settle();
        JSONObject oldest = new JSONObject(sent("/api/dataViewService/list").getBody().readUtf8()).getJSONArray("sortedBy").getJSONObject(0);
        assertEquals(oldest.toString(), "startTime", oldest.getString("name"));
        // Oldest - Newest asks for startTime ascending.
        assertTrue(oldest.toString(), oldest.getBoolean("asc"));
        assertEquals(texts(bookings).toString(), "Tap Workshop", texts(bookings).get(0));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-bookings-sorted");

        tapTab(activity, "Settings");
        // The Settings tab fetches the role detail by accountId 21.
        RecordedRequest roles = sent("/api/permissionManagementService/getAccountRoleDetail");
        assertNotNull(seen.toString(), roles);
        assertEquals(21, new JSONObject(roles.getBody().readUtf8()).getInt("accountId"));
        List<String> settings = texts(shown(activity).getView());
        assertTrue(settings.toString(), settings.containsAll(java.util.Arrays.asList("Head coach", "Front desk")));
        // A key-like text must never reach the screen.
        assertFalse(settings.toString(), settings.contains("k_unsupported_hidden"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-settings");

        // Add member opens from the Members tab, each field under its caption.
        tapTab(activity, "Members");
        shown(activity).getView().findViewById(com.elrafen.core.R.id.icnAddMember).performClick();
        settle();
        assertTrue(shown(activity).getClass().getName(), shown(activity) instanceof com.elrafen.ama.member.EditMemberFragment);
        List<String> form = texts(shown(activity).getView());
        // Required fields carry " *" in their captions.
        assertTrue(form.toString(), form.containsAll(java.util.Arrays.asList("Legal first name *", "Legal last name *", "Birthday *", "Email", "Phone")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "member-add");

        // The new member's names and dates given, Save sends the member as a new one (id -1) of the account,
        // with the first gender option that the button shows, as its sex code.
        answer("/api/amaService/updateMember", "{\"id\":42}");
        // The editor's root, read after the save answer is registered.
        View added = shown(activity).getView();
        // The gender button starts on Female, the first genderTypes entry in the module data.
        assertEquals("Female", find(added.findViewById(com.elrafen.core.R.id.btnGender), TextView.class).getText().toString());
        ((TextView) added.findViewById(com.elrafen.core.R.id.txtLegalFirstName)).setText("Sky");
        ((TextView) added.findViewById(com.elrafen.core.R.id.txtLegalLastName)).setText("Parent");
        // Birthday and the joined date each open a date picker; pickShownDate selects the date
        // shown, so both dates are set without typing.
        for (int date : new int[] {com.elrafen.core.R.id.btnBirthday, com.elrafen.core.R.id.btnJoinedDate}) {
            added.findViewById(date).performClick();
            settle();
            pickShownDate(activity);
        }
        // Save is an options-menu item of the activity, clicked through Robolectric's shadow.
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_menu_save);
        settle();
        RecordedRequest newOne = sent("/api/amaService/updateMember");
        assertNotNull(seen.toString(), newOne);
        JSONObject newMember = new JSONObject(newOne.getBody().readUtf8());
        // A new member is sent with memberId -1; the member object carries account_id 21, the
        // account it belongs to.
        assertEquals(-1, newMember.getLong("memberId"));
        assertEquals("Sky", newMember.getJSONObject("member").getString("first_name"));
        assertEquals(21, newMember.getJSONObject("member").getInt("account_id"));
        // In the module data, Female's altCode is 0, and 0 is the sex sent.
        assertEquals(newMember.toString(), 0, newMember.getJSONObject("member").getInt("sex"));
    }

    /** Move up's roster group picker adds a group: "+", a name, the Standard type picked, OK; the backend gets the name and type bits, and the picker lists the group. */
    /** A member's row on the account's Members tab: its first detail is told it is at the start of its line, column 0. */
    @Test
    public void memberRowNumbersItsFirstDetailFromZero() throws Exception {
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Members");
        // vMemberInfoParent is the TaggedLayout holding the member row's details.
        com.elrafen.pos.widget.TaggedLayout details = shown(activity).getView().findViewById(com.elrafen.core.R.id.vMemberInfoParent);
        List<String> columns = new ArrayList<>();
        // The callback runs for each item laid out, with its row and column; each call records the
        // item's text followed by "row,column".
        details.setItemDecorate((view, row, column) -> columns.add(((TextView) view).getText() + " " + row + "," + column));
        // Forces a new layout pass, so the decorator set after the first layout is actually
        // called.
        details.requestLayout();
        settle();
        // The first call must be for row 0, column 0: "X 0,0" passes, while "X 0,1" would fail.
        assertTrue(columns.toString(), columns.get(0).endsWith(" 0,0"));
    }

    @Test
    public void moveUpAddsARosterGroup() throws Exception {
        // The create answer reports success with the new group's id, 9.
        answer("/rest/rostergroup/create", "{\"successful\":true,\"newId\":9}");
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        // Edit in the member page's menu opens the member editor, which has its own tab bar
        // holding Move up.
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        tapTab(activity, "Move up");
        // btnRoster opens PickRosterGroupDialog, which dialog() finds among the activity's
        // fragments.
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnRoster).performClick();
        settle();
        View picker = dialogView(dialog(activity, com.elrafen.ondeck.ui.dialogs.PickRosterGroupDialog.class));
        // btnAddFilter is the picker's "+".
        View plus = picker.findViewById(com.elrafen.core.R.id.btnAddFilter);
        assertTrue("+ shown", plus.isShown());
        plus.performClick();
        settle();
        View add = dialogView(dialog(activity, com.elrafen.ondeck.ui.dialogs.AddEditRosterGroupDialog.class));
        ((TextView) add.findViewById(com.elrafen.core.R.id.txtName)).setText("Gold squad");
        View type = add.findViewById(com.elrafen.core.R.id.btnRosterType);
        // The type button starts on Standard.
        assertTrue(texts(type).toString(), texts(type).contains("Standard"));
        for (String caption : new String[] {"Name", "Roster group type", "Cancel", "OK"}) assertReads((TextView) find(add, caption));
        com.elrafen.sportsmotion.StartTest.save(add.getRootView(), "roster-group-add");
        type.performClick();
        settle();
        View types = dialogView(dialog(activity, com.elrafen.ondeck.ui.dialogs.PickRosterGroupTypeDialog.class));
        com.elrafen.sportsmotion.StartTest.save(types.getRootView(), "roster-group-types");
        // Picks Standard, then confirms with the type dialog's positive button.
        find(types, "Standard").performClick();
        types.findViewById(android.R.id.button1).performClick();
        settle();
        // The add dialog's positive button sends the create request.
        add.findViewById(android.R.id.button1).performClick();
        settle();
        RecordedRequest create = sent("/rest/rostergroup/create");
        assertNotNull(seen.toString(), create);
        JSONObject body = new JSONObject(create.getBody().readUtf8());
        assertEquals("Gold squad", body.getString("name"));
        // Standard is sent as option_bits 0.
        assertEquals(body.toString(), 0, body.getInt("option_bits"));
        // After the create, the picker, still open, lists the new group.
        assertTrue(texts(picker).toString(), texts(picker).contains("Gold squad"));

        // The picked group's round Edit and Delete show their words beside the rows, not over them.
        View gold = find(picker, "Gold squad");
        while (!gold.hasOnClickListeners()) gold = (View) gold.getParent();
        gold.performClick();
        settle();
        com.elrafen.sportsmotion.StartTest.save(picker.getRootView(), "roster-group-picked");
        // Screen positions of the picked row and of each round button.
        int[] row = new int[2], button = new int[2];
        gold.getLocationOnScreen(row);
        for (int id : new int[] {com.elrafen.core.R.id.btnEditFilter, com.elrafen.core.R.id.btnDeleteFilter}) {
            android.widget.ImageView round = picker.findViewById(id);
            assertTrue(round.getContentDescription() + " shown", round.isShown());
            // An intrinsic width over 8 pixels rules out an empty or dot-sized drawable.
            assertTrue(round.getContentDescription() + " shows its word", round.getDrawable().getIntrinsicWidth() > 8);
            round.getLocationOnScreen(button);
            // The row's right edge must lie at or left of the button's left edge. For example, a
            // row spanning 0 to 700 passes with a button at 720 and fails with one at 680.
            assertTrue(round.getContentDescription() + " beside the rows", row[0] + gold.getWidth() <= button[0]);
        }
    }

    /** The shown dialog fragment of the class. */
    private static Fragment dialog(MainActivity activity, Class<? extends Fragment> type) {
        // Returns the first match in the fragment manager's list; fails naming the class when
        // there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Edit from the Settings tab opens the account's settings, whose add button offers the team's roles to pick from. */
    @Test
    public void accountSettingsEditorOffersTheTeamsRoles() throws Exception {
        MainActivity activity = openJordansAccount("dance");
        // Lists three roles and puts role 5 under the "coachs" entry of restrictedRolesMap. The
        // picker is expected to show a "Coach access" heading alongside the three role names.
        answer("/api/permissionManagementService/getAssignmentConfiguration", "{\"restrictedRolesMap\":{\"coachs\":[5]},\"rolesData\":["
                + role(5, "Head coach") + "," + role(6, "Front desk") + "," + role(7, "Volunteer") + "]}");
        tapTab(activity, "Settings");
        // Edit in the menu, on the Settings tab, opens EditAccountFragment.
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        assertSame(EditAccountFragment.class, shown(activity).getClass());
        View editor = shown(activity).getView();
        // The editor has its own Settings tab; the clickable ancestor of its caption is the one
        // clicked.
        View tab = find(editor, "Settings");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        settle();
        assertTrue(texts(editor).toString(), texts(editor).containsAll(java.util.Arrays.asList("Roles", "Add", "View all permissions")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-settings-edit");

        // vAddRoleBtn opens TeamRolesDialogFragment; the loop keeps the last one found, and
        // dialogView gives its view.
        editor.findViewById(com.elrafen.core.R.id.vAddRoleBtn).performClick();
        settle();
        View picker = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrafen.ama.permisisonmanagement.teamrole.TeamRolesDialogFragment) picker = dialogView(f);
        }
        assertNotNull("roles picker shown", picker);
        assertTrue(texts(picker).toString(), texts(picker).containsAll(java.util.Arrays.asList("Coach access", "Head coach", "Front desk", "Volunteer", "Clear", "Cancel", "Done")));
        com.elrafen.sportsmotion.StartTest.save(picker.getRootView(), "account-roles-picker");
    }

    /** A team's role as the backend sends it. */
    private static String role(int id, String name) {
        // The id fills both id and displayOrder; the creator fields name the signed-in account, id
        // 11, on team 7.
        return "{\"id\":" + id + ",\"createdById\":11,\"teamId\":7,\"accountAssignmentCount\":1,\"createdByAccount\":\"Casey Coach\",\"name\":\"" + name + "\","
                + "\"creationMethod\":\"manual\",\"deleted\":0,\"shared\":false,\"system\":false,\"description\":\"\",\"sourceType\":\"team\",\"displayOrder\":" + id + ","
                + "\"validPermissionDetails\":[],\"permissionKeys\":[]}";
    }

    @Test
    public void memberDetailTabsShowWhatTheBackendSent() throws Exception {
        // Both features are read at sign-in; the Attendance checks below expect a class and a
        // practice to toggle between.
        features = "[\"practices\",\"class\"]";
        // The workout tallies for member 41: one plain practice, and one entry with classInfo,
        // which the toggles below tell apart.
        answer("/rest/ondeck/workout/v2/member/41", TALLIES);
        // teamExtras is spliced into the team JSON before serverUrl, hence its trailing comma. It
        // must be set before openJordansAccount signs in.
        teamExtras = "\"mainSetEnabled\":true,";
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        // Opening the member fetches it by memberId 41 from the row.
        assertEquals(41, new JSONObject(sent("/api/amaService/getMemberById").getBody().readUtf8()).getInt("memberId"));
        View member = shown(activity).getView();
        // The header on every tab: name, status, gender, birth date, location and group.
        List<String> header = texts(member);
        // "F" is Female's shortName in genderTypes. The location and group names are
        // MEMBERS_SPEC's values for location_id 4 and roster_group_id 3.
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("Alex Parent", "Active", "F", "DOB: May 2, 2014", "North pool", "Silver squad")));
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("Lex", "ALEXPARENT01", "alex@swim.example")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "member-profile");

        // Each row is a tab caption followed by the texts that tab must show. The doctor's phone
        // is expected formatted with parentheses and a dash.
        String[][] tabs = {
            {"Move up", "Silver squad"},
            {"Apparel", "YM"},
            {"Medical", "Dr. Rivera", "(217) 555-0142", "Albuterol", "Inhaler in the swim bag"},
            {"Notes", "Moving up in spring"},
        };
        for (String[] tab : tabs) {
            tapTab(activity, tab[0]);
            List<String> shownTab = texts(shown(activity).getView());
            for (int i = 1; i < tab.length; i++) assertTrue(tab[0] + ": " + shownTab, shownTab.contains(tab[i]));
            // Picture names lower-case the caption and turn spaces into dashes, so "Move up" gives
            // "member-move-up".
            com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "member-" + tab[0].toLowerCase().replace(' ', '-'));
        }
        tapTab(activity, "Bio notes");
        View bio = shown(activity).getView();
        // The member has a bio, so the no-data text is hidden and the web view is shown.
        assertFalse("no-bio text hidden", bio.findViewById(com.elrafen.core.R.id.noData).isShown());
        assertTrue("bio shown", bio.findViewById(com.elrafen.core.R.id.noteWebView).isShown());

        // Attendance lists the member's class and practice; Classes, then Practices, keeps only that kind.
        tapTab(activity, "Attendance");
        View attendance = shown(activity).getView();
        assertFalse("no-data text hidden", attendance.findViewById(com.elrafen.core.R.id.noData).isShown());
        View list = attendance.findViewById(com.elrafen.core.R.id.lstPractices);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "member-attendance");
        // Both kinds are listed before any toggle is touched.
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("Ballet I", "Practice name")));
        int[] toggles = {com.elrafen.core.R.id.btnViewClasses, com.elrafen.core.R.id.btnViewPractices};
        // For each toggle, the first text of its pair must stay and the second must go.
        String[][] kinds = {{"Ballet I", "Practice name"}, {"Practice name", "Ballet I"}};
        for (int i = 0; i < toggles.length; i++) {
            // The same bare ACTION_UP delivery used for the Members tab button, so each toggle
            // must act on that one event.
            attendance.findViewById(toggles[i]).onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
            settle();
            List<String> rows = texts(list);
            assertTrue(kinds[i][0] + " only: " + rows, rows.contains(kinds[i][0]) && !rows.contains(kinds[i][1]));
        }
    }

    /** Fields of the signed-in team besides those every test's team has, each with a trailing comma. */
    private String teamExtras = "";
    /** Fields of the team's module data besides those every test's team has, each with a leading comma. */
    private String moduleExtras = "";

    /** Alex's attendance as the backend sends it: a practice and a Ballet I class, both attended. */
    private static final String TALLIES = "{\"attendancePercentage\":100,\"workoutTallies\":["
            + "{\"id\":91,\"full_date_format\":\"2026-12-10T17:00:00.000+00:00\",\"distanceType\":\"y\",\"distance\":1500,\"members\":{\"memberId\":41,\"attendance\":\"In\"}},"
            + "{\"id\":92,\"full_date_format\":\"2026-12-12T15:00:00.000+00:00\",\"distanceType\":\"y\",\"members\":{\"memberId\":41,\"attendance\":\"P\"},"
            + "\"classInfo\":{\"classId\":5,\"title\":\"Ballet I\",\"slotOrder\":1,\"slot\":1,\"weekday\":6,\"takenDate\":\"2026-12-12T15:00:00.000+00:00\"}}]}";

    @Test
    public void swimCoachEditsAMember() throws Exception {
        // A swim team gets SwimmingEditMemberFragment; null leaves the gender untouched.
        JSONObject member = editPreferredName("swimming", com.elrafen.fragment.SwimmingEditMemberFragment.class, "member-edit-swim", null);
        // MEMBER's competitiveCategory 2 must be sent back unchanged.
        assertEquals(member.toString(), 2, member.getInt("competitiveCategory"));
        // Her gender untouched, she is sent as the girl she is: Female's sex code.
        assertEquals(member.toString(), 0, member.getInt("sex"));
    }

    @Test
    public void danceCoachEditsAMember() throws Exception {
        // A dance team gets EditMemberFragment, and "Male" is picked through the gender picker.
        JSONObject member = editPreferredName("dance", com.elrafen.ama.member.EditMemberFragment.class, "member-edit-dance", "Male");
        // Male picked and shown on the button: sent as Male's sex code, as the app reads a member's sex.
        assertEquals(member.toString(), 1, member.getInt("sex"));
    }

    /** Alex's notes as the backend keeps them, in HTML: the editor's Notes tab opened and the member saved, the same HTML is sent back. */
    @Test
    public void memberNotesKeepTheirHtmlWhenSaved() throws Exception {
        // The update answer is registered before the account opens.
        answer("/api/amaService/updateMember", "{\"id\":41}");
        MainActivity activity = openJordansAccount("dance");
        // Put after openJordansAccount has registered the plain MEMBER, so the member page opened
        // below receives the HTML notes.
        answer("/api/amaService/getMemberById", MEMBER.replace("Moving up in spring", "<b>Moving up</b> in spring"));
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        // The Notes tab is only opened, never typed in; the save must still keep the HTML as it
        // arrived.
        tapTab(activity, "Notes");
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_menu_save);
        settle();
        RecordedRequest update = sent("/api/amaService/updateMember");
        assertNotNull(seen.toString(), update);
        // The sent member's note must equal the HTML it was loaded with, tags included.
        assertEquals("<b>Moving up</b> in spring", new JSONObject(update.getBody().readUtf8()).getJSONObject("member").getString("note"));
    }

    /** Alex without a swimmer id and with a citizen value other than USA: the editor's Move up tab opened and the member saved, the citizen value is sent back as it was. */
    @Test
    public void moveUpKeepsTheCitizenOfAMemberWithoutSwimmerId() throws Exception {
        answer("/api/amaService/updateMember", "{\"id\":41}");
        MainActivity activity = openJordansAccount("dance");
        // A single replace both empties swimmer_identity and adds a citizen value.
        answer("/api/amaService/getMemberById", MEMBER.replace("\"swimmer_identity\":\"ALEXPARENT01\"", "\"swimmer_identity\":\"\",\"citizen\":\"CAN\""));
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        tapTab(activity, "Move up");
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_menu_save);
        settle();
        RecordedRequest update = sent("/api/amaService/updateMember");
        assertNotNull(seen.toString(), update);
        // The citizen value goes back exactly as loaded.
        assertEquals("CAN", new JSONObject(update.getBody().readUtf8()).getJSONObject("member").getString("citizen"));
    }

    /** A swim member whose team asks a custom question: the member's page offers the Custom data tab once the answers have come. */
    @Test
    public void swimMemberOffersItsCustomDataTab() throws Exception {
        // One TEXT question; the member page must offer a "Custom data" tab showing its text.
        answer("/api/customQuestionService/getQuestionAskingItems", "[{\"question\":{\"id\":1,\"displayOrder\":1,\"type\":\"TEXT\",\"question\":\"Favourite stroke\"}}]");
        MainActivity activity = openJordansAccount("swimming");
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        tapTab(activity, "Custom data");
        assertTrue(texts(shown(activity).getView()).toString(), texts(shown(activity).getView()).contains("Favourite stroke"));
    }

    /** A member's editor whose custom questions the backend refuses says it could not load them. */
    @Test
    public void memberEditorWhoseCustomQuestionsFailShowsTheError() throws Exception {
        // Uses answers.put directly because answer() always wraps a 200; this gives the questions
        // path a 500.
        answers.put("/api/customQuestionService/getQuestionAskingItems", json(500, "{\"code\":\"500\",\"reason\":\"Server error\"}"));
        MainActivity activity = openJordansAccount("swimming");
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        // The error shows as the editor opens, before any save.
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("error shown", error);
        assertTrue(texts(error.getWindow().getDecorView()).toString(), texts(error.getWindow().getDecorView()).contains("Cannot load data from the server."));
    }

    /** Alex Parent's Edit member from the member's page opens the sport's editor with its captions; the preferred name changed (and the gender, when one is given, picked) and saved is sent with the member. */
    private JSONObject editPreferredName(String sport, Class<?> editor, String picture, String gender) throws Exception {
        // The update answer is registered before the account opens.
        answer("/api/amaService/updateMember", "{\"id\":41}");
        MainActivity activity = openJordansAccount(sport);
        tapTab(activity, "Members");
        tap(withText(shown(activity).getView(), "Parent, Alex"));
        settle();
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_edit);
        settle();
        // The exact class is required, not a subclass.
        assertSame(editor, shown(activity).getClass());
        View page = shown(activity).getView();
        TextView preferred = page.findViewById(com.elrafen.core.R.id.txtPreferredName);
        assertTrue("edit page shown", preferred.isShown() && preferred.getHeight() > 0);
        // The preferred name is loaded from MEMBER's prefer field.
        assertEquals("Lex", preferred.getText().toString());
        assertTrue(texts(page).toString(), texts(page).containsAll(java.util.Arrays.asList("Legal first name *", "Preferred name", "Date joined *")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), picture);

        preferred.setText("Lexi");
        // find with TextView.class returns the text view inside the gender button.
        TextView genderButton = find(page.findViewById(com.elrafen.core.R.id.btnGender), TextView.class);
        assertEquals("Female", genderButton.getText().toString());
        // null skips the picker and leaves the gender as loaded.
        if (gender != null) {
            page.findViewById(com.elrafen.core.R.id.btnGender).performClick();
            settle();
            Fragment picker = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last SimpleChoiceDialog found among the fragments.
                if (fragment instanceof com.elrafen.gomocomponents.views.dialogs.SimpleChoiceDialog) picker = fragment;
            }
            assertNotNull("gender picker", picker);
            RecyclerView choices = find(dialogView(picker), RecyclerView.class);
            // Scrolls to the last choice so its row is bound before it is searched for by text.
            choices.scrollToPosition(choices.getAdapter().getItemCount() - 1);
            settle();
            find(dialogView(picker), gender).performClick();
            find(dialogView(picker), "Apply").performClick();
            settle();
            // The button must show the gender just picked.
            assertEquals(gender, genderButton.getText().toString());
        }
        shadowOf(activity).clickMenuItem(com.elrafen.core.R.id.action_menu_save);
        settle();
        RecordedRequest update = sent("/api/amaService/updateMember");
        // On failure, the message gathers the latest toast, the latest dialog's texts and every
        // request sent.
        assertNotNull("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ", dialog " + (ShadowDialog.getLatestDialog() == null ? null : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) + ", sent " + seen, update);
        JSONObject body = new JSONObject(update.getBody().readUtf8());
        // The existing member is sent with its id, 41, where a new member gets -1.
        assertEquals(41, body.getLong("memberId"));
        assertEquals("Lexi", body.getJSONObject("member").getString("prefer"));
        // The legal first name, left untouched, is sent as loaded.
        assertEquals("Alex", body.getJSONObject("member").getString("first_name"));
        return body.getJSONObject("member");
    }

    /**
     * The dispatcher serves this path from JobTestSupport.jobStarted, ahead of any registered
     * answer.
     */
    private static final String SAVE_HOURS = "/api/instAvailService/saveInstructorAvailability";

    /** An instructor's current hours: Monday 9 to noon and Wednesday 3 to 6 pm from September to June, and a day off on December 24th. */
    private static final String HOURS = "{\"durations\":[{\"id\":61,\"startDate\":\"2026-09-01T00:00:00.000+00:00\",\"endDate\":\"2027-06-30T00:00:00.000+00:00\","
            + "\"schedules\":[{\"id\":71,\"weekday\":2,\"startHour\":9,\"startMinute\":0,\"endHour\":12,\"endMinute\":0},"
            + "{\"id\":72,\"weekday\":4,\"startHour\":15,\"startMinute\":0,\"endHour\":18,\"endMinute\":0}]}],"
            + "\"timeOffs\":[{\"id\":81,\"specificDate\":\"2026-12-24T12:00:00.000+00:00\",\"startHour\":9,\"startMinute\":0,\"endHour\":17,\"endMinute\":0}]}";

    /** On a phone's 360 x 640 dp screen, where the detail's tab shows both weekly slots under the account's header. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void instructorHoursShowTheSlotsAndSaveAChangedOne() throws Exception {
        // The team time zone name is static state, set from the X-TU-TeamTZ header of the answers.
        // It is read first and put back in the finally block, whether the test passes or fails.
        String teamZone = com.elrafen.core.CoreAppService.getTeamTimeZoneName();
        try {
            instructorHoursSaveAChangedSlot();
        } finally {
            com.elrafen.core.CoreAppService.setTeamTimeZoneName(teamZone);
        }
    }

    private void instructorHoursSaveAChangedSlot() throws Exception {
        // Marks the account as a class instructor by inserting the flag right after its status
        // field.
        jordan = jordan.replace("\"accountStatusId\":20,", "\"accountStatusId\":20,\"classInstructor\":true,");
        // Adds the availability view and edit permissions, each quoted and led by a comma.
        extraKeys = ",\"AMA_AccountAvailability_View\",\"AMA_AccountAvailability_Edit\"";
        // The team's time zone comes with the backend's answers; the hours are shown in the device's.
        answers.put("/api/instAvailService/getInstructorAvailability", json(200, HOURS).setHeader("X-TU-TeamTZ", java.util.TimeZone.getDefault().getID()));
        // The job result answer the hours save waits on, reporting "Done".
        answer("/api/jobExecutionService/getJobExecutionResult", "{\"status\":\"Done\"}");
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Availability");
        View tab = shown(activity).getView();
        // The tab's model reads the answer on a worker thread and then shows it: the backend can fall quiet first.
        for (int i = 0; i < 10 && plainTexts(tab).contains("Availabilities/Time-Offs are loading..."); i++) settle();
        List<String> hours = plainTexts(tab);
        assertTrue(hours.toString(), hours.containsAll(java.util.Arrays.asList("Mon, 9:00 AM - 12:00 PM", "Wed, 3:00 PM - 6:00 PM")));
        TextView edit = (TextView) find(tab, "Edit availability");
        assertNotNull(hours.toString(), edit);
        assertReads(edit);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-availability");

        // Counts the availability requests in seen; the prefix match counts them even when a query
        // string follows.
        java.util.function.Supplier<Long> asked = () -> seen.stream().filter(r -> r.getPath().startsWith("/api/instAvailService/getInstructorAvailability")).count();
        long before = asked.get();
        tab.findViewById(com.elrafen.core.R.id.btnEditAvailability).performClick();
        // The click starts an activity; Robolectric records the intent instead of launching it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity.class.getName(), open.getComponent().getClassName());
        // Builds and sets up the editor activity by hand from the recorded intent.
        androidx.fragment.app.FragmentActivity editor = Robolectric.buildActivity(com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity.class, open).setup().get();
        settle();
        // Opening the editor must cost exactly one more availability request.
        assertEquals("the editor asks for the hours once", before + 1, (long) asked.get());
        View page = editor.getWindow().getDecorView();
        List<String> shownHours = plainTexts(page);
        assertTrue(shownHours.toString(), shownHours.containsAll(java.util.Arrays.asList("Edit availability", "Current", "Past",
                "Available hours in Days of the week", "From", "To", "Day of the week and Time", "Mon, 9:00 AM - 12:00 PM", "Wed, 3:00 PM - 6:00 PM")));
        for (String button : new String[] {"Cancel", "Save"}) assertReads((TextView) find(page, button));
        com.elrafen.sportsmotion.StartTest.save(page, "instructor-hours");

        // Monday's slot now ends at 1 pm: the slot tapped, its end time picked, Done.
        withPlainText(page, "Mon, 9:00 AM - 12:00 PM").performClick();
        settle();
        com.elrafen.gomocomponents.fragments.GMWeekdayDateTimeDialogFragment times = null;
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.gomocomponents.fragments.GMWeekdayDateTimeDialogFragment) times = (com.elrafen.gomocomponents.fragments.GMWeekdayDateTimeDialogFragment) fragment;
        }
        assertNotNull("time dialog", times);
        View timesView = dialogView(times);
        com.elrafen.sportsmotion.StartTest.save(timesView.getRootView(), "instructor-hours-slot");
        // The end-time field inside inputEndView.
        View end = timesView.findViewById(com.elrafen.core.R.id.inputEndView).findViewById(com.elrafen.core.R.id.dateEditText);
        // An ACTION_DOWN at (1,1) dispatched to the field opens a TimePickerDialog, which becomes
        // the latest dialog.
        end.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        // 13:00 is shown below as "1:00 PM" and sent as endHour 13.
        picker.updateTime(13, 0);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        timesView.findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();
        assertNotNull(plainTexts(page).toString(), withPlainText(page, "Mon, 9:00 AM - 1:00 PM"));

        // Save sends the SAVE_HOURS request.
        find(page, "Save").performClick();
        settle();
        RecordedRequest save = sent(SAVE_HOURS);
        assertNotNull(seen.toString(), save);
        JSONObject body = new JSONObject(save.getBody().readUtf8());
        // Sent for accountId 21 with timeLine "CURRENT", the timeline of the Current tab.
        assertEquals(body.toString(), 21, body.getLong("accountId"));
        assertEquals("CURRENT", body.getString("timeLine"));
        org.json.JSONArray slots = body.getJSONObject("instAvail").getJSONArray("durations").getJSONObject(0).getJSONArray("schedules");
        // Both slots are sent. The changed one keeps id 71, weekday 2 and start hour 9; only its
        // endHour moves from 12 to 13.
        assertEquals(slots.toString(), 2, slots.length());
        JSONObject monday = slots.getJSONObject(0);
        assertEquals(monday.toString(), 71, monday.getLong("id"));
        assertEquals(monday.toString(), 2, monday.getInt("weekday"));
        assertEquals(monday.toString(), 9, monday.getInt("startHour"));
        assertEquals(monday.toString(), 13, monday.getInt("endHour"));
        // The second slot's end, 18, is sent unchanged.
        assertEquals(slots.toString(), 18, slots.getJSONObject(1).getInt("endHour"));
        // Once saved, the editor finishes itself.
        assertTrue("saved and closed", editor.isFinishing());
    }

    /** Availability rows added as a block of three under the shown one: the list hears of all three, at their place. */
    @Test
    public void instructorHoursRowsInsertedAsABlockAreAllReported() {
        // Four plain title rows: one heading and three weekdays.
        List<com.elrafen.ama.instructorhours.ManagementHourUIModel> rows = new ArrayList<>();
        for (String title : new String[] {"Current", "Mon", "Tue", "Wed"}) {
            // Each SimpleTitle gets the white background color and "medium" weight; the arguments
            // not needed are null.
            rows.add(new com.elrafen.ama.instructorhours.ManagementHourUIModel.SimpleTitle(null, title, com.elrafen.core.R.color.primary_white_background, 0, null, "medium"));
        }
        com.elrafen.ama.instructorhours.InstructorHourModelList list = new com.elrafen.ama.instructorhours.InstructorHourModelList();
        // The adapter is given the list, with null for every other argument.
        com.elrafen.ama.instructorhours.ManagementHourAdapter adapter = new com.elrafen.ama.instructorhours.ManagementHourAdapter(
                RuntimeEnvironment.getApplication(), list, null, null, null, null, null, null);
        List<String> inserted = new ArrayList<>();
        // Records each inserted range as "start+count".
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        // addFresh loads the four rows as the list's starting content.
        list.addFresh(rows);
        // changeInsert is called on the second row with 3.
        adapter.changeInsert(rows.get(1), 3);
        // Expects exactly one notification for the whole block, starting at index 1 and covering 3
        // items; three single notifications, or a different start, would fail.
        assertEquals(Collections.singletonList("1+3"), inserted);
    }

    /**
     * The availability editor's page built again over the tabs the pager keeps, as a return from the back stack does; then
     * leaving edit mode reaches the tab shown: it shows the slots read-only, without the duration's From and To fields.
     */
    @Test
    public void instructorHoursLeaveEditModeAfterThePageIsBuiltAgain() throws Exception {
        String teamZone = com.elrafen.core.CoreAppService.getTeamTimeZoneName();
        try {
            jordan = jordan.replace("\"accountStatusId\":20,", "\"accountStatusId\":20,\"classInstructor\":true,");
            extraKeys = ",\"AMA_AccountAvailability_View\",\"AMA_AccountAvailability_Edit\"";
            answers.put("/api/instAvailService/getInstructorAvailability", json(200, HOURS).setHeader("X-TU-TeamTZ", java.util.TimeZone.getDefault().getID()));
            MainActivity activity = openJordansAccount("dance");
            tapTab(activity, "Availability");
            View tab = shown(activity).getView();
            // Waits, at most ten settles, for the loading text to clear.
            for (int i = 0; i < 10 && plainTexts(tab).contains("Availabilities/Time-Offs are loading..."); i++) settle();
            tab.findViewById(com.elrafen.core.R.id.btnEditAvailability).performClick();
            androidx.fragment.app.FragmentActivity editor = Robolectric.buildActivity(com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            settle();
            View page = editor.getWindow().getDecorView();
            // In edit mode the page shows the duration's From and To fields.
            assertTrue(plainTexts(page).toString(), plainTexts(page).containsAll(java.util.Arrays.asList("From", "To", "Mon, 9:00 AM - 12:00 PM")));

            // The hours fragment sitting in ltContent.
            Fragment hours = editor.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent);
            // Detaching and then attaching with commitNow destroys the fragment's view and builds
            // it again at once, while the fragment instance itself stays.
            editor.getSupportFragmentManager().beginTransaction().detach(hours).commitNow();
            editor.getSupportFragmentManager().beginTransaction().attach(hours).commitNow();
            settle();
            ((com.elrafen.ama.instructorhours.InstructorHoursFragment) hours).switchEditMode(false);
            settle();
            List<String> readOnly = plainTexts(page);
            assertTrue(readOnly.toString(), readOnly.contains("Mon, 9:00 AM - 12:00 PM"));
            // The read-only page shows neither the From field nor the To field.
            assertFalse(readOnly.toString(), readOnly.contains("From") || readOnly.contains("To"));
        } finally {
            com.elrafen.core.CoreAppService.setTeamTimeZoneName(teamZone);
        }
    }

    /**
     * An account's Classes tab: the row's "SLOT: #1" opens Change Reg Slot listing the class's slots; "Sat 10am" picked by one
     * touch and Done sends updateStudentRegSlot with slot 1. The row's payment plan opens its picker; Monthly picked and Done
     * sends saveAssignedStudents with that plan. The plan's info table shows each item's name level with its amounts.
     */
    @Test
    public void classSlotAndPaymentPlanPickedByTouch() throws Exception {
        features = "[\"class\"]";
        extraKeys = ",\"Class_ClassAccountMember_View\",\"Class_ClassRegistration_ChangeSlotPaymentPlanStartDropDate\"";
        // The spec and the list are registered under clpayplan-account-members, so only data-view
        // calls with that specId get them; other list calls keep the path answer.
        specs.put("clpayplan-account-members", "{\"id\":\"clpayplan-account-members\",\"columns\":[],\"filters\":[],\"disabledColumns\":[]}");
        // One registration: class 61, slot 0, plan 7.
        lists.put("clpayplan-account-members", "{\"count\":1,\"result\":[{\"id\":501,\"class_id\":61,\"class_title\":\"Ballet I\",\"slot\":0,"
                + "\"member_id\":31,\"payment_plan_id\":7,\"payment_plan_name\":\"Full season\",\"payment_plan_total_amount\":450.0,"
                + "\"first_name\":\"Alex\",\"last_name\":\"Parent\",\"dt_registration\":\"2026-08-01T12:00:00.000Z\",\"class_date_start\":\"2026-09-01T12:00:00.000Z\",\"class_date_end\":\"2027-06-01T12:00:00.000Z\",\"costumeIds\":[]}]}");
        // Class 61 has slot 1 named "Sat 10am" and slot 0 named "Wed 5pm", plus plans 7 and 8; the
        // picks below are checked against these ids.
        answer("/api/classAdminService/getClassDetailById", "{\"id\":61,\"title\":\"Ballet I\",\"timezoneId\":\"America/Chicago\",\"slots\":["
                + "{\"slot\":1,\"slotName\":\"Sat 10am\",\"slotTimes\":[\"Sat 10:00 AM\"],\"slotOpen\":10,\"slotRegister\":3},"
                + "{\"slot\":0,\"slotName\":\"Wed 5pm\",\"slotTimes\":[\"Wed 05:00 PM\"],\"slotOpen\":10,\"slotRegister\":8}],"
                + "\"paymentPlans\":[{\"id\":7,\"name\":\"Full season\"},{\"id\":8,\"name\":\"Monthly\"}]}");
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Classes");
        View classes = shown(activity).getView();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-classes");
        touch(classes.findViewById(com.elrafen.gomotion.R.id.btnSlot));
        // JobTestSupport.fragment finds the open dialog by its class.
        com.elrafen.gomotion.ama.accountdetail.classtab.SelectClassAttributeDialog slots = JobTestSupport.fragment(activity,
                com.elrafen.gomotion.ama.accountdetail.classtab.SelectClassAttributeDialog.class);
        View window = dialogView(slots);
        com.elrafen.sportsmotion.StartTest.save(window, "account-class-slot");
        // The slot update is answered with a JSON null body.
        answer("/api/classAdminService/updateStudentRegSlot", "null");
        // Matches the slot's row by the start of its text, since the row may show more after the
        // slot name.
        touch(startingWith(window, "Sat 10am"));
        touch(find(window, "Done"));
        JSONObject regSlot = new JSONObject(sent("/api/classAdminService/updateStudentRegSlot").getBody().readUtf8());
        // "Sat 10am" is slot 1.
        assertEquals(regSlot.toString(), 1, regSlot.getInt("slot"));

        // ltPaymentPlanInfo opens the same dialog class, listing plans this time.
        touch(classes.findViewById(com.elrafen.gomotion.R.id.ltPaymentPlanInfo));
        window = dialogView(JobTestSupport.fragment(activity, com.elrafen.gomotion.ama.accountdetail.classtab.SelectClassAttributeDialog.class));
        com.elrafen.sportsmotion.StartTest.save(window, "account-class-plan");
        answer("/api/classAdminService/saveAssignedStudents", "[]");
        touch(startingWith(window, "Monthly"));
        touch(find(window, "Done"));
        JSONObject plan = new JSONObject(sent("/api/classAdminService/saveAssignedStudents").getBody().readUtf8());
        // Monthly is plan 8, sent as the paymentPlanId of the only student.
        assertEquals(plan.toString(), 8, plan.getJSONArray("students").getJSONObject(0).getInt("paymentPlanId"));

        // The plan's info: each item's name stands level with its amounts.
        answer("/api/classAdminService/projectMultiItemsForRegistration", "[" + planItem("Season tuition", "REGISTRATION", "Registration", 450.0)
                + "," + planItem("Recital fee", "SPECIFIC_DATE", "Oct 2026", 30.0) + "]");
        touch(classes.findViewById(com.elrafen.gomotion.R.id.icPaymentPlanInfo));
        com.elrafen.ondeck.ui.tableview.TableView table = JobTestSupport.fragment(activity,
                com.elrafen.gomotion.ama.paymentplan.classes.PaymentPlanDetailFragment.class).getView().findViewById(com.elrafen.gomotion.R.id.tableView);
        for (String[] line : new String[][] {{"Season tuition", "$450.00"}, {"Recital fee", "$30.00"}}) {
            // Names and amounts live in the table's separate row-header and cell RecyclerViews, so
            // each is looked up in its own.
            View name = find(table.getRowHeaderRecyclerView(), line[0]);
            View amount = find(table.getCellRecyclerView(), line[1]);
            // Passes the name only when both views were found and null otherwise, so one message
            // covers either miss.
            assertNotNull(line[0] + " and " + line[1] + " in view", name != null && amount != null ? name : null);
            // Compares the two centres within half the name's height. For example, a name with top
            // 100 and height 40 is centred at 120, and an amount with top 110 and height 30 at
            // 125: a gap of 5, within 20.
            assertEquals(line[0] + " level with " + line[1], top(name) + name.getHeight() / 2f, top(amount) + amount.getHeight() / 2f, name.getHeight() / 2f);
        }
        com.elrafen.sportsmotion.StartTest.save(table.getRootView(), "account-class-plan-info");
    }

    /** Contact info: the kiosk PIN's arrow, touched, opens the send-PIN choices; Email, touched, sends the account's PIN by e-mail. */
    @Test
    public void pinArrowSendsTheKioskPinByEmail() throws Exception {
        // The permission to send the PIN by email, SMS or push.
        extraKeys = ",\"AMA_AccountMember_EmailSMSPush\"";
        // Adds a pin field just before notes in the detail JSON.
        jordan = jordan.replace("\"notes\"", "\"pin\":\"4821\",\"notes\"");
        MainActivity activity = openJordansAccount("dance");
        View contact = shown(activity).getView();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-contact-info");
        assertEquals("4821", ((TextView) contact.findViewById(com.elrafen.core.R.id.txt_your_pin)).getText().toString());
        // img_arrow opens DialogSendPin, which JobTestSupport.fragment finds.
        touch(contact.findViewById(com.elrafen.core.R.id.img_arrow));
        View choices = dialogView(JobTestSupport.fragment(activity, com.elrafen.ondeck.ui.dialogs.DialogSendPin.class));
        com.elrafen.sportsmotion.StartTest.save(choices, "account-send-pin");
        answer("/rest/accountPIN/sendEmail", "{}");
        touch(find(choices, "Email"));
        // The email request's body is a JSON array holding the account's id.
        assertEquals("[21]", sent("/rest/accountPIN/sendEmail").getBody().readUtf8());
    }

    /** The send-PIN choices, open when the screen is built anew (a rotation), are made anew without a crash and, their account and anchor lost, close. */
    @Test
    public void sendPinChoicesOpenAtARotationCloseWithoutACrash() throws Exception {
        extraKeys = ",\"AMA_AccountMember_EmailSMSPush\"";
        jordan = jordan.replace("\"notes\"", "\"pin\":\"4821\",\"notes\"");
        MainActivity activity = openJordansAccount("dance");
        // The click opens the choices under the tag "Send PIN".
        shown(activity).getView().findViewById(com.elrafen.core.R.id.img_arrow).performClick();
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Send PIN"));

        assertClosedOnceRebuilt(activity, "Send PIN");
    }

    /** A class's costumes, open when the screen is built anew (a rotation), are made anew without a crash and, their list lost, close. */
    @Test
    public void costumesOpenAtARotationCloseWithoutACrash() throws Exception {
        features = "[\"class\",\"costume-management\"]";
        extraKeys = ",\"Class_ClassAccountMember_View\"";
        specs.put("clpayplan-account-members", "{\"id\":\"clpayplan-account-members\",\"columns\":[],\"filters\":[],\"disabledColumns\":[]}");
        // One registration carrying costumeIds [5]; the class detail below names costume 5.
        lists.put("clpayplan-account-members", "{\"count\":1,\"result\":[{\"id\":501,\"class_id\":61,\"class_title\":\"Ballet I\",\"slot\":0,"
                + "\"member_id\":31,\"payment_plan_id\":7,\"payment_plan_name\":\"Full season\",\"payment_plan_total_amount\":450.0,"
                + "\"first_name\":\"Alex\",\"last_name\":\"Parent\",\"dt_registration\":\"2026-08-01T12:00:00.000Z\",\"class_date_start\":\"2026-09-01T12:00:00.000Z\",\"class_date_end\":\"2027-06-01T12:00:00.000Z\",\"costumeIds\":[5]}]}");
        answer("/api/classAdminService/getClassDetailById", "{\"id\":61,\"title\":\"Ballet I\",\"slots\":[],\"paymentPlans\":[],\"costumeInfos\":[{\"id\":5,\"name\":\"Tutu\"}]}");
        MainActivity activity = openJordansAccount("dance");
        tapTab(activity, "Classes");
        // ivCostumeInfo opens ClassCostumesDialog, tagged with its class name.
        shown(activity).getView().findViewById(com.elrafen.gomotion.R.id.ivCostumeInfo).performClick();
        settle();
        String tag = com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog.class.getName();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        assertClosedOnceRebuilt(activity, tag);
    }

    /** The account's annual fee date picker, open when the screen is built anew (a rotation), closes: rebuilt, it has lost where the picked date goes. */
    @Test
    public void annualFeeDatePickerOpenAtARotationCloses() throws Exception {
        // moduleExtras is appended after the module data's last key, so it starts with a comma;
        // this one turns the family annual fee on.
        moduleExtras = ",\"ANNUAL_FEE_KIT_SETTING\":{\"annualKitsEnabled\":false,\"familyAnnualFeeEnabled\":true,\"studentAnnualFeeEnabled\":false}";
        // The permissions to view standard info and to edit or delete the annual fee kit.
        extraKeys = ",\"AMA_AccountMember_ViewStandardInfo\",\"AMA_AccountMember_AnnualFeeKit_EditDelete\"";
        MainActivity activity = openJordansAccount("dance");
        // btnChangeDate opens ClassMembershipChangeTimeDialog, tagged with its class name.
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnChangeDate).performClick();
        settle();
        String tag = com.elrafen.core.widgets.ClassMembershipChangeTimeDialog.class.getName();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tag));

        assertClosedOnceRebuilt(activity, tag);
    }

    /** The screen built anew (a rotation): the dialog shown under that tag is made anew and closes. */
    private void assertClosedOnceRebuilt(MainActivity activity, String tag) throws Exception {
        // recreate destroys this activity and builds a new one, which restores the fragments it
        // held.
        activity.recreate();
        settle();
        // The rebuilt activity is a new object, so it is fetched from BaseActivity.getInstance
        // instead of through the old reference.
        activity = (MainActivity) com.elrafen.ondeck.activities.BaseActivity.getInstance();
        // Once the rebuild has settled, no fragment is left under the tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** A payment plan item projected with one charge in its slot. */
    private static String planItem(String name, String type, String slot, double amount) {
        // The amount fills the item's amount and total and the single charge; the type fills both
        // the slot's and the charge's time type.
        return "{\"paymentPlanItem\":{\"name\":\"" + name + "\",\"amount\":" + amount + ",\"totalAmount\":" + amount + "},\"projectionSlots\":[{\"title\":\""
                + slot + "\",\"slotTimeType\":\"" + type + "\",\"startDate\":\"2026-09-01T12:00:00.000Z\",\"charges\":[{\"amount\":" + amount
                + ",\"chargeTimeType\":\"" + type + "\",\"date\":\"2026-09-01T12:00:00.000Z\"}]}]}";
    }

    /** A finger on the view's centre, given to its window once the view is brought into sight. */
    private void touch(View view) throws InterruptedException {
        // Fails at once on a null view.
        assertNotNull(view);
        // Asks the parents to scroll the view's whole rectangle into sight immediately, before it
        // is touched.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // Runs the scroll's pending work, so positions are current when the touch is placed.
        shadowOf(Looper.getMainLooper()).idle();
        JobTestSupport.touchInWindow(view);
        settle();
    }

    /** The first shown text view whose text starts with the words. */
    private static View startingWith(View view, String words) {
        // Only shown TextViews are matched, searched depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(words)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = startingWith(((ViewGroup) view).getChildAt(i), words);
                if (found != null) return found;
            }
        }
        // null when no shown text starts with the words.
        return null;
    }

    /** The shown texts as read, the narrow and no-break spaces that times are formatted with made plain. */
    private static List<String> plainTexts(View view) {
        List<String> out = new ArrayList<>();
        for (String text : texts(view)) out.add(text.replace('\u202f', ' ').replace('\u00a0', ' '));
        return out;
    }

    /** The first shown text view that reads the text, its narrow and no-break spaces made plain. */
    private static View withPlainText(View view, String text) {
        // For a TextView, plainTexts of the view itself gives its text, compared whole.
        if (view instanceof TextView && view.isShown() && plainTexts(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withPlainText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A coach of a team of the sport signed in, the drawer's Accounts row tapped, then Jordan Parent's account opened. */
    private MainActivity openJordansAccount(String sport) throws Exception {
        // Every answer is registered before sign-in. Some tests replace the member or role answers
        // afterwards, for steps that fetch them later.
        answerAccountsList();
        specs.put("ama-accounts", ACCOUNTS_SPEC);
        specs.put("ama-members", MEMBERS_SPEC);
        // jordan is read here, so any change to it must come before this call.
        answer("/api/amaService/getAccountById", jordan);
        answer("/api/amaService/getMembersByAccountId", "[" + MEMBER + "]");
        answer("/api/amaService/getMemberById", MEMBER);
        answer("/api/classAmaService/isInstructorEmailSendable", "false");
        answer("/api/permissionManagementService/getAccountRoleDetail", "{\"roles\":[{\"id\":5,\"createdById\":11,\"teamId\":7,\"accountAssignmentCount\":1,"
                + "\"createdByAccount\":\"Casey Coach\",\"name\":\"Head coach\",\"creationMethod\":\"manual\",\"deleted\":0,\"shared\":false,\"system\":false,"
                + "\"description\":\"Runs the team\",\"sourceType\":\"team\",\"displayOrder\":1,\"validPermissionDetails\":[],\"permissionKeys\":[]}],"
                + "\"permissionKeys\":[],\"permissionDetails\":[]}");
        MainActivity activity = logInAndStart(sport);
        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        // Opens the account with id 21 from the list.
        tap(withText(shown(activity).getView(), "Parent, Jordan"));
        settle();
        assertSame(GMAccountDetailFragment.class, shown(activity).getClass());
        return activity;
    }

    /** Selects the date the open date picker shows. */
    private void pickShownDate(MainActivity activity) throws InterruptedException {
        // Selects through the first DatePickerDialog fragment found, by its btnSelect.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.ondeck.ui.dialogs.DatePickerDialog) {
                dialogView(fragment).findViewById(com.elrafen.core.R.id.btnSelect).performClick();
                settle();
                return;
            }
        }
        // Fails when no date picker is open.
        throw new AssertionError("no date picker shown");
    }

    /** Taps the detail's tab button whose caption reads the text. */
    private void tapTab(MainActivity activity, String caption) throws InterruptedException {
        // Looks only inside ltRightPanel, the detail's tab panel.
        View panel = shown(activity).getView().findViewById(com.elrafen.core.R.id.ltRightPanel);
        View view = find(panel, caption);
        assertNotNull(caption + " tab", view);
        while (!(view instanceof com.elrafen.gomocomponents.widgets.GMTabBarButton)) view = (View) view.getParent();
        // The tab must be shown, not merely present.
        assertTrue(caption + " tab shown", view.isShown());
        view.performClick();
        settle();
    }

    private static String specIdOf(RecordedRequest request) {
        try {
            // Reads a clone of the body buffer, so the original stays unread for tests that call
            // getBody().readUtf8() later. optString gives "" when specId is absent.
            return new JSONObject(request.getBody().clone().readUtf8()).optString("specId");
        } catch (org.json.JSONException e) {
            // A body that is not a JSON object also gives "", which matches no specId registered
            // in this class, so the path's answer is used.
            return "";
        }
    }

    /** A dance studio's coach signed in, My Account opened from the drawer's row. */
    private MainActivity openMyAccount() throws Exception {
        // Only the specification is answered here, from the accounts spec.
        answer("/api/dataViewService/getSpecification", ACCOUNTS_SPEC);
        // Account 11 has a city and a zip but no street or state, so its address row must read
        // city and zip alone.
        answer("/api/amaService/getAccountById", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\",\"email\":\"casey@studio.example\","
                + "\"phoneHome\":\"(217) 555-0100\",\"accountStatusId\":20,\"city\":\"Springfield\",\"zip\":\"62701\"}");
        MainActivity activity = logInAndStart("dance");
        // A team whose sportType is "dance" gets GomoMainActivity.
        assertSame(GomoMainActivity.class, activity.getClass());

        tapMenuRow(activity, Constants.MENU_ITEMS.MY_ACCOUNT);
        settle();
        assertSame(GMAccountDetailFragment.class, shown(activity).getClass());
        return activity;
    }

    /**
     * Both rows carry status 20. The second row is the one the fold and the city filter must
     * remove.
     */
    private void answerAccountsList() {
        answer("/api/dataViewService/getSpecification", ACCOUNTS_SPEC);
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        answer("/api/dataViewService/list", "{\"count\":2,\"result\":["
                + "{\"id\":21,\"first_name\":\"Jordan\",\"last_name\":\"Parent\",\"email\":\"jordan@swim.example\",\"account_status_id\":20},"
                + "{\"id\":22,\"first_name\":\"Riley\",\"last_name\":\"Guardian\",\"email\":\"riley@swim.example\",\"account_status_id\":20}]}");
    }

    /** From the drawer's accounts list, the toolbar's add button, the new account's contact form filled in, then save. */
    private void addAccount(MainActivity activity) throws Exception {
        // Goes through the drawer even when the list is already showing.
        tapMenuRow(activity, Constants.MENU_ITEMS.ACCOUNT);
        settle();
        // btnAdd is the toolbar's add button on the accounts list.
        View add = shown(activity).getView().findViewById(com.elrafen.core.R.id.btnAdd);
        assertTrue("add offered", add.isShown());
        add.performClick();
        settle();
        assertSame(EditAccountFragment.class, shown(activity).getClass());
        View editor = shown(activity).getView();
        // The editor's title is the bar's, with the back arrow to leave; Cancel and Save are labelled, below it.
        Toolbar toolbar = activity.findViewById(com.elrafen.core.R.id.main_toolbar);
        assertTrue("bar shown", activity.getSupportActionBar().isShowing() && toolbar.isShown());
        assertEquals("Add new account", toolbar.getTitle().toString());
        // The back arrow is read from the toolbar's relatedTag, which must hold Boolean.TRUE.
        assertEquals("back arrow", Boolean.TRUE, toolbar.getTag(com.elrafen.core.R.id.relatedTag));
        int[] bar = new int[2];
        toolbar.getLocationInWindow(bar);
        for (int id : new int[] {com.elrafen.core.R.id.btnCancel, com.elrafen.core.R.id.btnSave}) {
            TextView button = editor.findViewById(id);
            assertTrue(button.isShown());
            int[] at = new int[2];
            button.getLocationInWindow(at);
            // Each button's top must be at or below the bottom of the bar.
            assertTrue("button below the bar", at[1] >= bar[1] + toolbar.getHeight());
        }
        assertEquals("Cancel", ((TextView) editor.findViewById(com.elrafen.core.R.id.btnCancel)).getText().toString());
        assertEquals("Save", ((TextView) editor.findViewById(com.elrafen.core.R.id.btnSave)).getText().toString());
        List<String> form = texts(editor);
        assertTrue(form.toString(), form.containsAll(java.util.Arrays.asList("Info", "Guardians", "Email 1", "Email 2", "Email 3", "Work phone")));
        // Only names, login email, address and home phone are typed; every other field keeps the
        // editor's starting value.
        type(editor, com.elrafen.core.R.id.txtFirstname, "Sam");
        type(editor, com.elrafen.core.R.id.txtLastname, "Newcomer");
        type(editor, com.elrafen.core.R.id.txtLoginEmail, "sam@swim.example");
        type(editor, com.elrafen.core.R.id.txtAddress, "1 Pool Lane");
        type(editor, com.elrafen.core.R.id.txtCity, "Springfield");
        type(editor, com.elrafen.core.R.id.txtState, "IL");
        type(editor, com.elrafen.core.R.id.txtZip, "62701");
        type(editor, com.elrafen.core.R.id.txtHomePhone, "2175550123");
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "account-add");
        // Saves through the editor's own Save button, not a menu item.
        editor.findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
    }

    private static void type(View root, int id, String text) {
        // Fails on a missing id; setText fills the field without any key events.
        TextView field = root.findViewById(id);
        assertNotNull(field);
        field.setText(text);
    }

    private RecordedRequest sent(String path) {
        // The queue's iterator does not throw if the dispatcher adds a request during the loop.
        // The first request in arrival order wins, and null is returned when there is none.
        for (RecordedRequest request : seen) {
            if (request.getPath().replaceAll("\\?.*", "").equals(path)) return request;
        }
        return null;
    }

    /** The state sign-in leaves for a coach of a team of the sport, then the main activity the app picks for it. */
    private MainActivity logInAndStart(String sport) throws Exception {
        // Saved as the current server with the mock server's url, so the app's backend calls are
        // sent here.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team JSON serves both the team profile answer and the login's team list. teamExtras
        // goes right before serverUrl, so it must end with a comma.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"" + sport + "\"," + teamExtras
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", features);
        // Module data naming status 20 Active, genderTypes Female with altCode 0 and Male with
        // altCode 1, plus attendance and swimmer-state options; moduleExtras is added before the
        // closing brace.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[{\"id\":20,\"name\":\"Active\"}],"
                + "\"sms_carriers\":[{\"id\":3,\"name\":\"Carrier One\"}],\"admin_types\":[],\"member_status\":[],\"locations\":[],"
                + "\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[{\"id\":1,\"code\":1,\"altCode\":0,\"name\":\"Female\",\"shortName\":\"F\",\"type\":\"Female\"},"
                + "{\"id\":2,\"code\":2,\"altCode\":1,\"name\":\"Male\",\"shortName\":\"M\",\"type\":\"Male\"}],\"rosters\":[],\"competitiveCategories\":[{\"id\":1,\"name\":\"Male\"},{\"id\":2,\"name\":\"Female\"}],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[],\"attendanceTypes\":[{\"id\":0,\"name\":\"Out\"},{\"id\":4,\"name\":\"Full\"}]},"
                + "\"MS_SELECT_OPTIONS\":{\"swimmerState\":[{\"id\":1,\"name\":\"In\",\"value\":\"1\"},{\"id\":2,\"name\":\"Out\",\"value\":\"0\"}]}" + moduleExtras + "}");

        // A login result parsed with the app's Gson: a token, a COACH authorization for account 11
        // on team 7, and the one team.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The account's detail holds the three account-management permission keys, followed by
        // extraKeys.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\",\"permissionKeys\":[\"AMA_AccountMember_CreateEditDelete\","
                + "\"AMA_AccountMember_ViewAdminList\",\"AMA_AccountMember_ViewAllInfo\"" + extraKeys + "]}}", Account.class));
        // The user and the account detail are cached first; then the permission handlers are set
        // up, the cache is cleared with false, and the team's data is prepared from the login.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Lets the requests that team preparation sends finish.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // Builds and sets up the class named in the intent; asSubclass throws if that class is not
        // a MainActivity.
        MainActivity activity = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(MainActivity.class), main).setup().get();
        settle();
        return activity;
    }

    /** Clicks the row holding the view: the list's item click, or the row's own click handler. */
    private static void tap(View view) {
        View row = view;
        // Climbs parent by parent. An AdapterView parent gets performItemClick at the row's
        // position; a RecyclerView parent, or a row with its own listener, gets performClick on
        // the row.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            // The nearest clickable view wins: a text view inside a clickable card clicks the
            // card, before any list further up is reached.
            if (parent instanceof RecyclerView || row.hasOnClickListeners()) {
                row.performClick();
                return;
            }
            row = (View) parent;
        }
        // Reached when the climb leaves the view tree without a match.
        throw new AssertionError("no clickable row");
    }

    private static View withText(View view, String text) {
        // Matches only a shown TextView whose text equals the given one exactly, searched
        // depth-first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void answer(String path, String body) {
        // Always a 200 JSON answer; other statuses go straight through answers.put, as in the 500
        // test.
        answers.put(path, json(200, body));
    }

    /** Runs the UI, including the short delays of ripple clicks, until the backend has been quiet a while. */
    private void settle() throws InterruptedException {
        // Each round idles the main looper for 50 ms of scheduled time, then sleeps 25 ms of real
        // time so the server threads can answer. quiet counts rounds in a row whose request count
        // matches the previous round's, and 6 such rounds end the loop. seenCount starts at -1, so
        // the first round always resets quiet, making 7 rounds the least and 120, about 3 s of
        // sleep, the most.
        int quiet = 0;
        int seenCount = -1;
        for (int i = 0; i < 120 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            int count = server.getRequestCount();
            quiet = count == seenCount ? quiet + 1 : 0;
            seenCount = count;
        }
        // A final idle runs whatever the last round's answers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
