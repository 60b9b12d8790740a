/*
 * ButterKnife binder for the view holder of BrandBottomAdapter: bind finds the required ivAd view
 * in source and casts it into the holder's SimpleDraweeView field, and unbind clears that field
 * again.
 */
package com.valvoro.abp.home.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class BrandBottomAdapter$AdBottomViewHolder$$ViewBinder<T extends BrandBottomAdapter.AdBottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivAd, "field 'ivAd'");
        target.ivAd = (SimpleDraweeView) finder.castView(view, R.id.ivAd, "field 'ivAd'");

    }

    @Override
    public void unbind(T target) {
        target.ivAd = null;
    }
}
