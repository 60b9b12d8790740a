/*
 * Orders CountryCode entries by their Japanese names with a Japanese-locale Collator. It sorts a
 * two-element array of both names and returns -1 or 1 depending on whose name lands first.
 */
package com.valvoro.abp.setting.util;

import com.valvoro.db.publicDB.model.CountryCode;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class JaNewComparator implements Comparator<CountryCode> {
    @Override
    public int compare(CountryCode o1, CountryCode o2) {
        // A new Collator is fetched on every comparison.
        Collator jp = Collator.getInstance(Locale.JAPAN);

        String[] jas = new String[]{o1.getJa(), o2.getJa()};
        String[] newjas = new String[]{o1.getJa(), o2.getJa()};
        //按字典序排列  
        Arrays.sort(jas, jp);
        Arrays.sort(newjas, jp);
        // Identical name strings compare as 0.
        if (jas[0].equals(jas[1])) {
            if (newjas[0].equals(newjas[1])) {
                return 0;
            } else if (newjas[0].equals(o1.getJa())) {
                return -1;
            } else {
                return 1;
            }
        } else if (jas[0].equals((o1.getJa()))) {
            return -1;
        } else if (jas[0].equals((o2.getJa()))) {
            return 1;
        } else {
            return 0;
        }
    }
}
