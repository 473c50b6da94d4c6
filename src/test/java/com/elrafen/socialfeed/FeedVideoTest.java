/*
 * Drives a team feed post's video in Robolectric, from sign-in to the player dialog, against a
 * MockWebServer backend. The dispatcher set up in startBackend records each request under its path
 * without the query and answers from the answers map, so bodies must be registered with answer()
 * before the app asks for them. openTeamFeed seeds the server locator, the cached user, account
 * and permissions, switches the application to the team and opens Team Feed. The test then finds
 * the play control, waits for the media request, and checks the player's source and its
 * full-screen menu.
 */
package com.elrafen.socialfeed;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.shown;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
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
import android.content.pm.ActivityInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.SandboxDrawables;
import com.elrafen.sportsmotion.StartTest;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A team feed post's video (Team Feed from the drawer, the post's play button): the player asks the
 * backend for the video's media, plays its Mp4 asset and offers Full screen, whose item turns the
 * screen to landscape; Exit full screen turns it back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedVideoTest {
    /**
     * The only %s is serverUrl, filled with url() in openTeamFeed so the team points back at the
     * mock server; the same JSON is served as the team profile and embedded in the login's teams
     * list.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";

    private MockWebServer server;
    /**
     * Both maps are concurrent because the dispatcher runs on the server's threads while the test
     * thread writes answers and reads received; received keeps only the latest request for each
     * path and serves as the sign that the app asked.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Dropping the query lets "/rest/teamfeed/browse?page=1" match the key
                // "/rest/teamfeed/browse".
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                // clone() reads a copy of the body buffer, so the recorded request keeps its body;
                // any browse carrying latestDate gets an empty list instead of the registered post
                // list.
                if (path.equals("/rest/teamfeed/browse") && request.getBody().clone().readUtf8().contains("\"latestDate\"")) {
                    return json(200, "[]");
                }
                MockResponse answer = answers.get(path);
                // Paths the test never registered get a JSON 404, so unplanned calls fail rather
                // than hang.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void aPostsVideoPlaysWithItsFullScreenMenu() throws Exception {
        // One post, id 601, with a single video node whose wistia_id wv601 keys the media path
        // registered next.
        answer("/rest/teamfeed/browse", "[{\"id\":601,\"description\":\"Recital warm-up\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":[{\"type\":\"video\",\"content\":"
                + "{\"wistia_id\":\"wv601\",\"width\":1280,\"height\":720,\"duration\":30}}]}]");
        // The single Mp4VideoFile asset points back at this server under /media/wv601.mp4, a path
        // with no registered answer; the test checks only the URI handed to the player, not its
        // bytes.
        answer("/rest/mainset/video/wistia/wv601", "{\"hashed_id\":\"wv601\",\"name\":\"Recital warm-up\",\"status\":\"ready\",\"duration\":30.0,"
                + "\"assets\":[{\"url\":\"" + url() + "/media/wv601.mp4\",\"contentType\":\"video/mp4\",\"type\":\"Mp4VideoFile\",\"width\":1280,\"height\":720,\"fileSize\":1024}]}");
        GomoMainActivity activity = openTeamFeed();
        // The player's ProgressBar needs the host's part (SandboxDrawables).
        SandboxDrawables.load();

        // Measuring and laying out at exactly 1080 by 1920 gives the RecyclerView a size, since a
        // RecyclerView with no size lays out no rows for findPlay to search.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = shown(activity).getView().findViewById(R.id.teamFeedListView);
        View play = findPlay(list);
        assertNotNull("the post's play button", play);
        play.performClick();
        // Once shown, the player asks for the media on a worker thread.
        for (int i = 0; i < 400 && received.get("/rest/mainset/video/wistia/wv601") == null; i++) {
            // The wait is bounded at 400 rounds of 25 ms, about 10 seconds; each round idles the
            // main looper so tasks the worker posts back can run, and a timeout surfaces in the
            // assertion on the media request.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        settle();

        // The player is the dialog with the video view (the progress and any warning are others).
        Dialog player = null;
        PlayerView video = null;
        StringBuilder dialogs = new StringBuilder();
        // Every shown dialog is described into dialogs for the failure messages, and the last one
        // still showing that holds a PlayerView is taken as the player.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.append(dialog.getClass().getSimpleName()).append(dialog.isShowing() ? " shown " : " hidden ")
                    .append(texts(dialog.getWindow().getDecorView())).append("; ");
            PlayerView found = JobTestSupport.find(dialog.getWindow().getDecorView(), PlayerView.class);
            if (found != null && dialog.isShowing()) {
                player = dialog;
                video = found;
            }
        }
        assertNotNull("media asked for; dialogs: " + dialogs, received.get("/rest/mainset/video/wistia/wv601"));
        assertNotNull("the player's video view; dialogs: " + dialogs, video);
        // The player's text must not contain the video-not-found string, which would mean the
        // media answer was rejected.
        assertFalse(dialogs.toString(), dialogs.toString().contains(activity.getString(R.string.video_not_found)));
        // The player plays the media's Mp4 asset.
        MediaItem playing = video.getPlayer().getCurrentMediaItem();
        assertNotNull("media given to the player", playing);
        // String.valueOf makes a null URI compare as "null" instead of throwing.
        assertEquals(url() + "/media/wv601.mp4", String.valueOf(playing.playbackProperties.uri));
        StartTest.save(player.getWindow().getDecorView(), "feed-video-player");

        // The landscape video's menu offers full screen; it turns the screen, and Exit full screen turns it back.
        Toolbar bar = player.getWindow().getDecorView().findViewById(R.id.toolbar);
        assertNotNull("the player's bar", bar);
        MenuItem full = bar.getMenu().findItem(R.id.action_menu_full_screen);
        assertNotNull("full screen offered", full);
        assertTrue(full.isVisible());
        assertEquals("Full screen", String.valueOf(full.getTitle()));
        // performIdentifierAction returns true only when the item was found and handled.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_menu_full_screen, 0));
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // After switching, the full-screen item is gone from the menu, not just hidden, so
        // findItem returns null.
        assertNull("full screen no longer offered", bar.getMenu().findItem(R.id.action_menu_full_screen));
        MenuItem quit = bar.getMenu().findItem(R.id.action_menu_quit_full_screen);
        assertNotNull("quit offered", quit);
        assertTrue(quit.isVisible());
        assertEquals("Exit full screen", String.valueOf(quit.getTitle()));
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_menu_quit_full_screen, 0));
        settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull("full screen offered again", bar.getMenu().findItem(R.id.action_menu_full_screen));
        assertNull("quit gone", bar.getMenu().findItem(R.id.action_menu_quit_full_screen));
        // Dismissing and settling lets the dialog's work finish before stopBackend closes the
        // server.
        player.dismiss();
        settle();
    }

    /** Signs in as a studio owner and taps Team Feed in the drawer. */
    private GomoMainActivity openTeamFeed() throws Exception {
        // A device starts the manifest's providers with the application; the client module data's
        // handling (which registers the video host) needs Facebook's.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // The locator's URL is the mock server's base, so the app's calls land on the dispatcher.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        String team = String.format(TEAM, url());
        // The feature list enables "social-feed"; the other startup calls get empty collections so
        // they succeed without data.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"social-feed\"]");
        answer("/api/commonService/getAllSavedViews", "[]");
        answer("/api/commonService/browseCoach", "{\"items\":[]}");
        answer("/api/commonService/getRosterGroupsAndLocation", "{\"rosters\":[],\"locations\":[]}");
        answer("/api/commonService/getAccount", "{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"}");
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{}}");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // Team 7, account 11 and role ADMIN, with the same team in the teams list that
        // getFirstTeam reads below.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(login);
        CacheDataManager.setCurrentUser(user);
        // SocialFeed_Feed_Post is the account's only permission key; the account detail is cached
        // before initPermissionHandlers runs.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SocialFeed_Feed_Post\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        // The cache is cleared before prepareDataForNewTeam loads the new team's data.
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        settle();
        // onSwitchToTeam starts the main activity; its Intent is taken from the shadow and built
        // with setup(), which runs create, start and resume.
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TEAM_FEEDS);
        settle();
        // assertSame on the class rejects any other fragment, including a subclass.
        assertSame(TeamFeedsFragment.class, shown(activity).getClass());
        return activity;
    }

    /** The post's play control: the single video's play button, or a grid cell's video button. */
    private static View findPlay(View view) {
        // Depth-first in child order, returning the first match; a visible play button covers the
        // single-video layout.
        if (view.getId() == R.id.playButton && view.getVisibility() == View.VISIBLE) return view;
        // A grid cell qualifies when its relatedTag holds a VideoContentItemModel and it has a
        // click listener.
        if (view.getTag(R.id.relatedTag) instanceof com.elrafen.mainset.model.VideoContentItemModel && view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findPlay(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private String url() {
        // The trailing slash is stripped so paths can be appended as url() + "/media/...".
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        // Every registered answer is a 200 with the given JSON body.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settle(server);
    }
}
