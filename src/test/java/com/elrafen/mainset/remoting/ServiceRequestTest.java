/*
 * Checks, against a local MockWebServer, the HTTP requests that ServiceFactory's proxies build
 * from interface calls and how they turn replies into return values or exceptions. setUp points
 * ServiceFactory at the server and stores a logged-in team whose alias and token authenticated
 * calls are expected to echo. tearDown resets the cookies, the proxy preference and the current
 * team, which are static or preference state shared across tests, and then shuts the server down.
 * Each test enqueues one reply per call in call order, makes the calls, and reads the recorded
 * requests back in the same order with takeRequest.
 */
package com.elrafen.mainset.remoting;

import static com.elrafen.sportsmotion.JobTestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrafen.core.CoreAppService;
import com.elrafen.finance.service.IFinanceDataService;
import com.elrafen.mainset.service.INewsService;
import com.elrafen.mainset.service.IMediaService;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.MediaUploadResult;
import com.elrafen.ondeck.entities.News;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.entities.TeamsLoginResult;
import com.elrafen.ondeck.services.ICredentialsService;
import com.elrafen.ondeck.services.IUserService;
import com.elrafen.payment.service.IAsyncWorkerManager;
import com.elrafen.sportsmotion.JobTestSupport;

import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.vn.daltenor.commons.Pref;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import okio.Buffer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What ServiceFactory's proxies send and how they read the reply, against a local MockWebServer
 * set as the backend address (ServiceFactory.init, as the login does with the team's server URL):
 * the RPC form (@ApiService) and the EndPoint form (@Api/@EndPoint), logged in as team "swimclub".
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    /**
     * A new server for each test. With no dispatcher set, MockWebServer answers requests strictly
     * in the order replies were enqueued, so each test enqueues exactly one reply per call it
     * makes.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Every proxy obtained after this init sends to this server until another init call.
        // proxySettingRoutesCallsThroughTheProxy makes such a call.
        ServiceFactory.init(server.url("/").toString());
        // The alias "swimclub" and token "tok-1" stored here are what authenticated calls are
        // expected to send in X-TU-Team and X-Auth-Token.
        Team team = new Team();
        team.setAlias("swimclub");
        TeamsLoginResult login = new TeamsLoginResult();
        login.setFirstTeam(team);
        login.setToken("tok-1");
        CacheDataManager.setCurrentTeam(login);
    }

    @After
    public void tearDown() throws Exception {
        // Cookies, the proxy preference and the current team outlive the test instance. Without
        // this reset a cookie stored by one test would show up in the first request of the next,
        // where replyCookiesGoBackWithTheNextCall expects none.
        CoreAppService.setNetworkCookies(null);
        Pref.getInstance().set(RemoteInvocationHandler.PROXY_URL, "");
        CacheDataManager.setCurrentTeam(null);
        JobTestSupport.shutdown(server);
    }

    @Test
    public void rpcCallPostsItsParamsAsJsonToServiceAndMethodName() throws Exception {
        // The reply is a JSON array, mapped into the List<News> that getAllNews returns.
        server.enqueue(json(200, "[{\"id\":3,\"title\":\"Meet day\"}]"));

        List<News> news = ServiceFactory.get(INewsService.class).getAllNews("swimclub");

        // takeRequest returns requests in arrival order; this test makes one call, so this is that
        // call.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/newsService/getAllNews", request.getPath());
        assertEquals("application/json", request.getHeader("Content-Type"));
        // The single argument goes out as a JSON object keyed by its parameter name, not as a bare
        // string.
        assertEquals("{\"teamAlias\":\"swimclub\"}", request.getBody().readUtf8());
        // Alongside the JSON body, the call carries the service.method entry name, the stored
        // token and team alias, and the platform name, each in its own header.
        assertEquals("newsService.getAllNews", request.getHeader("X-Rio-Entry"));
        assertEquals("tok-1", request.getHeader("X-Auth-Token"));
        assertEquals("swimclub", request.getHeader("X-TU-Team"));
        assertEquals("Android", request.getHeader("X-Client-Platform"));
        assertEquals(1, news.size());
        assertEquals(3, news.get(0).getId());
        assertEquals("Meet day", news.get(0).getTitle());
    }

    @Test
    public void replyDateInTwelveHourFormKeepsItsAfternoon() throws Exception {
        // A 12-hour time with its PM marker. 02:30:00 PM must come back as hour 14, minute 30; a
        // reading that ignored the marker would give hour 2 and fail the hour check.
        server.enqueue(json(200, "[{\"id\":3,\"title\":\"Meet day\",\"emailedISODate\":\"03/05/2024 02:30:00 PM\"}]"));

        List<News> news = ServiceFactory.get(INewsService.class).getAllNews("swimclub");

        Calendar emailed = Calendar.getInstance();
        emailed.setTime(news.get(0).getEmailedNewsDate());
        assertEquals(14, emailed.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, emailed.get(Calendar.MINUTE));
    }

    @Test
    public void nonAuthenticatedServiceCallsWithoutToken() throws Exception {
        // No team is logged in here, so there is no token or alias the sign-in request could
        // carry. The null header checks below rely on that.
        CacheDataManager.setCurrentTeam(null);
        server.enqueue(json(200, "{\"statusCode\":\"0\",\"token\":\"tok-9\",\"teams\":[{\"id\":7}]}"));

        SignInResponse response = ServiceFactory.get(ICredentialsService.class).signIn("coach@swim.example", "pw");

        RecordedRequest request = server.takeRequest();
        assertEquals("/api/credentialsService/signIn", request.getPath());
        // Two parameters become two keys of one JSON object. The string comparison also fixes
        // their order: username first, then password.
        assertEquals("{\"username\":\"coach@swim.example\",\"password\":\"pw\"}", request.getBody().readUtf8());
        assertNull(request.getHeader("X-Auth-Token"));
        assertNull(request.getHeader("X-TU-Team"));
        assertEquals("tok-9", response.getToken());
        assertEquals(7, response.getTeams().get(0).getId());
    }

    @Test
    public void endPointUrlTakesPathParamsAndPrefix() throws Exception {
        // Two replies, one for each call below, consumed in call order: the profile first, then
        // the practices.
        server.enqueue(json(200, "{\"id\":7,\"name\":\"Swim Club\"}"));
        server.enqueue(json(200, "[]"));

        Team team = ServiceFactory.get(IUserService.class).getTeamProfile(7);
        ServiceFactory.get(IWorkoutService.class).locationPractices(4);

        RecordedRequest profile = server.takeRequest();
        assertEquals("GET", profile.getMethod());
        // encodedPath is compared rather than getPath, so a query string on the GET would not
        // affect the check. The team id 7 fills the profile path.
        assertEquals("/rest/ondeck/team/7/profile", profile.getRequestUrl().encodedPath());
        // A GET is expected to carry no body at all.
        assertEquals(0, profile.getBodySize());
        assertEquals("tok-1", profile.getHeader("X-Auth-Token"));
        assertEquals("Swim Club", team.getName());
        // IWorkoutService sits under rest/mainset/workout; the endpoint's prefix replaces it.
        assertEquals("/rest/ondeck/workout/location/4", server.takeRequest().getRequestUrl().encodedPath());
    }

    @Test
    public void formPostSendsOneFieldPerElementOfASplitList() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));

        // The boolean, the two ids and the message become form fields. The list gives one ids
        // field per element, so it yields two fields.
        ServiceFactory.get(IUserService.class).sendSMSMessage(true, Arrays.asList(1, 2), "hi there");

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/rest/ondeck/message/sms", request.getPath());
        assertEquals("application/x-www-form-urlencoded", request.getHeader("Content-Type"));
        // The fields are split on & and sorted, so the check does not depend on the order they are
        // written. The space in the message is form-encoded as +.
        List<String> fields = Arrays.asList(request.getBody().readUtf8().split("&"));
        fields.sort(null);
        assertEquals(Arrays.asList("ids=1", "ids=2", "isAccount=true", "message=hi+there"), fields);
    }

    @Test
    public void dataProxyPostsJsonBodyWithHeaderArgumentAndGivesRawReply() throws Exception {
        // The second reply has no body; it shows what a raw-reply proxy returns when a POST gets
        // an empty reply.
        server.enqueue(json(200, "{\"state\":\"done\"}"));
        server.enqueue(new MockResponse().setResponseCode(200));

        // Passing true gives the raw-reply form of the proxy. Its methods return a NetworkResponse
        // holding the status code and the body text, not a parsed object.
        IAsyncWorkerManager workers = ServiceFactory.get(IAsyncWorkerManager.class, true);
        // The JSONObject argument is sent as the request body, and the string argument goes out in
        // the X-Worker-Client-Key header, as the asserts below check.
        NetworkResponse state = workers.getWorkerState(new JSONObject("{\"workerId\":\"w1\"}"), "key-1");
        NetworkResponse empty = ServiceFactory.get(IFinanceDataService.class, true)
                .makePayment(new JSONObject("{\"amount\":5}"));

        RecordedRequest request = server.takeRequest();
        assertEquals("/rest/asyncworker/state", request.getPath());
        assertEquals("key-1", request.getHeader("X-Worker-Client-Key"));
        assertEquals("application/json", request.getHeader("Content-Type"));
        assertEquals("{\"workerId\":\"w1\"}", request.getBody().readUtf8());
        // The status and body text come back unparsed: 200 and the exact reply JSON.
        assertEquals(200, state.getStatusCode());
        assertEquals("{\"state\":\"done\"}", state.getData());
        assertEquals("{\"amount\":5}", server.takeRequest().getBody().readUtf8());
        // An empty POST reply stands in as a zero status object.
        assertEquals("{\"statusCode\":0}", empty.getData());
    }

    @Test
    public void replyCookiesGoBackWithTheNextCall() throws Exception {
        // The first reply sets a session cookie, which the second call is expected to send back.
        server.enqueue(json(200, "[]").addHeader("Set-Cookie", "SESSION=s1; Path=/"));
        server.enqueue(json(200, "[]"));
        INewsService news = ServiceFactory.get(INewsService.class);

        news.getAllNews("swimclub");
        news.getAllNews("swimclub");

        // The first request goes out before any cookie was received; the tearDown reset keeps it
        // free of one left by another test.
        assertNull(server.takeRequest().getHeader("Cookie"));
        assertEquals("SESSION=s1; Path=/", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void gzipRepliesAreUnpacked() throws Exception {
        // json() is given an empty body that setBody then replaces with gzip bytes. The
        // Content-Encoding header tells the client the body must be unpacked.
        server.enqueue(json(200, "").setBody(gzip("[{\"id\":4,\"title\":\"Zipped\"}]")).setHeader("Content-Encoding", "gzip"));
        // A zipped 400 reply. Its reason field is expected to become the message of the exception
        // the call throws.
        server.enqueue(json(400, "").setBody(gzip("{\"reason\":\"Zipped error\"}")).setHeader("Content-Encoding", "gzip"));
        INewsService news = ServiceFactory.get(INewsService.class);

        List<News> list = news.getAllNews("swimclub");
        // error stays null if the second call does not throw, which then fails the last assert.
        String error = null;
        try {
            news.getAllNews("swimclub");
        } catch (com.elrafen.mainset.remoting.exception.BaseException e) {
            error = e.getMessage();
        }

        // Only the first request is read back here, and it must advertise gzip in Accept-Encoding.
        assertEquals("gzip", server.takeRequest().getHeader("Accept-Encoding"));
        assertEquals("Zipped", list.get(0).getTitle());
        assertEquals("Zipped error", error);
    }

    @Test
    public void proxySettingRoutesCallsThroughTheProxy() throws Exception {
        // The backend is now a host name this test never serves. The request can reach
        // MockWebServer only through the proxy preference set next.
        ServiceFactory.init("http://api.sportsmotion.example");
        // The preference value is host:port with no scheme.
        Pref.getInstance().set(RemoteInvocationHandler.PROXY_URL, "localhost:" + server.getPort());
        server.enqueue(json(200, "[]"));

        ServiceFactory.get(INewsService.class).getAllNews("swimclub");

        RecordedRequest request = server.takeRequest();
        // The Host header still names the backend, not the proxy.
        assertEquals("api.sportsmotion.example", request.getHeader("Host"));
        // A request sent through an HTTP proxy carries the absolute URL in its request line. That
        // is how the test tells the call went through the proxy rather than directly.
        assertEquals("POST http://api.sportsmotion.example/api/newsService/getAllNews HTTP/1.1", request.getRequestLine());
    }

    @Test
    public void multipartUploadSendsFieldsAndFileWithItsLength() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200));
        server.enqueue(json(200, "{\"status\":\"ok\",\"filename\":\"p1.jpg\"}"));
        // An eight-byte file, so the part content and the total length are easy to check.
        File photo = File.createTempFile("avatar", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
        IMediaService media = ServiceFactory.get(IMediaService.class);
        // Collects every progress value the upload reports, so the last one can be checked.
        List<Float> progress = new ArrayList<>();

        // Member id 12 goes into the path; width 100 and height 80 become form parts.
        media.uploadMemberAvatar(12, 100, 80, photo);
        MediaUploadResult result = media.uploadPhoto(photo, progress::add);

        RecordedRequest avatar = server.takeRequest();
        assertEquals("/rest/media/member/12/avatar", avatar.getPath());
        assertTrue(avatar.getHeader("Content-Type").startsWith("multipart/form-data; boundary="));
        String body = avatar.getBody().readUtf8();
        // Content-Length must equal the body's size. The body is ASCII here, so readUtf8's
        // character count matches the byte count.
        assertEquals(Long.parseLong(avatar.getHeader("Content-Length")), body.length());
        // Each field part ends its headers with a blank line, then holds the value, then a CRLF
        // before the next boundary.
        assertTrue(body.contains("name=\"width\"\r\n\r\n100\r\n"));
        assertTrue(body.contains("name=\"height\"\r\n\r\n80\r\n"));
        // The file part carries the temp file's own name as its filename.
        assertTrue(body.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
        assertTrue(body.contains("\r\n\r\nJPEGDATA\r\n"));
        // The member id goes only into the path and is not repeated as a part.
        assertTrue(!body.contains("memberId"));
        // The "@watcher" argument gets the progress and is not sent.
        assertTrue(!server.takeRequest().getBody().readUtf8().contains("@watcher"));
        // The last progress value reported is 1, meaning the whole file was sent.
        assertEquals(1f, progress.get(progress.size() - 1), 0f);
        assertEquals("p1.jpg", result.getFilename());
    }

    /**
     * Gzips the UTF-8 bytes of text into an okio Buffer usable as a MockResponse body. The
     * try-with-resources closes the stream first, which writes the gzip trailer before the bytes
     * are copied.
     */
    private static Buffer gzip(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(text.getBytes("UTF-8"));
        }
        return new Buffer().write(bytes.toByteArray());
    }
}
