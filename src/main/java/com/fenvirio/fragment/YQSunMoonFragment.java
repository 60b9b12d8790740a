/*
 * Shows the sun and moon line view for one date at one geohash. The date defaults to today when
 * the fragment is constructed. setData changes it without redrawing, while refreshData changes it
 * and redraws once the fragment is added. Drawing happens in initData, from the baseInitData hook
 * or refreshData: it converts the date to the Chinese calendar, looks up that lunar day's model
 * and passes its star with the date and geohash to YQBseLineView. setGeoHash must come first, or a
 * null geohash is passed.
 */
package com.fenvirio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvoro.R;
import com.fenvirio.base.SDBaseFragment;
import com.fenvirio.model.YQDayModel;
import com.fenvirio.model.YQNLModel;
import com.valvoro.util.DateUtils;
import com.fenvirio.utils.YQCalendarUtils;
import com.fenvirio.utils.YQUtils;
import com.fenvirio.view.YQBseLineView;

/**
 * 太阳 月球
 */
public class YQSunMoonFragment extends SDBaseFragment {
    private static final String TAG = YQSunMoonFragment.class.getSimpleName();

    private String mGeoHash;
    private YQBseLineView yqBseLine;

    /**
     * Each field reads the current date by its own call when the fragment is constructed.
     */
    private int mYear = DateUtils.getYearOrMonthOrDayFromCurDate("yyyy");
    private int mMonth = DateUtils.getYearOrMonthOrDayFromCurDate("MM");
    private int mDay = DateUtils.getYearOrMonthOrDayFromCurDate("dd");


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_yq_sun_moon_index, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(TAG, "fish onViewCreated");
        yqBseLine = view.findViewById(R.id.yqBseLine);
    }

    /**
     * Only stores the value; nothing is redrawn until initData runs again.
     */
    public void setGeoHash(String geoHash) {
        mGeoHash = geoHash;
    }

    @Override
    protected void baseInitData() {
        super.baseInitData();
        initData();
    }

    /**
     * Only stores the date, for use by the next baseInitData call.
     */
    public void setData(int mYear, int mMonth, int mDay) {
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.mDay = mDay;
    }

    public void refreshData(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        if (isAdded()) {
            Log.e(TAG, "fish refreshData");
            initData();
        }
    }

    private void initData() {
        // yqBseLine is set in onViewCreated, so initData must run only after the view exists.
        YQNLModel nlModel = YQCalendarUtils.getNLModel(mYear, mMonth, mDay);
        YQDayModel yqDayModel = YQUtils.getYQDayModel(nlModel.chineseMonth, nlModel.chineseDay);
        yqBseLine.setData(mYear, mMonth, mDay, mGeoHash, yqDayModel.star);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "fish onResume");
    }
}
