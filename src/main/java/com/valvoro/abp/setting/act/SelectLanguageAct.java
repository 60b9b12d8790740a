/*
 * Shows the app's language list and applies the chosen language when the Apply button is pressed.
 * onCreate reads the stored app language, falls back to the configured language when none is
 * stored, and hands it to the adapter as the highlighted entry. Accepted list taps replace the
 * field selected and move the adapter's highlight. Apply stores selected, maps both traditional
 * Chinese variants to one locale code for MyPreferences and LanguageUtil, broadcasts
 * change_the_language and closes the screen.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.LanguageSelectAdapter;
import com.valvoro.abp.setting.model.SetLanguageBean;
import com.valvoro.abp.setting.util.LanguageSetUtil;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SelectLanguageAct extends Activity {
    private String tag = this.getClass().getName();
    private List<SetLanguageBean> sourceList;
    private LanguageSelectAdapter adapter;

    /**
     * Key of the currently chosen language. It is set in onCreate, replaced on each accepted list
     * tap, and read by the apply branch of onClick.
     */
    private String selected ;
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.lvSetting)
    ListView lvSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        ButterKnife.bind(this);
        title.setText(StringUtil.getString(R.string.Home_Settings_Language));
        sourceList = LanguageSetUtil.getLanguageList();
        // An empty stored value means no language was applied yet, so the configured language is
        // used as the starting highlight.
        selected = SharedPreferenceUtil.getInstance().getAppLanguage();

        if (StringUtils.isStringNull(selected)) {
            selected = LanguageUtil.getInstance().getConfigLanguage();
        }
        // A plain zh_Hant value is turned into the Taiwan entry so it can match a list key; the
        // apply step maps it back to zh_Hant.
        if (selected.equals("zh_Hant")) {
            selected = "zh_Hant_TW";
        }
        adapter = new LanguageSelectAdapter(this, sourceList,selected);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);
        init();
    }

    private void init(){
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(StringUtils.getString(R.string.Home_Settings_Apply));
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Loger.i(tag, "---position----" + position);
            SetLanguageBean setting = sourceList.get(position);
            // A tap only changes the selection when the bean's isSel() is true; otherwise the tap
            // does nothing.
            if (setting.isSel()) {

                selected = setting.getKey();
                adapter.upDataSel(selected);
            }
        }
    };

    @OnClick({R.id.back, R.id.tvRight})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.tvRight:
                String language ;
                // both traditional Chinese variants are applied as the common traditional Chinese locale
                if(selected.equals("zh_Hant_TW")||selected.equals("zh_Hant_HK")) {
                    language = "zh_Hant";
                }else{
                    language = selected;
                }
                // The preference keeps the exact list key, for example zh_Hant_HK, while the
                // locale calls below get the mapped code zh_Hant. Reopening the screen therefore
                // still highlights the same entry.
                SharedPreferenceUtil.getInstance().setAppLanguage(selected);
                MyPreferences.setLanguageApp(language);
                LanguageUtil.getInstance().setConfigLanguage(this, language, false);
                // The change is announced with the change_the_language action before the screen
                // closes.
                Intent intent = new Intent("change_the_language");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause of this screen are reported to the Umeng analytics agent in matching
        // onResume and onPause calls.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
