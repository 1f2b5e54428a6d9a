/*
 * Keeps one initializer per source type and calls it with the appId from AdSourceConfigs. register
 * runs it immediately only the first time a type is seen. refresh reruns every registered
 * initializer, for example after AdSourceConfigs.reload. A type with no config or a null or empty
 * appId is skipped, so its SDK stays uninitialized until a later refresh finds an appId.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.source.AdSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * 用渠道配置中的 appId 初始化各渠道 SDK
 */
public class SourceSdkInitializer {

    private static final SourceSdkInitializer INSTANCE = new SourceSdkInitializer();

    // 渠道类型 -> 用 appId 初始化该渠道 SDK
    private final Map<String, Consumer<String>> initializers = new ConcurrentHashMap<>();

    public static SourceSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void register(AdSource source, Consumer<String> initializer) {
        if (initializers.put(source.getSourceType(), initializer) == null) {
            init(source.getSourceType(), initializer);
        }
    }

    // 配置更新后重新初始化所有渠道
    public void refresh() {
        initializers.forEach(this::init);
    }

    private void init(String sourceType, Consumer<String> initializer) {
        AdSourceIDConfig config = AdSourceConfigs.getInstance().getConfig(sourceType);
        if (config != null && !TextUtils.isEmpty(config.appId)) {
            initializer.accept(config.appId);
        }
    }
}
