package com.elrafen.video;

import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.mainset.ui.widget.MsTabItem;
import com.elrafen.mainset.ui.widget.MsTabLayout;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.views.VideoChooserListView;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.video.library.VideoLibraryFragment;
import com.elrafen.video.library.general.VideoProducerGeneralFragment;
import com.elrafen.video.library.practice.VideoProducerPracticesFragment;
import com.elrafen.video.library.upload.VideoUploadFragment;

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
 * Videos: from the video producer of a swimming team, Library then General opens the video
 * library on its General page (behind the home and upload pages); the page asks the backend for
 * the team's videos and lists them; a tapped video is fetched again and opens in the editor with its title.
 * A new sign-in in the same run (as a team switch) asks for the videos again and lists the new team's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoLibraryTest {

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();
    /** The team's enabled features as sign-in reads them. */
    private String features = "[\"videos\",\"practices\"]";

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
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
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void libraryOpensOnGeneralListsTheVideosAndOpensOne() throws Exception {
        answer("/rest/mainset/video/browse", "{\"items\":["
                + "{\"id\":501,\"title\":\"Starts drill\",\"wistia_id\":\"w501\",\"owner_type\":0,\"recorded_date\":\"2026-03-02T09:30:00-0600\",\"created_date\":\"2026-03-02T09:30:00-0600\",\"duration\":75,\"size\":2048,\"plays\":3,\"editable\":true},"
                + "{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":0,\"recorded_date\":\"2026-03-04T17:10:00-0600\",\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true}]}");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        SwimmingMotionMainActivity activity = logInAndStart();
        openGeneral(activity);

        assertTrue(shown(activity).getClass().getName(), shown(activity) instanceof VideoLibraryFragment);
        VideoLibraryFragment library = (VideoLibraryFragment) shown(activity);
        MsTabLayout tabLayout = findTabLayout(library.getView());
        assertNotNull("tab layout", tabLayout);
        // Home, Upload (the coach may upload), General, ...: openLibrary's position 2 is General.
        MsTabItem upload = tabLayout.getTabItemAt(1);
        assertEquals(VideoUploadFragment.class.getName(), upload.getHandlerClassName());
        assertEquals(2, tabLayout.getViewPager().getCurrentItem());
        Fragment page = library.getCurrentFragment();
        assertSame(VideoProducerGeneralFragment.class, page.getClass());

        RecordedRequest browse = received.get("/rest/mainset/video/browse");
        assertNotNull("videos asked for", browse);
        assertEquals(0, new JSONObject(browse.getBody().readUtf8()).getInt("owner_type"));
        StartTest.save(activity.getWindow().getDecorView(), "video-library");
        assertTrue(texts(page.getView(), new ArrayList<>()).contains("2 VIDEOS"));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(page.getView(), "2 VIDEOS"));
        settle();
        List<String> rows = rows(page);
        assertTrue(rows.toString(), rows.contains("Starts drill"));
        assertTrue(rows.toString(), rows.contains("Turns drill"));

        // The list's toolbar: each action reads its word in a cell a finger can hit; Sort opens the sort choices.
        MsToolBar actions = find(((VideoProducerGeneralFragment) page).getFilterBar().findViewById(com.elrafen.core.R.id.extraItemsContainer), MsToolBar.class);
        TextView count = (TextView) find(page.getView(), "2 VIDEOS");
        assertTrue("the count whole beside them", android.text.Layout.getDesiredWidth(count.getText(), count.getPaint()) <= count.getWidth());
        List<String> words = new ArrayList<>();
        float dp = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < actions.getChildCount(); i++) {
            View action = actions.getChildAt(i);
            TextView word = action.findViewById(com.elrafen.core.R.id.bottomBar_text);
            JobTestSupport.assertReads(word);
            JobTestSupport.assertOnOneLine(word);
            words.add(word.getText().toString());
            assertTrue(word.getText() + " " + action.getWidth() + "x" + action.getHeight(), action.getWidth() >= 48 * dp && action.getHeight() >= 48 * dp);
        }
        assertEquals(java.util.Arrays.asList("Sort", "Search", "Grid", "Collapse"), words);
        // The left bar's Record (a device with a camera) reads whole on one line in a cell a finger can hit.
        View record = find(((VideoProducerGeneralFragment) page).getFilterBar().findViewById(com.elrafen.core.R.id.textInputContainer), MsToolBar.class).getChildAt(0);
        TextView recordWord = record.findViewById(com.elrafen.core.R.id.bottomBar_text);
        assertEquals("Record", recordWord.getText().toString());
        JobTestSupport.assertReads(recordWord);
        JobTestSupport.assertOnOneLine(recordWord);
        assertTrue("Record " + record.getWidth() + "x" + record.getHeight(), record.getWidth() >= 48 * dp && record.getHeight() >= 48 * dp);
        tap(withText(actions, "Sort"));
        settle();
        Dialog sorts = ShadowDialog.getLatestDialog();
        assertTrue("sort choices shown", sorts != null && sorts.isShowing());
        StartTest.save(sorts.getWindow().getDecorView(), "video-library-sort");
        assertTrue(texts(sorts.getWindow().getDecorView(), new ArrayList<>()).toString(), texts(sorts.getWindow().getDecorView(), new ArrayList<>()).contains("SORT VIDEOS BY"));
        sorts.dismiss();

        // Tapping a row fetches that video again and opens it in the editor, its title shown.
        answer("/rest/mainset/video/502", "{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":0,\"recorded_date\":\"2026-03-04T17:10:00-0600\","
                + "\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true,\"note\":\"Tight tumble turns\"}");
        tap(withText(findList(page.getView()), "Turns drill"));
        settle();
        assertNotNull("video fetched", received.get("/rest/mainset/video/502"));
        Dialog editor = ShadowDialog.getLatestDialog();
        assertNotNull("editor shown", editor);
        assertTrue(editor.isShowing());
        View editorView = editor.getWindow().getDecorView();
        StartTest.save(editorView, "video-editor");
        EditText title = editorView.findViewById(com.elrafen.core.R.id.video_title);
        assertNotNull("title field", title);
        assertTrue(title.isShown());
        assertEquals("Turns drill", title.getText().toString());
        // The thumbnail shows the video's size and duration apart; the class-member choices carry their words.
        TextView size = editorView.findViewById(com.elrafen.core.R.id.video_size);
        TextView duration = editorView.findViewById(com.elrafen.core.R.id.video_duration);
        assertEquals("00:40", duration.getText().toString());
        int[] sizeAt = new int[2];
        int[] durationAt = new int[2];
        size.getLocationInWindow(sizeAt);
        duration.getLocationInWindow(durationAt);
        assertTrue(size.isShown() && duration.isShown() && sizeAt[0] + size.getWidth() <= durationAt[0]);
        assertEquals(activity.getString(com.elrafen.core.R.string.visibility_help_text_active_member_class),
                ((TextView) editorView.findViewById(com.elrafen.core.R.id.rbActiveMember)).getText().toString());
        assertEquals(activity.getString(com.elrafen.core.R.string.visibility_help_text_member_class),
                ((TextView) editorView.findViewById(com.elrafen.core.R.id.rbMemberInClass)).getText().toString());
    }

    /**
     * A video's members: the editor's Members "+" (named Add members) opens the members picker (it threw
     * "wrapperView must not be null"), which asks the backend for the team's members and lists them;
     * two picked and the video saved: the update carries both members.
     */
    @Test
    public void aVideosMembersPlusOpensTheMembersPicker() throws Exception {
        answer("/rest/mainset/video/browse", "{\"items\":[{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":0,\"recorded_date\":\"2026-03-04T17:10:00-0600\",\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true}]}");
        answer("/rest/mainset/video/502", "{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":0,\"recorded_date\":\"2026-03-04T17:10:00-0600\","
                + "\"swimmeet_id\":901,\"swimmeet_title\":\"Spring Open\",\"numberOfEvents\":2,"
                + "\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true}");
        // Each member carries its sex code, one of the team's gender types (the list converts the
        // members through them).
        answer("/rest/mainset/swimmers", "{\"items\":[{\"id\":701,\"first_name\":\"Mia\",\"last_name\":\"Moss\",\"member_status_id\":20,\"sex\":0},"
                + "{\"id\":702,\"first_name\":\"Noah\",\"last_name\":\"Nash\",\"member_status_id\":20,\"sex\":1},"
                + "{\"id\":703,\"first_name\":\"Ona\",\"last_name\":\"Orr\",\"member_status_id\":20,\"sex\":0}]}");
        answer("/rest/mainset/video/update", "[{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":0,\"swimmerIds\":[701,702]}]");
        SwimmingMotionMainActivity activity = logInAndStart();
        Fragment page = openGeneral(activity).getCurrentFragment();
        settle();
        rows(page);
        tap(withText(findList(page.getView()), "Turns drill"));
        settle();
        Dialog editor = ShadowDialog.getLatestDialog();
        View editorView = editor.getWindow().getDecorView();
        // A swim-meet video at 320x470dp: all three types show, SWIM MEET ticked, and each is picked by one
        // touch (the list showed one row); one touch on the event row's words opens the meet's events.
        assertTrue("SWIM MEET ticked", ticked(editorView, "SWIM MEET"));
        JobTestSupport.touchOnScreen(withText(editorView, "GENERAL"));
        assertTrue("GENERAL picked", ticked(editorView, "GENERAL") && !ticked(editorView, "SWIM MEET"));
        JobTestSupport.touchOnScreen(withText(editorView, "SWIM MEET"));
        assertTrue("SWIM MEET picked", ticked(editorView, "SWIM MEET"));
        JobTestSupport.touchOnScreen(withText(editorView, activity.getString(com.elrafen.core.R.string.select_event)));
        settle();
        androidx.fragment.app.DialogFragment events = JobTestSupport.fragment(activity, com.elrafen.mainset.ui.fragments.SwimmeetEventsFragment.class);
        assertTrue("the meet's events shown", events.getDialog() != null && events.getDialog().isShowing());
        events.dismiss();
        settle();

        ViewGroup members = editorView.findViewById(com.elrafen.core.R.id.membersTagView);
        View add = null;
        for (int i = 0; i < members.getChildCount(); i++) {
            CharSequence named = members.getChildAt(i).getContentDescription();
            if (named != null && "Add members".contentEquals(named)) add = members.getChildAt(i);
        }
        assertNotNull("the Members + named", add);
        assertTrue("the Members + shown: " + add.getVisibility() + " " + members.isShown(), add.isShown());
        add.performClick();
        settle();
        assertNotNull("members asked for", received.get("/rest/mainset/swimmers"));
        MemberPicker.assertShown(activity, "video-members-picker");
        // The picker's sort choices each read their name (Last joined read its key).
        View pickerView = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.elrafen.video.library.swimmer.VideoProducerSwimmersFragment.class.getName())).getDialog().getWindow().getDecorView();
        View sortBy = withText(pickerView, "Alphabetically");
        // The picker's toolbar above its sort: each action reads its word (they were bare squares).
        View bar = sortBy;
        while (!(bar instanceof com.elrafen.mainset.ui.widget.MsSearchView)) bar = (View) bar.getParent();
        List<String> words = texts(bar.findViewById(com.elrafen.core.R.id.extraItemsContainer1));
        assertEquals(java.util.Arrays.asList("Filter", "Search", "Collapse"), words);
        for (String word : words) {
            JobTestSupport.assertReads((TextView) find(bar, word));
            JobTestSupport.assertOnOneLine((TextView) find(bar, word));
        }
        while (!(sortBy instanceof android.widget.Spinner)) sortBy = (View) sortBy.getParent();
        sortBy.performClick();
        settle();
        android.widget.PopupWindow sortChoices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("sort choices shown", sortChoices != null && sortChoices.isShowing());
        StartTest.save(sortChoices.getContentView().getRootView(), "video-members-sort");
        assertEquals(java.util.Arrays.asList("Alphabetically", "Last joined", "Roster", "Location"), texts(sortChoices.getContentView(), new ArrayList<>()));
        sortChoices.dismiss();
        // Each row reads the member's gender letter from their sex code: Noah male, Mia female.
        List<String> noah = MemberPicker.row(activity, "Nash, Noah"), mia = MemberPicker.row(activity, "Moss, Mia");
        assertTrue(noah.toString(), noah.contains("M"));
        assertTrue(mia.toString(), mia.contains("F"));

        // Two of the three active members picked, then Save: the video's update carries both.
        MemberPicker.pick(activity, "Moss, Mia", "Nash, Noah");
        settle();
        tap(withText(editorView, "Save"));
        settle();
        RecordedRequest update = received.get("/rest/mainset/video/update");
        assertNotNull("video saved", update);
        JSONObject saved = new JSONArray(update.getBody().readUtf8()).getJSONObject(0);
        assertEquals(502, saved.getInt("id"));
        String picked = saved.getJSONArray("swimmerIds").toString();
        assertTrue(picked, picked.equals("[701,702]") || picked.equals("[702,701]"));
    }

    /**
     * A swim-meet video's chosen meet, a practice video's practice and a class video's class are each
     * changed by one touch on its name in the editor (the touch opened nothing): it opens the meets
     * (practices, classes), the one picked instead shows, and Save sends it in video/update. At the default
     * 320dp window the meets' and practices' second row stands below the chooser's filter bar, reached as the bar
     * scrolls away. Ticking another meet, practice or class replaces the chosen one (listed first: both
     * stayed ticked, and the chosen one was kept and sent).
     */
    @Test
    public void oneTouchOnTheChosenMeetPracticeOrClassChangesIt() throws Exception {
        answer("/rest/mainset/video/browse", "{\"items\":["
                + "{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":2,\"swimmeet_id\":901,\"recorded_date\":\"2026-03-04T17:10:00-0600\",\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true},"
                + "{\"id\":503,\"title\":\"Kick sets\",\"wistia_id\":\"w503\",\"owner_type\":1,\"practice_id\":801,\"recorded_date\":\"2026-03-02T06:30:00-0600\",\"created_date\":\"2026-03-02T06:30:00-0600\",\"duration\":30,\"size\":1024,\"plays\":0,\"editable\":true},"
                + "{\"id\":504,\"title\":\"Floats\",\"wistia_id\":\"w504\",\"owner_type\":5,\"lesson_id\":601,\"recorded_date\":\"2026-03-01T16:10:00-0600\",\"created_date\":\"2026-03-01T16:10:00-0600\",\"duration\":20,\"size\":1024,\"plays\":0,\"editable\":true}]}");
        answer("/rest/mainset/video/502", "{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":2,\"swimmeet_id\":901,\"swimmeet_title\":\"Spring Open\","
                + "\"recorded_date\":\"2026-03-04T17:10:00-0600\",\"created_date\":\"2026-03-04T17:10:00-0600\",\"duration\":40,\"size\":1024,\"plays\":0,\"editable\":true}");
        answer("/rest/mainset/video/503", "{\"id\":503,\"title\":\"Kick sets\",\"wistia_id\":\"w503\",\"owner_type\":1,\"practice_id\":801,\"practice_name\":\"Morning sprint\","
                + "\"recorded_date\":\"2026-03-02T06:30:00-0600\",\"created_date\":\"2026-03-02T06:30:00-0600\",\"duration\":30,\"size\":1024,\"plays\":0,\"editable\":true}");
        answer("/rest/mainset/video/browse/event", "[{\"eventid\":901,\"eventTitle\":\"Spring Open\",\"startISODateTime\":\"2026-03-04T08:00:00-0600\"},"
                + "{\"eventid\":902,\"eventTitle\":\"Summer Champs\",\"startISODateTime\":\"2025-08-20T08:00:00-0600\"}]");
        answer("/rest/mainset/video/browse/practice", "{\"items\":["
                + "{\"id\":801,\"title\":\"Morning sprint\",\"event_start\":\"2026-03-02T06:00:00-0600\",\"roster_group_id\":3,\"roster_group_name\":\"Seniors\"},"
                + "{\"id\":802,\"title\":\"Distance set\",\"event_start\":\"2026-02-26T17:30:00-0600\",\"roster_group_id\":3,\"roster_group_name\":\"Seniors\"}]}");
        answer("/rest/mainset/video/504", "{\"id\":504,\"title\":\"Floats\",\"wistia_id\":\"w504\",\"owner_type\":5,\"lesson_id\":601,\"lesson_title\":\"Tadpoles\","
                + "\"recorded_date\":\"2026-03-01T16:10:00-0600\",\"created_date\":\"2026-03-01T16:10:00-0600\",\"duration\":20,\"size\":1024,\"plays\":0,\"editable\":true}");
        answer("/rest/mainset/video/browse/class", "{\"items\":[{\"id\":601,\"className\":\"Tadpoles\",\"programName\":\"Learn to swim\",\"endDate\":\"2030-06-30T00:00:00-0600\"},{\"id\":602,\"className\":\"Minnows\",\"programName\":\"Learn to swim\",\"endDate\":\"2030-06-30T00:00:00-0600\"}]}");
        answer("/rest/mainset/video/stats", "[]");
        answer("/rest/mainset/video/update", "[{\"id\":502,\"title\":\"Turns drill\",\"wistia_id\":\"w502\",\"owner_type\":2,\"swimmeet_id\":902}]");
        // The editor offers the class type to a team with classes.
        features = "[\"videos\",\"practices\",\"class\"]";
        SwimmingMotionMainActivity activity = logInAndStart();
        Fragment page = openGeneral(activity).getCurrentFragment();
        settle();
        rows(page);

        // The meet: one touch on Spring Open opens the meets with it ticked; Summer Champs ticked instead.
        JSONObject saved = changeByOneTouch(activity, page, "Turns drill", "Spring Open", "Summer Champs",
                com.elrafen.video.library.swimmeets.VideoProducerSwimmeetsFragment.class, "video-editor-meet");
        assertEquals(502, saved.getInt("id"));
        assertEquals(902, saved.getInt("swimmeet_id"));
        // The practice: one touch on Morning sprint opens the practices; Distance set picked instead.
        answer("/rest/mainset/video/update", "[{\"id\":503,\"title\":\"Kick sets\",\"wistia_id\":\"w503\",\"owner_type\":1,\"practice_id\":802}]");
        saved = changeByOneTouch(activity, page, "Kick sets", "Morning sprint", "Distance set", VideoProducerPracticesFragment.class, "video-editor-practice");
        assertEquals(503, saved.getInt("id"));
        assertEquals(802, saved.getInt("practice_id"));
        // The class: one touch on Tadpoles opens the classes; Minnows ticked replaces it (both stayed ticked and
        // Tadpoles was sent), and a class row shows its radio alone (an empty checkbox stood beside it).
        answer("/rest/mainset/video/update", "[{\"id\":504,\"title\":\"Floats\",\"wistia_id\":\"w504\",\"owner_type\":5,\"lesson_id\":602}]");
        saved = changeByOneTouch(activity, page, "Floats", "Tadpoles", "Minnows", com.elrafen.gomotion.video.library.classes.VideoProducerClassesFragment.class, "video-editor-class");
        assertEquals(504, saved.getInt("id"));
        assertEquals(602, saved.getInt("lesson_id"));
    }

    /**
     * Opens the video in the editor, touches its chosen owner's name once, ticks the other in the
     * chooser that opens (the chosen one left as it is), whose row shows one control only, Done, then Save; gives
     * the video as video/update sent it.
     */
    private JSONObject changeByOneTouch(SwimmingMotionMainActivity activity, Fragment page, String video, String chosen, String other,
            Class<? extends androidx.fragment.app.DialogFragment> chooserType, String picture) throws Exception {
        tap(withText(findList(page.getView()), video));
        settle();
        View editorView = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        JobTestSupport.touchOnScreen(withText(editorView, chosen));
        settle();
        androidx.fragment.app.DialogFragment chooser = JobTestSupport.fragment(activity, chooserType);
        assertTrue("its chooser shown", chooser.getDialog() != null && chooser.getDialog().isShowing());
        View chooserView = chooser.getDialog().getWindow().getDecorView();
        StartTest.save(chooserView, picture + "-chooser");
        chooserView.requestLayout();
        settle();
        View row = withText(chooserView, other);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        int controls = 0;
        for (View control : row.getTouchables()) if (control instanceof android.widget.CompoundButton && control.isShown()) controls++;
        assertEquals(other + "'s controls", 1, controls);
        JobTestSupport.touchOnScreen(withText(chooserView, other));
        JobTestSupport.touchOnScreen(positive(chooser.getDialog()));
        settle();
        assertTrue(texts(editorView).toString(), find(editorView, other) != null && find(editorView, chosen) == null);
        StartTest.save(editorView, picture);
        editorView.requestLayout();
        settle();
        received.remove("/rest/mainset/video/update");
        JobTestSupport.touchOnScreen(withText(editorView, "Save"));
        settle();
        RecordedRequest update = received.get("/rest/mainset/video/update");
        assertNotNull("video saved", update);
        return new JSONArray(update.getBody().readUtf8()).getJSONObject(0);
    }

    /**
     * Library > Practices lists the team's practices with videos, each row its title, date, roster and
     * location (one has no location), each with its video count read whole at 320 and 360dp (roster
     * and location were cut to "S…" and "Elm…"); a row touched asks for that practice's videos and
     * lists them (the rows were empty, 0 px high).
     */
    @Test
    public void libraryPracticesListsThePracticesAndOpensOnesVideos() throws Exception {
        answer("/rest/mainset/video/browse/practice", "{\"items\":["
                + "{\"id\":801,\"title\":\"Morning sprint\",\"event_start\":\"2026-03-02T06:00:00-0600\",\"roster_group_id\":3,\"roster_group_name\":\"Senior Gold\",\"location_id\":4,\"location_name\":\"Harbor Natatorium\"},"
                + "{\"id\":802,\"title\":\"Distance set\",\"event_start\":\"2026-03-04T17:30:00-0600\",\"roster_group_id\":3,\"roster_group_name\":\"Senior Gold\"},"
                + "{\"id\":803,\"title\":\"Kick day\",\"event_start\":\"2026-03-04T07:00:00-0600\",\"roster_group_id\":5,\"roster_group_name\":\"Age Group Silver\",\"location_id\":6,\"location_name\":\"Elm Street Pool\"}]}");
        answer("/rest/mainset/video/stats", "[{\"id\":801,\"count\":1},{\"id\":802,\"count\":2},{\"id\":803,\"count\":1}]");
        answer("/rest/mainset/video/browse", "{\"items\":["
                + "{\"id\":521,\"title\":\"Distance set pacing\",\"wistia_id\":\"w521\",\"owner_type\":1,\"practice_id\":802,\"recorded_date\":\"2026-03-04T17:40:00-0600\",\"created_date\":\"2026-03-04T17:40:00-0600\",\"duration\":60,\"size\":2048,\"plays\":1,\"editable\":true},"
                + "{\"id\":522,\"title\":\"Distance set turns\",\"wistia_id\":\"w522\",\"owner_type\":1,\"practice_id\":802,\"recorded_date\":\"2026-03-04T17:50:00-0600\",\"created_date\":\"2026-03-04T17:50:00-0600\",\"duration\":45,\"size\":1024,\"plays\":0,\"editable\":true}]}");
        SwimmingMotionMainActivity activity = null;
        View screen = null;
        List<String> shownTexts = null;
        // At the default 320dp window and on a 360dp phone.
        for (String size : new String[] {"", "w360dp-h640dp"}) {
            if (!size.isEmpty()) RuntimeEnvironment.setQualifiers(size);
            activity = logInAndStart();
            JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.VIDEO_PRODUCER);
            JobTestSupport.settleDrawn(server, activity);
            JobTestSupport.touchInWindow(withText(shown(activity).getView(), activity.getString(com.elrafen.core.R.string.label_library)));
            JobTestSupport.settleDrawn(server, activity);
            JobTestSupport.touchInWindow(withText(shown(activity).getView(), activity.getString(com.elrafen.core.R.string.video_producer_tab_practices)));
            settle();

            Fragment practices = activity.getSupportFragmentManager().findFragmentByTag(VideoProducerPracticesFragment.class.getName());
            assertNotNull("practices shown", practices);
            assertNotNull("practices asked for", received.get("/rest/mainset/video/browse/practice"));
            screen = JobTestSupport.dialogView(practices);
            shownTexts = texts(screen);
            for (String title : new String[] {"Morning sprint", "Distance set", "Kick day"}) {
                assertTrue(shownTexts.toString(), shownTexts.contains(title));
                View practice = find(screen, title);
                JobTestSupport.assertReads((TextView) practice);
                // Its roster, location and video count each read whole on one line (none cut to "S…").
                while (practice.findViewById(com.elrafen.core.R.id.videoOfEventTextView) == null) practice = (View) practice.getParent();
                for (int part : new int[] {com.elrafen.core.R.id.rosterNameTextView, com.elrafen.core.R.id.locationTextView, com.elrafen.core.R.id.videoOfEventTextView}) {
                    TextView text = practice.findViewById(part);
                    if (text.getVisibility() == View.GONE) continue;
                    JobTestSupport.assertOnOneLine(text);
                    assertEquals(text.getText() + " whole " + size, 0, text.getLayout().getEllipsisCount(0));
                }
            }
            assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Senior Gold", "Harbor Natatorium", "Age Group Silver", "Elm Street Pool", "Videos: 2")));
            View row = find(screen, "Distance set");
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            assertTrue("row " + row.getHeight(), row.getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
            // The sort control reads its default, the start date, as words (it read "START_DATE"), whole on one line.
            TextView sort = (TextView) find(screen, "Start date");
            assertNotNull("sort " + size + " " + shownTexts, sort);
            android.view.ViewParent control = sort.getParent();
            while (control instanceof View && !(control instanceof com.elrafen.mainset.ui.widget.SortCriteriaSpinner)) control = control.getParent();
            assertTrue("Start date is the sort control's", control instanceof com.elrafen.mainset.ui.widget.SortCriteriaSpinner);
            JobTestSupport.assertOnOneLine(sort);
            JobTestSupport.assertDrawnWhole("sort " + size, sort);
            JobTestSupport.assertReads(sort);
            StartTest.save(screen, "video-library-practices" + size);
            screen.requestLayout();
            settle();
        }
        received.remove("/rest/mainset/video/browse");

        JobTestSupport.touchInWindow(find(screen, "Distance set"));
        settle();
        RecordedRequest browse = received.get("/rest/mainset/video/browse");
        assertNotNull("the practice's videos asked for", browse);
        JSONObject asked = new JSONObject(browse.getBody().readUtf8());
        assertEquals(802, asked.getInt("owner_id"));
        StartTest.save(screen, "video-library-practice-videos");
        shownTexts = texts(screen);
        assertTrue(shownTexts.toString(), shownTexts.contains("Distance set pacing") && shownTexts.contains("Distance set turns"));
        assertTrue(shownTexts.toString(), shownTexts.contains(activity.getString(com.elrafen.core.R.string.practice_videos)));
    }

    /** Whether the editor's type reading the word is ticked. */
    private static boolean ticked(View editor, String type) {
        View cell = withText(editor, type);
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        return ((android.widget.CompoundButton) cell.findViewById(com.vn.daltenor.R.id.radio)).isChecked();
    }

    /** The dialog's positive button (Save, Send, Add ...). */
    static android.widget.Button positive(Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            return ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        return ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Another sign-in in the same run (a team switch takes the same path): the library asks for the videos again and lists the new ones. */
    @Test
    public void aNewSignInListsTheTeamsVideosAfresh() throws Exception {
        answer("/rest/mainset/video/browse", "{\"items\":[{\"id\":501,\"title\":\"Starts drill\",\"wistia_id\":\"w501\",\"owner_type\":0,\"recorded_date\":\"2026-03-02T09:30:00-0600\",\"created_date\":\"2026-03-02T09:30:00-0600\",\"duration\":75,\"size\":2048,\"plays\":3,\"editable\":true}]}");
        openGeneral(logInAndStart());
        answer("/rest/mainset/video/browse", "{\"items\":[{\"id\":601,\"title\":\"Backstroke flags\",\"wistia_id\":\"w601\",\"owner_type\":0,\"recorded_date\":\"2026-03-05T09:30:00-0600\",\"created_date\":\"2026-03-05T09:30:00-0600\",\"duration\":30,\"size\":512,\"plays\":0,\"editable\":true}]}");
        received.clear();

        Fragment page = openGeneral(logInAndStart()).getCurrentFragment();
        assertNotNull("videos asked for", received.get("/rest/mainset/video/browse"));
        settle();
        List<String> rows = rows(page);
        assertTrue(rows.toString(), rows.contains("Backstroke flags") && !rows.contains("Starts drill"));
    }

    /** Record opens the camera, whose timer, touched at the screen's top right below the bar, offers its seconds. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void recordOpensTheCameraWhoseTimerOffersItsSeconds() throws Exception {
        answer("/rest/mainset/video/browse", "{\"items\":[]}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        SwimmingMotionMainActivity activity = logInAndStart();
        Fragment page = openGeneral(activity).getCurrentFragment();
        JobTestSupport.touchInWindow(find(((VideoProducerGeneralFragment) page).getFilterBar().findViewById(com.elrafen.core.R.id.textInputContainer), MsToolBar.class).getChildAt(0));
        settle();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertNotNull("the camera started", record);
        android.app.Activity camera = Robolectric.buildActivity(com.elrafen.video.record.CameraActivity.class, record).setup().get();
        settle();
        View screen = camera.getWindow().getDecorView();
        StartTest.save(screen, "video-record");

        JobTestSupport.touchInWindow(find(screen, com.vn.daltenor.widget.Spinner.class));
        android.widget.PopupWindow timer = shadowOf(app).getLatestPopupWindow();
        assertTrue("the timer's choices", timer != null && timer.isShowing());
        StartTest.save(timer.getContentView().getRootView(), "video-record-timer");
        assertEquals(java.util.Arrays.asList("OFF", "3", "5", "10", "15"), texts(timer.getContentView(), new ArrayList<>()));
    }

    /**
     * A video chooser's add opens the video library to pick from; closing the library by its
     * close icon without a pick lets the add open it again.
     */
    @Test
    public void theChoosersAddOpensTheLibraryAgainAfterItIsClosedWithoutAPick() throws Exception {
        SwimmingMotionMainActivity activity = logInAndStart();
        VideoChooserListView chooser = new VideoChooserListView(activity);
        chooser.performSelection();
        settle();
        VideoLibraryFragment library = JobTestSupport.fragment(activity, VideoLibraryFragment.class);
        View toolbar = find(JobTestSupport.dialogView(library), androidx.appcompat.widget.Toolbar.class);
        find(toolbar, android.widget.ImageButton.class).performClick();
        settle();
        assertTrue("library closed", !library.isAdded());
        chooser.performSelection();
        settle();
        assertNotSame(library, JobTestSupport.fragment(activity, VideoLibraryFragment.class));
    }

    /** A swim-meet video saved with its event's id is linked to that event, and to no class. */
    @Test
    public void swimMeetVideoSavedIsLinkedToNoClass() throws Exception {
        com.elrafen.mainset.model.BaseVideo video = new com.elrafen.mainset.model.BaseVideo();
        video.setLocalVideoFilePath(java.io.File.createTempFile("meet", ".mp4").getPath());
        new com.elrafen.video.producer.VideoProducerViewModel().saveVideos(List.of(video), com.elrafen.mainset.model.VideoType.Swimmeets, new int[] {41});
        assertEquals(Integer.valueOf(41), video.getSwimmeetId());
        assertEquals(0, video.getClassId());
    }

    /**
     * The camera of a swim meet whose event has its swimmers seeded in two heats tags the first
     * heat's swimmer and, going on to the next heat, that heat's swimmer, without asking to set up
     * unseeded swimmers.
     */
    @Test
    public void meetCameraWithSwimmersSeededInTwoHeatsAsksNoSetup() throws Exception {
        answer("/rest/ondeck/meet/81/meetevents", "[{\"id\":501,\"eventNo\":1,\"eventNumber\":\"1\",\"eventTitle\":\"Girls 10 & Under 50 Free\",\"distance\":50,"
                + "\"stroke\":\"FR\",\"raceType\":\"I\",\"gender\":\"F\",\"ageLow\":0,\"ageHigh\":10,\"session\":1,\"day\":1,\"numberIndSwimmers\":2}]");
        answer("/rest/ondeck/meet/81/event/1/assignments", "[{\"memberId\":21,\"firstName\":\"Robin\",\"lastName\":\"Swift\",\"age\":9,\"heat\":1,\"lane\":3},"
                + "{\"memberId\":22,\"firstName\":\"Alex\",\"lastName\":\"Brook\",\"age\":10,\"heat\":2,\"lane\":4}]");
        answer("/rest/ondeck/meet/81/relayteams", "[]");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        logInAndStart();
        com.elrafen.mainset.model.Event meet = new com.elrafen.mainset.model.Event();
        meet.setEventId(81);
        meet.setNumberOfEvents(1);
        meet.setEndDateTime(new java.util.Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
        Intent record = new Intent(app, com.elrafen.ondeck.activities.VideoProducerCameraActivity.class)
                .putExtra("type", "Swimmeets").putExtra("Meet", meet);
        android.app.Activity camera = Robolectric.buildActivity(com.elrafen.ondeck.activities.VideoProducerCameraActivity.class, record).setup().get();
        settle();
        TextView swimmers = camera.findViewById(com.elrafen.ondeck.R.id.txtSwimmers);
        assertEquals("Robin Swift", swimmers.getText().toString());

        camera.findViewById(com.elrafen.ondeck.R.id.btnHeat).performClick();
        settle();
        assertEquals("Alex Brook", swimmers.getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            assertTrue("setup asked", message == null || !message.getText().toString().contains("unseeded"));
        }
    }

    /** From the video producer (drawer), Library then General. */
    private VideoLibraryFragment openGeneral(SwimmingMotionMainActivity activity) throws Exception {
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.VIDEO_PRODUCER));
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "video-producer");
        TextView library = (TextView) withText(shown(activity).getView(), activity.getString(com.elrafen.core.R.string.label_library));
        JobTestSupport.assertReads(library);
        tap(library);
        settle();
        tap(withText(shown(activity).getView(), "General"));
        settle();
        return (VideoLibraryFragment) shown(activity);
    }

    /** The rows of the page's list, laid out at a phone's size. */
    private static List<String> rows(Fragment page) {
        RecyclerView list = findList(page.getView());
        assertNotNull("video list", list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return texts(list, new ArrayList<>());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && !(view instanceof MsToolBar)) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MsTabLayout findTabLayout(View view) {
        if (view instanceof MsTabLayout) return (MsTabLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MsTabLayout found = findTabLayout(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the clickable view (the text or the row holding it) that shows the text. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static View withText(View view, String text) {
        View found = find(view, text);
        assertNotNull(text + " shown", found);
        return found;
    }

    /** The state sign-in leaves for a coach of a swimming team with videos, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"mainSetEnabled\":true}";
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", features);
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        // The client module data; once it is in, the main set data (coaches, rosters, account) loads.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[{\"id\":20,\"name\":\"Active\"}],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"rosters\":[],"
                + "\"genderTypes\":[{\"id\":1,\"code\":1,\"altCode\":0,\"name\":\"Female\",\"shortName\":\"F\",\"type\":\"Female\"},"
                + "{\"id\":2,\"code\":2,\"altCode\":1,\"name\":\"Male\",\"shortName\":\"M\",\"type\":\"Male\"}],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},"
                + "\"MS_SELECT_OPTIONS\":{\"visibility\":[{\"id\":1,\"name\":\"Team\"},{\"id\":2,\"name\":\"Private\"}],\"stroke\":[{\"id\":1,\"name\":\"Free\"}]}}");
        answer("/api/commonService/browseCoach", "{\"items\":[]}");
        answer("/api/commonService/getRosterGroupsAndLocation", "{\"rosters\":[],\"locations\":[]}");
        answer("/api/commonService/getAccount", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\"}");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\",\"permissionKeys\":[\"Video_Video_Upload\",\"AMA_AccountMember_ViewStandardInfo\"]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.pickupTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
