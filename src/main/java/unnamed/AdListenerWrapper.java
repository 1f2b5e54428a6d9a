/*
 * Sits between every AdLoader and the app's listener. Each callback is forwarded when a listener
 * exists, and a click first uploads a click statistic for the owning loader. A null listener or
 * loader turns the matching step into a no-op.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 转发广告回调，点击时做加载器的点击统计
 */
public class AdListenerWrapper implements IAdListener {

    private final IAdListener listener;
    private final AdLoader loader;

    public AdListenerWrapper(IAdListener listener, AdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        if (listener != null) {
            listener.onAdFailed(msg);
        }
    }

    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    @Override
    public void onAdClicked() {
        // The statistic is queued before the app hears of the click, using the loader's sceneAdId.
        // The upload runs on a background thread, so the app callback is not held up by the
        // network.
        if (loader != null) {
            loader.doAdClickStatistics(new SceneAdRequest(loader.sceneAdId));
        }
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onRewardFinish() {
        if (listener != null) {
            listener.onRewardFinish();
        }
    }
}
