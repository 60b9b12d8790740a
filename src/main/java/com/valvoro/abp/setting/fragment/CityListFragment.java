/*
 * Shows a searchable list of countries and cities for offline map packages, and turns taps on a
 * row's download or price control into a download or a purchase. onActivityCreated reads the
 * stored location code, wires the search bar and adapter in initUi, then calls initData. initData
 * builds the rows on a worker thread and swaps them into dataList on the UI thread; the search
 * watcher and the cancel button call it again with query results or with none. Download and price
 * taps first pass islogin. A region whose page type is above zero, or which FileUtil reports as
 * free, starts a SyncUtil package download; otherwise tvPrice opens PaymentMethodAct. Price taps
 * also fetch membership products and may show NewPayMentDialog.
 */
package com.valvoro.abp.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.R;
import com.valvoro.abp.login.act.LoginAct;
import com.valvoro.abp.payment.act.PaymentMethodAct;
import com.valvoro.abp.payment.dialog.NewPayMentDialog;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.valvoro.abp.payment.model.MemberInfo;
import com.valvoro.abp.payment.util.PayHttpUtils;
import com.valvoro.abp.setting.act.MapsOfflineAct;
import com.valvoro.abp.setting.adapter.CityListAdapter;
import com.valvoro.abp.setting.model.CatalogBean;
import com.valvoro.abp.setting.model.CityBean;
import com.valvoro.abp.setting.model.CountryBean;
import com.valvoro.abp.setting.util.CityListFragmentUtil;
import com.valvoro.db.DBHelper.DBAdministrationModel;
import com.valvoro.db.DBHelper.DBCountryCodeHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.FileUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.system.ToastHelper;
import com.fenvirio.dialog.LoadingDialog;
import com.valvoro.widget.SearchBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * ********************************************************************
 *
 * 城市列表
 *
 * ********************************************************************
 */

public class CityListFragment extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {


    String tag = "CityListFragment";

    @Bind(R.id.lvContact)
    RecyclerView lvContact;


    private LinearLayoutManager layoutManager;

    /**
     * Created in initUi over dataList; it is null before then, which is why the background
     * callbacks check it before notifying.
     */
    CityListAdapter cityListAdapter;

    /**
     * The one list object handed to the adapter; initData refills it in place rather than
     * replacing it, so the adapter keeps seeing the current rows.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();

    @Bind(R.id.friendLay)
    LinearLayout friendLay;

    /**
     * initData inserts a letter header whenever sortLetters differs from the previous entry, so
     * the grouping depends on the order of the list that fillData returns.
     */
    CityListFragmentUtil cityListFragmentUtil = new CityListFragmentUtil();

    /**
     * Read in onActivityCreated before the first initData, because the worker thread uses it to
     * pick the location country row.
     */
    String locCountry;

    @Bind(R.id.searchBarlayout)
    SearchBarLayout searchBarlayout;
    EditText mEditText;
    /**
     * A new dialog is made for each price tap; both branches of mOnCallBack dismiss it.
     */
    LoadingDialog loadingDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The @Bind fields stay null until bind runs here, so initUi must not run before
        // onCreateView.
        View view = inflater.inflate(R.layout.fragment_city_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initData starts; otherwise the first load has no location row.
        locCountry = MyPreferences.getMyHasc();
        Loger.i(tag, "------locCountry:" + locCountry);
        initUi();
        initData(null, null, false);
    }

    //刷新列表
    MapsOfflineAct.UpDataEvent upDataEvent;

    /**
     * The host gets updata() called on it after each successful download so it can refresh its own
     * views.
     */
    public void setUpDataEvent(MapsOfflineAct.UpDataEvent upDataEvent) {
        this.upDataEvent = upDataEvent;
    }

