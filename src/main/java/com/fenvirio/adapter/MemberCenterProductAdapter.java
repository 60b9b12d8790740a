/*
 * Shows purchasable membership products as cards, one of them selected. setData loads the goods
 * and picks the first flagged entry. onBindViewHolder styles each card from its GoodsInfo and from
 * the JSON detail parsed by getDetail. A tap calls select, which rebinds the old and new cards and
 * notifies the listener. The selected card is taller, and updateCardSize animates the height
 * change and gives a newly selected card a short scale pulse, using one animator per holder that
 * is cancelled before any new one starts.
 */
package com.fenvirio.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.payment.model.GoodsInfo;
import com.google.gson.Gson;
import com.fenvirio.model.StoreProductsProDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员产品列表适配器
 */
public class MemberCenterProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final long CARD_ANIMATION_DURATION_MS = 300L;
    /**
     * Peak scale of the pulse, 4% above normal, reached at 70% of the animation.
     */
    private static final float CARD_MAX_SCALE = 1.04f;
    /**
     * Non-empty payload for selection changes; with a payload the default item animator rebinds
     * the same holder in place, so the card keeps its current height to animate from.
     */
    private static final Object PAYLOAD_SELECTION_CHANGED = new Object();

    private final ArrayList<GoodsInfo> dataList = new ArrayList<>();
    private final Gson gson = new Gson();

    /**
     * Index into dataList of the highlighted card; starts at 0 and is reset by setData.
     */
    private int selectedPosition = 0;
    private OnProductSelectedListener onProductSelectedListener;

    public interface OnProductSelectedListener {
        void onProductSelected(int position, GoodsInfo goodsInfo);
    }

    /**
     * A null or empty list is ignored and the previous products stay shown; otherwise the first
     * item whose isSelect is true becomes selected, or item 0 if none is.
     */
    public void setData(List<GoodsInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        dataList.clear();
        dataList.addAll(list);
        int index = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                index = i;
                break;
            }
        }
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * Returns null when selectedPosition falls outside the list, as with the default index 0
     * before any data is loaded.
     */
    public GoodsInfo getSelectedProduct() {
        if (selectedPosition < 0 || selectedPosition >= dataList.size()) {
            return null;
        }
        return dataList.get(selectedPosition);
    }

    public void setOnProductSelectedListener(OnProductSelectedListener listener) {
        onProductSelectedListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_member_center_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder productHolder = (ProductViewHolder) holder;
        GoodsInfo info = dataList.get(position);
        // Every style below branches on this flag and sets both states explicitly, because holders
        // are reused between selected and unselected rows.
        boolean selected = position == selectedPosition;
        int targetCardHeight = productHolder.itemView.getResources().getDimensionPixelSize(selected
                ? R.dimen.com_member_product_card_height_selected
                : R.dimen.com_member_product_card_height_normal);
        updateCardSize(productHolder, targetCardHeight, selected);

        productHolder.productCard.setBackgroundResource(selected
                ? R.drawable.shape_fff4dc_stroke_fbcd4e_r16
                : R.drawable.shape_f3f1ee_r16);

        String tag = info.getTag();
        if (TextUtils.isEmpty(tag)) {
            productHolder.tag.setVisibility(View.GONE);
        } else {
            productHolder.tag.setText(tag);
            productHolder.tag.setVisibility(View.VISIBLE);
        }

        productHolder.name.setText(info.getProname());
        productHolder.name.setTextColor(productHolder.itemView.getContext().getColor(
                selected ? R.color.color_7A4A00 : R.color.color_999999));
        // A null price shows as empty text, not the word "null".
        productHolder.price.setText(info.getCny() == null ? "" : String.valueOf(info.getCny()));

        // When the detail JSON cannot be parsed this block is skipped, so subtitle and description
        // are left untouched.
        StoreProductsProDetailModel detailModel = getDetail(info);
        if (detailModel != null) {
            String subtitle = detailModel.getSubtitle();
            String delSubtitle = detailModel.getDelSubtitle();
            // A struck-through subtitle takes priority over the plain one; the strike flag is
            // added or removed on each branch because a recycled TextView keeps its earlier paint
            // flags.
            if (!TextUtils.isEmpty(delSubtitle)) {
                productHolder.subtitle.setText(delSubtitle);
                productHolder.subtitle.setPaintFlags(productHolder.subtitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                productHolder.subtitle.setText(subtitle);
                productHolder.subtitle.setPaintFlags(productHolder.subtitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            productHolder.subtitle.setTextColor(productHolder.itemView.getContext().getColor(
                    selected ? R.color.color_BE8846 : R.color.color_999999));

            productHolder.description.setText(detailModel.getTitle());
            productHolder.description.setTextColor(productHolder.itemView.getContext().getColor(
                    selected ? R.color.color_BE8846 : R.color.color_999999));
        }

        productHolder.itemView.setOnClickListener(v -> select(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stops a running animation so it does not keep resizing a card that now shows another
     * product.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ProductViewHolder) holder).cancelCardAnimation();
        super.onViewRecycled(holder);
    }

    /**
     * Reads the card's current laid-out height as the start. If the card is not laid out, has no
     * height or is already at the target, the height is set at once and the scale reset. Otherwise
     * it animates; for example, from 100 px to 140 px the height is 120 px at progress 0.5.
     */
    private void updateCardSize(ProductViewHolder holder, int targetHeight, boolean selected) {
        holder.cancelCardAnimation();
        int startHeight = holder.productCard.getHeight();
        if (!holder.productCard.isLaidOut() || startHeight <= 0 || startHeight == targetHeight) {
            ViewGroup.LayoutParams layoutParams = holder.productCard.getLayoutParams();
            layoutParams.height = targetHeight;
            holder.productCard.setLayoutParams(layoutParams);
            holder.productCard.setScaleX(1f);
            holder.productCard.setScaleY(1f);
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        holder.cardAnimator = animator;
        animator.setDuration(CARD_ANIMATION_DURATION_MS);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = holder.productCard.getLayoutParams();
            layoutParams.height = startHeight + Math.round((targetHeight - startHeight) * progress);
            holder.productCard.setLayoutParams(layoutParams);

            // Only a card becoming selected pulses: pulse rises from 0 to 1 over the first 70% and
            // falls back over the last 30%, so progress 0.35 gives scale 1.02, 0.7 gives 1.04 and
            // 1.0 gives 1.
            if (selected) {
                float pulse = progress < 0.7f
                        ? progress / 0.7f
                        : (1f - progress) / 0.3f;
                float scale = 1f + ((CARD_MAX_SCALE - 1f) * pulse);
                holder.productCard.setScaleX(scale);
                holder.productCard.setScaleY(scale);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on both a natural end and a cancel, leaving the card at the target height
                // and normal scale either way.
                ViewGroup.LayoutParams layoutParams = holder.productCard.getLayoutParams();
                layoutParams.height = targetHeight;
                holder.productCard.setLayoutParams(layoutParams);
                holder.productCard.setScaleX(1f);
                holder.productCard.setScaleY(1f);
                // Clears the reference only if it still points to this animator, so an older
                // animator ending does not drop a newer one.
                if (holder.cardAnimator == animation) {
                    holder.cardAnimator = null;
                }
            }
        });
        animator.start();
    }

    /**
     * Any exception while parsing the detail string returns null instead of propagating into the
     * bind.
     */
    private StoreProductsProDetailModel getDetail(GoodsInfo info) {
        try {
            return gson.fromJson(info.getProdetail(), StoreProductsProDetailModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tapping the current card does nothing. Otherwise both rows are rebound with the payload, so
     * the old card shrinks and the new one grows and pulses. The listener then gets the new
     * position and its GoodsInfo.
     */
    private void select(int position) {
        if (selectedPosition == position) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition, PAYLOAD_SELECTION_CHANGED);
        notifyItemChanged(selectedPosition, PAYLOAD_SELECTION_CHANGED);
        if (onProductSelectedListener != null) {
            onProductSelectedListener.onProductSelected(position, dataList.get(position));
        }
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout productCard;
        private final TextView tag;
        private final TextView name;
        private final TextView price;
        private final TextView subtitle;
        private final TextView description;
        private ValueAnimator cardAnimator;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            productCard = itemView.findViewById(R.id.productCard);
            tag = itemView.findViewById(R.id.tvProductTag);
            name = itemView.findViewById(R.id.tvProductName);
            price = itemView.findViewById(R.id.tvProductPrice);
            subtitle = itemView.findViewById(R.id.tvProductSubtitle);
            description = itemView.findViewById(R.id.tvProductDescription);
        }

        /**
         * Resets the scale so a cancelled pulse never leaves a card enlarged.
         */
        private void cancelCardAnimation() {
            if (cardAnimator != null) {
                cardAnimator.cancel();
                cardAnimator = null;
            }
            productCard.setScaleX(1f);
            productCard.setScaleY(1f);
        }
    }
}
