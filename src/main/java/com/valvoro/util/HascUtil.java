/*
 * Turns dotted region codes of one to three parts, such as "AA.BB.CC", into display names, or cuts
 * them into shorter codes. Each name method splits the code on dots and uses the part count to
 * choose which prefixes to look up: the whole code, the text up to the last dot, and the text up
 * to the first dot. getNameStr picks the table (DBRegionHelper for codes starting with "CN",
 * DBAddressHelper otherwise) and the name's language from LanguageUtil. The other name methods
 * read DBRegionHelper local names directly. A prefix whose lookup finds nothing is skipped, so
 * results can be partial or empty, and a null code throws on split.
 */
package com.valvoro.util;

import com.valvoro.db.DBHelper.DBAddressHelper;
import com.valvoro.db.DBHelper.DBRegionHelper;
import com.valvoro.db.publicDB.model.AdministrationModel;
import com.valvoro.db.publicDB.model.Region;

public class HascUtil {

    private static String tag = "HascUtil";

    /**
     * 根据hasc码获取省市
     *
     * @param str str
     * @return
     */
    public static String hascToStrProvinceCity(String str) {
        // With three parts, names the province prefix and then the full code, giving "P ·C " for
        // "AA.BB.CC". With two parts, the whole code is the province, giving "P ". With any other
        // count, the whole code is named alone, prefixed with "·". Only DBRegionHelper local names
        // are used, whatever the language.
        Loger.i(tag, "str:" + str);
        String r = "";
        // split takes a regex, hence the escaped dot. It also drops trailing empty parts, so
        // "AA.BB." counts as two parts.
        String[] split = str.split("\\.");
        if (split.length == 3) {
            // Text before the last dot: "AA.BB.CC" gives "AA.BB".
            String province = str.substring(0, str.lastIndexOf("."));
            if (!StringUtils.isStringNull(province)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(province);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
            if (!StringUtils.isStringNull(str)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += "·" + region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
            Loger.i(tag, "city:" + str);
            Loger.i(tag, "province:" + province);

        } else if (split.length == 2) {
            String province = str;
            if (!StringUtils.isStringNull(province)) {
                Loger.i(tag, "province:" + province);
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(province);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
        } else {
            if (!StringUtils.isStringNull(str)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += "·" + region.getLocalName() + " ";
                }
            }
        }
        return r;
    }

    /**
     * Lists names from the smallest level to the largest, separated by commas: "AA.BB.CC" looks up
     * "AA.BB.CC", "AA.BB" and "AA" and yields "C,P,N". Each lookup passes the full code first, so
     * the "CN" table choice in getNameStr follows the whole code, not the prefix being named. A
     * level with no name drops out together with its comma.
     */
    public static String hascToStrAll(String str) {
        Loger.i(tag, "str:" + str);
        String r = "";
        String[] split = str.split("\\.");
        if (split.length == 3) {
            if (!StringUtils.isStringNull(str)) {
                String o = getNameStr(str, str);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o + ",";
                    Loger.i(tag, "r:" + o);
                }
            }
            String province = str.substring(0, str.lastIndexOf("."));

            if (!StringUtils.isStringNull(province)) {
                String o = getNameStr(str, province);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o + ",";
                    Loger.i(tag, "r:" + o);
                }
            }
            String country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                String o = getNameStr(str, country);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o;
                    Loger.i(tag, "r:" + o);
                }
            }

