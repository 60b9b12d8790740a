package com.valvoro.abp.tideweather.tidev2.model;

/**
 * One activity row of the tide page (fishing, swimming, surfing, diving): its level out of
 * maxLevel, title, level word and background picture.
 */
public class MovementShow {
    private final int maxLevel;
    private final int level;
    private final String title;
    private final String levelStr;
    private final int bgRes;

    public MovementShow(int maxLevel, int level, String title, String levelStr, int bgRes) {
        this.maxLevel = maxLevel;
        this.level = level;
        this.title = title;
        this.levelStr = levelStr;
        this.bgRes = bgRes;
    }
}
