package notchtools.geek.com.notchtools.core;

/** Stand-in for NotchTools' NotchProperty: the top inset a full-screen layout must keep clear. */
public class NotchProperty {
  private final int marginTop;
  private final int notchHeight;

  public NotchProperty(int marginTop, int notchHeight) {
    this.marginTop = marginTop;
    this.notchHeight = notchHeight;
  }

  public int getMarginTop() {
    return marginTop;
  }

  public int getNotchHeight() {
    return notchHeight;
  }
}
