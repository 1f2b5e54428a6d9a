/*
 * Fetches /config in the background and delivers the parsed GlobalConfigBean on the main thread.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.Objects;

/**
 * 拉取全局配置
 */
public class GlobalConfigNetController {

    private static final GlobalConfigNetController INSTANCE = new GlobalConfigNetController();

    public static GlobalConfigNetController getInstance(Context context) {
        return INSTANCE;
    }

    public void requestConfig(ICommonRequestListener<GlobalConfigBean> listener) {
        // A body that parses to null makes requireNonNull throw, and NetRequest.get turns that
        // into onFail, so onSuccess never receives null.
        NetRequest.get("/config", body -> Objects.requireNonNull(JSON.parseObject(body, GlobalConfigBean.class), "empty config"), listener);
    }
}
