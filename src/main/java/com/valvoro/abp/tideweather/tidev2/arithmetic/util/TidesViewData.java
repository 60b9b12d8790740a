/*
 * Mutable bundle that one tide chart reads: tide results for the drawn span and the days around
 * it, sun and moon times, fish activity, axis marks, sizes and weather rows, mostly through plain
 * accessors. Its one piece of logic, resetMinute, shifts the drawn curve in time. It resamples
 * resultAll's points from the neighbour days, keyed by minutes from today's midnight, then
 * rebuilds the peak lists. The neighbour results must be set before resetMinute is called;
 * otherwise the affected points keep their old values.
 */
package com.valvoro.abp.tideweather.tidev2.arithmetic.util;

import com.fenvirio.model.TidePeakPoint;
import com.fenvirio.model.TidePoint;
import com.fenvirio.model.TideResult;
import com.valvoro.db.publicDB.model.FishingSpots;
import com.valvoro.abp.tideweather.tidev2.arithmetic.Tides;
import com.valvoro.abp.tideweather.tidev2.model.WeatherListShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the tide chart of one place and day draws: the tide days around it (result and resultAll
 * are the drawn day, with tomorrow appended in 48-hour mode), sun and moon times, fish activity,
 * the axis marks and the chart size, and the day's weather rows.
 */
public class TidesViewData {
    private FishingSpots fishingSpots;
    private String tideDate;
    private String tomorrowDate;
    /**
     * resetMinute takes its own is48h argument and does not read this field.
     */
    private boolean is48h;
    private TideResult result;
    private TideResult resultAll;
    private TideResult todayResult;
    /**
     * This field, todayResult and the next two are resetMinute's sources; any of them may be null,
     * and that day is then skipped.
     */
    private TideResult yesterdayResult;
    private TideResult tomorrowResult;
    private TideResult afterTomorrowResult;
    private SunMoonTime sunMoonTime;
    private SunMoonTime yesterdaySunMoonTime;
    private SunMoonTime tomorrowSunMoonTime;
    private SunMoonTime afterTomorrowSunMoonTime;
    /** Fish activity of each hour. */
    private int[] fishLevel;
    /** Fish activity windows of the day. */
    private List<?> listFishActive;
    private String[] timeMark;
    private float[] waveMark;
    private int tidesMapWidth;
    private int tidesMapHeight;
    private int topanddateH;
    private int nowHourPos;
    private WeatherData todayWeather;
    private WeatherInfo weatherInfo;
    /** Rows of the weather panel (WeatherShow). */
    private List weatherShowlist;
    private List<WeatherListShow> listWeatherwShow;
    /** Rows of the sun and moon panel (MovementShow). */
    private List moveMentlist;

