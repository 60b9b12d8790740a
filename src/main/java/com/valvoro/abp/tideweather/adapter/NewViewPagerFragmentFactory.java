/*
 * Lazily created singleton with no state of its own that turns a pager position into a page
 * fragment. NewViewPagerFragmentAdapter calls it from getItem, so each call builds its fragment
 * from the arguments passed in, and the same activity and geohash reach every position.
 */
package com.valvoro.abp.tideweather.adapter;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.fenvirio.fragment.CalendarFragment;
import com.valvoro.abp.tideweather.fragment.NewTideFragment;
import com.valvoro.abp.tideweather.fragment.NewWeatherFragment;
import com.valvoro.abp.tideweather.fragment.TideMapFragment;

public class NewViewPagerFragmentFactory {
    private NewViewPagerFragmentFactory() {
    }

    /**
     * Public and written only inside getInstance, which is synchronized, so two threads asking at
     * once still share one factory.
     */
    public static NewViewPagerFragmentFactory instance;

    public synchronized static NewViewPagerFragmentFactory getInstance() {
        if (instance == null) {
            instance = new NewViewPagerFragmentFactory();
        }
        return instance;
    }

    /**
     * 0 is tide, 1 weather, 2 calendar, 3 map. Only the tide fragment gets the activity; the
     * calendar and the map get geohash. Other positions return null.
     */
    public Fragment getFragment(int position, Activity act, String geohash) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                NewTideFragment tideFragment = NewTideFragment.newInstance();
                tideFragment.setAct(act);
                fragment = tideFragment;
                break;
            case 1:
                fragment = NewWeatherFragment.newInstance();
                break;
            case 2:
                fragment = CalendarFragment.newInstance(geohash);
                break;
            case 3:
                fragment = TideMapFragment.getInstance(geohash);
             break;
        }
        return fragment;
    }
}
