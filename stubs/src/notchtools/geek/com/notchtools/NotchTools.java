/*
 * Only the API 28 DisplayCutout is read, and only if the decor view already has insets; the
 * library also asks vendor notch APIs on older systems.
 */
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * Stand-in for NotchTools: lays the activity out under a transparent status bar and reports the
 * height kept by the status bar, or by the display cutout when that is taller.
 */
public class NotchTools {
  private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

  public static NotchTools getFullScreenTools() {
    return FULL_SCREEN_TOOLS;
  }

  public void fullScreenUseStatus(Activity activity, OnNotchCallBack callBack) {
    Window window = activity.getWindow();
    View decor = window.getDecorView();
    decor.setSystemUiVisibility(decor.getSystemUiVisibility()
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setStatusBarColor(Color.TRANSPARENT);
    int statusBar = 0;
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (id > 0) statusBar = activity.getResources().getDimensionPixelSize(id);
    int notch = statusBar;
    WindowInsets insets = decor.getRootWindowInsets();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets != null) {
      DisplayCutout cutout = insets.getDisplayCutout();
      if (cutout != null) notch = Math.max(notch, cutout.getSafeInsetTop());
    }
    if (callBack != null) callBack.onNotchPropertyCallback(new NotchProperty(statusBar, notch));
  }
}
