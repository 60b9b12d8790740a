/*
 * Shows an ad page in a WebView. init reads title, url and ID from the launch extras, configures
 * the WebView, adds an http scheme when none is present and loads the page with HttpUtil's
 * headers. webViewClient sends each link the page follows back through loadUrl with the same
 * headers. It also records the first and the latest of those URLs in oneUrl and tempUrl. onKeyDown
 * compares the two to decide whether back steps through history or closes the screen.
 */
package com.valvoro.main.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载动态广告H5
 */
public class AdWebViewAct extends Activity {

    private String tag =getClass().getName();
    String strTitle,url;
    String adno;
    @Bind(R.id.web)
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_web);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Needs ButterKnife.bind to have run first, since web is used directly. With no extras, url
     * stays null and nothing is loaded.
     */
    private void init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 从bundle中取出数据
            strTitle = bundle.getString("title");
            url = bundle.getString("url");
            adno=bundle.getString("ID");
            Loger.i(tag,"strTitle:"+strTitle);
            Loger.i(tag,"url:"+url);
            if(StringUtils.isStringNull(strTitle)){
            }
        }

        WebSettings settings = web.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        settings.setUserAgentString(HttpUtil.getMeta());

        // Runs after the LOAD_DEFAULT line above. When offline, this overrides that policy so
        // cached pages are used whenever present.
        if(!SystemTool.isNetworkOpen(this)){
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        Loger.i(tag,"-------url:"+url);
        if(url != null && !url.contains("http://") && !url.contains("https://"))
            url  ="http://"+url;
        Loger.i(tag,"--2222-----url:"+url);
        if(!StringUtils.isStringNull(url))
            web.loadUrl(url,HttpUtil.getHead());
        web.setWebViewClient(new webViewClient());
    }

    /**
     * tempUrl is the latest URL routed through webViewClient and oneUrl the first, captured while
     * isOne is still true. The URL loaded in init is never intercepted, so it is stored in
     * neither.
     */
    String tempUrl;
    boolean isOne = true;
    String oneUrl;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the current intercepted URL equals the first one, the screen closes instead of
        // going back. finish() still falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            if(!isloadOne()) {
                web.goBack();
                return true;
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when both URLs are non-empty and equal, for example after exactly one followed
     * link.
     */
    public boolean isloadOne(){
        boolean isLoadOne = false;
        if(!StringUtils.isStringNull(oneUrl)){
            if(!StringUtils.isStringNull(tempUrl)){
                if(oneUrl.equals(tempUrl)){
                    isLoadOne = true;
                }
            }
        }
        return isLoadOne;
    }

    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.i(tag,"22222222url:"+url);
            if(isOne){
                isOne =false;
                oneUrl = url;
            }
            tempUrl = url;
            // Reloading here keeps HttpUtil's headers on every followed link, and returning true
            // stops the WebView from also loading the URL itself.
            view.loadUrl(url, HttpUtil.getHead());// 载入网页
            return true;
        }
    }

    // 将广告编号包装成JSON数组
    public JSONArray listToJson(String adNo) {
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("adno", adNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(json);
        return array;
    }

    @OnClick(R.id.ivBack)
    public void back(){
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
