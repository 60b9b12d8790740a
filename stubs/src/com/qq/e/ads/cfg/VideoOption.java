package com.qq.e.ads.cfg;

/** Stand-in for the GDT ad SDK's VideoOption: playback settings of video ads (none play here). */
public class VideoOption {
  private VideoOption() {
  }

  public static class Builder {
    public Builder setAutoPlayMuted(boolean muted) {
      return this;
    }

    public Builder setAutoPlayPolicy(int policy) {
      return this;
    }

    public VideoOption build() {
      return new VideoOption();
    }
  }
}
