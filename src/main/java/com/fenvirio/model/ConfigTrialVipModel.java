/*
 * Holds one integer trialtime, which reads 0 until setTrialtime assigns it.
 */
package com.fenvirio.model;

public class ConfigTrialVipModel {
    private  int trialtime;

    public int getTrialtime() {
        return trialtime;
    }

    public void setTrialtime(int trialtime) {
        this.trialtime = trialtime;
    }
}
