/*
 * Converts measurements held in Celsius, knots, metres, kilometres and hectopascals into the unit
 * the user picked, and supplies the matching unit symbols and localized labels. Unit choices are
 * index strings that getUnits reads from a cached JSON preference, then from the logged-in user's
 * settings, then from a built-in default. The methods that depend on the setting call getUnits
 * every time rather than keeping it, so a changed setting shows on the next call. Index lookups
 * such as getLengthStr and getWindSpeedStr turn an index into a symbol, and the conversions pick
 * their formula by comparing that symbol with the constants. The static key-based methods at the
 * end take the index directly.
 */
package com.valvoro.util.algorithm;

import android.content.Context;
import android.text.TextUtils;

import com.valvoro.R;
import com.valvoro.module.bean.other.MyInformation;
import com.valvoro.module.bean.other.Units;
import com.valvoro.preferences.AppCache;
import com.valvoro.preferences.SharedPreferenceUtil;
import com.valvoro.util.JsonParserHelper;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UnitsUtil {

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static UnitsUtil getInstance() {
        if (instance == null) {
            instance = new UnitsUtil();
        }
        return instance;
    }

    /**
     *

     * -----------------------------------------------------------

     Units:pressure:

     0:hPa 1:KPa 2:mbar 3:bar 4:mmHg

     -----------------------------------------------------------
     temperature:

     0:C   1:F

     Celsius  Fahrenheit
     */

    public final static String  UNIT_P_HPA  = "hpa";
    public final static String  UNIT_P_KPA  = "kpa";
    public final static String  UNIT_P_BAR = "bar";
    public final static String  UNIT_P_MMHG = "mmHg";
    public final static String  UNIT_P_MBAR = "mbar";

    /**
     * Single-character Unicode degree signs; getTemperatureStr returns one of these two, and the
     * conversions compare against them.
     */
    public final static String Unit_C = "\u2103";
    public final static String Unit_F = "\u2109";//℉
    public final static String Unit_CF = "\u2103/\u2109";



    public final static String UNIT_M = "m";
    public final static String UNIT_FT = "ft";

    /**
     * UNIT_SPEED_KMH equals UNIT_KMH and UNIT_SPEED_MPH equals UNIT_MPH, so string comparisons
     * treat either constant of a pair the same.
     */
    public final static String UNIT_SPEED_KNOT = "knot";
    public final static String UNIT_SPEED_MPH = "mph";
    public final static String UNIT_SPEED_KMH = "kph";

    public final static String UNIT_MS = "m/s";
    public final static String UNIT_KT = "kts";
    public final static String UNIT_KMH = "kph";
    public final static String UNIT_MPH = "mph";


    public final static String UNIT_DISTANCE_KM = "km";
    public final static String UNIT_MH = "m/h";
    public final static String UNIT_FTH = "ft/h";
    public final static String UNIT_DISTANCE_MILE = "mile";
    static UnitsUtil instance;

    static String tag = "UnitsUtil";


    /**
     * Resolves in three steps: parsed preference JSON, then the login profile's settings with
     * blank fields filled, then a fixed default. The result is never null, which every caller
     * relies on when it dereferences it.
     */
    public static Units getUnits() {
        Units units = null;
        String unitsCache = SharedPreferenceUtil.getInstance().getUnitsConfig();
        if (!StringUtils.isStringNull(unitsCache)) {
            units = JsonParserHelper.getInstance().gsonObj(unitsCache, Units.class);
        }
        // A blank or unparsable cache leaves units null, so control falls through to the profile.
        if (units != null) {
            Loger.i(tag, "------------1:" + units.toString());
            return units;
        }
        if(AppCache.getInstance().isLogin())
        {
            MyInformation myInformation = AppCache.getInstance().getMyInformation();
            MyInformation.DataBean bean = myInformation.getData();
            if (bean != null && bean.getSettings()!=null && bean.getSettings().getUnits()!=null) {
                Units units0 = bean.getSettings().getUnits();
                Loger.i(tag, "---------000---0:" + units0.toString());
                if (units0 != null) {
                    // Blank fields get index "0", except wind speed, which gets "2" (kph in
                    // getWindSpeedStr); the object from the profile is changed in place.
                    if (StringUtils.isStringNull(units0.getAirPressure())) {
                        units0.setAirPressure("0");
                    }
                    if (StringUtils.isStringNull(units0.getCurrentSpeed())) {
                        units0.setCurrentSpeed("0");
                    }
                    if (StringUtils.isStringNull(units0.getLength())) {
                        units0.setLength("0");
                    }
                    if (StringUtils.isStringNull(units0.getTemperature())) {
                        units0.setTemperature("0");
                    }
                    if (StringUtils.isStringNull(units0.getWindSpeed())) {
                        units0.setWindSpeed("2");
                    }
                    if (StringUtils.isStringNull(units0.getDistance())) {
                        units0.setDistance("0");
                    }
                    Loger.i(tag, "------------0:" + units0.toString());
                    return units0;
                }
            }

        }

        //default
        Units units1 = new Units("0","0","0","0","0","1");
        Loger.i(tag, "------------1:" + units1.toString());
        return units1;
    }



    /**
     * Only index 0 yields "m"; any other number, or an exception while parsing, yields "ft", so
     * "1", "7" and unparsable text all mean feet.
     */
    public static String getLengthStr(String id) {
        try {
            int index = StringUtils.toInt(id);
            switch (index) {
                case 0:
                    return UNIT_M;
            }
        } catch (Exception e) {
        }
        return UNIT_FT;
    }

    public String getLengthResStr() {
        Units units =getUnits();
        return  getLengthResStr(units.getLength());
    }

    /** As getLengthResStr(); the label comes from the app's language setting. */
    public String getLengthResStr(Context context) {
        return getLengthResStr();
    }

    /**
     * Same mapping as getLengthStr, but returns the localized Meter or Feet label.
     */
    public String getLengthResStr(String id) {
        try {
            int index = StringUtils.toInt(id);
            switch (index) {
                case 0:
                    return StringUtils.getString(R.string.Home_Settings_Meter);
            }
        } catch (Exception e) {
        }
        return StringUtils.getString(R.string.Home_Settings_Feet);
    }

    /**
     * The default label falls into case 1, so only 0 means Celsius; "1" and "9" both give ℉, and 0
     * is passed to toInt as the fallback.
     */
    public static  String  getTemperatureStr(String id) {

        int index = StringUtils.toInt(id, 0);
        switch (index) {
            case 0:
                return Unit_C;
            default:
            case 1:
                return Unit_F;

        }
    }

    public  String getTemperatureResStr() {
        Units units =getUnits();
        return  getTemperatureResStr(units.getTemperature());
    }

    public   String getTemperatureResStr(String id) {

        int index = StringUtils.toInt(id, 0);
        switch (index) {
            case 0:
                return Unit_C;
            default:
            case 1:
                return Unit_F;

        }
    }

    /**
     * 0 kts, 1 m/s, 2 kph, 3 mph; other numbers give kts, and 2 is the parse fallback passed to
     * toInt.
     */
    public static String getWindSpeedStr(String id) {
        //wind
        int index = StringUtils.toInt(id, 2);
        switch (index) {
            case 0:
                return UNIT_KT;
            case 1:
                return UNIT_MS;
            case 2:
                return UNIT_KMH;
            case 3:
                return UNIT_MPH;
        }
        return UNIT_KT;
    }

    public String getWindSpeedResStr() {
        Units units =getUnits();
        return  getWindSpeedResStr(units.getWindSpeed());
    }

    /**
     * Localized counterpart of getWindSpeedStr with the same indices and the same knot label for
     * unknown numbers.
     */
    public String getWindSpeedResStr(String id) {
        //wind
        int index = StringUtils.toInt(id, 2);
        switch (index) {
            case 0:
                return StringUtils.getString(R.string.Home_Settings_Knot);
            case 1:
                return StringUtils.getString(R.string.Home_Settings_MS);
            case 2:
                return StringUtils.getString(R.string.Home_Settings_KmH);
            case 3:
                return StringUtils.getString(R.string.Home_Settings_mph);
        }
        return StringUtils.getString(R.string.Home_Settings_Knot);
    }

    /**
     * Converts a Celsius value only when the setting resolves to ℉; for example 20 becomes 68.
     * With ℃ the input comes back unchanged.
     */
    public float getTemperatureFloat(float m) {
        Units units = getUnits();
        String id = units.getTemperature();
        String cf = UnitsUtil.getTemperatureStr(id);
        //temperature
        try {
            if (Unit_C.equals(cf)) {
            } else if (Unit_F.equals(cf)) {

                m = (float) CtoF(m);
            }
        } catch (Exception e) {

        }
        return m;
    }

    public String getTemperatureUnit() {
        Units units = getUnits();
        String id = units.getTemperature();
        String cf = UnitsUtil.getTemperatureStr(id);
        //temperature
        if (Unit_C.equals(cf)) {
            return Unit_C;
        } else {
            return Unit_F;
        }
    }

    public String getAirPressureResStr() {
        Units units =getUnits();
        return  getAirPressureResStr(units.getAirPressure());
    }

    /**
     * Starts from hpa, so an index outside 0–4 keeps hpa; the indices follow the table in the
     * comment above the pressure constants.
     */
    public String getAirPressureResStr(String id)
    {
        int index = StringUtils.toInt(id, 0);
        String value = UNIT_P_HPA;
        switch (index) {
            case 0:
                value = UNIT_P_HPA;
                break;
            case 1:
                value = UNIT_P_KPA;
                break;
            case 2:
                value = UNIT_P_MBAR;
                break;
            case 3:
                value = UNIT_P_BAR;
                break;
            case 4:
                value = UNIT_P_MMHG;
                break;
        }
        return value;
    }

    //index
    public static String getAirPressureStr(String id) {
        int index = StringUtils.toInt(id, 0);
        String value = UNIT_P_HPA;
        switch (index) {
            case 0:
                value = UNIT_P_HPA;
                break;
            case 1:
                value = UNIT_P_KPA;
                break;
            case 2:
                value = UNIT_P_MBAR;
                break;
            case 3:
                value = UNIT_P_BAR;
                break;
            case 4:
                value = UNIT_P_MMHG;
                break;
        }
        return value;
    }

    /**
     * Only index 0 means km; every other index means mile.
     */
    public static String getDistanceStr(String id) {
        int index = StringUtils.toInt(id, 0);
        switch (index) {
            case 0:
                return UNIT_DISTANCE_KM;
        }
        return UNIT_DISTANCE_MILE;
    }

    /**
     * Index order here differs from getWindSpeedStr: 0 and 3 both give mph, 1 kph, 2 kts, and the
     * parse fallback is 3.
     */
    public static String getSpeedStr(String id) {
        int index = StringUtils.toInt(id, 3);
        switch (index) {
            case 0:
                return UNIT_SPEED_MPH;
            case 1:
                return UNIT_SPEED_KMH;
            case 2:
                return UNIT_KT;
            case 3:
                return UNIT_SPEED_MPH;
        }
        return UNIT_SPEED_MPH;
    }

    //----------------------------------------------------------------------------
    public String getTemperature(String m) {
        String id = getUnits().getTemperature();
        String cf = getTemperatureStr(id);
        //temperature
        try {
            if (Unit_C.equals(cf)) {
                int temperature = (int) Math.rint(StringUtils.toDouble(m));
                return temperature + "";
            } else if (Unit_F.equals(cf)) {
                int temperature = (int) Math.rint(CtoF(StringUtils.toDouble(m)));
                return temperature + "";
            }
        } catch (Exception e) {
            return m;
        }
        return m;
    }

    public String getTemperatureUnits() {
        String id = getUnits().getTemperature();
        return getTemperatureStr(id);
    }

    /**
     * Standard Celsius-to-Fahrenheit formula: 100 gives 212, and -40 gives -40.
     */
    public double CtoF(double c) {
        return (c * 9) / 5 + 32;
    }

    //-----------------------------------------------------------------------------
    public String  getWindSpeed(String m)
    {
        String id = getUnits().getWindSpeed();
        String ms = getWindSpeedStr(id);
        //wind
        if (!m.equals("-")) {
            double kmh= Double.valueOf(m);
            if (UNIT_MS.equals(ms)) {
                double ms1 = kmh*0.514444;
                return getRInt(ms1)+"";
            }else if(UNIT_KMH.equals(ms))
            {
                double ms1= kmh*1.852;
                return getRInt(ms1)+"";
            }else if(UNIT_MPH.equals(ms))
            {
                double ms1= kmh*1.150779;
                return getRInt(ms1)+"";
            }
            // Knots, or an unmatched symbol, keep the value and only round it.
            return getRInt(kmh)+"";
        }
        return "-";
    }

    private int getRInt(double m) {
        return (int)Math.rint(m);
    }

    /**
     * Rounds twice: first half-up to one decimal with retainDecimal, then to a whole number with
     * Math.rint. A value that lands on x.5 after the first step goes to the even neighbour, so 2.5
     * becomes 2.
     */
    public String  getWindSpeedInt(String m)
    {
        String id = getUnits().getWindSpeed();
        String ms = getWindSpeedStr(id);
        //wind
        if (!m.equals("-")) {
            double kmh= Double.valueOf(m);
            if (UNIT_MS.equals(ms)) {
                double ms1 = retainDecimal(kmh*0.514444,1);
                return (int)Math.rint(ms1)+"";
            }else if(UNIT_KMH.equals(ms))
            {
                double ms1= retainDecimal(kmh*1.852, 1);
                return (int)Math.rint(ms1)+"";
            }else if(UNIT_MPH.equals(ms))
            {
                double ms1= retainDecimal(kmh*1.150779, 1);
                return (int)Math.rint(ms1)+"";
            }
            return (int)Math.rint(retainDecimal(kmh, 1))+"";
        }
        return "-";
    }

    public String getWindSpeedUnits() {
        String id = getUnits().getWindSpeed();
        return getWindSpeedStr(id);
    }

    //------------------------------------------------------------------------------------------------------
    public String getLength(double m)
    {
        String id = getUnits().getLength();
        String cf = getLengthStr(id);

        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_M.equals(cf)) {
           return df.format( m)  ;
        } else {
            //ft
            return df.format(MtoFt(m)) ;
        }
    }

    /**
     * Two decimals via retainDecimal; the float result is turned into text, so 2 shows as "2.0",
     * and 1 m in feet shows as "3.28".
     */
    public String getLength2(double m)
    {
        String id = getUnits().getLength();
        String cf = getLengthStr(id);

        if (UNIT_M.equals(cf)) {
            return retainDecimal(m,2) + "";
        } else {
            //ft
            return retainDecimal(MtoFt(m),2) + "";
        }
    }


    public String getLengthUnits() {
        String id = getUnits().getLength();
        return getLengthStr(id);
    }

    /**
     * 3.2808398950131 is feet per metre (1/0.3048), and FTtoM divides by the same number so the
     * two functions invert each other.
     */
    public double MtoFt(double m) {
        double ft = m * 3.2808398950131;
        return ft;
    }
    //------------------------------------------------------------------------------------------------------
    //水流
    public String getWaterFlowRateStr(String m) {
        String id = getDistanceUnits();
        double mKM = StringUtils.toDouble(m);
        DecimalFormat df = new DecimalFormat("#0.0");
        if (UNIT_DISTANCE_KM.equals(id)) {
            return df.format(mKM) ;
        }

        double mFT = MtoFt(mKM);
        return df.format(mFT);
    }

    public String getWaterFlowRateUnits() {
        String id = getDistanceUnits();
        if (UNIT_DISTANCE_KM.equals(id)) {
            return UNIT_MH;
        }
        return UNIT_FTH;
    }

    //----------------------------------------------------------------------------------------------
    public String getDistanceKM(String m)
    {
        String id = getUnits().getDistance();
        String cf = getLengthStr(id);

        double mKM = StringUtils.toDouble(m);
        DecimalFormat df = new DecimalFormat("#0.0");

        // index 0 maps to "m" and means kilometres
        if (UNIT_M.equals(cf)) {
            return df.format( mKM)  ;
        } else {
            //mi distance = km*0.621
            double mMile = mKM * 0.621;
            return df.format(mMile);
        }
    }

    /**
     * Same choice as getDistanceKM, but the value is rounded to a whole number with Math.rint: 10
     * km gives "6" miles.
     */
    public String getDistanceKMInt(String m)
    {
        String id = getUnits().getDistance();
        String cf = getLengthStr(id);

        double mKM = StringUtils.toDouble(m);
        DecimalFormat df = new DecimalFormat("#0.0");

        // index 0 maps to "m" and means kilometres
        if (UNIT_M.equals(cf)) {
            return getRInt( mKM)  +"";
        } else {
            //mi distance = km*0.621
            double mMile = mKM * 0.621;
            return getRInt(mMile)+ "";
        }
    }

    public String getDistanceResStr()
    {
        Units units =getUnits();
        return  getDistanceResStr(units.getDistance());
    }
    /**
     * Metre label for index 0 and feet for every other index, the small-distance companion of
     * getDistanceResStr.
     */
    public String getDistanceResM()
    {
        Units units =getUnits();
        int index = StringUtils.toInt(units.getDistance(), 0);
        switch (index) {
            case 0:
                return StringUtils.getString(R.string.Home_Settings_Meter);
            default:
            case 2:
                return StringUtils.getString(R.string.Home_Settings_Feet);//ft
        }

    }
    /**
     * Index 0 gives the kilometre label; the default falls into case 2, so every other index gives
     * the mile label.
     */
    public String getDistanceResStr(String id)
    {
        int index = StringUtils.toInt(id, 0);
        switch (index) {
            case 0:
                return StringUtils.getString(R.string.Home_Settings_Kilometre);
            default:
            case 2:
                return StringUtils.getString(R.string.Home_Settings_Mile);
        }
    }

    /**
     * km only when the distance index is 0; getWaterFlowRateStr, getDistanceM and the context
     * label methods branch on this result.
     */
    public String getDistanceUnits() {
        String cf = getLengthStr(getUnits().getDistance());
        if (UNIT_M.equals(cf)) {
            return UNIT_DISTANCE_KM;
        } else {
            return UNIT_DISTANCE_MILE;
        }
    }
    /**
     * Takes metres as text and formats them with one decimal in metres or feet by the length
     * setting.
     */
    public String getHeight(String m)
        {
            double mm = StringUtils.toDouble(m);

            String id = getLengthStr(getUnits().getLength());
            DecimalFormat df = new DecimalFormat("#0.0");
            if (UNIT_M.equals(id)) {
                return df.format(mm)  ;
            } else {
                return df.format(MtoFt(mm) )  ;
            }
    }
    /** The same label read through the given context. */
    public String getHeightUnitsResStr(Context context) {
        // Parses the length index with the one-argument toInt and compares it with 0, the same
        // split that getLengthStr makes.
        return context.getString(StringUtils.toInt(getUnits().getLength()) == 0 ? R.string.Home_Settings_Meter : R.string.Home_Settings_Feet);
    }

    public String getHeightUnitsResStr() {
        Units units =getUnits();

        if(StringUtils.toInt(units.getLength())==0)
        {
            return StringUtils.getString(R.string.Home_Settings_Meter);
        }else
        {
            return StringUtils.getString(R.string.Home_Settings_Feet);//ft
        }


    }
    /**
     * getLengthStr only returns "m" or "ft", so the result is one of those two.
     */
    public String getHeightUnits() {
        Units units =getUnits();
        String id = getLengthStr(units.getLength());
        if (units==null ||  StringUtils.isStringNull(id) ) {
            return UNIT_M;
        }
        return id;
    }


    public String getAirPressureUnits() {
        Units units =getUnits();
        String id = getAirPressureStr(units.getAirPressure());
        if (units==null || StringUtils.isStringNull(id) ) {
            return UNIT_P_HPA;
        }
        return id;
    }
    /**
     * Takes hPa text. hpa returns the text untouched, and so does mbar, which has no case and
     * reaches the final return. kpa 1013.25 gives "101.0"; bar 1013 gives "1.013"; mmHg 1013.25
     * gives 760.00002, rounded to "760.0".
     */
    public String getAirPressure(String m) {

        double value = StringUtils.toDouble( m);
        double m2 = value;

        Units units =getUnits();
        String id = getAirPressureStr(units.getAirPressure());
        if (units==null || StringUtils.isStringNull(id) ) {
          return  m;
        }else
        {
            switch (id)
            {
                case UNIT_P_HPA:
                    return  m;
                case UNIT_P_KPA:
                    m2 = value* 0.1;
                    return retainDecimal(m2,0)+"";
                case UNIT_P_BAR:
                    m2 = value* 0.001;
                    return retainDecimal(m2,3)+"";
                case UNIT_P_MMHG:
                    m2 = value* 0.7500617;

                    return retainDecimal(m2,0)+"";
            }

        }

        return  m;
    }

    /**
     * Kilometres to miles with factor 0.6214.
     */
    public double KmtoMi(double km) {
        return km * 0.6214;
    }
    public double FTtoM(double feet) {
        return feet / 3.2808398950131;
    }
    //精度
    public float retainDecimal(double source, int afterDecimal_place) {
        BigDecimal bigDecimal = new BigDecimal(source);
        return  bigDecimal.setScale(afterDecimal_place, BigDecimal.ROUND_HALF_UP).floatValue();
    }
    //保留几位小数
    public String retainDecimal(String source, int afterDecimal_place) {
       if(TextUtils.isEmpty(source))
       {
           return source;
       }
       int pos= source.indexOf(".");
         if(pos!=-1)
         {
             // Cutting only when len exceeds the place count keeps pos+1+afterDecimal_place within
             // the string's length.
             int len=source.length()-pos;
             if(len>afterDecimal_place)
             {
                 source=source.substring(0,pos+1+afterDecimal_place);
             }
         }
        return source;
    }

    //----------------------------------------------------------------------------------------
    // Conversions by a unit key (the stored index string), for screens that read the keys once.

    /** Kelvin at 0 degrees Celsius. */
    private static final double ZERO_C_IN_K = 273.15;

    /**
     * Static shortcut to the same three-step lookup as getUnits.
     */
    public static Units getUnitsInstance() {
        return getInstance().getUnits();
    }

    /**
     * Celsius, to one decimal, of a temperature in Kelvin.
     */
    public static float getTmpByK1(float kelvin) {
        // (kelvin − 273.15) is scaled by 10, rounded and divided by 10: 300 K gives 26.85, then
        // 268.5, rounded to 269, then 26.9.
        return Math.round((kelvin - ZERO_C_IN_K) * 10) / 10f;
    }

    public static double CtoK(double celsius) {
        // Inverse of the Kelvin offset above: 0 °C gives 273.15.
        return celsius + ZERO_C_IN_K;
    }

    /**
     * "m" or "ft" for a length key.
     */
    public static String getLengthUnits(String key) {
        return getLengthStr(key);
    }

    /**
     * Metres in the unit of the length key.
     */
    public static double getLengthFromUnit(double metres, String key) {
        // Metres stay when the key resolves to "m"; otherwise they become feet, so 100 with key
        // "1" gives 328.08.
        return UNIT_M.equals(getLengthStr(key)) ? metres : getInstance().MtoFt(metres);
    }

    /**
     * Knots in the unit of the wind speed key (kts, m/s, kph or mph).
     */
    public static double getWindSpeedFromUnit(double knots, String key) {
        // Switches on the symbol from getWindSpeedStr, so an unknown key lands on kts and the
        // value passes through; 20 knots with key "2" gives 37.04 kph.
        switch (getWindSpeedStr(key)) {
            case UNIT_MS:
                return knots * 0.514444;
            case UNIT_KMH:
                return knots * 1.852;
            case UNIT_MPH:
                return knots * 1.150779;
            default:
                return knots;
        }
    }

    public static float getWindSpeedFromUnit(float knots, String key) {
        // Widens to double, converts, then narrows back to float.
        return (float) getWindSpeedFromUnit((double) knots, key);
    }

    /**
     * Celsius in the unit of the temperature key.
     */
    public static float getTemperatureFromUnit(float celsius, String key) {
        // Only a key that resolves to ℃ keeps the value; any other key gives Fahrenheit, so 25
        // with key "1" gives 77.
        return Unit_C.equals(getTemperatureStr(key)) ? celsius : (float) getInstance().CtoF(celsius);
    }

    /**
     * Hectopascals in the unit of the air pressure key.
     */
    public static double getAirPressureFromUnit(double hpa, String key) {
        // hpa and mbar both reach the default and return the value unchanged; 1013.25 with key "4"
        // gives about 760 mmHg.
        switch (getAirPressureStr(key)) {
            case UNIT_P_KPA:
                return hpa * 0.1;
            case UNIT_P_BAR:
                return hpa * 0.001;
            case UNIT_P_MMHG:
                return hpa * 0.7500617;
            default:
                return hpa;
        }
    }

    /**
     * The name of the unit of a length key, as the settings show it.
     */
    public static String getHeightUnit(Context context, String key) {
        // Key-based form of getHeightUnitsResStr(Context): the metre label for index 0, feet for
        // anything else.
        return context.getString(UNIT_M.equals(getLengthStr(key)) ? R.string.Home_Settings_Meter : R.string.Home_Settings_Feet);
    }

    /**
     * A short distance in metres, in metres or feet as the distance setting says, no decimals.
     */
    public String getDistanceM(String metres) {
        // Pattern "#0" drops decimals with half-even rounding; 100 m under the mile choice is
        // 328.08 ft, shown as "328".
        double m = StringUtils.toDouble(metres);
        return new DecimalFormat("#0").format(UNIT_DISTANCE_KM.equals(getDistanceUnits()) ? m : MtoFt(m));
    }

    public String getDistanceResM(Context context) {
        // Small-distance label that follows the distance setting: metres when it is km, feet
        // otherwise.
        return context.getString(UNIT_DISTANCE_KM.equals(getDistanceUnits()) ? R.string.Home_Settings_Meter : R.string.Home_Settings_Feet);
    }

    public String getDistanceResKM(Context context) {
        // Same setting as getDistanceResM, but with the kilometre and mile labels.
        return context.getString(UNIT_DISTANCE_KM.equals(getDistanceUnits()) ? R.string.Home_Settings_Kilometre : R.string.Home_Settings_Mile);
    }

    /**
     * Celsius text in the chosen temperature unit, one decimal.
     */
    public String getTemperature1(String celsius) {
        // Parses Celsius text, converts it through getTemperatureFloat, and keeps one decimal:
        // "21.5" under ℉ gives "70.7".
        return new DecimalFormat("#0.0").format(getTemperatureFloat(StringUtils.toFloat(celsius)));
    }
}
