/*
 * Shows three swipeable wave pages under a row of tabs. The constructor inflates the layout, then
 * sets up the tabs and the pager, which shares one view list with its adapter. setData stores
 * weatherData, tom and the current-date flag, then builds or refreshes the three pages. Each page
 * is a WaveInfoView given type 0, 1 or 2 in tab order. Tapping a tab moves the pager, and the tab
 * row follows pager swipes.
 */
package com.valvoro.abp.tideweather.tidev2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.adapter.WaveInfoAdapter;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.WeatherData;
import com.valvoro.util.Loger;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CurTideView extends LinearLayout {
    private static final String TAG = "CurTideView";
    private MagicIndicator waveTitle;
    private WaveInfoViewPager waveInfo;
    private WeatherData weatherData;
    private WeatherData tom;
    private boolean isCurDate = true;
    /**
     * The same list instance the adapter reads, so clearing and refilling it here changes the
     * pages once notifyDataSetChanged runs.
     */
    private final List<View> viewList = new ArrayList<>();
    private WaveInfoAdapter waveInfoAdapter;
    /**
     * Set before a build and cleared by any page's failure.
     */
    private boolean pagesBuilt;

    public CurTideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_curtideview, this, true);
        // initView must run first because initWaveInfo uses the pager and tab row it finds.
        // initWaveInfo must create the adapter before any setData call reaches bindData.
        initView(view);
        initWaveInfo(context);
    }

    /**
     * Each call replaces all three inputs before rebinding, so a null weatherData leaves the old
     * pages shown.
     */
    public void setData(WeatherData weatherData1, WeatherData tom, boolean isCurDate) {
        this.weatherData = weatherData1;
        this.tom = tom;
        this.isCurDate = isCurDate;
        bindData();
    }

    private void bindData() {
        // With no weatherData the pages are left as they are, but the adapter is still notified.
        if (this.weatherData != null) {
            // Pages are reused only when all three were built. If an earlier build failed, an empty
            // placeholder holds that page's place and all of them are rebuilt.
            if (pagesBuilt) {
                ((WaveInfoView) viewList.get(0).findViewById(R.id.waveinfoview)).setData(this.weatherData, tom, isCurDate);
                ((WaveInfoView) viewList.get(1).findViewById(R.id.waveinfoview)).setData(this.weatherData, tom, isCurDate);
                ((WaveInfoView) viewList.get(2).findViewById(R.id.waveinfoview)).setData(this.weatherData, tom, isCurDate);
            } else {
                // Clearing first keeps the list at exactly three entries after a rebuild, one per
                // tab.
                viewList.clear();
                pagesBuilt = true;
                // Each page has its own try, so a failure is logged and leaves an empty placeholder
                // in that page's place.
                try {
                    // Inflated with no parent because the pager adapter adds the view to the pager
                    // itself when the page is shown.
                    View view0 = LayoutInflater.from(getContext()).inflate(R.layout.layout_wave_info_item, null);
                    WaveInfoView waveinfoview = view0.findViewById(R.id.waveinfoview);
                    waveinfoview.setType(0);
                    waveinfoview.setData(this.weatherData, tom, isCurDate);
                    viewList.add(view0);
                } catch (Exception e) {
                    Loger.e(TAG, "e: " + e);
                    pagesBuilt = false;
                    viewList.add(new View(getContext()));
                }

                try {
                    View view1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_wave_info_item, null);
                    WaveInfoView waveinfoview = view1.findViewById(R.id.waveinfoview);
                    waveinfoview.setType(1);
                    waveinfoview.setData(this.weatherData, tom, isCurDate);
                    viewList.add(view1);
                } catch (Exception e) {
                    Loger.e(TAG, "e: " + e);
                    pagesBuilt = false;
                    viewList.add(new View(getContext()));
                }

                try {
                    View view2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_wave_info_item, null);
                    WaveInfoView waveinfoview = view2.findViewById(R.id.waveinfoview);
                    waveinfoview.setType(2);
                    waveinfoview.setData(this.weatherData, tom, isCurDate);
                    viewList.add(view2);
                } catch (Exception e) {
                    Loger.e(TAG, "e: " + e);
                    pagesBuilt = false;
                    viewList.add(new View(getContext()));
                }
            }
        }

        // Makes the pager call getItemPosition again, so pages replaced by a rebuild are dropped
        // and re-created from the list.
        waveInfoAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        waveTitle = view.findViewById(R.id.waveTitle);
        waveInfo = view.findViewById(R.id.waveinfo);
    }


    private void initWaveInfo(Context context) {
        // Tab titles in page order; index i matches the page of type i built in bindData.
        Integer[] titles = {
                R.string.Home_TideWeather_Wave2,
                R.string.public_Tide_Wave,
                R.string.public_Tide_Swell
        };

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_wave_title);
                TextView textView = commonPagerTitleView.findViewById(R.id.wavename);
                ImageView selected = commonPagerTitleView.findViewById(R.id.selected);
                textView.setText(titles[i]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int i, int i1) {
                        // The selected tab is bold at 14dp with its marker image shown. A
                        // deselected tab goes back to the default face at 13dp with the marker
                        // hidden.
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        selected.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int i, int i1) {
                        textView.setTypeface(Typeface.DEFAULT);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        selected.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int i, int i1, float v, boolean b) {

                    }

                    @Override
                    public void onEnter(int i, int i1, float v, boolean b) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the same index.
                        waveInfo.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; the selected state shows only through the title view's
                // own marker.
                return null;
            }
        });
        // Adjust mode spreads the three tabs to fill the width.
        commonNavigator.setAdjustMode(true);
        waveTitle.setNavigator(commonNavigator);

        waveInfoAdapter = new WaveInfoAdapter(viewList);
        waveInfo.setAdapter(waveInfoAdapter);
        // Binding keeps the tab row's selection in step with pager swipes.
        ViewPagerHelper.bind(waveTitle, waveInfo);
    }
}
