/*
 * Shows and edits the user's display units for length, wind speed, air pressure, temperature and
 * distance. onCreate binds the layout, reads the current Units from UnitsUtil, wires the flux
 * dispatcher and store, and then fills each row's label through init. Tapping a row starts
 * UnitSetSelectAct with an option list, a title and the current choice, under a request code for
 * that setting. onActivityResult writes the returned position into the matching Units field as a
 * string, saves the whole object as JSON to shared preferences, mirrors it into the cached
 * MyInformation settings and redraws the labels. The store is unregistered again in onDestroy.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.fenvirio.act.UnitSetSelectAct;
import com.valvoro.androidFlux.stores.UnitSetStore;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.module.bean.other.Units;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class UnitSetAct extends Activity {
    private String tag = this.getClass().getName();
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.tvPublicMileSelected)
    TextView tvPublicMileSelected;
    @Bind(R.id.layPublicMile)
    LinearLayout layPublicMile;
    @Bind(R.id.tvWindSpeedSelected)
    TextView tvWindSpeedSelected;
    @Bind(R.id.layWindSpeed)
    LinearLayout layWindSpeed;
    @Bind(R.id.tvivAirPressureSelected)
    TextView tvivAirPressureSelected;
    @Bind(R.id.layAirPressure)
    LinearLayout layAirPressure;

    @Bind(R.id.tvTemperatureSelected)
    TextView tvTemperatureSelected;
    @Bind(R.id.layTemperature)
    LinearLayout layTemperature;

    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.layDistance)
    LinearLayout layDistance;
    /**
     * Units object taken from UnitsUtil in onCreate. onActivityResult changes it in place, and it
     * is what gets serialized and copied into the cache, so it must be set before init runs or any
     * row is clicked.
     */
    private Units units;


    /**
     * Flux wiring: the dispatcher from Dispatcher.get(), the store registered against this
     * activity, and the creator that posts actions through that dispatcher.
     */
    private Dispatcher dispatcher;
    private UnitSetStore store;
    private PublicActionsCreator actionsCreator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_unit_set);
        // Binding must come before anything touches the view fields, because init below reads
        // them.
        ButterKnife.bind(this);

        // Units must be loaded before init, which reads every one of its fields to build the row
        // labels.
        units = UnitsUtil.getInstance().getUnits();
        title.setText(StringUtils.getString(R.string.Home_Settings_Unit));
        initDependencies();

        init();
    }

    /**
     * Rebuilds every row's label from the current Units. Each field holds a choice as a string
     * (after a selection, the option's position), and UnitsUtil turns it back into display text.
     * Called again after each result so the screen shows the new choice.
     */
    private void init() {
        title.setText(StringUtils.getString(R.string.Home_Settings_Unit));
        tvPublicMileSelected.setText(getPublicLength(units.getLength()));
        tvTemperatureSelected.setText(UnitsUtil.getInstance().getTemperatureResStr(units.getTemperature()));
        tvWindSpeedSelected.setText(UnitsUtil.getInstance().getWindSpeedResStr(units.getWindSpeed()));
        tvivAirPressureSelected.setText(UnitsUtil.getInstance().getAirPressureResStr(units.getAirPressure()));
        tvDistance.setText(UnitsUtil.getInstance().getDistanceResStr(units.getDistance()));
    }

    /**
     * Posts an action keyed by the UnitSet event name with an empty parameter map. The store's
     * UnitSet and UnitSet_Fail events are handled in onEventMainThread.
     */
    private void initData() {
        Loger.i(tag, "initData");

        String key = UnitSetStore.Event.UnitSet.name();
        HashMap<String, Object> map = new HashMap<>();
        actionsCreator.sendMessageObjMap(key, map, null);
    }

    /**
     * Single handler for back and the five rows. Each row fills an option list and bundle and
     * starts the same selection screen with its own request code; onActivityResult uses that code
     * to pick which Units field to update.
     */
    @OnClick({R.id.back, R.id.layPublicMile, R.id.layWindSpeed, R.id.layAirPressure, R.id.layTemperature, R.id.layDistance})
    public void onClick(View view) {
        Intent intent;

        Bundle extras = new Bundle();
        // A new list is made on each click, so options from an earlier tap never carry over; only
        // the branch taken adds to it.
        ArrayList<String> list = new ArrayList<>();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layPublicMile:
                intent = new Intent(this, UnitSetSelectAct.class);

                // Option order must stay in line with how UnitsUtil reads the stored value.
                // onActivityResult saves the returned position as is, so picking the second entry
                // here stores "1".
                list.add(StringUtils.getString(R.string.Home_Settings_Meter));
                list.add(StringUtils.getString(R.string.Home_Settings_Feet));
                extras.putStringArrayList("data", list);
                extras.putString("title", StringUtils.getString(R.string.Home_Settings_Length));
                // The current stored value goes along under "selected", next to the option list
                // and title.
                extras.putString("selected", units.getLength());
                intent.putExtras(extras);
                startActivityForResult(intent, 10003);
                break;
            case R.id.layWindSpeed:
                intent = new Intent(this, UnitSetSelectAct.class);
                extras = new Bundle();
                list.add(StringUtils.getString(R.string.Home_Settings_Knot));
                list.add(StringUtils.getString(R.string.Home_Settings_MS));
                list.add(StringUtils.getString(R.string.Home_Settings_KmH));
                list.add(StringUtils.getString(R.string.Home_Settings_mph));
                extras.putStringArrayList("data", list);
                extras.putString("title", StringUtils.getString(R.string.Home_Settings_WindSpeed));
                extras.putString("selected", units.getWindSpeed());
                intent.putExtras(extras);
                startActivityForResult(intent, 10005);
                break;
            case R.id.layAirPressure:
                intent = new Intent(this, UnitSetSelectAct.class);
                extras = new Bundle();

                // Pressure options are fixed literal labels rather than localized strings. With
                // five entries, the stored value after a pick ranges from "0" to "4".
                list.add("hpa");
                list.add("kpa");
                list.add("mbar");
                list.add("bar");
                list.add("mmHg");
                extras.putStringArrayList("data", list);
                extras.putString("title", StringUtils.getString(R.string.Weather_Details_Pressure));
                extras.putString("selected", units.getAirPressure());
                intent.putExtras(extras);
                startActivityForResult(intent, 10008);
                break;
            case R.id.layTemperature:
                intent = new Intent(this, UnitSetSelectAct.class);
                extras = new Bundle();
                // Picking ℉, the second entry, comes back as position 1 and is stored as "1" by
                // the 10004 branch.
                list.add("℃");
                list.add("℉");
                extras.putStringArrayList("data", list);
                extras.putString("title", StringUtils.getString(R.string.Home_Settings_UnitTemper));
                extras.putString("selected", units.getTemperature());

                intent.putExtras(extras);
                startActivityForResult(intent, 10004);
                break;
            case R.id.layDistance:
                intent = new Intent(this, UnitSetSelectAct.class);
                extras = new Bundle();
                list.add(StringUtils.getString(R.string.Home_Settings_Kilometre));
                list.add(StringUtils.getString(R.string.Home_Settings_Mile));
                extras.putStringArrayList("data", list);
                extras.putString("title", StringUtils.getString(R.string.Home_Settings_UnitDistance));
                extras.putString("selected", units.getDistance());
                intent.putExtras(extras);
                startActivityForResult(intent, 10116);
                break;
        }
    }

    /**
     * Last position returned by the selection screen. It starts at -1 and is only overwritten by a
     * RESULT_OK reply.
     */
    int selectedPos = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag, "---requestCode:" + requestCode + "----resultCode:" + resultCode);
        // A reply with no intent returns here, which skips both saving and redrawing.
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // Each request code maps back to the Units field whose row launched it. The position is
        // stored as its decimal string; for example, position 2 for wind speed becomes "2".
        switch (requestCode) {
            case 10003:
                if (resultCode == RESULT_OK) {
                    selectedPos = extras.getInt("position");

                    units.setLength(selectedPos + "");
                }
                break;
            case 10005:
                if (resultCode == RESULT_OK) {
                    selectedPos = extras.getInt("position");

                    units.setWindSpeed(selectedPos + "");
                }
                break;
            case 10008:
                if (resultCode == RESULT_OK) {
                    selectedPos = extras.getInt("position");

                    units.setAirPressure(selectedPos + "");
                }
                break;
            case 10004:
                if (resultCode == RESULT_OK) {
                    selectedPos = extras.getInt("position");

                    units.setTemperature(selectedPos + "");


                }
                break;
            case 10116:
                if (resultCode == RESULT_OK) {
                    selectedPos = extras.getInt("position");

                    units.setDistance(selectedPos + "");
                }
        }
        // Runs for any non-null reply, including a non-OK result or an unknown code; in that case
        // the unchanged Units is written again. The JSON of the whole object replaces the saved
        // units config.
        String s = new Gson().toJson(units);
        SharedPreferenceUtil.getInstance().setUnitsConfig(s);

        // Copies the same Units into the cached profile only when every level of the chain exists,
        // so a missing profile, data or settings object just skips this step.
        MyInformation myInformation = AppCache.getInstance().getMyInformation();
        if (null != myInformation && null != myInformation.getData() && null != myInformation.getData().getSettings())
            myInformation.getData().getSettings().setUnits(units);

        // Redraws all labels from the updated Units.
        init();
    }

    /**
     * Receives every posted event as Object and reacts only to UnitSetStore.MainStoreEvent. The
     * operation type string goes through Event.valueOf, which throws IllegalArgumentException for
     * a name that is not an Event constant. Both outcomes are only logged, and the failure message
     * is read but not shown.
     */
    @Subscribe
    public void onEventMainThread(Object event) {

        if (event instanceof UnitSetStore.MainStoreEvent) {

            UnitSetStore.MainStoreEvent storeEvent = ((UnitSetStore.MainStoreEvent) event);
            String type = storeEvent.getOperationType();
            Loger.i(tag, "type:" + type);
            switch (UnitSetStore.Event.valueOf(type)) {
                case UnitSet:
                    Loger.i(tag, "修改成功");
                    break;

                case UnitSet_Fail:
                    String msg = (String) storeEvent.getObject();
                    Loger.i(tag, "修改失败");

                    break;
            }

        }
    }

    public String getPublicLength(String uLength) {
        return UnitsUtil.getInstance().getLengthResStr(uLength);
    }

    /**
     * A new UnitSetStore is created for each activity instance and registered together with this
     * activity on the dispatcher. onDestroy must unregister the same pair.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);

        store = new UnitSetStore();
        dispatcher.register(this, store);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pair added in initDependencies so the dispatcher stops delivering to this
        // destroyed activity.
        dispatcher.unregister(this, store);
    }

    public void onResume() {
        // Umeng analytics session tracking, so the onResume and onPause calls must stay paired.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
