/*
 * Signs a user in with an email address and a six-character verification code, then saves the
 * session and notifies the rest of the app. The get-code button checks the email, starts a
 * 120-second resend countdown and asks the server to mail a code; if that request fails, the
 * countdown stops so the button works again. The login button checks the agreement toggle, the
 * email and the code, then posts them to registerOrLogin. dealLoginSuccess validates the reply
 * before storing it, and loginSuccess then broadcasts, posts events and closes the screen.
 * mTimeCount is shared by startTimer, cancelTimer and TimeCount.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.event.FishPointChangeEvent;
import com.valvoro.event.LoginSuccessEvent;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.network.Url;
import com.valvoro.service.SyncUtil;
import com.valvoro.service.model.PublicRetCode;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginAct extends BaseActivity {
    /**
     * Length of the resend countdown in seconds. onCreate uses it to size the timer (120 * 1000
     * ms), and startTimer uses it to reset the displayed count.
     */
    private static final int TIMEOUT = 120;
    private int mTimeCount = TIMEOUT; // 倒计时剩余秒数
    private ImageView ivBack, ivAgree;
    private TextView tvAgree, getValidation, emailLogin;
    private EditText etEmail, etValidation;

    /**
     * Created once in onCreate and set to null in onDestroy. startTimer and cancelTimer do nothing
     * while it is null.
     */
    private TimeCount mTimer;

    /**
     * Sends the address and code to registerOrLogin with the fixed fields domain "email" and
     * aliastype 2. Only a 200 response with a readable body reaches dealLoginSuccess; every other
     * outcome shows the same login-failure toast.
     */
    private void authorizedEmail(String email, String vcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginname", email);
        params.put("vcode", vcode);
        params.put("domain", "email");
        params.put("aliastype", 2);

        // Both callbacks below dismiss this dialog first, so it closes whether the call succeeds,
        // fails or returns an error code.
        showLoadingDialog();
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().registerOrLogin(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result;
                    try {
                        // The body can be read only once, so its text is captured here and passed
                        // on as a string.
                        result = body.string();
                    } catch (IOException e) {
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A 200 status alone does not mean success; dealLoginSuccess still checks the
                    // code and fields inside the JSON.
                    dealLoginSuccess(result);
                } else {
                    Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here by hand to restore the
     * get-code button's text, colour and enabled state. mTimeCount is zeroed so onTick cannot keep
     * counting.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimeCount = 0;
            mTimer.onFinish();
        }
    }

    //更新邮箱登录按钮的view，首先会检查邮箱格式是否正确，然后会检查验证code的规则，
    //如果有输入，但是不是6位字符，还是检查为不可用
    private void changeEmailLoginView() {
        // The email check runs first, so an invalid address greys the button even when the code is
        // valid. The login click handler repeats both checks, so the button's state is only a
        // visual hint.
        String email = etEmail.getText().toString().trim();
        if (!StringUtils.isEmail(email)) {
            emailLogin.setBackgroundColor(getColor(R.color.color_BDE1FF));
            emailLogin.setClickable(false);
            return;
        }
        String code = etValidation.getText().toString().trim();
        // The length is checked after trimming, so "12345 " counts as 5 characters and fails. Any
        // six characters pass, not only digits.
        if (TextUtils.isEmpty(code) || (code.length() != 6)) {
            emailLogin.setBackgroundColor(getColor(R.color.color_BDE1FF));
            emailLogin.setClickable(false);
            return;
        }
        emailLogin.setClickable(true);
        emailLogin.setBackgroundColor(getColor(R.color.color_349cf5));

    }

    //接口返回数据后，处理登录数据，包括，asw&pub数据存本地，服务请求同步收藏点（请求结果by:Event Eventbus）
    //发送广播UPDATE_USER，更新用户界面，结束当前界面
    private void dealLoginSuccess(String resultString) {
        // Checks run in this order: JSON parsed, code 0, data present, non-empty access token,
        // userno above zero. The first failure shows a toast and stops before anything is stored.
        Gson gson = new Gson();
        // Gson returns null for an empty body, and the next check reports that case, as it does
        // for a body that is not JSON, such as a proxy's error page.
        MyInformation info = null;
        try {
            info = gson.fromJson(resultString, MyInformation.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        if (info == null) {
            // Each failure toast appends a short tag naming the check that failed, so the cases
            // can be told apart on screen.
            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail)+" info == null", Toast.LENGTH_SHORT).show();
            return;
        }

        if (info.getCode() != 0) {
            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail)+" info.getCode() != 0", Toast.LENGTH_SHORT).show();
            return;
        }

        MyInformation.DataBean dataBean = info.getData();
        if (dataBean == null) {
            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail)+" dataBean == null", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(dataBean.getAccessToken())) {
            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail)+" dataBean.getAccessToken() empty", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dataBean.getUserno() <= 0) {
            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Advance_LoginFail)+" dataBean.getUserno()<=0", Toast.LENGTH_SHORT).show();
            return;
        }

        // Reached only after every check passed. Nothing here runs for a rejected reply.
        FileUtil.delWeatherFile();
        // The whole raw response string is stored, not just the token, together with the token and
        // user number on the next line.
        MyPreferences.setMyInformation(resultString);
        MyPreferences.setLoginToken(dataBean.getAccessToken(), dataBean.getUserno());
        SyncUtil.getInstance().updateUserInfo(null);
        SyncUtil.getInstance().savePushToken();

        loginSuccess();
    }

    /**
     * Asks the server to email a code, with type "er". The countdown has already started by the
     * time this runs. Each failure path calls cancelTimer, so a failed send never leaves the
     * button locked for 120 seconds.
     */
    private void getEmailCode(String email) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("email", email);
        params.put("type", "er");
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().getEmailCode(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On 200, success means the body parses as PublicRetCode with code 0. A missing
                // body, a read error, unparsable JSON or a non-zero code all stop the timer and
                // show the not-sent toast.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body == null) {
                        cancelTimer();
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeNotSuccessfullySent), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String result;
                    try {
                        result = body.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        cancelTimer();
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeNotSuccessfullySent), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    PublicRetCode publicRetCode = null;
                    Gson gson = new Gson();
                    try {
                        publicRetCode = gson.fromJson(result, PublicRetCode.class);
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    }
                    if (publicRetCode != null && publicRetCode.getCode() == 0) {
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeCheckNote), Toast.LENGTH_SHORT).show();
                    } else {
                        cancelTimer();
                        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeNotSuccessfullySent), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // For a non-200 status the timer stops at once, and the error body is read for
                    // a more specific message. If there is no error body, or it cannot be read, no
                    // toast is shown.
                    cancelTimer();
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String result;
                        try {
                            result = errorBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        PublicRetCode publicRetCode = null;
                        Gson gson = new Gson();
                        try {
                            publicRetCode = gson.fromJson(result, PublicRetCode.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Code 506000 in the error body selects its own message,
                        // text_email_login_1. Any other or unparsable error shows the generic
                        // not-sent toast.
                        if (publicRetCode != null && publicRetCode.getCode() == 506000) {
                            Toast.makeText(EmailLoginAct.this, getString(R.string.text_email_login_1), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeNotSuccessfullySent), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the countdown stops and the button becomes usable
                // again.
                cancelTimer();
                Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_CodeNotSuccessfullySent), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //隐私政策跳转web 用户协议跳转
    private void initAgreeText() {
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod, so this must
        // be set for either link to respond.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        String content = getString(R.string.text_login_text_1);
        SpannableString spannable = new SpannableString(content);

        // 设置部分点击
        String textUserService = getString(R.string.text_login_text_2);
        // Each link is found by searching the full sentence for the localized link text. If a
        // translation lacks that exact substring, indexOf returns -1 and the span is skipped,
        // leaving plain text.
        int userServiceIndexStart = content.indexOf(textUserService);
        int userServiceIndexEnd = userServiceIndexStart + textUserService.length();
        if (userServiceIndexStart >= 0) {
            spannable.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      // The web language code is appended to the base URL, and the
                                      // result is passed to PublicWebViewAct under the key "url".
                                      String url = Url.URL_SER + LanguageUtil.getInstance().getWebLanguage();
                                      Intent intent = new Intent(EmailLoginAct.this, PublicWebViewAct.class);
                                      Bundle bundle = new Bundle();
                                      bundle.putString("url", url);
                                      intent.putExtras(bundle);
                                      startActivity(intent);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      // Drops the default link underline and draws the link in the
                                      // same blue used for the enabled login button.
                                      ds.setUnderlineText(false);
                                      ds.setColor(getColor(R.color.color_349cf5));
                                  }
                              }
                    , userServiceIndexStart, userServiceIndexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Same handling as the service link above, but for the privacy text and URL.
        String textPrivacy = getString(R.string.other_text_58);
        int privacyIndexStart = content.indexOf(textPrivacy);
        int privacyIndexEnd = privacyIndexStart + textPrivacy.length();
        if (privacyIndexStart >= 0) {
            spannable.setSpan(new ClickableSpan() {
                                  @Override
                                  public void onClick(@NonNull View widget) {
                                      String url = Url.URL_PRIVACY + LanguageUtil.getInstance().getWebLanguage();
                                      Intent intent = new Intent(EmailLoginAct.this, PublicWebViewAct.class);
                                      Bundle bundle = new Bundle();
                                      bundle.putString("url", url);
                                      intent.putExtras(bundle);
                                      startActivity(intent);
                                  }

                                  @Override
                                  public void updateDrawState(@NonNull TextPaint ds) {
                                      ds.setUnderlineText(false);
                                      ds.setColor(getColor(R.color.color_349cf5));
                                  }
                              }
                    , privacyIndexStart, privacyIndexEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The spans must be added before the text is set; after this, changes to the spannable are
        // not shown.
        tvAgree.setText(spannable);
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> {
            EmailLoginAct.this.finish();
        });

        ivAgree.setOnClickListener(view -> {
            // Selection is toggled first, then read back to pick the icon. The login handler reads
            // the same selected state as its agreement flag.
            boolean isSelected = view.isSelected();
            ivAgree.setSelected(!isSelected);
            if (view.isSelected()) {
                ivAgree.setImageResource(R.drawable.ic_login_agree_selected2);
            } else {
                ivAgree.setImageResource(R.drawable.ic_login_agree_normal2);
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button colour always matches the current email and
                // code.
                changeEmailLoginView();
            }
        });

        etValidation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same refresh as for the email field, so editing either field re-evaluates both.
                changeEmailLoginView();
            }
        });

        //获取验证码的点击响应
        getValidation.setOnClickListener(view -> {
            String email = etEmail.getText().toString().trim();
            if (!StringUtils.isEmail(email)) {
                Toast.makeText(view.getContext(), getString(R.string.Home_Settings_WrongMai), Toast.LENGTH_SHORT).show();
                return;
            }

            // cancelTimer runs before startTimer so that any running countdown stops and the
            // button resets before a new 120-second count begins.
            cancelTimer();
            startTimer();
            etValidation.setFocusable(true);
            etValidation.setFocusableInTouchMode(true);
            etValidation.requestFocus();
            // The request goes out after the countdown starts; its failure callbacks undo the
            // countdown with cancelTimer.
            getEmailCode(email);
        });

        emailLogin.setOnClickListener(view -> {
            // The agreement toggle is checked first, so an unticked box blocks login even with a
            // valid email and code.
            if (!ivAgree.isSelected()) {
                Toast.makeText(this, R.string.text_login_text_3, Toast.LENGTH_SHORT).show();
                return;
            }
            String email = etEmail.getText().toString().trim();
            if (!StringUtils.isEmail(email)) {
                Toast.makeText(view.getContext(), getString(R.string.Home_Settings_WrongMai), Toast.LENGTH_SHORT).show();
                return;
            }
            String code = etValidation.getText().toString().trim();
            if (TextUtils.isEmpty(code) || (code.length() != 6)) {
                Toast.makeText(view.getContext(), getString(R.string.Home_Settings_CodeError), Toast.LENGTH_SHORT).show();
                return;
            }
            // Values are trimmed here, so the server receives the address and code without
            // surrounding spaces.
            authorizedEmail(email, code);
        });
    }

    /**
     * Must run before initListener and initAgreeText, which use these views straight away.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivAgree = findViewById(R.id.ivAgree);
        tvAgree = findViewById(R.id.tvAgree);
        etEmail = findViewById(R.id.etEmail);
        etValidation = findViewById(R.id.etValidation);
        getValidation = findViewById(R.id.getValidation);
        emailLogin = findViewById(R.id.emailLogin);
    }

    //该处已经明确是邮箱登录成功了，发送各个广播或执行各个功能

    private void loginSuccess() {
        // The fish-point sync runs in the background; its result arrives later as an EventBus
        // event, after this screen has closed.
        requestSyncFishPoint();

        // Listeners are notified twice: a local broadcast with action "UPDATE_USER" and a
        // LoginSuccessEvent on the default EventBus.
        Intent intent = new Intent("UPDATE_USER");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        EventBus.getDefault().post(new LoginSuccessEvent());

        Toast.makeText(EmailLoginAct.this, getString(R.string.Home_Settings_LoginSuccessfully), Toast.LENGTH_SHORT).show();

        finish();

    }

    private void requestSyncFishPoint() {
        FishPointModule.syncFishPoint(new FishPointModule.OnSyncFinishListener() {
            @Override
            public void onSuccess(boolean hasChangedFromCloud) {
                // Posted on every successful sync, whether or not hasChangedFromCloud is true. A
                // failed sync posts nothing.
                FishPointChangeEvent event = new FishPointChangeEvent(10);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail() {

            }
        }, true);
    }

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EmailLoginAct.class);
        context.startActivity(intent);
    }

    /**
     * Resets the count to 120 before starting, so the first tick shows 119 because onTick
     * decrements before it displays.
     */
    private void startTimer() {
        if (mTimer != null) {
            mTimeCount = TIMEOUT;
            mTimer.start();
        }
    }

    /**
     * Drives the get-code button's resend label. It is an inner class so that it can reach the
     * activity's views and mTimeCount.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Guards against being called before initView, or from cancelTimer during onDestroy.
            if (getValidation == null) {
                return;
            }
            // Once the activity is finishing, the button is no longer updated; this is what
            // happens when onDestroy calls cancelTimer.
            if (isFinishing()) return;
            getValidation.setText(getString(R.string.Home_Settings_GetVerificationCode));
            getValidation.setTextColor(Color.BLACK);
            getValidation.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getValidation == null) {
                return;
            }
            if (isFinishing()) return;
            getValidation.setEnabled(false);
            // mTimeCount counts down separately from millisUntilFinished. When it reaches zero
            // before the timer's own end, the else branch restores the button early.
            if (mTimeCount > 0) {
                mTimeCount--;
                getValidation.setTextColor(0xff999999);//灰色
                // For example, with mTimeCount at 57 the count becomes 56 and the Resend format
                // string is filled with 56, shown in grey.
                getValidation.setText(String.format(getString(R.string.Home_Settings_Resend), mTimeCount));
            } else {
                mTimeCount = 0;
                getValidation.setText(getString(R.string.Home_Settings_GetVerificationCode));
                getValidation.setTextColor(Color.BLACK);
                getValidation.setEnabled(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_login_email);
        initView();
        initListener();
        initAgreeText();

        // The duration is taken from mTimeCount, which is still TIMEOUT here: 120 * 1000 = 120000
        // ms, ticking every 1000 ms.
        mTimer = new TimeCount((long) mTimeCount * 1000, 1000);

    }

    @Override
    public void finish() {
        // The keyboard is hidden after super.finish(); the focused view still has a window token
        // at this point.
        super.finish();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //有焦点时收起软键盘
        if (imm != null && getCurrentFocus() != null) {
            // The focused view's window token tells the input method which window's keyboard to
            // close.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelTimer stops pending ticks. Because isFinishing is true by now, its onFinish call
        // makes no view changes.
        cancelTimer();
        mTimer = null;
    }
}
