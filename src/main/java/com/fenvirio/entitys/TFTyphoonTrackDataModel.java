/*
 * Describes one typhoon track point: position as doubles, time and wind or pressure readings as
 * strings, and a current-position flag. Derived getters turn raw fields into display values: the
 * time into a long via TideUtil, longitude into a 0–360 range, the windspeed string into a 0–18
 * level, and the direction letters into localized text through a Context.
 */
package com.fenvirio.entitys;

import android.content.Context;
import android.text.TextUtils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.StringUtils;

public class TFTyphoonTrackDataModel {

    private String movementDirection;
    private String strlevel;
    private String time;
    private String windspeed;
    private String pressure;
    private String station;
    private String gust;
    private double lng;
    private String typhoonspeed;
    private double lat;

    /**
     * The flag is a public field and is also reached through isCurPosition() and
     * setIsCurPosition(), which read and write this same field; it starts false.
     */
    public boolean isCurPosition;

    public String getMovementDirection() {
        return movementDirection;
    }

    public void setMovementDirection(String movementDirection) {
        this.movementDirection = movementDirection;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public String getGust() {
        return gust;
    }

    public void setGust(String gust) {
        this.gust = gust;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getTyphoonspeed() {
        return typhoonspeed;
    }

    public void setTyphoonspeed(String typhoonspeed) {
        this.typhoonspeed = typhoonspeed;
    }

    public String getStrlevel() {
        return strlevel;
    }

    public void setStrlevel(String strlevel) {
        this.strlevel = strlevel;
    }

    public boolean isCurPosition() {
        return isCurPosition;
    }

    public void setIsCurPosition(boolean curPosition) {
        isCurPosition = curPosition;
    }

    /**
     * Parsing of the time string is left to TideUtil.getTimesByStrZone1, so the accepted format
     * and the result for a bad string are set by that method.
     */
    public long getTimeFormat() {
        return TideUtil.getTimesByStrZone1(getTime());
    }

    public double getLngFormat() {
        double t = this.lng;
        // Negative longitudes move into the 180–360 range by adding 360: -120 gives 180 - 120 +
        // 180 = 240, while 0 and positive values pass unchanged.
        if (t<0) {
            t = 180 - Math.abs(t) + 180;
        }
        return t;
    }

    /**
     * Up to force 12 the cut-offs match the Beaufort scale's boundaries in metres per second, and
     * they continue to 18 above that. Each bound is exclusive, so 20.8 gives 9, and anything at or
     * over 61.4 gives 18.
     */
    public int getLevel() {
        double windS = StringUtils.toDouble(windspeed);
        if (windS < 0.3) {
            return 0;
        } else if (windS < 1.6) {
            return 1;
        } else if (windS < 3.4) {
            return 2;
        } else if (windS < 5.5) {
            return 3;
        } else if (windS < 8.0) {
            return 4;
        } else if (windS < 10.8) {
            return 5;
        } else if (windS < 13.9) {
            return 6;
        } else if (windS < 17.2) {
            return 7;
        } else if (windS < 20.8) {
            return 8;
        } else if (windS < 24.5) {
            return 9;
        } else if (windS < 28.5) {
            return 10;
        } else if (windS < 32.7) {
            return 11;
        } else if (windS < 37.0) {
            return 12;
        } else if (windS < 41.5) {
            return 13;
        } else if (windS < 46.2) {
            return 14;
        } else if (windS < 51) {
            return 15;
        } else if (windS < 56.1) {
            return 16;
        } else if (windS < 61.4) {
            return 17;
        }
        return 18;
    }

    /**
     * Each character of movementDirection that is E, W, N or S adds its localized word in the same
     * order, so NE becomes the N text followed by the E text. Other characters, lower case
     * included, add nothing. An empty or null direction returns the literal text null instead.
     */
    public String getMovementDirectionStr(Context context) {
        StringBuilder sb = new StringBuilder();
        if(TextUtils.isEmpty(movementDirection)) {
            return "null";
        }
        for (int i = 0;i<movementDirection.length();i++) {
            String s = movementDirection.substring(i, i+1);
            switch (s) {
                case "E":
                    sb.append(context.getString(R.string.Weather_Details_E));
                    break;
                case "W":
                    sb.append(context.getString(R.string.Weather_Details_W));
                    break;
                case "N":
                    sb.append(context.getString(R.string.Weather_Details_N));
                    break;
                case "S":
                    sb.append(context.getString(R.string.Weather_Details_S));
                    break;
            }
        }
        return sb.toString();
    }
}
