/*
 * Carries the applied GlobalConfigBean to whoever receives the event; the reference is final.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 全局配置已应用
 */
public class GlobalConfigEvent {

    public final GlobalConfigBean config;

    public GlobalConfigEvent(GlobalConfigBean config) {
        this.config = config;
    }
}
