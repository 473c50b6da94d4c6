/*
 * Drives the billing summary, the payment form and the payment screen through Robolectric against
 * a MockWebServer. The server's dispatcher answers each request path from a map the tests fill,
 * and it records the last request sent to each path. Each test stores its canned answers with
 * answer, then calls logInAndStart, which points the app at the server, stores a signed-in user
 * and builds the main activity. The test then taps through the UI, calling settle after each step
 * so that network replies and posted work finish. Assertions check what is drawn and also the JSON
 * bodies the app sent, read back from the recorded requests.
 */
package com.elrafen.finance;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.finance.activity.FinancePaymentActivity;
import com.elrafen.finance.dialog.FinancePaymentCreditCardDialog;
import com.elrafen.finance.dialog.FinancePaymentResultDialog;
import com.elrafen.finance.fragment.ChargeDetailFragment;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.ui.payment.AccountFinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.FinancePaymentProcessFragment;
import com.elrafen.finance.ui.payment.FinancePaymentProcessViewModel;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.stripe.stripeterminal.Terminal;
import com.stripe.stripeterminal.external.models.CardPresentDetails;
import com.stripe.stripeterminal.external.models.ConnectionStatus;

import org.json.JSONArray;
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

import java.time.Duration;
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
 * My billing summary from the drawer of a signed-in member of a team that runs the finance module:
 * the account's balance line and the charges and payments the backend lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingSummaryTest {

    /**
     * Request paths used as keys in both answers and sent; they carry no query string because the
     * dispatcher strips it before looking a request up.
     */
    private static final String LEDGER_INFO = "/api/financeService/getAccountLedgerInfo";
    /**
     * The paged list endpoint; the ledger page is told apart from other lists only by the specId
     * in its body, since every list shares this path.
     */
    private static final String LEDGER = "/api/dataViewService/list";
    private static final String CHARGE = "/api/financeService/getCharge";
    private static final String SPEC = "/api/dataViewService/getSpecification";

    /**
     * A fresh server is started before each test and shut down after it, so no answer or recorded
     * request leaks between tests through the server.
     */
    private MockWebServer server;
    private String url;
    /**
     * Path to canned response; answer replaces an earlier entry for the same path, so a test can
     * change a reply midway, as the card-reader test does. Concurrent maps are used because
     * MockWebServer runs the dispatcher on its own threads while the test thread reads and writes
     * them.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Path to the latest request seen on it; a later request to the same path overwrites the
     * earlier one, so assertions always read the most recent body.
     */
    private final Map<String, RecordedRequest> sent = new ConcurrentHashMap<>();

    /**
     * Starts the backend before any answer is registered; answers stored later are still seen
     * because the dispatcher reads the shared map on every request.
     */
    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query is cut so that, for example, "/api/dataViewService/list?x=1" is stored
                // and looked up as "/api/dataViewService/list".
                String path = request.getPath().replaceAll("\\?.*", "");
                sent.put(path, request);
                MockResponse answer = answers.get(path);
                // Any path a test did not answer gets a 404 with a JSON error body, so the app
                // sees a failed call instead of a request left waiting.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in a slash; removing it leaves the bare scheme, host and port, which
        // is stored as the server locator's URL and the team's serverUrl.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    /**
     * Opens the billing summary from the drawer, checks the requests it sends and the header,
     * totals and two ledger rows it draws, then taps the charge row to open its detail.
     */
    @Test
    public void memberSeesBalanceChargesAndPayments() throws Exception {
        // The data view specification the ledger list asks for first; its id is the specId the
        // ledger page request must carry.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        // balanceDue and nextPaymentAmount are both 120.0, which the reminder shows as $120.00.
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0,"
                + "\"nextPaymentDate\":\"2030-06-01T12:00:00.000Z\",\"nextPaymentAmount\":120.0}");
        // Two items, one charge and one payment, so the adapter must hold exactly two rows; the
        // summary block gives the 150.0 and 30.0 totals checked below.
        answer(LEDGER, "{\"count\":2,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\"},"
                + "{\"id\":302,\"accountId\":11,\"title\":\"Card Payment\",\"amount\":30.0,\"balance\":0,\"type\":\"PAYMENT\","
                + "\"createdAt\":\"2030-05-03T12:00:00.000Z\",\"paymentStatus\":\"SUCCEED\"}],"
                + "\"extra\":{\"summary\":{\"totalCharges\":150.0,\"totalPayments\":30.0,\"totalCredits\":0}}}");
        SwimmingMotionMainActivity activity = logInAndStart();

        // The drawer item is delivered straight to the activity's click handler rather than
        // tapped, and settle lets both finance requests answer before the shown fragment is read.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_SUMMARY));
        settle();
        Fragment summary = shown(activity);
        assertSame(MyBillingSummaryFragment.class, summary.getClass());

        // The logged-in member's own ledger: its header and the page of its items.
        assertEquals("{\"accountId\":11}", sent.get(LEDGER_INFO).getBody().readUtf8());
        // The ledger page request is parsed rather than compared as text, because only specId, the
        // account condition and startIndex are pinned; other fields may appear in any order.
        JSONObject page = new JSONObject(sent.get(LEDGER).getBody().readUtf8());
        assertEquals("financial-account-ledger", page.getString("specId"));
        // The account condition is sent as the string "11" even though the account id is the
        // number 11 everywhere else.
        assertEquals("11", page.getJSONObject("condition").getString("accountId"));
        // startIndex 0 shows that the first page was requested.
        assertEquals(0, page.getInt("startIndex"));

        View view = summary.getView();
        assertEquals("Casey Member", ((TextView) view.findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        // Only the start is compared, so whatever the reminder says after the amount is not
        // checked.
        assertTrue(((TextView) view.findViewById(com.elrafen.core.R.id.txtReminder)).getText().toString().startsWith("Charges for $120.00 are coming"));
        List<String> totals = texts(view.findViewById(com.elrafen.core.R.id.financeTotalView));
        // containsAll is used because the totals view also holds labels and other figures; only
        // the two summary totals, $150.00 and $30.00, must appear among its texts.
        assertTrue(totals.toString(), totals.containsAll(List.of("$150.00", "$30.00")));
        // The header's name, reminder and figures read on the bar that holds them.
        StartTest.save(activity.getWindow().getDecorView(), "billing-summary");
        JobTestSupport.assertReads(view.findViewById(com.elrafen.core.R.id.txtName));
        JobTestSupport.assertReads(view.findViewById(com.elrafen.core.R.id.txtReminder));
        View figures = view.findViewById(com.elrafen.core.R.id.ltValues);
        // Every non-empty text under the figures bar is looked up again by its text and checked
        // for readability; empty strings are skipped because they name no view to find.
        for (String figure : texts(figures)) {
            if (!figure.isEmpty()) JobTestSupport.assertReads((TextView) JobTestSupport.find(figures, figure));
        }

        RecyclerView ledger = view.findViewById(com.elrafen.core.R.id.financialList);
        // The adapter count follows the list answer's two items; rows are then fetched through
        // ledgerRow so they exist even when not yet laid out.
        assertEquals(2, ledger.getAdapter().getItemCount());
        assertTrue(texts(ledgerRow(ledger, 0)).toString(), texts(ledgerRow(ledger, 0)).contains("June Dues"));
        assertTrue(texts(ledgerRow(ledger, 1)).toString(), texts(ledgerRow(ledger, 1)).contains("Card Payment"));

        // The charge's row opens the charge the backend sends.
        answer(CHARGE, "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"chargeDate\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\","
                + "\"overdueCharge\":false,\"onlyBasicInfoEditable\":false,\"notAutoPay\":false,\"chargeItems\":[],\"relatedItems\":{\"result\":[],\"count\":0}}");
        // Clicking the first row must send getCharge for id 301, so the CHARGE answer is
        // registered before the click.
        ledgerRow(ledger, 0).performClick();
        settle();
        assertEquals("{\"id\":301}", sent.get(CHARGE).getBody().readUtf8());
        // The detail fragment is looked up by its class's simple name as tag; null here means the
        // charge screen never opened.
        Fragment charge = activity.getSupportFragmentManager().findFragmentByTag(ChargeDetailFragment.class.getSimpleName());
        assertNotNull("charge shown", charge);
        List<String> detail = texts(charge.getView());
        // The detail must show the charge's title, its amount 150.0 and its balance 120.0, each
        // formatted with a dollar sign and two decimals.
        assertTrue(detail.toString(), detail.containsAll(List.of("June Dues", "$150.00", "$120.00")));
    }

    /** The billing simulation's date choice, open when the screen is built anew (a rotation), closes: rebuilt, it has lost where the chosen date goes. */
    @Test
    public void simulationDateChoiceOpenAtARotationCloses() throws Exception {
        // The dialog is already open when this returns, since the helper asserts its presence.
        SwimmingMotionMainActivity activity = openSimulationDateChoice();
        // The dialog is tagged with its fully qualified class name, not the simple name used for
        // the charge detail.
        String tag = com.elrafen.finance.dialog.SimulateProcessDialog.class.getName();

        // recreate destroys and rebuilds the activity; the old reference still points at the
        // destroyed one.
        activity.recreate();
        settle();
        // The rebuilt activity is fetched from BaseActivity's static instance, because the local
        // variable would still hold the destroyed activity.
        activity = (SwimmingMotionMainActivity) com.elrafen.ondeck.activities.BaseActivity.getInstance();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The billing simulation's date choice, open when the app goes to the background: the screen's state, the choice's dates with it, is saved whole. */
    @Test
    public void simulationDateChoiceOpenSavesTheScreensState() throws Exception {
        SwimmingMotionMainActivity activity = openSimulationDateChoice();
        // The test has no assertion: it passes when saving the activity's state and flattening it
        // into a Parcel both complete without throwing.
        android.os.Bundle state = new android.os.Bundle();
        new android.app.Instrumentation().callActivityOnSaveInstanceState(activity, state);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // writeBundle flattens every value in the bundle, so a saved value that cannot be
        // parcelled fails here rather than later.
        parcel.writeBundle(state);
        // The parcel is handed back to the pool; its contents are never read.
        parcel.recycle();
    }

    /** Billing Summary from the drawer, its billing simulation tapped: the date choice shows. */
    private SwimmingMotionMainActivity openSimulationDateChoice() throws Exception {
        // The ledger answers are minimal, with no items, so that only the simulation control
        // matters.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":0,\"result\":[]}");
        // One named simulation date is offered; the date choice dialog is built from this list.
        answer("/api/financeService/getRequisiteData", "{\"billingSimulationInput\":[{\"name\":\"End of next month\",\"value\":\"2030-06-30T12:00:00.000Z\"}]}");
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_SUMMARY));
        settle();
        // The tap goes to the summary's simulation control, and settle lets the requisite data
        // request answer before the dialog is looked up.
        shown(activity).getView().findViewById(com.elrafen.core.R.id.ltBillingSimulate).performClick();
        settle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(com.elrafen.finance.dialog.SimulateProcessDialog.class.getName()));
        return activity;
    }

    /**
     * A member without a card on a team that asks for auto-pay set-up is offered ADD CREDIT CARD in
     * place of MAKE A PAYMENT; it opens the wallet, where the card is added.
     */
    @Test
    public void memberWithoutCardIsOfferedToAddOne() throws Exception {
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":0,\"result\":[]}");
        // Stored before logInAndStart, so its putIfAbsent default of "false" leaves this "true" in
        // place.
        answer("/api/financeCommonService/autoPaySetupRequired", "true");
        // An empty card list together with auto-pay set-up being required is what turns the
        // payment button into ADD CREDIT CARD.
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"cardList\":[]}");
        // No card on file: the finance info a wallet of an earlier test left is cleared.
        java.lang.reflect.Field info = com.elrafen.finance.business.FinanceDataManager.class.getDeclaredField("accountFinanceInfo");
        // Field.set ignores the instance argument for a static field, so passing null as the
        // target works only because accountFinanceInfo is static; on an instance field it would
        // throw NullPointerException.
        info.setAccessible(true);
        info.set(null, null);
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_SUMMARY));
        settle();
        View summary = shown(activity).getView();

        TextView label = summary.findViewById(com.elrafen.core.R.id.tvLabelPayment);
        assertEquals("ADD CREDIT CARD", label.getText().toString());
        View add = summary.findViewById(com.elrafen.core.R.id.ltEditPayment);
        // isShown requires the view and all its ancestors to be visible and attached, so this also
        // fails if the header hides it.
        assertTrue("ADD CREDIT CARD can be tapped", add.isShown() && add.isEnabled());
        add.performClick();
        settle();
        Fragment wallet = shown(activity);
        // Tapping the button must replace the summary with the wallet screen and fetch the wallet
        // info.
        assertSame(com.elrafen.finance.fragment.WalletFragment.class, wallet.getClass());
        assertNotNull("wallet requested", sent.get("/api/financeAccountService/getMyWalletInfo"));
    }

    /**
     * Goes from the summary's payment button to the payment form, checks that an empty title
     * blocks it, then follows the started payment activity and checks the saved-card choices and
     * the new-card save box.
     */
    @Test
    public void memberPaysPartOfTheBalance() throws Exception {
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0,"
                + "\"nextPaymentDate\":\"2030-06-01T12:00:00.000Z\",\"nextPaymentAmount\":120.0}");
        answer(LEDGER, "{\"count\":1,\"result\":[{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,"
                + "\"balance\":120.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"}]}");
        answerPaymentRequisites();
        // Two saved cards, ids 81 and 82, of card types 1 and 2; the screen must preselect the
        // first, 81.
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"epmConfig\":{\"paymentMethod\":\"CreditCard\"},\"cardList\":["
                + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031},"
                + "{\"id\":82,\"cardType\":2,\"last4\":\"5454\",\"cardName\":\"Jordan Member\",\"brand\":\"MasterCard\",\"expM\":1,\"expY\":2032}]}");
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.BILLING_SUMMARY));
        settle();
        View summary = shown(activity).getView();

        // MAKE A PAYMENT opens the payment form for the member's own account.
        summary.findViewById(com.elrafen.core.R.id.ltEditPayment).performClick();
        settle();
        // The last MakePaymentFragment in the manager's list is kept; form stays null if the
        // button did not open the form.
        Fragment form = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.finance.fragment.MakePaymentFragment) form = fragment;
        }
        assertNotNull("payment form shown", form);
        View payment = form.getView();
        // When the form is a dialog fragment with a live dialog, the dialog window's decor is
        // saved; otherwise the fragment's own view is. The cast throws ClassCastException if the
        // form is not a DialogFragment.
        StartTest.save(((androidx.fragment.app.DialogFragment) form).getDialog() != null
                ? ((androidx.fragment.app.DialogFragment) form).getDialog().getWindow().getDecorView() : payment, "make-payment");

        // Without a title the form says so and starts nothing.
        ((TextView) payment.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("");
        ((TextView) payment.findViewById(com.elrafen.core.R.id.txtAmount)).setText("40");
        // With an empty title and an amount of 40, Process must show the required-fields message
        // and start no activity.
        payment.findViewById(com.elrafen.core.R.id.btnProcess).performClick();
        settle();
        // The message is read from the latest dialog Robolectric saw shown.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The required fields could not be empty."));
        // Dismissed so that it cannot be mistaken for a later dialog.
        ShadowDialog.getLatestDialog().dismiss();
        // getNextStartedActivity removes the intent it returns, so null here means nothing was
        // started; the successful attempt below must then produce the first queued intent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Titled, the 40 dollars go to the payment screen for account 11.
        ((TextView) payment.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        payment.findViewById(com.elrafen.core.R.id.btnProcess).performClick();
        settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertNotNull("payment screen started", pay);
        // The payment activity is built by hand from the captured intent, since Robolectric
        // records the start request but does not launch it.
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, pay).setup().get();
        settle();
        StartTest.save(paying.getWindow().getDecorView(), "finance-payment");
        Fragment process = paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent);
        assertNotNull("payment process shown", process);
        FinancePaymentProcessViewModel viewModel = ((FinancePaymentProcessFragment) process).getFinancePaymentProcessViewModel();
        // The account id and payment info carried in the intent reach the view model: account 11,
        // the typed title and 40 parsed to 40.0, compared within 0.001.
        assertEquals(11, viewModel.getAccountId());
        assertEquals("June part", viewModel.getPaymentInfo().getTitle());
        assertEquals(40.0, viewModel.getPaymentInfo().getAmount(), 0.001);

        // The member's wallet holds two cards: the screen opens on the saved cards, the first chosen.
        View card = process.getView();
        // With saved cards present the saved-card radio starts checked, the manual one unchecked,
        // and the saved list visible.
        assertTrue(((CompoundButton) card.findViewById(com.elrafen.core.R.id.rdoSavedCard)).isChecked());
        assertFalse(((CompoundButton) card.findViewById(com.elrafen.core.R.id.rdoManuallyCard)).isChecked());
        assertEquals(View.VISIBLE, card.findViewById(com.elrafen.core.R.id.lSavedCards).getVisibility());
        assertEquals(81, viewModel.getPreferredCard().getId());
        // The chosen card is drawn unlike the other.
        RecyclerView saved = JobTestSupport.find(card.findViewById(com.elrafen.core.R.id.lSavedCards), RecyclerView.class);
        // getChildAt takes child indexes, not adapter positions; with the list at its top,
        // children 0 and 1 are the cards 81 and 82.
        View chosen = saved.getChildAt(0).findViewById(com.elrafen.core.R.id.vContent);
        View other = saved.getChildAt(1).findViewById(com.elrafen.core.R.id.vContent);
        // Only the preselected card's content view is activated.
        assertTrue("first card chosen", chosen.isActivated() && !other.isActivated());
        // Choosing the card leaves its usage boxes as the card holds them, not every one filled.
        int filled = 0;
        for (int usage : new int[] {com.elrafen.core.R.id.ltCbAutoPay, com.elrafen.core.R.id.ltCbCompFee, com.elrafen.core.R.id.ltCbClassFee,
                com.elrafen.core.R.id.ltOnDemand, com.elrafen.core.R.id.ltSplitFee}) {
            if (chosen.findViewById(usage).findViewById(com.elrafen.core.R.id.icnCb).isSelected()) filled++;
        }
        assertTrue("usage boxes filled: " + filled, filled < 5);
        // The two cards' current background states must differ, so the chosen card is drawn
        // differently from the other.
        assertNotSame(chosen.getBackground().getCurrent().getConstantState(), other.getBackground().getCurrent().getConstantState());

        // A new card instead: its "Save this card" box is drawn one way ticked, another unticked.
        card.findViewById(com.elrafen.core.R.id.rdoManuallyCard).performClick();
        settle();
        CompoundButton saveCard = card.findViewById(com.elrafen.core.R.id.chkSave);
        assertTrue("Save this card shown", saveCard.isShown());
        boolean ticked = saveCard.isChecked();
        Drawable.ConstantState before = saveCard.getButtonDrawable().getCurrent().getConstantState();
        // One click flips the checked state, and the current button drawable must then come from a
        // different constant state, so ticked and unticked are drawn differently.
        saveCard.performClick();
        assertEquals(!ticked, saveCard.isChecked());
        assertNotSame(before, saveCard.getButtonDrawable().getCurrent().getConstantState());
        StartTest.save(paying.getWindow().getDecorView(), "finance-payment-new-card");
        JobTestSupport.assertReads(saveCard);
    }

    /**
     * Three open charges of one billing run (the same dates) under full control, at 320dp: a typed
     * total of 30 is spread over the rows, each capped at its own balance; a typed Apply changes its
     * own row alone, and reads on one line at four digits; payment/make sends the rows' amounts.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void memberSpreadsAPaymentOverChargesOfOneRun() throws Exception {
        // The ledger has no items, so the payment form's rows come only from the requisite data's
        // open charges.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":1158.9,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":0,\"result\":[]}");
        answerPaymentRequisites();
        // Shared tail for each charge object: the same account, type, chargeDate and dueDate, plus
        // the closing brace, so all three charges belong to one billing run.
        String run = ",\"accountId\":11,\"type\":\"CHARGE\",\"chargeDate\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\"}";
        // The balance 1158.9 is the sum of the three charge balances, 6.5 + 1132.4 + 20.0, and
        // FULL_CONTROL lets the member set each row's amount.
        answer("/api/financeService/getRequisiteData", "{\"accountBalance\":1158.9,\"balanceDue\":1158.9,\"minimumPayment\":10.0,"
                + "\"parentPaymentControlType\":\"FULL_CONTROL\",\"paymentMethodMap\":{\"CreditCard\":\"Credit Card\"},\"openChargeList\":{\"count\":3,\"result\":["
                + "{\"id\":301,\"title\":\"Pool Fee\",\"amount\":6.5,\"balance\":6.5" + run + ",{\"id\":302,\"title\":\"June Dues\",\"amount\":1132.4,\"balance\":1132.4"
                + run + ",{\"id\":303,\"title\":\"Meet Fee\",\"amount\":20.0,\"balance\":20.0" + run + "]}}");
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"epmConfig\":{\"paymentMethod\":\"CreditCard\"},\"cardList\":["
                + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031}]}");
        // The answer's amount 1138.9 matches the final per-row amounts below, 6.5 + 1132.4 + 0.
        answer("/rest/finance/payment/make", "[{\"id\":401,\"accountId\":11,\"title\":\"June part\",\"amount\":1138.9,\"effectiveAmount\":1138.9,"
                + "\"paymentMethod\":\"CreditCard\",\"createdAt\":\"2030-05-02T12:00:00.000Z\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        // Unlike the earlier tests, these touch helpers deliver taps through the window, so a
        // control covered or off screen would not receive them.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BILLING_SUMMARY);
        JobTestSupport.settleDrawn(server, activity);
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.ltEditPayment));
        settle();
        View form = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.finance.fragment.MakePaymentFragment.class));
        RecyclerView rows = JobTestSupport.find(form.findViewById(com.elrafen.core.R.id.llPaymentListView), RecyclerView.class);

        ((TextView) form.findViewById(com.elrafen.core.R.id.txtAmount)).setText("30");
        settle();
        assertEquals(List.of("$6.50", "$23.50", "$0.00"), applied(rows));
        // The four-digit charge's Apply typed in full: its row alone takes it.
        ((TextView) ledgerRow(rows, 1).findViewById(com.elrafen.core.R.id.editAmount)).setText("1132.40");
        // The looper clock is moved two seconds forward so that delayed work posted by the edit
        // runs before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // The amount is shown with a thousands separator, as $1,132.40.
        assertEquals(List.of("$6.50", "$1,132.40", "$0.00"), applied(rows));
        JobTestSupport.assertOnOneLine(ledgerRow(rows, 1).findViewById(com.elrafen.core.R.id.editAmount));

        ((TextView) form.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        JobTestSupport.touchInWindow(form.findViewById(com.elrafen.core.R.id.btnProcess));
        settle();
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        JobTestSupport.touchInWindow(paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent).getView()
                .findViewById(com.elrafen.core.R.id.btnProcessPayment));
        settle();
        // appliedChargeAmounts must list the three rows' amounts in row order, parsed as doubles:
        // 6.5, 1132.4 and 0.0.
        JSONArray made = new JSONObject(sent.get("/rest/finance/payment/make").getBody().readUtf8()).getJSONArray("appliedChargeAmounts");
        List<Double> amounts = new ArrayList<>();
        for (int i = 0; i < made.length(); i++) amounts.add(made.getJSONObject(i).getDouble("amount"));
        assertEquals(List.of(6.5, 1132.4, 0.0), amounts);
    }

    /** The Apply amounts of the payment form's charge rows, as shown. */
    private static List<String> applied(RecyclerView rows) {
        List<String> amounts = new ArrayList<>();
        // The loop stops one short of the adapter's count, so the adapter's last item is not read;
        // in the spreading test three amounts are expected from the three charges.
        for (int i = 0; i < rows.getAdapter().getItemCount() - 1; i++) {
            amounts.add(((TextView) ledgerRow(rows, i).findViewById(com.elrafen.core.R.id.editAmount)).getText().toString());
        }
        return amounts;
    }

    /**
     * The member's first saved card carries a caution (its last charge was declined); one touch on
     * the second card (its name left out by the backend) chooses it, and Process pays with it.
     */
    @Test
    public void memberPaysWithTheSecondSavedCard() throws Exception {
        // The first saved card carries a caution and the second has no cardName; the payment must
        // go out with the second card's id, 82.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":1,\"result\":[{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,"
                + "\"balance\":120.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"}]}");
        answerPaymentRequisites();
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"epmConfig\":{\"paymentMethod\":\"CreditCard\"},\"cardList\":["
                + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031,"
                + "\"cardCaution\":{\"message\":\"The last charge on this card was declined.\"}},"
                + "{\"id\":82,\"cardType\":2,\"last4\":\"5454\",\"brand\":\"MasterCard\",\"expM\":1,\"expY\":2032}]}");
        answer("/rest/finance/payment/make", "[{\"id\":401,\"accountId\":11,\"title\":\"June part\",\"amount\":40.0,\"effectiveAmount\":40.0,"
                + "\"paymentMethod\":\"CreditCard\",\"createdAt\":\"2030-05-02T12:00:00.000Z\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BILLING_SUMMARY);
        JobTestSupport.settleDrawn(server, activity);
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.ltEditPayment));
        settle();
        View form = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.finance.fragment.MakePaymentFragment.class));
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtAmount)).setText("40");
        JobTestSupport.touchInWindow(form.findViewById(com.elrafen.core.R.id.btnProcess));
        settle();
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        View process = paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent).getView();
        RecyclerView saved = JobTestSupport.find(process.findViewById(com.elrafen.core.R.id.lSavedCards), RecyclerView.class);
        View second = saved.getChildAt(1);
        // Scrolls the card list's scroll view by the second card's offset from the scroll view's
        // top, so the card lines up with it; for example, a card at 900 and a scroll view at 100
        // give scrollTo(0, 800).
        process.findViewById(com.elrafen.core.R.id.scrollCard).scrollTo(0, JobTestSupport.top(second) - JobTestSupport.top(process.findViewById(com.elrafen.core.R.id.scrollCard)));
        settle();
        // The second card is touched on its face, its number.
        JobTestSupport.touchInWindow(JobTestSupport.find(second, "5454"));
        settle();
        assertTrue("second card chosen", second.findViewById(com.elrafen.core.R.id.vContent).isActivated());
        JobTestSupport.touchInWindow(process.findViewById(com.elrafen.core.R.id.btnProcessPayment));
        settle();
        StartTest.save(paying.getWindow().getDecorView(), "finance-second-card");
        assertNotNull("payment sent", sent.get("/rest/finance/payment/make"));
        JSONObject made = new JSONObject(sent.get("/rest/finance/payment/make").getBody().readUtf8());
        // vaultTokenId in processParams carries the chosen card's id; 82 shows the second card,
        // not the preselected first, was charged.
        assertEquals(made.toString(), 82, made.getJSONObject("processParams").getInt("vaultTokenId"));
    }

    /**
     * The member's only saved card carries a caution; the finance payment screen may pay with such a card,
     * opens with it chosen, and draws it chosen.
     */
    @Test
    public void aCardWithACautionChosenOnTheFinancePaymentScreenIsDrawnChosen() throws Exception {
        // The only card carries a caution; the screen must still preselect it, id 81, and draw its
        // row activated.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":0,\"result\":[]}");
        answerPaymentRequisites();
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"epmConfig\":{\"paymentMethod\":\"CreditCard\"},\"cardList\":["
                + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031,"
                + "\"cardCaution\":{\"message\":\"The last charge on this card was declined.\"}}]}");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BILLING_SUMMARY);
        JobTestSupport.settleDrawn(server, activity);
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.ltEditPayment));
        settle();
        View form = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.finance.fragment.MakePaymentFragment.class));
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtAmount)).setText("40");
        JobTestSupport.touchInWindow(form.findViewById(com.elrafen.core.R.id.btnProcess));
        settle();
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        FinancePaymentProcessFragment process = (FinancePaymentProcessFragment) paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent);
        assertEquals(81, process.getFinancePaymentProcessViewModel().getPreferredCard().getId());
        RecyclerView saved = JobTestSupport.find(process.getView().findViewById(com.elrafen.core.R.id.lSavedCards), RecyclerView.class);
        assertTrue("card chosen", saved.getChildAt(0).findViewById(com.elrafen.core.R.id.vContent).isActivated());
    }

    /** The member's wallet comes without its payment config: Process still pays with the saved card. */
    @Test
    public void memberPaysWithASavedCardOfAWalletWithoutConfig() throws Exception {
        // The wallet has no epmConfig; paying must still send the saved card's id, 81, as
        // vaultTokenId.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0}");
        answer(LEDGER, "{\"count\":0,\"result\":[]}");
        answerPaymentRequisites();
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"cardList\":["
                + "{\"id\":81,\"cardType\":1,\"last4\":\"4242\",\"cardName\":\"Casey Member\",\"brand\":\"Visa\",\"expM\":12,\"expY\":2031}]}");
        answer("/rest/finance/payment/make", "[{\"id\":401,\"accountId\":11,\"title\":\"June part\",\"amount\":40.0,\"effectiveAmount\":40.0,"
                + "\"paymentMethod\":\"CreditCard\",\"createdAt\":\"2030-05-02T12:00:00.000Z\"}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BILLING_SUMMARY);
        JobTestSupport.settleDrawn(server, activity);
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.ltEditPayment));
        settle();
        View form = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.finance.fragment.MakePaymentFragment.class));
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        ((TextView) form.findViewById(com.elrafen.core.R.id.txtAmount)).setText("40");
        JobTestSupport.touchInWindow(form.findViewById(com.elrafen.core.R.id.btnProcess));
        settle();
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        JobTestSupport.touchInWindow(paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent).getView()
                .findViewById(com.elrafen.core.R.id.btnProcessPayment));
        settle();
        assertNotNull("payment sent", sent.get("/rest/finance/payment/make"));
        JSONObject made = new JSONObject(sent.get("/rest/finance/payment/make").getBody().readUtf8());
        assertEquals(made.toString(), 81, made.getJSONObject("processParams").getInt("vaultTokenId"));
    }

    /**
     * A billing admin with the card-reader permission pays from MAKE A PAYMENT by card reader: the
     * account's payment screen lists the stand-in reader, Process connects it and the reader's dialog
     * makes the intent; the reader declines the card and the screen shows the app's failure. Tried
     * again with the reader approving (the test's call), payment/make is sent from the terminal with
     * the reader's payment id and the result is shown, DONE.
     */
    @Test
    public void adminPaysByCardReader() throws Exception {
        // Goes from MAKE A PAYMENT to the card reader: the first reader attempt declines, TRY
        // AGAIN with an approved card sends payment/make, and a later run whose payment/make
        // answer is marked FAILED shows the backend's reason.
        answer(SPEC, "{\"id\":\"financial-account-ledger\",\"fixedPageSize\":20,\"defaultSortColumn\":\"createdAt\"}");
        answer(LEDGER_INFO, "{\"accountId\":11,\"accountName\":\"Casey Member\",\"balanceDue\":120.0,\"overdueBalance\":0,"
                + "\"nextPaymentDate\":\"2030-06-01T12:00:00.000Z\",\"nextPaymentAmount\":120.0}");
        answer(LEDGER, "{\"count\":1,\"result\":[{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,"
                + "\"balance\":120.0,\"type\":\"CHARGE\",\"createdAt\":\"2030-05-01T12:00:00.000Z\"}]}");
        answer("/api/financeService/getRequisiteData", "{\"accountBalance\":120.0,\"balanceDue\":120.0,\"unappliedPaymentAmount\":0,"
                + "\"minimumPayment\":10.0,\"paymentMethodMap\":{\"CreditCard\":\"Credit Card\"},\"openChargeList\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\"}]}}");
        // The client module data turns card payment on and supplies the team's payment key and
        // currency that the reader flow reads.
        answer("/api/coreService/loadClientModuleData", "{\"CC_PAYMENT_ENABLE\":true,\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"}},"
                + "\"TEAM_PAYMENT_INFO\":{\"stripeAPIKey\":\"pk_test_local\",\"currency\":\"usd\"}}");
        answer("/api/financePaymentProcessingService/getPaymentSettings", "{\"addNewCardAllowed\":true}");
        answer("/api/financePaymentProcessingService/listAccountCards", "[]");
        answer("/api/financeAccountService/getMyWalletInfo", "{\"accountId\":11,\"cardList\":[]}");
        answer("/api/financePaymentProcessingService/getAccountWithPaymentInfo", "{\"accountId\":11,\"fullName\":\"Casey Member\"}");
        // The connection token is a bare JSON string; the intent answer's id must come back later
        // as terminalPaymentId.
        answer("/api/financePaymentProcessingService/getTerminalReaderConnectionToken", "\"pst_finance_1\"");
        answer("/api/financePaymentProcessingService/createTerminalPaymentIntent", "{\"id\":\"pi_7\",\"clientSecret\":\"pi_7_secret_3\"}");
        // The two permission keys are written into the account detail's permissionKeys, which is
        // what makes the account payment screen offer the card reader.
        SwimmingMotionMainActivity activity = logInAndStart("Finance_Payment_Create", "Finance_TerminalReader_PayPayment");
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.BILLING_SUMMARY);
        settle();
        View summary = shown(activity).getView();
        summary.findViewById(com.elrafen.core.R.id.ltEditPayment).performClick();
        settle();
        Fragment form = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.elrafen.finance.fragment.MakePaymentFragment) form = fragment;
        }
        assertNotNull("payment form shown", form);
        ((TextView) form.getView().findViewById(com.elrafen.core.R.id.txtPaymentTitle)).setText("June part");
        ((TextView) form.getView().findViewById(com.elrafen.core.R.id.txtAmount)).setText("40");
        form.getView().findViewById(com.elrafen.core.R.id.btnProcess).performClick();
        settle();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertNotNull("payment screen started", pay);
        FinancePaymentActivity paying = Robolectric.buildActivity(FinancePaymentActivity.class, pay).setup().get();
        settle();
        Fragment process = paying.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent);
        // With these permissions the payment activity shows AccountFinancePaymentProcessFragment
        // rather than the member's process fragment.
        assertSame(AccountFinancePaymentProcessFragment.class, process.getClass());

        View reader = process.getView().findViewById(com.elrafen.core.R.id.rdoTerminalProcess);
        assertTrue("card reader offered", reader.isShown());
        reader.performClick();
        settle();
        View processButton = process.getView().findViewById(com.elrafen.core.R.id.btnProcessPayment);
        // Process becomes enabled only after the reader radio is chosen and settle has let the
        // reader be found.
        assertTrue("reader found", processButton.isEnabled());
        CompoundButton savedCard = process.getView().findViewById(com.elrafen.core.R.id.rdoSavedCard);
        // The chosen reader radio and the unchosen saved-card radio must draw from different
        // current constant states.
        assertNotSame("the chosen method's radio looks apart", ((CompoundButton) reader).getButtonDrawable().getCurrent().getConstantState(),
                savedCard.getButtonDrawable().getCurrent().getConstantState());
        StartTest.save(paying.getWindow().getDecorView(), "finance-card-reader");
        processButton.performClick();
        // Only the main looper is idled here, not settle, so the reader dialog is checked while
        // still waiting, before readerSettles moves the clock and the reader answers.
        shadowOf(Looper.getMainLooper()).idle();
        FinancePaymentCreditCardDialog collecting = null;
        // The last FinancePaymentCreditCardDialog among the payment activity's fragments is kept.
        for (Fragment f : paying.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinancePaymentCreditCardDialog) collecting = (FinancePaymentCreditCardDialog) f;
        }
        assertNotNull("card reader dialog shown", collecting);
        View collectingView = JobTestSupport.dialogView(collecting);
        StartTest.save(collectingView, "finance-card-reader-waiting");
        JobTestSupport.assertReads((TextView) JobTestSupport.find(collectingView, "Insert, tap or swipe the card on the card reader."));
        JobTestSupport.assertReads(collecting.getView().findViewById(com.elrafen.core.R.id.btnCancel));
        assertEquals("Cancel", ((TextView) collecting.getView().findViewById(com.elrafen.core.R.id.btnCancel)).getText().toString());
        // After readerSettles the terminal is connected and the intent request has been sent.
        readerSettles();
        assertEquals(ConnectionStatus.CONNECTED, Terminal.getInstance().getConnectionStatus());
        // The intent request must carry account 11 and the typed 40 as 40.0.
        JSONObject intent = new JSONObject(sent.get("/api/financePaymentProcessingService/createTerminalPaymentIntent").getBody().readUtf8());
        assertEquals(intent.toString(), 11, intent.getLong("accountId"));
        assertEquals(intent.toString(), 40.0, intent.getDouble("amount"), 0.001);
        FinancePaymentResultDialog failure = resultDialog(paying);
        assertNotNull("failure shown", failure);
        List<String> shown = texts(JobTestSupport.dialogView(failure));
        assertTrue(shown.toString(), shown.contains("Process Payment failed! Reason: The card was declined by the reader."));
        StartTest.save(JobTestSupport.dialogView(failure), "finance-card-declined");
        assertTrue(shown.toString(), shown.containsAll(List.of("Payment failed", "Cancel", "TRY AGAIN")));
        // A declined reader payment has no transaction, so the failure dialog must not show the
        // payment details block.
        assertFalse("no empty payment details under a failure: " + shown, shown.contains("Transaction time"));
        JobTestSupport.assertReads(failure.getView().findViewById(com.elrafen.core.R.id.btnCancel));
        // A reader decline must stop before payment/make is sent.
        assertNull("nothing paid", sent.get("/rest/finance/payment/make"));

        // TRY AGAIN goes back to the payment screen; the reader approves this time.
        failure.getView().findViewById(com.elrafen.core.R.id.btnNext).performClick();
        settle();
        // The payment/make answer is stored before the reader approves, since approval leads
        // straight to that call.
        answer("/rest/finance/payment/make", "[{\"id\":401,\"accountId\":11,\"title\":\"June part\",\"amount\":40.0,\"effectiveAmount\":40.0,\"paymentMethod\":\"CreditCard\",\"createdAt\":\"2030-05-02T12:00:00.000Z\"}]");
        // The terminal's approveNextPayment makes the next collected payment succeed with these
        // card details.
        Terminal.approveNextPayment(new CardPresentDetails("Visa", "4242", 12, 2031));
        processButton.performClick();
        readerSettles();
        // The payment/make body shows the terminal path: fromTerminal true, the intent id "pi_7"
        // as terminalPaymentId, the CreditCard method, and 40.0 as the payment amount.
        JSONObject made = new JSONObject(sent.get("/rest/finance/payment/make").getBody().readUtf8());
        JSONObject params = made.getJSONObject("processParams");
        assertTrue(made.toString(), params.getBoolean("fromTerminal"));
        assertEquals(made.toString(), "pi_7", params.getString("terminalPaymentId"));
        assertEquals(made.toString(), "CreditCard", params.getString("paymentMethod"));
        assertEquals(made.toString(), 40.0, made.getJSONObject("payment").getDouble("amount"), 0.001);
        // resultDialog returns the first result dialog still in the manager, now the success one.
        FinancePaymentResultDialog done = resultDialog(paying);
        assertNotNull("result shown", done);
        View doneView = JobTestSupport.dialogView(done);
        assertTrue(texts(doneView).toString(), texts(doneView).containsAll(List.of("DONE", "$40.00", "Payment complete",
                "Account", "Casey Member", "Amount", "Payment method", "Transaction time")));
        StartTest.save(doneView, "finance-card-paid");
        // The colour at the centre of the paid status mark is kept to compare against the failed
        // one below.
        int paidMark = statusColour(done);
        for (int id : new int[] {com.elrafen.core.R.id.tvPaymentStatusTitle, com.elrafen.core.R.id.lblAccount, com.elrafen.core.R.id.lblAmount,
                com.elrafen.core.R.id.lblPaymentType, com.elrafen.core.R.id.lblTransaction}) {
            JobTestSupport.assertReads(done.getView().findViewById(id));
        }

        // DONE closes the payment screen. Paid again, the backend answers that the payment failed
        // and why: the result says so and gives the reason, readable.
        done.getView().findViewById(com.elrafen.core.R.id.btnNext).performClick();
        settle();
        assertTrue("payment screen closed", paying.isFinishing());
        // This answer has status FAILED and a failure message; the app must show that message even
        // though the reader approved the card.
        answer("/rest/finance/payment/make", "[{\"id\":402,\"accountId\":11,\"title\":\"June part\",\"amount\":40.0,\"effectiveAmount\":40.0,\"paymentMethod\":\"CreditCard\","
                + "\"createdAt\":\"2030-05-02T12:05:00.000Z\",\"status\":\"FAILED\",\"paymentFailureInfo\":{\"failureMessage\":\"The card has insufficient funds.\"}}]");
        // A new payment activity is built from the same captured intent, so it opens for the same
        // account, title and amount.
        FinancePaymentActivity again = Robolectric.buildActivity(FinancePaymentActivity.class, pay).setup().get();
        settle();
        View againView = again.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.ltContent).getView();
        againView.findViewById(com.elrafen.core.R.id.rdoTerminalProcess).performClick();
        settle();
        Terminal.approveNextPayment(new CardPresentDetails("Visa", "4242", 12, 2031));
        againView.findViewById(com.elrafen.core.R.id.btnProcessPayment).performClick();
        readerSettles();
        // Looked up on the new activity, so the earlier success dialog of the finished activity is
        // not found.
        FinancePaymentResultDialog failed = resultDialog(again);
        assertNotNull("result shown", failed);
        View failedView = JobTestSupport.dialogView(failed);
        assertTrue(texts(failedView).toString(), texts(failedView).containsAll(List.of("Payment failed", "The card has insufficient funds.")));
        StartTest.save(failedView, "finance-payment-failed");
        // The status mark is drawn in another colour for a failed payment than for a completed one.
        assertTrue("failed mark unlike the paid one: " + Integer.toHexString(statusColour(failed)),
                statusColour(failed) != paidMark && statusColour(failed) != 0);
        JobTestSupport.assertReads(failed.getView().findViewById(com.elrafen.core.R.id.tvPaymentStatusTitle));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(failedView, "The card has insufficient funds."));
    }

    /** The colour at the middle of the result's status mark as it is drawn. */
    private static int statusColour(FinancePaymentResultDialog result) {
        // Draws the mark into its own bitmap at its laid-out size and reads the centre pixel; a 48
        // by 48 mark, for example, is read at (24, 24). A zero width or height makes createBitmap
        // throw IllegalArgumentException, so the mark must already be laid out.
        View mark = result.getView().findViewById(com.elrafen.core.R.id.ivPaymentStatus);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        mark.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(mark.getWidth() / 2, mark.getHeight() / 2);
    }

    /** The result dialog the payment screen shows, if any. */
    private static FinancePaymentResultDialog resultDialog(FinancePaymentActivity paying) {
        // Returns the first result dialog in the manager's fragment order, or null when none is
        // attached.
        for (Fragment f : paying.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinancePaymentResultDialog) return (FinancePaymentResultDialog) f;
        }
        return null;
    }

    /** The reader's dialog makes its intent a second after it opens; then the reader answers. */
    private void readerSettles() throws InterruptedException {
        // settle first lets the dialog and connection requests answer, the clock is then moved two
        // seconds so that the one-second step fires, and a last settle delivers the replies that
        // step triggers.
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** The list's row at position (a ledger's or the payment form's), scrolled into view. */
    private static View ledgerRow(RecyclerView list, int position) {
        // scrollToPosition only requests a layout, so the list is measured and laid out at its
        // current size right away; without that, findViewHolderForAdapterPosition could return
        // null for a row just scrolled to.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message includes the list's size, so a failure caused by a list of zero width or
        // height can be told apart from a missing row.
        assertNotNull("row " + position + " shown (" + list.getWidth() + "x" + list.getHeight() + ")", holder);
        return holder.itemView;
    }

    /** The state sign-in leaves for a member of a swimming team (holding the given RBAC keys), then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart(String... permissionKeys) throws Exception {
        // The server locator is saved first, with the mock server's URL, so requests made during
        // sign-in go to it.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"}}";
        // The team's profile, options, features and finance status answers are needed by the main
        // activity; finance must report active for the billing summary to exist.
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");
        answer("/api/financeStatusService/isActive", "true");
        // putIfAbsent keeps any auto-pay answer a test stored before calling this; otherwise
        // auto-pay set-up is not required.
        answers.putIfAbsent("/api/financeCommonService/autoPaySetupRequired", json(200, "false"));

        // The login result is parsed from JSON with the app's Gson, so it is shaped as the backend
        // would send it: account 11 on team 7 with the PARENT role.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":"
                + CommonHelper.getGson().toJson(permissionKeys) + "}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        // The account detail holding the permission keys is stored before the permission handlers
        // are set up.
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // Cached data is cleared before the team's data is prepared for the login just stored.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        // The main activity is built and set up from that intent, then settled so that its first
        // requests have answered before it is returned.
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** The payment form's and screen's answers for account 11: its open charge, card types and settings. */
    private void answerPaymentRequisites() {
        // One open charge, 301, with a balance of 120.0 and a minimum payment of 10.0; the forms
        // in the payment tests read this.
        answer("/api/financeService/getRequisiteData", "{\"accountBalance\":120.0,\"balanceDue\":120.0,\"unappliedPaymentAmount\":0,"
                + "\"minimumPayment\":10.0,\"paymentMethodMap\":{\"CreditCard\":\"Credit Card\"},\"openChargeList\":{\"count\":1,\"result\":["
                + "{\"id\":301,\"accountId\":11,\"title\":\"June Dues\",\"amount\":150.0,\"balance\":120.0,\"type\":\"CHARGE\","
                + "\"createdAt\":\"2030-05-01T12:00:00.000Z\",\"dueDate\":\"2030-06-01T12:00:00.000Z\"}]}}");
        // Card types with codes 1 and 2 match the cardType values of the wallets' saved cards.
        answer("/api/coreService/loadClientModuleData", "{\"CC_PAYMENT_ENABLE\":true,\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"},"
                + "\"2\":{\"code\":2,\"name\":\"MasterCard\",\"image\":\"mastercard\"}},\"TEAM_PAYMENT_INFO\":{\"stripeAPIKey\":\"pk_test_local\"}}");
        answer("/api/financePaymentProcessingService/getPaymentSettings", "{\"addNewCardAllowed\":true}");
        answer("/api/financePaymentProcessingService/listAccountCards", "[]");
    }

    private void answer(String path, String body) {
        // Every stored answer is a 200 JSON response, and a later call for the same path replaces
        // the earlier one.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every settle goes through the shared helper with this test's server, so it can wait for
        // that server's requests while moving the clock.
        JobTestSupport.settleAdvancingClock(server);
    }
}
