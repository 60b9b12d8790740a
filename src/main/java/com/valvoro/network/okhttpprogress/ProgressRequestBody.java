/*
 * Lets an upload report its progress. writeTo sends the wrapped body through a forwarding sink
 * that adds up the bytes passing to the real sink. It calls the listener after each chunk, with
 * done true once the sum reaches contentLength.
 */
package com.valvoro.network.okhttpprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports each chunk written to the listener. A null body stays empty.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressRequestListener listener;

    public ProgressRequestBody(RequestBody body, ProgressRequestListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body == null ? null : body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body == null ? 0 : body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (body == null) {
            listener.onRequestProgress(0, 0, true);
            return;
        }
        // The total is read once, before writing. With an unknown length of -1, written never
        // equals it, so done stays false.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total, written == total);
            }
        });
        body.writeTo(counting);
        // Flushing pushes the bytes still held in the counting buffer on to sink. Without it the
        // last chunk would be neither sent nor reported.
        counting.flush();
    }
}
