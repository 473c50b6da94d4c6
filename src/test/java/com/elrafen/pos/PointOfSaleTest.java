/*
 * Drives the point-of-sale screens end to end under Robolectric against a MockWebServer. Its
 * dispatcher answers each path from the routes map, refuses paths listed in errors with 400, and
 * records every request as "path body" in sent. Each test first puts the routes its screens will
 * load; signIn then leaves the cached login state and builds the team's main activity. Drawer
 * items are opened through menu and find, idle runs the looper, and shown, row and shownDialog
 * locate what appeared, while request reads back what the app sent. The server, routes, sent and
 * errors belong to one test instance; the server is started before each test and shut down after
 * it.
 */
package com.elrafen.pos;

import static com.elrafen.sportsmotion.JobTestSupport.dialogView;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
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
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.pos.activity.POSPaymentActivity;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosSaleCartDialog;
import com.elrafen.pos.dialog.PosSelectAccountDialog;
import com.elrafen.pos.fragment.OrderDetailFragment;
import com.elrafen.pos.fragment.OrdersFragment;
import com.elrafen.pos.fragment.PosProductDetailFragment;
import com.elrafen.pos.fragment.SalesFragment;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Point of sale from the drawer of a studio owner: the sales screen lists the products the backend
 * sends, a product is charged at once (added to the sale cart), the cart goes on to the guest sale
 * and the payment screen, where the card reader declines the card; the orders screen lists the
 * backend's orders. It runs at 1080x1920 px, the size of the saved pictures: the orders list sizes
 * its rows from the width it has when they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PointOfSaleTest {
    /** The point-of-sale RBAC keys of a studio owner. */
    private static final String ADMIN_KEYS = "POS_Dashboard_View POS_OrgSetup_Configure POS_POSLocation_AccessAll POS_SaleOrder_ManageAll POS_Sale_SaleProduct";

    /**
     * Team JSON with one %s slot, filled with the mock server's URL so that the team's serverUrl
     * leads the app back to it. The same text feeds the profile route and the login result.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"currency\":{\"countryCode\":\"US\",\"currencyCode\":\"USD\",\"currencySign\":\"$\",\"name\":\"US Dollar\"},\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";

    /** One tee in size M, five in stock at store location 3 (left open: the cart's copy adds its variant). */
    private static final String OPTION = "{\"id\":41,\"sku\":\"TEE-M\",\"size\":{\"id\":51,\"name\":\"M\"},"
            + "\"saleStock\":{\"storeLocationId\":3,\"productOptionId\":41,\"quantity\":5,\"price\":12.5}";
    /**
     * One published product, id 21, whose variant 31 holds OPTION, closed by the brace that
     * follows it.
     */
    private static final String PRODUCT = "{\"id\":21,\"name\":\"Dance Tee\",\"description\":\"Cotton tee\",\"published\":true,"
            + "\"variants\":[{\"id\":31,\"name\":\"Tee\",\"displayName\":\"Tee\",\"options\":[" + OPTION + "}]}]}";
    /**
     * Cart 61 at location 3 with item 71 of option 41 at 12.5. The item's productOption is OPTION
     * completed by a variant pointing back to product 21, so the text ends in }}}}]}, the ending
     * the two-row cart test replaces.
     */
    private static final String CART = "{\"id\":61,\"storeLocationId\":3,\"itemCount\":1,\"totalItemQuantity\":1,\"subTotalAmount\":12.5,\"totalAmount\":12.5,"
            + "\"items\":[{\"id\":71,\"productOptionId\":41,\"quantity\":1,\"price\":12.5,\"productOption\":" + OPTION
            + ",\"variant\":{\"id\":31,\"name\":\"Tee\",\"productItem\":{\"id\":21,\"name\":\"Dance Tee\",\"published\":true}}}}]}";

    /**
     * A fresh server for each test, started in startBackend.
     */
    private MockWebServer server;
    /**
     * Keys are either a plain path or "path text", split at the first space. The map is concurrent
     * because the dispatcher reads it on the server's thread while tests put routes on their own
     * thread.
     */
    private final Map<String, String> routes = new ConcurrentHashMap<>();
    /**
     * Entries are appended on the server's thread and scanned by request on the test thread, hence
     * a copy-on-write list; they keep arrival order.
     */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /** Paths the backend refuses with 400 and the given error body (cart actions read httpCode from it). */
    private final Map<String, String> errors = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips leading slashes and any query, so /api/posService/getSaleCart?x=1 becomes
                // api/posService/getSaleCart, the form the route keys use.
                String path = request.getPath().replaceAll("^/+", "").replaceAll("\\?.*$", "");
                // The body is read only once, here; it serves both the record and the body-text
                // route match.
                String body = request.getBody().readUtf8();
                sent.add(path + " " + body);
                // Errors are checked first, so a path put in errors fails even when a route would
                // answer it.
                if (errors.containsKey(path)) return new MockResponse().setResponseCode(400).setHeader("Content-Type", "application/json").setBody(errors.get(path));
                // A route "path text" answers the calls to path whose body holds the text; a plain path answers the others.
                String answer = routes.get(path);
                // A "path text" route whose text occurs in the body replaces the plain path's
                // answer. For example, a loadClientModuleData call whose body names the pos module
                // gets the POS data, and one naming finance gets the finance data.
                for (Map.Entry<String, String> route : routes.entrySet()) {
                    String[] key = route.getKey().split(" ", 2);
                    if (key.length == 2 && key[0].equals(path) && body.contains(key[1])) answer = route.getValue();
                }
                // A call with no route is printed and answered 404 with a reason body, so the app
                // sees a backend error.
                if (answer == null) {
                    System.out.println("BACKEND 404 " + path + " " + body);
                    return new MockResponse().setResponseCode(404).setBody("{\"reason\":\"Not found\",\"code\":\"404\"}");
                }
                return new MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(answer);
            }
        });
        server.start();
        // The base URL without its trailing slash, the form TEAM and signIn's server locator
        // carry.
        String url = server.url("").toString().replaceAll("/$", "");
        // Routes every signed-in session loads: enabled features including pos, both team
        // profiles, and the POS session (account 11, last location 3, no cart). They also cover
        // the POS and finance module data, the store location list and an empty data view
        // specification.
        routes.put("api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"pos\"]");
        routes.put("rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        routes.put("rest/ondeck/team/7/profile", String.format(TEAM, url));
        routes.put("api/posService/getPosSessionStatus", "{\"accountId\":11,\"lastStoreLocationId\":3}");
        routes.put("api/coreService/loadClientModuleData {\"clientModuleName\":\"pos\"}",
                "{\"IS_POS_ENABLED\":true,\"ACCOUNT_INFO\":{\"posAdminType\":\"FULL\",\"accessibleLocations\":[3]}}");
        routes.put("api/financeStatusService/isActive", "true");
        routes.put("api/financeCommonService/autoPaySetupRequired", "false");
        routes.put("api/coreService/loadClientModuleData {\"clientModuleName\":\"finance\"}",
                "{\"CC_PAYMENT_ENABLE\":true,\"electronicProcessingFeeLabel\":\"card fee\",\"TEAM_PAYMENT_INFO\":{\"stripeAPIKey\":\"\"},"
                        + "\"CARD_TYPE\":{\"1\":{\"code\":1,\"name\":\"Visa\",\"image\":\"visa\"}}}");
        // Plain answer for property lookups: location 3 with its terminal location id. The refund
        // test adds a body-matched RefundReason route beside it.
        routes.put("api/posService/getProductPropertyValues", "[{\"id\":3,\"name\":\"Main Studio\",\"stripeLocationId\":\"tml_studio\"}]");
        routes.put("api/dataViewService/getSpecification", "{}");
    }

    @After
    public void stopBackend() throws Exception {
        // Stops the server after every test.
        JobTestSupport.shutdown(server);
    }

    /**
     * The sales screen lists the backend's product; Charge Now on its detail adds it to the sale
     * cart, the order summary goes on to the guest sale, and Continue starts the payment screen with
     * the guest; the orders screen lists the backend's orders.
     */
    @Test
    public void ownerChargesAProductAndSeesTheOrders() throws Exception {
        GomoMainActivity activity = signIn();
        // chargeNow puts its own product and cart routes before opening Sales, then leaves the
        // guest tab of the account dialog open.
        Fragment sale = chargeNow(activity);
        // The first addItemToCart body carries option 41, quantity 1, and location 3 taken from
        // the session status answer.
        JSONObject add = new JSONObject(request("api/posService/addItemToCart"));
        assertEquals(add.toString(), 41, add.getJSONObject("saleItem").getLong("productOptionId"));
        assertEquals(add.toString(), 1, add.getJSONObject("saleItem").getLong("quantity"));
        assertEquals(add.toString(), 3, add.getLong("storeLocationId"));

        ((TextView) sale.getView().findViewById(R.id.txtFirstname)).setText("Gina");
        ((TextView) sale.getView().findViewById(R.id.txtLastname)).setText("Guest");
        // With both names typed, Continue starts the payment activity as a new activity rather
        // than a fragment.
        sale.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        // getNextStartedActivity hands over the recorded intent, or null if nothing was started.
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertNotNull("payment started", payment);
        assertEquals(POSPaymentActivity.class.getName(), payment.getComponent().getClassName());
        DataViewSaleAccount guest = (DataViewSaleAccount) payment.getSerializableExtra("Account");
        assertTrue(guest.isGuest());
        assertEquals("Gina", guest.getFirstName());
        assertEquals("Guest", guest.getLastName());
        // The payment screen pays the session's cart: the one the backend answered.
        assertEquals(61, POSDataManager.getLastSaleCartId());
        // Built from the captured intent, so it receives the guest account extra.
        POSPaymentActivity paying = Robolectric.buildActivity(POSPaymentActivity.class, payment).setup().get();
        idle();
        StartTest.save(paying.getWindow().getDecorView(), "pos-payment");
        // The total of 12.5 shown with the team's $ sign and two decimals.
        assertEquals("$12.50", ((TextView) paying.findViewById(R.id.tvChargeAmountValue)).getText().toString());
        cardReaderDeclinesThenPays(paying);
        paying.finish();

        // The orders routes must exist before Orders is opened, since the screen asks for its spec
        // and list at once.
        answerOrders();
        // find searches the drawer's items and their children, so an item nested under a parent is
        // found too.
        activity.onItemClicked(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_ORDERS));
        idle();
        Fragment orders = shown(activity);
        assertSame(OrdersFragment.class, orders.getClass());
        // The toolbar names the menu item's screen, not the product detail opened before it.
        assertEquals("Orders", toolbarTitle(activity));
        // The text pos-sale-orders picks the orders list call out of the other list calls, such as
        // the sales screen's pos-sale-items.
        JSONObject list = new JSONObject(request("api/dataViewService/list", "pos-sale-orders"));
        // purchasedDate is the first sort the list asks for when no sort was chosen.
        assertEquals(list.toString(), "purchasedDate", list.getJSONArray("sortedBy").getJSONObject(0).getString("name"));
        View order = row(orders.getView(), "SO-1001");
        assertNotNull("order row shown: " + texts(orders.getView(), new ArrayList<>()), order);
        List<String> orderTexts = texts(order, new ArrayList<>());
        assertTrue(orderTexts.toString(), orderTexts.contains("Casey Member") && orderTexts.contains("$12.50"));
        // The summary's figures have their captions.
        assertTrue(texts(orders.getView(), new ArrayList<>()).containsAll(java.util.Arrays.asList("Profits", "Returns", "Sales Tax")));
        StartTest.save(activity.getWindow().getDecorView(), "pos-orders");
        // Each row spans the list, as laid out in the picture.
        View sheet = orders.getView().findViewById(R.id.sheetView);
        for (String number : new String[] {"SO-1001", "SO-1002", "SO-1003"}) {
            View shownRow = row(orders.getView(), number);
            // A missing row is named in the message instead of giving a width.
            assertTrue(number + " row " + (shownRow == null ? "missing" : shownRow.getWidth()) + " of " + sheet.getWidth(),
                    shownRow != null && shownRow.getWidth() >= sheet.getWidth() * 9 / 10);
        }

        // The point-of-sale home: its dashboard tabs.
        activity.onItemClicked(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_HOME));
        idle();
        assertSame(com.elrafen.pos.fragment.HomeFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "pos-home");

    }

    /**
     * The backend refusing the add (400, as for a cart it no longer holds): the detail screen warns
     * with the backend's reason, no order summary opens, and the session forgets the recorded cart.
     */
    @Test
    public void refusedAddToCartWarnsAndForgetsTheCart() throws Exception {
        // The session now names cart 61, so the app records it at sign-in and sends it with the
        // next add.
        routes.put("api/posService/getPosSessionStatus", "{\"accountId\":11,\"lastStoreLocationId\":3,\"lastSaleCartId\":61}");
        routes.put("api/posService/getSaleCart", CART);
        // This body-matched route serves only the sales list call, whose body holds
        // "pos-sale-items" in quotes.
        routes.put("api/dataViewService/list \"pos-sale-items\"", "{\"count\":1,\"result\":[" + PRODUCT + "]}");
        routes.put("api/posService/getProductItemsByIds", "[" + PRODUCT + "]");
        GomoMainActivity activity = signIn();
        activity.onItemClicked(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_SALES));
        idle();
        row(shown(activity).getView(), "Dance Tee").performClick();
        idle();
        assertEquals(61, POSDataManager.getLastSaleCartId());
        // Put only after the detail is open, so the earlier calls succeed and only the add is
        // refused; the body's httpCode is 400.
        errors.put("api/posService/addItemToCart", "{\"reason\":\"Sale cart 61 was closed\",\"code\":\"400\",\"httpCode\":400}");
        shown(activity).getView().findViewById(R.id.btnChargeNow).performClick();
        idle();

        // The refused add still carried cart 61.
        assertEquals(61, new JSONObject(request("api/posService/addItemToCart")).getLong("cartId"));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotNull("warning shown", warning);
        // android.R.id.message is the standard alert dialog's message view.
        assertEquals("Sale cart 61 was closed", ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PosSaleCartDialog.class.getSimpleName()));
        // 0 means no cart is recorded.
        assertEquals(0, POSDataManager.getLastSaleCartId());
    }

    /**
     * Orders from the drawer, an order's row: its detail shows the buyer, the product and the
     * totals under their captions, Email and Previous / Next named. A product ticked for return
     * with a reason picked offers Return, whose dialog shows the refund's amounts under their
     * captions; Done sends the refund of that item with its reason, and the detail then marks
     * the item returned. Its Email refuses a bad address (told in red) and sends the order to a
     * good one.
     */
    @Test
    public void ownerRefundsAnOrderItemAndEmailsTheOrder() throws Exception {
        answerOrders();
        // One order, id 81 and number 1001, with a single item 71 of quantity 1 at 12.5.
        String order = "{\"id\":81,\"orderNumber\":\"1001\",\"accountId\":11,\"accountName\":\"Casey Member\",\"accountEmailAddress\":\"casey@example.com\","
                + "\"purchasedDate\":\"2026-12-01T10:00:00.000Z\",\"itemCount\":1,\"totalItemQuantity\":1,\"totalTaxableItemQuantity\":1,\"paymentMethod\":\"Cash\","
                + "\"subTotalAmount\":12.5,\"totalAmount\":12.5,\"grandTotalAmount\":12.5,\"items\":[{\"id\":71,\"itemName\":\"Dance Tee\",\"sku\":\"TEE-M\","
                + "\"sizeName\":\"M\",\"price\":12.5,\"quantity\":1}]}";
        routes.put("api/posAccountService/getSaleOrdersByIds", "[" + order + "]");
        // Only property calls whose body holds "RefundReason" get reason 5; other property calls
        // still get the location list.
        routes.put("api/posService/getProductPropertyValues \"RefundReason\"", "[{\"id\":5,\"name\":\"Wrong size\"}]");
        routes.put("api/posService/calculateAndGetRefundSaleOrderSummary", "{\"itemCount\":1,\"subTotalAmount\":12.5,\"totalDiscountAmount\":0,"
                + "\"totalTaxAmount\":0,\"totalAmount\":12.5,\"refundPaymentInfo\":\"Cash\"}");
        // The refund answer is the same order with hasReturned and refund totals inserted before
        // items, and with the item marked returned with its reason. The text "quantity":1} occurs
        // only in the item, since totalItemQuantity is followed by a comma.
        routes.put("api/posService/processRefundSaleOrder", "{\"order\":" + order.replace("\"items\"", "\"hasReturned\":true,\"subtotalRefundAmount\":12.5,"
                + "\"totalRefundAmount\":12.5,\"items\"").replace("\"quantity\":1}", "\"quantity\":1,\"hasReturned\":true,\"returnedReason\":\"Wrong size\"}") + "}");
        GomoMainActivity activity = signIn();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.POS_ORDERS);
        idle();
        Fragment orders = shown(activity);
        assertSame(OrdersFragment.class, orders.getClass());
        // The list shows SO-1001 from the list answer, while the detail later shows 1001 from the
        // by-id answer.
        View number = JobTestSupport.find(orders.getView(), "SO-1001");
        assertNotNull("order row shown: " + texts(orders.getView(), new ArrayList<>()), number);
        while (!number.isClickable()) number = (View) number.getParent();
        number.performClick();
        idle();

        OrderDetailFragment detail = shownDialog(activity, OrderDetailFragment.class);
        // Opening the detail loads order 81 by id.
        assertEquals(81, new JSONObject(request("api/posAccountService/getSaleOrdersByIds")).getJSONArray("orderIds").getInt(0));
        View screen = dialogView(detail);
        StartTest.save(screen, "pos-order-detail");
        List<String> shown = texts(screen, new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("ORDER #1001", "Casey Member", "casey@example.com", "Dance Tee", "$12.50", "Email")));
        // Each product is a row of its own, not a screen high.
        View product = row(screen, "Dance Tee");
        // A product row must be under a third of the dialog's height; a 1800 px dialog, for
        // example, allows rows under 600 px.
        assertTrue("product row " + product.getHeight() + " of " + screen.getHeight(), product.getHeight() < screen.getHeight() / 3);
        for (int id : new int[] {R.id.viewPrevious, R.id.viewNext}) {
            android.widget.ImageView step = screen.findViewById(id);
            // Each arrow must be visible, laid out, drawn and described.
            assertTrue("Previous / Next shown", step.isShown() && step.getWidth() > 0 && step.getDrawable() != null && step.getContentDescription() != null);
        }
        View returnButton = screen.findViewById(R.id.btnReturn);
        // Return stays hidden until an item is ticked and given a reason.
        assertTrue("Return waits for an item and its reason", !returnButton.isShown());

        // The product ticked for return, its reason picked from the team's reasons.
        product.findViewById(R.id.checkBoxReturn).performClick();
        idle();
        product.findViewById(R.id.btnReason).performClick();
        idle();
        // The reason picker lists the names from the RefundReason route.
        Fragment reasons = shownDialog(activity, com.elrafen.pos.dialog.PosRefundReasonDialog.class);
        StartTest.save(dialogView(reasons), "pos-refund-reason");
        View reason = JobTestSupport.find(dialogView(reasons), "Wrong size");
        assertNotNull(texts(dialogView(reasons), new ArrayList<>()).toString(), reason);
        // Both picking the reason and pressing Done come before Return appears.
        reason.performClick();
        dialogView(reasons).findViewById(R.id.vDone).performClick();
        idle();
        assertTrue("Return offered", returnButton.isShown());
        JobTestSupport.assertReads((TextView) JobTestSupport.find(returnButton, "Return"));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(screen.findViewById(R.id.btnEmail), "Email"));

        // Return: the refund's amounts under their captions; Done sends the refund.
        returnButton.performClick();
        idle();
        Fragment refund = shownDialog(activity, com.elrafen.pos.dialog.PosProcessRefundDialog.class);
        // Opening Return asks for the refund summary of order 81.
        JSONObject summary = new JSONObject(request("api/posService/calculateAndGetRefundSaleOrderSummary"));
        assertEquals(summary.toString(), 81, summary.getLong("orderId"));
        View refundView = dialogView(refund);
        StartTest.save(refundView, "pos-refund");
        List<String> amounts = texts(refundView, new ArrayList<>());
        assertTrue(amounts.toString(), amounts.containsAll(java.util.Arrays.asList("Refund method", "Cash", "Refund subtotal (1 item)", "$12.50",
                "Discount added back", "Tax refunded", "$0.00", "Refund total", "Cancel", "Done")));
        for (String caption : new String[] {"Refund subtotal (1 item)", "Refund total", "Cancel", "Done"}) {
            JobTestSupport.assertReads((TextView) JobTestSupport.find(refundView, caption));
        }
        // backDone is the refund dialog's Done.
        refundView.findViewById(R.id.backDone).performClick();
        idle();
        JSONObject refunded = new JSONObject(request("api/posService/processRefundSaleOrder"));
        assertEquals(refunded.toString(), 81, refunded.getLong("orderId"));
        JSONObject item = refunded.getJSONArray("items").getJSONObject(0);
        // The refund names item 71 and reason 5, the id behind the picked name.
        assertEquals(refunded.toString(), 71, item.getLong("saleOrderItemId"));
        assertEquals(refunded.toString(), 5, item.getLong("reasonId"));
        // isAdded is false once the refund dialog was dismissed.
        assertTrue("refund dialog closed", !refund.isAdded());
        idle();
        // The detail redraws from the refund answer, whose item now reads as returned with its
        // reason.
        List<String> after = texts(dialogView(detail), new ArrayList<>());
        assertTrue(after.toString(), after.containsAll(java.util.Arrays.asList("Returned", "Wrong size")));
        StartTest.save(dialogView(detail), "pos-order-refunded");

        // Email: the receipt's attachments captioned; a bad address is refused with its reason
        // in red, a good one is sent for this order.
        dialogView(detail).findViewById(R.id.btnEmail).performClick();
        idle();
        Fragment mail = shownDialog(activity, com.elrafen.pos.dialog.PosSendMailOrderDialog.class);
        View mailView = dialogView(mail);
        List<String> mailTexts = texts(mailView, new ArrayList<>());
        assertTrue(mailTexts.toString(), mailTexts.containsAll(java.util.Arrays.asList("PDF", "Excel", "Cancel", "Done")));
        TextView address = mailView.findViewById(R.id.tvEmailAddress);
        // The address field must take more than half of the dialog's width.
        assertTrue("address field " + address.getWidth() + " of " + mailView.getWidth(), address.getWidth() > mailView.getWidth() / 2);
        address.setText("not-an-address");
        idle();
        View done = mailView.findViewById(R.id.vDone);
        // Done must be shown and have a laid-out height before it is clicked.
        assertTrue("Done " + done.getHeight() + " px high", done.isShown() && done.getHeight() > 0);
        done.performClick();
        idle();
        TextView invalid = mailView.findViewById(R.id.lblEmailInvalid);
        assertTrue("invalid address told", invalid.isShown());
        assertEquals("Please enter a valid email.", invalid.getText().toString());
        // Red counts when its red channel is over twice both green and blue; for example,
        // 0xFFE53935 has red 229 against 2 × 57 = 114 and 2 × 53 = 106.
        int red = invalid.getCurrentTextColor();
        assertTrue("told in red: " + Integer.toHexString(red), android.graphics.Color.red(red) > 2 * android.graphics.Color.green(red)
                && android.graphics.Color.red(red) > 2 * android.graphics.Color.blue(red));
        JobTestSupport.assertReads(invalid);
        StartTest.save(mailView, "pos-email-invalid");
        // The email route is added only now, just before the good address is sent.
        routes.put("api/posService/sendOrdersViaEmail", "{}");
        address.setText("casey@example.com");
        idle();
        done.performClick();
        idle();
        JSONObject sentMail = new JSONObject(request("api/posService/sendOrdersViaEmail"));
        // The send names order 81 and lists the typed address among userRecipients.
        assertEquals(sentMail.toString(), 81, sentMail.getJSONArray("orderIds").getLong(0));
        assertTrue(sentMail.toString(), sentMail.getJSONArray("userRecipients").toString().contains("casey@example.com"));
    }

    /** Email on an order's detail: two addresses typed as "a, b" both go out with the order. */
    @Test
    public void orderEmailedToTwoAddressesSeparatedByCommaAndSpace() throws Exception {
        answerOrders();
        // A leaner order 81 suffices, since only the detail's Email path is used.
        routes.put("api/posAccountService/getSaleOrdersByIds", "[{\"id\":81,\"orderNumber\":\"1001\",\"accountId\":11,\"accountName\":\"Casey Member\","
                + "\"purchasedDate\":\"2026-12-01T10:00:00.000Z\",\"itemCount\":1,\"totalAmount\":12.5,\"items\":[{\"id\":71,\"itemName\":\"Dance Tee\","
                + "\"price\":12.5,\"quantity\":1}]}]");
        routes.put("api/posService/sendOrdersViaEmail", "{}");
        GomoMainActivity activity = signIn();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.POS_ORDERS);
        idle();
        View number = JobTestSupport.find(shown(activity).getView(), "SO-1001");
        while (!number.isClickable()) number = (View) number.getParent();
        number.performClick();
        idle();
        OrderDetailFragment detail = shownDialog(activity, OrderDetailFragment.class);
        dialogView(detail).findViewById(R.id.btnEmail).performClick();
        idle();
        View mailView = dialogView(shownDialog(activity, com.elrafen.pos.dialog.PosSendMailOrderDialog.class));
        ((TextView) mailView.findViewById(R.id.tvEmailAddress)).setText("casey@example.com, gina@example.com");
        idle();
        mailView.findViewById(R.id.vDone).performClick();
        idle();
        // Both addresses must appear in the recipients array's text.
        String recipients = new JSONObject(request("api/posService/sendOrdersViaEmail")).getJSONArray("userRecipients").toString();
        assertTrue(recipients, recipients.contains("casey@example.com") && recipients.contains("gina@example.com"));
    }

    /** A returned order's detail captions its refund total as such, not as the tax refunded. */
    @Test
    public void returnedOrderDetailCaptionsItsRefundTotal() throws Exception {
        answerOrders();
        // The order and its item both carry hasReturned, with a refund total of 12.5.
        routes.put("api/posAccountService/getSaleOrdersByIds", "[{\"id\":81,\"orderNumber\":\"1001\",\"accountId\":11,\"accountName\":\"Casey Member\","
                + "\"purchasedDate\":\"2026-12-01T10:00:00.000Z\",\"itemCount\":1,\"totalAmount\":12.5,\"hasReturned\":true,\"totalRefundAmount\":12.5,"
                + "\"items\":[{\"id\":71,\"itemName\":\"Dance Tee\",\"price\":12.5,\"quantity\":1,\"hasReturned\":true}]}]");
        GomoMainActivity activity = signIn();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.POS_ORDERS);
        idle();
        View number = JobTestSupport.find(shown(activity).getView(), "SO-1001");
        while (!number.isClickable()) number = (View) number.getParent();
        number.performClick();
        idle();
        // tvTotalRefund is a caption-and-value row, and tvLeft is its caption.
        View total = dialogView(shownDialog(activity, OrderDetailFragment.class)).findViewById(R.id.tvTotalRefund);
        assertEquals("Refund total", ((TextView) total.findViewById(R.id.tvLeft)).getText().toString());
    }

    /** An order whose creator's name has two spaces in a row still gives its short sort name. */
    @Test
    public void orderCreatorNameWithDoubleSpaceGivesShortName() {
        com.elrafen.pos.model.dataview.SalesOrderDataView order = new com.elrafen.pos.model.dataview.SalesOrderDataView();
        order.setCreatedByAccountName("Casey  Member");
        // A first name, two spaces and a last name give the first name, a space and the last
        // name's initial with a dot.
        assertEquals("Casey M.", order.getFieldDataBy("createdByAccountName"));
    }

    /** Orders' Sort, User Name (A-Z): the list is asked again by the user's name, ascending (it went Z to A). */
    @Test
    public void ordersSortedByUserNameAToZAskAscending() throws Exception {
        answerOrders();
        GomoMainActivity activity = signIn();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.POS_ORDERS);
        idle();
        shown(activity).getView().findViewById(R.id.btnSort).performClick();
        idle();
        // Sort opens its choices in a popup window, found through the application's shadow.
        android.widget.PopupWindow sorts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("sort choices shown", sorts != null && sorts.isShowing());
        StartTest.save(sorts.getContentView().getRootView(), "pos-orders-sort");
        View byUser = JobTestSupport.find(sorts.getContentView(), "User Name (A-Z)");
        assertNotNull(texts(sorts.getContentView(), new ArrayList<>()).toString(), byUser);
        while (!(byUser.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) byUser = (View) byUser.getParent();
        // Cleared so that request finds the list call made by this sort, not the first load sorted
        // by purchasedDate.
        sent.clear();
        byUser.performClick();
        idle();
        JSONObject sorted = new JSONObject(request("api/dataViewService/list", "pos-sale-orders")).getJSONArray("sortedBy").getJSONObject(0);
        assertEquals(sorted.toString(), "createdByAccountName", sorted.getString("name"));
        // createdByAccountName with asc true is the A to Z order.
        assertTrue(sorted.toString(), sorted.getBoolean("asc"));
    }

    /**
     * The orders list failing for a reason that merely holds the digits 400 (a timeout of 4000 ms):
     * the warning gives that reason, not that POS access is denied (whose dialog logs out).
     */
    @Test
    public void ordersListTimeoutWarnsWithItsReason() throws Exception {
        answerOrders();
        GomoMainActivity activity = signIn();
        // Keeps the current dispatcher so every other call is passed on to it.
        Dispatcher backend = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Only list calls fail, with 500 and a reason containing 4000, digits that must
                // not be taken for a 400 code.
                if (request.getPath().contains("dataViewService/list")) return JobTestSupport.json(500, "{\"reason\":\"The report timed out after 4000 ms\"}");
                return backend.dispatch(request);
            }
        });
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.POS_ORDERS);
        idle();
        // The latest dialog's texts must include the reason itself.
        List<String> warned = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(warned.toString(), warned.contains("The report timed out after 4000 ms"));
    }

    /**
     * The sale cart from the Sales screen's menu: a row dragged past half its width and let go opens on its Delete
     * button; after that, the next row dragged the same way opens as well.
     */
    @Test
    public void saleCartRowsOpenByDragOneAfterAnother() throws Exception {
        // Two items: the replacement appends a copy of item 71 with id 72 after the first item and
        // raises itemCount to 2. The copy runs to the end of CART, so the closing brackets stay in
        // place.
        String cart = CART.replace("\"itemCount\":1", "\"itemCount\":2").replace("}}}}]}", "}}}},"
                + CART.substring(CART.indexOf("{\"id\":71")).replace("\"id\":71", "\"id\":72"));
        // With cart 61 in the session, the Sales screen's menu opens that cart.
        routes.put("api/posService/getPosSessionStatus", "{\"accountId\":11,\"lastStoreLocationId\":3,\"lastSaleCartId\":61}");
        routes.put("api/posService/getSaleCart", cart);
        routes.put("api/posService/updateInfoAndGetSaleCart", cart);
        routes.put("api/dataViewService/list \"pos-sale-items\"", "{\"count\":1,\"result\":[" + PRODUCT + "]}");
        routes.put("api/posService/getProductItemsByIds", "[" + PRODUCT + "]");
        GomoMainActivity activity = signIn();
        activity.onItemClicked(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_SALES));
        idle();
        // Advances the looper's clock by a second, so work posted with a delay runs before the
        // cart is opened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        idle();
        // clickMenuItem returns true when the activity handled the action_view_cart item.
        assertTrue("cart opened", shadowOf(activity).clickMenuItem(R.id.action_view_cart));
        idle();
        Fragment shownCart = activity.getSupportFragmentManager().findFragmentByTag(PosSaleCartDialog.class.getSimpleName());
        assertNotNull("sale cart shown", shownCart);
        androidx.recyclerview.widget.RecyclerView list = shownCart.getView().findViewById(R.id.listItem);
        // Two rows, one for each cart item.
        assertEquals(2, list.getAdapter().getItemCount());

        dragLeft(list, 0);
        // A negative translation means the row stays slid left onto its Delete button.
        assertTrue("first row open", list.findViewHolderForAdapterPosition(0).itemView.getTranslationX() < 0);
        dragLeft(list, 1);
        // The second row must open as well, after the first one already did.
        assertTrue("second row open", list.findViewHolderForAdapterPosition(1).itemView.getTranslationX() < 0);
        JobTestSupport.leaveBus(activity);
    }

    /** Drags the list's row leftwards over 60% of its width, holds it still a moment and lets go; the window is drawn as it goes. */
    private static void dragLeft(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Uses a bound view holder, so the row must be laid out on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands at the row's vertical middle.
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag starts at 90% of the list's width. With 1080 px, x goes from 972 down by 32.4
        // px per step and reaches 324 after 20 steps, 60% of the width.
        float from = list.getWidth() * 0.9f;
        // Every event of the gesture shares this down time.
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        float x = from;
        for (int i = 1; i <= 20; i++) {
            // Each move follows a 16 ms frame, so the drag speed stays steady.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            x = from - list.getWidth() * 0.6f * i / 20;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
            draw(list);
        }
        // A 300 ms pause and a move at the same x leave the release with little speed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        // 60 frames of 16 ms, about 960 ms, let the row's settling finish, with the window drawn
        // every frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            draw(list);
        }
    }

    private static void draw(View view) {
        View window = view.getRootView();
        // The root must already have a width and a height, since a bitmap cannot be made with zero
        // size.
        window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** A tag list given a height and no max height shrinks to one tag, and grows back to that height as more tags come. */
    @Test
    public void tagListGrowsBackToItsGivenHeight() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.elrafen.pos.view.removablelist.RemovableTagView<String> tags = new com.elrafen.pos.view.removablelist.RemovableTagView<>(activity);
        tags.setRender(new com.elrafen.pos.view.removablelist.RemovableTagView.RemoveTagViewItemRender<String>() {
            @Override
            public View getViewAt(int position, ViewGroup parent) {
                View tag = new View(activity);
                // Each tag is at least 100 px high.
                tag.setMinimumHeight(100);
                return tag;
            }

            @Override
            public void renderItemView(View view, int position, String item) {
            }
        });
        android.widget.FrameLayout screen = new android.widget.FrameLayout(activity);
        // The tag list is given a fixed height of 600 px inside the frame.
        screen.addView(tags, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(screen);
        tags.addItem("casey@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // With one tag the view is shorter than its given 600 px.
        assertTrue("one tag: " + tags.getHeight(), tags.getHeight() < 600);

        // Nine more make ten tags, and the view is back at 600 px.
        for (int i = 0; i < 9; i++) tags.addItem("guest" + i + "@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(600, tags.getHeight());
    }

    /** The dialog fragment of that class the activity shows. */
    private static <T extends Fragment> T shownDialog(GomoMainActivity activity, Class<T> type) {
        // Returns the first fragment of the type among all of the activity's fragments. If there
        // is none, it fails and lists the fragments present.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown: " + activity.getSupportFragmentManager().getFragments());
    }

    /** The orders list's answers: its spec and three orders (a guest's, one with a return). */
    private void answerOrders() {
        // With no saved views, the list opens with its default view.
        routes.put("api/dataViewService/getAllSavedViews \"pos-sale-orders\"", "{\"count\":0,\"result\":[]}");
        // The specification has four visible, sortable columns and two filters, by purchase date
        // and by location.
        routes.put("api/dataViewService/getSpecification \"pos-sale-orders\"", "{\"id\":\"pos-sale-orders\",\"columns\":["
                + "{\"fieldName\":\"orderNumber\",\"title\":\"Order\",\"visible\":true,\"sortable\":true},"
                + "{\"fieldName\":\"accountName\",\"title\":\"Account\",\"visible\":true,\"sortable\":true},"
                + "{\"fieldName\":\"purchasedDate\",\"title\":\"Purchased\",\"visible\":true,\"sortable\":true},"
                + "{\"fieldName\":\"totalOrder\",\"title\":\"Total\",\"visible\":true,\"sortable\":true}],"
                + "\"filters\":[{\"fieldName\":\"purchasedDate\",\"title\":\"Purchased Date\",\"filterType\":\"Date\",\"visible\":true},"
                + "{\"fieldName\":\"storeLocation\",\"title\":\"Location\",\"filterType\":\"List\",\"visible\":true}]}");
        // Three orders: SO-1001 of account 11 at 12.5, SO-1002 of a guest with two items at 25 and
        // no account id, and SO-1003 of account 11 with a return at 8.75. The summary's 46.25 is
        // their sum.
        routes.put("api/dataViewService/list \"pos-sale-orders\"", "{\"count\":3,\"result\":[{\"id\":81,\"orderNumber\":\"SO-1001\",\"accountId\":11,"
                + "\"accountName\":\"Casey Member\",\"itemCount\":1,\"totalAmount\":12.5,\"totalOrder\":12.5,\"purchasedDate\":\"2026-12-01T10:00:00.000Z\"},"
                + "{\"id\":82,\"orderNumber\":\"SO-1002\",\"accountName\":\"Gina Guest\",\"guest\":true,\"itemCount\":2,\"totalOrder\":25,\"purchasedDate\":\"2026-12-02T11:00:00.000Z\"},"
                + "{\"id\":83,\"orderNumber\":\"SO-1003\",\"accountId\":11,\"accountName\":\"Casey Member\",\"hasReturned\":true,\"itemCount\":1,\"totalOrder\":8.75,"
                + "\"purchasedDate\":\"2026-12-03T12:00:00.000Z\"}],"
                + "\"extra\":{\"summary\":{\"totalSales\":46.25}}}");
    }

    /** Sales, the product's detail, Charge Now, Continue on the order summary: the guest or account sale. */
    private Fragment chargeNow(GomoMainActivity activity) throws Exception {
        // The list row gets a price range and sizes inserted right after the id, so it can show
        // $12.50.
        routes.put("api/dataViewService/list \"pos-sale-items\"", "{\"count\":1,\"result\":["
                + PRODUCT.replace("{\"id\":21,", "{\"id\":21,\"lowestPrice\":12.5,\"highestPrice\":12.5,\"optionSizes\":\"M\",") + "]}");
        // The detail loads the full product by id.
        routes.put("api/posService/getProductItemsByIds", "[" + PRODUCT + "]");
        // Adding, fetching and updating the cart all answer CART.
        routes.put("api/posService/addItemToCart", CART);
        routes.put("api/posService/getSaleCart", CART);
        routes.put("api/posService/updateInfoAndGetSaleCart", CART);
        activity.onItemClicked(find(menu(activity).getMenuItems(), Constants.MENU_ITEMS.POS_SALES));
        idle();
        Fragment sales = shown(activity);
        assertSame(SalesFragment.class, sales.getClass());
        assertEquals("Sales", toolbarTitle(activity));
        StartTest.save(activity.getWindow().getDecorView(), "pos-sales");
        // The screen's menu button is drawn and says what it is.
        View salesMenu = sales.getView().findViewById(R.id.btnMenu);
        // The menu button must carry a Menu content description and a drawn image.
        assertEquals("Menu", String.valueOf(salesMenu.getContentDescription()));
        assertNotNull("menu drawn", ((android.widget.ImageView) salesMenu.findViewById(R.id.image)).getDrawable());
        View product = row(sales.getView(), "Dance Tee");
        assertNotNull("product row shown: " + texts(sales.getView(), new ArrayList<>()), product);
        assertTrue(texts(product, new ArrayList<>()).toString(), texts(product, new ArrayList<>()).contains("$12.50"));

        product.performClick();
        idle();
        Fragment detail = shown(activity);
        assertSame(PosProductDetailFragment.class, detail.getClass());
        StartTest.save(activity.getWindow().getDecorView(), "pos-product");
        detail.getView().findViewById(R.id.btnChargeNow).performClick();
        idle();
        // Charge Now shows the cart dialog under its simple class name.
        Fragment cart = activity.getSupportFragmentManager().findFragmentByTag(PosSaleCartDialog.class.getSimpleName());
        assertNotNull("order summary shown", cart);
        StartTest.save(dialogView(cart), "pos-cart");
        List<String> cartTexts = texts(cart.getView(), new ArrayList<>());
        // The cart shows the option's SKU and price.
        assertTrue(cartTexts.toString(), cartTexts.contains("TEE-M") && cartTexts.contains("$12.50"));
        cart.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        Fragment sale = activity.getSupportFragmentManager().findFragmentByTag(PosSelectAccountDialog.class.getSimpleName());
        assertNotNull("guest or account sale shown", sale);
        StartTest.save(dialogView(sale), "pos-select-account");
        // Find account lists the backend's accounts; the guest sale goes on from its own tab.
        routes.put("api/dataViewService/list \"pos-accounts\"", "{\"count\":1,\"result\":[{\"id\":11,\"accountName\":\"Casey Member\","
                + "\"status\":\"Active\",\"city\":\"Springfield\",\"paymentMethod\":\"Credit Card\"}]}");
        // The accounts route was put just before this tap, since Find account loads the list only
        // then.
        sale.getView().findViewById(R.id.btnFindAcc).performClick();
        idle();
        assertNotNull("account row shown: " + texts(sale.getView(), new ArrayList<>()), row(sale.getView(), "Casey Member"));
        StartTest.save(dialogView(sale), "pos-find-account");
        sale.getView().findViewById(R.id.btnGuestSale).performClick();
        idle();
        // Returns the account dialog, whose guest fields the caller fills in.
        return sale;
    }

    /**
     * Card on the reader: the terminal's token comes from the backend, the stand-in reader is found
     * and connected, the intent is made for the session's cart, and the reader declines the card:
     * the app's failure dialog says so. Processed again with the reader approving (the test's call),
     * the cart is paid with the reader's payment id and the order is shown as paid.
     */
    private void cardReaderDeclinesThenPays(POSPaymentActivity paying) throws Exception {
        // Routes for the reader's connection token and the payment intent.
        routes.put("api/posPaymentService/getTerminalReaderConnectionToken", "\"pst_test_1\"");
        routes.put("api/paymentTerminalService/createTerminalPaymentIntent", "{\"id\":\"pi_1\",\"clientSecret\":\"pi_1_secret_2\"}");
        View reader = paying.findViewById(R.id.rdoTerminalProcess);
        assertTrue("card reader offered", reader.isShown());
        reader.performClick();
        idle();
        // Process Payment is enabled only after the reader was found.
        assertTrue("reader found", paying.findViewById(R.id.btnProcessPayment).isEnabled());
        StartTest.save(paying.getWindow().getDecorView(), "pos-card-reader");
        paying.findViewById(R.id.btnProcessPayment).performClick();
        idle();
        // Searches the payment activity's fragments and keeps the last card dialog found.
        Fragment collecting = null;
        for (Fragment f : paying.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrafen.pos.dialog.PosPaymentCreditCardDialog) collecting = f;
        }
        assertNotNull("card reader dialog shown", collecting);
        List<String> prompt = texts(dialogView(collecting), new ArrayList<>());
        assertTrue(prompt.toString(), prompt.containsAll(java.util.Arrays.asList("Insert, tap or swipe the card on the card reader.", "Cancel")));
        StartTest.save(dialogView(collecting), "pos-card-reader-waiting");
        // The terminal SDK reports the reader connected while the dialog waits.
        assertEquals(com.stripe.stripeterminal.external.models.ConnectionStatus.CONNECTED,
                com.stripe.stripeterminal.Terminal.getInstance().getConnectionStatus());
        // Two seconds on the looper clock let the intent be created and the declined card come
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idle();
        // The intent was requested for cart 61.
        assertEquals(61, new JSONObject(request("api/paymentTerminalService/createTerminalPaymentIntent")).getLong("saleCartId"));
        androidx.fragment.app.DialogFragment result = null;
        for (Fragment f : paying.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrafen.pos.dialog.PosPaymentResultDialog) result = (androidx.fragment.app.DialogFragment) f;
        }
        assertNotNull("failure shown", result);
        List<String> shown = texts(dialogView(result), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Process Payment failed! Reason: The card was declined by the reader."));
        StartTest.save(dialogView(result), "pos-card-declined");
        // No payment call reached the backend after the decline.
        assertTrue("nothing paid: " + sent, sent.stream().noneMatch(r -> r.startsWith("rest/finance/pos/payment ")));
        // Try again closes the failure and leaves the payment screen, with the reader still connected.
        dialogView(result).findViewById(R.id.btnEmail).performClick();
        idle();

        // The cart update and the payment call are answered, the latter with a paid order.
        routes.put("api/posService/updateInfoAndGetSaleCart", CART);
        routes.put("rest/finance/pos/payment", "{\"order\":{\"id\":91,\"orderNumber\":\"SO-2001\",\"accountName\":\"Gina Guest\",\"guest\":true,"
                + "\"itemCount\":1,\"grandTotalAmount\":12.5,\"paymentMethod\":\"CreditCard\",\"paymentMethodIdentification\":\"Visa 4242\"}}");
        // Makes the SDK approve the next payment with a card ending 4242.
        com.stripe.stripeterminal.Terminal.approveNextPayment(
                new com.stripe.stripeterminal.external.models.CardPresentDetails("Visa", "4242", 12, 2031));
        paying.findViewById(R.id.btnProcessPayment).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        idle();
        JSONObject paid = new JSONObject(request("rest/finance/pos/payment"));
        assertEquals(paid.toString(), 61, paid.getLong("saleCartId"));
        assertEquals(paid.toString(), "CreditCard", paid.getString("paymentMethod"));
        // The payment carries the intent id pi_1 as terminalPaymentId.
        assertEquals(paid.toString(), "pi_1", paid.getJSONObject("paymentInfo").getString("terminalPaymentId"));
        androidx.fragment.app.DialogFragment done = null;
        // The new result is any result dialog other than the earlier failure.
        for (Fragment f : paying.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrafen.pos.dialog.PosPaymentResultDialog && f != result) done = (androidx.fragment.app.DialogFragment) f;
        }
        assertNotNull("result shown", done);
        List<String> order = texts(dialogView(done), new ArrayList<>());
        assertTrue(order.toString(), order.containsAll(java.util.Arrays.asList("Payment complete", "$12.50", "Visa 4242")));
        StartTest.save(dialogView(done), "pos-card-paid");
        // Each figure has its caption, as the finance result shows them; the captions read.
        assertTrue(order.toString(), order.containsAll(java.util.Arrays.asList("Account", "Gina Guest", "Order number", "SO-2001",
                "Amount (1 item)", "Payment method", "Transaction time")));
        // Each caption in the result must read.
        for (int id : new int[] {R.id.tvTitle, R.id.lblAccount, R.id.lblOrderNumber, R.id.lblAmount, R.id.lblPaymentType, R.id.lblTransaction}) {
            JobTestSupport.assertReads(done.getView().findViewById(id));
        }
    }
    /** The body of the first call to path whose body holds the text. */
    private String request(String path, String text) {
        // Scans in arrival order for the first entry starting with the path and a space, so a path
        // that only prefixes another does not match, and returns what follows: the body. An empty
        // text matches any body.
        for (String r : sent) if (r.startsWith(path + " ") && r.contains(text)) return r.substring(path.length() + 1);
        // Lists everything sent when nothing matches.
        throw new AssertionError(path + " " + text + " not sent: " + sent);
    }

    private String request(String path) {
        return request(path, "");
    }

    /** The state the login code leaves for the studio owner, then the team's main activity. */
    private GomoMainActivity signIn() {
        // Points the saved server locator at the mock server, so the app's calls reach it.
        String url = server.url("").toString().replaceAll("/$", "");
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // A login result for account 11 as admin of team 7, with the formatted team.
        TeamsLoginResult result = CommonHelper.getGson().fromJson(
                "{\"token\":\"tok-1\",\"statusCode\":\"1\",\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                        + "\"teams\":[" + String.format(TEAM, url) + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(result);
        CacheDataManager.setCurrentUser(user);
        // Replacing each space in ADMIN_KEYS with "," turns the five keys into a JSON string
        // array.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\",\"detailInfo\":{\"permissionKeys\":[\""
                + ADMIN_KEYS.replace(" ", "\",\"") + "\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        // Permission handlers are built after the account detail holding those keys was cached.
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(result);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(result, result.getFirstTeam());
        idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main looper ten times with a real 100 ms sleep between runs, about a second in all,
     * so calls the server answers on other threads have time to post their callbacks. An interrupt
     * ends the wait early.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(100); } catch (InterruptedException e) { return; }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseActionMenuAdapter menu(GomoMainActivity activity) {
        // The drawer's list view holds the action menu adapter.
        return (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
    }

    /**
     * Depth-first, with an item checked before its children; returns null when no item has the
     * type.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            ActionMenuItem child = find(item.getChildren(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static String toolbarTitle(GomoMainActivity activity) {
        // String.valueOf turns a null title into "null" rather than failing.
        return String.valueOf(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.main_toolbar)).getTitle());
    }

    private static Fragment shown(GomoMainActivity activity) {
        // The fragment in the main container; fails when the container is empty.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    /** The list row (a child of a RecyclerView or ListView) that shows the text. */
    private static View row(View view, String text) {
        // Only a shown text view whose whole text equals the given text matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            // Climbs until the parent is a RecyclerView or a ListView, so that the view is the
            // row.
            while (v.getParent() instanceof View && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                    && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
            // If the climb reached the root, no list holds the text and the result is null.
            return v.getParent() instanceof View ? v : null;
        }
        // Otherwise searches the children depth-first and returns the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
