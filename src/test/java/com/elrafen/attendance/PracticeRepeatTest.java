package com.elrafen.attendance;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.attendance.home.AttendancesFragment;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;


import okhttp3.mockwebserver.RecordedRequest;

/**
 * Attendance > + > Create practice > Repeat: the repeat editor shows its fields one below the
 * other; Done gives the practice its recurrence, which Save sends with the practice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class PracticeRepeatTest {
    private static final String SERIES = "/rest/mainset/practice/series/-1";
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    private final TakeAttendanceTest attendance = new TakeAttendanceTest();

    @Before
    public void startBackend() throws Exception {
        attendance.startBackend();
        // A spinner tells its listener of a selection once it has laid out the selected row, as on
        // a device (by default Robolectric tells it at once, before the row the editors read exists).
        System.setProperty(REAL_SPINNER, "true");
        // RepeatTime copies itself with a deep cloner; on the test JVM a date format's fields lie in
        // a module closed to it (a device has none), so formats and concurrent lists are shared rather than copied.
        java.lang.reflect.Field cloner = com.elrafen.mainset.model.RepeatTime.class.getDeclaredField("cloner");
        cloner.setAccessible(true);
        ((com.rits.cloning.Cloner) cloner.get(null)).dontCloneInstanceOf(java.text.Format.class, java.util.concurrent.CopyOnWriteArrayList.class);
    }

    @After
    public void stopBackend() throws Exception {
        System.clearProperty(REAL_SPINNER);
        attendance.stopBackend();
    }

    @Test
    public void repeatDoneGivesTheNewPracticeItsRecurrenceAndSaveSendsIt() throws Exception {
        attendance.answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"practices\"]");
        attendance.answer("/rest/ondeck/member/groups", "{\"billingGroups\":[],\"subBillingGroups\":[]}");
        attendance.answer("/api/attndService/getCalendar", "{\"events\":[],\"practices\":[],\"myPracticeInstances\":[]}");
        String saved = "{\"id\":88,\"scheduleId\":880,\"title\":\"Morning Swim\",\"shortTitle\":\"AM\",\"duration\":3600,"
                + "\"startDate\":\"2030-04-01T17:00:00.000Z\",\"endDate\":\"2030-04-01T18:00:00.000Z\"}";
        attendance.answer(SERIES, saved);
        attendance.answer("/rest/mainset/practice/instance/-1", saved);
        // The team's rosters and locations the editor offers (loaded once the module data is in).
        attendance.answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],\"locations\":[],"
                + "\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],\"disabilities\":[],\"ethnicities\":[],"
                + "\"yesNo\":[],\"yesNoUnknown\":[],\"attendanceTypes\":[]},\"MS_SELECT_OPTIONS\":{}}");
        attendance.answer("/api/commonService/browseCoach", "{\"items\":[]}");
        attendance.answer("/api/commonService/getRosterGroupsAndLocation",
                "{\"rosters\":[{\"id\":31,\"name\":\"Seniors\"}],\"locations\":[{\"id\":41,\"name\":\"Main Pool\"}]}");
        attendance.answer("/api/commonService/getAccount", "{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Coach\"}");
        SwimmingMotionMainActivity activity = attendance.logInAndStart(
                "\"permissionKeys\":[\"Practice_Practice_UpdateAttendanceAll\",\"Practice_Practice_CreateEditDeleteAll\"]", "swimclub",
                "\"name\":\"Swim Club\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\",\"mainSetEnabled\":true", SwimmingMotionMainActivity.class);

        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.ATTENDANCE);
        attendance.settle();
        Fragment shown = JobTestSupport.shown(activity);
        assertSame(AttendancesFragment.class, shown.getClass());
        // The "+" (Add) is shown with a size and a touch on it opens the practice editor.
        View add = shown.getView().findViewById(R.id.btnAdd);
        StartTest.save(activity.getWindow().getDecorView(), "attendance-add");
        assertTrue("Add is shown: " + add.getWidth() + "x" + add.getHeight(), add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
        JobTestSupport.touch(add, 5, 5);
        attendance.settle();

        // The new practice's editor: its roster and location, a title and an alias, then Repeat.
        Dialog practice = ShadowDialog.getLatestDialog();
        assertNotNull("practice editor shown", practice);
        // Save stays off until the practice is filled in, and its word still reads as drawn.
        Button save = positive(practice);
        int word = ColorUtils.setAlphaComponent(save.getCurrentTextColor(), Math.round(Color.alpha(save.getCurrentTextColor()) * save.getAlpha()));
        double contrast = ColorUtils.calculateContrast(ColorUtils.compositeColors(word, Color.WHITE), Color.WHITE);
        assertTrue("disabled Save reads: " + contrast, !save.isEnabled() && contrast >= 3);
        StartTest.save(practice.getWindow().getDecorView(), "practice-save-off");
        ((Spinner) practice.findViewById(R.id.rosterSpinner)).setSelection(1);
        attendance.settle();
        ((Spinner) practice.findViewById(R.id.locationSpinner)).setSelection(1);
        attendance.settle();
        ((EditText) practice.findViewById(R.id.titleEditView)).setText("Morning Swim");
        ((EditText) practice.findViewById(R.id.aliasEditView)).setText("AM");
        attendance.settle();
        ((CompoundButton) practice.findViewById(R.id.repeaterCheckBox)).performClick();
        attendance.settle();

        // The repeat editor: its caption above each field; daily until a week from today.
        Dialog repeat = ShadowDialog.getLatestDialog();
        assertNotSame(practice, repeat);
        View editor = repeat.findViewById(R.id.repeatTypeSpinner).getRootView();
        // Weekly: Monday picked reads on its fill, Wednesday unpicked on its own, the two drawn apart.
        ((Spinner) repeat.findViewById(R.id.repeatTypeSpinner)).setSelection(1);
        attendance.settle();
        View monday = JobTestSupport.find(editor, "M");
        while (!monday.hasOnClickListeners()) monday = (View) monday.getParent();
        monday.performClick();
        attendance.settle();
        StartTest.save(editor, "practice-repeat-weekly");
        TextView picked = (TextView) JobTestSupport.find(editor, "M"), unpicked = (TextView) JobTestSupport.find(editor, "W");
        JobTestSupport.assertReads(picked);
        JobTestSupport.assertReads(unpicked);
        // The fills the days' letters stand on.
        assertTrue("picked and unpicked days are drawn apart",
                JobTestSupport.fill((View) picked.getParent()) != JobTestSupport.fill((View) unpicked.getParent()));
        ((Spinner) repeat.findViewById(R.id.repeatTypeSpinner)).setSelection(0);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 7);
        ((DateInputView) repeat.findViewById(R.id.endEditText)).setCurrentDate(end.getTime());
        attendance.settle();
        StartTest.save(editor, "practice-repeat-editor");
        assertBelow(repeat.findViewById(R.id.startLabel), repeat.findViewById(R.id.startEditText));
        assertBelow(repeat.findViewById(R.id.startEditText), repeat.findViewById(R.id.endLabel));
        assertBelow(repeat.findViewById(R.id.endLabel), repeat.findViewById(R.id.endEditText));
        assertBelow(repeat.findViewById(R.id.endEditText), repeat.findViewById(R.id.excludeTextView));
        JobTestSupport.assertReads((TextView) repeat.findViewById(R.id.endLabel));
        positive(repeat).performClick();
        attendance.settle();

        // Back on the practice: it says how it repeats; Save sends the rule with the practice.
        String summary = ((TextView) practice.findViewById(R.id.repeatTextView)).getText().toString();
        assertTrue(summary, summary.contains("Daily"));
        StartTest.save(practice.getWindow().getDecorView(), "practice-repeat-form");
        // One touch on Save saves.
        JobTestSupport.touch(save, 5, 5);
        attendance.settle();
        String body = attendance.request(SERIES).getBody().readUtf8().replace("\\u003d", "=");
        assertTrue(body, body.contains("FREQ=DAILY") && body.contains("\"roster_group_id\":31") && body.contains("\"location_id\":41"));
    }

    /** The dialog's positive button (Done, Save). */
    private static Button positive(Dialog dialog) {
        Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(button);
        return button;
    }

    private static void assertBelow(View upper, View lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        upper.getLocationInWindow(a);
        lower.getLocationInWindow(b);
        assertTrue(upper + " at " + a[1] + "+" + upper.getHeight() + ", " + lower + " at " + b[1],
                upper.getHeight() > 0 && lower.getHeight() > 0 && a[1] + upper.getHeight() <= b[1]);
    }
}
