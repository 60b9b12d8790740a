/*
 * Settings screen where a user signs in through a separately installed companion app and then
 * manages weather reminder days and an on/off switch. A login click checks the companion app and
 * opens its authorization activity. The answer comes back as a broadcast whose access token is
 * posted to the server, and a successful reply is cached and drawn by updateUI. Reminder changes
 * go through the Dispatcher to RemindSetStore, whose results reach onEventMainThread. That method
 * updates the toggle and day text and refreshes user info, whose callback reruns init.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.abp.setting.model.WeatherRemind;
import com.valvoro.abp.tideweather.tidev2.util.FileUtil;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.RemindSetStore;
import com.valvoro.db.DBHelper.DBWeatherHelper;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.module.AuthorInfo;
import com.valvoro.module.FishPointModule;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.preferences.TidePreferences;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.Logger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisPlayImageOption;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.DensityUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.apache.commons.collections.map.HashedMap;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorLoginAct extends Activity {
    /**
     * Log tag used by the log calls in this class.
     */
    String tag = AuthorLoginAct.class.getSimpleName();
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ivRight)
    ImageView ivRight;

    @Bind(R.id.ivCatches)
    SimpleDraweeView ivCatches;
    @Bind(R.id.ivIcon)
    SimpleDraweeView ivIcon;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDesc)
    TextView tvDesc;
    @Bind(R.id.ivTide)
    ImageView ivTide;
    @Bind(R.id.ivRemind)
    ImageView ivRemind;
    @Bind(R.id.ivCloud)
    ImageView ivCloud;
    @Bind(R.id.login)
    TextView login;


    @Bind(R.id.tbNeedADay)
    ToggleButton tbNeedADay;
    /*
    *获取发送周期
    * */
    @Bind(R.id.layRemind)
    LinearLayout layRemind;
    @Bind(R.id.tvDaySelected)
    TextView tvDaySelected;
    @Bind(R.id.layWeekDay)
    LinearLayout layWeekDay;
    /**
     * Package name that an authorization reply must carry before its token is used in the
     * receiver.
     */
    final String packageName = "com.valvoro";

    @Bind(R.id.layHide)
    LinearLayout layHide;
    @Bind(R.id.tvValidTo)
    TextView tvValidTo;
    /**
     * Callback handed to the user-info sync. When the refresh finishes it reruns init, so the
     * header, VIP notice and reminder state show the refreshed data.
     */
    SyncUtil.UpDateUserInfo upDateUserInfo = new SyncUtil.UpDateUserInfo() {
        @Override
        public void upDateUserInfo() {
            init();
        }
    };
    private BroadcastReceiver mBroadcastReceiver;
    /*授权接收指定的action*/
    final String key="com.saltchucker.LoginAuthorized";

    private PublicActionsCreator actionsCreator;
    private Dispatcher dispatcher;
    private RemindSetStore store;
    LoadingDialog loadingDialog;

    @Bind(R.id.loginLin1)
    LinearLayout loginLin1;
    @Bind(R.id.loginLin2)
    LinearLayout loginLin2;
    @Bind(R.id.loginLin3)
    LinearLayout loginLin3;//获取View高度

    /**
     * Suppresses the success toast for the first successful RemindSet event after the screen is
     * created; every later success shows it.
     */
    private boolean isFirst=true;

    /**
     * Order matters here. Views are bound before init writes to them, and the dispatcher is
     * registered before any click can send a reminder message. The loading dialog is created
     * before any authorization broadcast can start registerOrLogin.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_author_login);
        ButterKnife.bind(this);
        registerBoradcastReceiver();
        initDependencies();

        init();
        loadingDialog=new LoadingDialog(this);
        // Sets the three login rows to the height of the tallest one. The heights are read after a
        // 50 ms delay because a view reports height 0 until it has been laid out. Example: heights
        // 40, 60 and 50 leave width at 60, and all three rows get WRAP_CONTENT width and height
        // 60.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int width=0;
                if (width<=loginLin1.getHeight()){
                    width=loginLin1.getHeight();
                }
                if (width<=loginLin2.getHeight()){
                    width=loginLin2.getHeight();
                }
                if (width<=loginLin3.getHeight()){
                    width=loginLin3.getHeight();
                }
                LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,width);
                loginLin1.setLayoutParams(llp1);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,width);
                loginLin2.setLayoutParams(llp2);
                LinearLayout.LayoutParams llp3= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,width);
                loginLin3.setLayoutParams(llp3);
            }
        },50);
    }



    /**
     * Resume and pause are reported to the analytics agent so it can track sessions on this
     * screen.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Redraws the screen from cached state; it runs at creation and again whenever a user-info
     * refresh completes. The generic avatar goes into ivCatches first, and updateUI switches to
     * ivIcon only when the cached user has an avatar. When no one is logged in, the layout's guest
     * state is left as it is.
     */
    private void init() {
        String str = SharedPreferenceUtil.getMyInformation();
        Logger.i(tag,"用户信息---："+!StringUtils.isStringNull(str));
        title.setText(StringUtils.getString(R.string.Home_Settings_Advance));

        DisplayImage.getInstance().displayResImage(ivCatches, R.drawable.ic_avatar_yh);

        Logger.i(tag,"AppCache.getInstance().isloginAccess():"+ AppCache.getInstance().isloginAccess());

        Logger.i(tag,"从字符串中拿str："+!StringUtils.isStringNull(SharedPreferenceUtil.getMyInformation()));
        if (AppCache.getInstance().islogin()){
            MyInformation.DataBean dataBean = AppCache.getInstance().getMyInformationData();
            if (dataBean != null){
                updateUI(dataBean);
            }
        } else {
            Loger.i(tag,"没有登录");
        }

        // The VIP notice is written only for a positive day count; otherwise tvValidTo keeps its
        // current text. getTidesDays runs twice here, once for the test and once for the text.
        if (getTidesDays()>0) {
            String str2 = StringUtils.getString(R.string.Home_Advance_VIPNotice);
            tvValidTo.setText(String.format(str2,getTidesDays()+""));
        }

    }

    /**
     * Single handler for the four clickable views; the view binder wires these same ids to it
     * through debounced listeners.
     */
    @OnClick({R.id.back, R.id.login, R.id.tbNeedADay,R.id.layWeekDay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                Loger.i(tag,"login");
                // A logged-in user gets a confirmation dialog for unbinding. A guest starts
                // authorization only when the companion app is installed and new enough, and the
                // result arrives later through mBroadcastReceiver, not here.
                if (AppCache.getInstance().islogin()) {
                    dialogExit();
                } else {
                    if (isAuthorized()) {
                        loginAuthorized();
                    }
                }
                break;
            case R.id.tbNeedADay:
                // isChecked already holds the new state when the click arrives. Checking shows the
                // day row, fills it from cached settings and sends closed=0 (on); unchecking hides
                // the row and sends closed=1 (off). The toggle is set again from the server's
                // answer in the closedOpen event.
                if (tbNeedADay.isChecked()) {
                    layWeekDay.setVisibility(View.VISIBLE);
                    getRemindStr(AppCache.getInstance().getRemindSetting());//获取缓存中的数据
                    closedRemind(0);
                } else {
                    layWeekDay.setVisibility(View.GONE);
                    closedRemind(1);
                }
                break;
            case R.id.layWeekDay:
                // Builds eight choices, Sunday through Saturday and then Everyday. It passes the
                // currently shown selection text so the picker can mark it. Request code 10007 is
                // matched in onActivityResult.
                ArrayList<String> remindList = new ArrayList<>();
                Intent intent = new Intent(AuthorLoginAct.this, SelectRemindDayActivity.class);
                Bundle bundle = new Bundle();

                remindList.add(StringUtils.getString(R.string.Home_General_Sun));
                remindList.add(StringUtils.getString(R.string.Home_General_Mon));
                remindList.add(StringUtils.getString(R.string.Home_General_Tue));
                remindList.add(StringUtils.getString(R.string.Home_General_Wed));
                remindList.add(StringUtils.getString(R.string.Home_General_Thu));
                remindList.add(StringUtils.getString(R.string.Home_General_Fri));
                remindList.add(StringUtils.getString(R.string.Home_General_Sat));
                remindList.add(StringUtils.getString(R.string.Home_Advance_Everyday));


                bundle.putStringArrayList("data", remindList);
                bundle.putString("title", StringUtils.getString(R.string.Home_Advance_Repeat));
                bundle.putString("selected", tvDaySelected.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 10007);
                break;
        }
    }

    /**
     * Sends the on/off switch to the store as a closedOpen message, carrying the cached reminder
     * map with its "closed" entry set to closedValue. In that entry 0 means on and 1 means off,
     * which is how onEventMainThread reads it. When no map is cached, a new map holding only
     * "closed" is sent. Example: a cached map with one day at 1 and closed=1, sent with
     * closedValue 0, goes out with the day at 1 and closed=0.
     */
    private void closedRemind(int closedValue) {
        Logger.i(tag,"-------------closed:"+closedValue);
        String event = RemindSetStore.Event.closedOpen.name();
        Map<String, Integer> closedMap = AppCache.getInstance().getRemindSetting();
        if (closedMap!=null) {
            if (closedMap.containsKey("closed")) {
                closedMap.remove("closed");
            }
        } else
            closedMap = new HashedMap();
        closedMap.put("closed",closedValue);
        actionsCreator.sendMessage(event, closedMap);
    }

    /**
     * Receives store results posted through the dispatcher registered in initDependencies; objects
     * of other types are ignored. Event.valueOf throws IllegalArgumentException for a type string
     * that matches no Event constant.
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof RemindSetStore.MainStoreEvent) {
            String type = ((RemindSetStore.MainStoreEvent) obj).getOperationType();
            Loger.i(tag, "type:" + type);
            switch (RemindSetStore.Event.valueOf(type)) {
                case RemindSet://修改成功
                    //user 设置天气提醒
                    Loger.i(tag,"修改成功");
                    // Only code 0 counts as success; any other code changes nothing on screen. On
                    // success the day text is rebuilt from cached user info and a user-info
                    // refresh starts, and its callback reruns init.
                    int code = (Integer) ((RemindSetStore.MainStoreEvent) obj).getObject();
                    if (code == 0) {
                        if (!isFirst){
                            setToast(StringUtils.getString(R.string.Home_Settings_SetSuccA) ,true);
                        }
                        isFirst=false;
                        updateSelected();
                        //刷新用户信息
                        SyncUtil.getInstance().upDataUserInfo(upDateUserInfo);
                    }
                    break;
                case RemindSet_Fail:
                    // The failure message is read and logged only; no toast is shown.
                    String Fail = (String) ((RemindSetStore.MainStoreEvent) obj).getObject();
                    Loger.i(tag,"修改失败");

                    break;
                case closedOpen:
                    // getClose uses the same convention as closedRemind. A value of 0 means
                    // reminders are on, which checks the toggle and refills the day text from the
                    // cache; any other value only unchecks the toggle.
                    WeatherRemind weatherRemind = (WeatherRemind) ((RemindSetStore.MainStoreEvent) obj).getObject();
                    if (weatherRemind.getCode() == 0) {//修改成功
                        Loger.i(tag,"修改开关成功 code:"+weatherRemind.getClose());
                        if (weatherRemind.getClose() == 0) {//打开了
                            tbNeedADay.setChecked(true);
                            getRemindStr(AppCache.getInstance().getRemindSetting());//获取缓存中的数据
                        } else {
                            tbNeedADay.setChecked(false);
                        }
                        //刷新用户信息
                        SyncUtil.getInstance().upDataUserInfo(upDateUserInfo);
                    }
                    break;
                case closedOpen_Fail:
                    // A failure delivers a message string, which is shown as a plain toast.
                    String message = (String) ((RemindSetStore.MainStoreEvent)obj).getObject();
                    ToastHelper.getInstance().showToast(message);
                    break;
            }
        }

    }

    /**
     * Acts only on the day picker's request 10007 when it returns RESULT_OK with non-null data.
     * The returned extras are not read. The map sent to the server comes from the remind settings
     * of the cached user info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag,"---requestCode:"+requestCode+"----resultCode:"+resultCode);
        if (data != null) {
            switch (requestCode) {
                case 10007:
                    if (resultCode == RESULT_OK) {
                        data.getExtras();
                        Map<String, Integer> remindMap = AppCache.getInstance().getMyInformationData().getRemindSetting();
                        setWeatherRemind(remindMap);
                    }
                    break;
            }
        }
    }

    private void openRemind() {
        MyInformation myInformation = AppCache.getInstance().getMyInformation();
        if (myInformation != null) {
            Map<String, Integer> remindSetting = myInformation.getData().getRemindSetting();
            setWeatherRemind(remindSetting);
        }
    }

    /**
     * Sends the whole day map as a RemindSet message; the store answers with a RemindSet or
     * RemindSet_Fail event.
     */
    private void setWeatherRemind(Map<String, Integer> map) {
        String event = RemindSetStore.Event.RemindSet.name();
        actionsCreator.sendMessageObjMap(event, null, map);
    }

    /**
     * Turns a day map into the text of tvDaySelected. A key other than "closed" with value 1 adds
     * its label if StringUtils.getWeekMap holds it, and labels are joined by commas in the map's
     * iteration order. Any other non-closed value clears isEveryDay; if none cleared it, the whole
     * text becomes Everyday. Example: two days at 1 and one at 0 give the two labels joined by a
     * comma. A map holding only "closed" also gives Everyday, and a null or empty map clears the
     * text.
     */
    private void getRemindStr(Map<String, Integer> map) {
        if (map!=null&&map.size()>0) {
            layWeekDay.setVisibility(View.VISIBLE);
            String remind = "";
            boolean isEveryDay = true;
            Map<String, String> weekMap = StringUtils.getWeekMap();
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (!key.equals("closed")) {
                    int value = map.get(key);
                    if (value == 1) {
                        if (weekMap.containsKey(key)) {
                            String remindItem = weekMap.get(key);
                            if (StringUtils.isStringNull(remind)) {
                                remind = remindItem;
                            } else {
                                remind = remind + "," + remindItem;
                            }
                        }
                    } else {
                        isEveryDay = false;
                    }
                }
            }

            if (isEveryDay) {
                remind = StringUtils.getString(R.string.Home_Advance_Everyday);
            }

            tvDaySelected.setText(remind);

        }else {
            tvDaySelected.setText("");
        }
    }

    /**
     * Shows a short custom toast centered on screen, with a success icon when isPass is true and
     * an error icon otherwise.
     */
    private void setToast(String info, boolean isPass) {
        LinearLayout toastLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.toast_layout, null);
        ImageView toast_img = (ImageView) toastLayout.findViewById(R.id.toast_img);
        TextView toast_text = (TextView) toastLayout.findViewById(R.id.toast_text);
        if (isPass) {
            toast_img.setBackgroundResource(R.drawable.ic_success);
        } else {
            toast_img.setBackgroundResource(R.drawable.ic_error);
        }
        toast_text.setText(info);
        Toast toast = new Toast(this);
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Applies a logged-in user's data to the screen: avatar, name, membership line, logged-in
     * button and icon styling, the push toggle and the day text.
     */
    private void updateUI(MyInformation.DataBean data) {
        /*头像*/
        if (!StringUtils.isStringNull(data.getAvatar())) {
            ivCatches.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            final String avatar = data.getAvatar();
            // The avatar URL is built inside post so ivIcon has been laid out; its width and
            // height then size the requested image, whereas read earlier they would be 0.
            ivIcon.post(new Runnable() {
                @Override
                public void run() {
                    int imageWidth = ivIcon.getWidth();
                    int imageHeight = ivIcon.getHeight();
                    String headUrl = DisPlayImageOption.getInstance().getImageWH(avatar,imageWidth,imageHeight,false);
                    DisplayImage.getInstance().displayNetworkImage(ivIcon,headUrl);
                }
            });
        } else {
            DisplayImage.getInstance().displayResImage(ivIcon, R.drawable.ic_avatar_yh);
        }
        /*名字*/
        if (!StringUtils.isStringNull(data.getNickname())) {
            tvName.setText(data.getNickname());
        }
        /*会员信息*/
        if (AppCache.getInstance().isVip()) {
            // Remaining VIP days are rounded up, so any part of a day counts as a whole day.
            // Example: an expiry 36 hours ahead gives 129,600,000 / 86,400,000 = 1.5, shown as 2.
            // A non-positive expiry time leaves tvDesc unchanged.
            long CatchesVipExpireTime = data.getCatchesVipExpireTime();
            if (CatchesVipExpireTime > 0) {
                String remaining = StringUtils.getString(R.string.Home_Advance_Remaining);
                String member = StringUtils.getString(R.string.Home_Advance_CatchesVIP);
                long currentTime = System.currentTimeMillis();
                long days = (long) Math.ceil((CatchesVipExpireTime - currentTime) / (1f * 24 * 60 * 60 * 1000));
                tvDesc.setText(member + " , " + String.format(remaining, days + ""));
            }
        } else {
            tvDesc.setText(StringUtils.getString(R.string.Home_Advance_CatchesMember));
        }
        /*按钮样式*/
        {
            /*按钮*/
            login.setText(StringUtils.getString(R.string.Home_Advance_ChangeAccount));
            login.setBackgroundResource(R.drawable.rect_border_grey_inner_white);
            login.setTextColor(getResources().getColor(R.color.public_text_gray));
            /*for Image switch*/
            ivTide.setImageResource(R.drawable.ic_advance_weather_blue);
            ivRemind.setImageResource(R.drawable.ic_advance_remind_blue);
            ivCloud.setImageResource(R.drawable.ic_advance_cloud_blue);
            /*显示*/
            layHide.setVisibility(View.VISIBLE);
        }

        /*推送开关*/
        boolean isPush = AppCache.getInstance().messageSwitch();
        // The toggle and the day row follow the cached message switch, so the screen opens with
        // the stored on/off state.
        if (isPush) {
            tbNeedADay.setChecked(true);
            getRemindStr(AppCache.getInstance().getRemindSetting());
            layWeekDay.setVisibility(View.VISIBLE);
        } else {
            tbNeedADay.setChecked(false);
            layWeekDay.setVisibility(View.GONE);
        }
        if (getTidesDays()>0) {
            String str = StringUtils.getString(R.string.Home_Advance_VIPNotice);
            tvValidTo.setText(String.format(str,getTidesDays()+""));
        }
        if (AppCache.getInstance().isloginAccess())//只有登录过才可以刷新
            updateSelected();
    }

    /**
     * Rebuilds the day text from the reminder map inside the cached user info. It does nothing
     * when the user info, its data or its remind settings are null.
     */
    private void updateSelected() {
        MyInformation myInformation = AppCache.getInstance().getMyInformation();
        if (myInformation != null && myInformation.getData() != null && myInformation.getData().getRemindSetting() != null) {
            Map<String, Integer> remindSetting = myInformation.getData().getRemindSetting();
            if (remindSetting != null)
                getRemindStr(remindSetting);//获取缓存中的数据
        }
    }

    /**
     * Returns the header, button and icons to the guest look after logout and hides layHide. The
     * reminder toggle keeps its current state.
     */
    private void clearLogin() {
        ivCatches.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);
        DisplayImage.getInstance().displayResImage(ivCatches, R.drawable.ic_avatar_yh);
        tvName.setText(StringUtils.getString(R.string.Home_Advance_Guest));
        tvDesc.setText(StringUtils.getString(R.string.Home_Advance_CatchesLogin));
        login.setText(StringUtils.getString(R.string.Home_General_Login));
        login.setBackgroundResource(R.drawable.rect_border_blue_inner_white);
        login.setTextColor(getResources().getColor(R.color.public_blue));
        ivTide.setImageResource(R.drawable.ic_advance_weather);
        ivRemind.setImageResource(R.drawable.ic_advance_remind);
        ivCloud.setImageResource(R.drawable.ic_advance_cloud);
        layHide.setVisibility(View.GONE);
        if (getTidesDays()>0) {
            String str = StringUtils.getString(R.string.Home_Advance_VIPNotice);
            tvValidTo.setText(String.format(str,getTidesDays()+""));
        }
    }

    /**
     * Returns true only when the companion app is installed, reports a non-empty version string,
     * and SystemTool.getVersions gives at least 20000 for that string. Every other case shows an
     * error toast: "not installed" for a missing app or an empty version, and "update needed" for
     * a lower version.
     */
    public boolean isAuthorized() {
        if (!SystemTool.isPkgInstalled("com.saltchucker", getApplication())) {
            setToast(StringUtils.getString(R.string.Home_General_Uninstalled), false);
        } else {
            String versionStr = SystemTool.getAppVersion("com.saltchucker", getApplication());
            if (StringUtils.isStringNull(versionStr)) {
                setToast(StringUtils.getString(R.string.Home_General_Uninstalled), false);
            } else {
                int originate = SystemTool.getVersions(versionStr);
                if (originate >= 20000) {
                    return true;
                } else {
                    setToast(StringUtils.getString(R.string.Home_General_NewVersionTip), false);
                    Logger.i(tag, "getVersions:" + originate);
                }
            }
        }
        return false;
    }

    /**
     * Asks for confirmation before unbinding. The left (cancel) button only closes the dialog; the
     * right (confirm) button clears the cached login and switches the screen to guest mode.
     */
    private void dialogExit() {
        final NormalDialog dialog = new NormalDialog(this);
        BaseAnimatorSet mBasIn;
        BaseAnimatorSet mBasOut;
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
        dialog.content(StringUtils.getString(R.string.Home_Advance_UnbindNotice))
                .style(NormalDialog.STYLE_TWO)
                .showAnim(mBasIn)
                .dismissAnim(mBasOut)
                .title(StringUtils.getString(R.string.Home_General_TipTitle))
                .btnText(StringUtils.getString(R.string.Weather_Tide_Cancel), StringUtils.getString(R.string.Home_General_Confirm))
                .titleTextColor(Color.parseColor("#0092FF"))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .btnPressColor(Color.parseColor("#BABABA"))
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      Loger.i(tag, "left");
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Loger.i(tag, "right");
                        dialog.dismiss();
                        //退出登录
                        AppCache.getInstance().cleraLogin();
                        //改变UI
                        clearLogin();
                    }
                });
    }


    /**
     * Must run before any reminder message is sent, because actionsCreator and dispatcher are null
     * until this point. Registering with the dispatcher is what lets store results reach
     * onEventMainThread.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new RemindSetStore();
        /*this means I can accept the messages what happens in this class*/
        dispatcher.register(this, store);
    }

    /**
     * Undoes both registrations made in onCreate; otherwise the receiver and the dispatcher would
     * keep a reference to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        dispatcher.unregister(this, store);
    }

    /**
     * Listens only for the authorization action held in key.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(key);
        //注册广播: only an app that holds the signature permission (signed as this one) may send it
        registerReceiver(mBroadcastReceiver, myIntentFilter, "com.valvoro.permission.LOGIN_AUTHORIZED", null);
    }

    {
        // Created in an instance initializer, so the receiver already exists when onCreate
        // registers it. A reply is used only when it has the expected action, a non-empty "object"
        // extra that parses as AuthorInfo, and this app's package name. Then code 0 exchanges the
        // access token for a login, and any other code shows the login-fail toast.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(key)) {
                    if (intent.getExtras() != null) {
                        String str = intent.getExtras().getString("object");
                        Log.i(tag,"授权返回");
                        if (!com.valvoro.util.StringUtils.isStringNull(str)) {
                            AuthorInfo authorInfo = (AuthorInfo) JsonParserHelper.getInstance().gsonObj(str, AuthorInfo.class);
                            Log.i(tag,"授权返回AuthorInfo code:"+(authorInfo != null ? authorInfo.getCode() : null));
                            if (authorInfo != null) {
                                if (authorInfo.getPackageName().equals(packageName)) {//确保是自已的包名
                                    if (authorInfo.getCode() == 0) {
                                        registerOrLogin(authorInfo.getAccessToken());
                                    } else {
                                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };

    }

/**
 * Opens the companion app's authorization activity by explicit component. It sends this app's logo
 * as JPEG bytes at quality 100, its package name and its display name. The answer comes back as
 * the broadcast handled by mBroadcastReceiver, not as an activity result. It is called only after
 * isAuthorized returns true.
 */
