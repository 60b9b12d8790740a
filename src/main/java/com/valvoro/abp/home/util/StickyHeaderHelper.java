/*
 * Keeps a floating copy of the current section header pinned over a SwipeMenuRecyclerView. After
 * attachToRecyclerView, each scroll or layout change finds the first visible data index and walks
 * the adapter data backwards to the nearest header item. The floating view is rebound when that
 * index changes, then shifted upward as the next nearby header reaches it. Tapping it while it
 * shows the my-create header toggles that section and scrolls back to it. mHeaderPosition is the
 * shared state, and -1 means no header is shown.
 */
package com.valvoro.abp.home.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.home.adapter.HomeAdapter;
import com.valvoro.db.db.model.FishPointBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class StickyHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private static final String TAG = "StickyHeaderHelper";

    /**
     * Index into adapter data, not an adapter position, of the header now shown; -1 while hidden,
     * which also makes the click handler do nothing.
     */
    private int mHeaderPosition = -1;// 当前头部的position
    /**
     * Data index of the first visible row: the adapter position minus the recycler's own header
     * count, so it is negative while a recycler header view is first.
     */
    private int firstVisibleItemPosition;

    private View mStickyContainer;
    private TextView mStickyHeader;
    private ImageView mStickyArrow;
    private View vDivider;
    private SwipeMenuRecyclerView mRecyclerView;

    private LinearLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;

    /**
     * Must run before any scroll or layout callback, since those read every field set here; the
     * recycler must already have a ViewGroup parent to host the floating view.
     */
    public void attachToRecyclerView(SwipeMenuRecyclerView recyclerView, LinearLayoutManager layoutManager, HomeAdapter adapter) {
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mAdapter = adapter;
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnLayoutChangeListener(this);
        initStickyHeadersHolder();
    }

    private void initStickyHeadersHolder() {
        // Inflated with a null parent, so layout params are set explicitly before the view is
        // added beside the recycler.
        mStickyContainer = View.inflate(mRecyclerView.getContext(), R.layout.item_home_header, null);
        mStickyContainer.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        mStickyHeader = mStickyContainer.findViewById(R.id.tvHeader);
        mStickyArrow = mStickyContainer.findViewById(R.id.ivArrow);
        vDivider = mStickyContainer.findViewById(R.id.vDivider);
        ((ViewGroup) mRecyclerView.getParent()).addView(mStickyContainer);
        // updateHeader skips rebinding while the index is unchanged, so the arrow and divider are
        // updated here directly after the section is toggled.
        mStickyContainer.setOnClickListener(v -> {
            //sticky header 折叠（我创建的）
            if (mHeaderPosition != -1) {
                FishPointBean item = mAdapter.getData().get(mHeaderPosition);
                if (item.getItemType() == HomeAdapter.ITEM_TYPE_MY_CREATE_HEADER) {
                    mAdapter.expandOrClose();
                    if (mAdapter.isMyCreateExpand()) {
                        mStickyArrow.setRotation(90);
                        vDivider.setVisibility(View.GONE);
                    } else {
                        mStickyArrow.setRotation(0);
                        vDivider.setVisibility(View.VISIBLE);
                    }
                    // Adds the recycler header count to turn the data index back into an adapter
                    // position, e.g. data index 3 with one header view scrolls to 4.
                    mLayoutManager.scrollToPosition(mHeaderPosition + mRecyclerView.getHeaderItemCount());
                }
            }
        });
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition() - mRecyclerView.getHeaderItemCount();
        updateOrClearHeader();
    }

    /**
     * 处理两个header相接的地方不能同时UI显示吸顶的问题
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes rerun the same computation as scrolling, so the pinned header also
        // follows data changes that cause no scroll.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition() - mRecyclerView.getHeaderItemCount();
        updateOrClearHeader();
    }

    private void updateOrClearHeader() {
        int stickyPosition = getStickyPosition();
        if (stickyPosition != -1) {
            updateHeader(stickyPosition);
        } else {
            clearHeader();
        }
    }

    /**
     * 根据第一个可见条目与头部集合，获取的应该显示的头部
     */
    private int getStickyPosition() {
        List<FishPointBean> totalHeaders = mAdapter.getData();
        //若当前第一个可见条目不为头部，从当前条目向上寻找头部
        int i = firstVisibleItemPosition;
        // A negative start, e.g. -1 when a recycler header row is first, skips the loop and
        // returns -1, which hides the floating view.
        while (i >= 0) {
            FishPointBean fishPointBean = totalHeaders.get(i);
            if (fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_MY_CREATE_HEADER
                    || fishPointBean.getItemType() == HomeAdapter.ITEM_TYPE_NEARBY_HEADER) {
                return i;
            }
            i--;
        }
        return -1;
    }

    private void updateHeader(int position) {
        // Text, arrow and divider are rebound only when the header index changes, while the
        // translation below is recomputed on every call.
        if (mHeaderPosition != position) {
            mStickyContainer.setVisibility(View.VISIBLE);
            mHeaderPosition = position;
            // 应该显示header
            FishPointBean nowHeader = mAdapter.getData().get(position);
            switch (nowHeader.getItemType()) {
                case HomeAdapter.ITEM_TYPE_MY_CREATE_HEADER:
                    mStickyHeader.setText(mStickyHeader.getContext().getString(R.string.Home_Settings_MyCreation));
                    mStickyArrow.setVisibility(View.VISIBLE);
                    if (mAdapter.isMyCreateExpand()) {
                        mStickyArrow.setRotation(90);
                        vDivider.setVisibility(View.GONE);
                    } else {
                        mStickyArrow.setRotation(0);
                        vDivider.setVisibility(View.VISIBLE);
                    }
                    break;
                case HomeAdapter.ITEM_TYPE_NEARBY_HEADER:
                    mStickyHeader.setText(mStickyHeader.getContext().getString(R.string.Home_Settings_Nearby));
                    mStickyArrow.setVisibility(View.GONE);
                    vDivider.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        translateHeader();
    }

    /**
     * 处理两个header相接的地方不能同时UI显示吸顶的问题
     */
    private void translateHeader() {
        int stickyContainerHeight = mStickyContainer.getMeasuredHeight();
        // Only rows above the first nearby item row are examined; a nearby header there whose top
        // is within the floating view's height pushes it up. For example, height 48 and top 20
        // give translationY -28, so the pinned view's bottom meets the incoming header.
        int mTranslationY = 0;
        // Skips children whose adapter position belongs to the recycler's own header views.
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (child == null) {
                continue;
            }
            int position = mRecyclerView.getChildAdapterPosition(child);
            if (position < mRecyclerView.getHeaderItemCount()) {
                continue;
            }
            FishPointBean item = mAdapter.getData().get(position - mRecyclerView.getHeaderItemCount());
            int isHeader = item.getItemType();
            if (isHeader == HomeAdapter.ITEM_TYPE_NEARBY_HEADER) {
                int offset = child.getTop();
                if (offset < stickyContainerHeight) {
                    mTranslationY = offset - stickyContainerHeight;
                }
            } else if (isHeader == HomeAdapter.ITEM_TYPE_NEARBY_TOP || isHeader == HomeAdapter.ITEM_TYPE_NEARBY_MIDDLE
                    || isHeader == HomeAdapter.ITEM_TYPE_NEARBY_BOTTOM) {
                // Stopping at the first nearby data row keeps rows further down from changing the
                // offset.
                break;
            }
        }
        mStickyContainer.setTranslationY(mTranslationY);
    }

    /**
     * Resetting mHeaderPosition to -1 forces the next updateHeader to rebind, even if the same
     * header index comes back.
     */
    private void clearHeader() {
        mStickyContainer.setTranslationY(0);
        mStickyContainer.setVisibility(View.GONE);
        mHeaderPosition = -1;
    }
}
