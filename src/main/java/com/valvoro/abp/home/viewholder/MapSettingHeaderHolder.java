/*
 * Builds the header of the map settings screen from map_setting_header and keeps its map-service
 * label, layer selection and select-all button in step with MyPreferences and the owning
 * MapSettingAct. The constructor inflates and binds the views, fills the service labels and
 * applies the stored service and layer. Taps then go through onViewClicked. Layer and service
 * choices are written to preferences at once, while select-all is passed to the activity. isSelAll
 * changes only through setSelectAllText, so the button's action flips only when the caller reports
 * the new state.
 */
package com.valvoro.abp.home.viewholder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.valvoro.R;
import com.fenvirio.act.MapSettingAct;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.StringUtils;

public class MapSettingHeaderHolder {
    private static final String TAG = "MapSettingHeaderHolder";
    private MapSettingAct mActivity;
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.tvMapService)
    TextView tvMapService;
    @Bind(R.id.tvLayerSatellite)
    TextView tvLayerSatellite;
    @Bind(R.id.tvLayerCommon)
    TextView tvLayerCommon;
    @Bind(R.id.rlMapService)
    RelativeLayout rlMapService;           // 底图
    @Bind(R.id.llFoot)
    LinearLayout llFoot;
    @Bind(R.id.tvSelectAll)
    TextView tvSelectAll;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.tvLayerSatelliteRect)
    LinearLayout tvLayerSatelliteRect;
    @Bind(R.id.tvLayerCommonRect)
    LinearLayout tvLayerCommonRect;
    private ActionSheetDialog mMapServiceDialog;
    /**
     * Static and rebuilt by each constructor from string resources. Index i is the label for
     * stored map service i, so 0 to 2 are the only service values it can show.
     */
    private static String[] MAP_SERVICE;
    /**
     * Whether everything is currently selected, as last reported through setSelectAllText; it
     * decides whether a tap selects or clears.
     */
    boolean isSelAll;

    public MapSettingHeaderHolder(MapSettingAct activity) {
        mActivity = activity;
        View v = View.inflate(activity, R.layout.map_setting_header, null);
        // Binding must come before the calls below, which use the bound TextViews.
        ButterKnife.bind(this, v);

        MAP_SERVICE = new String[]{
                StringUtils.getString(R.string.Home_Settings_Automatic),
                StringUtils.getString(R.string.Weather_Coordinate_AMap),
                StringUtils.getString(R.string.Weather_Coordinate_GoogleMap),
        };
        // A stored service outside 0 to 2 would make the array lookup in setMapServiceText throw.
        setMapServiceText(MyPreferences.getMapService());
        selectMapLayer(MyPreferences.getMapLayerType());
    }

    /**
     * Hides the separator line and the footer; nothing in this class shows them again.
     */
    public void setVisView() {
        line.setVisibility(View.GONE);
        llFoot.setVisibility(View.GONE);
    }

    public void setSelectAllText(boolean isSelAll){
        this.isSelAll = isSelAll;
        if (isSelAll){
            tvSelectAll.setText(StringUtils.getString(R.string.Home_Settings_UnselectAll));
        } else {
            tvSelectAll.setText(StringUtils.getString(R.string.Home_Settings_CheckAll));
        }
    }

    @OnClick({R.id.llSatelliteLayer, R.id.llCommonLayer, R.id.rlMapService, R.id.tvSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llSatelliteLayer:
                selectMapLayer(1);
                break;
            case R.id.llCommonLayer:
                selectMapLayer(0);
                break;
            case R.id.rlMapService:
                selectMapType();
                break;
            case R.id.tvSelectAll:
                // Example: after setSelectAllText(true) the label reads UnselectAll and a tap
                // calls cancelAll. The flag stays true until the activity reports otherwise.
                if(isSelAll) {
                    mActivity.cancelAll();
                }else{
                    mActivity.selectAll();
                }
                break;
        }
    }

    public View getRootView() {
        return rootView;
    }

    private void selectMapType() {
        // The action sheet is created on first use and reused afterwards. Its item listener saves
        // the tapped position as the service, updates the label, then closes the sheet.
        if (mMapServiceDialog == null) {
            mMapServiceDialog = new ActionSheetDialog(mActivity, MAP_SERVICE, null);
            mMapServiceDialog.cancelText(StringUtils.getString(R.string.Home_General_Cancel));
            mMapServiceDialog.isTitleShow(false);
            mMapServiceDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MyPreferences.setMapService(position);
                    setMapServiceText(position);
                    mMapServiceDialog.dismiss();
                }
            });
        }
        mMapServiceDialog.show();
    }

    private void setMapServiceText(int position) {
        tvMapService.setText(MAP_SERVICE[position]);
    }

    /**
     * Only restyles the labels and colour bars and saves the type; unlike the dialog's version it
     * posts no event. 0 marks the common layer in public_blue, 1 marks the satellite layer, and
     * any other value changes nothing.
     */
    private void selectMapLayer(int layerType) {
        switch (layerType) {
            case 0:
                tvLayerSatellite.setTextColor(mActivity.getResources().getColor(R.color.weather_title_text));
                tvLayerSatelliteRect.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                tvLayerCommon.setTextColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerCommonRect.setBackgroundColor(mActivity.getResources().getColor(R.color.public_blue));
                MyPreferences.setMapLayerType(0);
                break;
            case 1:
                tvLayerSatellite.setTextColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerSatelliteRect.setBackgroundColor(mActivity.getResources().getColor(R.color.public_blue));
                tvLayerCommon.setTextColor(mActivity.getResources().getColor(R.color.weather_title_text));
                tvLayerCommonRect.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                MyPreferences.setMapLayerType(1);
                break;
            default:
                break;
        }
    }
}
