/*
 * Drives the finance screens end to end on Robolectric against a local MockWebServer. Each test
 * signs in a team member or a billing admin, opens a billing summary or the billing manager, and
 * taps ledger rows and buttons. It then checks the detail dialogs' texts and vertical order, and
 * the JSON bodies the app posted. Responses come from the answers map, keyed by request path and
 * filled by answer() before each navigation step, while the dispatcher keeps each incoming request
 * in sent. signIn must run first in every test, because it points the app at the server and caches
 * the user and team the screens read; settle follows every click before the screen or sent is
 * read.
 */
package com.elrafen.finance;

import static com.elrafen.sportsmotion.JobTestSupport.dialogView;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.finance.fragment.AccountBillingSummaryFragment;
import com.elrafen.finance.fragment.AccountChargeDetailFragment;
import com.elrafen.finance.fragment.AccountPaymentDetailFragment;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.dialog.FinanceRefundResultDialog;
import com.elrafen.finance.fragment.CreateRefundFragment;
import com.elrafen.finance.fragment.CreditDetailFragment;
import com.elrafen.finance.fragment.PaymentDetailFragment;
import com.elrafen.finance.fragment.PaymentReversalDetailFragment;
import com.elrafen.finance.fragment.RefundDetailFragment;
import com.elrafen.finance.view.RefundTargetChargeListView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * The details a member opens from the rows of the billing summary: a charge with its sub items, a
 * payment and a credit with the charge each was applied to, a refund and a payment reversal with
 * the charges they took back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceDetailTest {

    /**
     * Request paths as the dispatcher sees them once the query string is cut off. Both answers and
     * sent are keyed by these exact strings, so a path the app spells differently falls through to
     * the 404 answer.
     */
    private static final String FINANCE_MODULE = "/api/coreService/loadClientModuleData";
    private static final String CHARGE = "/api/financeService/getCharge";
    private static final String PAYMENT = "/api/financeService/getPayment";
    private static final String CREDIT = "/api/financeService/getCredit";
    private static final String REFUND = "/api/financeService/getRefund";
    private static final String REVERSAL = "/api/financeService/getPaymentReversal";
    private static final String REQUISITE = "/api/financeService/getRequisiteData";
    private static final String ISSUE_REFUND = "/api/financeService/issueRefund";

    /**
     * Created fresh in startBackend and shut down in stopBackend, so no answer or recorded request
     * outlives its test; JUnit also builds a new test instance for each test method.
     */
    private MockWebServer server;
    /**
     * Base address of the mock server with its trailing slash removed; signIn writes it both into
     * the server locator and into the team's serverUrl.
     */
    private String url;
    /**
     * Canned response per path. A later answer() for the same path replaces the earlier one, which
     * the billing manager tests rely on: the specification and list paths serve the account
     * overview first and the account ledger after. Concurrent because the dispatcher runs on the
     * server's own thread while the test thread writes.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Last request received per path, with earlier ones overwritten. Its body is an okio Buffer
     * that readUtf8 drains, so each test reads a recorded body only once.
     */
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();
    /**
     * When set, the dispatcher answers every finance module request with 404, even though signIn
     * has registered an answer for that path.
     */
    private boolean noFinanceModule;

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        // Runs for every request the app makes. It first decides whether the finance module call
        // is served, then records the request and returns the registered answer, or 404 when none
        // is registered.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Keys on the path alone, so a request such as getCharge with query parameters
                // still finds the answer registered under the bare path.
                String path = request.getPath().replaceAll("\\?.*", "");
                // The module request is only served when its body names the finance module in
                // quotes. The body is cloned before reading so the recorded request's body stays
                // readable; a request refused here is returned before it is put into sent.
                if (path.equals(FINANCE_MODULE) && (noFinanceModule || !request.getBody().clone().readUtf8().contains("\"finance\""))) {
                    return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
                }
                // Recorded before the answer lookup, so a request with no registered answer still
                // shows up in sent.
                sent.put(path, request);
                MockResponse answer = answers.get(path);
                // Unregistered paths get the same 404 body the module check uses.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        // The server must be started before url() is asked for its port.
        server.start();
        // For example, a base ending in the port followed by a slash becomes the same string
        // without the slash.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Shuts the server down through the shared helper.
        JobTestSupport.shutdown(server);
    }

    @Test
    public void memberOpensChargePaymentAndCreditDetails() throws Exception {
        // Three ledger rows of account 11, the account id the member's login carries. Each row's
        // type chooses which detail dialog a tap opens and which service path it calls.
        String rows = "{\"count\":3,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\"},"
                + "{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\",\"amount\":30.0,\"balance\":5.0,\"type\":\"PAYMENT\","
                + "\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"paymentStatus\":\"SUCCEED\"},"
                + "{\"id\":303,\"accountId\":11,\"title\":\"Coach Credit\",\"amount\":20.0,\"balance\":5.0,\"type\":\"CREDIT\","
                + "\"createdAt\":\"2030-05-04T12:00:00.000Z\"}]}";
        // The second sub item comes without a description.
        answer(CHARGE, "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\",\"creationMethod\":\"Manual\","
                + "\"overdueCharge\":false,\"chargeItems\":["
                + "{\"id\":1,\"accountId\":11,\"title\":\"Pool fee\",\"description\":\"Lane rental\",\"amount\":100.0,\"type\":\"CHARGE\"},"
                + "{\"id\":2,\"accountId\":11,\"title\":\"Meet fee\",\"amount\":50.0,\"type\":\"CHARGE\"}],"
                + "\"relatedItems\":{\"result\":[],\"count\":0}}");
        // Payment of 30.00 with 5.00 still unapplied; card type 1 and last4 are what the detail
        // turns into its card label, using the name the finance module gives type 1. It was
        // applied as 25.00 to the charge 301.
        answer(PAYMENT, "{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\",\"amount\":30.0,\"balance\":5.0,\"effectiveAmount\":30.0,\"totalProcessingFee\":0.9,"
                + "\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"creationMethod\":\"Online\",\"paymentMethod\":\"CreditCard\","
                + "\"cardInfo\":{\"cardType\":1,\"last4\":\"4242\"},\"relatedItems\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":25.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}}");
        // Credit of 20.00 with 5.00 unapplied, and 15.00 of it applied to charge 301.
        answer(CREDIT, "{\"id\":303,\"accountId\":11,\"title\":\"Coach Credit\",\"amount\":20.0,\"balance\":5.0,\"type\":\"CREDIT\","
                + "\"createdAt\":\"2030-05-04T12:00:00.000Z\",\"creationMethod\":\"Manual\",\"description\":\"Volunteer hours\",\"relatedItems\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":15.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-04T12:00:00.000Z\"}]}}");
        SwimmingMotionMainActivity activity = logInAndStart();
        // All three rows are answered before the summary opens, so the list binds them in a single
        // load.
        RecyclerView ledger = openSummary(activity, rows);

        // The charge: its title, amount and balance, when it was made, then its two sub items.
        ledgerRow(ledger, 0).performClick();
        settle();
        // The detail asks for its item by id alone: the body must be exactly this JSON object,
        // with no other field.
        assertEquals("{\"id\":301}", sent.get(CHARGE).getBody().readUtf8());
        // Looked up by tag, the class's simple name, which is how the detail dialog is expected to
        // be added.
        Fragment charge = activity.getSupportFragmentManager().findFragmentByTag(ChargeDetailFragment.class.getSimpleName());
        assertNotNull("charge shown", charge);
        View chargeView = charge.getView();
        StartTest.save(dialogView(charge), "finance-charge-detail");
        List<String> detail = texts(chargeView);
        // The second sub item has no description, so the row shows the placeholder No Description
        // in its place. The amounts are formatted with the team's dollar sign and two decimals,
        // taken from the currency signIn gives the team.
        assertTrue(detail.toString(), detail.containsAll(List.of("CHARGE", "June Dues", "Manual", "$150.00", "$120.00", "SUB ITEM",
                "Pool fee", "Lane rental", "$100.00", "Meet fee", "No Description", "$50.00")));
        // One below the other: title, created line, amount, the list's title and its rows.
        assertBelow(chargeView, R.id.txtTitleFinance, R.id.llCreateFinance);
        assertBelow(chargeView, R.id.llCreateFinance, R.id.llInfoFinance);
        assertBelow(chargeView, R.id.llInfoFinance, R.id.llTitle);
        assertBelow(chargeView, R.id.llTitle, R.id.llListView);
        // The sub item list is a RecyclerView nested somewhere inside llListView, found by type.
        RecyclerView items = JobTestSupport.find(chargeView.findViewById(R.id.llListView), RecyclerView.class);
        assertEquals(2, items.getAdapter().getItemCount());
        // Checks that both rows were actually laid out with a height, not only counted by the
        // adapter.
        assertTrue("sub items drawn", items.getHeight() > 0 && items.getChildCount() == 2);
        ((DialogFragment) charge).dismiss();
        settle();

        // The payment: amount, card, the unapplied part and the charge it was applied to.
        ledgerRow(ledger, 1).performClick();
        settle();
        // The payment detail uses the payment service path, with the same body shape as the charge
        // detail.
        assertEquals("{\"id\":302}", sent.get(PAYMENT).getBody().readUtf8());
        Fragment payment = activity.getSupportFragmentManager().findFragmentByTag(PaymentDetailFragment.class.getSimpleName());
        assertNotNull("payment shown", payment);
        StartTest.save(dialogView(payment), "finance-payment-detail");
        List<String> paid = texts(payment.getView());
        // The unapplied share comes from the balance over the amount: 5.00 of 30.00 is 16.7
        // percent, shown as (17%). The related items count of 1 yields the 1 CHARGE caption, and
        // the 25.00 is the part applied to June Dues.
        assertTrue(paid.toString(), paid.containsAll(List.of("PAYMENT", "Card Payment", "$30.00", "Card", "Visa-4242",
                "(17%)", "$5.00", "1 CHARGE", "RELATED ITEMS", "June Dues", "$25.00")));
        // The related items list must start below the payment's info block.
        assertBelow(payment.getView(), R.id.llInfoFinance, R.id.llListView);
        ((DialogFragment) payment).dismiss();
        settle();

        // The credit: its amount, the 5 dollars of it not applied yet, and the charge it went to.
        ledgerRow(ledger, 2).performClick();
        settle();
        // A third dialog opens from the same list after the second was dismissed.
        assertEquals("{\"id\":303}", sent.get(CREDIT).getBody().readUtf8());
        Fragment credit = activity.getSupportFragmentManager().findFragmentByTag(CreditDetailFragment.class.getSimpleName());
        assertNotNull("credit shown", credit);
        StartTest.save(dialogView(credit), "finance-credit-detail");
        List<String> credited = texts(credit.getView());
        // Here the share is 5.00 of 20.00, shown as (25%); the credit's description text appears
        // as given by the response.
        assertTrue(credited.toString(), credited.containsAll(List.of("Coach Credit", "$20.00", "(25%)", "$5.00", "1 CHARGE",
                "Volunteer hours", "June Dues", "$15.00")));
        assertBelow(credit.getView(), R.id.llInfoFinance, R.id.llListView);
    }

    /** The finance module is not loaded (the backend has none): a payment's detail still opens. */
    @Test
    public void memberOpensPaymentDetailWithoutFinanceModule() throws Exception {
        // Set before sign-in so that every module request during login and afterwards is refused.
        noFinanceModule = true;
        // This payment has no card info and no related items, so only the title, amount and
        // balance are asserted below.
        answer(PAYMENT, "{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\",\"amount\":30.0,\"balance\":5.0,\"effectiveAmount\":30.0,"
                + "\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"creationMethod\":\"Online\",\"paymentMethod\":\"CreditCard\"}");
        SwimmingMotionMainActivity activity = logInAndStart();
        RecyclerView ledger = openSummary(activity, "{\"count\":1,\"result\":[{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\","
                + "\"amount\":30.0,\"balance\":5.0,\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"paymentStatus\":\"SUCCEED\"}]}");

        // Even with the module refused, the payment row must still open its detail.
        ledgerRow(ledger, 0).performClick();
        settle();
        Fragment payment = activity.getSupportFragmentManager().findFragmentByTag(PaymentDetailFragment.class.getSimpleName());
        assertNotNull("payment shown", payment);
        List<String> paid = texts(payment.getView());
        assertTrue(paid.toString(), paid.containsAll(List.of("Card Payment", "$30.00", "$5.00")));
    }

    @Test
    public void memberOpensRefundAndReversalDetails() throws Exception {
        // A refund and a payment reversal row; neither carries a balance field.
        String rows = "{\"count\":2,\"result\":["
                + "{\"id\":304,\"accountId\":11,\"title\":\"Dues Refund\",\"amount\":10.0,\"type\":\"REFUND\",\"createdAt\":\"2030-05-05T12:00:00.000Z\"},"
                + "{\"id\":305,\"accountId\":11,\"title\":\"Card Reversal\",\"amount\":30.0,\"type\":\"PAYMENT_REVERSAL\",\"createdAt\":\"2030-05-06T12:00:00.000Z\"}]}";
        // The refund comes without a transaction code: its processing was skipped.
        answer(REFUND, "{\"id\":304,\"accountId\":11,\"title\":\"Dues Refund\",\"amount\":10.0,\"type\":\"REFUND\",\"createdAt\":\"2030-05-05T12:00:00.000Z\","
                + "\"unappliedPaymentAmount\":4.0,\"processingFeeAmount\":0.5,\"refundedCharges\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":6.0,\"type\":\"CHARGE\",\"chargeDate\":\"2030-05-01T12:00:00.000Z\"}]}}");
        // Reversal of the 30.00 payment: 5.00 unapplied plus 25.00 taken back from the charge,
        // with 0.90 of processing fee listed on its own line.
        answer(REVERSAL, "{\"id\":305,\"accountId\":11,\"title\":\"Card Reversal\",\"amount\":30.0,\"type\":\"PAYMENT_REVERSAL\",\"createdAt\":\"2030-05-06T12:00:00.000Z\","
                + "\"createdByAccountName\":\"Pat Admin\",\"unappliedPaymentAmount\":5.0,\"processingFeeAmount\":0.9,"
                + "\"payment\":{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\",\"amount\":30.0,\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"},"
                + "\"refundedCharges\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":25.0,\"type\":\"CHARGE\",\"chargeDate\":\"2030-05-01T12:00:00.000Z\"}]}}");
        SwimmingMotionMainActivity activity = logInAndStart();
        RecyclerView list = openSummary(activity, rows);

        // The refund: from the unapplied amount and the fee, its total, and the charge refunded.
        ledgerRow(list, 0).performClick();
        settle();
        assertEquals("{\"id\":304}", sent.get(REFUND).getBody().readUtf8());
        Fragment refund = activity.getSupportFragmentManager().findFragmentByTag(RefundDetailFragment.class.getSimpleName());
        assertNotNull("refund shown", refund);
        StartTest.save(dialogView(refund), "finance-refund-detail");
        List<String> refunded = texts(refund.getView());
        // The two-line message is the text shown when the refund has no transaction code; it is
        // matched whole, including its line break.
        assertTrue(refunded.toString(), refunded.containsAll(List.of("Dues Refund", "$4.00", "$0.50", "$10.00",
                "Electronic processing was skipped.\nNo refund was applied to the payment method.", "REFUNDED ITEM", "June Dues", "$6.00")));
        // The fee line sits below the unapplied amount, and the whole content block sits above the
        // total's title.
        assertBelow(refund.getView(), R.id.refundUnappliedAmount, R.id.llRefundProcessingFee);
        assertBelow(refund.getView(), R.id.content, R.id.titleTotalRefund);
        ((DialogFragment) refund).dismiss();
        settle();

        // The reversal: the payment it reverses, who made it, its parts and total.
        ledgerRow(list, 1).performClick();
        settle();
        assertEquals("{\"id\":305}", sent.get(REVERSAL).getBody().readUtf8());
        Fragment reversal = activity.getSupportFragmentManager().findFragmentByTag(PaymentReversalDetailFragment.class.getSimpleName());
        assertNotNull("reversal shown", reversal);
        StartTest.save(dialogView(reversal), "finance-reversal-detail");
        List<String> reversed = texts(reversal.getView());
        // The fee caption joins fixed text with the electronicProcessingFeeLabel of the finance
        // module answered in signIn, and the creator's name comes from createdByAccountName.
        assertTrue(reversed.toString(), reversed.contains("Pat Admin") && reversed.contains("Reversal On Electronic Processing Card fee")
                && reversed.containsAll(List.of("Card Reversal", "$5.00", "$0.90", "$30.00", "REVERSED ITEMS", "June Dues", "$25.00")));
        // The reversed payment is shown as its title, then a dash, then more text, so only the
        // prefix is matched.
        assertTrue(reversed.toString(), reversed.stream().anyMatch(text -> text.startsWith("Card Payment - ")));
        // The reversed payment block sits above the unapplied amount, and the content block above
        // the total.
        assertBelow(reversal.getView(), R.id.llPaymentReversed, R.id.reversalUnappliedAmount);
        assertBelow(reversal.getView(), R.id.content, R.id.llTotal);
    }

    /**
     * Admin path: billing manager, then an account's billing summary, then charge and payment
     * details, which use the account detail fragments instead of the member ones.
     */
    @Test
    public void billingAdminOpensAccountChargeAndPaymentDetails() throws Exception {
        // The billing manager lists Ann's account; her row opens her billing summary.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\"}");
        // One account row with id 21; tapping it opens that account's ledger.
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":[{\"id\":21,\"by_account_id\":21,\"last_name\":\"Lee\",\"first_name\":\"Ann\","
                + "\"balance\":50.0,\"overdueBalance\":0,\"totalChargeAmount\":100.0,\"displayTotalPaymentAmount\":50.0,\"accountMembers\":\"Ann Lee\"}]}");
        // The admin's permission keys, set in logInAsBillingAdmin, include the billing overview
        // and the account billing summary views.
        GomoMainActivity activity = logInAsBillingAdmin();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        RecyclerView accounts = JobTestSupport.find(shown(activity).getView(), RecyclerView.class);
        // Re-answered only after the account list has loaded, so these same paths now serve the
        // account ledger the tap below opens.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer("/api/financeService/getAccountLedgerInfo", "{\"accountId\":21,\"accountName\":\"Ann Lee\",\"balanceDue\":50.0,\"overdueBalance\":0}");
        answer("/api/dataViewService/list", "{\"count\":2,\"result\":["
                + "{\"id\":401,\"accountId\":21,\"title\":\"May Dues\",\"amount\":100.0,\"balance\":50.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"},"
                + "{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,\"balance\":0.0,\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}");
        ledgerRow(accounts, 0).performClick();
        settle();
        Fragment summary = shown(activity);
        // The account row must open the account billing summary fragment itself, not another
        // screen.
        assertEquals(AccountBillingSummaryFragment.class, summary.getClass());
        // The ledger rows are looked up in financialList by id.
        RecyclerView ledger = summary.getView().findViewById(R.id.financialList);

        // The charge opens in the admin's detail, with the payment that went to it.
        answer(CHARGE, "{\"id\":401,\"accountId\":21,\"title\":\"May Dues\",\"amount\":100.0,\"balance\":50.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\",\"creationMethod\":\"Manual\",\"description\":\"Spring term\",\"overdueCharge\":false,"
                + "\"availabilityByFinancialActionMap\":{\"DELETE_CHARGE\":true},\"chargeItems\":["
                + "{\"id\":1,\"accountId\":21,\"title\":\"Tuition\",\"amount\":100.0,\"type\":\"CHARGE\"}],"
                + "\"relatedItems\":{\"count\":1,\"result\":[{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,"
                + "\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}}");
        // The charge detail response has DELETE_CHARGE available, so the Delete action is expected
        // among the texts, together with the related payment and the Tuition sub item.
        ledgerRow(ledger, 0).performClick();
        settle();
        assertEquals("{\"id\":401}", sent.get(CHARGE).getBody().readUtf8());
        DialogFragment charge = detail(activity, AccountChargeDetailFragment.class);
        StartTest.save(dialogView(charge), "finance-admin-charge-detail");
        List<String> charged = texts(charge.getView());
        assertTrue(charged.toString(), charged.containsAll(List.of("May Dues", "$100.00", "$50.00", "Spring term", "Related items", "Card Payment", "PAYMENT", "Tuition", "Delete")));
        // The related items first, as wide as their place, then the sub items.
        android.view.ViewGroup related = charge.getView().findViewById(R.id.llListView);
        // The first related row must be exactly as wide as its container, not wrapped to its
        // content.
        assertEquals(related.getWidth(), related.getChildAt(0).getWidth());
        charge.dismiss();
        settle();

        // The payment: its rows, a label beside each value, then the refund button. It comes
        // without refund rights and not refundable by card, so Refund is disabled and warned of.
        answer(PAYMENT, "{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,\"balance\":0.0,\"effectiveAmount\":50.0,"
                + "\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"creationMethod\":\"Online\",\"paymentMethod\":\"CreditCard\","
                + "\"cardInfo\":{\"cardType\":1,\"last4\":\"4242\"},\"electronicRefundability\":{\"enabled\":false,\"message\":\"Too old to refund\"},"
                + "\"relatedItems\":{\"count\":1,\"result\":[{\"id\":401,\"accountId\":21,\"title\":\"May Dues\",\"amount\":50.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}}");
        ledgerRow(ledger, 1).performClick();
        settle();
        assertEquals("{\"id\":402}", sent.get(PAYMENT).getBody().readUtf8());
        DialogFragment payment = detail(activity, AccountPaymentDetailFragment.class);
        StartTest.save(dialogView(payment), "finance-admin-payment-detail");
        View paid = payment.getView();
        List<String> shownTexts = texts(paid);
        // The unapplied amount reads $0.00 because this payment's balance is 0.0.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Card Payment", "Payment amount", "$50.00", "Payment method", "Visa-4242",
                "Unapplied amount", "$0.00", "1 CHARGE", "May Dues", "Refund")));
        // Labels stack in order: amount, method, unapplied; the refund button sits under the info
        // block.
        assertBelow(paid, R.id.titlePayAmount, R.id.titlePayMethod);
        assertBelow(paid, R.id.titlePayMethod, R.id.titleUpappliedAmount);
        assertBelow(paid, R.id.llInfo, R.id.buttonRefund);
        assertBelow(paid, R.id.background, R.id.llListView);
        // Each value sits to the right of its label, on the same row: its left edge is not before
        // the label's right edge.
        assertTrue("amount beside its label", paid.findViewById(R.id.payAmount).getLeft() >= paid.findViewById(R.id.titlePayAmount).getRight());
        assertFalse(paid.findViewById(R.id.buttonRefund).isEnabled());
        // Even when disabled, the button's caption must be readable.
        JobTestSupport.assertReads(paid.findViewById(R.id.buttonRefund));
        assertTrue(paid.findViewById(R.id.btnWarning).isShown());
    }

    @Test
    public void billingAdminRefundsAPaymentInFull() throws Exception {
        // The payment of 50.00 paid one charge with 45.00 left on it, so 5.00 of the payment is
        // unapplied.
        DialogFragment form = openRefundForm(charge(401, "May Dues", 45.0));
        GomoMainActivity activity = (GomoMainActivity) form.requireActivity();
        StartTest.save(dialogView(form), "finance-create-refund");
        List<String> offered = texts(form.getView());
        // The full refund option counts the charges offered, here 1, and the unapplied 5.00.
        assertTrue(offered.toString(), offered.containsAll(List.of("Original amount", "$50.00", "Unapplied amount", "$5.00",
                "Full refund: 1 charge & $5.00 unapplied", "Partial refund", "Refund amount")));
        form.getView().findViewById(R.id.fullRefund).performClick();
        settle();
        assertTrue(texts(form.getView()).toString(), texts(form.getView()).contains("Process refund"));
        // A full refund covers the whole payment: the 45.00 charge plus the 5.00 unapplied gives
        // 50.00.
        assertEquals("$50.00", ((android.widget.TextView) form.getView().findViewById(R.id.tvRefundAmount)).getText().toString());

        // Process refund sends the full refund of the payment; the result dialog opens with its captions.
        answer(ISSUE_REFUND, "[{\"id\":501,\"accountId\":21,\"title\":\"Refund\",\"amount\":50.0,\"type\":\"REFUND\",\"createdAt\":\"2030-05-07T12:00:00.000Z\"}]");
        form.getView().findViewById(R.id.processRefund).performClick();
        settle();
        String issued = sent.get(ISSUE_REFUND).getBody().readUtf8();
        // A full refund is sent as a flag with the payment id, so only those two fields are
        // checked and no per-charge amounts.
        assertTrue(issued, issued.contains("\"paymentId\":402") && issued.contains("\"fullRefundOption\":true"));
        DialogFragment result = detail(activity, FinanceRefundResultDialog.class);
        StartTest.save(dialogView(result), "finance-refund-result");
        List<String> done = texts(result.getView());
        // The result dialog is found among the activity's fragments, because it may be added
        // without the tag the member details use.
        assertTrue(done.toString(), done.containsAll(List.of("Refunded amount", "Balance due", "Refund type", "Done")));
    }

    /**
     * A full refund of the charge and the payment's unapplied $5.00, no credit issued: the result's
     * balance due is the new balance the form showed, the charge's $45.00 (the unapplied money paid
     * no charge).
     */
    @Test
    public void fullRefundResultShowsTheNewBalanceTheFormShowed() throws Exception {
        // Same setup as the full refund test: one charge with 45.00 left, paid by the 50.00
        // payment.
        DialogFragment form = openRefundForm(charge(401, "May Dues", 45.0));
        GomoMainActivity activity = (GomoMainActivity) form.requireActivity();
        form.getView().findViewById(R.id.fullRefund).performClick();
        settle();
        // The new balance the form previews after a full refund: the charge's 45.00 becomes due
        // again, while the 5.00 unapplied paid no charge and adds nothing.
        String shown = ((android.widget.TextView) form.getView().findViewById(R.id.tvNewBalance)).getText().toString();
        assertEquals("$45.00", shown);
        answer(ISSUE_REFUND, "[{\"id\":501,\"accountId\":21,\"title\":\"Refund\",\"amount\":50.0,\"type\":\"REFUND\",\"createdAt\":\"2030-05-07T12:00:00.000Z\"}]");
        // The account search path is answered with the same account, id 21.
        answer("/api/amaService/searchAccounts", "{\"count\":1,\"result\":[{\"id\":21,\"first_name\":\"Ann\",\"last_name\":\"Lee\"}]}");
        form.getView().findViewById(R.id.processRefund).performClick();
        settle();
        DialogFragment result = detail(activity, FinanceRefundResultDialog.class);
        // The result's balance due must equal the exact string the form displayed before
        // processing.
        assertEquals(shown, ((android.widget.TextView) result.getView().findViewById(R.id.txtBalanceDue)).getText().toString());
    }

    @Test
    public void billingAdminRefundsTwoChargesInPart() throws Exception {
        // Partial refund lists the charges under their Select all box. All are ticked, one is
        // ticked off again, the list is collapsed and opened (each binds the rows again), and the
        // two left get their own amounts.
        DialogFragment form = openRefundForm(charge(401, "May Dues", 25.0), charge(403, "Meet Fee", 15.0), charge(404, "Swim Cap", 5.0));
        // Taps use window coordinates, so the dialog's own window view is the touch target and not
        // the activity's.
        View window = dialogView(form);
        tap(window, form.getView().findViewById(R.id.partialRefund));
        RecyclerView rows = ((RefundTargetChargeListView) form.getView().findViewById(R.id.listRefundCharge)).getListView();
        // Four children: one header row holding Select all, then one row per charge.
        assertEquals("the header and each charge drawn", 4, rows.getChildCount());
        // Select all ticks every charge, and the next tap unticks Swim Cap, leaving May Dues and
        // Meet Fee.
        tap(window, rows.findViewById(R.id.selectAll));
        tap(window, rowOf(rows, "Swim Cap").findViewById(R.id.selectedCharge));
        // The header is looked up again on each pass, because collapsing and opening the list
        // rebinds its rows and may replace the views.
        for (int i = 0; i < 2; i++) { // the header row's free end collapses the list, then opens it again
            View header = rowOf(rows, "Select all");
            // 4 pixels in from the header's right end, away from the Select all box, toggles the
            // list instead of the selection.
            tap(window, header, header.getWidth() - 4);
        }
        // Each amount is typed into the row found by its title after the field was tapped, so it
        // goes to the row shown at that moment.
        for (String[] typed : new String[][] {{"May Dues", "20"}, {"Meet Fee", "10"}}) {
            android.widget.EditText amount = rowOf(rows, typed[0]).findViewById(R.id.newRefunded);
            tap(window, amount);
            amount.setText(typed[1]);
        }
        // Each caption must be readable in the dialog's window, Swim Cap included although it is
        // no longer ticked.
        for (String caption : List.of("Partial refund", "Select all", "May Dues", "Refunded", "Swim Cap")) {
            JobTestSupport.assertReads((android.widget.TextView) JobTestSupport.find(window, caption));
        }
        // The Refunded caption must fit on one line.
        JobTestSupport.assertOnOneLine((android.widget.TextView) JobTestSupport.find(window, "Refunded"));

        // The answer's amount is 30.00, the sum of the 20 and 10 typed.
        answer(ISSUE_REFUND, "[{\"id\":502,\"accountId\":21,\"title\":\"Refund\",\"amount\":30.0,\"type\":\"REFUND\",\"createdAt\":\"2030-05-07T12:00:00.000Z\"}]");
        tap(window, form.getView().findViewById(R.id.processRefund));
        // The partial refund sends appliedChargeAmounts, one object per ticked charge with its id
        // and typed amount.
        JSONArray amounts = new JSONObject(sent.get(ISSUE_REFUND).getBody().readUtf8()).getJSONArray("appliedChargeAmounts");
        List<String> refunded = new ArrayList<>();
        for (int i = 0; i < amounts.length(); i++) refunded.add(amounts.getJSONObject(i).getInt("id") + ": " + amounts.getJSONObject(i).getDouble("amount"));
        // Sorted so the check does not depend on the order the form lists the charges in; Swim
        // Cap, unticked, must not appear.
        Collections.sort(refunded);
        // Each entry is the id and the amount as a double, for example 401: 20.0.
        assertEquals(List.of("401: 20.0", "403: 10.0"), refunded);
        StartTest.save(window, "finance-partial-refund");
    }

    @Test
    public void billingAdminCreditsAnAccount() throws Exception {
        // Billing manager > Ann > Credit: the form opens with the team's charge categories.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\"}");
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":[{\"id\":21,\"by_account_id\":21,\"last_name\":\"Lee\",\"first_name\":\"Ann\","
                + "\"balance\":45.0,\"overdueBalance\":0,\"totalChargeAmount\":45.0,\"displayTotalPaymentAmount\":0,\"accountMembers\":\"Ann Lee\"}]}");
        GomoMainActivity activity = logInAsBillingAdmin();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        RecyclerView accounts = JobTestSupport.find(shown(activity).getView(), RecyclerView.class);
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        // NEW_CREDIT availability on the ledger info is what the credit request later echoes.
        answer("/api/financeService/getAccountLedgerInfo", "{\"accountId\":21,\"accountName\":\"Ann Lee\",\"balanceDue\":45.0,\"overdueBalance\":0,"
                + "\"availabilityByFinancialActionMap\":{\"NEW_CREDIT\":true}}");
        // An empty ledger: the credit form does not need any ledger row.
        answer("/api/dataViewService/list", "{\"count\":0,\"result\":[]}");
        ledgerRow(accounts, 0).performClick();
        settle();
        // The requisite data gives one open charge and a single charge category, Dues with id 3,
        // which the credit is expected to carry.
        answer(REQUISITE, "{\"accountBalance\":45.0,\"balanceDue\":45.0,\"paymentMethodMap\":{\"Cash\":\"Cash\"},\"openChargeList\":{\"count\":1,\"result\":[" + charge(401, "May Dues", 45.0) + "]},"
                + "\"chargeCategoryList\":{\"count\":1,\"result\":[{\"id\":3,\"name\":\"Dues\"}]}}");
        // A touch inside the window rather than performClick, so the button has to be actually hit
        // in its laid-out place.
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(R.id.btnCredit));
        settle();
        // The form's data request names the NEW_CREDIT action.
        assertTrue(sent.get(REQUISITE).getBody().readUtf8().contains("\"NEW_CREDIT\""));
        DialogFragment form = detail(activity, com.elrafen.finance.fragment.CreateCreditFragment.class);
        View credit = form.getView();
        // Its title reads on its bar; the label beside Restrict has room for its words on a line or two.
        JobTestSupport.assertReads((android.widget.TextView) JobTestSupport.find(dialogView(form), "Create credit"));
        android.widget.TextView restrict = credit.findViewById(R.id.tvRestrict);
        assertEquals("All charge categories", restrict.getText().toString());
        // The label must take more than a quarter of the form's width and wrap to at most two
        // lines, for example a 1080 px form needs the label wider than 270 px.
        assertTrue(restrict.getWidth() + " px, " + restrict.getLineCount() + " lines", restrict.getLineCount() <= 2 && restrict.getWidth() > credit.getWidth() / 4);
        StartTest.save(dialogView(form), "finance-create-credit");
        JobTestSupport.assertReads(credit.findViewById(R.id.cancel));
        JobTestSupport.assertReads(credit.findViewById(R.id.createCredit));
        android.widget.Spinner categories = credit.findViewById(R.id.selectOption);
        // The category spinner lists Dues at position 1.
        assertEquals("Dues", ((com.elrafen.finance.model.ChargeCategorySpinnerItem) categories.getAdapter().getItem(1)).getTitle());

        // Titled, with a reason but no category yet, it is refused; with the category it is saved.
        ((android.widget.EditText) credit.findViewById(R.id.txtPaymentTitle)).setText("Makeup class");
        android.widget.Spinner reasons = credit.findViewById(R.id.selectReason);
        // The listener is called directly with position 1 and id 1, as a real selection would call
        // it, using the view the adapter makes for that position.
        reasons.getOnItemSelectedListener().onItemSelected(reasons, reasons.getAdapter().getView(1, null, reasons), 1, 1);
        JobTestSupport.touchInWindow(credit.findViewById(R.id.createCredit));
        // Creating with a title and a reason but no category opens an error dialog, the latest one
        // Robolectric saw, instead of sending a request.
        android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(refused.getWindow().getDecorView()).contains("The required fields could not be empty."));
        refused.dismiss();
        // Choosing the category at position 1 makes the form complete.
        categories.getOnItemSelectedListener().onItemSelected(categories, categories.getAdapter().getView(1, null, categories), 1, 1);
        answer("/api/financeService/issueCredit", "[{\"id\":601,\"accountId\":21,\"title\":\"Makeup class\",\"amount\":45.0,\"type\":\"CREDIT\"}]");
        JobTestSupport.touchInWindow(credit.findViewById(R.id.createCredit));
        settle();
        // The created credit is nested under the credit key of the request body.
        JSONObject issued = new JSONObject(sent.get("/api/financeService/issueCredit").getBody().readUtf8()).getJSONObject("credit");
        assertEquals(21, issued.getInt("accountId"));
        assertEquals("Makeup class", issued.getString("title"));
        // The description is built from the signed-in admin's first and last names set in
        // logInAsBillingAdmin.
        assertEquals("Credit posted by: Dana Admin", issued.getString("description"));
        // Category id 3 is the id of Dues in the requisite answer, and the motivation is the name
        // the module data gives to the reason picked.
        assertEquals(3, issued.getInt("chargeCategoryId"));
        assertEquals("GOODWILL", issued.getString("motivation"));
    }

    /** A finger on the middle of the view, brought into sight in its window first. */
    private void tap(View window, View view) throws Exception {
        // The middle of the view along x, halfway down along y.
        tap(window, view, view.getWidth() / 2f);
    }

    /** A finger at x of the view, halfway down, brought into sight in its window first. */
    private void tap(View window, View view, float x) throws Exception {
        // Scrolls any scrolling parent immediately, not animated, so the whole view is on screen
        // before its position is read.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        // Read after the scroll, so the coordinates match where the view now sits in its window.
        view.getLocationInWindow(at);
        // The touch goes to the window root at the view's window position plus x, at half its
        // height; settle then lets the tap's effects finish.
        JobTestSupport.touch(window, at[0] + x, at[1] + view.getHeight() / 2f);
        settle();
    }

    /** The list's row that shows the text. */
    private static View rowOf(RecyclerView rows, String text) {
        // Finds the first view under the list showing the text; when none does, the assertion
        // prints every text the list holds.
        View view = JobTestSupport.find(rows, text);
        assertNotNull(text + " listed: " + texts(rows), view);
        while (view.getParent() != rows) view = (View) view.getParent();
        return view;
    }

    /** Billing manager > Ann > her card payment, refundable: Refund opens the refund form, offering these charges. */
    private DialogFragment openRefundForm(String... charges) throws Exception {
        // The overview lists one account, and its ledger holds one card payment of 50.00 with 5.00
        // left.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-overview\",\"fixedPageSize\":20,\"defaultSortColumn\":\"accountName\"}");
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":[{\"id\":21,\"by_account_id\":21,\"last_name\":\"Lee\",\"first_name\":\"Ann\","
                + "\"balance\":0.0,\"overdueBalance\":0,\"totalChargeAmount\":45.0,\"displayTotalPaymentAmount\":50.0,\"accountMembers\":\"Ann Lee\"}]}");
        GomoMainActivity activity = logInAsBillingAdmin();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_MANAGER));
        settle();
        RecyclerView accounts = JobTestSupport.find(shown(activity).getView(), RecyclerView.class);
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer("/api/financeService/getAccountLedgerInfo", "{\"accountId\":21,\"accountName\":\"Ann Lee\",\"balanceDue\":0.0,\"overdueBalance\":0}");
        answer("/api/dataViewService/list", "{\"count\":1,\"result\":["
                + "{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,\"balance\":5.0,\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}");
        ledgerRow(accounts, 0).performClick();
        settle();
        RecyclerView ledger = shown(activity).getView().findViewById(R.id.financialList);
        // Refundable by card and with NEW_REFUND available, so the detail's Refund button is
        // enabled.
        answer(PAYMENT, "{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,\"balance\":5.0,\"effectiveAmount\":50.0,"
                + "\"type\":\"PAYMENT\",\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"creationMethod\":\"Online\",\"paymentMethod\":\"CreditCard\","
                + "\"cardInfo\":{\"cardType\":1,\"last4\":\"4242\"},\"electronicRefundability\":{\"enabled\":true},"
                + "\"availabilityByFinancialActionMap\":{\"NEW_REFUND\":true},"
                + "\"relatedItems\":{\"count\":1,\"result\":[{\"id\":401,\"accountId\":21,\"title\":\"May Dues\",\"amount\":45.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-03T12:00:00.000Z\"}]}}");
        ledgerRow(ledger, 0).performClick();
        settle();
        DialogFragment payment = detail(activity, AccountPaymentDetailFragment.class);
        View refundButton = payment.getView().findViewById(R.id.buttonRefund);
        assertTrue(refundButton.isEnabled());

        // The form: the payment's amount, its unapplied part, and the charges it paid.
        answer(REQUISITE, "{\"payment\":{\"id\":402,\"accountId\":21,\"title\":\"Card Payment\",\"amount\":50.0,\"balance\":-5.0,"
                + "\"displayBalance\":5.0,\"effectiveAmount\":-50.0,\"type\":\"PAYMENT\"},\"refundList\":{\"count\":0,\"result\":[]},"
                + "\"targetChargeList\":{\"count\":" + charges.length + ",\"result\":[" + String.join(",", charges) + "]},\"chargeCategoryList\":{\"count\":0,\"result\":[]},"
                + "\"balanceDue\":0.0,\"isCCProcessing\":true}");
        // The form's category spinner tells of its selection once laid out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            refundButton.performClick();
            settle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        String asked = sent.get(REQUISITE).getBody().readUtf8();
        // The form's data request must carry the refund action, the payment id 402 and the account
        // id 21.
        assertTrue(asked, asked.contains("\"NEW_REFUND\"") && asked.contains("\"paymentId\":402") && asked.contains("\"accountId\":21"));
        return detail(activity, CreateRefundFragment.class);
    }

    /** A charge the payment paid, with its balance left. */
    private static String charge(int id, String title, double balance) {
        // The title is inserted without escaping, so it must not contain a quote or backslash. The
        // charge's amount and balance are both set to the given value, for example charge(401,
        // "May Dues", 45.0) gives amount 45.0 and balance 45.0 on account 21.
        return "{\"id\":" + id + ",\"accountId\":21,\"title\":\"" + title + "\",\"amount\":" + balance + ",\"balance\":" + balance
                + ",\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"}";
    }

    /** The member's billing summary listing these ledger rows, and its list. */
    private RecyclerView openSummary(SwimmingMotionMainActivity activity, String ledger) throws Exception {
        // The ledger belongs to account 11, the member's own account from signIn, with 120.00 due.
        answer("/api/dataViewService/getSpecification", "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer("/api/financeService/getAccountLedgerInfo", "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer("/api/dataViewService/list", ledger);
        // Opening the menu item loads the specification, the ledger info and the list in turn, all
        // answered above.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_SUMMARY));
        settle();
        return shown(activity).getView().findViewById(R.id.financialList);
    }

    /** The detail dialog of that class the tap opened. */
    private static DialogFragment detail(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // The first dialog of the class that is added and not being removed, so a dialog dismissed
        // earlier but still listed is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()) return (DialogFragment) fragment;
        }
        // Fails with the class's simple name when no such dialog is showing.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The view lower is laid out wholly below the view upper. */
    private static void assertBelow(View root, int upper, int lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        // Both ids must be found under root; a missing id gives a null view and fails before the
        // assertion.
        View a = root.findViewById(upper);
        View b = root.findViewById(lower);
        // Window coordinates make the two tops comparable even when the views sit in different
        // parents.
        a.getLocationInWindow(top);
        b.getLocationInWindow(bottom);
        // Both views need a height, and the upper one must end at or above the lower one's top: a
        // top at 100 with height 40 passes only when the lower one starts at 140 or further down.
        assertTrue(a + " ends at " + (top[1] + a.getHeight()) + ", " + b + " starts at " + bottom[1],
                a.getHeight() > 0 && b.getHeight() > 0 && top[1] + a.getHeight() <= bottom[1]);
    }

    /** The ledger's row at position, scrolled into view. */
    private static View ledgerRow(RecyclerView list, int position) {
        // Scrolls so the row is created when the list is laid out again.
        list.scrollToPosition(position);
        // Measured and laid out on the spot at its current size, so the view holder exists without
        // waiting for a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position that was not laid out has no holder, and the test fails here naming that
        // position.
        assertNotNull("row " + position + " shown", holder);
        return holder.itemView;
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // A swimming team member with the PARENT role and no permission keys; the team opening
        // text is left open for signIn to finish.
        return signIn("{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\",",
                "PARENT", "casey@swim.example", "Casey", "Member", "", SwimmingMotionMainActivity.class);
    }

    /** The state sign-in leaves for the billing admin of a studio, then the studio's main activity. */
    private GomoMainActivity logInAsBillingAdmin() throws Exception {
        // A studio admin with the ADMIN role and four finance permission keys, which include
        // charge and payment creation.
        return signIn("{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"swimclub\",\"teamType\":\"GOMO\",\"sportType\":\"dance\",",
                "ADMIN", "dana@studio.example", "Dana", "Admin", "\"Finance_BillingOverview_View\",\"Finance_AccountBillingSummary_View\","
                        + "\"Finance_Charge_Create\",\"Finance_Payment_Create\"", GomoMainActivity.class);
    }

    /** Signs in with the team's opening fields, the role and the permission keys given. */
    private <T extends android.app.Activity> T signIn(String teamHead, String role, String email, String first, String last,
                                                      String permissions, Class<T> mainActivity) throws Exception {
        // Points the app's server locator at the mock server before any request is made.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // Closes the team JSON with the server address and the US dollar currency, whose sign
        // formats every amount the tests assert.
        String team = teamHead
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        // The finance module data: card type 1 with its name, the credit card payment method,
        // motivation 1 named GOODWILL, and the processing fee label used in the reversal caption.
        answer(FINANCE_MODULE, "{\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"}},"
                + "\"PAYMENT_METHOD\":{\"CREDITCARD\":{\"key\":1,\"title\":\"Credit Card\",\"name\":\"CreditCard\",\"value\":\"CreditCard\"}},"
                + "\"processingFeeVisible\":true,\"MOTIVATION_TYPE\":{\"1\":{\"key\":1,\"title\":\"Goodwill\",\"name\":\"GOODWILL\",\"value\":\"1\"}},\"electronicProcessingFeeLabel\":\"Card fee\",\"TEAM_PAYMENT_INFO\":{\"country\":\"US\",\"currency\":\"usd\"}}");
        // Team, feature and finance status requests made while the team loads; they are answered
        // so none of them falls through to 404.
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/api/financeStatusService/isActive", "true");
        answer("/api/financeCommonService/autoPaySetupRequired", "false");

        // A login result parsed with the app's Gson; its account id 11 and team id 7 match the
        // answers above, and the role decides member or admin.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"" + role + "\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User(email, "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        String name = "\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\",";
        // The permission keys are set in the account's detail, which is cached as the current
        // account detail just below.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11," + name
                + "\"detailInfo\":{\"id\":11," + name + "\"permissionKeys\":[" + permissions + "]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        // Permission handlers are set up only once the user and the account detail with its keys
        // are cached.
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        // Team data is prepared from the same login, and settle lets the requests it starts
        // finish.
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // The captured intent builds the main activity of the class asked for, taken through
        // create, start and resume.
        T activity = Robolectric.buildActivity(mainActivity, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        // Every answer is a 200 with a JSON body, and it replaces any earlier answer for the same
        // path.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // The tests call this after each click or navigation, before they read the screen or sent.
        JobTestSupport.settleAdvancingClock(server);
    }
}
