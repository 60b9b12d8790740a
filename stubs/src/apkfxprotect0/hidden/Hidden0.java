package apkfxprotect0.hidden;

/** Stand-in for the APK protector's hidden static initialisers: nothing is hidden, so they do nothing. */
public final class Hidden0 {
  private Hidden0() {
  }

  public static void special_clinit_1_130(Class<?> cls) {
  }

  public static void special_clinit_2_90(Class<?> cls) {
  }

  public static void special_clinit_3_00(Class<?> cls) {
  }
}
