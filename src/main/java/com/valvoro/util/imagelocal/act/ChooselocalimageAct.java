/*
 * Lets the user pick images from device folders up to a limit, or take a new photo, and returns
 * the picked list to the caller. onCreate reads the preselected list, limit, request key and type
 * from the intent extras. It then registers with a dispatcher and store and asks the action
 * creator for local images. When the store posts its success event, the folder data fills a grid
 * through LocalImageAdapter, and a popup lets the user switch folders. Picked images live in the
 * static allSelectList, which the Done counter reads and finishRequest returns under
 * "request_data".
 */
package com.valvoro.util.imagelocal.act;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.ChooselocalimageStore;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagelocal.action.ChooselocalimageActionsCreator;
import com.valvoro.util.imagelocal.adapter.LocalFileAdapter;
import com.valvoro.util.imagelocal.adapter.LocalImageAdapter;
import com.valvoro.util.imagelocal.model.ImageModel;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;
import com.valvoro.util.permission.PermissionUtil;
import com.valvoro.util.system.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ChooselocalimageAct extends Activity implements LocalImageAdapter.onUpSelect {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.allImages)
    TextView allImages;
    @Bind(R.id.complete)
    TextView complete;
    @Bind(R.id.select_photo_bottom)
    RelativeLayout selectPhotoBottom;
    /**
     * Folder data from the store. Index 0 is shown as "All" in the popup and is the grid's
     * starting folder.
     */
    List<LocalFileImageBean> fileList = new ArrayList<>();
    /**
     * selPos is the index of the folder currently shown. type is forwarded to the image-loading
     * action.
     */
    int selPos, type;
    /**
     * Read from the "request_key" extra and used as the result code in setResult, not as a request
     * code.
     */
    public int REQUEST_CHOOSE;
    private int maxNum;
    private static final int REQUEST_CODE_SHOT = 101; //拍照的请求码

    String tag = "ChooselocalimageAct";
    /**
     * Static, so it outlives this instance. init replaces it on every launch with the passed list
     * or a new empty one.
     */
    public static ArrayList<ImageModel> allSelectList = new ArrayList<>();

    private ChooselocalimageActionsCreator actionsCreator;
    private ChooselocalimageStore store;
    private Dispatcher dispatcher;

    /**
     * initDependencies must run before init, because init sends its request through
     * actionsCreator. mShotFile is restored so a camera result can still be scanned if the
     * activity was recreated while the camera app was open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.localimage_choose_act);
        ButterKnife.bind(this);
        initDependencies();
        init();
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
        Bundle bundle = getIntent().getExtras();
        //所有选中图片数据
        allSelectList = (ArrayList<ImageModel>) bundle.getSerializable("object");
        if (allSelectList != null && allSelectList.size() > 0) {
        } else {
            allSelectList = new ArrayList<>();
        }
        for (int i = 0; i < allSelectList.size(); i++) {
            Loger.i(tag, i + " path:" + allSelectList.get(i).getPath());
        }
        // Defaults to 0 when absent, so the counter would read like "(n/0)".
        maxNum = bundle.getInt("maxsize", 0); //最大图片数
        REQUEST_CHOOSE = bundle.getInt("request_key", 0);
        type = bundle.getInt("type",0);
        // The images arrive later, through the store's event in onEventMainThread, not as a return
        // value.
        actionsCreator.sendMessage("action_getlocalimage",type);
    }

    @Override
    protected void onResume() {
        // The adapter is null until the store's success event has built it.
        if (localImageAdapter!=null) {
            localImageAdapter.notifyDataSetChanged();  //刷新列表显示
        }
        getCheckedNum(); //刷新按钮显示
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the popup and finishes in one press. It uses needexit true, so the result
        // carries no "request_data".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            finishRequest(true);
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new ChooselocalimageActionsCreator(dispatcher);
        store = new ChooselocalimageStore(this);
        // Registers this activity and the store together. onDestroy unregisters the same pair.
        dispatcher.register(this, store);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(this, store);
    }
    @Subscribe
    public void onEventMainThread(Object obj) {
        Log.i(tag,"------onEventMainThread");
        if (obj instanceof ChooselocalimageStore.MainStoreEvent) {
            String operationType = ((ChooselocalimageStore.MainStoreEvent) obj).getOperationType();
            switch (operationType) {
                // The label must match the store's operation string exactly, character for
                // character, or the grid is never filled.
                case "action_getlocalimage_successful ":
                    fileList = store.getFileList();
                    addAdapter(0);
                    break;
            }
        }
    }
    LocalImageAdapter localImageAdapter;
    /**
     * Builds a new adapter for folder index number each time. With a null or empty fileList it
     * does nothing, and the grid keeps its previous adapter.
     */
    private void addAdapter(int number) {
        selPos = number;
        if (fileList != null && fileList.size() > 0) {
            //fileList原始数据
            localImageAdapter = new LocalImageAdapter(ChooselocalimageAct.this, fileList, maxNum, selPos, 0, 0);
            gridView.setAdapter(localImageAdapter);
            //选择数量和拍照点击的回传
            localImageAdapter.setUpSelectListener(this);
            localImageAdapter.notifyDataSetChanged();
            // The Handler is bound to the main looper here, so the delayed refresh runs on the UI
            // thread about 500 ms later.
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    localImageAdapter.notifyDataSetChanged();
                    localImageAdapter.setDataSetChanged();
                }
            };
            handler.postDelayed(r, 500); //延迟后再刷新一次
        }
    }
    @OnClick({R.id.back, R.id.allImages, R.id.backImageView, R.id.complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backImageView:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    finishRequest(true);
                }
                break;
            case R.id.allImages:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    showPopupWindow(view);
                }
                break;
            case R.id.complete:
                finishRequest(false);
                break;
        }
    }
    PopupWindow popupWindow;

    /**
     * The incoming intent is reused, so its original extras go back as well. Only needexit false
     * adds allSelectList under "request_data". For example, finishRequest(true) returns the intent
     * unchanged with result code REQUEST_CHOOSE.
     */
    private void finishRequest(boolean needexit) {
        Intent intent = getIntent();
        if (needexit == false) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("request_data", allSelectList);
            intent.putExtras(bundle);
        }
        setResult(REQUEST_CHOOSE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Scanning adds the new photo to MediaStore. getImageModel looks it up there by path
            // and would find no row for an unscanned file.
            case REQUEST_CODE_SHOT:
                //扫描拍好的照片后加入选中列表并返回
                MediaScannerConnection.scanFile(this,
                        new String[]{mShotFile.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                ImageModel ti = getImageModel(mShotFile.getAbsolutePath());
                                // If no model is built, nothing is added and the activity stays
                                // open.
                                if (ti != null){
                                    allSelectList.add(ti);
                                    finishRequest(false);
                                }
                            }
                        });
                break;
            // Coming back from preview always finishes and returns the current list.
            case LocalImageAdapter.REQUEST_PREVIEW:
                finishRequest(false);
                break;
            case 1001:
                break;
        }


    }

    /**
     * Queries MediaStore for rows whose DATA column equals path. A model is built from each row
     * only while the file exists and is non-empty, and the last such row wins. The result is null
     * when there is no row, when the file is missing or empty, or when the cursor is null. The
     * cursor is closed in finally even if a column lookup throws.
     */
    public ImageModel getImageModel(String path){
        ImageModel ti = null;
        Cursor cursor = ChooselocalimageAct.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() >0) {
                    while (cursor.moveToNext()) {
                        File file=new File(path);
                        if (file.isFile() && file.length()>0){
                            String displayname = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE));
                            long time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                            ti = new ImageModel().ImageModelImage(path,displayname,size,time);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return ti;
    }

    @Override
    public void getSelectNum(int number) {
        getCheckedNum();
    }

    LocalFileAdapter localFileAdapter;

    @Override
    public void clickItem(int position) {
        if (position == 0) {
            PermissionUtil.getInstance().requestPermission(this, PermissionUtil.PermissionEnum.CAMERA,new PermissionUtil.Callback(){
                @Override
                public void onSuccess() {
                    takeShot();
                }
                @Override
                public void onFail() {
                }
            });
        }
    }


    //拍照保存的文件
    private File mShotFile;
    /**
     * Names the file "<current millis>.jpg" under the external Pictures folder. The file is kept
     * in mShotFile for onActivityResult and onSaveInstanceState.
     */
    private void takeShot() {
        //action 为android多媒体自带的拍照功能
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String mFileName = System.currentTimeMillis() + ".jpg";
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";
        Loger.i(tag,rootPath);
        mShotFile = new File(rootPath, mFileName);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.valvoro", mShotFile);
        } else {
            uri = Uri.fromFile(mShotFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        ChooselocalimageAct.this.startActivityForResult(intent, REQUEST_CODE_SHOT);
    }

    /**
     * With 3 picked and maxNum 9 the button reads Done "(3/9)" and is fully opaque and clickable.
     * With 0 picked it shows the plain label at half opacity and ignores taps.
     */
    private void getCheckedNum() {
        int nums = allSelectList.size();
        if (nums > 0) {
            complete.setText(StringUtils.getString(R.string.Home_General_Done) + "(" + nums + "/" + maxNum + ")");
            complete.setClickable(true);
            complete.setAlpha(1.0f);
        } else {
            complete.setAlpha(0.5f);
            complete.setClickable(false);
            complete.setText(StringUtils.getString(R.string.Home_General_Done));
        }
    }

    public void showPopupWindow(View view) {
        // A popup built earlier but currently hidden is shown again as is, keeping its adapter and
        // selection.
        if (popupWindow != null  && popupWindow.isShowing() == false) {
            popupWindow.showAsDropDown(view);
            return;
        }

        View contentView = LayoutInflater.from(ChooselocalimageAct.this).inflate(R.layout.localimage_pop, null);
        LinearLayout popAll = (LinearLayout)contentView.findViewById(R.id.all);
        ListView listView = (ListView) contentView.findViewById(R.id.loclfile);
        int width = DensityUtils.getScreenW(getApplicationContext());
        int height = DensityUtils.getScreenH(getApplicationContext());
        // The popup is sized to the full screen reported by DensityUtils.
        popupWindow = new PopupWindow(contentView, width, height);
        // Not focusable, so the back key still reaches onKeyDown, which dismisses the popup
        // itself.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupAnimation_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is labelled with the generic "All" string, and other rows with their
                // folder name.
                String s = fileList.get(position).getFolderName();
                if (position == 0) {
                    allImages.setText(StringUtils.getString(R.string.public_General_All));
                } else {
                    allImages.setText(s);
                }
                // Rebuilds the grid for the chosen folder, marks that row as selected in the list,
                // then closes the popup. localFileAdapter is assigned below, before any row can be
                // tapped.
                addAdapter(position);
                localFileAdapter.setSel(position);
                localFileAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        localFileAdapter = new LocalFileAdapter(ChooselocalimageAct.this, fileList, selPos);
        // Shown before the list gets its adapter. The rows appear once setAdapter runs just after.
        popupWindow.showAsDropDown(view,0,0);
        listView.setAdapter(localFileAdapter);
        // A tap on the popup's root layout, outside the list rows, closes it.
        popAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

}
