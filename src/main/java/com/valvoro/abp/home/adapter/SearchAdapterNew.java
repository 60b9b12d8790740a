/*
 * Binds search results into item_search_new, showing each result's name and detail as given, with
 * no formatting.
 */
package com.valvoro.abp.home.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.abp.home.bean.SearchBeanNew;

import java.util.List;

public class SearchAdapterNew extends BaseQuickAdapter<SearchBeanNew, BaseViewHolder> {

    public SearchAdapterNew(@Nullable List<SearchBeanNew> data) {
        super(R.layout.item_search_new, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchBeanNew item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvDetail, item.getDetail());
    }
}
