/*
 * Shows tide, weather and map pages for one fishing spot, named by a geohash passed in the
 * launching intent. onCreate binds the views, registers the activity and a new TidesStore with the
 * Flux dispatcher, and only then runs init, which builds a four-page pager, sends SEND_TIDEHC and
 * SEND_WEATHER requests, and draws four page dots. Store replies arrive in onEventMainThread and
 * are pushed into the tide and weather fragments. The top-right button opens a calendar on page 0
 * and shares a screenshot on other pages. Non-VIP users also get a rotating bottom ad strip.
 */
package com.valvoro.abp.tideweather.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;
import cn.sharesdk.onekeyshare.Share;

import com.valvoro.R;
import com.valvoro.abp.setting.act.AuthorLoginAct;
import com.valvoro.abp.tideweather.adapter.NewViewPagerFragmentAdapter;
import com.valvoro.abp.tideweather.adapter.NewViewPagerFragmentFactory;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherInfo;
import com.valvoro.abp.tideweather.fragment.NewTideFragment;
import com.valvoro.abp.tideweather.fragment.NewWeatherFragment;
import com.valvoro.abp.tideweather.fragment.TideMapFragment;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.abp.tideweather.view.TideViewPage;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.TidesStore;
import com.valvoro.module.AdModule;
import com.valvoro.module.bean.AdBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.bitmap.BitmapUtils;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.widget.LoopForImages.LoopForImagesAdapter;
import com.valvoro.widget.LoopForImages.LoopForImagesView;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @name NewTideAct  新界面
 */
