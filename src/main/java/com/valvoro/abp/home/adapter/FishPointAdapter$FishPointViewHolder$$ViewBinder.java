/*
 * ButterKnife binder for the view holder of FishPointAdapter: bind looks up six required views in
 * source and casts five of them into the holder's TextView and SimpleDraweeView fields. unbind
 * sets all six fields back to null so the holder stops referring to the item views.
 */
package com.valvoro.abp.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;

public class FishPointAdapter$FishPointViewHolder$$ViewBinder<T extends FishPointAdapter.FishPointViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each findRequiredView call carries a field description that ButterKnife uses in its
        // error when the id is missing from the layout.
        view = (View) finder.findRequiredView(source, R.id.tvLocation, "field 'tvLocation'");
        target.tvLocation = (TextView) finder.castView(view, R.id.tvLocation, "field 'tvLocation'");
        view = (View) finder.findRequiredView(source, R.id.tvFishPointName, "field 'tvFishPointName'");
        target.tvFishPointName = (TextView) finder.castView(view, R.id.tvFishPointName, "field 'tvFishPointName'");
        view = (View) finder.findRequiredView(source, R.id.tvTemperature, "field 'tvTemperature'");
        target.tvTemperature = (TextView) finder.castView(view, R.id.tvTemperature, "field 'tvTemperature'");
        view = (View) finder.findRequiredView(source, R.id.tvTmpUnit, "field 'tvTmpUnit'");
        target.tvTmpUnit = (TextView) finder.castView(view, R.id.tvTmpUnit, "field 'tvTmpUnit'");
        view = (View) finder.findRequiredView(source, R.id.ivBackground, "field 'ivBackground'");
        target.ivBackground = (SimpleDraweeView) finder.castView(view, R.id.ivBackground, "field 'ivBackground'");
        // vFavor is declared as a plain View, so the found view is stored without a castView step.
        target.vFavor = (View) finder.findRequiredView(source, R.id.vFavor, "field 'vFavor'");

    }

    @Override
    public void unbind(T target) {
        target.tvLocation = null;
        target.tvFishPointName = null;
        target.tvTemperature = null;
        target.tvTmpUnit = null;
        target.ivBackground = null;
        target.vFavor=null;
    }
}
