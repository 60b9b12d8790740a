/*
 * Shows typhoon tracks on a map above a selectable list. onCreate binds views, listeners, adapter
 * and map, then requests the data. When the map loads, it draws two fixed reference lines with
 * legend markers. The response is parsed with Gson and reversed. Each track level gets its current
 * point flagged, the first typhoon is selected and drawn, and the list goes to the adapter.
 * Adapter callbacks draw or remove one typhoon's overlays, keyed by list position and level index.
 * The share button combines a map shot with the screen into one shared image.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;
import cn.sharesdk.onekeyshare.Share;

import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.bitmap.BitmapUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvirio.adapter.TFTyphoonAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.map.TFMapManage;
import com.fenvirio.model.TFTyphoonResModel;
import com.fenvirio.model.TFTyphoonTrackDataModel;
import com.fenvirio.model.TFTyphoonTrackModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @introduce 台风
 */
public class TFTyphoonActivity extends BaseActivity {

    private static final String TAG = "TFTyphoonActivity";

    /**
     * Height in dp added to the status-bar height in share() to find where the map content image
     * is pasted.
     */
    private static final int TITLE_HEIGHT = 50;
    private View flBack;
    private View flContent;
    //需要进行截图的区域
    private View clParent;
    private FrameLayout flMap;
    private ImageView ivShare;
    //24小时的图标点位
    private static final double[] ONE_24 = new double[]{34d, 127d};
    private static final double[] TWO_24 = new double[]{22d, 127d};
    private static final double[] THREE_24 = new double[]{18d, 119d};
    private static final double[] FOUR_24 = new double[]{11d, 119d};
    private static final double[] FIVE_24 = new double[]{4.5d, 113d};
    private static final double[] SIX_24 = new double[]{0d, 105d};
    //48小时的图标点位
    private static final double[] ONE_48 = new double[]{34d, 132d};
    private static final double[] TWO_48 = new double[]{15d, 132d};
    private static final double[] THREE_48 = new double[]{0d, 120d};
    private static final double[] FOUR_48 = new double[]{0d, 105d};
    //图例的点位
    private static final double[] IMG_24 = new double[]{28d, 127d};
    private static final double[] IMG_48 = new double[]{25d, 132d};

    /**
     * Polyline vertices in the order the static block adds them, so reordering them changes the
     * drawn shape. These lists are filled once when the class loads.
     */
    private static final ArrayList<double[]> DATA_LIST_24 = new ArrayList<double[]>();
    private static final ArrayList<double[]> DATA_LIST_48 = new ArrayList<double[]>();
    private TFMapManage mMapManage;
    private RecyclerView recyclerview;
    private TFTyphoonAdapter mTFTyphoonAdapter;
    private TextView tvNoTyphoon;
    private View llArrowUP;
    private View clArrowDown;
    private View llArrowDown;
    private View ivRefresh;

    static {
        // Six points for the 24-hour line and four for the 48-hour line.
        DATA_LIST_24.add(ONE_24);
        DATA_LIST_24.add(TWO_24);
        DATA_LIST_24.add(THREE_24);
        DATA_LIST_24.add(FOUR_24);
        DATA_LIST_24.add(FIVE_24);
        DATA_LIST_24.add(SIX_24);
        DATA_LIST_48.add(ONE_48);
        DATA_LIST_48.add(TWO_48);
        DATA_LIST_48.add(THREE_48);
        DATA_LIST_48.add(FOUR_48);
    }

