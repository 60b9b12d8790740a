/*
 * Shows local or remote images in a pager, one per page, starting at the page given in the extras.
 * init reads the list, start page and optional loadsize, then installs the adapter. The adapter
 * loads each image from getUrl, with a thumbnail option built from getUrlMini. Tapping an image
 * closes the screen, and a long press passes the current image's path to DisPlayImageOption.
 */
package com.valvoro.util.imagelocal.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.view.HackyViewPager;
import com.valvoro.util.imagesfresco.DisPlayImageOption;
import com.valvoro.util.imagesfresco.ImageOption;
import com.valvoro.widget.ImageViewGroup.PhotoView;
import com.valvoro.widget.ImageViewGroup.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 查看图片
 */
public class PictureGalleryActivity extends Activity {
	@Bind(R.id.picturePager)
	HackyViewPager picturePager;

	/**
	 * Read from a Serializable extra with an unchecked cast, so element types are not checked
	 * until an element is read.
	 */
	private ArrayList<ImageModel> imageList;
	private int position;
	/**
	 * Optional size string from which getUrlMini parses a thumbnail width and height for remote
	 * images.
	 */
	private String loadsize;
	String tag = getClass().getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loaclimage_picturegallery);
		ButterKnife.bind(this);
		init();
	}

	@SuppressWarnings("unchecked")
	private void init() {
		Bundle extras = getIntent().getExtras();
		ArrayList<ImageModel> list = (ArrayList<ImageModel>) extras
				.getSerializable("object");
		// An absent or empty list finishes the activity, but the pager is still set up over an
		// empty list.
		if (list != null && list.size() > 0) {
			imageList = list;
		} else {
			imageList = new ArrayList<ImageModel>();
			finish();
		}
		position = extras.getInt("position", 0); // 当前这一页的位置
		loadsize = extras.getString("loadsize");
		picturePager.setAdapter(new SamplePagerAdapter());
		picturePager.addOnPageChangeListener(pageChange);
		picturePager.setCurrentItem(position); // 当前的位置
	}

	@SuppressWarnings("unused")
	private class SamplePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		public SamplePagerAdapter() {
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View itemView = inflater.inflate(R.layout.localimage_viewpager_item,
					container, false);
			final PhotoView imageView = (PhotoView) itemView
					.findViewById(R.id.image);

			final ProgressBar spinner = (ProgressBar) itemView
					.findViewById(R.id.loading);
			// 名字
			TextView image_name = (TextView) itemView
					.findViewById(R.id.tvImgName);

			// The full image comes from getUrl and the loader's thumbnail option from getUrlMini
			// for the same position.
			if (imageList != null && imageList.size() > 0) {
				final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				ImageLoader.getInstance().displayImage(
						getUrl(position),
						imageView,
						ImageOption.displayImageMiniUrl(
								getUrlMini(position, imageList.get(position).getPath()),
								getApplicationContext().getResources()),
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								// The view sits at 200 by 200 pixels with the spinner while
								// loading, wraps its content on failure and fills the page once
								// the bitmap arrives.
								lp.width = 200;
								lp.height = 200;
								imageView.setLayoutParams(lp);
								spinner.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
								lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
								imageView.setLayoutParams(lp);
								spinner.setVisibility(View.GONE);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
								lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
								imageView.setLayoutParams(lp);
								spinner.setVisibility(View.GONE);
							}
						});
			}

			// 点击图片
			imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				// Any tap on the photo closes the whole gallery.
				@Override
				public void onPhotoTap(View view, float x, float y) {
					finish();
				}
			});

			// 长按图片 保存接口
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				// Uses the pager's current item rather than this page's position; a blank path is
				// ignored, otherwise the path goes to getImageWH with zero sizes, the result is
				// dropped, and returning false leaves the long press unconsumed.
				@Override
				public boolean onLongClick(View arg0) {
					if (imageList != null) {
						if (StringUtils.isStringNull(imageList.get(
								picturePager.getCurrentItem()).getPath())) {
							return false;
						}
						DisPlayImageOption.getInstance().getImageWH(
								imageList.get(picturePager.getCurrentItem())
										.getPath(), 0, 0, false);
					}
					return false;
				}
			});

			// 名字
			if (imageList.get(position).getName() != null) {
				// A null name hides the caption view instead of showing empty text.
				image_name.setText(imageList.get(position).getName());
			} else {
				image_name.setVisibility(View.GONE);
			}
			container.addView(itemView, 0);
			ImageModel m = imageList.get(position);
			Loger.i(tag, position + "=position:" + m.toString());
			return itemView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	private String getUrl(int position) {
		String imgUrl = "";
		if (imageList.get(position).isLocal()) {
			imgUrl = "file://" + imageList.get(position).getPath();
		} else {
			imgUrl = imageList.get(position).getPath();
		}
		Loger.i(tag, "imgUrl:" + imgUrl);
		return imgUrl;
	}

	private String getUrlMini(int index, String imgURL) {
		String imgUrl = "";
		if (imageList.get(index).isLocal()) {
			imgUrl = "file://" + imageList.get(index).getPath();
		} else {
			String url;
			if (StringUtils.isStringNull(loadsize)) {
				Loger.i(tag, "MiniimgUrl:=null");
				return "";
			}

			url = loadsize.replaceAll("_", "").replaceAll(".jpg", "");
			if (StringUtils.isStringNull(url)) {
				return imgURL;
			}
			String[] imgs = url.split("x");
			if (imgs.length == 2) {
				int W = StringUtils.toInt(imgs[0]);
				int H = StringUtils.toInt(imgs[1]);
				if (W > 0 || H > 0) {
					imgUrl = DisPlayImageOption.getInstance().getImageWH(
							imgURL, W, H, false);
					Loger.i(tag, "MiniimgUrl:" + imgUrl);
				} else {
					imgUrl = imgURL;
				}
			} else {
				imgUrl = imgURL;
			}
		}
		return imgUrl;
	}

	/**
	 * ViewPage改变监听器
	 */
	ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

		// The listener is registered but ignores every callback; page changes need no handling in
		// this screen.
		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

}
