/*
 * Shows the About screen: the title, logo, bottom artwork, version label and an underlined store
 * link are set first, then a task posted 100 ms later lists the special-thanks entries from the
 * saved server config and sizes the two divider views. The delay lets the layout pass run first,
 * since getHeight() of ivBottom, topRel and logoLin returns 0 before views are measured. Each
 * entry becomes a tappable row, and only one row is highlighted at a time. The top-right icon
 * opens a share popup and the link opens an app-store search.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.SelectSharePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.abp.setting.view.AutoScrollView;
import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.module.bean.ConfigBean.SpecialThanksBean;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.VersionUtil;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

import java.util.List;

public class AboutAct extends BaseActivity {

    /**
     * Views looked up once in initView() and read by init(), so initView() must run first, as
     * onCreate does.
     */
    private SimpleDraweeView ivLogo,ivBottom;
    private TextView title,tvVersionCode,tvFindMore,textView;
    private AutoScrollView autoSrollView;
    private LinearLayout textViewLin,logoLin;
    private View lineView1,lineView2;
    private RelativeLayout topRel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_about);
        initView();
        init();

    }


    private void init() {

        title.setText(getString(R.string.Home_Settings_About));
        DisplayImage.getInstance().displayResImage(ivLogo,R.drawable.logo);
        DisplayImage.getInstance().displayResImage(ivBottom,R.drawable.bg_bottom_about_weather);
        // The version name is shown with a "V" prefix, e.g. "V2.1.0".
        tvVersionCode.setText("V"+VersionUtil.getVersionName(this));

        tvFindMore.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Posted to the main thread so the heights read below are measured values rather than 0.
        new Handler().postDelayed(() -> {
            boolean isAddTextView = false;

            if(MyPreferences.getServerConfigModel() != null){
                List<SpecialThanksBean> specialThanks =MyPreferences.getServerConfigModel().getSpecialThanks();
                if (specialThanks != null){
                    for (int i =0;i < specialThanks.size();i++){
                        SpecialThanksBean specialThanksBean = specialThanks.get(i);
                        addTextView(textViewLin,specialThanksBean);
                    }
                    // Set whenever the list is non-null, even if it has zero entries, so an empty
                    // list still takes the scrolling layout.
                    isAddTextView = true;
                }

            }
            if (isAddTextView){
                // Space left between the top bar and the bottom image; e.g. screen 1920, image
                // 400, top bar 150 gives h = 1370.
                int h = DensityUtils.getScreenH(getApplication()) - ivBottom.getHeight() - topRel.getHeight();
                ViewGroup.LayoutParams params = lineView1.getLayoutParams();
                // Integer division happens first: h = 1370 gives 1370/3 = 456, times 2 = 912.
                params.height = h/3*2;
                // lineView2 fills whatever remains below the logo block, e.g. 1370 - 300 = 1070
                // px.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h - logoLin.getHeight());
                lineView2.setLayoutParams(layoutParams);
                logoLin.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                autoSrollView.setScrolled(isAddTextView);
            }else {
                int h = DensityUtils.getScreenH(getApplication()) - ivBottom.getHeight() - topRel.getHeight();
                // Without thanks entries, 120 more pixels (raw pixels, not dp) are taken off the
                // divider height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, h - logoLin.getHeight()-120);
                lineView2.setLayoutParams(layoutParams);
                logoLin.setVisibility(View.VISIBLE);
            }



        },100);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        tvVersionCode = findViewById(R.id.tvVersionCode);
        tvFindMore = findViewById(R.id.tvFindMore);
        ivLogo = findViewById(R.id.ivLogo);
        ivBottom = findViewById(R.id.ivBottom);

        autoSrollView = findViewById(R.id.autoSrollView);
        textViewLin = findViewById(R.id.textViewLin);
        lineView1 = findViewById(R.id.lineView1);
        lineView2 = findViewById(R.id.lineView2);

        topRel = findViewById(R.id.topRel);
        logoLin = findViewById(R.id.logoLin);
        textView = findViewById(R.id.textView);

        tvFindMore.setOnClickListener(v -> launchAppDetail());

        findViewById(R.id.back).setOnClickListener(v -> finish());

        findViewById(R.id.ivRight).setOnClickListener(this::share);
    }

    /**
     * 一键分享
     */
    private void share(View view) {
        SelectSharePopupWindow menuWindow = new SelectSharePopupWindow(this);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

     //添加TextView 控件
    void addTextView(LinearLayout layout1,SpecialThanksBean bean){

        TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_gridview, null);
        AdministrationModel hascToModel = DBAddressHelper.getInstance().getHascToModel(bean.getSc());
        String regionSuffix = "";
        if (hascToModel != null){
            if (LanguageUtil.getInstance().isChina()){
                // Chinese or English region name by current language, set off by six spaces in
                // parentheses; with no match the bare name is shown.
                regionSuffix = "      ("+hascToModel.getCnName()+")";
            }else {
                regionSuffix = "      ("+hascToModel.getEnName()+")";
            }
        }
        textView.setText(bean.getName()+regionSuffix);

        textView.setOnClickListener(
                v -> {
                    // Clears every row in textViewLin, not layout1, before highlighting the tapped
                    // one, so at most one row is highlighted.
                    for (int i = 0; i < textViewLin.getChildCount(); i++) {
                        textViewLin.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                    textView.setBackgroundColor(getResources().getColor(R.color.newtides_crossLine));
                }
        );
        layout1.addView(textView);
    }




    /**
     * Opens an app-store search for the publisher's apps.
     */
    public void launchAppDetail(){

        //启动应用商店
        try {
            Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