    /**
     * 开启台风页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TFTyphoonActivity.class);
        context.startActivity(intent);
    }

    /**
     * 计算当前点位
     */
    private void calculateCurPosition(List<TFTyphoonResModel> body) {
        if (body == null || body.size() == 0) {
            return;
        }
        // Formats now to the hour and parses it back, which drops minutes and seconds. For
        // example, 14:37 becomes 14:00, so a 14:00 point counts as not later than now.
        long currentTimeStamp = DateUtils.toTimeStamp("yyyy-MM-dd HH", DateUtils.formatTimeToDateStr(System.currentTimeMillis(), "yyyy-MM-dd HH"));
        for (TFTyphoonResModel bean : body) {
            TFTyphoonTrackModel trackBean = bean.getTrack();
            if (trackBean == null) {
                continue;
            }
            List<List<TFTyphoonTrackDataModel>> dataList = trackBean.getData();
            if (dataList == null || dataList.size() <= 0) {
                continue;
            }
            // Each inner list is one level of the track. Every level gets its own current point,
            // which the drawing methods later split on.
            for (int i = 0; i < dataList.size(); i++) {
                List<TFTyphoonTrackDataModel> dataListValue = dataList.get(i);
                if (dataListValue == null || dataListValue.size() <= 0) {
                    continue;
                }
                //最后一个时间不晚于当前时间的点位
                TFTyphoonTrackDataModel lastDataBean = null;
                // Relies on ascending times and stops at the first point later than now. With
                // points at 12:00, 13:00 and 15:00 and now at 14:00, the 13:00 point is flagged.
                // If the first point is already later, no point in that level is flagged.
                for (int j = 0; j < dataListValue.size(); j++) {
                    TFTyphoonTrackDataModel dataBean = dataListValue.get(j);
                    long time = dataBean.getTimeFormat();
                    if (currentTimeStamp < time) {
                        Log.e(TAG, "中心点位置 j: " + j + " time: " + time + " dataModel.getTime(): " + dataBean.getTime());
                        break;
                    } else {
                        lastDataBean = dataBean;
                    }
                }
                if (lastDataBean != null) {
                    // This flag must be set before loadSingleTfData runs. requestTyphoon calls
                    // this method first for that reason.
                    lastDataBean.setIsCurPosition(true);
                }
            }
        }
    }

    /**
     * Solid red reference line plus its legend marker. clearMap removes it, so refresh draws it
     * again.
     */
    private void draw24Line() {
        mMapManage.addPolyline(DATA_LIST_24, getColor(R.color.color_ec2933));
        mMapManage.add24Marker(IMG_24, R.drawable.tf_ic_hour_line_1);
    }

    /**
     * Dotted green counterpart of draw24Line.
     */
    private void draw48Line() {
        mMapManage.addPolyDottedLine(DATA_LIST_48, getColor(R.color.color_108719));
        mMapManage.add48Marker(IMG_48, R.drawable.tf_ic_hour_line_2);
    }

