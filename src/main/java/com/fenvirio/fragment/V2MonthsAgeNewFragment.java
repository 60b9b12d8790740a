/*
 * Shows the current year and a vertical list of upcoming months as "year-month" strings handed to
 * MonthAdapter. onViewCreated finds the two views through initView, and baseInitData then builds
 * the list in init, so the views must be found before init runs. The list length depends on the
 * VIP flags read from MyPreferences.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.adapter.MonthAdapter;
import com.fenvirio.base.BaseFragment;
import com.fenvirio.pref.MyPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class V2MonthsAgeNewFragment extends BaseFragment {

    private TextView yearview;
    private RecyclerView monthview;

    private final List<String> months = new ArrayList<String>() ;

    @Override
    protected void baseInitData() {
        super.baseInitData();


        init();
    }

    private void init() {
        // Year and 1-based month are read from two separate Calendar instances; the +1 converts
        // Calendar's 0-based MONTH.
        int y0 = Calendar.getInstance().get(Calendar.YEAR);
        int m0 = Calendar.getInstance().get(Calendar.MONTH) + 1;
        yearview.setText(y0+"");

        months.clear();
        // Twelve entries for VIP or experience-VIP users, three otherwise.
        int N = 3; // 普通用户 只能看3个月
        if (MyPreferences.isVip() || MyPreferences.isExperienceVip()) {
            N = 12;
        }
        for (int i = 0; i < 0 + N; i++) {
            int y = y0;
            int m = m0 + i;
            // Months past December wrap into the next year, and one subtraction is enough because
            // m reaches at most 12 + 11 = 23. Example: m0 = 11 and N = 3 give y0-11, y0-12 and
            // (y0+1)-1.
            if (m > 12) {
                m = m - 12;
                y = y0 + 1;
            }

            // The month is not zero-padded, so March appears as -3.
            String ymd = y + "-" + m;
            months.add(ymd);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        monthview.setLayoutManager(layoutManager);

        MonthAdapter adapter = new MonthAdapter(months);
        monthview.setAdapter(adapter);
    }

    private void initView(View v) {
        yearview = v.findViewById(R.id.year);
        monthview = v.findViewById(R.id.month);
    }

    public static V2MonthsAgeNewFragment newInstance() {
        return new V2MonthsAgeNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v2_monthage_fragment2, container, false);
        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
