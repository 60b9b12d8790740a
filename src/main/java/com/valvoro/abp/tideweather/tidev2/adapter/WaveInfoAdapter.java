/*
 * Pager adapter over a list of ready-made views. Each page is the list's view itself: it is added
 * to the container when shown, removed when destroyed, and doubles as the page key.
 */
package com.valvoro.abp.tideweather.tidev2.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaveInfoAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public WaveInfoAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Report the page's current index, or POSITION_NONE once it has left the list, so pages
        // follow the list on notifyDataSetChanged.
        int index = views.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returning the same view object is what isViewFromObject compares by identity.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
