/*
 * Robolectric tests of the volunteer-job screens of the swimming-team main activity, run against a
 * MockWebServer. Most tests sign in with logInAndStart(), which can grant permission keys. They
 * register the events list built by events(), whose event 41, job 51 and period 61 match the
 * SIGN_UP path, and then walk the screens with settle() after each step. The dispatcher answers
 * from the answers map, returns a 404 for unknown paths and queues every call to SIGN_UP in
 * signUps. That lets a test wait for a sign-up, check-in or other-contact save, or show that none
 * was sent. The last few tests build single adapters on a plain Activity, with no server calls.
 */
package com.elrafen.jobmanager;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.menuItem;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.activity.SwimmingMotionMainActivity;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.dialogs.JobPeriodSignUpDialog;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.jobmanager.assignjob.AssignJobsFragment;
import com.elrafen.jobmanager.editor.EditJobFragment;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.jobmanager.events.jobaccountdetail.JobAccountDetailFragment;
import com.elrafen.jobmanager.events.jobslisting.EventJobsListingFragment;
import com.elrafen.jobmanager.jobdetail.FillJobSlotsFragment;
import com.elrafen.jobmanager.jobdetail.JobDetailFragment;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sportsmotion.StartTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Volunteer jobs (Job Signup) from the drawer of the signed-in member: the events with jobs that the
 * backend lists, an event's jobs, a job's time slots, and signing up for a slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobManagerFragmentTest {

    private static final String EVENTS = "/rest/event/list";
    /**
     * Ids 41, 51 and 61 match events(); sign-ups, check-ins and other-contact saves in these tests
     * all hit this path.
     */
    private static final String SIGN_UP = "/rest/event/41/job/51/period/61/volunteer";

    private MockWebServer server;
    /**
     * Server base URL without the trailing slash, set once the server has started.
     */
    private String url;
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Blocking queue, so the test thread can wait with poll(timeout) while the server thread adds
     * requests.
     */
    private final LinkedBlockingQueue<RecordedRequest> signUps = new LinkedBlockingQueue<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().replaceAll("\\?.*", "");
                // Only calls to SIGN_UP are kept; calls to other paths are answered but not
                // recorded.
                if (path.equals(SIGN_UP)) signUps.add(request);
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
    public void memberOpensAnEventsJobAndSignsUpForASlot() throws Exception {
        // No sign-up limit and no volunteers yet.
        answer(EVENTS, events(0, ""));
        SwimmingMotionMainActivity activity = logInAndStart();

        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        assertSame(JobManagerFragment.class, shown(activity).getClass());
        ListView eventList = list(shown(activity), com.elrafen.core.R.id.lstEvents);
        // Headers are subtracted, so the count is the adapter's single event.
        assertEquals(1, eventList.getCount() - eventList.getHeaderViewsCount());
        View eventRow = row(eventList, 0);
        assertTrue(texts(eventRow).contains("Spring Invitational"));
        // Each figure of the row says what it counts.
        assertTrue(texts(eventRow).toString(), String.join(" ", texts(eventRow)).contains("0 Filled 2 Slots 0 Checked in"));
        // For each figure, the sibling just after the number view in the same parent must fit on
        // one line.
        for (int id : new int[] {com.elrafen.core.R.id.txtSlotsFilled, com.elrafen.core.R.id.txtTotalSlots, com.elrafen.core.R.id.txtAccountsSignedUp}) {
            ViewGroup figure = (ViewGroup) eventRow.findViewById(id).getParent();
            JobTestSupport.assertOnOneLine((TextView) figure.getChildAt(figure.indexOfChild(eventRow.findViewById(id)) + 1));
        }
        StartTest.save(activity.getWindow().getDecorView(), "jobs-events");

        // The row's Next button is drawn with its word and opens the event's jobs.
        android.widget.ImageButton next = eventRow.findViewById(com.elrafen.core.R.id.nextButton);
        assertTrue("Next drawn", next.isShown() && next.getDrawable() != null);
        assertEquals("Next", String.valueOf(next.getContentDescription()));
        next.performClick();
        settle();
        assertSame(EventJobsListingFragment.class, shown(activity).getClass());
        View jobRow = row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0);
        assertTrue(texts(jobRow).contains("Timer"));
        JobTestSupport.assertReads(jobRow.findViewById(com.elrafen.core.R.id.txtName));
        String jobFigures = String.join(" ", texts(jobRow));
        // The period has 2 slots and no volunteers, which gives 0 filled and 2 unfilled.
        assertTrue(jobFigures, jobFigures.contains("0 Checked in") && jobFigures.contains("2 Slots 0 Filled 2 Unfilled"));
        StartTest.save(activity.getWindow().getDecorView(), "jobs-event-jobs");

        jobRow.performClick();
        settle();
        assertSame(JobDetailFragment.class, shown(activity).getClass());
        View slot = row(list(shown(activity), com.elrafen.core.R.id.lstPeriods), 0);
        // Still 2 slots and 0 volunteers.
        assertTrue(texts(slot).contains("2 unfilled slots"));
        JobTestSupport.assertReads(slot.findViewById(com.elrafen.core.R.id.txtDate));
        StartTest.save(activity.getWindow().getDecorView(), "jobs-detail");
        // The backend now lists the member in the slot, as it does after the sign-up.
        answer(EVENTS, events(0, VOLUNTEER));
        // The sign-up answer echoes a volunteer with id 71 in slot 1.
        answer(SIGN_UP, "{\"id\":71,\"accountID\":11,\"accountName\":\"Casey Member\",\"slot\":1,\"periodId\":61}");
        signUp(activity, slot);

        // Waits up to five seconds for the dispatcher to queue the request.
        RecordedRequest signUp = signUps.poll(5, TimeUnit.SECONDS);
        assertNotNull("sign-up sent", signUp);
        assertEquals("POST", signUp.getMethod());
        // "token-1" is the token of the login result built in logInAndStart.
        assertEquals("token-1", signUp.getHeader("X-Auth-Token"));
        String body = signUp.getBody().readUtf8();
        JSONObject volunteer = new JSONObject(body);
        // Account 11 and "Casey Member" come from the signed-in account; checkedIn false and an
        // empty extraInfo mean no extra contact was given.
        assertEquals(body, 11, volunteer.getInt("accountID"));
        assertEquals(body, "Casey Member", volunteer.getString("accountName"));
        assertEquals(body, 1, volunteer.getInt("slot"));
        assertEquals(body, "", volunteer.getString("extraInfo"));
        assertEquals(body, false, volunteer.getBoolean("checkedIn"));

        // The job is reloaded: the slot lists the member and one slot stays open.
        slot = row(list(shown(activity), com.elrafen.core.R.id.lstPeriods), 0);
        assertTrue(texts(slot).toString(), texts(slot).contains("Casey Member"));
        // 2 slots minus the 1 listed volunteer leaves "1 unfilled slot", in the singular.
        assertTrue(texts(slot).toString(), texts(slot).contains("1 unfilled slot"));
    }

    /** The backend refusing the sign-up shows its reason and leaves the slot as it was. */
    @Test
    public void refusedSignUpShowsTheWarning() throws Exception {
        answer(EVENTS, events(0, ""));
        // SIGN_UP refused with a 400 whose reason the app must show.
        answers.put(SIGN_UP, json(400, "{\"code\":\"400\",\"reason\":\"Slot already taken\"}"));
        SwimmingMotionMainActivity activity = logInAndStart();
        View slot = openJob(activity);
        signUp(activity, slot);

        assertNotNull("sign-up sent", signUps.poll(5, TimeUnit.SECONDS));
        assertEquals("Slot already taken", latestDialogMessage());
        slot = row(list(shown(activity), com.elrafen.core.R.id.lstPeriods), 0);
        // No new volunteer, so the slot still reads 2 unfilled.
        assertTrue(texts(slot).contains("2 unfilled slots"));
        assertFalse(texts(slot).contains("Casey Member"));
    }

    /**
     * A member who has reached the event's sign-up limit is told so on confirming, and nothing is
     * sent; the limit counts the member's own sign-ups in the event's jobs.
     */
    @Test
    public void signUpLimitReachedSendsNothing() throws Exception {
        // Limit 1, and account 11 already holds one sign-up in the event, so the limit is reached
        // before confirming.
        answer(EVENTS, events(1, VOLUNTEER));
        SwimmingMotionMainActivity activity = logInAndStart();
        signUp(activity, openJob(activity));

        // Expected text is the plural resource for the quantity 1, with 1 filled in.
        assertEquals(activity.getResources().getQuantityString(com.elrafen.core.R.plurals.message_event_sign_up_limit, 1, 1),
                latestDialogMessage());
        // Half a second with nothing queued shows no sign-up call was made.
        assertNull(signUps.poll(500, TimeUnit.MILLISECONDS));
    }

    /** The People tab of a member without job management lists the member's own account in place of the events; its row opens the account's jobs, the event the member signed up in. */
    @Test
    public void peopleTabListsTheMembersOwnAccount() throws Exception {
        answer(EVENTS, events(0, VOLUNTEER));
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        View screen = shown(activity).getView();

        // The People tab is switched by handing a single ACTION_UP event at (0, 0) straight to its
        // onTouchEvent.
        screen.findViewById(com.elrafen.core.R.id.btnPeople).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-people");
        assertFalse(screen.findViewById(com.elrafen.core.R.id.eventListView).isShown());
        ViewGroup accounts = screen.findViewById(com.elrafen.core.R.id.lstAccount);
        // The account is listed last name first: "Member, Casey".
        assertTrue(texts(screen).toString(), texts(accounts).contains("Member, Casey"));

        // The account's row opens its jobs.
        accounts.getChildAt(0).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-account-detail");
        assertSame(JobAccountDetailFragment.class, shown(activity).getClass());
        assertTrue(texts(shown(activity).getView()).containsAll(List.of("Casey Member", "Spring Invitational")));
        assertTrue(texts(shown(activity).getView()).toString(),
                String.join(" ", texts(shown(activity).getView())).contains("1 Committed 0 Completed 1 Events"));
    }

    /** Leaving the account's jobs at once does not crash when its avatar badge comes due. */
    @Test
    public void leavingTheAccountsJobsAtOnceKeepsTheAppUp() throws Exception {
        answer(EVENTS, events(0, VOLUNTEER));
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        View screen = shown(activity).getView();
        screen.findViewById(com.elrafen.core.R.id.btnPeople).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        ((ViewGroup) screen.findViewById(com.elrafen.core.R.id.lstAccount)).getChildAt(0).performClick();
        // Calls JobTestSupport.settle instead of this class's settle(), which calls
        // settleAdvancingClock, so the back press comes soon after the row opens.
        JobTestSupport.settle(server);
        assertSame(JobAccountDetailFragment.class, shown(activity).getClass());

        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        assertSame(JobManagerFragment.class, shown(activity).getClass());
    }

    /** A job manager's slot offers Fill instead of Sign Up; Fill opens the list of the team's accounts to fill it with. */
    @Test
    public void managerOpensTheFillScreenOfASlot() throws Exception {
        answer(EVENTS, events(0, ""));
        // Two accounts; they are shown last name first, as "Ann, Lee" and "Moss, Ben".
        answer("/api/amaService/searchAccounts", "{\"count\":2,\"result\":[{\"id\":21,\"first_name\":\"Lee\",\"last_name\":\"Ann\"},"
                + "{\"id\":22,\"first_name\":\"Ben\",\"last_name\":\"Moss\"}]}");
        // Permission keys are passed already quoted, as they go straight into a JSON array.
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSignup_ManageAll\"");
        View slot = openJob(activity);
        // With the manage permission, Sign Up is hidden.
        assertFalse(slot.findViewById(com.elrafen.core.R.id.btnSignUp).isShown());

        slot.findViewById(com.elrafen.core.R.id.btnFill).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-fill-slots");
        assertSame(FillJobSlotsFragment.class, shown(activity).getClass());
        List<String> shownTexts = texts(shown(activity).getView());
        // "0/2 Slots" is no volunteers in the two-slot period.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Timer", "0/2 Slots", "Ann, Lee", "Moss, Ben")));
    }

    /** A sign-up manager's People tab of an event lists its volunteers; selecting one offers Assign, which opens the assignment screen. */
    @Test
    public void signupManagerSelectsAVolunteerToAssign() throws Exception {
        // Timer has a second period, free, that the volunteer can be assigned to; the period the
        // volunteer holds is not offered again.
        answer(EVENTS, events(0, VOLUNTEER).replace("]}]}]}]", "]},{\"id\":62,\"slots\":2,\"points\":1,\"start\":\"2030-05-10T12:00:00.000Z\","
                + "\"end\":\"2030-05-10T16:00:00.000Z\",\"jobId\":51,\"eventId\":41,\"jobName\":\"Timer\",\"volunteers\":[]}]}]}]"));
        // The replace above splices period 62 in where "]}]}]}]" first occurs, the closing run
        // after period 61's volunteers; the one account returned here is the volunteer already in
        // period 61.
        answer("/api/amaService/searchAccounts", "{\"count\":1,\"result\":[{\"id\":11,\"first_name\":\"Casey\",\"last_name\":\"Member\"}]}");
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSignup_ManageAll\"");
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0).performClick();
        settle();
        View screen = shown(activity).getView();
        screen.findViewById(com.elrafen.core.R.id.btnPeople).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        View volunteer = row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0);
        StartTest.save(activity.getWindow().getDecorView(), "jobs-event-people");
        assertTrue(texts(volunteer).contains("Casey Member"));

        // Ticking the volunteer's row is what makes Assign act on that volunteer.
        volunteer.findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        settle();
        screen.findViewById(com.elrafen.core.R.id.btnAssign).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-assign");
        assertSame(AssignJobsFragment.class, shown(activity).getClass());
        // The selected volunteer and the event's job to assign the volunteer to.
        assertTrue(texts(shown(activity).getView()).containsAll(List.of("Casey Member", "Timer")));
    }

    /** A job setup manager's Edit on the job detail opens the job editor with the job's name. */
    @Test
    public void setupManagerOpensTheJobEditor() throws Exception {
        answer(EVENTS, events(0, ""));
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSetup_ManageAll\"");
        openJob(activity);
        // The job's name reads on one line beside Edit, Delete and Help.
        JobTestSupport.assertOnOneLine(shown(activity).getView().findViewById(com.elrafen.core.R.id.txtJobName));
        StartTest.save(activity.getWindow().getDecorView(), "jobs-detail-manager");

        // txtEdit is the detail's Edit action.
        shown(activity).getView().findViewById(com.elrafen.core.R.id.txtEdit).performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-edit");
        assertSame(EditJobFragment.class, shown(activity).getClass());
        assertEquals("Timer", ((TextView) shown(activity).getView().findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
    }

    /** Saving a job that has no time period is refused with the editor's notice. */
    @Test
    public void editorRefusesAJobWithoutTimePeriods() throws Exception {
        // The greedy regex cuts from "periods":[ to the end and rebuilds the closers, so the job
        // is left with "periods":[].
        answer(EVENTS, events(0, "").replaceAll("\"periods\":\\[.*", "\"periods\":[]}]}]"));
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSetup_ManageAll\"");
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0).performClick();
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0).performClick();
        settle();
        shown(activity).getView().findViewById(com.elrafen.core.R.id.txtEdit).performClick();
        settle();
        assertSame(EditJobFragment.class, shown(activity).getClass());

        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnSave).performClick();
        settle();
        assertEquals("Please add new Job Time Period.", latestDialogMessage());
    }

    /**
     * Touches given to the window reach each screen on the way from the drawer to a job's editor,
     * at the default window and on a 360dp phone: the Job Manager's event row, the event's Jobs
     * tab, the job's row and the detail's Edit (no cover over them once their lists are shown).
     */
    @Test
    public void setupManagerReachesTheJobEditorByTouches() throws Exception {
        answer(EVENTS, events(0, ""));
        // The first pass keeps the default qualifiers; the second sets a 360dp by 640dp screen
        // before the activity is built, and that setting stays for the rest of the test.
        for (String size : new String[] {"", "w360dp-h640dp"}) {
            if (!size.isEmpty()) RuntimeEnvironment.setQualifiers(size);
            SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSetup_ManageAll\"");
            // The drawer by its hamburger, its Volunteer Jobs row and that row's Job sign-up.
            JobTestSupport.touchInWindow(JobTestSupport.navigationButton(activity));
            // settleDrawn lets the drawer finish drawing before the next touch lands in the
            // window.
            settleDrawn(activity);
            ListView menu = activity.findViewById(com.elrafen.core.R.id.menu);
            JobTestSupport.touchInWindow(JobTestSupport.find(menu, "Volunteer Jobs"));
            settleDrawn(activity);
            JobTestSupport.touchInWindow(JobTestSupport.find(menu, menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER).getTitle()));
            settleDrawn(activity);
            assertSame(JobManagerFragment.class, shown(activity).getClass());
            JobTestSupport.touchInWindow(row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0));
            settle();
            assertSame(EventJobsListingFragment.class, shown(activity).getClass());
            JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.btnJobs));
            settle();
            JobTestSupport.touchInWindow(row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0));
            settle();
            assertSame(JobDetailFragment.class, shown(activity).getClass());
            JobTestSupport.touchInWindow(shown(activity).getView().findViewById(com.elrafen.core.R.id.txtEdit));
            settle();
            // The screen capture is named with a "-360dp" suffix on the second pass.
            StartTest.save(activity.getWindow().getDecorView(), "jobs-edit-by-touch" + (size.isEmpty() ? "" : "-360dp"));
            assertSame(EditJobFragment.class, shown(activity).getClass());
            assertEquals("Timer", ((TextView) shown(activity).getView().findViewById(com.elrafen.core.R.id.txtName)).getText().toString());
        }
    }

    /**
     * A sign-up manager's Time tab opens the time slot's detail; ticking its volunteer shows the
     * bar of actions, Change, Check in and Remove each in words, side by side under the list.
     */
    @Test
    public void managerTicksAVolunteerOfATimeSlotAndSeesItsActions() throws Exception {
        answer(EVENTS, events(0, VOLUNTEER));
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSignup_ManageAll\"");
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0).performClick();
        settle();
        // The Time tab is switched with the same bare ACTION_UP touch as the People tab.
        shown(activity).getView().findViewById(com.elrafen.core.R.id.btnTime).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0).performClick();
        settle();
        View detail = shown(activity).getView();
        View slot = row(list(shown(activity), com.elrafen.core.R.id.lstPeriods), 0);
        assertTrue(texts(slot).toString(), texts(slot).contains("Casey Member"));
        // The tick box inside the slot's volunteer list, not the one on the slot row itself.
        View tick = slot.findViewById(com.elrafen.core.R.id.ltVolunteers).findViewById(com.elrafen.core.R.id.chkSelect);
        tick.performClick();
        settle();
        StartTest.save(activity.getWindow().getDecorView(), "jobs-time-slot");
        // lastRight is the right edge of the previous button; for example, Change at left 0 and
        // width 100 gives 100, so Check in must start at 100 or further right.
        int lastRight = 0;
        for (int id : new int[] {com.elrafen.core.R.id.btnChange, com.elrafen.core.R.id.btnCheckIn, com.elrafen.core.R.id.btnRemove}) {
            View button = detail.findViewById(id);
            // Width above 48 and height above 32 pixels rule out a button that is laid out but
            // collapsed.
            assertTrue(id + " shown", button.isShown() && button.getWidth() > 48 && button.getHeight() > 32);
            assertTrue("side by side", JobTestSupport.left(button) >= lastRight);
            lastRight = JobTestSupport.left(button) + button.getWidth();
        }
        // The button words are read from ltAction, the container of the action bar.
        List<String> words = texts(detail.findViewById(com.elrafen.core.R.id.ltAction));
        assertTrue(words.toString(), words.containsAll(List.of("Change", "Check in", "Remove")));
    }

    /** A sign-up manager opening one volunteer's jobs sees that volunteer's sign-ups counted, not those of the others in the same slot. */
    @Test
    public void signupManagerSeesOnlyTheAccountsOwnSignUps() throws Exception {
        // Two volunteers in period 61: account 11 (id 71, slot 1) and a copy renamed to Drew,
        // account 12 (id 72, slot 2).
        answer(EVENTS, events(0, VOLUNTEER + "," + VOLUNTEER.replace("\"id\":71,\"accountID\":11", "\"id\":72,\"accountID\":12")
                .replace("Casey", "Drew").replace("\"slot\":1", "\"slot\":2")));
        SwimmingMotionMainActivity activity = logInAndStart("\"CalEvent_EventJobSignup_ManageAll\"");
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();

        // Opens the account's jobs directly through the activity, for account 11 only.
        activity.showPeopleDetailView(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}", Account.class));
        settle();
        assertSame(JobAccountDetailFragment.class, shown(activity).getClass());
        String shownText = String.join(" ", texts(shown(activity).getView()));
        // Only Casey's single sign-up is counted, which gives 1 committed and 1 event.
        assertTrue(shownText, shownText.contains("1 Committed 0 Completed 1 Events"));
    }

    /** A check-in on the account's jobs that the backend refuses shows its reason and leaves the sign-up not checked in. */
    @Test
    public void refusedCheckInShowsTheErrorAndKeepsTheSignUpUnchecked() throws Exception {
        answer(EVENTS, events(0, VOLUNTEER));
        // The check-in goes to the same volunteer path, refused here with a reason.
        answers.put(SIGN_UP, json(400, "{\"code\":\"400\",\"reason\":\"Check-in closed\"}"));
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        activity.showPeopleDetailView(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}", Account.class));
        settle();
        View event = row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0);
        // Tapping the event's title shows its sign-ups; the status icon then sends the check-in.
        event.findViewById(com.elrafen.core.R.id.ltTitle).performClick();
        settle();
        event.findViewById(com.elrafen.core.R.id.icnStatus).performClick();
        settle();

        assertNotNull("check-in sent", signUps.poll(5, TimeUnit.SECONDS));
        assertEquals("Check-in closed", latestDialogMessage());
        // The cached job 51 keeps its first volunteer unchecked after the refusal.
        assertFalse(CacheDataManager.getJobById(51).getPeriods().get(0).getVolunteers().get(0).getCheckedIn());
    }

    /** The other-contact name given on the account's second sign-up in a time slot is saved on that sign-up, not on the first. */
    @Test
    public void otherContactOfTheSecondSignUpInASlotIsSavedOnIt() throws Exception {
        // Account 11 holds two sign-ups in period 61: id 71 in slot 1 and id 72 in slot 2.
        answer(EVENTS, events(0, VOLUNTEER + "," + VOLUNTEER.replace("\"id\":71", "\"id\":72").replace("\"slot\":1", "\"slot\":2")));
        // The save's answer echoes sign-up 72 with extraInfo "Jamie".
        answer(SIGN_UP, "{\"id\":72,\"accountID\":11,\"accountName\":\"Casey Member\",\"slot\":2,\"periodId\":61,\"extraInfo\":\"Jamie\"}");
        SwimmingMotionMainActivity activity = logInAndStart();
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        activity.showPeopleDetailView(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\"}", Account.class));
        settle();
        View event = row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0);
        event.findViewById(com.elrafen.core.R.id.ltTitle).performClick();
        settle();
        // This local signUps shadows the request queue field, which is why the poll below goes
        // through this.signUps.
        ListView signUps = event.findViewById(com.elrafen.core.R.id.lstSubItem);
        // Builds the row for position 1, the second sign-up, straight from the adapter, then taps
        // its user icon.
        signUps.getAdapter().getView(1, null, signUps).findViewById(com.elrafen.core.R.id.icnUser).performClick();
        settle();
        // The other-contact dialog is found by its class name used as the fragment tag.
        androidx.fragment.app.DialogFragment other = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.elrafen.core.dialogs.SignUpOtherDialog.class.getName());
        assertNotNull("other contact dialog shown", other);
        ((TextView) other.getView().findViewById(com.elrafen.core.R.id.txtName)).setText("Jamie");
        other.getView().findViewById(com.elrafen.core.R.id.btnOK).performClick();
        settle();

        RecordedRequest save = this.signUps.poll(5, TimeUnit.SECONDS);
        assertNotNull("other contact sent", save);
        JSONObject sent = new JSONObject(save.getBody().readUtf8());
        // 72 is the second sign-up; 71 would mean the name was saved on the first one.
        assertEquals(sent.toString(), 72, sent.getInt("id"));
        assertEquals(sent.toString(), "Jamie", sent.getString("extraInfo"));
    }

    /** A People row bound again for another person, as scrolling does, reports no tick for that person; the user's own tick still does. */
    @Test
    public void peopleRowBoundForAnotherPersonReportsNoTick() {
        // A plain Activity is enough to host the adapter; no sign-in or server is involved.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.elrafen.ondeck.entities.Period period = new com.elrafen.ondeck.entities.Period();
        period.setStart(new java.util.Date());
        period.setEnd(new java.util.Date());
        List<com.elrafen.ondeck.entities.Volunteer> volunteers = new ArrayList<>();
        for (int id : new int[] {11, 12}) {
            com.elrafen.ondeck.entities.Volunteer volunteer = new com.elrafen.ondeck.entities.Volunteer();
            volunteer.setAccountID(id);
            volunteer.setAccountName(id == 11 ? "Casey Member" : "Drew Member");
            volunteer.setExtraInfo("");
            volunteers.add(volunteer);
        }
        period.setVolunteers(volunteers);
        com.elrafen.ondeck.entities.Job job = new com.elrafen.ondeck.entities.Job();
        job.setName("Timer");
        job.getPeriods().add(period);
        List<Integer> ticks = new ArrayList<>();
        com.elrafen.jobmanager.adapters.JobsListingPeopleAdapter adapter = new com.elrafen.jobmanager.adapters.JobsListingPeopleAdapter(activity);
        adapter.setListener(new com.elrafen.jobmanager.adapters.JobsListingPeopleAdapter.JobsListingPeopleAdapterListener() {
            // Records the account of each reported tick change; the other callbacks are ignored.
            @Override public void onCheckChanged(int accountId, List<? extends com.elrafen.ondeck.entities.Period> periods, boolean isChecked) { ticks.add(accountId); }
            @Override public void onOtherUserChanged(com.elrafen.ondeck.entities.Period p, com.elrafen.ondeck.entities.Volunteer v, boolean isChecked) { }
            @Override public void onCheckedInStatusChanged(com.elrafen.ondeck.entities.Period p, com.elrafen.ondeck.entities.Volunteer v, boolean isChecked) { }
            @Override public void onDeleteJobSignUp(com.elrafen.ondeck.entities.Period p, com.elrafen.ondeck.entities.Volunteer v) { }
            @Override public void onItemClicked(int accountId) { }
        });
        adapter.setItems(Collections.singletonList(job), false);
        int first = adapter.getItem(0).getAccountId();
        // Only the first person is selected before any row is bound.
        adapter.setSelection(new ArrayList<>(List.of(first)));

        ViewGroup parent = new android.widget.FrameLayout(activity);
        // Binds position 0, rebinds the same row view for position 1, then back to 0, as list
        // recycling does; none of these bindings may report a tick.
        View row = adapter.getView(0, null, parent);
        adapter.getView(1, row, parent);
        adapter.getView(0, row, parent);
        assertEquals(List.of(), ticks);

        // A real click on the tick box reports exactly one change, for the first person.
        row.findViewById(com.elrafen.core.R.id.chkSelect).performClick();
        assertEquals(List.of(first), ticks);
    }

    /**
     * Account 11's sign-up, id 71, in slot 1 of period 61.
     */
    private static final String VOLUNTEER = "{\"id\":71,\"accountID\":11,\"accountName\":\"Casey Member\",\"accountFirstName\":\"Casey\","
            + "\"accountLastName\":\"Member\",\"accountFullName\":\"Casey Member\",\"slot\":1,\"periodId\":61,\"extraInfo\":\"\"}";

    /** Job Signup from the menu, then the event's row, then the job's row: the job's first slot. */
    private View openJob(SwimmingMotionMainActivity activity) throws Exception {
        activity.onItemClicked(menuItem(activity, Constants.MENU_ITEMS.JOB_MANAGER));
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstEvents), 0).performClick();
        settle();
        row(list(shown(activity), com.elrafen.core.R.id.lstJobs), 0).performClick();
        settle();
        // Returns the first slot row of the job detail; each step settles before the next lookup.
        return row(list(shown(activity), com.elrafen.core.R.id.lstPeriods), 0);
    }

    /** The slot's Sign Up button, then SIGNUP (no extra contact information) in the confirmation. */
    private void signUp(SwimmingMotionMainActivity activity, View slot) throws Exception {
        slot.findViewById(com.elrafen.core.R.id.btnSignUp).performClick();
        settle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(JobPeriodSignUpDialog.class.getName());
        assertNotNull("sign-up confirmation shown", dialog);
        StartTest.save(((androidx.fragment.app.DialogFragment) dialog).getDialog().getWindow().getDecorView(), "jobs-sign-up");
        String words = com.elrafen.sportsmotion.JobTestSupport.texts(((androidx.fragment.app.DialogFragment) dialog).getDialog().getWindow().getDecorView()).toString();
        // The captured dialog texts must include a cancel caption, compared in lower case.
        assertTrue("the sign-up dialog's cancel is captioned: " + words, words.toLowerCase().contains("cancel"));
        // btnDone confirms the sign-up with no extra contact.
        dialog.getView().findViewById(com.elrafen.core.R.id.btnDone).performClick();
        settle();
    }

    private static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("dialog shown", dialog);
        // Reads the standard message view of an AlertDialog; a dialog without that view fails with
        // a null pointer here.
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** One upcoming event (sign-up limit as given) with one enabled job of one two-slot period, with the given volunteers. */
    private static String events(int signUpLimit, String volunteers) {
        // Ids 41, 51 and 61 match the SIGN_UP path; availableSlots and the period's slots are both
        // 2.
        return "[{\"id\":41,\"name\":\"Spring Invitational\",\"startDate\":\"2030-05-10T08:00:00.000Z\",\"endDate\":\"2030-05-11T18:00:00.000Z\","
                + "\"accountSignupLimit\":" + signUpLimit + ",\"jobSignupDeadlinePassed\":false,\"jobs\":[{\"id\":51,\"name\":\"Timer\",\"notes\":\"\",\"enabled\":true,"
                + "\"availableSlots\":2,\"startDate\":\"2030-05-10T08:00:00.000Z\",\"endDate\":\"2030-05-10T12:00:00.000Z\",\"eventId\":41,"
                + "\"periods\":[{\"id\":61,\"slots\":2,\"points\":1,\"start\":\"2030-05-10T08:00:00.000Z\",\"end\":\"2030-05-10T12:00:00.000Z\","
                + "\"jobId\":51,\"eventId\":41,\"jobName\":\"Timer\",\"volunteers\":[" + volunteers + "]}]}]}]";
    }

    /** The state sign-in leaves for a member of a swimming team, then the team's main activity. */
    private SwimmingMotionMainActivity logInAndStart() throws Exception {
        // An empty key string gives "permissionKeys":[], which means no permissions.
        return logInAndStart("");
    }

    /** As above, the member holding the given permission keys (quoted, comma-separated). */
    private SwimmingMotionMainActivity logInAndStart(String permissionKeys) throws Exception {
        // For example, "\"CalEvent_EventJobSignup_ManageAll\"" gives
        // "permissionKeys":["CalEvent_EventJobSignup_ManageAll"].
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);

        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
                + "\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\",\"iOS3166Alpha2CountryCode\":\"US\"}";
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[]");

        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"token-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"swimclub\",\"role\":\"PARENT\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("casey@swim.example", "secret");
        // A mutable copy of the single-item list, so it can be changed later.
        user.setTeamsLoginResultList(new ArrayList<>(Collections.singletonList(login)));
        user.setAccount(CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\","
                + "\"detailInfo\":{\"id\":11,\"firstName\":\"Casey\",\"lastName\":\"Member\",\"permissionKeys\":[" + permissionKeys + "]}}", Account.class));
        CacheDataManager.setCurrentUser(user);
        CacheDataManager.setCurrentUserAccountDetail(user.getAccount().getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        // Lets the work started by preparing the new team reach the server before the team switch.
        settle();

        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // The intent that onSwitchToTeam started, used to build the main activity.
        Intent main = shadowOf(app).getNextStartedActivity();
        SwimmingMotionMainActivity activity = Robolectric.buildActivity(SwimmingMotionMainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    private static ListView list(Fragment fragment, int id) {
        ListView list = fragment.getView().findViewById(id);
        assertNotNull(list);
        return list;
    }

    /** The row the list shows for the adapter's item at position (headers skipped). */
    private static View row(ListView list, int position) {
        // Turns the adapter position into a child index: with 1 header and the first visible
        // position 0, position 0 is child 1. Only rows that are laid out can be found.
        int index = position + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        View row = list.getChildAt(index);
        // The failure message reports the list's visibility, size, item count and child count, to
        // show why the row was missing.
        assertNotNull("row " + position + " shown (list visibility " + list.getVisibility() + ", " + list.getWidth() + "x" + list.getHeight()
                + ", items " + (list.getCount() - list.getHeaderViewsCount()) + ", children " + list.getChildCount() + ")", row);
        return row;
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    private void settleDrawn(SwimmingMotionMainActivity activity) throws InterruptedException {
        // Waits for the window to draw, then settles server calls as settle() does.
        JobTestSupport.settleDrawn(server, activity);
        settle();
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settleAdvancingClock(server);
    }

    /** The events list given a new, shorter list of events shows that list's rows, not those of the list before. */
    @Test
    public void eventsListGivenNewEventsShowsOnlyThem() {
        // Two EventAdapter classes from different packages get the same data and must behave
        // alike.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<com.elrafen.ondeck.entities.Event> before = new ArrayList<>();
        for (String name : new String[] {"Spring Invitational", "Summer Sprint"}) {
            com.elrafen.ondeck.entities.Event event = new com.elrafen.ondeck.entities.Event();
            event.setName(name);
            before.add(event);
        }
        com.elrafen.jobmanager.adapters.EventAdapter adapter = new com.elrafen.jobmanager.adapters.EventAdapter(activity);
        com.elrafen.ondeck.ui.adapters.EventAdapter older = new com.elrafen.ondeck.ui.adapters.EventAdapter(activity);
        // Sorting is turned off, so the order given is the order shown.
        adapter.isNeedSortEvent(false);
        older.isNeedSortEvent(false);
        adapter.setEvents(before, 0);
        older.setEvents(before, 0);

        // subList(1, 2) holds only "Summer Sprint", so a count of 1 means the earlier two rows are
        // gone.
        adapter.setItems(before.subList(1, 2));
        older.setItems(before.subList(1, 2));
        assertEquals(1, adapter.getCount());
        assertEquals(1, older.getCount());
        assertEquals("Summer Sprint", adapter.getItem(0).getName());
        assertEquals("Summer Sprint", older.getItem(0).getName());
    }

    /**
     * A job time whose periods offer no slots at all reads 0 % filled in the list of job times.
     */
    @Test
    public void jobTimeWithoutSlotsReadsNoneFilled() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The period gets only a start time and no slots, so filled over available has no slots to
        // count.
        com.elrafen.ondeck.entities.Period period = new com.elrafen.ondeck.entities.Period();
        period.setStart(new java.util.Date());
        com.elrafen.ondeck.entities.Job job = new com.elrafen.ondeck.entities.Job();
        job.getPeriods().add(period);
        com.elrafen.ondeck.ui.adapters.JobTimeAdapter adapter = new com.elrafen.ondeck.ui.adapters.JobTimeAdapter(activity);
        adapter.setJobs(Collections.singletonList(job), false);

        View row = adapter.getView(0, null, new android.widget.FrameLayout(activity));
        assertEquals("Slots Filled: 0%", ((TextView) row.findViewById(com.elrafen.core.R.id.txtSlotFilledPercentage)).getText().toString());
    }
}
