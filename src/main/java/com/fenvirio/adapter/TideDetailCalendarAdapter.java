/*
 * Shows tide calendar days with at most one selected. Cells whose model is flagged empty are blank
 * placeholders with no click handling. Tapping a real day clears the selected flag on every model,
 * sets it on the tapped one, redraws the whole list, then passes the model to the CallBack.
 * Selection lives in the models themselves, which is why getSelectedModel scans them.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.TideDetailCalendarModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历
 */
public class TideDetailCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<TideDetailCalendarModel> mDataList = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tide_detail_calendar, parent, false);
        return new TideDetailCalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TideDetailCalendarModel model = mDataList.get(position);
        if (holder instanceof TideDetailCalendarViewHolder) {
            TideDetailCalendarViewHolder viewHolder = (TideDetailCalendarViewHolder) holder;
            // Placeholders reset text, colour, background and click listener, since a recycled
            // holder may still carry a selected day's look or an old click handler.
            if (model.isEmpty()) {
                viewHolder.tvNum.setText("");
                viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(R.color.color_333333));
                viewHolder.tvNum.setBackgroundResource(0);
                holder.itemView.setOnClickListener(null);
                return;
            }

            if (model.isSelected()) {
                viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(android.R.color.white));
                viewHolder.tvNum.setBackgroundResource(R.drawable.shape_349cf5_r999);
            } else {
                viewHolder.tvNum.setTextColor(viewHolder.tvNum.getContext().getColor(R.color.color_333333));
                viewHolder.tvNum.setBackgroundResource(0);
            }
            viewHolder.tvNum.setText(String.valueOf(model.getDay()));

            // The flags are updated before the callback runs, so the callback can already read the
            // new selection through getSelectedModel.
            holder.itemView.setOnClickListener(v -> {
                setSelected(model);
                if (mCallBack != null) {
                    mCallBack.clickItem(model);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Returns the adapter's own list, not a copy; changing it alters the shown days without any
     * notify call.
     */
    public List<TideDetailCalendarModel> getData() {
        return mDataList;
    }

    public void setData(List<TideDetailCalendarModel> list) {
        // A null or empty list is ignored and the current days stay shown.
        if (list == null || list.isEmpty()) return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    private void setSelected(TideDetailCalendarModel model) {
        for (TideDetailCalendarModel m : mDataList) {
            m.setSelected(false);
        }
        model.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the first model flagged selected, or null when none is, such as before any tap when
     * no loaded model came flagged.
     */
    public TideDetailCalendarModel getSelectedModel() {
        for (TideDetailCalendarModel m : mDataList) {
            if (m.isSelected()) {
                return m;
            }
        }
        return null;
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public static class TideDetailCalendarViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvNum;

        public TideDetailCalendarViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    public interface CallBack {
        void clickItem(TideDetailCalendarModel model);
    }
}
