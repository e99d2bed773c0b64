/*
 * Runs a client made by HttpClientBuilder against a JDK HttpServer on a free loopback port,
 * started before each test and stopped after it. One handler records the method, Content-Type and
 * body in lastRequest and the X-A values in lastHeader. It picks the status by path: /missing
 * gives 404 with a body, /broken gives 500 with no body, and any other path gives 200 with a
 * two-line body. Tests cover blocking execute and callback-based enqueue, and tell the dispatchers
 * apart by the thread name reported in callbacks. The executor provider is static, so @After
 * clears it.
 */
package com.bytedance.sdk.component.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.http.client.urlconnection.ExecutorDispatcher;
import com.bytedance.sdk.component.http.client.urlconnection.ExecutorProvider;
import com.bytedance.sdk.component.http.client.urlconnection.UrlConnectionClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The HTTP library called as the README calls it, against a server on 127.0.0.1.
 */
public class HttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's thread by the handler and read by the test after the call returns.
     */
    private String lastRequest;
    private List<String> lastHeader;
    /**
     * JUnit makes a new instance per test, so each test gets its own client.
     */
    private final HttpClient client = new HttpClient.HttpClientBuilder().build();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port. The real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // A request without Content-Type records "null" here, which is why a GET is expected
            // as "GET null ".
            lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(body, StandardCharsets.UTF_8);
            lastHeader = exchange.getRequestHeaders().get("X-A");
            String path = exchange.getRequestURI().getPath();
            int code = path.equals("/missing") ? 404 : path.equals("/broken") ? 500 : 200;
            byte[] reply = code == 500 ? new byte[0] : (code == 404 ? "missing" : "hello\nworld").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            // A length of -1 tells the server to send no body, which happens only for the 500
            // reply.
            exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears the provider so one set in a test does not route later tests' calls.
        ExecutorDispatcher.setExecutorProvider(null);
    }

    private HttpRequest get(String path) {
        return new HttpRequest.HttpRequestBuilder().url(base + path).get().build();
    }

    @Test
    public void getAndPostReachServerAndBodyReads() throws IOException {
        HttpResponse response = client.newCall(get("/hello")).execute();
        assertEquals(200, response.code());
        assertEquals("GET null ", lastRequest);
        // contentLength is the 11 bytes sent (5 + newline + 5), yet string() returns a trailing
        // newline that bytes() does not.
        assertEquals(11, response.body().contentLength());
        assertEquals("text/plain", response.body().contentType().toString());
        assertEquals("hello\nworld\n", response.body().string());
        // Each read uses a fresh call and response.
        assertArrayEquals("hello\nworld".getBytes(StandardCharsets.UTF_8), client.newCall(get("/")).execute().body().bytes());
        assertEquals('h', client.newCall(get("/")).execute().body().byteStream().read());

        // Two values added under the same header name both reach the server in order.
        HttpRequest post = new HttpRequest.HttpRequestBuilder().url(base + "/post")
                .addHeader("X-A", "1").addHeader("X-A", "2").setTag("t")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}")).build();
        assertEquals(200, client.newCall(post).execute().code());
        assertEquals("POST application/json {\"a\":1}", lastRequest);
        assertEquals(Arrays.asList("1", "2"), lastHeader);

        // newBuilder carries over the method, URL, tag, both header values and the very same body
        // object.
        HttpRequest copy = post.newBuilder().build();
        assertEquals("POST", copy.getMethod());
        assertEquals(post.getUrl(), copy.getUrl());
        assertEquals("t", copy.getTag());
        assertSame(post.getRequestBody(), copy.getRequestBody());
        assertEquals(Arrays.asList("1", "2"), copy.getHeaders().get("X-A"));
    }

    /**
     * Completes with the status code or "failure", plus the callback's thread name, which shows
     * which dispatcher ran the call.
     */
    private CompletableFuture<String> enqueue(Call call) {
        CompletableFuture<String> result = new CompletableFuture<>();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.complete("failure " + Thread.currentThread().getName());
            }

            @Override
            public void onResponse(Call call, HttpResponse response) {
                result.complete(response.code() + " " + Thread.currentThread().getName());
            }
        });
        return result;
    }

    @Test
    public void enqueueReportsResponseAndRefusedConnection() throws Exception {
        // Plain calls run on the thread named "systemHttp Dispatcher". Each wait is capped at 10
        // seconds.
        assertEquals("200 systemHttp Dispatcher", enqueue(client.newCall(get("/"))).get(10, TimeUnit.SECONDS));

        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening, so the call
        // fails with an IOException and onFailure runs.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        HttpRequest refused = new HttpRequest.HttpRequestBuilder().url("http://127.0.0.1:" + closedPort + "/").build();
        assertEquals("failure systemHttp Dispatcher", enqueue(client.newCall(refused)).get(10, TimeUnit.SECONDS));
    }

    @Test
    public void dispatchersListCallsAndProviderTakesAllButSettingCalls() throws Exception {
        UrlConnectionClient urlClient = (UrlConnectionClient) client;
        Call call = client.newCall(get("/"));
        // A call is listed as running as soon as newCall returns, before execute, and is removed
        // once execute finishes.
        assertTrue(client.getDispatcher().runningCalls().contains(call));
        call.execute();
        assertFalse(client.getDispatcher().runningCalls().contains(call));

        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "provided"));
        // With an enabled provider, new calls go to executorDispatcher and their callbacks run on
        // the provider's "provided" thread.
        ExecutorDispatcher.setExecutorProvider(new ExecutorProvider() {
            @Override
            public ExecutorService getExecutor() {
                return executor;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
        Call provided = client.newCall(get("/"));
        assertTrue(urlClient.executorDispatcher.runningCalls().contains(provided));
        assertEquals("200 provided", enqueue(provided).get(10, TimeUnit.SECONDS));
        assertFalse(urlClient.executorDispatcher.runningCalls().contains(provided));

        // A call tagged "setting" stays on defaultDispatcher even with the provider enabled.
        Call setting = client.newCall(new HttpRequest.HttpRequestBuilder().url(base).setTag("setting").build());
        assertTrue(urlClient.defaultDispatcher.runningCalls().contains(setting));
        assertEquals("200 systemHttp Dispatcher", enqueue(setting).get(10, TimeUnit.SECONDS));
        executor.shutdown();

        // A missing or empty URL makes newCall return null.
        assertNull(client.newCall(new HttpRequest.HttpRequestBuilder().build()));
        assertNull(client.newCall(new HttpRequest.HttpRequestBuilder().url("").build()));
    }

    /**
     * The timeout fails the test if reading an empty body never ends.
     */
    @Test(timeout = 10000)
    public void errorBodiesReadAndEmptyOnesEnd() throws IOException {
        HttpResponse missing = client.newCall(get("/missing")).execute();
        assertEquals(404, missing.code());
        assertEquals("missing\n", missing.body().string());
        // After string() has read the body, bytes() returns 0 bytes.
        assertEquals(0, missing.body().bytes().length);

        HttpResponse broken = client.newCall(get("/broken")).execute();
        assertEquals(500, broken.code());
        // The bodiless 500 gives 0 bytes, and string() gives "" without the trailing newline a
        // non-empty body gets.
        assertEquals(0, broken.body().bytes().length);
        assertEquals("", client.newCall(get("/broken")).execute().body().string());
    }
}
