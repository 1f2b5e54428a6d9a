/*
 * Base for one channel's ad slot. It keeps the application context and wraps the caller's listener
 * in AdListenerWrapper so clicks are counted, and leaves loading and showing to subclasses.
 * Loaders can be chained through nextLoader: loadNext hands over to the next one or, at the end of
 * the chain, reports failure. statData builds the common positionId and sourceType fields that
 * every statistics upload starts from.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.AdListenerWrapper;
import unnamed.AdStatistics;

/**
 * 一个渠道广告位的加载器
 */
public abstract class AdLoader {

    public final Context application;
    public final AdSource source;
    public final PositionConfigBean.PositionConfigItem positionConfigItem;
    public final String positionId;
    public final String sceneAdId;
    public final IAdListener adListener;
    public NativeAd nativeAdData;
    public boolean loadSucceed;
    // 本加载器没有广告时接着加载的
    public AdLoader nextLoader;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        // Keeps the application context rather than the Activity, so the loader does not hold the
        // caller's Activity; context must be non-null.
        this.application = context.getApplicationContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        // positionId is copied from adId once, so later changes to the item do not affect it; it
        // is what failure reports and statistics carry.
        this.positionId = positionConfigItem.adId;
        this.sceneAdId = sceneAdId;
        // All callbacks go through the wrapper. Subclasses must call this.adListener rather than
        // the raw listener for clicks to be counted; the wrapper tolerates a null listener.
        this.adListener = new AdListenerWrapper(adListener, this);
    }

    public abstract void loadAfterInit();

    public abstract void doShow(Activity activity);

    /**
     * Walks the chain. With A.nextLoader=B and B.nextLoader=null, A having no ad starts B, and B
     * having no ad reports onAdFailed(B.positionId) once.
     */
    public void loadNext() {
        if (nextLoader != null) {
            nextLoader.loadAfterInit();
        } else {
            adListener.onAdFailed(positionId);
        }
    }

    public int getPositionType() {
        return positionConfigItem.adType;
    }

    public AdSource getSource() {
        return source;
    }

    public void doAdClickStatistics(SceneAdRequest adRequest) {
        AdStatistics.upload("click", statData().fluentPut("sceneAdId", adRequest.sceneAdId));
    }

    // 统计事件的公共数据
    public JSONObject statData() {
        // A new object on each call, so callers can add fields with fluentPut without affecting
        // other events; a null source throws here.
        return new JSONObject().fluentPut("positionId", positionId).fluentPut("sourceType", source.getSourceType());
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    /**
     * These defaults mean no eCPM, no cache, no bidding notices and no advertiser information;
     * subclasses override what they support.
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportCache() {
        return false;
    }

    public void sendWinNotice() {
    }

    public void sendLossNotice(String winSource, int winPrice) {
    }

    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }
}
