package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the Pangle (CSJ) ad SDK's mediation manager of a loaded ad. */
public interface MediationAdManager {
  void destroy();
}
