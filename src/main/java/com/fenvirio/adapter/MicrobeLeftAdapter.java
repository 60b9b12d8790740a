/*
 * Fills the left column of a microbe table with one row per model, showing the depth scaled to one
 * decimal place followed by "m". Every view type inflates the same layout, so the type read from
 * the model does not change the row. Rows are striped by adapter position, which keeps their
 * backgrounds in step with the rows of the right-hand column adapter at the same index.
 */
package com.fenvirio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.MicrobeItemModel;
import com.fenvirio.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class MicrobeLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MicrobeItemModel> mDataList = new ArrayList<>();

    public List<MicrobeItemModel> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MicrobeItemModel model = mDataList.get(position);
        // The cast always succeeds, because onCreateViewHolder only ever creates this holder type.
        MicrobeRightViewHolder vh = (MicrobeRightViewHolder) holder;
        // The depth is not checked for null; a scaled value such as 5.0 is shown as "5.0m".
        String depth = NumberUtils.getNumberScale(model.getDepth(), 1) + "m";
        vh.tvDepth.setText(depth);

        // Row 0 is white and row 1 is F8F8F8, and the colors keep alternating from there.
        if (position % 2 == 0) {
            vh.llItem.setBackgroundColor(Color.WHITE);
        } else {
            vh.llItem.setBackgroundColor(vh.llItem.getContext().getColor(R.color.color_F8F8F8));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microbe_left, parent, false);
        return new MicrobeRightViewHolder(view);
    }

    public void setData(List<MicrobeItemModel> list) {
        // A null list leaves the current rows in place.
        if (list == null) return;
        this.mDataList.clear();
        this.mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the row background view and the depth text, both looked up once per holder.
     */
    public static class MicrobeRightViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvDepth;
        private final View llItem;

        public MicrobeRightViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            tvDepth = itemView.findViewById(R.id.tvDepth);
        }
    }
}
