/*
 * Builds and refreshes a side navigation panel: a user header (name, ID line, avatar, login or
 * sign-out button), a new-message badge, and a column of generated menu rows. Clicks on generated
 * rows carry an integer tag that mOnRootClickListener maps to activities, a store search, a share
 * popup or a membership purchase, whose product list comes back through mOnCallBack and opens a
 * payment dialog. Login and VIP state are read from AppCache every time, so the header and rows
 * show whatever AppCache holds at the moment of each bind or rebuild. The constructor finds the
 * views, builds the rows and sets the badge, but does not fill the header: the host must call
 * bindUseData, which also attaches the login button listener. signOut clears the login, rebinds,
 * rebuilds and posts LoginEvent(false) for other subscribers.
 */
package com.valvoro.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.abp.login.act.LoginAct;
import com.valvoro.abp.payment.dialog.NewPayMentDialog;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.abp.setting.act.AboutActivity;
import com.fenvirio.act.FeedBackAct;
import com.fenvirio.act.MapLayerSettingAct;
import com.fenvirio.act.MsgListAct;
import com.fenvirio.act.SelectLanguageAct;
import com.fenvirio.act.SettingActivity;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.event.LoginEvent;
import com.valvoro.network.Url;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.SpannableStringUtils;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class LeftView implements View.OnClickListener {
    /**
     * Runtime class name, used as the tag for every Loger call here.
     */
    private String tag = this.getClass().getName();

    /**
     * Container that addListView appends rows into; update empties it before rebuilding.
     */
    private LinearLayout navTopLin;

    //setting menu
    private LinearLayout llShare;
    private LinearLayout llNotice;

    //用户信息
    private SimpleDraweeView ivUserIcon;
    private TextView tvUserName;
    private TextView vipType;
    private ImageView ivNewMsg;
    private TextView tvLoginButton;

    //自定义视图
    private LeftView mLeftView;
    private Activity mActivity;
    /**
     * Created anew for each membership request in row case 1 and dismissed by both branches of
     * mOnCallBack.
     */
    LoadingDialog loadingDialog;

    /**
     * Handles the two static rows found in the layout, as opposed to the generated rows, which go
     * to mOnRootClickListener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llShare://直接调用每一个分享
                    share(v);
                    break;
                case R.id.llNotice:
                    mActivity.startActivity(new Intent(mActivity, MsgListAct.class));
                    break;
            }
        }
    };


    /**
     * The order matters: findView fills the fields that addListView and updateNewMsg dereference.
     */
    public LeftView(View rootView, Activity activity) {
        this.mActivity = activity;
        mLeftView = this;

        findView(rootView);
        addListView();
        updateNewMsg();
    }

    /**
     * The login button is looked up here but gets its listener only in bindUseData.
     */
    private void findView(View rootView) {
        navTopLin = rootView.findViewById(R.id.navTopLin);

        //setting menu
        llShare = rootView.findViewById(R.id.llShare);
        llNotice = rootView.findViewById(R.id.llNotice);

        //用户信息
        ivUserIcon = rootView.findViewById(R.id.ivUserIcon);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        vipType = rootView.findViewById(R.id.vipType);
        ivNewMsg = rootView.findViewById(R.id.ivNewMsg);
        tvLoginButton = rootView.findViewById(R.id.tvLoginButton);

        //click listener
        llShare.setOnClickListener(mOnClickListener);
        llNotice.setOnClickListener(mOnClickListener);

    }

    /**
     * Removing all rows first keeps a rebuild from doubling the list; a rebuild re-checks VIP
     * status, so the upgrade row appears or disappears to match.
     */
    public void update() {
        navTopLin.removeAllViews();
        addListView();
    }

    /**
     * Each row passes its integer tag to setOnRootClickListener, and onRootClick switches on it;
     * the rows appear in the order upgrade (1, only for non-VIP users), units (2), language (4),
     * rate (5), share (9), feedback (7), about (8).
     */
    private void addListView() {


        // The upgrade label is the only row text built as a colored span; the others use plain
        // strings.
        SpannableStringBuilder memberBuilder = SpannableStringUtils.getBuilder(StringUtil.getString(R.string.Home_Settings_UpgradeMember)).setForegroundColor(ContextCompat.getColor(mActivity, R.color.calendar_selected_day_bg)).setProportion(1.0f).create();

        if (!AppCache.getInstance().isVip()) {
            // Every row shares this styling: a 1.5 bottom divider, no arrow and a 25dp square
            // icon.
            ItemListView doubleViewNoIcon = new ItemListView(mActivity).init(R.drawable.ic_home_member, memberBuilder).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 1).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
            doubleViewNoIcon.setRootPaddingTopBottom(15, 15);

            navTopLin.addView(doubleViewNoIcon);
        }

        //单位设置
        ItemListView doubleViewNoIcon1 = new ItemListView(mActivity).init(R.drawable.ic_home_unit_setting, StringUtil.getString(R.string.Home_Settings_UnitB)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 2).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        doubleViewNoIcon1.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon1);


        //语言设置
        ItemListView doubleViewNoIcon2 = new ItemListView(mActivity).init(R.drawable.ic_home_languange, StringUtil.getString(R.string.Home_Settings_Language)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 4).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        doubleViewNoIcon2.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon2);


        //评分软件
        ItemListView doubleViewNoIcon3 = new ItemListView(mActivity).init(R.drawable.ic_home_score, StringUtil.getString(R.string.Home_Settings_Score)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 5).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        doubleViewNoIcon3.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon3);


        //分享
        ItemListView doubleViewNoIcon6 = new ItemListView(mActivity).init(R.drawable.ic_activity_share, StringUtil.getString(R.string.Home_Settings_Share)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 9).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        // Tag 9 opens the same share popup as the static llShare row, anchored to llShare.
        doubleViewNoIcon6.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon6);

        //意见反馈
        ItemListView doubleViewNoIcon7 = new ItemListView(mActivity).init(R.drawable.ic_home_feedback, StringUtil.getString(R.string.Home_Settings_Feedback)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 7).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        doubleViewNoIcon7.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon7);


        //关于tide
        ItemListView doubleViewNoIcon8 = new ItemListView(mActivity).init(R.drawable.ic_home_about, StringUtil.getString(R.string.Home_Settings_AboutTide)).setDividerBottomHigiht(1.5f).setDividerBottomColor(R.color.cc7c7c7).showArrow(false).setOnRootClickListener(mOnRootClickListener, 8).setLeftIconSize(mActivity.getResources().getDimension(R.dimen.dp_25), mActivity.getResources().getDimension(R.dimen.dp_25));
        doubleViewNoIcon8.setRootPaddingTopBottom(15, 15);
        navTopLin.addView(doubleViewNoIcon8);
    }

    /**
     * Fills the header from AppCache; when logged in, a null or empty nickname falls back to the
     * user number, so a user numbered 1024 with no nickname shows "1024" as name and "ID：1024"
     * below it.
     */
    public void bindUseData() {
        if (AppCache.getInstance().isLogin()) {
            String userName = AppCache.getInstance().getMyInformationData().getNickname();
            if (StringUtils.isStringNull(userName)) {
                // Concatenating with "" turns the user number into its string form.
                userName = "" + AppCache.getInstance().getUserno();
            }

            tvUserName.setText(userName);
            vipType.setVisibility(View.VISIBLE);
            vipType.setText("ID：" + AppCache.getInstance().getUserno());

            Loger.i(tag, "--用户ID=:" + AppCache.getInstance().getUserno());
            // Only VIP users get a color set here; the non-VIP color is restored in signOut.
            if (AppCache.getInstance().isVip()) {
                tvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.v2_tide_blue_text));
            }
            Loger.i(tag, "--用户name=:" + userName);
            tvLoginButton.setText(StringUtil.getString(R.string.Home_Settings_Withdraw));

            // A non-empty avatar URL is loaded into the image view, otherwise the default user
            // drawable is shown.
            if (!StringUtils.isStringNull(AppCache.getInstance().getMyInformationData().getAvatar())) {
                DisplayImage.getInstance().dislayImg(ivUserIcon, AppCache.getInstance().getMyInformationData().getAvatar());
                Loger.i(tag, "--用户Avatar=:" + AppCache.getInstance().getMyInformationData().getAvatar());
            } else {
                DisplayImage.getInstance().displayResImage(ivUserIcon, R.drawable.ic_home_username);
            }
        } else {
            Loger.i(tag, "--未登录用户Avatar=:");
            tvUserName.setText(StringUtil.getString(R.string.Home_Advance_Guest));
            tvLoginButton.setText(StringUtil.getString(R.string.Home_General_Login));
            DisplayImage.getInstance().displayResImage(ivUserIcon, R.drawable.ic_home_username);
            // Guests have no ID to show, so the ID line is removed from the layout.
            vipType.setVisibility(View.GONE);
        }
        // The listener is attached on every call, so the login button does nothing until
        // bindUseData has run once.
        tvLoginButton.setOnClickListener(this);
    }

    /**
     * Only the login button is routed here; the other clickable views use their own listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoginButton:
                loginClick();
                break;
        }
    }

    /**
     * The same button means log in for guests and sign out for logged-in users, matching the text
     * set in bindUseData.
     */
    private void loginClick() {
        if (!AppCache.getInstance().isLogin()) {
            Intent intent = new Intent(mActivity, LoginAct.class);
            mActivity.startActivity(intent);
        } else {
            signOut();
        }
    }


    /**
     * 退出
     */
    public void signOut() {
        // The color is reset before clearing the login, since bindUseData only ever changes it for
        // VIP users.
        tvUserName.setTextColor(ContextCompat.getColor(mActivity, R.color.months_tide_text));
        AppCache.getInstance().clearLogin();
        bindUseData();
        // Rebuilding the rows after the cleared login lets the upgrade row reflect the new
        // AppCache state.
        update();
        //发布消息
        LoginEvent msg = new LoginEvent(false);
        // Other parts of the app learn about the sign-out from this event; this class posts it but
        // does not subscribe.
        EventBus.getDefault().post(msg);
    }

    //更新消息
    public void updateNewMsg() {
        // The unread count is read from shared preferences; the badge is shown only for a count
        // above zero.
        int msgNumber = SharedPreferenceUtil.getInstance().getMsgNumber();
        // A finishing activity skips the badge change entirely.
        if (mActivity.isFinishing()) {

        } else {
            if (msgNumber > 0) {
                Loger.i(tag, "有新消息");
                ivNewMsg.setVisibility(View.VISIBLE);
            } else {
                Loger.i(tag, "没有新消息");
                ivNewMsg.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Gets the payment dialog through newInstance with this activity and asks it to dismiss.
     */
    public void closeVipDialog() {
        NewPayMentDialog.newInstance(mActivity).dissMissDialog();
    }




    //////////////////////////menu甲方列表点击事件////////////////////////////////////////

    ItemListView.OnRootClickListener mOnRootClickListener = new ItemListView.OnRootClickListener() {
        // Receives clicks from generated rows, dispatching on the tag set by
        // setOnRootClickListener in addListView.
        @Override
        public void onRootClick(View v) {
            Bundle bundle = new Bundle();
            // The tag's string form gets a leading zero that parseInt ignores, so tag 7 reads as
            // "07" and gives 7.
            switch (Integer.parseInt("0" + v.getTag())) {
                // Guests are sent to login, VIP users get a toast, and only logged-in non-VIP
                // users trigger the product request, shown with a loading dialog until mOnCallBack
                // answers.
                case 1://升级会员
                    if (AppCache.getInstance().isLogin()) {
                        if (!AppCache.getInstance().isVip()) {
                            loadingDialog = new LoadingDialog(mActivity);
                            loadingDialog.show();
                            new PayHttpUtils(mOnCallBack).products();
                        } else {
                            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_YouPermanentMember));
                        }
                    } else {
                        Intent i = new Intent(mActivity, LoginAct.class);
                        mActivity.startActivity(i);
                    }
                    break;

                case 2://单位设置
                    mActivity.startActivity(new Intent(mActivity, SettingActivity.class));

                    break;
                case 3://图层设置


                    mActivity.startActivity(new Intent(mActivity, MapLayerSettingAct.class));
                    break;
                case 4://语言设置
                    Intent languageIntent = new Intent(mActivity, SelectLanguageAct.class);
                    // The bundle attached here is still empty; only case 6 fills it.
                    languageIntent.putExtras(bundle);
                    mActivity.startActivity(languageIntent);
                    break;
                case 5://评分软件
                    launchAppDetail();
                    break;
                case 6://帮助
                    Intent helpIntent = new Intent(mActivity, PublicWebViewAct.class);
                    bundle.putString("title", StringUtils.getString(R.string.Home_Settings_Help));
                    // The help page gets the configured language as a lang query parameter.
                    bundle.putString("url", Url.URL_HELP + "?lang=" + LanguageUtil.getInstance().getConfigLanguage());
                    helpIntent.putExtras(bundle);
                    mActivity.startActivity(helpIntent);
                    break;
                case 7://意见反馈
                    mActivity.startActivity(new Intent(mActivity, FeedBackAct.class));
                    break;
                case 8://关于tide
                    mActivity.startActivity(new Intent(mActivity, AboutActivity.class));
                    break;
                case 9://分享
                    // Anchors the popup to llShare whichever row was clicked.
                    share(llShare);
                    break;
            }
        }
    };


    /**
     * Completes the request started in row case 1; both methods dismiss the loading dialog that
     * case created.
     */
    PayHttpUtils.OnCallBack mOnCallBack = new PayHttpUtils.OnCallBack() {
        @Override
        public void onFail(String msg) {

            loadingDialog.dismiss();

            // An empty or null message from the request is replaced by the generic load-failure
            // text.
            if (TextUtils.isEmpty(msg)) {
                msg = StringUtils.getString(R.string.Home_Settings_LoadFailure);
            }
            String finalMsg = msg;
            Loger.i(tag, "======" + finalMsg);
            // The toast goes through runOnUiThread so it is shown on the main thread whichever
            // thread delivers the callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showToast(finalMsg);
                }
            });
            return;
        }

        @Override
        public void onSuss(Object o) {
            loadingDialog.dismiss();
            MemberInfo memberInfo = (MemberInfo) o;
            // A null result, null data or an empty product list all count as a failure and show
            // the same toast as onFail.
            if (memberInfo == null || memberInfo.getData() == null || memberInfo.getData().size() == 0) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_LoadFailure));
                    }
                });
                return;
            }

            // VIP status is checked again here because it is read from AppCache when the response
            // arrives, not when the request was sent.
            if (!AppCache.getInstance().isVip()) {
                NewPayMentDialog.newInstance(mActivity).setMemberInfo(memberInfo).showDialog();
            }


        }
    };

    /**
     * Builds a market: search for the publisher name held in a string resource; if no activity
     * handles it, the exception is printed and nothing is shown.
     */
    public void launchAppDetail() {
        try {
            Uri uri = Uri.parse("market://search?q=pub:" + StringUtils.getString(R.string.Home_Settings_ValvoRo));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * A new popup is created on each call and shown at the bottom center of the anchor's window
     * with no offset.
     */
    private void share(View view) {
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(mActivity);
        //显示窗口
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    /**
     * Asks for confirmation in a two-button dialog: the left button only closes it, the right one
     * clears the login, rebinds the header and rebuilds the rows.
     */
    private void dialogExit() {
        BounceTopEnter mBasIn = new BounceTopEnter();
        SlideBottomExit mBasOut = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(mActivity);
        // Title and both button texts use the same blue, with gray as the pressed color.
        dialog.content(StringUtils.getString(R.string.Home_Advance_UnbindNotice)).style(1).showAnim(mBasIn).dismissAnim(mBasOut).title(StringUtils.getString(R.string.Home_General_TipTitle)).btnText(StringUtils.getString(R.string.Weather_Tide_Cancel), StringUtils.getString(R.string.Home_General_Confirm)).titleTextColor(Color.parseColor("#0092FF")).btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF")).btnPressColor(Color.parseColor("#BABABA")).show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Loger.i(tag, "left");
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                Loger.i(tag, "right");
                dialog.dismiss();
                // Unlike signOut, this path neither resets the name color nor posts a LoginEvent.
                AppCache.getInstance().clearLogin();
                bindUseData();
                update();
            }
        });
    }


}
