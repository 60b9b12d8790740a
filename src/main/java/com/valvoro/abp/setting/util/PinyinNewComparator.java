/*
 * Orders CountryCode entries by their sort letter. "@" comes first, "#" comes last, and other
 * letters follow String order.
 */
package com.valvoro.abp.setting.util;

import com.valvoro.db.publicDB.model.CountryCode;

import java.util.Comparator;

/**
 * 对ListView里面的数据根据ABCDEFG...来排序
 */
public class PinyinNewComparator implements Comparator<CountryCode> {
    @Override
    public int compare(CountryCode o1, CountryCode o2) {
        // Equal letters return 0; because Collections.sort is stable, entries under the same
        // letter keep their input order.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
