package apkfxprotect0.hidden;

/**
 * Stand-in for the APKFx protector's hidden class initialisers, which filled the encoded string
 * tables natively. They are not served; these do nothing and leave the tables as they are.
 */
public final class Hidden0 {
    private Hidden0() {
    }

    public static void special_clinit_1_130(Class<?> clazz) {
    }

    public static void special_clinit_2_90(Class<?> clazz) {
    }

    public static void special_clinit_3_00(Class<?> clazz) {
    }
}
