package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK's TTAdConfig: the app's ad account settings. */
public class TTAdConfig {
  private TTAdConfig() {
  }

  public static class Builder {
    public Builder appId(String appId) {
      return this;
    }

    public Builder appName(String appName) {
      return this;
    }

    public Builder useMediation(boolean useMediation) {
      return this;
    }

    public TTAdConfig build() {
      return new TTAdConfig();
    }
  }
}
