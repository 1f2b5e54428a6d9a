/*
 * Uploads statistics events. The event name is added to the data and the JSON is serialised on the
 * calling thread, then the POST runs on the shared pool. Failures are only logged; they are never
 * retried or reported to the caller.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

/**
 * 统计上报：每个事件一条 JSON，POST 到服务端 /stat
 */
public class AdStatistics {

    public static final String TAG = "AdStatistics";

    public static void trackConfigRequest(StatisticsAdBean bean) {
        upload("config", (JSONObject) JSON.toJSON(bean));
    }

    public static void upload(String event, JSONObject data) {
        // Adds event to the passed object itself.
        String body = data.fluentPut("event", event).toJSONString();
        CommonCachedExecutors.runInThread(() -> {
            try {
                NetRequest.request("/stat", body);
            } catch (Exception e) {
                LogUtil.e(TAG + " upload " + event + " failed: " + e);
            }
        });
    }
}
