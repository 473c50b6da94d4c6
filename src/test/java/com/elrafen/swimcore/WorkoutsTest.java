/*
 * Exercises the Workouts area end to end: listing workouts, opening a workout or set detail,
 * editing and saving, adding sets by creating or browsing them, the rows' toolbars and each tab's
 * search field. Each test stubs backend paths with answer and answerModuleData, signs a coach in
 * through logInAndStart, drives the screens by clicks or window touches and settles. It then
 * checks the views and the requests the MockWebServer recorded. Requests are kept both by path and
 * by method plus path, because one path, such as a workout's id, serves both its GET and its save
 * POST. Snapshots of each state are saved through StartTest.save.
 */
package com.elrafen.swimcore;

import static com.elrafen.sportsmotion.JobTestSupport.assertOnOneLine;
import static com.elrafen.sportsmotion.JobTestSupport.assertReads;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.left;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.tapMenuRow;
import static com.elrafen.sportsmotion.JobTestSupport.top;
import static com.elrafen.sportsmotion.JobTestSupport.touchInWindow;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView;
import com.elrafen.swimcore.workouts.WorkoutFragment;
import com.elrafen.swimcore.workouts.detail.WorkoutDetailFragment;
import com.elrafen.swimcore.workouts.sets.detail.SwimSetDetailFragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.activity.SwimmingMotionMainActivity;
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
import com.elrafen.ondeck.utilities.CommonHelper;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Workouts: the Workouts menu item lists the workouts the backend sent; a workout opens in
 * its detail, and editing it there saves it to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone of the picture's size (1080x1920 px): the set list sizes its columns from its width.
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WorkoutsTest {

    /**
     * Started fresh before each test; url is its base without the trailing slash.
     */
    private MockWebServer server;
    private String url;
    /**
     * Response for each path, filled by answer; concurrent because the dispatcher reads it on the
     * server's thread.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Holds requests under two keys each: the path alone, and method plus path.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string, so stubs and lookups use the bare path.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                // The second key, such as "POST /rest/mainset/workout/81", tells a save apart from
                // a load. The path-only key holds whichever request came last, so after a save it
                // no longer shows the GET.
                received.put(request.getMethod() + " " + path, request);
                MockResponse answer = answers.get(path);
                // Unstubbed paths get a 404 JSON error.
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
    public void workoutListedOpensInItsDetailAndEditingSavesIt() throws Exception {
        // The list entry for workout 81, with 3000 m and 3600 s.
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"distance\":3000,\"duration\":3600,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        // The detail adds set 501, "Main set", holding one swim of 4 x 100 at a 90 s interval.
        answer("/rest/mainset/workout/81", "{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"distance\":3000,\"duration\":3600,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7},\"setSwims\":[{\"id\":501,\"name\":\"Main set\",\"total_distance\":3000,\"total_duration\":3600,\"order_in_workout\":0,\"swims\":["
                + "{\"id\":601,\"set_swims_id\":501,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Fast\",\"type_name\":\"Swim\",\"stroke_name\":\"Free\",\"energy_name\":\"EN1\"}]}]}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();

        // Opens Workouts through the activity's menu callback rather than a drawer touch.
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.WORKOUTS));
        settle();
        assertSame(WorkoutFragment.class, shown(activity).getClass());
        RecordedRequest browse = received.get("/rest/mainset/workout/browse");
        // The workout list is fetched by POST.
        assertEquals("POST", browse.getMethod());
        // The filter bar gets its sort items one second after the pager view is built.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartTest.save(activity.getWindow().getDecorView(), "workouts");
        // The My Workouts list, by the rows its adapter binds; tapping the workout's row opens it.
        RecyclerView list = find(shown(activity).getView(), ExpandableRecyclerListView.class);
        RecyclerView.ViewHolder workoutRow = null;
        // Each adapter position is bound into a fresh holder rather than read from the
        // RecyclerView's children, so rows that are not laid out are searched too. The loop stops
        // at the first row showing the title.
        for (int i = 0; i < list.getAdapter().getItemCount() && workoutRow == null; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (texts(row.itemView, new ArrayList<>()).contains("Sprint Tuesday")) workoutRow = row;
        }
        assertNotNull("the workout's row", workoutRow);
        // Clicking the bound row's view runs the click handling the adapter attached.
        workoutRow.itemView.performClick();
        settle();
        assertSame(WorkoutDetailFragment.class, shown(activity).getClass());
        // The path-only key still holds the detail's GET here, because no save has been made yet.
        assertEquals("GET", received.get("/rest/mainset/workout/81").getMethod());
        View detail = shown(activity).getView();
        assertTrue(texts(detail, new ArrayList<>()).containsAll(Arrays.asList("Sprint Tuesday", "Main set")));
        StartTest.save(activity.getWindow().getDecorView(), "workout-detail");
        // The detail's set list must keep each header within its column.
        assertHeadersFitTheirColumns(detail);
        // The set's swim sits in its columns: the description in the Description column, shown.
        TextView swim = detail.findViewById(com.elrafen.core.R.id.swimSetList_item_description);
        // A swim reads as reps x distance @ interval in mm:ss, then its description: 4, 100 and 90
        // s give "4 x 100 @ 01:30 Fast".
        assertEquals("4 x 100 @ 01:30 Fast", swim.getText().toString());
        assertEquals(View.VISIBLE, swim.getVisibility());

        // The coach's own workout offers Edit; the renamed workout is saved to the backend.
        View edit = withText(detail, "Edit");
        // Edit is offered only because the workout is editable and owned by account 11, the
        // signed-in coach.
        assertNotNull("the Edit action", edit);
        edit.performClick();
        settle();
        // Edit opens the editor as an AppCompat AlertDialog, the latest dialog shown.
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        StartTest.save(editor.getWindow().getDecorView(), "workout-editor");
        View form = editor.getWindow().getDecorView();
        // The editor's own set list is checked the same way as the detail's.
        assertHeadersFitTheirColumns(form);
        // Each required field's caption reads over its field; the help icons and the filled
        // fields' clear icons are drawn.
        String[] captions = {"Name*", "Alias*", "Type*", "Course*"};
        // Pairs each caption's label id with its field's id, in the order of captions; Course's
        // field is its radio container. The unqualified R is this package's R.
        int[][] ids = {{R.id.baseSet_edit_label_name, R.id.baseSet_edit_name}, {R.id.baseSet_edit_label_alias, R.id.baseSet_edit_alias},
                {R.id.baseSet_edit_label_woType, R.id.baseSet_edit_woType}, {R.id.baseSet_edit_label_woCourse, R.id.baseSet_course_radio_container}};
        for (int i = 0; i < ids.length; i++) {
            TextView caption = form.findViewById(ids[i][0]);
            View field = form.findViewById(ids[i][1]);
            assertEquals(captions[i], caption.getText().toString());
            // The field must be shown with some height, and the caption's bottom must not pass the
            // field's top: a 40 px caption at 100 px needs the field to start at 140 px or lower.
            assertTrue(captions[i] + " over its field", field.isShown() && field.getHeight() > 0 && top(caption) + caption.getHeight() <= top(field));
        }
        // Both help icons, and the clear icons of the filled name and alias, must be shown with
        // width and a drawable.
        for (int id : new int[] {R.id.baseSet_edit_icon_aliasHelp, R.id.baseSet_edit_icon_exportHelp, R.id.inputGroup_name_clearImage, R.id.inputGroup_alias_clearImage}) {
            ImageView icon = form.findViewById(id);
            assertTrue(icon.getContentDescription() + " drawn", icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null);
        }
        ((TextView) withText(form, "Sprint Tuesday")).setText("Sprint Thursday");
        // The alias's clear icon empties it, and the alias typed in its place is saved.
        form.findViewById(R.id.inputGroup_alias_clearImage).performClick();
        TextView alias = form.findViewById(R.id.baseSet_edit_alias);
        assertEquals("", alias.getText().toString());
        // Typed after the clear icon emptied the field.
        alias.setText("SPTH");
        withText(form, "Save").performClick();
        settle();
        // The method-plus-path key picks out the save's POST.
        RecordedRequest saved = received.get("POST /rest/mainset/workout/81");
        assertNotNull("the save", saved);
        String body = saved.getBody().readUtf8();
        // The saved body must carry the new title and alias, the same id 81 and the ids of the
        // loaded sets, here just 501.
        assertTrue(body, body.contains("\"title\":\"Sprint Thursday\"") && body.contains("\"alias\":\"SPTH\"") && body.contains("\"id\":81") && body.contains("\"setSwimsIds\":[501]"));
    }

    /** A workout's row gives its duration, which the backend sends in seconds: 3600 reads 01:00:00. */
    @Test
    public void workoutRowGivesItsDurationInHours() throws Exception {
        // The backend sends duration 3600 s; the row must show it as hours, minutes and seconds.
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"distance\":3000,\"duration\":3600,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.WORKOUTS));
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView list = find(shown(activity).getView(), ExpandableRecyclerListView.class);
        List<String> row = new ArrayList<>();
        // Stops once the bound row shows the title; row then holds the texts of that row.
        for (int i = 0; i < list.getAdapter().getItemCount() && !row.contains("Sprint Tuesday"); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            row = texts(holder.itemView, new ArrayList<>());
        }
        // 3600 s is 1 h 0 min 0 s, so the row must read "01:00:00".
        assertTrue(row.toString(), row.contains("Sprint Tuesday") && row.contains("01:00:00"));
    }

    /**
     * A workout whose set holds two swims (drawn in a bracket, with break rows between them) opens
     * in its detail with both swims listed; its Preview lists them too.
     */
    @Test
    public void workoutWithSwimsListsThemInItsDetailAndPreview() throws Exception {
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":82,\"title\":\"Pull Friday\",\"alias\":\"PLF\",\"workout_type_id\":1,\"course_id\":1,\"distance\":800,\"duration\":900,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        // Set 502 holds two swims: 4 x 100 at 90 s and 8 x 50 at 50 s, read as "@ 01:30" and "@
        // 00:50".
        answer("/rest/mainset/workout/82", "{\"id\":82,\"title\":\"Pull Friday\",\"alias\":\"PLF\",\"workout_type_id\":1,\"course_id\":1,\"distance\":800,\"duration\":900,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7},\"setSwims\":[{\"id\":502,\"name\":\"Pull set\",\"total_distance\":800,\"total_duration\":900,\"order_in_workout\":0,\"swims\":["
                + "{\"id\":611,\"set_swims_id\":502,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Fast\",\"type_name\":\"Swim\",\"stroke_name\":\"Free\",\"energy_name\":\"EN1\"},"
                + "{\"id\":612,\"set_swims_id\":502,\"order_in_set\":1,\"reps\":8,\"distance\":50,\"interval\":50,\"description\":\"Easy\",\"type_name\":\"Pull\",\"stroke_name\":\"Back\",\"energy_name\":\"EN2\"}]}]}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.WORKOUTS));
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView list = find(shown(activity).getView(), ExpandableRecyclerListView.class);
        RecyclerView.ViewHolder workoutRow = null;
        // Binds each position into a fresh holder until one shows "Pull Friday".
        for (int i = 0; i < list.getAdapter().getItemCount() && workoutRow == null; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            if (texts(row.itemView, new ArrayList<>()).contains("Pull Friday")) workoutRow = row;
        }
        assertNotNull("the workout's row", workoutRow);
        workoutRow.itemView.performClick();
        settle();
        assertSame(WorkoutDetailFragment.class, shown(activity).getClass());
        View detail = shown(activity).getView();
        StartTest.save(activity.getWindow().getDecorView(), "workout-swims");
        List<String> shownTexts = texts(detail, new ArrayList<>());
        // Both swims must be listed, so the second swim, after the break rows, is not lost.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(Arrays.asList("Pull set", "4 x 100 @ 01:30 Fast", "8 x 50 @ 00:50 Easy")));

        View preview = withText(detail, "Preview");
        assertNotNull("the Preview action", preview);
        // Preview replaces the shown fragment; the texts are then read from the fragment shown
        // after it.
        preview.performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "workout-swims-preview");
        shownTexts = texts(shown(activity).getView(), new ArrayList<>());
        assertTrue(shownTexts.toString(), shownTexts.containsAll(Arrays.asList("4 x 100 @ 01:30 Fast", "8 x 50 @ 00:50 Easy")));
    }

    /**
     * Workouts > My Sets > a set, by touches: its swim reads in its column on first opening; Edit
     * opens the set editor, where one touch on the swim row opens its toolbar, and whose Cancel
     * (and Discard) closes it without a throw, nothing saved.
     */
    @Test
    public void setEditorClosesOnCancelLeavingTheSet() throws Exception {
        // The same JSON serves as the browse item and as the detail of set 301.
        String set = "{\"id\":301,\"name\":\"Kick ladder\",\"created_by\":11,\"editable\":true,\"total_distance\":400,\"total_duration\":360,\"swims\":["
                + "{\"id\":701,\"set_swims_id\":301,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Loosen down\",\"type_name\":\"Kick\",\"stroke_name\":\"Free\",\"energy_name\":\"EN1\"}]}";
        answer("/rest/mainset/set/browse", "{\"items\":[" + set + "]}");
        answer("/rest/mainset/set/301", set);
        // Adds the keys to view sets and to manage one's own sets, on top of the workout keys that
        // logInAndStart always grants.
        SwimmingMotionMainActivity activity = logInAndStart("Workout_SetSwims_ViewAll", "Workout_MySetSwims_CreateEditDelete");
        tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Drawn as the screen shows it (its tab strip's scroll ends as a frame is drawn).
        StartTest.save(activity.getWindow().getDecorView(), "my-workouts");
        // Moves from My Workouts to the My Sets tab by touching its label.
        touchInWindow(find(shown(activity).getView(), "My Sets"));
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "my-sets");
        touchInWindow(find(shown(activity).getView(), "Kick ladder"));
        settle();
        // Touching the set's name must open its detail fragment.
        assertSame(SwimSetDetailFragment.class, shown(activity).getClass());
        StartTest.save(activity.getWindow().getDecorView(), "set-detail");
        assertHeadersFitTheirColumns(shown(activity).getView());
        touchInWindow(find(shown(activity).getView(), "Edit"));
        settle();
        // The set editor is the latest dialog, taken before time is advanced.
        AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
        // A quarter second on, as a finger comes: the swim list's scroll back to its start (250 ms) ends as the frame is drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        StartTest.save(editor.getWindow().getDecorView(), "set-editor");
        View row = find(editor.getWindow().getDecorView(), "4 x 100 @ 01:30 Loosen down");
        touchInWindow(row);
        // A single touch on the row must show a popup; the shadow application hands back the
        // latest popup window created.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the swim row's toolbar", popup != null && popup.isShowing());
        StartTest.save(popup.getContentView().getRootView(), "set-editor-swim-toolbar");
        // The negative button is Cancel.
        touchInWindow(editor.getButton(AlertDialog.BUTTON_NEGATIVE));
        settle(); // a touch on the rows counts as a change: Discard it
        touchInWindow(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Discard"));
        settle();
        // After Discard the editor must no longer be showing.
        assertFalse("the editor closed", editor.isShowing());
        // No POST reached the set's path.
        assertNull("nothing saved", received.get("POST /rest/mainset/set/301"));
        // The detail still shows the swim unchanged.
        assertNotNull("the set as it was", find(shown(activity).getView(), "4 x 100 @ 01:30 Loosen down"));
    }

    /**
     * Workouts > My Workouts, My Sets and Library at 320 and 360dp, by touches: each tab's search field
     * has room (My Sets' for its hint whole), takes a touch and typed letters and shows the typed words
     * whole (beside Filter and the sort My Sets read "Se" and "pyr" at 320dp, "print pyr" at 360dp, and
     * My Workouts and Library only a cursor); the items listed below the bar are those named.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void searchShowsTheTypedWordsWholeOnEachTab() throws Exception {
        // My Sets gets two sets. In each tab, one item matches the typed words and the other must
        // be left out.
        answer("/rest/mainset/set/browse", "{\"items\":[{\"id\":301,\"name\":\"Kick ladder\",\"created_by\":11,\"editable\":true,\"total_distance\":400,\"total_duration\":360},"
                + "{\"id\":302,\"name\":\"Sprint pyramid\",\"created_by\":11,\"editable\":true,\"total_distance\":600,\"total_duration\":540}]}");
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Friday\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,\"ownerInfo\":{\"id\":11,\"team_id\":7}},"
                + "{\"id\":83,\"title\":\"Threshold Tuesday\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        // The shared list that feeds the Library tab, both of its workouts owned by another team.
        answer("/rest/mainset/workout/browse/shared", "{\"items\":[{\"id\":91,\"title\":\"Kick Monday\",\"workout_type_id\":1,\"course_id\":1,\"ownerInfo\":{\"id\":21,\"team_id\":8}},"
                + "{\"id\":92,\"title\":\"Threshold ladder\",\"workout_type_id\":1,\"course_id\":1,\"ownerInfo\":{\"id\":21,\"team_id\":8}}]}");
        // Each tab: its name, its pager, the words typed, the item they find and one they leave out.
        Object[][] tabs = {{"My Workouts", com.elrafen.swimcore.workouts.MyWorkoutPager.class, "thresh", "Threshold Tuesday", "Sprint Friday"},
                {"My Sets", com.elrafen.swimcore.workouts.sets.MySetPager.class, "sprint pyr", "Sprint pyramid", "Kick ladder"},
                {"Library", com.elrafen.swimcore.workouts.WorkoutLibraryPager.class, "thresh", "Threshold ladder", "Kick Monday"}};
        // The empty entry keeps this method's 320dp mdpi qualifiers. The second pass switches to
        // 360dp before a fresh sign-in and activity, so each pass builds the screens at its own
        // width.
        for (String size : new String[] {"", "w360dp-h640dp-mdpi"}) {
            if (!size.isEmpty()) RuntimeEnvironment.setQualifiers(size);
            SwimmingMotionMainActivity activity = logInAndStart("Workout_SetSwims_ViewAll", "Workout_MySetSwims_CreateEditDelete");
            tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
            JobTestSupport.settleDrawn(server, activity);
            for (Object[] t : tabs) {
                // The tab round its name, scrolled into the strip as a finger does (Library lies past 320dp).
                JobTestSupport.touchOnScreen((View) find(shown(activity).getView(), (String) t[0]).getParent().getParent());
                JobTestSupport.settleDrawn(server, activity); // the pager scrolls to the tab as frames are drawn
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                // The tab's view comes from the first child fragment of the Workouts screen that
                // is an instance of the tab's pager class.
                View tab = shown(activity).getChildFragmentManager().getFragments().stream()
                        .filter(((Class<?>) t[1])::isInstance).findFirst().get().getView();
                EditText search = tab.findViewById(com.elrafen.core.R.id.model_input_search);
                String words = (String) t[2];
                // Checks the hint room, types the words and keeps the field's text room for the
                // width check.
                int room = search(tab, search, words);
                JobTestSupport.settleDrawn(server, activity);
                assertEquals(words, search.getText().toString());
                assertTrue(words + " drawn whole: " + search.getLayout().getLineWidth(0) + " of " + room + " px, scrolled " + search.getScrollX(),
                        search.getLayout().getLineWidth(0) <= room && search.getScrollX() == 0);
                // The left-out item's name must appear in no text of the tab.
                assertFalse(JobTestSupport.texts(tab).toString(), JobTestSupport.texts(tab).contains((String) t[4]));
                View row = find(tab, (String) t[3]);
                assertNotNull(t[3] + "'s row", row);
                JobTestSupport.assertDrawnWhole(t[3] + "'s row", row);
                // The found row's top must be at or below the search field's bottom edge.
                assertTrue(t[3] + "'s row below the bar", top(row) >= top(search) + search.getHeight());
            }
        }
    }

    /**
     * The search field has room for its hint whole (or some room, where it has none); a touch focuses it
     * and the letters (a to z and spaces) are typed into the screen holding it. Gives the room the field
     * has for its text.
     */
    private static int search(View screen, EditText search, String letters) {
        // The text room is the width less the total left and right padding, which includes
        // compound drawables: a 600 px field with 96 px on each side leaves 408 px.
        int room = search.getWidth() - search.getTotalPaddingLeft() - search.getTotalPaddingRight();
        String hint = search.getHint() == null ? "" : search.getHint().toString();
        // The hint, measured with the field's own paint, must fit within the room. A null hint
        // counts as "" and then only needs the room to be positive.
        assertTrue("room for " + hint + ": " + room, room > 0 && room >= search.getPaint().measureText(hint));
        touchInWindow(search);
        // The touch must give the field focus before keys are sent.
        assertTrue("the search field focused", search.hasFocus());
        for (char letter : letters.toCharArray()) {
            // Maps a lowercase letter to its key code by its offset from KEYCODE_A ('p' is
            // KEYCODE_A + 15) and a space to KEYCODE_SPACE; no other character is mapped.
            int key = letter == ' ' ? KeyEvent.KEYCODE_SPACE : KeyEvent.KEYCODE_A + letter - 'a';
            // Each down and up pair is dispatched to the screen's root, which routes it to the
            // focused search field.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Runs main-looper work posted up to two seconds ahead, so work that typing schedules with
        // a delay has run before the caller checks the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return room;
    }

    /**
     * Workouts > a workout > Edit > a touch on its set row opens the row's toolbar (Edit, Add set,
     * Add rest, Add note, Clone, Delete) over the row, each action's word drawn whole on one line.
     */
    @Test
    public void setRowOfTheWorkoutEditorOpensItsToolbarByOneTouch() throws Exception {
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        // The set's single swim carries no type, stroke or energy, only reps, distance, interval
        // and description.
        answer("/rest/mainset/workout/81", "{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7},\"setSwims\":[{\"id\":501,\"name\":\"Main set\",\"total_distance\":400,\"order_in_workout\":0,\"swims\":["
                + "{\"id\":601,\"set_swims_id\":501,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Fast\"}]}]}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();
        tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartTest.save(activity.getWindow().getDecorView(), "workouts-from-drawer");
        touchInWindow(find(shown(activity).getView(), "Sprint Tuesday"));
        settle();
        touchInWindow(find(shown(activity).getView(), "Edit"));
        settle();
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View row = find(form, "4 x 100 @ 01:30 Fast");
        // With immediate true, the scrolling parents move at once so that the row is within the
        // dialog's window.
        row.requestRectangleOnScreen(new android.graphics.Rect(0, 0, row.getWidth(), row.getHeight()), true); // scrolled to, as a finger does
        StartTest.save(form, "workout-editor-set");
        touchInWindow(row);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A single touch must open the row's toolbar as a popup window.
        assertTrue("the row's toolbar", popup != null && popup.isShowing());
        StartTest.save(popup.getContentView().getRootView(), "workout-editor-set-toolbar");
        assertTrue(JobTestSupport.texts(popup.getContentView()).toString(), JobTestSupport.texts(popup.getContentView()).containsAll(Arrays.asList("Edit", "Clone", "Delete")));
        // The toolbar's actions are the children of an MsToolBar, a RecyclerView.
        RecyclerView toolbar = find(popup.getContentView(), com.elrafen.mainset.ui.widget.MsToolBar.class);
        for (int i = 0; i < toolbar.getChildCount(); i++) { // each action's word drawn whole on one line
            TextView caption = toolbar.getChildAt(i).findViewById(com.elrafen.core.R.id.bottomBar_text);
            assertOnOneLine(caption);
            assertReads(caption);
            assertEquals(caption.getText() + " whole", caption.length(), caption.getLayout().getLineEnd(0));
        }
    }

    /**
     * Workouts > a workout > Edit > a set row's toolbar > Add set > Add new set, by touches: the set
     * editor opens, takes a swim, and its Save puts the new set after the row; the workout's Save
     * creates the set and saves the workout with it in that place. The second set has no name.
     */
    @Test
    public void addSetCreatesANewSetInTheWorkout() throws Exception {
        // Set 501 is named and set 502 has no name; the new set must land between them.
        String sets = "\"setSwims\":[{\"id\":501,\"name\":\"Main set\",\"total_distance\":400,\"order_in_workout\":0,\"swims\":["
                + "{\"id\":601,\"set_swims_id\":501,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Fast\"}]},"
                + "{\"id\":502,\"total_distance\":200,\"order_in_workout\":1,\"swims\":["
                + "{\"id\":602,\"set_swims_id\":502,\"order_in_set\":0,\"reps\":1,\"distance\":200,\"description\":\"Easy\"}]}]";
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        answer("/rest/mainset/workout/81", "{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}," + sets + "}");
        // calculate answers with id -1, so the new set is created at set/-1. That path answers
        // with id 503, the id the workout must then list.
        answer("/rest/mainset/set/calculate", "{\"id\":-1,\"total_distance\":300,\"total_duration\":240,\"totalSwim\":1}");
        answer("/rest/mainset/set/-1", "{\"id\":503,\"total_distance\":300}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();
        // Loaded after sign-in and before the swim editor is opened.
        com.elrafen.sportsmotion.SandboxDrawables.load(); // the swim editor's ProgressBar needs the host's part
        tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartTest.save(activity.getWindow().getDecorView(), "workouts-add-set");
        touchInWindow(find(shown(activity).getView(), "Sprint Tuesday"));
        settle();
        touchInWindow(find(shown(activity).getView(), "Edit"));
        settle();
        AlertDialog workoutEditor = (AlertDialog) ShadowDialog.getLatestDialog();
        View row = find(workoutEditor.getWindow().getDecorView(), "4 x 100 @ 01:30 Fast");
        // touchOnScreen opens the row's toolbar, whose popup is taken from the shadow application.
        JobTestSupport.touchOnScreen(row);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touchInWindow(find(popup.getContentView(), "Add set"));
        settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        StartTest.save(chooser.getWindow().getDecorView(), "workout-add-set-chooser");
        View newSet = find(chooser.getWindow().getDecorView(), "Add new set");
        // Both choices' captions must read.
        assertReads((TextView) newSet);
        assertReads((TextView) find(chooser.getWindow().getDecorView(), "Browse set"));
        touchInWindow(newSet);
        settle();
        AlertDialog setEditor = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing Add new set closes the chooser before the set editor shows.
        assertFalse("the chooser closed", chooser.isShowing());
        StartTest.save(setEditor.getWindow().getDecorView(), "workout-add-set-editor");
        touchInWindow(find(setEditor.getWindow().getDecorView(), "Add swim"));
        settle();
        AlertDialog swimEditor = (AlertDialog) ShadowDialog.getLatestDialog();
        StartTest.save(swimEditor.getWindow().getDecorView(), "workout-add-set-swim");
        ((TextView) swimEditor.getWindow().getDecorView().findViewById(R.id.baseSet_edit_distance)).setText("300");
        // The swim editor's positive button adds the 300 m swim to the new set.
        touchInWindow(swimEditor.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        ((TextView) setEditor.getWindow().getDecorView().findViewById(R.id.baseSet_edit_name)).setText("Kick ladder"); // required: a copy goes to My Sets
        StartTest.save(setEditor.getWindow().getDecorView(), "workout-add-set-editor-swim");
        // The set editor's positive button puts the new set after the touched row in the workout
        // editor.
        touchInWindow(setEditor.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        assertFalse("the set editor closed", setEditor.isShowing());
        // The new set's name must appear in the workout editor.
        View added = find(workoutEditor.getWindow().getDecorView(), "Kick ladder");
        added.requestRectangleOnScreen(new android.graphics.Rect(0, 0, added.getWidth(), added.getHeight()), true);
        StartTest.save(workoutEditor.getWindow().getDecorView(), "workout-add-set-added");
        touchInWindow(workoutEditor.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        // The creation POST of the set must carry the 300 m swim.
        String created = received.get("POST /rest/mainset/set/-1").getBody().readUtf8();
        assertTrue(created, created.contains("\"distance\":300"));
        String saved = received.get("POST /rest/mainset/workout/81").getBody().readUtf8();
        // The order 501, 503, 502 puts the new set right after the touched row's set and before
        // the unnamed one.
        assertTrue(saved, saved.contains("\"setSwimsIds\":[501,503,502]"));
    }

    /**
     * Workouts > a workout > Edit > a set row's toolbar > Add set > Browse set, by touches: the set
     * browser lists my sets (set/browse; one has no owner), its search field has room for its hint
     * at the default window, takes a touch and typed letters, which filter the sets; a touch ticks
     * one and Done adds it after the row; the workout's Save sends it in that place.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void browseSetAddsThePickedSetToTheWorkout() throws Exception {
        answer("/rest/mainset/workout/browse", "{\"items\":[{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7}}]}");
        answer("/rest/mainset/workout/81", "{\"id\":81,\"title\":\"Sprint Tuesday\",\"alias\":\"SPT\",\"workout_type_id\":1,\"course_id\":1,\"editable\":true,"
                + "\"ownerInfo\":{\"id\":11,\"team_id\":7},\"setSwims\":[{\"id\":501,\"name\":\"Main set\",\"total_distance\":400,\"order_in_workout\":0,\"swims\":["
                + "{\"id\":601,\"set_swims_id\":501,\"order_in_set\":0,\"reps\":4,\"distance\":100,\"interval\":90,\"description\":\"Fast\"}]}]}");
        // Set 302 has no ownerInfo, so the browser must list a set without an owner.
        answer("/rest/mainset/set/browse", "{\"items\":[{\"id\":301,\"name\":\"Kick ladder\",\"created_by\":11,\"editable\":true,\"total_distance\":400,\"total_duration\":360,"
                + "\"created_date\":\"2026-12-01T09:00:00.000Z\",\"ownerInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\"}},"
                + "{\"id\":302,\"name\":\"Pull pyramid\",\"created_by\":11,\"editable\":true,\"total_distance\":600,\"total_duration\":540,\"created_date\":\"2026-12-08T09:00:00.000Z\"}]}");
        // The detail of set 302, fetched once the set is picked.
        answer("/rest/mainset/set/302", "{\"id\":302,\"name\":\"Pull pyramid\",\"created_by\":11,\"editable\":true,\"total_distance\":600,\"total_duration\":540,\"swims\":["
                + "{\"id\":702,\"set_swims_id\":302,\"order_in_set\":0,\"reps\":6,\"distance\":100,\"interval\":90,\"description\":\"Pull\"}]}");
        answerModuleData();
        SwimmingMotionMainActivity activity = logInAndStart();
        tapMenuRow(activity, Constants.MENU_ITEMS.WORKOUTS);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        StartTest.save(activity.getWindow().getDecorView(), "workouts-browse-set");
        touchInWindow(find(shown(activity).getView(), "Sprint Tuesday"));
        settle();
        touchInWindow(find(shown(activity).getView(), "Edit"));
        settle();
        AlertDialog workoutEditor = (AlertDialog) ShadowDialog.getLatestDialog();
        View row = find(workoutEditor.getWindow().getDecorView(), "4 x 100 @ 01:30 Fast");
        JobTestSupport.touchOnScreen(row);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touchInWindow(find(popup.getContentView(), "Add set"));
        settle();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        touchInWindow(find(chooser.getWindow().getDecorView(), "Browse set"));
        settle();
        // Browse set loads the sets by POST, and its loading dialog is gone afterwards.
        assertEquals("POST", received.get("/rest/mainset/set/browse").getMethod());
        assertFalse("the loading closed", ShadowDialog.getLatestDialog().isShowing());
        // The set browser is a dialog fragment; its dialog's view is searched.
        View browser = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.swimcore.ui.fragments.mainset.SelectionSetsFragment.class));
        StartTest.save(browser, "workout-browse-set");
        assertTrue(JobTestSupport.texts(browser).toString(), JobTestSupport.texts(browser).contains("Kick ladder"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        EditText search = browser.findViewById(com.elrafen.core.R.id.model_input_search);
        // "pu" matches "Pull pyramid" but not "Kick ladder".
        search(browser, search, "pu");
        settle();
        assertEquals("pu", search.getText().toString());
        assertFalse(JobTestSupport.texts(browser).toString(), JobTestSupport.texts(browser).contains("Kick ladder"));
        // A touch on the set's name ticks it.
        touchInWindow(find(browser, "Pull pyramid"));
        StartTest.save(browser, "workout-browse-set-picked");
        View done = find(browser, "Done");
        assertReads((TextView) done);
        touchInWindow(done);
        settle();
        // Done fetches the picked set's detail by GET before adding it.
        assertEquals("GET", received.get("/rest/mainset/set/302").getMethod());
        View added = find(workoutEditor.getWindow().getDecorView(), "Pull pyramid");
        added.requestRectangleOnScreen(new android.graphics.Rect(0, 0, added.getWidth(), added.getHeight()), true);
        StartTest.save(workoutEditor.getWindow().getDecorView(), "workout-browse-set-added");
        touchInWindow(workoutEditor.getButton(AlertDialog.BUTTON_POSITIVE));
        settle();
        String saved = received.get("POST /rest/mainset/workout/81").getBody().readUtf8();
        // Set 302 follows 501, the touched row's set.
        assertTrue(saved, saved.contains("\"setSwimsIds\":[501,302]"));
    }

    /**
     * The set list's column headers fit the columns the rows use: each shown header on one line and
     * drawn whole within its column, the Description header over the swims' descriptions; the list
     * scrolled to its end shows its last column within the screen.
     */
    private static void assertHeadersFitTheirColumns(View screen) {
        // The first MsBaseModelDetailListView in the screen and the header row inside it.
        MsBaseModelDetailListView<?> list = find(screen, MsBaseModelDetailListView.class);
        RecyclerView header = find(list, MsBaseModelDetailListView.HeaderListView.class);
        View last = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            TextView caption = (TextView) header.getChildAt(i);
            if (caption.getWidth() == 0) continue; // a column the display settings hide
            assertOnOneLine(caption);
            // Ends as the rightmost header shown, in child order.
            last = caption;
        }
        // The Description header and the swims' description cell must start at the same left edge.
        assertEquals("the Description header over the swims' descriptions",
                left(list.findViewById(com.elrafen.core.R.id.swimSetList_item_description)), left(find(header, "Description")));
        // Scrolls to the right end by the first row's width less the list's: a 1500 px row in a
        // 1080 px list scrolls 420 px.
        list.scrollTo(list.getChildAt(0).getWidth() - list.getWidth(), 0);
        assertTrue(((TextView) last).getText() + " within the screen once the list is scrolled",
                left(last) >= left(list) && left(last) + last.getWidth() <= left(list) + list.getWidth());
        // Scrolls back, so later checks and snapshots see the list as it was found.
        list.scrollTo(0, 0);
    }

    /** The view (or its clickable parent) that shows this text. */
    private static View withText(View view, String text) {
        // contentEquals compares the text character by character, so styled text counts as its
        // plain characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth first in child order and returns the first match.
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // No view in this subtree shows the text.
        return null;
    }

    /** The texts of the view's tree, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // EditText and Button are TextViews, so their texts are collected too; out is filled in
        // place and returned.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Leaves the state sign-in leaves, switches to the swimming team and starts the main intent. */
    private SwimmingMotionMainActivity logInAndStart(String... permissions) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        // Points the client at the mock server.
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        // The team's serverUrl is also the mock server.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\",\"YMCA\":false}";
        // Stubs the calls made on switching to the team; tests that need the module data add it
        // through answerModuleData.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices-pro\",\"practices\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{\"USS Reg\":true}");

        // A login result for a coach on team 7, parsed with the app's Gson.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{\"permissionKeys\":[\"Workout_Workout_ViewAll\",\"Workout_Workout_Create\",\"Workout_MyWorkout_CreateEditDelete\""
                + (permissions.length > 0 ? ",\"" + String.join("\",\"", permissions) + "\"" : "") + "]}}", Account.class));
        // The user and account detail are cached before the permission handlers are initialised
        // and the team's data is prepared.
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        // Prepares the team's data from the login; settle lets its backend calls complete.
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** The team's option lists (workout types and pool courses) come with the AMA module data. */
    private void answerModuleData() {
        // Offers one workout type and the course ids 1, 2 and 4; genderTypes is empty here.
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],\"payment_method_types\":[],"
                + "\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},"
                + "\"MS_SELECT_OPTIONS\":{\"workoutType\":[{\"id\":1,\"name\":\"Practice\"}],"
                + "\"course\":[{\"id\":1,\"name\":\"Y\",\"code\":\"SCY\"},{\"id\":2,\"name\":\"S\",\"code\":\"SCM\"},{\"id\":4,\"name\":\"L\",\"code\":\"LCM\"}]}}");
    }

    private void answer(String path, String body) {
        // Each answer is a 200 JSON response and replaces any earlier answer for the same path.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Waits through the shared helper for pending backend calls and looper work.
        JobTestSupport.settle(server);
    }
}
