package com.valvoro.abp.setting.util;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into the first letters of its pinyin, for sorting names by letter. The
 * common characters (GB2312 level 1) are ordered by pinyin, so a character's letter is found from
 * its GB2312 code; other characters are kept as they are.
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** First GB2312 area-position code of each initial letter, and the end of level 1. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** "北京" gives "bj"; "Paris" stays "Paris". */
    public String cn2FirstSpell(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            out.append(firstLetter(c));
        }
        return out.toString();
    }

    private char firstLetter(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length != 2) {
            return c;
        }
        int code = ((b[0] & 0xff) - 0xa0) * 100 + (b[1] & 0xff) - 0xa0;
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
