/*
 * Drives the reset-password screen against a local backend that each test starts and saves as the
 * server region. The user enters an email and taps send. The app looks the email up with a sign-in
 * call that has an empty password, then asks for a reset of the team it found, by alias. The tests
 * check both request bodies and the success dialog. They also check that recreating the activity
 * sends no second reset, and that empty, invalid or unknown emails send no reset.
 */
package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elrafen.R;
import com.elrafen.ondeck.ui.dialogs.ForgotPasswordDialog;
import com.elrafen.sportsmotion.authentication.forgotpass.ForgotPasswordActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Resetting the password from the login screen's link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgotPasswordTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own backend on a fresh port and saves it as the picked region, so
        // the app's calls reach this server; its answers are set per test.
        backend = new Backend();
        backend.saveAsRegion();
    }

    @After
    public void tearDown() throws Exception {
        // Besides stopping the server, this cancels job polls left on the app's shared pool, so
        // they do not reach the next test's backend.
        backend.shutdown();
    }

    /**
     * Opens the reset screen as the user does: the login screen's link records the start intent
     * and finishes the login screen, and that intent builds the new activity.
     */
    private ForgotPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the posts queued during setup before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.txtForgotPassword).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(ForgotPasswordActivity.class, next).setup().get();
    }

    @Test
    public void forgotPasswordSendsTheResetRequestOfTheEmailsTeam() throws Exception {
        // The lookup finds one team for the email: no token, status DENIED, account 7, team 11
        // with alias sharks served by this backend.
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + Backend.loginResult("", "DENIED", 7, Backend.team(11, "Sharks", "sharks", "CLUB", backend.url())) + "]}");
        backend.answer("/api/credentialsService/resetTeamPassword", "{\"success\":true}");
        ForgotPasswordActivity forgot = openFromLogin();
        StartTest.save(forgot.getWindow().getDecorView(), "forgot-password");

        ((EditText) forgot.findViewById(R.id.txtEmail)).setText("parent@club.test");
        forgot.findViewById(R.id.btnSend).performClick();
        // The success dialog is added with its class name as tag; waiting on it covers both the
        // lookup and the reset having returned.
        Backend.idleUntil(() -> forgot.getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialog.class.getName()) != null);

        // readUtf8 drains the recorded body's buffer, so each body is read once here; the lookup
        // is a sign-in with the email and an empty password.
        JSONObject lookup = new JSONObject(backend.request("/api/credentialsService/signIn").getBody().readUtf8());
        assertEquals("parent@club.test", lookup.getString("username"));
        assertEquals("", lookup.getString("password"));
        JSONObject reset = new JSONObject(backend.request("/api/credentialsService/resetTeamPassword").getBody().readUtf8());
        // The reset names the team the lookup returned by its alias and nests the email under
        // param.
        assertEquals("sharks", reset.getString("teamAlias"));
        assertEquals("parent@club.test", reset.getJSONObject("param").getString("loginEmail"));
        DialogFragment shown = (DialogFragment) forgot.getSupportFragmentManager()
                .findFragmentByTag(ForgotPasswordDialog.class.getName());
        // A non-null dialog means the fragment shows as a dialog window, not inline.
        assertNotNull(shown.getDialog());
        // The dialog says what happened above the address, not the address alone.
        TextView said = (TextView) ((ViewGroup) shown.getView().findViewById(R.id.ltSuccess)).getChildAt(0);
        assertEquals(forgot.getString(R.string.reset_password_message_successfully), said.getText().toString());
        assertTrue(said.isShown());
        StartTest.save(shown.getDialog().getWindow().getDecorView(), "forgot-password-sent");
        // Its OK reads on the dialog.
        JobTestSupport.assertReads((TextView) JobTestSupport.find(shown.getDialog().getWindow().getDecorView(), "OK"));
    }

    @Test
    public void aRotationAfterTheResetIsSentSendsNoSecondReset() throws Exception {
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"0\",\"multiTeamsloginResults\":["
                + Backend.loginResult("", "DENIED", 7, Backend.team(11, "Sharks", "sharks", "CLUB", backend.url())) + "]}");
        backend.answer("/api/credentialsService/resetTeamPassword", "{\"success\":true}");
        // The login screen, which opens this one, points the app at the saved region's server.
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Built without an intent, unlike openFromLogin, so the screen here gets no extras from
        // the login screen.
        ActivityController<ForgotPasswordActivity> controller = Robolectric.buildActivity(ForgotPasswordActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.txtEmail)).setText("parent@club.test");
        controller.get().findViewById(R.id.btnSend).performClick();
        // Waits only until the reset request is recorded; its answer may still be in flight when
        // the activity is recreated.
        Backend.idleUntil(() -> backend.request("/api/credentialsService/resetTeamPassword") != null);

        // recreate destroys and rebuilds the activity as a rotation does, so a reset sent again
        // from restored state would be recorded.
        controller.recreate();
        // Settling waits until the backend's request count stays unchanged over several rounds, so
        // a second reset from the new activity has time to arrive before counting.
        JobTestSupport.settleAdvancingClock(backend.server);
        assertEquals(backend.requests.toString(), 1, backend.requests.stream()
                .filter(r -> r.getPath().startsWith("/api/credentialsService/resetTeamPassword")).count());
    }

    @Test
    public void emailsThatCannotBeResetSendNoResetRequest() throws Exception {
        ForgotPasswordActivity forgot = openFromLogin();
        EditText email = forgot.findViewById(R.id.txtEmail);
        // The error line is the second child of the required-email layout; the same view shows
        // each validation message checked below.
        TextView error = (TextView) ((ViewGroup) forgot.findViewById(R.id.ltRequiredEmail)).getChildAt(1);

        // With the field empty, the required-email message is shown.
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.message_login_email_required), error.getText().toString());
        // With text entered, this address gets the invalid-email message in place of the required
        // one.
        email.setText("parent@club");
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(forgot.getString(R.string.message_invalid_email), error.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is looked up or reset (a stray call that an earlier test class left running may reach the server).
        assertNull(backend.requests.toString(), backend.request("/api/credentialsService"));

        // An email that no team knows: the lookup answers without teams and nothing is reset.
        backend.answer("/api/credentialsService/signIn", "{\"statusCode\":\"-1\",\"multiTeamsloginResults\":[]}");
        email.setText("stranger@club.test");
        forgot.findViewById(R.id.btnSend).performClick();
        // Waits for a shown dialog carrying the platform message view, as an AlertDialog does,
        // which tells the user the email was not found.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(forgot.getString(R.string.message_cannot_found_email_address), message.getText().toString());
        // Exactly one credentials call, the lookup; the two attempts that failed validation added
        // none.
        assertEquals(backend.requests.toString(), 1, backend.requests.stream().filter(r -> r.getPath().startsWith("/api/credentialsService")).count());
        assertNull(backend.request("/api/credentialsService/resetTeamPassword"));
    }
}
