/*
 * Identifies a channel by its type string, which keys source configs, SDK initializers and
 * statistics.
 */
package com.xm.ark.adcore.ad.source;

/**
 * 广告渠道
 */
public class AdSource {
    private final String sourceType;

    public AdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }
}
