package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import apkfxprotect0.Dex2C.APKFx_2;
import apkfxprotect0.hidden.Hidden0;

import com.fenvirio.ad.GroMoreSplashAdTools;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.gromore.TTAdManagerHolder;
import com.fenvirio.pref.MyPreferences;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.PrivacyFragment;
import com.valvoro.db.DBUtil;
import com.valvoro.main.adapter.GuidePagerAdapter;
import com.valvoro.service.SyncUtil;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The launcher: the privacy panel until the user agrees (refusing ends the app), then the SDKs and
 * the ad SDK start; a first start shows the guide pages ("try now" goes on), later starts the
 * splash ad; both end in HomeActivity.
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = null;
    private static final long DELAY_MILLIS = 1000L;
    private static final short[] short_ = null;
    private RelativeLayout rlGuide;
    private CirclePageIndicator tpiGuide;
    private ViewPager vpGuide;
    private Button btTryNow;

    private FrameLayout llPrivacy;
    private FrameLayout flGdtAd;
    private GroMoreSplashAdTools mGroMoreSplashAdTools;
    /**
     * Set once home has been started, so a second trigger (ad callback and delay) starts it once.
     */
    private boolean mAgain = false;

    static {
        // The protector's stand-in binds nothing; the bodies below are plain Java.
        APKFx_2.registerNativesForClass(2, MainActivity.class);
        Hidden0.special_clinit_2_90(MainActivity.class);
    }

    // Lambda bodies: the splash ad's end and the delayed start of home.
    public static void $r8$lambda$Fcy4PtrQ0lhxFs3QIlJHnxFtyRA(MainActivity activity) {
        activity.loadToHomeActivity();
    }

    public static void $r8$lambda$fPTCYBR1_h_4cR_Bl7M5wXr4ZxI(MainActivity activity, int position) {
        activity._lambda$showGuidePager$1(position);
    }

    public static void $r8$lambda$raj1NnpEOcfG7NmLdzTej2XJ7do(MainActivity activity, View view) {
        activity._lambda$initListener$0(view);
    }

    public static void $r8$lambda$vswFRPi6_04r99c87SYL_raf0Bw(MainActivity activity) {
        activity.loadToHomeActivity();
    }

    /**
     * These _$$Nest$ accessors let MainActivity$1, $2 and $3 read private fields and call private
     * methods of this class.
     */
    static Button _$$Nest$fgetbtTryNow(MainActivity activity) {
        return activity.btTryNow;
    }

    static FrameLayout _$$Nest$fgetllPrivacy(MainActivity activity) {
        return activity.llPrivacy;
    }

    static void _$$Nest$minitSDK(MainActivity activity) {
        activity.initSDK();
    }

    static void _$$Nest$mloadAdSdk(MainActivity activity) {
        activity.loadAdSdk();
    }

    static void _$$Nest$mloadAdSdkEnd(MainActivity activity, boolean adSuccess) {
        activity.loadAdSdkEnd(adSuccess);
    }

    private void initView() {
        rlGuide = findViewById(R.id.rlGuide);
        tpiGuide = findViewById(R.id.tpiGuide);
        vpGuide = findViewById(R.id.vpGuide);
        btTryNow = findViewById(R.id.btTryNow);
        llPrivacy = findViewById(R.id.llPrivacy);
        flGdtAd = findViewById(R.id.flGdtAd);
    }

    private void initDataBase() {
        DBUtil.getDaoSession();
    }

    /**
     * Until the user has agreed, the privacy panel is shown and nothing else starts (its agree
     * runs initSDK and loadAdSdk, see MainActivity$1).
     */
    private void initPrivacyDialog() {
        if (MyPreferences.isShowedPrivacyDialog()) {
            initSDK();
            loadAdSdk();
            return;
        }
        PrivacyFragment privacyFragment = new PrivacyFragment();
        privacyFragment.setPrivacyBack(new MainActivity$1(this));
        llPrivacy.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.llPrivacy, privacyFragment).commitNow();
    }

    /**
     * Whether the user is in mainland China (AppCache's map and pay choices follow it).
     */
    private void requestData() {
        SyncUtil.getInstance().getGeoip();
    }

    private void showSplashAd() {
        mGroMoreSplashAdTools = new GroMoreSplashAdTools(flGdtAd, () -> $r8$lambda$Fcy4PtrQ0lhxFs3QIlJHnxFtyRA(this));
        mGroMoreSplashAdTools.loadAndShowSplashAd();
    }

    private void showGuidePager() {
        rlGuide.setVisibility(View.VISIBLE);
        GuidePagerAdapter adapter = new GuidePagerAdapter();
        adapter.setOnItemClickListener(position -> $r8$lambda$fPTCYBR1_h_4cR_Bl7M5wXr4ZxI(this, position));
        vpGuide.setAdapter(adapter);
        tpiGuide.setViewPager(vpGuide);
        tpiGuide.setOnPageChangeListener(new MainActivity$3(this));
    }

    private void initListener() {
        btTryNow.setOnClickListener(view -> $r8$lambda$raj1NnpEOcfG7NmLdzTej2XJ7do(this, view));
    }

    private void _lambda$initListener$0(View view) {
        clickTryNow();
    }

    /**
     * A tap on a guide page turns to the next one; on the last page it goes on as "try now" does.
     */
    private void _lambda$showGuidePager$1(int position) {
        if (position == vpGuide.getAdapter().getCount() - 1) {
            clickTryNow();
        } else {
            vpGuide.setCurrentItem(position + 1);
        }
    }

    private void clickTryNow() {
        MyPreferences.setIsFirstEnter(false);
        loadToHomeActivity();
    }

    /**
     * The ad SDK is ready (or not): a first start shows the guide; else non-VIP users get the
     * splash ad, the others (and everyone when the SDK failed) go home after a short pause.
     */
    private void loadAdSdkEnd(boolean adSuccess) {
        if (isFinishing()) return;
        if (MyPreferences.getIsFirstEnter()) {
            showGuidePager();
        } else if (adSuccess && !MyPreferences.isVip()) {
            showSplashAd();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> $r8$lambda$vswFRPi6_04r99c87SYL_raf0Bw(this), DELAY_MILLIS);
        }
    }

    /**
     * SDKs that collect device data start only after the privacy agreement.
     */
    private void initSDK() {
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobSDK.submitPolicyGrantResult(true, null);
        MobSDK.init(getApplicationContext());
        HomeActivity.initGaoDe(getApplicationContext());
        requestData();
    }

    private void loadAdSdk() {
        TTAdManagerHolder.init(this, new MainActivity$2(this));
    }

    /**
     * 加载主页
     */
    private void loadToHomeActivity() {
        if (mAgain || isFinishing()) return;
        mAgain = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        initView();
        initListener();
        initDataBase();
        initPrivacyDialog();
    }

    @Override
    protected void onDestroy() {
        if (mGroMoreSplashAdTools != null) {
            mGroMoreSplashAdTools.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back does not leave the launcher: the user agrees or refuses, and the ad or guide goes on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
