/*
 * Holds one process-wide HashMap of configuration values. Loading Holder creates the single
 * instance, and its constructor sets CONFIG_READY to false.
 */
package app.core.setup;

import java.util.HashMap;

/**
 * 应用程序配置读写
 */
public class AppConfig {

    public final static HashMap<Object, Object> configMap;

    // 读写
    static {
        configMap = new HashMap<>();
    }

    // 只能通过此方式
    private AppConfig() {
        // The key is the constant's name string, so lookups must use InitStep.CONFIG_READY.name().
        // Until Holder.instance is first touched this entry is absent, because reading configMap
        // alone does not load Holder.
        configMap.put(InitStep.CONFIG_READY.name(), false);
    }

    public static class Holder {
        public static final AppConfig instance = new AppConfig();
    }

}
