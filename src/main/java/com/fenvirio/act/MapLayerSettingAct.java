/*
 * Lets the user choose the map source. Each row saves its number in MyPreferences and moves the
 * single check mark to itself, and onCreate shows the stored choice.
 */
package com.fenvirio.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valvoro.R;
import com.fenvirio.base.BaseActivity;
import com.fenvirio.pref.MyPreferences;

//地图源设置界面
public class MapLayerSettingAct extends BaseActivity {

    private void initView() {
        ivCheckAuto = findViewById(R.id.ivCheckAuto);
        ivCheckGaode = findViewById(R.id.ivCheckGaode);
        ivCheckGoogle = findViewById(R.id.ivCheckGoogle);
        findViewById(R.id.rlBack).setOnClickListener(v -> finish());
        findViewById(R.id.rlAuto).setOnClickListener(v -> {
            // Each row saves the value first and then updates the marks with the same number, so
            // the screen matches what is stored.
            MyPreferences.setMapService(0);
            setMapService(0);
        });
        findViewById(R.id.rlGaode).setOnClickListener(v -> {
            MyPreferences.setMapService(1);
            setMapService(1);
        });
        findViewById(R.id.rlGoogle).setOnClickListener(v -> {
            MyPreferences.setMapService(2);
            setMapService(2);
        });
    }

    // 0: auto, 1: Gaode, otherwise Google
    private void setMapService(int mapService) {
        // All three marks are hidden first, so exactly one is visible afterwards.
        ivCheckAuto.setVisibility(View.GONE);
        ivCheckGaode.setVisibility(View.GONE);
        ivCheckGoogle.setVisibility(View.GONE);
        if (mapService == 0) {
            ivCheckAuto.setVisibility(View.VISIBLE);
        } else if (mapService == 1) {
            ivCheckGaode.setVisibility(View.VISIBLE);
        } else{
            ivCheckGoogle.setVisibility(View.VISIBLE);
        }
    }

    private ImageView ivCheckAuto;
    private ImageView ivCheckGaode;
    private ImageView ivCheckGoogle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_map_layer);
        initView();
        // This needs initView to have run, since it uses the check-mark fields assigned there.
        setMapService(MyPreferences.getMapService());
    }
}
