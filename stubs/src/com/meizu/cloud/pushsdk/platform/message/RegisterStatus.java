package com.meizu.cloud.pushsdk.platform.message;

/** Stand-in for Meizu push's RegisterStatus: a status report of the push service. */
public class RegisterStatus {
}
