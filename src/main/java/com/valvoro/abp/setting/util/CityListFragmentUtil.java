/*
 * Gives each CountryCode a one-character sort letter from its name in the current language, then
 * sorts the list in place. Under the Japanese setting the letter is the first character of the
 * Japanese name, and JaNewComparator orders the list. Otherwise the letter comes from the English
 * name or from the first-letter spelling of a Chinese name; anything outside A–Z becomes "#", and
 * PinyinNewComparator orders the list.
 */
package com.valvoro.abp.setting.util;

import com.valvoro.db.publicDB.model.CountryCode;
import com.valvoro.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListFragmentUtil {

    private String language;
    private PinyinNewComparator pinyinComparator;
    private JaNewComparator jac;
    private CharacterParser characterParser;

    public CityListFragmentUtil() {
        language = LanguageUtil.getInstance().getConfigLanguage();
        pinyinComparator = new PinyinNewComparator();
        jac = new JaNewComparator();
        //汉字转换成拼音的类
        characterParser = CharacterParser.getInstance();
    }

    /**
     * 设置每个国家的排序首字母并按当前语言排序
     */
    public List<CountryCode> fillData(List<CountryCode> date) {
        // A null or empty list is returned as is, with nothing set or sorted.
        if (date != null && date.size() > 0) {
            List<String> result = new ArrayList<>();
            String sortString;
            for (CountryCode model : date) {
                String str;
                if (LanguageUtil.getInstance().isJaSetting()) {
                    // The first character, uppercased and trimmed, becomes the sort letter; if
                    // trimming leaves an empty string, the entry keeps whatever sort letter it
                    // had.
                    String substring = model.getJa().substring(0, 1);
                    sortString = substring.toUpperCase().trim();
                    if (sortString != null && !sortString.equals("")) {
                        model.setSortLetters(sortString);
                        result.add(sortString);
                    }
                } else {
                    str = model.getEn();
                    String configLanguage = LanguageUtil.getInstance().getConfigLanguage();
                    // Only the exact values "zh_Hans" and "zh_Hant" switch to the simplified or
                    // traditional Chinese name; any other value keeps the English name.
                    if (configLanguage.equals("zh_Hans")) {
                        str = characterParser.cn2FirstSpell(model.getZh_CN());
                    } else if (configLanguage.equals("zh_Hant")) {
                        str = characterParser.cn2FirstSpell(model.getZh_TW());
                    }
                    // More than one character is required, so "France" gives "F" while a
                    // one-character string falls to "#".
                    if (str.length() > 1) {
                        sortString = str.substring(0, 1).toUpperCase();
                    } else {
                        //自己设的字母表
                        sortString = "#";
                    }
                    // A first character outside A–Z, such as a digit, becomes "#", which
                    // PinyinNewComparator places after every letter.
                    if (sortString.matches("[A-Z]")) {
                        model.setSortLetters(sortString.toUpperCase());
                    } else {
                        model.setSortLetters("#");
                    }
                }
            }

            //排序
            if (LanguageUtil.getInstance().isJaSetting()) {
                // Collections.sort reorders the caller's own list, so the returned reference is
                // that same list.
                Collections.sort(date, jac);
            } else {
                Collections.sort(date, pinyinComparator);
            }


        }
        return date;
    }

}