            Loger.i(tag, "city:" + str);
            Loger.i(tag, "province:" + province);
        } else if (split.length == 2) {

            // With two parts, the whole code is named first and then the first part: "AA.BB"
            // yields "P,N".
            if (!StringUtils.isStringNull(str)) {
                String o = getNameStr(str, str);
                Loger.i(tag, "国家:" + o);
                if (!StringUtils.isStringNull(o)) {
                    r += o + ",";
                    Loger.i(tag, "r:" + o);
                }
            }
            // With one dot, lastIndexOf and indexOf find the same dot, so this is the first part.
            String province = str.substring(0, str.lastIndexOf("."));
            if (!StringUtils.isStringNull(province)) {
                String o = getNameStr(str, province);
                Loger.i(tag, "地区:" + o);
                if (!StringUtils.isStringNull(o)) {
                    r += o;
                    Loger.i(tag, "r:" + o);
                }
            }
        } else {
            if (!StringUtils.isStringNull(str)) {
                String o = getNameStr(str, str);
                if (!StringUtils.isStringNull(o)) {
                    r += o ;
                }
            }
        }
        return r;
    }

    /**
     * Outside China this returns hascToStrAll's comma list, smallest level first. In China the
     * order runs from the largest level down, joined by "·": "AA.BB.CC" yields "N·P·C", "AA.BB"
     * yields "N·P", and a single-part code yields just its own name.
     */
    public static String hascToStrAllSPC(String str) {
        Loger.i(tag, "---------------str:" + str);
        if (!LanguageUtil.getInstance().isChina()) {
            return hascToStrAll(str);
        }
        String r = "";
        String[] split = str.split("\\.");
        if (split.length == 3) {
            String country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                String o = getNameStr(str, country);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o + "·";
                    Loger.i(tag, "r:" + o);
                }
            }
            String province = str.substring(0, str.lastIndexOf("."));
            if (!StringUtils.isStringNull(province)) {
                String o = getNameStr(str, province);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o + "·";
                    Loger.i(tag, "r:" + o);
                }
            }

            if (!StringUtils.isStringNull(str)) {
                String o = getNameStr(str, str);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r == null");
                } else {
                    r += o;
                    Loger.i(tag, "r:" + o);
                }
            }

            Loger.i(tag, "city:" + str);
            Loger.i(tag, "province:" + province);
        } else if (split.length == 2) {

            String country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                String o = getNameStr(str, country);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r0 == null");
                } else {
                    r += o + "·";
                    Loger.i(tag, "r0:" + o);
                }
            }

            if (!StringUtils.isStringNull(str)) {
                Loger.i(tag, "province:" + str);
                String o = getNameStr(str, str);
                if (StringUtils.isStringNull(o)) {
                    Loger.i(tag, "r1 == null");
                } else {
                    r += o;
                    Loger.i(tag, "r1:" + o);
                }
            }
        } else {
            if (!StringUtils.isStringNull(str)) {
                String o = getNameStr(str, str);
                if (!StringUtils.isStringNull(o)) {
                    r += o ;
                }
            }
        }
        return r;
    }

    /**
     * str only chooses the table, by its "CN" prefix; country is the code actually looked up.
     * Region records give local or English names, and other records give Chinese or English names,
     * by LanguageUtil. Returns null when no record is found, and callers test for that before
     * appending.
     */
    public static  String getNameStr(String str, String country) {
        String o = null;
        if (str.startsWith("CN")) {
            Region region = DBRegionHelper.getInstance().queryRerionByHasc(country);
            if (region != null) {
                if (LanguageUtil.getInstance().isChina()) {
                    o = region.getLocalName();
                } else {
                    o = region.getEnName();
                }
            }
        } else {
            AdministrationModel hascToModel = DBAddressHelper.getInstance().getHascToModel(country);
            if (hascToModel != null) {
                if (LanguageUtil.getInstance().isChina()) {
                    o = hascToModel.getCnName();
                } else {
                    o = hascToModel.getEnName();
                }
            }
        }
        return o;
    }


    /**
     * 根据hasc码获取第一级的hasc码
     *
     * @param str str
     * @return
     */
    public String hascToState(String str) {
        // Returns the text before the first dot for codes of two or three parts: "AA.BB.CC" and
        // "AA.BB" both give "AA". A code with one part, or with four or more, gives "". Unlike the
        // other methods here, this is an instance method and needs a HascUtil object.
        Loger.i(tag, "str:" + str);
        String r = "";
        String country;
        String[] split = str.split("\\.");
        if (split.length == 3) {
            String province = str.substring(0, str.lastIndexOf("."));
            if (!StringUtils.isStringNull(province)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(province);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
            if (!StringUtils.isStringNull(str)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }

            country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(country);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
            Loger.i(tag, "city:" + str);
            Loger.i(tag, "province:" + province);

        } else if (split.length == 2) {
            String province = str.substring(0, str.lastIndexOf("."));
            if (!StringUtils.isStringNull(province)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(province);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }

            country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(country);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
        } else {
            if (!StringUtils.isStringNull(str)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                }
            }
            country = "";
        }
        return country;
    }


    /**
     * 根据hasc码获取国家名称
     *
     * @param str str
     * @return
     */
    public static String hascToStateCountr(String str) {
        // Looks up only the first part in DBRegionHelper and returns its local name plus a space:
        // "AA.BB.CC" gives "N ". A code with one part, or with four or more, is looked up whole.
        // Returns "" when nothing is found.
        Loger.i(tag, "str:" + str);
        String r = "";
        String[] split = str.split("\\.");
        if (split.length == 3) {
            String country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(country);
                if (region == null || StringUtils.isStringNull(region.getLocalName())) {
                    Loger.i(tag, "r == null");
                } else {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
        } else if (split.length == 2) {

            String country = str.substring(0, str.indexOf("."));
            if (!StringUtils.isStringNull(country)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(country);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                    Loger.i(tag, "r:" + region.getLocalName());
                }
            }
        } else {
            if (!StringUtils.isStringNull(str)) {
                Region region = DBRegionHelper.getInstance().queryRerionByHasc(str);
                if (region != null && !StringUtils.isStringNull(region.getLocalName())) {
                    r += region.getLocalName() + " ";
                }
            }
        }
        return r;
    }

    /**
     * 根据hasc码获取名称
     *
     * @param str str
     * @return
     */
    public static String hascToCity(String str) {
        Loger.i(tag, "str:" + str);
        // Passes the whole code as both arguments, so the table choice and the lookup both use it.
        // Unlike the other name methods, this can return null rather than "".
        return getNameStr(str, str);
    }

    /**
     * 根据hasc码获取第一级的hasc码
     *
     * @param str str
     * @return
     */
    public static String hascToOrientState(String str) {
        // A code with no dot, such as a bare country code, is its own first level.
        Loger.i(tag, "str:" + str);
        // Every branch yields the same text as split[0]. For "AA.BB.CC", the substring before the
        // first dot is "AA", and a four-part code reaches the else branch and also gives "AA".
        String orientState = "";
        String[] split = str.split("\\.");
        if (split.length == 3) {
            orientState = str.substring(0, str.indexOf("."));
            Loger.i(tag, "state:" + orientState);
        } else if (split.length == 2) {
            orientState = str.substring(0, str.indexOf("."));
            Loger.i(tag, "state:" + orientState);
        } else {
            orientState = split[0];
            Loger.i(tag, "state:" + orientState);
        }

        return orientState;
    }

    /**
     * 获取当前的hasc码的province层级的hasc码
     *
     * @param str
     * @return
     */
    public static String getProvinceHasc(String str) {
        // Only a three-part code is shortened, to its first two parts: "AA.BB.CC" gives "AA.BB".
        // Any other code, including one with four parts, is returned unchanged.
        String[] split = str.split("\\.");
        if (split.length == 3) {
            String city = split[0] + "." + split[1];
            return city;
        }
        return str;
    }
}
