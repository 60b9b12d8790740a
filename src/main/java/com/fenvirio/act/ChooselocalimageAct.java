/*
 * Lets the user pick local images from a grid filtered by folder through a popup list, or take a
 * new photo with the camera, and returns the selection to the caller. Launch extras supply the
 * preselected list, the maximum count, the result code and a type. init sends a load request
 * through the Flux dispatcher, and the store's success event fills fileList and builds the grid
 * adapter. The selection lives in the public static allSelectList, and finishRequest returns it
 * under "request_data". A camera shot is scanned into MediaStore, looked up and appended before
 * the activity returns.
 */
package com.fenvirio.act;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.AppPath;
import com.valvoro.R;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.ChooselocalimageStore;
import com.valvoro.util.Loger;
import com.valvoro.util.imagelocal.action.ChooselocalimageActionsCreator;
import com.valvoro.util.imagelocal.adapter.LocalFileAdapter;
import com.valvoro.util.imagelocal.adapter.LocalImageAdapter;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChooselocalimageAct extends BaseActivity implements LocalImageAdapter.onUpSelect {
	/**
	 * Request code for the camera intent, which onActivityResult matches in order to scan and add
	 * the shot.
	 */
	private static final int REQUEST_CODE_SHOT =101;

	/**
	 * Index of the folder shown in the grid. Position 0 is labelled as the all-images entry.
	 */
	int selPos;

	/**
	 * Because this list is static it outlives the activity; init replaces it on each launch, and
	 * finishRequest returns it.
	 */
	public static ArrayList<ImageModel> allSelectList = new ArrayList<ImageModel>();
	LocalImageAdapter localImageAdapter;
	@Bind(R.id.gridView)
	GridView gridView;
	LocalFileAdapter localFileAdapter;
	PopupWindow popupWindow;
	@Bind(R.id.allImages)
	TextView allImages;
	@Bind(R.id.complete)
	TextView complete;
	@Bind(R.id.title)
	TextView title;
	private int maxNum;
	public int REQUEST_CHOOSE;
	@Bind(R.id.select_photo_bottom)
	RelativeLayout selectPhotoBottom;
	@Bind(R.id.tvRight)
	TextView tvRight;

	/**
	 * The launcher is registered as a field initializer, before the activity starts. A photo is
	 * taken only if the CAMERA permission is granted.
	 */
	private final ActivityResultLauncher<String> mLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), b -> {
		if (b.equals(true)) {
			takeShot();
		}
	});

	/**
	 * Value of the "type" extra, passed along with the load request.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localimage_choose_act);
		ButterKnife.bind(this);
		initDependencies();

		init();
		// The camera app can run while this activity is recreated, so the path saved in
		// onSaveInstanceState is restored here for onActivityResult.
		if (savedInstanceState != null && savedInstanceState.getString("shot_file") != null) {
			mShotFile = new File(savedInstanceState.getString("shot_file"));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mShotFile != null) {
			outState.putString("shot_file", mShotFile.getAbsolutePath());
		}
	}

	private void init() {

		Bundle bundle = this.getIntent().getExtras();
		@SuppressWarnings("unchecked")
		ArrayList<ImageModel> list = (ArrayList<ImageModel>) bundle.getSerializable("object");
		// A null or empty incoming list starts a fresh selection instead of keeping the previous
		// static one.
		if (list != null && list.size() > 0) {
			allSelectList = list;
		} else {
			allSelectList = new ArrayList<>();
		}
		for(int i=0;i<allSelectList.size();i++){
			Loger.i(tag,i+" path:"+allSelectList.get(i).getPath());
		}
		// Missing extras default to 0, which also makes the result code 0.
		maxNum = bundle.getInt("maxsize", 0);
		REQUEST_CHOOSE = bundle.getInt("request_key", 0);
		type = bundle.getInt("type", 0);

		// The folder list comes back asynchronously as a store event in onEventMainThread.
		actionsCreator.sendMessage("action_getlocalimage",type);
		
	}

	@Override
	protected void onResume() {
		// The adapter is null until the first load event, so only the Done button is refreshed
		// before then.
		if (localImageAdapter != null) {
			localImageAdapter.notifyDataSetChanged();
		}
		getCheckedNum();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// The back key returns the caller's intent without request_data but still uses
			// REQUEST_CHOOSE as the result code.
			finishRequest(true);
		}

		return super.onKeyDown(keyCode, event);
	}

	@OnClick({ R.id.allImages, R.id.back, R.id.backImageView, R.id.complete })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backImageView:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				// The first press only closes an open folder popup, and the next press leaves
				// without the selection.
				finishRequest(true);
			}
			break;
		case R.id.allImages:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();

			} else {
				showPopupWindow(v);
			}
			break;
		case R.id.complete:
			finishRequest(false);
			break;
		// This path finishes without setting any result.
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	private void finishRequest(boolean isBack) {
		// The launch intent is reused as the result data, so the caller gets its own extras back,
		// plus request_data when isBack is false.
		Intent intent = this.getIntent();
		if (!isBack) {
			Bundle p = new Bundle();
			p.putSerializable("request_data", allSelectList);
			intent.putExtras(p);
		}
		// The result code is REQUEST_CHOOSE, not RESULT_OK, so callers compare it against the
		// request_key they sent.
		this.setResult(REQUEST_CHOOSE, intent);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_SHOT:
				// Scanning first registers the new photo in MediaStore so that getImageModel's
				// query can find it. If the lookup returns null, nothing is added and the activity
				// stays open.
				MediaScannerConnection.scanFile(this, new String[]{mShotFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(String path, Uri uri) {
						ImageModel imageModel=getImageModel(mShotFile.getAbsolutePath());
						if(imageModel!=null){
							allSelectList.add(imageModel);
							finishRequest(false);
						}
					}
				});
				break;
			// Coming back from the adapter's preview finishes with the current selection.
			case LocalImageAdapter.REQUEST_PREVIEW:
				finishRequest(false);
				break;
			default:
				break;
		}

	}

	private ChooselocalimageActionsCreator actionsCreator;
	private ChooselocalimageStore store;
	String tag=ChooselocalimageAct.class.getSimpleName();

	/**
	 * This must run before init, which sends through actionsCreator. onDestroy unregisters the
	 * same activity and store pair.
	 */
	private void initDependencies() {
		dispatcher = Dispatcher.get();
		actionsCreator = new ChooselocalimageActionsCreator(dispatcher);
		store = new ChooselocalimageStore(this);
		dispatcher.register(this,store);
	}

	private Dispatcher dispatcher;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dispatcher.unregister(this,store);
		ButterKnife.unbind(this);
	}

	List<LocalFileImageBean> fileList=new ArrayList<>();
	/**
	 * Only the load-success event is handled: it takes the store's folder list and shows folder 0.
	 */
	@Subscribe
	public void onEventMainThread(Object event) {
		if (event instanceof ChooselocalimageStore.MainStoreEvent) {
			String operationType = ((ChooselocalimageStore.MainStoreEvent) event).getOperationType();
			if ("action_getlocalimage_successful ".equals(operationType)) {
				fileList=store.getFileList();
				addAdapter(0);
			}
		}
	}

	@Override
	public void getSelectNum(int num) {
		getCheckedNum();
	
	}

	@Override
	public void clickItem(int type) {
		// Type 0 from the adapter starts the camera flow through the permission request. Other
		// types are ignored.
		if(type==0){
			mLauncher.launch(Manifest.permission.CAMERA);
		}

	}

	private File mShotFile;

	/**
	 * The camera app writes the photo to mShotFile through the content URI, and onActivityResult
	 * picks it up by REQUEST_CODE_SHOT.
	 */
	private void takeShot(){
		Intent takePickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Named by current time in milliseconds under the app root's Pictures folder;
		// getUriForFile throws unless the "com.valvoro" provider exposes that directory.
		String fileName=System.currentTimeMillis()+".jpg";
		String dir=AppPath.getRootPath()+ "/Pictures";
		Loger.i(tag,dir);
		mShotFile=new File(dir,fileName);
		takePickIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,"com.valvoro",mShotFile));
		startActivityForResult(takePickIntent,REQUEST_CODE_SHOT);
	}

	/**
	 * 点击确定选择个数
	 */
	private void getCheckedNum() {
		// For example, 2 selected with maxNum 9 shows "Done(2/9)" and enables the button; with
		// none selected the button shows plain Done at half alpha and cannot be clicked.
		int num = allSelectList.size();
		if (num > 0) {
			complete.setText(getString(R.string.Home_General_Done) + "(" + num + "/" + maxNum + ")");
			complete.setClickable(true);
			complete.setAlpha(1.0f);
		} else {
			complete.setAlpha(0.5f);
			complete.setClickable(false);
			complete.setText(getString(R.string.Home_General_Done));
		}
	}

	public void showPopupWindow(View parent) {
		// onClick calls this only when the popup is not showing, so the build branch runs only on
		// first use, when popupWindow is null.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAsDropDown(parent);
		} else {
			LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.localimage_pop, null);

			LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.all);

			ListView listView = (ListView) linearLayout.findViewById(R.id.loclfile);
			int width = DensityUtils.getScreenW(getApplicationContext());
			int height = DensityUtils.getScreenH(getApplicationContext());
			// The popup is full-screen size and not focusable, and tapping its outer "all" layout
			// dismisses it.
			popupWindow = new PopupWindow(linearLayout, width, height);
			popupWindow.setFocusable(false);

			popupWindow.setAnimationStyle(R.style.PopupAnimation_bottom);

			popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			// Position 0 is labelled All, while other positions show the folder name. The grid is
			// rebuilt for that folder and the list highlights it.
			listView.setOnItemClickListener((arg0, view, position, arg3) -> {
				String parentName = fileList.get(position).getFolderName();

				if (position == 0) {
					allImages.setText(R.string.public_General_All);
				} else {
					allImages.setText(parentName);
				}
				addAdapter(position);

				localFileAdapter.setSel(position);
				localFileAdapter.notifyDataSetChanged();
				popupWindow.dismiss();

			});
			// The list adapter is given fileList and starts by highlighting selPos.
			localFileAdapter = new LocalFileAdapter(this, fileList, selPos);

			popupWindow.showAsDropDown(parent, 0, 0);
			listView.setAdapter(localFileAdapter);
			linearLayout2.setOnClickListener(v -> popupWindow.dismiss());
		}

	}
	
	
	/**
	 * Rebuilds the grid adapter for the folder at position and records it in selPos. When fileList
	 * is null or empty, only selPos changes.
	 */
	private void addAdapter(int position){
		selPos=position;
		if (fileList!= null && fileList.size() > 0) {
			localImageAdapter = new LocalImageAdapter(this, fileList, maxNum, selPos, 0, 0);
			gridView.setAdapter(localImageAdapter);
			localImageAdapter.setUpSelectListener(this);
			localImageAdapter.notifyDataSetChanged();
			// The Handler uses the calling thread's looper. It runs a second refresh after 500 ms
			// that also calls setDataSetChanged.
			Handler handler=new Handler();
			handler.postDelayed(() -> {
				localImageAdapter.notifyDataSetChanged();
				localImageAdapter.setDataSetChanged();
			},500);
		}
	}

	/**
	 * Finds the image in MediaStore by its file path in the DATA column. It returns null when no
	 * row matches or when the file is missing or empty. If several rows match, the last one builds
	 * the result.
	 */
	public ImageModel getImageModel(String path){
		ImageModel imagePo=null;
		ContentResolver cr = this.getContentResolver();
		Cursor cur= cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
				MediaStore.Images.Media.DATA + "=?",
				new String[] { path }, null);
		if (cur != null&&cur.getCount()>0) {
			while(cur.moveToNext()) {
				File f = new File(path);
				if( f.isFile() && f.length() > 0) {
					String displayName =cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
					long size = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
					long lastmodify = cur.getLong(cur
							.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
					imagePo= new ImageModel().ImageModelImage(path, displayName, size,lastmodify);
				}
			}

		}
		// The cursor is closed whenever it was returned, whether or not any row matched.
		if (cur != null) {
			cur.close();
		}
		return imagePo;
	}

}
