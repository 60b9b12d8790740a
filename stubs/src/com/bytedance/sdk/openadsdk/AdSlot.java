package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK's AdSlot: which ad unit to request. */
public class AdSlot {
  private AdSlot() {
  }

  public static class Builder {
    public Builder setCodeId(String codeId) {
      return this;
    }

    public Builder setImageAcceptedSize(int width, int height) {
      return this;
    }

    public Builder setOrientation(int orientation) {
      return this;
    }

    public AdSlot build() {
      return new AdSlot();
    }
  }
}
