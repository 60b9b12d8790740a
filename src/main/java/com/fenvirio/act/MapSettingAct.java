/*
 * Lists map point types as toggleable rows and saves each toggle straight into MyPreferences. init
 * builds one MapSettingBean per entry of MAP_TYPES, seeded from Global.getPointTypeIsShow, and
 * attaches a MapSettingHeaderHolder header whose select-all text tracks isSelAll. Row clicks go to
 * itemClick, which flips the bean, writes the matching preference and refreshes the list and
 * header. selectAll and cancelAll act on every row at once. Every exit, the back key included,
 * goes through backToPreAct, which returns RESULT_OK with the current map service and layer type.
 */
package com.fenvirio.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvoro.R;
import com.valvoro.abp.home.adapter.MapSettingAdapter;
import com.valvoro.abp.home.bean.MapSettingBean;
import com.valvoro.abp.home.viewholder.MapSettingHeaderHolder;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.fenvirio.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图设置
 */
public class MapSettingAct extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvFinish)
    TextView tvFinish;
    @Bind(R.id.rvMapSetting)
    RecyclerView rvMapSetting;

    private MapSettingAdapter mAdapter;
    private MapSettingHeaderHolder mHeaderHolder;

    /**
     * Row order for the list: type 15 first, then 1 to 14, then 0 last; a value is only persisted
     * on click if itemClick has a case for it.
     */
    private int[] MAP_TYPES = new int[]{15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0};
    /**
     * Read from the "flag" extra; when false, no rows are built and the header's setVisView is
     * called.
     */
    private boolean isShowMark = true;//判断是否显示mark

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_setting);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Without extras the default true stays in force.
            isShowMark = extras.getBoolean("flag", true);//默认true
        }
        List<MapSettingBean> mapSettingList = new ArrayList<>();
        if(isShowMark) {
            for(int i=0; i<MAP_TYPES.length; i++) {
                MapSettingBean mapSettingBean = new MapSettingBean();
                mapSettingBean.setMapPointType(MAP_TYPES[i]);
                mapSettingBean.setSelected(Global.getPointTypeIsShow(MAP_TYPES[i]));
                mapSettingList.add(mapSettingBean);
            }
        }
        mAdapter = new MapSettingAdapter(mapSettingList);
        // Clicks on a row and on its child views both toggle the same item.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                itemClick(position);
            }
        });

        // 初始化头部
        mHeaderHolder = new MapSettingHeaderHolder(this);
        // With an empty list (flag false) isSelAll returns true, since no bean is unselected.
        mHeaderHolder.setSelectAllText(isSelAll());
        mAdapter.setHeaderView(mHeaderHolder.getRootView());

        rvMapSetting.setLayoutManager(new LinearLayoutManager(this));
        rvMapSetting.setAdapter(mAdapter);
        if(!isShowMark) {
            mHeaderHolder.setVisView();
        }
    }

    private void itemClick(int position) {
        MapSettingBean mapSettingBean = mAdapter.getData().get(position);
        int mapPointType = mapSettingBean.getMapPointType();
        // The bean is flipped before the switch, so each setter receives the new value, e.g.
        // clicking a selected type-3 row writes false through setShowLake.
        mapSettingBean.setSelected(!mapSettingBean.isSelected());
        switch (mapPointType) {
            case 0:
                MyPreferences.setShowMyPoint(mapSettingBean.isSelected());
                break;
            case 1:
                MyPreferences.setShowCity(mapSettingBean.isSelected());
                break;
            case 2:
                MyPreferences.setShowIsland(mapSettingBean.isSelected());
                break;
            case 3:
                MyPreferences.setShowLake(mapSettingBean.isSelected());
                break;
            case 4:
                MyPreferences.setShowHarbor(mapSettingBean.isSelected());
                break;
            case 5:
                MyPreferences.setShowPond(mapSettingBean.isSelected());
                break;
            case 6:
                MyPreferences.setShowBrook(mapSettingBean.isSelected());
                break;
            case 7:
                MyPreferences.setShowRiver(mapSettingBean.isSelected());
                break;
            case 8:
                MyPreferences.setShowBeach(mapSettingBean.isSelected());
                break;
            case 9:
                MyPreferences.setShowWharf(mapSettingBean.isSelected());
                break;
            case 10:
                MyPreferences.setShowSeawall(mapSettingBean.isSelected());
                break;
            case 11:
                MyPreferences.setShowSteck(mapSettingBean.isSelected());
                break;
            case 12:
                MyPreferences.setShowReef(mapSettingBean.isSelected());
                break;
            case 13:
                MyPreferences.setShowWreck(mapSettingBean.isSelected());
                break;
            case 14:
                MyPreferences.setShowOilwell(mapSettingBean.isSelected());
                break;
            case 15:
                MyPreferences.setShowMonitor(mapSettingBean.isSelected());
                break;
        }
        // Rows are redrawn first, then the header text is recomputed from all beans.
        mAdapter.notifyDataSetChanged();
        mHeaderHolder.setSelectAllText(isSelAll());
    }

    /**
     * True when no bean is unselected, which includes an empty list.
     */
    public boolean isSelAll() {
        for (MapSettingBean bean : mAdapter.getData()) {
            if (!bean.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the selected flag on every bean in place, hands the same list back to the adapter and
     * refreshes the header text.
     */
    public void cancelAll() {
        List<MapSettingBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        mAdapter.setNewData(list);
        mAdapter.notifyDataSetChanged();
        mHeaderHolder.setSelectAllText(isSelAll());
    }

    public void selectAll() {
        // Works as a toggle: if every bean is already selected it deselects all, otherwise it
        // selects all, e.g. 15 of 16 selected leads to selectOrCancelAll(true).
        boolean isSelAll = true;
        for (MapSettingBean bean : mAdapter.getData()) {
            if (!bean.isSelected()) {
                isSelAll = false;
                break;
            }
        }
        selectOrCancelAll(!isSelAll);
        mAdapter.notifyDataSetChanged();
        mHeaderHolder.setSelectAllText(isSelAll());
    }

    /**
     * Sets every bean and writes the same value to all sixteen show preferences, one for each
     * entry in MAP_TYPES.
     */
    private void selectOrCancelAll(boolean isSelect) {
        for (MapSettingBean bean : mAdapter.getData()) {
            bean.setSelected(isSelect);
        }
        MyPreferences.setShowMyPoint(isSelect);

        MyPreferences.setShowCity(isSelect);
        MyPreferences.setShowHarbor(isSelect);
        MyPreferences.setShowIsland(isSelect);
        MyPreferences.setShowLake(isSelect);
        MyPreferences.setShowPond(isSelect);
        MyPreferences.setShowBrook(isSelect);
        MyPreferences.setShowRiver(isSelect);
        MyPreferences.setShowBeach(isSelect);
        MyPreferences.setShowWharf(isSelect);
        MyPreferences.setShowSeawall(isSelect);
        MyPreferences.setShowSteck(isSelect);
        MyPreferences.setShowReef(isSelect);
        MyPreferences.setShowWreck(isSelect);
        MyPreferences.setShowOilwell(isSelect);
        MyPreferences.setShowMonitor(isSelect);
    }

    @OnClick({R.id.rlBack, R.id.tvFinish})
    public void onViewClicked(View view) {
        // The back row and the finish text both leave through backToPreAct.
        switch (view.getId()) {
            case R.id.rlBack:
                backToPreAct();
                break;
            case R.id.tvFinish:
                backToPreAct();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route, so the caller receives RESULT_OK with the map extras
        // instead of a cancelled result.
        backToPreAct();
    }

    /**
     * Reports the stored map service and layer type back to the caller; the point-type toggles are
     * already persisted by each click.
     */
    private void backToPreAct() {
        Intent intent = new Intent();
        intent.putExtra("MAP_SERVICE", MyPreferences.getMapService());
        intent.putExtra("MAP_LAYER_TYPE", MyPreferences.getMapLayerType());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
