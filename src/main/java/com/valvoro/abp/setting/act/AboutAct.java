/*
 * About screen that shows the app name, version, logo and a special-thanks list from the cached
 * server configuration, and offers sharing and a market search link. onCreate sets the layout,
 * binds views through ButterKnife and then runs init, which needs the bound fields. init posts a
 * 100 ms delayed task that fills the thanks list and sizes the spacer views from measured heights.
 * autoSrollView and the extra caption are switched on only when the config has a thanks list.
 * Clicks on back, share and find-more all go through onViewClicked.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.setting.view.AutoScrollView;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.VersionUtil;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.DensityUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AboutAct extends Activity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.tvAppName)
    TextView tvAppName;
    @Bind(R.id.tvVersionCode)
    TextView tvVersionCode;
    @Bind(R.id.tvFindMore)
    TextView tvFindMore;
    @Bind(R.id.ivLogo)
    SimpleDraweeView ivLogo;
    @Bind(R.id.ivBottom)
    SimpleDraweeView ivBottom;
    @Bind(R.id.autoSrollView)
    AutoScrollView autoSrollView;
    @Bind(R.id.textViewLin)
    LinearLayout textViewLin;
    @Bind(R.id.lineView1)
    View lineView1;
    @Bind(R.id.lineView2)
    View lineView2;
    @Bind(R.id.topRel)
    RelativeLayout topRel;
    @Bind(R.id.logoLin)
    LinearLayout logoLin;

    @Bind(R.id.textView)
    TextView textView;


    /**
     * Assigned in init; addTextView reads it, so it must be set before any thanks entry is added.
     */
    private Context mContext;
    private String tag = getClass().getName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    private void init() {
        mContext = this;
        title.setText(StringUtils.getString(R.string.Home_Settings_About));
        DisplayImage.getInstance().displayResImage(ivLogo, R.drawable.logo);
        DisplayImage.getInstance().displayResImage(ivBottom, R.drawable.bg_bottom_about_weather);
        tvVersionCode.setText("V" + VersionUtil.getVersionName(mContext));
        tvFindMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

        // The no-argument Handler posts to the current, here main, thread; the 100 ms delay lets
        // the first layout pass run, since getHeight returns 0 before views are laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isHas=false;
                if (AppCache.getInstance().getServerConfig()!=null){
                    List<ConfigBean.SpecialThanksBean> specialThanks=AppCache.getInstance().getServerConfig().getSpecialThanks();
                    // A non-null but empty list still sets isHas, so the isHas branch runs with no
                    // entries added.
                    if (specialThanks!=null){
                        isHas=true;
                        for (int i = 0; i <specialThanks.size(); i++) {
                            addTextView(textViewLin,specialThanks.get(i));
                        }
                    }
                }
                if (isHas){
                    // Screen height minus the heights of ivBottom and topRel, in pixels; for
                    // example 1920 - 300 - 150 = 1470.
                    int scrH=DensityUtils.getScreenH(getApplication())-ivBottom.getHeight()-topRel.getHeight();
                    // Integer division runs first: 1470 / 3 = 490, times 2 = 980. The existing
                    // layout params object is changed in place.
                    lineView1.getLayoutParams().height=scrH/3*2;
                    // lineView2 gets the height left after logoLin; with logoLin at 400 that is
                    // 1470 - 400 = 1070.
                    FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, scrH-logoLin.getHeight());
                    lineView2.setLayoutParams(layoutParams);//重置scrollview高度
                    logoLin.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                    // Only reached with isHas true, so this always passes true.
                    autoSrollView.setScrolled(isHas);
                }else{
                    int scrH=DensityUtils.getScreenH(getApplication())-ivBottom.getHeight()-topRel.getHeight();
                    // Without thanks entries the spacer is 120 pixels shorter: 1470 - 400 - 120 =
                    // 950 with the numbers above.
                    FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, scrH-logoLin.getHeight()-120);
                    lineView2.setLayoutParams(layoutParams);//重置scrollview高度
                    logoLin.setVisibility(View.VISIBLE);
                }
            }
        },100);
    }

    void addTextView(LinearLayout linearLayout, ConfigBean.SpecialThanksBean specialThanksBean) {
        // The root of item_gridview must be a TextView or this cast fails; inflating with a null
        // parent means the XML root's layout params are ignored, and addView supplies defaults.
        TextView textView= (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_gridview,null);
        // Country lookup by the entry's sc code; when no match is found the label shows only the
        // name.
        AdministrationModel hascToModel = DBAddressHelper.getInstance().getHascToModel(specialThanksBean.getSc());//获取国家名称
        String countryName = "";
        if (hascToModel != null) {
            if (LanguageUtil.getInstance().isChina()) {
                countryName = "      (" + hascToModel.getCnName() + ")";
            } else {
                countryName = "      (" + hascToModel.getEnName() + ")";
            }
        }
        textView.setText(specialThanksBean.getName()+countryName);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every entry's background before highlighting the tapped one, so this
                // listener leaves at most one entry highlighted.
                for (int i = 0; i < textViewLin.getChildCount(); i++) {
                    textViewLin.getChildAt(i).setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                view.setBackgroundColor(mContext.getResources().getColor(R.color.newtides_crossLine));
            }

        });
        linearLayout.addView(textView);
    }

    @OnClick({R.id.back, R.id.ivRight,R.id.tvFindMore})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ivRight://分享

                share(view);
                break;
            case R.id.tvFindMore:

                launchAppDetail();
                break;
        }
    }

    /**
     * Open the publisher's app list in the market
     *
     */
    public void launchAppDetail() {
        try {
            // Opens a market search for the publisher's apps; the catch covers devices with no app
            // that handles the market scheme, where startActivity throws.
            Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void share(View layoutWeatherRL) {
        SelectSharePopupWindow selectSharePopupWindow = new SelectSharePopupWindow(this);
        // The clicked view only supplies the window; the popup is placed at the bottom centre of
        // that window with no offset.
        selectSharePopupWindow.showAtLocation(layoutWeatherRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
