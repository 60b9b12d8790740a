package com.fenvirio.base;

/**
 * Base of the offline-map and underage-mode screens; behaves as BaseActivity.
 */
public class SDBaseActivity extends BaseActivity {
}
