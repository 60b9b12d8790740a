/*
 * Shows the wind-height choices given to setData, marking the selected one and dimming those
 * locked for a non-member. Each click hands the row's model to the callback, if any is set at
 * click time. The adapter keeps its own copy of the list, so rows change only through setData.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.CurrentWindTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the wind-height dropdown. For a user without membership (vipType 0) every height but
 * 10m is shown dimmed; the click is reported all the same and the owner decides what follows.
 */
public class CurrentWindTypeAdapter extends RecyclerView.Adapter<CurrentWindTypeAdapter.ViewHolder> {

    /**
     * Fixed at construction; a change of membership needs a new adapter.
     */
    private final int mVipType;
    /**
     * Filled only by setData, which copies into it.
     */
    private final List<CurrentWindTypeModel> mDataList = new ArrayList<>();
    /**
     * May stay null; clicks are then ignored.
     */
    private CallBack mCallBack;

    public CurrentWindTypeAdapter(int vipType) {
        mVipType = vipType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the hourly chart row layout; only its selection mark, icon and text are used
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_hour_chart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CurrentWindTypeModel model = mDataList.get(position);
        // INVISIBLE, not GONE, keeps the mark's space so the text stays aligned across rows.
        holder.ivSelected.setVisibility(model.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The row's icon is always hidden for wind heights.
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvText.setText(model.getTabText());
        // Only vipType 0 locks rows; for example, a row with tabType 10m stays at full opacity,
        // and every other type drops to 0.4. Any other vipType leaves all rows at full opacity.
        boolean locked = mVipType == 0 && !"10m".equals(model.getTabType());
        holder.itemView.setAlpha(locked ? 0.4F : 1F);
        // Locked rows are clickable too; the owner decides what a locked choice leads to. The
        // model is captured at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.setItemOnClickListener(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the rows; the list must not be null, and later changes to it are not seen until
     * setData runs again.
     */
    public void setData(List<CurrentWindTypeModel> list) {
        mDataList.clear();
        mDataList.addAll(list);
        // Redraws every row, since nothing tells which ones changed.
        notifyDataSetChanged();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Finds the three views once per row so binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivSelected;
        private final ImageView ivIcon;
        private final TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }

    /**
     * Called with the clicked row's model, locked or not.
     */
    public interface CallBack {
        void setItemOnClickListener(CurrentWindTypeModel model);
    }
}
