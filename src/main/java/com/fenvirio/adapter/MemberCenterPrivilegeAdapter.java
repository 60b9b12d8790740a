/*
 * Builds a member privilege comparison table whose first row is a header. setMemberCompareData
 * puts a header model made from string resources in front of the given rows. onBindViewHolder
 * styles position 0 as that header and later rows as data, and both kinds fill their two value
 * columns through bindValue.
 */
package com.fenvirio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.StoreProductsPrivilegesListModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 会员特权对比，首行为表头
 */
public class MemberCenterPrivilegeAdapter extends RecyclerView.Adapter<MemberCenterPrivilegeAdapter.PrivilegeViewHolder> {

    /**
     * Holds the header model at index 0 followed by the given rows, or nothing when the input is
     * null or empty.
     */
    private final ArrayList<StoreProductsPrivilegesListModel> dataList = new ArrayList<>();

    public void setMemberCompareData(Context context, List<StoreProductsPrivilegesListModel> newData) {
        dataList.clear();
        // Empty input adds no header, so the table is left empty rather than showing a header row
        // alone.
        if (newData != null && !newData.isEmpty()) {
            StoreProductsPrivilegesListModel model = new StoreProductsPrivilegesListModel(context.getString(R.string.Home_Settings_Ordinary)
                    , context.getString(R.string.member_center_member)
                    , context.getString(R.string.member_center_member)
                    , "");
            dataList.add(model);
            dataList.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_center_privilege, parent, false);
        return new PrivilegeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
        StoreProductsPrivilegesListModel itemModel = dataList.get(position);
        // Position 0 shows member_center_privilege_name instead of the model's title, with 14 sp
        // text against 12 sp for data rows. Every text size and title colour is set in both
        // branches because holders are recycled.
        if (position == 0) {
            holder.title.setText(R.string.member_center_privilege_name);
            holder.title.setTextSize(14);
            holder.svip.setTextSize(14);
            holder.vip.setTextSize(14);
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.color_8B9BA8));
        } else {
            holder.title.setText(itemModel.getTitle());
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.color_333333));
            holder.title.setTextSize(12);
            holder.svip.setTextSize(12);
            holder.vip.setTextSize(12);
        }
        // Column colours and backgrounds are the same for every row, header included, and only the
        // svip column gets the tinted background.
        holder.vip.setTextColor(holder.svip.getContext().getColor(R.color.color_8B9BA8));
        holder.svip.setTextColor(holder.svip.getContext().getColor(R.color.color_7A4A00));
        holder.vip.setBackgroundColor(Color.TRANSPARENT);
        holder.svip.setBackgroundColor(holder.svip.getContext().getColor(R.color.color_4DFFF4DC));

        // The vip column shows getNormal and the svip column shows getSvip, for the header row
        // too.
        bindValue(holder.vip, holder.ivVipYesNo, itemModel.getNormal());
        bindValue(holder.svip, holder.ivSVipYesNo, itemModel.getSvip());

    }

    /**
     * Clears both views first. A Boolean then shows the yes or no icon, any other non-null value
     * shows its String.valueOf text, and null leaves the cell blank. Example: true shows
     * ic_privilege_yes, and 3 shows "3".
     */
    private void bindValue(TextView tvValue, ImageView ivValue, Object value) {
        tvValue.setText("");
        ivValue.setVisibility(View.GONE);
        if (value instanceof Boolean) {
            ivValue.setImageResource(((boolean) value) ? R.drawable.ic_privilege_yes : R.drawable.ic_privilege_no);
            ivValue.setVisibility(View.VISIBLE);
        } else if (value != null) {
            tvValue.setText(String.valueOf(value));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class PrivilegeViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView vip;
        private final TextView svip;
        private final ImageView ivVipYesNo;
        private final ImageView ivSVipYesNo;

        private PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvPrivilegeTitle);
            vip = itemView.findViewById(R.id.tvPrivilegeVip);
            svip = itemView.findViewById(R.id.tvPrivilegeSVip);
            ivVipYesNo = itemView.findViewById(R.id.ivVipYesNo);
            ivSVipYesNo = itemView.findViewById(R.id.ivSVipYesNo);
        }
    }

}
