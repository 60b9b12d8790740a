package com.fenvirio.act;

import android.view.View;

import com.valvoro.abp.home.fragment.PrivacyFragment;
import com.fenvirio.pref.MyPreferences;

class MainActivity$1 implements PrivacyFragment.PrivacyBack {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void agree() {
        // The agreement is saved first so the dialog is not shown again. The panel is then hidden,
        // and the SDKs are set up before ads load.
        MyPreferences.setShowedPrivacyDialog(true);
        MainActivity._$$Nest$fgetllPrivacy(this.activity).setVisibility(View.GONE);
        MainActivity._$$Nest$minitSDK(this.activity);
        MainActivity._$$Nest$mloadAdSdk(this.activity);
    }

    @Override
    public void reject() {
        this.activity.finish();
    }
}
