/*
 * Shows a horizontal strip of dash-separated date strings, each laid out at one seventh of a given
 * total width so that seven fit across. The item at mCurDatePos is labeled with the "today" string
 * resource, the selected item gets larger bold text and a visible indicator, and items before the
 * current date get a gray background. setSelectPos moves the highlight and rebinds only the two
 * items involved.
 */
package com.fenvirio.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.valvoro.util.Global;
import com.fenvirio.utils.RelativeDateFormat;

import java.util.List;

public class DateSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final int width;
    private final float selectSize;
    private final float norSize;
    private final int mCurDatePos;
    private int mSelectPos;

    public DateSelectAdapter(List<String> data, int totalWith, int defSelectPos, int defCurDatePos) {
        super(R.layout.layout_date_select2, data);
        // Integer division: for example, a total of 1080 px gives 154 px per item, and the
        // remainder is dropped.
        this.width = totalWith / 7;
        // Both text sizes are read once as whole pixels through Global.CONTEXT and are later
        // applied with COMPLEX_UNIT_PX, so they are not scaled a second time.
        this.selectSize = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_14);
        this.norSize = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_13);
        this.mSelectPos = defSelectPos;
        this.mCurDatePos = defCurDatePos;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {

        TextView tvDate = holder.getView(R.id.date);
        TextView tvWeek = holder.getView(R.id.week);
        ImageView ivSelected = holder.getView(R.id.selected);

        if (mCurDatePos == holder.getLayoutPosition()) {
            holder.setText(R.id.week, tvWeek.getContext().getString(R.string.public_General_Today));
        } else {
            tvWeek.setText(RelativeDateFormat.getWeekOfDate(tvWeek.getContext(), s));
        }
        // Shows the third dash-separated field, so "a-b-c" shows "c"; a string with fewer than two
        // dashes would throw ArrayIndexOutOfBoundsException.
        holder.setText(R.id.date, s.split("-")[2]);

        // Both branches set the size, typeface and indicator, because a recycled holder would
        // otherwise keep the look of its previous item.
        if (holder.getLayoutPosition() == mSelectPos) {
            tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
            tvWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectSize);
            tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            tvWeek.setTextSize(TypedValue.COMPLEX_UNIT_PX, norSize);
            tvWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, norSize);
            tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivSelected.setVisibility(View.GONE);
        }

        View bg = holder.getView(R.id.llBg);
        bg.getLayoutParams().width = width;
        // Items before the current date are shaded; the item just before it gets the right-rounded
        // drawable so the shaded run ends with a rounded edge, while the current date and later
        // items stay transparent.
        if (mCurDatePos > holder.getLayoutPosition()) {
            if (mCurDatePos - 1 == holder.getLayoutPosition()) {
                bg.setBackgroundResource(R.drawable.shape_f0f0f0_right_r5);
            } else {
                bg.setBackgroundColor(bg.getContext().getColor(R.color.color_F0F0F0));
            }
        } else {
            bg.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only the old and new positions are rebound; if they are equal, the same item is simply
     * refreshed twice.
     */
    public void setSelectPos(int position) {
        int oldPos = mSelectPos;
        this.mSelectPos = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(mSelectPos);
    }
}
