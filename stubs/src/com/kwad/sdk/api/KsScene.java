package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsScene: which ad unit to request. */
public class KsScene {
  private KsScene() {
  }

  public static class Builder {
    public Builder(long posId) {
    }

    public Builder needShowMiniWindow(boolean show) {
      return this;
    }

    public KsScene build() {
      return new KsScene();
    }
  }
}
