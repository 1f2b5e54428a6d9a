/*
 * Loads Hudong ads from /hudong/<positionId> and remembers each ad's callback by page url, then
 * routes later events to it. showAd starts HdAdActivity and reports a click; onPageClosed removes
 * the entry and reports the close. Because the url is the key, two loads returning the same url
 * keep only the later callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 互动广告：从服务端加载，点击打开广告页面，页面关闭时回调
 */
public class HudongAdManager {

    private static final HudongAdManager INSTANCE = new HudongAdManager();

    // 广告页面 url -> 该广告的回调
    private final Map<String, HdAdCallback> callbacks = new ConcurrentHashMap<>();

    public static HudongAdManager getInstance(Context context) {
        return INSTANCE;
    }

    // 服务端没有广告时 onSuccess(null)
    public void loadAd(String positionId, HdAdCallback callback) {
        NetRequest.get("/hudong/" + positionId, body -> {
            HdAdData data = JSON.parseObject(body, HdAdData.class);
            // The callback is stored on the background thread before onSuccess is posted, so a
            // show that follows the load finds it.
            if (data != null) {
                callbacks.put(data.url, callback);
            }
            return data;
        }, callback);
    }

    public void showAd(Context context, HdAdData data) {
        Intent intent = new Intent(context, HdAdActivity.class)
                .putExtra(HdAdActivity.EXTRA_URL, data.url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        HdAdCallback callback = callbacks.get(data.url);
        if (callback != null) {
            callback.onAdClick();
        }
    }

    public void onPageClosed(String url) {
        // Removing the entry makes close fire at most once per load; a second close for the same
        // url finds nothing.
        HdAdCallback callback = url == null ? null : callbacks.remove(url);
        if (callback != null) {
            callback.onClose();
        }
    }
}
