/*
 * A generic in-app browser that shows the page named by the "url" extra under the "title" extra,
 * with JavaScript, DOM storage and zoom gestures turned on. After each page finishes loading, it
 * runs a script that tells the page which language the app is set to.
 */
package com.fenvirio.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.util.LanguageUtil;
import com.valvoro.widget.NoteDetailWebViewClient;
import com.fenvirio.base.BaseActivity;

public class PublicWebViewAct extends BaseActivity {
    private String mStrTitle;
    private WebView web;
    private String url;
    private TextView title;
    private View back;

    /**
     * getIntentParams must run before bindData and initWeb, which use the title and url it reads.
     * initView must run before anything that touches the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        getIntentParams();
        initView();
        initListener();
        bindData();
        initWeb();
    }

    private void getIntentParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            mStrTitle = bundle.getString("title");
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        web = (WebView) findViewById(R.id.web);
        back = (View) findViewById(R.id.back);
    }

    private void initListener() {
        back.setOnClickListener(v -> PublicWebViewAct.this.finish());
    }

    private void bindData() {
        // An empty or missing title leaves the layout's default text in place.
        if(!TextUtils.isEmpty(mStrTitle)){
            title.setText(mStrTitle);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings settings = web.getSettings();
        settings.setBuiltInZoomControls(true);//支持放大缩小
        // Wide viewport together with overview mode lays pages out at their declared width, then
        // zooms out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        // 是否启用js代码
        settings.setJavaScriptEnabled(true);
        // 是否显示缩放按钮
        settings.setDisplayZoomControls(false);
        // 允许定位
        settings.setGeolocationEnabled(true);

        settings.setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);;

        web.setWebViewClient(new NoteDetailWebViewClient(web, this, null, new NoteDetailWebViewClient.MyWebViewClientEvent() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String languageType = LanguageUtil.getInstance().getConfigLanguage();
                String js = "window.vue.$children[0].changeLanguage('" + languageType + "')";
                view.loadUrl("javascript:" + js);
            }

            @Override
            public void subscribedHandle() {

            }
        }));
        web.setWebChromeClient(new WebChromeClient());
        // No page is loaded when the url extra is missing or empty, which leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }


}
