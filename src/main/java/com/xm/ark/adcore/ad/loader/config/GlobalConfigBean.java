package com.xm.ark.adcore.ad.loader.config;

import java.util.List;

/**
 * 平台全局配置，字段名即服务端 JSON 的键
 */
public class GlobalConfigBean {
    public List<String> sourceRequestUploadMissPosition;
    public Integer sourceRequestRate;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;
    public List<ooooO0oo> configs;
    public o0ooOOo adFrequencyConfig;

    public static class ooooO0oo {
        public int o0o00oo;

        // 未知 id 的默认配置
        public static ooooO0oo o0ooOOo() {
            return new ooooO0oo();
        }
    }

    public static class o0ooOOo {
        public int o0o00oo;
        public int ooooOOoO;
        public int o0ooOOo;
        public int ooooO0oo;
        public boolean o0O0o0O;
        public boolean OOoOO0;
        public boolean oO0oOooo;
        public Double oOOO00oO;
    }
}
