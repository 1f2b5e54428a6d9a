/*
 * Publishes the latest global config through a volatile field; it is null until onConfigUpdated
 * runs.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 保存当前生效的全局配置
 */
public class GlobalConfigHandler {

    public static volatile GlobalConfigBean config;

    public static void onConfigUpdated(GlobalConfigBean bean) {
        config = bean;
    }
}
