/*
 * An overlay that blocks content and offers two ways in: opening MemberCenter2Activity or watching
 * a rewarded ad through AdRewardHelper. When the reward is granted, a logged-in user triggers
 * globalExperienceVIP and then getUserInfo, whose JSON is stored with MyPreferences before
 * AdRewardEvent is posted. A logged-out user instead gets a local trial end time and the event is
 * posted at once. The ad button is visible only while MyPreferences.getVipType() is 0, and this is
 * rechecked after each reward path.
 */
package com.fenvirio.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valvoro.R;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.google.gson.Gson;
import com.fenvirio.act.MemberCenter2Activity;
import com.fenvirio.ad.AdRewardHelper;
import com.fenvirio.base.SDBaseAppView;
import com.fenvirio.event.AdRewardEvent;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 会员看广告堵住的界面
 */
public class VipAdBlockingView extends SDBaseAppView {
    private static final String TAG = "VipAdBlockingView";
    private View llBuyVip, flWatchAd;
    private TextView tvTimeDec;

    public VipAdBlockingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VipAdBlockingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.include_yq_ad_vip, this, true);
        initView(rootView);
        initListener();
        // The button's visibility is set here once, then refreshed only after a reward.
        showWatchAdView();
        // 屏蔽点击事件
        setOnClickListener(v -> {
        });
    }

    private void initView(View rootView) {
        llBuyVip = rootView.findViewById(R.id.llBuyVip);
        flWatchAd = rootView.findViewById(R.id.flWatchAd);
        tvTimeDec = rootView.findViewById(R.id.tvTimeDec);
        // The limit is stored in seconds and shown in whole hours by integer division, so 5400
        // shows as 1; tip must hold a single integer placeholder.
        long experienceLimitVipTimeSecond = MyPreferences.getExperienceLimitVipTime();
        long experienceLimitHours = experienceLimitVipTimeSecond / 3600;
        String tip = getContext().getString(R.string.Home_Settings_FreeVIPtrial);
        String expMinStr = String.format(tip, experienceLimitHours);
        tvTimeDec.setText(expMinStr);
    }

    private void showWatchAdView() {
        int userVipType = MyPreferences.getVipType();
        if (userVipType == 0) {
            flWatchAd.setVisibility(VISIBLE);
        } else {
            flWatchAd.setVisibility(GONE);
        }
    }

    private void initListener() {
        llBuyVip.setOnClickListener(v -> {
            Context context = v.getContext();
            MemberCenter2Activity.start(context);
        });
        flWatchAd.setOnClickListener(v -> {
            showRewardAd();
        });
    }

    // 显示激励广告
    private void showRewardAd() {
        // The loading dialog stays up until AdRewardHelper reports onADLoad or onError.
        showLoadingDialog();
        // The view's context must be an Activity, or this cast throws ClassCastException.
        AdRewardHelper adHelper = new AdRewardHelper((Activity) this.getContext(), new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
                dismissLoadingDialog();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }

            @Override
            public void onReward() {
                Log.e(TAG, "onReward");
                // Logged-in users receive the trial from the server; otherwise it is only recorded
                // locally.
                if (MyPreferences.isLogin()) {
                    requestGlobalExperienceVIP();
                } else {
                    // 广告观看结束，记录体验会员到期时间
                    long endTime = System.currentTimeMillis() + MyPreferences
                            .getExperienceLimitVipTime() * 1000L;
                    // Example: a limit of 3600 seconds gives an end time of now + 3,600,000 ms.
                    MyPreferences.setExperienceVip(endTime);
                    // 通知页面更新数据
                    AdRewardEvent adRewardEvent = new AdRewardEvent();
                    EventBus.getDefault().post(adRewardEvent);
                    showWatchAdView();
                }
            }
        });
        adHelper.showLoadAd();
    }

    // 广告观看结束，设置会员
    private void requestGlobalExperienceVIP() {
        Call<ResponseBody> call = HttpUtil.getInstance()
                .apiPublic()
                .globalExperienceVIP();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rBody = response.body();
                // Retrofit returns a null body for unsuccessful responses, and onFailure is empty,
                // so on any failure the chain stops and nothing on screen changes.
                if (rBody == null) {
                    return;
                }
                requestUserInfo();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //权益获取后刷新UI
    private void requestUserInfo() {
        // The user-info request needs an access token and a positive user number; otherwise it
        // returns without a request.
        String accessToken = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        long userNo = MyPreferences.getUserNo();
        if (userNo <= 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("targetUserNo", userNo);
        Call<ResponseBody> call = HttpUtil.getInstance()
                .apiPublic()
                .getUserInfo(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody rBody = response.body();
                if (rBody == null) {
                    // 获取数据失败
                    return;
                }
                String json;
                try {
                    // string() consumes the body, so it can be read only once, here.
                    json = rBody.string();
                } catch (IOException e) {
                    return;
                }
                MyInformation data = new Gson().fromJson(json, MyInformation.class);
                // The JSON is stored, the ad button rechecked, and the event posted only when it
                // parses with non-null data.
                if (data == null || data.getData() == null) {
                    return;
                }
                MyPreferences.setMyInformation(json);
                showWatchAdView();
                // 通知页面更新数据
                AdRewardEvent adRewardEvent = new AdRewardEvent();
                EventBus.getDefault().post(adRewardEvent);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
