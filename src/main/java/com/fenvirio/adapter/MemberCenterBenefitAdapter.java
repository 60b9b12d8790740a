/*
 * Shows membership benefits as rows, each with an icon and a title. setData replaces the whole
 * list, stores one flag that picks the title colour for every row, and then redraws all rows.
 * onBindViewHolder reads the model at each position.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valvoro.R;
import com.fenvirio.model.StoreProductsBenefitsVipListModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 会员权益
 */
public class MemberCenterBenefitAdapter extends RecyclerView.Adapter<MemberCenterBenefitAdapter.BenefitViewHolder> {

    /**
     * The adapter's own copy of the rows. setData clears it and copies the given list, so a null
     * list leaves it empty.
     */
    private final ArrayList<StoreProductsBenefitsVipListModel> dataList = new ArrayList<>();
    private boolean selectedSVip;

    public void setData(boolean selectedSVip, List<StoreProductsBenefitsVipListModel> benefits) {
        this.selectedSVip = selectedSVip;
        dataList.clear();
        if (benefits != null) {
            dataList.addAll(benefits);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BenefitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_center_benefit, parent, false);
        return new BenefitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BenefitViewHolder holder, int position) {
        StoreProductsBenefitsVipListModel model = dataList.get(position);
        // Glide loads whatever getIcon returns into the row's image view, using that view's
        // context.
        Glide.with(holder.ivBenefitIcon.getContext()).load(model.getIcon()).into(holder.ivBenefitIcon);
        holder.tvBenefitItemTitle.setText(model.getTitle());
        // Both branches set a colour, so a recycled holder never keeps the colour from an earlier
        // flag value.
        if (selectedSVip) {
            holder.tvBenefitItemTitle.setTextColor(holder.tvBenefitItemTitle.getContext().getColor(R.color.color_7A4A00));
        } else {
            holder.tvBenefitItemTitle.setTextColor(holder.tvBenefitItemTitle.getContext().getColor(R.color.color_333333));
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class BenefitViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llBenefitItemBg;
        private final ImageView ivBenefitIcon;
        private final TextView tvBenefitItemTitle;

        private BenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            llBenefitItemBg = itemView.findViewById(R.id.llBenefitItemBg);
            ivBenefitIcon = itemView.findViewById(R.id.ivBenefitIcon);
            tvBenefitItemTitle = itemView.findViewById(R.id.tvBenefitItemTitle);
        }
    }

}
