/*
 * Binds the views and click handlers that NewTideActV2 declares by resource id, and releases the
 * view fields again. bind looks up each view in the given source, stores it in the activity's
 * field, and attaches a debouncing click listener that calls the activity's onClick. unbind clears
 * the same fields so the activity no longer holds the views.
 */
package com.valvoro.abp.tideweather.tidev2.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvoro.R;

public class NewTideActV2$$ViewBinder<T extends NewTideActV2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each findRequiredView call throws if the id is
        // absent from the layout, naming the field or method in the message.
        View view;
        view = finder.findRequiredView(source, R.id.viewPagerTide, "field 'viewPagerTide'");
        target.viewPagerTide = finder.castView(view, R.id.viewPagerTide, "field 'viewPagerTide'");
        view = finder.findRequiredView(source, R.id.circleLay, "field 'circleLay'");
        target.circleLay = finder.castView(view, R.id.circleLay, "field 'circleLay'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.rlCollect, "field 'rlCollect' and method 'onClick'");
        target.rlCollect = finder.castView(view, R.id.rlCollect, "field 'rlCollect'");
        // The collect, more and back buttons all call the same onClick, which tells them apart
        // with view.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ivCollect, "field 'ivCollect'");
        target.ivCollect = finder.castView(view, R.id.ivCollect, "field 'ivCollect'");
        view = finder.findRequiredView(source, R.id.rlMore, "field 'rlMore' and method 'onClick'");
        target.rlMore = finder.castView(view, R.id.rlMore, "field 'rlMore'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Back has no field on the activity, so only its listener is attached.
        view = finder.findRequiredView(source, R.id.rlBack, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six stored fields are nulled. The listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.viewPagerTide = null;
        target.circleLay = null;
        target.tvTitle = null;
        target.rlCollect = null;
        target.ivCollect = null;
        target.rlMore = null;
    }
}
