/*
 * Shows one web page in a WebView, taking its title and URL from the launching intent's "title"
 * and "url" extras. onCreate sets the layout, binds views through Butter Knife and calls init,
 * which configures the WebView, loads the URL with headers from HttpUtil and installs the page and
 * chrome clients. When a page finishes, a script switches the page's language to the app setting,
 * and progress updates drive the progress bar. The back key and back button either go back in
 * history or close the activity, and resume and pause are reported to MobclickAgent.
 */
package com.valvoro.abp.web.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;
import com.valvoro.widget.NoteDetailWebViewClient;
import com.umeng.analytics.MobclickAgent;

public class PublicWebViewAct extends Activity  implements NoteDetailWebViewClient.MyWebViewClientEvent {
    private String tag = getClass().getName();

    @Bind(R.id.title)
    TextView title;

    /** The url. */
    String url, strTitle,oneUrl;

    String tempUrl;

    @Bind(R.id.web)
    WebView web;

    @Bind(R.id.pb)
    ProgressBar pb;

    /**
     * True until webViewClient records its first URL into oneUrl.
     */
    boolean isOne = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_guide);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strTitle = bundle.getString("title");
            url = bundle.getString("url");
            Loger.i(tag,"strTitle:"+strTitle);
            Loger.i(tag,"url:"+url);
            // The title view keeps its layout text when no title extra is given.
            if (!StringUtils.isStringNull(strTitle)) {
                title.setText(strTitle);
            }
        }
        WebSettings webSetting = web.getSettings();
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSaveFormData(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Replaces the default user agent with the string from HttpUtil's getMeta.
        webSetting.setUserAgentString(HttpUtil.getInstance().getMeta());
        // Without a network connection, cached pages are used even when stale before falling back
        // to the network.
        if (!SystemTool.isNetworkOpen(this)) {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Nothing is loaded when the url extra is empty or missing.
        if (!StringUtils.isStringNull(url)) {
            web.loadUrl(url,HttpUtil.getInstance().getHead());
        }

        web.setWebViewClient(new NoteDetailWebViewClient(web,this, null, this));
        web.setWebChromeClient(new WebChromeClientBase());

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // For a configured language value L, the loaded URL becomes
        // javascript:window.vue.$children[0].changeLanguage('L'), calling a method on the first
        // child component of the page's window.vue object.
        String fun = "changeLanguage('"+ LanguageUtil.getInstance().getConfigLanguage()+"')";
        String webVar = "window.vue.$children[0]";
        String strjs = webVar + "." + fun;
        view.loadUrl("javascript:" + strjs);
    }

    private class WebChromeClientBase extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar is hidden once loading reaches 100 percent.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            return super.onCreateWindow(view, isDialog, isUserGesture,
                    resultMsg);
        }

    }

    private class webViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.i(tag,"22222222url:"+url);
            // Only the first intercepted URL is kept in oneUrl, while every one goes into tempUrl
            // and is then loaded with the HttpUtil headers; returning true stops the WebView from
            // loading it on its own.
            if (isOne) {
                isOne = false;
                oneUrl = url;
            }
            tempUrl = url;

            view.loadUrl(url,HttpUtil.getInstance().getHead());
            return true;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history and a current URL other than the first, the key moves back and is consumed;
        // at the first URL the activity finishes and the key still reaches the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            if (!isloadOne()) {
                web.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isloadOne(){
        // True only when both URLs are non-empty and equal, meaning the latest intercepted URL is
        // the first one.
        if (!StringUtils.isStringNull(oneUrl)&&!StringUtils.isStringNull(tempUrl)&&oneUrl.equals(tempUrl)){
            return true;
        }
        return false;
    }

    @OnClick(R.id.back)
    public void back(){
        // Same choice as the back key: close when there is no history or at the first URL,
        // otherwise go back one page.
        if(web.canGoBack()) {
            if (isloadOne()){
                finish();
            }else {
                web.goBack();
            }
        }else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void subscribedHandle() {

    }
}
