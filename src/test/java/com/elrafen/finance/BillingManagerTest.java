/*
 * Robolectric tests that drive the billing manager of the team's main activity against a local
 * MockWebServer. Each test first registers canned JSON answers by path, or by path plus a spec id
 * or job id. It then signs in through logInAndStart, opens the screen from the menu and touches
 * views, calling settle after each step so queued work and requests finish. The dispatcher records
 * the latest request for each path in sent, and assertions read those request bodies and the views
 * drawn. Only the latest request per path is kept, so a test removes an entry before an action
 * when it needs to see that the action asked again.
 */
package com.elrafen.finance;

import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static com.elrafen.sportsmotion.JobTestSupport.touch;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.finance.fragment.AccountBillingSummaryFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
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
 * The billing manager of a team admin: every account's balance with the team's totals, an
 * account's billing summary opened from its row, and a charge, a payment and a credit posted in bulk
 * to the selected accounts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingManagerTest {

    /**
     * Request paths as the dispatcher sees them, with any query string removed; they are also the
     * keys of answers and sent.
     */
    private static final String SPEC = "/api/dataViewService/getSpecification";
    private static final String LEDGER_INFO = "/api/financeService/getAccountLedgerInfo";
    private static final String LIST = "/api/dataViewService/list";
    private static final String REQUISITE = "/api/financeService/getRequisiteData";
    private static final String BULK_PAYMENTS = "/api/financeService/bulkMakePayments";
    private static final String BULK_CREDITS = "/api/financeService/bulkIssueCredits";
    private static final String BULK_CHARGES = "/api/financeService/bulkNewCharges";
    private static final String FINANCE_MODULE = "/api/coreService/loadClientModuleData";
    private static final String JOB_RESULT = "/api/jobExecutionService/getJobExecutionResult";

    private MockWebServer server;
    private String url;
    /**
     * Canned responses keyed by path, or for the list and job-result paths by path, a hash sign
     * and the spec or job id; put again to replace.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Latest request recorded for each path; a later call to the same path overwrites it.
     */
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();

    /**
     * Kept so teardown can pause, stop and destroy the activity that logInAndStart built.
     */
    private org.robolectric.android.controller.ActivityController<GomoMainActivity> started;

    @Before
    public void startBackend() throws Exception {
        // The charge-item dialog's spinner reports a selection as Android does, after layout.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The dispatcher runs on the server's threads, which is why both maps are concurrent.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string, so that for example a path ending "/list?page=2" is
                // looked up as LIST.
                String path = request.getPath().replaceAll("\\?.*", "");
                // A module-data call whose body does not name the finance module is refused with
                // 404 and is not recorded in sent, so only the finance request reaches the
                // FINANCE_MODULE answer.
                if (path.equals(FINANCE_MODULE) && !request.getBody().clone().readUtf8().contains("\"finance\"")) {
                    return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
                }
                sent.put(path, request);
                MockResponse answer = null;
                if (path.equals(LIST)) {
                    // The billing manager and an account's ledger share the list call; its spec tells them apart.
                    String body = request.getBody().clone().readUtf8();
                    // A body holding "specId":"financial-account-ledger" gives the key
                    // LIST#financial-account-ledger. If there is no spec id, the regex leaves the
                    // body as it is, no key matches, and the plain LIST answer is used instead.
                    answer = answers.get(LIST + "#" + body.replaceAll(".*\"specId\":\"([^\"]*)\".*", "$1"));
                }
                if (path.equals(JOB_RESULT)) {
                    // Each bulk post polls its own job; only a job the test knows is done.
                    String body = request.getBody().clone().readUtf8();
                    // A job id without its own answer falls through to any answer on the bare path
                    // and otherwise gets the 404 below; the unknown-job test relies on that.
                    answer = answers.get(JOB_RESULT + "#" + body.replaceAll(".*\"jobId\":\"([^\"]*)\".*", "$1"));
                }
                if (answer == null) answer = answers.get(path);
                // An unanswered path gets the same 404 body as a refused module call, whose reason
                // "Not found" the app can surface.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // The trailing slash is stripped so the base URL given to the server locator and the
        // team's serverUrl ends without one.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // The screen is closed as a device closes it: the billing list left open would be laid
        // out again by a later test's sign-in, without this team's currency.
        if (started != null) started.pause().stop().destroy();
        // Undoes the property set in startBackend so it does not carry over into other tests in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        JobTestSupport.shutdown(server);
    }

    @Test
    public void adminListsAccountsAndPostsInBulk() throws Exception {
        // Two sortable columns give the four orders, ascending and descending by each column, that
        // the sort popup is later expected to hold; the two Text filters are the ones the filter
        // dialog must list.
        answer(SPEC, "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\","
                + "\"columns\":[{\"fieldName\":\"accountName\",\"title\":\"Account name\",\"sortable\":true},{\"fieldName\":\"balance\",\"title\":\"Balance\",\"sortable\":true}],"
                + "\"filters\":[{\"fieldName\":\"accountStatus\",\"title\":\"Account status\",\"filterType\":\"Text\",\"visible\":true},"
                + "{\"fieldName\":\"lastPayment\",\"title\":\"Last payment\",\"filterType\":\"Text\",\"visible\":true}]}");
        // Three accounts, with a summary that the header shows; for example totalChargeAmount
        // 400.0 becomes "$400.00" through the team currency sign set in logInAndStart.
        answer(LIST, "{\"count\":3,\"result\":["
                + account(21, "Lee", "Ann", 50.0, 10.0) + "," + account(22, "Moss", "Ben", 0, 0) + "," + account(23, "Park", "Cy", 75.5, 0)
                + "],\"extra\":{\"summary\":{\"totalAccounts\":3,\"totalBalanceAmount\":125.5,\"totalOverdueAmount\":10.0,"
                + "\"totalChargeAmount\":400.0,\"displayTotalPaymentAmount\":250.0,\"displayTotalCreditAmount\":24.5}}}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();

        // Opens the billing manager the way the side menu does; settle then lets the spec and list
        // requests complete.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        Fragment manager = shown(activity);
        assertEquals(BillingManagerFragment.class, manager.getClass());
        // The first list request must name the spec id returned by the spec answer.
        JSONObject page = new JSONObject(sent.get(LIST).getBody().readUtf8());
        assertEquals("financial-overview", page.getString("specId"));

        View view = manager.getView();
        StartTest.save(activity.getWindow().getDecorView(), "billing-manager");
        // The data-view toolbar's filter, sort and search buttons (search only with the spec's search
        // filter) show their words and say them.
        List<String> tools = new ArrayList<>();
        // Each toolbar button must have an icon, and its content description is collected in id
        // order to compare against the expected words.
        for (int id : new int[] {com.elrafen.core.R.id.btnFilter, com.elrafen.core.R.id.btnSort, com.elrafen.core.R.id.btnSearch}) {
            android.widget.ImageButton tool = view.findViewById(id);
            assertNotNull(tool.getDrawable());
            tools.add(String.valueOf(tool.getContentDescription()));
        }
        assertEquals(List.of("Filter", "Sort by", "Search"), tools);
        assertTrue(view.findViewById(com.elrafen.core.R.id.btnFilter).isShown() && view.findViewById(com.elrafen.core.R.id.btnSort).isShown());
        // The saved views button and the expand-or-collapse toggle are drawn and say what they are.
        android.widget.ImageView viewsWord = view.findViewById(com.elrafen.core.R.id.imgView);
        assertTrue("views drawn", viewsWord.isShown() && viewsWord.getDrawable() != null && viewsWord.getWidth() > 0);
        // Its word is tinted by the toolbar; it reads on the white screen (at least 4.5:1).
        int viewsTint = androidx.core.widget.ImageViewCompat.getImageTintList(viewsWord).getDefaultColor();
        // The tint's hex value is the failure message; 4.5 is the contrast ratio the tint must
        // reach against white.
        assertTrue(Integer.toHexString(viewsTint), androidx.core.graphics.ColorUtils.calculateContrast(viewsTint, android.graphics.Color.WHITE) >= 4.5);
        assertEquals("Saved views", String.valueOf(view.findViewById(com.elrafen.core.R.id.btnView).getContentDescription()));
        View toggle = view.findViewById(com.elrafen.core.R.id.btnToggle);
        assertNotNull("toggle drawn", ((android.widget.ImageView) toggle.findViewById(com.elrafen.core.R.id.image)).getDrawable());
        assertEquals("Expand or collapse all", String.valueOf(toggle.getContentDescription()));

        // Views: the popup lists the views, the default one (it has no filters) checked as the one shown.
        view.findViewById(com.elrafen.core.R.id.btnView).performClick();
        settle();
        PopupWindow views = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("views shown", views != null && views.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the rows fade in
        StartTest.save(views.getContentView().getRootView(), "billing-manager-views");
        View defaultView = viewWithText(views.getContentView(), "Default View");
        assertNotNull(texts(views.getContentView()).toString(), defaultView);
        JobTestSupport.assertReads((TextView) defaultView);
        while (defaultView.findViewById(com.elrafen.core.R.id.imgCheck) == null) defaultView = (View) defaultView.getParent();
        assertTrue("the view shown is checked", defaultView.findViewById(com.elrafen.core.R.id.imgCheck).isShown());
        views.dismiss();
        settle();

        // Sort: the popup lists every order at once, a row each, and a touch on an order's name
        // sorts the list by it.
        view.findViewById(com.elrafen.core.R.id.btnSort).performClick();
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the rows fade in
        PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("sort choices shown", sorts != null && sorts.isShowing());
        StartTest.save(sorts.getContentView().getRootView(), "billing-manager-sort");
        RecyclerView orders = findList(sorts.getContentView());
        // Four orders in the adapter and four children laid out means no row is off screen or
        // recycled.
        assertEquals(4, orders.getAdapter().getItemCount());
        assertEquals("every order shown at once", 4, orders.getChildCount());
        View byNameDown = viewWithText(sorts.getContentView(), "Account name (Z - A)");
        assertNotNull(texts(sorts.getContentView()).toString(), byNameDown);
        JobTestSupport.assertReads((TextView) byNameDown);
        View option = byNameDown;
        while (option.getParent() != orders) option = (View) option.getParent();
        // A row taller than half the list would mean the orders are stretched rather than stacked
        // one per row.
        assertTrue("a row of its own", option.getHeight() < orders.getHeight() / 2);
        int[] at = new int[2];
        int[] row = new int[2];
        byNameDown.getLocationInWindow(at);
        option.getLocationInWindow(row);
        // Cleared so the assertion after the touch sees only a request that the touch itself
        // caused.
        sent.remove(LIST);
        // The touch lands 2 px inside the label's left edge and halfway down it, in row
        // coordinates. A label at window (120, 300), height 40, in a row at (100, 280) gives a
        // touch at (22, 40).
        touch(option, at[0] - row[0] + 2, at[1] - row[1] + byNameDown.getHeight() / 2f);
        settle();
        assertTrue("sort choices closed", !sorts.isShowing());
        assertNotNull("the list asked again", sent.get(LIST));
        String sorted = sent.get(LIST).getBody().readUtf8();
        // Z to A means descending order, so the request carries asc false for accountName.
        assertTrue(sorted, sorted.contains("\"sortedBy\":[{\"asc\":false,\"nullSide\":false,\"name\":\"accountName\""));
        // The view is changed now (its mark shows): the toolbar still holds Sort and Filter, and a
        // second sort is taken.
        assertTrue("modified mark shown", view.findViewById(com.elrafen.core.R.id.imgViewModified).isShown());
        // A sorted view adds the modified mark to the toolbar; the sort and filter buttons must
        // still fit inside the window.
        assertOnScreen(view, com.elrafen.core.R.id.btnSort, com.elrafen.core.R.id.btnFilter);
        StartTest.save(activity.getWindow().getDecorView(), "billing-manager-sorted");
        view.findViewById(com.elrafen.core.R.id.btnSort).performClick();
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View byNameUp = viewWithText(sorts.getContentView(), "Account name (A - Z)");
        assertNotNull(texts(sorts.getContentView()).toString(), byNameUp);
        sent.remove(LIST);
        byNameUp.getLocationInWindow(at);
        // This time the touch goes to the popup's content view, so the offset is taken from that
        // view rather than from a row.
        sorts.getContentView().getLocationInWindow(row);
        touch(sorts.getContentView(), at[0] - row[0] + 2, at[1] - row[1] + byNameUp.getHeight() / 2f);
        settle();
        assertNotNull("the list asked again", sent.get(LIST));
        sorted = sent.get(LIST).getBody().readUtf8();
        assertTrue(sorted, sorted.contains("\"sortedBy\":[{\"asc\":true,\"nullSide\":false,\"name\":\"accountName\""));
        assertOnScreen(view, com.elrafen.core.R.id.btnSort, com.elrafen.core.R.id.btnFilter);

        // Filter: the dialog's buttons each say what they do, and it lists the filters.
        view.findViewById(com.elrafen.core.R.id.btnFilter).performClick();
        settle();
        Dialog filters = ShadowDialog.getLatestDialog();
        assertTrue("filter dialog shown", filters != null && filters.isShowing());
        StartTest.save(filters.getWindow().getDecorView(), "billing-manager-filter");
        List<android.widget.Button> buttons = new ArrayList<>();
        // Collects only visible plain buttons; check boxes and other compound buttons are skipped.
        buttons(filters.getWindow().getDecorView(), buttons);
        assertTrue("buttons shown", !buttons.isEmpty());
        for (android.widget.Button button : buttons) assertTrue("a button says what it does", button.getText().length() > 0);
        JobTestSupport.assertReads((TextView) viewWithText(filters.getWindow().getDecorView(), "Clear filters"));
        // Every filter of the list is drawn, a row each.
        assertTrue(texts(filters.getWindow().getDecorView()).toString(), texts(filters.getWindow().getDecorView()).containsAll(List.of("Account status", "Last payment")));
        filters.dismiss();
        settle();
        RecyclerView list = findList(view);
        // Three rows, one for each account in the list answer, with the first one sorted A to Z.
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).contains("Lee, Ann"));
        // The team's totals come from the list answer's summary.
        assertEquals("3", text(view, com.elrafen.core.R.id.tvAccountCount));
        assertEquals("$400.00", text(view, com.elrafen.core.R.id.tvTotalCharges));
        assertEquals("$250.00", text(view, com.elrafen.core.R.id.tvTotalPayments));
        // Rows span the list; the totals and a row's figures have their captions.
        assertEquals(list.getWidth(), row(list, 0).getWidth());
        assertTrue(texts(view).toString(), texts(view).containsAll(java.util.Arrays.asList("Accounts", "Payments", "Credits")));
        assertTrue(texts(row(list, 0)).toString(), texts(row(list, 0)).containsAll(java.util.Arrays.asList("Balance", "Overdue", "Payments", "Credits")));
        // The collapse button says what it does, drawn apart while the rows are open or closed;
        // each row's actions button says its word.
        android.widget.ImageView collapse = view.findViewById(com.elrafen.core.R.id.btnCollapse);
        assertEquals("Expand or collapse all", String.valueOf(collapse.getContentDescription()));
        // The current drawable's constant state is compared by identity before and after one
        // toggle; the second click restores the open rows before row 0 is read.
        android.graphics.drawable.Drawable.ConstantState open = collapse.getDrawable().getCurrent().getConstantState();
        collapse.performClick();
        settle();
        assertTrue("drawn apart", open != collapse.getDrawable().getCurrent().getConstantState());
        collapse.performClick();
        settle();
        assertEquals("Actions", String.valueOf(row(list, 0).findViewById(com.elrafen.core.R.id.btnToolbar).getContentDescription()));

        // A row opens that account's billing summary.
        answer(LEDGER_INFO, "{\"accountId\":21,\"accountName\":\"Ann Lee\",\"balanceDue\":50.0,\"overdueBalance\":10.0}");
        answer(LIST + "#financial-account-ledger", "{\"count\":1,\"result\":[{\"id\":401,\"accountId\":21,\"title\":\"May Dues\","
                + "\"amount\":100.0,\"balance\":50.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"}]}");
        row(list, 0).performClick();
        settle();
        // The summary must ask for the touched row's account, id 21, and nothing else.
        assertEquals("{\"accountId\":21}", sent.get(LEDGER_INFO).getBody().readUtf8());
        Fragment summary = shown(activity);
        assertEquals(AccountBillingSummaryFragment.class, summary.getClass());
        assertEquals("Ann Lee", text(summary.getView(), com.elrafen.core.R.id.txtName));
        StartTest.save(activity.getWindow().getDecorView(), "account-billing-summary");
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // The manager, its view and its list are looked up again after going back, because the
        // screen shown may hold a new view.
        manager = shown(activity);
        assertEquals(BillingManagerFragment.class, manager.getClass());
        view = manager.getView();
        list = findList(view);

        // Ann and Cy are picked; the bulk actions post to both.
        check(row(list, 0));
        check(row(list, 2));
        settle();
        View bulk = view.findViewById(com.elrafen.core.R.id.vBulkActions);
        assertTrue("bulk actions shown", bulk.isShown());
        // The bar's actions each say what they do, readable on their buttons.
        StartTest.save(activity.getWindow().getDecorView(), "billing-manager-actions");
        assertEquals(List.of("Bulk post"), texts(bulk));
        JobTestSupport.assertReads((TextView) viewWithText(bulk, "Bulk post"));
        // Optional actions are checked only when shown; each must hold exactly one readable word.
        for (int id : new int[] {com.elrafen.core.R.id.vMessage, com.elrafen.core.R.id.vPaymentSetup, com.elrafen.core.R.id.vStatement}) {
            View action = view.findViewById(id);
            if (!action.isShown()) continue;
            assertEquals(1, texts(action).size());
            JobTestSupport.assertReads((TextView) viewWithText(action, texts(action).get(0)));
        }

        // Payments: a payment without a title is refused on the device, then sent once titled.
        View payments = bulkScreen(activity, bulk, "BULK POST PAYMENTS");
        View postPayment = payments.findViewById(com.elrafen.core.R.id.postPayment);
        postPayment.performClick();
        settle();
        assertEquals("Please input title", dialogMessage());
        assertTrue(!sent.containsKey(BULK_PAYMENTS));
        ShadowDialog.getLatestDialog().dismiss();
        // A bulk post answers with a job id; the job-result answer for that id reports it done, so
        // polling stops.
        answer(BULK_PAYMENTS, "\"job-7\"");
        answer(JOB_RESULT + "#job-7", "{\"status\":\"Done\",\"data\":{\"succeededItemCount\":2,\"failedItemCount\":0,\"creationItems\":[]}}");
        ((EditText) payments.findViewById(com.elrafen.core.R.id.titlePayment)).setText("Spring fees");
        postPayment.performClick();
        confirm();
        JSONObject payment = new JSONObject(sent.get(BULK_PAYMENTS).getBody().readUtf8()).getJSONObject("creationParam");
        assertEquals("[21,23]", payment.getJSONArray("accountIds").toString());
        assertTrue(payment.getBoolean("payOutstandingBalance"));
        assertEquals("Spring fees", payment.getJSONObject("payment").getString("title"));

        // Credits: a reason and a category from the team's finance settings.
        answer(REQUISITE, "{\"chargeCategoryList\":{\"count\":1,\"result\":[{\"id\":3,\"name\":\"Dues\"}]}}");
        answer(BULK_CREDITS, "\"job-8\"");
        answer(JOB_RESULT + "#job-8", "{\"status\":\"Done\",\"data\":{\"succeededItemCount\":2,\"failedItemCount\":0,\"creationItems\":[]}}");
        View credits = bulkScreen(activity, bulk, "BULK POST CREDITS");
        // The reason and category drop-downs have their captions.
        assertEquals("Reason", text(credits, com.elrafen.core.R.id.txtReason));
        assertEquals("Category", text(credits, com.elrafen.core.R.id.txtOptionItem));
        assertTrue(credits.findViewById(com.elrafen.core.R.id.txtReason).isShown() && credits.findViewById(com.elrafen.core.R.id.txtOptionItem).isShown());
        // Index 1 in each spinner is the first real item after the placeholder: the module's only
        // motivation type and category id 3.
        pick(credits, com.elrafen.core.R.id.selectReason);
        pick(credits, com.elrafen.core.R.id.selectChargeCategory);
        // Restrict ticked, a touch on its label opens the charge categories, which read on their own background.
        JobTestSupport.touchInWindow(credits.findViewById(com.elrafen.core.R.id.chkRestrict));
        JobTestSupport.touchInWindow(credits.findViewById(com.elrafen.core.R.id.tvRestrict));
        settle();
        com.elrafen.finance.fragment.ChargeCategoryDialogFragment categories = JobTestSupport.fragment(activity, com.elrafen.finance.fragment.ChargeCategoryDialogFragment.class);
        StartTest.save(JobTestSupport.dialogView(categories), "bulk-credit-categories");
        JobTestSupport.assertReads((TextView) viewWithText(categories.getView(), "Dues"));
        categories.dismiss();
        settle();
        ((EditText) credits.findViewById(com.elrafen.core.R.id.titleCredit)).setText("Makeup class");
        ((EditText) credits.findViewById(com.elrafen.core.R.id.amount)).setText("15");
        credits.findViewById(com.elrafen.core.R.id.postCredit).performClick();
        confirm();
        JSONObject credit = new JSONObject(sent.get(BULK_CREDITS).getBody().readUtf8()).getJSONObject("creationParam");
        assertEquals("[21,23]", credit.getJSONArray("accountIds").toString());
        assertEquals("Makeup class", credit.getJSONObject("credit").getString("title"));
        assertEquals(15.0, credit.getJSONObject("credit").getDouble("amount"), 0.001);
        assertEquals(3, credit.getJSONObject("credit").getInt("chargeCategoryId"));
        // GOODWILL is the name of the only motivation type in the finance module answer, picked as
        // the reason above.
        assertEquals("GOODWILL", credit.getJSONObject("credit").getString("motivation"));

        // Charges: a titled charge with one item made in the charge-item dialog (category, amount).
        answer(REQUISITE, "{\"chargeCategoryList\":{\"count\":1,\"result\":[{\"id\":3,\"name\":\"Dues\"}]},"
                + "\"dueDate\":\"2030-06-01T12:00:00.000Z\"}");
        // The bulk post runs as a backend job; its result lists each account's outcome.
        answer(BULK_CHARGES, "\"job-9\"");
        // One account succeeds and one fails with a description, so the result screen has a
        // refused row with its reason to show.
        answer(JOB_RESULT + "#job-9", "{\"status\":\"Done\",\"data\":{\"succeededItemCount\":1,\"failedItemCount\":1,\"creationItems\":["
                + "{\"accountId\":21,\"accountName\":\"Ann Lee\",\"title\":\"June dues\",\"status\":\"SUCCEED\"},"
                + "{\"accountId\":23,\"accountName\":\"Cy Park\",\"title\":\"June dues\",\"description\":\"Account closed\",\"status\":\"FAILED\"}]}}");
        View charges = bulkScreen(activity, bulk, "BULK POST CHARGES");
        ((EditText) charges.findViewById(com.elrafen.core.R.id.titleCharge)).setText("June dues");
        charges.findViewById(com.elrafen.core.R.id.createItemCharge).performClick();
        settle();
        // The charge-item dialog is found among the activity's fragments; the last match is kept.
        com.elrafen.finance.dialog.ChargeItemDialog itemDialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.finance.dialog.ChargeItemDialog) itemDialog = (com.elrafen.finance.dialog.ChargeItemDialog) fragment;
        }
        assertNotNull("charge-item dialog opened", itemDialog);
        View item = itemDialog.getView();
        ((EditText) item.findViewById(com.elrafen.core.R.id.titleCharge)).setText("Tuition");
        ((EditText) item.findViewById(com.elrafen.core.R.id.value)).setText("40");
        pick(item, com.elrafen.core.R.id.selectCategory);
        StartTest.save(JobTestSupport.dialogView(itemDialog), "charge-item-dialog");
        item.findViewById(com.elrafen.core.R.id.save).performClick();
        settle();
        StartTest.save(charges.getRootView(), "bulk-post-charges-item");
        charges.findViewById(com.elrafen.core.R.id.create).performClick();
        confirm();
        JSONObject charge = new JSONObject(sent.get(BULK_CHARGES).getBody().readUtf8()).getJSONObject("creationParam");
        assertEquals("[21,23]", charge.getJSONArray("accountIds").toString());
        assertEquals("June dues", charge.getJSONObject("charge").getString("title"));
        JSONObject chargeItem = charge.getJSONObject("charge").getJSONArray("chargeItems").getJSONObject(0);
        assertEquals("Tuition", chargeItem.getString("title"));
        assertEquals(40.0, chargeItem.getDouble("amount"), 0.001);
        assertEquals(3, chargeItem.getInt("chargeCategoryId"));
        // The charge's amount equals its single item's 40.
        assertEquals(40.0, charge.getJSONObject("charge").getDouble("amount"), 0.001);

        // The result lists each account's outcome, the refused one with its reason.
        com.elrafen.finance.fragment.BulkCreationResultFragment<?> result = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.finance.fragment.BulkCreationResultFragment) result = (com.elrafen.finance.fragment.BulkCreationResultFragment<?>) fragment;
        }
        assertNotNull("charge result shown", result);
        List<String> outcome = texts(result.getView());
        assertTrue(outcome.toString(), outcome.contains("Cy Park") && outcome.contains("Account closed"));
        StartTest.save(JobTestSupport.dialogView(result), "bulk-post-charges-result");

    }

    /** Picks the spinner's first item after its placeholder, as a tap in its drop-down does. */
    /**
     * Date range: the toolbar's range opens the presets, one of them ticked at a time; Last 30 Days
     * picked and Done are taken (no "Invalid Date Range!") and ask for the accounts again.
     */
    @Test
    public void dateRangePickedAsksForTheListWithinIt() throws Exception {
        // A single Date filter on transactionDate is what the date-range toolbar button works on.
        answer(SPEC, "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\","
                + "\"columns\":[{\"fieldName\":\"accountName\",\"title\":\"Account name\",\"sortable\":true}],"
                + "\"filters\":[{\"fieldName\":\"transactionDate\",\"title\":\"Transaction date\",\"filterType\":\"Date\",\"visible\":true}]}");
        answer(LIST, "{\"count\":1,\"result\":[" + account(21, "Lee", "Ann", 50.0, 10.0) + "],\"extra\":{\"summary\":{\"totalAccounts\":1,"
                + "\"totalBalanceAmount\":50.0,\"totalOverdueAmount\":10.0,\"totalChargeAmount\":50.0,\"displayTotalPaymentAmount\":0,\"displayTotalCreditAmount\":0}}}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        GomoMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        View view = shown(activity).getView();

        view.findViewById(com.elrafen.core.R.id.btnDateRange).performClick();
        settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View last30 = viewWithText(dialog, "Last 30 Days");
        assertNotNull(texts(dialog).toString(), last30);
        // The preset is clicked before the loop so the loop can confirm that clicking moved the
        // tick to it alone.
        last30.performClick();
        List<String> ticked = new ArrayList<>();
        // Each preset must exist and be a compound button; the names of ticked ones are collected
        // for the single-item assertion.
        for (String name : List.of("Lifetime", "Today", "Last 7 Days", "This Month", "Last Month", "Last 30 Days", "Last 90 Days")) {
            View option = viewWithText(dialog, name);
            assertNotNull(name, option);
            if (((android.widget.CompoundButton) option).isChecked()) ticked.add(name);
        }
        StartTest.save(dialog, "billing-manager-date-range");
        assertEquals(List.of("Last 30 Days"), ticked);
        // Cleared so Done must itself cause a new list request.
        sent.remove(LIST);
        dialog.findViewById(com.elrafen.core.R.id.btnDoneCustom).performClick();
        settle();
        assertNotNull("the list asked again", sent.get(LIST));
        assertTrue("Done takes the preset", !"Invalid Date Range!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The new request carries the picked range, and the toolbar names it.
        String asked = sent.get(LIST).getBody().readUtf8();
        JSONObject within = new JSONObject(asked).getJSONObject("condition").getJSONObject("transactionDate");
        // from and to are parsed as instants; the 29 to 31 day window leaves a day of slack either
        // side of 30 for where the range's ends fall.
        long days = java.time.Duration.between(java.time.Instant.parse(within.getString("from")), java.time.Instant.parse(within.getString("to"))).toDays();
        assertTrue(asked, days >= 29 && days <= 31);
        assertTrue(texts(view.findViewById(com.elrafen.core.R.id.btnDateRange)).toString(),
                texts(view.findViewById(com.elrafen.core.R.id.btnDateRange)).contains("Last 30 Days"));
    }

    /**
     * Bulk charge: an item first made a discount in percent, then switched back to a charge, is
     * posted as a charge in dollars.
     */
    @Test
    public void chargeItemSwitchedBackFromPercentDiscountIsPostedInDollars() throws Exception {
        // No filters and two accounts; only the bulk charge path matters here.
        answer(SPEC, "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\","
                + "\"columns\":[{\"fieldName\":\"accountName\",\"title\":\"Account name\",\"sortable\":true}],\"filters\":[]}");
        answer(LIST, "{\"count\":2,\"result\":[" + account(21, "Lee", "Ann", 50.0, 10.0) + "," + account(22, "Moss", "Ben", 0, 0) + "],\"extra\":{\"summary\":{\"totalAccounts\":2,"
                + "\"totalBalanceAmount\":50.0,\"totalOverdueAmount\":10.0,\"totalChargeAmount\":50.0,\"displayTotalPaymentAmount\":0,\"displayTotalCreditAmount\":0}}}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        answer(REQUISITE, "{\"chargeCategoryList\":{\"count\":1,\"result\":[{\"id\":3,\"name\":\"Dues\"}]},"
                + "\"dueDate\":\"2030-06-01T12:00:00.000Z\"}");
        answer(BULK_CHARGES, "\"job-9\"");
        answer(JOB_RESULT + "#job-9", "{\"status\":\"Done\",\"data\":{\"succeededItemCount\":1,\"failedItemCount\":0,\"creationItems\":[]}}");
        GomoMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        View view = shown(activity).getView();
        check(row(findList(view), 0));
        settle();

        View charges = bulkScreen(activity, view.findViewById(com.elrafen.core.R.id.vBulkActions), "BULK POST CHARGES");
        ((EditText) charges.findViewById(com.elrafen.core.R.id.titleCharge)).setText("June dues");
        charges.findViewById(com.elrafen.core.R.id.createItemCharge).performClick();
        settle();
        View item = JobTestSupport.fragment(activity, com.elrafen.finance.dialog.ChargeItemDialog.class).getView();
        ((EditText) item.findViewById(com.elrafen.core.R.id.titleCharge)).setText("Tuition");
        ((EditText) item.findViewById(com.elrafen.core.R.id.value)).setText("40");
        // Discount, sign change, then charge again, all before the category is picked and the item
        // saved; the posted item must be back to a dollar charge.
        item.findViewById(com.elrafen.core.R.id.selectedDiscount).performClick();
        item.findViewById(com.elrafen.core.R.id.signChange).performClick();
        item.findViewById(com.elrafen.core.R.id.selectedCharge).performClick();
        pick(item, com.elrafen.core.R.id.selectCategory);
        item.findViewById(com.elrafen.core.R.id.save).performClick();
        settle();
        charges.findViewById(com.elrafen.core.R.id.create).performClick();
        confirm();
        JSONObject chargeItem = new JSONObject(sent.get(BULK_CHARGES).getBody().readUtf8()).getJSONObject("creationParam")
                .getJSONObject("charge").getJSONArray("chargeItems").getJSONObject(0);
        assertEquals(40.0, chargeItem.getDouble("amount"), 0.001);
        // byPercentage must be false after switching back, with the amount still 40.
        assertTrue(chargeItem.toString(), !chargeItem.getBoolean("byPercentage"));
    }

    /**
     * Bulk charge with the team's 10% tax: a charge item of 40 added shows the total with its tax, 44.
     */
    @Test
    public void chargeItemAddedShowsTheTotalWithItsTax() throws Exception {
        answer(SPEC, "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\","
                + "\"columns\":[{\"fieldName\":\"accountName\",\"title\":\"Account name\",\"sortable\":true}],\"filters\":[]}");
        answer(LIST, "{\"count\":2,\"result\":[" + account(21, "Lee", "Ann", 50.0, 10.0) + "," + account(22, "Moss", "Ben", 0, 0) + "],\"extra\":{\"summary\":{\"totalAccounts\":2,"
                + "\"totalBalanceAmount\":50.0,\"totalOverdueAmount\":10.0,\"totalChargeAmount\":50.0,\"displayTotalPaymentAmount\":0,\"displayTotalCreditAmount\":0}}}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        // The same tax object is both the only item in the tax list and the default tax, at 10
        // percent.
        String tax = "{\"id\":5,\"name\":\"Sales tax\",\"ratePercentage\":10,\"teamId\":1,\"default\":true,\"editable\":true,\"price\":0}";
        answer(REQUISITE, "{\"chargeCategoryList\":{\"count\":1,\"result\":[{\"id\":3,\"name\":\"Dues\"}]},"
                + "\"taxList\":{\"count\":1,\"result\":[" + tax + "]},\"defaultTax\":" + tax + ",\"dueDate\":\"2030-06-01T12:00:00.000Z\"}");
        GomoMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        View view = shown(activity).getView();
        check(row(findList(view), 0));
        settle();

        View charges = bulkScreen(activity, view.findViewById(com.elrafen.core.R.id.vBulkActions), "BULK POST CHARGES");
        charges.findViewById(com.elrafen.core.R.id.createItemCharge).performClick();
        settle();
        View item = JobTestSupport.fragment(activity, com.elrafen.finance.dialog.ChargeItemDialog.class).getView();
        ((EditText) item.findViewById(com.elrafen.core.R.id.titleCharge)).setText("Tuition");
        ((EditText) item.findViewById(com.elrafen.core.R.id.value)).setText("40");
        pick(item, com.elrafen.core.R.id.selectCategory);
        item.findViewById(com.elrafen.core.R.id.save).performClick();
        settle();
        // 40 at 10 percent gives a tax of 4.00, and 40 plus 4 gives the 44.00 total checked next.
        assertTrue("the tax is 4.00: " + texts(charges), ((TextView) charges.findViewById(com.elrafen.core.R.id.tvTaxPrice)).getText().toString().contains("4.00"));
        String total = ((TextView) charges.findViewById(com.elrafen.core.R.id.totalAmount)).getText().toString();
        assertTrue("the total is 44.00: " + total, total.contains("44.00"));
    }

    /** A bulk payment whose job the backend does not know (its status call refused) shows the refusal. */
    @Test
    public void bulkPaymentWhoseJobIsUnknownShowsTheError() throws Exception {
        answer(SPEC, "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\","
                + "\"columns\":[{\"fieldName\":\"accountName\",\"title\":\"Account name\",\"sortable\":true}],\"filters\":[]}");
        // No summary in this list answer, and no job-result answer for job-7, so polling that job
        // hits the 404.
        answer(LIST, "{\"count\":2,\"result\":[" + account(21, "Lee", "Ann", 50.0, 10.0) + "," + account(22, "Moss", "Ben", 0, 0) + "]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"savedViews\":[]}");
        answer(BULK_PAYMENTS, "\"job-7\"");
        GomoMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        View view = shown(activity).getView();
        check(row(findList(view), 0));
        settle();

        View payments = bulkScreen(activity, view.findViewById(com.elrafen.core.R.id.vBulkActions), "BULK POST PAYMENTS");
        ((EditText) payments.findViewById(com.elrafen.core.R.id.titlePayment)).setText("Spring fees");
        payments.findViewById(com.elrafen.core.R.id.postPayment).performClick();
        confirm();
        // The refusal's reason "Not found" from the 404 body is the dialog's message.
        assertEquals("Not found", dialogMessage());
    }

    /**
     * Calls the selection listener directly at position 1 with the adapter's view for it, skipping
     * the placeholder at 0. It needs a listener set and at least two items.
     */
    private static void pick(View screen, int id) {
        android.widget.Spinner spinner = screen.findViewById(id);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(1, null, spinner), 1, 1);
    }

    /** Taps the row's check box. */
    private static void check(View row) {
        // performClick goes through the check box's own listener, so the row is selected as a tap
        // would select it.
        row.findViewById(com.elrafen.core.R.id.checkBox).performClick();
    }

    /** Opens the bulk actions and picks one; returns the screen that posts it. */
    private View bulkScreen(FragmentActivity activity, View bulk, String action) throws Exception {
        // Opens the actions popup from the bulk bar, finds the action by its exact label and
        // climbs to the view tagged with an ActionsPicker.Action, which takes the click.
        bulk.performClick();
        settle();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("actions shown", picker);
        View item = viewWithText(picker.getContentView(), action);
        assertNotNull(action + " offered: " + texts(picker.getContentView()), item);
        while (!(item.getTag() instanceof com.elrafen.core.widgets.ActionsPicker.Action)) item = (View) item.getParent();
        item.performClick();
        settle();
        Fragment form = null;
        // Only a form that is added and not being removed counts, so a form from an earlier bulk
        // action on its way out is skipped; the last match wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.finance.fragment.BulkCreationFragment && fragment.isAdded() && !fragment.isRemoving()) form = fragment;
        }
        assertNotNull(action + " opened", form);
        View screen = form.getView();
        // The save name is the action in lower case with hyphens, for example "BULK POST CHARGES"
        // becomes "bulk-post-charges".
        StartTest.save(JobTestSupport.dialogView(form), action.toLowerCase().replace(' ', '-'));
        return screen;
    }

    /** Each of the views is drawn with a width, inside the window. */
    private static void assertOnScreen(View screen, int... ids) {
        for (int id : ids) {
            View tool = screen.findViewById(id);
            int[] at = new int[2];
            tool.getLocationInWindow(at);
            // Each view must be shown, wider than zero, with its left edge at or past 0 and its
            // right edge within the root view's width.
            assertTrue(tool.getContentDescription() + " at " + at[0] + " width " + tool.getWidth(),
                    tool.isShown() && tool.getWidth() > 0 && at[0] >= 0 && at[0] + tool.getWidth() <= screen.getRootView().getWidth());
        }
    }

    /** The shown buttons of the tree. */
    private static void buttons(View view, List<android.widget.Button> out) {
        // CompoundButton extends Button, so check boxes and switches are excluded here explicitly.
        if (view instanceof android.widget.Button && view.isShown() && !(view instanceof android.widget.CompoundButton)) out.add((android.widget.Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static View viewWithText(View view, String text) {
        // Depth-first and exact: the first TextView in child order whose text equals the string is
        // returned, or null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a message shown", dialog);
        List<String> shown = texts(dialog.getWindow().getDecorView());
        // Takes the second text of the latest dialog as its message; with fewer texts the whole
        // list is returned so a failed assertion shows what was there.
        return shown.size() > 1 ? shown.get(1) : shown.toString();
    }

    /** Answers the confirmation with its OK button and lets the request go. */
    private void confirm() throws Exception {
        // The confirmation must be an AlertDialog; its positive button is clicked, and the settle
        // that follows lets the request and any job polling run.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("confirmation shown: " + dialog, dialog instanceof AlertDialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Builds one list row as JSON: the id is used both as id and by_account_id, the names also
     * form accountMembers, and the availability map allows new charges and credits.
     */
    private static String account(int id, String last, String first, double balance, double overdue) {
        return "{\"id\":" + id + ",\"by_account_id\":" + id + ",\"last_name\":\"" + last + "\",\"first_name\":\"" + first + "\","
                + "\"balance\":" + balance + ",\"overdueBalance\":" + overdue + ",\"totalChargeAmount\":100.0,"
                + "\"displayTotalPaymentAmount\":50.0,\"displayTotalCreditAmount\":0,\"accountMembers\":\"" + first + " " + last + "\","
                + "\"availabilityByFinancialActionMap\":{\"NEW_CHARGE\":true,\"NEW_CREDIT\":true}}";
    }

    /**
     * Returns the first RecyclerView in depth-first order, which is the screen's account list when
     * called on the manager's view.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list's row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolls, then measures and lays out the list at its current size so the holder exists at
        // once, without waiting for a frame; a list with no size fails the assertion below.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " shown (" + list.getWidth() + "x" + list.getHeight() + ")", holder);
        return holder.itemView;
    }

    /** The state sign-in leaves for a team admin of a swimming team, then the team's main activity. */
    private GomoMainActivity logInAndStart() throws Exception {
        // Points the server locator at the mock server so the app's calls reach the dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team profile, including the dollar currency and its sign, is reused in the login
        // result's teams list.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        // Answers the start-up calls the main activity makes; the finance module answer also
        // supplies the motivation type used for credits.
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "false");
        answer(FINANCE_MODULE, "{\"TEAM_PAYMENT_INFO\":{\"country\":\"US\",\"currency\":\"usd\"},\"MOTIVATION_TYPE\":{\"1\":{\"key\":1,\"title\":\"Goodwill\",\"name\":\"GOODWILL\",\"value\":\"1\"}}}");

        // Builds the login result as JSON with the ADMIN role for team 7, parsed with the app's
        // own Gson.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"studio\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("dana@studio.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The permission keys grant viewing the billing overview, bulk creation and the account
        // billing summary, which these tests all use.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Dana\",\"lastName\":\"Admin\",\"permissionKeys\":["
                + "\"Finance_BillingOverview_View\",\"Finance_ChargePaymentCredit_BulkCreate\","
                + "\"Finance_AccountBillingSummary_View\"]}}", Account.class));
        // The order matters: the user and account detail are cached before the permission handlers
        // start, then the cache is cleared and the team's data prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        started = Robolectric.buildActivity(GomoMainActivity.class, main).setup();
        GomoMainActivity activity = started.get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Every canned answer is a 200 JSON response; answering the same key again replaces the
        // earlier answer.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to JobTestSupport with the server, so queued work and time-based polling can
        // finish before the next step.
        JobTestSupport.settleAdvancingClock(server);
    }
}
