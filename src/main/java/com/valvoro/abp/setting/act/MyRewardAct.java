/*
 * Lists the logged-in user's rewards from cached profile data and lets the user claim rewards they
 * qualify for. initdata builds the list in a fixed order: unclaimed rewards, then one type-1 entry
 * with no reward, then claimed rewards. initUI puts that list under a header that shows the
 * spots-collected count. A child click on an unclaimed reward compares the user's count with the
 * reward's requirement and sends a claim through the dispatcher. The store's RemindSet event then
 * updates the tapped button, reloads user info and rebuilds the same list.
 */
package com.valvoro.abp.setting.act;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valvoro.R;
import com.valvoro.abp.setting.adapter.MyRewardAdapter;
import com.valvoro.androidFlux.actions.PublicActionsCreator;
import com.valvoro.androidFlux.dispatcher.Dispatcher;
import com.valvoro.androidFlux.stores.MyRewardStoe;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.module.bean.other.RewardsListBeans;
import com.valvoro.preferences.AppCache;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MyRewardAct extends Activity implements BaseQuickAdapter.OnItemChildClickListener{

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private Dispatcher dispatcher;
    private PublicActionsCreator actionsCreator;
    private MyRewardStoe store;
    String tag = "MyRewardAct";
    /**
     * Cached profile data; it stays null when the user is not logged in.
     */
    private MyInformation.DataBean data;
    /**
     * One list instance, cleared and refilled by each initdata, so the adapter keeps the same
     * reference.
     */
    private List<RewardsListBeans> rewardsList;
    private MyRewardAdapter myRewardAdapter;
    /**
     * Set by the child click, then read by the RemindSet event to mark that item's button as
     * claimed.
     */
    private TextView tvreceive;
    public int position;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_my_reward);
        ButterKnife.bind(this);
        initDependencies();
        // initdata must come before initUI, because the adapter is built over rewardsList.
        initdata();
        initUI();
    }

    private void initdata() {
        if (rewardsList==null){
            rewardsList=new ArrayList<>();
        }
        // Clearing lets a rebuild after a claim replace the entries instead of duplicating them.
        rewardsList.clear();
        if (AppCache.getInstance().isLogin()){
            data =AppCache.getInstance().getMyInformationData();
            // With no login or no rewards, the list stays empty and not even the type-1 entry is
            // added.
            if (data!=null&&data.getRewardsList()!=null&&data.getRewardsList().size()>0){
                Loger.i(tag,"奖励数据:"+rewardsList.size());
                for (int i=0;i<data.getRewardsList().size();i++){
                    MyInformation.DataBean.RewardsListBean  dataBean = data.getRewardsList().get(i);

                    // Flags [1, 0, 0] give the order: reward 2, reward 3, the type-1 entry, reward
                    // 1.
                    if (dataBean.getHasGotReward()==0){
                        dataBean.setItemType(0);
                        rewardsList.add(new RewardsListBeans(0,dataBean));
                    }
                }
                    rewardsList.add(new RewardsListBeans(1));

                for (int i=0;i<data.getRewardsList().size();i++){
                    MyInformation.DataBean.RewardsListBean  dataBean = data.getRewardsList().get(i);
                    if (dataBean.getHasGotReward()==1){
                        rewardsList.add(new RewardsListBeans(0,dataBean));

                    }
                }
            }
        }
    }


    private void initUI() {
        title.setText(StringUtils.getString(R.string.Home_Settings_MyReward));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        myRewardAdapter = new MyRewardAdapter(rewardsList);
        View view = View.inflate(this, R.layout.my_reward_header, null);
        TextView tvShares = (TextView)view.findViewById(R.id.tvShares);
        if (data != null) {
            tvShares.setText(data.getSpotsCollectedCount()+"");
        }
        mRecyclerView.removeAllViews();
        myRewardAdapter.removeAllFooterView();
        myRewardAdapter.addHeaderView(view);
        mRecyclerView.setAdapter(myRewardAdapter);
        myRewardAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MyInformation.DataBean.RewardsListBean date = rewardsList.get(position).getDate();
        if(date.getHasGotReward()==0) {
            // A count of 8 against a requirement of 10 shows the shortfall toast; 10 against 10
            // goes on to claim.
            if (data.getSpotsCollectedCount()<date.getReward().getSpotsCollectedCounts()){
                ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_Undercontribution));
            }else {
                // The button is looked up inside the tapped item's view, so the event handler
                // updates only that item.
                tvreceive =  (TextView) view.findViewById(R.id.tvreceive);
                ContributionValue(rewardsList.get(position).getDate().getReward().getRewardKey());
            }
        }else {
            ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_AwardsHaveBeenReceived));
        }
    }


    /**
     * 领取奖励的接口
     */
    private void ContributionValue(String rewardKey) {
        // The claim request carries only the reward key; the RemindSet type brings the result back
        // to onEventMainThread.
        Map<String, Object> params = new HashMap<>();
        params.put("rewardKey",rewardKey);
        String type = MyRewardStoe.Event.RemindSet.name();
        actionsCreator.sendMessageObjMap(type,params,"");
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        if (event instanceof MyRewardStoe.MainStoreEvent) {
            MyRewardStoe.MainStoreEvent mainEvent = (MyRewardStoe.MainStoreEvent) event;
            String type = mainEvent.getOperationType();
            Loger.i(tag, "type:" + type);
            switch (MyRewardStoe.Event.valueOf(type)) {
                case RemindSet:
                    // The button is marked as claimed at once. After the user info is refreshed,
                    // initdata rebuilds the list from the cache, which moves the reward into the
                    // claimed group.
                    tvreceive.setText(StringUtil.getString(R.string.Home_Settings_AlreadyReceived));
                    tvreceive.setBackgroundResource(R.drawable.bg_my_reward_gray);
                    SyncUtil.getInstance().updateUserInfo(new SyncUtil.UpDateUserInfo() {
                        @Override
                        public void upDateUserInfo() {
                            initdata();
                            myRewardAdapter.setNewData(rewardsList);
                            myRewardAdapter.notifyDataSetChanged();
                        }
                    });
                    ToastHelper.getInstance().showToast("领取成功");
                    break;
                // On failure the button is left unchanged and only a log line is written.
                case RemindSet_Fail:
                    Loger.i(tag,"领取失败");
                    break;
            }
        }
    }


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initDependencies() {
        dispatcher = Dispatcher.get();
        actionsCreator = new PublicActionsCreator(dispatcher);
        store = new MyRewardStoe();
        dispatcher.register(this, store);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls title and mRecyclerView; unregistering stops store events from reaching
        // this activity.
        ButterKnife.unbind(this);
        dispatcher.unregister(this, store);
    }
}
