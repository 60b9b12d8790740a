package com.valvoro.abp.tideweather.tidev2.view.calendar;

import java.util.Date;

/**
 * One month of the picker: its first day and its title ("March 2024").
 */
class MonthDescriptor {
    private final Date date;
    private final String label;

    MonthDescriptor(Date date, String label) {
        this.date = date;
        this.label = label;
    }

    Date getDate() {
        return date;
    }

    String getLabel() {
        return label;
    }
}
