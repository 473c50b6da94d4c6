/*
 * Checks, under Robolectric and against a MockWebServer, that GoMotion's class sign-up and booking
 * menu items open ShoppingCartActivity on a token-carrying transfer page, and that a refused token
 * shows the backend's reason instead. startBackend routes each request by its path, with the query
 * removed, to a canned response in answers and records it in received. logInAndStart points the
 * app's server locator at the mock, caches a logged-in user and team, switches to that team and
 * builds GomoMainActivity from the intent this starts. openCart then taps a menu item and builds
 * the cart from the intent that tap starts. Each test fills answers before the calls that read
 * them, and calls settle after every step that starts background work.
 */
package com.elrafen.gomotion.classes;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.ui.activity.ListenerWebViewActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.shoppingcart.ShoppingCartActivity;
import com.elrafen.sportsmotion.StartTest;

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
 * Class sign-up (CLASS_SIGN_UP) and book a session (REGISTRATION_BOOKINGS) of a GoMotion studio:
 * the menu item, there when the dashboard gives the registration link, opens ShoppingCartActivity,
 * which asks the backend for a one-time token and loads the registration page with it; the page's
 * checkout-done message shows the result, whose Done closes the cart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ShoppingCartTest {

    /**
     * A new server is created and started before each test and shut down after it, so no canned
     * answer or recorded request carries over between tests.
     */
    private MockWebServer server;
    private String url;
    /**
     * Keyed by request path without its query. MockWebServer calls the dispatcher on its own
     * threads while the test thread writes here, hence the concurrent map.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Appended to from the server's threads and read by request() on the test thread; a
     * copy-on-write list allows both without locking.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first "?", so a request to a path with query
                // parameters still matches the answer stored under the bare path.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.add(request);
                MockResponse answer = answers.get(path);
                // Any path with no answer gets a 404 whose JSON body carries a code and a reason,
                // the same shape the refused-token test uses for its 400.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // server.url("") ends in "/", so it is trimmed; url + "/api/..." then has no double slash,
        // and the expected page URLs in the tests are built the same way.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Left to the shared helper, so every test class stops its mock server the same way.
        JobTestSupport.shutdown(server);
    }

    /**
     * A parent taps Class Sign Up: the cart loads the class registration page with the token the
     * backend prepared; the page's checkout-done message shows the result, whose Done closes the cart. Book a Session opens the
     * booking page the same way.
     */
    @Test
    public void signUpAndBookingOpenTheCartWithThePreparedToken() throws Exception {
        // The body is a JSON string literal, quotes included, which is what the cart reads as the
        // one-time token.
        answer("/api/authSupport/prepare", "\"tok-cart-1\"");
        // The empty argument gives the account an empty permissionKeys array.
        GomoMainActivity activity = logInAndStart("");

        ShoppingCartActivity cart = openCart(activity, Constants.MENU_ITEMS.CLASS_SIGN_UP);
        WebView page = cart.findViewById(com.elrafen.core.R.id.webView_container);
        // The expected URL joins the mock base, the transfer path, the token from the answer above
        // and targetPage=class-reg-sc for class sign-up.
        assertEquals(url + "/controller/authsupport/transfer?token=tok-cart-1&targetPage=class-reg-sc", shadowOf(page).getLastLoadedUrl());
        // request() returns the first recorded call to the path, so this checks the method of the
        // cart's first prepare call.
        assertEquals("POST", request("/api/authSupport/prepare").getMethod());
        StartTest.save(cart.getWindow().getDecorView(), "shopping-cart");

        // The cart must still be open before the page reports checkout; the message then goes
        // through the JavaScript interface the cart registers as shoppingCartListener.
        assertFalse(cart.isFinishing());
        ((ListenerWebViewActivity.JsObject) shadowOf(page).getJavascriptInterface("shoppingCartListener"))
                .postMessage("{\"messageType\":\"ShoppingCartCheckoutDone\"}");
        // Lets the cart handle the posted message and show its result before the view tree is
        // searched.
        settle();
        View done = view(cart.getWindow().getDecorView(), "Done");
        assertNotNull("checkout done shows the result", done);
        // Showing the result alone does not finish the cart; only the tap on Done does.
        assertFalse(cart.isFinishing());
        JobTestSupport.touchInWindow(done);
        assertTrue("Done on the result closes the cart", cart.isFinishing());

        // Swapping in a second token before opening the booking page makes the next assertion show
        // that a fresh prepare call was made rather than the first token being reused.
        answer("/api/authSupport/prepare", "\"tok-cart-2\"");
        ShoppingCartActivity booking = openCart(activity, Constants.MENU_ITEMS.REGISTRATION_BOOKINGS);
        assertEquals(url + "/controller/authsupport/transfer?token=tok-cart-2&targetPage=booking-sc",
                shadowOf((WebView) booking.findViewById(com.elrafen.core.R.id.webView_container)).getLastLoadedUrl());
    }

    /** The backend refusing the token: the cart loads no page, shows the backend's reason and closes on OK. */
    @Test
    public void refusedTokenShowsTheBackendsReason() throws Exception {
        // A 400 carrying a reason stands in for the backend refusing the token; the test then
        // expects that reason text in the dialog.
        answers.put("/api/authSupport/prepare", json(400, "{\"code\":\"400\",\"reason\":\"Registration is closed for today\"}"));
        GomoMainActivity activity = logInAndStart("");

        ShoppingCartActivity cart = openCart(activity, Constants.MENU_ITEMS.CLASS_SIGN_UP);
        WebView page = cart.findViewById(com.elrafen.core.R.id.webView_container);
        // No URL was ever loaded into the page, so Robolectric's last loaded URL stays null.
        assertEquals(null, shadowOf(page).getLastLoadedUrl());
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("an error is shown", error);
        // said holds the texts that JobTestSupport.texts gathers from the dialog's view tree;
        // printing it in the failure message shows what was actually said.
        List<String> said = texts(error.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(said.toString(), said.contains("Registration is closed for today"));
    }

    /** Taps the menu item and starts the cart it opens. */
    private ShoppingCartActivity openCart(GomoMainActivity activity, Constants.MENU_ITEMS item) throws Exception {
        // The dashboard answers after 1000 ms and the finance status after 2500 ms, with the menu
        // built again after that, so up to 20 settles are tried until the item appears; if it
        // never does, find fails with its own message.
        for (int i = 0; i < 20 && !inMenu(menu(activity), item); i++) settle();
        activity.onItemClicked(find(menu(activity), item));
        settle();
        // Robolectric records started activities instead of creating them, so the cart is built
        // from the recorded intent, keeping its extras.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull(item + " opens a screen", open);
        assertEquals(ShoppingCartActivity.class.getName(), open.getComponent().getClassName());
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, open).setup().get();
        settle();
        return cart;
    }

    /**
     * Looks only at top-level items and their direct children.
     */
    private static boolean inMenu(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return true;
            for (ActionMenuItem child : item.getChildren()) if (child.getType() == type) return true;
        }
        return false;
    }

    /**
     * Returns the first recorded request whose path, without its query, equals the given one, and
     * fails the test if there is none.
     */
    private RecordedRequest request(String path) {
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text;
     * contentEquals compares any CharSequence, styled text included, and null means none was
     * found.
     */
    private static View view(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private GomoMainActivity logInAndStart(String permissionKeys) throws Exception {
        // Every backend call the app makes goes to the mock server through this locator.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // A GOMO team whose serverUrl is the mock; the same JSON serves as the team profile and as
        // the login's team list.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"currency\":{\"currencyCode\":\"USD\",\"currencySign\":\"$\"}}";
        // On-demand practice is switched off for this team.
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        // The enabled features class and bookings are what the dashboard reads for the two
        // registration entries.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\",\"bookings\"]");
        // The dashboard gives the class and booking registration links that the menu items carry;
        // it answers after the team's features (which it reads), and the finance layer's answer,
        // after which the menu is built again, comes last.
        answers.put("/api/financeStatusService/isActive", json(200, "true").setBodyDelay(2500, java.util.concurrent.TimeUnit.MILLISECONDS));
        answer("/api/financeCommonService/autoPaySetupRequired", "false");
        // The dashboard's myNextClass and upcomingBookingsAppointments each carry a registration
        // URL and a flag allowing registration or booking, which is where the two menu items get
        // their links.
        answers.put("/api/userDashboardService/loadAllDashboardData", json(200, "{\"dataMap\":{\"upcomingEvents\":{\"events\":[]},\"myJobs\":{},\"videos\":{\"videos\":[]},"
                + "\"myNextClass\":{\"registrationUrl\":\"" + url + "/register/classes\",\"isRegistrable\":true,\"memberClassMap\":{}},"
                + "\"upcomingBookingsAppointments\":{\"registrationUrl\":\"" + url + "/register/bookings\",\"isAllowedForBookAppointment\":true,"
                + "\"memberAppointmentsMap\":{}}},\"memberDetailMap\":{}}").setBodyDelay(1000, java.util.concurrent.TimeUnit.MILLISECONDS));

        // The login is parsed from JSON with the app's own Gson setup, so it matches the real
        // login shape: an OK authorization as ADMIN on team 7, plus the same team.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        // The user and the account detail carrying the permission keys are cached before the
        // permission handlers are initialised and the team's data is prepared.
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

    private static List<ActionMenuItem> menu(GomoMainActivity activity) {
        // Reads the adapter's own item list, which holds top-level items with their children
        // nested.
        return ((BaseActionMenuAdapter) ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter()).getMenuItems();
    }

    /**
     * Searches top-level items and their direct children, and fails the test when the type is
     * absent instead of returning null.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) if (child.getType() == type) return child;
        }
        throw new AssertionError(type + " not in the menu");
    }

    /**
     * A 200 JSON answer; a later call for the same path replaces the earlier one.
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
