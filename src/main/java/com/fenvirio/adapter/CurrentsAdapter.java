/*
 * Binds ocean-current forecast rows to a RecyclerView, using two row kinds: day headers and hourly
 * detail rows. Each model's getType decides the kind; a type of 1 inflates the header layout and
 * any other value inflates the detail layout. setData replaces the whole list and rebinds
 * everything. onBindViewHolder formats each nullable reading with NumberUtils and TideUtil, shows
 * "-" for a missing value, and stripes detail rows using the model's own position field.
 */
package com.fenvirio.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.DateUtils;
import com.fenvirio.model.CurrentsItemModel;
import com.fenvirio.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CurrentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getData returns this same list, so a caller that edits it changes what the adapter shows,
     * but no notify call is made for that edit.
     */
    private final List<CurrentsItemModel> mDataList = new ArrayList<>();

    public List<CurrentsItemModel> getData() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model type must agree with onCreateViewHolder, where only 1 means a header.
        return mDataList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CurrentsItemModel model = mDataList.get(position);
        // The dispatch is on the holder's class, so a header holder always shows the header fields
        // of whatever model is at that position.
        if (holder instanceof CurrentsHeaderViewHolder) {
            CurrentsHeaderViewHolder viewHolder = (CurrentsHeaderViewHolder) holder;
            viewHolder.tvDate.setText(model.getYmdFormatStr());
            viewHolder.tvWeek.setText(model.getWeekFormatStr());
            // Builds "min℃-max℃", with each end converted by TideUtil.getTmpByK1.
            String k = TideUtil.getTmpByK1(model.getMinSst()) + "℃" + "-" + TideUtil.getTmpByK1(model.getMaxSst()) + "℃";
            viewHolder.tvTmp.setText(k);
        } else if (holder instanceof CurrentsViewHolder) {
            CurrentsViewHolder viewHolder = (CurrentsViewHolder) holder;
            // The forecast time string is turned into a time value by TideUtil.getTimesByStrZone0
            // and then shown as a two-digit hour using the "HH" pattern.
            String ftime = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(model.getFtime()), "HH");
            viewHolder.tvHour.setText(ftime);

            if (model.getSst() == null) {
                viewHolder.tvTmp.setText("-");
            } else {
                String originSST = TideUtil.getTmpByK1(model.getSst()) + "℃";
                viewHolder.tvTmp.setText(originSST);
            }

            if (model.getSo() == null) {
                viewHolder.tvSo.setText("-");
            } else {
                // The value is scaled to 0 places and cast to int, so no decimal part is shown;
                // for example, a scaled 34.0 is shown as "34‰".
                double so = NumberUtils.getNumberScale(model.getSo(), 0);
                String soStr = (int)so + "‰";
                viewHolder.tvSo.setText(soStr);
            }

            if (model.getZos() == null) {
                viewHolder.tvZos.setText("-");
            } else {
                // The value is concatenated as a double, so a whole number keeps one decimal; for
                // example, a scaled 1.0 is shown as "1.0m".
                double zos = NumberUtils.getNumberScale(model.getZos(), 1);
                String zosStr = zos + "m";
                viewHolder.tvZos.setText(zosStr);
            }

            if (model.getOa() == null) {
                // The rotation is reset because holders are recycled, so a missing angle would
                // otherwise keep the arrow angle of an earlier row.
                viewHolder.ivOa.setRotation(0);
                viewHolder.tvOa.setText("-");
            } else {
                double oa = NumberUtils.getNumberScale(model.getOa(), 0);
                // The arrow is turned by the angle plus 180 degrees; for example, 90 becomes 270,
                // while the text still shows "90°".
                viewHolder.ivOa.setRotation((int)oa + 180);
                String oaStr = (int)oa + "°";
                viewHolder.tvOa.setText(oaStr);
            }

            if (model.getOl() == null) {
                viewHolder.tvOl.setText("-");
            } else {
                double ol = NumberUtils.getNumberScale(model.getOl(), 2);
                // The speed is scaled to 2 places and then formatted by the two-place helper
                // before "m/s" is added.
                String olStr = NumberUtils.getNumberFormatScale2Str(ol) + "m/s";
                viewHolder.tvOl.setText(olStr);
            }

            if (model.getTotala() == null) {
                viewHolder.ivTotalA.setRotation(0);
                viewHolder.tvTotalA.setText("-");
            } else {
                double a = NumberUtils.getNumberScale(model.getTotala(), 0);
                // Same rule as the first angle: the arrow is turned by the value plus 180 degrees,
                // and the text shows the unrotated value.
                viewHolder.ivTotalA.setRotation((int)a + 180);
                String aStr = (int)a + "°";
                viewHolder.tvTotalA.setText(aStr);
            }

            if (model.getTotall() == null) {
                viewHolder.tvTotalL.setText("-");
            } else {
                double l = NumberUtils.getNumberScale(model.getTotall(), 2);
                String lStr = NumberUtils.getNumberFormatScale2Str(l) + "m/s";
                viewHolder.tvTotalL.setText(lStr);
            }

            // The stripe follows the model's getPosition rather than the adapter position, so an
            // even value gives white and an odd value gives the F8F8F8 color, whatever the headers
            // between rows.
            if (model.getPosition() % 2 == 0) {
                viewHolder.flItem.setBackgroundColor(Color.WHITE);
            } else {
                viewHolder.flItem.setBackgroundColor(viewHolder.flItem.getContext().getColor(R.color.color_F8F8F8));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 falls through to the detail layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currents_header, parent, false);
            return new CurrentsHeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currents, parent, false);
        return new CurrentsViewHolder(view);
    }

    public void setData(List<CurrentsItemModel> list) {
        // A null list is ignored and the current rows stay; an empty list clears them.
        if (list == null) {
            return;
        }
        mDataList.clear();
        mDataList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Looks up its three text views once, when the holder is created, so binding does no view
     * lookups.
     */
    public static class CurrentsHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView tvWeek;
        private final TextView tvTmp;

        public CurrentsHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvTmp = itemView.findViewById(R.id.tvTmp);
        }
    }

    /**
     * Holds every view of a detail row, each looked up once, including the two arrow images that
     * binding rotates.
     */
    public static class CurrentsViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout flItem;
        private final TextView tvHour;
        private final TextView tvTmp;
        private final TextView tvSo;
        private final TextView tvZos;
        private final TextView tvOa;
        private final TextView tvOl;
        private final ImageView ivOa;
        private final TextView tvTotalA;
        private final TextView tvTotalL;
        private final ImageView ivTotalA;

        public CurrentsViewHolder(@NonNull View itemView) {
            super(itemView);
            flItem = itemView.findViewById(R.id.flItem);
            tvHour = itemView.findViewById(R.id.tvHour);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvSo = itemView.findViewById(R.id.tvSo);
            tvZos = itemView.findViewById(R.id.tvZos);
            tvOa = itemView.findViewById(R.id.tvOa);
            tvOl = itemView.findViewById(R.id.tvOl);
            ivOa = itemView.findViewById(R.id.ivOa);
            tvTotalA = itemView.findViewById(R.id.tvTotalA);
            tvTotalL = itemView.findViewById(R.id.tvTotalL);
            ivTotalA = itemView.findViewById(R.id.ivTotalA);
        }
    }
}
