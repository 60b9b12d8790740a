/*
 * Lists the current month and the next two as "year-month" strings in a vertical RecyclerView. The
 * view is bound in onViewCreated, and the list and adapter are built later in baseInitData.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.fenvirio.adapter.MonthAdapter;
import com.fenvirio.base.SDBaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class V2MonthsAgeFragment extends SDBaseFragment {

    private final List<String> months = new ArrayList<>();
    private RecyclerView monthview;

    public static V2MonthsAgeFragment newInstance() {
        return new V2MonthsAgeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v2_monthage_fragment2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        monthview = view.findViewById(R.id.month);
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        init();
    }

    private void init() {
        // Calendar.MONTH is zero-based, hence the + 1.
        int y = Calendar.getInstance().get(Calendar.YEAR);
        int m = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Cleared so that a repeated baseInitData call does not append duplicates.
        months.clear();
        for (int i = 0; i < 3; i++) {
            int mon = m + i;
            int year;
            // Wraps into the next year: in November, i = 2 gives 13, which becomes month 1 of the
            // next year.
            if (mon > 12) {
                mon = mon - 12;
                year = y + 1;
            } else {
                year = y;
            }
            // Months are not zero-padded, so the result reads like "2025-1".
            String format = year + "-" + mon;
            months.add(format);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        monthview.setLayoutManager(manager);
        MonthAdapter adapter = new MonthAdapter();
        monthview.setAdapter(adapter);
        adapter.setData(months);
    }
}
