/*
 * Builds a fixed list of selectable languages as key and display-name pairs, and checks whether a
 * given key is among them. The first twelve entries pass true as a third argument and the next
 * four pass false. The remaining thirteen use the two-argument constructor.
 */
package com.valvoro.abp.setting.util;

import com.valvoro.abp.setting.model.SetLanguageBean;

import java.util.ArrayList;
import java.util.List;

public class LanguageSetUtil {
    /**
     * Each call builds a new list in insertion order, so a caller may change the result without
     * affecting later calls.
     */
    public static List<SetLanguageBean> getLanguageList() {
        List<SetLanguageBean> list = new ArrayList<>();
        list.add(new SetLanguageBean("zh_Hans", "简体中文", true));
        list.add(new SetLanguageBean("zh_Hant_TW", "繁體中文(台灣)", true));
        list.add(new SetLanguageBean("zh_Hant_HK", "繁體中文(香港)", true));
        list.add(new SetLanguageBean("en", "English", true));
        list.add(new SetLanguageBean("ja", "日本語", true));
        list.add(new SetLanguageBean("ar", "العربية", true));
        list.add(new SetLanguageBean("de", "Deutsch", true));
        list.add(new SetLanguageBean("ms", "Bahasa Melayu", true));
        list.add(new SetLanguageBean("fr", "Français", true));
        list.add(new SetLanguageBean("ko", "한국어", true));
        list.add(new SetLanguageBean("th", "ภาษาไทย", true));
        list.add(new SetLanguageBean("it", "Italiano", true));
        list.add(new SetLanguageBean("in", "Bahasa Indonesia",false));
        list.add(new SetLanguageBean("fil", "Pilipino",false));
        list.add(new SetLanguageBean("pl", "Polski",false));
        list.add(new SetLanguageBean("hu", "Magyar",false));
        list.add(new SetLanguageBean("vi", "Tiếng việt"));
        list.add(new SetLanguageBean("hi", "हिन्दी"));
        list.add(new SetLanguageBean("es", "Español"));
        list.add(new SetLanguageBean("pt", "Português"));
        list.add(new SetLanguageBean("tr", "Türkçe"));
        list.add(new SetLanguageBean("da", "Dansk"));
        list.add(new SetLanguageBean("fi", "Suomi"));
        list.add(new SetLanguageBean("sk", "Slovenčina"));
        list.add(new SetLanguageBean("sv", "Svenska"));
        list.add(new SetLanguageBean("hr", "Hrvatski"));
        list.add(new SetLanguageBean("uk", "Y\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430"));
        list.add(new SetLanguageBean("ru", "P\u0443\u0441\u0441\u043a\u0438\u0439"));
        // Unlike the other short, code-style keys, this key is a full word, so a lookup must use
        // exactly "Urdu".
        list.add(new SetLanguageBean("Urdu", "اردو"));
        return list;
    }

    /**
     * Rebuilds the whole list on each call and scans it in order. Matching uses String.equals, so
     * it is exact and case-sensitive; for example, "EN" does not match the "en" entry.
     */
    public static boolean isLanguage(String string) {
        List<SetLanguageBean> languageList = getLanguageList();
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getKey().equals(string)) {
                return true;
            }
        }
        return false;
    }
}
