/*
 * A FragmentStateAdapter for a ViewPager2 hosted by a FragmentActivity that reports zero pages, so
 * the pager shows nothing and requests no fragments.
 */
package com.fenvirio.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ViewPager2FragmentAdapter extends FragmentStateAdapter {
    public ViewPager2FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
