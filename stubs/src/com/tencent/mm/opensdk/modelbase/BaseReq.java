package com.tencent.mm.opensdk.modelbase;

/** Stand-in for the WeChat Open SDK's BaseReq: a request WeChat sends to the app. */
public abstract class BaseReq {
}
