/*
 * Adds session and device headers to each outgoing request, then logs the request line, headers
 * and body, sends the request down the chain, and logs the response with its elapsed time.
 * Response bodies of text-like types are read fully into memory for logging, so the response
 * passed back up is rebuilt around those bytes; binary bodies are left untouched. Logging errors
 * are swallowed, except when they interrupt reading the response body, which surfaces as an
 * IOException from intercept. The printLevel field controls how much is logged: BODY logs headers
 * and bodies, HEADERS logs only headers.
 */
package com.melnetro.zenvevel.retrofit;

import android.text.TextUtils;

import com.jess.arms.utils.LogUtils;
import com.tencent.qcloud.core.http.HttpLoggingInterceptor;
import com.melnetro.zenvevel.R;
import com.melnetro.zenvevel.app.MyApp;
import com.melnetro.zenvevel.data.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class HttpLogging implements Interceptor {
    /**
     * Fallback charset used whenever a content type is absent or names no charset.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Volatile so that a level change made on one thread is seen by the network threads running
     * intercept; in both logging methods BODY also turns on header logging.
     */
    private volatile HttpLoggingInterceptor.Level printLevel = HttpLoggingInterceptor.Level.BODY;

    private static Charset getCharset(MediaType contentType) {
        // Example: text/plain; charset=ISO-8859-1 gives ISO-8859-1, while application/json with no
        // charset parameter, or a null type, gives UTF-8.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        if (charset == null) charset = UTF8;
        return charset;
    }

    private static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) return false;
        if (mediaType.type() != null && mediaType.type().equals("text")) {
            return true;
        }
        String subtype = mediaType.subtype();
        if (subtype != null) {
            subtype = subtype.toLowerCase();
            // Matching is by substring, so application/json and application/vnd.api+json both pass
            // while image/png or application/octet-stream do not; only types that pass have their
            // response body read and logged.
            if (subtype.contains("x-www-form-urlencoded") ||
                    subtype.contains("json") ||
                    subtype.contains("xml") ||
                    subtype.contains("html"))
                return true;
        }
        return false;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // May be null; the talkId and country headers then fall back to empty strings.
        UserInfo userInfo = MyApp.getInstance().getUserInfo();

        // addHeader appends rather than replaces, so a request that already set one of these names
        // sends both values.
        Request request = chain.request().newBuilder()
                .addHeader("ut", TextUtils.isEmpty(MyApp.getInstance().getUserSign()) ? "" : MyApp.getInstance().getUserSign())
                .addHeader("system", "1")
                .addHeader("imei", MyApp.getInstance().getImei())
                .addHeader("talkId", userInfo != null && !TextUtils.isEmpty(userInfo.getTalkId()) ? userInfo.getTalkId() : "")
                .addHeader("country", userInfo != null && !TextUtils.isEmpty(userInfo.getCountry()) ? userInfo.getCountry() : "")
                .addHeader("appName", MyApp.getInstance().getString(R.string.app_name).toLowerCase())
                .build();

        // Logged before proceeding, so the entry appears even if the call then fails.
        logForRequest(request, chain.connection());
        Response response;
        // The timer covers only chain.proceed, so time spent logging is not counted in tookMs.
        long startNs = System.nanoTime();
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        Response logged = logForResponse(response, tookMs);
        // A null here means the response stream was half read, so the call fails instead of
        // returning a response that cannot be read.
        if (logged == null) throw new IOException("Failed to read response body");
        return logged;
    }


    private void logForRequest(Request request, Connection connection) throws IOException {
        // The request body is printed only inside the header branch, so at level HEADERS no body
        // is printed.
        boolean logBody = (printLevel == HttpLoggingInterceptor.Level.BODY);
        boolean logHeaders = (printLevel == HttpLoggingInterceptor.Level.BODY || printLevel == HttpLoggingInterceptor.Level.HEADERS);
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        // connection() is null when this runs as an application interceptor, and the log line then
        // shows http/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

        // Exceptions raised while logging are caught and dropped so they do not stop the request,
        // and the END line is still written.
        try {
            LogUtils.e("--> " + request.method() + ' ' + request.url() + ' ' + protocol);
            if (logHeaders) {
                if (hasRequestBody) {
                    if (requestBody.contentType() != null) LogUtils.e("\tContent-Type: " + requestBody.contentType());
                    if (requestBody.contentLength() != -1) LogUtils.e("\tContent-Length: " + requestBody.contentLength());
                }

                Headers headers = request.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    String name = headers.name(i);
                    // Content-Type and Content-Length were already printed from the body above, so
                    // they are skipped here to avoid printing them twice.
                    if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                        // the user sign is a session credential and is not written to the log
                        String value = "ut".equalsIgnoreCase(name) ? "***" : headers.value(i);
                        LogUtils.e("\t" + name + ": " + value);
                    }
                }
                LogUtils.e(" ");

                if (logBody && hasRequestBody) {
                    bodyToString(request);
                }
            }
        } catch (Exception e) {
        } finally {
            LogUtils.e("--> END " + request.method());
        }

    }

    /**
     * Returns the original response. When the body was logged, it returns a copy whose body holds
     * the bytes already read. Returns null when reading the body fails partway, since the stream
     * can no longer be handed on.
     */
    private Response logForResponse(Response response, long tookMs) {
        // The clone holds the same body object, so reading responseBody also consumes the original
        // response's stream.
        Response.Builder builder = response.newBuilder();
        Response clone = builder.build();
        ResponseBody responseBody = clone.body();

        boolean logBody = (printLevel == HttpLoggingInterceptor.Level.BODY);
        boolean logHeaders = (printLevel == HttpLoggingInterceptor.Level.BODY || printLevel == HttpLoggingInterceptor.Level.HEADERS);
        boolean readingBody = false;

        try {
            LogUtils.e("<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url() + " (" + tookMs + "ms）");

            if (logHeaders) {
                Headers headers = clone.headers();
                for (int i = 0, count = headers.size(); i < count; i++) {
                    LogUtils.e("\t" + headers.name(i) + ": " + headers.value(i));
                }
                LogUtils.e(" ");
                // hasBody skips responses that carry no body under HTTP rules, such as replies to
                // HEAD or a 204 without length headers.
                if (logBody && HttpHeaders.hasBody(clone)) {
                    if (responseBody == null) return response;
                    if (isPlaintext(responseBody.contentType())) {
                        // The flag marks the only stretch where a failure leaves the stream partly
                        // consumed; an error outside it still returns the original response.
                        readingBody = true;
                        // The whole body is buffered in memory, so a 4 MB JSON reply becomes a 4
                        // MB array plus its decoded string.
                        byte[] bytes = toByteArray(responseBody.byteStream());
                        readingBody = false;
                        MediaType contentType = responseBody.contentType();
                        String body = new String(bytes, getCharset(contentType));
                        LogUtils.json(body);
                        // the original stream has been consumed, so hand back a fresh body
                        responseBody = ResponseBody.create(responseBody.contentType(), bytes);
                        return response.newBuilder().body(responseBody).build();
                    } else {
                        LogUtils.e("\tbody: maybe [binary body], omitted!");
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            if (readingBody) {
                // Closing releases the half-read body before null tells intercept to fail the
                // call.
                response.close();
                return null;
            }
        } finally {
            LogUtils.e("<-- END HTTP");
        }
        return response;
    }

    private void bodyToString(final Request request) {
        try {
            // The copy holds the same RequestBody instance, so writeTo runs on the body that
            // chain.proceed will also write.
            Request copy = request.newBuilder().build();
            RequestBody body = copy.body();
            if (body == null) return;
            Buffer buffer = new okio.Buffer();
            body.writeTo(buffer);
            // Decoded with the body's charset, or UTF-8 when none is given; errors are ignored so
            // that logging does not fail the request.
            LogUtils.e(buffer.readString(getCharset(body.contentType())));
        } catch (final Exception e) {
        }
    }


    /**
     * Drains the stream to its end without closing it; closing a ByteArrayOutputStream has no
     * effect.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        @SuppressWarnings("resource")
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        write(input, output);
        output.close();
        return output.toByteArray();
    }

    public static void write(InputStream inputStream, OutputStream out) throws IOException {
        // Copies in 4096-byte chunks until read returns -1, writing only the n bytes actually read
        // each time; for example, a 10000-byte stream may arrive as 4096, 4096 and 1808 bytes.
        byte[] buffer = new byte[4096];
        int n = 0;
        while (-1 != (n = inputStream.read(buffer))) {
            out.write(buffer, 0, n);
        }
    }
}
