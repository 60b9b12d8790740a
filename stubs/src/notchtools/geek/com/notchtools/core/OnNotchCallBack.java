package notchtools.geek.com.notchtools.core;

/** Stand-in for NotchTools' OnNotchCallBack: receives the notch measures once the window is full screen. */
public interface OnNotchCallBack {
  void onNotchPropertyCallback(NotchProperty notchProperty);
}
