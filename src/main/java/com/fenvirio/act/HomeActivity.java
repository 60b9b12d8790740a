package com.fenvirio.act;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkfxprotect0.Dex2C.APKFx_2;
import apkfxprotect0.hidden.Hidden0;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.ServiceSettings;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.HomeFragment;
import com.valvoro.abp.home.manager.UpdatePatchManager;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.event.LogOutEvent;
import com.valvoro.main.view.LeftView;
import com.valvoro.module.PatchModule;
import com.valvoro.module.bean.PatchInfoBean;
import com.valvoro.module.bean.VersionModel;
import com.valvoro.network.HttpUtil;
import com.valvoro.push.BindPushUtil;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComPay;
import com.fenvirio.com.ComPayRequest;
import com.fenvirio.dialog.VipToBuyDialog;
import com.fenvirio.dialog.VipToPayDialog;
import com.fenvirio.help.YQRewardVideoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The home screen: a drawer (LeftView) beside the content (HomeFragment). It keeps the user, the
 * message count and the server config up to date, checks for a new version and then for a hot
 * patch, and runs the VIP purchase (products, pay dialog, Alipay/WeChat) and the reward-video trial.
 */
public class HomeActivity extends BaseActivity {

    /** Action of the widgets' refresh broadcast. */
    private static final String ACTION_REFRESH_WIDGET = "com.fenvirio.widget.ACTION_REFRESH";
    // The protector's string tables; they stay as they are.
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

    // Lambda bodies and method references.
    public static void $r8$lambda$D9ZyhTDkTTCg5kFBU8euQOFcQK4(HomeActivity activity) {
        activity.checkVersionUpdate();
    }

    public static void $r8$lambda$Kclbfzgdc4_CxKl7IKU_OqklfrI(HomeActivity activity, long duration, String type,
            String productId, double cny, String currency) {
        activity._lambda$showVipSelectPayDialog$2(duration, type, productId, cny, currency);
    }

    /**
     * The home screen's VIP entry: loads the products and shows the buy dialog.
     */
    public static void $r8$lambda$TeUlkA8dcrAI1eUZl8SWMyc0NSw(HomeActivity activity) {
        activity.requestBuyVip();
    }

    public static boolean $r8$lambda$pKfgR1E0Q0D_rZS9_lR5cPpXsZs(HomeActivity activity, View view, MotionEvent event) {
        return activity._lambda$onCreate$0(view, event);
    }

    public static void $r8$lambda$qUe6wWRJ3TnEuFLOzhNrUw_JjfU(HomeActivity activity, int count) {
        activity._lambda$getNewMsg$1(count);
    }

    // Accessors for the Home*CallBack classes and HomeDrawerListener.
    static VipToBuyDialog _$$Nest$fgetmVipBuyDialog(HomeActivity activity) {
        return activity.mVipBuyDialog;
    }

    static View _$$Nest$fgetnavView(HomeActivity activity) {
        return activity.navView;
    }

    static FrameLayout _$$Nest$fgetrightView(HomeActivity activity) {
        return activity.rightView;
    }

    static void _$$Nest$fputisDrawer(HomeActivity activity, boolean drawer) {
        activity.isDrawer = drawer;
    }

    static void _$$Nest$mgoToWatchAd(HomeActivity activity) {
        activity.goToWatchAd();
    }

    static void _$$Nest$mshowVipBuyDialog(HomeActivity activity, MemberInfo memberInfo) {
        activity.showVipBuyDialog(memberInfo);
    }

    static void _$$Nest$mshowVipSelectPayDialog(HomeActivity activity, MemberInfo memberInfo) {
        activity.showVipSelectPayDialog(memberInfo);
    }

    static String _$$Nest$sfgetTAG() {
        return TAG;
    }

