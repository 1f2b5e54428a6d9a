/*
 * Persists config and show counters as JSON strings in the ad_stats SharedPreferences file, using
 * fastjson in both directions. Config getters return null when nothing is stored. The load methods
 * for stats fall back to a fresh empty object, so their callers never need a null check. All
 * access goes through AdSdk.getApplication, so nothing here works before AdSdk.init. Writes use
 * apply, which updates memory at once and saves to disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置与展示统计的本地存储，值为 JSON
 */
public class AdStatsStorage {

    /**
     * 各渠道当天的展示次数
     */
    public static class SourceTypeStats {
        /**
         * Stored with the counts; nothing in this class compares or updates it.
         */
        public long lastResetTime;
        public ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    }

    /**
     * 媒体广告当天的展示次数（含总数）
     */
    public static class SourceStats extends SourceTypeStats {
    }

    /**
     * 各广告位当天的展示与填充次数
     */
    public static class PositionStats {
        public long lastResetTime;
        /**
         * Integer keys are written as JSON object keys, that is, as strings.
         */
        public ConcurrentHashMap<Integer, Integer> showCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> sourceShowCounts = new ConcurrentHashMap<>();
        public ConcurrentHashMap<Integer, Integer> fillCounts = new ConcurrentHashMap<>();
    }

    private static SharedPreferences prefs() {
        return AdSdk.getApplication().getSharedPreferences("ad_stats", Context.MODE_PRIVATE);
    }

    private static <T> T get(String key, Type type) {
        String value = prefs().getString(key, null);
        // Returns null only when the key is absent; otherwise the stored JSON is parsed into type.
        return value == null ? null : JSON.parseObject(value, type);
    }

    private static void put(String key, Object value) {
        prefs().edit().putString(key, JSON.toJSONString(value)).apply();
    }

    private static <T> T load(String key, T fresh) {
        // The fresh object's runtime class decides the parse type, so loadSourceStats gets a
        // SourceStats, not its parent type. The fresh object is discarded when a saved value
        // exists.
        T saved = get(key, fresh.getClass());
        return saved == null ? fresh : saved;
    }

    public static Map<String, String> getPositionMap() {
        // The anonymous TypeReference keeps the Map<String, String> generic type that a plain
        // class literal would lose.
        return get("position_map", new TypeReference<Map<String, String>>() {
        }.getType());
    }

    public static void savePositionMap(Map<String, String> map) {
        put("position_map", map);
    }

    public static String getAppSourceConfig() {
        // Stored as the raw string rather than through put. Put would wrap it in JSON quotes,
        // whereas here AdSourceConfigs.reload can parse it directly as a map.
        return prefs().getString("app_source_config", null);
    }

    public static void saveAppSourceConfig(String config) {
        prefs().edit().putString("app_source_config", config).apply();
    }

    public static GlobalConfigBean getGlobalConfig() {
        return get("global_config", GlobalConfigBean.class);
    }

    public static void saveGlobalConfig(GlobalConfigBean bean) {
        // Saves the whole bean, replacing the previous config rather than merging into it.
        put("global_config", bean);
    }

    public static SourceTypeStats loadSourceTypeStats() {
        return load("source_type_stats", new SourceTypeStats());
    }

    public static void saveSourceTypeStats(SourceTypeStats stats) {
        put("source_type_stats", stats);
    }

    public static SourceStats loadSourceStats() {
        return load("source_stats", new SourceStats());
    }

    public static void saveSourceStats(SourceStats stats) {
        put("source_stats", stats);
    }

    public static PositionStats loadPositionStats() {
        return load("position_stats", new PositionStats());
    }

    public static void savePositionStats(PositionStats stats) {
        put("position_stats", stats);
    }
}
