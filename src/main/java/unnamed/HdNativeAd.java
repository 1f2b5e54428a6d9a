/*
 * Wraps Hudong ad data as a NativeAd. Registering a view makes a click on it open the ad page
 * through HudongAdManager, which also fires the stored click callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 互动广告，点击视图即展示
 */
public class HdNativeAd extends NativeAd {

    public final HdAdData data;

    public HdNativeAd(HdAdData data, IAdListener adListener) {
        this.data = data;
        this.adListener = adListener;
        // title is copied once, and data must be non-null.
        this.title = data.title;
    }

    @Override
    public void registerView(ViewGroup container, View view) {
        view.setOnClickListener(v -> HudongAdManager.getInstance(v.getContext()).showAd(v.getContext(), data));
    }
}
