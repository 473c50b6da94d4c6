/*
 * Runs the My Bookings screen under Robolectric against a local MockWebServer that answers the
 * app's requests by path. Each test first puts answers into the answers map. It then signs in
 * through logInAndStart and opens the menu item through openMyBookings. Finally it checks what the
 * fragment shows and which requests reached the server, as kept in received. The dispatcher
 * answers 404 for any path that has no answer, so an answer must be put before the screen asks for
 * it; a later put only serves later requests. settle is called after each step that starts work,
 * so that work and the server's answers are done before the next check.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.booking.accountitems.MemberBookingsFragment;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My bookings (MY_BOOKINGS) of a GoMotion studio: a parent opens the menu item,
 * MemberBookingsFragment (a BookingsTabContainerFragment) shows its Upcoming tab, which lists each
 * member of the account with the bookings the backend sends for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone of the picture's size (1080x1920 px), so the picture shows what the phone lays out.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyBookingsTest {

    /**
     * A new server is started for each test in startBackend and shut down in stopBackend, so
     * answers and requests never carry over between tests.
     */
    private MockWebServer server;
    /**
     * The server's base address with its trailing slash removed; logInAndStart gives it both to
     * the server locator and to the team's serverUrl.
     */
    private String url;
    /**
     * Concurrent because the server's dispatcher reads it on the server's threads while the test
     * thread puts answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request the server receives, in order of arrival; request() returns the first one sent
     * to a path.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query so that answers match on the path alone, e.g. "/api/x?a=1" is
                // looked up as "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                // Recorded before the lookup, so requests that get the 404 fallback can also be
                // found by request().
                received.add(request);
                MockResponse answer = answers.get(path);
                // A path with no answer put gets a 404 with a JSON reason rather than hanging the
                // call.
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

    /**
     * A parent opens My Bookings: the Upcoming tab lists the account's member with the booking
     * the backend sends for them (event, time, length, instructor, location).
     */
    @Test
    public void upcomingBookingsListTheBookingsOfEachMember() throws Exception {
        // Formats times with milliseconds and the default zone's offset (XXX), the shape the
        // answers below send as startDate and endDate.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        Calendar start = Calendar.getInstance();
        // Two days ahead at 16:00, so the booking lies in the future and belongs on the Upcoming
        // tab; seconds and milliseconds keep the current time's values.
        start.add(Calendar.DAY_OF_MONTH, 2);
        start.set(Calendar.HOUR_OF_DAY, 16);
        start.set(Calendar.MINUTE, 0);
        String from = format.format(start.getTime());
        // The end is 30 minutes after the start, matching "duration":30, which the list is
        // expected to show as "30m".
        start.add(Calendar.MINUTE, 30);
        String to = format.format(start.getTime());
        // The answer is keyed by "51", the id of Mia Moss in the account's memberList set up in
        // logInAndStart; that is how the booking is tied to the member listed.
        answer("/api/bookingsAMAService/getMemberAppointmentsOfAccount", "{\"51\":[{\"id\":81,\"name\":\"Private Lesson\",\"programName\":\"Ballet\","
                + "\"locationName\":\"Studio A\",\"duration\":30,\"startDate\":\"" + from + "\",\"endDate\":\"" + to + "\",\"instructorName\":\"Ivy Instructor\","
                + "\"instructorId\":71,\"memberFirstName\":\"Mia\",\"memberLastName\":\"Moss\",\"memberId\":51,"
                + "\"appointments\":[{\"status\":\"BOOKED\",\"bookingId\":81,\"bookingSlotId\":91,\"memberId\":51,\"startTime\":\"" + from + "\"}]}]}");
        Fragment shown = openMyBookings();
        // shownText waits for the answer to arrive, because the list is filled only after the
        // backend's response is worked in.
        assertNotNull("the booking of the backend is listed", shownText(shown, "Private Lesson"));
        com.elrafen.sportsmotion.StartTest.save(shown.requireActivity().getWindow().getDecorView(), "my-bookings");
        // Each tab's caption is drawn whole, on one line at the tabs' one size, and reads on its background.
        ViewGroup tabs = shown.getView().findViewById(com.elrafen.core.R.id.tabs);
        for (String tab : new String[] {"Upcoming", "Past"}) {
            TextView caption = (TextView) view(tabs, tab);
            JobTestSupport.assertOnOneLine(caption);
            // Each caption is compared with the Past caption's size, so in effect Upcoming must
            // have the same size as Past.
            assertEquals(tab + " at the tabs' size", ((TextView) view(tabs, "Past")).getTextSize(), caption.getTextSize(), 0.01f);
            JobTestSupport.assertReads(caption);
        }
        List<String> rows = texts(shown.getView(), new ArrayList<>());
        // "Moss, Mia" is built from memberLastName and memberFirstName, last name first; "30m"
        // comes from the duration of 30.
        assertTrue(rows.toString(), rows.contains("Moss, Mia") && rows.contains("Ivy Instructor") && rows.contains("Studio A") && rows.contains("30m"));
        // Collapse all shows its word while the bookings are open; a tap hides them and offers Expand
        // all, a second tap shows them again.
        android.widget.ImageView collapse = shown.getView().findViewById(com.elrafen.core.R.id.vToggleSections);
        // Checks that the current state of the drawable has a picture and that the view was laid
        // out with a width, not only that it is visible.
        assertTrue("collapse all shown", collapse.isShown() && collapse.getDrawable().getCurrent().getIntrinsicWidth() > 0 && collapse.getWidth() > 0);
        // The selected state stands for the Collapse all offer; it is expected to flip after each
        // tap.
        assertTrue("it offers Collapse all", collapse.isSelected());
        collapse.performClick();
        settle();
        com.elrafen.sportsmotion.StartTest.save(shown.requireActivity().getWindow().getDecorView(), "my-bookings-collapsed");
        // view() only finds shown TextViews, so a collapsed booking row yields null while the
        // member's heading still yields a view.
        assertTrue("the booking is hidden under its member", view(shown.getView(), "Private Lesson") == null && view(shown.getView(), "Moss, Mia") != null);
        assertFalse("it offers Expand all", collapse.isSelected());
        collapse.performClick();
        // Polled again, because the rows that are shown again may only be laid out after later
        // settles.
        assertNotNull("the booking shows again", shownText(shown, "Private Lesson"));
        // The mail button beside the instructor shows its word and says it.
        android.widget.ImageButton mail = shown.getView().findViewById(com.elrafen.core.R.id.btnSendMail);
        assertTrue("mail shown", mail.isShown() && mail.getDrawable() != null);
        assertEquals("Email", mail.getContentDescription().toString());
        // Mail opens Contact instructor: Send stands on its bar with its word, the instructor and the
        // message field are captioned, and Send mails the message typed.
        answer("/api/bookingsAMAService/sendEmailMessageToInstructor", "{}");
        mail.performClick();
        settle();
        Fragment contact = null;
        // Scans the activity's fragments for the contact dialog; if more than one were present,
        // the last one in the list is kept.
        for (Fragment f : shown.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog) contact = f;
        }
        assertNotNull("contact instructor shown", contact);
        View screen = JobTestSupport.dialogView(contact);
        com.elrafen.sportsmotion.StartTest.save(screen.getRootView(), "my-bookings-contact");
        List<String> read = texts(screen, new ArrayList<>());
        assertTrue(read.toString(), read.containsAll(List.of("To instructor", "Ivy Instructor", "Message", "Send")));
        android.widget.EditText message = screen.findViewById(com.elrafen.core.R.id.txtMessage);
        // String.valueOf turns a missing hint into "null", so the assertion fails with a readable
        // message instead of throwing.
        assertEquals("Write your message to the instructor", String.valueOf(message.getHint()));
        message.setText("Can the lesson start at five?");
        JobTestSupport.find(screen, "Send").performClick();
        settle();
        // Reads the first request sent to the mail path; the body must hold both the typed message
        // and 71, the instructorId of the booking.
        String sent = request("/api/bookingsAMAService/sendEmailMessageToInstructor").getBody().readUtf8();
        assertTrue(sent, sent.contains("Can the lesson start at five?") && sent.contains("71"));
        // The Upcoming tab asks for the logged-in account's upcoming bookings.
        assertEquals("{\"accountId\":11,\"status\":\"UPCOMING\",\"recentMonths\":0}",
                request("/api/bookingsAMAService/getMemberAppointmentsOfAccount").getBody().readUtf8());
    }

    /** A booking on December 30th shows that day's own year, not the year its week belongs to. */
    @Test
    public void bookingAtTheYearsEndShowsItsYear() throws Exception {
        Calendar start = Calendar.getInstance();
        start.clear();
        // clear() zeroes seconds and milliseconds first; 30 December 2030 is a Monday, and its
        // week counts as the first week of 2031, so a date shown with the week-based year would
        // read 2031.
        start.set(2030, Calendar.DECEMBER, 30, 16, 0);
        String from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(start.getTime());
        // endDate equals startDate here, because only the date line of the booking is checked.
        answer("/api/bookingsAMAService/getMemberAppointmentsOfAccount", "{\"51\":[{\"id\":81,\"name\":\"Private Lesson\",\"programName\":\"Ballet\","
                + "\"locationName\":\"Studio A\",\"duration\":30,\"startDate\":\"" + from + "\",\"endDate\":\"" + from + "\",\"instructorName\":\"Ivy Instructor\","
                + "\"instructorId\":71,\"memberFirstName\":\"Mia\",\"memberLastName\":\"Moss\",\"memberId\":51,"
                + "\"appointments\":[{\"status\":\"BOOKED\",\"bookingId\":81,\"bookingSlotId\":91,\"memberId\":51,\"startTime\":\"" + from + "\"}]}]}");
        Fragment shown = openMyBookings();
        assertNotNull("the booking of the backend is listed", shownText(shown, "Private Lesson"));
        List<String> rows = texts(shown.getView(), new ArrayList<>());
        // 16:00 on the Monday is expected as "Mon - 12/30/2030 @ 4:00 PM", with the calendar year
        // 2030.
        assertTrue(rows.toString(), rows.contains("Mon - 12/30/2030 @ 4:00 PM"));
    }

    /**
     * The backend refusing the account's bookings: the Upcoming tab lists nothing and the backend's
     * reason is shown.
     */
    @Test
    public void refusedBookingsShowTheBackendsReason() throws Exception {
        // Put directly instead of through answer(), because answer() always answers with status
        // 200.
        answers.put("/api/bookingsAMAService/getMemberAppointmentsOfAccount",
                json(400, "{\"code\":\"400\",\"reason\":\"Bookings are closed for maintenance\"}"));
        Fragment shown = openMyBookings();

        // The latest dialog Robolectric saw is taken as the error the screen raised.
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("an error is shown", error);
        List<String> said = texts(error.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(said.toString(), said.contains("Bookings are closed for maintenance"));
        // The member only appears with bookings, so with the refused answer "Moss, Mia" must be
        // absent.
        assertFalse(texts(shown.getView(), new ArrayList<>()).contains("Moss, Mia"));
    }

    /** The backend refusing one member's past bookings: the backend's reason is shown, not only an empty list. */
    @Test
    public void refusedPastBookingsOfAMemberShowTheBackendsReason() throws Exception {
        // Opened first so that the signed-in account and team state the view model depends on is
        // in place; the 400 answer is put afterwards and only serves getMemberBookings.
        openMyBookings();
        answers.put("/api/bookingsAMAService/getMemberBookings", json(400, "{\"code\":\"400\",\"reason\":\"Bookings are closed for maintenance\"}"));
        // The past-bookings view model is driven directly rather than through the Past tab, and
        // its showError value is read once the failed request has settled.
        com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabPastViewModel past = new com.elrafen.gomotion.booking.bookingstabs.MemberBookingTabPastViewModel();
        // Asks for the past bookings of member 51, the account's one member.
        past.setParams(List.of(new com.elrafen.gomotion.booking.bookingstabs.MemberBookTabParam(false, 51)));
        past.fetchBooking();
        settle();
        assertEquals("Bookings are closed for maintenance", past.getShowError().getValue());
    }

    /** Signs in as a parent of one member (Mia Moss) and opens My Bookings from the menu. */
    private Fragment openMyBookings() throws Exception {
        // Both answers are put before signing in, so the requests made while the activity starts
        // find them.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"bookings\"]");
        answer("/api/bookingsService/getRequisiteData", "{\"instructorEmailSendable\":true}");
        // An empty string makes "permissionKeys":[] in the account JSON, so the account has no
        // permission keys.
        GomoMainActivity activity = logInAndStart("");

        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.MY_BOOKINGS));
        settle();
        // The screen opened by the menu takes the activity's fragment container; anything other
        // than MemberBookingsFragment fails with its name.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof MemberBookingsFragment);
        return shown;
    }

    /** The shown view with the text, once the backend's answer has been worked in (a few seconds at most). */
    private View shownText(Fragment fragment, String text) throws InterruptedException {
        // Settles up to 20 times, stopping early once the text is shown, then returns the view or
        // null.
        for (int i = 0; i < 20 && view(fragment.getView(), text) == null; i++) settle();
        return view(fragment.getView(), text);
    }

    private RecordedRequest request(String path) {
        // Compares paths with the query stripped, as the dispatcher does, and returns the earliest
        // matching request.
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given one;
     * contentEquals also matches styled text, and isShown is false when any ancestor is hidden.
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
        // Points the app's environment at the local server, so the app's requests in these tests
        // go to it.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // One team JSON is reused for the team profile answer and for the login's teams list, so
        // both describe team 7 at the same url.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // A login for account 11 as PARENT of team 7, built with the app's own Gson so that its
        // fields map as the app expects.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("parent@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The memberList gives the account one member, id 51, the key the bookings answers use.
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Pat\",\"lastName\":\"Parent\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "],\"memberList\":[{\"id\":51,\"firstName\":\"Mia\",\"lastName\":\"Moss\"}]}}", Account.class));
        // Seeds the cached current user and account detail, then the permission handlers and the
        // new team's data, before the app switches to the team.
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
        // The menu items are read from the adapter of the activity's menu ListView.
        return ((BaseActionMenuAdapter) ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter()).getMenuItems();
    }

    /**
     * Looks at the top-level items and one level of their children only; a type that is deeper or
     * absent fails the test.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) if (child.getType() == type) return child;
        }
        throw new AssertionError(type + " not in the menu");
    }

    private void answer(String path, String body) {
        // Always answers with status 200; error answers are put into answers directly.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every wait in these tests goes through this call.
        JobTestSupport.settleAdvancingClock(server);
    }
}
