/*
 * Converts between epoch milliseconds, date strings, Calendar values and fractional hours, and
 * computes day and month differences and weekdays. Static and instance helpers alike mostly use
 * the shared static yyyy-MM-dd formatter in the default time zone. The instance methods run on the
 * single object getInstance creates on first use, which also owns a few formatters of its own.
 * Most parse failures are caught and replaced by a fallback value, such as an empty string, false,
 * null, 0, the current moment or -1000, as noted at each method.
 */
package com.valvoro.util;

import android.util.Log;

import com.valvoro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class UtilityDateTime {
    static String tag = "DateTimeUtil";

    static UtilityDateTime instance = null;

    /**
     * Created on the first call and returned unchanged afterwards. The instance methods depend on
     * it for their non-static formatters.
     */
    static public UtilityDateTime getInstance() {
        if (instance == null) {
            instance = new UtilityDateTime();
        }
        return instance;
    }


    /**
     * Most parse and format calls below go through this formatter, so yyyy-MM-dd is the string
     * form those methods expect and return.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * 显示年月日时分秒
     */
    private static final SimpleDateFormat dateFormaterTimer = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * 显示年月日
     */
    private static final SimpleDateFormat dateFormaterTimer1 = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 显示年月日 时分
     */
    private static final SimpleDateFormat dateFormaterTimer3 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private static final SimpleDateFormat dateFormaterTimer4 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    private static final SimpleDateFormat dateFormaterTimer5 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * 显示时分
     */
    private static final SimpleDateFormat dateFormaterTimer2 = new SimpleDateFormat("HH:mm");
    private static final SimpleDateFormat dateFormaterTimerHH = new SimpleDateFormat("HH");
    private static final SimpleDateFormat dateFormaterTimer3Dash = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private SimpleDateFormat dateFormatYM = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
    private SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * This field is public, and timestampToDateTime formats with whatever pattern it holds when
     * called.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * timeText must be epoch milliseconds written as decimal digits. Null, a non-number or any
     * other exception gives an empty string.
     */
    public static String formatDatetoString(String timeText) {
        String timestr = "";
        try {
            timestr = dateFormaterTimer1.format(new Date(Long.parseLong(timeText)));
        } catch (Exception e) {
        }
        return timestr;
    }

    /**
     * Like formatDatetoString, with the time of day: "yyyy-MM-dd HH:mm".
     */
    public static String formatDatetoStringFormat2(String timeText) {
        // Any failure in parsing or formatting returns an empty string.
        try {
            return dateFormaterTimer3Dash.format(new Date(Long.parseLong(timeText)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Index of the current 5-minute slot of the day (0..287), as tide point lists are laid out.
     */
    public static int nowTime() {
        Calendar c = Calendar.getInstance();
        // Integer division drops the partial slot. At 13:47 the day's minute is 827, giving slot
        // 165.
        return (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 5;
    }

    /**
     * @return 比如 2009-03-12 14:36
     */
    public String timestampToDateTime(long ms) {
        String str = timestampFormat.format(new Date(ms));
        return str;
    }

    /**
     * @return 比如 2009-03-12
     */
    public static String timestampToDate(long ms) {
        return dateFormat.format(new Date(ms));
    }

    public String timestampToDateHH(long ms) {
        // Only the hour of day, 00 to 23, in the default time zone.
        return dateFormaterTimerHH.format(new Date(ms));
    }

    /**
     * @param format 可以是年月日 年月 甚至是 星期一，10月 以及其它的自由组合
     * @return 根据自己制定的 SimpleDateFormat 返回string的时间
     * 比如指定为dateFormatYM = new
     * SimpleDateFormat("yyyy-MM",Locale.ENGLISH);则返回月
     */
    public String timestampToDate(long ms, SimpleDateFormat format) {
        // The caller's formatter alone decides the pattern, locale and time zone of the result.
        return format.format(new Date(ms));
    }


    /**
     * 以basicDate为起点，往后或往前推几天 nDaysAfterOneDateString(basicDate,3)为三天后
     *
     * @return
     */
    public static String nDaysAfterOneDateString(String basicDate, int n) {
        int calendarField = Calendar.DATE;
        Date tmpDate = null;
        // Parsed in the zone the calendar below uses; the shared dateFormat keeps the zone of the
        // moment it was made and would step from the wrong day after the device zone changed.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            tmpDate = df.parse(basicDate);
        } catch (Exception ex) {
            // An unparsable basicDate yields an empty string.
            return "";
        }
        // The parsed value is local midnight. Adding on the DATE field rolls across month and year
        // ends, and a negative n moves backwards.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(tmpDate);
        gc.add(calendarField, n);
        // Year, month and day are set to the values they already hold, so the date is unchanged
        // before it is formatted back as yyyy-MM-dd.
        gc.set(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
        return df.format(gc.getTime());
    }

    /**
     * Returns the days from today to time1, positive when time1 is later. Rounding absorbs the 23-
     * or 25-hour days of daylight-saving changes, so yesterday gives -1. A parse failure returns
     * 0.
     */
    public int getQuot(String time1) {
        String time2 = getDate();
        SimpleDateFormat format = dateFormat;
        long quot = 0;
        try {
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);
            quot = date1.getTime() - date2.getTime();
            quot = Math.round(quot / 1000.0 / 60 / 60 / 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) quot;
    }

    public static boolean compareDate(String start, String end) {
        Log.i(tag, "start:" + start + "  end:" + end);
        boolean can = false;
        try {
            Date dt1 = dateFormat.parse(start);
            Date dt2 = dateFormat.parse(end);
            // True when end is the same day as start or later. An earlier end or a parse failure
            // returns false.
            if (dt2.getTime() >= dt1.getTime()) {
                Log.i(tag, "true");
                can = true;
            } else if (dt2.getTime() == dt1.getTime()) {
                Log.i(tag, "false");
            } else {
                Log.i(tag, "false");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(tag, "false");
        }
        return can;
    }

    public static String getDate() {
        return dateFormat.format(new Date());
    }

    public String getDateYM() {
        return dateFormatYM.format(new Date());
    }

    public String getTimeDate() {
        return dateFormat2.format(new Date());
    }

    /**
     * Returns null when the string does not parse, so callers must check before using the result.
     */
    public static Date StringToDate(String string) {
        Date date = null;
        try {
            date = dateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 判断字符串是否是Date类型 格式为"yyyy-MM-dd"
     *
     * @return
     */
    public boolean isValidDate(String s) {
        // Any string that parse accepts counts as valid. In SimpleDateFormat's default lenient
        // mode, out-of-range fields such as month 13 roll over instead of failing.
        try {
            dateFormat.parse(s);
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 获取Date距离今天的天数
     * @param DateStr 格式为yyyy-MM-dd
     */
    public long getDaySub(String DateStr) {
        // Positive when DateStr is after today, 0 for today itself.
        String nowDateStr = dateFormat.format(new Date());
        return getDaySub(DateStr, nowDateStr);
    }

    /**
     * 求日子差 格式为YYYY-mm-dd
     * 可以求出差多少天拉
     * @return
     */
    public long getDaySub(String limitDate, String choiceDate) {
        // -1000 is returned when either string fails to parse. Otherwise the result is limit minus
        // choice in whole days, rounded across daylight-saving days, so a limit two days after
        // choice gives 2.
        long day = -1000;
        try {
            Date limit = dateFormat.parse(limitDate);
            Date choice = dateFormat.parse(choiceDate);
            day = Math.round((limit.getTime() - choice.getTime()) / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i(tag, "day:" + day);
        return day;
    }

    /**
     * 将double类型的小时转换为时间
     *
     * @param time
     * @return 12:12
     */
    public static String doubleToHour(double time) {
        // Minutes are truncated, not rounded: 7.5 gives 07:30 and 7.999 gives 07:59. Hours are not
        // wrapped, so 25.5 gives 25:30. Any negative time puts a minus sign in the hour part, for
        // example -0.5 gives 0-1:30.
        int hour = (int) Math.floor(time);
        int minute = (int) ((time - hour) * 60);
        String strhour = (hour < 10 ? "0" + hour : "" + hour);
        String strminute = (minute < 10 ? "0" + minute : "" + minute);
        String tidalenergy = strhour + ":" + strminute;
        return tidalenergy;
    }

    public static String doubleToHourNoNegative(double time) {
        String date = doubleToHour(time);
        // Both a minus sign and exactly 00:00 show the noData text, so any time under one minute
        // past midnight also shows as no data.
        if (date.indexOf("-") != -1) {
            date = StringUtils.getString(R.string.noData);
        }
        if (date.equals("00:00")) {
            date = StringUtils.getString(R.string.noData);
        }
        return date;
    }

    /**
     * 将double类型的小时转换为分钟数
     *
     * @param time
     * @return
     */
    public static int doubleToMinute(double time) {
        // Whole minutes since midnight, with seconds truncated: 2.5 gives 150.
        int hour = (int) Math.floor(time);
        int minute = (int) ((time - hour) * 60);
        minute = hour * 60 + minute;
        return minute;
    }


    /**
     * 将分钟转换为02:20格式
     *
     * @param minute
     * @return
     */
    public static String minuteToHour(int minute) {
        // Hours are not wrapped at 24: 140 gives 02:20 and 1500 gives 25:00.
        int thour = (int) Math.floor(minute / 60);
        String shour = "";
        if (String.valueOf(thour).length() < 2) {
            shour = "0" + String.valueOf(thour);
        } else {
            shour = String.valueOf(thour);
        }

        String yminu = minute % 60 + "";
        if (yminu.length() < 2) {
            yminu = "0" + yminu;
        }
        shour = shour + ":" + yminu;
        return shour;
    }

    /**
     * 获取某年某个月的最大天数 传人年月
     *
     * @param year
     * @param month 1-12
     * @return 返回月的最大天数
     */
    public static int getMonthDays(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // Day 1 is set before the month so that a current day such as 31 cannot spill into the
        // following month when the fields resolve. month is shifted to Calendar's 0-based value.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取出今天是周几，周一为1，周日为7
     *
     * @return
     */
    public int getToday() {
        Calendar c = Calendar.getInstance();

        int day = c.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Saturday as 7. Sunday is moved to 7 and the rest shift
        // down by one, so Monday becomes 1.
        switch (day) {
            case 1:
                day = 7;
                break;
            default:
                day = day - 1;
                break;
        }
        return day;
    }

    /**
     * 求出fromDate距离toDate相差的月数
     * @param fromDate
     * @param toDate
     * @return
     */
    public int getMonth(String fromDate, String toDate) {
        Calendar c = Calendar.getInstance();
        int result = 0;
        // If fromDate fails to parse, the calendar keeps the current moment. If only toDate fails,
        // it keeps fromDate, and the result is 0.
        try {
            c.setTime(dateFormat.parse(fromDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        try {
            c.setTime(dateFormat.parse(toDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year2 = c.get(Calendar.YEAR);
        int month2 = c.get(Calendar.MONTH);
        // Both branches give the same value when the years match. Month index 2 of the year after
        // toDate's month index 10 gives 12 + 2 - 10 = 4.
        if (year1 == year2) {
            result = month1 - month2;
        } else {
            result = (year1 - year2) * 12 + month1 - month2;
        }
        return result;
    }


    /**
     * 2014-6
     * 返回加几月的年月String
     */
    public String ReturnMoun(String data, int moun) {
        // data must hold a year and a month separated by a dash, or the split or parse throws. The
        // loops carry whole years both ways: month 11 plus 3 becomes month 2 of the next year,
        // month 1 minus 1 becomes month 12 of the year before, and months below 10 are
        // zero-padded.
        Log.i(tag, "data=====" + data);
        String[] datanum = data.split("-");
        int year = Integer.parseInt(datanum[0]);
        int mun = Integer.parseInt(datanum[1]);
        String newdata = "";
        mun += moun;
        while (mun > 12) {
            year += 1;
            mun -= 12;
        }
        while (mun < 1) {
            year -= 1;
            mun += 12;
        }
        if (mun < 10) {
            newdata = year + "-" + "0" + mun;
        } else {
            newdata = year + "-" + mun;
        }
        return newdata;

    }

    /**
     * 2014-12-02 返回12-02
     */
    public String getMonthDay(String data) {
        // Needs at least three dash-separated parts. The year is dropped and the month and day are
        // kept as written.
        String[] datalist = data.split("-");
        data = datalist[1] + "-" + datalist[2];
        return data;
    }

    public int getTimeZone() {

        TimeZone tz = TimeZone.getDefault();
        // The offset is taken at the current moment, so daylight saving is included. Integer
        // division truncates toward zero, so +5:30 gives 5 and -3:30 gives -3.
        int mTimeZone = tz.getOffset(new Date().getTime()) / 1000 / 60 / 60;
        Log.i(tag, "mTimeZone:" + mTimeZone);
        return mTimeZone;
    }


    public Calendar getStrToCalendar(String str) {
        Date date = new Date();
        // An unparsable string leaves the current moment in the calendar.
        try {
            date = dateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        return calendar;
    }


    //获取当前日期 零点的毫秒数
    public long getDaytime() {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // Subtracts the hours and minutes elapsed today from the current time. The int product
        // stays at most about 86 million milliseconds, within range.
        long tztime = minute * 60 * 1000 + hour * 60 * 60 * 1000;
        long milliseconds = System.currentTimeMillis() - tztime;
        return milliseconds;
    }

}
