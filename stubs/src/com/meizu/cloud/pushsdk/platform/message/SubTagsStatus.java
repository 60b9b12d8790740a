package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for Meizu push's SubTagsStatus: a status report of the push service. */
public class SubTagsStatus {
}
