/*
 * Tests the news list, detail, archive tab, editor and rich text editor of a team under
 * Robolectric, with an OkHttp MockWebServer returning canned answers looked up by path. openNews
 * does not run a real sign-in. It builds the login result, user and account in memory with Gson,
 * fills the caches and permission handlers, switches team through the application listener, then
 * opens News from the drawer adapter. Every request reaching the server is appended to received
 * under its lock; request returns the last one for a path and count tallies them. Tests register
 * answers before the screen that needs them opens and call settle after each action before reading
 * views, dialogs or bodies.
 */
package com.elrafen.news;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import com.elrafen.sportsmotion.JobTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionManager;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;
import com.elrafen.core.interfaces.SportsMotionAppListener;
import com.elrafen.news.detail.NewsDetailFragment;
import com.elrafen.ondeck.activities.RichTextEditor;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.entities.User;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.fragments.AddEditNewsFragment;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * News (menu NEWS) of a GoMotion team: the list the backend sends, a tap into the detail, and a
 * new news item sent to the team's server. The backend is a local MockWebServer, set as the server
 * region and the team's server, as sign-in leaves them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsFragmentTest {
    /**
     * Team JSON with a %s placeholder for the server URL. String.format fills it so the team's
     * serverUrl points at this test's server.
     */
    private static final String TEAM = "{\"id\":7,\"teamId\":7,\"name\":\"Dance Studio\",\"alias\":\"STUDIO\",\"teamType\":\"GOMO\",\"sportType\":\"dance\","
            + "\"iOS3166Alpha2CountryCode\":\"US\",\"serverUrl\":\"%s\",\"affiliateKey\":\"\"}";
    /**
     * Four items cover each case: ids 40 and 41 are current, 39 has isArchived true, and 38's
     * expiration has already passed. Item 41's content is HTML, which the list must show as plain
     * text.
     */
    private static final String NEWS = "[{\"id\":40,\"title\":\"Spring recital\",\"content\":\"Tickets on sale\",\"newsISODate\":\"2026-03-01\",\"expirationISODate\":\"2099-12-31\"},"
            + "{\"id\":41,\"title\":\"Gala night\",\"content\":\"<p>Doors open at <b>7</b></p>\",\"newsISODate\":\"2026-04-01\",\"expirationISODate\":\"2099-12-31\"},"
            + "{\"id\":39,\"title\":\"Winter show\",\"content\":\"Thanks all\",\"newsISODate\":\"2025-12-01\",\"expirationISODate\":\"2099-12-31\",\"isArchived\":true},"
            + "{\"id\":38,\"title\":\"Autumn fair\",\"content\":\"Stalls\",\"newsISODate\":\"2020-09-01\",\"expirationISODate\":\"2020-10-01\"}]";

    private MockWebServer server;
    /**
     * Concurrent because the dispatcher reads it on server threads while the test thread adds
     * answers.
     */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /**
     * A plain list, so every access from the dispatcher thread or the test thread synchronizes on
     * it. Unlike a per-path map it keeps repeated calls, which count depends on.
     */
    private final List<RecordedRequest> received = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Strips the query string, so keys and lookups match on the path alone.
                String path = request.getPath().replaceAll("\\?.*", "");
                // Appends under the list's lock, matching the locked reads in request and count.
                synchronized (received) {
                    received.add(request);
                }
                MockResponse answer = answers.get(path);
                // Paths without an answer get a JSON 404.
                return answer != null ? answer : json(404, "{\"code\":\"404\",\"reason\":\"Not found\"}");
            }
        });
        server.start();
    }

    @After
    public void stopBackend() throws Exception {
        // Runs after every test, whatever its outcome.
        JobTestSupport.shutdown(server);
    }

    @Test
    public void listShowsBackendNewsTapOpensDetailAndAddSendsTheNews() throws Exception {
        answer("/api/newsService/getAllNews", NEWS);
        answer("/api/newsService/getNewsDetail", "{\"id\":40,\"title\":\"Spring recital\",\"content\":\"Tickets on sale\",\"newsISODate\":\"2026-03-01\",\"expirationISODate\":\"2099-12-31\"}");
        // Create answers 201 with a Location header naming item 42 on this server; the list
        // answered after the save then includes id 42.
        answers.put("/rest/news/news", new MockResponse().setResponseCode(201).setHeader("Location", url() + "/rest/news/42"));
        GomoMainActivity activity = openNews();

        // The newest current news heads the list, the other current one is a row; the archived
        // and the expired ones wait in the archive tab.
        RecordedRequest load = request("/api/newsService/getAllNews");
        // The list request posts only the team alias taken from the team JSON.
        assertEquals("{\"teamAlias\":\"STUDIO\"}", load.getBody().readUtf8());
        NewsListView list = shown(activity).getView().findViewById(R.id.newsListView);
        // Texts are built from the adapter's views, the head item included. Items that belong in
        // the archive tab must not appear among them.
        List<String> texts = rowTexts(list);
        assertTrue(texts.toString(), texts.contains("Gala night"));
        assertTrue(texts.toString(), texts.contains("Spring recital"));
        assertTrue(texts.toString(), !texts.contains("Winter show"));
        assertTrue(texts.toString(), !texts.contains("Autumn fair"));
        // The head news shows its content as text, without the page's style.
        assertEquals("Doors open at 7", ((TextView) list.findViewById(R.id.txtShortContent)).getText().toString().trim());
        // Saves the window under the name news once the list has loaded.
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "news");
        // The head news' Share reads on its button.
        JobTestSupport.assertReads((TextView) list.findViewById(R.id.btnBreakingNewsShare));
        // The add button shows its word and says it.
        android.widget.ImageView add = list.findViewById(R.id.btnAddNews);
        // The add button is an image, so its content description supplies its word; the drawable
        // must also be set.
        assertTrue("add shown", add.isShown() && add.getDrawable() != null);
        assertEquals("Create news", add.getContentDescription().toString());

        // A tap on the row opens the detail, which shows the news the backend sends for it.
        tap(row(list, "Spring recital").findViewById(R.id.ltNewsInfo));
        // Lets the detail screen open and its request complete.
        settle();
        assertSame(NewsDetailFragment.class, shown(activity).getClass());
        // The detail request carries the tapped item's id 40 together with the alias.
        assertEquals("{\"newsId\":40,\"teamAlias\":\"STUDIO\"}", request("/api/newsService/getNewsDetail").getBody().readUtf8());
        assertTrue(texts(shown(activity).getView(), new ArrayList<>()).contains("Spring recital"));
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "news-detail");
        // The detail's Share button must read as text, like the one on the list.
        JobTestSupport.assertReads((TextView) shown(activity).getView().findViewById(R.id.btnNewsShare));

        // Back on the list, the add button opens the editor; title typed, content from the rich
        // text editor, save sends the news to the team's server.
        activity.onBackPressed();
        // Going back must return to the news list before the add button is looked up.
        settle();
        // The list is looked up again from the shown fragment, instead of reusing the view found
        // before the detail opened.
        list = shown(activity).getView().findViewById(R.id.newsListView);
        list.findViewById(R.id.btnAddNews).performClick();
        settle();
        // The cast fails at once if any screen other than the editor is shown.
        AddEditNewsFragment editor = (AddEditNewsFragment) shown(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the screen's entry animation
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "news-editor");
        // Save stands inside the window, beside the menu button (which took the whole row).
        View save = editor.getView().findViewById(R.id.btnSave);
        // The right edge, left plus width, must not go past the window's width. For example, left
        // 980 plus width 120 is 1100, which fails in a 1080-wide window.
        assertTrue("Save inside the window", save.isShown() && save.getWidth() > 0
                && JobTestSupport.left(save) + save.getWidth() <= activity.getWindow().getDecorView().getWidth());
        // The editor's small buttons say what they do: the content's editor and the voice note's recorder.
        for (String word : new String[] {"Edit content", "Record"}) {
            TextView button = (TextView) JobTestSupport.find(editor.getView(), word);
            assertNotNull(word + " shown", button);
            JobTestSupport.assertReads(button);
        }
        ((EditText) editor.getView().findViewById(R.id.txtNewsTitle)).setText("Summer camp");
        // writeContent feeds the HTML back as the rich text editor's result instead of typing into
        // that screen.
        writeContent(activity, editor, "<p>Sign up by May 1</p>");
        editor.getView().findViewById(R.id.btnSave).performClick();
        // Lets the create request reach the server before its body is checked.
        settle();

        RecordedRequest create = request("/rest/news/news");
        assertEquals("POST", create.getMethod());
        // The auth header carries the token from the login result built in openNews.
        assertEquals("tok-1", create.getHeader("X-Auth-Token"));
        // The body is read once into a string, because readUtf8 drains the recorded buffer.
        String body = create.getBody().readUtf8();
        // The create is multipart, and a part named newsDetails holds the news as JSON.
        assertTrue(body, body.contains("name=\"newsDetails\""));
        assertTrue(body, body.contains("\"title\":\"Summer camp\""));
        // The JSON escapes the slash in the closing tag, so the expected text contains a backslash
        // before it.
        assertTrue(body, body.contains("\"content\":\"<p>Sign up by May 1<\\/p>\""));
        assertTrue(body, body.contains("\"emailThisNews\":false"));

        // OK on the confirmation goes back to the list, loaded again with the new news.
        answer("/api/newsService/getAllNews", NEWS.replace("[", "[{\"id\":42,\"title\":\"Summer camp\",\"content\":\"Sign up\",\"newsISODate\":\"2026-05-01\",\"expirationISODate\":\"2099-12-31\"},"));
        // The list answer is replaced first, because OK on the confirmation reloads the list. The
        // confirmation is taken as the latest dialog.
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After OK the news list, not the editor, must be the shown screen.
        assertSame(NewsFragment.class, shown(activity).getClass());
        texts = rowTexts(shown(activity).getView().findViewById(R.id.newsListView));
        assertTrue(texts.toString(), texts.contains("Summer camp"));
        assertTrue(texts.toString(), texts.contains("Gala night"));
    }

    /**
     * The archive tab holds the archived news and the expired ones, which the current tab leaves
     * out; each tab shows its count.
     */
    @Test
    public void archiveTabHoldsArchivedAndExpiredNews() throws Exception {
        answer("/api/newsService/getAllNews", NEWS);
        GomoMainActivity activity = openNews();
        View page = shown(activity).getView();
        // Items 40 and 41 are current, while 39 is archived and 38 has expired, so each tab's
        // count reads 2.
        assertEquals("2", ((TextView) page.findViewById(R.id.btnCurrentNews).findViewById(R.id.txtCount)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.btnArchiveNews).findViewById(R.id.txtCount)).getText().toString());

        tap(page.findViewById(R.id.btnArchiveNews));
        // Gives the tab switch 100 ms of looper time to redraw the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        NewsListView list = page.findViewById(R.id.newsListView);
        List<String> titles = new ArrayList<>();
        ListView rows = list.findViewById(R.id.lstNews);
        // Row texts are taken straight from the adapter, so rows that would sit off screen still
        // count.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            titles.addAll(texts(rows.getAdapter().getView(i, null, rows), new ArrayList<>()));
        }
        assertTrue(titles.toString(), titles.contains("Winter show") && titles.contains("Autumn fair"));

        // The archive's View by offers its date ranges, each readable beside its radio, under the
        // dialog's title, with Cancel and Done.
        tap(page.findViewById(R.id.btnViewBy));
        // Idles for the dialog's appearance and then settles anything it requested.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        // The date range dialog is taken as the latest dialog; it must exist and be showing.
        android.app.Dialog ranges = ShadowDialog.getLatestDialog();
        assertTrue("date ranges shown", ranges != null && ranges.isShowing());
        com.elrafen.sportsmotion.StartTest.save(ranges.getWindow().getDecorView(), "news-date-range");
        List<String> words = JobTestSupport.texts(ranges.getWindow().getDecorView());
        // The dialog must show its title, every date range, and both Cancel and Done.
        assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("Date range", "All", "This month", "Last 3 months", "Last year", "Cancel", "Done")));
        JobTestSupport.assertReads((TextView) JobTestSupport.find(ranges.getWindow().getDecorView(), "Last year"));
        // Dismisses the dialog so it is not left showing when the test ends.
        ranges.dismiss();
        // titles was gathered before View by opened, so this checks that the archive tab left out
        // both current items.
        assertTrue(titles.toString(), !titles.contains("Gala night") && !titles.contains("Spring recital"));
    }

    /**
     * The editor sends nothing without a title, and a create the backend refuses is reported as
     * failed while the editor stays open.
     */
    @Test
    public void editorRefusesUntitledNewsAndReportsARefusedCreate() throws Exception {
        answer("/api/newsService/getAllNews", NEWS);
        // Create answers 500, so the second save takes the refusal path.
        answers.put("/rest/news/news", json(500, "{\"code\":\"500\",\"reason\":\"Server error\"}"));
        GomoMainActivity activity = openNews();
        shown(activity).getView().findViewById(R.id.btnAddNews).performClick();
        settle();
        AddEditNewsFragment editor = (AddEditNewsFragment) shown(activity);

        // Save with an empty title must only show the title message and send nothing.
        editor.getView().findViewById(R.id.btnSave).performClick();
        settle();
        assertTrue(dialogTexts().contains(activity.getString(R.string.message_news_title_required)));
        // count scans every recorded request, so 0 means no create was even attempted.
        assertEquals(0, count("/rest/news/news"));

        ((EditText) editor.getView().findViewById(R.id.txtNewsTitle)).setText("Summer camp");
        writeContent(activity, editor, "<p>Sign up by May 1</p>");
        editor.getView().findViewById(R.id.btnSave).performClick();
        settle();
        // Exactly one create request is made once a title and content are present.
        assertEquals(1, count("/rest/news/news"));
        assertTrue(dialogTexts().contains(activity.getString(R.string.message_news_created_failed)));
        // The same editor instance is still shown, so a refused create neither leaves the screen
        // nor rebuilds it.
        assertSame(editor, shown(activity));

        // Record opens the voice note screen under its title, with Cancel, Save, Delete, Record
        // and Play in words; Cancel goes back to the editor.
        View record = JobTestSupport.find(editor.getView(), "Record");
        while (!record.hasOnClickListeners()) record = (View) record.getParent();
        // The text that was found has been climbed to its first ancestor with a click listener
        // before clicking.
        record.performClick();
        settle();
        View voiceNote = shown(activity).getView();
        com.elrafen.sportsmotion.StartTest.save(activity.getWindow().getDecorView(), "news-voice-note");
        List<String> words = JobTestSupport.texts(voiceNote);
        assertTrue(words.toString(), words.containsAll(java.util.Arrays.asList("Record voice note", "Cancel", "Save", "Delete", "Record", "Play")));
        // Delete, Record and Play must each be shown, have a width, and carry a content
        // description.
        for (int id : new int[] {R.id.btnDelete, R.id.btnRecord, R.id.btnPlay}) {
            View button = voiceNote.findViewById(id);
            assertTrue(button.getContentDescription() + " shown", button.isShown() && button.getWidth() > 0 && button.getContentDescription() != null);
        }
        voiceNote.findViewById(R.id.btnCancel).performClick();
        settle();
        // Cancel returns to the same editor instance.
        assertSame(editor, shown(activity));
    }

    /**
     * A news item whose date comes as a full ISO date-time, as the editor sends it, still lists
     * beside the others, without a date.
     */
    @Test
    public void newsWithADateTimeStillLists() throws Exception {
        // Only item 40's date becomes a date-time with an offset; the other items keep plain
        // dates.
        answer("/api/newsService/getAllNews", NEWS.replace("\"newsISODate\":\"2026-03-01\"", "\"newsISODate\":\"2026-03-01T09:00:00.000-05:00\""));
        GomoMainActivity activity = openNews();
        List<String> texts = rowTexts(shown(activity).getView().findViewById(R.id.newsListView));
        // Both current items must still list, including the one whose date is now a date-time.
        assertTrue(texts.toString(), texts.contains("Spring recital") && texts.contains("Gala night"));
    }

    /**
     * The rich text editor the news editor opens gives text typed with brackets and an ampersand
     * back as text, not as markup.
     */
    @Test
    public void richTextEditorGivesTypedBracketsBackAsText() throws Exception {
        answer("/api/newsService/getAllNews", NEWS);
        GomoMainActivity activity = openNews();
        shown(activity).getView().findViewById(R.id.btnAddNews).performClick();
        settle();
        shown(activity).getView().findViewById(R.id.btnRichTextEdit).performClick();
        settle();
        // The editor starts the rich text editor for a result. The intent is taken from the shadow
        // and used to build that activity directly.
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        RichTextEditor rte = Robolectric.buildActivity(RichTextEditor.class, start).setup().get();
        ((EditText) rte.findViewById(R.id.contentEditor)).setText("Bring <snacks> & water");
        // The save menu item sets the result, whose message extra carries the HTML.
        shadowOf(rte).clickMenuItem(R.id.action_menu_save);
        String html = shadowOf(rte).getResultIntent().getStringExtra("message");
        // Angle brackets and the ampersand come back as entities, so the typed text stays text.
        assertTrue(html, html.contains("Bring &lt;snacks&gt; &amp; water"));
    }

    /** Signs in as a studio owner allowed to manage news and taps News in the drawer. */
    private GomoMainActivity openNews() throws Exception {
        // The locator is saved before the team switch, so the app's requests go to this server.
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
        // Fills the team JSON with this server's URL as serverUrl.
        String team = String.format(TEAM, url());
        // news is listed among the enabled features, set before the team switch reads them.
        answer("/api/featureManagementService/getEnabledFeaturesOfMyTeam", "[\"news\"]");
        answer("/rest/team/7/profile", "{\"enableOnDemandPractice\":false}");
        answer("/rest/ondeck/team/7/profile", team);

        // The login result is parsed from JSON instead of coming from a sign-in request: role
        // ADMIN, account 11, team 7.
        TeamsLoginResult login = CommonHelper.getGson().fromJson("{\"token\":\"tok-1\",\"statusCode\":\"1\","
                + "\"authorization\":{\"status\":\"OK\",\"accountID\":11,\"teamId\":7,\"team\":\"STUDIO\",\"role\":\"ADMIN\"},"
                + "\"teams\":[" + team + "]}", TeamsLoginResult.class);
        User user = new User("owner@example.com", "secret");
        user.getTeamsLoginResultList().add(login);
        // The current user is cached before the account and permissions are set on it.
        CacheDataManager.setCurrentUser(user);
        // The news-management key sits under detailInfo, which is also cached as the current
        // account detail.
        Account account = CommonHelper.getGson().fromJson("{\"id\":11,\"firstName\":\"Olive\",\"lastName\":\"Owner\","
                + "\"detailInfo\":{\"permissionKeys\":[\"OrgTool_News_ManageAll\"]}}", Account.class);
        user.setAccount(account);
        CacheDataManager.setCurrentUserAccountDetail(account.getDetailInfo());
        // Permission handlers are initialised only after the account detail is cached, in this
        // order.
        PermissionManager.INSTANCE.initPermissionHandlers();
        CacheDataManager.clearCacheData(false);
        UserDataManager.prepareDataForNewTeam(login);
        Application app = RuntimeEnvironment.getApplication();
        ((SportsMotionAppListener) app).onSwitchToTeam(login, login.getFirstTeam());
        // Lets the team switch finish and start the main activity before its intent is read.
        settle();
        // Takes the started intent without the polling loop the real sign-in would need.
        Intent main = shadowOf(app).getNextStartedActivity();
        GomoMainActivity activity = Robolectric.buildActivity(GomoMainActivity.class, main).setup().get();
        settle();

        // Searches the drawer adapter's items for the NEWS type. The last match wins, and no match
        // fails the assertion.
        BaseActionMenuAdapter menu = (BaseActionMenuAdapter) ((ListView) activity.findViewById(R.id.menu)).getAdapter();
        ActionMenuItem news = null;
        for (ActionMenuItem item : menu.getMenuItems()) {
            if (item.getType() == Constants.MENU_ITEMS.NEWS) news = item;
        }
        assertNotNull("News in the menu", news);
        // Opens the item directly through the activity, with no touch on the drawer.
        activity.onItemClicked(news);
        settle();
        assertSame(NewsFragment.class, shown(activity).getClass());
        return activity;
    }

    private String url() {
        // Base URL without the trailing slash, so paths beginning with a slash can be appended.
        return server.url("").toString().replaceAll("/$", "");
    }

    private void answer(String path, String body) {
        answers.put(path, json(200, body));
    }

    /** The last request to the path. */
    private RecordedRequest request(String path) {
        // Scans all recorded requests under the lock and keeps the last one whose path, without
        // its query, matches; it asserts that one exists.
        RecordedRequest found = null;
        synchronized (received) {
            for (RecordedRequest request : received) {
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) found = request;
            }
        }
        assertNotNull(path + " called", found);
        return found;
    }

    private static Fragment shown(GomoMainActivity activity) {
        // The shown screen is whatever fragment sits in the activity's fragment container; if
        // there is none the test fails.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertNotNull(fragment);
        return fragment;
    }

    /** The content written in the rich text editor the editor opens, as that screen returns it. */
    private void writeContent(GomoMainActivity activity, Fragment editor, String html) throws InterruptedException {
        // Opens the rich text editor and settles, so its start request is recorded.
        editor.getView().findViewById(R.id.btnRichTextEdit).performClick();
        settle();
        // Takes the rich text editor's intent from the shadow; that activity itself is never built
        // here.
        Intent rte = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returns RESULT_OK with the HTML under message, the same extra that
        // richTextEditorGivesTypedBracketsBackAsText reads from the real screen.
        shadowOf(activity).receiveResult(rte, Activity.RESULT_OK, new Intent().putExtra("message", html));
        // Gives the editor 500 ms of looper time to handle the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private int count(String path) {
        // Counts every recorded request whose path, without its query, matches; repeated calls
        // each count.
        int n = 0;
        synchronized (received) {
            for (RecordedRequest request : received) {
                if (request.getPath().replaceAll("\\?.*", "").equals(path)) n++;
            }
        }
        return n;
    }

    private static List<String> dialogTexts() {
        // The latest dialog must exist; its texts are collected from its window's view tree.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog shows", dialog);
        return texts(dialog.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The texts of the list's head news and rows, as its adapter gives them. */
    private static List<String> rowTexts(NewsListView list) {
        List<String> out = new ArrayList<>();
        ListView rows = list.findViewById(R.id.lstNews);
        // getView with a null convertView builds a fresh view for each position, so no recycled
        // row leaks texts from another item.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) texts(rows.getAdapter().getView(i, null, rows), out);
        return out;
    }

    /** The list row that shows the title. */
    private static View row(NewsListView list, String title) {
        ListView rows = list.findViewById(R.id.lstNews);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are built from the adapter and the first one containing the title is returned.
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row, new ArrayList<>()).contains(title)) return row;
        }
        // Fails the test when no row holds the title.
        throw new AssertionError(title + " not in the list");
    }

    /** A finger down and up on the view. */
    private static void tap(View view) {
        // Sends down at now and up 50 ms later at point 1,1 in the view's coordinates, a short tap
        // rather than a long press.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The texts the view holds, in tree order. */
    private static List<String> texts(View view, List<String> out) {
        // A TextView is collected only if its own visibility is VISIBLE; a visible child of a
        // hidden parent is still added. Buttons count too, since they are TextViews.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private void settle() throws InterruptedException {
        // Uses JobTestSupport.settle with the server, not the clock-advancing variant.
        JobTestSupport.settle(server);
    }
}
