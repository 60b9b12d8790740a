/*
 * Shows a list of WindWavesModel entries in a RecyclerView as two row kinds: a date header and a
 * detail row for one hour. Data comes in through setData. Each model's type picks the holder in
 * onCreateViewHolder, and onBindViewHolder turns the raw model values into text, icons, arrow
 * rotations and bar widths. Unit keys and the language flag are read once in the constructor, so
 * each bind formats with those choices. When the adapter is built with tide data, one row at a
 * time can be expanded. That selection lives in the models' selected flag, and mBeforePosition
 * points at the row that was last selected.
 */
package com.fenvirio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.arithmetic.util.SunMoonTime;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.abp.tideweather.tidev2.util.TideWeatherUtil;
import com.valvoro.module.bean.other.Units;
import com.valvoro.util.DateUtils;
import com.valvoro.util.DensityUtil;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.StringUtils;
import com.valvoro.util.Utility;
import com.valvoro.util.UtilityDateTime;
import com.valvoro.util.algorithm.UnitsUtil;
import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.WindWavesModel;
import com.fenvirio.model.YQNLModel;
import com.fenvirio.utils.YQCalendarUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds its own list, so callers hand data over through setData rather than keeping a reference to
 * their list.
 */
public class WindWavesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<WindWavesModel> mDataList;
    private final String mTemperatureKey;
    private final String mAirPressureKey;
    private final String mLengthKey;
    private final String mWindSpeedKey;
    private final boolean isChina;
    private final boolean mHasTide;
    /**
     * Starts at 1 to match setData, which preselects the element at index 1 in tide mode.
     */
    private int mBeforePosition = 1;

    /**
     * Unit keys are copied from UnitsUtil here and never refreshed. Rows keep using the units in
     * force when the adapter was created, even if the units change later.
     */
    public WindWavesAdapter(boolean hasTide) {
        mDataList = new ArrayList<>();
        mHasTide = hasTide;
        UnitsUtil.getInstance();
        Units units = UnitsUtil.getUnits();
        mTemperatureKey = units.getTemperature();
        mAirPressureKey = units.getAirPressure();
        mLengthKey = units.getLength();
        mWindSpeedKey = units.getWindSpeed();
        isChina = LanguageUtil.getInstance().isChina();
    }

    /**
     * 取消选择
     */
    @SuppressLint("NotifyDataSetChanged")
    public void cancelSelected(int beforePosition) {
        // Only the upper bound is checked. An index at or past the end is ignored, which covers a
        // list that setData has replaced with a shorter one.
        if (beforePosition >= mDataList.size()) {
            return;
        }
        WindWavesModel windWavesModel = mDataList.get(beforePosition);
        if (windWavesModel.isSelected()) {
            windWavesModel.setSelected(false);
        }
        // The row is redrawn even if it was not selected, so its expanded area is hidden either
        // way.
        notifyItemChanged(beforePosition);
    }

    // 获取列表数据
    public List<WindWavesModel> getData() {
        // Returns the adapter's own live list. Changes made through it are not announced to the
        // RecyclerView until a notify call runs.
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is passed through unchanged. onCreateViewHolder treats 1 as a header
        // and every other value as an hourly row.
        return mDataList.get(position).getType();
    }

    /**
     * Picks a temperature background by range. Negative values step down at -5, -10, -20, -30, -40
     * and -50, with the boundary value included. Zero and positive values step up above 5, 15, 25,
     * 30, 35, 37, 40 and 45. For example, -7 is ≤ -5 but not ≤ -10, so it gets
     * shape_weather_new_5. A value of 28 is > 25 but not > 30, so it gets shape_weather_new30. A
     * value of 0 falls to shape_weather_new5.
     */
    private int getTemperatureBg(int roundValue) {
        return roundValue < 0 ? (roundValue <= -50 ? R.drawable.shape_weather_new_50 : (roundValue <= -40 ? R.drawable.shape_weather_new_40 : (roundValue <= -30 ? R.drawable.shape_weather_new_30 : (roundValue <= -20 ? R.drawable.shape_weather_new_20 : (roundValue <= -10 ? R.drawable.shape_weather_new_10 : (roundValue <= -5 ? R.drawable.shape_weather_new_5 : R.drawable.shape_weather_new_0)))))) : (roundValue > 45 ? R.drawable.shape_weather_new60 : (roundValue > 40 ? R.drawable.shape_weather_new45 : (roundValue > 37 ? R.drawable.shape_weather_new40 : (roundValue > 35 ? R.drawable.shape_weather_new37 : (roundValue > 30 ? R.drawable.shape_weather_new35 : (roundValue > 25 ? R.drawable.shape_weather_new30 : (roundValue > 15 ? R.drawable.shape_weather_new25 : (roundValue > 5 ? R.drawable.shape_weather_new15 : R.drawable.shape_weather_new5))))))));
    }

    //背景 根据风的缓急进行设置
    private int getViewWindBg(int level) {
        // Levels 1 to 12 each have their own drawable. Level 0, negative levels and anything above
        // 12 fall through to bg_new_weather_wind_0.
        if (level == 1) {
            return R.drawable.bg_new_weather_wind_1;
        } else if (level == 2) {
            return R.drawable.bg_new_weather_wind_2;
        } else if (level == 3) {
            return R.drawable.bg_new_weather_wind_3;
        } else if (level == 4) {
            return R.drawable.bg_new_weather_wind_4;
        } else if (level == 5) {
            return R.drawable.bg_new_weather_wind_5;
        } else if (level == 6) {
            return R.drawable.bg_new_weather_wind_6;
        } else if (level == 7) {
            return R.drawable.bg_new_weather_wind_7;
        } else if (level == 8) {
            return R.drawable.bg_new_weather_wind_8;
        } else if (level == 9) {
            return R.drawable.bg_new_weather_wind_9;
        } else if (level == 10) {
            return R.drawable.bg_new_weather_wind_10;
        } else if (level == 11) {
            return R.drawable.bg_new_weather_wind_11;
        } else if (level == 12) {
            return R.drawable.bg_new_weather_wind_12;
        }
        return R.drawable.bg_new_weather_wind_0;
    }

    /**
     * Static, so it can be used without an adapter instance. Any level outside 0 to 12 gets the
     * level-0 color directly. Other levels are looked up by the resource name "new_weather_wind"
     * plus the number, for example new_weather_wind5.
     */
    public static int getWindColor(Context context, int level) {
        if (level < 0 || level > 12) {
            return R.color.new_weather_wind0;
        }
        return Utility.getIdFromString(context, "new_weather_wind" + level, "color");
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the model type, decides which branch runs. This matches the
        // pairing made in onCreateViewHolder.
        WindWavesModel bean = mDataList.get(position);
        if (holder instanceof WindWavesHeaserViewHolder) {
            WindWavesHeaserViewHolder windWavesHeaserViewHolder = (WindWavesHeaserViewHolder) holder;
            // The time is formatted as yyyy-MM-dd and then split, so indexes 0, 1 and 2 are always
            // year, month and day for the lunar lookup below.
            String date = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(bean.getFtime()), "yyyy-MM-dd");
            String[] split = date.split("-");
            int year = Integer.parseInt(split[0]);
            int month = Integer.parseInt(split[1]);
            int day = Integer.parseInt(split[2]);
            String chinaStr = "";
            String weeks2;
            // In the Chinese setting, the shown date is replaced with the default locale date
            // format. The week text also gets the chineseMonthStr and chineseDayStr of the lunar
            // model. If the parse returns null, tvDate shows the starting value of chinaStr
            // instead of the yyyy-MM-dd string.
            if (isChina) {
                Date date1 = Utility.ymdParseDate(date, "yyyy-MM-dd");
                if (date1 != null) {
                    chinaStr = DateFormat.getDateInstance().format(date1);
                }
                YQNLModel model = YQCalendarUtils.getNLModel(year, month, day);
                weeks2 = DateUtils.getWeeks2(date) + "  " + model.chineseMonthStr + model.chineseDayStr;
                date = chinaStr;
            } else {
                weeks2 = DateUtils.getWeeks2(date);
            }
            windWavesHeaserViewHolder.tvDate.setText(date);
            windWavesHeaserViewHolder.tvWeek.setText(weeks2);
            // Min and max both go through getTmpByK1 and then the user's temperature unit, and are
            // rounded to whole numbers. For example, values that become 12 and 18 are shown as 12,
            // unit, "-", 18, unit.
            long min = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) bean.getMinTmp()), mTemperatureKey));
            long max = Math.round(UnitsUtil.getTemperatureFromUnit(TideUtil.getTmpByK1((float) bean.getMaxTmp()), mTemperatureKey));

            String temperatureStr = UnitsUtil.getTemperatureStr(mTemperatureKey);
            String format = min + temperatureStr + "-" + max + temperatureStr;
            windWavesHeaserViewHolder.tvTmp.setText(format);

            // The weather and wave labels in the header follow the same tide flag that controls
            // the wave and tide areas of the hourly rows.
            if (mHasTide) {
                windWavesHeaserViewHolder.tvWeather.setVisibility(View.VISIBLE);
                windWavesHeaserViewHolder.tvWave.setVisibility(View.VISIBLE);
            } else {
                windWavesHeaserViewHolder.tvWeather.setVisibility(View.GONE);
                windWavesHeaserViewHolder.tvWave.setVisibility(View.GONE);
            }
        } else if (holder instanceof WindWavesViewHolder) {
            WindWavesViewHolder windWavesViewHolder = (WindWavesViewHolder) holder;
            // Uses the model's own position field, not the adapter position. Only a model whose
            // position is 0 shows the divider, and even or odd values alternate the white and
            // F3F3F3 stripes.
            if (bean.getPosition() == 0) {
                windWavesViewHolder.viewLine.setVisibility(View.VISIBLE);
            } else {
                windWavesViewHolder.viewLine.setVisibility(View.GONE);
            }

            if (bean.getPosition() % 2 == 0) {
                windWavesViewHolder.clItemBg.setBackgroundResource(android.R.color.white);
            } else {
                windWavesViewHolder.clItemBg.setBackgroundResource(R.color.color_F3F3F3);
            }

            // 时间
            String hours = DateUtils.formatTimeToDateStr(TideUtil.getTimesByStrZone0(bean.getFtime()), "HH");
            // The two-digit hour string is reused below, parsed with StringUtils.toInt as the hour
            // passed to the weather icon lookup.
            windWavesViewHolder.tvTime.setText(hours);
            // 湿度
            String rh = Math.round(bean.getRh()) + "%";
            windWavesViewHolder.tvRh.setText(rh);
            // 气温
            float temperatureFromUnit = TideUtil.getTmpByK1((float) bean.getTmp());
            String tmpStr = Math.round(UnitsUtil.getTemperatureFromUnit(temperatureFromUnit, mTemperatureKey)) + UnitsUtil.getTemperatureStr(mTemperatureKey);
            windWavesViewHolder.tvTmp.setText(tmpStr);
            // The background is chosen from the temperature before unit conversion, so the color
            // bands stay the same whatever unit is shown.
            int temperatureBg = getTemperatureBg(Math.round(temperatureFromUnit));
            windWavesViewHolder.llTmpBg.setBackgroundResource(temperatureBg);

            // 气压
            long airPressureFromUnit = Math.round(UnitsUtil.getAirPressureFromUnit(bean.getPres() / 100d, mAirPressureKey));
            String airPressureFromUnitStr = UnitsUtil.getAirPressureStr(mAirPressureKey);
            windWavesViewHolder.tvPre.setText(airPressureFromUnit + airPressureFromUnitStr);

            // 天气
            float apcp = (float) Math.round(bean.getApcp() * 10) / 10;
            float tcdc = (float) Math.floor(bean.getTcdc());
            // sr is fixed at 1 when isCsnow is true; otherwise it takes the snod value.
            float sr = bean.isCsnow() ? 1 : (float) bean.getSnod();
            int time = StringUtils.toInt(hours);
            SunMoonTime sunMoonTime = bean.getSunMoonTime();
            // The icon is looked up only when the model has a SunMoonTime. The returned name is
            // prefixed with "weather_ic_" and resolved as a drawable. getIdentifier returns 0 for
            // an unknown name, and setBackgroundResource(0) removes the background.
            if (sunMoonTime != null) {
                String image = TideWeatherUtil.getWeatherImage(sunMoonTime, time, apcp, tcdc, 0f, sr);
                String weatherResName = "weather_ic_" + image;
                int weatherResId = windWavesViewHolder.ivWeather.getContext().getResources().getIdentifier(weatherResName, "drawable", windWavesViewHolder.ivWeather.getContext().getPackageName());
                windWavesViewHolder.ivWeather.setBackgroundResource(weatherResId);
            }
            // 降雨量  apcp 不大于 0 的 不显示
            windWavesViewHolder.tvApCp.setText(apcp > 0 ? apcp + "mm" : "");

            // 周期
            windWavesViewHolder.tvPerpw.setText((Math.round(bean.getPerpw() * 10) / 10d) + "s");
            // 浪的高度
            String lengthUnits = UnitsUtil.getLengthUnits(mLengthKey);
            double htsgw = bean.getHtsgw();
            // The height is converted to the length unit before rounding to one decimal. The wave
            // name on the next lines is chosen from the raw htsgw value, not the converted one.
            float lengthFromUnit = Math.round(UnitsUtil.getLengthFromUnit(htsgw, mLengthKey) * 10) / 10f;
            windWavesViewHolder.tvHtsgw.setText(lengthFromUnit + lengthUnits);
            String waveStr = TideWeatherUtil.getWaveStr(windWavesViewHolder.tvHtsgwName.getContext(), htsgw);
            windWavesViewHolder.tvHtsgwName.setText(waveStr);
            // 风向
            double wdir = bean.getWdir();
            // Adds 180 degrees to wdir without wrapping, so 90 becomes 270 and 270 becomes 450,
            // which is the same turn as 90 for setRotation.
            float rotation = (float) (wdir + 180);
            windWavesViewHolder.ivWindDraw.setRotation(rotation);

            // 风速
            double gustSpeed = bean.getGust() / 0.514444d;
            double windSpeed = bean.getWind() / 0.514444d;
            double max1 = gustSpeed < windSpeed ? windSpeed : gustSpeed;
            long gustInt = Math.round(UnitsUtil.getWindSpeedFromUnit(max1, mWindSpeedKey));
            String gust = "max " + gustInt;
            windWavesViewHolder.tvGust.setText(gust);
            // 风速
            String windFromUnitStr = UnitsUtil.getWindSpeedStr(mWindSpeedKey);
            long windFromUnit = Math.round(UnitsUtil.getWindSpeedFromUnit(windSpeed, mWindSpeedKey));
            windWavesViewHolder.tvWind.setText(windFromUnit + windFromUnitStr);

            // ceil is the level ordinal of the wind speed and floor is the level ordinal of max1.
            // Both drive the level text and the two bar widths below.
            int ceil = TideWeatherUtil.getWindSpeed((float) windSpeed).ordinal();
            int floor = TideWeatherUtil.getWindSpeed((float) max1).ordinal();
            String str = TideWeatherUtil.getWindDirectionStr2(windWavesViewHolder.tvWindGust.getContext(), wdir);
            String text;
            // This checks the current language again instead of the cached isChina, and it also
            // accepts the Japanese setting. When the two levels match, one number is shown, for
            // example "4"; otherwise a range is shown, for example "3-5". The range goes into the
            // Weather_Details_Level string after the direction text. Other languages show only "
            // Max " and floor.
            if (LanguageUtil.getInstance().isChina() || LanguageUtil.getInstance().isJaSetting()) {
                String s = ceil == floor ? String.valueOf(floor) : ceil + "-" + floor;
                String format1 = String.format(windWavesViewHolder.tvWindGust.getContext().getString(R.string.Weather_Details_Level), s);
                text = str + format1;
            } else {
                text = " Max " + floor;
            }
            windWavesViewHolder.tvWindGust.setText(text);

            // 设置风的 view宽度
            int screenW = DensityUtil.getScreenW(windWavesViewHolder.viewWind.getContext());
            // The unit width is one seventh of the screen. Integer division is applied again by
            // /3, so every level adds a third of that unit, rounded down.
            int windViewW = screenW / 7;

            // The wind bar is the screen width minus the unit width times 3, minus a third of the
            // unit for each level below 12. With screenW 1080, windViewW is 154 and a third of it
            // is 51. At ceil 4 the subtraction is 51·8 + 462 = 870, so the bar is 210 px. At ceil
            // 12 the bar is 618 px.
            int viewWindW = windViewW / 3 * (12 - ceil) + windViewW * 3;
            int viewWindWRes = screenW - viewWindW;
            windWavesViewHolder.viewWind.getLayoutParams().width = viewWindWRes;

            int maxViewW = windViewW / 3 * (12 - floor) + windViewW * 3;
            // The gust bar only covers the part of max1's bar that extends past the wind bar, plus
            // 4dp. With the numbers above and floor 6: 1080 − 768 − 210 = 102, plus 4dp. When
            // floor equals ceil the difference is 0, so only the 4dp part is shown.
            int maxViewWRes = screenW - maxViewW - viewWindWRes;
            if (maxViewWRes <= 0) {
                maxViewWRes = DensityUtil.dip2px(windWavesViewHolder.tvWindGust.getContext(), 4);
            } else {
                maxViewWRes = maxViewWRes + DensityUtil.dip2px(windWavesViewHolder.tvWindGust.getContext(), 4);
            }
            windWavesViewHolder.viewGust.getLayoutParams().width = maxViewWRes;
            // Both bars use the color for ceil, so the gust bar does not take the color of the
            // gust level.
            int windColor = getWindColor(windWavesViewHolder.viewGust.getContext(), ceil);
            windWavesViewHolder.viewWind.setBackgroundResource(windColor);
            windWavesViewHolder.viewGust.setBackgroundResource(windColor);

            int viewWindBg = getViewWindBg(ceil);
            windWavesViewHolder.viewWindBg.setBackgroundResource(viewWindBg);
            // The background area is given the same width as the wind bar.
            windWavesViewHolder.viewWindBg.getLayoutParams().width = viewWindWRes;

            // 方向
            String windDirectionStr = TideWeatherUtil.getWindDirectionStr(windWavesViewHolder.tvDirPwText.getContext(), bean.getDirpw());
            // The angle is rounded to whole degrees for the text and rotated by 180 for the arrow,
            // the same way as the wind arrow.
            windWavesViewHolder.tvDirPwText.setText(Math.round(bean.getDirpw()) + "°" + windDirectionStr);
            float v = (float) (bean.getDirpw() + 180);
            windWavesViewHolder.ivDirPw.setRotation(v);
            // 浪周期
            if (bean.getWvper() == 0d) {
                windWavesViewHolder.tvWvper.setText("-");
            } else {
                windWavesViewHolder.tvWvper.setText((Math.round(bean.getWvper() * 10) / 10d) + "s");
            }
            if (bean.getSwper1() == 0d) {
                windWavesViewHolder.tvSwper1.setText("-");
            } else {
                windWavesViewHolder.tvSwper1.setText((Math.round(bean.getSwper1() * 10) / 10d) + "s");
            }
            if (bean.getSwper2() == 0d) {
                windWavesViewHolder.tvSwper2.setText("-");
            } else {
                windWavesViewHolder.tvSwper2.setText((Math.round(bean.getSwper2() * 10) / 10d) + "s");
            }
            // 浪的高度
            double wvhgt = bean.getWvhgt();
            // A zero height is shown as "-". Otherwise the height is converted with the same
            // length unit and one-decimal rounding as htsgw. Both swell heights below follow the
            // same rule.
            if (wvhgt == 0d) {
                windWavesViewHolder.tvWvhgt.setText("-");
            } else {
                float wvhgtFromUnit = Math.round(UnitsUtil.getLengthFromUnit(wvhgt, mLengthKey) * 10) / 10f;
                windWavesViewHolder.tvWvhgt.setText(wvhgtFromUnit + lengthUnits);
            }

            double swell1 = bean.getSwell1();
            if (swell1 == 0d) {
                windWavesViewHolder.tvSwell1.setText("-");
            } else {
                float swell1FromUnit = Math.round(UnitsUtil.getLengthFromUnit(swell1, mLengthKey) * 10) / 10F;
                windWavesViewHolder.tvSwell1.setText(swell1FromUnit + lengthUnits);
            }
            double swell2 = bean.getSwell2();
            if (swell2 == 0) {
                windWavesViewHolder.tvSwell2.setText("-");
            } else {
                float swell2FromUnit = Math.round(UnitsUtil.getLengthFromUnit(swell2, mLengthKey) * 10) / 10f;
                windWavesViewHolder.tvSwell2.setText(swell2FromUnit + lengthUnits);
            }
            // 波向
            if (bean.getWvDir() == null) {
                windWavesViewHolder.ivWvDir.setVisibility(View.GONE);
                windWavesViewHolder.tvWvDir.setText("-");
            } else {
                windWavesViewHolder.ivWvDir.setVisibility(View.VISIBLE);
                float wvDir = bean.getWvDir().floatValue();
                windWavesViewHolder.ivWvDir.setRotation(wvDir + 180);
                String directionEN = TideWeatherUtil.getDirectionEN(wvDir);
                windWavesViewHolder.tvWvDir.setText(Math.round(wvDir) + "°  " + directionEN);
            }
            if (bean.getSwdir1() == null) {
                windWavesViewHolder.ivSwdir1.setVisibility(View.GONE);
                windWavesViewHolder.tvSwdir1.setText("-");
            } else {
                windWavesViewHolder.ivSwdir1.setVisibility(View.VISIBLE);
                float wvDir = bean.getSwdir1().floatValue();
                windWavesViewHolder.ivSwdir1.setRotation(wvDir + 180);
                String directionEN = TideWeatherUtil.getDirectionEN(wvDir);
                windWavesViewHolder.tvSwdir1.setText(Math.round(wvDir) + "°  " + directionEN);
            }
            if (bean.getSwdir2() == null) {
                windWavesViewHolder.ivSwdir2.setVisibility(View.GONE);
                windWavesViewHolder.tvSwdir2.setText("-");
            } else {
                windWavesViewHolder.ivSwdir2.setVisibility(View.VISIBLE);
                float wvDir = bean.getSwdir2().floatValue();
                windWavesViewHolder.ivSwdir2.setRotation(wvDir + 180);
                String directionEN = TideWeatherUtil.getDirectionEN(wvDir);
                windWavesViewHolder.tvSwdir2.setText(Math.round(wvDir) + "°" + directionEN);
            }

            // The bottom area is shown only for a selected model. The click handler below changes
            // that flag and redraws the row.
            if (bean.isSelected()) {
                windWavesViewHolder.llBot.setVisibility(View.VISIBLE);
            } else {
                windWavesViewHolder.llBot.setVisibility(View.GONE);
            }
            if (mHasTide) {
                // The bean is captured at bind time, but the position is read at click time
                // through getAdapterPosition. Clicking the row recorded in mBeforePosition toggles
                // it. Clicking any other row selects it and clears the old row through
                // cancelSelected. Only then is mBeforePosition moved, because cancelSelected needs
                // the old index.
                holder.itemView.setOnClickListener(view -> {
                    if (mBeforePosition == holder.getAdapterPosition()) {
                        bean.setSelected(!bean.isSelected());
                        notifyItemChanged(holder.getAdapterPosition());
                    } else {
                        bean.setSelected(true);
                        cancelSelected(mBeforePosition);
                        notifyItemChanged(holder.getAdapterPosition());
                        mBeforePosition = holder.getAdapterPosition();
                    }
                });
            } else {
                // The listener is cleared so a recycled view does not keep a handler from an
                // earlier bind.
                holder.itemView.setOnClickListener(null);
            }

            if (mHasTide) {
                windWavesViewHolder.llWave.setVisibility(View.VISIBLE);
                windWavesViewHolder.llTide.setVisibility(View.VISIBLE);
                // 潮流速度
                double roundSpeed = Math.round(bean.getSpeed() * 10) / 10d;
                windWavesViewHolder.tvSpeed.setText(roundSpeed + "m/h");
                if (bean.getSpeed() < 0) {
                    windWavesViewHolder.ivSpeed.setRotation(90);
                } else {
                    windWavesViewHolder.ivSpeed.setRotation(0);
                }
                // 潮高
                TidePeakPoint peakPoint = bean.getPeakPoint();
                // With a peak point, llTide2 shows its icon, time and height. Ordinal 1 of the
                // peak type picks tide_manchao and every other ordinal picks tide_ganchao. Without
                // a peak point, llTide1 is shown instead.
                if (peakPoint != null) {
                    windWavesViewHolder.llTide1.setVisibility(View.GONE);
                    windWavesViewHolder.llTide2.setVisibility(View.VISIBLE);
                    if (peakPoint.type.ordinal() == 1) {
                        windWavesViewHolder.ivGanMan.setImageResource(R.drawable.tide_manchao);
                    } else {
                        windWavesViewHolder.ivGanMan.setImageResource(R.drawable.tide_ganchao);
                    }
                    String minuteToHour = UtilityDateTime.minuteToHour(peakPoint.getMinuts());
                    windWavesViewHolder.tvHhMm.setText(minuteToHour);
                    // The peak height uses the same length unit and one-decimal rounding as the
                    // wave heights, so the tide and wave figures stay comparable.
                    float heightFromUnit = Math.round(UnitsUtil.getLengthFromUnit(peakPoint.getHeight(), mLengthKey) * 10d) / 10f;
                    String heightFromUnitStr = heightFromUnit + lengthUnits;
                    windWavesViewHolder.tvHeight.setText(heightFromUnitStr);
                } else {
                    windWavesViewHolder.llTide1.setVisibility(View.VISIBLE);
                    windWavesViewHolder.llTide2.setVisibility(View.GONE);
                }
            } else {
                windWavesViewHolder.llWave.setVisibility(View.GONE);
                windWavesViewHolder.llTide.setVisibility(View.GONE);
            }
        }
    }

    // viewType 为 1 时是日期头部，其余为逐时条目
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves_header, parent, false);
            return new WindWavesHeaserViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wind_waves, parent, false);
        return new WindWavesViewHolder(inflate);
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<WindWavesModel> data) {
        // A null list, or one with fewer than two elements, is ignored and the current rows stay.
        // This also ensures index 1 exists before it is preselected.
        if (data == null || data.size() <= 1) return;
        mDataList.clear();
        mDataList.addAll(data);
        if (mHasTide) {
            // In tide mode, the element at index 1 starts selected and mBeforePosition points to
            // it, so the first click elsewhere clears this row. Without tide, the models' selected
            // flags are used as they come in.
            mDataList.get(1).setSelected(true);
            mBeforePosition = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views for one hourly row. Each view is looked up once when the holder is created,
     * so binding does no findViewById calls.
     */
    public static class WindWavesViewHolder extends RecyclerView.ViewHolder {
        private final View clItemBg;// 背景
        private final View viewLine;
        private final View viewGust;// 最大值view
        private final View viewWind; // 风的快慢
        private final View viewWindBg; // 背景区域
        private final TextView tvTime; // 时间
        private final View llTmpBg; // 气温背景
        private final TextView tvRh; // 湿度
        private final TextView tvTmp; // 气温
        private final TextView tvPre; // 气压
        private final ImageView ivWeather; // 天气图标
        private final TextView tvApCp; // 降雨量
        private final TextView tvPerpw; // 浪的周期
        private final TextView tvHtsgw; // 浪的高度
        private final TextView tvHtsgwName; // 浪的大小名
        private final ImageView ivWindDraw; // 风向
        private final TextView tvGust;
        private final TextView tvWind;
        private final TextView tvWindGust;
        private final TextView tvDirPwText;
        private final View llBot; // 底部是否显示
        private final ImageView ivDirPw;// 浪的方向
        private final ImageView ivWvDir;// wave
        private final TextView tvWvDir;
        private final TextView tvWvper; // 浪的周期
        private final TextView tvWvhgt; // 浪的高度
        private final ImageView ivSwdir1;//主浪
        private final TextView tvSwdir1;
        private final TextView tvSwper1;
        private final TextView tvSwell1;
        private final ImageView ivSwdir2;//次浪
        private final TextView tvSwdir2;
        private final TextView tvSwper2;
        private final TextView tvSwell2;
        private final View llWave; //浪信息区域
        private final View llTide; //潮汐信息区域
        private final View llTide1; //无潮峰时显示
        private final View llTide2; //潮峰信息
        private final ImageView ivGanMan;
        private final TextView tvHhMm;
        private final TextView tvHeight;
        private final ImageView ivSpeed;
        private final TextView tvSpeed;

        public WindWavesViewHolder(@NonNull View itemView) {
            super(itemView);
            clItemBg = itemView.findViewById(R.id.clItemBg);
            viewLine = itemView.findViewById(R.id.viewLine);
            viewGust = itemView.findViewById(R.id.viewGust);
            viewWind = itemView.findViewById(R.id.viewWind);
            viewWindBg = itemView.findViewById(R.id.viewWindBg);
            tvTime = itemView.findViewById(R.id.tvTime);
            llTmpBg = itemView.findViewById(R.id.llTmpBg);
            tvRh = itemView.findViewById(R.id.tvRh);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvPre = itemView.findViewById(R.id.tvPre);
            ivWeather = itemView.findViewById(R.id.ivWeather);
            tvApCp = itemView.findViewById(R.id.tvApCp);
            tvPerpw = itemView.findViewById(R.id.tvPerpw);
            tvHtsgw = itemView.findViewById(R.id.tvHtsgw);
            tvHtsgwName = itemView.findViewById(R.id.tvHtsgwName);
            ivWindDraw = itemView.findViewById(R.id.ivWindDraw);
            tvGust = itemView.findViewById(R.id.tvGust);
            tvWind = itemView.findViewById(R.id.tvWind);
            tvWindGust = itemView.findViewById(R.id.tvWindGust);
            tvDirPwText = itemView.findViewById(R.id.tvDirPwText);
            llBot = itemView.findViewById(R.id.llBot);
            ivDirPw = itemView.findViewById(R.id.ivDirPw);
            ivWvDir = itemView.findViewById(R.id.ivWvDir);
            tvWvDir = itemView.findViewById(R.id.tvWvDir);
            tvWvper = itemView.findViewById(R.id.tvWvper);
            tvWvhgt = itemView.findViewById(R.id.tvWvhgt);
            ivSwdir1 = itemView.findViewById(R.id.ivSwdir1);
            tvSwdir1 = itemView.findViewById(R.id.tvSwdir1);
            tvSwper1 = itemView.findViewById(R.id.tvSwper1);
            tvSwell1 = itemView.findViewById(R.id.tvSwell1);
            ivSwdir2 = itemView.findViewById(R.id.ivSwdir2);
            tvSwdir2 = itemView.findViewById(R.id.tvSwdir2);
            tvSwper2 = itemView.findViewById(R.id.tvSwper2);
            tvSwell2 = itemView.findViewById(R.id.tvSwell2);
            llWave = itemView.findViewById(R.id.llWave);
            llTide = itemView.findViewById(R.id.llTide);
            llTide1 = itemView.findViewById(R.id.llTide1);
            llTide2 = itemView.findViewById(R.id.llTide2);
            ivGanMan = itemView.findViewById(R.id.ivGanMan);
            tvHhMm = itemView.findViewById(R.id.tvHhMm);
            tvHeight = itemView.findViewById(R.id.tvHeight);
            ivSpeed = itemView.findViewById(R.id.ivSpeed);
            tvSpeed = itemView.findViewById(R.id.tvSpeed);
        }
    }

    /**
     * Holds the five text views of a date header row. They are looked up once and filled by the
     * header branch of onBindViewHolder.
     */
    public static class WindWavesHeaserViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDate;
        private final TextView tvWeek;
        private final TextView tvTmp;
        private final TextView tvWeather;
        private final TextView tvWave;

        public WindWavesHeaserViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvTmp = itemView.findViewById(R.id.tvTmp);
            tvWeather = itemView.findViewById(R.id.tvWeather);
            tvWave = itemView.findViewById(R.id.tvWave);
        }
    }
}
