package com.valvoro.module.bean;

import com.valvoro.module.bean.other.LanguageBean;

import java.util.List;

/**
 * The "data" of the server config: days of tides by user kind, thanks list, share texts, third-
 * party ad switch.
 */
public class ConfigBean {
    private TidesDaysBean tidesDays;
    private List<SpecialThanksBean> specialThanks;
    private ShareValvoRoBean shareValvoRo;
    private ShowThirdAdBean showThirdAd;

    public TidesDaysBean getTidesDays() {
        return tidesDays;
    }

    public List<SpecialThanksBean> getSpecialThanks() {
        return specialThanks;
    }

    public ShareValvoRoBean getShareValvoRo() {
        return shareValvoRo;
    }

    public ShowThirdAdBean getShowThirdAd() {
        return showThirdAd;
    }

    /**
     * Days of tide forecast each kind of user may see.
     */
    public static class TidesDaysBean {
        private String notLoggedIn;
        private String vipUser;
        private String catchesUser;
        private String catchesUserCN;
        private String superVip;

        public String getNotLoggedIn() {
            return notLoggedIn;
        }

        public String getVipUser() {
            return vipUser;
        }

        public String getCatchesUser() {
            return catchesUser;
        }

        public String getCatchesUserCN() {
            return catchesUserCN;
        }

        public String getSuperVip() {
            return superVip;
        }
    }

    /**
     * A name thanked on the about page, with its region code.
     */
    public static class SpecialThanksBean {
        private String name;
        private String sc;

        public String getName() {
            return name;
        }

        public String getSc() {
            return sc;
        }
    }

    /**
     * Share texts by language.
     */
    public static class ShareValvoRoBean {
        private LanguageBean en;

        public LanguageBean getEn() {
            return en;
        }
    }

    /**
     * Above 0: third-party ads are shown.
     */
    public static class ShowThirdAdBean {
        private int value;

        public int getValue() {
            return value;
        }
    }
}
