/*
 * Parsed shape of an account answer: an outer code plus a DataBean holding the account and its
 * nested settings, reminder map, bought packages and rewards. Almost everything is read-only. Only
 * remindSetting, the units inside settings and each reward's itemType have setters.
 * RewardsListBean pairs a claim flag with a RewardBean that names the collected-spot count it
 * needs.
 */
package com.valvoro.module.bean.other;

import java.util.List;
import java.util.Map;

/**
 * The signed-in user, as the login and user-info answers give it (code 0 on success).
 */
public class MyInformation {
    /**
     * An answer without a code also reads 0, the int default, so a bare body looks like success.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The account.
     */
    public static class DataBean {
        private long userno;
        private String accessToken;
        private String nickname;
        private String avatar;
        private String hasc;
        private String catchesHasc;
        /**
         * Both expiry times read 0 when absent; this class does not fix their time unit.
         */
        private long vipExpireTime;
        private long catchesVipExpireTime;
        /**
         * Plain ints that read 0 when the answer omits them.
         */
        private int maxSpotCount;
        private int spotsCollectedCount;
        /**
         * Values are boxed Integer, so an entry may hold null and needs a check before unboxing.
         */
        private Map<String, Integer> remindSetting;
        private SettingsBean settings;
        /**
         * Both lists are null, not empty, when the answer lacks them, so check before iterating.
         */
        private List<BuyOffLinePackages> offLinePackagesBoughtList;
        private List<RewardsListBean> rewardsList;

        public long getUserno() {
            return userno;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHasc() {
            return hasc;
        }

        public String getCatchesHasc() {
            return catchesHasc;
        }

        public long getVipExpireTime() {
            return vipExpireTime;
        }

        public long getCatchesVipExpireTime() {
            return catchesVipExpireTime;
        }

        public int getMaxSpotCount() {
            return maxSpotCount;
        }

        public int getSpotsCollectedCount() {
            return spotsCollectedCount;
        }

        public Map<String, Integer> getRemindSetting() {
            return remindSetting;
        }

        /**
         * Replaces the whole map reference; nothing is merged with the old map.
         */
        public void setRemindSetting(Map<String, Integer> remindSetting) {
            this.remindSetting = remindSetting;
        }

        public SettingsBean getSettings() {
            return settings;
        }

        public List<BuyOffLinePackages> getOffLinePackagesBoughtList() {
            return offLinePackagesBoughtList;
        }

        public List<RewardsListBean> getRewardsList() {
            return rewardsList;
        }

        /**
         * Settings kept with the account.
         */
        public static class SettingsBean {
            /**
             * Null when the answer carries no units; setUnits swaps in a whole new object.
             */
            private Units units;

            public Units getUnits() {
                return units;
            }

            public void setUnits(Units units) {
                this.units = units;
            }
        }

        /**
         * A reward of collecting spots; hasGotReward 1 once claimed. itemType is the list row kind.
         */
        public static class RewardsListBean {
            /**
             * Reads 0 when absent, so an absent flag counts as not claimed.
             */
            private int hasGotReward;
            private RewardBean reward;
            /**
             * Written only through setItemType and not read back in this class; it reads 0 until
             * set.
             */
            private int itemType;

            public int getHasGotReward() {
                return hasGotReward;
            }

            public RewardBean getReward() {
                return reward;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }
        }

        /**
         * What a reward needs: the number of collected spots, and its key.
         */
        public static class RewardBean {
            private int spotsCollectedCounts;
            private String rewardKey;

            public int getSpotsCollectedCounts() {
                return spotsCollectedCounts;
            }

            public String getRewardKey() {
                return rewardKey;
            }
        }
    }
}
