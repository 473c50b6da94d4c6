package com.elrafen.cooltools;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.cooltools.pacecalculator.PaceCalculatorFragment;
import com.elrafen.cooltools.stopwatch.Stop2WatchesFragment;
import com.elrafen.cooltools.stopwatch.StopWatchFragment;
import com.elrafen.cooltools.stopwatch.StopWatchSelectionFragment;
import com.elrafen.cooltools.timeconverter.TimeConverterFragment;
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
import com.elrafen.ondeck.ui.dialogs.StrokeDistanceDialog;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.views.TimeView;
import com.elrafen.ondeck.utilities.CommonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tools of the SwimGo menu, each opened from its drawer row under the item's title with
 * the hamburger: the time converter converts an entered time between
 * courses by the app's conversion data, the pace calculator gives lap times for the entered time,
 * the stopwatch records splits. The backend (a local MockWebServer) serves only the sign-in state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoolToolsTest {

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new HashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath().replaceAll("\\?.*", ""));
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
    public void toolsConvertTimeCalculatePaceAndRecordSplits() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();

        // Time converter: 50 Free (the dialog's preset), 25.00 in yards converted to long course.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_CONVERTER);
        settle();
        View converter = shown(activity, TimeConverterFragment.class).getView();
        assertEquals("DISTANCE/STROKE", ((TextView) converter.findViewById(R.id.btnSelect)).getText().toString());
        click(converter, R.id.btnSelect);
        StrokeDistanceDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StrokeDistanceDialog) dialog = (StrokeDistanceDialog) f;
        }
        assertNotNull(dialog);
        click(dialog.requireView(), R.id.btnSelect);
        assertEquals("50/Free", ((TextView) converter.findViewById(R.id.btnSelect)).getText().toString());
        assertFalse(converter.findViewById(R.id.btnLCMTo).isEnabled()); // no source course yet
        View source = converter.findViewById(R.id.ttvSourceTime);
        type(converter, source, R.id.txtSeconds, 2, 5);
        assertTrue(converter.findViewById(R.id.btnSCYFr).isEnabled());
        click(converter, R.id.btnSCYFr);
        assertTrue(converter.findViewById(R.id.btnLCMTo).isEnabled());
        click(converter, R.id.btnLCMTo);
        // conversion_data.json, 50 Free SCY to LCM: time x 1.11 + 0.80 s
        assertEquals(2855, time(converter, R.id.ttvConvertedTime));
        assertEquals("(Distance converted to 50 Meters)", ((TextView) converter.findViewById(R.id.txtComment)).getText().toString());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "tools-converter");
        // The two course rows say which is the time's course and which the converted one.
        assertCaption(converter, R.id.lblFrom, "From");
        assertCaption(converter, R.id.lblTo, "To");
        assertMenuScreen(activity, TimeConverterFragment.class, R.string.title_menu_time_converter);

        // Pace calculator: 1:00.00 over 100 gives 15.00 per 25 and 30.00 per 50; picking 200 keeps
        // the pace and doubles the total.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.LAPTIME_CALCULATOR);
        settle();
        View pace = shown(activity, PaceCalculatorFragment.class).getView();
        click(pace, R.id.btn100);
        type(pace, pace.findViewById(R.id.ttvSourceTime), R.id.txtMinutes, 1);
        assertEquals(6000, time(pace, R.id.ttvSourceTime));
        assertEquals(1500, time(pace, R.id.ttvAvg25));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "tools-pace");
        // Each average says the distance it is for.
        assertCaption(pace, R.id.lblAvg25, "Per 25");
        assertCaption(pace, R.id.lblAvg50, "Per 50");
        assertCaption(pace, R.id.lblAvg100, "Per 100");
        assertEquals(3000, time(pace, R.id.ttvAvg50));
        assertEquals(6000, time(pace, R.id.ttvAvg100));
        click(pace, R.id.btn200);
        assertEquals(12000, time(pace, R.id.ttvSourceTime));
        assertEquals(1500, time(pace, R.id.ttvAvg25));
        assertMenuScreen(activity, PaceCalculatorFragment.class, R.string.title_menu_pace_calculator);

        // Stopwatch: one clock, start, two laps.
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.STOPWATCH);
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "tools-stopwatch-choice");
        assertMenuScreen(activity, StopWatchSelectionFragment.class, R.string.title_menu_stop_watch);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START, false);
        click(shown(activity, StopWatchSelectionFragment.class).getView(), R.id.btnUnify);
        settle();
        // The Unify screen shows the item's title and the up arrow.
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(R.string.title_menu_stop_watch), String.valueOf(activity.getSupportActionBar().getTitle()));
        Toolbar toolbar = activity.findViewById(R.id.main_toolbar);
        assertEquals("the up arrow", androidx.appcompat.R.drawable.abc_ic_ab_back_material, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        View clock = shown(activity, StopWatchFragment.class).getView().findViewById(R.id.clockView1);
        click(clock, R.id.btnStart);
        tick(1500);
        click(clock, R.id.btnLap);
        tick(1000);
        click(clock, R.id.btnLap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's next frames
        RecyclerView laps = clock.findViewById(R.id.lstLapsTime);
        assertEquals(2, laps.getAdapter().getItemCount());
        View second = laps.findViewHolderForAdapterPosition(1).itemView; // the list scrolls to the newest lap
        assertEquals("2", ((TextView) second.findViewById(R.id.txtIndex)).getText().toString());
        // The row shows its own lap and, as its time, the laps so far added up.
        String split = ((TextView) second.findViewById(R.id.txtSplit)).getText().toString();
        String sum = ((TextView) second.findViewById(R.id.txtTime)).getText().toString();
        assertFalse(new SplitTime().getTimeString().equals(split));
        assertTrue(split + " < " + sum, split.compareTo(sum) < 0);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "tools-stopwatch");
        // The row over the clock offers Reset with its word.
        android.widget.ImageButton unifiedReset = shown(activity, StopWatchFragment.class).getView().findViewById(R.id.btnUnifiedReset);
        assertTrue("unified reset shown", unifiedReset.isShown() && unifiedReset.getDrawable() != null);
        assertEquals("Reset", unifiedReset.getContentDescription().toString());
        click(clock, R.id.btnStart); // stop
        // Stopped, the clock offers Reset, which says what it does and clears the laps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the buttons switch after 10 ms
        android.widget.ImageButton reset = clock.findViewById(R.id.btnReset);
        assertTrue("reset shown", reset.isShown() && reset.getDrawable() != null);
        assertEquals("Reset", reset.getContentDescription().toString());
        click(clock, R.id.btnReset);
        assertEquals(0, laps.getAdapter().getItemCount());

        // The up arrow goes back to the stopwatch selection, under its title with the hamburger.
        JobTestSupport.navigationButton(activity).performClick();
        settle();
        shown(activity, StopWatchSelectionFragment.class);
        assertFalse("drawer closed", ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        assertMenuScreen(activity, StopWatchSelectionFragment.class, R.string.title_menu_stop_watch);
    }

    /** Under a locale whose digits are not ASCII (Arabic, Egypt) the pace calculator still works out its averages. */
    @Test
    public void paceCalculatorWorksUnderArabicDigits() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag("ar-EG"));
        try {
            JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.LAPTIME_CALCULATOR);
            settle();
            View pace = shown(activity, PaceCalculatorFragment.class).getView();
            click(pace, R.id.btn100);
            type(pace, pace.findViewById(R.id.ttvSourceTime), R.id.txtMinutes, 1);
            assertEquals(1500, time(pace, R.id.ttvAvg25));
            assertEquals(3000, time(pace, R.id.ttvAvg50));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** A distance picked after a conversion forgets the old courses: a new time converts to nothing until they are picked again. */
    @Test
    public void converterForgetsTheCoursesOfTheLastDistance() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_CONVERTER);
        settle();
        View converter = shown(activity, TimeConverterFragment.class).getView();
        pick(activity, converter, "50");
        type(converter, converter.findViewById(R.id.ttvSourceTime), R.id.txtSeconds, 2, 5);
        click(converter, R.id.btnSCYFr);
        click(converter, R.id.btnLCMTo);
        assertEquals(2855, time(converter, R.id.ttvConvertedTime));

        pick(activity, converter, "100");
        assertEquals("100/Free", ((TextView) converter.findViewById(R.id.btnSelect)).getText().toString());
        type(converter, converter.findViewById(R.id.ttvSourceTime), R.id.txtMinutes, 1);
        assertEquals(0, time(converter, R.id.ttvConvertedTime));
        assertEquals("", ((TextView) converter.findViewById(R.id.txtComment)).getText().toString());
    }

    /** A source course picked after a conversion forgets the old destination: a new time converts to nothing until one is picked again. */
    @Test
    public void converterForgetsTheDestinationOfTheLastSourceCourse() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_CONVERTER);
        settle();
        View converter = shown(activity, TimeConverterFragment.class).getView();
        pick(activity, converter, "50");
        type(converter, converter.findViewById(R.id.ttvSourceTime), R.id.txtSeconds, 2, 5);
        click(converter, R.id.btnSCYFr);
        click(converter, R.id.btnLCMTo);
        assertEquals(2855, time(converter, R.id.ttvConvertedTime));

        click(converter, R.id.btnSCMFr);
        type(converter, converter.findViewById(R.id.ttvSourceTime), R.id.txtSeconds, 2, 6);
        assertEquals(0, time(converter, R.id.ttvConvertedTime));
    }

    /** Two digits of minutes move on to the seconds, which already hold 5: the next digit is the seconds' first, 12:03.00, not 12:53.00. */
    @Test
    public void digitAfterMinutesMoveOnReplacesTheSeconds() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TIME_CONVERTER);
        settle();
        View converter = shown(activity, TimeConverterFragment.class).getView();
        View source = converter.findViewById(R.id.ttvSourceTime);
        type(converter, source, R.id.txtSeconds, 5);
        type(converter, source, R.id.txtMinutes, 1, 2, 3);
        assertEquals((12 * 60 + 3) * 100, time(converter, R.id.ttvSourceTime));
    }

    @Test
    public void twoWatchesShowEachLapWhole() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.STOPWATCH);
        JobTestSupport.settleDrawn(server, activity);
        View choice = shown(activity, StopWatchSelectionFragment.class).getView();
        JobTestSupport.touchInWindow(choice.findViewById(R.id.btnClock2));
        JobTestSupport.touchInWindow(choice.findViewById(R.id.btnUnify));
        JobTestSupport.settleDrawn(server, activity);
        // Both clocks side by side and stopped, Lap off, each word whole on its button.
        View watches = shown(activity, Stop2WatchesFragment.class).getView();
        View clock = watches.findViewById(R.id.clockView2);
        assertFalse("lap off before start", clock.findViewById(R.id.btnLap).isEnabled());
        assertStoppedWordsWhole(clock);
        // Before Start the shared time and each clock's time read zero, as Reset leaves them.
        for (View time : new View[] {watches.findViewById(R.id.ttvUnifiedRunningTime),
                watches.findViewById(R.id.clockView1).findViewById(R.id.ttvRunningTime), clock.findViewById(R.id.ttvRunningTime)}) {
            assertEquals("00:00.00", String.join("", JobTestSupport.texts(time)));
        }
        // Started together, two laps on the right-hand one.
        JobTestSupport.touchInWindow(watches.findViewById(R.id.btnUnifiedStart));
        tick(1500);
        JobTestSupport.touchInWindow(clock.findViewById(R.id.btnLap));
        tick(1000);
        JobTestSupport.touchInWindow(clock.findViewById(R.id.btnLap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list's next frames
        RecyclerView laps = clock.findViewById(R.id.lstLapsTime);
        View second = laps.findViewHolderForAdapterPosition(1).itemView;
        // The lap's number, split and total each read on one line, side by side.
        TextView index = second.findViewById(R.id.txtIndex);
        TextView split = second.findViewById(R.id.txtSplit);
        TextView total = second.findViewById(R.id.txtTime);
        assertEquals("2", index.getText().toString());
        JobTestSupport.assertOnOneLine(index);
        JobTestSupport.assertOnOneLine(split);
        JobTestSupport.assertOnOneLine(total);
        assertTrue("split clear of the total", split.getRight() <= total.getLeft());
        JobTestSupport.touchInWindow(clock.findViewById(R.id.btnStart)); // stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the buttons switch after 10 ms
        assertStoppedWordsWhole(clock);
        // Stopped with laps, the disabled Lap is told from the enabled Undo by its fill, and its word reads.
        TextView lap = clock.findViewById(R.id.btnLap);
        TextView undo = clock.findViewById(R.id.btnUndoLap);
        assertFalse("lap off after stop", lap.isEnabled());
        assertTrue("undo on after stop", undo.isEnabled());
        int off = JobTestSupport.fill(lap);
        int on = JobTestSupport.fill(undo);
        int apart = Math.abs(Color.red(off) - Color.red(on)) + Math.abs(Color.green(off) - Color.green(on)) + Math.abs(Color.blue(off) - Color.blue(on));
        assertTrue(String.format("disabled Lap's fill #%06X told from Undo's #%06X", off & 0xFFFFFF, on & 0xFFFFFF), apart >= 96);
        JobTestSupport.assertReads(lap);
        JobTestSupport.assertReads(undo);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "tools-stopwatch-2-watches");
        // Reset reads the clock's zero time as it read before Start.
        JobTestSupport.touchInWindow(clock.findViewById(R.id.btnReset));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("00:00.00", String.join("", JobTestSupport.texts(clock.findViewById(R.id.ttvRunningTime))));
        // The left-hand clock stopped and all reset, so no clock's timer ticks on into later tests.
        JobTestSupport.touchInWindow(watches.findViewById(R.id.clockView1).findViewById(R.id.btnStart));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        JobTestSupport.touchInWindow(watches.findViewById(R.id.btnUnifiedReset));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The stopped clock's Start, Lap, Undo and Reset each show their word whole, on one line. */
    private static void assertStoppedWordsWhole(View clock) {
        assertEquals("Start", ((TextView) clock.findViewById(R.id.btnStart)).getText().toString());
        for (int id : new int[] {R.id.btnStart, R.id.btnLap, R.id.btnUndoLap}) {
            JobTestSupport.assertOnOneLine(clock.findViewById(id));
        }
        JobTestSupport.assertRoomForItsWord(clock.findViewById(R.id.btnReset));
    }

    /**
     * A tool opened from its drawer row shows the action bar with the item's title, and its home
     * button is the hamburger: the drawer opens over the tool, which stays shown.
     */
    private static void assertMenuScreen(SwimmingMotionMainActivity activity, Class<? extends Fragment> type, int title) {
        assertTrue("action bar shown", activity.getSupportActionBar().isShowing());
        assertEquals(activity.getString(title), String.valueOf(activity.getSupportActionBar().getTitle()));
        JobTestSupport.openDrawer(activity);
        shown(activity, type);
    }

    /** The caption shows the text, and it reads. */
    private static void assertCaption(View screen, int id, String text) {
        TextView caption = screen.findViewById(id);
        assertEquals(text, caption.getText().toString());
        JobTestSupport.assertReads(caption);
    }

    /** The converter's distance/stroke dialog, its distance wheel turned to the distance, then Select. */
    private static void pick(SwimmingMotionMainActivity activity, View converter, String distance) {
        click(converter, R.id.btnSelect);
        StrokeDistanceDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StrokeDistanceDialog) dialog = (StrokeDistanceDialog) f;
        }
        NumberPicker wheel = dialog.requireView().findViewById(R.id.pckDistance);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(distance));
        click(dialog.requireView(), R.id.btnSelect);
    }

    /** Taps a field of the time view, the keypad's digits, then closes the keypad. */
    private static void type(View screen, View timeView, int field, int... digits) {
        timeView.findViewById(field).performClick();
        View pad = screen.findViewById(R.id.numPadView);
        int[] keys = {R.id.lbl0, R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8, R.id.lbl9};
        for (int digit : digits) {
            pad.findViewById(keys[digit]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the key's ripple delay
        }
        pad.findViewById(R.id.ltDismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run: the app's clock moves on, then its ticker thread reads it. */
    private static void tick(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int time(View parent, int id) {
        return ((TimeView) parent.findViewById(id)).getLastSplitTime().toPercentages();
    }

    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        answers.put("/rest/team/7/profile", json(200, "{\"enableOnDemandPractice\":false}"));
        answers.put("/rest/ondeck/team/7/profile", json(200, team));
        answers.put("/api/featureManagementService/getEnabledFeaturesOfMyTeam", json(200, "[]"));

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private static Fragment shown(SwimmingMotionMainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertSame(type, fragment.getClass());
        return fragment;
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settle(server);
    }
}
