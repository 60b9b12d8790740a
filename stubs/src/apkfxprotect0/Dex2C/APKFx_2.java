package apkfxprotect0.Dex2C;

/** Stand-in for the APK protector's native binder: there is no packed code to bind, so it does nothing. */
public final class APKFx_2 {
  private APKFx_2() {
  }

  public static void registerNativesForClass(int index, Class<?> cls) {
  }
}
