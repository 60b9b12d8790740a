/*
 * Lets the user pick an app language from a list and apply it. onCreate loads the language list
 * and the current selection. That selection is the stored preference, or else the configured
 * language, and a plain "zh_Hant" is turned into "zh_Hant_TW". The adapter highlights the
 * selection, and taps on list items change it. The Apply text writes two preferences, sends a
 * local "change_the_language" broadcast and closes the screen.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.LanguageSelectAdapter;
import com.valvoro.abp.setting.model.SetLanguageBean;
import com.valvoro.abp.setting.util.LanguageSetUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

import java.util.List;

public class SelectLanguageAct extends BaseActivity {
    private ListView lvSetting;
    private TextView title;
    private TextView tvRight;


    private LanguageSelectAdapter adapter;

    private List<SetLanguageBean> sourceList;
    /**
     * Key of the highlighted language. onCreate sets it before any listener is attached, and the
     * Apply handler reads it.
     */
    private String selected;

    /**
     * The runtime class name is used as the log tag.
     */
    private final String tag = getClass().getName();

    /**
     * Runs at the end of onCreate, after initView has bound tvRight, and turns the right-hand text
     * into the Apply button.
     */
    private void init() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.Home_Settings_Apply));
    }

    private void initView() {
        title = findViewById(R.id.title);
        tvRight = findViewById(R.id.tvRight);
        lvSetting = findViewById(R.id.lvSetting);

        RelativeLayout back = findViewById(R.id.back);

        back.setOnClickListener(v -> finish());

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both Taiwan and Hong Kong keys collapse to one key, for example "zh_Hant_HK"
                // gives "zh_Hant". Every other key passes through unchanged.
                String key;
                //繁体中文的台湾、香港都归为zh_Hant
                if(selected.equals("zh_Hant_TW") ||
                        selected.equals("zh_Hant_HK"))
                {
                    key = "zh_Hant";
                }
                else
                {
                    key = selected;
                }

                // The regional key is stored as it is, so reopening this screen highlights the
                // same item. The collapsed key goes to the second preference.
                MyPreferences.setAppLanguage(selected);
                MyPreferences.setLanguageApp(key);

                //发送语言改变的广播
                Intent i = new Intent("change_the_language");
                // Only receivers registered with LocalBroadcastManager in this process get this
                // broadcast.
                LocalBroadcastManager.getInstance(SelectLanguageAct.this).sendBroadcast(i);
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_select_content);
        initView();

        title.setText(getString(R.string.Home_Settings_Language));

        sourceList = LanguageSetUtil.getLanguageList();
        selected = MyPreferences.getAppLanguage();
        if (StringUtils.isStringNull(selected)) {
            // Used when nothing is stored, since isStringNull is checked first.
            selected = LanguageUtil.getInstance().getConfigLanguage();
        }

        // A stored region-less "zh_Hant" becomes "zh_Hant_TW", the same regional form the Apply
        // handler collapses back to "zh_Hant".
        if (selected.equals("zh_Hant")){
            selected = "zh_Hant_TW";
        }

        adapter = new LanguageSelectAdapter(this, sourceList, selected);
        lvSetting.setAdapter(adapter);
        // The listener field is initialised when the activity is constructed, so it is non-null
        // here.
        lvSetting.setOnItemClickListener(onItemClickListener);

        init();
    }

    /**
     * A tap changes the selection only when the tapped item's isSel() is true. The adapter is then
     * told the new key so it can redraw. Nothing is saved until Apply is pressed.
     */
    AdapterView.OnItemClickListener  onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Loger.i(tag,"---position----"+position);
            SetLanguageBean info = sourceList.get(position);
            if (info.isSel()){
                selected = info.getKey();
                adapter.upDataSel(selected);
            }
        }
    };


}
