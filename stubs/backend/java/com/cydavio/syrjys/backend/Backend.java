/*
 * Stand-in for the app's server (see the class comment): a MockWebServer answering from stubs/backend/data.
 */
package com.cydavio.syrjys.backend;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's server (the config center and the doctor API behind the base address it
 * hands out), which can't be had here. It is not the app's code: an okhttp MockWebServer whose
 * dispatcher answers each request path with the JSON file of the same path in a data folder
 * (stubs/backend/data/&lt;path&gt;.json, the host left aside), and with an error status where there
 * is none. It keeps every request it got, so that a run can read what the app sent.
 * The app's HTTP client reaches it through {@link #redirect()}, an interceptor that sends every
 * request to this server's local address; the URLs in the app stay as they are.
 */
public class Backend {

    /** The data folder of the start: what reaches the login screen and, after a login, the main screen. */
    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/backend/data");

    private final MockWebServer server = new MockWebServer();
    private final File data;
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /** A run's own answers, by the end of the path; they come before the data folder. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public Backend(File data) {
        this.data = data;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                return answer(pathOf(request));
            }
        });
    }

    public Backend start() throws IOException {
        server.start();
        return this;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /** Answers the requests whose path ends with pathEnd with this JSON from now on. */
    public void answer(String pathEnd, String json) {
        answers.put(pathEnd, json(json));
    }

    /** Answers the requests whose path ends with pathEnd with this error status from now on. */
    public void fail(String pathEnd, int status) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody("{}"));
    }

    /** The header that carries, to this server, the URL the app asked for. */
    public static final String ASKED_URL = "X-Asked-Url";

    /**
     * An interceptor that sends each request to this server, keeping its path and query; the URL
     * the app asked for goes along in the header ASKED_URL.
     */
    public Interceptor redirect() {
        return chain -> {
            Request request = chain.request();
            HttpUrl local = request.url().newBuilder()
                    .scheme("http")
                    .host(server.getHostName())
                    .port(server.getPort())
                    .build();
            return chain.proceed(request.newBuilder().url(local).header(ASKED_URL, request.url().toString()).build());
        };
    }

    /** Every request got so far, oldest first. */
    public List<RecordedRequest> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request whose path ends with pathEnd, or null. */
    public RecordedRequest last(String pathEnd) {
        RecordedRequest found = null;
        for (RecordedRequest request : requests) {
            if (pathOf(request).endsWith(pathEnd)) {
                found = request;
            }
        }
        return found;
    }

    /** The form fields (and query parameters) that a request sent. */
    public static Map<String, String> fields(RecordedRequest request) {
        Map<String, String> fields = new LinkedHashMap<>();
        String path = request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) {
            decode(path.substring(query + 1), fields);
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(request.getBody().clone().readUtf8(), fields);
        }
        return fields;
    }

    private MockResponse answer(String path) {
        for (Map.Entry<String, MockResponse> own : answers.entrySet()) {
            if (path.endsWith(own.getKey())) {
                return own.getValue();
            }
        }
        File file = new File(data, path + ".json");
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404).setBody("{}");
        }
        try {
            return json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500).setBody("{}");
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    private static String pathOf(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        return (query >= 0 ? path.substring(0, query) : path).replaceFirst("^/+", "");
    }

    private static void decode(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
                String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
                into.put(key, value);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
