/*
 * Lets the user choose among three map services: the choice is stored in MyPreferences as 0, 1 or
 * 2 and shown by a check icon on its row. onCreate reads the stored value and draws it, and each
 * row click saves the new value before redrawing.
 */
package com.valvoro.abp.setting.act;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.preferences.MyPreferences;

public class MapLayerSettingAct extends AppCompatActivity {
    @Bind(R.id.rlBack)
    RelativeLayout rlBack;

    @Bind(R.id.ivCheckAuto)
    ImageView ivCheckAuto;
    @Bind(R.id.rlAuto)
    RelativeLayout rlAuto;
    @Bind(R.id.ivCheckGaode)
    ImageView ivCheckGaode;
    @Bind(R.id.rlGaode)
    RelativeLayout rlGaode;
    @Bind(R.id.ivCheckGoogle)
    ImageView ivCheckGoogle;
    @Bind(R.id.rlGoogle)
    RelativeLayout rlGoogle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_map_layer);
        ButterKnife.bind(this);
        setMapService(MyPreferences.getMapService());
    }

    // 0 = auto, 1 = Gaode, otherwise Google
    private void setMapService(int mapService) {
        // All three icons are hidden first so exactly one stays visible after the branch below.
        ivCheckAuto.setVisibility(View.GONE);
        ivCheckGaode.setVisibility(View.GONE);
        ivCheckGoogle.setVisibility(View.GONE);
        if (mapService == 0) {
            ivCheckAuto.setVisibility(View.VISIBLE);
        } else if (mapService == 1) {
            ivCheckGaode.setVisibility(View.VISIBLE);
        } else {
            // Any value besides 0 and 1 lands here, so a stored 2, or any other number, shows
            // Google.
            ivCheckGoogle.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rlBack, R.id.rlAuto, R.id.rlGaode, R.id.rlGoogle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.rlAuto:
                // Each row writes the preference and then redraws with the same number, so the
                // screen and the stored value stay in step.
                MyPreferences.setMapService(0);
                setMapService(0);
                break;
            case R.id.rlGaode:
                MyPreferences.setMapService(1);
                setMapService(1);
                break;
            case R.id.rlGoogle:
                MyPreferences.setMapService(2);
                setMapService(2);
                break;
            default:
                break;
        }
    }
}
