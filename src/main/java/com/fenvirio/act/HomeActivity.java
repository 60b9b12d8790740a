package com.fenvirio.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import apkfxprotect0.Dex2C.APKFx_2;
import apkfxprotect0.hidden.Hidden0;

import com.valvoro.abp.home.fragment.HomeFragment;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.main.view.LeftView;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComPay;
import com.fenvirio.dialog.VipToBuyDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.help.YQRewardVideoHelper;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity {

    // Static fields are filled in by the native class initialiser
    private static final String TAG = null;
    private static final short[] short_ = null;
    private DrawerLayout drawerLayout;
    private View navView;
    private FrameLayout rightView;
    private boolean isDrawer = false;
    HomeFragment homeFragment;
    boolean changeLanguage;
    LeftView mLeftView;
    private long lastTime = 0;

    private YQRewardVideoHelper mYQRewardVideoHelper;
    private VipToPayDialog mVipSelectPayDialog;
    private VipToBuyDialog mVipBuyDialog;

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (("UPDATE_USER").equals(action)) {
                mLeftView.bindUseData();
                HomeActivity.this.updateHomeFragmentUserIcon();
            } else if (("change_the_language").equals(action)) {
                changeLanguage = true;
                Intent intent_tent = new Intent(HomeActivity.this, HomeActivity.class);

                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                intent_tent.putExtras(bundle);

                intent_tent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                HomeActivity.this.startActivity(intent_tent);
                HomeActivity.this.finish();
            } else if (("PAY_SUCCESS_UPDATA").equals(action)) {
                HomeActivity.this.updateUserInfo();
            } else if (("UPDATE_HOME_DATA").equals(action)) {
                if (homeFragment != null) {
                    homeFragment.hideLocationView();
                    homeFragment.requestTideData();
                }
            } else if (("PAY_SUCCESS").equals(action)) {
                ComPay.paySuccess(HomeActivity.this, "WeChat", ComPay.getWxSaveCny());
            }
        }
    };

    public static native void $r8$lambda$D9ZyhTDkTTCg5kFBU8euQOFcQK4(HomeActivity activity);

    public static native void $r8$lambda$Kclbfzgdc4_CxKl7IKU_OqklfrI(HomeActivity activity, long duration, String type,
            String productId, double cny, String currency);

    public static native void $r8$lambda$TeUlkA8dcrAI1eUZl8SWMyc0NSw(HomeActivity activity);

    public static native boolean $r8$lambda$pKfgR1E0Q0D_rZS9_lR5cPpXsZs(HomeActivity activity, View view, MotionEvent event);

    public static native void $r8$lambda$qUe6wWRJ3TnEuFLOzhNrUw_JjfU(HomeActivity activity, int count);

    static native VipToBuyDialog _$$Nest$fgetmVipBuyDialog(HomeActivity activity);

    static native View _$$Nest$fgetnavView(HomeActivity activity);

    static native FrameLayout _$$Nest$fgetrightView(HomeActivity activity);

    static native void _$$Nest$fputisDrawer(HomeActivity activity, boolean drawer);

    static native void _$$Nest$mgoToWatchAd(HomeActivity activity);

    static native void _$$Nest$mshowVipBuyDialog(HomeActivity activity, MemberInfo memberInfo);

    static native void _$$Nest$mshowVipSelectPayDialog(HomeActivity activity, MemberInfo memberInfo);

    static native String _$$Nest$sfgetTAG();

    static native void access$000(HomeActivity activity);

    static native void access$100(HomeActivity activity);

    static native void access$200(HomeActivity activity);

    static native void access$300(HomeActivity activity);

    static native void access$400(HomeActivity activity);

    static native void access$500(HomeActivity activity);

    static native void access$600(HomeActivity activity);

    static native void access$700(HomeActivity activity);

    private native void checkVersionUpdate();

    private native void goToWatchAd();

    private native void initFragment();

    private native void initView();

    private native void _lambda$getNewMsg$1(int count);

    private native boolean _lambda$onCreate$0(View view, MotionEvent event);

    private native void _lambda$showVipSelectPayDialog$2(long duration, String type, String productId, double cny, String currency);

    private native void requestBuyVip();

    private native void showVipBuyDialog(MemberInfo memberInfo);

    private native void showVipSelectPayDialog(MemberInfo memberInfo);

    public native void getNewMsg();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onDestroy();

    @Subscribe
    public native void onEventMainThread(Object event);

    @Override
    protected native void onPause();

    @Override
    protected native void onResume();

    public native void openDrawer();

    public native void registerBroadcastReceiver();

    public native void requestGetServerConfig();

    public native void updateHomeFragmentUserIcon();

    public native void updateUserInfo();

    static {
        APKFx_2.registerNativesForClass(1, HomeActivity.class);
        Hidden0.special_clinit_1_130(HomeActivity.class);
    }
}
