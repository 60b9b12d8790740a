/*
 * Shows a fixed list of question-and-answer rows in a RecyclerView. setData copies the caller's
 * items into the adapter's own list and redraws everything, onCreateViewHolder inflates one row
 * layout, and onBindViewHolder puts an item's title and content into that row's two text views.
 * The row count is always the size of the internal list.
 */
package com.fenvirio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.model.VipQuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员常见问题: each row is a question with its answer under it.
 */
public class MemberCenterQuestionAdapter extends RecyclerView.Adapter<MemberCenterQuestionAdapter.QuestionViewHolder> {

    /**
     * Owned by the adapter: the caller's list is copied in, so later changes to it do not reach
     * the rows until setData is called again.
     */
    private final ArrayList<VipQuestionModel.Item> dataList = new ArrayList<>();

    /**
     * Always replaces the contents; a null list clears it.
     */
    public void setData(List<VipQuestionModel.Item> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_center_question, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        VipQuestionModel.Item item = dataList.get(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView content;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both text views are found once per holder, so binding a recycled row does not search
            // the view tree again.
            title = itemView.findViewById(R.id.tvQuestionItemTitle);
            content = itemView.findViewById(R.id.tvQuestionItemContent);
        }
    }
}
