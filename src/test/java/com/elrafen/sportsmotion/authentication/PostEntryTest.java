/*
 * Checks two ways of reaching a team feed post without going through the main screen's feed: a
 * post link handed to the login, and the view-post button of a push message dialog. setUp answers
 * the sign-in with one team and answers the path for post 501. signIn drives the login screen and
 * builds the main activity from the intent it starts, and shown reads the fragment in the main
 * container. The link test resolves a VIEW intent through the package manager and checks that its
 * data reaches the main activity. The push test feeds two messages through the messaging service
 * and checks the dialog, the post fetched and the unread count.
 */
package com.elrafen.sportsmotion.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.NewPushMessageDialog;
import com.elrafen.ondeck.utilities.firebase.ODFirebaseMessagingService;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;
import com.elrafen.sportsmotion.authentication.login.LoginActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * A team feed post reached from outside the main screen: a post link (taken in by the login, as
 * the launcher shortcuts are, and carried on to the main activity), and the "view post" of a push
 * message while another one is unread. The backend is a local MockWebServer, the saved region.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostEntryTest {
    /**
     * Post 501, the id answered in setUp, named in the link and in the second push message.
     */
    private static final String POST = "{\"id\":501,\"description\":\"Recital tickets on sale\",\"postedDate\":\"2026-03-03T08:00:00.000Z\","
            + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"contentItems\":[]}";

    /**
     * A new Backend is made for every test, so the request checks only see this test's traffic.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend();
        backend.saveAsRegion();
        String team = Backend.team(11, "Sharks", "sharks", "CLUB", backend.url());
        backend.answer("/api/credentialsService/signIn", Backend.loginResult("tok-1", "OK", 7, team));
        // Only post 501 is answered; the push test checks that post 500 is never asked for.
        backend.answer("/rest/teamfeed/post/501", POST);
    }

    @After
    public void tearDown() throws Exception {
        // The unread messages are reached through a static call and outlive the test instance;
        // clearing them keeps the next test from starting with messages already queued.
        CacheDataManager.getUnreadPushNotificationMessages().clear();
        backend.shutdown();
    }

    /** Signs in on the login screen and builds the main activity from the intent it starts. */
    private static BaseActivity signIn(LoginActivity login) throws Exception {
        // Runs the work the login's setup posted before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.txtEmail)).setText("coach@club.test");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.findViewById(R.id.btnLogIn).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the sign-in answer has led the login to queue an activity start.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        // Class.forName returns Class<?>, so the cast to a BaseActivity subclass cannot be
        // checked.
        @SuppressWarnings("unchecked")
        Class<? extends BaseActivity> main = (Class<? extends BaseActivity>) Class.forName(mainIntent.getComponent().getClassName());
        // The main activity is built with the intent the login started, so anything the login put
        // in it, such as the link's data, reaches the main activity.
        return Robolectric.buildActivity(main, mainIntent).setup().get();
    }

    /**
     * Returns null while nothing has been added to the container.
     */
    private static Fragment shown(BaseActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void postLinkIsCarriedThroughTheLoginToThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The link names the team alias sharks and postId 501, the post answered in setUp.
        Uri link = Uri.parse("https://www.teamunify.com/postviewer.jsp?team=sharks&postId=501");
        // The BROWSABLE category marks the intent as one a browser sends, which is what the
        // manifest lookup below matches.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // The browser finds the app's taker of the link in the manifest: the login.
        ResolveInfo taker = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull(taker);
        assertEquals(LoginActivity.class.getName(), taker.activityInfo.name);
        // resolveActivity only reports the match; setting the component makes the built login
        // receive this exact intent.
        view.setComponent(new ComponentName(app, taker.activityInfo.name));

        // The login built from the link intent carries it on through sign-in.
        BaseActivity main = signIn(Robolectric.buildActivity(LoginActivity.class, view).setup().get());

        // The main activity holds the same Uri as the link.
        assertEquals(link, main.getIntent().getData());
        // Opening the post screen needs the post fetched first, so the wait polls until it is
        // shown.
        Backend.idleUntil(() -> shown(main) instanceof TeamFeedItemFragment);
        assertNotNull(backend.request("/rest/teamfeed/post/501"));
    }

    @Test
    public void viewPostOfAPushMessageOpensThePostAndKeepsTheUnreadOne() throws Exception {
        BaseActivity main = signIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Kept to show afterwards that the post screen was not already there before the push.
        Fragment before = shown(main);

        // Two new-post messages come in; the newest shows, one of two.
        ODFirebaseMessagingService messaging = new ODFirebaseMessagingService();
        // m-1 for post 500 arrives first and m-2 for post 501 second; the dialog shows the newer
        // one as 1 of 2.
        messaging.onMessageReceived(push("m-1", "500", "Costumes arrive Friday"));
        shadowOf(Looper.getMainLooper()).idle();
        messaging.onMessageReceived(push("m-2", "501", "Recital tickets on sale"));
        shadowOf(Looper.getMainLooper()).idle();
        NewPushMessageDialog dialog = (NewPushMessageDialog) main.getSupportFragmentManager()
                .findFragmentByTag(NewPushMessageDialog.class.getName());
        assertNotNull(dialog);
        assertEquals("Recital tickets on sale", ((TextView) dialog.requireView().findViewById(R.id.txtContent)).getText().toString());
        assertEquals("1 of 2", ((TextView) dialog.requireView().findViewById(R.id.txtPaging)).getText().toString());
        Button viewPost = dialog.requireView().findViewById(R.id.vPositive);
        assertEquals(main.getString(R.string.label_view_post), viewPost.getText().toString());
        StartTest.save(dialog.requireView(), "push-message");
        // Cancel and View post read on their buttons.
        JobTestSupport.assertReads(dialog.requireView().findViewById(R.id.vCancel));
        JobTestSupport.assertReads(viewPost);

        // Opens post 501, the one shown, and leaves the other message untouched.
        viewPost.performClick();
        Backend.idleUntil(() -> shown(main) instanceof TeamFeedItemFragment);

        // Passes whether nothing or another fragment was in the container before the push.
        assertTrue(before == null || !(before instanceof TeamFeedItemFragment));
        assertNotNull(backend.request("/rest/teamfeed/post/501"));
        // Only the shown message's post was fetched.
        assertNull(backend.request("/rest/teamfeed/post/500"));
        // The other message is still unread: closing asks whether to read it first.
        assertEquals(2, CacheDataManager.getUnreadPushNotificationMessages().size());
    }

    /**
     * The data map carries what a feed notification uses: the type feedNotification, the post id,
     * the sender's name and the body; callers give each message its own id.
     */
    private static RemoteMessage push(String id, String postId, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("messageType", "feedNotification");
        data.put("postId", postId);
        data.put("accountName", "Olive Owner");
        data.put("body", body);
        return new RemoteMessage("team-11", id, null, System.currentTimeMillis(), data, null);
    }
}
