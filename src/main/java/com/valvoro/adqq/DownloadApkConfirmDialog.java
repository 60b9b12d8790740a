/*
 * Shows a bottom or side sheet with app details fetched for a download link, and lets the user
 * open the app's market page or close. The constructor fixes the orientation and builds the views,
 * and show() then starts the fetch. The fetch result either fills the scrolling detail text or
 * reveals the reload button, which repeats the same fetch. The close button, the confirm button
 * and cancellation all call the callback's onCancel before the dialog goes away.
 */
package com.valvoro.adqq;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.util.Global;
import com.valvoro.util.imagesfresco.DisplayImage;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;

public class DownloadApkConfirmDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ConfirmDialog";
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    private static final String RELOAD_TEXT = "重新加载";

    private Context context ;
    private String url;
    private ViewGroup contentHolder;
    private ImageView close;
    private Button confirm;
    private Button reloadButton;
    private ProgressBar loadingBar;
    private DownloadConfirmCallBack callBack;
    private TextView textView;

    private SimpleDraweeView applogo;
    private TextView appname;
    /**
     * Captured once in the constructor. Both the background in initView and the window size in
     * onStart branch on it, and neither reads the configuration again.
     */
    private int orientation;

    public DownloadApkConfirmDialog(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.callBack = callBack;
        this.url = url;
        orientation = context.getResources().getConfiguration().orientation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // initView must follow requestWindowFeature, because a window feature has to be requested
        // before setContentView installs the layout.
        initView();
    }

    private void initView() {
        setContentView(R.layout.download_confirm_dialog);

        View rootView = findViewById(R.id.download_confirm_root);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView.setBackgroundResource(R.drawable.download_confirm_background_portrait);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView.setBackgroundResource(R.drawable.download_confirm_background_landscape);
        }

        close = findViewById(R.id.download_confirm_close);
        close.setOnClickListener(this);

        reloadButton = findViewById(R.id.download_confirm_reload_button);
        reloadButton.setOnClickListener(this);

        confirm = findViewById(R.id.download_confirm_confirm);
        confirm.setOnClickListener(this);

        loadingBar = findViewById(R.id.download_confirm_progress_bar);
        contentHolder = findViewById(R.id.download_confirm_content);

        appname = findViewById(R.id.appname);
        applogo = findViewById(R.id.applogo);

        createTextView();
    }

    /**
     * Wraps the detail text in a ScrollView inside the holder frame, so a long permission list
     * scrolls instead of stretching the sheet.
     */
    private void createTextView() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.download_confirm_holder);
        textView = new TextView(context);

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView) ;


        frameLayout.addView(scrollView);
    }

    @Override
    public void show() {
        // The fetch starts only once the dialog is on screen. Any exception while starting it is
        // logged, and the dialog stays up.
        super.show();
        try {
            loadUrl(url);
        } catch (Exception ex) {
            Log.e(TAG, "load error url:" + url, ex);
        }
    }

    /**
     * Changes only the confirm label; a click still goes through the market-page path in onClick.
     */
    public void setInstallTip() {
        confirm.setText("立即安装");
    }

    private void loadUrl(String url) {
        // A null or empty URL cannot be fetched, so the reload button becomes a disabled error
        // label instead of a retry control.
        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(View.GONE);
            contentHolder.setVisibility(View.GONE);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setText(LOAD_ERROR_TEXT);
            reloadButton.setEnabled(false);
            return;
        }

        NetworkRequestAsyncTask task= new NetworkRequestAsyncTask(){
            @Override
            protected void onPostExecute(String result) {
                // The content is shown first and hidden again below if the result does not parse
                // into app info.
                loadingBar.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                contentHolder.setVisibility(View.VISIBLE);

                DownloadConfirmHelper.ApkInfo info= DownloadConfirmHelper.getAppInfoFromJson(result);
                // A null parse result leaves the reload button visible and enabled, so a tap calls
                // loadUrl again with the same URL.
                if(info==null){

                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.VISIBLE);
                    contentHolder.setVisibility(View.GONE);

                }else{

                    DisplayImage.getInstance().displayImageFromNet(applogo,info.iconUrl);

                    appname.setText(info.appName);
                    // Each field is appended as a heading line followed by a tab-indented value.
                    textView.append("\n应用版本:\n");
                    textView.append("\t"+info.versionName);

                    textView.append("\n开发者:\n");
                    textView.append("\t"+info.authorName);

                    textView.append("\n应用大小:\n");
                    textView.append("\t"+readableFileSize(info.fileSize));

                    textView.append("\n更新时间:\n");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // The Date constructor reads apkPublishTime as milliseconds since the epoch,
                    // and the field is printed in local time as year-month-day hour:minute.
                    textView.append("\t"+format.format(new Date(info.apkPublishTime)));

                    textView.append("\n隐私条款链接:\n");
                    textView.append(info.privacyAgreementUrl);

                    textView.append("\n权限信息:\n");
                    for(String per:info.permissions){
                        textView.append("\t"+per+"\n");
                    }

                    // The filter returns the matched text unchanged, so each link targets exactly
                    // the URL text that is shown.
                    Linkify.TransformFilter mentionFilter = new Linkify.TransformFilter() {
                        @Override
                        public final String transformUrl(final Matcher match, String url) {
                            return match.group();
                        }
                    };
                    // Scans all the appended text with the standard web-URL pattern, so the
                    // privacy link becomes tappable.
                    Linkify.addLinks(textView, Patterns.WEB_URL, null, null, mentionFilter);

                    loadingBar.setVisibility(View.GONE);
                    reloadButton.setVisibility(View.GONE);
                    contentHolder.setVisibility(View.VISIBLE);
                }
            }

        };
        task.execute(url);
    }

    @Override
    protected void onStart() {
        // For example, in portrait with screenHeight 2000 the sheet is full width and 1200 px tall
        // at the bottom. In landscape with screenWidth 1800 it is a 900 px wide, full-height panel
        // on the right.
        final int screenHeight = Global.screenHeight;
        final int screenWidth = Global.screenWidth;

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = (int) (screenHeight * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationUp;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (screenWidth * 0.5);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.RIGHT;
            lp.windowAnimations = R.style.DownloadConfirmDialogAnimationRight;
        }
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);

        // Registered in onStart, so the entry animation chosen above still plays. Once the window
        // is shown, the animations are cleared for later transitions.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // hack to disable dialog animations
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable e) {
                    // ignore
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Close reports onCancel itself, because dismiss() on its own does not go through
        // cancel().
        if (v == close) {
            if (callBack != null) {
                callBack.onCancel();
            }
            dismiss();
        } else if (v == confirm) {

            // Takes the package from the first &-separated segment whose lowercase form contains
            // pkgname. For a URL ending in &pkgName=com.example.app the value is com.example.app.
            // A matching segment with no = stops the search and leaves pkgName null.
            String pkgName = null;
            String[] paras= url.split("&");
            if(paras!=null){
                for(String p:paras){
                    if(p.toLowerCase().indexOf("pkgname")!=-1){
                        String[] kv=p.split("=");
                        if(kv.length>1){
                            pkgName=kv[1];
                        }
                        break;
                    }
                }
            }

            // With a package name the market details page opens. Without one, a market publisher
            // search runs on the app name shown in the dialog.
            if( pkgName!=null){

                launchAppDetail(pkgName);

            }else{
                launchAppDetail();
            }

            if (callBack != null) {
                callBack.onCancel();
            }
            dismiss();
        } else if(v == reloadButton){
            loadUrl(url);
        }
    }

    /**
     * An empty package falls back to the publisher search. FLAG_ACTIVITY_NEW_TASK lets the intent
     * start from Global.CONTEXT without an activity context. A failed start, such as a missing
     * market app, is printed and ignored.
     */
    private void launchAppDetail(String pkg) {
        try {
            if (TextUtils.isEmpty(pkg)) {
                launchAppDetail();
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Global.CONTEXT.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the name in the appname view, which holds the fetched name only after info has loaded.
     * Starts from the dialog's own context with no new-task flag.
     */
    public void launchAppDetail() {
        try {
            Uri uri = Uri.parse("market://search?q=pub:" + appname.getText().toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity( intent );
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Outside touches and back presses end here, because setCanceledOnTouchOutside is on, so they
     * also reach onCancel.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (callBack != null) {
            callBack.onCancel();
        }
    }
    /**
     * Picks the unit from the base-1024 logarithm. For 1536 bytes the log is 1.06, so group 1
     * gives 1536/1024 = 1.5 and "1.5 kB"; 500 gives group 0 and "500 B". Sizes of zero or less
     * return "0" before Math.log10 is reached.
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.##").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
