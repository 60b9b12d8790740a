/*
 * Binds an expandable list of countries, their regions and catalog headers, using the three view
 * types registered in the constructor. convert chooses a binder by view type. Country rows show a
 * price or a download state and toggle expansion, region rows show whether the region is
 * downloaded, and catalog rows show a heading. A country's regions are built from the database on
 * its first expansion and kept as sub-items of its CountryBean, so later expansions reuse them.
 * Taps on the price, download and region download views are registered as child clicks, handled
 * through the adapter's item-child click listener.
 */
package com.valvoro.abp.setting.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valvoro.R;
import com.valvoro.abp.payment.util.PayUtils;
import com.valvoro.abp.setting.model.CatalogBean;
import com.valvoro.abp.setting.model.CityBean;
import com.valvoro.abp.setting.model.CountryBean;
import com.valvoro.db.DBHelper.DBAdministrationModel;
import com.valvoro.db.DBHelper.DBDownLoadRecordHelper;
import com.valvoro.db.DBHelper.DBRegionHelper;
import com.valvoro.db.DBHelper.DBRegionPriceDaoHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.db.publicDB.model.Region;
import com.valvoro.db.publicDB.model.RegionPrice;
import com.valvoro.preferences.AppCache;
import com.valvoro.util.FileUtil;
import com.valvoro.util.StringUtils;

import java.util.List;

public class CityListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Same list instance that the base adapter displays and expands into.
     */
    private List<MultiItemEntity> data;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_LEVEL_CATALOG = 3;
    private String tag = "CityListAdapter";

    public CityListAdapter(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        // Every view type must be mapped to a layout here, or the base adapter cannot inflate rows
        // of that type.
        addItemType(TYPE_LEVEL_0, R.layout.item_city_list);
        addItemType(TYPE_LEVEL_1, R.layout.item_city_list_child);
        addItemType(TYPE_LEVEL_CATALOG,R.layout.item_catalog_list);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Each case casts the item to the bean class that its view type is expected to carry.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                countries(holder, item);
                break;
            case TYPE_LEVEL_1:
                CityBean cityBean = (CityBean) item;
                AdministrationModel region = cityBean.getRegion();
                // When isDown is true for the region's hasc, the downloaded marker is shown and
                // the download control hidden; otherwise the reverse.
                boolean down = DBDownLoadRecordHelper.getInstance().isDown(region.getHasc());
                holder.setText(R.id.tvName, StringUtils.getAdminiStr(region))
                        .setVisible(R.id.llDownloadChild, !down)
                        .setVisible(R.id.llHaveDownloaded, down)
                        .addOnClickListener(R.id.llDownloadChild);
                if (!down) {
                    // With no price, tvDownload is cleared, so a recycled view does not keep the size
                    // text of its previous row.
                    if (cityBean.getRegionPrice() != null) {
                        holder.setText(R.id.tvDownload, FileUtil.roundSize(cityBean.getRegionPrice().getSize()));
                    } else {
                        holder.setText(R.id.tvDownload, "");
                    }
                }

                break;
            case TYPE_LEVEL_CATALOG:
                CatalogBean catalogBean = (CatalogBean) item;
                holder.setText(R.id.textCatalog, catalogBean.getCatalog());
                break;
        }
    }

    private void countries(final BaseViewHolder holder, MultiItemEntity item) {
        final CountryBean countryBean = (CountryBean) item;
        final CountryCode country = countryBean.getCountry();
        RegionPrice regionPrice = countryBean.getRegionPrice();
        // The price is looked up once and cached on the bean, so rebinding skips the query; a null
        // result is cached as null too, so the lookup repeats on later binds.
        if (regionPrice == null) {
            regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(country.getCode());
            countryBean.setRegionPrice(regionPrice);
        }
        // textCatalog is part of the shared layout and is hidden on country rows.
        holder.setVisible(R.id.textCatalog,false).setText(R.id.tvName, StringUtils.getCountryName(country))
                .addOnClickListener(R.id.tvPrice)
                .addOnClickListener(R.id.llDownload);

        int pageType = AppCache.getInstance().getPageType(country.getCode());
        // A null price counts as not free. Download is offered when the page type is positive or
        // the price is free; otherwise the price is shown when there is one.
        boolean free = regionPrice != null ? FileUtil.whetherFree(regionPrice) : false;
        //是否可以免费下载
        if (pageType > 0 || free) {
            boolean down = DBDownLoadRecordHelper.getInstance().isDown(country.getCode());
            holder.setVisible(R.id.tvPrice, false)
                    .setVisible(R.id.llDownload, !down)
                    .setVisible(R.id.llHaveDownloaded, down);
            if (!down) {
                holder.setText(R.id.tvDownload, regionPrice != null ? FileUtil.roundSize(regionPrice.getSize()) : "");
            }

        } else if (regionPrice == null) {
            holder.setVisible(R.id.tvPrice, false)
                    .setVisible(R.id.llDownload, false)
                    .setVisible(R.id.llHaveDownloaded, false);
        } else {
            // Reached only with a non-null price, which is the same object cached on the bean
            // above. The text is the PayUtils unit followed by the double, so a price of 12 prints
            // as 12.0 after the unit.
            double price = PayUtils.getPrice(countryBean.getRegionPrice().getCny(), countryBean.getRegionPrice().getUsd());

            holder.setText(R.id.tvPrice, PayUtils.getPriceUnit(countryBean.getRegionPrice().getCny(), countryBean.getRegionPrice().getUsd()) + price)
                    .setVisible(R.id.tvPrice, true)
                    .setVisible(R.id.llDownload, false)
                    .setVisible(R.id.llHaveDownloaded, false);

        }

        // The arrow points up while expanded and down while collapsed; the click handler rebinds
        // this row after expanding so the icon flips.
        holder.setImageResource(R.id.ivArrow, countryBean.isExpanded() ? R.drawable.ic_region_up : R.drawable.ic_region_down);
        // Regions are counted on every bind; with none, the arrow is made INVISIBLE rather than
        // GONE, so the row keeps its layout space.
        int countCountriesRegions = DBRegionPriceDaoHelper.getInstance().countCountriesRegions(country.getCode());
        ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
        if (countCountriesRegions > 0) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because expanding or collapsing other
                // countries shifts rows after this one was bound.
                int pos = holder.getAdapterPosition();
                if (countryBean.isExpanded()) {
                    collapse(pos);
                } else {
                    // Sub-items are built only when absent or empty. Each Region's hasc is mapped
                    // to an AdministrationModel and to that model's own price before its CityBean
                    // is added.
                    if (countryBean.getSubItems() == null || countryBean.getSubItems().size() == 0) {
                        List<Region> regions = DBRegionHelper.getInstance().LoadProvince(country.getCode());
                        for (int i = 0; i < regions.size(); i++) {
                            Region region = regions.get(i);
                            AdministrationModel hascToModel = DBAdministrationModel.getInstance().getHascToModel(region.getHasc());
                            RegionPrice regionPrice = DBRegionPriceDaoHelper.getInstance().queryRegionPrice(hascToModel.getHasc());
                            CityBean cityBean=new CityBean( hascToModel, regionPrice);
                            countryBean.addSubItem(cityBean);
                        }
                    }
                    // expand inserts the sub-items below pos, then notifyItemChanged rebinds the
                    // country row so the arrow updates.
                    expand(pos);
                    notifyItemChanged(pos);
                }
            }
        });
    }
}
