/*
 * End-to-end Robolectric tests of Class Calendar against a MockWebServer. startBackend serves
 * canned JSON by request path from answers, records every request in received, and answers each
 * calendar-item conflict check as a job of its own. Each test registers its answers, then
 * logInAndStart points the app at the mock server, caches a user holding the given permission
 * keys, switches to the team and builds GomoMainActivity. The test opens the menu item, taps days
 * and rows, and calls settle after each step so that the server's answers are worked in. One test
 * checks the month grid's date list directly, with no server traffic.
 */
package com.elrafen.gomotion.classes;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.takeattendance.view.MsPracticeCalendarBodyView;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment;
import com.elrafen.mainset.ui.widget.MsCalendarBodyView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
 * Class calendar (CLASS_CALENDAR) of a GoMotion studio: the menu item opens
 * GomoClassCalendarFragment, which lists the classes the attendance service sends for the shown
 * day; a tap on a class opens its attendance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ClassCalendarTest {

    /**
     * Created afresh for each test in startBackend and shut in stopBackend.
     */
    private MockWebServer server;
    private String url;
    /**
     * Keyed by path without its query string. Concurrent because the server dispatches on its own
     * threads while the test thread adds answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, appended from server threads and read from the test thread.
     */
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string so answers match by path alone: "/api/x?id=1" looks up
                // "/api/x".
                String path = request.getPath().replaceAll("\\?.*", "");
                // Recorded before the checks, so received.size() already counts this request. That
                // gives each calendar-item request a different number for
                // JobTestSupport.jobStarted.
                received.add(request);
                // Each conflict check is a job of its own, as the backend gives it.
                if (path.equals("/api/calendarService/getCalendarItemAsync")) return JobTestSupport.jobStarted(server, received.size());
                // A poll that JobTestSupport.pollsAnotherBackendsJob flags gets the same 404 body
                // as an unknown path.
                if (JobTestSupport.pollsAnotherBackendsJob(server, request)) return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
                MockResponse answer = answers.get(path);
                // Any path without a registered answer gets a 404 JSON body, so a missing answer
                // shows up as a failing endpoint.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Strips the trailing slash from the base URL, so joining it with paths that start with
        // "/" gives no double slash.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        // Shuts the server through JobTestSupport rather than directly.
        JobTestSupport.shutdown(server);
    }

    /**
     * A member of staff who may view classes but takes no attendance opens Class Calendar from the
     * menu and picks today: the class the attendance service sends for the range is listed (once
     * the backend has told its instructor-conflict state); a tap opens AttendanceDetailActivity,
     * which loads and shows the class's attendees.
     */
    @Test
    public void classCalendarListsBackendClassesAndOpensOne() throws Exception {
        // Registered before logInAndStart, so the requests made while the app starts find their
        // answers.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        // One class event for today, with no practices and no own slot instances.
        answer("/api/attndService/getCalendar", "{\"events\":[" + classEvent() + "],\"practices\":[],\"mySlotInstanceIds\":[]}");
        // The conflict job finishes Done for slot instance 301, the same instance as the class
        // event, with NO_CONFLICT.
        answer("/api/jobExecutionService/getJobExecutionResult", "{\"status\":\"Done\",\"data\":[{\"eventType\":\"cm\",\"slotInstanceId\":301,\"instructorConflictCode\":\"NO_CONFLICT\"}]}");
        // Attendances for class 21, slot 31, with one attendee, Mia Moss.
        answer("/api/attndService/getAttendances", "{\"eventType\":\"cm\",\"classId\":21,\"classTitle\":\"Ballet Basics\",\"slot\":31,\"slotInstanceId\":301,"
                + "\"lessonClassShedId\":41,\"attendances\":[{\"id\":51,\"memberId\":51,\"accountId\":61,\"firstName\":\"Mia\",\"lastName\":\"Moss\",\"classId\":21,\"slot\":31}]}");
        // The only permission key is Class_ClassMember_View.
        GomoMainActivity activity = logInAndStart("\"Class_ClassMember_View\"");

        // find also looks one level into child items, so CLASS_CALENDAR may sit under a group
        // entry.
        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.CLASS_CALENDAR));
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        assertTrue(shown instanceof GomoClassCalendarFragment);

        // Today's day number as shown text. The text view itself may carry no listener, so the
        // walk climbs to the first ancestor that has one.
        View today = view(shown.getView(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        while (!today.hasOnClickListeners()) today = (View) today.getParent();
        today.performClick();
        settle();

        // request returns the first recorded getCalendar call, and its body must carry both ends
        // of the range.
        String range = request("/api/attndService/getCalendar").getBody().readUtf8();
        assertTrue(range, range.contains("\"startDate\"") && range.contains("\"endDate\""));
        // shownText settles up to 20 times until the title appears, and returns null if it never
        // does.
        View row = shownText(shown, "Ballet Basics");
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "class-calendar");
        assertNotNull("the class of the backend is listed", row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Taps the row's first clickable ancestor, since the title text may not take clicks
        // itself.
        row.performClick();
        settle();
        // Robolectric only records the started intent, so the detail activity is built by hand
        // from that same intent.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        AttendanceDetailActivity detailActivity = Robolectric.buildActivity(AttendanceDetailActivity.class, detail).setup().get();
        settle();
        com.elrafen.sportsmotion.StartTest.save(detailActivity.getWindow().getDecorView(), "class-attendance");
        // texts collects every text under the decor view into the given list.
        List<String> shownTexts = texts(detailActivity.getWindow().getDecorView(), new ArrayList<>());
        // The attendee shows as last name, comma, first name.
        assertTrue(shownTexts.toString(), shownTexts.contains("Ballet Basics") && shownTexts.contains("Moss, Mia"));
        // The attendance request must name the class and slot of the listed event: 21 and 31.
        String asked = request("/api/attndService/getAttendances").getBody().readUtf8();
        assertTrue(asked, asked.contains("\"classId\":21") && asked.contains("\"slot\":31"));
        // Hands the detail activity to JobTestSupport.leaveBus before the test ends.
        JobTestSupport.leaveBus(detailActivity);
    }

    /**
     * The attendance service sends, beside today's class, an event whose eventType is JSON null
     * and a practice whose practiceId is not among the calendar's practices: both are passed over
     * and the class is still listed.
     */
    @Test
    public void classCalendarListsClassesBesideUntypedEventsAndUnlistedPractices() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        // Swaps the id/eventType pair for id 302 with a JSON null eventType. All other fields stay
        // those of the class event.
        String untyped = classEvent().replace("\"id\":\"301\",\"eventType\":\"cm\"", "\"id\":\"302\",\"eventType\":null");
        // An event of type ms with practiceId 99, which is not in the empty practices list of the
        // answer.
        String practice = classEvent().replace("\"id\":\"301\",\"eventType\":\"cm\"",
                "\"id\":\"303\",\"eventType\":\"ms\",\"practiceId\":99,\"practiceScheduleId\":98,\"title\":\"Stretch\"");
        // The real class comes after both odd events, so it is only listed if the calendar gets
        // past them.
        answer("/api/attndService/getCalendar", "{\"events\":[" + untyped + "," + practice + "," + classEvent()
                + "],\"practices\":[],\"mySlotInstanceIds\":[]}");
        answer("/api/jobExecutionService/getJobExecutionResult", "{\"status\":\"Done\",\"data\":[{\"eventType\":\"cm\",\"slotInstanceId\":301,\"instructorConflictCode\":\"NO_CONFLICT\"}]}");
        GomoMainActivity activity = logInAndStart("\"Class_ClassMember_View\"");

        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.CLASS_CALENDAR));
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        View today = view(shown.getView(), String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        while (!today.hasOnClickListeners()) today = (View) today.getParent();
        today.performClick();
        settle();

        // Only the class's title is asserted. The two other events are passed over.
        assertNotNull("the class of the backend is listed", shownText(shown, "Ballet Basics"));
    }

    /**
     * The week view of Class Calendar shows this week (its first and last day) with today's class
     * in its day column and the count; after Month and back (the month's chosen day readable on its
     * mark), the same: this week's seven day columns laid out, today's class in its column, 1 CLASS.
     */
    @Test
    public void weekShowsThisWeeksClassesAndTheirCount() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        answer("/api/attndService/getCalendar", "{\"events\":[" + classEvent() + "],\"practices\":[],\"mySlotInstanceIds\":[]}");
        answer("/api/jobExecutionService/getJobExecutionResult", "{\"status\":\"Done\",\"data\":[{\"eventType\":\"cm\",\"slotInstanceId\":301,\"instructorConflictCode\":\"NO_CONFLICT\"}]}");
        GomoMainActivity activity = logInAndStart("\"Class_ClassMember_View\"");
        activity.onItemClicked(find(menu(activity), Constants.MENU_ITEMS.CLASS_CALENDAR));
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container);
        // Moves back to this week's Sunday: Calendar.SUNDAY is 1, so on a Wednesday (4) this adds
        // 1 − 4 = −3 days.
        Calendar first = Calendar.getInstance();
        first.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - first.get(Calendar.DAY_OF_WEEK));
        Calendar last = (Calendar) first.clone();
        // Six days after Sunday is Saturday, the week's last day.
        last.add(Calendar.DAY_OF_MONTH, 6);
        // The expected header, such as "MMM dd - MMM dd", is formatted in the default locale, as
        // the view shows it.
        SimpleDateFormat day = new SimpleDateFormat("MMM dd", Locale.getDefault());
        String week = day.format(first.getTime()) + " - " + day.format(last.getTime());

        // The same checks run twice: once on the opening week view and once after a trip to Month
        // and back.
        for (String mode : new String[] {"week", "month-and-back"}) {
            if (mode.equals("month-and-back")) {
                // Switches to the month view, whose chosen day must read on its mark.
                shown.getView().findViewById(com.elrafen.gomotion.R.id.chooser_monthView).performClick();
                settle();
                com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "class-calendar-month");
                // The month opens on the week's first day, chosen: its number reads on its mark.
                JobTestSupport.assertReads(markedDay(shown.getView(), String.valueOf(first.get(Calendar.DAY_OF_MONTH))));
            }
            // Clicked on both passes; on the first pass the week view is already shown.
            shown.getView().findViewById(com.elrafen.gomotion.R.id.chooser_weekView).performClick();
            // Settled once before reading: the month's count stays shown until the week's page change.
            settle();
            // Settles up to five more times, until a text reads exactly one class.
            for (int i = 0; i < 5 && !oneClass(texts(shown.getView(), new ArrayList<>())); i++) settle();
            com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "class-calendar-" + mode);
            List<String> read = texts(shown.getView(), new ArrayList<>());
            // Some shown text must start with this week's range.
            assertTrue(mode + ": " + read, read.stream().anyMatch(t -> t.startsWith(week)));
            // The week's seven day columns fill the page under the week strip.
            RecyclerView days = activeDays(shown.getView().findViewById(com.elrafen.core.R.id.practiceListView));
            assertNotNull(mode + ": the week's days", days);
            // One child per day, Sunday to Saturday.
            assertEquals(mode + ": day columns", 7, days.getChildCount());
            assertTrue(mode + ": day columns drawn", days.getHeight() > 0);
            // This week's class in today's day column, and the week's count.
            assertTrue(mode + ": " + read, oneClass(read));
            assertNotNull(mode + ": today's class drawn", shownText(shown, "Ballet Basics"));
            // The position is DAY_OF_WEEK − SUNDAY: 0 for Sunday up to 6 for Saturday, matching
            // the Sunday-first week above.
            View today = days.getLayoutManager()
                    .findViewByPosition(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
            assertNotNull(mode + ": today's class in its day column", view(today, "Ballet Basics"));
            // The mode row's Today, which goes to today's day, says so.
            TextView todayMode = shown.getView().findViewById(com.elrafen.gomotion.R.id.chooser_today);
            // The mode row's Today label must read "Today" and pass JobTestSupport.assertReads.
            assertEquals("Today", todayMode.getText().toString());
            JobTestSupport.assertReads(todayMode);
        }
    }

    /**
     * The month view lays out whole weeks only: October 2026 (Thursday the 1st, Saturday the 31st)
     * takes five rows, no sixth row of November; with Monday-first weeks its grid starts on a
     * Monday (28 September).
     */
    @Test
    public void monthViewHoldsTheMonthsWeeksOnly() {
        // Takes month, year and first day of week. Sunday-first, the grid runs from 27 September
        // to 31 October: 4 + 31 = 35 days, five rows of seven.
        assertEquals(35, MsCalendarBodyView.Companion.getDatesForMonthView(Calendar.OCTOBER, 2026, Calendar.SUNDAY).size());
        // Monday-first, the grid runs from 28 September to 1 November: 3 + 31 + 1 = 35.
        List<Date> mondayFirst = MsCalendarBodyView.Companion.getDatesForMonthView(Calendar.OCTOBER, 2026, Calendar.MONDAY);
        Calendar first = Calendar.getInstance();
        first.setTime(mondayFirst.get(0));
        assertEquals(Calendar.MONDAY, first.get(Calendar.DAY_OF_WEEK));
        assertEquals(35, mondayFirst.size());
    }

    /** The shown page of the week pager: its days' list. */
    private static RecyclerView activeDays(View view) {
        // Depth-first search, where the first match wins. It returns null when no shown, active
        // page exists.
        if (view instanceof MsPracticeCalendarBodyView && view.isShown() && ((MsPracticeCalendarBodyView) view).isActive()) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = activeDays(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown day number drawn on a mark (the chosen day's or today's); null if none. */
    private static TextView markedDay(View view, String day) {
        // The drawn background stands for the mark. A plain day number with no background is
        // passed over.
        if (view instanceof TextView && view.isShown() && view.getBackground() != null && day.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = markedDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * True when some text has "1 CLASS" with no digit before it and no word character after it.
     * "Today 1 CLASS" matches, but "21 CLASS" and "1 CLASSES" do not; (?s) lets the text span
     * lines.
     */
    private static boolean oneClass(List<String> read) {
        return read.stream().anyMatch(t -> t.matches("(?s)(.*\\D)?1 CLASS(\\W.*)?"));
    }

    /** Today's 17:00 instance (slot instance 301) of class 21 "Ballet Basics" in the attendance service's calendar. */
    public static String classEvent() {
        // XXX writes the zone offset with a colon, as in the backend's dates.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        Calendar start = Calendar.getInstance();
        // Only hour and minute are set; seconds and milliseconds keep the current time's values.
        start.set(Calendar.HOUR_OF_DAY, 17);
        start.set(Calendar.MINUTE, 0);
        String from = format.format(start.getTime());
        // The end is one hour after the start, in line with duration 60.
        String to = format.format(new Date(start.getTimeInMillis() + 3600_000L));
        return "{\"id\":\"301\",\"eventType\":\"cm\",\"classId\":21,\"classTitle\":\"Ballet Basics\",\"slot\":31,\"slotInstanceId\":301,"
                + "\"lessonClassShedId\":41,\"programId\":0,\"programTitle\":\"Ballet\",\"locId\":4,\"locName\":\"Studio A\","
                + "\"eventStart\":\"" + from + "\",\"eventEnd\":\"" + to + "\",\"classStartDate\":\"" + from + "\",\"classEndDate\":\"" + to + "\","
                + "\"duration\":60,\"totalSlotRegisters\":3,\"totalSlotLimit\":10,\"editable\":true}";
    }

    /** The shown view with the text, once the backend's answer has been worked in (a few seconds at most). */
    private View shownText(Fragment fragment, String text) throws InterruptedException {
        // Up to 20 settles. Each pass searches the fragment's current view again, since views may
        // be replaced while answers arrive.
        for (int i = 0; i < 20 && view(fragment.getView(), text) == null; i++) settle();
        return view(fragment.getView(), text);
    }

    private RecordedRequest request(String path) {
        // Compares paths without their query string and returns the earliest such request. It
        // throws AssertionError when there is none.
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    private static View view(View view, String text) {
        // contentEquals compares characters only, so styled text still matches a plain String.
        // Hidden views never match.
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
        // The locator's URL is the mock server's base, so the app's service calls reach the
        // dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The same team JSON serves as the on-deck profile answer and as the team inside the login
        // result.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // Parsed with the app's own Gson, so the fields follow the app's JSON names.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        // The argument is spliced into a JSON array: "\"Class_ClassMember_View\"" becomes
        // ["Class_ClassMember_View"].
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        // The user and its account detail are cached first. Permission handlers, cache clearing
        // and team data preparation follow, in that order.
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
        // Reads the items from the adapter behind the side menu's ListView.
        return ((BaseActionMenuAdapter) ((ListView) activity.findViewById(com.elrafen.core.R.id.menu)).getAdapter()).getMenuItems();
    }

    /**
     * Searches the top-level items and one level of children, returning the first item whose type
     * matches.
     */
    private static ActionMenuItem find(List<ActionMenuItem> items, Constants.MENU_ITEMS type) {
        for (ActionMenuItem item : items) {
            if (item.getType() == type) return item;
            for (ActionMenuItem child : item.getChildren()) if (child.getType() == type) return child;
        }
        throw new AssertionError(type + " not in the menu");
    }

    private void answer(String path, String body) {
        // Stores a 200 JSON answer, replacing any earlier answer for the same path.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Every wait in these tests goes through JobTestSupport.settleAdvancingClock with the
        // running server.
        JobTestSupport.settleAdvancingClock(server);
    }
}
