package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's RequestParameters: extra settings of an ad request. */
public class RequestParameters {
  private RequestParameters() {
  }

  public static class Builder {
    public Builder addExtra(String key, String value) {
      return this;
    }

    public RequestParameters build() {
      return new RequestParameters();
    }
  }
}
