/*
 * Lets the user pick the weekdays for a reminder and saves them to AppCache. getMap builds the
 * day-to-flag map (1 for selected, 0 for not) from the cached remind setting before the adapter is
 * created. The tap handler toggles a single day or all seven, and isClickToEveryDay keeps the
 * everyday flag in step with the map. Done shows a toast, stores the map in AppCache and returns
 * RESULT_OK with an empty intent. The activity also registers with the flux dispatcher and a
 * RemindSetStore, whose events are only logged.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.SelectRemindAdapter;
import com.valvoro.abp.setting.model.Remind;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.RemindSetStore;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.fenvirio.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.greenrobot.eventbus.Subscribe;

public class SelectRemindDayActivity extends Activity {

    private String selected;
    private String tag = this.getClass().getName();
    LoadingDialog loadingDialog;
    SelectRemindAdapter adapter;
    private List<String> sourceList = new ArrayList<String>();
    /**
     * Maps RemindWeek names, sun through sat plus closed, to flags. getMap puts every key with 0
     * first, so the unboxing map.get(...) == 0 checks in the tap handler always find a value.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private RemindSetStore store;
    /**
     * True when all seven days are 1; it is handed to the adapter together with the map after each
     * tap.
     */
    private boolean isEveryDay;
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
        // getMap must run before the adapter is built, because the constructor receives the map
        // and isEveryDay that getMap fills.
        getMap();
        Bundle bundle = getIntent().getExtras();
        // The caller must supply extras holding the row labels as a serializable list under data
        // and the screen title under title.
        sourceList = (List<String>) bundle.getSerializable("data");
        String titles = bundle.getString("title");
        this.selected = bundle.getString("selected");
        title.setText(titles);
        adapter = new SelectRemindAdapter(this, sourceList,isEveryDay,map);
        // Multiple choice mode, because several days can be ticked at once.
        lvSetting.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvSetting.setAdapter(adapter);
        lvSetting.setOnItemClickListener(onItemClickListener);
        initDependencies();
        init();
    }

    private void init(){
        loadingDialog = new LoadingDialog(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(StringUtils.getString(R.string.Home_General_Done));
    }
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Loger.i(tag, "---position----" + position);
            // Positions 0 to 6 are sun to sat in list order, and position 7 is the everyday row;
            // any other position only refreshes the adapter.
            switch (position) {
                case 0:
                    // Toggles one day. Clearing a day also clears isEveryDay, while setting a day
                    // leaves that flag to the isClickToEveryDay check below.
                    if (map.get(SelectRemindAdapter.RemindWeek.sun.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.sun.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.sun.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 1:
                    if (map.get(SelectRemindAdapter.RemindWeek.mon.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.mon.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.mon.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 2:
                    if (map.get(SelectRemindAdapter.RemindWeek.tues.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.tues.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.tues.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 3:
                    if (map.get(SelectRemindAdapter.RemindWeek.wed.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.wed.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.wed.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 4:
                    if (map.get(SelectRemindAdapter.RemindWeek.thur.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.thur.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.thur.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 5:
                    if (map.get(SelectRemindAdapter.RemindWeek.fri.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.fri.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.fri.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                case 6:
                    if (map.get(SelectRemindAdapter.RemindWeek.sat.name()) == 0) {
                        map.put(SelectRemindAdapter.RemindWeek.sat.name(), 1);
                    } else {
                        map.put(SelectRemindAdapter.RemindWeek.sat.name(), 0);
                        isEveryDay = false;
                    }
                    break;
                // The everyday row sets or clears all seven days together and flips isEveryDay;
                // the closed flag is left untouched.
                case 7:
                    if (!isEveryDay) {
                        isEveryDay = true;
                        map.put(SelectRemindAdapter.RemindWeek.sun.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.mon.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.tues.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.wed.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.thur.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.fri.name(), 1);
                        map.put(SelectRemindAdapter.RemindWeek.sat.name(), 1);
                    } else {
                        isEveryDay = false;
                        map.put(SelectRemindAdapter.RemindWeek.sun.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.mon.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.tues.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.wed.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.thur.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.fri.name(), 0);
                        map.put(SelectRemindAdapter.RemindWeek.sat.name(), 0);
                    }
                    break;
                default:
                    break;
            }
            // After any tap, all seven days at 1 turns the everyday flag on. For example, ticking
            // sat while sun to fri are already ticked turns on everyday without tapping row 7.
            if (isClickToEveryDay()) {
                isEveryDay = true;
            }
            // The adapter receives the same map instance and the new flag, then redraws the rows.
            adapter.setMap(map);
            adapter.setIsEveryDay(isEveryDay);
            adapter.notifyDataSetChanged();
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
                try {
                    // setSuccessToast dismisses the dialog right away, so the toast appears before
                    // the save. Exceptions here are only printed, so the save below still runs.
                    loadingDialog.show();
                    setSuccessToast();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole map, closed flag included, goes into AppCache. The result intent
                // carries no data, so the caller has to read the days from the cache.
                AppCache.getInstance().setMyInformationDataRemind(map);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Builds the map in two steps. Every key starts at 0, then values are copied only for keys
     * already in the map, so extra keys in the cached setting are dropped. A null setting leaves
     * every day off.
     */
    private void getMap() {
        Map<String, Integer> selectMap = AppCache.getInstance().getMyInformationData().getRemindSetting();
        map.put(SelectRemindAdapter.RemindWeek.sun.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.mon.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.tues.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.wed.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.thur.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.fri.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.sat.name(), 0);
        map.put(SelectRemindAdapter.RemindWeek.closed.name(), 0);
        if(selectMap != null){
            Iterator it = selectMap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                Loger.i(tag, "key:" + key + " values:" + selectMap.get(key).toString());
                if (map.containsKey(key)){
                    map.put(key,selectMap.get(key));
                }
            }
        }
        // The map goes through JSON into a Remind so the seven day getters can be checked. For
        // example, sun to sat all 1 with closed 0 starts the screen in everyday mode.
        JSONObject json = JSONObject.fromObject(map);
        Remind remind = (Remind) JsonParserHelper.getInstance().gsonObj(json.toString(),Remind.class);
        if (remind.getSun() == 1 && remind.getMon() == 1 && remind.getTues() == 1 && remind.getWed() == 1
                && remind.getThur() == 1 && remind.getFri() == 1 && remind.getSat() == 1) {
            isEveryDay = true;
        }

    }

    // true when every day is selected; the closed flag is not counted
    private boolean isClickToEveryDay() {
        // The HashMap's iteration order does not matter: any day at 0 ends the loop with false,
        // and keys containing closed are skipped.
        Iterator it = (map.keySet()).iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Loger.i(tag, "key:" + key + " values:" + map.get(key).toString());
            if(key.contains(SelectRemindAdapter.RemindWeek.closed.name())){

            }else {
                if (map.get(key) == 0 && map.get(key) == 0) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Receives store events through the dispatcher; RemindSet and RemindSet_Fail only log. The
     * operation type must be a RemindSetStore.Event name, because valueOf throws for any other
     * string.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof RemindSetStore.MainStoreEvent) {
            RemindSetStore.MainStoreEvent storeEvent = (RemindSetStore.MainStoreEvent) event;
            String type = storeEvent.getOperationType();
            Loger.i(tag, "type:" + type);
            switch (RemindSetStore.Event.valueOf(type)) {
                case RemindSet:
                    Loger.i(tag, "修改成功");
                    break;
                case RemindSet_Fail:
                    String msg =  (String)storeEvent.getObject();
                    Loger.i(tag, "修改失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Dismisses the loading dialog, then shows the custom toast_layout view centred on screen for
     * a short time.
     */
    private void setSuccessToast() {
        loadingDialog.dismiss();
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout toastRoot = (LinearLayout) inflater.inflate(R.layout.toast_layout, null);
        Toast toast = new Toast(SelectRemindDayActivity.this);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Registers this activity and a new RemindSetStore with the shared dispatcher. onDestroy
     * unregisters the same pair, so both fields must stay set for the activity's whole life.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new RemindSetStore();
        dispatcher.register(this,store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same activity and store pair that initDependencies registered.
        dispatcher.unregister(this,store);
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
