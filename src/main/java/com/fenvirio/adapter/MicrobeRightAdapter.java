/*
 * Fills the right-hand part of a microbe table with ten measured values per row. Each value is
 * scaled to three places by NumberUtils, formatted by its three-place helper, and shown as "-"
 * when null. The view type comes from the model but is ignored when inflating, so every row uses
 * the same layout and holder. Unlike the left adapter, there is no getData accessor, so data
 * enters only through setData.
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

public class MicrobeRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<MicrobeItemModel> mDataList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type only sorts holders into recycle pools; onCreateViewHolder does not use
        // it.
        return mDataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MicrobeItemModel model = mDataList.get(position);
        // The cast always succeeds, because this adapter creates no other holder class.
        MicrobeViewHolder vh = (MicrobeViewHolder) holder;
        // A null reading shows "-" instead of a number, so a missing value cannot be mistaken for
        // zero.
        if (model.getNppv() == null) {
            vh.tvNppv.setText("-");
        } else {
            // The value is scaled to three places before the three-place formatter sees it, so the
            // text has at most three decimals.
            double nppv = NumberUtils.getNumberScale(model.getNppv(), 3);
            String nppvStr = NumberUtils.getNumberFormatScale3Str(nppv);
            vh.tvNppv.setText(nppvStr);
        }
        // The remaining readings repeat the same null check and three-place formatting, so a new
        // column only needs a field, a view and one more block like this.
        if (model.getChl() == null) {
            vh.tvChl.setText("-");
        } else {
            double chl = NumberUtils.getNumberScale(model.getChl(), 3);
            String chlStr = NumberUtils.getNumberFormatScale3Str(chl);
            vh.tvChl.setText(chlStr);
        }
        if (model.getPhyc() == null) {
            vh.tvPhyc.setText("-");
        } else {
            double phyc = NumberUtils.getNumberScale(model.getPhyc(), 3);
            String phycStr = NumberUtils.getNumberFormatScale3Str(phyc);
            vh.tvPhyc.setText(phycStr);
        }
        if (model.getO2() == null) {
            vh.tvO2.setText("-");
        } else {
            double o2 = NumberUtils.getNumberScale(model.getO2(), 3);
            String o2Str = NumberUtils.getNumberFormatScale3Str(o2);
            vh.tvO2.setText(o2Str);
        }
        if (model.getFe() == null) {
            vh.tvFe.setText("-");
        } else {
            double fe = NumberUtils.getNumberScale(model.getFe(), 3);
            String feStr = NumberUtils.getNumberFormatScale3Str(fe);
            vh.tvFe.setText(feStr);
        }
        if (model.getNo3() == null) {
            vh.tvNo3.setText("-");
        } else {
            double no3 = NumberUtils.getNumberScale(model.getNo3(), 3);
            String no3Str = NumberUtils.getNumberFormatScale3Str(no3);
            vh.tvNo3.setText(no3Str);
        }
        if (model.getPo4() == null) {
            vh.tvPo4.setText("-");
        } else {
            double po4 = NumberUtils.getNumberScale(model.getPo4(), 3);
            String po4Str = NumberUtils.getNumberFormatScale3Str(po4);
            vh.tvPo4.setText(po4Str);
        }
        if (model.getSi() == null) {
            vh.tvSi.setText("-");
        } else {
            double si = NumberUtils.getNumberScale(model.getSi(), 3);
            String siStr = NumberUtils.getNumberFormatScale3Str(si);
            vh.tvSi.setText(siStr);
        }
        if (model.getSpco2() == null) {
            vh.tvSpco2.setText("-");
        } else {
            double spco2 = NumberUtils.getNumberScale(model.getSpco2(), 3);
            String spco2Str = NumberUtils.getNumberFormatScale3Str(spco2);
            vh.tvSpco2.setText(spco2Str);
        }
        // pH uses the same three-place scale as every other reading.
        if (model.getPh() == null) {
            vh.tvPh.setText("-");
        } else {
            double ph = NumberUtils.getNumberScale(model.getPh(), 3);
            String phStr = NumberUtils.getNumberFormatScale3Str(ph);
            vh.tvPh.setText(phStr);
        }

        // The parity rule and colors match MicrobeLeftAdapter, so rows at the same index in both
        // columns share a background.
        if (position % 2 == 0) {
            vh.llItem.setBackgroundColor(Color.WHITE);
        } else {
            vh.llItem.setBackgroundColor(vh.llItem.getContext().getColor(R.color.color_F8F8F8));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout must contain llItem and all ten text views that the holder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microbe, parent, false);
        return new MicrobeViewHolder(view);
    }

    public void setData(List<MicrobeItemModel> list) {
        // A null list is ignored; otherwise the rows are replaced and everything is rebound.
        if (list == null) return;
        this.mDataList.clear();
        this.mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    public static class MicrobeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once in the constructor and reused every time the holder is
         * bound.
         */
        private final TextView tvNppv, tvO2, tvPh, tvSpco2, tvFe, tvNo3,
                tvPo4, tvSi, tvChl, tvPhyc;
        private final View llItem;

        public MicrobeViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            tvNppv = itemView.findViewById(R.id.tvNppv);
            tvO2 = itemView.findViewById(R.id.tvO2);
            tvPh = itemView.findViewById(R.id.tvPh);
            tvSpco2 = itemView.findViewById(R.id.tvSpco2);
            tvFe = itemView.findViewById(R.id.tvFe);
            tvNo3 = itemView.findViewById(R.id.tvNo3);
            tvPo4 = itemView.findViewById(R.id.tvPo4);
            tvSi = itemView.findViewById(R.id.tvSi);
            tvChl = itemView.findViewById(R.id.tvChl);
            tvPhyc = itemView.findViewById(R.id.tvPhyc);
        }
    }
}
