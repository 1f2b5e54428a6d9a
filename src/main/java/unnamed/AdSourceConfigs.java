/*
 * Per-channel configuration read from local storage into a map keyed by source type. reload builds
 * a complete new instance and only then swaps the volatile reference, so getInstance callers see
 * either the old map or the full new one, never a partly filled one. When nothing is stored, the
 * new instance is empty and getConfig returns null for every type.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的各渠道配置：渠道类型 -> 配置
 */
public class AdSourceConfigs {

    private static volatile AdSourceConfigs instance = new AdSourceConfigs();

    private final Map<String, AdSourceIDConfig> configs = new HashMap<>();

    public static AdSourceConfigs getInstance() {
        return instance;
    }

    public static void init() {
        reload();
    }

    // 从本地存储重新读取
    public static void reload() {
        AdSourceConfigs sourceConfigs = new AdSourceConfigs();
        String value = AdStatsStorage.getAppSourceConfig();
        if (!TextUtils.isEmpty(value)) {
            sourceConfigs.configs.putAll(JSON.parseObject(value, new TypeReference<Map<String, AdSourceIDConfig>>() {
            }));
        }
        instance = sourceConfigs;
    }

    public AdSourceIDConfig getConfig(String sourceType) {
        return configs.get(sourceType);
    }
}
