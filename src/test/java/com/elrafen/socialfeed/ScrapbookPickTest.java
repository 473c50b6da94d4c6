/*
 * Signs in an admin who may post, on a team whose backend is a local MockWebServer, then opens the
 * team feed composer. It checks that the Scrapbook entry in the composer's + menu brings up a
 * picker listing what the backend returned. The dispatcher strips each path's query, records the
 * request in received and replies from answers, so each response must be registered with answer
 * before the step that makes the call. Any path without a registered answer gets a 404 JSON body.
 * startBackend must run first, because the server locator and the team's serverUrl both come from
 * url, and settle follows every action that can start requests or fragment changes.
 */
package com.elrafen.socialfeed;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static com.elrafen.sportsmotion.JobTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.core.scrapbook.ScrapbooksFragment;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.ui.views.editor.teamfeed.source.ScrapbookContentItemSource;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.socialfeed.editor.EditTeamFeedFragment;
import com.elrafen.sportsmotion.JobTestSupport;
import com.elrafen.sportsmotion.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Team feed composer > + > Scrapbook: the picker of the team's scrapbooks opens over the composer
 * with the scrapbooks the backend lists and its Create new button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrapbookPickTest {
    /**
     * Scrapbook listing endpoint. The same constant registers its answer and looks up its recorded
     * request, so both match once the query is stripped.
     */
    private static final String BROWSE = "/api/scrapbookService/browseScrapbook";

    private MockWebServer server;
    private String url;
    /**
     * Canned replies keyed by query-free path. The map is concurrent because the dispatcher reads
     * it on the server's thread while the test thread writes to it.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * Keeps only the latest request per path, so a repeated call replaces the earlier entry.
     */
    private final Map<String, RecordedRequest> received = new ConcurrentHashMap<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops everything from the first ?, so a request to /rest/x?page=2 is looked up
                // as /rest/x.
                String path = request.getPath().replaceAll("\\?.*", "");
                received.put(path, request);
                MockResponse answer = answers.get(path);
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
        // Removes the trailing slash from the server's base, so paths beginning with / can be
        // appended without producing //.
        url = server.url("").toString().replaceAll("/$", "");
    }

    @After
    public void stopBackend() throws Exception {
        JobTestSupport.shutdown(server);
    }

    @Test
    public void composerPlusScrapbookOpensThePickerWithTheTeamsScrapbooks() throws Exception {
        // The feed loads before the composer opens. An empty list answers it so the call doesn't
        // fall through to the 404 reply.
        answer("/rest/teamfeed/browse", "[]");
        // One scrapbook with totalNodes 12; the picker is later expected to show that count as the
        // text 12.
        answer(BROWSE, "[{\"id\":61,\"title\":\"Spring Recital\",\"lastModifiedDate\":\"2030-04-02T18:00:00.000Z\",\"totalNodes\":12}]");
        GomoMainActivity activity = signInAndOpenComposer();

        // The composer's "+" opens its content menu; Scrapbook is one of its entries.
        View plus = null;
        // Scans every view tagged with an ActionItem and keeps the last one whose icon is the plus
        // drawable. The cast holds because tagged returns only views whose tag is an ActionItem.
        for (View view : tagged(activity.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (((MsToolBar.ActionItem) view.getTag(R.id.relatedTag)).getDrawableId() == R.drawable.ic_fab_plus) plus = view;
        }
        assertNotNull("the composer's + button", plus);
        plus.performClick();
        settle();
        // Finds the Scrapbook label by its text. The click is then sent to the label's parent
        // rather than to the label itself.
        View scrapbook = JobTestSupport.find(activity.getWindow().getDecorView(), activity.getString(R.string.scrap_book));
        assertNotNull("Scrapbook offered", scrapbook);
        ((View) scrapbook.getParent()).performClick();
        settle();

        // The picker: the team's scrapbooks asked for and listed with their item count, and a
        // button to create one.
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag(ScrapbookContentItemSource.class.getName());
        // The picker is looked up by a fragment tag equal to the source class's name, then checked
        // to be a ScrapbooksFragment.
        assertNotNull("scrapbook picker shown", picker);
        assertSame(ScrapbooksFragment.class, picker.getClass());
        // Proves the picker's list came through a request to the mock backend.
        assertNotNull("scrapbooks asked for", received.get(BROWSE));
        View root = picker.getView();
        StartTest.save(root, "scrapbook-picker");
        TextView create = root.findViewById(R.id.addButton);
        assertEquals(activity.getString(R.string.create_new), create.getText().toString());
        // A width above zero shows the button was laid out, not only attached.
        assertTrue("Create new can be tapped", create.isShown() && create.getWidth() > 0);
        JobTestSupport.assertReads(create);
        List<String> shown = texts(root);
        // texts collects the strings shown; 12 is the totalNodes of the canned scrapbook.
        assertTrue(shown.toString(), shown.contains("12"));
        assertTrue(shown.toString(), shown.contains(activity.getString(R.string.sb_items)));
        // One scrapbook is picked for a post: its row offers a radio button, not a check box.
        assertTrue(root.findViewById(R.id.radio).isShown());
        assertTrue(!root.findViewById(R.id.check).isShown());
    }

    /** The views that carry a floating action (the composer's + and its entries). */
    private static List<View> tagged(View view, List<View> out) {
        // Depth-first walk that collects every view, at any depth, whose relatedTag holds an
        // ActionItem. out is filled in place and returned.
        if (view.getTag(R.id.relatedTag) instanceof MsToolBar.ActionItem) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tagged(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Signs in as a studio owner allowed to post, opens Team Feed from the drawer and taps Create post. */
    private GomoMainActivity signInAndOpenComposer() throws Exception {
        // Points the saved server region at the mock server, so calls made before the team is
        // chosen reach it too.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url);
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // Team JSON reused in the login result and in the profile answer; its serverUrl is the
        // mock server as well.
        String team = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
                + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"" + url + "\",\"affiliateKey\":\"\"}";
        // Answers the calls made while switching to the team; without them each would get the 404
        // reply.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"social-feed\"]");
        answer("/api/commonService/getAllSavedViews", "[]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // Login result with token tok-1 and role ADMIN for account 11 on team 7, parsed with the
        // app's own Gson instance.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(login);
        CacheDataManager.setCurrentUser(user);
        // The account's detail, holding its single permission key, is stored before
        // initPermissionHandlers runs.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"SocialFeed_Feed_Post\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        settle();
        // onSwitchToTeam starts the main activity through the application. Its intent is taken
        // from the shadow and used to build the activity.
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();
        // Opens Team Feed as if its drawer entry were chosen, and asserts the feed fragment is
        // shown before Create post is tapped.
        activity.onItemClicked(JobTestSupport.menuItem(activity, Constants.MENU_ITEMS.TEAM_FEEDS));
        settle();
        assertSame(TeamFeedsFragment.class, JobTestSupport.shown(activity).getClass());
        JobTestSupport.shown(activity).getView().findViewById(R.id.createPostView).performClick();
        settle();
        assertSame(EditTeamFeedFragment.class, JobTestSupport.shown(activity).getClass());
        return activity;
    }

    private void answer(String path, String body) {
        // Every registered answer is a 200 JSON reply; a later call for the same path replaces the
        // earlier body.
        answers.put(path, json(200, body));
    }

    private void settle() throws InterruptedException {
        // Delegates to JobTestSupport, which is given the server to wait on.
        JobTestSupport.settleAdvancingClock(server);
    }
}
