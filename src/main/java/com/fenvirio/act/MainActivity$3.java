package com.fenvirio.act;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class MainActivity$3 implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Page 0 hides the try-now button and page 1 shows it. Any other page leaves it as it is.
        if (position != 0) {
            if (position == 1) {
                MainActivity._$$Nest$fgetbtTryNow(this.activity).setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        MainActivity._$$Nest$fgetbtTryNow(this.activity).setVisibility(View.GONE);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int arg0) {
    }
}
