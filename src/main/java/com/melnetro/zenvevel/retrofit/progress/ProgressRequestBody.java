/*
 * Wraps another OkHttp request body so that writing it reports upload progress. Type and length
 * come straight from the wrapped body. writeTo sends the wrapped body's bytes through a counting
 * sink, and each write gives the listener the running total, the full length and a done flag.
 */
package com.melnetro.zenvevel.retrofit.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * A request body that tells its listener how many bytes of the wrapped body are written.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each writeTo call, so a second write of the same body
        // counts again from zero.
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would miss both the real sink and the
        // counter, and the listener might never see done.
        bufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Forward first, then count, so the listener only hears of bytes the underlying
                // sink has accepted.
                super.write(source, byteCount);
                // Zero means the length is not read yet, so it is fetched on the first write. For
                // a 3000-byte body written as 2048 then 952, the listener gets (2048, 3000, false)
                // and then (3000, 3000, true).
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    progressListener.onRequestProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