    /**
     * Redraws all rows from the current dataList without reloading from the database.
     */
    public void updata() {
        if (cityListAdapter != null) {
            cityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the rows into a new list on a worker thread, then on the UI thread copies them into
     * dataList, the list the adapter was built on, and calls notifyDataSetChanged. In search mode
     * the rows are matching cities, then the countries given by the
     * caller; otherwise they are all countries from the database.
     */
    public void initData(final List<CountryCode> queryCountryList, final List<CityBean> queryCityList, final boolean isSearch) {
        // Each call starts its own thread, and every thread ends by replacing dataList's contents,
        // so when loads overlap the one that finishes last decides what is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<MultiItemEntity> newList = new ArrayList<>();
                List<CountryCode> countryList = null;
                long t1 = System.currentTimeMillis();
                if (!isSearch) {
                    // In search mode countryList comes from the caller and may be null or empty;
                    // the full database list is used only outside search.
                    countryList = DBCountryCodeHelper.getInstance().getCountryList();
                } else {
                    countryList = queryCountryList;
                }

                if (isSearch && queryCityList != null) {
                    // Matching cities go first, so in search mode they appear above the country
                    // rows.
                    newList.addAll(queryCityList);
                }

                // With no countries, newList holds only the cities (or nothing), and that is still
                // published below.
                if (countryList != null && countryList.size() > 0) {


                    Loger.i(tag, "0初始化数据用时：" + (System.currentTimeMillis() - t1));


                    // The stored value may be a city id; only its first two characters are used,
                    // for example "US.CA" becomes "US".
                    if (!StringUtils.isStringNull(locCountry)) { //有可能是城市，需要截取

                        String locCode = locCountry.length() > 2 ? locCountry.substring(0, 2) : locCountry;

                        List<CountryCode> queryCountry = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(locCode);

                        // The location row is added only outside search; it is placed before the
                        // alphabetical list, carries its RegionPrice and is flagged with
                        // setLocation(true).
                        if (!isSearch && queryCountry != null && queryCountry.size() > 0) {
                            CountryCode code = queryCountry.get(0);
                            RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(code.getCode());
                            CountryBean countryBean = new CountryBean(code, regionPrice);
                            countryBean.setLocation(true);
                            newList.add(countryBean);
                        }
                    }

                    Loger.i(tag, "1初始化数据用时：" + (System.currentTimeMillis() - t1));

                    List<CountryCode> countryCodes = cityListFragmentUtil.fillData(countryList);
                    for (int i = 0; i < countryCodes.size(); i++) {
                        CountryCode countryCode = countryCodes.get(i);
                        // For sort letters A, A, B the rows become A header, country, country, B
                        // header, country.
                        if (i == 0) {
                            CatalogBean catalog = new CatalogBean(countryCodes.get(i).getSortLetters());
                            newList.add(catalog);
                        } else if (!countryCodes.get(i - 1).getSortLetters().equals(countryCodes.get(i).getSortLetters())) {
                            CatalogBean catalog1 = new CatalogBean(countryCodes.get(i).getSortLetters());
                            newList.add(catalog1);
                        }
                        // Country rows start without a RegionPrice; the click handlers load it on
                        // first use and cache it on the bean.
                        CountryBean countryBean = new CountryBean(countryCode, null);
                        newList.add(countryBean);
                    }

                    Loger.i(tag, "初始化数据用时：" + (System.currentTimeMillis() - t1));
                }
                // If the activity is gone or finishing, the built rows are dropped and dataList is
                // left as it was.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing and refilling on the UI thread keeps the adapter's list and
                            // its notify call in one step.
                            dataList.clear();
                            dataList.addAll(newList);
                            if (cityListAdapter != null) {
                                cityListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        }).start();
    }


    public void initUi() {
        // Adding the watcher here means every edit from now on triggers a country and city query.
        mEditText = searchBarlayout.getEditor();
        mEditText.addTextChangedListener(mTextWatcher);
        searchBarlayout.setOnClickListener(this);
        // The cancel button empties the search field and shows the full list again.
        searchBarlayout.cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") also fires afterTextChanged, which starts its own full reload, so
                // two initData loads run from this click.
                mEditText.setText("");
                cityListAdapter.getData().clear();
                cityListAdapter.notifyDataSetChanged();
                initData(null, null, false);
                closeKeyboard();
            }
        });
        searchBarlayout.SetSearchHiddenCancel(true);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvContact.setLayoutManager(layoutManager);
        // The adapter is built on dataList itself, which initData later refills in place.
        cityListAdapter = new CityListAdapter(dataList);
        lvContact.setAdapter(cityListAdapter);
        cityListAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both download ids go to btnDownload. The price id needs login and no VIP status, then
        // shows the loading dialog and requests products.
        switch (view.getId()) {
            case R.id.llDownload:
            case R.id.llDownloadChild:
                btnDownload(adapter, position, view);
                break;
            case R.id.tvPrice:
                if (!islogin()) {
                    return;
                }
                if (AppCache.getInstance().isVip()) {
                    return;
                }
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();
                // The product response arrives in mOnCallBack; for country rows the code below may
                // also open PaymentMethodAct through tvPrice while that request runs.
                new PayHttpUtils(mOnCallBack).products();

                if (adapter.getItem(position) instanceof CountryBean) {
                    CountryBean item = (CountryBean) adapter.getItem(position);
                    RegionPrice regionPrice = item.getRegionPrice();
                    // The price is looked up by the country code only when missing, then cached on
                    // the bean so later taps skip the database.
                    if (regionPrice == null) {
                        regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(item.getCountry().getCode());
                        item.setRegionPrice(regionPrice);
                    }
                    if (regionPrice != null) {
                        tvPrice(item.getRegionPrice());
                    }
                }
                break;
        }
    }

    /**
     * Both methods dismiss loadingDialog first, and their toasts are posted through runOnUiThread.
     */
    PayHttpUtils.OnCallBack mOnCallBack = new PayHttpUtils.OnCallBack() {
        @Override
        public void onFail(String message) {
            loadingDialog.dismiss();
            // An empty or null message is replaced by the generic load-failure string.
            if (TextUtils.isEmpty(message)) {
                message = StringUtils.getString(R.string.Home_Settings_LoadFailure);
            }
            Loger.i(tag, "======" + message);
            String finalMessage = message;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.getInstance().showToast(finalMessage);
                }
            });
        }

        @Override
        public void onSuss(Object data) {
            loadingDialog.dismiss();
            MemberInfo memberInfo = (MemberInfo) data;

            // A null response or an empty product list counts as a failure and shows the
            // load-failure toast instead of a dialog.
            if (memberInfo == null || memberInfo.getData() == null || memberInfo.getData().size() == 0) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.getInstance().showToast(StringUtils.getString(R.string.Home_Settings_LoadFailure));
                    }
                });

                return ;
            }
            // VIP status is checked again when the response arrives, and no dialog is shown if it
            // is now set.
            if (AppCache.getInstance().isVip()) {
                return;
            }
            NewPayMentDialog.newInstance(getActivity()).setMemberInfo(memberInfo).showDialog();
        }
    };

    /**
     * 开通会员
     */
    private void tvPrice(RegionPrice item) {

        // 带回执goodid和价格的跳转


        if (item == null || StringUtils.isStringNull(item.getProid())) {
            // A missing price or a blank product id means nothing to buy, so no payment screen
            // opens.
            return;
        }

        GoodsInfo goodsInfo = new GoodsInfo();
        // The product id is stored as a string and converted with StringUtils.toLong; the name and
        // the detail both use the same resource string.
        goodsInfo.setProid(StringUtils.toLong(item.getProid()));
        goodsInfo.setCny(item.getCny());
        goodsInfo.setUsd(item.getUsd());
        goodsInfo.setProname(StringUtil.getString(R.string.Home_Settings_PurchaseTideBags));
        goodsInfo.setProdetail(StringUtil.getString(R.string.Home_Settings_PurchaseTideBags));

        Intent intent = new Intent(getActivity(), PaymentMethodAct.class);
        Bundle bundle = new Bundle();
        // PaymentMethodAct receives the goods under the "data" key as a Serializable.
        bundle.putSerializable("data", goodsInfo);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 下载业务
     */
    private void btnDownload(BaseQuickAdapter adapter, int position, View view) {

        // islogin has already opened LoginAct when it returns false.
        if (!islogin()) {
            return;
        }

        int isPay = 0;

        if (adapter.getItem(position) instanceof CountryBean) {
            CountryBean countryBean = (CountryBean) adapter.getItem(position);
            // A page type above zero, or a free region, lets the download start without a
            // purchase.
            isPay = AppCache.getInstance().getPageType(countryBean.getCountry().getCode());
            RegionPrice regionPrice = countryBean.getRegionPrice();
            if (regionPrice == null) {
                regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(countryBean.getCountry().getCode());
                countryBean.setRegionPrice(regionPrice);
            }
            // When no price exists for the country, the tap does nothing.
            if (regionPrice != null) {

                boolean free = FileUtil.whetherFree(countryBean.getRegionPrice());

                if (isPay > 0 || free) {
                    // The label switches to the background-downloading text at once, before
                    // SyncUtil reports back.
                    TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);

                    tvDownload.setText(StringUtils.getString(R.string.Home_Settings_BackstageDownloading));

                    download(countryBean.getCountry().getCode(), countryBean.getRegionPrice(), position);
                } else {
                    tvPrice(countryBean.getRegionPrice());
                }
            }
        } else if (adapter.getItem(position) instanceof CityBean) {

            CityBean countryBean = (CityBean) adapter.getItem(position);
            isPay = AppCache.getInstance().getPageType(countryBean.getRegion().getHasc());

            // A city hasc such as "US.CA.LA" is cut to its part before the first dot, "US", so
            // that the price lookup uses the country. Values of two characters or fewer, or with
            // no dot, are kept whole.
            String hasc = countryBean.getRegion().getHasc(); //有可能是城市id，截取

            if (hasc.length() > 2) {
                String[] split = hasc.split("\\.");
                if (split.length > 1) {
                    hasc = split[0];
                }
            }

            RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(hasc);

            // Free status comes from the country-level price found above.
            boolean free = FileUtil.whetherFree(regionPrice);

            if (regionPrice != null) {

                if (isPay > 0 || free) {
                    TextView tvDownload = (TextView) view.findViewById(R.id.tvDownload);
                    tvDownload.setText(StringUtils.getString(R.string.Home_Settings_BackstageDownloading));

                    // The download itself uses the full city hasc and the RegionPrice stored on
                    // the CityBean, not the country-level price used for the decision.
                    download(countryBean.getRegion().getHasc(), countryBean.getRegionPrice(), position);
                } else {
                    tvPrice(regionPrice);
                }
            }
        }
    }

    private void download(String hasc, RegionPrice regionPrice, final int pos) {
        // Both callbacks check the activity and post to the UI thread before touching views.
        SyncUtil.getInstance().getOffLinePackages(hasc, regionPrice, false, new SyncUtil.OffLinePackagesEvent() {
            @Override
            public void successful() {

                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long t11 = System.currentTimeMillis();
                            if(cityListAdapter != null) {
                                // Only the tapped row is redrawn, by the position captured at
                                // click time, and then the host is told through upDataEvent.
                                cityListAdapter.notifyItemChanged(pos);
                            }
                            if (upDataEvent != null) {
                                upDataEvent.updata();
                            }
                            Loger.i(tag, "耗时:" + (System.currentTimeMillis() - t11));
                        }
                    });
                }
            }

            @Override
            public void fail(final String error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.getInstance().showToast(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Also opens LoginAct as a side effect when the user is not logged in; callers simply return
     * on false.
     */
    public boolean islogin() {

        if (!AppCache.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginAct.class));
            return false;
        }
        return true;
    }

    private List<CountryCode> getSelectCountry(String str) {
        return DBCountryCodeHelper.getInstance().queryCountryByCondition(str);
    }

    /**
     * Uses a name match and keeps only entries that have a RegionPrice and a hasc longer than two
     * characters, so bare country codes such as "US" are left out.
     */
    private List<CityBean> queryCity(String name) {
        List<CityBean> cityList = new ArrayList<>();
        List<AdministrationModel> administrationModels = DBAdministrationModel.getInstance().getLikeName(name);
        if (administrationModels == null || administrationModels.size() <= 0) {
            return cityList;
        }
        for (int i = 0; i < administrationModels.size(); i++) {
            AdministrationModel am = administrationModels.get(i);
            // Unlike btnDownload, this looks up the price by the full hasc, without cutting it to
            // the country part.
            RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(am.getHasc());
            if (regionPrice != null && am.getHasc().length() > 2) {
                cityList.add(new CityBean(am, regionPrice));
            }
        }

        return cityList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, so code that runs after this must not use lvContact,
        // friendLay or searchBarlayout.
        ButterKnife.unbind(this);
    }

    private void closeKeyboard() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取软键盘的显示状态
        boolean active = imm.isActive();
        // The keyboard is hidden only when the input method is active and the focused view has a
        // window token.
        if (active && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Trimming means text of only spaces, such as "   ", counts as empty and brings back
            // the full list.
            String trim = mEditText.getText().toString().trim();

            if (!StringUtils.isStringNull(trim)) {
                // Both database queries run here on the UI thread; only the building of the rows
                // moves to initData's worker thread.
                List<CountryCode> selectCountry = getSelectCountry(trim);

                List<CityBean> cityBeans = queryCity(trim);

                // The list is emptied and redrawn at once, so old rows vanish while the new load
                // runs.
                cityListAdapter.getData().clear();
                cityListAdapter.notifyDataSetChanged();

                initData(selectCountry, cityBeans, true);
            } else {
                cityListAdapter.getData().clear();
                cityListAdapter.notifyDataSetChanged();
                initData(null, null, false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Focus is requested 500 ms after the search bar is tapped, and then the bar's focused()
        // is called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditText.requestFocus();
                searchBarlayout.focused();
            }
        }, 500);
    }
}
