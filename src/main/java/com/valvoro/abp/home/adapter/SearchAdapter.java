/*
 * Lists offline packages by name, each with its location text resolved from the package's hasc
 * code.
 */
package com.valvoro.abp.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.db.publicDB.model.OfflinePackage;
import com.valvoro.util.HascUtil;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<OfflinePackage, BaseViewHolder> {

    public  SearchAdapter(@Nullable List<OfflinePackage> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OfflinePackage item) {
        holder.setText(R.id.tvName, item.getName());
        String city = HascUtil.hascToCity(item.getHasc());
        // When hascToCity finds no city, the raw hasc code is shown instead, so the field is never
        // left null.
        holder.setText(R.id.tvLocation, city == null? item.getHasc(): city);
    }
}
