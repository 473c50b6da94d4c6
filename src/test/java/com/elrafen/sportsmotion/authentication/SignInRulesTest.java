package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.R;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.ui.dialogs.PickTeamDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules that decide what a sign-in answer leads to on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {
    private static final String SIGN_IN = "/api/credentialsService/signIn";
    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.saveAsRegion();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** Signs in and gives the message of the warning that follows, which is then dismissed. */
    private String signInWarning(String email, String password) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogIn).performClick();
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        String message = ((TextView) warning.findViewById(android.R.id.message)).getText().toString();
        warning.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static String refused(String status, int teamId, String alias, String serverUrl) {
        return "{\"token\":\"\",\"statusCode\":\"" + status + "\",\"authorization\":{\"status\":\"DENIED\"},\"teams\":["
                + Backend.team(teamId, alias, alias, "CLUB", serverUrl) + "]}";
    }

    @Test
    public void answersAndInputsLeadToTheirMessages() throws Exception {
        // A blank password is refused before anything is sent.
        assertEquals(login.getString(R.string.message_login_empty_password), signInWarning("coach@club.test", "   "));
        assertEquals(0, backend.requests.size());

        // "-1": no account has this email.
        backend.answer(SIGN_IN, "{\"statusCode\":\"-1\",\"multiTeamsloginResults\":[" + refused("-1", 11, "sharks", backend.url()) + "]}");
        assertEquals(login.getString(R.string.message_invalid_login_account), signInWarning("nobody@club.test", "secret"));

        // A failing server is reported as an invalid account as well, and the screen stays.
        backend.answer(SIGN_IN, 500, "{\"message\":\"server down\",\"code\":500}");
        assertEquals(login.getString(R.string.message_invalid_account), signInWarning("coach@club.test", "secret"));
        assertEquals(2, backend.requests.size());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aPasswordRefusedByOnlySomeTeamsStillOffersTheTeams() throws Exception {
        backend.answer(SIGN_IN, "{\"statusCode\":\"0\",\"multiTeamsloginResults\":[" + refused("-2", 11, "sharks", backend.url())
                + "," + Backend.loginResult("tok-2", "OK", 8, Backend.team(12, "Dolphins", "dolphins", "CLUB", backend.url())) + "]}");
        ((EditText) login.findViewById(R.id.txtEmail)).setText("coach@club.test");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogIn).performClick();

        Backend.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag(PickTeamDialog.class.getName()) != null);
        assertNotNull(backend.request(SIGN_IN));
    }
}
