package com.fenvirio.act;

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
    public void onPageSelected(int arg0) {
        // Page 0 hides the try-now button (8 is View.GONE) and page 1 shows it (0 is
        // View.VISIBLE). Any other page leaves it as it is.
        if (arg0 != 0) {
            if (arg0 == 1) {
                MainActivity._$$Nest$fgetbtTryNow(this.activity).setVisibility(0);
                return;
            }
            return;
        }
        MainActivity._$$Nest$fgetbtTryNow(this.activity).setVisibility(8);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int arg0) {
    }
}
