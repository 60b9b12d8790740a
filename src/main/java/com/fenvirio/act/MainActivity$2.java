/*
 * Passes the ad SDK's init outcome back to MainActivity on the UI thread: true on success, false
 * on failure.
 */
package com.fenvirio.act;

import com.fenvirio.gromore.TTAdManagerHolder;

class MainActivity$2 implements TTAdManagerHolder.CallBack {
    final MainActivity activity;

    MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.fenvirio.gromore.TTAdManagerHolder.CallBack
    public void success() {
        // Either outcome leads to loadAdSdkEnd, which picks the guide, the splash ad or home.
        this.activity.runOnUiThread(() -> MainActivity._$$Nest$mloadAdSdkEnd(this.activity, true));
    }

    @Override // com.fenvirio.gromore.TTAdManagerHolder.CallBack
    public void fail() {
        this.activity.runOnUiThread(() -> MainActivity._$$Nest$mloadAdSdkEnd(this.activity, false));
    }
}
