package com.fenvirio.entitys;

/**
 * Groups two config sections, the interstitial-interval model and the trial VIP model, as plain
 * fields; each stays null until its setter is called.
 */
public class ConfigResDataModel {
    private ConfigInterstitialIntervalModel interstitialInterval;

    public ConfigTrialVipModel getTrialvip() {
        return trialvip;
    }

    public void setTrialvip(ConfigTrialVipModel trialvip) {
        this.trialvip = trialvip;
    }

    private ConfigTrialVipModel trialvip;
    public ConfigInterstitialIntervalModel getInterstitialInterval() {
        return interstitialInterval;
    }

    public void setInterstitialInterval(ConfigInterstitialIntervalModel interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }
}
