/*
 * Feeds the four tabbed pages to a ViewPager, passing each position together with the held
 * activity and geohash to NewViewPagerFragmentFactory.
 */
package com.valvoro.abp.tideweather.adapter;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class NewViewPagerFragmentAdapter extends FragmentPagerAdapter {

    Activity activity;
    String geohash;

    public NewViewPagerFragmentAdapter(FragmentManager fm, Activity activity, String geohash) {
        super(fm);
        this.activity = activity;
        this.geohash = geohash;
    }

    @Override
    public Fragment getItem(int position) {

        return NewViewPagerFragmentFactory.getInstance().getFragment(position, activity, geohash);
    }

    @Override
    public int getCount() {
        // Must match the positions 0 to 3 that the factory maps to a fragment; any other position
        // would get null from getItem.
        return 4;
    }
}
