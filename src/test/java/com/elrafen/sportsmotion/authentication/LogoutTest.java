package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.R;
import com.facebook.FacebookSdk;
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.managers.SportsPersistenceManager;
import com.elrafen.sportsmotion.routing.CoreServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: logging out from the main screen's drawer after a sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.saveAsRegion();
        // On a device the Facebook SDK's own start-up provider (from its library manifest, which
        // this build does not merge) initializes it before logout clears the Facebook login.
        FacebookSdk.setApplicationId("0");
        FacebookSdk.setClientToken("0");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndForgetsTheTeam() throws Exception {
        String team = "{\"id\":11,\"teamId\":11,\"name\":\"Sharks\",\"alias\":\"sharks\",\"teamType\":\"CLUB\","
                + "\"affiliateKey\":\"net-1\",\"affiliateName\":\"North Network\",\"serverUrl\":\"" + backend.url() + "\"}";
        backend.answer("/api/credentialsService/signIn", Backend.loginResult("tok-1", "OK", 7, team));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("coach@club.test");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogIn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("net-1", SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_NETWORK_KEY"));

        BaseActivity main = (BaseActivity) Robolectric.buildActivity(
                (Class<? extends BaseActivity>) Class.forName(mainIntent.getComponent().getClassName()), mainIntent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The drawer's last item logs out and shows the app's version.
        ((com.elrafen.ondeck.activities.MainActivity) main).openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        View drawer = main.findViewById(R.id.left_drawer);
        View item = drawer.findViewById(R.id.textVersion);
        assertEquals("5.15.2", ((TextView) item).getText().toString());
        StartTest.save(drawer, "drawer-logout");
        ((View) item.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The next start of the application reads these to pick the app service: blank, not null,
        // which picks the plain GoMotion service instead of the network's.
        String sportType = SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_SPORT_TYPE");
        String networkKey = SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_NETWORK_KEY");
        assertEquals("", sportType);
        assertEquals("", networkKey);
        CoreServiceFactory.INSTANCE.startAppCoreService(sportType, networkKey);
        assertEquals(GoMotionAppService.class, CoreAppService.getInstance().getClass());
    }
}
