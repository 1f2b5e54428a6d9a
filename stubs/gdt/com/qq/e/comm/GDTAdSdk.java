// Stand-in for the GDT ad SDK (an ad service): the members this project calls.
package com.qq.e.comm;

import android.content.Context;

public class GDTAdSdk {
    // the app id the SDK was last initialised with
    public static volatile String appId;

    /**
     * This stub only records the id.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
