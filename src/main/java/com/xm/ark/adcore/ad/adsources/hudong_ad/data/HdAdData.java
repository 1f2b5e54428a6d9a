/*
 * Plain holder; url also keys the callback map in HudongAdManager.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

/**
 * 互动广告服务端返回的数据
 */
public class HdAdData {
    public String url;
    public String title;
}
