package com.fenvirio.act;

import com.valvoro.abp.home.fragment.PrivacyFragment;
import com.fenvirio.pref.MyPreferences;

class MainActivity$1 implements PrivacyFragment.PrivacyBack {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void agree() {
        // The agreement is saved first so the dialog is not shown again. The panel is then hidden
        // (8 is View.GONE), and the SDKs are set up before ads load.
        MyPreferences.setShowedPrivacyDialog(true);
        MainActivity._$$Nest$fgetllPrivacy(this.activity).setVisibility(8);
        MainActivity._$$Nest$minitSDK(this.activity);
        MainActivity._$$Nest$mloadAdSdk(this.activity);
    }

    @Override
    public void reject() {
        this.activity.finish();
    }
}
