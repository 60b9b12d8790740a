package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushClickedResult: a notification the user opened. */
public class XGPushClickedResult {
}
