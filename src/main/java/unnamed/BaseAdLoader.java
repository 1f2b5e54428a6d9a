/*
 * Shared base for GDT loaders. Construction copies the bid token and muted setting from the config
 * item and registers a GDTAdSdk initializer for the channel, so the SDK is started once per source
 * type as soon as an appId is configured. loadAfterInit goes straight to the subclass's loadAd.
 * recordEcpm keeps the price used for win notices. renderNativeInteraction shows the loaded native
 * ad in a dialog whose dismissal reports the close.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.GDTAdSdk;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 优量汇加载器的基类
 */
public abstract class BaseAdLoader extends AdLoader {

    public final String bidToken;
    public final int mutedConfig;
    public int ecpm;
    public int ecpmLevel;
    // 胜出通知上报的价格，竞价可另设
    public int winNoticePrice;

    public BaseAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
        bidToken = positionConfigItem.bidToken;
        mutedConfig = positionConfigItem.mutedConfig;
        // register initializes only on the first registration of a source type. Later loaders
        // replace the stored initializer but do not init again until SourceSdkInitializer.refresh.
        SourceSdkInitializer.getInstance().register(adSource, appId -> GDTAdSdk.init(application, appId));
    }

    public abstract void loadAd();

    @Override
    public void loadAfterInit() {
        loadAd();
    }

    public void recordEcpm(int ecpm, int ecpmLevel) {
        this.ecpm = ecpm;
        this.ecpmLevel = ecpmLevel;
        // The win notice price follows the reported eCPM: recordEcpm(350, 2) sets both ecpm and
        // winNoticePrice to 350. Set winNoticePrice afterwards to report a different price.
        winNoticePrice = ecpm;
    }

    public void reportLoadStatus(String msg, int code, int status) {
        AdStatistics.upload("loadStatus", statData().fluentPut("msg", msg).fluentPut("code", code).fluentPut("status", status));
    }

    public void loadFailStat(String msg) {
        AdStatistics.upload("loadFail", statData().fluentPut("msg", msg));
    }

    // 以插屏弹窗展示自渲染广告，关闭弹窗即 onAdClosed
    public void renderNativeInteraction(Activity activity) {
        // Without loaded data nothing is shown and no callback fires.
        if (nativeAdData == null) {
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        TextView view = new TextView(activity);
        view.setText(nativeAdData.title);
        // registerView lets the ad attach its click handling to the title view before the dialog
        // shows it.
        nativeAdData.registerView(container, view);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        // Any dismissal, whether by the user or by code, calls onAdClosed through the wrapped
        // listener.
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
    }
}
