/*
 * Adds click and close to the load listener; HudongAdManager stores one per ad url.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.ICommonRequestListener;

/**
 * 互动广告的加载与展示回调
 */
public interface HdAdCallback extends ICommonRequestListener<HdAdData> {

    void onAdClick();

    void onClose();
}
