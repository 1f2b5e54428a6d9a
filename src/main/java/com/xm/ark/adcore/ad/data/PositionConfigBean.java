/*
 * Configuration holder. adType becomes AdLoader.getPositionType, and BaseAdLoader copies bidToken
 * and mutedConfig at construction.
 */
package com.xm.ark.adcore.ad.data;

public class PositionConfigBean {

    /**
     * 广告位中的一个渠道配置
     */
    public static class PositionConfigItem {
        // 渠道自己的广告位id
        public String adId;
        public int adType;
        public String bidToken;
        public int mutedConfig;
    }
}
