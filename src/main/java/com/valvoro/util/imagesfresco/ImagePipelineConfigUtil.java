/*
 * Builds Fresco's pipeline configuration around an OkHttp-backed network fetcher, with
 * downsampling on, image memory in buffers, the Java transcoder and native code turned off. The
 * fetcher turns each image request into one asynchronous OkHttp call and ties Fresco's
 * cancellation to that call. It reports the body stream, an HTTP error or a cancellation back
 * through Fresco's callback.
 */
package com.valvoro.util.imagesfresco;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fresco's set-up: web images come through the app's OkHttp client, and decoding, transcoding
 * and image memory stay in Java (no native libraries needed).
 */
public class ImagePipelineConfigUtil {

    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context, OkHttpClient client) {
        // Downsampling lets Fresco shrink an image while decoding when the request asks for a
        // smaller size.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new OkHttpFetcher(client))
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }

    /**
     * Fetches an image address with OkHttp; a cancelled request cancels the call.
     */
    private static class OkHttpFetcher extends BaseNetworkFetcher<FetchState> {
        private final OkHttpClient client;

        OkHttpFetcher(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
            return new FetchState(consumer, context);
        }

        @Override
        public void fetch(FetchState state, NetworkFetcher.Callback callback) {
            Call call = client.newCall(new Request.Builder().url(state.getUri().toString()).get().build());
            // The cancellation hook is registered before the call is queued, so a cancel that
            // arrives while the request is still waiting also stops it.
            state.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    call.cancel();
                }
            });
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call c, Response response) {
                    // Fresco reads the stream inside callback.onResponse, so the body is closed
                    // only after that returns. A non-2xx reply or a missing body becomes an
                    // IOException naming the status code and address.
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful() || body == null) {
                            callback.onFailure(new IOException("HTTP " + response.code() + " for " + state.getUri()));
                            return;
                        }
                        // contentLength is -1 when the server sends no length. Any exception while
                        // the stream is consumed is reported as a failure.
                        callback.onResponse(body.byteStream(), (int) body.contentLength());
                    } catch (Exception e) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Call c, IOException e) {
                    // A call cancelled through the hook above also ends here, and it is reported
                    // as a cancellation, not as an error.
                    if (c.isCanceled()) {
                        callback.onCancellation();
                    } else {
                        callback.onFailure(e);
                    }
                }
            });
        }
    }
}
