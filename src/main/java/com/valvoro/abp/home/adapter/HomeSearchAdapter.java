/*
 * Binds search results of fish points into the item_home layout. Each row gets a location icon
 * colored by item type or public flag, the point name, and a distance worked out from the point's
 * geohash.
 */
package com.valvoro.abp.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.util.StringUtils;
import com.valvoro.util.map.LocationUtils;

import java.util.List;

public class HomeSearchAdapter extends BaseQuickAdapter<FishPointBean, BaseViewHolder> {

    public  HomeSearchAdapter(@Nullable List<FishPointBean> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FishPointBean item) {
        //判断数据来源
        if (item.getItemType() == HomeAdapter.ITEM_TYPE_MY_CREATE_PUBLIC || item.getIsPublic().intValue() == 5) {
            helper.setImageResource(R.id.ivImage, R.drawable.location_yellow);
        } else {
            helper.setImageResource(R.id.ivImage, R.drawable.location_black);
        }

        //点位名称
        String title = item.getName();
        // A null name shows as empty text, so a recycled row never keeps an old name.
        if (!StringUtils.isStringNull(title)) {
            helper.setText(R.id.tvName, title);
        } else {
            helper.setText(R.id.tvName, "");
        }
        //获得距离
        String distance = LocationUtils.getDistance(item.getGeohash());
        helper.setText(R.id.tvDistance, distance);
    }
}
