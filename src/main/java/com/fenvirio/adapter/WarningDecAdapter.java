/*
 * Shows a list of weather alarms, one row each with an icon, a headline and a description. setData
 * replaces the list and redraws every row. The icon is loaded by Glide from the model's icon value
 * into the row's ImageView, and the two texts are copied straight from the model.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvoro.R;
import com.fenvirio.model.AlarmResponse;

import java.util.ArrayList;
import java.util.List;

public class WarningDecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final List<AlarmResponse> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlarmResponse model = mDataList.get(position);
        WarningDecViewHolder helper = (WarningDecViewHolder) holder;
        // Glide is tied to the image view's context, and loading into a recycled view replaces the
        // request made for its previous row.
        Glide.with(helper.ivWarning.getContext()).load(model.getIcon()).into(helper.ivWarning);
        helper.tvWarningDec.setText(model.getDescription());
        helper.tvWarningName.setText(model.getHeadline());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warning_dec, parent, false);
        return new WarningDecViewHolder(view);
    }


    public void setData(List<AlarmResponse> list) {
       // Only null is ignored; an empty list clears all rows.
       if (list == null) {
           return;
       }
        
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Looks up the three views once per holder so that binding doesn't search the layout again.
     */
    public static class WarningDecViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivWarning;
        private final TextView tvWarningName;
        private final TextView tvWarningDec;
        public WarningDecViewHolder(@NonNull View itemView) {
            super(itemView);
            ivWarning = itemView.findViewById(R.id.ivWarning);
            tvWarningName = itemView.findViewById(R.id.tvWarningName);
            tvWarningDec = itemView.findViewById(R.id.tvWarningDec);
        }
    }


}
