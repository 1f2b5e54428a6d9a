/*
 * Per-channel entry parsed from the stored source config; appId drives SDK init.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * 广告渠道的配置
 */
public class AdSourceIDConfig {
    public String appId;
    public Integer bidType;
}