    private void initAdapter() {
        mTFTyphoonAdapter = new TFTyphoonAdapter();
        mTFTyphoonAdapter.setCallBack(new TFTyphoonAdapter.CallBack() {
            @Override
            public void onToLimitNum(int position, TFTyphoonResModel bean) {

            }

            @Override
            public void onSelectedPosition(int position, TFTyphoonResModel curTyphoonResBean) {
                // Draws the chosen typhoon, using its adapter position as the first map key.
                loadSingleTfData(position, curTyphoonResBean);
            }

            @Override
            public void onNormalPosition(int position, TFTyphoonResModel data) {
                // Removes what loadSingleTfData drew, using the same keys. For position 2 with
                // three levels, it removes ("2","0"), ("2","1") and ("2","2"), both lines and
                // markers.
                TFTyphoonTrackModel trackBean = data.getTrack();
                if (trackBean == null) {
                    return;
                }
                List<List<TFTyphoonTrackDataModel>> dataList = trackBean.getData();
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                int dataListSize = dataList.size();
                String key1 = String.valueOf(position);
                //移除台风路径线和台风点位marker，key2为每一级的下标
                for (int k = 0; k < dataListSize; k++) {
                    mMapManage.removePolyline(key1, String.valueOf(k));
                    mMapManage.removeMarkers(key1, String.valueOf(k));
                }
            }
        });
        recyclerview.setAdapter(mTFTyphoonAdapter);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // The map shot arrives in a callback, and share() runs there with that bitmap.
        ivShare.setOnClickListener(v -> mMapManage.getMapShot(bitmap -> share(bitmap)));
        // The two arrow rows toggle, so exactly one of them is visible after each click.
        llArrowUP.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.GONE);
            clArrowDown.setVisibility(View.VISIBLE);
        });
        llArrowDown.setOnClickListener(v -> {
            llArrowUP.setVisibility(View.VISIBLE);
            clArrowDown.setVisibility(View.GONE);
        });
        // clearMap also wipes the reference lines, so they are redrawn before the new request. The
        // response then draws the first typhoon again.
        ivRefresh.setOnClickListener(v -> {
            mMapManage.clearMap();
            draw24Line();
            draw48Line();
            requestTyphoon();
        });

    }

    /**
     * Needs flMap from initView. The camera starts on the third 24-hour point at zoom 4. The
     * reference lines wait for the map-loaded callback.
     */
    private void initMap(Bundle savedInstanceState) {
        mMapManage = new TFMapManage(this, flMap);
        mMapManage.onCreate(savedInstanceState);
        mMapManage.setScrollGesturesEnabled(true);
        mMapManage.setZoomGesturesEnabled(true);
        mMapManage.setOnCameraChangeListener();
        mMapManage.setOnMarkerClickListener();
        mMapManage.setInfoWindowAdapter();
        mMapManage.moveCamera(THREE_24[0], THREE_24[1], 4);
        mMapManage.setOnMapLoadedListener(() -> {
            draw24Line();
            draw48Line();
        });

    }

    private void initView() {
        clParent = findViewById(R.id.clParent);
        flContent = findViewById(R.id.flContent);
        flBack = findViewById(R.id.flBack);
        ivShare = findViewById(R.id.ivShare);
        flMap = findViewById(R.id.flMap);
        recyclerview = findViewById(R.id.recyclerview);
        tvNoTyphoon = findViewById(R.id.tvNoTyphoon);
        llArrowUP = findViewById(R.id.llArrowUP);
        clArrowDown = findViewById(R.id.clArrowDown);
        llArrowDown = findViewById(R.id.llArrowDown);
        ivRefresh = findViewById(R.id.ivRefresh);

        // Starting state: the collapse row is shown and the expand row hidden. The no-typhoon text
        // stays hidden until a response decides it.
        clArrowDown.setVisibility(View.VISIBLE);
        llArrowUP.setVisibility(View.GONE);

        tvNoTyphoon.setVisibility(View.GONE);
    }

    private void loadSingleTfData(int position, TFTyphoonResModel curTyphoonResBean) {
        // Level 0 is drawn as the main track with markers and a solid-plus-dotted line. Each later
        // level is drawn dotted from its current point on. Level 1 and levels 4 and up share one
        // colour, while levels 2 and 3 get their own. Keys are the list position and the level
        // index. Finally the camera is fitted to every level.
        TFTyphoonTrackModel trackBean = curTyphoonResBean.getTrack();
        if (trackBean == null) {
            return;
        }
        List<List<TFTyphoonTrackDataModel>> dataList = trackBean.getData();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        List<TFTyphoonTrackDataModel> dataListValue = dataList.get(0);
        loadTFMarkerLineView(String.valueOf(position), String.valueOf(0), curTyphoonResBean.getSid(), curTyphoonResBean.getName(), dataListValue);
        if (dataList.size() > 1) {
            for (int j = 1; j < dataList.size(); j++) {
                List<TFTyphoonTrackDataModel> dataListValue1 = dataList.get(j);
                if (dataListValue1 == null || dataListValue1.size() == 0) {
                    continue;
                }
                //其他的   一级，二级，三级
                int level;
                if (j == 1) {
                    level = getColor(R.color.color_628f9a);
                } else if (j == 2) {//二级
                    level = getColor(R.color.color_61609b);
                } else if (j == 3) {//三级
                    level = getColor(R.color.color_b05757);
                } else {
                    level = getColor(R.color.color_628f9a);
                }

                loadTFOtherMarkerLineView(String.valueOf(position), String.valueOf(j), curTyphoonResBean.getSid(), curTyphoonResBean.getName(), dataListValue1, level);
            }
        }
        // Runs after all levels are drawn, so the camera frames every point of every level.
        moveMapOfLatLngBounds(dataList);
    }

    /**
     * Splits at the flagged point: points up to and including it form the solid line, and points
     * from it onward form the dotted line. For points A, B (current), C and D, the solid line is
     * A-B and the dotted line is B-C-D, so the two lines meet at B. With no flagged point, every
     * point is solid and the dotted list is empty.
     */
    private void loadTFMarkerLineView(String key1, String key2, String sid, String name, List<TFTyphoonTrackDataModel> dataListValue) {
        mMapManage.addTyphoonMarkers(key1, key2, true, sid, name, dataListValue);

        ArrayList<TFTyphoonTrackDataModel> line1List = new ArrayList<>();
        ArrayList<TFTyphoonTrackDataModel> line2List = new ArrayList<>();
        boolean isTrack = false;
        for (int i = 0; i < dataListValue.size(); i++) {
            TFTyphoonTrackDataModel dataBean = dataListValue.get(i);
            if (isTrack) {
                line2List.add(dataBean);
            } else {
                if (dataBean.isCurPosition()) {
                    line2List.add(dataBean);
                    line1List.add(dataBean);
                    isTrack = true;
                } else {
                    line1List.add(dataBean);
                }
            }
        }
        int color = getColor(R.color.color_456fc5);
        mMapManage.addTyPolyline(key1, key2, color, line1List);
        int color2 = getColor(R.color.white);
        mMapManage.addTyPolyDottedLine(key1, key2, color2, line2List);
    }

    /**
     * Keeps only the flagged point and the points after it; earlier points are dropped. With no
     * flagged point, the list is empty and nothing is drawn for that level.
     */
    private void loadTFOtherMarkerLineView(String key1, String key2, String sid, String name, List<TFTyphoonTrackDataModel> dataListValue, int colorRes) {
        ArrayList<TFTyphoonTrackDataModel> line1List = new ArrayList<>();
        boolean isTrack = false;
        for (int i = 0; i < dataListValue.size(); i++) {
            TFTyphoonTrackDataModel dataBean = dataListValue.get(i);
            if (isTrack) {
                line1List.add(dataBean);
            } else {
                if (dataBean.isCurPosition()) {
                    line1List.add(dataBean);
                    isTrack = true;
                }
            }
        }
        mMapManage.addTyphoonMarkers(key1, key2, false, sid, name, line1List);
        mMapManage.addTyPolyDottedLine(key1, key2, colorRes, line1List);
    }

    /**
     * 移动到台风区域
     */
    private void moveMapOfLatLngBounds(List<List<TFTyphoonTrackDataModel>> typhoonData) {
        if (typhoonData.size() < 1) {
            return;
        }
        // Each bound starts at 0 and takes a point's value while it is still 0; after that it only
        // widens. For latitudes 20, 18 and 25, the minimum is 18 and the maximum is 25.
        double minLatitude = 0;
        double minLongitude = 0;
        double maxLatitude = 0;
        double maxLongitude = 0;

        for (List<TFTyphoonTrackDataModel> tfData : typhoonData) {
            if (tfData == null || tfData.size() == 0) {
                continue;
            }
            for (TFTyphoonTrackDataModel point : tfData) {
                if (minLatitude == 0) {
                    minLatitude = point.getLat();
                }
                if (minLongitude == 0) {
                    minLongitude = point.getLngFormat();
                }
                if (minLatitude > point.getLat()) {
                    minLatitude = point.getLat();
                }
                if (minLongitude > point.getLngFormat()) {
                    minLongitude = point.getLngFormat();
                }
                if (maxLatitude == 0) {
                    maxLatitude = point.getLat();
                }
                if (maxLongitude == 0) {
                    maxLongitude = point.getLngFormat();
                }

                if (maxLatitude < point.getLat()) {
                    maxLatitude = point.getLat();
                }
                if (maxLongitude < point.getLngFormat()) {
                    maxLongitude = point.getLngFormat();
                }
            }
        }
        // Latitude comes from getLat and longitude from getLngFormat, and both feed the bounding
        // camera move.
        mMapManage.moveCamera(minLatitude, minLongitude, maxLatitude, maxLongitude);
    }

    /**
     * Every failure path shows the no-typhoon text and leaves the adapter data unchanged. An empty
     * list shows the text too and selects nothing.
     */
    private void requestTyphoon() {
        // Every callback path below dismisses this dialog before doing anything else.
        showLoadingDialog();
        HttpUtil.getInstance().apiWeather().typhoon().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                tvNoTyphoon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                // Any code other than 200, including other 2xx codes, is treated as failure.
                if (response.code() != 200) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                String result;
                try {
                    // Reads the whole body into a string; a ResponseBody can be read only once.
                    result = body.string();
                } catch (IOException e) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                List<TFTyphoonResModel> list;
                try {
                    // The TypeToken carries the generic List type to Gson. Parse exceptions are
                    // caught just below.
                    list = new Gson().fromJson(result, new TypeToken<List<TFTyphoonResModel>>() {
                    }.getType());
                } catch (Exception e) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                // Gson returns null for empty input, so this branch handles an empty body.
                if (list == null) {
                    tvNoTyphoon.setVisibility(View.VISIBLE);
                    return;
                }
                // After reversing, the last item in server order becomes position 0 and is the one
                // selected. Map keys use positions in this reversed list.
                Collections.reverse(list);
                tvNoTyphoon.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // The order matters: current points are flagged before drawing, and the selected
                // flag is set before setData hands the list to the adapter.
                calculateCurPosition(list);
                toSelectedFirstTF(list);
                mTFTyphoonAdapter.setData(list);
            }
        });
    }

    /**
     * Builds one image: the map shot with flContent drawn over it, pasted below the title area of
     * a clParent snapshot. The offset is the status-bar height plus 50 dp in pixels, for example
     * 24 + 150 = 174 px at density 3. The image is saved to a file, and a share popup opens at the
     * bottom centre.
     */
    private void share(Bitmap bitmap) {
        //region 截图地图内容区域
        int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.com_status_height);
        int contentHeight = titleBarHeight + DensityUtil.dip2px(this, TITLE_HEIGHT);
        Bitmap contentBitmap = Bitmap.createBitmap(flContent.getWidth(), flContent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_content = new Canvas(contentBitmap);
        canvas_content.drawBitmap(bitmap, 0, 0, null);
        flContent.draw(canvas_content);
        //endregion
        //region 将截图组合起来并进行截图
        Bitmap zongHe = Bitmap.createBitmap(clParent.getWidth(), clParent.getHeight(),
                Bitmap.Config.ARGB_8888); // 创建一个和clParent长度宽度一样的位图
        Canvas canvas = new Canvas(zongHe);
        clParent.draw(canvas);
        canvas.drawBitmap(contentBitmap, 0, contentHeight, null);
        String imagePath = BitmapUtils.saveExifBitmap(BitmapUtils.getShareBitmap(zongHe, this), this);
        Share share = new Share();
        share.setFilePath(imagePath);
        SelectSharePopupWindow menuWindows = new SelectSharePopupWindow(this, share);
        menuWindows.showAtLocation(ivShare,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //endregion
    }

    /**
     * 选中第一个台风==》展示台风
     */
    private void toSelectedFirstTF(List<TFTyphoonResModel> data) {
        // Marks item 0 as selected and draws it with key position 0. An empty or null list leaves
        // the map empty.
        if (data != null && data.size() > 0) {
            TFTyphoonResModel bean = data.get(0);
            bean.setSelected(true);
            loadSingleTfData(0, bean);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound first because every later step uses them. The adapter and map exist
        // before requestTyphoon, whose response calls both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tf_act_typhoon);
        initView();
        initListener();
        initAdapter();
        initMap(savedInstanceState);
        requestTyphoon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMapManage is created in onCreate, and each lifecycle call is forwarded to it so the map
        // view follows the activity.
        if (mMapManage != null) {
            mMapManage.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapManage != null) {
            mMapManage.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapManage != null) {
            mMapManage.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapManage != null) {
            mMapManage.onSaveInstanceState(outState);
        }
    }

}
