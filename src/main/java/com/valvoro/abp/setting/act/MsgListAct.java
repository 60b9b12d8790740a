/*
 * Shows the stored system notices in a paged list and lets the user clear them all. On create, the
 * screen resets a stored message count to zero and registers with the dispatcher and store. It
 * then fills the first page from the local database and asks the server for messages, using the
 * push token. Pull-to-refresh repeats the server request. Scrolling to the end loads the next page
 * from the database, using the last item's create time as the cursor. Both the store's success and
 * failure events reload the first local page, and msgBeanList is the shared list that addData,
 * setAdapter and the clear dialog all read or replace.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.abp.setting.adapter.MsgListAdapter;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.MsgListStore;
import com.valvoro.db.DBHelper.DBMsgHelper;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.module.bean.other.Units;
import com.valvoro.network.api.ParamSettingApi;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MsgListAct extends Activity {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Dispatcher, actions creator and store are set up together in initDependencies; the store
     * stays registered with this activity until onDestroy.
     */
    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private MsgListStore store;
    private String tag = this.getClass().getName();
    private LinearLayoutManager layoutManager;
    private MsgListAdapter adapter;
    /**
     * The list currently shown: a refresh swaps in a new list object, a load-more appends to it,
     * and the clear dialog empties it.
     */
    List<MsgBean> msgBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notice);
        ButterKnife.bind(this);
        SharedPreferenceUtil.getInstance().setMsgNumber(0);
        // initDependencies must run before initAdapter, because initAdapter ends with requestData,
        // which uses actionsCreator; initUi must run first too, because it installs the layout
        // manager.
        initDependencies();
        initUi();
        initAdapter();

    }


    private void initUi() {
        ivRight.setImageResource(R.drawable.system_clear);
        title.setText(StringUtils.getString(R.string.Home_Settings_SystemNotice));
        ivRight.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // With the list still empty here, clearShow dims and disables the clear icon until data
        // arrives.
        clearShow();
    }

    private void initAdapter() {
        // addData(true) creates the adapter through setAdapter, so it has to run before the
        // load-more listener is set on that adapter.
        addData(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                addData(false);
            }
        }, mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // The server request is sent after the local page is already shown; its result arrives
        // later as a store event.
        requestData();
    }

    /**
     * 添加更多
     */
    private void addData(boolean isRefresh) {
        // Cursor for the database query: 0 for a refresh. For a load-more it is the last item's
        // create time; with 10 items shown, item 9's value is passed.
        long creaTime = 0;
        if (!isRefresh) {
            if (msgBeanList != null && msgBeanList.size() > 0) {
                creaTime = msgBeanList.get(msgBeanList.size() - 1).getCreateTime();
            }
        }
        List<MsgBean> tempList = DBMsgHelper.getInstance().loadCreatTime(creaTime);
        Loger.i(tag, creaTime + "--tempList:" + tempList.size());
        if (isRefresh) {
            // Clearing first empties the old list object, which the adapter may still hold, before
            // the field points at the freshly loaded list.
            msgBeanList.clear();
            msgBeanList = tempList;
        } else {
            msgBeanList.addAll(tempList);
        }
        setAdapter();
        // A page of fewer than 10 rows means the database has nothing more: 7 rows ends load-more,
        // while exactly 10 lets another load-more request fire.
        if (tempList.size() < 10) {
            adapter.loadMoreEnd(true);
        }
        // Resets the adapter's loading state so the next scroll to the end can trigger
        // onLoadMoreRequested again.
        adapter.loadMoreComplete();
        // Stops the pull-to-refresh spinner when this load followed a refresh.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取数据
     */
    private void requestData() {
        Loger.i(tag, "initData");
        // The enum name becomes the action type; the store's reply carries it back and
        // onEventMainThread matches it.
        String type = MsgListStore.Event.MsgList.name();
        Map<String, Object> mapMain = new HashMap<>();
        String token = SharedPreferenceUtil.getInstance().getPushToken();
        // The request is sent only when a push token is stored; without one, the spinner is
        // stopped here, because no store event will arrive to stop it.
        if (!StringUtils.isStringNull(token)) {
            mapMain = ParamSettingApi.getInstance().msgList(0L, token);
            actionsCreator.sendMessageObjMap(type, mapMain, null);
        } else if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 显示
     */
    private void setAdapter() {
        Loger.i(tag, "setAdapter---msgBeanList:" + msgBeanList.size());
        // The adapter is built once, on the first call. Later calls pass the current list
        // reference with setNewData, because addData may have replaced msgBeanList with a
        // different object.
        if (adapter == null) {
            Loger.i(tag, "adapter == null");
            adapter = new MsgListAdapter(msgBeanList);
            mRecyclerView.setAdapter(adapter);
        } else {
            Loger.i(tag, "adapter != null");
            adapter.setNewData(msgBeanList);
            adapter.notifyDataSetChanged();
        }
        // Each data change re-evaluates whether the clear icon is usable.
        clearShow();
    }

    @OnClick({R.id.back, R.id.ivRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // clearShow makes ivRight unclickable while the list is empty, so the delete dialog
            // opens only when messages are shown.
            case R.id.ivRight:
                dialogDelete();
                break;
        }
    }


    private void dialogDelete() {
        final BounceTopEnter bas_in = new BounceTopEnter();
        SlideBottomExit bas_out = new SlideBottomExit();
        final NormalDialog dialog = new NormalDialog(MsgListAct.this);

        dialog.content(StringUtils.getString(R.string.Home_Settings_ClearNotice))
                .style(1)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .title(StringUtils.getString(R.string.Home_General_TipTitle))
                .btnText(StringUtils.getString(R.string.Weather_Tide_Cancel), StringUtils.getString(R.string.Home_General_Confirm))
                .titleTextColor(Color.parseColor("#0092FF"))
                .btnTextColor(Color.parseColor("#0092FF"), Color.parseColor("#0092FF"))
                .btnPressColor(Color.parseColor("#BABABA"))
                .show();

        // The left button only closes the dialog. The right one deletes every stored message,
        // empties the in-memory list and redraws, which also dims the clear icon through
        // setAdapter.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Loger.i(tag, "left");
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Loger.i(tag, "right");
                        dialog.dismiss();
                        DBMsgHelper.getInstance().del();
                        msgBeanList.clear();
                        setAdapter();
                    }
                });
    }

    /**
     * 控制clearIcon的显示
     */
    private void clearShow() {

        // The icon always stays visible. Its state shows through its opacity (1.0 when messages
        // exist, 0.5 when empty) and through whether it accepts clicks.
        if (msgBeanList != null && msgBeanList.size() > 0) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setAlpha(1.0f);
            ivRight.setClickable(true);
        } else {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setAlpha(0.5f);
            ivRight.setClickable(false);
        }
    }


    /**
     * Last position returned for request 10007; -1 until such a result arrives.
     */
    int selectedPos = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Loger.i(tag, "---requestCode:" + requestCode + "----resultCode:" + resultCode);
        Units units = UnitsUtil.getInstance().getUnits();
        // A result without an Intent carries nothing to read, so it is ignored.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            // With RESULT_OK, the returned position is stored and written into the units as text,
            // so position 2 becomes "2".
            case 10007:
                if (resultCode == RESULT_OK) {
                    selectedPos = bundle.getInt("position");
                    units.setLength(selectedPos + "");
                }

                break;

        }
    }


    /**
     * Success and failure of the server request both reload the first page from the database, so a
     * failed request still shows the locally stored notices.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof MsgListStore.MainStoreEvent) {
            MsgListStore.MainStoreEvent mainEvent = (MsgListStore.MainStoreEvent) event;
            String type = mainEvent.getOperationType();
            Loger.i(tag, "type:" + type);
            // valueOf throws IllegalArgumentException if the type is not a name in
            // MsgListStore.Event.
            switch (MsgListStore.Event.valueOf(type)) {

                case MsgList:
                    addData(true);
                    break;
                case MsgList_Fail:
                    addData(true);
                    break;

            }
        }
    }

    /**
     * Registering pairs this activity with the store, so the store's events reach
     * onEventMainThread.
     */
    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MsgListStore();
        dispatcher.register(this, store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops store events from reaching this activity after it is destroyed.
        dispatcher.unregister(this, store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session calls are paired: onResume here, onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
