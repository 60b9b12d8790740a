package com.fenvirio.model;

/**
 * Nothing keeps the string and int month and day fields in step.
 */
public class YQNLModel {
    //农历年
    public String chineseYearStr;
    //农历月
    public String chineseMonthStr;
    //农历日
    public String chineseDayStr;
    //农历月(int)
    public int chineseMonth;
    //农历日(int)
    public int chineseDay;
    //节气，当天不交节气时为空
    public String jieQi;
}
