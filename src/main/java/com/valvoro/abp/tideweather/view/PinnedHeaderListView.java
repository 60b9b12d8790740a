package com.valvoro.abp.tideweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays pinned at the top while that section scrolls under
 * it; the next section's header pushes it up. Works with a {@link SectionedBaseAdapter}.
 */
public class PinnedHeaderListView extends ListView {
    private View mHeader;
    private int mHeaderSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mHeader = null;
        mHeaderSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof SectionedBaseAdapter) || getChildCount() == 0) return;
        SectionedBaseAdapter adapter = (SectionedBaseAdapter) getAdapter();
        int first = getFirstVisiblePosition();
        // The first row is its section's own header and fully shown: nothing to pin.
        if (adapter.isSectionHeader(first) && getChildAt(0).getTop() >= 0) return;
        int section = adapter.getSectionForPosition(first);
        mHeader = adapter.getSectionHeaderView(section, section == mHeaderSection ? mHeader : null, this);
        mHeaderSection = section;
        if (mHeader.isLayoutRequested() || mHeader.getWidth() == 0) {
            int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            mHeader.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
        }
        int offset = 0;
        // A following header inside the pinned header's height pushes it up.
        for (int i = 1; i < getChildCount(); i++) {
            if (adapter.isSectionHeader(first + i)) {
                offset = Math.min(0, getChildAt(i).getTop() - mHeader.getHeight());
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        mHeader.draw(canvas);
        canvas.restoreToCount(save);
    }
}
