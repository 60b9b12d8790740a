/*
 * Hosts two pages in a ViewPager2, with two tab labels that switch between them. The geo hash
 * arrives through the fragment arguments and is read in onViewCreated before the adapter is built.
 * The adapter's createFragment uses that value. Each page fragment is created lazily on first
 * request and then cached in a field, so the adapter receives the same instance for a position on
 * every later call. The tab labels only restyle themselves and move the pager. They do not track
 * swipes made directly on the pager.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valvoro.R;
import com.fenvirio.base.SDBaseFragment;

/**
 * 日历列表
 */
public class CalendarFragment extends SDBaseFragment {

    public static final String EXTRA_GEO_HASH = "extra_geo_hash";
    private TextView tvLeft;
    private TextView tvRight;
    private ViewPager2 viewPager2;
    private V2MonthsAgeFragment mV2MonthsAgeFragment;
    private CalendarRightFragment mCalendarRightFragment;


    private String mGeoHash;

    /**
     * Stores the geo hash in the arguments bundle; onViewCreated reads it back with
     * requireArguments, which throws if no arguments were set.
     */
    public static CalendarFragment newInstance(String geoHash) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GEO_HASH, geoHash);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The geo hash is applied only when the fragment is first created. Later calls return the
     * cached instance and ignore the argument.
     */
    private CalendarRightFragment getCalendarRightFragment(String geoHash) {
        if (mCalendarRightFragment == null) {
            mCalendarRightFragment = new CalendarRightFragment();
            mCalendarRightFragment.setGeoHash(geoHash);
        }
        return mCalendarRightFragment;
    }

    private V2MonthsAgeFragment getV2MonthsAgeFragment() {
        if (mV2MonthsAgeFragment == null) {
            mV2MonthsAgeFragment = new V2MonthsAgeFragment();
        }
        return mV2MonthsAgeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_calendar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before addFragment, because createFragment passes mGeoHash to the right-hand page.
        mGeoHash = requireArguments().getString(EXTRA_GEO_HASH);
        initView(view);
        initListener();
        addFragment();
    }

    private void initView(View view) {
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvRight = (TextView) view.findViewById(R.id.tvRight);
        viewPager2 = (ViewPager2) view.findViewById(R.id.viewPager2);
    }

    private void initListener() {
        // Gives the left label the selected colour and rounded background, clears the right
        // label's background with resource 0, and shows page 0.
        tvLeft.setOnClickListener(v -> {
            tvLeft.setTextColor(v.getContext().getColor(R.color.color_333333));
            tvLeft.setBackgroundResource(R.drawable.shape_white_r999);
            tvRight.setTextColor(v.getContext().getColor(R.color.color_B4B5C1));
            tvRight.setBackgroundResource(0);
            viewPager2.setCurrentItem(0);
        });
        tvRight.setOnClickListener(v -> {
            tvLeft.setTextColor(v.getContext().getColor(R.color.color_B4B5C1));
            tvLeft.setBackgroundResource(0);
            tvRight.setTextColor(v.getContext().getColor(R.color.color_333333));
            tvRight.setBackgroundResource(R.drawable.shape_white_r999);
            viewPager2.setCurrentItem(1);
        });
    }

    private void addFragment() {
        // Position 0 maps to the first fragment, and every other position maps to the geo-hash
        // fragment. With the count fixed at 2, that means positions 0 and 1.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return getV2MonthsAgeFragment();
                }
                return getCalendarRightFragment(mGeoHash);
            }
        };
        // A limit of 2 covers every page on either side of the current one, so both pages stay
        // created while switching.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(adapter);
    }
}
