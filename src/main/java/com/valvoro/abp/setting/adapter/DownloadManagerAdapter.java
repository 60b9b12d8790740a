/*
 * Binds the manager list of downloaded data: countries with their downloaded regions, catalog
 * headers, and a section of running downloads under a title row, each with its own view type and
 * layout. Country and region rows hide the download and price controls of the shared city layouts
 * and show delete and update actions instead. Update is offered when the stored download time is
 * not later than the price record's update time. While SyncUtil reports an update in progress, an
 * in-progress label replaces both actions. Running downloads show size, area name and progress
 * with a cancel button, and country rows expand into region rows built from the country's download
 * records.
 */
package com.valvoro.abp.setting.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.R;
import com.valvoro.abp.setting.model.CatalogBean;
import com.valvoro.abp.setting.model.CityBean;
import com.valvoro.abp.setting.model.CountryBean;
import com.valvoro.abp.setting.model.DownTitleBean;
import com.valvoro.abp.setting.model.DownloadBean;
import com.valvoro.db.DBHelper.DBAdministrationModel;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.DownloadRecord;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.service.SyncUtil;
import com.valvoro.util.FileUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.util.List;

public class DownloadManagerAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Same list instance the base adapter displays and expands into.
     */
    List<MultiItemEntity> data;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_CATALOG = 3;
    public static final int TYPE_LEVEL_DOWNLOADING_TITLE = 4;
    public static final int TYPE_LEVEL_DOWNLOADING = 5;

    String tag = "DownloadManagerAdapter";

    public DownloadManagerAdapter(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        addItemType(TYPE_LEVEL_0, R.layout.item_city_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_city_list_child);
        addItemType(TYPE_LEVEL_CATALOG, R.layout.item_catalog_list);
        addItemType(TYPE_LEVEL_DOWNLOADING_TITLE, R.layout.item_dowm_title);
        // Types 4 and 5 add the running-download section on top of the three types that reuse the
        // city-list layouts.
        addItemType(TYPE_LEVEL_DOWNLOADING, R.layout.item_dowm);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                countries(holder, item);
                break;
            case TYPE_LEVEL_1:
                final CityBean cityBean = (CityBean) item;
                AdministrationModel region = cityBean.getRegion();

                Loger.i(tag, "------保留Hasc-----" + region.toString());
                // The city-list child layout is reused, so its download controls are hidden and
                // delete is shown; the update click is registered even while tvUpdateChild is
                // hidden.
                holder.setText(R.id.tvName, StringUtils.getAdminiStr(region))
                        .setVisible(R.id.llDownloadChild, false)
                        .setVisible(R.id.llHaveDownloaded, false)
                        .setVisible(R.id.tvDeleteChild, true)
                        .addOnClickListener(R.id.tvDeleteChild)
                        .addOnClickListener(R.id.tvUpdateChild);

                // While an update runs for this hasc, only the in-progress label is shown; update
                // and delete return on a later bind once isUpdate is false.
                if (SyncUtil.getInstance().isUpdate(region.getHasc())) {
                    holder.setVisible(R.id.tvBeingUpdateChild, true)
                            .setVisible(R.id.tvUpdateChild, false)
                            .setVisible(R.id.tvDeleteChild, false);
                } else {
                    holder.setVisible(R.id.tvBeingUpdateChild, false);
                    // With no download record on the bean, the comparison uses the current time,
                    // so update is shown only if the price's update time is now or later.
                    long currentMills = System.currentTimeMillis();
                    DownloadRecord downloadRecord = cityBean.getDownloadRecord();
                    if (downloadRecord != null) {
                        currentMills = downloadRecord.getDownloadTime();
                    }
                    // The price is queried on every bind rather than read from the bean; with no
                    // price, updateTime stays 0 and update is hidden for any positive download
                    // time.
                    RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(region.getHasc());
                    long updateTime = 0;
                    if (regionPrice != null) {
                        updateTime = regionPrice.getUpdateTime();
                    }
                    // Example: downloaded at 1000 ms with a price updated at 2000 ms gives 1000 <=
                    // 2000, so update is shown; equal times also show it.
                    holder.setVisible(R.id.tvUpdateChild, currentMills <= updateTime);

                }


                break;
            case TYPE_LEVEL_CATALOG:
                CatalogBean catalogBean = (CatalogBean) item;
                holder.setText(R.id.textCatalog, catalogBean.getCatalog());
                break;
            case TYPE_LEVEL_DOWNLOADING_TITLE:

                DownTitleBean downTitleBean = (DownTitleBean) item;
                // Title rows only carry the heading text of the running-download section.
                holder.setText(R.id.downText, downTitleBean.getTitle());
                break;
            case TYPE_LEVEL_DOWNLOADING:

                downLoading(holder, item);
                break;
        }
    }

    private void downLoading(BaseViewHolder holder, MultiItemEntity item) {

        DownloadBean downloadBean = (DownloadBean) item;

        RegionPrice regionPrice = downloadBean.getRegionPrice();
        // The price is fetched once and cached on the bean only when found, so a missing price is
        // queried again on every later bind.
        if (regionPrice == null) {
            regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(downloadBean.getHasc());
            if (regionPrice != null) {
                downloadBean.setRegionPrice(regionPrice);
            }

        }
        // Without a price, pageSize is cleared.
        if (regionPrice != null) {
            holder.setText(R.id.pageSize, FileUtil.roundSize(regionPrice.getSize()));
        } else {
            holder.setText(R.id.pageSize, "");
        }
        // The area name comes from mapping the hasc to an AdministrationModel, queried on every
        // bind.
        holder.setText(R.id.areaName, StringUtils.getAdminiStr(DBAdministrationModel.getInstance().getHascToModel(downloadBean.getHasc())));
        // The label is followed by the integer progress and a percent sign, so 45 shows as the
        // label then 45%; the same integer drives the ProgressBar.
        holder.setText(R.id.progress, StringUtils.getString(R.string.Home_Settings_BackstageDownloading) + downloadBean.getProgress() + "%");
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.progressBar);
        progressBar.setProgress(downloadBean.getProgress());
        // The cancel tap goes to the adapter's item-child click listener, which identifies the row
        // by position.
        holder.addOnClickListener(R.id.tvCancel);


    }

    private void countries(final BaseViewHolder holder, MultiItemEntity item) {
        final CountryBean countryBean = (CountryBean) item;
        final CountryCode country = countryBean.getCountry();

        // Country rows share the city-list layout, so the catalog text, download, downloaded and
        // price views are hidden and delete is shown.
        holder.setVisible(R.id.textCatalog,false).setText(R.id.tvName, StringUtils.getCountryName(country))
                .setVisible(R.id.llDownload, false)
                .setVisible(R.id.llHaveDownloaded, false)
                .setVisible(R.id.tvPrice, false)
                .setVisible(R.id.tvDelete, true)
                .addOnClickListener(R.id.tvDelete)
                .addOnClickListener(R.id.tvUpdate);


        holder.setImageResource(R.id.ivArrow, countryBean.isExpanded() ? R.drawable.ic_region_up : R.drawable.ic_region_down);

        long currentMills = System.currentTimeMillis();
        DownloadRecord downloadRecord = countryBean.getDownloadRecord();
        // The record queryMaxTimeDownload returns for the country code is cached on the bean once
        // found; its download time is the one compared below.
        if (downloadRecord == null) {
            downloadRecord = DBDownLoadRecordHelper.getInstance().queryMaxTimeDownload(country.getCode());
            if (downloadRecord != null) {
                countryBean.setDownloadRecord(downloadRecord);
            }

        }
        if (downloadRecord != null) {
            currentMills = downloadRecord.getDownloadTime();
        }
        RegionPrice regionPrice = countryBean.getRegionPrice();
        if (regionPrice == null) {

            regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(country.getCode());
            if (regionPrice != null) {
                countryBean.setRegionPrice(regionPrice);
            }

        }
        long updateTime = 0;
        if (regionPrice != null) {
            updateTime = regionPrice.getUpdateTime();
        }
        // Set before the isUpdate check on purpose: that check runs last so an in-progress update
        // can hide tvUpdate again after this line has shown it.
        holder.setVisible(R.id.tvUpdate, currentMills <= updateTime);

        if (SyncUtil.getInstance().isUpdate(country.getCode())) {
            holder.setVisible(R.id.tvBeingUpdate, true)
                    .setVisible(R.id.tvUpdate, false)
                    .setVisible(R.id.tvDelete, false);
        } else {
            holder.setVisible(R.id.tvBeingUpdate, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because expanding or collapsing other
                // countries shifts rows after binding.
                int pos = holder.getAdapterPosition();
                if (countryBean.isExpanded()) {
                    collapse(pos);

                } else {
                    // Sub-items are built once from the country's download records; each CityBean
                    // keeps its record, so the region row compares that record's download time
                    // with its price.
                    if (countryBean.getSubItems() == null || countryBean.getSubItems().size() <= 0) {
                        List<DownloadRecord> downloadRecords = DBDownLoadRecordHelper.getInstance().queryDownloadCity(country.getCode());
                        for (int i = 0; i < downloadRecords.size(); i++) {
                            DownloadRecord downloadRecord = downloadRecords.get(i);
                            RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(downloadRecord.getHasc());
                            AdministrationModel hascToModel = DBAdministrationModel.getInstance().getHascToModel(downloadRecord.getHasc());
                            CityBean cityBean = new CityBean(hascToModel, regionPrice, downloadRecord);
                            countryBean.addSubItem(cityBean);
                        }
                    }
                    // expand inserts the region rows below pos, then notifyItemChanged rebinds the
                    // country row so the arrow flips up.
                    expand(pos);
                    notifyItemChanged(pos);
                }


            }
        });
    }


}
