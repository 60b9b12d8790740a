/*
 * Full-screen pager preview of local images and videos passed in through the intent extras. The
 * user can tick items into the shared ChooselocalimageAct.allSelectList, up to a maximum count,
 * and flag images as original. init reads the extras, installs SamplePagerAdapter and the page
 * listener, then syncs the header. Every page change and click then funnels into uptitleImages and
 * getCheckedNum, which redraw the counter, the select box, the original box and the done label
 * from allSelectList and the ImageModel flags. Selection is matched by file path, and pressing
 * done returns result code 1040 with the launching intent.
 */
package com.fenvirio.act;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.Utility;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.view.HackyViewPager;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.imagesfresco.ImageOption;
import com.valvoro.widget.ImageViewGroup.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;

public class LocalPhotoGalleryActivity extends BaseActivity {

    @Bind(R.id.pager)
    HackyViewPager pager;
    @Bind(R.id.childCheckImage)
    CheckBox childCheckImage;
    @Bind(R.id.title)
    RelativeLayout title;
    @Bind(R.id.bottom)
    RelativeLayout bottom;
    @Bind(R.id.titleLeftText)
    TextView titleLeftText;
    @Bind(R.id.originalImage)
    CheckBox originalImage;
    @Bind(R.id.preview)
    TextView preview;
    @Bind(R.id.complete2)
    TextView complete2;
    /**
     * Pages to show, taken from the "list_string" extra; when that list is missing or empty, init
     * finishes the activity and leaves this field unset.
     */
    private ArrayList<ImageModel> imageList;
    /**
     * Index of the first page shown, from the "position" extra (default 0); later handlers read
     * pager.getCurrentItem() instead.
     */
    private int position;
    /**
     * Cap on allSelectList size, from the "maxsize" extra; with the default 0 the select box can
     * never add an item, because size >= 0 always holds.
     */
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localimage_gallery);
        // Views must be bound before init runs, since init reads them immediately.
        ButterKnife.bind(this);
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        preview.setVisibility(View.GONE);
        complete2.setVisibility(View.VISIBLE);
        title.setBackgroundResource(R.color.public_title_black_alpha);

        Bundle bundle = getIntent().getExtras();
        ArrayList<ImageModel> list = bundle.getParcelableArrayList("list_string");
        if (list == null || list.size() <= 0) {
            finish();
            return;
        } else {
            imageList = list;
        }
        maxNum = bundle.getInt("maxsize", 0);
        position = bundle.getInt("position", 0);
        // The adapter must be set before setCurrentItem so the pager has pages to jump to;
        // uptitleImages is called directly at the end so the header is right even when no
        // selection event fires, as when the start position is already 0.
        pager.setAdapter(new SamplePagerAdapter());
        pager.addOnPageChangeListener(pageChange);
        pager.setCurrentItem(position);
        // Syncs the select box for the starting page; uptitleImages below repeats the same check.
        if (checkForSelected(position)) {
            childCheckImage.setChecked(true);
        } else {
            childCheckImage.setChecked(false);
        }
        // Writes the done label count, e.g. 2 selected with maxNum 9 gives "(2/9)" followed by the
        // done text.
        getCheckedNum();
        uptitleImages(position);
    }


    /**
     * One handler for all four bound views; every case works on pager.getCurrentItem(), not the
     * field position, which only records the start page.
     */
    @OnClick({R.id.childCheckImage, R.id.complete2, R.id.originalImage, R.id.backImageView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.childCheckImage:
                // The CheckBox has already toggled itself when the click arrives, so isChecked is
                // the new state; ticking while allSelectList already holds maxNum items reverts
                // the tick, e.g. maxNum 9 with 9 selected leaves the list unchanged.
                if (childCheckImage.isChecked()) {
                    if (ChooselocalimageAct.allSelectList.size() >= maxNum) {
                        childCheckImage.setChecked(false);
                    } else {
                        // A path already in the list is not added again, so a file appears at most
                        // once through this screen.
                        if (!checkForSelected(pager.getCurrentItem())) {
                            ChooselocalimageAct.allSelectList.add(imageList.get(pager.getCurrentItem()));
                        }
                    }
                } else {
                    // Unticking removes the entries whose path equals the current image's path.
                    for (int i = 0; i < ChooselocalimageAct.allSelectList.size(); i++) {
                        if (ChooselocalimageAct.allSelectList.get(i).getPath()
                                .equals(imageList.get(pager.getCurrentItem()).getPath())) {
                            ChooselocalimageAct.allSelectList.remove(i);
                        }
                    }
                }
                // Both branches end by refreshing the done-label count.
                getCheckedNum();
                break;
            case R.id.backImageView:
                finish();
                break;
            case R.id.complete2:
                // The selection itself travels back through the static allSelectList; the result
                // only carries code 1040 and the original intent.
                setResult(1040, getIntent());
                finish();
                break;
            case R.id.originalImage:
                // The original flag is stored on the ImageModel, so it persists when paging away
                // and back; uptitleImages then redraws the label with or without the size suffix.
                imageList.get(pager.getCurrentItem()).setOriginal(originalImage.isChecked());
                uptitleImages(pager.getCurrentItem());
                break;
        }
    }

    /**
     * Only page selection matters here; the two scroll callbacks are empty.
     */
    ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int arg0) {

        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageSelected(int arg0) {
            uptitleImages(arg0);
        }
    };

    /**
     * 判断是否存在
     */
    private boolean checkForSelected(int position) {
        // True when any allSelectList entry has the same path as imageList[position]; a null list
        // or any exception raised during the scan yields false.
        try {
            if (ChooselocalimageAct.allSelectList != null) {
                for (int j = 0; j < ChooselocalimageAct.allSelectList.size(); j++) {
                    if (ChooselocalimageAct.allSelectList.get(j).getPath().
                            equals(imageList.get(position).getPath())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shows "(size/maxNum)" before the done text while anything is selected and the plain done
     * text at zero; does nothing when allSelectList is null and swallows any exception.
     */
    @SuppressLint("SetTextI18n")
    private void getCheckedNum() {
        try {
            if (ChooselocalimageAct.allSelectList != null) {
                int size = ChooselocalimageAct.allSelectList.size();
                if (size > 0) {
                    complete2.setText("(" + size + "/" + maxNum + ")" + getString(R.string.Home_General_Done));
                } else {
                    complete2.setText(getString(R.string.Home_General_Done));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Redraws the header for one page: the 1-based counter (position 0 of 5 shows "1/5"), the
     * select box from allSelectList and, when position is in range, the original box from the
     * model.
     */
    @SuppressLint("SetTextI18n")
    private void uptitleImages(int position) {
        titleLeftText.setText(position + 1 + "/" + imageList.size());
        if (checkForSelected(position)) {
            childCheckImage.setChecked(true);
        } else {
            childCheckImage.setChecked(false);
        }
        if (position < imageList.size()) {
            originalImage.setChecked(imageList.get(position).isOriginal());
            // The size suffix is written only while the original box is ticked; unticked, the
            // label is the plain text again.
            if (originalImage.isChecked()) {
                String s = getString(R.string.Home_General_Original) + "(" + Utility.getFileSize(imageList.get(position).getSize()) + ")";
                originalImage.setText(s);
            } else {
                originalImage.setText(R.string.Home_General_Original);
            }
            // Videos hide the original box entirely; the same isVoide flag splits page layout in
            // the adapter.
            if (imageList.get(position).isVoide()) {
                originalImage.setVisibility(View.GONE);
            } else {
                originalImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds one page per ImageModel from localimage_viewpager_item: videos show a thumbnail in
     * the SimpleDraweeView with the file size as caption, while images load through Universal
     * Image Loader into the PhotoView.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public SamplePagerAdapter() {
            this.inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(R.layout.localimage_viewpager_item, container, false);
            SimpleDraweeView imageSimple = imageLayout.findViewById(R.id.imageSimple);
            PhotoView imageView = imageLayout.findViewById(R.id.image);
            TextView tvImgName = imageLayout.findViewById(R.id.tvImgName);
            ProgressBar spinner = imageLayout.findViewById(R.id.loading);
            ImageModel imageModel = imageList.get(position);
            if (imageModel.isVoide()) {
                imageView.setVisibility(View.GONE);
                tvImgName.setVisibility(View.VISIBLE);
                imageSimple.setVisibility(View.VISIBLE);
                DisplayImage.getInstance().displayLocFileImage(imageSimple, imageModel.getPath());
                tvImgName.setText(Utility.getFileSize(imageModel.getSize()));
            } else {
                imageSimple.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                tvImgName.setVisibility(View.GONE);
                String uri = "file://" + imageList.get(position).getPath();
                // The three callbacks all mutate this one LayoutParams object: a 200×200 px box
                // with the spinner while loading, wrap_content on failure, and filling the page
                // once loaded.
                final ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                try {
                    ImageLoader.getInstance().displayImage(uri, imageView, ImageOption.displayImageMiniUrl(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            layoutParams.width = 200;
                            layoutParams.height = 200;
                            imageView.setLayoutParams(layoutParams);
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageView.setLayoutParams(layoutParams);
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
                            imageView.setLayoutParams(layoutParams);
                            spinner.setVisibility(View.GONE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity and destroyItem can remove it directly.
            container.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
