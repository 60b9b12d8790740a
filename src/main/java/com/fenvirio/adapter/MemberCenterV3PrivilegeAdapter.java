/*
 * Lists membership privileges as rows of an icon and a title; setData swaps in the whole list and
 * each bind fills one row from its VipPrivilegesItemModel.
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
import com.fenvirio.model.VipPrivilegesItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员权益3.0适配器
 */
public class MemberCenterV3PrivilegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<VipPrivilegesItemModel> dataList = new ArrayList<>();

    /**
     * A null list clears every row rather than being ignored; an empty list has the same result.
     */
    public void setData(List<VipPrivilegesItemModel> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_center_v3_privilege, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrivilegeViewHolder privilegeHolder = (PrivilegeViewHolder) holder;
        VipPrivilegesItemModel model = dataList.get(position);
        // Glide ties the request to the icon view, so binding a recycled holder replaces any load
        // still pending for the previous item's icon.
        Glide.with(privilegeHolder.icon)
                .load(model.getIcon())
                .into(privilegeHolder.icon);
        privilegeHolder.title.setText(model.getTitle());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;

        PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivPrivilegeIcon);
            title = itemView.findViewById(R.id.tvPrivilegeTitle);
        }
    }
}
