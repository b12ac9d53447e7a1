/*
 * Serves the app's HTTP calls from one MockWebServer that this dispatcher answers. The server is
 * started in the constructor. Tests register an answer per path with on, the app's requests arrive
 * in dispatch, which records each one before answering, and calls filters that record by path.
 * Answers are functions of the request, so a test can build a page from its query or hold it back.
 * reset empties both answers and record.
 */
package com.example.tipapp;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The tests' own fake server: each test says what a path answers; every request is kept.
 * Paths are matched case-insensitively, without the query and the leading slash. A path with no
 * answer gets a refusal (code 0); an answer of null drops the connection.
 */
public class FakeBackend extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent collections, because dispatch runs on the server's threads while the test thread
     * registers answers and reads requests.
     */
    private final Map<String, Function<RecordedRequest, String>> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    FakeBackend() {
        server.setDispatcher(this);
        try {
            // A failed start is rethrown unchecked, so the constructor needs no throws clause.
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return server.url("/").toString();
    }

    public void reset() {
        answers.clear();
        requests.clear();
    }

    /**
     * A fixed answer. A null json makes every request to the path drop its connection.
     */
    public FakeBackend on(String path, String json) {
        return on(path, request -> json);
    }

    public FakeBackend on(String path, Function<RecordedRequest, String> answer) {
        // A second answer for the same key replaces the first.
        answers.put(key(path), answer);
        return this;
    }

    /** The requests made to path so far. */
    public List<RecordedRequest> calls(String path) {
        // A new list each time, so indexes taken before a tap still hold afterwards.
        List<RecordedRequest> out = new CopyOnWriteArrayList<>();
        for (RecordedRequest r : requests) {
            if (key(r.getRequestUrl().encodedPath()).equals(key(path))) out.add(r);
        }
        return out;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        Function<RecordedRequest, String> answer = answers.get(key(request.getRequestUrl().encodedPath()));
        // A path with no answer gets a body with code 0 instead of an error status.
        if (answer == null) return json("{\"code\":0,\"msg\":\"no answer set\"}");
        String body = answer.apply(request);
        // A null answer drops the connection, as an unreachable server would.
        if (body == null) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        return json(body);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static String key(String path) {
        // For example, "/API/app/x" and "api/app/x" both give "api/app/x".
        return path.replaceAll("^/+", "").toLowerCase();
    }
}
