/*
 * Parsed from /config by GlobalConfigNetController and persisted whole by AdStatsStorage. Boxed
 * Integer and Double fields stay null when the server omits them, while int and boolean fields
 * default to zero and false.
 */
package com.xm.ark.adcore.ad.loader.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 平台全局配置，字段名（或 @JSONField 的 name）即服务端 JSON 的键
 */
public class GlobalConfigBean {
    public List<String> sourceRequestUploadMissPosition;
    public Integer sourceRequestRate;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;
    public List<ConfigItem> configs;
    public AdFrequencyConfig adFrequencyConfig;

    public static class ConfigItem {
        /**
         * Renaming the Java field does not change the wire format; changing the annotation name
         * does.
         */
        @JSONField(name = "o0o00oo")
        public int id;

        // 未知 id 的默认配置
        public static ConfigItem defaultConfig() {
            // Returns a new instance with id 0 on every call.
            return new ConfigItem();
        }
    }

    public static class AdFrequencyConfig {
        public int o0o00oo;
        public int ooooOOoO;
        public int o0ooOOo;
        public int ooooO0oo;
        @JSONField(name = "o0O0o0O")
        public boolean capped;
        @JSONField(name = "OOoOO0")
        public boolean enabled;
        @JSONField(name = "oO0oOooo")
        public boolean paused;
        @JSONField(name = "oOOO00oO")
        public Double winPrice;
    }
}
