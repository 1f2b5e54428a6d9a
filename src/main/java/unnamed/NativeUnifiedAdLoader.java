/*
 * Loads one self-rendered native ad from the ad SDK for positionId, records its eCPM, wraps it
 * with optional mute settings, and either reports success to adListener or falls through to the
 * next source with loadNext. doShow attaches a show listener to the wrapper and renders it. Win
 * and loss notices, resume and destroy are forwarded to the SDK ad only after loadAd has stored
 * it, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇 自渲染
 */
public class NativeUnifiedAdLoader extends BaseAdLoader {

    /**
     * Set only in onADLoaded from the first returned ad; the notice and lifecycle methods check it
     * for null, but getRawAdJson does not.
     */
    public NativeUnifiedADData unifiedAdData;

    public NativeUnifiedAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void doShow(Activity activity) {
        // nativeAdData is still null when loading failed; rendering is then attempted without the
        // extra listener.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(new AdListenerWrapper(adListener, null) {

                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                }

            });
        }

        //渲染
        renderNativeInteraction(activity);
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        return getRawAdJson();
    }

    // 通过反射取出广告数据中的原始 JSON
    public JSONObject getRawAdJson() throws Throwable {
        // Walks three private fields by reflection, each read from the previous result; a missing
        // field, a null step or a null unifiedAdData ends in a thrown Throwable.
        String adDataFieldName = StatsHelper.decodeText("");
        Object adData = FieldHelp.getField(unifiedAdData, unifiedAdData.getClass(), adDataFieldName);

        String dataRefFieldName = StatsHelper.decodeText("");
        Object dataRef = FieldHelp.getField(adData, adData.getClass(), dataRefFieldName);

        String jsonFieldName = StatsHelper.decodeText("");
        // The last field is read from the superclass because it is declared there, not on the
        // runtime class.
        return (JSONObject) FieldHelp.getField(dataRef, dataRef.getClass().getSuperclass(), jsonFieldName);
    }

    @Override
    public void loadAd() {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is handled as no fill: the next source is tried, but no
                // load status or failure stat is reported.
                if (list != null && !list.isEmpty()) {
                    //成功
                    unifiedAdData = list.get(0);

                    //记录价格
                    int ecpm = unifiedAdData.getECPM();
                    int ecpmLevel = unifiedAdData.getECPMLevel();
                    recordEcpm(ecpm, ecpmLevel);

                    //自渲染视频配置
                    VideoOption videoOption = null;
                    // 0 keeps videoOption null so SDK defaults apply; 1 mutes both autoplay and
                    // the detail page; any other value builds an option with both unmuted.
                    if (mutedConfig != 0) {
                        videoOption = new VideoOption.Builder()
                                .setAutoPlayMuted(mutedConfig == 1)
                                .setDetailPageMuted(mutedConfig == 1)
                                .build();
                    }

                    //重新封装成一个
                    nativeAdData = new UnifiedNativeAdWrapper(unifiedAdData, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);

                    //成功
                    loadSucceed = true;
                    // loadSucceed is set before the callback, so the listener already sees the
                    // loader as loaded.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    //继续下一个
                    loadNext();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                //失败
                reportLoadStatus("", 0, 3);

                // On no fill the status is reported, the next source is tried, and then the error
                // code and message are logged.
                loadNext();

                loadFailStat(adError.getErrorCode()
                        + StatsHelper.decodeText("")
                        + adError.getErrorMsg());
            }
        };

        NativeUnifiedAD adManager = null;
        // A non-empty bidToken selects the bidding constructor; otherwise a plain load is made.
        if (TextUtils.isEmpty(bidToken)) {
            adManager = new NativeUnifiedAD(application, positionId, nativeADUnifiedListener);
        } else {
            adManager = new NativeUnifiedAD(application, positionId, nativeADUnifiedListener, bidToken);
        }
        // Exactly one ad is requested, which is why onADLoaded uses only the first element.
        adManager.loadData(1);
    }

    @Override
    public void sendLossNotice(String winSource, int winPrice) {
        if (unifiedAdData != null) {
            // Passes the winning price and the winning source along to the SDK ad.
            unifiedAdData.sendLossNotification(winPrice, 1, winSource);
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the SDK ad is released.
        super.onDestroy();
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (unifiedAdData != null) {
            unifiedAdData.resume();
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Supported because the loaded ad exposes its eCPM through getECPM.
        return true;
    }

    @Override
    public boolean isSupportCache() {
        return true;
    }

    @Override
    public void sendWinNotice() {
        if (unifiedAdData != null) {
            // Sends winNoticePrice; nothing is sent if no ad was loaded.
            unifiedAdData.sendWinNotification(winNoticePrice);
        }
    }
}
