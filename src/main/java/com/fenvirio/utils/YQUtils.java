/*
 * Builds a YQDayModel holding a percent and a star count derived from an hour of day and a moon
 * age count. The moon age picks a band with its base value, weight and stars, and the hour scales
 * that weight. Integer casts truncate the result.
 */
package com.fenvirio.utils;

import com.fenvirio.model.YQDayModel;

public class YQUtils {

    // 按时段和月龄估算鱼情百分比与星级
    public static YQDayModel getYQDayModel(int hour24, int moonAgeCount){
        int percent;
        int star;
        // timeRate is 1 at hours 3 and 9 and drops by one third per hour away from the nearer of
        // them, with no clamping. Hour 4 gives 0.667, hour 6 gives 0 and hour 15 gives -1, so
        // hours far from 3 and 9 push percent below the band base.
        float timeRate = 1.0f - (float)Math.min(Math.abs(hour24 - 3), Math.abs(hour24 - 9))/3f;
        switch (moonAgeCount){
            case 1:
            case 15:
            case 16:
            case 30:
                percent =(int) (95 + 5f * timeRate);
                star = 3;
                break;
            case 2:
            case 14:
            case 17:
            case 29:
                percent =(int) (90 + 5f * timeRate);
                star = 3;
                break;
            case 3:
            case 13:
            case 18:
            case 28:
                percent =(int) (40 + 50f * timeRate);
                star = 2;
                break;
            case 4:
            case 12:
            case 19:
            case 27:
                percent =(int) (40 + 25f * timeRate);
                star = 2;
                break;
            case 5:
            case 11:
            case 20:
            case 26:
            case 6:
            case 10:
            case 21:
            case 25:
            case 7:
            case 22:
                // dayRate is the distance to the nearest of days 1, 15, 16 and 30. Day 5 gives 4
                // and rate 3/7, so at hour 3 percent = (int)(25 + 15 × 0.4286) = 31.
                int dayRate = Math.min(Math.min(Math.abs(moonAgeCount - 16), Math.abs(moonAgeCount - 1)),
                        Math.min(Math.abs(moonAgeCount - 30), Math.abs(moonAgeCount - 15)));
                float rate = 1.0f - dayRate/7.0f;
                percent = (int) (25 + 15f * rate * timeRate);
                star = 1;
                break;
            case 8:
            case 23:
                percent =(int) (10 + 15f * timeRate);
                star = 0;
                break;
            case 9:
            case 24:
                percent =(int) (10 + 7.5 * timeRate);
                star = 0;
                break;
            default:
                // Days outside 1 to 30, including 0 and 31, give 0 percent and 0 stars.
                percent=0;
                star = 0;
        }
        YQDayModel yqDayModel = new YQDayModel();
        yqDayModel.percent = percent;
        yqDayModel.star = star;
        return yqDayModel;
    }

}
