/*
 * One page of the template picker: it loads templates of the kind returned by getType from the
 * server, 20 at a time, into a YQSelectFishAdapter and exposes that adapter's selection to the
 * dialog. The first page is requested when the view is created. Later pages come only from
 * load-more, since pull-to-refresh is disabled. mOffset tracks the offset of the last page that
 * returned items, and a short or empty page turns load-more off.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.network.HttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenvirio.adapter.YQSelectFishAdapter;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.model.FishModeItemModel;
import com.fenvirio.model.FishModelListDataModel;
import com.fenvirio.model.FishModelListRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 钓鱼模版-海洋
 */
public class YQSelectFishSeaFragment extends SDBaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Load-more asks for mOffset + 20, and mOffset only advances when that page returned items.
     * After the first load mOffset is 0, so the next requests use offsets 20 and then 40. A failed
     * or empty load-more is asked again at the same offset.
     */
    private static final int LIMIT_NUM = 20;
    private int mOffset = 0;

    private YQSelectFishAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_select_fish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initAdapter();
        // Runs on every view creation and replaces the adapter's data, resetting mOffset to 0.
        requestData(true, 0);
    }


    private void initView(@NonNull View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
    }


    private void initListener() {
        // Only load-more is active, so the refresh branch of requestData runs just for the first
        // page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(refreshlayout -> {
            requestData(false, mOffset + LIMIT_NUM);
        });
    }

    private void initAdapter() {
        mAdapter = new YQSelectFishAdapter();
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * isRefresh chooses between replacing the list and appending to it, and which indicator to
     * stop.
     */
    private void requestData(boolean isRefresh, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", LIMIT_NUM);
        params.put("offset", offset);
        params.put("type", getType());
        HttpUtil.getInstance().apiPublic().fishModelList(params).enqueue(new Callback<FishModelListRes>() {
            @Override
            public void onResponse(Call<FishModelListRes> call, Response<FishModelListRes> response) {
                FishModelListRes body = response.body();
                if (body != null) {
                    FishModelListDataModel data = body.getData();
                    if (data != null) {
                        List<FishModeItemModel> list = data.getList();
                        if (list != null && !list.isEmpty()) {
                            if (isRefresh) {
                                // The first page is copied into a new list before setData, and
                                // mOffset returns to 0 so paging starts again from there.
                                List<FishModeItemModel> newList = new ArrayList<>(list);
                                mAdapter.setData(newList);
                                mOffset = 0;
                            } else {
                                mAdapter.addData(list);
                                mOffset = mOffset + LIMIT_NUM;
                            }
                        }

                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadmore();
                        }

                        // A short page ends paging; for example, 13 items is fewer than 20, so no
                        // more loads are offered. A page of exactly 20 leaves load-more on, and
                        // the next empty page then turns it off.
                        if (list == null || list.isEmpty() || list.size() < LIMIT_NUM) {
                            refreshLayout.setLoadmoreFinished(true);
                        }

                        return;
                    }
                }
                // A missing body or data only stops the indicator; load-more stays enabled, so the
                // user can retry.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailure(Call<FishModelListRes> call, Throwable t) {
                // A network failure is handled the same way: no message, just the indicator
                // stopped.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }

    /**
     * 1=海洋
     */
    public int getType() {
        // Sent as "type" with every page request.
        return 1;
    }

    /**
     * mAdapter is assigned in onViewCreated, so this must be called only after the page's view
     * exists.
     */
    public FishModeItemModel getSelectedItem() {
        return mAdapter.getSelectedItem();
    }
}
