package com.valvoro.service;

import android.os.Handler;
import android.os.Looper;

import com.valvoro.network.HttpUtil;
import com.valvoro.service.model.PublicRetCode;
import com.valvoro.util.imagelocal.model.ImageModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Uploads picked pictures to the server's storage, one after another off the main thread. Each
 * uploaded picture gets the stored name as its image URL; the listener hears on the main thread
 * about each picture and, at the end, how many went up and how many failed.
 */
public class UpLoadImage {
    private final UploadImageListen listen;
    private final Handler main = new Handler(Looper.getMainLooper());

    public UpLoadImage(UploadImageListen listen) {
        this.listen = listen;
    }

    public interface UploadImageListen {
        void retUpLoadMoreImages(List<ImageModel> lists, String key, int success, int fail);

        default void retUpLoadOneImage(ImageModel item, String key, boolean isSuccess) {
        }
    }

    /**
     * Pictures that are not local files are already on the server and count as uploaded.
     */
    public void uploadMorePictures(final List<ImageModel> images, final String key) {
        new Thread(() -> {
            int success = 0;
            for (final ImageModel image : images) {
                final boolean ok = !image.isLocal() || upload(image);
                if (ok) {
                    success++;
                }
                main.post(() -> listen.retUpLoadOneImage(image, key, ok));
            }
            final int done = success;
            main.post(() -> listen.retUpLoadMoreImages(images, key, done, images.size() - done));
        }).start();
    }

    private boolean upload(ImageModel image) {
        File file = new File(image.getPath());
        Map<String, RequestBody> parts = new HashMap<>();
        // The key carries the file name into the part header: name="image"; filename="a.jpg".
        parts.put("image\"; filename=\"" + file.getName(), RequestBody.create(file, MediaType.parse("multipart/form-data")));
        try {
            Response<PublicRetCode> response = HttpUtil.getInstance().getApiImage().uploadImages(parts).execute();
            PublicRetCode ret = response.body();
            if (response.code() == 200 && ret != null && ret.getCode() == 0) {
                image.setRetimageUrl(ret.getFilename());
                return true;
            }
        } catch (Exception e) {
            // counted as failed
        }
        return false;
    }
}
