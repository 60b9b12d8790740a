/*
 * Lists offline map packages from the AMap OfflineMapManager and starts their downloads in three
 * areas: a national entry, a header for the user's current province or municipality taken from
 * SDBasePref, and a list of the other provinces and municipalities. When the manager reports its
 * data loaded, refreshData sorts the manager's lists into the nationalMap, currentProvince and
 * currentMunicipality fields and the adapter, then binds the headers. On mobile data, every
 * download tap first goes through a confirmation TipsDialog; otherwise the download starts at
 * once. Progress arrives in downloadListener, which rebinds the matching header and forwards the
 * name to the list adapter.
 */
package com.fenvirio.act;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.valvoro.R;
import com.fenvirio.adapter.CityAdapter;
import com.fenvirio.adapter.GaoDeOfflineAdapter;
import com.fenvirio.base.SDBaseActivity;
import com.fenvirio.base.SDBasePref;
import com.fenvirio.dialog.TipsDialog;
import com.fenvirio.myinterface.OnOfflineItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GaoDeOfflineActivity extends SDBaseActivity {

    private static final String TAG = "GaoDeOfflineActivity";
    private View flBack;
    private TextView tvCountrySize;
    /**
     * The national entry's status text and download button; updateHeaderStatus shows exactly one
     * of the two.
     */
    private TextView tvCountryLoad;
    private ImageView ivCountryLoad;
    private View llCurrentProvince;
    private View llCurrentTop;
    private TextView tvCurrentName;
    private TextView tvCurrentSize;
    /**
     * The current header's download button and status text; like the national pair, only one is
     * visible at a time.
     */
    private ImageView ivCurrentLoad;
    private TextView tvCurrentLoad;
    private ImageView ivCurrentExpand;
    private RecyclerView rvCurrentCities;
    private RecyclerView rvOfflineList;

    /**
     * Null only if construction failed, and then the activity has already finished; every use
     * checks it.
     */
    private OfflineMapManager offlineMapManager;
    private GaoDeOfflineAdapter adapter;

    // Data
    private OfflineMapCity nationalMap;
    /**
     * After refreshData, at most one of currentMunicipality and currentProvince is set, because a
     * province is only matched while no municipality matched. Both stay null when the stored
     * province name is empty or matches nothing.
     */
    private OfflineMapCity currentMunicipality;
    private OfflineMapProvince currentProvince;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gao_de_offline);

         // downloadListener is a field initializer, so it is already non-null when passed here. If
         // the manager cannot be created, the screen closes before any view is looked up.
         try {
            offlineMapManager = new OfflineMapManager(this, downloadListener);
            // refreshData runs when the manager reports its data loaded. It calls adapter.setData,
            // so it relies on initAdapter below having run by then.
            offlineMapManager.setOnOfflineLoadedListener(this::refreshData);
        } catch (Exception e) {
            finish();
            return;
        }

        initView();
        initListener();
        initAdapter();

        // Warns once on entry when the active connection is mobile data.
        if (enableMobileNetwork()) {
            Toast.makeText(this, getString(R.string.text_offline_map_8), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        flBack = findViewById(R.id.flBack);
        // Country
        tvCountrySize = findViewById(R.id.tvCountrySize);
        tvCountryLoad = findViewById(R.id.tvCountryLoad);
        ivCountryLoad = findViewById(R.id.ivCountryLoad);
        // Current
        llCurrentProvince = findViewById(R.id.llCurrentProvince);
        llCurrentTop = findViewById(R.id.llCurrentTop);
        tvCurrentName = findViewById(R.id.tvCurrentCity);
        tvCurrentSize = findViewById(R.id.tvCurrentSize);
        ivCurrentLoad = findViewById(R.id.ivCurrentLoad);
        tvCurrentLoad = findViewById(R.id.tvCurrentLoad);
        ivCurrentExpand = findViewById(R.id.ivCurrentExpand);
        rvCurrentCities = findViewById(R.id.rvCurrentCities);
        // List
        rvOfflineList = findViewById(R.id.rv_offline_list);
    }

    private void initListener() {
        flBack.setOnClickListener(v -> finish());
        // Country Click
        ivCountryLoad.setOnClickListener(v -> {
            if (enableMobileNetwork()) {
                TipsDialog tipsDialog = getTipsDialog();
                tipsDialog.setCallBack(new TipsDialog.CallBack() {
                    @Override
                    public void clickCancel() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void clickConfirm() {
                        tipsDialog.dismiss();
                        downloadCity(nationalMap);
                    }
                });
                tipsDialog.show();
            } else {
                downloadCity(nationalMap);
            }

        });
        // Current Click
        ivCurrentLoad.setOnClickListener(v -> {
            if (enableMobileNetwork()) {
                TipsDialog tipsDialog = getTipsDialog();
                tipsDialog.setCallBack(new TipsDialog.CallBack() {
                    @Override
                    public void clickCancel() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void clickConfirm() {
                        tipsDialog.dismiss();
                        // The province takes priority. The header switches to its status text
                        // before the call, so it does not wait for the first progress callback.
                        if (currentProvince != null) {
                            setCurrentProvinceDownloading();
                            downloadProvince(currentProvince);
                        } else if (currentMunicipality != null) {
                            downloadCity(currentMunicipality);
                        }
                    }
                });
                tipsDialog.show();
            } else {
                if (currentProvince != null) {
                    setCurrentProvinceDownloading();
                    downloadProvince(currentProvince);
                } else if (currentMunicipality != null) {
                    downloadCity(currentMunicipality);
                }
            }
        });

        // Expanding applies only to a province header; for a municipality, bindCurrentMapData
        // hides the city list and arrow. The arrow turns 180 degrees while the list is shown.
        llCurrentTop.setOnClickListener(v -> {
            if (currentProvince != null) {
                if (rvCurrentCities.getVisibility() == View.VISIBLE) {
                    rvCurrentCities.setVisibility(View.GONE);
                    ivCurrentExpand.setRotation(0f);
                } else {
                    rvCurrentCities.setVisibility(View.VISIBLE);
                    ivCurrentExpand.setRotation(180f);
                }
            }
        });
    }

    /**
     * Sets the same text and colour that updateHeaderStatus uses for state 0 with no progress, and
     * swaps the button for the text. downloadProvince undoes this when the province download
     * throws.
     */
    private void setCurrentProvinceDownloading() {
        tvCurrentLoad.setText(getString(R.string.text_offline_map_3));
        tvCurrentLoad.setTextColor(tvCurrentLoad.getContext().getColor(R.color.color_349CF5));
        tvCurrentLoad.setVisibility(View.VISIBLE);
        ivCurrentLoad.setVisibility(View.GONE);
    }

    private void initAdapter() {
        // Both list callbacks use the same mobile-data confirmation as the headers before starting
        // a city or province download.
        adapter = new GaoDeOfflineAdapter(rvOfflineList, new OnOfflineItemClickListener() {
            @Override
            public void onDownloadClick(OfflineMapCity city) {
                Log.e(TAG, "onDownloadClick city: " + city.getCity());
                if (enableMobileNetwork()) {
                    TipsDialog tipsDialog = getTipsDialog();
                    tipsDialog.setCallBack(new TipsDialog.CallBack() {
                        @Override
                        public void clickCancel() {
                            tipsDialog.dismiss();
                        }

                        @Override
                        public void clickConfirm() {
                            tipsDialog.dismiss();
                            downloadCity(city);
                        }
                    });
                    tipsDialog.show();
                } else {
                    downloadCity(city);
                }

            }

            @Override
            public void onProvinceDownloadClick(OfflineMapProvince province) {
                Log.e(TAG, "onDownloadClick province: " + province.getProvinceName());
                if (enableMobileNetwork()) {
                    TipsDialog tipsDialog = getTipsDialog();
                    tipsDialog.setCallBack(new TipsDialog.CallBack() {
                        @Override
                        public void clickCancel() {
                            tipsDialog.dismiss();
                        }

                        @Override
                        public void clickConfirm() {
                            tipsDialog.dismiss();
                            downloadProvince(province);
                        }
                    });
                    tipsDialog.show();
                } else {
                    downloadProvince(province);
                }
            }
        });
        rvOfflineList.setAdapter(adapter);
    }

    /**
     * 开始下载市
     */
    private void downloadCity(OfflineMapCity city) {
        // Any exception from the manager is dropped, so a failed city download changes nothing on
        // screen; only later progress callbacks update it.
        if (offlineMapManager != null && city != null) {
            try {
                offlineMapManager.downloadByCityName(city.getCity());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 开始下载省
     */
    private void downloadProvince(OfflineMapProvince province) {
        if (offlineMapManager != null) {
            try {
                offlineMapManager.downloadByProvinceName(province.getProvinceName());
            } catch (AMapException e) {
                // Identity check: the downloading text from setCurrentProvinceDownloading is
                // rolled back to the button only when the failed province is the current header's.
                if (province == currentProvince) {
                    tvCurrentLoad.setText("");
                    tvCurrentLoad.setVisibility(View.GONE);
                    ivCurrentLoad.setVisibility(View.VISIBLE);
                }
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 下载进度回调
     */
    private final OfflineMapManager.OfflineMapDownloadListener downloadListener = new OfflineMapManager.OfflineMapDownloadListener() {
        @Override
        public void onDownload(int status, int completeCode, String name) {
            Log.e(TAG, "onDownload: " + status + " status:  completeCode: " + completeCode + " name: " + name);
            // name can be a city or a province name. National updates refresh only their header
            // and return. Municipality updates refresh their header and are then passed to the
            // list adapter. Any other name refreshes the current-province header whenever one
            // exists, whatever the name, and is then passed to the list adapter.
            if (nationalMap != null && name.equals(nationalMap.getCity())) {
                bindNationalMapData();
                return;
            } else if (currentMunicipality != null && name.equals(currentMunicipality.getCity())) {
                bindCurrentMapData();
            } else if (currentProvince != null) {
                bindCurrentMapData();
            }
            if (adapter != null) {
                adapter.updateItemProgress(name);
            }
        }

        // Update-check and removal results are ignored; only download progress changes the screen.
        @Override
        public void onCheckUpdate(boolean b, String s) {
        }

        @Override
        public void onRemove(boolean b, String s, String s1) {
        }
    };

    private void bindNationalMapData() {
        if (nationalMap != null) {
            // Converts bytes to megabytes rounded to one decimal. 3,670,016 bytes gives 3.5 MB;
            // 1,100,000 bytes gives 1.049, scaled to 10.49, rounded to 10, so 1.0 MB.
            double size = Math.round(nationalMap.getSize() / 1048576f * 10.0) / 10.0;
            String text = (getString(R.string.text_offline_map_4) + ":" + size + "MB");
            tvCountrySize.setText(text);
            updateHeaderStatus(nationalMap.getState(), nationalMap.getcompleteCode(), ivCountryLoad, tvCountryLoad);
        }
    }

    private void bindCurrentMapData() {
        // 省
        if (currentProvince != null) {
            tvCurrentName.setText(currentProvince.getProvinceName());
            double size = Math.round(currentProvince.getSize() / 1048576f * 10.0) / 10.0;
            String text = (getString(R.string.text_offline_map_4) + ":" + size + "MB");
            tvCurrentSize.setText(text);
            // The city adapter is built once, from the city list of the first province bound.
            // Later calls, including each progress callback, only ask it to refresh progress.
            if (rvCurrentCities.getAdapter() == null) {
                CityAdapter adapter = new CityAdapter(rvCurrentCities, currentProvince.getCityList(), new OnOfflineItemClickListener() {
                    @Override
                    public void onDownloadClick(OfflineMapCity city) {

                        if (enableMobileNetwork()) {
                            TipsDialog tipsDialog = getTipsDialog();
                            tipsDialog.setCallBack(new TipsDialog.CallBack() {
                                @Override
                                public void clickCancel() {
                                    tipsDialog.dismiss();
                                }

                                @Override
                                public void clickConfirm() {
                                    tipsDialog.dismiss();
                                    downloadCity(city);
                                }
                            });
                            tipsDialog.show();
                        } else {
                            downloadCity(city);
                        }

                    }

                    // Left empty; from this nested list, only city rows start downloads.
                    @Override
                    public void onProvinceDownloadClick(OfflineMapProvince province) {
                    }
                });
                rvCurrentCities.setAdapter(adapter);
            } else {
                ((CityAdapter) rvCurrentCities.getAdapter()).updateItemProgress();
            }
            // Shows the expand arrow that the municipality branch hides, but leaves the list's
            // visibility to the header toggle.
            ivCurrentExpand.setVisibility(View.VISIBLE);
            Log.e(TAG, "onBindViewHolder currentProvince.getState(): " + currentProvince.getState() + " currentProvince.getcompleteCode(): " + currentProvince.getCompleteCode());
            updateHeaderStatus(currentProvince.getState(), currentProvince.getCompleteCode(), ivCurrentLoad, tvCurrentLoad);
        }
        // 直辖市
        else if (currentMunicipality != null) {
            tvCurrentName.setText(currentMunicipality.getCity());
            double size = Math.round(currentMunicipality.getSize() / 1048576f * 10.0) / 10.0;
            String text = (getString(R.string.text_offline_map_4) + ":" + size + "MB");
            tvCurrentSize.setText(text);
            // A municipality header has no expandable list, so the city list and arrow are both
            // hidden.
            rvCurrentCities.setVisibility(View.GONE);
            ivCurrentExpand.setVisibility(View.GONE);
            updateHeaderStatus(currentMunicipality.getState(), currentMunicipality.getcompleteCode(), ivCurrentLoad, tvCurrentLoad);
        }
    }

    // 按下载状态码切换下载按钮与状态文字
    private void updateHeaderStatus(int state, int cc, ImageView iv, TextView tv) {
        // Starts with the button shown and the text hidden, so the default case falls back to the
        // button, and so does state 6 when its check fails.
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.GONE);
        switch (state) {
            case 0:
                // With cc 0 only the status text is shown; cc 37 appends "37%" to the same text.
                // Locale.CHINA fixes the number format regardless of device locale.
                String text = cc == 0 ? getString(R.string.text_offline_map_3) : (getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", cc));
                tv.setText(text);
                tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case 1:
                // State 1 ignores cc and always shows 99 percent.
                tv.setText(tv.getContext().getString(R.string.text_offline_map_3) + String.format(Locale.CHINA, "%d%%", 99));
                tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            case 6:
                // State 6 keeps the status text only if the view currently shows exactly the bare
                // text, as set by setCurrentProvinceDownloading or by state 0 with cc 0. Text with
                // a percentage appended fails this check, so the button returns.
                if (getString(R.string.text_offline_map_3).equals(tv.getText().toString())) {
                    tv.setText(getString(R.string.text_offline_map_3));
                    tv.setTextColor(tv.getContext().getColor(R.color.color_349CF5));
                    tv.setVisibility(View.VISIBLE);
                    iv.setVisibility(View.GONE);
                }
                break;
            case 4:
                // State 4 shows a different label in grey and keeps the button hidden.
                tv.setText(getString(R.string.text_offline_map_5));
                tv.setTextColor(tv.getContext().getColor(R.color.color_999999));
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 列表
     */
    private void refreshData() {
        // Runs from the manager's loaded callback and rebuilds all three areas from scratch each
        // time.
        if (offlineMapManager != null) {
            // 直辖市及特别行政区
            ArrayList<OfflineMapCity> allCities = new ArrayList<>();
            // 省列表
            ArrayList<OfflineMapProvince> provinces = offlineMapManager.getOfflineMapProvinceList();
            // 城市列表
            ArrayList<OfflineMapCity> municipalities = offlineMapManager.getOfflineMapCityList();
            String currentProvinceName = SDBasePref.getCurProvince();

            // With no stored province the current header is hidden; nothing in this class makes it
            // visible again.
            if (TextUtils.isEmpty(currentProvinceName)) {
                llCurrentProvince.setVisibility(View.GONE);
            }

            // Cleared before matching so a reload cannot keep entries from an earlier load.
            nationalMap = null;
            currentMunicipality = null;
            currentProvince = null;

            if (municipalities != null) {
                for (OfflineMapCity city : municipalities) {
                    String cityName = city.getCity();
                    // Only these six names go into allCities. The entry whose name equals
                    // text_offline_map_6 becomes nationalMap instead, and all other cities are not
                    // added to allCities.
                    if (cityName.equals("香港特别行政区") || cityName.equals("澳门特别行政区") || cityName.equals("北京市") || cityName.equals("上海市") || cityName.equals("天津市") || cityName.equals("重庆市")) {
                        // 直辖市
                        allCities.add(city);
                        // Matching works both ways, so a stored value of 北京 matches 北京市, and so
                        // does 北京市 itself; a later match overwrites an earlier one.
                        if (!TextUtils.isEmpty(currentProvinceName) && (cityName.contains(currentProvinceName) || currentProvinceName.contains(cityName))) {
                            currentMunicipality = city;
                        }
                    } else if (cityName.equals(getString(R.string.text_offline_map_6))) {
                        nationalMap = city;
                    }
                }
            }

            if (provinces != null) {
                Iterator<OfflineMapProvince> provinceIterator = provinces.iterator();
                while (provinceIterator.hasNext()) {
                    OfflineMapProvince province = provinceIterator.next();
                    String provinceName = province.getProvinceName();
                    // 找到当前省
                    if (currentMunicipality == null && !TextUtils.isEmpty(currentProvinceName) && (provinceName.contains(currentProvinceName) || currentProvinceName.contains(provinceName))) {
                        currentProvince = province;
                        provinceIterator.remove();
                        continue;
                    }
                    // 去除重复的国家
                    if (provinceName.equals(getString(R.string.text_offline_map_6))) {
                        provinceIterator.remove();
                        continue;
                    }
                    // 去除直辖市
                    if (provinceName.equals("香港特别行政区")) {
                        provinceIterator.remove();
                        continue;
                    }
                    if (provinceName.equals("澳门特别行政区")) {
                        provinceIterator.remove();
                        continue;
                    }
                    if (provinceName.equals("北京市")) {
                        provinceIterator.remove();
                        continue;
                    }
                    if (provinceName.equals("上海市")) {
                        provinceIterator.remove();
                        continue;
                    }
                    if (provinceName.equals("天津市")) {
                        provinceIterator.remove();
                        continue;
                    }
                    if (provinceName.equals("重庆市")) {
                        provinceIterator.remove();
                    }
                }

                // Headers and list are bound only when the province list is non-null, and adapter
                // must already have been set by initAdapter.
                bindNationalMapData();
                bindCurrentMapData();
                // setData receives provinces after the removals above, so the list does not repeat
                // the current province, the national entry or the six municipalities.
                adapter.setData(provinces, allCities);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when construction failed in onCreate.
        if (offlineMapManager != null) {
            offlineMapManager.destroy();
        }
    }

    /**
     * Builds a new dialog for each tap. Callers attach the callback, and both buttons dismiss it.
     */
    private TipsDialog getTipsDialog() {
        TipsDialog tipsDialog = new TipsDialog(this);
        tipsDialog.setTitleText(getString(R.string.Home_Settings_Reminder));
        tipsDialog.setContentText(getString(R.string.text_offline_map_9));
        tipsDialog.setConfirmText(getString(R.string.Home_General_Confirm));
        tipsDialog.setCancelText(getString(R.string.Home_General_Cancel));
        return tipsDialog;
    }

    private boolean enableMobileNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // True only for a connected mobile connection. Wi-Fi, no active network or a missing
            // service all give false, which skips the confirmation.
            return (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE);
        }
        return false;
    }
}
