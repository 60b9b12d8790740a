/*
 * Search screen for places. Each edit of the search field starts a new remote query, and scrolling
 * to the end fetches the next page of 20, with an offset equal to the number of results already
 * shown. Results are appended to one list shared by the activity and SearchAdapter, and a
 * generation counter drops responses from queries the user has since replaced. Choosing a result
 * opens HomeActivity with a local FishPointBean for that place, reusing a stored one or inserting
 * a new one.
 */
package com.valvoro.abp.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvoro.R;
import com.valvoro.abp.home.adapter.SearchAdapter;
import com.valvoro.db.DBHelper.DBFishPointHelper;
import com.valvoro.db.DBUtil;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.db.db.dao.FishPointBeanDao;
import com.valvoro.module.SearchModule;
import com.valvoro.module.bean.SearchBean;
import com.valvoro.preferences.AppCache;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends Activity implements SearchAdapter.OnItemClickListener {
    /**
     * Extra key telling HomeActivity whether the fish point was inserted by this click (true) or
     * was already stored (false).
     */
    public static final String IS_NEW_ADD = "IS_NEW_ADD";
    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.etSearchText)
    EditText etSearchText;
    @Bind(R.id.rvSearch)
    XRecyclerView rvSearch;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    private String searchText;
    private SearchAdapter searchAdapter;
    /**
     * Kept as a string because all request parameters go into a String map.
     */
    private static final String PAGE_SIZE = "20";
    /**
     * Created by the first refreshSearchList call and handed to the adapter; after that it is only
     * cleared or appended to, never replaced.
     */
    private List<SearchBean> searchBeanList;
    /**
     * Incremented on every text change, and each request remembers the value it started with.
     * Example: typing "a" makes it 1, then "ab" makes it 2, so a late response for "a" (1) is
     * dropped.
     */
    private int searchGeneration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(layoutManager);
        rvSearch.setPullRefreshEnabled(false);
        rvSearch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Loading more resends the current text; requestSearch takes the offset from the
                // list size.
                requestSearch();
            }
        });

        rvSearch.setPullRefreshEnabled(false);
        rvSearch.setLoadingMoreEnabled(true);

        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Order matters: the old results are cleared and shown as empty before any new
                // request goes out, and incrementing the generation makes replies to the previous
                // text be discarded.
                searchText = s.toString();
                searchGeneration++;
                searchBeanList.clear();
                searchAdapter.setSearchBeanList(searchBeanList, searchText);
                refreshSearchList();
                // Empty text only hides the clear icon; no request is sent and the list stays
                // empty.
                if (!TextUtils.isEmpty(searchText)) {
                    ivClear.setVisibility(View.VISIBLE);
                    requestSearch();
                } else {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 如果是回车键换行
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Enter key events are consumed so that they do nothing; other actions,
                    // including those with no key event, get the default handling.
                    return true;
                }
                return false;
            }
        });
        // Creates the list and the adapter here, because afterTextChanged calls clear on
        // searchBeanList and uses searchAdapter without null checks.
        refreshSearchList();
    }

    private void requestSearch() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "querySolotPlace");
        map.put("input", searchText);
        map.put("limit", PAGE_SIZE);
        // The offset is the number of results already shown: 0 for a new query, 20 after one full
        // page, 40 after two.
        map.put("offset", String.valueOf(searchBeanList == null ? 0 : searchBeanList.size()));
        final int generation = searchGeneration;
        SearchModule.getInstance().getSearchResult(map, new SearchModule.OnGetSearchResultListener() {
            @Override
            public void onSuccess(List<SearchBean> searchBeanList) {
                // The parameter shadows the field, hence SearchActivity.this. A stale generation
                // or an empty page leaves the list untouched, and loadMoreComplete runs in every
                // case so the loading footer ends.
                if (generation == searchGeneration && searchBeanList.size() != 0) {
                    SearchActivity.this.searchBeanList.addAll(searchBeanList);
                    searchAdapter.setSearchBeanList(SearchActivity.this.searchBeanList, searchText);
                    refreshSearchList();
                }
                rvSearch.loadMoreComplete();
            }

            @Override
            public void onFail() {
                rvSearch.loadMoreComplete();
            }
        });
    }

    /**
     * The first call creates the shared list and the adapter and attaches the adapter; each later
     * call only notifies the adapter, which holds that same list instance.
     */
    private void refreshSearchList() {
        if (searchAdapter == null) {
            searchBeanList = new ArrayList<>();
            searchAdapter = new SearchAdapter(searchBeanList, searchText);
            searchAdapter.setOnItemClickListener(this);
            rvSearch.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks up stored points with this place id and uses the first match; if there is none, it
     * builds a new point from the result and inserts it before starting HomeActivity with it.
     */
    @Override
    public void onItemClick(SearchBean searchBean) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("ACTION", 103);
        FishPointBeanDao fishPointBeanDao = DBUtil.getDaoSession().getFishPointBeanDao();
        long placeid = searchBean.getPlaceid();
        List<FishPointBean> list = fishPointBeanDao.queryBuilder()
                .where(FishPointBeanDao.Properties.Placeid.eq(placeid))
                .list();
        FishPointBean fishPointBean = null;
        if (list != null && list.size() > 0) {
            fishPointBean = list.get(0);
            intent.putExtra(IS_NEW_ADD, false);
        } else {
            String name = searchBean.getName();
            String geohash = searchBean.getLatLng();
            String hasc = searchBean.getHasc();
            int type = searchBean.getType();
            // One timestamp serves as both localId and clientTime.
            long clientTime = System.currentTimeMillis();
            // The new position is one above the current maximum; for example, a maximum of 5 gives
            // 6.
            long positionMax = DBFishPointHelper.getInstance().getMaxPosition();
            fishPointBean = new FishPointBean();
            fishPointBean.setSpotid(0l);
            fishPointBean.setLocalId(clientTime);
            fishPointBean.setName(name);                        //名称
            fishPointBean.setGeohash(geohash);                     //经纬度
            fishPointBean.setType(type);
            fishPointBean.setStatus(1);                         //状态
            fishPointBean.setClientTime(clientTime);                      //客户端生成时间
            fishPointBean.setIsLocal(1);
            fishPointBean.setPosition(positionMax + 1L);
            fishPointBean.setHasc(hasc);
            fishPointBean.setHasWeather(0);
            fishPointBean.setPlaceid(placeid);
            fishPointBean.setIsFavor(0);
            fishPointBean.setCreatetime(Long.MAX_VALUE);                 //行为时间
            // Userno is set only when the user is logged in; otherwise it stays unset.
            if (AppCache.getInstance().islogin()) {  //已登录
                fishPointBean.setUserno(AppCache.getInstance().getUserno());
            }
            fishPointBeanDao.insert(fishPointBean);
            intent.putExtra(IS_NEW_ADD, true);
        }
        intent.putExtra("FishPointBean", fishPointBean);
        startActivity(intent);
    }

    @OnClick({R.id.ivLeft, R.id.ivClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivClear:
                // Clearing the text fires afterTextChanged, which empties the list and hides this
                // icon.
                etSearchText.setText("");
                break;
        }
    }
}
