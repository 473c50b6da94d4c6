package com.elrafen.attendance;

import static com.elrafen.sportsmotion.JobTestSupport.assertReads;
import static com.elrafen.sportsmotion.JobTestSupport.assertRoomForItsWord;
import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.messaging.messagetype.MessageTypeSelectionBTSFragment;
import com.elrafen.gomotion.classes.ClassCalendarTest;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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
 * Take attendance: the ATTENDANCE menu item of a swimming team opens AttendancesFragment with its
 * PracticeFragment calendar, which lists the practices the backend sends; a tap opens
 * AttendanceDetailActivity, which loads the practice's attendees from the backend. A dance
 * studio's class is taken the same way. The screen is a phone's size, so the calendar leaves room
 * for the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class TakeAttendanceTest {

    private static final String JOB = "/api/jobExecutionService/getJobExecutionResult";
    private static final String KEYS = "\"Practice_Practice_UpdateAttendanceAll\",\"Practice_Practice_CreateEditDeleteAll\",\"AMA_MemberAttendance_ViewHistory\",\"AMA_AccountMember_EmailSMSPush\"";

    private MockWebServer server;
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> received = new CopyOnWriteArrayList<>();
    private final java.util.Set<String> jobs = ConcurrentHashMap.newKeySet();
    /** The user's settings the backend keeps, by key: a save stores its data, a load of the key answers it ({} when none). */
    private final Map<String, String> persisted = new ConcurrentHashMap<>();
    /** The attendance screens the test opened. */
    final List<AttendanceDetailActivity> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                received.add(request);
                if (jobs.contains(path)) return JobTestSupport.jobStarted(server, received.size());
                if (path.matches("/api/commonService/(save|load)PersistData")) {
                    com.google.gson.JsonObject sent = com.google.gson.JsonParser.parseString(request.getBody().clone().readUtf8()).getAsJsonObject();
                    if (path.contains("save")) persisted.put(sent.get("key").getAsString(), sent.get("data").toString());
                    return json(200, path.contains("save") ? "{}" : persisted.getOrDefault(sent.get("key").getAsString(), "{}"));
                }
                if (JobTestSupport.pollsAnotherBackendsJob(server, request)) return json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
                MockResponse answer = answers.get(path);
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        com.elrafen.sportsmotion.SandboxDrawables.load();
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
        // The class screens the test opened are never destroyed here: taken off the bus, as closing them would.
        for (AttendanceDetailActivity shown : opened) JobTestSupport.leaveBus(shown);
    }

    /**
     * The coach opens Attendance from the menu, which opens on today: the practice
     * instance the attendance service sends is listed; a tap on it opens AttendanceDetailActivity,
     * which shows that practice and loads its full practice (attendees) from the backend.
     */
    @Test
    public void attendanceListShowsBackendPracticeAndOpensItsDetail() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5"));
        AttendanceDetailActivity detailActivity = openTodaysPractice();

        assertTrue(texts(detailActivity.getWindow().getDecorView(), new ArrayList<>()).contains("Morning Swim"));
        RecordedRequest full = request("/rest/mainset/practice/full/101");
        assertEquals("GET", full.getMethod());
        assertEquals("token-1", full.getHeader("X-Auth-Token"));
        assertEquals("swimclub", full.getHeader("X-TU-Team"));
    }

    /**
     * The coach marks four swimmers of a swim team's practice not taken yet (the server has them
     * at 1, 2, 1 and 1; the screen starts each at the user's default, Out, and each tap on a status
     * moves it on through the team's main-set swimmerState table: In, Excused, 1/4, 1/2, 3/4): the
     * first is tapped once (In, 1), the second left at Out (2), the third tapped twice (Excused,
     * 3), the fourth stepped on through the fractions to 3/4 (6). Each row shows the state that
     * Save sends for it, its letters readable on its box.
     */
    @Test
    public void markedSwimmersAreSentWithTheirNewStates() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5,\"members\":[" + swimmer(21, "Ava", "Lane", 1) + "," + swimmer(22, "Ben", "Moss", 2) + ","
                + swimmer(23, "Cara", "Nash", 1) + "," + swimmer(24, "Dan", "Ortiz", 1) + "]"));
        answer("/rest/mainset/practice/instance/101", practice("\"id\":5"));
        AttendanceDetailActivity detailActivity = openTodaysPractice();
        View root = detailActivity.getWindow().getDecorView();
        com.elrafen.sportsmotion.StartTest.save(root, "attendance-detail");
        assertEquals("O", status(root, "Lane, Ava"));

        tapStatus(root, "Lane, Ava");
        for (int i = 0; i < 2; i++) tapStatus(root, "Nash, Cara");
        settle();
        com.elrafen.sportsmotion.StartTest.save(root, "attendance-marked");
        assertEquals("I", status(root, "Lane, Ava"));
        assertEquals("E", status(root, "Nash, Cara"));
        assertStatusReads(root, "Lane, Ava");
        assertStatusReads(root, "Nash, Cara");
        for (int i = 0; i < 2; i++) tapStatus(root, "Ortiz, Dan");
        for (String part : new String[] {"1/4", "1/2", "3/4"}) {
            tapStatus(root, "Ortiz, Dan");
            assertEquals(part, status(root, "Ortiz, Dan"));
            assertStatusReads(root, "Ortiz, Dan");
        }
        com.elrafen.sportsmotion.StartTest.save(root, "attendance-marked-parts");
        assertTrue(shadowOf(detailActivity).clickMenuItem(com.elrafen.core.R.id.action_menu_save_practice_attendance));
        settle();

        RecordedRequest save = request("/rest/mainset/practice/instance/101");
        assertEquals("POST", save.getMethod());
        Map<Integer, Integer> states = new java.util.HashMap<>();
        for (com.google.gson.JsonElement member : com.google.gson.JsonParser.parseString(save.getBody().readUtf8())
                .getAsJsonObject().getAsJsonArray("members")) {
            states.put(member.getAsJsonObject().get("swimmer_id").getAsInt(), member.getAsJsonObject().get("state").getAsInt());
        }
        assertEquals("{21=1, 22=2, 23=3, 24=6}", states.toString());
    }

    /**
     * A tap on a swimmer's percentage text moves the status on, as a tap on the status box does.
     */
    @Test
    public void tapOnTheSwimmersPercentageMovesTheStatusOn() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5,\"members\":[" + swimmer(21, "Ava", "Lane", 1) + "]"));
        answer("/rest/mainset/practice/instance/101", practice("\"id\":5"));
        View root = openTodaysPractice().getWindow().getDecorView();
        assertEquals("O", status(root, "Lane, Ava"));

        row(root, "Lane, Ava").findViewById(com.elrafen.core.R.id.txtPercentages).performClick();
        settle();
        assertEquals("I", status(root, "Lane, Ava"));
    }

    /**
     * A dance studio's coach who may take class attendance from the phone opens Attendance from the
     * drawer, which opens on today, and taps today's class, which opens on Take attendance: its students are
     * listed and looked up at the backend (found active); each tap on a student's status box moves
     * it on (none, A, P, T, L, TL, E), and three students marked P, A and E are sent with those
     * states (1, 0, 5). The class, recorded, opened again shows the states it holds. The letters
     * read on their boxes.
     */
    @Test
    public void danceClassAttendanceSendsTheMarkedStatesAndShowsThemRecorded() throws Exception {
        answer("/api/attndService/getAttendances", danceClass(false, student(51, "Mia", "Moss", 0, 0) + "," + student(52, "Noa", "Park", 0, 0) + ","
                + student(53, "Ola", "Reed", 0, 0)));
        answer("/api/attndService/searchMembersForMessaging", "{\"count\":3,\"result\":[{\"id\":51,\"status\":20},{\"id\":52,\"status\":20},{\"id\":53,\"status\":20}]}");
        AttendanceDetailActivity detailActivity = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list");
        View root = detailActivity.getWindow().getDecorView();
        com.elrafen.sportsmotion.StartTest.save(root, "class-attendance-detail");
        // The header's location (a button drawn without a fill of its own) reads on the header.
        assertReads((TextView) root.findViewById(com.elrafen.core.R.id.btnLocation));
        String lookup = request("/api/attndService/searchMembersForMessaging").getBody().readUtf8();
        assertTrue(lookup, lookup.contains("51") && lookup.contains("52") && lookup.contains("53"));

        for (int i = 0; i < 2; i++) tapClassStatus(root, "Moss, Mia");
        tapClassStatus(root, "Park, Noa");
        for (int i = 0; i < 6; i++) tapClassStatus(root, "Reed, Ola");
        com.elrafen.sportsmotion.StartTest.save(root, "class-attendance-marked");
        assertEquals("P", status(root, "Moss, Mia"));
        assertEquals("A", status(root, "Park, Noa"));
        assertEquals("E", status(root, "Reed, Ola"));
        String recorded = danceClass(true, student(51, "Mia", "Moss", 61, 1) + "," + student(52, "Noa", "Park", 62, 0) + "," + student(53, "Ola", "Reed", 63, 5));
        answer("/api/attndService/saveAttendances", recorded);
        answer("/api/attndService/assignSkillsForMultiMembers", "{}");
        assertTrue(shadowOf(detailActivity).clickMenuItem(com.elrafen.gomotion.R.id.action_save_att));
        settle();
        Map<Integer, Integer> states = new java.util.TreeMap<>();
        for (com.google.gson.JsonElement attendee : com.google.gson.JsonParser.parseString(request("/api/attndService/saveAttendances").getBody().readUtf8())
                .getAsJsonObject().getAsJsonArray("attendances")) {
            states.put(attendee.getAsJsonObject().get("memberId").getAsInt(), attendee.getAsJsonObject().get("state").getAsInt());
        }
        assertEquals("{51=1, 52=0, 53=5}", states.toString());

        answer("/api/attndService/getAttendances", recorded);
        AttendanceDetailActivity again = Robolectric.buildActivity(AttendanceDetailActivity.class, detailActivity.getIntent()).setup().get();
        opened.add(again);
        settle();
        root = again.getWindow().getDecorView();
        com.elrafen.sportsmotion.StartTest.save(root, "class-attendance-recorded");
        assertEquals("P", status(root, "Moss, Mia"));
        assertEquals("A", status(root, "Park, Noa"));
        assertEquals("E", status(root, "Reed, Ola"));
        for (String name : new String[] {"Moss, Mia", "Park, Noa", "Reed, Ola"}) assertStatusReads(root, name);
    }

    /** On the class screen one touch on a student's status box marks the student (A): nothing lies over the list. */
    @Test
    public void studentMarkedByOneTouchOnTheClassScreen() throws Exception {
        answer("/api/attndService/getAttendances", danceClass(false, student(51, "Mia", "Moss", 0, 0)));
        answer("/api/attndService/searchMembersForMessaging", "{\"count\":1,\"result\":[{\"id\":51,\"status\":20}]}");
        View root = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list").getWindow().getDecorView();
        JobTestSupport.touchInWindow(row(root, "Moss, Mia").findViewById(com.elrafen.core.R.id.txtStatus));
        settle();
        com.elrafen.sportsmotion.StartTest.save(root, "class-attendance-touched");
        assertEquals("A", status(root, "Moss, Mia"));
    }

    /** A student ticked on the class screen and Attendance: the dialog lists each state with its letter readable on its fill. */
    @Test
    public void bulkStatusDialogLettersReadOnTheirFills() throws Exception {
        answer("/api/attndService/getAttendances", danceClass(false, student(51, "Mia", "Moss", 0, 0)));
        answer("/api/attndService/searchMembersForMessaging", "{\"count\":1,\"result\":[{\"id\":51,\"status\":20}]}");
        AttendanceDetailActivity detailActivity = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list");
        View root = detailActivity.getWindow().getDecorView();
        JobTestSupport.touchInWindow(row(root, "Moss, Mia").findViewById(com.elrafen.core.R.id.chkSelect));
        settle();
        tap(root, detailActivity.getString(com.elrafen.core.R.string.label_tab_attend));
        View dialog = JobTestSupport.dialogView(JobTestSupport.fragment(detailActivity, com.elrafen.gomotion.util.dialogs.BulkAttendanceStatusDialog.class));
        com.elrafen.sportsmotion.StartTest.save(dialog, "class-attendance-bulk-status");
        List<String> letters = new ArrayList<>();
        ViewGroup list = JobTestSupport.find(dialog, androidx.recyclerview.widget.RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView indicator = list.getChildAt(i).findViewById(com.elrafen.core.R.id.indicator);
            letters.add(indicator.getText().toString());
            if (indicator.length() > 0) assertReads(indicator);
        }
        assertTrue(letters.toString(), letters.containsAll(java.util.Arrays.asList("P", "T", "L", "TL", "A", "E")));
    }

    /** A practice's detail asked while the class screen is the current screen opens over it. */
    @Test
    public void practiceDetailAskedOnTheClassScreenOpensOverIt() throws Exception {
        answer("/api/attndService/getAttendances", danceClass(false, ""));
        AttendanceDetailActivity detailActivity = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list");
        com.elrafen.core.CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(
                detailActivity, Collections.singletonList(new com.elrafen.mainset.model.Practice()), null, null);
        settle();
        assertTrue(JobTestSupport.fragment(detailActivity, com.elrafen.core.practice.detail.PracticeDetailFragment.class).isAdded());
    }

    /**
     * At the default window a touch on a student's name on the class screen opens the member's detail (the backend's member
     * without a birth date): it shows the member under a bar titled Member detail with a back arrow, opaque over the whole
     * class screen, which takes no touch through it; the back arrow returns to the class, which answers a touch again.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void studentsNameOpensTheMemberDetailAndBackReturnsToTheClass() throws Exception {
        answer("/api/attndService/getAttendances", danceClass(false, student(51, "Mia", "Moss", 0, 0) + "," + student(52, "Noa", "Park", 0, 0)));
        answer("/api/attndService/searchMembersForMessaging", "{\"count\":2,\"result\":[{\"id\":51,\"status\":20},{\"id\":52,\"status\":20}]}");
        answer("/api/dataViewService/getSpecification", "{\"id\":\"ama-members\",\"columns\":[],\"filters\":[],\"disabledColumns\":[]}");
        answer("/api/amaService/getMemberById", "{\"id\":51,\"account_id\":61,\"first_name\":\"Mia\",\"last_name\":\"Moss\",\"sex\":0,\"member_status_id\":1}");
        answer("/api/classAmaService/isInstructorEmailSendable", "false");
        AttendanceDetailActivity detailActivity = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list");
        View root = detailActivity.getWindow().getDecorView();
        String unmarked = status(root, "Moss, Mia");
        tap(root, "Moss, Mia");
        assertEquals(51, new org.json.JSONObject(request("/api/amaService/getMemberById").getBody().readUtf8()).getInt("memberId"));
        View detail = detailActivity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container).getView();
        assertTrue(texts(detail, new ArrayList<>()).toString(), texts(detail, new ArrayList<>()).contains("Mia Moss"));
        assertEquals("Member detail", String.valueOf(detailActivity.getSupportActionBar().getTitle()));
        assertTrue("opaque", ((android.graphics.drawable.ColorDrawable) detail.getBackground()).getAlpha() == 255);
        assertTrue("over the class's header", JobTestSupport.top(detail) <= JobTestSupport.top(JobTestSupport.find(root, "Ballet Basics")));
        JobTestSupport.touchInWindow(row(root, "Moss, Mia").findViewById(com.elrafen.core.R.id.txtStatus));
        settle();
        assertEquals("no touch reaches the class under the detail", unmarked, status(root, "Moss, Mia"));
        com.elrafen.sportsmotion.StartTest.save(root, "class-member-detail");
        root.requestLayout();
        settle();

        JobTestSupport.touchInWindow(JobTestSupport.navigationButton(detailActivity));
        settle();
        assertNull(detailActivity.getSupportFragmentManager().findFragmentById(com.elrafen.core.R.id.fragment_container));
        JobTestSupport.touchInWindow(row(root, "Moss, Mia").findViewById(com.elrafen.core.R.id.txtStatus));
        settle();
        com.elrafen.sportsmotion.StartTest.save(root, "class-member-detail-back");
        assertEquals("A", status(root, "Moss, Mia"));
    }

    /** The class's + opens Add members: its search and collapse buttons show their words whole; one touch on COLLAPSE ALL makes it EXPAND ALL. */
    @Test
    public void addMembersButtonsShowTheirWords() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new java.util.Date());
        answer("/api/attndService/getAttendances", danceClass(false, student(51, "Mia", "Moss", 0, 0)).replaceFirst("\\{", "{\"takenDate\":\"" + today + "\","));
        AttendanceDetailActivity detailActivity = openTodaysRow(danceStudioWithTodaysClass(), "Ballet Basics", "class-attendance-list");
        JobTestSupport.touchInWindow(detailActivity.findViewById(com.elrafen.core.R.id.classAttendanceView).findViewById(com.elrafen.core.R.id.btnAdd));
        settle();
        View screen = JobTestSupport.dialogView(JobTestSupport.fragment(detailActivity, com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment.class));
        View toggle = screen.findViewById(com.elrafen.core.R.id.btnToggleCollapse);
        assertShowsWhole(screen.findViewById(com.elrafen.core.R.id.imgSearch), com.elrafen.core.R.drawable.dv_word_search);
        assertShowsWhole(toggle.findViewById(com.elrafen.core.R.id.image), com.elrafen.core.R.drawable.word_collapse_all);
        JobTestSupport.touchInWindow(toggle);
        settle();
        com.elrafen.sportsmotion.StartTest.save(screen, "class-add-members");
        assertShowsWhole(toggle.findViewById(com.elrafen.core.R.id.image), com.elrafen.core.R.drawable.word_expand_all);
    }

    /** The image shows the word drawable (told by its width) with room for all of it. */
    private static void assertShowsWhole(View view, int word) {
        android.widget.ImageView image = (android.widget.ImageView) view;
        int width = image.getContext().getDrawable(word).getIntrinsicWidth();
        assertEquals(image.getResources().getResourceEntryName(word), width, image.getDrawable().getIntrinsicWidth());
        assertTrue("room for " + width + " px", image.getWidth() - image.getPaddingLeft() - image.getPaddingRight() >= width);
    }

    /** Two swimmers ticked, Note, a note typed and Done: Save sends the note for those two, not for the third. */
    @Test
    public void typedNoteIsSentForTheTickedSwimmers() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5,\"members\":[" + swimmer(21, "Ava", "Lane", 1) + "," + swimmer(22, "Ben", "Moss", 1) + ","
                + swimmer(23, "Cara", "Nash", 1) + "]"));
        answer("/rest/mainset/practice/instance/101", practice("\"id\":5"));
        AttendanceDetailActivity detailActivity = openTodaysPractice();
        View root = detailActivity.getWindow().getDecorView();
        for (String name : new String[] {"Lane, Ava", "Nash, Cara"}) {
            JobTestSupport.touchInWindow(row(root, name).findViewById(com.elrafen.core.R.id.chkSelect));
            settle();
        }
        tap(root, detailActivity.getString(com.elrafen.core.R.string.label_button_note));
        View dialog = JobTestSupport.dialogView(JobTestSupport.fragment(detailActivity, com.elrafen.core.dialogs.PickNotesDialog.class));
        ((TextView) dialog.findViewById(com.elrafen.core.R.id.txtNotes)).setText("Kick drills");
        com.elrafen.sportsmotion.StartTest.save(dialog, "attendance-note");
        tap(dialog, detailActivity.getString(com.elrafen.core.R.string.label_done));
        assertTrue(shadowOf(detailActivity).clickMenuItem(com.elrafen.core.R.id.action_menu_save_practice_attendance));
        settle();

        String sent = request("/rest/mainset/practice/instance/101").getBody().readUtf8();
        Map<Integer, String> notes = new java.util.TreeMap<>();
        for (com.google.gson.JsonElement member : com.google.gson.JsonParser.parseString(sent).getAsJsonObject().getAsJsonArray("members")) {
            com.google.gson.JsonElement note = member.getAsJsonObject().get("note");
            notes.put(member.getAsJsonObject().get("swimmer_id").getAsInt(), note == null || note.isJsonNull() ? "" : note.getAsString());
        }
        assertEquals(sent, "{21=Kick drills, 22=, 23=Kick drills}", notes.toString());
    }

    /** The composer's Canned messages: one touch on a message picks it, and it fills the message. */
    @Test
    public void cannedMessagePickedByOneTouchFillsTheMessage() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5,\"members\":[" + swimmer(21, "Ava", "Lane", 2) + "]"));
        AttendanceDetailActivity detailActivity = openTodaysPractice();
        View root = detailActivity.getWindow().getDecorView();
        answer("/api/amaService/summarizeRecipientOfMember", "{\"count\":1,\"result\":[{\"id\":21,\"email\":\"ava@lane.example\",\"fullName\":\"Ava Lane\",\"isValidEmail\":true}],"
                + "\"extra\":{\"totalRecipients\":1,\"totalValidEmail\":1,\"validEmail\":[21],\"validSMS\":[],\"validPush\":[]}}");
        answer("/rest/ondeck/cannedmessage/list", "[{\"id\":1,\"message\":\"Pool closed today\"},{\"id\":2,\"message\":\"Bring your fins\"}]");
        JobTestSupport.touchInWindow(row(root, "Lane, Ava").findViewById(com.elrafen.core.R.id.chkSelect));
        settle();
        tap(root, detailActivity.getString(com.elrafen.core.R.string.label_message));
        for (Fragment f : detailActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTypeSelectionBTSFragment) JobTestSupport.touchInWindow(f.getView().findViewById(com.elrafen.core.R.id.btnDone));
        }
        settle();
        Intent compose = shadowOf(detailActivity).getNextStartedActivity();
        FragmentActivity composer = Robolectric.buildActivity((Class<? extends FragmentActivity>) Class.forName(compose.getComponent().getClassName()), compose).setup().get();
        settle();
        JobTestSupport.touchInWindow(composer.findViewById(com.elrafen.core.R.id.btnCannedMessage));
        settle();
        View list = JobTestSupport.dialogView(JobTestSupport.fragment(composer, com.elrafen.ondeck.ui.dialogs.CannedMessageDialog.class));
        com.elrafen.sportsmotion.StartTest.save(list, "canned-messages");
        JobTestSupport.touchInWindow(JobTestSupport.find(list, "Bring your fins"));
        settle();
        assertEquals("Bring your fins", ((TextView) composer.findViewById(com.elrafen.core.R.id.txtMessage)).getText().toString());
    }

    /** At the default window (320x470dp) today's class is listed on opening, at least half of its row seen (title, time, name and place) in the room that the tabs and the calendar leave. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void todaysClassIsListedAtTheDefaultWindow() throws Exception {
        GomoMainActivity activity = danceStudioWithTodaysClass();
        View row = todaysRow(activity, "Ballet Basics", "class-attendance-list-small");
        activity.getWindow().getDecorView().requestLayout();
        settle();
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue("Ballet Basics seen in the list", row.getGlobalVisibleRect(seen));
        assertTrue("half of the row of Ballet Basics is seen: " + seen, seen.height() * 2 >= row.getHeight());
    }

    /** A dance studio's coach who may take class attendance from the phone, signed in, with today's class (slot 301) in the calendar. */
    private GomoMainActivity danceStudioWithTodaysClass() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[" + ClassCalendarTest.classEvent() + "],\"practices\":[],\"mySlotInstanceIds\":[301]}");
        answerJob("/api/calendarService/getCalendarItemAsync");
        answer(JOB, "{\"status\":\"Done\",\"data\":[{\"eventType\":\"cm\",\"slotInstanceId\":301,\"instructorConflictCode\":\"NO_CONFLICT\"}]}");
        return logInAndStart(
                "\"permissionKeys\":[\"Class_ClassAttendance_TakeAttendanceSkillFromMobile\",\"AMA_AccountMember_ViewStandardInfo\"],\"isAbleTakeAttendanceOnClass\":true", "STUDIO",
                "\"name\":\"Dance Studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\"", GomoMainActivity.class);
    }

    /**
     * The coach checks two swimmers and taps Message: the message sheet shows the ways to send, each with its caption;
     * with e-mail ticked, Create Message opens the message composer, which lists both (one without a valid e-mail) with
     * the subject and message right below them, and its Photo and Document buttons say what they attach.
     */
    @Test
    public void messageToACheckedSwimmerOpensTheComposer() throws Exception {
        answer("/rest/mainset/practice/full/101", practice("\"id\":5,\"members\":[" + swimmer(21, "Ava", "Lane", 2) + "," + swimmer(22, "Ben", "Moss", 0) + "]"));
        AttendanceDetailActivity detailActivity = openTodaysPractice();
        View root = detailActivity.getWindow().getDecorView();
        for (int i = 0; i < 10 && (JobTestSupport.find(root, "Lane, Ava") == null || JobTestSupport.find(root, "Moss, Ben") == null); i++) settle();

        answer("/api/amaService/summarizeRecipientOfMember", "{\"count\":2,\"result\":[{\"id\":21,\"email\":\"ava@lane.example\",\"fullName\":\"Ava Lane\",\"isValidEmail\":true,\"isValidSMS\":false,\"isValidPush\":true},"
                + "{\"id\":22,\"email\":\"ben@\",\"fullName\":\"Ben Moss\",\"isValidEmail\":false,\"isValidSMS\":false,\"isValidPush\":false}],"
                + "\"extra\":{\"totalRecipients\":2,\"totalValidPush\":1,\"totalValidSMS\":0,\"totalValidEmail\":1,\"validEmail\":[21],\"validSMS\":[],\"validPush\":[21]}}");
        row(root, "Lane, Ava").findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        row(root, "Moss, Ben").findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        settle();
        View message = JobTestSupport.find(root, detailActivity.getString(com.elrafen.core.R.string.label_message));
        assertNotNull("the message action is offered", message);
        while (!message.hasOnClickListeners()) message = (View) message.getParent();
        message.performClick();
        settle();

        MessageTypeSelectionBTSFragment sheet = null;
        for (Fragment f : detailActivity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageTypeSelectionBTSFragment) sheet = (MessageTypeSelectionBTSFragment) f;
        }
        assertNotNull("the message sheet is shown", sheet);
        com.elrafen.sportsmotion.StartTest.save(sheet.getDialog().getWindow().getDecorView(), "message-sheet");
        assertEquals("Email", ((TextView) sheet.getView().findViewById(com.elrafen.core.R.id.emailSelectionItem).findViewById(com.elrafen.core.R.id.checkbox)).getText().toString());
        assertEquals("Push", ((TextView) sheet.getView().findViewById(com.elrafen.core.R.id.pushSelectionItem).findViewById(com.elrafen.core.R.id.checkbox)).getText().toString());
        assertReads(sheet.getView().findViewById(com.elrafen.core.R.id.btnCancel));
        assertReads(sheet.getView().findViewById(com.elrafen.core.R.id.btnDone));
        sheet.getView().findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();

        Intent compose = shadowOf(detailActivity).getNextStartedActivity();
        assertNotNull("the composer is opened", compose);
        android.app.Activity composer = Robolectric.buildActivity((Class<? extends android.app.Activity>) Class.forName(compose.getComponent().getClassName()), compose).setup().get();
        settle();
        com.elrafen.sportsmotion.StartTest.save(composer.getWindow().getDecorView(), "message-composer");
        assertTrue(composer.findViewById(com.elrafen.core.R.id.txtMessage).isShown());
        for (int id : new int[] {com.elrafen.core.R.id.btnCancel, com.elrafen.core.R.id.btnDone, com.elrafen.core.R.id.btnCannedMessage}) {
            assertReads(composer.findViewById(id));
        }
        // The coach may e-mail files: Photo and Document each show their word whole (the team has no videos).
        for (int id : new int[] {com.elrafen.core.R.id.icnAttachPhoto, com.elrafen.core.R.id.icnAttachDocument}) {
            android.widget.ImageView attach = composer.findViewById(id);
            assertTrue(attach.getContentDescription() + " shows its word", attach.isShown() && attach.getDrawable() != null);
            assertRoomForItsWord(attach);
        }
        TextView subject = composer.findViewById(com.elrafen.core.R.id.txtSubject);
        assertTrue(subject.isShown());
        assertEquals(composer.getString(com.elrafen.core.R.string.label_subject), String.valueOf(subject.getHint()));
        ViewGroup recipients = composer.findViewById(com.elrafen.core.R.id.lstRecipientView);
        assertEquals(2, recipients.getChildCount());
        View last = recipients.getChildAt(1);
        int[] row = new int[2], at = new int[2];
        last.getLocationInWindow(row);
        subject.getLocationInWindow(at);
        int gap = at[1] - row[1] - last.getHeight();
        View content = composer.findViewById(com.elrafen.core.R.id.content);
        assertTrue("the subject lies right below the recipients: " + gap, gap >= 0
                && gap <= content.getPaddingTop() + composer.findViewById(com.elrafen.core.R.id.rlCannedMessage).getHeight());
    }

    /** The backend refusing the practice's attendees: the detail screen shows the backend's reason. */
    @Test
    public void refusedPracticeLoadShowsTheBackendsReason() throws Exception {
        answers.put("/rest/mainset/practice/full/101", json(403, "{\"code\":\"403\",\"reason\":\"Practice is locked by the head coach\"}"));
        openTodaysPractice();

        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull("an error is shown", error);
        assertTrue(texts(error.getWindow().getDecorView(), new ArrayList<>()).toString(),
                texts(error.getWindow().getDecorView(), new ArrayList<>()).contains("Practice is locked by the head coach"));
    }

    /**
     * Attendance from the drawer, on a phone, shows its Take attendance / Attendance history tabs, their
     * captions whole; a tap on the history tab shows the history below the tabs, filling the screen.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void attendanceTabsShowAndTheHistoryFillsTheScreen() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\",\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"myPracticeInstances\":[]}");
        SwimmingMotionMainActivity activity = logInAndStart(KEYS);
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        settle();
        Fragment attendance = JobTestSupport.shown(activity);
        View history = attendance.getView().findViewById(com.elrafen.core.R.id.btnAttendanceHistory);
        assertTrue("the Attendance history tab shows", history.isShown());
        assertTrue("the Take attendance tab shows", attendance.getView().findViewById(com.elrafen.core.R.id.btnTakeAttendance).isShown());
        // Each icon button shown by the tabs draws its art; help, which nothing handles, is not shown.
        ViewGroup bar = attendance.getView().findViewById(com.elrafen.core.R.id.ltTabActions);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (!(bar.getChildAt(i) instanceof com.elrafen.ondeck.ui.widgets.ODIconButton) || !bar.getChildAt(i).isShown()) continue;
            android.widget.ImageView art = bar.getChildAt(i).findViewById(com.elrafen.core.R.id.image);
            assertTrue(bar.getResources().getResourceEntryName(bar.getChildAt(i).getId()) + " draws its art",
                    art.getDrawable() != null && art.getWidth() > 0 && art.getHeight() > 0);
        }
        assertTrue("help not shown", !attendance.getView().findViewById(com.elrafen.core.R.id.btnHelp).isShown());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "attendance-tabs");
        // Each tab's caption is drawn whole in its tab, on one line.
        for (int tab : new int[] {com.elrafen.core.R.id.btnTakeAttendance, com.elrafen.core.R.id.btnAttendanceHistory}) {
            TextView caption = attendance.getView().findViewById(tab).findViewById(com.elrafen.core.R.id.txtCaption);
            JobTestSupport.assertOnOneLine(caption);
            JobTestSupport.assertDrawnWhole(caption.getText().toString(), caption);
        }

        View list = openClassHistory(attendance, "");
        assertTrue("the history fills the screen below the tabs: " + list.getHeight(), list.getHeight() > 300);
        String asked = request("/api/attndService/getHistory").getBody().readUtf8();
        assertTrue(asked, asked.contains("\"startDate\"") && asked.contains("\"cm\""));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "attendance-history-classes");
        assertNotNull("the class's history is listed", JobTestSupport.find(list, "Ballet Basics"));
        assertNotNull("with its attendance", JobTestSupport.find(list, "80%"));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(list, "80%"));

        // The Members tab: each group's bar reads its title and count on the bar.
        answer("/api/attendanceService/getMemberAttendanceHistory", "[{\"memberId\":501,\"firstName\":\"Ava\",\"lastName\":\"Lopez\",\"rosterGroupID\":0,\"classIds\":[21],\"attendancePercentage\":80}]");
        View members = JobTestSupport.find(list, "Members");
        while (!(members instanceof com.google.android.material.tabs.TabLayout.TabView)) members = (View) members.getParent();
        members.performClick();
        for (int i = 0; i < 5 && JobTestSupport.find(list, "Lopez, Ava") == null; i++) settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "attendance-history-members");
        TextView groupTitle = (TextView) JobTestSupport.find(list, "L");
        assertNotNull("Lopez, Ava's group bar", groupTitle);
        JobTestSupport.assertReads(groupTitle);
        JobTestSupport.assertReads((TextView) ((View) groupTitle.getParent()).findViewById(com.elrafen.core.R.id.txtCount));
        // The member list in front hides the other one stacked under it (no second toolbar shows through).
        View stacked = JobTestSupport.find(list, "Member practice attendance");
        while (!(stacked instanceof com.elrafen.attendance.history.AttendanceHistoryListView)) stacked = (View) stacked.getParent();
        ViewGroup pair = (ViewGroup) stacked.getParent();
        android.graphics.drawable.Drawable cover = ((ViewGroup) pair.getChildAt(pair.getChildCount() - 1)).getChildAt(0).getBackground();
        assertTrue("the front list is opaque", pair.getChildCount() > 1 && cover instanceof android.graphics.drawable.ColorDrawable
                && ((android.graphics.drawable.ColorDrawable) cover).getAlpha() == 255);
        // Its toolbar keeps its date range and its word buttons whole, side by side, on the phone.
        JobTestSupport.assertOnOneLine((TextView) JobTestSupport.find(list, "Last 30 Days"));
        assertToolbarWordsWhole(list);
    }

    /**
     * The classes' history list taken out of its window and put back, as a page or screen switch does, still answers
     * its collapse button: the button's icon turns with a tap before and after.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void historyListPutBackStillTurnsItsCollapseButton() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\",\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"myPracticeInstances\":[]}");
        SwimmingMotionMainActivity activity = logInAndStart(KEYS);
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        settle();
        View classes = JobTestSupport.find(openClassHistory(JobTestSupport.shown(activity), ""), "Ballet Basics");
        while (!(classes instanceof com.elrafen.attendance.history.AttendanceHistoryListView)) classes = (View) classes.getParent();
        View toggle = classes.findViewById(com.elrafen.core.R.id.btnToggleList);
        android.widget.ImageView icon = toggle.findViewById(com.elrafen.core.R.id.image);
        android.graphics.drawable.Drawable shown = icon.getDrawable();
        toggle.performClick();
        assertTrue("the collapse button turns its icon", icon.getDrawable() != shown);

        ViewGroup page = (ViewGroup) classes.getParent();
        int at = page.indexOfChild(classes);
        ViewGroup.LayoutParams params = classes.getLayoutParams();
        page.removeView(classes);
        page.addView(classes, at, params);
        settle();
        shown = icon.getDrawable();
        toggle.performClick();
        assertTrue("put back, the collapse button still turns its icon", icon.getDrawable() != shown);
    }

    /**
     * On a 720 px wide phone the history's toolbar shows Filter, Sort and Search at 0.8 of their size, each word whole,
     * and Filter and Search work when touched.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void historyToolbarWordsWorkOnA720PxPhone() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\",\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"myPracticeInstances\":[]}");
        SwimmingMotionMainActivity activity = logInAndStart(KEYS);
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        settle();
        View list = openClassHistory(JobTestSupport.shown(activity), ",{\"title\":\"Name\",\"description\":\"Search name\",\"fieldName\":\"name\",\"filterType\":\"Text\",\"visible\":true}");
        for (int id : new int[] {com.elrafen.core.R.id.btnFilter, com.elrafen.core.R.id.btnSort, com.elrafen.core.R.id.btnSearch}) {
            android.widget.ImageButton word = list.findViewById(id);
            android.graphics.RectF drawn = new android.graphics.RectF(word.getDrawable().getBounds());
            word.getImageMatrix().mapRect(drawn);
            assertTrue(word.getContentDescription() + " drawn whole: " + drawn, word.isShown() && drawn.width() > 0 && drawn.left >= 0
                    && drawn.right <= word.getWidth() - word.getPaddingLeft() - word.getPaddingRight());
        }
        // Touched, Filter opens the filter editor and Search its search line (Sort has no sortable column here).
        android.app.Dialog before = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int id : new int[] {com.elrafen.core.R.id.btnFilter, com.elrafen.core.R.id.btnSearch}) {
            View word = list.findViewById(id);
            JobTestSupport.touch(word, word.getWidth() / 2f, word.getHeight() / 2f);
            for (int i = 0; i < 20 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == before; i++) settle();
            if (id == com.elrafen.core.R.id.btnFilter) {
                android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                assertTrue("Filter opened the filter editor", filter != before && JobTestSupport.texts(filter.getWindow().getDecorView()).contains("Edit customized filter"));
                filter.dismiss();
                settle();
            }
        }
        for (int i = 0; i < 20 && !list.findViewById(com.elrafen.core.R.id.llSearch).isShown(); i++) settle();
        assertTrue("Search shows its search line", list.findViewById(com.elrafen.core.R.id.llSearch).isShown());
    }

    /**
     * Taps the history tab: the classes' history (its data view a date range and the given filters, no saved views yet;
     * the class attended at 80%), once listed.
     */
    private View openClassHistory(Fragment attendance, String filters) throws Exception {
        answer("/api/dataViewService/getSpecification", "{\"id\":\"attendance-history-classes\",\"columns\":[],\"filters\":[{\"title\":\"Dates\",\"fieldName\":\"date\",\"filterType\":\"Date\",\"visible\":true}" + filters + "],\"disabledColumns\":[]}");
        answer("/api/dataViewService/getAllSavedViews", "{\"result\":[]}");
        answer("/api/attndService/getHistory", "{\"events\":[" + ClassCalendarTest.classEvent().replaceFirst("\\{", "{\"attendancePercentage\":80,") + "]}");
        View history = attendance.getView().findViewById(com.elrafen.core.R.id.btnAttendanceHistory);
        JobTestSupport.touch(history, 10, 10);
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // the list asks after 300 ms
        View list = JobTestSupport.find(attendance.getView(), com.elrafen.attendance.history.AttendanceHistoryView.class);
        for (int i = 0; i < 6 && JobTestSupport.find(list, "Ballet Basics") == null; i++) settle();
        return list;
    }

    /**
     * A dance studio's coach opens Attendance from the drawer and its Settings (beside the tabs): the defaults (Count,
     * Out, No attendance, Day) are ticked; ticking Percent unticks Count. Percent, In and Absent, saved with OK under
     * the dialog's key, are shown when Settings is opened again, loaded from the backend.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void attendanceSettingsShowAgainWhatWasSaved() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"mySlotInstanceIds\":[]}");
        answer("/api/gmCoreServices/loadClientModuleData", MODULE_DATA);
        GomoMainActivity activity = logInAndStart(
                "\"permissionKeys\":[\"Class_ClassAttendance_TakeAttendanceSkillFromMobile\"],\"isAbleTakeAttendanceOnClass\":true", "STUDIO",
                "\"name\":\"Dance Studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\"", GomoMainActivity.class);
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        settle();
        View dialog = openSettings(activity, "attendance-settings");
        assertEquals("[Count, Out, No attendance, Day]", ticked(dialog, new ArrayList<>()).toString());
        for (int id : new int[] {com.elrafen.core.R.id.rdoPercent, com.elrafen.core.R.id.llIn, com.elrafen.core.R.id.llAbsent}) dialog.findViewById(id).performClick();
        assertEquals("[Percent, In, Absent, Day]", ticked(dialog, new ArrayList<>()).toString());
        dialog.findViewById(com.elrafen.core.R.id.btnOKSetting).performClick();
        settle();
        String saved = request("/api/commonService/savePersistData").getBody().readUtf8();
        assertTrue(saved, saved.contains("\"key\":\"attendances_SEStudio\""));
        assertNull("OK closes the settings", activity.getSupportFragmentManager().findFragmentByTag(AttendanceSettingsDialog.class.getName()));

        dialog = openSettings(activity, "attendance-settings-saved");
        assertEquals("[Percent, In, Absent, Day]", ticked(dialog, new ArrayList<>()).toString());
    }

    /** Taps Settings beside the tabs: the settings dialog opens, shown as the backend holds it (saved as the picture). */
    private View openSettings(FragmentActivity activity, String picture) throws Exception {
        activity.findViewById(com.elrafen.core.R.id.btnSettings).performClick();
        settle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(AttendanceSettingsDialog.class.getName());
        View dialog = JobTestSupport.dialogView(shown);
        com.elrafen.sportsmotion.StartTest.save(dialog, picture);
        for (int id : new int[] {com.elrafen.core.R.id.rdoPercent, com.elrafen.core.R.id.rdoCount, com.elrafen.core.R.id.btnOKSetting}) assertReads((TextView) dialog.findViewById(id));
        View ok = dialog.findViewById(com.elrafen.core.R.id.btnOKSetting);
        assertTrue("OK inside the window on a small phone", ok.getHeight() > 0 && JobTestSupport.top(ok) + ok.getHeight() <= ok.getRootView().getHeight());
        return dialog;
    }

    /** Each word button seen in the window has room for its whole word. */
    private static void assertToolbarWordsWhole(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        if (view instanceof android.widget.ImageButton && view.getGlobalVisibleRect(seen) && ((android.widget.ImageButton) view).getDrawable() != null) {
            JobTestSupport.assertRoomForItsWord((android.widget.ImageButton) view);
            assertTrue(view.getContentDescription() + " seen at its whole width", seen.width() == view.getWidth());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) assertToolbarWordsWhole(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The captions of the ticked radios under the view, in order. */
    private static List<String> ticked(View view, List<String> into) {
        if (view instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) view).isChecked()) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) ticked(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /**
     * The coach opens Attendance from the menu, which opens on today: the practice
     * instance the attendance service sends is listed; a tap on it starts AttendanceDetailActivity
     * (returned started).
     */
    private AttendanceDetailActivity openTodaysPractice() throws Exception {
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\",\"class\"]");
        answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        answer("/api/attndService/getCalendar", "{\"events\":[" + event() + "],\"practices\":[{\"id\":\"5\",\"eventType\":\"ms\",\"title\":\"Morning Swim\",\"shortTitle\":\"AM\"}],"
                + "\"myPracticeInstances\":[101]}");
        answerJob("/api/calendarService/getCalendarItemAsync");
        // The swimmer states (in, out, excused, parts) come with the team's module data.
        answer("/api/gmCoreServices/loadClientModuleData", MODULE_DATA);
        answer(JOB, "{\"status\":\"Done\",\"data\":[]}");
        SwimmingMotionMainActivity activity = logInAndStart(KEYS);

        AttendanceDetailActivity detailActivity = openTodaysRow(activity, "Morning Swim", "attendance-list");
        assertNotNull("take attendance shows the practice calendar",
                JobTestSupport.shown(activity).getChildFragmentManager().findFragmentByTag("TakeAttendance"));
        String range = request("/api/attndService/getCalendar").getBody().readUtf8();
        assertTrue(range, range.contains("\"startDate\"") && range.contains("\"endDate\""));
        return detailActivity;
    }

    /** The team's module data, with the swimmer states (in, out, excused, parts). */
    private static final String MODULE_DATA = "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],"
                + "\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],"
                + "\"yesNo\":[],\"yesNoUnknown\":[],\"attendanceTypes\":[{\"id\":0,\"name\":\"Out\"},{\"id\":1,\"name\":\"1/4\"},"
                + "{\"id\":2,\"name\":\"1/2\"},{\"id\":3,\"name\":\"3/4\"},{\"id\":4,\"name\":\"In\"},{\"id\":5,\"name\":\"Excused\"}]},\"MS_SELECT_OPTIONS\":{\"swimmerState\":[{\"id\":1,\"name\":\"In\",\"value\":\"1\"},{\"id\":2,\"name\":\"Out\",\"value\":\"0\"},"
                + "{\"id\":3,\"name\":\"Excused\",\"value\":\"0\"},{\"id\":4,\"name\":\"1/4\",\"value\":\"0.25\"},{\"id\":5,\"name\":\"1/2\",\"value\":\"0.5\"},"
                + "{\"id\":6,\"name\":\"3/4\",\"value\":\"0.75\"}]}}";

    /**
     * Attendance from the drawer, opened on today: the backend's event of that title is listed
     * (the list saved as the picture); a tap on it starts AttendanceDetailActivity (returned started).
     */
    private AttendanceDetailActivity openTodaysRow(FragmentActivity activity, String title, String picture) throws Exception {
        View row = todaysRow(activity, title, picture);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        settle();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), detail.getComponent().getClassName());
        AttendanceDetailActivity detailActivity = Robolectric.buildActivity(AttendanceDetailActivity.class, detail).setup().get();
        opened.add(detailActivity);
        settle();
        return detailActivity;
    }

    /**
     * Attendance from the drawer, which opens on today and lists it with one calendar request, no
     * day touched: the shown title of the backend's event of that title (the list saved as the picture).
     */
    View todaysRow(FragmentActivity activity, String title, String picture) throws Exception {
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        settle();
        Fragment shown = JobTestSupport.shown(activity);
        assertSame(AttendancesFragment.class, shown.getClass());
        View row = JobTestSupport.find(shown.getView(), title);
        for (int i = 0; i < 10 && row == null; i++) {
            settle();
            row = JobTestSupport.find(shown.getView(), title);
        }
        assertNotNull(title + " of the backend is listed", row);
        assertEquals("one calendar request", 1, received.stream().filter(r -> r.getPath().startsWith("/api/attndService/getCalendar")).count());
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), picture);
        return row;
    }

    /** Today's 17:00 instance (schedule 101) of practice 5 in the calendar of the attendance service. */
    private static String event() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 17);
        start.set(Calendar.MINUTE, 0);
        String from = format.format(start.getTime());
        String to = format.format(new Date(start.getTimeInMillis() + 3600_000L));
        return "{\"id\":\"101\",\"eventType\":\"ms\",\"practiceId\":5,\"practiceScheduleId\":101,\"isMainset\":true,\"title\":\"Morning Swim\","
                + "\"eventStart\":\"" + from + "\",\"eventEnd\":\"" + to + "\",\"practiceStartDate\":\"" + from + "\",\"practiceEndDate\":\"" + to + "\","
                + "\"duration\":60,\"locationId\":4,\"locationName\":\"Main Pool\",\"rosterGroupId\":3,\"rosterGroupName\":\"Juniors\","
                + "\"workoutIds\":[],\"editable\":true,\"isInMyView\":true,\"isSingle\":true}";
    }

    /** Slot instance 301 of class 21 as the attendance service sends it, recorded (taken) or not, with the given students. */
    private static String danceClass(boolean taken, String students) {
        return "{\"eventType\":\"cm\",\"classId\":21,\"classTitle\":\"Ballet Basics\",\"slot\":31,\"slotInstanceId\":301,\"lessonClassShedId\":41,"
                + "\"isTakenAttendance\":" + taken + ",\"attendances\":[" + students + "]}";
    }

    /** A student of the class, with its attendance record (0: none yet) and state. */
    private static String student(int id, String first, String last, int attendanceId, int state) {
        return "{\"id\":" + id + ",\"memberId\":" + id + ",\"accountId\":" + (id + 10) + ",\"firstName\":\"" + first + "\",\"lastName\":\"" + last
                + "\",\"classId\":21,\"slot\":31,\"slotInstanceId\":301,\"attndId\":" + attendanceId + ",\"state\":" + state + "}";
    }

    /** A practice instance of today, 17:00 to 18:00, with the given extra fields. */
    private static String practice(String extras) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 17);
        start.set(Calendar.MINUTE, 0);
        Date end = new Date(start.getTimeInMillis() + 3600_000L);
        return "{\"schedule_id\":101,\"title\":\"Morning Swim\",\"start_date\":\"" + format.format(start.getTime()) + "\",\"end_date\":\""
                + format.format(end) + "\",\"duration\":60,\"roster_group_id\":3,\"roster_group_name\":\"Juniors\",\"location_id\":4,"
                + "\"location_name\":\"Main Pool\",\"editable\":true,\"able_to_take_attendance\":true," + extras + "}";
    }

    /** A swimmer of the practice at the given state on the server. */
    private static String swimmer(int id, String first, String last, int state) {
        return "{\"id\":" + id + ",\"swimmer_id\":" + id + ",\"first_name\":\"" + first + "\",\"last_name\":\"" + last + "\",\"state\":" + state + ",\"account_id\":11,\"member_status_id\":20,\"sex\":1,\"dt_dob\":\"2012-04-01T00:00:00.000Z\"}";
    }

    /** One touch on the shown text's tappable view (the text or a group holding it). */
    private void tap(View root, String text) throws Exception {
        View view = JobTestSupport.find(root, text);
        assertNotNull(text + " is shown among " + texts(root, new ArrayList<>()), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        JobTestSupport.touchInWindow(view);
        settle();
    }

    /** Taps the attendance status of the swimmer's row. */
    private void tapStatus(View root, String name) throws Exception {
        row(root, name).findViewById(com.elrafen.core.R.id.statusContainer).performClick();
        settle();
    }

    /** Taps the attendance status box of the student's row. */
    private void tapClassStatus(View root, String name) throws Exception {
        row(root, name).findViewById(com.elrafen.core.R.id.txtStatus).performClick();
        settle();
    }

    /** The attendance status shown in the swimmer's row. */
    private static String status(View root, String name) {
        return ((TextView) row(root, name).findViewById(com.elrafen.core.R.id.txtStatus)).getText().toString();
    }

    /** The status letter of the swimmer's row reads on its box. */
    private static void assertStatusReads(View root, String name) {
        assertReads((TextView) row(root, name).findViewById(com.elrafen.core.R.id.txtStatus));
    }

    /** The shown row of the swimmer in the attendance list. */
    private static View row(View root, String name) {
        View row = JobTestSupport.find(root, name);
        assertNotNull(name + " is listed", row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }

    RecordedRequest request(String path) {
        for (RecordedRequest r : received) if (r.getPath().replaceAll("\\?.*", "").equals(path)) return r;
        throw new AssertionError("no request to " + path);
    }

    private SwimmingMotionMainActivity logInAndStart(String permissionKeys) throws Exception {
        return logInAndStart("\"permissionKeys\":[" + permissionKeys + "]", "swimclub",
                "\"name\":\"Swim Club\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\",\"mainSetEnabled\":true", SwimmingMotionMainActivity.class);
    }

    /** Signs the coach (the account detail's fields) in to team 7 (its alias and other fields) and starts the team's main activity. */
    <T extends android.app.Activity> T logInAndStart(String detail, String alias, String teamFields, Class<T> main) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"alias\":\"" + alias + "\"," + teamFields + ","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"" + alias + "\",\"role\":\"COACH\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("coach@swim.example", "secret");
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\","
                + "\"detailInfo\":{" + detail + "}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        Intent started = shadowOf(app).getNextStartedActivity();
        T activity = Robolectric.buildActivity(main, started).setup().get();
        settle();
        return activity;
    }

    void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /** Answers each call on the path with a job id of its own, as the backend starts a job for each. */
    void answerJob(String path) {
        jobs.add(path);
    }

    void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }
}
