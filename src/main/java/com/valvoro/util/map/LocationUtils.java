/*
 * Turns geohash strings and coordinates into distance and position text, and looks up addresses
 * for points. Many distance methods decode a geohash with Geohash.decode, read the user's own
 * position from the geohash stored in MyPreferences through getLat, and measure with GetDistance,
 * a haversine formula rounded to 0.1 km. Formatting then picks metres or kilometres. The
 * coordinate formatters print decimal or degree-minute-second text with hemisphere letters. toGps
 * offsets a point using AMap's CoordinateConverter. getAddress reverse-geocodes through the AMap
 * search SDK or GeocodeModule, chosen by Global.MAP_SERVICE, and reports one address string to a
 * listener.
 */
package com.valvoro.util.map;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valvoro.R;
import com.valvoro.abp.home.fragment.CombinationMapFragment;
import com.valvoro.module.GeocodeModule;
import com.valvoro.network.Url;
import com.valvoro.preferences.MyPreferences;
import com.valvoro.util.Global;
import com.valvoro.util.LanguageUtil;
import com.valvoro.util.Loger;
import com.valvoro.util.StringUtils;
import com.valvoro.util.algorithm.Geohash;
import com.valvoro.util.algorithm.UnitsUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationUtils {
    private static final String TAG = "LocationUtils";
    /**
     * Returns the stored own position decoded by Geohash.decode, or null when nothing is stored;
     * the rest of this class reads index 0 as latitude and 1 as longitude. The null-context
     * fallback does not change the result, because getGeohashLoc never reads its argument.
     */
    public static double[] getLat(Context context) {
        if(context==null){
            context= Global.CONTEXT;
        }
        String loc=getGeohashLoc(context);
        if(!StringUtils.isStringNull(loc)){
            return Geohash.decode(loc);
        }
        return null;
    }

    /**
     * A value that StringUtils.isStringNull reports as empty becomes null, so callers need only
     * one null check.
     */
    public static String getGeohashLoc(Context context) {
        String loc = MyPreferences.getMyLocation();
        if(!StringUtils.isStringNull(loc)){
            return loc;
        }
        return null;
    }

    /**
     * Rejects the target when either coordinate is exactly 0, so points on the equator or the
     * prime meridian also give "". Otherwise it formats through getDistance(double[]), e.g.
     * "3.4km", which is "" when no own position is stored.
     */
    public static String getDistance(String loc) {
        double[] l_ds = Geohash.decode(loc);
        if (l_ds != null) {
            double d1 = l_ds[0];
            double d2 = l_ds[1];
            if(d1!=0&&d2!=0){
                String dis = getDistance(Geohash.decode(loc));
                return dis;
            }
        }
        return "";
    }
    /**
     * Follows the same path and gives the same results as getDistance(String).
     */
    public static String getDistanceStr(String loc) {
        double[] l_ds = Geohash.decode(loc);
        if (l_ds != null) {
            double d1 = l_ds[0];
            double d2 = l_ds[1];
            if(d1!=0&&d2!=0){
            String dis = LocationUtils.getDistance(Geohash.decode(loc));
                return dis;
            }
        }
        return "";
    }
    /**
     * Measures the distance from the stored own position to loc, passes it through UnitsUtil's
     * kilometre conversion, and parses that text back to a double.
     */
    public static String getDistanceResStr(String loc) {
        double[] l_ds = Geohash.decode(loc);
        if (l_ds != null) {
            double d1 = l_ds[0];
            double d2 = l_ds[1];
            if(d1!=0&&d2!=0){
                double[]  myl_double = LocationUtils.getLat(null);
                if (myl_double != null) {
                    if(loc!=null) {
                        double dis = LocationUtils.GetDistance(l_ds[0], l_ds[1], myl_double[0], myl_double[1]);
                        DecimalFormat df = new DecimalFormat("#,###");
                        double dou_dis=StringUtils.toDouble(UnitsUtil.getInstance().getDistanceKM(dis + ""));
                        // Values under 1 print as whole small units, e.g. 0.4 becomes 400 followed
                        // by the getDistanceResM() suffix.
                        if(dou_dis*1000<1000){//小于1千米
                            int dou_m=(int)(dou_dis*1000);
                             return dou_m+UnitsUtil.getInstance().getDistanceResM();
                        }
                        // Larger values are rounded to a whole number and grouped. With comma
                        // grouping, 12345.6 becomes 12346, then "12,346", then "12 346", followed
                        // by the getDistanceResStr() suffix.
                        return df.format(Math.round(dou_dis)).replace(",", " ") + UnitsUtil.getInstance().getDistanceResStr();
                    }
                }
            }
        }
        return "";
    }
    /**
     * Measures between loc and loc_myLoc instead of the stored position. It prints UnitsUtil's
     * converted text directly, without the rounding and small-unit branch of the one-argument
     * version.
     */
    public static String getDistanceResStr(String loc,String loc_myLoc) {
        double[] l_ds = Geohash.decode(loc);
        if (l_ds != null) {
            double d1 = l_ds[0];
            double d2 = l_ds[1];
            if(d1!=0&&d2!=0){
                double[]  myl_double = Geohash.decode(loc_myLoc);
                if (myl_double != null) {
                    if(loc!=null) {
                        double dis = LocationUtils.GetDistance(l_ds[0], l_ds[1], myl_double[0], myl_double[1]);
                        return UnitsUtil.getInstance().getDistanceKM(dis + "") + UnitsUtil.getInstance().getDistanceResStr();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Prints degrees, minutes and seconds with the hemisphere letter after each value, longitude
     * first. Latitude 31.23 and longitude 121.5125 give "121°30′45″E  31°13′48″N ", with two
     * spaces between and a trailing space. A coordinate of exactly 0 counts as S or W.
     */
    public static String getLatLngDFM2(String loc){
        double[] l_ds = Geohash.decode(loc);
       double da= l_ds[0];
        double db= l_ds[1];
        String lat_s=(da>0?convertToSexagesimal(Math.abs(da)) + "N ":convertToSexagesimal(Math.abs(da)) + "S ");
        String lon_s=(db>0?convertToSexagesimal(Math.abs(db)) + "E ":convertToSexagesimal(Math.abs(db)) + "W ");
        return lon_s+" "+lat_s;
    }

      /**
       * Takes the fractional part twice with getdPoint, multiplying by 60 each time. For 121.5125:
       * the degrees are 121; 0.5125·60 = 30.75 gives 30′; 0.75·60 = 45 gives 45″; the result is
       * "121°30′45″".
       */
      public static String convertToSexagesimal(double rawValue) {
            int intPart = (int) Math.floor(Math.abs(rawValue));// 取得度数
            double tempPart = getdPoint(Math.abs(rawValue)) * 60;// 取得余数
            int minutePart = (int) Math.floor(tempPart);// 取得分钟
            double tempSecond = getdPoint(tempPart) * 60;// 分的余
            // Seconds are rounded to hundredths and then truncated, so 44.996 becomes 45 while
            // 44.994 becomes 44.
            int secondPart = (int) ((int) Math.round(tempSecond * 100) / 100.0);// 整数秒
            //判断正负
            if(rawValue<0){
                // Degrees, minutes and seconds all come from the absolute value, so a negative
                // input only adds the leading minus sign.
                return "-"+intPart + "°" + minutePart + "′" + secondPart + "″";
            }else{
                return intPart + "°" + minutePart + "′" + secondPart + "″";
            }

    }

    /**
     * Subtracts the integer part, which the int cast truncates toward zero, from the decimal text
     * of d; so -1.25 gives -0.25. The result passes through float, which keeps about seven
     * significant digits.
     */
    public static double getdPoint(double d) {
        String amt = Double.toString(d);// 字符串
        BigDecimal bigDecimal = new BigDecimal(amt);// 数字型
        String s = Integer.toString((int) d);// 整数用字符串表示
        BigDecimal result = bigDecimal.subtract(new BigDecimal(s));// 减法运算取得余数
        return result.floatValue();
    }
    /**
     * Prints kilometres above 1 and metres otherwise. Because GetDistance rounds to 0.1 km, a 2.34
     * km gap prints "2.3 km", 0.4 prints "400 m", exactly 1.0 prints "1000 m", and 0.0 prints "<10
     * m". The result is "" when no own position is stored.
     */
    public static String getDistanceNear(String loc) {
        double[] l_ds = Geohash.decode(loc);
            double[]  myl_double = LocationUtils.getLat(null);
            if (myl_double != null&&loc!=null) {
                double distance=LocationUtils.GetDistance(l_ds[0], l_ds[1], myl_double[0], myl_double[1]);
                if(distance>1) {
                    return distance + " km";
                }else{
                    int distance_int=(int)(distance*1000);
                    if (distance_int<10){
                        return "<10 m";
                    }
                    return distance_int + " m";
                }
            }
        return "";
    }
    /**
     * Returns the raw GetDistance value in kilometres; 0 stands both for a zero distance and for a
     * missing own position.
     */
    public static double getDistanceDouble(double lat, double lon) {
        double[]  myl_double = LocationUtils.getLat(null);
        if (myl_double != null) {
             return LocationUtils.GetDistance(lat, lon, myl_double[0], myl_double[1]);
        }
        return 0;
    }
    public static String getFormatDistance(Context context, String loc) {
        // The unit words come from the app's language setting, as in getFormatDistance(loc).
        return getFormatDistance(loc);
    }

    /**
     * Like getDistance(String), it returns "" for zero coordinates or a missing own position, then
     * picks the unit from the rounded GetDistance value.
     */
    public static String getFormatDistance(String loc){
        double[] l_ds = Geohash.decode(loc);
        if (l_ds != null) {
            double d1 = l_ds[0];
            double d2 = l_ds[1];
            if(d1!=0&&d2!=0){
                double[]  myl_double = LocationUtils.getLat(null);
                if(myl_double==null){
                    return "";
                }
                double dis = LocationUtils.GetDistance(l_ds[0], l_ds[1], myl_double[0], myl_double[1]);
                if(dis<1){ //小于1km ,用m表示
                    // Because of GetDistance's rounding, the metre count steps in hundreds, e.g.
                    // 0.7 gives 700.
                    int  m= (int) (dis*1000);
                    return m+ StringUtils.getString(R.string.Home_Settings_Meter);
                }else if(dis<10){ //大于1km并且小于10km,保留一位小数；
                    // String.format uses the default locale, so the decimal mark may be a comma.
                    // For example, 3.4 prints "3.4" followed by the kilometre string.
                    return String.format("%.1f",dis)+StringUtils.getString(R.string.Home_Settings_Kilometre);
                }else {
                    // From 10 km up, the cast truncates, so 15.7 prints "15".
                    return (int)dis+ StringUtils.getString(R.string.Home_Settings_Kilometre);
                }
            }
        }
        return "";
    }
/**
 * Appends "km" to the rounded GetDistance value, e.g. "3.4km". The result is "" when loc is null
 * or no own position is stored.
 */
public static String getDistance(double[] loc) {
    double[]  myl_double = LocationUtils.getLat(null);
        if (myl_double != null&&loc!=null) {
            return LocationUtils.GetDistance(loc[0],loc[1],myl_double[0],myl_double[1])+"km";
        }
    return "";
}
    //经纬度转字符
    public static String getLatLngString(String loc){
        double[] l_latlon = Geohash.decode(loc);
        return getLatLngString(l_latlon[0],l_latlon[1]);
    }
    /**
     * Prints four decimals with hemisphere letters, longitude first, with two spaces between.
     * (31.23, 121.47) gives "E 121.4700  N 31.2300". Exactly 0 falls to the S or W branch.
     */
    public static String getLatLngString(double lat,double lon){
        DecimalFormat df=new DecimalFormat("0.0000");
        String lat_s;
        if(lat>0) {
             lat_s= "N " + df.format(lat);
        }else{
               lat_s="S "+ df.format(Math.abs(lat));
        }
        String lon_s;
        if(lon>0) {
            lon_s = "E " + df.format(lon);
        }else{
            lon_s = "W " + df.format(Math.abs(lon));
        }
        return lon_s + "  " + lat_s;
    }
    //获取经纬度字符串 度、分、秒
    public static String getLatLngDFM(String loc){
            String loc_string="";
            double[] mydouble= Geohash.decode(loc);
            double lat=mydouble[0];
           double lon=mydouble[1];
           if(lat>0){
                 loc_string=loc_string+"N "+convertToSexagesimal(lat);
           }else{
                 loc_string=loc_string+"S "+convertToSexagesimal(Math.abs(lat));
           }
           if(lon>0){
                 loc_string=loc_string+" E "+convertToSexagesimal(lon);
           }else{
                 loc_string=loc_string+" W "+convertToSexagesimal(Math.abs(lon));
           }
          return loc_string;
     }
// 高德经纬度转GPS
    public static double[] toGps(double d1, double d2){
        Context context=Global.CONTEXT;
        CoordinateConverter converter  = new CoordinateConverter(context);
        // Marks the input as GPS coordinates, so convert() returns the matching AMap coordinate.
        converter.from(CoordinateConverter.CoordType.GPS);
        //设置待转换的坐标点
        DPoint  dpoint=new DPoint();
        dpoint.setLatitude(d1);
        dpoint.setLongitude(d2);
        try {
            converter.coord(dpoint);
            DPoint target = converter.convert();
            double  distance_lon=d2-target.getLongitude();
            double  distance_lat=d1-target.getLatitude();
           return new double[]{d1+distance_lat,d2+distance_lon};
        } catch (Exception e) {
            e.printStackTrace();
            return new double[]{d1,d2};
        }

    }
    /**距离(米)转为字符串*/
    public static String GetStrDistanceM(double jw_distance) {
        double m=jw_distance/1000;
        if(m>1){  //大于一千米用千米表示
            return m + "km";
        }else{
            int toint= (int) (m*1000);
            return toint+ "m";
        }
    }
    /**计算两点之间的距离 返回字符串*/
public static String GetStrDistance(double lat1,double lon1,double lat2,double lon2) {
       double distance=GetDistance(lat1,lon1,lat2,lon2);
        if(distance>1){
            return distance + "km";
        }else{
            int toint= (int) (distance*1000);
            return toint+ "m";
        }
}
    /**距离(千米)转为字符串*/
    public static String GetDistance(float distance) {
        if(distance>1f) {
            float rounded= (Math.round(distance*10f))/10.0f;
            return rounded + "km";
        }else{
            int toint= (int) (distance*1000);
            return toint+ "m";
        }
    }
    /**计算两点之间的距离*/
    public static double getDistance(String loc_1,String loc_2) {
        double[] l_latlon = Geohash.decode(loc_1);
        double[] l_latlon_loc = Geohash.decode(loc_2);
       return  GetDistance(l_latlon[0],l_latlon[1],l_latlon_loc[0],l_latlon_loc[1]);
    }
    /**
     * Takes inputs in degrees and computes the great-circle distance on a sphere of radius 6371.01
     * km. The result is rounded half-up to 0.1 km, e.g. 12.34 becomes 12.3, so any pair closer
     * than 0.05 km returns 0.0.
     */
    public static double GetDistance(double lat1,double lon1,double lat2,double lon2) {
        double EARTH_RADIUS = 6371.01;//地球半径(km)
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double radLon1 = rad(lon1);
        double radLon2 = rad(lon2);
        double a = radLat1 - radLat2;
        double b = radLon1 - radLon2;
        // The asin of the square root of the haversine term is half the central angle, which is
        // why it is doubled.
        double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        distance = distance * EARTH_RADIUS;
        // 保留一位小数
        distance = (int) Math.round(distance * 10) / 10.0;
        return distance;
    }
    public static double rad(double d) {
        return d * Math.PI / 180.0;
    }
    public static void addLoc(Context context,double lat,double lon){
    }

    /**获取地址根据经纬度*/
    public static void getAddress(double d1,double d2,CombinationMapFragment.OnGeocodeSearchListener geocodeSearchListener) {
        if (Global.MAP_SERVICE==Global.MAP_GAODE) {
            LatLonPoint latLonPoint = new LatLonPoint(d1,d2);
            // Searches within 200 m and marks the input point as AMap coordinates ("autonavi").
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,"autonavi");
            GeocodeSearch geocoderSearch;
            try {
                geocoderSearch = new GeocodeSearch(Global.CONTEXT);
            } catch (com.amap.api.services.core.AMapException e) {
                // The search service refused to start: called back like a failed search.
                if (geocodeSearchListener != null) geocodeSearchListener.onRegeocodeSearched("");
                return;
            }
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int code) {
                    if (geocodeSearchListener != null) {
                        String address = "";
                        // 1000 is the AMap search success code. Any other code, a null result or a
                        // null address leaves the address as "".
                        if (code == 1000 && null != regeocodeResult && regeocodeResult.getRegeocodeAddress() != null) {
                            RegeocodeAddress response = regeocodeResult.getRegeocodeAddress();
                            List<AoiItem> aoiItems = response.getAois();
                            // The first area-of-interest name wins; the formatted full address is
                            // used only when that name is missing or empty.
                            if (aoiItems != null && aoiItems.size() > 0) {
                                address = aoiItems.get(0).getAoiName();
                                if (StringUtils.isStringNull(address)) {
                                    address = "";
                                }
                            }
                            if (StringUtils.isStringNull(address)) {
                                address = response.getFormatAddress();
                                if (StringUtils.isStringNull(address)) {
                                    address = "";
                                }
                            }
                        }
                        // Called on every search callback, including failed ones.
                        geocodeSearchListener.onRegeocodeSearched(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // The call returns at once, and the result arrives later through the listener set
            // above, which has to be registered before this call.
            geocoderSearch.getFromLocationAsyn(query);
        }else if(Global.MAP_SERVICE==Global.MAP_GOOGLE){//google服务;
            Map<String, Object> params = new HashMap<String, Object>();
            // Sent as "latitude,longitude" in Java's default double text, e.g. "31.23,121.47".
            params.put("latlng", d1+","+d2);
            params.put("key", Url.REGEOCODE_KEY);
            String language = "en";
            // Maps the app language setting to a geocoder language tag; any other setting falls
            // back to English.
            switch (LanguageUtil.getInstance().getConfigLanguage()) {
                case "en":
                    language = "en";
                    break;
                case "zh_Hans":
                    language = "zh-CN";
                    break;
                case "zh_Hant":
                    language = "zh-TW";
                    break;
                case "ja":
                    language = "ja";
                    break;
                default:
                    language = "en";
                    break;
            }

            params.put("language", language);
            // The listener gets the address on success. onFail logs and calls back with "".
            GeocodeModule.getInstance().regeocode(params, new GeocodeModule.RegeocodeCallback() {
                @Override
                public void onSuccess(String address) {
                    if (geocodeSearchListener != null) {
                        geocodeSearchListener.onRegeocodeSearched(address);
                    }
                }
                @Override
                public void onFail() {
                    Loger.e(TAG,"regeocode onFail");
                    if (geocodeSearchListener != null) {
                        geocodeSearchListener.onRegeocodeSearched("");
                    }
                }
            });

        }
    }
}
