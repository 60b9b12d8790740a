/*
 * Shows one month per row by splitting each "year-month" string into numbers and giving them to
 * the row's MonthTideView.
 */
package com.fenvirio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.fenvirio.view.MonthTideView;

import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MonthAdapter(List<String> data) {
        super(R.layout.month_item, data);
    }

    public MonthAdapter() {
        this(null);
    }

    /**
     * Replaces the months, each as "year-month" text.
     */
    public void setData(List<String> data) {
        setNewData(data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        MonthTideView monthTideView = helper.getView(R.id.month);
        // The year comes first and the month second. Text without a dash makes strs[1] throw, and
        // a part that is not a number makes parseInt throw.
        String[] strs = item.split("-");
        int year = Integer.parseInt(strs[0]);
        int month = Integer.parseInt(strs[1]);
        monthTideView.setYearAndMonth(year, month);
    }
}
