/*
 * Shows a full-screen, dimmed popup holding a four-column grid of share platforms, and starts a
 * ShareSDK share for the one tapped. Each constructor sets the Share content first; init then
 * inflates the layout, connects a ShareAdapter whose taps reach shareListOnItemClick, and sets the
 * window properties. A tap passes the platform key to showShare, which fills a OnekeyShare from
 * the stored Share, and then the popup dismisses itself. When no Share is given, getShare builds
 * one from the server config in the current language, falling back to English and then to the app
 * name.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.StrictMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvoro.R;
import com.valvoro.module.bean.ConfigBean;
import com.valvoro.module.bean.other.LanguageBean;
import com.valvoro.network.Url;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectSharePopupWindow extends PopupWindow {

    private Context context;
    private View view;

    private RecyclerView rvShare;

    private RelativeLayout rlClose;
    /**
     * Content for every share started here; init reads it, so it must be set before init runs.
     */
    private Share share;


    /**
     * Gets the key of the tapped grid cell from ShareAdapter, starts the share for that platform,
     * then closes the popup.
     */
    private ShareAdapter.ItemClickListener shareListOnItemClick = new ShareAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, String platform) {
            Log.i(tag, "-----------------position : " + platform);
            showShare(context, platform);

            dismiss();

        }
    };

    private static final String tag = "SelectSharePopupWindow";

    /**
     * The given share must be non-null, because init calls share.toString() and would throw a
     * NullPointerException.
     */
    public SelectSharePopupWindow(Context context, Share share) {
        super(context);
        this.context = context;
        this.share = share;
        init(context);
    }


    public SelectSharePopupWindow(final Context context) {
        super(context);
        this.context = context;
        share = getShare();
        init(context);
    }

    private void init(Context context) {
        Loger.i(tag, "Share:" + share.toString());

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.bottom_sharepopupwindow, null);

        rvShare = (RecyclerView) view.findViewById(R.id.shareRv);
        rlClose = (RelativeLayout) view.findViewById(R.id.rlClose);

        // Four columns with vertical scrolling, so the eight platform keys in ShareAdapter fill
        // two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvShare.setLayoutManager(manager);
        ShareAdapter shareAdapter = new ShareAdapter(context);
        rvShare.setAdapter(shareAdapter);
        //set listener
        shareAdapter.setOnItemClickListener(shareListOnItemClick);

        this.setContentView(view); // 设置布局
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
        this.setFocusable(true); // 设置弹出窗体可点击
        this.setAnimationStyle(R.style.AnimBottom); // 设置弹出窗体的动画
        // ARGB 0x88000000 is black at alpha 0x88 (136 of 255, about 53%), which dims whatever lies
        // behind the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0x88000000); // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Replaces the StrictMode policy of the calling thread with one that permits everything;
        // the policy is set on the thread, not the window, so it stays after the popup closes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.context = context;

    }

    /**
     * With no file path, as judged by StringUtils.isStringNull, this sends title, text, image URL
     * and content URL as a link share; otherwise it sends the file path as both image and file. A
     * null platform leaves the platform unset.
     */
    public void showShare(Context context, String platform) {

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(true);

        if (platform != null) {
            oks.setPlatform(platform);
        }

// 在自动授权时可以禁用SSO方式
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.disableSSOWhenAuthorize();


        if (StringUtils.isStringNull(share.getFilePath())) {
            oks.setTitle(share.getTitle());
            oks.setTitleUrl(share.getContentUrl());
            oks.setText(share.getText());
            oks.setImageUrl(share.getImageUrl());
            oks.setUrl(share.getContentUrl());

        }else{

            Loger.i(tag,"--share.getFilePath():"+share.getFilePath());
            oks.setImagePath(share.getFilePath());
            oks.setFilePath(share.getFilePath());
        }

        // QQ空间额外设置网站名称、网站地址和评论
        if ("Qzone".equalsIgnoreCase(platform)) {
            oks.setSite(StringUtils.getString(R.string.Home_Settings_ValvoRo));
            oks.setSiteUrl("https://www.sharesite.example");
            oks.setComment(StringUtils.getString(R.string.Home_Settings_ValvoRo));
        }

        oks.setVenueName(StringUtils.getString(R.string.Home_Settings_ValvoRo));
// 分享地址的描述
        oks.setVenueDescription("This is a beautiful place!");
// 设置点击logo的结果
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo), StringUtils.getString(R.string.Home_Settings_ValvoRo),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        oks.show(context);

    }

    /**
     * With no server config, or no shareValvoRo section, the result keeps the app-name title and
     * empty text. Otherwise the cached config JSON is parsed, and the object under shareValvoRo,
     * then under the current language code, is mapped to a LanguageBean. A missing key makes
     * getJSONObject throw JSONException, which is caught, so a language such as "fr" with no entry
     * falls back to the config's English bean.
     */
    public Share getShare() {

        ConfigBean config = AppCache.getInstance().getServerConfig();
        LanguageBean languageBean = null;
        if (config != null) {
            if (config.getShareValvoRo() != null) {
                //通过截取字符串获取
                String language = LanguageUtil.getInstance().getConfigLanguage();
                JSONObject languageJson = null;
                String sharedStr = SharedPreferenceUtil.getInstance().getServerConfig();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(sharedStr);
                    jsonObject = jsonObject.getJSONObject("shareValvoRo");
                    languageJson = jsonObject.getJSONObject(language);
                    if (languageJson != null) {
                        Loger.i(tag, "languageJson:" + languageJson.toString());

                        languageBean = (LanguageBean) JsonParserHelper.getInstance().gsonObj(languageJson.toString(), LanguageBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (languageBean == null) {
                    languageBean = config.getShareValvoRo().getEn();
                }
            }
        }


        String title = StringUtils.getString(R.string.Home_Settings_ValvoRo);
        String text = "";

        // The English fallback can itself be null, and then the defaults set just above stay.
        if (languageBean != null) {

            title = languageBean.getTitle();
            text = languageBean.getDescription();
        }
        Share share = new Share(title, text, Url.URL_LOGO, Url.URL_SHARE, null);
        return share;
    }

}
