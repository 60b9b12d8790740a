package apkfxprotect0.Dex2C;

/**
 * Stand-in for the APKFx "Dex2C" protector runtime, which bound native method bodies at class
 * initialisation. The bodies are plain Java now, so there is nothing to bind.
 */
public final class APKFx_2 {
    private APKFx_2() {
    }

    public static void registerNativesForClass(int index, Class<?> clazz) {
    }
}