    // Each request the callbacks end (reward ad loaded or failed, products, order, WeChat prepay,
    // each with success and failure) closes the loading dialog it opened.
    static void access$000(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$100(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$200(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$300(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$400(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$500(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$600(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    static void access$700(HomeActivity activity) {
        activity.dismissLoadingDialog();
    }

    /**
     * The map SDK (AMap, GaoDe) may run only once the user has seen and agreed to the privacy
     * terms; this tells its location and search parts so.
     */
    public static void initGaoDe(Context context) {
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }

    /**
     * Asks every placed home-screen widget of this app to load its data again.
     */
    public static void refreshWidget(Context context) {
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (!context.getPackageName().equals(info.provider.getPackageName())) continue;
            Intent intent = new Intent(ACTION_REFRESH_WIDGET);
            intent.setComponent(info.provider);
            context.sendBroadcast(intent);
        }
    }

    private void checkVersionUpdate() {
        VersionModel.getInstance().getVerSion(new HomeVersionCallBack(this));
    }

    /**
     * Runs once the version check keeps this version (none newer, or the update declined): asks
     * for a hot patch of it and offers the patch.
     */
    void checkPatchUpdate() {
        UpdatePatchManager manager = UpdatePatchManager.getInstance();
        manager.setActivity(this);
        // Cancel and a failed download leave the app as it is.
        manager.setUpdatePatchCallback(new UpdatePatchManager.UpdatePatchCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
        PatchModule.getInstance().requestPatchInfo(new PatchModule.PatchInfoCallBack() {
            @Override
            public void onSuccess(PatchInfoBean patchInfo) {
                if (patchInfo != null && !isFinishing()) manager.showUpdateDialog(patchInfo);
            }

            @Override
            public void onFail() {
            }
        });
    }

    /**
     * The reward video grants the trial VIP (HomeRewardVideoCallBack refreshes the screen).
     */
    private void goToWatchAd() {
        if (mYQRewardVideoHelper == null) {
            mYQRewardVideoHelper = new YQRewardVideoHelper(this, new HomeRewardVideoCallBack(this));
        }
        showLoadingDialog();
        mYQRewardVideoHelper.showLoadAd();
    }

    private void initFragment() {
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.rightView, homeFragment).commit();
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        rightView = findViewById(R.id.rightView);
    }

    private void _lambda$getNewMsg$1(int count) {
        // The callback can come after the screen started finishing; then nothing is updated.
        if (isFinishing()) return;
        mLeftView.updateNewMsg();
        if (homeFragment != null) homeFragment.updateNewMsg();
    }

    /**
     * While the drawer slides or is open, touches on the content go to the drawer.
     */
    private boolean _lambda$onCreate$0(View view, MotionEvent event) {
        if (isDrawer) {
            return navView.dispatchTouchEvent(event);
        }
        return false;
    }

    private void _lambda$showVipSelectPayDialog$2(long duration, String type, String productId, double cny, String currency) {
        showLoadingDialog();
        ComPayRequest.requestCreateOrder(this, new HomeCreateOrderCallBack(this, cny), duration, type, productId);
    }

    private void requestBuyVip() {
        showLoadingDialog();
        ComPayRequest.requestProducts(this, new HomeProductsCallBack(this));
    }

    /**
     * The buy dialog is made once and refilled with the latest products on each call.
     */
    private void showVipBuyDialog(MemberInfo memberInfo) {
        if (mVipBuyDialog == null) {
            mVipBuyDialog = new VipToBuyDialog(this);
            mVipBuyDialog.setCallBack(new HomeVipBuyCallBack(this));
        }
        mVipBuyDialog.show();
        mVipBuyDialog.setData(memberInfo);
    }

    private void showVipSelectPayDialog(MemberInfo memberInfo) {
        if (mVipSelectPayDialog == null) {
            mVipSelectPayDialog = new VipToPayDialog(this);
            mVipSelectPayDialog.setCallBack((proid, payType, proname, cny, prodetail) ->
                    $r8$lambda$Kclbfzgdc4_CxKl7IKU_OqklfrI(this, proid, payType, proname, cny, prodetail));
        }
        mVipSelectPayDialog.show();
        mVipSelectPayDialog.setData(memberInfo);
    }

    public void getNewMsg() {
        SyncUtil.getInstance().getSystemMsg(count -> $r8$lambda$qUe6wWRJ3TnEuFLOzhNrUw_JjfU(this, count));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back closes the open drawer; else a second back within 1500 ms of the toast leaves.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (System.currentTimeMillis() - lastTime > 1500) {
            lastTime = System.currentTimeMillis();
            ToastHelper.getInstance().showToast(getString(R.string.Home_Settings_ToExit));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chosen language applies before the layout is inflated, so the drawer's rows read in it.
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        setContentView(R.layout.act_home);
        initView();
        EventBus.getDefault().register(this);
        BindPushUtil.getInstance(this).initPush();
        BindPushUtil.getInstance(this).register(this);
        registerBroadcastReceiver();
        // LeftView needs navView, so it comes after initView.
        mLeftView = new LeftView(navView, this);
        mLeftView.bindUseData();
        rightView.setOnTouchListener((view, event) -> $r8$lambda$pKfgR1E0Q0D_rZS9_lR5cPpXsZs(this, view, event));
        drawerLayout.addDrawerListener(new HomeDrawerListener(this));
        // homeFragment exists before onResume runs getNewMsg, whose callback uses it.
        initFragment();
        updateUserInfo();
        requestGetServerConfig();
        SyncUtil.getInstance().appStartSync();
        // The update check waits until the home screen is up.
        rightView.post(() -> $r8$lambda$D9ZyhTDkTTCg5kFBU8euQOFcQK4(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        if (mYQRewardVideoHelper != null) {
            mYQRewardVideoHelper.destroy();
        }
    }

    /**
     * Only the string "DissDialog" (a payment ended: close the VIP dialogs) and LogOutEvent are
     * acted on.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event == null) return;
        if (event instanceof String) {
            if (((String) event).equalsIgnoreCase("DissDialog")) {
                if (mVipBuyDialog != null && mVipBuyDialog.isShowing()) mVipBuyDialog.dismiss();
                if (mVipSelectPayDialog != null && mVipSelectPayDialog.isShowing()) mVipSelectPayDialog.dismiss();
            }
        } else if (event instanceof LogOutEvent) {
            mLeftView.signOut();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNewMsg();
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * The actions must match what the senders broadcast (LocalBroadcastManager).
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_USER");
        intentFilter.addAction("change_the_language");
        intentFilter.addAction("PAY_SUCCESS_UPDATA");
        intentFilter.addAction("UPDATE_HOME_DATA");
        intentFilter.addAction("PAY_SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * The server config carries the interstitial interval, the ad limits and the trial-VIP length.
     */
    public void requestGetServerConfig() {
        HttpUtil.getInstance().apiPublic().getServerConfig().enqueue(new HomeServerConfigCallBack(this));
    }

    public void updateHomeFragmentUserIcon() {
        if (homeFragment != null) {
            homeFragment.updateUserIcon();
        }
    }

    public void updateUserInfo() {
        SyncUtil.getInstance().updateUserInfo(() -> {
            mLeftView.update();
            updateHomeFragmentUserIcon();
        });
    }

    static {
        // The protector's stand-in binds nothing; the bodies above are plain Java.
        APKFx_2.registerNativesForClass(1, HomeActivity.class);
        Hidden0.special_clinit_1_130(HomeActivity.class);
    }
}
