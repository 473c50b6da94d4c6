/*
 * Exercises the team feed of a signed-in team end to end against a local MockWebServer. It covers
 * the list, a post's detail, the composer and its post request, the filter's saved views, social
 * sharing, and practice and scrapbook content inside posts. Each test registers canned JSON with
 * answer, then calls openTeamFeed, which stores the server locator and answers the calls made
 * while switching teams. openTeamFeed then builds the main activity from the intent the switch
 * starts and opens Team Feed. The dispatcher appends every request to received under a lock, and
 * request and count later search that list by query-free path.
 */
package com.elrafen.socialfeed;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.elrafen.core.R;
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
import com.elrafen.socialfeed.editor.EditTeamFeedFragment;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Team feed (menu TEAM_FEEDS) of a GoMotion team: the posts the backend sends, a tap into a post,
 * and a new post sent to the team's server. The backend is a local MockWebServer, set as the
 * server region and the team's server, as sign-in leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamFeedsFragmentTest {
    /**
     * Team JSON with %s in place of serverUrl. openTeamFeed fills it with String.format, so the
     * team's server is the mock server.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";
    /**
     * Same id 7 as TEAM but a swim team; the practice tests use it.
     */
    private static final String SWIM_TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Swim Club\",\"alias\":\"swimclub\",\"teamType\":\"SWIM\",\"sportType\":\"swimming\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";
    /**
     * Two posts, the newer first, each with no content items. Their descriptions are the strings
     * the list checks look for.
     */
    private static final String POSTS = "[{\"id\":501,\"description\":\"Great rehearsal tonight\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
            + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"contentItems\":[]},"
            + "{\"id\":500,\"description\":\"Costumes arrive Friday\",\"postedDate\":\"2026-03-01T09:00:00.000Z\","
            + "\"postedBy\":{\"id\":12,\"firstName\":\"Tess\",\"lastName\":\"Teacher\"},\"contentItems\":[]}]";

    /**
     * Reply to the create call, id 502. It is reused as the new first entry of the reloaded feed
     * and as the payload of the created-item event.
     */
    private static final String CREATED = "{\"id\":502,\"description\":\"Recital tickets on sale\",\"postedDate\":\"2026-03-03T08:00:00.000Z\","
            + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"contentItems\":[]}";

    private MockWebServer server;
    /**
     * Canned replies keyed by query-free path. The map is concurrent since the dispatcher thread
     * reads it while the test thread writes.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Every request in arrival order, so count can tell how often a path was called. Access is
     * guarded by synchronizing on the list itself.
     */
    private final List<RecordedRequest> received = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query so request keys match the registered paths.
                String path = request.getPath().replaceAll("\\?.*", "");
                // The dispatcher runs on the server's thread; request and count lock the same list
                // while iterating.
                synchronized (received) {
                    received.add(request);
                }
                // Pages after the first ask for posts older than the last one shown: there are none.
                if (path.equals("/rest/teamfeed/browse") && request.getBody().clone().readUtf8().contains("\"latestDate\"")) {
                    return json(200, "[]");
                }
                MockResponse answer = answers.get(path);
                // Any path not registered gets a 404 JSON body.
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
    public void listShowsBackendPostsTapOpensPostAndPostingSendsIt() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        // New posts are sent to post/-1, which is answered with CREATED.
        answer("/rest/teamfeed/post/-1", CREATED);
        GomoMainActivity activity = openTeamFeed();

        // The list shows the posts the backend sent for the team.
        RecordedRequest browse = request("/rest/teamfeed/browse");
        // The feed is fetched with POST, and its JSON body names team 7.
        assertEquals("POST", browse.getMethod());
        assertTrue(browse.getBody().readUtf8().contains("\"teamId\":7"));
        RecyclerView list = shown(activity).getView().findViewById(R.id.teamFeedListView);
        // Lists the visible strings of the rows currently attached to the RecyclerView, in tree
        // order.
        List<String> texts = texts(list, new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Great rehearsal tonight"));
        assertTrue(texts.toString(), texts.contains("Costumes arrive Friday"));
        // The create-post bar says what it is for beside the avatar.
        List<String> bar = texts(shown(activity).getView().findViewById(R.id.createPostView), new ArrayList<>());
        assertTrue(bar.toString(), bar.contains(activity.getString(R.string.create_post)));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed");

        // A tap on a post opens it, with its text and its author.
        row(list, "Costumes arrive Friday").performClick();
        settle();
        // The tap replaces the feed in fragment_container with the post's detail.
        assertSame(TeamFeedItemFragment.class, shown(activity).getClass());
        texts = texts(shown(activity).getView(), new ArrayList<>());
        assertTrue(texts.toString(), texts.contains("Costumes arrive Friday"));
        // The author is shown as first and last name joined by a space.
        assertTrue(texts.toString(), texts.contains("Tess Teacher"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-post");
        // The author and the post's age read on the band above the post.
        JobTestSupport.assertReads(shown(activity).getView().findViewById(R.id.tfListItemTitle));
        JobTestSupport.assertReads(shown(activity).getView().findViewById(R.id.tfUpTime));

        // Back on the feed, the create-post bar opens the editor; the text typed is posted.
        activity.onBackPressed();
        // After going back, the feed must be in the container again for createPostView to be
        // found.
        settle();
        shown(activity).getView().findViewById(R.id.createPostView).performClick();
        settle();
        EditTeamFeedFragment editor = (EditTeamFeedFragment) shown(activity);
        ((EditText) editor.getView().findViewById(R.id.tfDescriptionEditText)).setText("  Recital tickets on sale ");
        // Settling lets the typed text reach the editor before its screen is saved.
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-editor");
        // The account button beside the author shows its word and says what it opens.
        android.widget.ImageButton account = editor.getView().findViewById(R.id.setting_account);
        assertTrue("account button shown", account.isShown() && account.getDrawable() != null && account.getWidth() > 0);
        assertEquals("Account settings", String.valueOf(account.getContentDescription()));
        // The avatar's Edit reads on its dark strip, even over a white picture.
        TextView edit = (TextView) JobTestSupport.find(editor.getView().findViewById(R.id.tfMyAvatarView), "Edit");
        int strip = ((android.graphics.drawable.ColorDrawable) ((View) edit.getParent()).getBackground()).getColor();
        // The strip's colour is composited over white first, so a translucent strip is judged as
        // it looks above a white picture. 4.5 is the contrast ratio required.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(edit.getCurrentTextColor(),
                androidx.core.graphics.ColorUtils.compositeColors(strip, android.graphics.Color.WHITE)) >= 4.5);
        // The share summary's Everyone chip reads on its fill.
        TextView everyone = (TextView) ((ViewGroup) editor.getView().findViewById(R.id.ltSettingSummary)).getChildAt(0);
        assertEquals("Everyone", everyone.getText().toString());
        JobTestSupport.assertReads(everyone);
        // The toolbar keeps the composer's title, and each social source is offered once.
        assertEquals(activity.getString(R.string.create_post), activity.getSupportActionBar().getTitle().toString());
        List<String> shown = texts(editor.getView(), new ArrayList<>());
        // Counts exact Facebook strings in the editor; more than one would mean the source was
        // listed twice.
        assertEquals(shown.toString(), 1, shown.stream().filter("Facebook"::equals).count());
        // POSTS.substring(1) drops its opening bracket, so "[" + CREATED + "," + the rest makes
        // one array of three posts with the new one first. It is registered before Save so the
        // reload after posting sees it.
        answer("/rest/teamfeed/browse", "[" + CREATED + "," + POSTS.substring(1));
        // Save is triggered through the activity's options menu, as a toolbar tap would be.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_save));
        settle();

        // request returns the last call to the path and fails the test when there was none.
        RecordedRequest create = request("/rest/teamfeed/post/-1");
        assertEquals("POST", create.getMethod());
        // The token from the login result travels in the X-Auth-Token header.
        assertEquals("tok-1", create.getHeader("X-Auth-Token"));
        String body = create.getBody().readUtf8();
        // The typed text had leading and trailing spaces; the body must carry it trimmed.
        assertTrue(body, body.contains("\"description\":\"Recital tickets on sale\""));

        // The editor closes and the feed, loaded again, shows the new post above the others.
        assertSame(TeamFeedsFragment.class, shown(activity).getClass());
        list = shown(activity).getView().findViewById(R.id.teamFeedListView);
        texts = texts(list, new ArrayList<>());
        // The new post must appear and must come before the older first post.
        assertTrue(texts.toString(), texts.indexOf("Recital tickets on sale") >= 0
                && texts.indexOf("Recital tickets on sale") < texts.indexOf("Great rehearsal tonight"));
        // A single copy of an older post shows the reload replaced the list rather than appending
        // to it.
        assertEquals(texts.toString(), 1, texts.stream().filter("Great rehearsal tonight"::equals).count());

        // The feed's notification settings: under the app bar with their title, each switch says
        // what it turns on; the menu item reads as its word.
        assertEquals("Notifications", String.valueOf(shadowOf(activity).getOptionsMenu().findItem(R.id.action_menu_settings_notification).getTitle()));
        // Opens the notification settings through the options menu, after checking that its title
        // reads as a word.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_settings_notification));
        settle();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-notification-settings");
        List<String> settings = texts(shown(activity).getView(), new ArrayList<>());
        assertTrue(settings.toString(), settings.containsAll(java.util.Arrays.asList("Receive notifications",
                "Periodic updates", "Entire team", "My roster groups and locations")));
        // The settings screen must keep the app bar visible, with its title.
        assertTrue("app bar shown", activity.getSupportActionBar().isShowing());
        assertEquals("Notifications", String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    /** The editor offers no post while there is nothing to post, and sends none. */
    @Test
    public void editorPostsNothingUntilThereIsText() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        GomoMainActivity activity = openTeamFeed();
        shown(activity).getView().findViewById(R.id.createPostView).performClick();
        settle();
        EditTeamFeedFragment editor = (EditTeamFeedFragment) shown(activity);
        // Reads the enabled state from the options menu held by the shadow activity; with no text,
        // Save starts disabled.
        assertTrue(!shadowOf(activity).getOptionsMenu().findItem(R.id.action_menu_save).isEnabled());

        ((EditText) editor.getView().findViewById(R.id.tfDescriptionEditText)).setText("Bring water bottles");
        settle();
        // Typing enables Save; clearing the field again must disable it.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_menu_save).isEnabled());
        ((EditText) editor.getView().findViewById(R.id.tfDescriptionEditText)).setText("");
        settle();
        assertTrue(!shadowOf(activity).getOptionsMenu().findItem(R.id.action_menu_save).isEnabled());
        // No create call was made in any of these steps, and the editor is still the fragment
        // shown.
        assertEquals(0, count("/rest/teamfeed/post/-1"));
        assertSame(editor, shown(activity));
    }

    /**
     * A post's photos shared to Instagram: the post opened and edited, Instagram switched on, Save;
     * the picker shows the photos, one picked, Share, Proceed: the photo is downloaded from the
     * backend to a file, which goes to Instagram (the download's path was made a folder: "Image not
     * found!").
     */
    @Test
    public void editorSharesAPickedPhotoToInstagram() throws Exception {
        // An editable post with two photo nodes whose URLs point at the mock server's /media
        // paths, so downloads are answered locally.
        String post = "{\"id\":503,\"description\":\"Recital photos\",\"postedDate\":\"2026-03-02T18:00:00.000Z\",\"editable\":true,"
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":["
                + "{\"type\":\"photo\",\"value\":\"p1.png\",\"content\":{\"url\":\"" + url() + "/media/p1.png\",\"width\":800,\"height\":800}},"
                + "{\"type\":\"photo\",\"value\":\"p2.png\",\"content\":{\"url\":\"" + url() + "/media/p2.png\",\"width\":800,\"height\":800}}]}";
        answer("/rest/teamfeed/browse", "[" + post + "]");
        answer("/rest/teamfeed/post/503", post);
        okio.Buffer photo = new okio.Buffer();
        // An 8 by 8 bitmap filled with one colour, written as PNG into an okio Buffer. Its size is
        // kept to compare with the downloaded file's length.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC05028);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, photo.outputStream());
        long size = photo.size();
        // The media paths are answered with an image/png reply carrying that PNG.
        answers.put("/media/p1.png", new MockResponse().setHeader("Content-Type", "image/png").setBody(photo));
        answers.put("/media/p2.png", new MockResponse().setHeader("Content-Type", "image/png").setBody(photo));
        android.content.pm.PackageInfo instagram = new android.content.pm.PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Registers a package under Instagram's package name, so the app sees Instagram as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        GomoMainActivity activity = openTeamFeed();
        row(shown(activity).getView().findViewById(R.id.teamFeedListView), "Recital photos").performClick();
        settle();
        // The post's Edit menu item opens the editor on that post.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_edit));
        settle();
        EditTeamFeedFragment editor = (EditTeamFeedFragment) shown(activity);
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-composer");
        View instagramRow = JobTestSupport.find(editor.getView(), "Instagram");
        assertNotNull("Instagram offered", instagramRow);
        while (instagramRow.findViewById(R.id.socialSourceSwitch) == null) instagramRow = (View) instagramRow.getParent();
        // The loop above climbs from the Instagram label to the first ancestor that contains a
        // socialSourceSwitch; that switch is clicked.
        instagramRow.findViewById(R.id.socialSourceSwitch).performClick();
        settle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_save));
        JobTestSupport.settleAdvancingClock(server);
        // Saving an existing post sends a POST to post/503, its id.
        assertEquals("POST", request("/rest/teamfeed/post/503").getMethod());

        // The picker shows both photos as square thumbnails of 100 dp or more.
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(EditTeamFeedFragment.class.getName());
        assertNotNull("Instagram picker shown", picker);
        View window = JobTestSupport.dialogView(picker);
        com.elrafen.sportsmotion.StartTest.save(window, "team-feed-instagram-picker");
        RecyclerView grid = JobTestSupport.find(window, RecyclerView.class);
        assertEquals(2, grid.getChildCount());
        View cell = grid.getChildAt(0);
        // The cell must be square and at least 96 dp wide, converted to pixels by density; at
        // density 3 that is 288 px.
        assertTrue("thumbnail " + cell.getWidth() + "x" + cell.getHeight(), cell.getWidth() >= 96 * activity.getResources().getDisplayMetrics().density
                && cell.getHeight() == cell.getWidth());
        // Picks the first photo, then fires Share from the picker toolbar's menu.
        grid.getChildAt(0).performClick();
        ((androidx.appcompat.widget.Toolbar) JobTestSupport.find(window, androidx.appcompat.widget.Toolbar.class))
                .getMenu().performIdentifierAction(R.id.action_menu_share, 0);
        settle();
        // The confirmation is the latest dialog shown; its Proceed button is found by text.
        View proceed = JobTestSupport.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Proceed");
        assertNotNull("Proceed offered", proceed);
        proceed.performClick();
        JobTestSupport.settleAdvancingClock(server);

        // The photo was fetched into a file, and Instagram is handed that file.
        assertEquals("GET", request("/media/p1.png").getMethod());
        // The download is expected in the app's external cache photo folder, under the photo's
        // file name.
        java.io.File file = new java.io.File(com.elrafen.ondeck.utilities.Utils.getExternalCachePhotoFileDir(activity), "p1.png");
        // isFile rules out a folder at that path, and the length must equal the PNG bytes served.
        assertTrue(file + " downloaded", file.isFile() && file.length() == size);
        // Started activities are read in order; the loop below skips any that aren't ACTION_SEND.
        Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
        while (share != null && !Intent.ACTION_SEND.equals(share.getAction())) share = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull("Instagram started", share);
        // The share intent targets Instagram's package and carries the file as EXTRA_STREAM.
        assertEquals("com.instagram.android", share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The last toast, if there is one, must not be the missing-image message.
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()),
                !"Image not found!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The composer, dragged to its end, shows Instagram's switch whole and clear of the round add
     * button in its corner; one touch on the switch turns Instagram on (its app installed), and the
     * add button's menu stays shut.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void composerScrolledToItsEndTurnsInstagramOnByTouch() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        android.content.pm.PackageInfo instagram = new android.content.pm.PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        GomoMainActivity activity = openTeamFeed();
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(R.id.createPostView));
        JobTestSupport.settleAdvancingClock(server);
        View editor = ((EditTeamFeedFragment) shown(activity)).getView();
        View scroller = editor.findViewById(R.id.floatActionContentWrapper);
        // At most five drags, stopping as soon as the scroller can't move further down.
        for (int i = 0; i < 5 && scroller.canScrollVertically(1); i++) drag(scroller);
        assertTrue("composer at its end", !scroller.canScrollVertically(1));
        picture(activity, "team-feed-composer-end");

        View instagramRow = JobTestSupport.find(editor, "Instagram");
        assertNotNull("Instagram offered", instagramRow);
        while (instagramRow.findViewById(R.id.socialSourceSwitch) == null) instagramRow = (View) instagramRow.getParent();
        android.widget.CompoundButton instagramSwitch = instagramRow.findViewById(R.id.socialSourceSwitch);
        JobTestSupport.assertDrawnWhole("Instagram's switch", instagramSwitch);
        FloatingActionButton add = JobTestSupport.find(editor, FloatingActionButton.class);
        android.graphics.Rect button = new android.graphics.Rect();
        // getContentRect gives the button's drawn area within the view. It and the switch's bounds
        // are offset by their positions from JobTestSupport.left and top, so both rectangles share
        // one coordinate space.
        add.getContentRect(button);
        button.offset(JobTestSupport.left(add), JobTestSupport.top(add));
        android.graphics.Rect toggle = new android.graphics.Rect(0, 0, instagramSwitch.getWidth(), instagramSwitch.getHeight());
        toggle.offset(JobTestSupport.left(instagramSwitch), JobTestSupport.top(instagramSwitch));
        // Any overlap would mean a touch meant for the switch could land on the add button.
        assertTrue("switch " + toggle + " clear of the add button " + button, !android.graphics.Rect.intersects(toggle, button));
        // The switch starts off, so the touch below is what turns it on.
        assertTrue(!instagramSwitch.isChecked());

        JobTestSupport.touchInWindow(instagramSwitch);
        settle();
        assertTrue("Instagram switched on", instagramSwitch.isChecked());
        // The selection is read from the companion's list of selected sources, which must include
        // an InstagramSource.
        assertTrue(com.elrafen.socialfeed.views.SocialSourceListView.Companion.getSelectedSources().stream()
                .anyMatch(s -> s instanceof com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource));
        // The overlay staying GONE shows the touch didn't open the add menu.
        assertEquals("add menu shut", View.GONE, editor.findViewById(R.id.popupOverlayView).getVisibility());
    }

    /**
     * Instagram switched on in the composer, another source then disconnected (the event social
     * settings sends): Instagram stays selected.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void composerKeepsItsSourceWhenAnotherIsDisconnected() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        android.content.pm.PackageInfo instagram = new android.content.pm.PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        GomoMainActivity activity = openTeamFeed();
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(R.id.createPostView));
        JobTestSupport.settleAdvancingClock(server);
        View instagramRow = JobTestSupport.find(((EditTeamFeedFragment) shown(activity)).getView(), "Instagram");
        while (instagramRow.findViewById(R.id.socialSourceSwitch) == null) instagramRow = (View) instagramRow.getParent();
        // Turned on by a click here; this test checks what follows, not the touch.
        instagramRow.findViewById(R.id.socialSourceSwitch).performClick();
        settle();
        assertTrue("Instagram switched on", com.elrafen.socialfeed.views.SocialSourceListView.Companion.getSelectedSources().stream()
                .anyMatch(s -> s instanceof com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource));

        // Sends the disconnect event on the default EventBus without changing Instagram's own
        // switch.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.elrafen.mainset.remoting.MessageEvent("social.source.disconnected"));
        settle();
        assertTrue("Instagram still selected", com.elrafen.socialfeed.views.SocialSourceListView.Companion.getSelectedSources().stream()
                .anyMatch(s -> s instanceof com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource));
    }

    /** A post made elsewhere (the video producer's, say) is added once, above the posts shown. */
    @Test
    public void createdPostIsAddedOnceAboveTheShownPosts() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        GomoMainActivity activity = openTeamFeed();
        // Builds the created-item event with CREATED, parsed into a TeamFeedItem, as its extra
        // data.
        com.elrafen.mainset.remoting.MessageEvent created = new com.elrafen.mainset.remoting.MessageEvent("TEAMFEED_ITEM_CREATED");
        created.setExtraData(CommonHelper.getGson().fromJson(CREATED, com.elrafen.ondeck.entities.TeamFeedItem.class));
        org.greenrobot.eventbus.EventBus.getDefault().post(created);
        settle();
        RecyclerView list = shown(activity).getView().findViewById(R.id.teamFeedListView);
        List<String> texts = texts(list, new ArrayList<>());
        // One copy of the older post, with the new post above it, shows the item was inserted once
        // at the top.
        assertEquals(texts.toString(), 1, texts.stream().filter("Great rehearsal tonight"::equals).count());
        assertTrue(texts.toString(), texts.indexOf("Recital tickets on sale") >= 0
                && texts.indexOf("Recital tickets on sale") < texts.indexOf("Great rehearsal tonight"));
    }

    /** A finger drawn slowly up the view, from near its bottom to near its top, given to its window. */
    private static void drag(View view) {
        // Horizontal centre of the view, in window coordinates.
        float x = JobTestSupport.left(view) + view.getWidth() / 2f;
        // Starts at 80% and ends at 20% of the view's height. A 500 px view is dragged from 400 px
        // to 100 px below its top.
        float from = JobTestSupport.top(view) + view.getHeight() * 0.8f, to = JobTestSupport.top(view) + view.getHeight() * 0.2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Every event goes to the root view, so normal dispatch finds the view under the finger.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 100 ms apart, each a tenth of the way; in the 500 px example each step is
            // 30 px.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 100, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The up comes 1100 ms after the down, at the end point.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 1100, android.view.MotionEvent.ACTION_UP, x, to, 0));
        // Runs the tasks the gesture queued on the main looper before the caller checks the
        // position.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The window as it is drawn, at its own size, to app/target/start/NAME.png. */
    private static void picture(GomoMainActivity activity, String name) throws Exception {
        picture(activity.getWindow().getDecorView(), name);
    }

    /** The window of the view, as it is drawn, at its own size, to app/target/start/NAME.png. */
    private static void picture(View root, String name) throws Exception {
        // The bitmap takes the root's current size, so the root must already be laid out;
        // createBitmap throws on a zero width or height.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates it when it is missing.
        new java.io.File("target/start").mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/start/" + name + ".png")) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The feed's Filter lists Default View, then the team's saved views, each readable; picking a
     * saved view and Done loads the feed again with that view's post types.
     */
    @Test
    public void filterListsTheSavedViewsAndLoadsThePickedOne() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        // One saved view whose postType filter holds the value photo. It must be registered before
        // openTeamFeed, which adds the empty default only when no answer is set.
        answer("/api/commonService/getAllSavedViews", "[{\"id\":31,\"name\":\"Photos only\",\"filters\":"
                + "[{\"filterName\":\"postType\",\"values\":[{\"value\":\"photo\",\"type\":\"string\"}]}]}]");
        GomoMainActivity activity = openTeamFeed();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_filter));
        settle();
        // The filter opens as an AlertDialog, the latest dialog shown.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        com.elrafen.sportsmotion.StartTest.save(window, "team-feed-filter");
        RecyclerView rows = JobTestSupport.find(window, RecyclerView.class);
        List<String> names = texts(rows, new ArrayList<>());
        names.removeIf(String::isEmpty); // each row's radio button has no text of its own
        // Default View comes first, then the saved views in the order the backend gave.
        assertEquals(java.util.Arrays.asList("Default View", "Photos only"), names);
        JobTestSupport.assertReads((TextView) JobTestSupport.find(rows, "Default View"));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(rows, "Photos only"));

        // Clicking the row selects that saved view; the add, delete and edit buttons are checked
        // afterwards.
        row(rows, "Photos only").performClick();
        settle();
        // For the picked view the round buttons add, delete and edit: each says so and shows its
        // white plus or word on its tint, not one colour across its middle.
        com.elrafen.sportsmotion.StartTest.save(window, "team-feed-filter-actions");
        // The buttons are taken as the children of the first FloatingActionButton's parent.
        ViewGroup fabs = (ViewGroup) JobTestSupport.find(window, FloatingActionButton.class).getParent();
        List<String> said = new ArrayList<>();
        View plus = null;
        for (int i = 0; i < fabs.getChildCount(); i++) {
            View fab = fabs.getChildAt(i);
            // Skips other views and hidden buttons, so only the buttons shown are described and
            // sampled.
            if (!(fab instanceof FloatingActionButton) || !fab.isShown()) continue;
            said.add(String.valueOf(fab.getContentDescription()));
            if ("Add".contentEquals(fab.getContentDescription())) plus = fab;
            // Each button is drawn into its own bitmap so its pixels can be sampled.
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(fab.getWidth(), fab.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            fab.draw(new android.graphics.Canvas(drawn));
            int mark = 0, middle = 0;
            // Samples a 24 by 24 square around the centre, 576 pixels in all, counting as mark
            // each pixel whose smallest channel is at least 208.
            for (int x = fab.getWidth() / 2 - 12; x < fab.getWidth() / 2 + 12; x++) {
                for (int y = fab.getHeight() / 2 - 12; y < fab.getHeight() / 2 + 12; y++, middle++) {
                    int p = drawn.getPixel(x, y); // white or nearly (anti-aliased)
                    if (Math.min(Math.min(android.graphics.Color.red(p), android.graphics.Color.green(p)), android.graphics.Color.blue(p)) >= 208) mark++;
                }
            }
            int tint = ((FloatingActionButton) fab).getBackgroundTintList().getDefaultColor();
            // Between 21 and 475 white pixels out of the 576: some white glyph, but not a white
            // middle. White on the tint must also reach a contrast of 4.5.
            assertTrue(said + " white on " + Integer.toHexString(tint) + ": " + mark + " of " + middle, mark > 20 && mark < middle - 100
                    && androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.WHITE, tint) >= 4.5);
        }
        // Only the buttons shown were listed, in child order.
        assertEquals(java.util.Arrays.asList("Add", "Delete", "Edit"), said);
        // The plus opens the editor of a new saved view; a tap on its category Post type gives
        // that category's values, sorted by name.
        answer("/rest/teamfeed/configuration", "{\"filters\":[{\"name\":\"Post type\",\"fieldName\":\"postType\",\"type\":\"list\",\"values\":["
                + "{\"displayName\":\"Video\",\"enabled\":true,\"value\":{\"type\":\"string\",\"value\":\"video\"}},"
                + "{\"displayName\":\"Photo\",\"enabled\":true,\"value\":{\"type\":\"string\",\"value\":\"photo\"}}]}]}");
        // The configuration answer registered just before lists Video before Photo; the values
        // dialog is later expected to show them sorted.
        plus.performClick();
        settle();
        android.app.Dialog editor = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(editor.getWindow().getDecorView(), new ArrayList<>()).contains("Add new customized filter"));
        View category = JobTestSupport.find(editor.getWindow().getDecorView(), "Post type");
        assertNotNull("Post type offered", category);
        while (!category.hasOnClickListeners()) category = (View) category.getParent();
        // The category row is the nearest ancestor of the label that has a click listener.
        category.performClick();
        settle();
        android.app.Dialog values = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The values dialog must be a new dialog, not the editor found again.
        assertTrue("the values' dialog opened", values != editor && values.isShowing());
        com.elrafen.sportsmotion.StartTest.save(values.getWindow().getDecorView(), "team-feed-new-filter-post-type");
        List<String> offered = texts(values.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(offered.toString(), offered.contains("Photo") && offered.indexOf("Photo") < offered.indexOf("Video"));
        // Both dialogs are closed with back before Done is pressed on the filter dialog.
        values.onBackPressed();
        settle();
        editor.onBackPressed();
        settle();
        // The positive button of the filter dialog applies the picked view and reloads the feed.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // request returns the last browse, the one sent after Done; its body carries the view's
        // post types.
        String body = request("/rest/teamfeed/browse").getBody().readUtf8();
        assertTrue(body, body.contains("\"postTypes\":[\"photo\"]"));
    }

    /**
     * A swim team's post holding a practice: one touch on the practice opens its detail with its
     * workout; back leaves it without a throw.
     */
    @Test
    public void feedPostsPracticeOpensByATouchAndCloses() throws Exception {
        // Workout 81 with one set of four 100-distance swims. It is listed inside practice 91 and
        // is also answered on its own path.
        String workout = "{\"id\":81,\"title\":\"Sprint Tuesday\",\"course_id\":1,\"setSwims\":[{\"id\":501,\"name\":\"Main set\",\"order_in_workout\":0,"
                + "\"swims\":[{\"id\":601,\"set_swims_id\":501,\"reps\":4,\"distance\":100,\"description\":\"Fast\"}]}]}";
        String practice = "{\"id\":91,\"schedule_id\":91,\"title\":\"Evening practice\",\"workouts\":[" + workout + "]}";
        // The practice and workout detail calls are answered before the feed opens.
        answer("/rest/mainset/practice/full/91", practice);
        answer("/rest/mainset/workout/81", workout);
        // One post whose single node is of type mspractice, with the practice as its content.
        answer("/rest/teamfeed/browse", "[{\"id\":504,\"description\":\"Tonight's practice\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":[{\"type\":\"mspractice\",\"content\":" + practice + "}]}]");
        com.elrafen.sportsmotion.SandboxDrawables.load(); // the practice's ProgressBar needs the host's part
        // The swim team template is formatted with the mock server's URL, like the default team.
        GomoMainActivity activity = openTeamFeed(SWIM_TEAM);
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), "Evening practice"));
        settle();
        // The touch must open the practice detail fragment, showing the workout and set names.
        assertSame(com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment.class, shown(activity).getClass());
        List<String> texts = JobTestSupport.texts(shown(activity).getView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Sprint Tuesday", "Main set")));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-practice");
        // Leaving by the toolbar's navigation button must return to the feed.
        JobTestSupport.touchInWindow(JobTestSupport.navigationButton(activity));
        settle();
        assertSame(TeamFeedsFragment.class, shown(activity).getClass());
    }

    /**
     * A swim team's post holding a practice with no location: the practice's Share practice opens
     * its share screen without a throw.
     */
    @Test
    public void feedPracticeWithoutALocationOpensItsShareScreen() throws Exception {
        // A practice with no workouts and no location field at all.
        String practice = "{\"id\":91,\"schedule_id\":91,\"title\":\"Evening practice\",\"workouts\":[]}";
        answer("/rest/mainset/practice/full/91", practice);
        answer("/rest/teamfeed/browse", "[{\"id\":504,\"description\":\"Tonight's practice\",\"postedDate\":\"2026-03-02T18:00:00.000Z\","
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":[{\"type\":\"mspractice\",\"content\":" + practice + "}]}]");
        com.elrafen.sportsmotion.SandboxDrawables.load();
        GomoMainActivity activity = openTeamFeed(SWIM_TEAM);
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), "Evening practice"));
        settle();
        View share = JobTestSupport.find(activity.getWindow().getDecorView(), "Share practice");
        assertNotNull("Share practice offered", share);
        JobTestSupport.touchInWindow(share);
        settle();
        // The sharing fragment is found through JobTestSupport; its non-null view shows the screen
        // was created.
        assertNotNull(JobTestSupport.fragment(activity, com.elrafen.core.practice.detail.PracticeSharingFragment.class).getView());
    }

    /**
     * Another member's public post: its menu offers Pin and More, whose submenu holds Share alone
     * (Edit and Delete are the owner's); Share, then a touch on Facebook opens Facebook's share.
     */
    @Test
    public void publicPostsMenuSharesItToFacebook() throws Exception {
        // A post by member 12, while the signed-in account is 11, marked public and given a
        // permanent link.
        answer("/rest/teamfeed/browse", "[{\"id\":505,\"description\":\"Open house Saturday\",\"postedDate\":\"2026-03-02T18:00:00.000Z\",\"isPublic\":true,"
                + "\"permanentLink\":\"https://example.com/p/505\",\"postedBy\":{\"id\":12,\"firstName\":\"Tess\",\"lastName\":\"Teacher\"},\"contentItems\":[]}]");
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class); // started at launch, as on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET); // granted at install
        GomoMainActivity activity = openTeamFeed();
        View post = row(shown(activity).getView().findViewById(R.id.teamFeedListView), "Open house Saturday");
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) post.findViewById(R.id.toolbar)).getMenu();
        // titles lists only visible items, so hidden Edit and Delete don't appear.
        assertEquals("[Pin, More]", titles(menu));
        assertEquals("[Share]", titles(menu.findItem(R.id.action_menu_more).getSubMenu()));
        // Fires Share directly through the post toolbar's menu.
        assertTrue(menu.performIdentifierAction(R.id.action_menu_share, 0));
        settle();
        View facebook = JobTestSupport.find(shown(activity).getView(), "Facebook");
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "team-feed-share");
        JobTestSupport.touchInWindow(facebook);
        settle();
        // The next started activity must be the Facebook SDK's activity.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
    }

    /**
     * A post's scrapbook, opened: one touch on its note opens the note's editor; the add button's
     * Text note (its label readable on its badge) opens an empty note whose field takes a touch and
     * the text typed; Done, then Save changes sends the scrapbook with the new text.
     */
    @Test
    public void scrapbookNoteOpensByATouchAndItsTextIsSaved() throws Exception {
        // One editable scrapbook holding one text item on a coloured background; the same JSON
        // answers both the fetch and the update.
        String scrapbook = "{\"id\":61,\"title\":\"Spring Recital\",\"editable\":true,\"contentItems\":[{\"id\":701,\"type\":\"text\","
                + "\"value\":\"Bring water bottles\",\"extras\":{\"background\":\"#FFD180\"}}]}";
        answer("/api/scrapbookService/getScrapbookById", scrapbook);
        answer("/api/scrapbookService/updateScrapbook", scrapbook);
        answer("/rest/teamfeed/browse", "[{\"id\":506,\"description\":\"Recital memories\",\"postedDate\":\"2026-03-02T18:00:00.000Z\",\"editable\":true,"
                + "\"postedBy\":{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"},\"nodes\":[{\"type\":\"scrapbook\",\"content\":" + scrapbook + "}]}]");
        com.elrafen.sportsmotion.SandboxDrawables.load(); // the scrapbook's ProgressBar needs the host's part
        GomoMainActivity activity = openTeamFeed();
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), "Spring Recital"));
        settle();
        View scrapbookView = shown(activity).getView();
        TextView note = (TextView) JobTestSupport.find(scrapbookView, "Bring water bottles");
        JobTestSupport.assertReads(note); // on the note's colour
        View item = note;
        while (!(item instanceof com.elrafen.mainset.ui.widget.ScrapbookItemContainer)) item = (View) item.getParent();
        // The loop above climbs to the ScrapbookItemContainer; its grandparent is taken as the row
        // of columns.
        ViewGroup columns = (ViewGroup) item.getParent().getParent();
        // Note width times column count must exceed 80% of the scrapbook's width. With 2 columns
        // and a 1000 px scrapbook, the note must be wider than 400 px.
        assertTrue("the note fills its column of the scrapbook", note.getWidth() * columns.getChildCount() * 5 > scrapbookView.getWidth() * 4);
        assertEquals("no close button outside edit mode", View.GONE, item.findViewById(R.id.closeButton).getVisibility());
        JobTestSupport.touchInWindow(note);
        settle();
        com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment editor = JobTestSupport.fragment(activity, com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment.class);
        // The editor opens as a dialog fragment, its field prefilled with the note's text.
        assertEquals("Bring water bottles", ((EditText) JobTestSupport.dialogView(editor).findViewById(R.id.textEdit)).getText().toString());
        // Closes the editor unchanged before the add path is tried.
        editor.dismiss();
        settle();

        // The scrapbook's add button is its FloatingActionButton.
        FloatingActionButton plus = JobTestSupport.find(scrapbookView, FloatingActionButton.class);
        JobTestSupport.touchInWindow(plus);
        JobTestSupport.settleAdvancingClock(server);
        picture(activity, "team-feed-scrapbook-add");
        TextView textNote = (TextView) JobTestSupport.find(scrapbookView, "Text note");
        JobTestSupport.assertReads(textNote);
        JobTestSupport.touchInWindow(textNote);
        settle();
        editor = JobTestSupport.fragment(activity, com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment.class);
        View window = JobTestSupport.dialogView(editor);
        EditText field = window.findViewById(R.id.textEdit);
        JobTestSupport.touchInWindow(field);
        // Focus proves the touch reached the field rather than something over it.
        assertTrue("the field takes the touch", field.hasFocus());
        field.setText("Bring towels");
        com.elrafen.sportsmotion.StartTest.save(window, "team-feed-scrapbook-text-note");
        // Done is fired from the note editor's own toolbar menu.
        assertTrue(JobTestSupport.find(window, androidx.appcompat.widget.Toolbar.class).getMenu().performIdentifierAction(R.id.action_menu_done, 0));
        JobTestSupport.settleAdvancingClock(server);
        picture(activity, "team-feed-scrapbook-added");
        JobTestSupport.touchInWindow(JobTestSupport.find(activity.getWindow().getDecorView(), "Save changes"));
        settle();
        String body = request("/api/scrapbookService/updateScrapbook").getBody().readUtf8();
        assertTrue(body, body.contains("Bring towels"));
    }

    /**
     * Composer > + > Scrapbook > Create new: an empty scrapbook opens with its message (it threw);
     * its + > Text note, the text typed, Done: the note shows in the scrapbook.
     */
    @Test
    public void createNewOpensAnEmptyScrapbookAndANoteIsAdded() throws Exception {
        answer("/rest/teamfeed/browse", POSTS);
        answer("/api/scrapbookService/browseScrapbook", "[{\"id\":61,\"title\":\"Spring Recital\",\"lastModifiedDate\":\"2026-03-02T18:00:00.000Z\",\"totalNodes\":12},"
                + "{\"id\":62,\"title\":\"Costume fitting\",\"totalNodes\":3}]"); // the second without its date
        GomoMainActivity activity = openTeamFeed();
        JobTestSupport.touchInWindow(shown(activity).getView().findViewById(R.id.createPostView));
        settle();
        // The composer's add button opens its menu, whose Scrapbook entry is touched next.
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), FloatingActionButton.class));
        JobTestSupport.settleAdvancingClock(server);
        JobTestSupport.touchInWindow(JobTestSupport.find(shown(activity).getView(), activity.getString(R.string.scrap_book)));
        JobTestSupport.settleAdvancingClock(server);
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(com.elrafen.mainset.ui.views.editor.teamfeed.source.ScrapbookContentItemSource.class.getName());
        picture(JobTestSupport.dialogView(picker), "team-feed-scrapbook-picker");
        // Both totals show, including the one for the scrapbook without a date.
        assertTrue(JobTestSupport.texts(picker.getView()).containsAll(java.util.Arrays.asList("12", "3")));
        // Create new is the picker dialog's addButton.
        JobTestSupport.touchInWindow(JobTestSupport.dialogView(picker).findViewById(R.id.addButton));
        JobTestSupport.settleAdvancingClock(server);

        // The new scrapbook opens as a ScrapbookDetailFragment dialog.
        View scrapbook = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.core.scrapbook.detail.ScrapbookDetailFragment.class));
        picture(scrapbook, "team-feed-scrapbook-new");
        TextView message = scrapbook.findViewById(R.id.noItemsTextView);
        // toString of the text gives the plain characters, so the message reads with a *. The
        // spanned text must hold exactly one ImageSpan.
        assertEquals("Tap * to add a note, photo, video or sticker.", message.getText().toString());
        assertEquals(1, ((android.text.Spanned) message.getText()).getSpans(0, message.length(), android.text.style.ImageSpan.class).length);
        JobTestSupport.assertReads(message);
        JobTestSupport.touchInWindow(JobTestSupport.find(scrapbook, FloatingActionButton.class));
        JobTestSupport.settleAdvancingClock(server);
        JobTestSupport.touchInWindow(JobTestSupport.find(scrapbook, "Text note"));
        JobTestSupport.settleAdvancingClock(server);
        View window = JobTestSupport.dialogView(JobTestSupport.fragment(activity, com.elrafen.mainset.ui.views.editor.teamfeed.TextNoteEditFragment.class));
        EditText field = window.findViewById(R.id.textEdit);
        JobTestSupport.touchInWindow(field);
        field.setText("Bring towels");
        assertTrue(JobTestSupport.find(window, androidx.appcompat.widget.Toolbar.class).getMenu().performIdentifierAction(R.id.action_menu_done, 0));
        JobTestSupport.settleAdvancingClock(server);
        com.elrafen.sportsmotion.StartTest.save(scrapbook, "team-feed-scrapbook-new-note");
        JobTestSupport.assertReads((TextView) JobTestSupport.find(scrapbook, "Bring towels"));
        // The empty message must no longer be shown once a note exists.
        assertTrue("the message gone", !message.isShown());
    }

    /** The titles of the menu's visible items. */
    private static String titles(android.view.Menu menu) {
        List<String> titles = new ArrayList<>();
        // Hidden items are skipped, and the list's toString gives a result such as [Pin, More].
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) titles.add(String.valueOf(menu.getItem(i).getTitle()));
        return titles.toString();
    }

    /** Signs in as a studio owner allowed to post and taps Team Feed in the drawer. */
    private GomoMainActivity openTeamFeed() throws Exception {
        return openTeamFeed(TEAM);
    }

    /** Signs in to the team (its JSON, the server's URL left as %s) and taps Team Feed's row in the drawer. */
    private GomoMainActivity openTeamFeed(String teamJson) throws Exception {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        // The region locator points at the mock server.
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // Fills the team template's %s with the server URL.
        String team = String.format(teamJson, url());
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"social-feed\"]");
        // putIfAbsent keeps a saved-views answer that a test registered before calling in, such as
        // the filter test's; otherwise it defaults to an empty list.
        answers.putIfAbsent("/api/commonService/getAllSavedViews", json(200, "[]"));
        // These answers cover calls made while switching to the team and opening the main screen;
        // any missing one would get the 404 reply.
        answer("/api/commonService/browseCoach", "{\"items\":[]}");
        answer("/api/commonService/getRosterGroupsAndLocation", "{\"rosters\":[],\"locations\":[]}");
        answer("/api/commonService/getAccount", "{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\"}");
        answer("/api/gmCoreServices/loadClientModuleData", "{\"SELECT_OPTIONS\":{\"account_status\":[],\"admin_types\":[],\"member_status\":[],"
                + "\"locations\":[],\"payment_method_types\":[],\"sub_billing_group\":[],\"billing_group\":[],\"genderTypes\":[],\"rosters\":[],"
                + "\"disabilities\":[],\"ethnicities\":[],\"yesNo\":[],\"yesNoUnknown\":[]},\"MS_SELECT_OPTIONS\":{}}");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);
        answer("/rest/ondeck/team/options", "{}");

        // Login with token tok-1 and the admin role, for account 11 on team 7, whose serverUrl is
        // the mock server.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(login);
        CacheDataManager.setCurrentUser(user);
        // The account holds the single post permission key; its detail is cached before the
        // permission handlers are set up.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SocialFeed_Feed_Post\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        com.elrafen.ondeck.utilities.Utils.resetMainsetCachedData(); // as sign-in does: no saved views of an earlier user
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // Lets the team switch finish and start its activity before the intent is read.
        settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        // The activity class is taken from the started intent's component, so whichever
        // GomoMainActivity subclass the switch chose is built and set up.
        GomoMainActivity activity = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(GomoMainActivity.class), main).setup().get();
        settle();
        JobTestSupport.tapMenuRow(activity, Constants.MENU_ITEMS.TEAM_FEEDS);
        settle();
        picture(activity, "team-feed-window"); // a frame drawn ends the drawer's close, as on a device
        // The feed fragment must be in fragment_container before a test goes on.
        assertSame(TeamFeedsFragment.class, shown(activity).getClass());
        return activity;
    }

    private String url() {
        // Base URL of the mock server without its trailing slash; valid only after startBackend.
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        // Registers a 200 JSON reply, replacing any earlier one for the path.
        answers.put(path, json(200, body));
    }

    /** The last request to the path. */
    private RecordedRequest request(String path) {
        // Keeps the last match while scanning in arrival order, so the latest call wins.
        RecordedRequest found = null;
        synchronized (received) {
            for (RecordedRequest request : received) {
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) found = request;
            }
        }
        assertNotNull(path + " called", found);
        return found;
    }

    /**
     * Counts calls to the path, comparing query-free paths as request does; the result is zero
     * when the path was never called.
     */
    private int count(String path) {
        int n = 0;
        synchronized (received) {
            for (RecordedRequest request : received) {
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) n++;
            }
        }
        return n;
    }

    private static Fragment shown(GomoMainActivity activity) {
        // The screen shown is the fragment in fragment_container; the assert fails the test when
        // there is none.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched; the first whose texts include the
        // text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, new ArrayList<>()).contains(text)) return row;
        }
        // Failing here names the missing text instead of letting a later null cause the failure.
        throw new AssertionError(text + " not in the list");
    }

    /** The texts the view shows, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // Only VISIBLE views count, and an INVISIBLE or GONE group hides its whole subtree. The
        // walk is depth-first, so strings come in tree order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private void settle() throws InterruptedException {
        JobTestSupport.settle(server);
    }
}
