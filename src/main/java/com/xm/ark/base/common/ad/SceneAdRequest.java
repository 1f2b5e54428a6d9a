/*
 * Carries the scene id into AdLoader.doAdClickStatistics for click uploads.
 */
package com.xm.ark.base.common.ad;

/**
 * 统计点击的广告请求
 */
public class SceneAdRequest {
    public final String sceneAdId;

    public SceneAdRequest(String sceneAdId) {
        this.sceneAdId = sceneAdId;
    }
}
