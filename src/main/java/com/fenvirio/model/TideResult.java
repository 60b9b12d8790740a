/*
 * Holds one day's computed tides: the TidePoint samples, the TidePeakPoint highs and lows, and the
 * date and timezone they belong to. resetHeight moves both lists by the same offset, so the peaks
 * stay on the curve.
 */
package com.fenvirio.model;

import java.io.Serializable;
import java.util.List;

public class TideResult implements Serializable {
    public List<TidePoint> tidePoints;
    public List<TidePeakPoint> peakPoints;
    public double timezone = 0;
    public int year = 0;
    public int month = 0;
    public int day = 0;

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public List<TidePeakPoint> getPeakPoints() {
        return peakPoints;
    }

    public List<TidePoint> getTidePoints() {
        return tidePoints;
    }
    public double getTimezone() {
        return timezone;
    }

    public int getYear() {
        return year;
    }

    /**
     * Adds delet to every sample height and every peak height, so a point at 1.2 with delet -0.5
     * becomes 0.7. Both lists must be non-null because the for-each loops dereference them, and
     * the float is widened to double before the addition.
     */
    public void resetHeight(float delet) {
        for (TidePoint tt : tidePoints) {
            tt.setHeight(tt.getHeight() + delet);
        }
        for (TidePeakPoint tt : peakPoints) {
            tt.height = tt.getHeight() + delet;
        }
    }

    public void setDay(int day) {
        this.day = day;
    }
    public void setMonth(int month) {
        this.month = month;
    }
    public void setPeakPoints(List<TidePeakPoint> peakPoints) {
        this.peakPoints = peakPoints;
    }
    public void setTidePoints(List<TidePoint> tidePoints) {
        this.tidePoints = tidePoints;
    }
    public void setTimezone(double timezone) {
        this.timezone = timezone;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