    /**
     * Moves the drawn curve later by editTime minutes (earlier when negative) in whole 5-minute
     * steps; the chart adds the rest itself. Points take their heights from the neighbouring days,
     * and the peaks move with them (tomorrow's too in 48-hour mode).
     */
    public void resetMinute(int editTime, boolean is48h) {
        // Rounds toward zero to a whole step, because Java's % keeps the sign of editTime. With a
        // step of 5, 13 gives 10 and -7 gives -7 - (-2) = -5.
        int shift = editTime - editTime % Tides.STEP;
        // Nothing to do when editTime is smaller than one step either way, or when no drawn result
        // has been set.
        if (shift == 0 || resultAll == null) {
            return;
        }
        // The order fixes each day's offset below: index 1, today, is 0; yesterday is -1440,
        // tomorrow 1440 and the day after 2880.
        TideResult[] days = {yesterdayResult, todayResult, tomorrowResult, afterTomorrowResult};
        // Source points are copies, so the heights read in the loop further down stay the old
        // ones, even if resultAll shares point objects with these days and is overwritten along
        // the way.
        Map<Integer, TidePoint> source = new HashMap<>();
        List<TidePeakPoint> peaks = new ArrayList<>();
        for (int d = 0; d < days.length; d++) {
            if (days[d] == null) {
                continue;
            }
            int offset = (d - 1) * 1440;
            for (TidePoint p : days[d].getTidePoints()) {
                TidePoint copy = new TidePoint();
                copy.setHeight(p.getHeight());
                copy.setSpeed(p.getSpeed());
                copy.type = p.type;
                // Where two days give the same key, the later day wins: today's point at minute
                // 1440 and tomorrow's at minute 0 both map to 1440, and tomorrow's is kept.
                source.put(offset + p.getMinuts(), copy);
            }
            for (TidePeakPoint p : days[d].getPeakPoints()) {
                // Peaks are shifted here, in today-relative minutes, and are cut into day windows
                // only after all four days are collected.
                peaks.add(new TidePeakPoint(p.getHeight(), offset + p.getMinuts() + shift, p.getType()));
            }
        }
        List<TidePoint> points = resultAll.getTidePoints();
        // Points per day with both midnights counted, 289 for a 5-minute step. Then i / perDay is
        // 0 on the drawn day and 1 on the appended tomorrow, whose minutes restart at 0. This
        // relies on each day in resultAll having exactly that many points.
        int perDay = 1440 / Tides.STEP + 1;
        for (int i = 0; i < points.size(); i++) {
            TidePoint p = points.get(i);
            // To move the curve later, each point takes the height from shift minutes earlier.
            // With shift 10, minute 60 reads key 50, and minute 0 reads key -10, which is
            // yesterday's minute 1430.
            TidePoint from = source.get(p.getMinuts() + 1440 * (i / perDay) - shift);
            // A missing neighbour day, or a key off the source grid, leaves the point unchanged.
            if (from != null) {
                p.setHeight(from.getHeight());
                p.setSpeed(from.getSpeed());
                p.type = from.type;
            }
        }
        // Peaks now past midnight drop out of the drawn day, and late peaks of yesterday can move
        // in.
        resultAll.setPeakPoints(peaksWithin(peaks, 0));
        if (is48h && tomorrowResult != null) {
            // Tomorrow's window is [1440, 2880), rebased so its first minute is 0.
            tomorrowResult.setPeakPoints(peaksWithin(peaks, 1440));
        }
    }

    /**
     * Returns new peaks in the half-open window [start, start + 1440), with minutes made relative
     * to start. With start 1440, a peak at 1500 becomes 60, and one at exactly 2880 belongs to the
     * next day.
     */
    private static List<TidePeakPoint> peaksWithin(List<TidePeakPoint> peaks, int start) {
        List<TidePeakPoint> day = new ArrayList<>();
        for (TidePeakPoint p : peaks) {
            if (p.getMinuts() >= start && p.getMinuts() < start + 1440) {
                day.add(new TidePeakPoint(p.getHeight(), p.getMinuts() - start, p.getType()));
            }
        }
        return day;
    }

    public FishingSpots getFishingSpots() {
        return fishingSpots;
    }

    public void setFishingSpots(FishingSpots fishingSpots) {
        this.fishingSpots = fishingSpots;
    }

    public String getTideDate() {
        return tideDate;
    }

    public void setTideDate(String tideDate) {
        this.tideDate = tideDate;
    }

    public String getTomorrowDate() {
        return tomorrowDate;
    }

    public void setTomorrowDate(String tomorrowDate) {
        this.tomorrowDate = tomorrowDate;
    }

    public boolean is48h() {
        return is48h;
    }

    public void setIs48h(boolean is48h) {
        this.is48h = is48h;
    }

    public TideResult getResult() {
        return result;
    }

    public void setResult(TideResult result) {
        this.result = result;
    }

    /**
     * Returns the same object that resetMinute changes in place: its points' heights, speeds and
     * types, and its peak list.
     */
    public TideResult getResultAll() {
        return resultAll;
    }

    public void setResultAll(TideResult resultAll) {
        this.resultAll = resultAll;
    }

    public TideResult getTodayResult() {
        return todayResult;
    }

