/*
 * Rewarded video loader built on AdLoader that fetches ads through HudongAdManager for this
 * positionId. A successful load wraps the data in HdNativeAd and reports onAdLoaded, while a
 * failure or empty result hands over through loadNext. Click and close callbacks are posted to the
 * UI thread. Closing reports a reward only when the static rewardPending flag is set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 激励视频loader
 */
public class RewardAdLoader extends AdLoader {


    /**
     * Static, so one flag is shared by every instance; onClose reads it and clears it after
     * reporting onRewardFinish.
     */
    public static boolean rewardPending;

    /**
     * @param activity          上下文
     * @param appSource         广告渠道商
     * @param positionConfig    广告位信息
     * @param adLoadListener    广告加载监听
     * @param adWorkerParams    手动配置的参数
     * @param requestPositionId 广告位
     */
    public RewardAdLoader(Context activity, AdSource appSource, PositionConfigBean.PositionConfigItem positionConfig,
            IAdListener adLoadListener, AdWorkerParams adWorkerParams, String requestPositionId) {
        super(activity, appSource, positionConfig, adLoadListener, adWorkerParams, requestPositionId);
    }


    @Override
    public void loadAfterInit() {
        HudongAdManager.getInstance(application).loadAd(positionId, new HdAdCallback() {
            @Override
            public void onSuccess(HdAdData data) {

                // A null payload is handled like a failure and moves on through loadNext.
                if (data == null) {
                    loadNext();
                    return;
                }

                nativeAdData = new HdNativeAd(data, adListener);

                // doShow acts only when this flag is set and nativeAdData is non-null.
                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
            @Override
            public void onFail(String msg) {
                loadNext();
            }

            @Override
            public void onAdClick() {
                // Listener calls run on the UI thread through ThreadUtils rather than on the
                // thread that delivered the callback.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
            }

            @Override
            public void onClose() {
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }

                        // onAdClosed fires first; onRewardFinish follows in the same run only when
                        // rewardPending is true, and the flag is cleared so a later close does not
                        // report it again until it is set anew.
                        if (rewardPending) {
                            if (adListener != null) {
                                adListener.onRewardFinish();
                            }
                            rewardPending = false;
                        }
                    }
                });
            }

        });
    }


    @Override
    public void doAdClickStatistics(SceneAdRequest adRequest) {
        // 无需额外的点击统计
    }

    @Override
    public void doShow(Activity context) {
        // Showing works by registering a fresh View with the native ad and calling performClick on
        // it, which runs whatever click handling registerView attached; before a successful load
        // nothing happens.
        if (loadSucceed && nativeAdData != null) {
            View view = new View(application);
            nativeAdData.registerView(null, view);
            view.performClick();
        }
    }

}
