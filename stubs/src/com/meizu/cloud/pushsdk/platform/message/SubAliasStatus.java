package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for Meizu push's SubAliasStatus: a status report of the push service. */
public class SubAliasStatus {
}
