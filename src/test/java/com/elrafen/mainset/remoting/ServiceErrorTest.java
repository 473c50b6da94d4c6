/*
 * Runs real service proxies from ServiceFactory against a local MockWebServer and checks the
 * BaseException each failure produces, along with the InvokeEvents posted on the default EventBus.
 * Before each test, setUp points the factory at the server, stores a logged-in team with token
 * "tok-1" in CacheDataManager, and registers the test as a subscriber. After each test, tearDown
 * undoes these steps in reverse order and stops the server. The stored team and the default
 * EventBus are process-wide, so a test that leaves them set would affect the next one.
 */
package com.elrafen.mainset.remoting;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionDeniedException;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.mainset.service.INewsService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.exception.SharingQuotaExceededException;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.NewsDataManager;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.sportsmotion.JobTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * How the remoting layer surfaces failures: a refused call without login, HTTP errors with the
 * backend's error JSON, an endpoint's declared @Error class, bad-token replies (EventBus
 * "invalid_token"), an unreachable server, and a data manager's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceErrorTest {

    /**
     * A new server is started for each test, so enqueued replies and request counts never carry
     * over between tests.
     */
    private MockWebServer server;
    /**
     * Filled only by onInvokeEvent. Tests assert its size, for example empty after plain 400/500
     * replies and two entries after the bad-token replies.
     */
    private final List<InvokeEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Must run before any ServiceFactory.get so that every proxy sends its requests to this
        // server's root URL.
        ServiceFactory.init(server.url("/").toString());
        Team team = new Team();
        team.setAlias("swimclub");
        TeamsLoginResult login = new TeamsLoginResult();
        login.setFirstTeam(team);
        login.setToken("tok-1");
        // The dispatcher in the renewed-token test compares the X-Auth-Token header with "tok-1",
        // so changing this value changes which branch that dispatcher takes.
        CacheDataManager.setCurrentTeam(login);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default EventBus outlives this instance, so without this call, events posted in
        // later tests would still reach this instance's list.
        EventBus.getDefault().unregister(this);
        // Clears the static login so the next test starts from the state its own setUp builds.
        CacheDataManager.setCurrentTeam(null);
        JobTestSupport.shutdown(server);
    }

    @Subscribe
    public void onInvokeEvent(InvokeEvent event) {
        events.add(event);
    }

    /**
     * Returns the BaseException thrown by the call. If the call returns normally, fail throws an
     * AssertionError, so the null return is never reached. Exceptions of other types are not
     * caught and end the test.
     */
    private static BaseException failure(Runnable call) {
        try {
            call.run();
        } catch (BaseException e) {
            return e;
        }
        fail("no exception");
        return null;
    }

    @Test
    public void authenticatedCallWithoutLoginIsRefusedBeforeSending() {
        // With no stored team the call has no login. A request count of zero then shows that the
        // call was refused before anything was sent.
        CacheDataManager.setCurrentTeam(null);

        BaseException e = failure(() -> ServiceFactory.get(INewsService.class).getAllNews("swimclub"));

        assertEquals("Required Login API: getAllNews", e.getMessage());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void httpErrorBecomesBaseExceptionWithTheBackendMessage() throws Exception {
        // The queued replies are served in order, one to each of the four calls below. In this
        // first reply, "reason" wins over "error" for the message, and the whole JSON body becomes
        // the extra. In the next reply, "error" wins over "message".
        server.enqueue(json(400, "{\"reason\":\"Wrong password\",\"error\":\"ignored\",\"code\":\"-2\"}"));
        server.enqueue(json(400, "{\"error\":\"Unknown alias\",\"message\":\"ignored\"}"));
        server.enqueue(json(500, "{\"code\":\"E42\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        ICredentialsService credentials = ServiceFactory.get(ICredentialsService.class);

        BaseException wrong = failure(() -> credentials.signIn("coach@swim.example", "bad"));
        BaseException alias = failure(() -> credentials.authentication("coach@swim.example", "pw", "nope"));
        BaseException coded = failure(() -> credentials.signIn("coach@swim.example", "pw"));
        BaseException bare = failure(() -> credentials.signIn("coach@swim.example", "pw"));

        assertEquals("Wrong password", wrong.getMessage());
        assertEquals(400, wrong.getHttpCode());
        assertEquals("-2", ((JSONObject) wrong.getExtra()).getString("code"));
        assertEquals("Unknown alias", alias.getMessage());
        // A body without reason/error/message gives the status line's text; no body, the status.
        assertEquals("Server Error", coded.getMessage());
        assertEquals(500, coded.getHttpCode());
        assertEquals("500", bare.getMessage());
        // None of these 400/500 replies posts an InvokeEvent.
        assertTrue(events.isEmpty());
    }

    @Test
    public void declaredErrorStatusThrowsItsExceptionClass() {
        // A 409 reply from share is the status that makes it throw SharingQuotaExceededException.
        // The "reason" text in the body does not become the message.
        server.enqueue(json(409, "{\"reason\":\"Sharing quota exceeded\"}"));

        BaseException e = failure(() -> ServiceFactory.get(IWorkoutService.class).share("1,2"));

        assertTrue(e instanceof SharingQuotaExceededException);
        // That class always shows the app's own quota text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cant_share_more_workouts), e.getMessage());
    }

    @Test
    public void badTokenRepliesPostInvalidTokenOrFailWithTheStatus() {
        // The three 401 replies go to the three calls in order. The permissionInvalidAuthenticated
        // flag maps to code 1002, and the Expired/NotLoggedIn body maps to code 1003.
        server.enqueue(json(401, "{\"reason\":\"Permission denied\",\"data\":{\"permissionInvalidAuthenticated\":true}}"));
        server.enqueue(json(401, "{\"status\":\"Expired\",\"role\":\"NotLoggedIn\"}"));
        server.enqueue(json(401, "{\"reason\":\"Invalid token\"}"));
        INewsService news = ServiceFactory.get(INewsService.class);

        BaseException permission = failure(() -> news.getAllNews("swimclub"));
        BaseException expired = failure(() -> news.getAllNews("swimclub"));
        BaseException invalid = failure(() -> news.getAllNews("swimclub"));

        assertTrue(permission instanceof PermissionDeniedException);
        assertTrue(expired instanceof PermissionDeniedException);
        // Only the first two replies post events, in call order: index 0 comes from the permission
        // reply and index 1 from the expired one.
        assertEquals(2, events.size());
        assertTrue(events.get(0).isMe("invalid_token"));
        assertEquals(1002, events.get(0).getErrorCode());
        // The event carries the reflective Method of the interface call that failed, so its name
        // matches the service method.
        assertEquals("getAllNews", events.get(0).getMethod().getName());
        assertEquals(1003, events.get(1).getErrorCode());
        // A plain invalid-token reply (1001) is thrown with its status, no event.
        assertEquals("Invalid token", invalid.getMessage());
        assertEquals(401, invalid.getHttpCode());
        assertTrue(!(invalid instanceof PermissionDeniedException));
    }

    @Test
    public void failedRetryWithARenewedTokenThrowsItsStatus() {
        // The stored token is renewed while the call is out, so the call is sent once more with
        // the new token; that retry's failure reaches the caller.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                // A request carrying any token other than "tok-1" gets a 500. The "tok-1" request
                // first swaps in a login holding "tok-2" and then answers 401, so the retry
                // carries "tok-2" and receives the 500, which makes two requests in all.
                if (!"tok-1".equals(request.getHeader("X-Auth-Token"))) return json(500, "{}");
                TeamsLoginResult renewed = new TeamsLoginResult();
                // The renewed login keeps the same team, so the token is the only thing that
                // differs between the two requests.
                renewed.setFirstTeam(CacheDataManager.getCurrentTeam().getFirstTeam());
                renewed.setToken("tok-2");
                CacheDataManager.setCurrentTeam(renewed);
                return json(401, "{\"reason\":\"Invalid token\"}");
            }
        });

        BaseException e = failure(() -> ServiceFactory.get(INewsService.class).getAllNews("swimclub"));

        assertEquals(500, e.getHttpCode());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void unreachableServerFailsWithTheCause() throws Exception {
        // With the server stopped, the connection is refused, and the ConnectException reaches the
        // caller wrapped as the BaseException's cause.
        server.shutdown();

        BaseException e = failure(() -> ServiceFactory.get(INewsService.class).getAllNews("swimclub"));

        assertTrue(e.getCause() instanceof ConnectException);
    }

    @Test
    public void dataManagerHandsTheErrorMessageToItsListener() throws Exception {
        server.enqueue(json(404, "{\"reason\":\"News not found\"}"));
        List<String> calls = new ArrayList<>();

        // The news detail is loaded asynchronously. The listener is expected to get onPrepare
        // first and then onError with the reply's reason, and never onResponse.
        NewsDataManager.getNewsDetail(5, "swimclub", new BaseDataManager.DataManagerListener<News>() {
            @Override
            public void onPrepare() {
                calls.add("prepare");
            }

            @Override
            public void onResponse(News data) {
                calls.add("response");
            }

            @Override
            public void onError(String message) {
                calls.add("error " + message);
            }
        }, null);
        // takeRequest blocks until the request arrives, so the loop below waits only for the
        // callbacks to be delivered.
        assertNotNull(server.takeRequest());
        // Polls at most 50 times with 20 ms sleeps, about one second in total. Each pass idles
        // Robolectric's main looper so that posted callbacks run, and the loop stops as soon as
        // two calls are recorded.
        for (int i = 0; i < 50 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The 404 reply's "reason" becomes the message passed to onError.
        assertEquals(List.of("prepare", "error News not found"), calls);
    }
}
