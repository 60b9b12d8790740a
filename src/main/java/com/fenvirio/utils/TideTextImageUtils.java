/*
 * Maps a moon age count, expected in 1 to 31, to a moon phase drawable, a localized phase name, a
 * localized tide name and a true/false flag. Each method is independent and switches on the same
 * number. The drawable and the phase name share one set of day ranges, while the tide lookup and
 * the flag each use their own. Out-of-range input never throws: the drawable falls back to the
 * newmoon image, the name lookups fall back to an empty string, and the flag returns true for any
 * value up to 7 or from 29 up.
 */
package com.fenvirio.utils;

import android.content.Context;

import com.valvoro.R;

public class TideTextImageUtils {

    public static int getMoonAgeDrawable(int moonAgeCount){
        int moonAgeImg;
        // The ranges are 1, 2-6, 7-10, 11-14, 15-16, 17-21, 22-24 and 25-31. Any other value, such
        // as 0 or 32, gets the same newmoon image as day 1.
        switch (moonAgeCount){
            case 1:
                moonAgeImg = R.drawable.newmoon;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                moonAgeImg = R.drawable.crescentmoon;
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                moonAgeImg = R.drawable.firstauartermoon;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                moonAgeImg = R.drawable.convexmoon;
                break;
            case 15:
            case 16:
                moonAgeImg = R.drawable.fullmoon;
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                moonAgeImg = R.drawable.convexmoon2;
                break;
            case 22:
            case 23:
            case 24:
                moonAgeImg = R.drawable.lastquartermoon;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                moonAgeImg = R.drawable.waningmoon;
                break;
            default:
                moonAgeImg = R.drawable.newmoon;
        }
        return moonAgeImg;
    }

    public static String getMoonAgeName(Context ctx, int moonAgeCount){
        String moonAgeName = "";
        // The ranges match getMoonAgeDrawable, but days 11-14 and 17-21 both use the Convexmoon
        // string. Those two spans therefore get different images but one shared name. Values
        // outside 1 to 31 fall to the empty default.
        switch (moonAgeCount){
            case 1:
                moonAgeName = ctx.getString(R.string.public_Moonage_NewMoon);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                moonAgeName = ctx.getString(R.string.public_Moonage_Crescent);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
                moonAgeName = ctx.getString(R.string.public_Moonage_Firstquartermoon);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                moonAgeName = ctx.getString(R.string.public_Moonage_Convexmoon);
                break;
            case 15:
            case 16:
                moonAgeName = ctx.getString(R.string.public_Moonage_Fullmoon);
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                moonAgeName = ctx.getString(R.string.public_Moonage_Convexmoon);
                break;
            case 22:
            case 23:
            case 24:
                moonAgeName = ctx.getString(R.string.public_Moonage_lastquartermoon);
                break;
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                moonAgeName = ctx.getString(R.string.public_Moonage_waningmoon);
                break;
            default:
        }
        return moonAgeName;
    }


    public static String getTideName(Context ctx, int moonAgeCount){
        String[] tideNames = getTideNameRes(ctx);
        // Valid input is 1 to 30, one entry per day of getTideNameRes. Day 31 returns an empty
        // string here, although the phase methods accept it. Example: 9 gives index 8, which is
        // Neap.
        int index = moonAgeCount - 1;
        if(index < 0 || index >= 30)
            return "";
        return tideNames[index];
    }


    /**
     * The three strings are loaded and the array is rebuilt on every call. Days 1-3 and 15-17 are
     * Spring, days 8-10 and 22-24 are Neap, and the rest are Middle.
     */
    private static String[] getTideNameRes(Context ctx){
        String Weather_MonthTide_Spring = ctx.getString(R.string.Weather_MonthTide_Spring);
        String Weather_MonthTide_Middle = ctx.getString(R.string.Weather_MonthTide_Middle);
        String Weather_MonthTide_Neap = ctx.getString(R.string.Weather_MonthTide_Neap);
        return new String[]{
                Weather_MonthTide_Spring,//1
                Weather_MonthTide_Spring,//2
                Weather_MonthTide_Spring,//3
                Weather_MonthTide_Middle,//4
                Weather_MonthTide_Middle,//5
                Weather_MonthTide_Middle,//6
                Weather_MonthTide_Middle,//7
                Weather_MonthTide_Neap,//8
                Weather_MonthTide_Neap,//9
                Weather_MonthTide_Neap,//10
                Weather_MonthTide_Middle,//11
                Weather_MonthTide_Middle,//12
                Weather_MonthTide_Middle,//13
                Weather_MonthTide_Middle,//14
                Weather_MonthTide_Spring,//15
                Weather_MonthTide_Spring,//16
                Weather_MonthTide_Spring,//17
                Weather_MonthTide_Middle,//18
                Weather_MonthTide_Middle,//19
                Weather_MonthTide_Middle,//20
                Weather_MonthTide_Middle,//21
                Weather_MonthTide_Neap,//22
                Weather_MonthTide_Neap,//23
                Weather_MonthTide_Neap,//24
                Weather_MonthTide_Middle,//25
                Weather_MonthTide_Middle,//26
                Weather_MonthTide_Middle,//27
                Weather_MonthTide_Middle,//28
                Weather_MonthTide_Middle,//29
                Weather_MonthTide_Middle,//30
        };
    }

    public static boolean isAliveWater(int moonAgeCount){
        // Returns true for 7 and below, 29 and above, and 14 through 22, so 8-13 and 23-28 give
        // false. For example, 10 gives false and 20 gives true; 0 and negative values give true.
        if(moonAgeCount >= 29 || moonAgeCount <= 7 ) return true;
        else if(moonAgeCount >= 14 && moonAgeCount <= 22)return true;
        else return false;
    }

}
