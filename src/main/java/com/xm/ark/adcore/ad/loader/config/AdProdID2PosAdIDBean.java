/*
 * One mapping row from the /positions response, parsed by PositionNetController.
 */
package com.xm.ark.adcore.ad.loader.config;

/**
 * productId 与广告位的映射
 */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
