/*
 * Holds one point on a typhoon track as strings plus a latitude and longitude, and turns some of
 * them into display values. getLevel buckets the parsed windspeed into a level from 0 to 18, and
 * getMovementDirectionStr turns a code of compass letters into localized text. getTimeFormat hands
 * the time string to TideUtil, and getLngFormat shifts western longitudes past 180. None of these
 * derived values is cached, so each call recomputes from the current fields.
 */
package com.fenvirio.model;

import android.content.Context;
import android.text.TextUtils;

import com.valvoro.R;
import com.valvoro.abp.tideweather.tidev2.fragment.TideUtil;
import com.valvoro.util.StringUtils;

public class TFTyphoonTrackDataModel {
    private String time;
    private String strlevel;
    private String station;
    private String pressure;
    private String gust;
    private String movementDirection;
    private String typhoonspeed;
    private String windspeed;
    private double lat;
    private double lng;
    /**
     * Public, and also reachable through isCurPosition and setIsCurPosition; both paths read and
     * write this same field.
     */
    public boolean isCurPosition;

    public boolean isCurPosition() {
        return isCurPosition;
    }

    public void setIsCurPosition(boolean curPosition) {
        isCurPosition = curPosition;
    }

    /**
     * Walks ascending upper bounds and returns the index of the first bound the speed is below.
     * Each bound is exclusive, so 12.0 fails 10.8 and passes 13.9, giving 6, and exactly 10.8 also
     * gives 6. Speeds of 61.4 and above give 18, and anything under 0.3, negatives included, gives
     * 0.
     */
    public int getLevel() {
        double level = StringUtils.toDouble(windspeed);
        int out = 0;
        if (level < 0.3) {
            out = 0;
        } else if (level < 1.6) {
            out = 1;
        } else if (level < 3.4) {
            out = 2;
        } else if (level < 5.5) {
            out = 3;
        } else if (level < 8.0) {
            out = 4;
        } else if (level < 10.8) {
            out = 5;
        } else if (level < 13.9) {
            out = 6;
        } else if (level < 17.2) {
            out = 7;
        } else if (level < 20.8) {
            out = 8;
        } else if (level < 24.5) {
            out = 9;
        } else if (level < 28.5) {
            out = 10;
        } else if (level < 32.7) {
            out = 11;
        } else if (level < 37.0) {
            out = 12;
        } else if (level < 41.5) {
            out = 13;
        } else if (level < 46.2) {
            out = 14;
        } else if (level < 51.0) {
            out = 15;
        } else if (level < 56.1) {
            out = 16;
        } else if (level < 61.4) {
            out = 17;
        } else {
            out = 18;
        }
        return out;
    }

    public String getTyphoonspeed() {
        return typhoonspeed;
    }

    public void setTyphoonspeed(String typhoonspeed) {
        this.typhoonspeed = typhoonspeed;
    }

    public String getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(String windspeed) {
        this.windspeed = windspeed;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }


    public String getGust() {
        return gust;
    }

    public void setGust(String gust) {
        this.gust = gust;
    }

    public String getMovementDirection() {
        return movementDirection;
    }

    public void setMovementDirection(String movementDirection) {
        this.movementDirection = movementDirection;
    }

    public String getMovementDirectionStr(Context context) {
        StringBuilder result = new StringBuilder();
        // Returns the four-letter text "null", not a null reference, when no direction is stored.
        if (TextUtils.isEmpty(movementDirection)) {
            return "null";
        }

        // Reads one character at a time, so "NE" yields the N text followed by the E text, and
        // "NNW" yields three pieces.
        for (int i = 0; i < movementDirection.length(); ++i) {
            String c = movementDirection.substring(i, i + 1);

            // Only upper-case N, S, E and W are translated; any other character, lower case
            // included, is dropped without a marker.
            switch (c) {
                case "N":
                    result.append(context.getString(R.string.Weather_Details_N));
                    break;
                case "S":
                    result.append(context.getString(R.string.Weather_Details_S));
                    break;
                case "E":
                    result.append(context.getString(R.string.Weather_Details_E));
                    break;
                case "W":
                    result.append(context.getString(R.string.Weather_Details_W));
                    break;
            }
        }
        return result.toString();
    }

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getStrlevel() {
        return strlevel;
    }

    public void setStrlevel(String strlevel) {
        this.strlevel = strlevel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeFormat(){
        // Parsing of the time string is left entirely to TideUtil.getTimesByStrZone1.
        return TideUtil.getTimesByStrZone1(this.getTime());
    }

    // Maps negative (western) longitudes onto the 180..360 range
    public double getLngFormat(){
        double oldlng = lng;
        if (oldlng < 0) {
            // For lng -120 this gives 180 - 120 + 180 = 240. Zero and positive values are returned
            // unchanged, and lat is never adjusted.
            oldlng = 180 - Math.abs(lng) + 180;
        }
        return oldlng;
    }
}
