/*
 * Drives a ViewPager of top ads that loops without end. getCount reports Integer.MAX_VALUE for any
 * non-empty list, and instantiateItem picks the ad at the position modulo the list size and shows
 * its image. If the ad has a url, a tap opens AdWebViewAct and then reports the click to AdModule
 * by ad number. getItemPosition returning POSITION_NONE makes every existing page be rebuilt after
 * notifyDataSetChanged, so a list swapped in through setListTopAd also shows up on pages already
 * created.
 */
package com.valvoro.abp.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoro.R;
import com.valvoro.main.act.AdWebViewAct;
import com.valvoro.module.AdModule;
import com.valvoro.module.bean.AdBean;
import com.valvoro.util.Global;
import com.valvoro.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTopAdapter extends PagerAdapter {

    private List<AdBean> listTopAd;
    Activity activity;

    public AdTopAdapter(List<AdBean> listTopAd, Activity activity) {
        this.activity = activity;
        this.listTopAd = listTopAd;
    }

    public void setListTopAd(List<AdBean> listTopAd) {
        this.listTopAd = listTopAd;
    }

    @Override
    public int getCount() {
        // Zero pages for a null or empty list keeps instantiateItem, and its modulo, from running.
        if (listTopAd == null || listTopAd.size() == 0) {
            return 0;
        }else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, four ads and position 10 give realPosition 2.
        final int realPosition = position % listTopAd.size();
        final AdBean adBean = listTopAd.get(realPosition);
        // Read now into a final local so the click listener can report it later.
        final int adno = adBean.getAdno();
        SimpleDraweeView inflate = (SimpleDraweeView) View.inflate(Global.CONTEXT, R.layout.item_ad_top, null);
        inflate.setImageURI(adBean.getImage());
        inflate.setScaleType(ImageView.ScaleType.FIT_XY);
        final String url = adBean.getUrl();
        if(!StringUtils.isStringNull(url)){
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AdWebViewAct.class);
                    Bundle data = new Bundle();
                    data.putString("url",url);
                    intent.putExtras(data);
                    activity.startActivity(intent);

                    //统计广告点击
                    Map<String,Object> map=new HashMap<>();
                    map.put("adno",adno);
                    // Both callbacks are empty, so the outcome of the report never reaches the
                    // user, and the web page has already been launched before the report is sent.
                    AdModule.getInstance().clickAd(map, new AdModule.ClickAdCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            });
        }
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
