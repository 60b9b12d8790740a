/*
 * Drives the home screen's one flat list of FishPointBean rows. Each bean's item type picks both
 * the layout inflated in onCreateViewHolder and the binder run in onBindViewHolder. The rows are a
 * collapsible my-creation section, a my-location row, created spots with tide and fish-activity
 * values taken from the HomeFragment's tides map, and nearby spots that open the location input
 * screen. Expanding or collapsing edits the shared list in place at index 1 and then refreshes the
 * whole adapter, so the list contents and mIsMyCreateExpand have to change together.
 */
package com.valvoro.abp.home.adapter;

import com.fenvirio.act.InputLocationAct;
import com.fenvirio.model.TideResult;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TidePeakPoint;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valvoro.R;
import com.fenvirio.act.InputLocationAct;
import com.valvoro.abp.home.fragment.HomeFragment;
import com.valvoro.abp.tideweather.tidev2.arithmetic.ConstituentTides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.TidesViewData;
import com.valvoro.db.db.model.FishPointBean;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.HascUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.UnitsUtil;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.map.LocationUtils;

import java.util.Calendar;
import java.util.List;

public class HomeAdapter  extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View type ids that each FishPointBean reports through getItemType. MY_LOCATION,
     * MY_CREATE_PUBLIC and MY_CREATE_PRIVATE have no inflate case of their own, so they all get
     * the default item_home layout.
     */
    public static final int ITEM_TYPE_MY_CREATE_HEADER = 0;
    private static final String TAG = "HomeAdapter";
    /**
     * Backs every adapter position. getData returns this same object, so expand, collapse and
     * removeData all change it in place.
     */
    private List<FishPointBean> mTotalList;
    public static final int ITEM_TYPE_NEARBY_HEADER = 1;
    public static final int ITEM_TYPE_MY_LOCATION = 3;
    public static final int ITEM_TYPE_MY_CREATE_PUBLIC = 4;
    public static final int ITEM_TYPE_MY_CREATE_PRIVATE = 5;
    public static final int ITEM_TYPE_MY_CREATE_NULL = 6;
    public static final int ITEM_TYPE_MY_CREATE_EXPAND = 7;
    public static final int ITEM_TYPE_NEARBY_TOP = 8;
    public static final int ITEM_TYPE_NEARBY_MIDDLE = 9;
    public static final int ITEM_TYPE_NEARBY_BOTTOM = 10;
    public static final int ITEM_TYPE_NEARBY_NULL = 11;
    /**
     * Starts true, so the my-creation rows count as shown at first. The header arrow, the divider
     * and setExpand all read it.
     */
    private boolean mIsMyCreateExpand = true;
    private HomeFragment mHomeFragment;
    /**
     * Spots the user created. They go into or come out of mTotalList as one block when the section
     * is toggled.
     */
    private List<FishPointBean> mMyCreateList;

    public HomeAdapter(List<FishPointBean> data, List<FishPointBean> myCreateList, HomeFragment fragment) {
        this.mTotalList = data;
        this.mHomeFragment = fragment;
        this.mMyCreateList = myCreateList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound until setNewData supplies one.
        if (mTotalList == null) {
            return 0;
        }
        return mTotalList.size();
    }

    /**
     * 类型
     */
    @Override
    public int getItemViewType(int position) {
        // The row type comes from the bean itself, so moving a bean in the list moves its layout
        // with it.
        FishPointBean bean = mTotalList.get(position);
        return bean.getItemType();
    }


    /**
     * 填充布局
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_TYPE_MY_CREATE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, parent, false);
                break;
            case ITEM_TYPE_MY_CREATE_NULL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_null, parent, false);
                break;

            case ITEM_TYPE_MY_CREATE_EXPAND:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_expand, parent, false);
                break;

            case ITEM_TYPE_NEARBY_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_header, parent, false);
                break;
            case ITEM_TYPE_NEARBY_TOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_nearby_top, parent, false);
                break;
            case ITEM_TYPE_NEARBY_MIDDLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_nearby_middle, parent, false);
                break;
            case ITEM_TYPE_NEARBY_BOTTOM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_nearby_bottom, parent, false);
                break;
            case ITEM_TYPE_NEARBY_NULL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_no_loction, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        }
        return new BaseViewHolder(view);
    }

    /**
     * 设置内容
     */
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {

        // Fetched for every row, although the two header cases never use it.
        FishPointBean item = mTotalList.get(position);
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_MY_CREATE_HEADER:
                ImageView ivArrow = helper.getView(R.id.ivArrow);
                helper.setText(R.id.tvHeader, StringUtils.getString(R.string.Home_Settings_MyCreation));
                helper.setVisible(R.id.rlArrow, true);

                // Each branch sets both the rotation and the divider, because a recycled header
                // may still carry the other state: expanded turns the arrow 90 degrees and hides
                // the divider, collapsed turns it back to 0 and shows the divider.
                if (mIsMyCreateExpand) {
                    ivArrow.setRotation(90);
                    helper.setVisible(R.id.vDivider, false);
                } else {
                    ivArrow.setRotation(0);
                    helper.setVisible(R.id.vDivider, true);
                }
                break;
            case ITEM_TYPE_NEARBY_HEADER:
                helper.setText(R.id.tvHeader, StringUtils.getString(R.string.Home_Settings_Nearby));
                helper
                        .setVisible(R.id.rlArrow, false)
                        .setVisible(R.id.vDivider, false);
                break;
            case ITEM_TYPE_MY_LOCATION:
                convertMyLocation(helper, item);
                break;
            case ITEM_TYPE_MY_CREATE_PUBLIC:
            case ITEM_TYPE_MY_CREATE_PRIVATE:
                convertMyCreate(helper, item);
                break;
            // This row only logs; its item_home_no_loction layout is shown as inflated.
            case ITEM_TYPE_NEARBY_NULL:
                Log.i("zheng", "ITEM_TYPE_NEARBY_NULL");
                break;
            case ITEM_TYPE_NEARBY_BOTTOM:
            case ITEM_TYPE_NEARBY_MIDDLE:
            case ITEM_TYPE_NEARBY_TOP:
                convertNearby(helper, item);
                break;
        }
    }

    /**
     * 绑定我的位置数据
     */
    private void convertMyLocation(BaseViewHolder helper, FishPointBean item) {
        String title = item.getName();
        //点位名称
        if (!StringUtils.isStringNull(title)) {
            helper.setText(R.id.tvName, title);
        } else {
            helper.setText(R.id.tvName, "");
        }
        //获得距离
        String distance = LocationUtils.getFormatDistance(MyPreferences.getMyLocation());
        helper.setText(R.id.tvDistance, distance);

    }

    /**
     * 绑定我的创建数据
     */
    private void convertMyCreate(BaseViewHolder helper, FishPointBean item) {
        String title = item.getName();
        //点位名称
        if (!StringUtils.isStringNull(title)) {
            helper.setText(R.id.tvName, title);
        } else {
            helper.setText(R.id.tvName, "");
        }
        //获得距离
        String distance = LocationUtils.getFormatDistance(item.getGeohash());
        helper.setText(R.id.tvDistance, distance);
        // Placeholders are set before the lookup, so a recycled view that showed another spot
        // falls back to noData, empty peak fields and no white fish when this spot has no tide
        // data.
        helper.setText(R.id.tvTide, StringUtils.getString(R.string.noData))
                .setText(R.id.tvTideTime1, "").setText(R.id.tvTideHeight1, "")
                .setText(R.id.tvTideTime2, "").setText(R.id.tvTideHeight2, "");
        setNowFishActivity(helper, 0);
        // 潮汐数据
        TidesViewData data = mHomeFragment.getTidesDataMap().get(item.getTideId());
        if (data != null) {
            // 渔潮状态
            TidePoint tideStatus = null;
            // A current status is looked up only when fishing spots exist and report true. It is
            // read from tidePoints at the five-minute slot given by nowTime.
            if (data.getFishingSpots() != null) {
                // 有24小时满潮时间
                if (data.getFishingSpots().isTrue()) {
                    // 获取渔潮数据
                    TideResult result = data.getResultAll();
                    //当前渔潮状态
                    tideStatus = result.tidePoints.get(nowTime());
                }
            }
            String noData = StringUtils.getString(R.string.noData);

            helper.setText(R.id.tvTide, tideStatus != null ? ConstituentTides.somewhatTides(data, tideStatus, 0).getConstituent() : noData);

            //获得当前时间 得到所在区间
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Minutes since midnight; for example, 14:37 gives 14 * 60 + 37 = 877.
            int currentTime = currentHour * 60 + minute;
            // Today's highs and lows: the pair around the time of day now.
            TideResult today = data.getTodayResult();
            int showData = 0;
            if (today != null) {
                List<TidePeakPoint> tidePeakPoints = today.getPeakPoints();
                // With at least two peaks, showData + 1 is always a valid index below.
                if (tidePeakPoints != null && tidePeakPoints.size() > 1) {
                    // 第一组
                    int suffixIndex = 0;
                    // This picks the pair of peaks around now. With peaks at 120, 480, 840 and
                    // 1200: 60 picks index 0 (120, 480); 600 falls in the loop at i = 1 (480,
                    // 840); 1300 is at or past the last peak and picks size - 2 = 2 (840, 1200).
                    if (currentTime < tidePeakPoints.get(0).getMinuts()) {
                        suffixIndex = 0;
                    } else if (currentTime >= tidePeakPoints.get(tidePeakPoints.size() - 1).getMinuts()) {
                        suffixIndex = tidePeakPoints.size() - 2;
                    } else {
                        for (int i = 0; i < tidePeakPoints.size() - 1; i++) {
                            TidePeakPoint tidePeakPointStart = tidePeakPoints.get(i);
                            TidePeakPoint tidePeakPointEnd = tidePeakPoints.get(i + 1);
                            int startTime = tidePeakPointStart.getMinuts();
                            int endTime = tidePeakPointEnd.getMinuts();
                            if (startTime <= currentTime && endTime > currentTime) {
                                suffixIndex = i;
                                break;
                            }
                        }
                    }
                    showData = suffixIndex;
                    setTideInfo(helper, tidePeakPoints.get(showData),
                            R.id.ivTideImage1, R.id.tvTideTime1, R.id.tvTideHeight1);
                    setTideInfo(helper, tidePeakPoints.get(showData + 1),
                            R.id.ivTideImage2, R.id.tvTideTime2, R.id.tvTideHeight2);
                }
            }


            // 鱼活动指数
            if (data.getFishLevel() != null && currentHour < data.getFishLevel().length) {
                setNowFishActivity(helper, data.getFishLevel()[currentHour]);
            }

        }
    }

    /**
     * Integer division turns minutes since midnight into a five-minute slot from 0 to 287; 14:37
     * gives 877 / 5 = 175.
     */
    private int nowTime() {
        Time mTime = new Time();
        mTime.setToNow(); //获取当前系统时间
        int nowTime = mTime.hour * 60 + mTime.minute;
        return nowTime / 5;
    }

    /**
     * Fills one peak cell: a clock time from the peak's minute value, a height in the user's unit
     * with its unit string added, and an icon.
     */
    private void setTideInfo(BaseViewHolder holder, TidePeakPoint point, int ivImageRes, int timeRes, int heightRes) {
        String time = UtilityDateTime.getInstance().minuteToHour(point.getMinuts());
        String height = UnitsUtil.getInstance().getHeight(point.getHeight() + "") + UnitsUtil.getInstance().getHeightUnitsResStr();

        // Only a type whose text is exactly "LOW" gets the low icon; every other type shows the
        // high icon.
        if (point.getType().toString().equals("LOW")) {
            holder.setImageResource(ivImageRes, R.drawable.tide_v2_low_tide);
        } else {
            holder.setImageResource(ivImageRes, R.drawable.tide_v2_high_tide);
        }
        holder.setText(timeRes, time);
        holder.setText(heightRes, height);
    }

    /**
     * All three fish are first reset to black, because the holder may be recycled. Then level 7 or
     * more lights three, 4 to 6 lights two, 1 to 3 lights one, and 0 or less lights none.
     */
    public void setNowFishActivity(BaseViewHolder holder, int level) {
        // 鱼活动指数
        holder.setImageResource(R.id.ivFish1, R.drawable.tide_fish_black);
        holder.setImageResource(R.id.ivFish2, R.drawable.tide_fish_black);
        holder.setImageResource(R.id.ivFish3, R.drawable.tide_fish_black);
        if (level >= 7) {
            holder.setImageResource(R.id.ivFish1, R.drawable.tide_fish_white);
            holder.setImageResource(R.id.ivFish2, R.drawable.tide_fish_white);
            holder.setImageResource(R.id.ivFish3, R.drawable.tide_fish_white);
        } else if (level >= 4) {
            holder.setImageResource(R.id.ivFish1, R.drawable.tide_fish_white);
            holder.setImageResource(R.id.ivFish2, R.drawable.tide_fish_white);
        } else if (level > 0) {
            holder.setImageResource(R.id.ivFish1, R.drawable.tide_fish_white);
        }
    }

    /**
     * 绑定附近数据
     */
    private void convertNearby(BaseViewHolder helper, FishPointBean item) {
        TextView tvName = helper.getView(R.id.tvName);
        //点位名称
        String title = item.getName();
        if (!StringUtils.isStringNull(title)) {
            tvName.setText(title);
        } else {
            tvName.setText("");
        }

        //所属城市
        String distance = HascUtil.hascToCity(item.getHasc()) + " · " + LocationUtils.getFormatDistance(item.getGeohash());
        helper.setText(R.id.tvDesc, distance);

        RelativeLayout rightRL = helper.getView(R.id.rlRight);
        // A new listener is set on each bind, replacing the old one, so a recycled row always
        // opens the item it now shows.
        rightRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoFishPointAct(item);
            }
        });

    }

    /**
     * 跳转到定点信息输入界面
     *
     */
    private void gotoFishPointAct(FishPointBean item) {
        // The spot's geohash is passed under the "GEOHASH" extra and started from the global
        // context.
        Intent i = new Intent(Global.CONTEXT, InputLocationAct.class);
        i.putExtra("GEOHASH", item.getGeohash());
        Global.CONTEXT.startActivity(i);
    }

    /**
     * 对我创建的 展开收起操作处理
     */
    public void expandOrClose() {
        // Flips the section to the state opposite to mIsMyCreateExpand.
        if (mIsMyCreateExpand) {
            setExpand(false);
        } else {
            setExpand(true);
        }

    }

    /**
     * Index 1 is the position right after the my-creation header at position 0. An empty or null
     * creation list is shown as the fragment's null bean, so exactly one placeholder row takes its
     * place.
     */
    private void setExpand(boolean isExpand) {
        if (isExpand) {
            mIsMyCreateExpand = true;
            if (mMyCreateList == null || mMyCreateList.size() == 0) {
                getData().add(1, mHomeFragment.getNullBean());
            } else {
                getData().addAll(1, mMyCreateList);
            }
            notifyDataSetChanged();
        } else {
            mIsMyCreateExpand = false;
            if (mMyCreateList == null || mMyCreateList.size() == 0) {
                // Collapsing removes the same objects that expanding inserted: the single null
                // bean, or every element of mMyCreateList.
                getData().remove(mHomeFragment.getNullBean());
            } else {
                getData().removeAll(mMyCreateList);
            }
            notifyDataSetChanged();
        }
    }
    public List<FishPointBean> getData() {
        return mTotalList;
    }

    /**
     * 单独刷新
     */
    public void removeData(FishPointBean data) {
        // The item leaves both lists. If that empties the created list while the section is open,
        // the null bean is put at index 1 so the section still shows a row.
        getData().remove(data);
        mMyCreateList.remove(data);

        if (mMyCreateList.size() == 0 && mIsMyCreateExpand) {
            getData().add(1, mHomeFragment.getNullBean());
        }

        notifyDataSetChanged();
    }

    /**
     * 所有数据刷新
     */
    public void setNewData(List<FishPointBean> total, List<FishPointBean> myCreate) {
        // Both references are replaced without copying, and the expand flag is left as it is, so
        // the caller's total list has to match that flag.
        this.mMyCreateList = myCreate;
        this.mTotalList = total;
        notifyDataSetChanged();
    }

    /**
     * 默认展开 我的创建
     */
    public boolean isMyCreateExpand() {
        // Reports the current section state, which starts as expanded.
        return mIsMyCreateExpand;
    }
}
