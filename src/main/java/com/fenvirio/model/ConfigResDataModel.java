/*
 * Payload of the configuration response, holding interstitial-interval and trial settings objects.
 * Either one stays null when not set, so callers must check it before reading through it.
 */
package com.fenvirio.model;

public class ConfigResDataModel {
    private ConfigInterstitialIntervalModel interstitialInterval;
    private ConfigTrialVipModel             trialvip;

    public ConfigInterstitialIntervalModel getInterstitialInterval() {
        return interstitialInterval;
    }


    public ConfigTrialVipModel getTrialvip() {
        return trialvip;
    }

    public void setInterstitialInterval(ConfigInterstitialIntervalModel interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }

    public void setTrialvip(ConfigTrialVipModel trialvip) {
        this.trialvip = trialvip;
    }
}
