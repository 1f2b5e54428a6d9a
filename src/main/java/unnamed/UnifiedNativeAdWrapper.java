/*
 * Adapts one loaded unified native ad to the program's NativeAd type. The constructor keeps the
 * ad, its video option, the ids and the listener, and copies the ad's title. registerView later
 * places the app's view inside an ad container, binds the ad to that container, and passes the
 * ad's exposure and click events on to the listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeAdContainer;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;

import java.util.Collections;

/**
 * 优量汇自渲染广告数据的封装
 */
public class UnifiedNativeAdWrapper extends NativeAd {

    public final NativeUnifiedADData adData;
    public final VideoOption videoOption;
    public final String sceneAdId;
    public final String sourceType;
    public final String positionId;

    public UnifiedNativeAdWrapper(NativeUnifiedADData adData, VideoOption videoOption, String sceneAdId, String sourceType, String positionId, IAdListener adListener) {
        this.adData = adData;
        this.videoOption = videoOption;
        this.sceneAdId = sceneAdId;
        this.sourceType = sourceType;
        this.positionId = positionId;
        this.adListener = adListener;
        // The title is read once, here, so a null adData fails when the wrapper is constructed.
        this.title = adData.getTitle();
    }

    // 曝光回调 onAdShowed，点击回调 onAdClicked
    @Override
    public void registerView(ViewGroup container, View view) {
        // The app's view is wrapped in a NativeAdContainer because bindAdToView takes one, and it
        // is the container, not the view, that is added to the given parent.
        NativeAdContainer adContainer = new NativeAdContainer(view.getContext());
        adContainer.addView(view);
        container.addView(adContainer);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // A null adListener simply drops the event. The same holds for clicks.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }
        });
        // Only the app's own view is registered as a click view.
        adData.bindAdToView(adContainer, Collections.singletonList(view));
    }
}
