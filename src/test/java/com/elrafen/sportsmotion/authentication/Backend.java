package com.elrafen.sportsmotion.authentication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.core.configs.ServerLocator;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.elrafen.sportsmotion.JobTestSupport;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The local backend of the authentication tests: a MockWebServer that answers each path with the
 * JSON set for it (404 for any other path), and records every request. The test points the app at
 * it through the saved server region (EnvironmentConfig), as the region picker would.
 */
final class Backend {
    final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    Backend() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A poll of a job that an earlier test's backend started is not this test's request.
                if (!JobTestSupport.pollsAnotherBackendsJob(server, request)) requests.add(request);
                String path = request.getPath();
                int q = path.indexOf('?');
                MockResponse answer = answers.get(q < 0 ? path : path.substring(0, q));
                return answer != null ? answer
                        : new MockResponse().setResponseCode(404).setBody("{\"message\":\"not found\"}");
            }
        });
        server.start();
    }

    /** The base URL of the server, without the trailing slash. */
    String url() {
        String u = server.url("/").toString();
        return u.substring(0, u.length() - 1);
    }

    Backend answer(String path, String json) {
        answers.put(path, new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
        return this;
    }

    Backend answer(String path, int code, String json) {
        answers.put(path, new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json").setBody(json));
        return this;
    }

    /** Saves the region whose URL is this server, as a picked region is saved. */
    void saveAsRegion() {
        ServerLocator locator = new ServerLocator();
        locator.setId("NA");
        locator.setName("North America");
        locator.setCurrency("$");
        locator.setUrl(url());
        EnvironmentConfig.INSTANCE.saveServerLocator(locator);
    }

    /** The first recorded request to the path, or null. */
    RecordedRequest request(String path) {
        for (RecordedRequest r : requests) {
            if (r.getPath().startsWith(path)) return r;
        }
        return null;
    }

    void shutdown() throws IOException {
        JobTestSupport.shutdown(server);
    }

    /**
     * Runs the main looper until the condition holds: the app's calls run on pool threads and
     * deliver on the main thread.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Advances the clock too, so posted delays (the buttons' ripple delay) pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting");
    }

    static String team(int id, String name, String alias, String teamType, String serverUrl) {
        return "{\"id\":" + id + ",\"teamId\":" + id + ",\"name\":\"" + name + "\",\"alias\":\"" + alias
                + "\",\"teamType\":\"" + teamType + "\",\"serverUrl\":\"" + serverUrl + "\"}";
    }

    static String loginResult(String token, String status, int accountId, String teamJson) {
        return "{\"token\":\"" + token + "\",\"statusCode\":\"0\",\"authorization\":{\"status\":\"" + status
                + "\",\"accountID\":" + accountId + "},\"teams\":[" + teamJson + "]}";
    }
}
