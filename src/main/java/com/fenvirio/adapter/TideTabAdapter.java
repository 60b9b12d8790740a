/*
 * Draws a horizontal strip of tabs and tracks which one is selected. Selection is stored as a flag
 * on each TideTabModel, and the tag of the selected tab is kept in selectedTag. When that tag is
 * "TAB_TIDE", unselected tabs use a second set of colours and images. A click on an unselected tab
 * runs setSelected, which clears every flag, marks the clicked model and rebinds all rows, and
 * then calls the CallBack. Tab widths come from the screen width, so up to five tabs fill it
 * exactly.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.util.system.DensityUtils;
import com.fenvirio.model.TideTabModel;

import java.util.ArrayList;
import java.util.List;

public class TideTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TideTabModel> mDataList = new ArrayList<>();

    private CallBack mCallBack;
    /**
     * Tag of the selected tab; set by setSelected or setSelectedTag and read during binding to
     * choose the colours of unselected tabs.
     */
    private String selectedTag;

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TideTabModel model = mDataList.get(position);

        TideTabViewHolder viewHolder = (TideTabViewHolder) holder;
        int screenW = DensityUtils.getScreenW(viewHolder.flItem.getContext());
        float margin = viewHolder.flItem.getContext().getResources().getDimension(R.dimen.com_details_tab_margin);

        // Up to five tabs share the screen width minus both margins equally, and more tabs use 5.5
        // slots so a part of the next tab shows. With a screen width of 1080 and a margin of 20,
        // four tabs get 1040 / 4 = 260 px each and seven tabs get (int)(1040 / 5.5) = 189 px.
        if (mDataList.size() <= 5) {
            viewHolder.flItem.getLayoutParams().width = (int) ((screenW - margin * 2) / mDataList.size());
        } else {
            viewHolder.flItem.getLayoutParams().width = (int) ((screenW - margin * 2) / 5.5);
        }

        viewHolder.tvTab.setText(model.getText());
        if (model.isSelected()) {
            viewHolder.llTab.setBackgroundResource(R.drawable.layer_349cf5_r8);
            viewHolder.tvTab.setTextColor(model.getTextColorSelected());
            viewHolder.ivTab.setImageResource(model.getSelectedImage());
        } else {
            // Resource id 0 removes the selected background from a recycled row.
            viewHolder.llTab.setBackgroundResource(0);

            if ("TAB_TIDE".equals(selectedTag)) {
                viewHolder.tvTab.setTextColor(model.getTextColorNormal2());
                viewHolder.ivTab.setImageResource(model.getNormalImage2());
            } else {
                viewHolder.tvTab.setTextColor(model.getTextColorNormal());
                viewHolder.ivTab.setImageResource(model.getNormalImage());
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the already selected tab does nothing and does not fire the callback.
                if (model.isSelected()) {
                    return;
                }

                // Selection is updated before the callback runs, so the listener sees the new
                // state; position is the one captured when this row was bound.
                setSelected(model);

                if (mCallBack != null) {
                    mCallBack.onItemClick(position, model);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_item_tide, parent, false);
        return new TideTabViewHolder(view);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setData(List<TideTabModel> list) {
       // Only null is ignored; an empty list clears the strip.
       if (list == null) {
           return;
       }
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Clears the flag on every listed model, then sets it on the given one and rebinds all rows;
     * if the given model isn't in the list, no visible tab ends up selected.
     */
    public void setSelected(TideTabModel tabModel) {
        selectedTag = tabModel.getTag();
        for (int i = 0; i < mDataList.size(); i++) {
            TideTabModel model = mDataList.get(i);
            model.setSelected(false);
        }
        tabModel.setSelected(true);
        notifyDataSetChanged();
    }

    /**
     * Only stores the tag, with no rebind and no change to the models' selected flags; the new tag
     * takes effect at the next bind.
     */
    public void setSelectedTag(String selectedTag) {
        this.selectedTag = selectedTag;
    }

    public static class TideTabViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout flItem;
        private final LinearLayout llTab;
        private final ImageView ivTab;
        private final TextView tvTab;

        public TideTabViewHolder(@NonNull View itemView) {
            super(itemView);
            flItem = itemView.findViewById(R.id.flItem);
            llTab = itemView.findViewById(R.id.llTab);
            ivTab = itemView.findViewById(R.id.ivTab);
            tvTab = itemView.findViewById(R.id.tvTab);
        }
    }

    /**
     * Called only when the user clicks a tab that wasn't selected, after the selection has been
     * updated.
     */
    public interface CallBack {
        void onItemClick(int position, TideTabModel item);
    }


}
