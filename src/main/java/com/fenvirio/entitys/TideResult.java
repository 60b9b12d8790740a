/*
 * Groups a day's tide data: year, month, day and timezone as plain numbers, plus the list of curve
 * samples and the list of peak points.
 */
package com.fenvirio.entitys;

import java.io.Serializable;
import java.util.List;

public class TideResult implements Serializable {
    public int year;
    public int month;
    public int day;
    public double timezone;
    private List<TidePoint> tidePoints;
    private List<TidePeakPoint> peakPoints;


    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTimezone(double timezone) {
        this.timezone = timezone;
    }

    public void setTidePoints(List<TidePoint> tidePoints) {
        this.tidePoints = tidePoints;
    }

    public void setPeakPoints(List<TidePeakPoint> peakPoints) {
        this.peakPoints = peakPoints;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public double getTimezone() {
        return timezone;
    }

    public List<TidePoint> getTidePoints() {
        return tidePoints;
    }

    public List<TidePeakPoint> getPeakPoints() {
        return peakPoints;
    }

    /**
     * Adds diffHeight to every sample and every peak in place, widening the float to double, so a
     * height of 1.2 with diffHeight -0.5 becomes about 0.7. Both lists must be set first or the
     * loop throws. Calls stack, so calling it twice shifts the heights by twice the amount.
     */
    public void resetHeight(float diffHeight) {
        for (TidePoint tidePoint : tidePoints) {
            tidePoint.setHeight(tidePoint.getHeight() + diffHeight);
        }
        for (TidePeakPoint p : peakPoints) {
            p.setHeight(p.getHeight() + diffHeight);
        }
    }
}
