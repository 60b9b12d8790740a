/*
 * Constants for the push setup; BindPushUtil.initPush reads the Xiaomi and Meizu id and key pairs
 * to configure those vendor channels.
 */
package com.valvoro.push;

public interface Config {

    public static final String MESSAGE_KEY = "message";

    // app's google project number
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";

    //meizu & xiaomi
    //xiaomi
    public static final String Mi_APP_ID = "YOUR_MI_APP_ID";
    public static final String Mi_APP_KEY = "YOUR_MI_APP_KEY";

    //meizu
    public static final String Mz_APP_ID = "YOUR_MZ_APP_ID";
    public static final String Mz_APP_KEY = "YOUR_MZ_APP_KEY";
}
