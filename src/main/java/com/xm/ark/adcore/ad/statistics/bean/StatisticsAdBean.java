/*
 * Data for a config-request statistics event. AdStatistics.trackConfigRequest converts it with
 * JSON.toJSON, so its public fields and getters become the uploaded keys.
 */
package com.xm.ark.adcore.ad.statistics.bean;

/**
 * 广告统计数据
 */
public class StatisticsAdBean {
    /**
     * Times are stored as given; nothing here checks their units or their order.
     */
    public long startRequestTime;
    public long finishRequestTime;
    public int configResultCode;
    public String adAppPackageName;

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }
}
