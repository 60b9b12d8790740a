/*
 * Shows a finite RecyclerView list of bottom brand ads, one image row per AdBean.
 * onCreateViewHolder inflates the item layout, and the holder gets its ivAd field through
 * ButterKnife. onBindViewHolder then loads the ad image and, for ads with a url, attaches a
 * listener that opens PublicWebViewAct with the url under the "url" extra. The list reference can
 * be replaced through setListBottomBrand without the adapter being notified here.
 */
package com.valvoro.abp.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.fenvirio.act.PublicWebViewAct;
import com.valvoro.module.bean.AdBean;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;

import java.util.List;

public class BrandBottomAdapter extends RecyclerView.Adapter<BrandBottomAdapter.AdBottomViewHolder> {

    private List<AdBean> listBottomBrand;
    Activity activity;

    public BrandBottomAdapter(List<AdBean> listBottomBrand,Activity activity) {
        this.listBottomBrand = listBottomBrand;
        this.activity = activity;
    }

    public void setListBottomBrand(List<AdBean> listBottomBrand) {
        this.listBottomBrand = listBottomBrand;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; unlike the pager adapters, the count is the real size, so
        // positions index the list directly.
        if (listBottomBrand == null) {
            return 0;
        }else {
            return listBottomBrand.size();
        }
    }

    @Override
    public AdBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so no parent layout params are taken from the
        // RecyclerView at this point.
        View inflate = View.inflate(Global.CONTEXT, R.layout.item_ad_bottom, null);
        return new AdBottomViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AdBottomViewHolder holder, int position) {
        final AdBean adBean = listBottomBrand.get(position);
        holder.ivAd.setImageURI(adBean.getImage());
        holder.ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
        final String url = adBean.getUrl();
        // Ads without a url have any listener from an earlier bind cleared.
        if(!StringUtils.isStringNull(url)){
            holder.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PublicWebViewAct.class);
                    Bundle data = new Bundle();
                    data.putString("url",url);
                    intent.putExtras(data);
                    activity.startActivity(intent);
                }
            });
        }else {
            holder.ivAd.setOnClickListener(null);
        }
    }

    /**
     * Holds the single image view of a row; on each bind, a recycled holder gets either a fresh
     * listener or none.
     */
    static class AdBottomViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.ivAd)
        SimpleDraweeView ivAd;

        public AdBottomViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this,inflate);
        }
    }
}
