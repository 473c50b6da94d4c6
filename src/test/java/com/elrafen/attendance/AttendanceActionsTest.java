/*
 * Drives each action of the attendance selection bar end to end, through a shared
 * TakeAttendanceTest helper that owns the fake backend. A test registers canned answers by path
 * with answer and answerJob, with JOB answered for polled job results, before the tap that sends
 * the request. It then signs in and starts a main activity, ticks today's event with tick, and
 * taps an action. The request body is checked with assertSent. settle runs after every touch so
 * pending work finishes before the next lookup. The `activity` field holds the current main
 * activity; tap, shown and tick all search it, so it must be refreshed after a recreate.
 */
package com.elrafen.attendance;

import static com.elrafen.sportsmotion.JobTestSupport.assertOnOneLine;
import static com.elrafen.sportsmotion.JobTestSupport.assertReads;
import static com.elrafen.sportsmotion.JobTestSupport.dialogView;
import static com.elrafen.sportsmotion.JobTestSupport.find;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.dialog.CancelingAttendanceDialog;
import com.elrafen.attendance.dialog.CancelingAttendanceViewModel;
import com.elrafen.attendance.dialog.MoveLocationAttendanceDialog;
import com.elrafen.attendance.dialog.RescheduleAttendanceDialog;
import com.elrafen.attendance.selector.TeamLessonInstructorFragment;
import com.elrafen.attendance.substitution.SubstituteInstructorsFragment;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.gomotion.classes.ClassCalendarTest;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.ui.dialogs.ShortDatePickerDialog;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The actions of the attendance list's selection bar: the coach ticks today's class in Attendance
 * (from the drawer) and each action's screen sends its request to the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AttendanceActionsTest {

    /**
     * The path polled for results of asynchronous backend jobs. Its answer is a status, "Done" in
     * every test here, with optional data.
     */
    private static final String JOB = "/api/jobExecutionService/getJobExecutionResult";
    /** What the actions' screens are told before they send (no recipients to notify). */
    private static final String PREPARED = "{\"defaultMessage\":\"\",\"notificationRecipients\":[],\"notificationTypes\":[],\"recipientCounter\":{}";

    /**
     * Supplies the backend, sign-in, settle, todaysRow and request lookup; its backend is started
     * and stopped around each test.
     */
    private final TakeAttendanceTest attendance = new TakeAttendanceTest();
    /**
     * Set by startDanceStudio or by the practice test's sign-in, and fetched again after
     * activity.recreate because the old instance is gone.
     */
    private androidx.fragment.app.FragmentActivity activity;

    @Before
    public void startBackend() throws Exception {
        attendance.startBackend();
    }

    @After
    public void stopBackend() throws Exception {
        attendance.stopBackend();
    }

    /**
     * Cancel: the bar's Cancel opens the cancel screen, whose confirmation sends the ticked session; the list then shows
     * it cancelled, and ticked again its Reinstate sends it back.
     */
    @Test
    public void cancelSendsTheTickedSessionAndReinstateBringsItBack() throws Exception {
        MsToolBar bar = tickTodaysClass("class-actions-bar");
        View screen = tapCancel(bar, "class-cancel");
        attendance.answerJob("/api/calendarService/cancelSlotInstance");
        // This calendar, with the event flagged cancelled, is registered before the confirmation
        // so the list reloaded after the cancel shows the session cancelled.
        attendance.answer("/api/attndService/getCalendar", "{\"events\":[" + cancelled(ClassCalendarTest.classEvent())
                + "],\"practices\":[],\"mySlotInstanceIds\":[301]}");
        tap(screen, "Yes, cancel");
        // Slot instance 301 is today's class from startDanceStudio's calendar.
        assertSent("/api/calendarService/cancelSlotInstance", "\"slotInstanceIds\":[301]");
        assertNull(shown(CancelingAttendanceDialog.class));

        // The list is ticked again, as the confirmation left it redrawn, and the cancelled
        // session's bar now offers Reinstate.
        bar = tick("Ballet Basics", "class-reinstate-bar");
        // PREPARED leaves its JSON object open, so "}" closes it with no extra fields; the move
        // test adds locations and zones before closing it.
        attendance.answer("/api/calendarService/getDataToUncancelSlotInstance", PREPARED + "}");
        screen = tapAction(bar, "Reinstate", CancelingAttendanceDialog.class, "class-reinstate");
        attendance.answerJob("/api/calendarService/uncancelSlotInstance");
        tap(screen, "Reinstate");
        assertSent("/api/calendarService/uncancelSlotInstance", "\"slotInstanceIds\":[301]");
    }

    /**
     * Substitute: an instructor added from the team's instructors, checked by the backend with no conflict, is saved as
     * the session's substitution.
     */
    @Test
    public void substituteSendsTheAddedInstructor() throws Exception {
        MsToolBar bar = tickTodaysClass("class-substitute-bar");
        // Both answers are registered before the substitute screen opens, so requests it sends on
        // opening find them.
        attendance.answerJob("/api/calendarService/validateAssignedInstructorsOfSlotInstances");
        attendance.answer("/api/classAdminService/getLessonInstructor",
                "[{\"id\":72,\"instructorId\":72,\"fullName\":\"Noah Reed\",\"firstName\":\"Noah\",\"lastName\":\"Reed\"}]");
        View screen = tapAction(bar, "Substitute", SubstituteInstructorsFragment.class, "class-substitute");
        SubstituteInstructorsFragment substitute = shown(SubstituteInstructorsFragment.class);

        screen.findViewById(com.elrafen.core.R.id.btnAddInstructors).performClick();
        attendance.settle();
        // The instructor picker is a child of the substitute screen, so it is looked up in that
        // screen's child fragment manager, not the activity's.
        TeamLessonInstructorFragment pick = shown(substitute.getChildFragmentManager(), TeamLessonInstructorFragment.class);
        View picker = root(pick);
        StartTest.save(picker, "class-substitute-pick");
        attendance.answerJob("/api/calendarService/validateSlotInstanceAssignments");
        // The check of the picked instructor answers an entry for him: no conflict in this session.
        attendance.answer(JOB, "{\"status\":\"Done\",\"data\":{\"301\":{\"72\":{\"errorCode\":\"NO_CONFLICT\"}}}}");
        tap(picker, "Noah Reed");
        // The picker's button shows the count of instructors picked, here 1.
        tap(picker, "Select (1)");
        // Only checks that the id 72 appears somewhere in the validation request.
        assertSent("/api/calendarService/validateSlotInstanceAssignments", "72");

        assertNotNull("the added instructor is listed " + texts(screen), find(screen, "Noah Reed"));
        // Before Save, the job answer becomes a bare Done without the per-instructor data used by
        // the validation.
        attendance.answer(JOB, "{\"status\":\"Done\"}");
        attendance.answerJob("/api/calendarService/saveSlotInstanceSubstitution");
        tap(screen, "Save");
        // The saved substitution carries the picked instructor's id, 72, as its added account.
        assertSent("/api/calendarService/saveSlotInstanceSubstitution", "\"addedAccountId\":72");
    }

    /**
     * Substitute, edit: an added instructor's edit opens the picker for one instructor, and the one picked there takes
     * his place in the list.
     */
    @Test
    public void substituteEditPutsThePickedInstructorInPlace() throws Exception {
        MsToolBar bar = tickTodaysClass("class-substitute-edit-bar");
        attendance.answerJob("/api/calendarService/validateAssignedInstructorsOfSlotInstances");
        attendance.answer("/api/classAdminService/getLessonInstructor",
                "[{\"id\":72,\"instructorId\":72,\"fullName\":\"Noah Reed\",\"firstName\":\"Noah\",\"lastName\":\"Reed\"},"
                        + "{\"id\":73,\"instructorId\":73,\"fullName\":\"Mia Park\",\"firstName\":\"Mia\",\"lastName\":\"Park\"}]");
        View screen = tapAction(bar, "Substitute", SubstituteInstructorsFragment.class, "class-substitute-edit");
        SubstituteInstructorsFragment substitute = shown(SubstituteInstructorsFragment.class);
        screen.findViewById(com.elrafen.core.R.id.btnAddInstructors).performClick();
        attendance.settle();
        // Both instructors are offered and both are answered NO_CONFLICT, so either can be picked
        // without a conflict.
        View picker = root(shown(substitute.getChildFragmentManager(), TeamLessonInstructorFragment.class));
        attendance.answerJob("/api/calendarService/validateSlotInstanceAssignments");
        attendance.answer(JOB, "{\"status\":\"Done\",\"data\":{\"301\":{\"72\":{\"errorCode\":\"NO_CONFLICT\"},\"73\":{\"errorCode\":\"NO_CONFLICT\"}}}}");
        tap(picker, "Noah Reed");
        tap(picker, "Select (1)");

        View row = find(screen, "Noah Reed");
        assertNotNull("the added instructor is listed " + texts(screen), row);
        while (row.findViewById(com.elrafen.core.R.id.edit_action) == null) row = (View) row.getParent();
        // The edit control is found on the nearest ancestor of the name's view that contains it,
        // and is touched through the window like a real finger.
        JobTestSupport.touchInWindow(row.findViewById(com.elrafen.core.R.id.edit_action));
        attendance.settle();
        // The edit opens a new picker, so it is looked up again in the child manager.
        picker = root(shown(substitute.getChildFragmentManager(), TeamLessonInstructorFragment.class));
        tap(picker, "Mia Park");
        // This picker is for one instructor, so its button reads Select with no count.
        tap(picker, "Select");
        assertNotNull("the picked instructor is listed " + texts(screen), find(screen, "Mia Park"));
        // Passes only if the edited instructor's row was replaced, not added to.
        assertNull("in place of the edited one " + texts(screen), find(screen, "Noah Reed"));
    }

    /** Reschedule's header: the class's location, among the team's class locations loaded at the start, opens its map by one touch. */
    @Test
    public void rescheduleLocationOpensItsMap() throws Exception {
        // The locations are answered before sign-in because the reschedule header uses the team's
        // class locations loaded at the start.
        attendance.answer("/api/classMetaService/searchLessonLoc", "{\"count\":1,\"result\":[{\"id\":4,\"name\":\"Studio A\",\"fullAddress\":\"1 Main St, Springfield\"}]}");
        MsToolBar bar = tickTodaysClass("class-location-bar");
        attendance.answer("/api/calendarService/getDataToRescheduleSlotInstance", PREPARED + "}");
        JobTestSupport.touchInWindow(find(tapAction(bar, "Reschedule", RescheduleAttendanceDialog.class, "class-location-reschedule"), "Studio A"));
        attendance.settle();
        // root fails the test if no map dialog was added.
        StartTest.save(root(shown(com.elrafen.core.views.dialogs.LocationMapDialogFragment.class)), "class-location-map");
    }

    /** The location's map, open when the screen is built anew (a rotation), is made anew without a crash and, its location lost, closes. */
    @Test
    public void locationMapOpenAtARotationClosesWithoutACrash() throws Exception {
        attendance.answer("/api/classMetaService/searchLessonLoc", "{\"count\":1,\"result\":[{\"id\":4,\"name\":\"Studio A\",\"fullAddress\":\"1 Main St, Springfield\"}]}");
        MsToolBar bar = tickTodaysClass("class-location-bar");
        attendance.answer("/api/calendarService/getDataToRescheduleSlotInstance", PREPARED + "}");
        JobTestSupport.touchInWindow(find(tapAction(bar, "Reschedule", RescheduleAttendanceDialog.class, "class-location-reschedule"), "Studio A"));
        attendance.settle();
        assertNotNull(shown(com.elrafen.core.views.dialogs.LocationMapDialogFragment.class));

        // Rebuilds the activity as a rotation does; settle lets the rebuilt fragments run their
        // lifecycle.
        activity.recreate();
        attendance.settle();
        // The field must point at the new instance, since shown searches its fragment manager.
        activity = com.elrafen.ondeck.activities.BaseActivity.getInstance();
        // Null means no added map fragment survived the rebuild.
        assertNull(shown(com.elrafen.core.views.dialogs.LocationMapDialogFragment.class));
    }

    /** Reschedule: the session moved a day on in the date picker is sent with its new date. */
    @Test
    public void rescheduleSendsTheNewDate() throws Exception {
        MsToolBar bar = tickTodaysClass("class-reschedule-bar");
        attendance.answer("/api/calendarService/getDataToRescheduleSlotInstance", PREPARED + "}");
        View screen = tapAction(bar, "Reschedule", RescheduleAttendanceDialog.class, "class-reschedule");

        attendance.answerJob("/api/calendarService/validateRescheduleConflicts");
        // The job answer is set before the date button is pressed, so the conflict check that a
        // new date sends finds it.
        attendance.answer(JOB, "{\"status\":\"Done\",\"data\":{}}"); // no conflicts at the new date
        screen.findViewById(com.elrafen.core.R.id.btnScheduleTime).performClick();
        attendance.settle();
        View picker = root(shown(ShortDatePickerDialog.class));
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the last day of a month becomes the
        // first of the next.
        tomorrow.add(Calendar.DATE, 1);
        DatePicker day = picker.findViewById(com.elrafen.core.R.id.datePicker);
        // Calendar and DatePicker both count months from 0, so the month passes through unchanged.
        day.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        StartTest.save(picker, "class-reschedule-date");
        tap(picker, "Select");
        String date = new SimpleDateFormat("MMM d, yyyy", Locale.US).format(tomorrow.getTime());
        // The button's two texts are the new date and the unchanged start time, for example "Mar
        // 3, 2025" then "5:00 PM".
        assertEquals("[" + date + ", 5:00 PM]", texts(screen.findViewById(com.elrafen.core.R.id.btnScheduleTime)).toString());

        attendance.answer(JOB, "{\"status\":\"Done\"}");
        attendance.answerJob("/api/calendarService/rescheduleSlotInstance");
        tap(screen, "Reschedule");
        assertSent("/api/calendarService/rescheduleSlotInstance", "\"slotInstanceIds\":[301]");
        // The new date is sent in yyyy-MM-dd form; both assertions read the same recorded request.
        assertSent("/api/calendarService/rescheduleSlotInstance", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()));
    }

    /** Move location: the location picked from the offered ones is sent for the ticked session. */
    @Test
    public void moveLocationSendsThePickedLocation() throws Exception {
        MsToolBar bar = tickTodaysClass("class-move-bar");
        attendance.answer("/api/calendarService/getDataToMoveSlotInstance", PREPARED
                + ",\"locations\":[{\"id\":4,\"locationId\":4,\"name\":\"Studio A\"},{\"id\":5,\"locationId\":5,\"name\":\"Studio B\"}],\"zones\":[]}");
        View screen = tapAction(bar, "Move", MoveLocationAttendanceDialog.class, "class-move");

        screen.findViewById(com.elrafen.core.R.id.btnLocation).performClick();
        attendance.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the locations are offered", popup);
        RecyclerView locations = popup.getContentView().findViewById(com.elrafen.core.R.id.rcvList);
        // The last index is the item count minus one, here 1 for two locations, which brings
        // Studio B into view.
        locations.scrollToPosition(locations.getAdapter().getItemCount() - 1); // the popup shows a row at a time here
        attendance.settle();
        View location = find(locations, "Studio B");
        assertNotNull("Studio B is offered " + texts(locations), location);
        while (location.getParent() != locations) location = (View) location.getParent();
        // The climb above stops at the RecyclerView's direct child, the row that carries the click
        // listener.
        location.performClick();
        attendance.settle();
        assertEquals("[Studio B]", texts(screen.findViewById(com.elrafen.core.R.id.btnLocation)).toString());

        attendance.answerJob("/api/calendarService/moveSlotInstance");
        tap(screen, "Move");
        assertSent("/api/calendarService/moveSlotInstance", "\"slotInstanceIds\":[301]");
        // Location id 5 is Studio B, the one picked.
        assertSent("/api/calendarService/moveSlotInstance", "\"locationId\":5");
        // The move screen closes once the move is sent.
        assertNull(shown(MoveLocationAttendanceDialog.class));
    }

    /**
     * Add members (the class's +): the students the backend offers are listed, one without a birth date; one touch on a
     * student's box ticks her (ADD TO CLASS [1]), ADD TO CLASS adds her to the class, and Save sends her with the class.
     */
    @Test
    public void studentTickedInAddMembersIsAddedAndSent() throws Exception {
        // Today's time with its zone offset, since "XXX" writes forms such as "+02:00" or "Z".
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new java.util.Date());
        attendance.answer("/api/attndService/getAttendances", "{\"takenDate\":\"" + today + "\",\"eventType\":\"cm\",\"classId\":21,\"classTitle\":\"Ballet Basics\","
                + "\"slot\":31,\"slotInstanceId\":301,\"lessonClassShedId\":41,\"isTakenAttendance\":false,\"attendances\":[" + student(51, "Mia", "Moss", ",\"classId\":21") + "]}");
        attendance.answer("/api/attndService/searchMembersForMessaging", "{\"count\":1,\"result\":[{\"id\":51,\"status\":20}]}");
        attendance.answer("/api/attndService/searchAvailableStudents", "{\"count\":3,\"result\":[" + student(52, "Noa", "Park", ",\"birthDay\":\"2014-03-02T00:00:00.000Z\"")
                + "," + student(53, "Ola", "Reed", "") + "," + student(54, "Pia", "Ross", ",\"birthDay\":\"2013-07-09T00:00:00.000Z\"") + "]}");
        startDanceStudio();
        View row = attendance.todaysRow(activity, "Ballet Basics", "class-add-list");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // Touching the row's clickable ancestor only records an intent. The detail activity is
        // then built from that intent and added to the helper's opened list.
        JobTestSupport.touchInWindow(row);
        attendance.settle();
        AttendanceDetailActivity detail = Robolectric.buildActivity(AttendanceDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        attendance.opened.add(detail);
        attendance.settle();
        JobTestSupport.touchInWindow(detail.findViewById(com.elrafen.core.R.id.classAttendanceView).findViewById(com.elrafen.core.R.id.btnAdd));
        attendance.settle();
        // The add-students screen is a fragment of the detail activity, not of the main activity.
        View screen = root(JobTestSupport.fragment(detail, ClassAttendanceAddStudentsFragment.class));
        View box = find(screen, "Reed, Ola");
        assertNotNull("the offered students are listed " + texts(screen), box);
        while (!(box.getParent() instanceof RecyclerView)) box = (View) box.getParent();
        // The climb above stops at the RecyclerView's direct child, whose own checkbox is touched.
        JobTestSupport.touchInWindow(box.findViewById(com.elrafen.core.R.id.chkSelect));
        attendance.settle();
        assertTrue("one touch ticks Ola", ((CompoundButton) box.findViewById(com.elrafen.core.R.id.chkSelect)).isChecked());
        StartTest.save(screen, "class-add-ticked");
        // Forces a fresh layout pass, run by settle, before the label with the count is looked up.
        screen.requestLayout();
        attendance.settle();
        tap(screen, "ADD TO CLASS [1]");
        // The whole window of the detail activity is searched, so the added student is found in
        // the class list.
        View list = detail.getWindow().getDecorView();
        StartTest.save(list, "class-add-added");
        assertNotNull("Ola joins the class " + texts(list), find(list, "Reed, Ola"));

        attendance.answer("/api/attndService/saveAttendances", "{}");
        // clickMenuItem returns whether the save menu item was found and handled.
        assertTrue(shadowOf(detail).clickMenuItem(com.elrafen.gomotion.R.id.action_save_att));
        attendance.settle();
        // memberId 53 is the student added.
        assertSent("/api/attndService/saveAttendances", "\"memberId\":53");
    }

    /** A practice's Cancel (today's practice ticked in Attendance) asks with the number of occurrences, and Yes saves its series without it. */
    @Test
    public void practiceCancelAsksWithTheNumber() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        Calendar start = Calendar.getInstance();
        // Only the hour and minute are set; seconds and milliseconds keep the current clock's
        // values.
        start.set(Calendar.HOUR_OF_DAY, 17);
        start.set(Calendar.MINUTE, 0);
        // 3600_000 ms is 60 minutes, matching the event's duration of 60.
        String from = format.format(start.getTime()), to = format.format(new java.util.Date(start.getTimeInMillis() + 3600_000L));
        // Enables practices instead of classes, with a swim team started in
        // SwimmingMotionMainActivity below.
        attendance.answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\"]");
        attendance.answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        attendance.answer("/api/attndService/getCalendar", "{\"events\":[{\"id\":\"101\",\"eventType\":\"ms\",\"practiceId\":5,\"practiceScheduleId\":101,"
                + "\"isMainset\":true,\"title\":\"Morning Swim\",\"eventStart\":\"" + from + "\",\"eventEnd\":\"" + to + "\",\"duration\":60,\"locationName\":\"Main Pool\","
                + "\"workoutIds\":[],\"editable\":true,\"isCancellable\":true,\"isInMyView\":true,\"isSingle\":true}],\"practices\":[{\"id\":\"5\",\"eventType\":\"ms\",\"title\":\"Morning Swim\",\"shortTitle\":\"AM\"}],"
                + "\"myPracticeInstances\":[101]}");
        attendance.answerJob("/api/calendarService/getCalendarItemAsync");
        attendance.answer(JOB, "{\"status\":\"Done\",\"data\":[]}");
        activity = attendance.logInAndStart("\"permissionKeys\":[\"Practice_Practice_UpdateAttendanceAll\",\"Practice_Practice_CreateEditDeleteAll\"]", "swimclub",
                "\"name\":\"Swim Club\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\",\"mainSetEnabled\":true", SwimmingMotionMainActivity.class);
        attendance.todaysRow(activity, "Morning Swim", "practice-cancel-list");
        tap(tick("Morning Swim", "practice-cancel-bar"), "Cancel");
        // The question is a plain dialog, not a fragment, so it is taken from ShadowDialog.
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartTest.save(question, "practice-cancel-question");
        // One occurrence, as the event is the only instance listed in myPracticeInstances.
        assertNotNull("the question has the number " + texts(question), find(question, "Cancel 1 occurrence?"));

        attendance.answer("/rest/mainset/practice/full/101", "{\"id\":5,\"schedule_id\":101,\"title\":\"Morning Swim\",\"start_date\":\"" + from + "\"}");
        attendance.answer("/rest/mainset/practice/series/5", "{\"id\":5}");
        tap(question, "Yes");
        // sent only checks that a request reached that path.
        assertTrue("the series is saved", sent("/rest/mainset/practice/series/5"));
    }

    /**
     * The coach (who may manage classes) opens Attendance and ticks today's class: the selection bar shows, its
     * actions named (saved as the picture). The backend's jobs are done from then on, with nothing to report.
     */
    private MsToolBar tickTodaysClass(String picture) throws Exception {
        startDanceStudio();
        attendance.todaysRow(activity, "Ballet Basics", "class-actions-list");
        MsToolBar bar = tick("Ballet Basics", picture);
        // Registered after the tick, so jobs from here on answer a bare Done in place of the
        // calendar-item data set in startDanceStudio.
        attendance.answer(JOB, "{\"status\":\"Done\"}");
        return bar;
    }

    /** The dance studio's coach (who may manage classes), signed in, with today's class (slot 301) in the calendar. */
    private void startDanceStudio() throws Exception {
        attendance.answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"class\"]");
        attendance.answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        // The calendar holds today's class, slot instance 301, as one of the coach's own.
        attendance.answer("/api/attndService/getCalendar", "{\"events\":[" + ClassCalendarTest.classEvent() + "],\"practices\":[],\"mySlotInstanceIds\":[301]}");
        attendance.answerJob("/api/calendarService/getCalendarItemAsync");
        // The calendar-item job reports slot 301 with no instructor conflict.
        attendance.answer(JOB, "{\"status\":\"Done\",\"data\":[{\"eventType\":\"cm\",\"slotInstanceId\":301,\"instructorConflictCode\":\"NO_CONFLICT\"}]}");
        activity = attendance.logInAndStart(
                "\"permissionKeys\":[\"Class_Class_CreateEditDeleteAll\",\"Class_ClassSetting_UpdateGeneralSetting\",\"Class_ClassAttendance_TakeAttendanceSkillFromMobile\"],\"isAbleTakeAttendanceOnClass\":true",
                "STUDIO", "\"name\":\"Dance Studio\",\"teamType\":\"GOMO\",\"sportType\":\"dance\"", GomoMainActivity.class);
    }

    /**
     * Ticks the event of that title, again if an answer to the day's instructor checks redraws the day's list and drops the tick, and
     * checks that the bar shows its actions in words that read, each whole on one line.
     */
    private MsToolBar tick(String title, String picture) throws Exception {
        MsToolBar bar = null;
        // Up to 20 tries, ending as soon as the bar is shown after a tick.
        for (int i = 0; i < 20 && (bar == null || !bar.isShown()); i++) {
            View row = find(activity.getWindow().getDecorView(), title);
            assertNotNull(title + " is listed", row);
            View box = null;
            // Climbs from the title's view to the first ancestor that holds a checkbox, which is
            // taken as the row.
            while (box == null) {
                row = (View) row.getParent();
                box = row.findViewById(com.elrafen.core.R.id.checkBox);
            }
            if (((CompoundButton) box).isChecked()) JobTestSupport.touchInWindow(box); // a redraw left the tick without its bar
            JobTestSupport.touchInWindow(box);
            attendance.settle();
            // The bar is looked up again after each settle, since a redraw may have replaced it.
            bar = activity.getWindow().getDecorView().findViewById(com.elrafen.core.R.id.toolBar);
        }
        StartTest.save(activity.getWindow().getDecorView(), picture);
        assertTrue("the selection bar shows", bar.isShown());
        // Every text in the bar is looked up as its own view and checked for readability and for
        // fitting on one line.
        for (String name : texts(bar)) {
            View label = find(bar, name);
            assertReads((TextView) label);
            assertOnOneLine((TextView) label);
        }
        return bar;
    }

    /** Taps the bar's action of that name: the screen of the given class opens (its view saved as the picture). */
    private View tapAction(MsToolBar bar, String name, Class<? extends DialogFragment> screen, String picture) throws Exception {
        tap(bar, name);
        // root fails the test if no fragment of that class was added.
        View root = root(shown(screen));
        StartTest.save(root, picture);
        return root;
    }

    /**
     * Taps the bar's Cancel while the main thread is held, as a busy one may be, from the moment the cancel screen has
     * handed its instances to its view model (whose selection starts the preparation fetch on an IO thread) until the
     * backend has that fetch's request: the fetch asks for the cancel data and the screen shows, its message read (the
     * screen saved as the picture). An empty child of the screen, created within the screen's onCreate before it reads its
     * arguments, reaches the screen's view model.
     */
    private View tapCancel(MsToolBar bar, String picture) throws Exception {
        // The preparation answer is registered before the tap, so the fetch that the screen starts
        // finds it.
        attendance.answer("/api/calendarService/getDataToCancelSlotInstance", PREPARED + "}");
        FragmentManager.FragmentLifecycleCallbacks hold = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPreCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                // onFragmentPreCreated runs before the cancel dialog's own onCreate, and commitNow
                // adds the empty child at once, so it exists before the dialog reads its
                // arguments.
                if (fragment instanceof CancelingAttendanceDialog) fragment.getChildFragmentManager().beginTransaction().add(new Fragment(), "hold").commitNow();
            }

            @Override
            public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
                // Only the empty child tagged "hold" installs the observer.
                if (!"hold".equals(fragment.getTag())) return;
                // requireParentFragment is the cancel dialog, so the provider returns the dialog's
                // own view model. The observer fires when that view model signals that its
                // arguments were read.
                new ViewModelProvider(fragment.requireParentFragment()).get(CancelingAttendanceViewModel.class).getOnCompleteReadArguments().observeForever(read -> {
                    // Holds the main thread for up to 200 waits of 25 ms, about 5 s, and stops as
                    // soon as either preparation request has reached the backend.
                    for (int i = 0; i < 200 && !sent("/api/calendarService/getDataToCancelSlotInstance")
                            && !sent("/api/calendarService/getDataToUncancelSlotInstance"); i++) {
                        java.util.concurrent.locks.LockSupport.parkNanos(25_000_000L);
                    }
                });
            }
        };
        // true makes the callbacks recursive, so the empty child's onFragmentCreated is delivered
        // as well as the dialog's.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(hold, true);
        View screen = tapAction(bar, "Cancel", CancelingAttendanceDialog.class, picture);
        // Unregistered at once so later screens are not held.
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(hold);
        assertFalse("Cancel asks for the reinstate data", sent("/api/calendarService/getDataToUncancelSlotInstance"));
        // The cancel preparation must carry slot instance 301.
        assertSent("/api/calendarService/getDataToCancelSlotInstance", "\"slotInstanceIds\":[301]");
        assertNotNull("the cancel screen offers Yes, cancel " + texts(screen), find(screen, "Yes, cancel"));
        // The count message on the cancel screen must read.
        assertReads((TextView) screen.findViewById(com.elrafen.core.R.id.tvMessageCountInstances));
        return screen;
    }

    private void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull(text + " is shown among " + texts(root), view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        // A disabled target fails here rather than being touched silently.
        assertTrue(text + " can be tapped", view.isEnabled());
        JobTestSupport.touchInWindow(view);
        attendance.settle();
    }

    private boolean sent(String path) {
        try {
            // request fails with an AssertionError when nothing reached that path, and this turns
            // that into false.
            attendance.request(path);
            return true;
        } catch (AssertionError none) {
            return false;
        }
    }

    private void assertSent(String path, String part) {
        // The recorded body is cloned before reading, so reading consumes only the copy and
        // repeated assertSent calls on one request each see the whole body.
        String body = attendance.request(path).getBody().clone().readUtf8();
        // A plain substring match on the raw body text.
        assertTrue(path + " sends " + part + ": " + body, body.contains(part));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return shown(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        // Returns the first added fragment of the type, or null when none is added.
        for (Fragment f : manager.getFragments()) if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    private static View root(DialogFragment dialog) {
        // fail throws, so dialogView never gets a null dialog.
        if (dialog == null) fail("the screen is not shown");
        return dialogView(dialog);
    }

    /** A student of the team as the attendance service sends it, with the given extra fields. */
    private static String student(int id, String first, String last, String extras) {
        // accountId is the id plus 10, for example 53 becomes 63. Extras are spliced in before the
        // closing brace and must start with a comma, or be empty.
        return "{\"id\":" + id + ",\"memberId\":" + id + ",\"accountId\":" + (id + 10) + ",\"firstName\":\"" + first + "\",\"lastName\":\"" + last + "\"" + extras + "}";
    }

    private static String cancelled(String event) {
        // Drops the event's last character, its closing brace, and appends the cancelled and
        // no-conflict flags before closing it again.
        return event.substring(0, event.length() - 1) + ",\"isCanceledEvent\":true,\"instructorConflictCode\":\"NO_CONFLICT\"}";
    }
}
