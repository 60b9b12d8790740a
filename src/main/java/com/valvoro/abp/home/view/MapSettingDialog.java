/*
 * A bottom-sheet dialog that lets the user pick the map base layer and switch three kinds of map
 * points on or off. Each choice is saved at once through MyPreferences and announced on the
 * default EventBus as a MapSettingChangeEvent; the dialog itself only stores and posts. onCreate
 * inflates the layout, places the window at the bottom, builds the two thumbnail border styles and
 * wires the listeners. onAttachedToWindow then loads the stored state into the views each time the
 * dialog is shown.
 */
package com.valvoro.abp.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.event.MapSettingChangeEvent;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.system.DensityUtils;
import com.kyleduo.switchbutton.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class MapSettingDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Context mContext;
    private View mView;
    private RelativeLayout rlClose;
    private LinearLayout llLayerSatellite;
    private SimpleDraweeView ivLayerSatellite;
    private TextView tvLayerSatellite;
    private LinearLayout llLayerCommon;
    private SimpleDraweeView ivLayerCommon;
    private TextView tvLayerCommon;
    private SwitchButton swMonitor;
    private SwitchButton swIsland;
    private SwitchButton swHarbor;

    /**
     * Circle crop with a 2dp map_blue ring, used for the thumbnail of the selected layer.
     */
    private RoundingParams mRoundingParamsBlue;
    /**
     * Circle crop with a zero-width transparent border, so the unselected thumbnail stays round
     * but shows no ring.
     */
    private RoundingParams mRoundingParamsWhite;

    private int mOldMapLayerType;
    private boolean mOldMonitorIsShow;
    private boolean mOldIslandIsShow;
    private boolean mOldHarborIsShow;

    public MapSettingDialog(@NonNull Context context) {
        this(context, 0);
    }

    public MapSettingDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.MapSettingDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and kept in mView, because initView finds every child through
        // it.
        mView = View.inflate(mContext, R.layout.dialog_map_setting, null);
        setContentView(mView);

        Window window = getWindow();
        // Bottom gravity, full width, wrap-content height and the AnimBottom animation make the
        // dialog show as a sheet along the bottom edge; getWindow can return null, hence the
        // check.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // These must exist before selectMapLayer first runs, which happens in onAttachedToWindow
        // after onCreate has finished.
        mRoundingParamsBlue = new RoundingParams();
        mRoundingParamsBlue.setRoundAsCircle(true);
        mRoundingParamsBlue.setBorder(mContext.getResources().getColor(R.color.map_blue), DensityUtils.dip2px(mContext, 2.0F));

        mRoundingParamsWhite = new RoundingParams();
        mRoundingParamsWhite.setRoundAsCircle(true);
        mRoundingParamsWhite.setBorder(mContext.getResources().getColor(R.color.transparent), 0);

        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Runs on every show, so reopening reloads the saved layer and point flags instead of
        // keeping old view state. selectMapLayer also writes the same layer value back and posts a
        // layer-change event even though the user changed nothing.
        mOldMapLayerType = MyPreferences.getMapLayerType();
        selectMapLayer(mOldMapLayerType);
        // The switches are seeded from Global's flags for point types 15, 2 and 4, while
        // onCheckedChanged writes through the monitor, island and harbor setters of MyPreferences.
        mOldMonitorIsShow = Global.getPointTypeIsShow(15);
        swMonitor.setChecked(mOldMonitorIsShow);
        mOldIslandIsShow = Global.getPointTypeIsShow(2);
        swIsland.setChecked(mOldIslandIsShow);
        mOldHarborIsShow = Global.getPointTypeIsShow(4);
        swHarbor.setChecked(mOldHarborIsShow);
    }

    private void initView() {
        rlClose = mView.findViewById(R.id.rlClose);
        llLayerSatellite = mView.findViewById(R.id.llLayerSatellite);
        ivLayerSatellite = mView.findViewById(R.id.ivLayerSatellite);
        tvLayerSatellite = mView.findViewById(R.id.tvLayerSatellite);
        llLayerCommon = mView.findViewById(R.id.llLayerCommon);
        ivLayerCommon = mView.findViewById(R.id.ivLayerCommon);
        tvLayerCommon = mView.findViewById(R.id.tvLayerCommon);
        swMonitor = mView.findViewById(R.id.swMonitor);
        swIsland = mView.findViewById(R.id.swIsland);
        swHarbor = mView.findViewById(R.id.swHarbor);

        // All three clickable views and all three switches report to this dialog, and the handlers
        // tell them apart by view id.
        rlClose.setOnClickListener(this);
        llLayerSatellite.setOnClickListener(this);
        llLayerCommon.setOnClickListener(this);
        swMonitor.setOnCheckedChangeListener(this);
        swIsland.setOnCheckedChangeListener(this);
        swHarbor.setOnCheckedChangeListener(this);
    }

    /**
     * Closing only dismisses: each choice was already stored when it was made, so there is nothing
     * to save or roll back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlClose:
                dismiss();
                break;

            case R.id.llLayerSatellite:
                selectMapLayer(1);
                break;
            case R.id.llLayerCommon:
                selectMapLayer(0);
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the chosen thumbnail and label and stores the type. With 0 the common map gets
     * the blue ring and a white-on-blue label while the satellite one goes plain; 1 does the
     * reverse. Example: tapping llLayerSatellite calls selectMapLayer(1), which swaps the rounding
     * params, writes 1 to MyPreferences and posts an event with mapLayerChange true.
     */
    private void selectMapLayer(int layerType) {
        switch (layerType) {
            case 0:
                ivLayerSatellite.getHierarchy().setRoundingParams(mRoundingParamsWhite);
                ivLayerCommon.getHierarchy().setRoundingParams(mRoundingParamsBlue);
                tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.weather_title_text));
                tvLayerSatellite.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.white));
                tvLayerCommon.setBackground(mContext.getResources().getDrawable(R.drawable.map_text_blue_bg));
                MyPreferences.setMapLayerType(0);
                break;
            case 1:
                ivLayerSatellite.getHierarchy().setRoundingParams(mRoundingParamsBlue);
                ivLayerCommon.getHierarchy().setRoundingParams(mRoundingParamsWhite);
                tvLayerSatellite.setTextColor(mContext.getResources().getColor(R.color.white));
                tvLayerSatellite.setBackground(mContext.getResources().getDrawable(R.drawable.map_text_blue_bg));
                tvLayerCommon.setTextColor(mContext.getResources().getColor(R.color.weather_title_text));
                tvLayerCommon.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                MyPreferences.setMapLayerType(1);
                break;
            // Any other value leaves the views and the preference untouched, yet the event below
            // is still posted.
            default:
                break;
        }
        MapSettingChangeEvent event = new MapSettingChangeEvent();
        event.setMapLayerChange(true);
        EventBus.getDefault().post(event);
    }

    /**
     * Each switch writes only its own flag. Afterwards one event with pointCheckChange set is
     * posted, even for an id not listed here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.swMonitor:
                MyPreferences.setShowMonitor(isChecked);
                break;
            case R.id.swIsland:
                MyPreferences.setShowIsland(isChecked);
                break;
            case R.id.swHarbor:
                MyPreferences.setShowHarbor(isChecked);
                break;
            default:
                break;
        }
        MapSettingChangeEvent event = new MapSettingChangeEvent();
        event.setPointCheckChange(true);
        EventBus.getDefault().post(event);
    }
}
