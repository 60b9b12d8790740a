/*
 * Shows one MonthView per list entry, where each entry is a hyphen-separated year and month, and
 * tracks one selected date across all of them. When a row is bound, the entry is compared with the
 * stored year and month to decide whether that month shows the selected day. A tap stores the new
 * date, redraws the previously selected row and reports the date to the listener.
 */
package com.fenvirio.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.fenvirio.view.MonthView;

import java.util.Calendar;
import java.util.List;

public class DateSelectAdapter3 extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Position of the row holding the selected date, or -1 until a row has matched.
     */
    private int selectitem = -1;
    private int day;
    private int month;
    private int year;
    private List<String> datas;

    public DateSelectAdapter3( List<String> datas) {
        super(R.layout.layout_date_select_dialog_item, datas);
        this.datas=datas;
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months start at zero, so one is added to match the month numbers parsed from
        // the entries.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        day = Calendar.getInstance().get(Calendar.DATE);
    }

    public void setSelectDate(int year,int month,int day){
        this.year = year;
        this.month = month;
        this.day = day;
        // Redraws every row, so the row matching the new year and month picks up the day.
        notifyDataSetChanged();


    }
    private DateSelectListener dateSelectListener;

    public void setDateSelectListener(DateSelectListener listener){
        this.dateSelectListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String o) {
        int pos =baseViewHolder.getLayoutPosition();
        String str=datas.get(pos);
        String[] datestr=str.split("-");
        // Each entry must begin with two numeric parts, or parseInt or the index lookup throws.
        int y=Integer.parseInt(datestr[0]);
        int m=Integer.parseInt(datestr[1]);
        int d=-1;
        if (m == month&&y==year){
            d=day;
            selectitem=pos;
        }
        MonthView monthView = baseViewHolder.getView(R.id.month);
        monthView.setYearAndMonth(y,m,d);
        monthView.setClickLister(new MonthView.ClickLister() {
            @Override
            public void click(int year1, int month1, int day1) {
                year = year1;
                month = month1;
                day = day1;
               if(selectitem>-1){
                   notifyItemChanged(selectitem);
               }
                selectitem = pos;
               if(dateSelectListener!=null){
                   // Built without zero padding, so single-digit months and days come out as one
                   // digit.
                   dateSelectListener.dateSelect(year+"-"+month+"-"+day);
               }
            }
        });




    }

    public interface DateSelectListener{
        void dateSelect(String date);
    }
}
