/*
 * Hosts the home screen: a drawer layout whose navigation view is driven by LeftView, and a
 * content container holding a HomeFragment. onCreate sets up the analytics and Mob SDKs, binds
 * views, and registers for EventBus events and four broadcast actions. It then wires the drawer so
 * the content slides with it, loads the fragment, refreshes user info, opens any ad passed in the
 * launch extras and starts sync. User data, message counts, payment results and language changes
 * reach LeftView and the fragment through SyncUtil callbacks, broadcasts and events. onDestroy
 * undoes the view binding and both registrations.
 */
package com.valvoro.main.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valvoro.R;
import com.valvoro.abp.home.fragment.HomeFragment;
import com.valvoro.abp.payment.dialog.NewPayMentDialog;
import com.valvoro.event.LogOutEvent;
import com.valvoro.main.view.LeftView;
import com.valvoro.module.AdModule;
import com.valvoro.module.bean.AdBean;
import com.valvoro.network.Url;
import com.valvoro.push.BindPushUtil;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends AppCompatActivity {

    private String tag = getClass().getName();
    private Context mContext;
    private Activity mActivity;
    @Bind(R.id.rightView)
    FrameLayout rightView;
    @Bind(R.id.nav_view)
    View navView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    boolean changeLanguage;
    /**
     * Built in onCreate over navView and used by nearly every callback below, so those callbacks
     * assume onCreate has finished.
     */
    LeftView mLeftView;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        init();
        // Must come before any use of rightView, navView or drawerLayout, all of which stay null
        // until bound.
        ButterKnife.bind(this);
        if (Url.isTest) {
            ToastHelper.getInstance().ToastMessage("该版本为测试版本", Gravity.CENTER);
        }
        mContext = this;
        mActivity = this;
        Global.CONTEXT = this;
        LanguageUtil.getInstance().setConfigLanguage(this, LanguageUtil.getInstance().getConfigLanguage(), false);
        // Paired with the unregister in onDestroy; the receiver registered below is paired the
        // same way.
        EventBus.getDefault().register(this);
        BindPushUtil.getInstance(mContext).initPush();
        BindPushUtil.getInstance(mContext).register(mContext);
        registerBroadcastReceiver();
        mLeftView = new LeftView(navView, this);
        mLeftView.bindUseData();
        // While isDrawer is set, touches on the content area are passed to the navigation view, so
        // the visible drawer keeps responding.
        rightView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isDrawer) {
                    return navView.dispatchTouchEvent(event);
                }
                return false;
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Marks the drawer as showing on any slide and shifts the content right by the
                // drawer's right edge, so it moves alongside the drawer; the keyboard is hidden as
                // the drawer appears.
                int h = rightView.getHeight();
                Loger.i(tag, "===h[" + h + "]");
                isDrawer = true;
                rightView.setTranslationX(navView.getRight());
                // 关闭软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(navView.getWindowToken(), 0);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Only a full close clears the flag, so touch forwarding stays on through partial
                // slides.
                isDrawer = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // initFragment comes before updateUserInfo because that callback reaches homeFragment, and
        // before the first onResume, whose getNewMsg callback uses homeFragment without a null
        // check.
        initFragment();
        updateUserInfo();
        showAd();
        SyncUtil.getInstance().appStartSync();
        startLoc();
    }

    private void init() {

        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);// 中国版友盟

        // The privacy grant is submitted before MobSDK.init.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
        MobSDK.init(getApplicationContext());


        // Uncaught exceptions are reported only in test builds.
        if (Url.isTest) {
            MobclickAgent.setCatchUncaughtExceptions(true);// 设置是否捕获未处理的异常
        } else {
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }

    /**
     * Expects an AdBean under "object". It reports the click by adno, then opens AdWebViewAct with
     * only "url", so that screen's title and ID extras are null.
     */
    private void showAd() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 从bundle中取出数据
            AdBean adBean = (AdBean) bundle.getSerializable("object");
            if (adBean != null) {

                Map<String, Object> parmMap_0 = new HashMap<>();
                parmMap_0.put("adno", adBean.getAdno());
                AdModule.getInstance().clickAd(parmMap_0, null);

                Intent intent = new Intent(this, AdWebViewAct.class);
                Bundle bundle_adBean = new Bundle();
                bundle_adBean.putString("url", adBean.getUrl());
                intent.putExtras(bundle_adBean);
                startActivity(intent);
            }
        }
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        homeFragment = new HomeFragment();
        // Uses the content container as the host, replacing whatever fragment it held.
        fragmentTransaction.replace(R.id.rightView, homeFragment);
        fragmentTransaction.commit();
    }

    HomeFragment homeFragment;

    /**
     * Subscribed to Object, so every posted event arrives here and only two kinds act. With no
     * threadMode given, EventBus calls it on the posting thread. The string "DissDialog" is
     * matched ignoring case.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event == null) return;
        if (event instanceof String) {
            String param = (String) event;
            if (param.equalsIgnoreCase("DissDialog")) {
                NewPayMentDialog.newInstance(this).dissMissDialog();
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

    /**
     * Runs on every resume. The callback skips updates once the activity is finishing, since it
     * may arrive after the user has left.
     */
    public void getNewMsg() {
        SyncUtil.getInstance().getSystemMsg(new SyncUtil.SystemMsgRet() {
            @Override
            public void retMsgCount(int count) {
                if (!HomeActivity.this.isFinishing()) {
                    mLeftView.updateNewMsg();
                    homeFragment.updateNewMsg();
                }
            }
        });
    }

    //退出处理
    private long lastTime = 0l;

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A second press within 1500 ms exits. For example, a press at 10000 ms shows the
            // toast and stores lastTime; a press at 11000 ms differs by 1000 and calls super.
            if (System.currentTimeMillis() - lastTime > 1500) {
                lastTime = System.currentTimeMillis();
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_ToExit));
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Opening the drawer fires onDrawerSlide, which sets isDrawer and shifts the content.
     */
    public void openDrawer() {

        drawerLayout.openDrawer(GravityCompat.START);

    }

    private boolean isDrawer = false;

    /**
     * On each callback, both LeftView and the fragment's icon are refreshed.
     */
    public void updateUserInfo() {
        SyncUtil.getInstance().updateUserInfo(new SyncUtil.UpDateUserInfo() {
            @Override
            public void upDateUserInfo() {
                mLeftView.update();
                updateHomeFragmentUserIcon();
            }
        });
    }

    public void updateHomeFragmentUserIcon() {
        if (homeFragment != null) {
            homeFragment.updateUserIcon();
        }
    }

    /**
     * The receiver only needs these four actions, and each action is handled by a branch in
     * mBroadcastReceiver.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_USER");
        intentFilter.addAction("change_the_language");// 更改語言廣播
        intentFilter.addAction("PAY_SUCCESS_UPDATA");
        intentFilter.addAction("UPDATE_NEW_MSG");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("UPDATE_USER".equals(action)) {
                mLeftView.bindUseData();
                mLeftView.update();
                updateHomeFragmentUserIcon();
            } else if ("change_the_language".equals(action)) {
                // 在新任务栈中重新打开主页面
                changeLanguage = true;
                // The flag extra is put on the new launch. Clearing the task rebuilds every screen
                // under the language applied in onCreate.
                Intent intent_home = new Intent(HomeActivity.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("flag", true);
                intent_home.putExtras(bundle);
                intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent_home);
                HomeActivity.this.finish();

            } else if ("PAY_SUCCESS_UPDATA".equals(action)) {
                // A payment result refetches user info before closing the VIP dialog.
                updateUserInfo();
                mLeftView.closeVipDialog();
            } else if ("UPDATE_NEW_MSG".equals(action)) {
                mLeftView.updateNewMsg();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bindings are dropped first, then the EventBus and broadcast registrations made in
        // onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Loger.i(tag, "--onResumeFragments-----");
        // onResumeFragments follows each resume. The check keeps a call arriving before onCreate
        // has set mLeftView from failing.
        if (mLeftView != null) {
            mLeftView.updateNewMsg();
        }
    }


    private void startLoc() {
    }
}
