package ad;

/**
 * AdMob SDK state: set once the init task has finished.
 */
public class AdSdkConfig {
    public static final AdSdkConfig instance = new AdSdkConfig();
    public static volatile boolean initialized;
    public static boolean forceDebug;

    public boolean isInitialized() {
        return initialized;
    }

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(Throwable e);
    }
}
