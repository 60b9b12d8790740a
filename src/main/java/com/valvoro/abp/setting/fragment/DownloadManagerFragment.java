/*
 * Shows the offline map packages as one flat RecyclerView list: an optional section of background
 * downloads with progress, then a completion title followed by downloaded countries grouped under
 * catalog headers. initData rebuilds dataList, the same list instance the adapter shows, from
 * SyncUtil's download map, free download records and purchased packages that are downloaded.
 * initUi must run once the views are bound, because it creates the adapter and the row button
 * handler. Update, delete and cancel buttons call into SyncUtil and DBDownLoadRecordHelper, and
 * successful updates or deletions are reported to the host through upDataEvent.
 */
package com.valvoro.abp.setting.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.valvoro.R;
import com.valvoro.abp.setting.act.MapsOfflineAct;
import com.valvoro.abp.setting.adapter.DownloadManagerAdapter;
import com.valvoro.abp.setting.model.CatalogBean;
import com.valvoro.abp.setting.model.CityBean;
import com.valvoro.abp.setting.model.CountryBean;
import com.valvoro.abp.setting.model.DownTitleBean;
import com.valvoro.abp.setting.model.DownloadBean;
import com.valvoro.abp.setting.util.CityListFragmentUtil;
import com.valvoro.db.DBHelper.DBCountryCodeHelper;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.module.bean.other.BuyOffLinePackages;
import com.valvoro.preferences.AppCache;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DownloadManagerFragment extends Fragment {
    String tag = "DownloadManagerFragment";
    @Bind(R.id.lvContact)
    RecyclerView lvContact;
    @Bind(R.id.friendLay)
    LinearLayout friendLay;
    /**
     * Handed to the adapter by reference in initUi, so initData clears and refills it in place
     * instead of replacing it.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    DownloadManagerAdapter downloadAdapter;
    CityListFragmentUtil cityListFragmentUtil = new CityListFragmentUtil();
    /**
     * Countries collected while building the list; it is cleared on each rebuild but may be
     * reassigned to the result of fillData.
     */
    private List<CountryCode> countryList = new ArrayList<>();
    private CountryBean countryBean;
    /**
     * Set by the host through setUpDataEvent; stays null if never set, and every call site checks
     * for that.
     */
    MapsOfflineAct.UpDataEvent upDataEvent;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download_manager, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUi();
        initData();
    }

    public void setUpDataEvent(MapsOfflineAct.UpDataEvent upDataEvent) {
        this.upDataEvent = upDataEvent;
    }

    @Override
    public void onResume() {
        super.onResume();
        Loger.i(tag, "onResume\uff1a");
        initData();
    }

    public void updata() {
        initData();
    }

    /**
     * Without an adapter this falls back to a rebuild, but that rebuild's own refresh is also
     * skipped until initUi has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (downloadAdapter != null) {
            downloadAdapter.notifyDataSetChanged();
        } else {
            initData();
        }

    }

    private void initData() {
        long time = System.currentTimeMillis();
        countryList.clear();
        dataList.clear();

        Map<String, Integer> downloadMap = SyncUtil.getInstance().getDownloadMap();
        // The downloading title is added only when the download map has entries, so an idle map
        // leaves no empty section.
        if (downloadMap != null && downloadMap.size() > 0) {
            DownTitleBean downTitleBean1 = new DownTitleBean(StringUtils.getString(R.string.Home_Settings_BackstageDownloading));
            dataList.add(downTitleBean1);
            for (String hasc : downloadMap.keySet()) {
                if (downloadMap.containsKey(hasc)) {
                    int schedule = downloadMap.get(hasc);
                    DownloadBean downloadBean = new DownloadBean(hasc, schedule);
                    dataList.add(downloadBean);
                }
            }
        }
        DownTitleBean downTitleBean2 = new DownTitleBean(StringUtils.getString(R.string.Home_Settings_DownloadCompletion));
        dataList.add(downTitleBean2);

        // Country codes already added, so that a country found both in the free records and among
        // downloaded purchases gets one row.
        HashSet<String> set = new HashSet<>();
        List<DownloadRecord> downloadRecordList = DBDownLoadRecordHelper.getInstance().getFreeListCount();
        if (downloadRecordList != null && downloadRecordList.size() > 0) {
            // Each free record is looked up by its hasc; records with no matching country are
            // skipped, and two records resolving to the same country are both added, because this
            // loop only writes to the set.
            for (int i = 0; i < downloadRecordList.size(); i++) {
                CountryCode countryCode = DBCountryCodeHelper.getInstance().QueryCountry(downloadRecordList.get(i).getHasc());
                if (countryCode != null) {
                    countryList.add(countryCode);
                    set.add(countryCode.getCode());
                    Loger.i(tag, i + "----" + "\u5df2\u4e0b\u8f7d\u514d\u8d39\u9493\u70b9\uff1a" + countryCode.getCode());
                }
            }

        }
        for (Map.Entry<String, BuyOffLinePackages> eu : AppCache.getInstance().getBuyMap().entrySet()) {
            String hasc = eu.getKey().toString();
            // Purchased packages are listed only once their download is recorded, and only when
            // their country is not already present.
            if (DBDownLoadRecordHelper.getInstance().isDown(hasc)) {
                CountryCode countryCode = DBCountryCodeHelper.getInstance().QueryCountry(hasc);
                if (countryCode != null) {
                    Loger.i(tag, hasc + "----" + "\u5df2\u8d2d\u4e70\uff0c\u5e76\u4e14\u4e0b\u8f7d\u7684\uff1a" + countryCode.getCode());
                    if (!set.contains(countryCode.getCode())) {
                        countryList.add(countryCode);
                        set.add(countryCode.getCode());
                    }
                }


            }

        }


        if (countryList != null && countryList.size() > 0) {
            countryList = cityListFragmentUtil.fillData(countryList);
        }


        // A catalog header is inserted before the first country and wherever the sort letters
        // change from the previous row; sort letters A, A, B give header A, two countries, header
        // B, one country. Grouping therefore depends on the order fillData returns.
        for (int i = 0; i < countryList.size(); i++) {
            CountryCode countryCode = countryList.get(i);
            Loger.i(tag, i + "----" + "\u904d\u5386\u56fd\u5bb6\u5217\u8868\uff1a" + countryCode.getCode());

            if (i == 0) {
                dataList.add(new CatalogBean(countryList.get(i).getSortLetters()));
            } else if (!countryList.get(i - 1).getSortLetters().equals(countryList.get(i).getSortLetters())) {
                dataList.add(new CatalogBean(countryList.get(i).getSortLetters()));
            }
            countryBean = new CountryBean(countryCode, null, null);
            dataList.add(countryBean);

        }

        Loger.i(tag, "\u521d\u59cb\u5316\u6570\u636e\u7528\u65f6\uff1a" + (System.currentTimeMillis() - time));

        // Only the completion title is present, so show an empty list
        if (dataList.size() <= 1) {
            dataList.clear();
        }
        // A detached or finishing fragment has no activity to post to, so the list stays rebuilt
        // but unrefreshed.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (downloadAdapter != null) {
                    downloadAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void initUi() {

        // Runs on every view creation: an adapter left over from an earlier view is attached to
        // the new RecyclerView and refreshed, and otherwise a new adapter is built over dataList.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvContact.setLayoutManager(layoutManager);
        Loger.i(tag, "------\u83b7\u53d6\u56fd\u5bb6\u57ce\u5e02-----" + dataList.size());
        if (downloadAdapter != null) {
            lvContact.setAdapter(downloadAdapter);
            downloadAdapter.notifyDataSetChanged();
        } else {
            downloadAdapter = new DownloadManagerAdapter(dataList);
            lvContact.setAdapter(downloadAdapter);
        }

        downloadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Unlike the locals code and down, these fields keep their values from earlier clicks;
            // only tvCancel reads hasc.
            private CountryBean countryBean;
            private CityBean cityBean;
            private String hasc;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                String code = "";
                DownloadRecord down = null;
                // Resolves the package code and download record from the row type: a country uses
                // its own record or falls back to the latest download for its code, a region uses
                // its hasc, and a download row only supplies the hasc used for cancelling.
                if (adapter.getItem(position) instanceof CountryBean) {
                    countryBean = (CountryBean) adapter.getItem(position);
                    code = countryBean.getCountry().getCode();
                    down = countryBean.getDownloadRecord();
                    if (down == null) {
                        down = DBDownLoadRecordHelper.getInstance().queryMaxTimeDownload(code);
                    }
                } else if (adapter.getItem(position) instanceof CityBean) {
                    cityBean = (CityBean) adapter.getItem(position);
                    down = cityBean.getDownloadRecord();
                    code = cityBean.getRegion().getHasc();
                } else if (adapter.getItem(position) instanceof DownloadBean) {
                    hasc = ((DownloadBean) adapter.getItem(position)).getHasc();
                }

                switch (view.getId()) {
                    case R.id.tvUpdate:
                    case R.id.tvUpdateChild:
                        RegionPrice price = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(code);
                        // An update starts only when both a price row and a download record exist;
                        // otherwise the click only refreshes the row.
                        if (price != null) {

                            if (down != null) {
                                download(code, price, position);
                            }

                        }

                        // Refreshes the row at once so it reflects the state the download has just
                        // entered, before any callback reports back.
                        if (downloadAdapter != null) {
                            downloadAdapter.notifyItemChanged(position);
                        }

                        break;
                    case R.id.tvDelete:
                    case R.id.tvDeleteChild:

                        showDeleteDialog(code, position);

                        break;
                    case R.id.tvCancel:
                        SyncUtil.getInstance().cancelDownloadMap(hasc);
                        break;

                }
            }
        });

    }

    /**
     * Asks SyncUtil to fetch the package for this code and price; both callbacks hop to the UI
     * thread and return early if the fragment has lost its activity, then refresh the clicked row,
     * and only success also notifies the host.
     */
    private void download(String code, RegionPrice price, final int pos) {
        SyncUtil.getInstance().getOffLinePackages(code, price, true, new SyncUtil.OffLinePackagesEvent() {
            @Override
            public void successful() {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadAdapter != null) {
                            downloadAdapter.notifyItemChanged(pos);
                        }
                        if (upDataEvent != null) {
                            upDataEvent.updata();
                        }


                    }
                });

            }

            @Override
            public void fail(final String message) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloadAdapter != null) {
                            downloadAdapter.notifyItemChanged(pos);
                        }
                        ToastHelper.getInstance().showToast(message);

                    }
                });

            }
        });
    }

    /**
     * Asks for confirmation before deleting the package for this code; position is the adapter
     * index of the clicked row.
     */
    private void showDeleteDialog(final String code, final int pos) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content(StringUtils.getString(R.string.Home_Settings_OfflineMapPackageDeletion))
                .style(1)
                .title(StringUtils.getString(R.string.Home_General_TipTitle))
                .btnText(StringUtils.getString(R.string.Home_General_Cancel), StringUtils.getString(R.string.Home_General_Confirm))
                .btnTextColor(Color.parseColor("#007AFF"), Color.parseColor("#007AFF"))
                .titleTextSize(23)
                .titleTextColor(Color.parseColor("#000000"))
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The record is deleted before any list change, so the rebuild in updata
                        // no longer finds it.
                        DBDownLoadRecordHelper.getInstance().del(code);
                        // Region rows are removed in place, country rows rebuild the list
                        if (code.length() > 2) {
                            downloadAdapter.remove(pos);
                        } else {
                            updata();
                        }
                        if (upDataEvent != null) {
                            upDataEvent.updata();
                        }

                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears lvContact and friendLay through the generated binder so the fragment holds no
        // views after its view is destroyed.
        ButterKnife.unbind(this);
    }
}
