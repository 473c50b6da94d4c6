package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.elrafen.core.CoreAppService;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.gomotion.util.GoMotionAppService;
import com.elrafen.socialfeed.editor.EditTeamFeedFragment;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.managers.SportsPersistenceManager;
import com.elrafen.sportsmotion.routing.CoreServiceFactory;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Logging out from the main screen's drawer after a sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.saveAsRegion();
        // A device starts the manifest's providers with the application; Robolectric makes one when asked.
        // Facebook's start-up provider reads its app id and client token from the manifest.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        assertTrue(FacebookSdk.isInitialized());
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    @Test
    public void logoutWithRememberMeStaysOnTheLoginScreenAndForgetsTheTeam() throws Exception {
        BaseActivity main = signIn();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("net-1", SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_NETWORK_KEY"));

        // The drawer's last item logs out and shows the app's version.
        View item = logOutItem(main);
        assertEquals("5.15.2", ((TextView) item).getText().toString());
        StartTest.save(main.findViewById(R.id.left_drawer), "drawer-logout");
        answerLogOut(item, DialogInterface.BUTTON_POSITIVE);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The login screen that follows signs nobody back in, though Remember me is on; the e-mail stays.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        JobTestSupport.settle(backend.server);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(CacheDataManager.getCurrentUser());
        assertEquals(1, backend.requests.stream().filter(r -> r.getPath().equals("/api/credentialsService/signIn")).count());
        assertEquals("coach@club.test", ((EditText) login.findViewById(R.id.txtEmail)).getText().toString());
        // The next start of the application reads these to pick the app service: blank, not null,
        // which picks the plain GoMotion service instead of the network's.
        String sportType = SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_SPORT_TYPE");
        String networkKey = SportsPersistenceManager.getString(app, "KEY_LAST_TEAM_NETWORK_KEY");
        assertEquals("", sportType);
        assertEquals("", networkKey);
        CoreServiceFactory.INSTANCE.startAppCoreService(sportType, networkKey);
        assertEquals(GoMotionAppService.class, CoreAppService.getInstance().getClass());
    }

    /** Logging out after the team feed composer, whose share settings loaded the social sources, resets them without a throw. */
    @Test
    public void logoutAfterTheTeamFeedComposerEndsOnTheLoginScreen() throws Exception {
        // The signed-in account may post; Facebook has no token for the team (refused: the harmless mistake).
        backend.answer("/api/amaService/getAccountById", "{\"id\":7,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                        + "\"permissionKeys\":[\"SocialFeed_Feed_Post\"]}")
                .answer("/api/amaService/getMembersByAccountId", "[]")
                .answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"social-feed\"]")
                .answer("/api/commonService/getAllSavedViews", "[]")
                .answer("/rest/teamfeed/browse", "[{\"id\":501,\"description\":\"Great rehearsal tonight\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
                        + "\"postedBy\":{\"id\":7,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"contentItems\":[]},"
                        + "{\"id\":500,\"description\":\"Costumes arrive Friday\",\"postedDate\":\"2026-03-01T09:00:00.000Z\","
                        + "\"postedBy\":{\"id\":8,\"firstName\":\"Tess\",\"lastName\":\"Teacher\"},\"contentItems\":[]}]")
                .answer("/api/commonService/getExtendedSocialToken", 400, "{\"reason\":\"No token\"}")
                .answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],"
                        + "\"member_status\":[],\"locations\":[{\"id\":1,\"name\":\"North Pool\"},{\"id\":2,\"name\":\"South Pool\"}],"
                        + "\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                        + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{}}");
        BaseActivity main = signIn();
        JobTestSupport.tapMenuRow(main, Constants.MENU_ITEMS.TEAM_FEEDS);
        JobTestSupport.settle(backend.server);
        JobTestSupport.shown(main).requireView().findViewById(R.id.createPostView).performClick();
        JobTestSupport.settle(backend.server);

        // The composer's share settings list the social sources, loaded (Facebook's token asked) with the team's data.
        EditTeamFeedFragment composer = (EditTeamFeedFragment) JobTestSupport.shown(main);
        List<String> texts = JobTestSupport.texts(composer.requireView().findViewById(R.id.llSourceShareView));
        assertTrue("composer shown with share settings " + texts, texts.contains("Facebook"));
        assertNotNull(backend.request("/api/commonService/getExtendedSocialToken"));
        StartTest.save(main.getWindow().getDecorView(), "team-feed-composer-logout");

        answerLogOut(logOutItem(main), DialogInterface.BUTTON_POSITIVE);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(CacheDataManager.getCurrentUser());
    }

    /** Signs in through the login screen (Remember me ticked and confirmed) and builds the main activity it starts. */
    private BaseActivity signIn() throws Exception {
        String team = "{\"id\":11,\"teamId\":11,\"name\":\"Sharks\",\"alias\":\"sharks\",\"teamType\":\"CLUB\","
                + "\"affiliateKey\":\"net-1\",\"affiliateName\":\"North Network\",\"serverUrl\":\"" + backend.url() + "\"}";
        backend.answer("/api/credentialsService/signIn", Backend.loginResult("tok-1", "OK", 7, team));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.chkRemember).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("coach@club.test");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogIn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        BaseActivity main = (BaseActivity) Robolectric.buildActivity(
                (Class<? extends BaseActivity>) Class.forName(mainIntent.getComponent().getClassName()), mainIntent)
                .setup().get();
        JobTestSupport.settle(backend.server);
        return main;
    }

    /** The drawer opened, its log-out item (the app's version in it). */
    private static View logOutItem(BaseActivity main) {
        ((MainActivity) main).openDrawer();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.left_drawer).findViewById(R.id.textVersion);
    }

    /** Taps the log-out item and answers its confirmation with the button. */
    private static void answerLogOut(View item, int button) {
        ((View) item.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
