/*
 * Singleton helper that points Fresco drawee views at images: resource ids, web addresses, local
 * files (full size or decoded as thumbnails) and PNGs in the asset folders. The network, avatar
 * and web variants share one path, and every asset picture goes through showAsset with its folder
 * name. An empty or null address, path or name leaves the view as it was.
 */
package com.valvoro.util.imagesfresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Puts pictures into Fresco views: app resources, local files, web images and the weather and
 * moon pictures kept in the assets.
 */
public class DisplayImage {
    /** Longest side, in pixels, of a local photo shown as a thumbnail. */
    private static final int THUMBNAIL_SIZE = 300;
    private static DisplayImage instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls get the same
     * one.
     */
    public static synchronized DisplayImage getInstance() {
        if (instance == null) instance = new DisplayImage();
        return instance;
    }

    public void displayResImage(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }

    public void displayNetworkImage(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) view.setImageURI(Uri.parse(url));
    }

    public void displayImageFromNet(SimpleDraweeView view, String url) {
        displayNetworkImage(view, url);
    }

    /**
     * A user's avatar from the web.
     */
    public void dislayImg(SimpleDraweeView view, String url) {
        displayNetworkImage(view, url);
    }

    public void displayLocFileImage(SimpleDraweeView view, String path) {
        if (!TextUtils.isEmpty(path)) view.setImageURI(Uri.fromFile(new File(path)));
    }

    /**
     * A local photo decoded at thumbnail size.
     */
    public void displayLocFileImage2(SimpleDraweeView view, String path) {
        if (TextUtils.isEmpty(path)) return;
        // ResizeOptions makes Fresco decode the file downsampled toward THUMBNAIL_SIZE on each
        // side instead of at full resolution, unlike displayLocFileImage.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path)))
                .setResizeOptions(new ResizeOptions(THUMBNAIL_SIZE, THUMBNAIL_SIZE))
                .build();
        // Passing the view's current controller lets Fresco reuse it rather than start afresh on
        // each bind.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    public void showWeatherNewsRightTide(SimpleDraweeView view, String name) {
        showAsset(view, "weather_image_news_right", name);
    }

    public void showWeatherNewsLeftTide(SimpleDraweeView view, String name) {
        showAsset(view, "weather_image_news_left", name);
    }

    public void showWeatherTide(SimpleDraweeView view, String name) {
        showAsset(view, "weather_image_tide", name);
    }

    /**
     * The moon picture of a lunar day, e.g. "15@2x".
     */
    public void showMoonAge(SimpleDraweeView view, String name) {
        showAsset(view, "moon_age", name);
    }

    public void showMoonAgeMini(SimpleDraweeView view, String name) {
        showAsset(view, "moon_age_mini", name);
    }

    private void showAsset(SimpleDraweeView view, String folder, String name) {
        if (!TextUtils.isEmpty(name)) view.setImageURI(Uri.parse("asset:///" + folder + "/" + name + ".png"));
    }
}
