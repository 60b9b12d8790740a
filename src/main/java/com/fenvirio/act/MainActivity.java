package com.fenvirio.act;

import android.os.Bundle;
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
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Every method body in this class is native. The static block below binds them when the class is
 * initialized, before any of them can run.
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
    private boolean mAgain = false;

    // Method bodies are registered natively
    static {
        // Must stay in the static initializer so the natives are bound before onCreate or any
        // callback calls them.
        APKFx_2.registerNativesForClass(2, MainActivity.class);
        Hidden0.special_clinit_2_90(MainActivity.class);
    }

    public static native void $r8$lambda$Fcy4PtrQ0lhxFs3QIlJHnxFtyRA(MainActivity activity);

    public static native void $r8$lambda$fPTCYBR1_h_4cR_Bl7M5wXr4ZxI(MainActivity activity, int position);

    public static native void $r8$lambda$raj1NnpEOcfG7NmLdzTej2XJ7do(MainActivity activity, View view);

    public static native void $r8$lambda$vswFRPi6_04r99c87SYL_raf0Bw(MainActivity activity);

    /**
     * These _$$Nest$ accessors let MainActivity$1, $2 and $3 read private fields and call private
     * methods of this class.
     */
    static native Button _$$Nest$fgetbtTryNow(MainActivity activity);

    static native FrameLayout _$$Nest$fgetllPrivacy(MainActivity activity);

    static native void _$$Nest$minitSDK(MainActivity activity);

    static native void _$$Nest$mloadAdSdk(MainActivity activity);

    static native void _$$Nest$mloadAdSdkEnd(MainActivity activity, boolean adSuccess);

    private native void initView();

    private native void initDataBase();

    private native void initPrivacyDialog();

    private native void requestData();

    private native void showSplashAd();

    private native void showGuidePager();

    private native void initListener();

    private native void _lambda$initListener$0(View view);

    private native void _lambda$showGuidePager$1(int position);

    private native void clickTryNow();

    private native void loadAdSdkEnd(boolean adSuccess);

    private native void initSDK();

    private native void loadAdSdk();

    /**
     * 加载主页
     */
    private native void loadToHomeActivity();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

}