public void loginAuthorized() {
    ComponentName componetName =new
            ComponentName(
//                  这个是另外一个应用的包名
                    "com.saltchucker",
//                            这个参数是要启动的Activity
                    "com.saltchucker.main.act.LoginAuthorizedAct");
    Bitmap bmp;
    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    byte[] bitmapByte = baos.toByteArray();
    Intent intent=new Intent();
    intent.putExtra("logoBitmap",bitmapByte);
    intent.putExtra("package","com.valvoro");
    intent.putExtra("appName", StringUtils.getString(R.string.Home_Settings_ValvoRo));
    intent.setComponent(componetName);
    startActivity(intent);
}
    /**
     * Exchanges the access token from the authorization reply for a server login. The body carries
     * the token as "code", a fixed domain and alias type, and the push token with its type only
     * when a push token is stored. The loading dialog shown here is dismissed in both callbacks.
     */
    private void registerOrLogin(String code) {//登陆用户
        loadingDialog.show();
        Logger.i(tag,"----请求 登录用户");
        Map<String, Object> userData = new HashMap<>();
        userData.put("code", code);
        userData.put("domain", "Catches");
        userData.put("aliastype", 4);
                if (!StringUtils.isStringNull(SharedPreferenceUtil.getInstance().getPushToken())) {
                    userData.put("appToken", SharedPreferenceUtil.getInstance().getPushToken());
                    userData.put("tokenType", SharedPreferenceUtil.getInstance().getPushType());
        }
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().registerOrLogin(userData);
        // Retrofit runs the request off the main thread and delivers both callbacks on the main
        // thread, so the views can be updated directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingDialog.dismiss();
                Logger.i(tag," response.code():"+response.code());
                // Only HTTP 200, with a parsed body whose code is 0, counts as success. Any other
                // status, an unparsed body, a nonzero code or a body read error all show the same
                // login-fail toast.
                if (response.code() == 200) {
                    ResponseBody responseBody = response.body();
                    String str = null;
                    try {
                        str = responseBody.string();
                        Logger.i(tag,"登录用户成功");
                        MyInformation myInformation = (MyInformation) JsonParserHelper.getInstance().gsonObj(str, MyInformation.class);
                        if (myInformation!=null&&myInformation.getCode() == 0) {//成功
                            /*
                            *登录成功把主类信息存入缓存
                            */
                            SharedPreferenceUtil.setMyInformation(str);
                            // After the raw JSON is stored as the cached user info, the stored
                            // weather file is deleted and the new access token and user number are
                            // saved. updateUI then draws the new user, and clearCache drops cached
                            // weather and resyncs fish points.
                            FileUtil.delWeatherFile();
                            MyInformation.DataBean  data=myInformation.getData();
                            SharedPreferenceUtil.getInstance().setLoginToken(data.getAccessToken(),data.getUserno());
                            SyncUtil.getInstance().upDataUserInfo();
                            SyncUtil.getInstance().savePushToken();
                            updateUI(data);
                            clearCache();
                        } else {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                    }
                } else {
                    ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Advance_LoginFail));
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Zeroes the stored weather update time and fish point sync time, clears the weather database
     * cache, then starts a fish point sync. On success it broadcasts REFRESH_HOME_FISH_POINT_LIST
     * so receivers can reload; a failure is only logged.
     */
    private void clearCache() {
        TidePreferences.setWeatherUpdateTime(0L);
        DBWeatherHelper.getInstance().clearWeatherCache();
        TidePreferences.setFishPointLastSyncTime(0L);
        FishPointModule.getInstance().syncFishPoint(new FishPointModule.OnSyncFinishListener() {
            @Override
            public void onSuccess(boolean hasData) {
                Loger.i(tag, "-----同步--钓点-成功--：");
                Intent intent = new Intent("REFRESH_HOME_FISH_POINT_LIST");
                sendBroadcast(intent);
            }

            @Override
            public void onFail() {
                Loger.i(tag, "-----同步--钓点-onFail--：");
            }
        });


    }

    /**
     * Reads the count from the server config's tidesDays according to the user class. A guest gets
     * the CN or the general user value based on the device language, and a VIP gets the VIP value.
     * A logged-in non-VIP gets the CN value when catchesHasc starts with "CN", otherwise the
     * general value. The result stays 7 when there is no config or no tidesDays block, or when a
     * logged-in non-VIP has no cached user data.
     */
    public int getTidesDays() {//可查看的潮汐天数，默认7天
        ConfigBean configBean = AppCache.getInstance().getServerConfig();
        int tidesDays = 7;
        if (configBean != null && configBean.getTidesDays() != null) {
            if (!AppCache.getInstance().isloginAccess()) {
                Logger.i(tag,"未登录");
                //用户未登录，就拿游客的根据语言区分天数
                if (LanguageUtil.getInstance().isChina()) {
                    Logger.i(tag,"是CN");
                    tidesDays = StringUtils.toInt(configBean.getTidesDays().getCatchesUserCN());
                } else {
                    Logger.i(tag,"不是CN");
                    tidesDays = StringUtils.toInt(configBean.getTidesDays().getCatchesUser());
                }
            } else if (AppCache.getInstance().isVip()) {//用户是vip
                Logger.i(tag,"是vip");
                //用户如果是vip，拿vip天数
                tidesDays = StringUtils.toInt(configBean.getTidesDays().getVipUser());
            } else if (AppCache.getInstance().isloginAccess()) {//用户已经登录，但是不是vip
                if (AppCache.getInstance().getMyInformation() != null && AppCache.getInstance().getMyInformation().getData() != null) {
                    String catchesHasc = AppCache.getInstance().getMyInformation().getData().getCatchesHasc();
                    if (!StringUtils.isStringNull(catchesHasc) && catchesHasc.startsWith("CN")) {//用户已经登录但是不是vip,且在中国
                        Logger.i(tag,"是CN");
                        tidesDays = StringUtils.toInt(configBean.getTidesDays().getCatchesUserCN());
                    } else {//用户已经登录但是不是vip,且不在中国
                        Logger.i(tag,"不是CN");
                        tidesDays = StringUtils.toInt(configBean.getTidesDays().getCatchesUser());
                    }
                }
            }
        }else {
            Logger.i(tag,"configBean==null");
        }
        return tidesDays;
    }

}
