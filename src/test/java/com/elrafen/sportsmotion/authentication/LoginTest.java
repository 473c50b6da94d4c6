/*
 * Drives the login screen under Robolectric against a local backend and checks the next step for
 * single-team, several-team, refused and password-locked sign-ins. Each test gives the backend its
 * answers first and starts the login screen. It then types credentials, taps log in and idles the
 * main looper until the expected activity start or dialog appears. The checks read the recorded
 * request bodies, the activity queued next, the current app service and the team cached as
 * current. startLogin and signIn are shared helpers; signIn only clicks, so every caller waits
 * afterwards.
 */
package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.R;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.TeamCredentialsDialog;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;
import com.elrafen.utils.SwimGoAppService;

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

import okhttp3.mockwebserver.RecordedRequest;

/** Signing in from the login screen against a local backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * A new Backend is made for every test, so answers and recorded requests start empty each
     * time; the request count asserted in the refused case depends on that.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        // Runs before any activity is built, so the login screen started later talks to this
        // backend as its saved region.
        backend.saveAsRegion();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * setup() carries the activity through create, start and resume; idling the main looper then
     * runs the work those posted, so views are settled before a test reads or clicks them.
     */
    private static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Returns as soon as the button is clicked; the answer arrives later, so callers poll with
     * Backend.idleUntil instead of asserting straight away.
     */
    private static void signIn(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
    }

    @Test
    public void signInWithOneTeamOpensTheMainScreen() throws Exception {
        // The team's server URL is the local backend, so calls made for the team after sign-in
        // also reach this server.
        String team = Backend.team(11, "Sharks", "sharks", "CLUB", backend.url());
        backend.answer("/api/credentialsService/signIn", Backend.loginResult("tok-1", "OK", 7, team));
        LoginActivity login = startLogin();

        signIn(login, "coach@club.test", "secret");
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the queued intent in place, so getNextStartedActivity
        // below still finds it.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        RecordedRequest request = backend.request("/api/credentialsService/signIn");
        assertNotNull(request);
        // The sign-in request carries the typed credentials as JSON fields username and password.
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("coach@club.test", body.getString("username"));
        assertEquals("secret", body.getString("password"));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Compared against whichever app service is current after sign-in, so the test follows the
        // service the sign-in chose.
        assertEquals(CoreAppService.getInstance().getMainIntent(null).getComponent(), next.getComponent());
        assertTrue(login.isFinishing());
        // The next login screen offers the email signed in with.
        assertEquals("coach@club.test", ((EditText) startLogin().findViewById(R.id.txtEmail)).getText().toString());
    }

    @Test
    public void signInWithSeveralTeamsAsksForTheTeamAndStartsItsService() throws Exception {
        String club = Backend.team(11, "Sharks", "sharks", "CLUB", backend.url());
        String swim = Backend.team(12, "Aquatics", "aquatics", "gomo", backend.url());
        // Two OK results in one multiTeamsloginResults array, unlike the single result used above;
        // the teams differ in type, CLUB and gomo.
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + Backend.loginResult("tok-1", "OK", 7, club) + "," + Backend.loginResult("tok-2", "OK", 8, swim) + "]}");
        // Answered as a JSON string; it is asked only after a team is picked.
        backend.answer("/api/teamService/getSportType", "\"swimming\"");
        LoginActivity login = startLogin();

        signIn(login, "parent@club.test", "secret");
        // The picker is found by the tag equal to its class name, so the wait ends once the dialog
        // fragment is added.
        Backend.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName()) != null);
        PickTeamDialog dialog = (PickTeamDialog) login.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        RecyclerView teams = dialog.requireView().findViewById(R.id.lstTeam);
        // One row per login result in the answer, two here.
        assertEquals(2, teams.getAdapter().getItemCount());
        // Rows come sorted by team name: Aquatics first.
        Button first = teams.getChildAt(0).findViewById(R.id.btnTeam);
        // Sharks came first in the answer, yet Aquatics is row 0, which shows the rows are
        // reordered by name.
        assertEquals("Aquatics", first.getText().toString());
        // The team names read on their rows, white and light grey by turns.
        com.elrafen.sportsmotion.StartTest.save(JobTestSupport.dialogView(dialog), "team-picker");
        JobTestSupport.assertReads(first);
        JobTestSupport.assertReads(teams.getChildAt(1).findViewById(R.id.btnTeam));
        // Picks Aquatics, the gomo team, whose sport type is asked for next.
        first.performClick();

        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(backend.request("/api/teamService/getSportType"));
        // With the sport type answered as swimming, the current service becomes SwimGoAppService.
        assertTrue(CoreAppService.getInstance() instanceof SwimGoAppService);
        assertEquals(CoreAppService.getInstance().getMainIntent(null).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
        // The cached current team is the one picked, not the first one in the answer.
        assertEquals("aquatics", CacheDataManager.getCurrentTeam().getFirstTeam().getAlias());
    }

    @Test
    public void refusedSignInShowsTheErrorAndStays() throws Exception {
        // One result with authorization DENIED and statusCode -2, which the screen treats as a
        // refused account.
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + "{\"token\":\"\",\"statusCode\":\"-2\",\"authorization\":{\"status\":\"DENIED\"},\"teams\":["
                + Backend.team(11, "Sharks", "sharks", "CLUB", backend.url()) + "]}]}");
        LoginActivity login = startLogin();

        signIn(login, "coach@club.test", "wrong");
        // The progress dialog shows first; the warning follows the answer.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);

        // The refused sign-in still went to the server once.
        assertNotNull(backend.request("/api/credentialsService/signIn"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(login.getString(R.string.message_invalid_account), message.getText().toString());
        // The login screen stays open and no activity start is queued.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No retry and no further call follows the refusal.
        assertEquals(1, backend.requests.size());
    }

    @Test
    public void aTeamWithoutTokenAsksForItsPasswordAndAuthenticatesWithIt() throws Exception {
        // The locked team comes with a DENIED result and no token, listed first in the answer.
        String locked = Backend.team(12, "Aquatics", "aquatics", "CLUB", backend.url());
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + Backend.loginResult("", "DENIED", 8, locked) + ","
                + Backend.loginResult("tok-1", "OK", 7, Backend.team(11, "Sharks", "sharks", "CLUB", backend.url())) + "]}");
        // The authentication path answers with a token for the locked team only.
        backend.answer("/api/credentialsService/authentication", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + Backend.loginResult("tok-2", "OK", 8, locked) + "]}");
        LoginActivity login = startLogin();

        signIn(login, "parent@club.test", "secret");
        Backend.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName()) != null);
        PickTeamDialog dialog = (PickTeamDialog) login.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName());
        RecyclerView teams = dialog.requireView().findViewById(R.id.lstTeam);
        // Row 0 is Aquatics, the locked team, because the rows are sorted by name.
        teams.getChildAt(0).findViewById(R.id.btnTeam).performClick();
        Backend.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag(TeamCredentialsDialog.class.getName()) != null);
        TeamCredentialsDialog credentials = (TeamCredentialsDialog) login.getSupportFragmentManager()
                .findFragmentByTag(TeamCredentialsDialog.class.getName());
        ((EditText) credentials.requireView().findViewById(R.id.txtPassword)).setText("team-pass");
        // Submits the team password typed into the credentials dialog.
        credentials.requireView().findViewById(R.id.vOK).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The authentication body carries the account email, the team password in place of the
        // account one, and the alias of the team picked.
        JSONObject body = new JSONObject(backend.request("/api/credentialsService/authentication").getBody().readUtf8());
        assertEquals("parent@club.test", body.getString("username"));
        assertEquals("team-pass", body.getString("password"));
        assertEquals("aquatics", body.getString("teamAlias"));
        assertEquals("aquatics", CacheDataManager.getCurrentTeam().getFirstTeam().getAlias());
    }
}
