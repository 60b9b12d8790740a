/*
 * Keeps a pinned day header over a currents list. The helper listens to the RecyclerView's scroll
 * and layout changes, finds the nearest day row (type 1) at or above the first visible row, and
 * copies its date, weekday and sea-temperature range into a header view inflated into the list's
 * parent. It also slides that header up as the next day row reaches it. initStickyHeadersHolder
 * must run before the first callback gets a day row, since the text and translation steps use the
 * views it creates.
 */
package com.fenvirio.stick;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.fenvirio.adapter.CurrentsAdapter;
import com.fenvirio.model.CurrentsItemModel;

import java.util.List;

public class StickyCurrentsHeaderHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {
    private static final String TAG = "StickyCurrentsHeaderHelper";
    /**
     * Refreshed from the layout manager on every scroll and layout change, before
     * getStickyPosition reads it.
     */
    private int firstVisibleItemPosition;
    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final CurrentsAdapter mAdapter;
    private View mStickyContainer;

    /**
     * Adapter position whose text the header shows; -1 until the first bind, so the first day row
     * found is always bound.
     */
    private int mHeaderPosition = -1;

    private TextView tvDate;
    private TextView tvWeek;
    private TextView tvTmp;


    public StickyCurrentsHeaderHelper(RecyclerView recyclerView, LinearLayoutManager layoutManager, CurrentsAdapter adapter) {
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.mAdapter = adapter;
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnLayoutChangeListener(this);
    }

    /**
     * Walks back from the first visible row to the nearest day row, so a header stays pinned while
     * its hour rows scroll past. Returns -1 when no row at or above is a day row, or when the
     * first visible position is -1 (empty list) and the loop never runs.
     */
    private int getStickyPosition() {
        List<CurrentsItemModel> data = mAdapter.getData();
        for (int i = firstVisibleItemPosition; i >= 0; --i) {
            if (data.get(i).getType() == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the attached children for day rows: one already at or above the top ends the scan; one
     * whose top lies inside the header's height pushes the header up by the overlap. Example:
     * header 60 px tall, next day row top at 20 px, translation -40.
     */
    private void translateHeader() {
        int translateY = 0;
        int stickyHeight = mStickyContainer.getMeasuredHeight();
        for (int i = 0; i < mRecyclerView.getChildCount(); ++i) {
            View child = mRecyclerView.getChildAt(i);
            if (child != null) {
                int position = mRecyclerView.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION) {
                    continue;
                }
                List<CurrentsItemModel> data = mAdapter.getData();
                int type = data.get(position).getType();
                if (type == 1) {
                    int mHeaderOffset = child.getTop();
                    // A day row at or above the top is the pinned one itself, so it must not push
                    // the header.
                    if (mHeaderOffset <= 0) {
                        break;
                    }
                    if (mHeaderOffset < stickyHeight) {
                        translateY = mHeaderOffset - stickyHeight;
                    }
                }
            }
        }

        mStickyContainer.setTranslationY(translateY);
    }

    /**
     * Text is rebound only when the day changes, but the translation is recomputed on every call
     * because it follows each pixel of scrolling.
     */
    private void updateHeader(int position) {
        if (mHeaderPosition != position) {
            mHeaderPosition = position;
            List<CurrentsItemModel> data = mAdapter.getData();

            CurrentsItemModel dailyData = data.get(position);
            if(dailyData.getType() == 1) {
                tvDate.setText(dailyData.getYmdFormatStr());
                tvWeek.setText(dailyData.getWeekFormatStr());

                // Min and max sea temperature through TideUtil.getTmpByK1, shown with a fixed ℃
                // suffix and no unit conversion here.
                String tmp = TideUtil.getTmpByK1(dailyData.getMinSst())+"℃-"+
                        TideUtil.getTmpByK1(dailyData.getMaxSst()) +"℃";
                tvTmp.setText(tmp);
            }
            
        }
        translateHeader();
    }

    /**
     * On -1 nothing is touched, so the header keeps the text and offset it last had.
     */
    private void updateOrClearHeader() {
        int position = getStickyPosition();
        if (position != -1) {
            updateHeader(position);
        }
    }


    public void initStickyHeadersHolder() {
        ViewGroup parent = (ViewGroup) mRecyclerView.getParent();
        LayoutInflater mInflater = LayoutInflater.from(mRecyclerView.getContext());
        mStickyContainer = mInflater.inflate(R.layout.item_currents_header, parent, false);
        tvDate = mStickyContainer.findViewById(R.id.tvDate);
        tvWeek = mStickyContainer.findViewById(R.id.tvWeek);
        tvTmp = mStickyContainer.findViewById(R.id.tvTmp);
        
        // The header is added as the parent's last child, after the RecyclerView.
        parent.addView(mStickyContainer);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first visible position must be read before the lookup, since getStickyPosition
        // starts from it.
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        updateOrClearHeader();
    }

}
