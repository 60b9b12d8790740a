/*
 * Runs the login screen. A tap on the WeChat card or on the other-app card only goes ahead once
 * the agreement check mark is selected, while the email card just hands over to EmailLoginAct.
 * WeChat goes through ShareSDK authorization, and the other app is started for a result that
 * onActivityResult reads back. Both paths end in the same registerOrLogin request, with the
 * loading dialog shown first and dismissed in every callback. dealLoginSuccess then checks the
 * JSON reply, stores the token and user number in MyPreferences, starts syncing and hands over to
 * loginSuccess, which notifies listeners and closes the screen.
 */
package com.fenvirio.act;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.event.LoginSuccessEvent;
import com.valvoro.module.AuthorInfo;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Url;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.ClickUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.google.gson.Gson;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;
import com.fenvirio.utils.PackageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//新版登录界面
public class LoginNewAct extends BaseActivity {

    private ImageView ivBack;
    /**
     * The selected state of this image is the only record that the user accepted the terms.
     * clickWxLogin and clickYuHuoLogin read it; the email path does not.
     */
    private ImageView ivAgree;
    private TextView tvAgree;
    private View cdWxLogin;
    private View cdYuHuoLogin;
    private View cdEmailLogin;
    private static final String DEFAULT_WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_new);
        // initView must come first, because the listener and span setup below use the fields it
        // assigns.
        initView();
        initListener();
        initAgreeText();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);
        cdWxLogin = findViewById(R.id.cdWxLogin);
        cdYuHuoLogin = findViewById(R.id.cdYuHuoLogin);
        cdEmailLogin = findViewById(R.id.cdEmailLogin);
        // The other-app card is made visible here whatever visibility the layout gives it.
        cdYuHuoLogin.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        ivAgree.setOnClickListener(v -> {
            boolean selected = v.isSelected();
            ivAgree.setSelected(!selected);
            // v is ivAgree itself, so this reads the state just toggled above, and the icon
            // follows it.
            if (v.isSelected()) {
                ivAgree.setImageResource(R.drawable.ic_login_agree_selected);
            } else {
                ivAgree.setImageResource(R.drawable.ic_login_agree_normal);
            }
        });
        cdWxLogin.setOnClickListener(v -> clickWxLogin());
        cdYuHuoLogin.setOnClickListener(v -> clickYuHuoLogin());
        // Email login does not check the agreement mark, and it closes this screen once
        // EmailLoginAct is started.
        cdEmailLogin.setOnClickListener(v -> {
            EmailLoginAct.start(v.getContext());
            finish();
        });
    }

    private void initAgreeText() {
        // Without LinkMovementMethod the ClickableSpans below would be drawn but would not receive
        // taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String text1 = getString(R.string.text_login_text_1);
        SpannableString spannableString = new SpannableString(text1);

        String text2 = getString(R.string.text_login_text_2);
        int text2Index = text1.indexOf(text2);
        if (text2Index >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The page address is the terms base URL with LanguageUtil's web
                            // language appended, passed to PublicWebViewAct under the "url" key.
                            String urlSE = Url.URL_SER + LanguageUtil.getInstance().getWebLanguage();
                            Intent intent3 = new Intent(LoginNewAct.this, PublicWebViewAct.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("url", urlSE);
                            intent3.putExtras(bundle3);
                            startActivity(intent3);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            // This overrides the default link style, so the phrase is drawn white
                            // with no underline.
                            ds.setColor(getColor(R.color.white));
                        }
                    },
                    text2Index, text2Index + text2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }

        String text3 = getString(R.string.other_text_58);
        // This is the same lookup as for text2, but the span opens the privacy URL.
        int text3Index = text1.indexOf(text3);
        if (text3Index >= 0) {
            spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            String urlSE = Url.URL_PRIVACY + LanguageUtil.getInstance().getWebLanguage();
                            Intent intent3 = new Intent(LoginNewAct.this, PublicWebViewAct.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("url", urlSE);
                            intent3.putExtras(bundle3);
                            startActivity(intent3);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(getColor(R.color.white));
                        }
                    },
                    text3Index, text3Index + text3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        // The text is set only after both spans are attached, so either link may be missing on its
        // own if its phrase is not found.
        tvAgree.setText(spannableString);
    }

    /**
     * 微信登录
     */
    private void clickWxLogin() {
//        没有同意协议
        if (!ivAgree.isSelected()) {
            // Both third-party paths stop here with a prompt until ivAgree is selected.
            Toast.makeText(this, R.string.text_login_text_3, Toast.LENGTH_SHORT).show();
            return;
        }

        // A tap for which ClickUtil.isFastClick returns false is dropped, so quick repeated taps
        // do not start several authorizations.
        if (!ClickUtil.isFastClick()) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Any account ShareSDK still holds as valid is removed first, so the authorization below
        // runs again instead of reusing it.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // When the package is not available, the user is only sent to the store page and no
        // authorization starts.
        if (!SystemTool.isAvailable(this, "com.tencent.mm")) {
            PackageUtils.goToMarket(this, "com.tencent.mm");
        } else
            authorizedLogIn(platform);
    }

    /**
     * 渔获登录
     */
    private void clickYuHuoLogin() {
//        没有同意协议
        if (!ivAgree.isSelected()) {
            Toast.makeText(this, R.string.text_login_text_3, Toast.LENGTH_SHORT).show();
            return;
        }
        // Here the install check comes before the fast-click check, so the store link is never
        // throttled.
        if (!SystemTool.isPkgInstalled("com.saltchucker", getApplication())) {
            PackageUtils.goToMarket(this, "com.saltchucker");
        } else {
            if (!ClickUtil.isFastClick()) {
                return;
            }
            // The target activity is named by package and class, so it has to exist under exactly
            // these names in the installed app.
            ComponentName componentName = new ComponentName("com.saltchucker", "com.saltchucker.main.act.LoginAuthorizedAct");
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建Byte数组输出流
            // The logo resource is JPEG-encoded at quality 100 and travels as a byte array in the
            // "logoBitmap" extra, together with this app's package name and display name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); // 将bitmap转换成字节数组输出流
            byte[] bytes = baos.toByteArray(); // 将字节数组输出流转换为byte数组
            Intent intent = new Intent();
            intent.putExtra("logoBitmap", bytes);
            intent.putExtra("package", getPackageName());
            intent.putExtra("appName", getString(R.string.Home_Settings_ValvoRo));
            intent.setComponent(componentName);
            // The request code is 100. onActivityResult does not check it and reacts to any result
            // that carries an "object" string.
            startActivityForResult(intent, 100);
        }
    }

    private void authorizedLogIn(Platform platform) {
        //SSO授权传false  默认是true 不使用sso授权
        platform.SSOSetting(false);
        // ShareSDK reports the outcome of authorize() through this listener.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The result is moved onto the UI thread before the request map is built and the
                // request, which shows the loading dialog, is started.
                runOnUiThread(() -> {
                    //执行登录逻辑
                    Map<String, Object> map = new HashMap<>();
                    // Domain and code come from the platform's NAME in lower case and its stored
                    // token. WeChat also adds the user id as openid. A platform matching neither
                    // branch sends only displayName and aliastype.
                    if (platform.getName().equals(QQ.NAME)) {
                        map.put("domain", QQ.NAME.toLowerCase());
                        map.put("code", platform.getDb().getToken());
                    } else if (platform.getName().equals(Wechat.NAME)) {
                        map.put("domain", Wechat.NAME.toLowerCase());
                        map.put("code", platform.getDb().getToken());
                        map.put("openid", platform.getDb().getUserId());
                    }
                    map.put("displayName", platform.getDb().getUserName());
                    // Every login path sets aliastype to 4.
                    map.put("aliastype", 4);
                    authorizedLogIn(map);
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(() -> {
                    // An authorization error closes the dialog and shows the authorization-failed
                    // toast.
                    dismissLoadingDialog();
                    ToastHelper.getInstance().showToast(getString(R.string.Home_Settings_AuthorizationFails));
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancelling only closes the dialog and shows no message.
                dismissLoadingDialog();
            }
        });
        // authorize() starts the flow, and its outcome arrives at the listener set above.
        platform.authorize();
    }

    /**
     * Sends the map from a ShareSDK or sign-in result to registerOrLogin and feeds a usable reply
     * to dealLoginSuccess. Every failure shows the same login-failed toast.
     */
    private void authorizedLogIn(Map<String, Object> map) {
        // The dialog is shown before the request, and both onFailure and onResponse dismiss it
        // first thing.
        showLoadingDialog();
        HttpUtil.getInstance().apiPublic().registerOrLogin(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                // Only an exact 200 goes on. A 201 or 204 is treated as a failed login.
                if (response.code() != 200) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The body is read as a string once. An IOException while reading counts as a
                    // failed login.
                    String result = body.string();
                    dealLoginSuccess(result);
                } catch (IOException e) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 谷歌登录结果
     */
    private void handleSignInResult(String code, String displayName) {
        // Builds the same request as the WeChat path, with domain "google" and the given code and
        // display name.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("domain", "google");
        map.put("code", code);
        map.put("displayName", displayName);
        map.put("aliastype", 4);
        authorizedLogIn(map);
    }

    private void dealLoginSuccess(String result) {
        // Gson turns the reply into MyInformation. Each check below adds its own suffix to the
        // failure toast so the failing condition is visible.
        final MyInformation info = new Gson().fromJson(result, MyInformation.class);
        if (info == null) {
            Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail) + " info == null", Toast.LENGTH_SHORT).show();
        } else {
            // The checks run in this order: server code 0, data present, access token not empty,
            // user number above 0.
            if (info.getCode() != 0) {
                Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail) + " info.getCode() != 0", Toast.LENGTH_SHORT).show();
            } else {
                MyInformation.DataBean dataBean = info.getData();
                if (dataBean == null) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail) + " dataBean == null", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(dataBean.getAccessToken())) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail) + " dataBean.getAccessToken() empty", Toast.LENGTH_SHORT).show();
                } else if (dataBean.getUserno() <= 0) {
                    // For example, a reply with code 0 and a token but userno 0 shows the
                    // login-failed text followed by "dataBean.getUserno()<=0", and stores nothing.
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail) + " dataBean.getUserno()<=0", Toast.LENGTH_SHORT).show();
                } else {
                    //删除天气文件
                    FileUtil.delWeatherFile();
                    // The raw JSON, the token and the user number are stored before the sync calls
                    // and loginSuccess run.
                    MyPreferences.setMyInformation(result);
                    MyPreferences.setLoginToken(dataBean.getAccessToken(), dataBean.getUserno());
                    //同步数据
                    SyncUtil.getInstance().updateUserInfo(null);
                    SyncUtil.getInstance().savePushToken();
                    loginSuccess();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent, or one without the "object" string, ends handling silently.
        if (data == null || null == data.getStringExtra("object")) {
            return;
        }
        String message = data.getStringExtra("object");
        if (StringUtils.isStringNull(message)) return;
        //把返回回来的json解析成java对象
        AuthorInfo authorInfo = (AuthorInfo) JsonParserHelper.getInstance().gsonObj(message, AuthorInfo.class);
        // A reply naming another package is ignored without a message. Only a matching package
        // with code 0 goes on to the server.
        if (authorInfo.getPackageName().equals(getPackageName())) {
            if (authorInfo.getCode() == 0) {
                // The access token handed back by the other app is sent as the login code.
                registerOrLogin(authorInfo.getAccessToken());
            } else {
                Toast.makeText(this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logs in with domain "angler", using the token returned by the other app as the code. The
     * reply is handled exactly as in authorizedLogIn(Map).
     */
    private void registerOrLogin(String code) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("domain", "angler");
        map.put("aliastype", 4);
        // The push token and its type go in only when a push token is stored.
        if (!StringUtils.isStringNull(MyPreferences.getPushToken())) {
            map.put("appToken", MyPreferences.getPushToken());
            map.put("tokenType", MyPreferences.getPushType());
        }
        HttpUtil.getInstance().apiPublic().registerOrLogin(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                // As in authorizedLogIn(Map), only an exact 200 with a readable body reaches
                // dealLoginSuccess.
                if (response.code() != 200) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    String result = body.string();
                    dealLoginSuccess(result);
                } catch (IOException e) {
                    Toast.makeText(LoginNewAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loginSuccess() {
        //账号登录成功后,去同步此账号的渔点信息
        requestSyncFishPoint();
        // Listeners learn of the login in two ways: a local broadcast with action "UPDATE_USER"
        // and a LoginSuccessEvent on EventBus.
        Intent intent = new Intent("UPDATE_USER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new LoginSuccessEvent());
        Toast.makeText(LoginNewAct.this, getString(R.string.Home_Settings_LoginSuccessfully), Toast.LENGTH_SHORT)
                .show();
        // The screen closes right after the notifications. The fish-point sync started above
        // reports through EventBus and not through this activity.
        finish();
    }


    /**
     * 登录成功后同步渔点信息
     */
    private void requestSyncFishPoint() {
        // A successful sync posts FishPointChangeEvent(10) so screens can refresh. A failed sync
        // does nothing.
        FishPointModule.syncFishPoint(new FishPointModule.OnSyncFinishListener() {
            @Override
            public void onSuccess(boolean isInitFishSource) {
                FishPointChangeEvent event = new FishPointChangeEvent(10);//请求同步渔点完成，刷新界面
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail() {
            }
        }, true);
    }

    /**
     * Opens this screen as a new activity from the caller's context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginNewAct.class);
        context.startActivity(intent);
    }
}
