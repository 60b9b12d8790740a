/*
 * Shows the app version and routes the about screen's taps: back, version history, update check,
 * contact page, privacy policy, more-apps page and user agreement. onCreate binds the views before
 * tvVersion is written, and a single click handler switches on the tapped view's id. Every web
 * link opens PublicWebViewAct with a Bundle carrying "title" and "url" extras. The privacy and
 * agreement URLs get the current web language appended. An update check asks VersionModel for
 * version data and hands the result to a new UpdateManager.
 */
package com.valvoro.abp.setting.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.main.update.UpdateManager;
import com.valvoro.module.bean.VersionModel;
import com.valvoro.network.Url;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.SystemTool;

public class AboutActivity extends AppCompatActivity {

    @Bind(R.id.tvVersion)
    TextView tvVersion;
    private Context mContext;

    /**
     * This listener is handed to every UpdateManager that checkVersionUpdate builds.
     */
    UpdateManager.CallBack callBack = new UpdateManager.CallBack() {
        @Override
        public void onCallback() {

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // Binding must follow setContentView so the layout's views exist, and must come before
        // tvVersion is used, or the field is still null.
        ButterKnife.bind(this);
        mContext = this;

        // Puts a lowercase "v" in front of whatever SystemTool.getVersion returns.
        tvVersion.setText("v" + SystemTool.getVersion(this));
    }

    @OnClick({R.id.agreement, R.id.ivSolotLogo, R.id.llCheckUpdate, R.id.rlBack, R.id.llVersionHistory, R.id.llContactUs, R.id.llPrivacy})
    public void onViewClicked(View view) {
        // One Bundle is shared by whichever case runs, and only the web-page cases fill it. The
        // back, update and contact cases leave it empty.
        Bundle bundle = new Bundle();
        Intent toWeb;
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.llVersionHistory:
                toWeb = new Intent(mContext, PublicWebViewAct.class);
                bundle.putString("title", StringUtil.getString(R.string.Home_Settings_HistoryVersion));
                bundle.putString("url", Url.URL_VERSION_HISTORY);
                toWeb.putExtras(bundle);
                mContext.startActivity(toWeb);
                break;
            case R.id.llCheckUpdate:
                checkVersionUpdate();
                break;
            case R.id.llContactUs:
                startActivity(new Intent(mContext, ContactUsAct.class));
                break;
            case R.id.llPrivacy:
                // The language value is appended with no separator, so URL_PRIVACY must end
                // exactly where the language value belongs. The agreement case below builds its
                // URL the same way from URL_SER.
                String url2 = Url.URL_PRIVACY + LanguageUtil.getInstance().getWebLanguage();
                toWeb = new Intent(mContext, PublicWebViewAct.class);
                bundle.putString("title", StringUtil.getString(R.string.Home_Settings_PRIVACY));
                bundle.putString("url", url2);
                toWeb.putExtras(bundle);
                mContext.startActivity(toWeb);
                break;
            case R.id.ivSolotLogo:
                toWeb = new Intent(mContext, PublicWebViewAct.class);
                bundle.putString("title", StringUtils.getString(R.string.Home_Settings_MoreApps));
                // Url.isTest swaps the more-apps page for a fixed test page. Every other page on
                // this screen uses its Url constant in both modes.
                if (Url.isTest) {
                    bundle.putString("url", "https://s1.vendor.example/help/angler/more.html");
                } else {
                    bundle.putString("url", Url.URL_SOLOT_MORE_APPS);
                }
                toWeb.putExtras(bundle);
                // mContext is this activity, so calling startActivity directly here behaves the
                // same as mContext.startActivity in the other cases.
                startActivity(toWeb);
                break;
            case R.id.agreement:
                String url = Url.URL_SER + LanguageUtil.getInstance().getWebLanguage();
                toWeb = new Intent(mContext, PublicWebViewAct.class);
                bundle.putString("title", StringUtil.getString(R.string.Home_Settings_agreement));
                bundle.putString("url", url);
                toWeb.putExtras(bundle);
                mContext.startActivity(toWeb);
                break;
        }
    }


    /**
     * 版本更新
     */
    private void checkVersionUpdate() {
        // The version lookup reports back through a callback rather than a return value. onSuss
        // receives the fetched VersionModel, and onFail's message is dropped, so a failed lookup
        // shows nothing.
        VersionModel.getInstance().getVerSion(new VersionModel.CallBack() {
            @Override
            public void onSuss(VersionModel versionModel) {
                // A fresh UpdateManager is built for each fetched model and passed the same
                // callBack field, and checkVerSion starts its own check.
                UpdateManager updateManager = new UpdateManager(mContext, versionModel, true, callBack);
                updateManager.checkVerSion();
            }

            @Override
            public void onFail(String e) {

            }
        });
    }
}
