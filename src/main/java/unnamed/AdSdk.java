/*
 * Static entry point holding the application and init parameters for the rest of the SDK. Other
 * classes read them through getApplication and getParams, so both return null until init runs.
 */
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * SDK 入口：应用启动时调用 init
 */
public class AdSdk {

    private static Application application;
    private static Params params;

    public static void init(Application app, Params params) {
        AdSdk.application = app;
        AdSdk.params = params;
        Utils.init(app);
        // Config manager init comes before requestConfig. params.host must already be set, because
        // every request builds its URL from it.
        AdConfigManager.getInstance().init();
        AdConfigManager.getInstance().requestConfig();
    }

    public static Params getParams() {
        return params;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 初始化参数
     */
    public static class Params {
        public boolean enableProductId;
        // SDK 服务端地址，如 http://127.0.0.1:8080
        public String host;

        public boolean isEnableProductId() {
            return enableProductId;
        }
    }
}
