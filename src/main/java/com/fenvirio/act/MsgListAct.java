/*
 * Shows the locally stored messages in a list with pull-to-refresh, paged load-more and a
 * clear-all action. Rows come from DBMsgHelper into msgBeanList, setAdapter hands that list to a
 * single MsgListAdapter, and clearShow then enables or greys out the clear icon. Opening the
 * screen or pulling sends a MsgList request through the Flux dispatcher. When MsgListStore posts
 * MsgList or MsgList_Fail, onEventMainThread reloads the first page from the database. The store
 * is registered in initDependencies and unregistered in onDestroy.
 */
package com.fenvirio.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvoro.R;
import com.valvoro.abp.setting.adapter.MsgListAdapter;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.MsgListStore;
import com.valvoro.db.DBHelper.DBMsgHelper;
import com.valvoro.db.db.model.MsgBean;
import com.valvoro.network.api.ParamSettingApi;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MsgListAct extends Activity {


    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private MsgListStore store;
    private RecyclerView mRecyclerView;
    private TextView title;
    private ImageView ivRight;
    private final String tag = this.getClass().getName();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<MsgBean> msgBeanList = new ArrayList<>();
    private MsgListAdapter adapter;
    /**
     * The clear icon stays visible either way but can be used only when the list has items;
     * otherwise it is half transparent and not clickable. This runs after the setOnClickListener
     * call in initView, so it overrides the clickable state that call sets.
     */
    private void clearShow() {
        if (msgBeanList != null && !msgBeanList.isEmpty()) {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setAlpha(1);
            ivRight.setClickable(true);
        } else {
            ivRight.setVisibility(View.VISIBLE);
            ivRight.setAlpha(0.5f);
            ivRight.setClickable(false);
        }
    }

    /**
     * addData(true) must come first because it creates the adapter through setAdapter, and the
     * load-more listener below needs that adapter to exist. The local page is shown at once,
     * before requestData runs.
     */
    private void initAdapter() {
        addData(true);
        adapter.setOnLoadMoreListener(() -> addData(false), mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this::requestData);
        requestData();
    }
    /**
     * createTime acts as the paging cursor: a refresh passes 0, and load-more passes the
     * createTime of the last row already shown. A page of fewer than 10 rows is taken as the last
     * one, so a load-more that returns 4 rows calls loadMoreEnd, while 10 rows keep load-more
     * open.
     */
    private void addData(boolean isRefresh) {
        //根据时间创建时间分页查询
        long createTime = 0;
        if (!isRefresh) {
            if (msgBeanList != null && !msgBeanList.isEmpty()) {
                createTime = msgBeanList.get(msgBeanList.size() - 1).getCreateTime();
            }
        }
        List<MsgBean> tempList = DBMsgHelper.getInstance().loadCreatTime(createTime);
        Loger.i(tag, createTime + "--" +"tempList:"+ tempList.size());
        if (isRefresh) {
            msgBeanList.clear();
            msgBeanList = tempList;
        } else {
            msgBeanList.addAll(tempList);
        }

        setAdapter();

        if (tempList.size() < 10) {
            adapter.loadMoreEnd(true);
        }
        adapter.loadMoreComplete();
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * On confirm, DBMsgHelper's del() runs and the in-memory list is emptied. setAdapter then
     * redraws the list and clearShow greys out the icon. Cancel only closes the dialog.
     */
    private void dialogDelete() {
        TipsDialog dialog = new TipsDialog(this);
        dialog.setTitleText(getString(R.string.Home_General_TipTitle));
        dialog.setContentText(getString(R.string.Home_Settings_ClearNotice));
        dialog.setConfirmText(getString(R.string.Home_General_Confirm));
        dialog.setCancelText(getString(R.string.Home_General_Cancel));
        dialog.setCallBack(new TipsDialog.CallBack() {
            @Override
            public void clickCancel() {
                dialog.dismiss();
            }

            @Override
            public void clickConfirm() {
                dialog.dismiss();
                DBMsgHelper.getInstance().del();
                msgBeanList.clear();
                setAdapter();
            }
        });
        dialog.show();
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MsgListStore();
        dispatcher.register(MsgListAct.this, store);
    }

    private void initUi() {

        ivRight.setImageResource(R.drawable.system_clear);

        title.setText(getString(R.string.Home_Settings_SystemNotice));
        ivRight.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        clearShow();
    }

    /**
     * 绑定视图资源
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);

        ivRight.setOnClickListener(v -> {
            dialogDelete();
        });
        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
    }

    /**
     * Without a push token nothing is sent and the pull spinner stops at once, so only local data
     * is shown. Otherwise the token is passed as the user id, together with 0L, under the MsgList
     * event name.
     */
    private void requestData() {
        Loger.i(tag, "initData");

        String eventName = MsgListStore.Event.MsgList.name();
        String userId = MyPreferences.getPushToken();
        if(StringUtils.isStringNull(userId)){
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        Map<String, Object> msgPara = ParamSettingApi.getInstance().msgList(0L,
                userId);
        actionsCreator.sendMessageObjMap(eventName, msgPara,null);
    }

    /**
     * Creates the adapter once and later swaps the current list in with setNewData, so the
     * RecyclerView keeps a single adapter. Each call ends with clearShow, so the icon follows
     * every change to the list.
     */
    private void setAdapter() {
        Loger.i(tag, "setAdapter---msgBeanList:" + msgBeanList.size());
        if (adapter == null) {
            Loger.i(tag, "adapter == null");
            adapter = new MsgListAdapter(msgBeanList);
            mRecyclerView.setAdapter(adapter);
        } else {
            Loger.i(tag, "adapter != null");
            adapter.setNewData(msgBeanList);
            adapter.notifyDataSetChanged();
        }

        clearShow();
    }

    /**
     * initView comes first because initUi and initAdapter use its views. initDependencies must
     * come before initAdapter, whose requestData uses actionsCreator.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notice);
        initView();
        MyPreferences.setMsgNumber(0);
        initDependencies();
        initUi();
        initAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(MsgListAct.this, store);
    }

    /**
     * The operation type must name a MsgListStore.Event constant, because valueOf throws
     * IllegalArgumentException otherwise. Success and failure both reload the first page, which
     * also ends a running pull spinner.
     */
    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof MsgListStore.MainStoreEvent) {
            String type = ((MsgListStore.MainStoreEvent) event).getOperationType();
            Loger.i(tag, "type:" + type);

            switch (MsgListStore.Event.valueOf(type)) {
                case MsgList:
                case MsgList_Fail:
                    addData(true);
                    break;
                default:
                    break;

            }
        }
    }

}
