/*
 * Stand-in for ProgressManager (me.jessyan), which no registry serves: the members the app calls.
 * with() hooks an interceptor into the client; listeners registered for a URL get the bytes
 * written of that URL's request bodies.
 */
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public final class ProgressManager {

    /** Gets the progress of one URL's uploads. */
    public interface ProgressListener {
        void onProgress(String url, long written, long total);

        void onError(String url, Exception e);
    }

    private static final ProgressManager INSTANCE = new ProgressManager();
    private final Map<String, List<ProgressListener>> mRequestListeners = new ConcurrentHashMap<>();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    private ProgressManager() {
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(chain -> chain.proceed(wrapRequestBody(chain.request())));
    }

    public void addRequestListener(String url, ProgressListener listener) {
        List<ProgressListener> list = mRequestListeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mRequestListeners.put(url, list);
        }
        list.add(listener);
    }

    public Request wrapRequestBody(Request request) {
        final String url = request.url().toString();
        final List<ProgressListener> listeners = mRequestListeners.get(url);
        final RequestBody body = request.body();
        if (listeners == null || body == null) return request;
        RequestBody wrapped = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        for (ProgressListener l : listeners) l.onProgress(url, written, total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                try {
                    body.writeTo(buffered);
                    buffered.flush();
                } catch (IOException e) {
                    for (ProgressListener l : listeners) l.onError(url, e);
                    throw e;
                }
            }
        };
        return request.newBuilder().method(request.method(), wrapped).build();
    }
}
