/*
 * The server stand-in: the app's backend cannot be had here, so this small working server on
 * loopback (okhttp3 MockWebServer with a Dispatcher) answers every call of
 * retrofit.RetrofitService / api.NewRetrofitService / retrofit.TranslateService from in-memory
 * state (ServerState): what is sent is stored, and what is asked is computed from what is stored.
 *
 * Tests and the app's start use it so:
 *   String url = FakeServer.start();   // also points the app at it, as dialog.HttpDialog does
 *   ... FakeServer.state() ...         // e.g. the verification code last sent to a phone
 *   FakeServer.stop();
 */
package com.melnetro.zenvevel.server;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class FakeServer {

    /** One call of the server. */
    public interface Handler {
        ApiReply handle(ApiRequest request);
    }

    private static MockWebServer sServer;
    private static ServerState sState;
    private static String sUrl;
    private static final Map<String, Handler> HANDLERS = new HashMap<>();

    private FakeServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (once; later calls return the same URL), with fresh state,
     * and points the app at it: ApolloConfig.BASE_URL and RetrofitUrlManager's global domain.
     */
    public static synchronized String start() {
        if (sServer != null) return sUrl;
        sState = new ServerState();
        HANDLERS.clear();
        AccountApi.register(HANDLERS, sState);
        SocialApi.register(HANDLERS, sState);
        OrderApi.register(HANDLERS, sState);
        ContentApi.register(HANDLERS, sState);
        MatchApi.register(HANDLERS, sState);
        MomentsApi.register(HANDLERS, sState);
        CommerceApi.register(HANDLERS, sState);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) {
                return FakeServer.dispatch(recorded);
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
        sServer = server;
        sUrl = "http://127.0.0.1:" + server.getPort();
        sState.baseUrl = sUrl;
        pointAppAt(sUrl);
        return sUrl;
    }

    public static synchronized void stop() {
        if (sServer == null) return;
        try {
            sServer.shutdown();
        } catch (IOException ignored) {
        }
        sServer = null;
        sUrl = null;
    }

    public static synchronized String url() {
        return sUrl;
    }

    public static synchronized ServerState state() {
        return sState;
    }

    /** Every request the server got, in order (call names). */
    public static synchronized int requestCount() {
        return sServer == null ? 0 : sServer.getRequestCount();
    }

    private static MockResponse dispatch(RecordedRequest recorded) {
        ApiRequest request = new ApiRequest(recorded);
        ServerState state = sState;
        if (state == null) return new MockResponse().setResponseCode(503);
        String name = request.name;
        if ("GET".equals(recorded.getMethod()) && name.startsWith("files/")) {
            byte[] file = state.files.get(name.substring(6));
            if (file == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setBody(new okio.Buffer().write(file));
        }
        Handler handler = HANDLERS.get(name);
        if (handler == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"no such call: " + name + "\"}");
        }
        ApiReply reply;
        synchronized (state) {
            state.calls.add(name);
            state.lastRequests.put(name, request);
            reply = handler.handle(request);
        }
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=UTF-8")
                .setBody(reply.body());
    }

    /**
     * The app's own switch of its server, as HttpDialog sets it. The fallback hosts too: when a
     * config request fails (e.g. an earlier test stopped its server mid-request) ApolloModel walks
     * them on its own threads and repoints the app at each, which must land here, not on a dead host.
     */
    private static void pointAppAt(String url) {
        try {
            Class<?> config = Class.forName("com.melnetro.zenvevel.apollo.ApolloConfig");
            for (String host : new String[]{"BASE_URL", "MASTER_NAME", "BACKUP_NAME", "MASTER_IP", "BACKUP_IP",
                    "LOCAL_MASTER_BACKUP_IP", "LOCAL_BACKUP_IP"}) {
                config.getField(host).set(null, url);
            }
        } catch (Exception ignored) {
            // the config class is not in the build
        }
        RetrofitUrlManager.getInstance().setGlobalDomain(url);
    }
}
