/*
 * Runs a login screen with three ways in: email plus a verification code, third-party login
 * through ShareSDK platforms, and login handed off to a separately installed companion app. User
 * actions become typed messages that PublicActionsCreator sends through the Dispatcher, with which
 * this activity and a UserLoginStore are registered. Events arriving at onEventMainThread are
 * matched as UserLoginStore.MainStoreEvent and either report an error or call loginIn, which
 * resyncs fish points, broadcasts UPDATE_USER and closes the screen. The companion app can reply
 * by a permission-protected broadcast or through onActivityResult, and the newlogin flag, set from
 * the app's version, picks which of the two acts. A TimeCount countdown throttles code requests
 * and shares mTimeCount with the click handler.
 */
package com.valvoro.abp.login.act;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.login.adapter.LoginAdapter;
import com.valvoro.abp.login.bean.ThirdPartyUserInfo;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.UserLoginStore;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.module.AuthorInfo;
import com.valvoro.module.FishPointModule;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginAct extends Activity implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = "LoginAct";
    private Context mContext;
    @Bind(R.id.ivpg)
    SimpleDraweeView ivpg;
    @Bind(R.id.tven)
    TextView tven;
    @Bind(R.id.tvcn)
    TextView tvcn;
    @Bind(R.id.tvAccount)
    TextView tvAccount;
    @Bind(R.id.ivLeftImgae)
    ImageView ivLeftImgae;
    @Bind(R.id.loginRv)
    RecyclerView loginRv;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etValidation)
    EditText etValidation;
    @Bind(R.id.getValidation)
    TextView getValidation;


    /**
     * store, accountActionsCreator and dispatcher are created together in initDependencies, and
     * onDestroy unregisters the store and this activity from the dispatcher.
     */
    private UserLoginStore store;
    private PublicActionsCreator accountActionsCreator;
    private Dispatcher dispatcher;
    private LoadingDialog loading;
    @Bind(R.id.titleLay)
    RelativeLayout titleLay;
    @Bind(R.id.emailLogin)
    TextView emailLogin;
    /**
     * Only isAuthorized assigns this, and only to true, when the companion app's version is above
     * 30913. While it is false, the broadcast receiver handles replies and onActivityResult just
     * closes the dialog; once true, the roles swap. Nothing in this class sets it back to false.
     */
    private boolean newlogin = false;
    /**
     * Filled with the user name and avatar from the ShareSDK platform database after a successful
     * third-party authorization. This class only ever writes it.
     */
    ThirdPartyUserInfo thirdPartyUserInfo;

    /**
     * Handles the companion app's login reply when newlogin is false. The JSON in the "object"
     * extra is parsed into AuthorInfo. Code 0 sends a CatchesLogin message carrying the access
     * token, and any other code shows the login-fail toast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Loger.i(TAG, "onReceive");
            if (newlogin) return;
            if ("com.saltchucker.LoginAuthorized".equals(intent.getAction()) && intent.getExtras() != null) {
                String object = intent.getExtras().getString("object");
                Loger.i(TAG, "授权返回:" + object);
                if (!StringUtils.isStringNull(object)) {
                    AuthorInfo authorInfo = (AuthorInfo) JsonParserHelper.getInstance().gsonObj(object, AuthorInfo.class);
                    Loger.i(TAG, "授权返回AuthorInfo:" + authorInfo.toString());
                    String packageName = authorInfo.getPackageName();
                    // Replies naming any package other than PACKAGE_NAME are ignored with no
                    // toast, because they answer some other app's request.
                    if (packageName.equals(PACKAGE_NAME)) {
                        if (authorInfo.getCode() == 0) {
                            String type = UserLoginStore.Event.CatchesLogin.name();
                            accountActionsCreator.sendMessage(type, authorInfo.getAccessToken());
                        } else {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before init, because init uses ivpg and loginRv.
        ButterKnife.bind(this);
        mContext = this;
        init();

        // onDestroy unregisters this receiver, so the register and unregister calls have to stay
        // paired.
        registerBroadcastReceiver();

    }

    private void init() {
        DisplayImage.getInstance().displayResImage(ivpg, R.drawable.login_pg);
        loading = new LoadingDialog(this);
        initDependencies();
        // mTimeCount starts at TIMEOUT (120), so the timer runs for 120 000 ms and ticks every
        // 1000 ms. The number shown on the button is kept in mTimeCount, not taken from the timer.
        timer = new TimeCount(mTimeCount * 1000, 1000);
        // Position 0 holds a localized label that onItemClick treats as the companion-app login.
        // Positions 1 to 3 are ShareSDK platform names passed straight to ShareSDK.getPlatform, so
        // the order of this list matters.
        List<String> platform = new ArrayList<>();
        platform.add(StringUtils.getString(R.string.New_Homepage_Catches));
        platform.add(Wechat.NAME);
        platform.add(Facebook.NAME);
        platform.add(Twitter.NAME);


        loginRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        LoginAdapter loginAdapter = new LoginAdapter(platform);
        loginRv.setAdapter(loginAdapter);
        loginAdapter.setOnItemClickListener(LoginAct.this);
    }

    @OnClick({R.id.ivLeftImgae, R.id.getValidation, R.id.emailLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftImgae:
                finish();
                break;
            case R.id.getValidation:
                if (isEmail()) {
                    // Moves focus to the code field so the user can type the code that is about to
                    // be sent.
                    etValidation.setFocusable(true);
                    etValidation.setFocusableInTouchMode(true);
                    etValidation.requestFocus();
                    String type = UserLoginStore.Event.GetEmailCode.name();
                    accountActionsCreator.sendMessage(type, etEmail.getText().toString().trim());
                    // Before restarting, mTimeCount is zeroed and onFinish is called so the button
                    // returns to its default state. The count is then set back to TIMEOUT and the
                    // timer restarted from the full 120 seconds.
                    if (timer != null) {
                        mTimeCount = 0;
                        timer.cancel();
                        timer.onFinish();
                    }
                    mTimeCount = TIMEOUT;
                    timer.start();
                }
                break;
            case R.id.emailLogin:
                String code = etValidation.getText().toString().trim();
                if(emailLogin()){
                    // The button stays disabled until an AuthorizedLogIn or AuthorizedLogInFail
                    // event re-enables it, which blocks a second submit while a request is
                    // pending.
                    emailLogin.setEnabled(false);
                    authorizedEmail(etEmail.getText().toString().trim(), code);
                }
                break;
        }
    }
    /**
     * Returns true only for a valid email and a code that, once trimmed, is non-empty and exactly
     * 6 characters long. For example, " 12345 " trims to 5 characters, so it fails and shows the
     * code-error toast. An invalid email returns false with the toast from isEmail.
     */
    private boolean emailLogin() {
        if (isEmail()) {
            String code = etValidation.getText().toString().trim();
            if (StringUtils.isStringNull(code) || code.length() != 6) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_CodeError));
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * 是否邮箱
     */
    public boolean isEmail() {
        // When the check fails this shows the wrong-mail toast itself, so callers do not show
        // their own.
        String email = etEmail.getText().toString().trim();
        boolean isEmail = StringUtils.isEmail(email);
        if (isEmail) {
            return true;
        } else {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_WrongMai));
            return false;
        }
    }

    /**
     * Countdown length in seconds. It sizes the timer and is the value mTimeCount is reset to
     * before each countdown.
     */
    private static final int TIMEOUT = 120;
    private TimeCount timer;
    /**
     * Lowered by one on each onTick and shown on the button. Setting it to 0 makes every later
     * tick show the default label and re-enable the button.
     */
    private int mTimeCount = TIMEOUT; // 倒数


    /**
     * Events not of type MainStoreEvent are only logged. The operation type string is turned back
     * into the Event enum with valueOf, so it must match an enum constant name. Types not listed
     * in the switch do nothing.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        Loger.i(TAG, "-----接收keyevent:" + object.toString());
        if (object instanceof UserLoginStore.MainStoreEvent) {
            UserLoginStore.MainStoreEvent event = (UserLoginStore.MainStoreEvent) object;
            String type = event.getOperationType();
            Loger.i(TAG, "--onEventMainThread--type:" + type);
            switch (UserLoginStore.Event.valueOf(type)) {
                case CatchesLogin://登录成功
                    loginIn();
                    break;
                case CatchesLoginFail: //登录失败
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                    break;

                case GetEmailCode: //获取验证码
                    loading.dismiss();
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_CodeCheckNote));
                    break;
                case GetEmailCodeFail: //获取验证码 失败
                    loading.dismiss();
                    String msg1 = event.getObject().toString();
                    ToastHelper.getInstance().showToast(msg1);
                    // The countdown is ended on screen only: mTimeCount is zeroed and onFinish
                    // resets the button so the user can ask again. The timer keeps running, but
                    // its ticks now take the zero branch.
                    if (timer != null) {
                        mTimeCount = 0;
                        timer.onFinish();
                    }
                    break;
                case AuthorizedLogIn: //登录成功
                    // Email and third-party logins both send AuthorizedLogIn, so emailLogin is
                    // re-enabled for either one.
                    emailLogin.setEnabled(true);
                    loginIn();
                    break;
                case AuthorizedLogInFail: //登录失败
                    emailLogin.setEnabled(true);
                    loading.dismiss();
                    String msg = event.getObject().toString();
                    ToastHelper.getInstance().showToast(msg);
                    break;
            }
        }
    }

    /**
     * Shared success path for the companion-app login and the AuthorizedLogIn paths. It closes the
     * dialog, starts a fish-point resync, sends UPDATE_USER, shows the success toast and finishes
     * the activity.
     */
    private void loginIn() {
        loading.dismiss();
        clearCache();
        sendBroadcast(new Intent("UPDATE_USER"));
        // The drawer's home screen listens locally.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("UPDATE_USER"));
        ToastHelper.getInstance().showToast(StringUtil.getString(R.string.Home_Settings_LoginSuccessfully));
        loading.dismiss();
        finish();
    }

    private void clearCache() {
        // Resets the stored fish-point sync time to 0 before asking FishPointModule to sync. On
        // success a FishPointChangeEvent is posted on the default EventBus; a failure is only
        // logged.
        MyPreferences.setFishPointLastSyncTime(0L);
        FishPointModule.getInstance().syncFishPoint(new FishPointModule.OnSyncFinishListener() {
            @Override
            public void onSuccess(boolean success) {
                Loger.i(TAG, "-----同步--钓点-成功--：");
                FishPointChangeEvent event = new FishPointChangeEvent(10);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail() {
                Loger.i(TAG, "-----同步--钓点-onFail--：");
            }
        });
    }

    /**
     * Drives the label and enabled state of the resend button. Each callback returns early if the
     * view is already unbound or the activity is finishing, so late callbacks do nothing.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            if (getValidation == null) return;
            if (isFinishing()) return;
            getValidation.setText(StringUtils.getString(R.string.Home_Settings_GetVerificationCode));
            getValidation.setTextColor(Color.BLACK);
            getValidation.setEnabled(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (getValidation == null) return;
            if (isFinishing()) return;
            getValidation.setEnabled(false);
            // Example: after a request mTimeCount is 120, so the first tick lowers it to 119 and
            // shows the resend text formatted with 119. Each later tick shows one less, down to 0.
            if (mTimeCount > 0) {
                mTimeCount -= 1;

                getValidation.setTextColor(0xff999999);
                getValidation.setText(String.format(StringUtils.getString(R.string.Home_Settings_Resend), mTimeCount));
            } else {
                mTimeCount = 0;
                getValidation.setText(StringUtils.getString(R.string.Home_Settings_GetVerificationCode));
                getValidation.setTextColor(Color.BLACK);
                getValidation.setEnabled(true);
            }
        }
    }


    /**
     * Sent to the companion app in CatchesAuthorized and compared with the package named in its
     * reply.
     */
    private static final String PACKAGE_NAME = "com.valvoro";

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 shows the loading dialog and launches the companion app only when
        // isAuthorized passes. isAuthorized itself opens the store page when it fails.
        if (position == 0) {
            if (isAuthorized()) {
                loading.show();
                CatchesAuthorized();
            }
        } else {
            String platformName = (String) adapter.getData().get(position);
            Loger.i(TAG, "--点击--" + platformName);
            Platform platform = ShareSDK.getPlatform(platformName);
            // A stored valid authorization is removed first, so the click always goes through
            // platform authorization again.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            if (platformName.equals(Wechat.NAME)) {
                // For WeChat, the package checked here must be installed. If it is not, its store
                // page opens instead of starting authorization.
                if (!SystemTool.isAvilible(mContext, "com.tencent.mm")) {
                    goToMarket("com.tencent.mm");
                } else {
                    authorizedLogIn(platformName);
                }
            } else {
                authorizedLogIn(platformName);
            }


        }
    }

    /**
     * Starts a named activity in the companion app, passing this app's logo as JPEG bytes at
     * quality 100, along with PACKAGE_NAME and the display name. onActivityResult does not check
     * request code 100, so every result goes through the same newlogin logic.
     */
    public void CatchesAuthorized() {
        String pkg = "com.saltchucker";
        String cls = "com.saltchucker.main.act.LoginAuthorizedAct";
        ComponentName cn = new ComponentName(pkg, cls);
        Intent intent = new Intent();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);// 获取资源图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] appIconBitmap = baos.toByteArray();
        intent.putExtra("logoBitmap", appIconBitmap);

        intent.putExtra("package", PACKAGE_NAME);
        intent.putExtra("appName", StringUtils.getString(R.string.Home_Settings_ValvoRo));
        intent.setComponent(cn);
        startActivityForResult(intent, 100);
    }


    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("com.saltchucker.LoginAuthorized");
        // Only senders holding the permission given as the third argument can deliver this
        // broadcast. With a null scheduler, onReceive runs on the main thread.
        this.registerReceiver(mBroadcastReceiver, myIntentFilter, "com.saltchucker.MY_BROADCAST", null);
    }


    /**
     * Builds the email login request from the trimmed address and code, with domain "email" and
     * aliastype 2, and sends it as an AuthorizedLogIn message tagged "email".
     */
    private void authorizedEmail(String loginNmae, String code) {
        loading.show();
        String type = UserLoginStore.Event.AuthorizedLogIn.name();
        Map<String, Object> params = new HashMap<>();
        params.put("loginname", loginNmae);
        params.put("vcode", code);
        params.put("domain", "email");
        params.put("aliastype", 2);
        accountActionsCreator.sendMessageObjMap(type, params, "email");
    }


    /**
     * Registers a listener and then calls authorize. onComplete and onError switch to the UI
     * thread with runOnUiThread before they touch the dialog, views or toasts.
     */
    private void authorizedLogIn(String platformName) {
        final Platform platform = ShareSDK.getPlatform(platformName);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            // Only logged. The loading dialog is shown only in onComplete, so there is nothing to
            // close here.
            public void onCancel(Platform platform, int action) {
                Loger.i(TAG, "----onCancel---");
            }

            public void onComplete(final Platform platform, final int action, HashMap<String, Object> res) {
                Loger.i(TAG, "----platform---");

                runOnUiThread(new Runnable() {
                    public void run() {
                        showLoading();
                        Loger.i(TAG, "-----------platform.getDb().getUserId():" + platform.getDb().getUserId());
                        Loger.i(TAG, "-----------platform.getId():" + platform.getId());
                        thirdPartyUserInfo = new ThirdPartyUserInfo();
                        thirdPartyUserInfo.setUserName(platform.getDb().getUserName());
                        thirdPartyUserInfo.setAvatar(platform.getDb().getUserIcon());
                        final String type = UserLoginStore.Event.AuthorizedLogIn.name();
                        Loger.i(TAG, "----thirdPartyUserInfo---:" + thirdPartyUserInfo.toString());

                        // Credentials differ by platform. QQ and Facebook send the token as
                        // "code", WeChat adds the user id as "openid", and Twitter sends the token
                        // and token secret under OAuth key names. In each branch, domain is the
                        // lowercased platform name.
                        Map<String, Object> params = new HashMap<>();
                        if (platform.getName().equals(QQ.NAME)) {
                            params.put("domain", QQ.NAME.toLowerCase());
                            params.put("code", platform.getDb().getToken());
                        } else if (platform.getName().equals(Wechat.NAME)) {
                            params.put("domain", Wechat.NAME.toLowerCase());
                            params.put("code", platform.getDb().getToken());
                            params.put("openid", platform.getDb().getUserId());
                        } else if (platform.getName().equals(Twitter.NAME)) {
                            params.put("domain", platform.getName().toLowerCase());
                            params.put("oauth_token", platform.getDb().getToken());
                            params.put("oauth_token_secret", platform.getDb().getTokenSecret());
                        } else if (platform.getName().equals(Facebook.NAME)) {
                            params.put("domain", platform.getName().toLowerCase());
                            params.put("code", platform.getDb().getToken());
                        }

                        // displayName and aliastype 4 are added for every platform, including one
                        // that matches none of the branches above. The message is tagged with the
                        // platform name.
                        params.put("displayName", platform.getDb().getUserName());
                        params.put("aliastype", 4);
                        accountActionsCreator.sendMessageObjMap(type, params, platform.getName());
                    }

                });
            }

            public void onError(final Platform platform, int action, final Throwable t) {
                Loger.i(TAG, "----onError---" + action + "platform:" + t.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_AuthorizationFails));
                    }
                });
            }
        });
        platform.authorize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With the broadcast path in use, a result here only closes the loading dialog, so the
        // receiver handles the login alone.
        if (!newlogin) {
            loading.dismiss();
            return;
        }

        // Parses the reply the same way the receiver does. With code 0 and a matching package it
        // sends CatchesLogin and leaves the dialog up until the store answers; a failure code,
        // another package or a missing extra closes the dialog.
        if (data != null && data.getStringExtra("object") != null) {
            String object = data.getStringExtra("object");
            Loger.i(TAG, "授权返回:" + object);
            if (!StringUtils.isStringNull(object)) {
                AuthorInfo authorInfo = (AuthorInfo) JsonParserHelper.getInstance().gsonObj(object, AuthorInfo.class);
                Loger.i(TAG, "授权返回AuthorInfo:" + authorInfo.toString());
                String packageName = authorInfo.getPackageName();
                if (packageName.equals(PACKAGE_NAME)) {
                    if (authorInfo.getCode() == 0) {

                        String type = UserLoginStore.Event.CatchesLogin.name();
                        accountActionsCreator.sendMessage(type, authorInfo.getAccessToken());

                    } else {
                        loading.dismiss();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                    }

                } else {
                    loading.dismiss();
                }
            }
        } else {
            if (loading != null) loading.dismiss();
        }
    }

    /**
     * Opens the companion app's store page and returns false when the app is missing, when its
     * version name is empty, or when getVersions gives a value below 20000; that last case also
     * shows the version toast. Examples: 31000 sets newlogin and returns true; 25000 returns true
     * and leaves newlogin as it was; 19999 returns false.
     */
    public boolean isAuthorized() {
        boolean isAppInstalled = SystemTool.isPkgInstalled("com.saltchucker", getApplication());
        if (!isAppInstalled) {
            goToMarket("com.saltchucker");
            return false;
        }

        String versionName = SystemTool.getAppVersion("com.saltchucker", getApplication());
        if (StringUtils.isStringNull(versionName)) {
            goToMarket("com.saltchucker");
            return false;
        }
        int version = SystemTool.getVersions(versionName);
        if (version > 30913) {
            newlogin = true;
        }

        if (version >= 20000) {
            return true;
        }
        setToast(StringUtils.getString(R.string.Home_General_NewVersionTip), false);
        goToMarket("com.saltchucker");
        Loger.i(TAG, "getVersions:" + version);
        return false;
    }

    public void goToMarket(String packageName) {
        // If no installed app handles the market URI, the ActivityNotFoundException is caught and
        // nothing happens.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

        }

    }

    /**
     * Shows a short, centered custom toast built from toast_layout, with a success or error icon
     * chosen by isSuccess. In this class it is only called with false.
     */
    private void setToast(String text, boolean isSuccess) {
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_layout, null);
        ImageView tvLabel = (ImageView) layout.findViewById(R.id.toast_img);
        TextView tvContent = (TextView) layout.findViewById(R.id.toast_text);
        if (isSuccess) {
            tvLabel.setBackgroundResource(R.drawable.ic_success);
        } else {
            tvLabel.setBackgroundResource(R.drawable.ic_error);
        }
        tvContent.setText(text);
        Toast toast = new Toast(this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        accountActionsCreator = new PublicActionsCreator(dispatcher);
        store = new UserLoginStore();
        // The activity and the new store are registered as a pair, and onDestroy unregisters them
        // as a pair.
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled, its display reset and the reference dropped before the views
        // are unbound, so no later tick runs against them. The receiver and dispatcher
        // registrations made during creation are then undone.
        mTimeCount = 0;
        timer.cancel();
        timer.onFinish();
        timer = null;
        ButterKnife.unbind(this);
        unregisterReceiver(mBroadcastReceiver);
        dispatcher.unregister(this, store);
    }


    public void showLoading() {
        // Skips showing the dialog once the activity is finishing, because this runs from the
        // authorization callback, which is posted later and may run while the screen is closing.
        if (!isFinishing()) {
            loading.show();
        }
    }


}