    public void setTodayResult(TideResult todayResult) {
        this.todayResult = todayResult;
    }

    public TideResult getYesterdayResult() {
        return yesterdayResult;
    }

    public void setYesterdayResult(TideResult yesterdayResult) {
        this.yesterdayResult = yesterdayResult;
    }

    public TideResult getTomorrowResult() {
        return tomorrowResult;
    }

    public void setTomorrowResult(TideResult tomorrowResult) {
        this.tomorrowResult = tomorrowResult;
    }

    public TideResult getAfterTomorrowResult() {
        return afterTomorrowResult;
    }

    public void setAfterTomorrowResult(TideResult afterTomorrowResult) {
        this.afterTomorrowResult = afterTomorrowResult;
    }

    public SunMoonTime getSunMoonTime() {
        return sunMoonTime;
    }

    public void setSunMoonTime(SunMoonTime sunMoonTime) {
        this.sunMoonTime = sunMoonTime;
    }

    public SunMoonTime getYesterdaySunMoonTime() {
        return yesterdaySunMoonTime;
    }

    public void setYesterdaySunMoonTime(SunMoonTime yesterdaySunMoonTime) {
        this.yesterdaySunMoonTime = yesterdaySunMoonTime;
    }

    public SunMoonTime getTomorrowSunMoonTime() {
        return tomorrowSunMoonTime;
    }

    public void setTomorrowSunMoonTime(SunMoonTime tomorrowSunMoonTime) {
        this.tomorrowSunMoonTime = tomorrowSunMoonTime;
    }

    public SunMoonTime getAfterTomorrowSunMoonTime() {
        return afterTomorrowSunMoonTime;
    }

    public void setAfterTomorrowSunMoonTime(SunMoonTime afterTomorrowSunMoonTime) {
        this.afterTomorrowSunMoonTime = afterTomorrowSunMoonTime;
    }

    public int[] getFishLevel() {
        return fishLevel;
    }

    public void setFishLevel(int[] fishLevel) {
        this.fishLevel = fishLevel;
    }

    public List<?> getListFishActive() {
        return listFishActive;
    }

    public void setListFishActive(List<?> listFishActive) {
        this.listFishActive = listFishActive;
    }

    public String[] getTimeMark() {
        return timeMark;
    }

    public void setTimeMark(String[] timeMark) {
        this.timeMark = timeMark;
    }

    public float[] getWaveMark() {
        return waveMark;
    }

    public void setWaveMark(float[] waveMark) {
        this.waveMark = waveMark;
    }

    public int getTidesMapWidth() {
        return tidesMapWidth;
    }

    public void setTidesMapWidth(int tidesMapWidth) {
        this.tidesMapWidth = tidesMapWidth;
    }

    public int getTidesMapHeight() {
        return tidesMapHeight;
    }

    public void setTidesMapHeight(int tidesMapHeight) {
        this.tidesMapHeight = tidesMapHeight;
    }

    public int getTopanddateH() {
        return topanddateH;
    }

    public void setTopanddateH(int topanddateH) {
        this.topanddateH = topanddateH;
    }

    public int getNowHourPos() {
        return nowHourPos;
    }

    public void setNowHourPos(int nowHourPos) {
        this.nowHourPos = nowHourPos;
    }

    public WeatherData getTodayWeather() {
        return todayWeather;
    }

    public void setTodayWeather(WeatherData todayWeather) {
        this.todayWeather = todayWeather;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public List getWeatherShowlist() {
        return weatherShowlist;
    }

    public void setWeatherShowlist(List weatherShowlist) {
        this.weatherShowlist = weatherShowlist;
    }

    public List<WeatherListShow> getListWeatherwShow() {
        return listWeatherwShow;
    }

    public void setListWeatherwShow(List<WeatherListShow> listWeatherwShow) {
        this.listWeatherwShow = listWeatherwShow;
    }

    public List getMoveMentlist() {
        return moveMentlist;
    }

    public void setMoveMentlist(List moveMentlist) {
        this.moveMentlist = moveMentlist;
    }
}
