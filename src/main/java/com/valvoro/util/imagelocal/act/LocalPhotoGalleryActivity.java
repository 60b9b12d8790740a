/*
 * Shows a swipeable preview of local images and videos passed in the intent and lets the user pick
 * them into the shared list ChooselocalimageAct.allSelectList, capped at maxNum. onCreate binds
 * the views and runs init, which reads the extras and sets up the pager. Every page change and tap
 * is followed by uptitleImages and getCheckedNum, which redraw the page counter, pick box,
 * original toggle and done label from imageList and the shared list. Picks are matched by file
 * path.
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
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.view.HackyViewPager;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.imagesfresco.ImageOption;
import com.valvoro.widget.ImageViewGroup.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 查看图片
 */
public class LocalPhotoGalleryActivity extends Activity {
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
	 * Pages follow this list's order, so a pager index is an index here; the per-image original
	 * flag is stored on these models.
	 */
	private ArrayList<ImageModel> imageList;
	/**
	 * maxNum caps the shared selection list; with no maxsize extra it is 0, so every pick is
	 * undone at once.
	 */
	private int position, maxNum;
	private boolean isEdit = false;// 是否编辑了 图片的选择为 true

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localimage_gallery);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		preview.setVisibility(View.GONE);
		complete2.setVisibility(View.VISIBLE);

		title.setBackgroundResource(R.color.public_title_black_alpha);
		Bundle extras = getIntent().getExtras();
		ArrayList<ImageModel> list = extras
				.getParcelableArrayList("list_string");
		// An absent or empty list finishes the activity, but init still runs to the end with an
		// empty list, leaving the pager with no pages.
		if (list != null && list.size() > 0) {
			imageList = list;
		} else {
			imageList = new ArrayList<ImageModel>();
			finish();
		}
		maxNum = extras.getInt("maxsize", 0);
		position = extras.getInt("position", 0); // 当前这一页的位置
		pager.setAdapter(new SamplePagerAdapter());
		pager.addOnPageChangeListener(pageChange);
		pager.setCurrentItem(position); // 当前的位置

		if (checkForSelected(position)) {
			childCheckImage.setChecked(true);
		} else {
			childCheckImage.setChecked(false);
		}
		getCheckedNum();

		// Called directly so the start page's counter and boxes are drawn without waiting for a
		// page-change callback.
		uptitleImages(position);
	}

	@OnClick({ R.id.childCheckImage, R.id.backImageView, R.id.originalImage,
			R.id.complete2 })
	public void onClick(View view) {
		switch (view.getId()) {
		// Done hands back the launching intent as result data; the picks themselves live in the
		// shared static list, which this screen edits in place.
		case R.id.complete2:// 完成
			// 最后返回
			setResult(1040, getIntent());
			finish();
			break;
		case R.id.originalImage:// 原图
			// The model's original flag follows the box, then uptitleImages redraws the label with
			// or without the file size.
			boolean check = originalImage.isChecked();
			imageList.get(pager.getCurrentItem()).setOriginal(check);
			uptitleImages(pager.getCurrentItem());
			break;
		case R.id.childCheckImage:// 勾选 判断
			// The tap has already flipped the box, so check holds its new state.
			check = childCheckImage.isChecked();

			if (check) { // 选中一张
				// At the cap the tap is reverted by unchecking the box, so the shared list never
				// grows past maxNum; with maxNum 9 and 9 picked, a tenth tap only clears the box
				// again.
				if (ChooselocalimageAct.allSelectList.size() >= maxNum) {
					childCheckImage.setChecked(false);
				} else {
					// 存放到 一个已经选择好的集合中
					if (!checkForSelected(pager.getCurrentItem())) {
						// The path check keeps a single entry per file even when the box is ticked
						// for an image already in the list.
						ChooselocalimageAct.allSelectList.add(imageList
								.get(pager.getCurrentItem()));
						isEdit = true;
					}
				}
			} else {// 选中的去掉
				// Removes the entry whose path matches the current page's file.
				for (int i = 0; i < ChooselocalimageAct.allSelectList.size(); i++) {
					if (ChooselocalimageAct.allSelectList.get(i).getPath()
							.equals(imageList.get(pager.getCurrentItem())
									.getPath())) {
						ChooselocalimageAct.allSelectList.remove(i);
					}
					isEdit = true;
				}
			}
			// Runs after both branches, including a reverted pick, so the label always matches the
			// list size.
			getCheckedNum();
			break;
		case R.id.backImageView:
			finish();
			break;
		default:
			break;
		}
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
			// Each page inflates a fresh item view; a video shows a thumbnail from its file path
			// with the file size as caption, while an image goes into the PhotoView.
			View itemView = inflater.inflate(R.layout.localimage_viewpager_item,
					container, false);
			// 图片的加载
			SimpleDraweeView mSimpleDraweeView = (SimpleDraweeView) itemView
					.findViewById(R.id.imageSimple);
			final PhotoView imageView = (PhotoView) itemView
					.findViewById(R.id.image);
			TextView tvImgName = (TextView) itemView
					.findViewById(R.id.tvImgName);
			final ProgressBar spinner = (ProgressBar) itemView
					.findViewById(R.id.loading);
			ImageModel m = imageList.get(position);
			if (m.isVoide()) {
				imageView.setVisibility(View.GONE);
				tvImgName.setVisibility(View.VISIBLE);
				mSimpleDraweeView.setVisibility(View.VISIBLE);
				DisplayImage.getInstance().displayLocFileImage(
						mSimpleDraweeView, m.getPath());
				tvImgName.setText(Utility.getFileSize(m.getSize()));
			} else {
				mSimpleDraweeView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				tvImgName.setVisibility(View.GONE);
				String mUri = "file://"
						+ imageList.get(position).getPath();
				final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
				try {
					ImageLoader.getInstance().displayImage(mUri, imageView,
							ImageOption.displayImageMiniUrl(mUri,
									getApplicationContext().getResources()),
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingStarted(String imageUri,
										View view) {
									// While loading, the view is held at 200 by 200 pixels beside
									// the spinner; failure shrinks it to its content and success
									// makes it fill the page.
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
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The page view is its own key: isViewFromObject compares it by identity and
			// destroyItem removes it from the container.
			container.addView(itemView, 0);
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

	/**
	 * 检查选中的位置是否已经包含了
	 */
	private boolean checkForSelected(int position) {
		// Compares by path because these models were rebuilt from the intent extras, not taken
		// from the shared list. Any exception, such as a position outside imageList, yields false.
		try {
			if (ChooselocalimageAct.allSelectList != null) {
				for (int i = 0; i < ChooselocalimageAct.allSelectList.size(); i++) {
					if (ChooselocalimageAct.allSelectList.get(i).getPath()
							.equals(imageList.get(position).getPath())) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Writes the count before the done text, e.g. "(3/9)" for 3 picked with maxNum 9, or the bare
	 * done text when nothing is picked; a null shared list leaves the label unchanged.
	 */
	private void getCheckedNum() {
		try {
			if (ChooselocalimageAct.allSelectList != null) {
				int num = ChooselocalimageAct.allSelectList.size();
				if (num > 0) {
					complete2.setText("(" + num + "/" + maxNum + ")"
							+ StringUtils.getString(R.string.Home_General_Done));
				} else {
					complete2.setText(StringUtils
							.getString(R.string.Home_General_Done));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * ViewPage改变监听器
	 */
	ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {

		// Field initializers run before onCreate, so this listener already exists when init
		// registers it; only selection matters, redrawing that page's counter and boxes.
		@Override
		public void onPageSelected(int position) {
			uptitleImages(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	/**
	 * 更新title图片的显示
	 */
	private void uptitleImages(int position) {
		// The counter is one-based: position 2 in a list of 5 reads "3/5".
		titleLeftText.setText(position + 1 + "/" + imageList.size());
		if (checkForSelected(position)) {
			childCheckImage.setChecked(true);
		} else {
			childCheckImage.setChecked(false);
		}
		// The size is added to the label only while the original box is checked; unchecked, it
		// reads the plain label. Videos hide the original toggle entirely.
		if (position < imageList.size()) {
			// Reached only for a valid index, so an empty imageList leaves the original toggle
			// untouched.
			originalImage.setChecked(imageList.get(position).isOriginal());
			if (originalImage.isChecked()) {
				String originalnum = StringUtils
						.getString(R.string.Home_General_Original)
						+ "("
						+ Utility.getFileSize(imageList.get(position).getSize())
						+ ")";
				originalImage.setText(originalnum);
			} else {
				originalImage.setText(StringUtils
						.getString(R.string.Home_General_Original));
			}
			if (imageList.get(position).isVoide()) {
				originalImage.setVisibility(View.GONE);
			} else {
				originalImage.setVisibility(View.VISIBLE);
			}
		}
	}

}