public class NewTideAct extends FragmentActivity implements NewTideFragment.Event {
    /**
     * @desc 打印日志标签
     */
    String tag = "NewTideAct";
    /**
     * @params String geohash; String geohashOld;
     * @desc geohash:截取前9位的地址hash; geohashOld:传入的完整地址hash
     */
    String geohash, geohashOld;
    /**
     * One instance is handed to both fragments in init. When a SEND_TIDEHC reply arrives, it is
     * replaced and passed to both fragments again.
     */
    FishingSpots fishingSpots = new FishingSpots();
    List<WeatherInfo> weatherInfoList = new ArrayList<>();
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.calendar)
    ImageView calendar;
    @Bind(R.id.circleLay)
    LinearLayout circleLay;
    @Bind(R.id.viewPagerTide)
    TideViewPage viewPagerTide;
    /**
     * The fragments at positions 0, 1 and 3 are read back from this adapter by index, and are cast
     * to the tide, weather and map fragment types.
     */
    NewViewPagerFragmentAdapter adapter;
    NewTideFragment tideFragment;
    NewWeatherFragment weatherFragment;
    TideMapFragment tideMapFragment;
    /**
     * @desc 中间位置选中指示
     */
    ImageView mPreSelectedBt;
    @Bind(R.id.allLay)
    RelativeLayout allLay;
    /**
     * @desc 广告
     */
    @Bind(R.id.vpAdBottom)
    LoopForImagesView vpAdBottom;
    @Bind(R.id.AdLay)
    FrameLayout AdLay;
    /**
     * Holds every parsed ad, including ones without an image. Only the filtered copy inside
     * refreshAdTop drives clicks.
     */
    List<AdBean> adList;
    /**
     * @desc Flux
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    /**
     * A new store is made per activity and paired with this activity in the dispatcher until
     * onDestroy.
     */
    private TidesStore store;

    /**
     * The order matters: init reads bound views such as name and circleLay, and it uses
     * actionsCreator, so binding and initDependencies must run first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_tide_act);
        ButterKnife.bind(this);
        initDependencies();
        init();
    }

    /**
     * Callback from NewTideFragment.Event, registered in init through setEvent. It jumps the pager
     * to page 1, the weather fragment.
     */
    @Override
    public void weatherLay() {
        viewPagerTide.setCurrentItem(1);
    }

    /**
     * Only TidesStore.MainStoreEvent objects are handled. Enum valueOf throws
     * IllegalArgumentException for a type string that is not an Event constant name, and constants
     * other than the two cases are ignored.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        String type;
        if (event instanceof TidesStore.MainStoreEvent) {
            type = ((TidesStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "----------type:" + type);
            switch (TidesStore.Event.valueOf(type)) {
                case SEND_TIDEHC:
                    Loger.i(tag, "----------SEND_TIDEHC:");
                    fishingSpots = (FishingSpots) ((TidesStore.MainStoreEvent) event).getObject();
                    Loger.i(tag, "--------SEND_TIDEHC:" + fishingSpots.toString());
                    // The spot object from the store is stamped with the 9-character geohash
                    // before both fragments receive it.
                    fishingSpots.setGeohash(geohash);
                    tideFragment.setFishingSpots(fishingSpots);
                    weatherFragment.setFishingSpots(fishingSpots);
                    break;
                case SEND_WEATHER:
                    // The weather list comes from store.addCach, keyed by the same truncated
                    // geohash used for the request.
                    weatherInfoList = store.addCach(geohash);
                    tideFragment.setWeatherInfoList(weatherInfoList);
                    weatherFragment.setWeatherInfoList(weatherInfoList);
                    break;
            }
        }
    }

    /**
     * Back closes the activity. On page 0, calendar opens the tide calendar for logged-in users
     * and the login screen for others. On any other page it shares a screenshot instead.
     */
    @OnClick({R.id.back, R.id.calendar})
    void onClick(View v) {
        Loger.i(tag, "onClick");
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.calendar:
                if (viewPagerTide.getCurrentItem() == 0) {
                    if (AppCache.getInstance().islogin()) {
                        tideFragment.showCalendar();
                    } else {
                        Intent intent = new Intent(NewTideAct.this, AuthorLoginAct.class);
                        startActivity(intent);
                    }
                } else {
                    Bitmap bitmap = captureScreen(this);
                    Bitmap b2 = null;
                    // On the map page, when mapService is 1, the map's own bitmap is merged into
                    // the capture at an offset of status-bar height plus 50dp. For example, with a
                    // 72px status bar and density 3, the offset is 72 + 150 = 222px.
                    if (viewPagerTide.getCurrentItem() == 3
                            && tideMapFragment.mapCombinationView.mapService == 1
                            && bitmap != null) {
                        b2 = tideMapFragment.mapCombinationView.bitmap;
                        bitmap = BitmapUtils.getShareBitmap(bitmap, b2, getStartH() + DensityUtils.dip2px(NewTideAct.this, 50));
                    }
                    if (bitmap != null) {
                        // The capture is trimmed using getStartH as the top and getBottomH as the
                        // bottom. It is then saved to a file, and only the file path goes to the
                        // share popup.
                        b2 = BitmapUtils.getShareBitmap(bitmap, getStartH(), getBottomH(bitmap), NewTideAct.this);
                        Logger.i(tag, "-----bitmap !=null-------");
                        String path = BitmapUtils.saveExifBitmap(b2, this);
                        Logger.i(tag, "-----bitmap path-------:" + path);
                        // Turns off the decor view drawing cache that captureScreen switched on.
                        getWindow().getDecorView().setDrawingCacheEnabled(false);
                        // The saved bitmap is freed right away, since the share uses the file path
                        // and not the bitmap.
                        if (!b2.isRecycled()) {
                            b2.recycle();
                        }
                        Share share = new Share();
                        share.setFilePath(path);
                        SelectSharePopupWindow sharePopupWindow = new SelectSharePopupWindow(NewTideAct.this, share);
                        sharePopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
        }
    }

    /**
     * Starts from 20dp. When the capture is taller than the reported screen height and a
     * navigation bar exists, it adds that bar's height plus 2px. It adds another 50dp while the ad
     * strip is visible. Example at density 3, with a 2340px capture, a 2200px screen and a 126px
     * bar: 60 + 128 = 188px, plus 150px with ads showing = 338px.
     */
    public int getBottomH(Bitmap bitmap) {
        int bmapH = bitmap.getHeight();
        int screenH = DensityUtils.getScreenH(this);
        int vH = SystemTool.getBottomStatusHeight(this);
        Logger.i(tag, "截图图片高度-----H" + bmapH);
        Logger.i(tag, "屏幕高度--------H:" + screenH);
        Logger.i(tag, "虚拟键盘高度-----H:" + vH);
        int h = DensityUtils.dip2px(getApplication(), 20);
        if (bmapH > screenH) {
            if (vH > 0) {
                h += vH + 2;
            }
        }
        Logger.i(tag, "---getBottmH()--:" + h);
        if (AdLay.getVisibility() == View.VISIBLE) {
            h += DensityUtils.dip2px(getApplication(), 50);
        }
        return h;
    }

    /**
     * Returns the decor view's drawing cache, which may be null. The cache stays enabled until
     * onClick disables it after sharing.
     */
    public Bitmap captureScreen(Activity activity) {
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap bmp = activity.getWindow().getDecorView().getDrawingCache();
        return bmp;
    }

    /**
     * The top of the window's visible display frame, which is the status-bar height in pixels when
     * the window is laid out below the status bar.
     */
    public int getStartH() {
        Rect rectangle = new Rect();
        Window win = getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        return statusBarHeight;
    }

    /**
     * @name init
     * @desc 初始化
     */
    private void init() {
        // A missing or empty geohash closes the activity before any fragment or request is set up.
        Bundle b = this.getIntent().getExtras();
        geohash = b.getString("geohash");
        String n = b.getString("PointName");
        if (StringUtils.isStringNull(geohash)) {
            finish();
            return;
        }
        // geohashOld keeps the full hash for the adapter and the map page. The requests and
        // fishingSpots use geohash, cut to at most 9 characters, so a 12-character hash keeps its
        // first 9 and a 7-character one is left unchanged.
        geohashOld = geohash;
        if (!StringUtils.isStringNull(n)) {
            name.setText(n);
        } else {
            name.setVisibility(View.GONE);
        }
        ad();
        geohash = (geohash.length() > 9) ? geohash.substring(0, 9) : geohash;
        fishingSpots.setGeohash(geohash);
        Loger.i(tag, "---geohash:" + geohash);
        adapter = new NewViewPagerFragmentAdapter(getSupportFragmentManager(), this, geohashOld);
        viewPagerTide.setAdapter(adapter);
        tideFragment = (NewTideFragment) adapter.getItem(0);
        weatherFragment = (NewWeatherFragment) adapter.getItem(1);
        tideMapFragment = (TideMapFragment) adapter.getItem(3);
        // The shared fishingSpots and the pager are handed to the fragments before any store reply
        // can replace that spot object.
        tideFragment.setNewTideFragment(this, fishingSpots, viewPagerTide);
        weatherFragment.setNewWeatherFragment(this, fishingSpots);
        tideFragment.setEvent(this);
        // Both requests use the enum names as keys. Their results come back through
        // onEventMainThread under the same names.
        String key = TidesStore.Event.SEND_TIDEHC.name();
        actionsCreator.sendMessage(key, geohash);
        key = TidesStore.Event.SEND_WEATHER.name();
        actionsCreator.sendMessage(key, geohash);
        // Each dot is 10dp high and 30dp wide, for example 20×60px at density 2. The first dot
        // starts selected, which matches page 0.
        int h = 10;
        int ch = DensityUtils.dip2px(getApplication(), h);
        for (int i = 0; i < 4; i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ch * 3, ch);
            iv.setLayoutParams(params);
            if (i == 0) {
                mPreSelectedBt = iv;
                iv.setImageResource(R.drawable.icon_dot_select);
            } else {
                iv.setImageResource(R.drawable.icon_dot_normal);

            }
            circleLay.addView(iv);
        }
        // On each page change, the button icon switches between calendar (page 0) and share (other
        // pages). The map fragment gets the full geohash when page 3 opens. The selected dot moves
        // to child i, which assumes one dot per page.
        viewPagerTide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    calendar.setImageResource(R.drawable.tide_calendar_icon);
                } else {
                    calendar.setImageResource(R.drawable.activity_share);
                    if (i == 3) {
                        TideMapFragment tideMapFragment = (TideMapFragment) adapter.getItem(3);
                        tideMapFragment.upDataGeohash(geohashOld);
                    }
                }
                if (mPreSelectedBt != null) {
                    mPreSelectedBt.setImageResource(R.drawable.icon_dot_normal);
                }
                ImageView vButton = (ImageView) circleLay.getChildAt(i);
                vButton.setImageResource(R.drawable.icon_dot_select);
                mPreSelectedBt = vButton;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Clears the static references held in NewViewPagerFragmentFactory.instance and
     * TideMapFragment.newFragment. It then unregisters the activity and its store from the
     * dispatcher and drops the bound views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NewViewPagerFragmentFactory.instance = null;
        TideMapFragment.newFragment = null;
        dispatcher.unregister(this, store);
        ButterKnife.unbind(this);
    }

    /**
     * @name initDependencies
     * @desc 初始化dispatcher和store
     */
    private void initDependencies() {
        // The dispatcher is shared through Dispatcher.get(), while the actions creator and store
        // are created here for this activity alone.
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new TidesStore();
        dispatcher.register(this, store);
    }

    /**
     * Starts the analytics SDK's session timing for this activity; onPause ends it.
     */
    @Override
    public void onResume() {
        super.onResume();
        //------------友盟计算----
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * @desc 广告===========================================
     */
    private void ad() {
        // VIP users never request ads. For others, the ad data is fetched asynchronously. On
        // success it is read back from preferences in refreshAdTop; on failure the ad strip is
        // hidden.
        if (AppCache.getInstance().isVip()) {
            Logger.i(tag, "----------会员隐藏广告------");
            if (AdLay != null) {
                AdLay.setVisibility(View.GONE);
            }
        } else {
            Logger.i(tag, "----------请求广告------");
            AdModule.getInstance().getAdData(AdModule.AdType.weather, new AdModule.AdEventListener() {
                @Override
                public void onAdSuccess(AdModule.AdType adPositionType) {
                    refreshAdTop();
                }

                @Override
                public void onAdFailed(AdModule.AdType adPositionType) {
                    if (AdLay != null) {
                        AdLay.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * @name refreshAdTop
     * @desc 广告
     */
    private void refreshAdTop() {
        // The ad callback can arrive after the activity has begun closing. In that case the strip
        // is not built.
        if (isFinishing())
            return;
        String json = SharedPreferenceUtil.getInstance().getAd(AdModule.AdType.weather);
        Logger.i(tag, "----广告---json：" + json);
        // Only ads with a non-empty image are kept, and images and imageAds are filled side by
        // side so the same index refers to the same ad in both.
        adList = JsonParserHelper.getInstance().gsonList(json, new TypeToken<ArrayList<AdBean>>() {
        }.getType());
        List<String> images = new ArrayList<>();
        final List<AdBean> imageAds = new ArrayList<>();
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (adList.get(i).getParas() != null &&

                        !StringUtils.isStringNull(adList.get(i).getParas().getImage())) {
                    String url = adList.get(i).getParas().getImage();
                    images.add(url);
                    imageAds.add(adList.get(i));
                }
            }
            if (images != null && images.size() > 0) {
                if (AdLay != null) {
                    AdLay.setVisibility(View.VISIBLE);
                }
                LoopForImagesAdapter loopForImagesAdapter = new LoopForImagesAdapter(this, images, 50);
                vpAdBottom.setAdapter(loopForImagesAdapter);
                vpAdBottom.setInterval(20000);
                vpAdBottom.setCurrentItem(0);
                vpAdBottom.startAutoScroll();
                // The looping adapter's position is reduced modulo the ad count, so with 3 ads
                // position 7 opens the ad at index 1. An ad without a URL does nothing when
                // tapped.
                loopForImagesAdapter.setmCallBack(new LoopForImagesAdapter.CallBack() {
                    @Override
                    public void callback(int pos) {
                        //数据源角标   个数      当前角标
                        int index = pos % imageAds.size();
                        String url = imageAds.get(index).getUrl();
                        if (!StringUtils.isStringNull(url)) {
                            Intent intent = new Intent(NewTideAct.this, PublicWebViewAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // The strip is hidden when no parsed ad has an image, and also when parsing yields
                // no list at all.
                if (AdLay != null) {
                    AdLay.setVisibility(View.GONE);
                }
            }
        } else {
            if (AdLay != null) {
                AdLay.setVisibility(View.GONE);
            }
        }
    }


}
