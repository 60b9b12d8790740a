/*
 * Holds one integer, trialtime, which is zero until setTrialtime is called.
 */
package com.fenvirio.entitys;

public class ConfigTrialVipModel {
    private int trialtime;

    public int getTrialtime() {
        return trialtime;
    }

    public void setTrialtime(int trialtime) {
        this.trialtime = trialtime;
    }
}
