/*
 * A full-screen image viewer: a swipeable pager of zoomable PhotoViews over a list of ImageModel
 * passed in the intent, opening at a given position. init reads the list and the position.
 * SamplePagerAdapter then builds one page per image on demand and loads it through Universal Image
 * Loader, with getUrl turning local paths into file URIs. Tapping an image closes the viewer.
 */
package com.fenvirio.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valvoro.R;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.view.HackyViewPager;
import com.valvoro.util.imagesfresco.ImageOption;
import com.valvoro.widget.ImageViewGroup.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;

public class PictureGalleryActivity extends BaseActivity {
    String tag = this.getClass().getName();
    private HackyViewPager picturePager;
    /**
     * Set once in init and not null after that. The adapter and getUrl index into it by pager
     * position.
     */
    private ArrayList<ImageModel> imageList;

    private String getUrl(int i) {
        String imgUrl = "";
        if (imageList.get(i).isLocal()) {
            imgUrl = "file://" + imageList.get(i).getPath();
        } else {
            imgUrl = imageList.get(i).getPath();
        }
        Loger.i(tag, "imgUrl:" + imgUrl);
        return imgUrl;
    }

    /**
     * The extras are read without a null check, so callers must pass a Bundle with the list under
     * "object" and may pass "position" (default 0). init keeps running after finish(), so an empty
     * or missing list is replaced by an empty one and the pager shows no pages.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        //图片地址列表
        ArrayList<ImageModel> imgList = (ArrayList<ImageModel>) bundle.getSerializable("object");
        if (imgList != null && imgList.size() > 0) {
            imageList = imgList;
        } else {
            imageList = new ArrayList<>();
            finish();
        }
        int position = bundle.getInt("position", 0); // 图片位置
        picturePager.setAdapter(new SamplePagerAdapter());
        picturePager.addOnPageChangeListener(pageChange);
        picturePager.setCurrentItem(position);
    }

    private void initView() {
        picturePager = (HackyViewPager) findViewById(R.id.picturePager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loaclimage_picturegallery);
        initView();
        init();
    }

    /**
     * Builds each page lazily. The inflated page layout is itself the key object, which is why
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    private class SamplePagerAdapter extends PagerAdapter {

        private final LayoutInflater inflater;

        public SamplePagerAdapter() {

            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.localimage_viewpager_item,
                    view, false);
            final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            final TextView tvImgName = (TextView) imageLayout.findViewById(R.id.tvImgName);
            // While loading, the image view is held at 200 by 200 pixels with the spinner shown.
            // On failure it wraps its content, on success it fills the page, and both cases hide
            // the spinner.
            if (imageList != null && imageList.size() > 0) {
                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                DisplayImageOptions options = ImageOption.displayImageMiniUrl();
                ImageLoader.getInstance().displayImage(getUrl(position), imageView,
                        options, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                lp.width = 200;
                                lp.height = 200;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                imageView.setLayoutParams(lp);
                                spinner.setVisibility(View.GONE);
                            }
                        });
            }
            // A single tap on the photo closes the viewer. The long-press handler returns false,
            // so the long press is not consumed.
            imageView.setOnPhotoTapListener((v, x, y) -> PictureGalleryActivity.this.finish());
            imageView.setOnLongClickListener(v -> {
                if (imageList != null) {
                    String imgUrl = imageList.get(picturePager.getCurrentItem()).getPath();
                    StringUtils.isStringNull(imgUrl);
                }
                return false;
            });
            // Pages without a name hide the caption instead of showing an empty line.
            if (imageList.get(position).getName() != null) {
                tvImgName.setText(imageList.get(position).getName());
            } else {
                tvImgName.setVisibility(View.GONE);
            }
            // Index 0 places the page first among the container's children, so it is drawn beneath
            // the pages already held. The same layout is returned as this page's key.
            view.addView(imageLayout, 0);
            ImageModel model = imageList.get(position);
            Loger.i(tag, position + "=position:" + model.toString());
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
