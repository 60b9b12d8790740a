/*
 * Shows the fishing-index settings as a row of tabs and a panel of per-factor rows, each with a
 * weight and a range. The tabs are a create tab, a built-in sea tab, a built-in freshwater tab,
 * then one tab per config cached in MyPreferences. onCreate registers with EventBus, sets up the
 * views and adapter, then fetches configs from the server. Every path through that request's
 * callbacks ends in initTabView, which rebuilds the tabs from the cache and fills the panel
 * through loadYQSFConfig or loadYQFWConfig. mSelectedPosition is shared by tab clicks, rebuilds
 * and events. Creating a config is gated by login and a per-user limit; past that limit, a reward
 * ad can grant experience VIP.
 */
package com.fenvirio.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.network.HttpUtil;
import com.google.gson.Gson;
import com.fenvirio.ad.AdRewardHelper;
import com.fenvirio.adapter.YQConfigSettingAdapter;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.com.ComYqHelper;
import com.fenvirio.dialog.YQJiLiDialog;
import com.fenvirio.dialog.YQSelectTypeDialog;
import com.fenvirio.event.AdRewardEvent;
import com.fenvirio.event.YQDeleteConfigEvent;
import com.fenvirio.event.YQLoginRefreshConfigEvent;
import com.fenvirio.event.YQSaveConfigEvent;
import com.fenvirio.model.FishingConfigData;
import com.fenvirio.model.FishingConfigResponse;
import com.fenvirio.model.UserFishingConfigNumModel;
import com.fenvirio.model.YQConfigSettingModel;
import com.fenvirio.model.YQFWConfigModel;
import com.fenvirio.model.YQFishingIndexModel;
import com.fenvirio.model.YQMoonConfigModel;
import com.fenvirio.model.YQSFConfigModel;
import com.fenvirio.model.YQWDirConfigModel;
import com.fenvirio.model.YQWeatherConfigModel;
import com.fenvirio.pref.MyPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YQConfigSettingActivity extends BaseActivity {

    /**
     * Tag used for every Log.e call in this activity.
     */
    private static final String TAG = "YQConfigSettingActivity";

    private View rlBack;
    private ImageView ivEdit;
    private RecyclerView recyclerView;

    private View llWeather; // weather
    private TextView tvWeatherWeight;
    private TextView tvWeatherRange;

    private View llTmp; // tmp
    private TextView tvTmpWeight;
    private TextView tvTmpRange;

    private View llPre; // pre
    private TextView tvPreWeight;
    private TextView tvPreRange;

    private View llWind; // wind
    private TextView tvWindWeight;
    private TextView tvWindRange;

    private View llWindDir; // windDir
    private TextView tvWindDirWeight;
    private TextView tvWindDirRange;

    private View llRh; // rh
    private TextView tvRhWeight;
    private TextView tvRhRange;

    private View llMoon; // moon
    private TextView tvMoonWeight;
    private TextView tvMoonRange;

    private View llSM; // SM
    private TextView tvSMWeight;
    private TextView tvSMRange;

    private View llApCp; // apCp
    private TextView tvApCpWeight;
    private TextView tvApCpRange;

    /**
     * Made visible for type 1 tabs and gone for type 2 tabs by the tab click handler;
     * loadYQFWConfig never changes it.
     */
    private View llSeaParam; // seaParam

    private TextView tvHtsgwWeight;
    private TextView tvHtsgwRange;

    private TextView tvSstWeight;
    private TextView tvSstRange;

    private TextView tvTotallWeight;
    private TextView tvTotallRange;

    private TextView tvOlWeight;
    private TextView tvOlRange;

    /**
     * The fish row shows only a weight and has no range view.
     */
    private TextView tvFishWeight;

    private YQConfigSettingAdapter mAdapter;

    /**
     * Index into the tab list built by initTabView: 0 is the create tab, 1 the built-in sea tab, 2
     * the built-in freshwater tab, and 3 onward the server configs in cache order. It starts at 1
     * so the first build selects the sea tab, and it is kept across rebuilds so a refresh restores
     * the same tab.
     */
    private int mSelectedPosition = 1;

    /**
     * Starts the screen with no extras; all data comes from MyPreferences and the network request
     * made in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, YQConfigSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_yq_config_setting);

        // Registration comes first so save, delete and login events are received for the whole
        // life of the screen; onDestroy unregisters. initAdapter runs before requestFishingConfig
        // because its callbacks end in initTabView, which needs mAdapter.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        initAdapter();
        requestFishingConfig();
    }

    private void initView(){
        rlBack = findViewById(R.id.rlBack);
        recyclerView = findViewById(R.id.recyclerView);
        ivEdit = findViewById(R.id.ivEdit);

        llWeather = findViewById(R.id.llWeather);
        tvWeatherWeight = findViewById(R.id.tvWeatherWeight);
        tvWeatherRange = findViewById(R.id.tvWeatherRange);

        llTmp = findViewById(R.id.llTmp);
        tvTmpWeight = findViewById(R.id.tvTmpWeight);
        tvTmpRange = findViewById(R.id.tvTmpRange);

        llPre = findViewById(R.id.llPre);
        tvPreWeight = findViewById(R.id.tvPreWeight);
        tvPreRange = findViewById(R.id.tvPreRange);

        llWind = findViewById(R.id.llWind);
        tvWindWeight = findViewById(R.id.tvWindWeight);
        tvWindRange = findViewById(R.id.tvWindRange);

        llWindDir = findViewById(R.id.llWindDir);
        tvWindDirWeight = findViewById(R.id.tvWindDirWeight);
        tvWindDirRange = findViewById(R.id.tvWindDirRange);

        llRh = findViewById(R.id.llRh);
        tvRhWeight = findViewById(R.id.tvRhWeight);
        tvRhRange = findViewById(R.id.tvRhRange);

        llMoon = findViewById(R.id.llMoon);
        tvMoonWeight = findViewById(R.id.tvMoonWeight);
        tvMoonRange = findViewById(R.id.tvMoonRange);

        llSM = findViewById(R.id.llSM);
        tvSMWeight = findViewById(R.id.tvSMWeight);
        tvSMRange = findViewById(R.id.tvSMRange);

        llApCp = findViewById(R.id.llApCp);
        tvApCpWeight = findViewById(R.id.tvApCpWeight);
        tvApCpRange = findViewById(R.id.tvApCpRange);

        llSeaParam = findViewById(R.id.llSeaParam);
        tvHtsgwWeight = findViewById(R.id.tvHtsgwWeight);
        tvHtsgwRange = findViewById(R.id.tvHtsgwRange);

        tvSstWeight = findViewById(R.id.tvSstWeight);
        tvSstRange = findViewById(R.id.tvSstRange);

        tvTotallWeight = findViewById(R.id.tvTotallWeight);
        tvTotallRange = findViewById(R.id.tvTotallRange);

        tvOlWeight = findViewById(R.id.tvOlWeight);
        tvOlRange = findViewById(R.id.tvOlRange);

        tvFishWeight = findViewById(R.id.tvFishWeight);

        // The edit icon stays hidden until a server config tab is selected, since the built-in
        // tabs are not edited from here. The ap/cp row starts hidden because the default sea tab
        // has no such row.
        ivEdit.setVisibility(View.INVISIBLE);
        llApCp.setVisibility(View.GONE);
    }

    private void initListener() {
        rlBack.setOnClickListener(v -> finish());

        // Reads the adapter's current selection; a null selection does nothing. Type 1 opens the
        // sea editor and type 2 the freshwater editor, each given the config's id, title and
        // parsed config so it edits an existing entry. Any other type does nothing.
        ivEdit.setOnClickListener(v -> {
            YQConfigSettingModel model = mAdapter.getSelectedData();
            if (model != null) {
                int type = model.getType();
                long id = model.getId();
                String title = model.getTitle();
                List<YQFishingIndexModel> config = model.getConfig();
                if (type == 1) {
                    YQSFConfigModel sfConfigModel = ComYqHelper.getSeaConfig(config);
                    YQSeaConfigActivity.start(v.getContext(), id, title, sfConfigModel);
                } else if (type == 2) {
                    YQFWConfigModel fwConfigModel = ComYqHelper.getFreshConfig(config);
                    YQFreshConfigActivity.start(v.getContext(), id, title, fwConfigModel);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new YQConfigSettingAdapter();
        mAdapter.setCallBack(new YQConfigSettingAdapter.CallBack() {
            @Override
            public void clickSelected(YQConfigSettingModel model, int position) {
                // Positions 1 and 2 load the built-in configs stored in MyPreferences. Any other
                // position shows the edit icon and parses the tab's own config list, choosing the
                // sea or freshwater parser by the model's type.
                mSelectedPosition = position;
                if (position == 1) {
                    ivEdit.setVisibility(View.INVISIBLE);
                    YQSFConfigModel sfConfigModel = MyPreferences.getSFConfig();
                    loadYQSFConfig(sfConfigModel);
                } else if (position == 2) {
                    ivEdit.setVisibility(View.INVISIBLE);
                    YQFWConfigModel fwConfigModel = MyPreferences.getFwConfig();
                    loadYQFWConfig(fwConfigModel);
                } else {
                    ivEdit.setVisibility(View.VISIBLE);
                    if (model.getType() == 1) {
                        YQSFConfigModel sfConfigModel = ComYqHelper.getSeaConfig(model.getConfig());
                        loadYQSFConfig(sfConfigModel);
                    } else if (model.getType() == 2) {
                        YQFWConfigModel fwConfigModel = ComYqHelper.getFreshConfig(model.getConfig());
                        loadYQFWConfig(fwConfigModel);
                    }
                }
                // The sea-only container follows the model's type, not its position, so a server
                // sea config shows it just like the built-in sea tab.
                if (model.getType() == 1) {
                    llSeaParam.setVisibility(View.VISIBLE);
                } else if (model.getType() == 2) {
                    llSeaParam.setVisibility(View.GONE);
                }
            }

            @Override
            public void clickCreate() {
                // The create tab's click goes through the same login and limit checks as any
                // new-config request.
                clickCreateConfig();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Rebuilds all tabs from the cached server list and then restores or resets the selection. The
     * tab order defines the indexes that mSelectedPosition uses. For example, two cached configs
     * give five tabs, so the valid selections are 1 to 4.
     */
    private void initTabView() {
        List<FishingConfigData> list = MyPreferences.getFishingConfig();

        List<YQConfigSettingModel> tabList = new ArrayList<>();
        // 1.tab 新建
        YQConfigSettingModel createModel = new YQConfigSettingModel();
        // Type 0 marks the create tab. It has no selected icon and is never loaded into the panel
        // by this method.
        createModel.setType(0);
        createModel.setText(getString(R.string.text_create));
        createModel.setResId(R.drawable.ic_yq_tab_create_model);

        // 2.tab 海钓模式
        YQConfigSettingModel sfModel = new YQConfigSettingModel();
        sfModel.setType(1);
        sfModel.setText(getString(R.string.text_sea_fishing_index));
        sfModel.setResId(R.drawable.ic_yq_tab_sea_fish_normal);
        sfModel.setSelectedResId(R.drawable.ic_yq_tab_sea_fish_selected);

        // 3.tab 淡水模式
        YQConfigSettingModel fwModel = new YQConfigSettingModel();
        fwModel.setType(2);
        fwModel.setText(getString(R.string.text_freshwater_index));
        fwModel.setResId(R.drawable.ic_yq_tab_fresh_fish_normal);
        fwModel.setSelectedResId(R.drawable.ic_yq_tab_fresh_fish_selected);


        // These three tabs are always added first, in this order, so indexes 0, 1 and 2 mean the
        // same thing on every rebuild.
        tabList.add(createModel);
        tabList.add(sfModel);
        tabList.add(fwModel);

        // 4.tab 服务器模式
        if (list != null && !list.isEmpty()) {
            for (FishingConfigData item : list) {
                YQConfigSettingModel model = getYqConfigSettingModel(item);
                tabList.add(model);
            }
        }

        // Resets an out-of-range selection to the sea tab. For example, if the fifth tab (index 4)
        // was selected and a rebuild now yields only four tabs, 4 > 3 and the selection falls back
        // to 1. The reset branch also shows the sea-only container and hides the edit icon.
        if (mSelectedPosition > tabList.size() - 1 ||
                mSelectedPosition < 1) {
            mSelectedPosition = 1;
            tabList.get(1).setSelected(true);
            llSeaParam.setVisibility(View.VISIBLE);
            mAdapter.setData(tabList);
            YQSFConfigModel sfConfigModel = MyPreferences.getSFConfig();
            loadYQSFConfig(sfConfigModel);
            ivEdit.setVisibility(View.INVISIBLE);
        } else {
            // Selection 1 restores the built-in sea tab from preferences, showing the sea-only
            // container and hiding the edit icon.
            if (mSelectedPosition == 1) {
                tabList.get(mSelectedPosition).setSelected(true);
                llSeaParam.setVisibility(View.VISIBLE);
                mAdapter.setData(tabList);
                YQSFConfigModel sfConfigModel = MyPreferences.getSFConfig();
                loadYQSFConfig(sfConfigModel);
                ivEdit.setVisibility(View.INVISIBLE);
            } else if (mSelectedPosition == 2) {
                // Selection 2 restores the built-in freshwater tab from preferences and hides the
                // edit icon.
                tabList.get(mSelectedPosition).setSelected(true);
                mAdapter.setData(tabList);
                YQFWConfigModel fwConfigModel = MyPreferences.getFwConfig();
                loadYQFWConfig(fwConfigModel);
                ivEdit.setVisibility(View.INVISIBLE);
            } else {
                // A server config tab is scrolled into view, because its index may lie beyond the
                // visible part of the row. The panel is then filled by the config's type, and the
                // edit icon is shown only for type 1 or type 2.
                YQConfigSettingModel model = tabList.get(mSelectedPosition);
                model.setSelected(true);
                mAdapter.setData(tabList);
                recyclerView.scrollToPosition(mSelectedPosition);
                if (model.getType() == 1) {
                    YQSFConfigModel sfConfigModel = ComYqHelper.getSeaConfig(model.getConfig());
                    loadYQSFConfig(sfConfigModel);
                    ivEdit.setVisibility(View.VISIBLE);
                } else if (model.getType() == 2) {
                    YQFWConfigModel fwConfigModel = ComYqHelper.getFreshConfig(model.getConfig());
                    loadYQFWConfig(fwConfigModel);
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Converts one cached server entry into a tab. The tab text and title are both the config's
     * title, and the id and raw config list are kept so the edit button and the panel loaders can
     * use them. Type 1 gets sea icons; every other type gets freshwater icons.
     */
    private YQConfigSettingModel getYqConfigSettingModel(FishingConfigData item) {
        YQConfigSettingModel model = new YQConfigSettingModel();
        model.setType(item.getType());
        model.setText(item.getTitle());
        model.setTitle(item.getTitle());
        model.setId(item.getId());
        model.setConfig(item.getConfig());
        if (item.getType() == 1) {
            model.setResId(R.drawable.ic_yq_tab_sea_fish_normal);
            model.setSelectedResId(R.drawable.ic_yq_tab_sea_fish_selected);
        } else {
            model.setResId(R.drawable.ic_yq_tab_fresh_fish_normal);
            model.setSelectedResId(R.drawable.ic_yq_tab_fresh_fish_selected);
        }
        return model;
    }


    /**
     * Fills the panel from a sea config. A row is hidden when its key is empty, but its texts are
     * still set. Weights show as the value followed by "%". Numeric factors show "min-max", and
     * option factors show the option with the largest value. Only the weather options are checked
     * for null, so the wind-direction, moon and SM options maps must be non-null.
     */
    private void loadYQSFConfig(YQSFConfigModel model) {
        //1.weather
        if (TextUtils.isEmpty(model.configWeatherModel.key)) {
            llWeather.setVisibility(View.GONE);
        } else {
            llWeather.setVisibility(View.VISIBLE);
        }

        String weight = model.configWeatherModel.getWeight() + "%";
        tvWeatherWeight.setText(weight);
        // Picks the weather option with the largest value. Because the test is strictly greater,
        // ties keep the earlier entry in insertion order: {a=20, b=50, c=50} picks b. A null map,
        // or values that are all 0 or less, leave the tag as "" for the name lookup.
        int finalMax = 0;
        String resultTag = "";
        LinkedHashMap<String, Integer> options = model.configWeatherModel.getOptions();
        if (options != null) {
            for (Map.Entry<String, Integer> p : options.entrySet()) {
                if (p.getValue() > finalMax) {
                    finalMax = p.getValue();
                    resultTag = p.getKey();
                }
            }
        }
        String weatherRange = YQWeatherConfigModel.getWeatherNameFromTag(tvWeatherRange.getContext(), resultTag);
        tvWeatherRange.setText(weatherRange);


        //2.tmp
        if (TextUtils.isEmpty(model.configTmpModel.key)) {
            llTmp.setVisibility(View.GONE);
        } else {
            llTmp.setVisibility(View.VISIBLE);
        }

        String weight2 = model.configTmpModel.getWeight() + "%";
        tvTmpWeight.setText(weight2);
        // Both ends are rounded separately, so a minimum of 12.6 and a maximum of 25.4 show as
        // "13-25".
        String range2 = Math.round(model.configTmpModel.getMinValue()) + "-" + Math.round(model.configTmpModel.getMaxValue());
        tvTmpRange.setText(range2);

        //3.pre
        if (TextUtils.isEmpty(model.configPreModel.key)) {
            llPre.setVisibility(View.GONE);
        } else {
            llPre.setVisibility(View.VISIBLE);
        }

        String weight3 = model.configPreModel.getWeight() + "%";
        tvPreWeight.setText(weight3);
        String range3 = Math.round(model.configPreModel.getMinValue()) + "-" + Math.round(model.configPreModel.getMaxValue());
        tvPreRange.setText(range3);

        //4.ws
        if (TextUtils.isEmpty(model.configWindModel.key)) {
            llWind.setVisibility(View.GONE);
        } else {
            llWind.setVisibility(View.VISIBLE);
        }

        String weight4 = model.configWindModel.getWeight() + "%";
        tvWindWeight.setText(weight4);
        String range4 = Math.round(model.configWindModel.getMinValue()) + "-" + Math.round(model.configWindModel.getMaxValue());
        tvWindRange.setText(range4);

        // 5.wd
        if (TextUtils.isEmpty(model.configWDirModel.key)) {
            llWindDir.setVisibility(View.GONE);
        } else {
            llWindDir.setVisibility(View.VISIBLE);
        }

        String weight5 = model.configWDirModel.getWeight() + "%";
        tvWindDirWeight.setText(weight5);

        // Same largest-value choice as for weather, but with no null check; ties resolve in
        // whatever order the returned map iterates.
        Map<String, Integer> options5 = model.configWDirModel.getOptions();
        int max5 = 0;
        String resultWindDirTag = "";
        for (Map.Entry<String, Integer> p : options5.entrySet()) {
            if (p.getValue() > max5) {
                max5 = p.getValue();
                resultWindDirTag = p.getKey();
            }
        }
        String windDir = YQWDirConfigModel.getWindStr(tvWindDirRange.getContext(), resultWindDirTag);
        tvWindDirRange.setText(windDir);

        // 6.rh
        if (TextUtils.isEmpty(model.configRhModel.key)) {
            llRh.setVisibility(View.GONE);
        } else {
            llRh.setVisibility(View.VISIBLE);
        }

        String weight6 = model.configRhModel.getWeight() + "%";
        tvRhWeight.setText(weight6);
        String range6 = Math.round(model.configRhModel.getMinValue()) + "-" + Math.round(model.configRhModel.getMaxValue());
        tvRhRange.setText(range6);

        // 7.moon
        if (TextUtils.isEmpty(model.configMoonModel.key)) {
            llMoon.setVisibility(View.GONE);
        } else {
            llMoon.setVisibility(View.VISIBLE);
        }

        String weight7 = model.configMoonModel.getWeight() + "%";
        tvMoonWeight.setText(weight7);

        // The moon tag is chosen the same way and turned into display text by
        // YQMoonConfigModel.getMoonStr.
        Map<String, Integer> options7 = model.configMoonModel.getOptions();
        int max7 = 0;
        String resultMoonTag = "";
        for (Map.Entry<String, Integer> p : options7.entrySet()) {
            if (p.getValue() > max7) {
                max7 = p.getValue();
                resultMoonTag = p.getKey();
            }
        }
        String moon = YQMoonConfigModel.getMoonStr(tvMoonRange.getContext(), resultMoonTag);
        tvMoonRange.setText(moon);

        // 8. SM
        if (TextUtils.isEmpty(model.configSMModel.key)) {
            llSM.setVisibility(View.GONE);
        } else {
            llSM.setVisibility(View.VISIBLE);
        }

        // The SM range below uses a reduce with identity 0, so an empty options map shows "0".
        String weight8 = model.configSMModel.getWeight() + "%";
        tvSMWeight.setText(weight8);
        // The largest option value, as the freshwater loader shows it.
        tvSMRange.setText(String.valueOf(model.configSMModel.getOptions().values().stream().reduce(0, Math::max)));
        // 9.ap cp is freshwater-only.
        llApCp.setVisibility(View.GONE);

        // 10.海水参数
        String weight10_1 = model.configHtsgwModel.getWeight() + "%";
        // The sea-only rows have no key check; whether they are seen depends only on the sea-only
        // container's visibility.
        tvHtsgwWeight.setText(weight10_1);
        // Both ends are divided by the scale in float arithmetic: a minimum of 5, a maximum of 25
        // and a scale of 10 show "0.5-2.5". Because the division is done in float, a scale of 0
        // gives Infinity or NaN text rather than an exception.
        String range10_1 = ((float) model.configHtsgwModel.getMinValue()) / model.configHtsgwModel.getScale() + "-" + ((float) model.configHtsgwModel.getMaxValue()) / model.configHtsgwModel.getScale();
        tvHtsgwRange.setText(range10_1);

        String weight10_2 = model.configSstModel.getWeight() + "%";
        tvSstWeight.setText(weight10_2);
        // Sea surface temperature is rounded like the other plain min-max rows rather than scaled.
        String range10_2 = Math.round(model.configSstModel.getMinValue()) + "-" + Math.round(model.configSstModel.getMaxValue());
        tvSstRange.setText(range10_2);

        // 11.tf
        String weight11 = model.configTotallModel.getWeight() + "%";
        tvTotallWeight.setText(weight11);
        // Scaled the same way as the wave row, so a minimum of 3, a maximum of 12 and a scale of 2
        // show "1.5-6.0".
        String range11 = ((float) model.configTotallModel.getMinValue()) / model.configTotallModel.getScale() + "-" + ((float) model.configTotallModel.getMaxValue()) / model.configTotallModel.getScale();
        tvTotallRange.setText(range11);

        // 12.ol
        String weight12 = model.configOlModel.getWeight() + "%";
        tvOlWeight.setText(weight12);
        // Also divided by its own scale before display.
        String range12 = ((float) model.configOlModel.getMinValue()) / model.configOlModel.getScale() + "-" + ((float) model.configOlModel.getMaxValue()) / model.configOlModel.getScale();
        tvOlRange.setText(range12);

        // 13.fish
        String weight13 = model.configFishModel.getWeight() + "%";
        // Only the weight is shown for the fish factor.
        tvFishWeight.setText(weight13);
    }

    /**
     * Fills the shared rows from a freshwater config, including the ap/cp row that the sea loader
     * hides.
     */
    private void loadYQFWConfig(YQFWConfigModel model) {
        //1.weather
        if (TextUtils.isEmpty(model.configWeatherModel.key)) {
            llWeather.setVisibility(View.GONE);
        } else {
            llWeather.setVisibility(View.VISIBLE);
        }

        String weight = model.configWeatherModel.getWeight() + "%";
        tvWeatherWeight.setText(weight);
        int finalMax = 0;
        String resultTag = "";
        // The weather, temperature, pressure, wind, wind-direction, humidity and moon rows are
        // filled exactly as in loadYQSFConfig, with the same null and tie rules.
        LinkedHashMap<String, Integer> options = model.configWeatherModel.getOptions();
        if (options != null) {
            for (Map.Entry<String, Integer> p : options.entrySet()) {
                if (p.getValue() > finalMax) {
                    finalMax = p.getValue();
                    resultTag = p.getKey();
                }
            }
        }
        String weatherRange = YQWeatherConfigModel.getWeatherNameFromTag(tvWeatherRange.getContext(), resultTag);
        tvWeatherRange.setText(weatherRange);

        //2.tmp
        if (TextUtils.isEmpty(model.configTmpModel.key)) {
            llTmp.setVisibility(View.GONE);
        } else {
            llTmp.setVisibility(View.VISIBLE);
        }

        String weight2 = model.configTmpModel.getWeight() + "%";
        tvTmpWeight.setText(weight2);
        String range2 = Math.round(model.configTmpModel.getMinValue()) + "-" + Math.round(model.configTmpModel.getMaxValue());
        tvTmpRange.setText(range2);

        //3.pre
        if (TextUtils.isEmpty(model.configPreModel.key)) {
            llPre.setVisibility(View.GONE);
        } else {
            llPre.setVisibility(View.VISIBLE);
        }

        String weight3 = model.configPreModel.getWeight() + "%";
        tvPreWeight.setText(weight3);
        String range3 = Math.round(model.configPreModel.getMinValue()) + "-" + Math.round(model.configPreModel.getMaxValue());
        tvPreRange.setText(range3);

        //4.ws
        if (TextUtils.isEmpty(model.configWindModel.key)) {
            llWind.setVisibility(View.GONE);
        } else {
            llWind.setVisibility(View.VISIBLE);
        }

        String weight4 = model.configWindModel.getWeight() + "%";
        tvWindWeight.setText(weight4);
        String range4 = Math.round(model.configWindModel.getMinValue()) + "-" + Math.round(model.configWindModel.getMaxValue());
        tvWindRange.setText(range4);

        // 5.wd
        if (TextUtils.isEmpty(model.configWDirModel.key)) {
            llWindDir.setVisibility(View.GONE);
        } else {
            llWindDir.setVisibility(View.VISIBLE);
        }

        String weight5 = model.configWDirModel.getWeight() + "%";
        tvWindDirWeight.setText(weight5);

        Map<String, Integer> options5 = model.configWDirModel.getOptions();
        int max5 = 0;
        String resultWindDirTag = "";
        for (Map.Entry<String, Integer> p : options5.entrySet()) {
            if (p.getValue() > max5) {
                max5 = p.getValue();
                resultWindDirTag = p.getKey();
            }
        }
        String windDir = YQWDirConfigModel.getWindStr(tvWindDirRange.getContext(), resultWindDirTag);
        tvWindDirRange.setText(windDir);

        // 6.rh
        if (TextUtils.isEmpty(model.configRhModel.key)) {
            llRh.setVisibility(View.GONE);
        } else {
            llRh.setVisibility(View.VISIBLE);
        }

        String weight6 = model.configRhModel.getWeight() + "%";
        tvRhWeight.setText(weight6);
        String range6 = Math.round(model.configRhModel.getMinValue()) + "-" + Math.round(model.configRhModel.getMaxValue());
        tvRhRange.setText(range6);

        // 7.moon
        if (TextUtils.isEmpty(model.configMoonModel.key)) {
            llMoon.setVisibility(View.GONE);
        } else {
            llMoon.setVisibility(View.VISIBLE);
        }

        String weight7 = model.configMoonModel.getWeight() + "%";
        tvMoonWeight.setText(weight7);

        Map<String, Integer> options7 = model.configMoonModel.getOptions();
        int max7 = 0;
        String resultMoonTag = "";
        for (Map.Entry<String, Integer> p : options7.entrySet()) {
            if (p.getValue() > max7) {
                max7 = p.getValue();
                resultMoonTag = p.getKey();
            }
        }
        String moon = YQMoonConfigModel.getMoonStr(tvMoonRange.getContext(), resultMoonTag);
        tvMoonRange.setText(moon);

        // 8. SM
        if (TextUtils.isEmpty(model.configSMModel.key)) {
            llSM.setVisibility(View.GONE);
        } else {
            llSM.setVisibility(View.VISIBLE);
        }

        String weight8 = model.configSMModel.getWeight() + "%";
        tvSMWeight.setText(weight8);
        // Only the largest value is shown, not its key. The loop starts at 0, so an empty map or
        // one with all values at 0 or less shows "0".
        Map<String, Integer> options8 = model.configSMModel.getOptions();
        int max8 = 0;
        for (Map.Entry<String, Integer> p : options8.entrySet()) {
            if (p.getValue() > max8) {
                max8 = p.getValue();
            }
        }
        tvSMRange.setText(String.valueOf(max8));


        // 9.ap cp
        if (TextUtils.isEmpty(model.configApCpModel.key)) {
            llApCp.setVisibility(View.GONE);
        } else {
            llApCp.setVisibility(View.VISIBLE);
        }

        String weight9 = model.configApCpModel.getWeight() + "%";
        tvApCpWeight.setText(weight9);
        // Unlike the other min-max rows, this range is joined without rounding, so the values
        // appear in their own string form.
        String range9 = model.configApCpModel.getMinValue() + "-" + model.configApCpModel.getMaxValue();
        tvApCpRange.setText(range9);
    }

    /**
     * Logged-out users are sent to login. Users with VIP type 0 are limited by the cached per-user
     * count: if no count model is cached nothing happens, and when the cached config list already
     * holds normal or more entries the limit dialog appears. For example, a limit of 3 with 3
     * cached configs shows the dialog, while 2 cached configs go on to type selection. A null
     * list, or any other VIP type, skips the limit.
     */
    private void clickCreateConfig() {
        if (MyPreferences.isLogin()) {
            if (MyPreferences.getVipType() == 0) {
                UserFishingConfigNumModel userFishingConfigNumModel = MyPreferences.getUserFishingConfigNumModel();
                if (userFishingConfigNumModel == null) {
                    return;
                }
                int normalNum = userFishingConfigNumModel.getNormal();
                List<FishingConfigData> list = MyPreferences.getFishingConfig();
                if (list != null && list.size() >= normalNum) {
                    showYQJiLiDialog(normalNum);
                } else {
                    showSelectTypeDialog();
                }
            } else {
                showSelectTypeDialog();
            }
        } else {
            LoginNewAct.start(this);
        }
    }

    /**
     * Buying VIP closes the dialog and opens the member center. Watching a video leaves the dialog
     * open and starts the reward-ad flow.
     */
    private void showYQJiLiDialog(int normalNum) {
        YQJiLiDialog dialog = new YQJiLiDialog(this);
        dialog.setCallBack(new YQJiLiDialog.CallBack() {
            @Override
            public void clickBuyVip() {
                dialog.dismiss();
                MemberCenter2Activity.start(YQConfigSettingActivity.this);
            }

            @Override
            public void clickWatchVideo() {
                showRewardAd();
            }
        });
        dialog.show();
        // The message places the limit between two localized strings; for a limit of 3 it reads
        // text_1 + " 3 " + text_2. It is set after show().
        String text = getString(R.string.text_yq_ji_li_dialog_text_1) + " " + normalNum + " " +
                getString(R.string.text_yq_ji_li_dialog_text_2);
        dialog.setTimeDec(text);
    }

    private void showSelectTypeDialog() {
        YQSelectTypeDialog dialog = new YQSelectTypeDialog(this);
        // Choice 0 opens the sea editor and any other choice opens the freshwater editor, both
        // with no id, so a new config is created.
        dialog.setCallBack(type -> {
            dialog.dismiss();
            if (type == 0) {
                YQSeaConfigActivity.start(this);
            } else {
                YQFreshConfigActivity.start(this);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the user's saved configs. A null body, an unreadable body, a parse error, missing
     * data or a network failure each still call initTabView, so the tabs are built from whatever
     * the cache already holds. On success, each entry's config list goes to the sea or freshwater
     * helper by type (1 is sea, anything else freshwater), then the list is cached and the tabs
     * are rebuilt.
     */
    private void requestFishingConfig() {
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().fishingConfig();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissLoadingDialog();
                ResponseBody responseBody = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so these also fall
                // back to the cached tabs.
                if (responseBody == null) {
                    Log.e(TAG, "onResponse responseBody == null");
                    initTabView();
                    return;
                }

                String jsonStr;
                try {
                    // The body stream can be read only once, so its text is kept in jsonStr for
                    // logging and parsing.
                    jsonStr = responseBody.string();
                } catch (IOException e) {
                    Log.e(TAG, "onResponse IOException e: " + e);
                    initTabView();
                    return;
                }
                Log.e(TAG, "onResponse jsonStr:" + jsonStr);
                FishingConfigResponse _dataResponse;
                try {
                    _dataResponse = new Gson().fromJson(jsonStr, FishingConfigResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "onResponse Gson e: " + e);
                    initTabView();
                    return;
                }
                // Gson returns null for empty input, which this check also covers.
                if (_dataResponse == null || _dataResponse.getData() == null) {
                    initTabView();
                    return;
                }

                List<FishingConfigData> fishingConfig = _dataResponse.getData();
                for (FishingConfigData configData : fishingConfig) {
                    if (configData.getType() == 1) {
                        ComYqHelper.dealNewYQSFConfigList(configData.getConfig());
                    } else {
                        ComYqHelper.dealNewYQFWConfigList(configData.getConfig());
                    }
                }

                // The list is cached before the rebuild because initTabView reads its tabs only
                // from MyPreferences.
                MyPreferences.putFishingConfig(fishingConfig);

                initTabView();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissLoadingDialog();
                Log.e(TAG, "onFailure t:" + t);
                initTabView();
            }
        });
    }

    /**
     * The loading dialog stays up until the ad loads or fails. On reward, a logged-in user gets
     * experience VIP from the server, followed by a refresh of their user info. Otherwise it is
     * granted locally until now plus vipTime seconds; for example, 1800 gives a deadline 1,800,000
     * ms ahead. AdRewardEvent is then posted for other subscribers.
     */
    private void showRewardAd() {
        showLoadingDialog();
        AdRewardHelper mAdRewardHelper = new AdRewardHelper(this, new AdRewardHelper.CallBack() {
            @Override
            public void onADLoad() {
                dismissLoadingDialog();
            }

            @Override
            public void onReward() {
                Log.e(TAG, "onReward");
                if (MyPreferences.isLogin()) {
                    requestGlobalExperienceVIP();
                } else {
                    long vipTime = MyPreferences.getExperienceLimitVipTime();
                    MyPreferences.setExperienceVip(System.currentTimeMillis() + (vipTime * 1000));
                    AdRewardEvent event = new AdRewardEvent();
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
        mAdRewardHelper.showLoadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted object and acts only on three event types. With no threadMode given,
     * EventBus runs this on the posting thread, and initTabView touches views, so these events
     * must be posted on the main thread.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof YQSaveConfigEvent) {
            initTabView();
        } else if (event instanceof YQDeleteConfigEvent) {
            // After a delete, the old index may point at a different config or past the end, so
            // the selection falls back to the sea tab before the rebuild.
            mSelectedPosition = 1;
            initTabView();
        } else if (event instanceof YQLoginRefreshConfigEvent) {
            initTabView();
        }
    }


    /**
     * Asks the server to grant experience VIP. Only a non-null body leads to the user-info
     * refresh; failures are ignored.
     */
    private void requestGlobalExperienceVIP() {
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().globalExperienceVIP();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                requestUserInfo();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Reloads the user's profile so the new VIP state is cached. It needs a non-empty token and a
     * positive user number, and otherwise does nothing.
     */
    private void requestUserInfo() {
        String token = MyPreferences.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        long userNo = MyPreferences.getUserNo();
        if (userNo <= 0) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("targetUserNo", userNo);
        Call<ResponseBody> call = HttpUtil.getInstance().apiPublic().getUserInfo(maps);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String json;
                    try {
                        json = responseBody.string();
                    } catch (IOException e) {
                        return;
                    }
                    MyInformation myInformation;
                    myInformation = new Gson().fromJson(json, MyInformation.class);
                    if (myInformation != null && myInformation.getData() != null) {
                        // If the activity is finishing or destroyed, the profile is neither cached
                        // nor announced, so the reward state stays as it was before this call.
                        if (YQConfigSettingActivity.this.isFinishing() || YQConfigSettingActivity.this.isDestroyed()) {
                            return;
                        }
                        Log.e(TAG, "json: " + json);
                        // The raw JSON is stored as received, then AdRewardEvent tells other
                        // subscribers to read the updated profile.
                        MyPreferences.setMyInformation(json);

                        AdRewardEvent event = new AdRewardEvent();
                        EventBus.getDefault().post(event);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }
}
