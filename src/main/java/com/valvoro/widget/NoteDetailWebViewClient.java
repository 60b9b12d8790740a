package com.valvoro.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web pages: http(s) links open in the same WebView, other schemes
 * (tel:, mailto:, market: ...) go to the app that handles them. The optional loading view is shown
 * while a page loads, and the event hears when a page has finished.
 */
public class NoteDetailWebViewClient extends WebViewClient {
    private final WebView mWebView;
    private final Activity mActivity;
    private final View mLoadingView;
    private final MyWebViewClientEvent mEvent;

    public interface MyWebViewClientEvent {
        void onPageFinished(WebView view, String url);

        void subscribedHandle();
    }

    public NoteDetailWebViewClient(WebView webView, Activity activity, View loadingView, MyWebViewClientEvent event) {
        mWebView = webView;
        mActivity = activity;
        mLoadingView = loadingView;
        mEvent = event;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mWebView.loadUrl(url);
            return true;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app takes this scheme: stay on the page
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mLoadingView != null) mLoadingView.setVisibility(View.GONE);
        if (mEvent != null) mEvent.onPageFinished(view, url);
    }
}
